/*
 * Fragment screen that edits a clock widget's time marks through a visibility switch and three
 * radio buttons for minute marks, hour marks or both. User input flows from the stored listeners
 * to the presenter, which writes the widget. The presenter pushes widget state back through the
 * set...Checked and setVisibilitySwitch callbacks. Those callbacks detach the listeners while they
 * change checked state, so showing the current state isn't reported back to the presenter as a
 * user choice.
 */
package com.solvino.sunray.editor.controls.clock.mark;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;

import java.util.Objects;

public class TimeMarkControlFragment
        extends ControlFragment<TimeMarkControlView, TimeMarkControlPresenter>
        implements TimeMarkControlView {

    private TextView widgetTitle;
    private TextView textOn;
    private TextView textOff;

    private SwitchCompat visibilitySwitch;
    private RadioButton minuteButton;
    private RadioButton hourButton;
    private RadioButton bothButton;

    /**
     * Listeners are kept in fields so they can be detached and reattached around programmatic
     * check changes.
     */
    private CompoundButton.OnCheckedChangeListener minuteButtonListener;
    private CompoundButton.OnCheckedChangeListener hourButtonListener;
    private CompoundButton.OnCheckedChangeListener bothButtonListener;
    private CompoundButton.OnCheckedChangeListener visibilitySwitchListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
        // requireNonNull throws if the fragment was created without arguments, so callers must
        // supply a Bundle; the title comes from its "arg_control_name" entry.
        final String widgetName = Objects.requireNonNull(getArguments()).getString("arg_control_name");
        widgetTitle.setText(widgetName);

        visibilitySwitchListener = (buttonView, isChecked) -> getPresenter().setWidgetVisible(isChecked);
        visibilitySwitch.setOnCheckedChangeListener(visibilitySwitchListener);

        // Each radio listener maps its button to a fixed TimeMarkType for the presenter's
        // setMarkVisible.
        minuteButtonListener = (buttonView, isChecked) -> getPresenter().setMarkVisible(TimeMarkControlPresenter.TimeMarkType.MINUTE);
        hourButtonListener = (buttonView, isChecked) -> getPresenter().setMarkVisible(TimeMarkControlPresenter.TimeMarkType.HOUR);
        bothButtonListener = (buttonView, isChecked) -> getPresenter().setMarkVisible(TimeMarkControlPresenter.TimeMarkType.BOTH);

        // The listener fields must be assigned before this call, because addCheckListeners is also
        // what reattaches them after each programmatic update.
        addCheckListeners();

    }

    /**
     * Resolves view references from the inflated layout; it must run before any other method
     * touches these fields, or they are still null.
     */
    private void setupView(View view) {
        widgetTitle = view.findViewById(R.id.title);
        textOn = view.findViewById(R.id.text_on);
        textOff = view.findViewById(R.id.text_off);
        visibilitySwitch = view.findViewById(R.id.visibility_switch);
        minuteButton = view.findViewById(R.id.minute_mark_button);
        hourButton = view.findViewById(R.id.hour_mark_button);
        bothButton = view.findViewById(R.id.both_marks_button);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_time_mark;
    }

    @Override
    public TimeMarkControlPresenter createPresenter() {
        // The presenter is built with this fragment's context and handed to bindPresenter before
        // it is returned.
        final TimeMarkControlPresenter presenter = new TimeMarkControlPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    /**
     * Pairs with addCheckListeners, so setChecked calls made between the two don't reach the
     * presenter.
     */
    private void removeCheckListeners() {
        minuteButton.setOnCheckedChangeListener(null);
        hourButton.setOnCheckedChangeListener(null);
        bothButton.setOnCheckedChangeListener(null);
    }

    private void addCheckListeners() {
        minuteButton.setOnCheckedChangeListener(minuteButtonListener);
        hourButton.setOnCheckedChangeListener(hourButtonListener);
        bothButton.setOnCheckedChangeListener(bothButtonListener);
    }

    /**
     * Checks only the minute button and clears the other two, so exactly one of the three is
     * checked whatever the previous state. Without the detach, these setChecked calls would invoke
     * setMarkVisible and write the widget again.
     */
    @Override
    public void setMinuteButtonChecked() {
        removeCheckListeners();
        minuteButton.setChecked(true);
        hourButton.setChecked(false);
        bothButton.setChecked(false);
        addCheckListeners();
    }

    @Override
    public void setHourButtonChecked() {
        removeCheckListeners();
        hourButton.setChecked(true);
        minuteButton.setChecked(false);
        bothButton.setChecked(false);
        addCheckListeners();
    }

    @Override
    public void setBothButtonChecked() {
        removeCheckListeners();
        bothButton.setChecked(true);
        hourButton.setChecked(false);
        minuteButton.setChecked(false);
        addCheckListeners();
    }

    /**
     * The switch listener is detached the same way, so showing the widget's visibility doesn't
     * write it back.
     */
    @Override
    public void setVisibilitySwitch(boolean isVisible) {
        visibilitySwitch.setOnCheckedChangeListener(null);
        visibilitySwitch.setChecked(isVisible);
        visibilitySwitch.setOnCheckedChangeListener(visibilitySwitchListener);

        // The label that matches the state gets the selected_text colour and the other gets
        // unselected_text; for example, isVisible false colours textOff as selected.
        if (isVisible) {
            textOn.setTextColor(ContextCompat.getColor(requireContext(), R.color.selected_text));
            textOff.setTextColor(ContextCompat.getColor(requireContext(), R.color.unselected_text));
        } else {
            textOn.setTextColor(ContextCompat.getColor(requireContext(), R.color.unselected_text));
            textOff.setTextColor(ContextCompat.getColor(requireContext(), R.color.selected_text));
        }
    }
}
