/*
 * Shows a radio choice of which text widget fills the bottom slot and passes the checked id to the
 * presenter. The presenter swaps the widget in its parent, and through setWidgetType it tells the
 * view which button matches the current widget's type.
 */
package com.solvino.sunray.editor.controls.format;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;

public class DiscoveryBottomFormatFragment extends ControlFragment<DiscoveryBottomFormatView, DiscoveryBottomFormatPresenter> implements DiscoveryBottomFormatView {

    RadioGroup types;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        types = view.findViewById(R.id.radio_widget_types);
        // Loading first keeps the initial check from firing setWidgetType, which would replace the
        // widget with a new instance of the same type.
        getPresenter().loadData();
        types.setOnCheckedChangeListener((group, checkedId) ->
                getPresenter().setWidgetType(checkedId));
    }

    @Override
    public void setWidgetType(int id) {
        // While the listener is attached, a change of checked button here also reaches the
        // presenter's setWidgetType.
        types.check(id);
    }

    @Override
    public DiscoveryBottomFormatPresenter createPresenter() {
        DiscoveryBottomFormatPresenter presenter =
                new DiscoveryBottomFormatPresenter(requireContext());

        bindPresenter(presenter);

        return presenter;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_discovery_bottom_format;
    }
}
