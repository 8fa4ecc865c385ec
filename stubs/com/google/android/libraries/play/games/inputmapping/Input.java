// Stand-in for the Play Games Input SDK (com.google.android.libraries.play.games:inputmapping, 0.0.x): entry point; no Google Play Games for PC here.
package com.google.android.libraries.play.games.inputmapping;

import android.app.Activity;

public final class Input {
    private static final InputMappingClient CLIENT = new InputMappingClient();

    public static InputMappingClient getInputMappingClient(Activity activity) {
        return CLIENT;
    }
}
