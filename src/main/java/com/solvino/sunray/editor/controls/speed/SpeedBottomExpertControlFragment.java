/*
 * Frames two child controls, the odometer/battery switch and size-and-position, under a single
 * title. The title is the control name passed in the arguments, followed by a fixed suffix string.
 * Its presenter implements ControlPresenterBinder, whose bind points a given child presenter at
 * this frame's creation and widget.
 */
package com.solvino.sunray.editor.controls.speed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.editor.controls.position.SizeAndPositionFragment;

/**
 * Expert-mode frame whose title is the control name plus a fixed suffix, over the choice of
 * odometer or battery and their position.
 */
public class SpeedBottomExpertControlFragment extends ControlFragment<SpeedBottomExpertView, SpeedBottomExpertPresenter>
        implements SpeedBottomExpertView {
    TextView title;

    public SpeedBottomExpertControlFragment() {
        super();
    }

    @Override
    public SpeedBottomExpertPresenter createPresenter() {
        // The presenter is bound to this fragment before it is returned.
        SpeedBottomExpertPresenter presenter = new SpeedBottomExpertPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title = view.findViewById(R.id.title);

        setUpTitle();
        setUpControls();
    }

    private void setUpTitle() {
        // requireArguments throws IllegalStateException when the fragment has no arguments; a
        // missing key gives null, which String.format prints as "null".
        String controlName = requireArguments().getString("arg_control_name");
        title.setText(String.format("%s %s", controlName, getString(R.string.expert_mode_title_suffix)));
    }

    private void setUpControls() {
        // The two child controls are passed in this order, bottom-bar switch first, then size and
        // position.
        showControls(SpeedBottomBarFragment.class, SizeAndPositionFragment.class);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_common_expert_frame_with_title;
    }
}
