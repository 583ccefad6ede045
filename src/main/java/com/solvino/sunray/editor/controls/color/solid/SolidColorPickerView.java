/*
 * Keys and calls the solid color presenter uses: resolveLaunchOptions reads the direction flag
 * from the top-level options and the other flags from a nested config bundle, and setColor shows a
 * hex color, optionally without transition.
 */
package com.solvino.sunray.editor.controls.color.solid;

import com.solvino.sunray.editor.controls.ControlView;

public interface SolidColorPickerView extends ControlView {

    String ARGS_PICK_DIRECTION_COLOR = "args_pick_direction_color";

    String ARGS_PICK_SPEED_NEEDLE_COLOR = "args_pick_speed_needle_color";

    String ARGS_PICK_SPEED_CENTER_COLOR = "args_pick_speed_center_color";

    String ARGS_PICK_HOUR_HAND_COLOR = "args_pick_hour_hand_color";

    String ARGS_PICK_MINUTE_HAND_COLOR = "args_pick_minute_hand_color";

    String ARGS_PICK_SECOND_HAND_COLOR = "args_pick_second_hand_color";

    String ARGS_PICK_HOUR_TIME_MARK_COLOR = "args_pick_hour_time_mark_color";

    String ARGS_PICK_MINUTE_TIME_MARK_COLOR = "args_pick_minute_time_mark_color";

    void setColor(String hexColor);

    void setColor(String hexColor, boolean immediate);
}
