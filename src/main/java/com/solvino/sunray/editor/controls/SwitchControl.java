/*
 * Drives a two-position switch that swaps which ControlFragment fills a container, and keeps each
 * option's fragment state across swaps. Toggling recolors the two labels and asks the
 * SwitchListener for the chosen option's class. It then saves and removes the current fragment,
 * creates the new one, restores any state saved for its tag and adds it. Fragments are tagged with
 * a label view id, so a fragment's tag at save time equals the key used to restore it. The host
 * must forward its instance-state calls so that the saved states and the current fragment survive
 * recreation.
 */
package com.solvino.sunray.editor.controls;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;

import timber.log.Timber;

public class SwitchControl {

    private static final String SWITCH_DATA = "switch_data";
    private static final String STATE_CURRENT_FRAGMENT = "state_current_fragment";
    private SwitchCompat checkBox;
    private View switchContainer;

    private SwitchListener switchListener;
    private FragmentManager fragmentManager;
    private StateKeeper stateKeeper;
    private TextView offText, onText;

    /**
     * Without a listener nothing happens, not even the label recolor, because there is no class to
     * switch to.
     */
    private CompoundButton.OnCheckedChangeListener checkedStateListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (switchListener != null) {
                updateSwitchText(isChecked);
                checkSwitch(isChecked, switchListener.getOptionClass(isChecked));
            }
        }
    };

    private void updateSwitchText(boolean isChecked) {
        if (isChecked) {
            onText.setTextColor(SunrayApplication.getAppContext().getResources().getColor(R.color.selected_text));
            offText.setTextColor(SunrayApplication.getAppContext().getResources().getColor(R.color.unselected_text));
        } else {
            onText.setTextColor(SunrayApplication.getAppContext().getResources().getColor(R.color.unselected_text));
            offText.setTextColor(SunrayApplication.getAppContext().getResources().getColor(R.color.selected_text));
        }
    }

    public SwitchControl(View rootView, FragmentManager fragmentManager) {
        checkBox = rootView.findViewById(R.id.switch_mode);
        switchContainer = rootView.findViewById(R.id.switch_container);

        offText = rootView.findViewById(R.id.single_mode_title);
        onText = rootView.findViewById(R.id.multi_mode_title);

        this.fragmentManager = fragmentManager;
        stateKeeper = new StateKeeper(fragmentManager);

        checkBox.setOnCheckedChangeListener(checkedStateListener);
    }

    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * setChecked notifies only when the state changes. Repeating the current state, as on first
     * display, calls the listener directly so the fragment still loads.
     */
    public void check(boolean isChecked) {
        if (checkBox != null) {
            if (checkBox.isChecked() == isChecked) {
                checkedStateListener.onCheckedChanged(checkBox, isChecked);
            } else {
                checkBox.setChecked(isChecked);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (stateKeeper != null) {
            outState.putParcelable(SWITCH_DATA, stateKeeper.getKeeperState());
        }
        // The fragment reference is stored through the FragmentManager so that it can be looked up
        // again after recreation.
        Fragment civ = fragmentManager.findFragmentById(switchContainer.getId());
        if (civ != null) {
            fragmentManager.putFragment(outState, STATE_CURRENT_FRAGMENT, civ);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        Parcelable parcelable = savedInstanceState.getParcelable(SWITCH_DATA);
        if (parcelable != null) {
            stateKeeper.restoreKeeperState(parcelable);
        }
        Fragment civ = fragmentManager.getFragment(savedInstanceState, STATE_CURRENT_FRAGMENT);
        // setSwitchListener must be called before this, or the restored fragment is not reported.
        // Reporting it lets the listener set up the instance that the FragmentManager brought back
        // rather than checkSwitch.
        if (civ != null && switchListener != null) {
            switchListener.onSelected(civ);
        }
    }

    /**
     * toBeAdded may be null, which removes the current fragment and leaves the container empty.
     */
    private void checkSwitch(boolean isChecked, Class<? extends ControlFragment> toBeAdded) {
        int switchId;

        if (isChecked) {
            switchId = R.id.multi_mode_title;
        } else {
            switchId = R.id.single_image_title;
        }

        Fragment civ = fragmentManager.findFragmentById(switchContainer.getId());
        // Choosing the class that is already shown keeps the existing fragment and its state.
        if (civ != null && toBeAdded == civ.getClass()) {
            return;
        }

        if (civ != null) {
            // The current fragment's tag is the id it was added with, so this state comes back
            // when that option is chosen again.
            stateKeeper.saveState(civ.getTag(), civ);

            if (switchListener != null) {
                switchListener.onUnselected(civ);
            }

            fragmentManager.beginTransaction()
                    .remove(civ)
                    .commit();
        }

        ControlFragment controlFragment = null;
        try {
            if (toBeAdded != null) {
                controlFragment = toBeAdded.newInstance();
                stateKeeper.restoreState(String.valueOf(switchId), controlFragment);
                if (switchListener != null) {
                    // The listener sees the new fragment before it is added, while it can still be
                    // configured.
                    switchListener.onSelected(controlFragment);
                }
            }
        } catch (InstantiationException | IllegalAccessException e) {
            // A failed instantiation is only logged. The old fragment is already removed, so the
            // container stays empty.
            Timber.e("Create control fragment failed %s", e);
        }

        if (controlFragment != null && !controlFragment.isAdded()) {
            // The removal and the replacement are separate commits; replace also clears anything
            // still left in the container.
            fragmentManager.beginTransaction()
                    .replace(switchContainer.getId(), controlFragment, String.valueOf(switchId))
                    .commit();
        }

    }

    /**
     * Implemented by the host. getOptionClass maps the switch position (true when checked) to the
     * fragment class to show, and onSelected and onUnselected bracket each fragment's time in the
     * container.
     */
    public static abstract class SwitchListener {
        public abstract void onSelected(Fragment fragment);

        public abstract void onUnselected(Fragment fragment);

        public abstract Class getOptionClass(boolean isMultiMode);
    }

}
