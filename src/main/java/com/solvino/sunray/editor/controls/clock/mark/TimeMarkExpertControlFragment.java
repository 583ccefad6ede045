/*
 * Expert-mode screen for time-mark colours. A radio group chooses hour or minute marks, and each
 * choice swaps a SolidColorPickerFragment into fragment_container with a config flag naming which
 * colour to pick. Child fragments are created by reflection and given a binder that routes their
 * presenter through this fragment's presenter, which points it at the same creation and widget.
 * The hour tab is selected and loaded when the view is created.
 */
package com.solvino.sunray.editor.controls.clock.mark;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlFragment;

import timber.log.Timber;
import com.solvino.sunray.editor.controls.color.solid.SolidColorPickerFragment;
import com.solvino.sunray.editor.controls.color.solid.SolidColorPickerView;

public class TimeMarkExpertControlFragment
        extends ControlFragment<TimeMarkExpertControlView, TimeMarkExpertControlPresenter>
        implements TimeMarkExpertControlView, RadioGroup.OnCheckedChangeListener {

    private TextView title;
    private RadioGroup tabs;

    private FragmentManager fragmentManager;


    @Override
    public TimeMarkExpertControlPresenter createPresenter() {
        final TimeMarkExpertControlPresenter presenter = new TimeMarkExpertControlPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
        // This is the child fragment manager, so the tag used in switchTab lives in this
        // fragment's scope.
        fragmentManager = getChildFragmentManager();

        // The title joins the two string resources with one space.
        title.setText(String.format("%s %s", getString(R.string.time_mark_color), getString(R.string.expert_mode_title_suffix)));

        // Must run before the listener is attached below, since it loads the first tab itself.
        setUpSolidColorFragment();

        tabs.setOnCheckedChangeListener(this);
    }

    private void setupView(View view) {
        title = view.findViewById(R.id.title);
        tabs = view.findViewById(R.id.tabs);
    }

    private void switchTab(final Class clz, final Bundle config) {
        // Only one child is kept: whatever sits under the shared tag is removed before the new one
        // is added.
        final Fragment found = fragmentManager.findFragmentByTag(TimeMarkExpertControlFragment.class.getSimpleName());
        if (found != null) {
            fragmentManager.beginTransaction()
                    .remove(found)
                    .commit();
        }
        Fragment fragment = null;
        if (clz != null) {
            try {
                // Class.newInstance needs an accessible no-argument constructor; failures are
                // logged below and leave fragment null, so nothing is shown.
                fragment = (ControlFragment) clz.newInstance();
                ((ControlFragment) fragment).setBinder((presenter, control) -> getPresenter().bind(presenter, null));
                final Bundle arguments;
                // This fragment's arguments are passed to the child when present, with the tab
                // config added under "arg_config".
                if (getArguments() != null) {
                    arguments = getArguments();
                } else {
                    arguments = new Bundle();
                }
                if (config != null) {
                    arguments.putBundle("arg_config", config);
                }
                fragment.setArguments(arguments);
            } catch (java.lang.InstantiationException e) {
                Timber.e(e, "Create control fragment failed");
            } catch (IllegalAccessException e) {
                Timber.e(e, "Create control fragment failed");
            }
        }
        // fragment is null when clz is null or instantiation failed; in that case the previous
        // child has already been removed and the container stays empty.
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment, TimeMarkExpertControlFragment.class.getSimpleName())
                    .commit();
        }
    }

    private void setUpSolidColorFragment() {
        // Calls onCheckedChanged directly because the group listener is not attached yet, so
        // check() alone would not load the picker.
        tabs.check(R.id.hour_radio);
        onCheckedChanged(tabs, R.id.hour_radio);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_time_mark_expert_control;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        final Bundle config = new Bundle();
        // Any id other than hour_radio selects the minute flag; for example, checking hour_radio
        // puts ARGS_PICK_HOUR_TIME_MARK_COLOR = true.
        config.putBoolean(checkedId == R.id.hour_radio ? SolidColorPickerView.ARGS_PICK_HOUR_TIME_MARK_COLOR
                : SolidColorPickerView.ARGS_PICK_MINUTE_TIME_MARK_COLOR, true);
        switchTab(SolidColorPickerFragment.class, config);
    }
}
