/*
 * Binds an on/off switch to the widget's visibility flag. loadData pushes the current state into
 * the switch and labels. Toggling the switch recolours the On and Off labels and writes the new
 * state through the presenter. The presenter also calls updateVisibilityState on property changes
 * to resync the switch.
 */
package com.solvino.sunray.editor.controls.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;

public class VisibilityControlFragment extends ControlFragment<VisibilityControlView, VisibilityControlPresenter> implements VisibilityControlView {
    TextView title;
    SwitchCompat switchCtrl;
    TextView textOn;
    TextView textOff;

    @Override
    public VisibilityControlPresenter createPresenter() {
        VisibilityControlPresenter presenter = new VisibilityControlPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);

        Bundle arguments = getArguments();
        // getArguments must be non-null here, or this line throws.
        String controlName = arguments.getString("arg_control_name");
        title.setText(controlName);

        // Initial state is loaded before the listener is attached, so the first setChecked does
        // not write back to the widget.
        getPresenter().loadData();

        switchCtrl.setOnCheckedChangeListener((v, checked) -> {
            updateOnOffText(checked);
            // If this write leads to updateVisibilityState, setChecked gets the same value, and
            // CompoundButton does not notify on an unchanged state, so no loop forms.
            getPresenter().switchVisibility(checked);
        });
    }

    /**
     * Prepare view references for quick access
     */
    private void setupView(View view){
        this.title = view.findViewById(R.id.title);
        this.switchCtrl = view.findViewById(R.id.centerimage_switch);
        this.textOn = view.findViewById(R.id.text_on);
        this.textOff = view.findViewById(R.id.text_off);
    }

    @Override
    public void updateVisibilityState(boolean visible) {
        switchCtrl.setChecked(visible);
        updateOnOffText(visible);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_visibility;
    }

    /**
     * Highlights the label of the current state: true colours "On" as selected and "Off" as
     * unselected; false does the reverse.
     */
    private void updateOnOffText(boolean show){
        if (show){
            textOn.setTextColor(getResources().getColor(R.color.selected_text));
            textOff.setTextColor(getResources().getColor(R.color.unselected_text));
        } else {
            textOn.setTextColor(getResources().getColor(R.color.unselected_text));
            textOff.setTextColor(getResources().getColor(R.color.selected_text));
        }
    }
}
