// Stand-in for the Play Games Input SDK (com.google.android.libraries.play.games:inputmapping, 0.0.x): the game's input map.
package com.google.android.libraries.play.games.inputmapping.datamodel;

import java.util.List;

public final class InputMap {
    private final List<InputGroup> groups;
    private final MouseSettings mouseSettings;

    private InputMap(List<InputGroup> groups, MouseSettings mouseSettings) {
        this.groups = groups;
        this.mouseSettings = mouseSettings;
    }

    public static InputMap create(List<InputGroup> groups, MouseSettings mouseSettings) {
        return new InputMap(groups, mouseSettings);
    }
}
