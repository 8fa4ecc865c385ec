// Stand-in for the Play Games Input SDK (com.google.android.libraries.play.games:inputmapping, 0.0.x): one labelled action and its controls.
package com.google.android.libraries.play.games.inputmapping.datamodel;

public final class InputAction {
    private final String label;
    private final int id;
    private final InputControls controls;

    private InputAction(String label, int id, InputControls controls) {
        this.label = label;
        this.id = id;
        this.controls = controls;
    }

    public static InputAction create(String label, int id, InputControls controls) {
        return new InputAction(label, id, controls);
    }
}
