/*
 * Expert panel for the discovery widget's bottom format, with a title made of the control name and
 * the expert-mode suffix. The only class given to showControls is the bottom-format fragment; the
 * second argument is null. The presenter acts as the binder for that child control.
 */
package com.solvino.sunray.editor.controls.discovery;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.editor.controls.format.DiscoveryBottomFormatFragment;

public class DiscoveryBottomExpertControlFragment extends ControlFragment<DiscoveryBottomExpertView, DiscoveryBottomExpertPresenter> implements DiscoveryBottomExpertView {

    TextView title;

    @Override
    public DiscoveryBottomExpertPresenter createPresenter() {
        // The presenter gets the application context, not the fragment's own context.
        DiscoveryBottomExpertPresenter presenter = new DiscoveryBottomExpertPresenter(getContext().getApplicationContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = view.findViewById(R.id.title);
        // requireArguments throws without arguments; ARG_CONTROL_NAME comes from ControlFragment.
        title.setText(String.format("%s %s", requireArguments().getString(ARG_CONTROL_NAME),
                getString(R.string.expert_mode_title_suffix)));
        showControls(DiscoveryBottomFormatFragment.class, null);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_common_expert_frame_with_title;
    }
}
