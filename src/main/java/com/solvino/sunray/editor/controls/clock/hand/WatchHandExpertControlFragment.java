/*
 * Shows the expert panel for watch-hand colours, with hour, minute and second radio tabs. Each tab
 * change creates a fresh solid colour picker child. The child's config bundle sets one boolean
 * flag that names which hand it edits. The hour tab is loaded directly before the listener is
 * attached. Children are bound through this fragment's presenter.
 */
package com.solvino.sunray.editor.controls.clock.hand;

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

public class WatchHandExpertControlFragment extends ControlFragment<WatchHandExpertView, WatchHandExpertPresenter> implements WatchHandExpertView, RadioGroup.OnCheckedChangeListener {

    private TextView title;
    private RadioGroup tabs;

    private FragmentManager fragmentManager;

    @Override
    public WatchHandExpertPresenter createPresenter() {
        WatchHandExpertPresenter presenter = new WatchHandExpertPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);

        // This is the child fragment manager, cached for switchTab. Tab fragments therefore
        // live in this fragment's scope and are found by tag there.
        fragmentManager = getChildFragmentManager();
        title.setText(String.format("%s %s", getString(R.string.watch_hands_color), getString(R.string.expert_mode_title_suffix)));
        // The hour radio is checked before the listener is set, so the check itself triggers
        // nothing. The direct onCheckedChanged call loads the first picker exactly once.
        setUpSolidColorFragment();
        tabs.setOnCheckedChangeListener(this);
    }

    private void setupView(final View view) {
        title = view.findViewById(R.id.title);
        tabs = view.findViewById(R.id.tabs);
    }

    private void switchTab(Class newTabClz, Bundle bundle) {
        // A single fixed tag identifies the current child, so the old picker is removed before the
        // new one replaces it.
        Fragment f = fragmentManager.findFragmentByTag("WatchHandExpertControlFragment");
        if (f != null) {
            fragmentManager.beginTransaction().remove(f).commit();
        }
        ControlFragment fragment = null;
        if (newTabClz != null) {
            try {
                fragment = (ControlFragment) newTabClz.newInstance();
                fragment.setBinder((presenter, control) -> WatchHandExpertControlFragment.this.getPresenter().bind(presenter, null));
                // When arguments exist, the config is put into this fragment's own arguments
                // object. Each tab switch therefore overwrites the previous "arg_config" entry,
                // for example the hour flags are replaced by the minute flags.
                Bundle controlFragmentArgs = getArguments() != null ? getArguments() : new Bundle();
                if (bundle != null) {
                    controlFragmentArgs.putBundle("arg_config", bundle);
                }
                fragment.setArguments(controlFragmentArgs);
            } catch (java.lang.InstantiationException e) {
                Timber.e(e, "Create control fragment failed");
            } catch (IllegalAccessException e) {
                Timber.e(e, "Create control fragment failed");
            }
        }
        // On a failed instantiation only the removal happens, which leaves the container empty.
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment, "WatchHandExpertControlFragment")
                    .commit();
        }
    }
    
    private void setUpSolidColorFragment() {
        tabs.check(R.id.hour_radio);
        onCheckedChanged(tabs, R.id.hour_radio);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_watch_hand_expert_control;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // The hour radio maps to the hour key and the minute radio to the minute key. Every other
        // id, including the second radio, falls through to the second-hand key.
        Bundle data = new Bundle();
        data.putBoolean(checkedId == R.id.hour_radio ? SolidColorPickerView.ARGS_PICK_HOUR_HAND_COLOR
                : checkedId == R.id.minute_radio ? SolidColorPickerView.ARGS_PICK_MINUTE_HAND_COLOR
                : SolidColorPickerView.ARGS_PICK_SECOND_HAND_COLOR, true);
        switchTab(SolidColorPickerFragment.class, data);
    }
}
