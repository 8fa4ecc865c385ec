// Stand-in for the Play Games Input SDK (com.google.android.libraries.play.games:inputmapping, 0.0.x): keeps the provider Play Games would ask for
// the input map when its overlay opens.
package com.google.android.libraries.play.games.inputmapping;

public final class InputMappingClient {
    private InputMappingProvider provider;

    public void setInputMappingProvider(InputMappingProvider provider) {
        this.provider = provider;
    }
}
