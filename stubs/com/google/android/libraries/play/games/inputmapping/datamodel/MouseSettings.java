// Stand-in for the Play Games Input SDK (com.google.android.libraries.play.games:inputmapping, 0.0.x): mouse sensitivity settings of the map.
package com.google.android.libraries.play.games.inputmapping.datamodel;

public final class MouseSettings {
    private final boolean allowMouseSensitivityAdjustment;
    private final boolean invertMouseMovement;

    private MouseSettings(boolean allowMouseSensitivityAdjustment, boolean invertMouseMovement) {
        this.allowMouseSensitivityAdjustment = allowMouseSensitivityAdjustment;
        this.invertMouseMovement = invertMouseMovement;
    }

    public static MouseSettings create(boolean allowMouseSensitivityAdjustment, boolean invertMouseMovement) {
        return new MouseSettings(allowMouseSensitivityAdjustment, invertMouseMovement);
    }
}
