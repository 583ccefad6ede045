/*
 * Contract the destination presenter drives: launching the location picker with start extras,
 * showing or hiding the address, and reaching the host's activity results and arguments.
 */
package com.solvino.sunray.editor.controls.discovery;

import android.os.Bundle;

import com.solvino.sunray.editor.controls.ControlView;

public interface DestinationPickerView extends ControlView {

    void putActivityResult(String key, Bundle value);

    Bundle getActivityResult(String key);

    Bundle getActivityArguments();

    void launchLocationPicker(Bundle args);

    void showAddress(String address);

    void hideAddress();
}
