/*
 * Shows the weather-condition expert control: a title plus image and solid-color tabs run by a
 * TabControl over the child fragment manager. The listener maps each tab id to a fragment class.
 * It gives a selected ControlFragment a binder that routes its presenter through this fragment's
 * presenter, and it passes arguments only to children that are not yet added. After recreation the
 * tab comes from the saved state. Otherwise the presenter's loadState picks it and calls selectTab
 * back.
 */
package com.solvino.sunray.editor.controls.weather;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.editor.controls.TabControl;
import com.solvino.sunray.editor.controls.image.picker.ImagePickerFragment;
import com.solvino.sunray.editor.controls.color.solid.SolidColorPickerFragment;

public class WeatherConditionExpertControlFragment extends ControlFragment<WeatherConditionExpertView, WeatherConditionExpertPresenter> implements WeatherConditionExpertView {
    private TextView title;
    private RadioGroup tabs;

    @Override
    public WeatherConditionExpertPresenter createPresenter() {
        WeatherConditionExpertPresenter presenter = new WeatherConditionExpertPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = view.findViewById(R.id.title);
        tabs = view.findViewById(R.id.tabs);
        // set title
        String controlName = requireArguments().getString("arg_control_name");
        title.setText(String.format("%s %s", controlName, getResources().getString(R.string.expert_mode_title_suffix)));

        // Must exist before restore or loadState below, since selectTab and onSaveInstanceState
        // both use it.
        tabControl = new TabControl(view, getChildFragmentManager());
        tabControl.setTabListener(new TabControl.TabListener() {
            @Override
            public Class getTabClass(int id) {
                if (id == R.id.images) {
                    return ImagePickerFragment.class;
                } else if (id == R.id.color) {
                    return SolidColorPickerFragment.class;
                }
                // Only the two tab ids are supported; any other id throws.
                throw new IllegalArgumentException("Unknown tab id " + id);
            }

            @Override
            public void onTabSelected(int id, Fragment tab) {
                // Fragments that are not ControlFragments are shown without a binder.
                if (!(tab instanceof ControlFragment)) {
                    return;
                }
                ControlFragment fragment = (ControlFragment) tab;
                fragment.setBinder((presenter, control) -> {
                    getPresenter().bind(presenter, null);
                });

                // Only a child that is not yet added gets arguments; one already added keeps the
                // bundle it has.
                if (!fragment.isAdded()) {
                    fragment.setArguments(getArguments() != null ? getArguments() : new Bundle());
                }
            }

            @Override
            public void onTabUnselected(int id, Fragment tab) {

            }
        });

        // A restored tab takes precedence over the one derived from the widget.
        if (savedInstanceState != null) {
            tabControl.onRestoreInstanceState(savedInstanceState);
        } else {
            getPresenter().loadState();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the TabControl state that onViewCreated restores.
        tabControl.onSaveInstanceState(outState);
    }

    private TabControl tabControl;

    @Override
    public void selectTab(int id) {
        // Checks the id on both the TabControl and the radio group.
        tabControl.check(id);
        tabs.check(id);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_controls_weather_condition_expert_with_title;
    }
}
