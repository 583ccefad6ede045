/*
 * Shows a radio group that switches the speed screen's bottom slot between odometer and battery.
 * When the view is created, it asks the presenter to check the tab that matches the current
 * widget. It then forwards user checks to the presenter, which replaces the widget.
 */
package com.solvino.sunray.editor.controls.speed;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;

public class SpeedBottomBarFragment extends ControlFragment<SpeedBottomBarView, SpeedBottomBarPresenter>
        implements SpeedBottomBarView {
    RadioGroup tabs;

    public SpeedBottomBarFragment() {
        super();
    }

    @Override
    public SpeedBottomBarPresenter createPresenter() {
        SpeedBottomBarPresenter presenter = new SpeedBottomBarPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabs = view.findViewById(R.id.tabs);
        // The initial tab is checked before the listener is attached, so this first check never
        // triggers a widget swap.
        presenter.prepareCurrentTab();

        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.battery)
                presenter.switchToBattery();
            else if (checkedId == R.id.odometer)
                presenter.switchToOdometer();
        });
    }

    @Override
    public void changeCurrentTabById(int id) {
        // RadioGroup.check ignores an id that is already checked, so a refresh after property
        // changes does not re-fire the listener for the same tab.
        tabs.check(id);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_speed_bottom_bar_expert;
    }
}
