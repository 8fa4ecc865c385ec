/*
 * Builds the keyboard and mouse mapping that the Play Games input mapping library asks for through
 * onProvideInputMap. The constructor's map supplies display labels keyed by the IDs in
 * InputEventIds. Each command whose key is present with a non-null value becomes one InputAction.
 * Its ID is that same key parsed as an integer, and its keys or mouse actions are fixed in this
 * class. Commands missing from the map are left out. Every action that is found goes into a single
 * group inside one InputMap.
 */
package com.elvano.sdk.gtarcade.module.input;

import android.view.KeyEvent;

import com.google.android.libraries.play.games.inputmapping.InputMappingProvider;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputAction;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputControls;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputGroup;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputMap;
import com.google.android.libraries.play.games.inputmapping.datamodel.MouseSettings;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MyInputMapProvider implements InputMappingProvider {
    /**
     * Maps a command ID to its label. Values are turned into text with String.valueOf, so any
     * non-null object can serve as a label.
     */
    Map<String, Object> map;

    public MyInputMapProvider(Map<String, Object> map) {
        // Keeps the caller's map itself, so entries changed before onProvideInputMap runs are the
        // ones it reads.
        this.map = map;
    }

    @Override
    public InputMap onProvideInputMap() {
        GtaLog.i("onProvideInputMap:");
        InputMap inputMap;
        // Actions are added in the order of the checks below, starting with move. With an empty
        // map the group holds no actions.
        List<InputAction> list = new ArrayList<>();
        List<InputAction> list2 = new ArrayList<>();

        // Both checks are needed. containsKey alone would let a key mapped to null through, and
        // String.valueOf would then make the label the text "null".
        if (map.containsKey(InputEventIds.CMD_MOVE) && map.get(InputEventIds.CMD_MOVE) != null) {
            // Move has no key, only mouse action code 1. Its ID is Integer.parseInt("6"), which is
            // 6.
            InputAction moveInputActions = InputAction.create(String.valueOf(map.get(InputEventIds.CMD_MOVE)), Integer.parseInt(InputEventIds.CMD_MOVE),
                    InputControls.create(Collections.emptyList(), Collections.singletonList(1)));
            list.add(moveInputActions);
        }

        // Up, down, left and right map to W, S, A and D with no mouse action, and take IDs 1 to 4.
        if (map.containsKey(InputEventIds.CMD_UP) && map.get(InputEventIds.CMD_UP) != null) {
            InputAction inputActions = InputAction.create(String.valueOf(map.get(InputEventIds.CMD_UP)), Integer.parseInt(InputEventIds.CMD_UP),
                    InputControls.create(Collections.singletonList(KeyEvent.KEYCODE_W), Collections.emptyList()));
            list.add(inputActions);
        }

        if (map.containsKey(InputEventIds.CMD_DOWN) && map.get(InputEventIds.CMD_DOWN) != null) {
            InputAction inputActions = InputAction.create(String.valueOf(map.get(InputEventIds.CMD_DOWN)), Integer.parseInt(InputEventIds.CMD_DOWN),
                    InputControls.create(Collections.singletonList(KeyEvent.KEYCODE_S), Collections.emptyList()));
            list.add(inputActions);
        }

        if (map.containsKey(InputEventIds.CMD_LEFT) && map.get(InputEventIds.CMD_LEFT) != null) {
            InputAction inputActions = InputAction.create(String.valueOf(map.get(InputEventIds.CMD_LEFT)), Integer.parseInt(InputEventIds.CMD_LEFT),
                    InputControls.create(Collections.singletonList(KeyEvent.KEYCODE_A), Collections.emptyList()));
            list.add(inputActions);
        }

        if (map.containsKey(InputEventIds.CMD_RIGHT) && map.get(InputEventIds.CMD_RIGHT) != null) {
            InputAction inputActions = InputAction.create(String.valueOf(map.get(InputEventIds.CMD_RIGHT)), Integer.parseInt(InputEventIds.CMD_RIGHT),
                    InputControls.create(Collections.singletonList(KeyEvent.KEYCODE_D), Collections.emptyList()));
            list.add(inputActions);
        }

        if (map.containsKey(InputEventIds.CMD_JUMP) && map.get(InputEventIds.CMD_JUMP) != null) {
            InputAction inputActions = InputAction.create(String.valueOf(map.get(InputEventIds.CMD_JUMP)), Integer.parseInt(InputEventIds.CMD_JUMP),
                    InputControls.create(Collections.singletonList(KeyEvent.KEYCODE_SPACE), Collections.emptyList()));
            list.add(inputActions);
        }

        // Dash lists two key codes, left Shift and Space, in one control, while jump uses Space
        // alone.
        if (map.containsKey(InputEventIds.CMD_DASH) && map.get(InputEventIds.CMD_DASH) != null) {
            InputAction inputActions = InputAction.create(String.valueOf(map.get(InputEventIds.CMD_DASH)), Integer.parseInt(InputEventIds.CMD_DASH),
                    InputControls.create(Arrays.asList(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_SPACE), Collections.emptyList()));
            list.add(inputActions);
        }

        // Waypoint combines left Shift with mouse action code 1, the same code that move uses on
        // its own.
        if (map.containsKey(InputEventIds.CMD_WAYPOINT) && map.get(InputEventIds.CMD_WAYPOINT) != null) {
            InputAction inputActions = InputAction.create(String.valueOf(map.get(InputEventIds.CMD_WAYPOINT)), Integer.parseInt(InputEventIds.CMD_WAYPOINT),
                    InputControls.create(Collections.singletonList(KeyEvent.KEYCODE_SHIFT_LEFT), Collections.singletonList(1)));
            list.add(inputActions);
        }

        // Zoom in and zoom out use only mouse action codes 5 and 6, with IDs 9 and 10.
        if (map.containsKey(InputEventIds.CMD_ZOOM_IN) && map.get(InputEventIds.CMD_ZOOM_IN) != null) {
            InputAction inputActions = InputAction.create(String.valueOf(map.get(InputEventIds.CMD_ZOOM_IN)), Integer.parseInt(InputEventIds.CMD_ZOOM_IN),
                    InputControls.create(Collections.emptyList(), Collections.singletonList(5)));
            list.add(inputActions);
        }

        if (map.containsKey(InputEventIds.CMD_ZOOM_OUT) && map.get(InputEventIds.CMD_ZOOM_OUT) != null) {
            InputAction inputActions = InputAction.create(String.valueOf(map.get(InputEventIds.CMD_ZOOM_OUT)), Integer.parseInt(InputEventIds.CMD_ZOOM_OUT),
                    InputControls.create(Collections.emptyList(), Collections.singletonList(6)));
            list.add(inputActions);
        }

        if (map.containsKey(InputEventIds.CMD_ESC) && map.get(InputEventIds.CMD_ESC) != null) {
            InputAction inputActions = InputAction.create(String.valueOf(map.get(InputEventIds.CMD_ESC)), Integer.parseInt(InputEventIds.CMD_ESC),
                    InputControls.create(Collections.singletonList(KeyEvent.KEYCODE_ESCAPE), Collections.emptyList()));
            list.add(inputActions);
        }


        // One group labelled "Controls" holds every action, and MouseSettings.create receives true
        // for both of its flags.
        inputMap = InputMap.create(
                Collections.singletonList((InputGroup.create("Controls", list))),
                MouseSettings.create(true, true)
        );

        return inputMap;
    }
}
