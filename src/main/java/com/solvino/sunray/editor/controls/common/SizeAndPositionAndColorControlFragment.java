/*
 * Expert panel with a title that shows a size-and-position control and a solid colour picker
 * through ControlFragment.showControls. The presenter acts as the binder that points those child
 * controls at the same widget. The title joins the control name from the arguments with the
 * expert-mode suffix.
 */
package com.solvino.sunray.editor.controls.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.editor.controls.color.solid.SolidColorPickerFragment;
import com.solvino.sunray.editor.controls.position.SizeAndPositionFragment;

public class SizeAndPositionAndColorControlFragment extends ControlFragment<SizeAndPositionAndColorControlView, SizeAndPositionAndColorControlPresenter> implements SizeAndPositionAndColorControlView {
    TextView title;

    @Override
    public SizeAndPositionAndColorControlPresenter createPresenter() {
        // bindPresenter attaches the presenter before it is returned.
        SizeAndPositionAndColorControlPresenter presenter = new SizeAndPositionAndColorControlPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = view.findViewById(R.id.title);
        // requireArguments throws if the fragment has no arguments, so a control name bundle must
        // be supplied.
        String controlName = requireArguments().getString("arg_control_name");
        title.setText(String.format("%s %s", controlName, getString(R.string.expert_mode_title_suffix)));
        // Controls appear in the order given: size and position first, then the colour picker.
        showControls(SizeAndPositionFragment.class, SolidColorPickerFragment.class);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_common_expert_frame_with_title;
    }
}
