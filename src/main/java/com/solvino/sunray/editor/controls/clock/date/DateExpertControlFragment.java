/*
 * Shows the expert-mode panel for a date widget. Its title joins the control name from the
 * fragment arguments with the expert-mode suffix. Below the title it shows a date format control
 * and a solid colour picker control. The presenter is created here and passed to bindPresenter
 * before it is returned.
 */
package com.solvino.sunray.editor.controls.clock.date;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.editor.controls.color.solid.SolidColorPickerFragment;
import com.solvino.sunray.editor.controls.format.DateFormatFragment;

/**
 * Expert-mode frame for the date control: a title built from the fragment arguments, the date
 * format and the colour.
 */
public class DateExpertControlFragment extends ControlFragment<DateExpertControlView, DateExpertControlPresenter> {

    TextView title;

    @Override
    public DateExpertControlPresenter createPresenter() {
        DateExpertControlPresenter presenter = new DateExpertControlPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = view.findViewById(R.id.title);
        setUpTitle();
        setUpControls();
    }

    private void setUpTitle() {
        // Set up title
        String controlName = getArguments().getString("arg_control_name");
        // Needs non-null arguments. A missing "arg_control_name" yields null from getString, so
        // the title reads "null" followed by the suffix. A name such as "Date" gives "Date" plus a
        // space plus the suffix.
        title.setText(String.format("%s %s", controlName, getString(R.string.expert_mode_title_suffix)));
    }

    private void setUpControls() {
        // Both child controls are listed in a single call, date format first and colour picker
        // second.
        showControls(DateFormatFragment.class, SolidColorPickerFragment.class);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_common_expert_frame_with_title;
    }
}
