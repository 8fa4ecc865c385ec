// Stand-in for the Play Games Input SDK (com.google.android.libraries.play.games:inputmapping, 0.0.x): gives the game's input map.
package com.google.android.libraries.play.games.inputmapping;

import com.google.android.libraries.play.games.inputmapping.datamodel.InputMap;

public interface InputMappingProvider {
    InputMap onProvideInputMap();
}
