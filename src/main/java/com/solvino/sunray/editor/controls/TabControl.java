/*
 * Shows one ControlFragment per checked radio button in a shared container, and keeps each tab's
 * fragment state while another tab is shown. Checking a tab asks the TabListener for that tab's
 * class and saves and removes the current fragment. It then instantiates the new one, restores its
 * saved state and adds it, tagged with the tab id. The two state methods write the saved states
 * and the current fragment to the host's instance state and read them back.
 */
package com.solvino.sunray.editor.controls;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvino.sunray.R;

import timber.log.Timber;

public class TabControl {

    private static final String TAB_STATE = "tab_state";
    private static final String STATE_CURRENT_FRAGMENT = "state_current_fragment";

    private RadioGroup tabs;

    private View tabContainer;

    private TabListener tabListener;
    private FragmentManager fragmentManager;
    private StateKeeper stateKeeper;


    public TabControl(View rootView, FragmentManager fragmentManager) {
        tabs = rootView.findViewById(R.id.tabs);
        tabContainer = rootView.findViewById(R.id.tab_container);
        this.fragmentManager = fragmentManager;
        stateKeeper = new StateKeeper(fragmentManager);

        // RadioGroup reports only a change of selection, so checking the tab that is already
        // checked does not reload it.
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            if (tabListener != null) {
                switchTab(checkedId, tabListener.getTabClass(checkedId));
            }
        });
    }

    public void setTabListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * setTabListener must be called first, or the change is not acted on and the container stays
     * as it is.
     */
    public void check(int tabId) {
        if (tabs != null) {
            tabs.check(tabId);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (stateKeeper != null) {
            outState.putParcelable(TAB_STATE, stateKeeper.getKeeperState());
        }
        Fragment civ = fragmentManager.findFragmentById(tabContainer.getId());
        if (civ != null) {
            fragmentManager.putFragment(outState, STATE_CURRENT_FRAGMENT, civ);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        Parcelable parcelable = savedInstanceState.getParcelable(TAB_STATE);
        if (parcelable != null) {
            stateKeeper.restoreKeeperState(parcelable);
        }
        Fragment civ = fragmentManager.getFragment(savedInstanceState, STATE_CURRENT_FRAGMENT);
        if (civ != null && tabListener != null) {
            // The id reported is whichever radio button the group has checked at the time of this
            // call.
            tabListener.onTabSelected(tabs.getCheckedRadioButtonId(), civ);
        }
    }

    /**
     * Unlike the switch, there is no check for the same class, so every call builds a new
     * fragment.
     */
    private void switchTab(int tabId, Class<? extends ControlFragment> toBeAdded) {
        Fragment civ = fragmentManager.findFragmentById(tabContainer.getId());
        if (civ != null) {
            String tag = civ.getTag();
            // The tag is the tab id that the fragment was added with, which matches the key
            // restoreState uses when that tab returns.
            stateKeeper.saveState(tag, civ);

            if (tabListener != null) {
                // The id passed here is the newly checked tab, not the one being left.
                tabListener.onTabUnselected(tabId, civ);
            }

            fragmentManager.beginTransaction()
                    .remove(civ)
                    .commit();
        }

        ControlFragment controlFragment = null;
        try {
            if (toBeAdded != null) {
                controlFragment = toBeAdded.newInstance();
                // For example, leaving tab 7 stores its state under "7", and checking tab 7 again
                // later restores that state here before the new instance is added.
                stateKeeper.restoreState(String.valueOf(tabId), controlFragment);
                if (tabListener != null) {
                    tabListener.onTabSelected(tabId, controlFragment);
                }
            }
        } catch (InstantiationException | IllegalAccessException e) {
            // On failure the container is left empty, because the old fragment has already been
            // removed.
            Timber.e(e, "Create control fragment failed");
        }

        if (controlFragment != null && !controlFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .replace(tabContainer.getId(), controlFragment, String.valueOf(tabId))
                    .commit();
        }

    }

    /**
     * getTabClass maps a checked radio button id to the fragment class for that tab; returning
     * null leaves the container empty.
     */
    public static abstract class TabListener {
        public abstract void onTabSelected(int tabId, Fragment fragment);

        public abstract void onTabUnselected(int tabId, Fragment fragment);

        public abstract Class getTabClass(int tabId);
    }

}
