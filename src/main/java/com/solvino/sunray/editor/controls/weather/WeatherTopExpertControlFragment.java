/*
 * Shows the weather-top expert control: a title made from the control name argument, then a format
 * child and, when the boolean argument asks for it, a size-and-position child. Both go through
 * showControls. A missing flag reads as false, so only the format child is shown.
 */
package com.solvino.sunray.editor.controls.weather;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.editor.controls.position.SizeAndPositionFragment;
import com.solvino.sunray.editor.controls.format.WeatherTopFormatFragment;

public class WeatherTopExpertControlFragment extends ControlFragment<WeatherTopExpertView, WeatherTopExpertPresenter>
        implements WeatherTopExpertView {

    /**
     * Argument key for that boolean flag.
     */
    public static final String EXTRA_EDIT_POSITION_AND_SIZE = "position_and_size";
    TextView title;

    @Override
    public WeatherTopExpertPresenter createPresenter() {
        // The presenter gets the application context, not the fragment's own context.
        WeatherTopExpertPresenter presenter = new WeatherTopExpertPresenter(requireContext().getApplicationContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = view.findViewById(R.id.title);
        // The control name comes from the arguments under ARG_CONTROL_NAME, which requireArguments
        // needs to be non-null.
        title.setText(String.format("%s %s", requireArguments().getString(ARG_CONTROL_NAME),
                getString(R.string.expert_mode_title_suffix)));
        // Position and size only for the widgets whose control asks for them.
        showControls(WeatherTopFormatFragment.class,
                requireArguments().getBoolean(EXTRA_EDIT_POSITION_AND_SIZE) ? SizeAndPositionFragment.class : null);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_common_expert_frame_with_title;
    }

}
