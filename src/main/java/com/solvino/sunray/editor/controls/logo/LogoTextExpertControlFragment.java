/*
 * Once the view exists, finds the title view, builds its text from the control name argument and a
 * suffix string, and then asks the base class to show the size-and-position and solid colour
 * controls inside the shared expert frame layout.
 */
package com.solvino.sunray.editor.controls.logo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.editor.controls.color.solid.SolidColorPickerFragment;
import com.solvino.sunray.editor.controls.position.SizeAndPositionFragment;

/**
 * Expert-mode screen for the logo text control: a title, the size and position, and the colour.
 */
public class LogoTextExpertControlFragment extends ControlFragment<LogoTextExpertView, LogoTextExpertPresenter> implements LogoTextExpertView {
    TextView title;
    @Override
    public LogoTextExpertPresenter createPresenter() {
        // The presenter is bound right after it is created, before the base class receives it.
        LogoTextExpertPresenter presenter = new LogoTextExpertPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title view has to be found before setUpTitle writes to it.
        title = view.findViewById(R.id.title);
        setUpTitle();
        setUpControls();
    }

    private void setUpTitle() {
        // Example: a name of "Logo" gives "Logo " followed by the suffix string. A missing name
        // key formats as "null", and a missing arguments bundle makes requireArguments throw.
        String name = requireArguments().getString("arg_control_name");
        title.setText(String.format("%s %s", name, getString(R.string.expert_mode_title_suffix)));
    }

    private void setUpControls() {
        showControls(SizeAndPositionFragment.class, SolidColorPickerFragment.class);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_common_expert_frame_with_title;
    }
}
