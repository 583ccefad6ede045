/*
 * Keeps saved fragment state per tag, so a fragment removed from a FragmentManager can be
 * recreated with that state. It packs the whole map into a Parcelable through Parceler for the
 * host's instance state.
 */
package com.solvino.sunray.editor.controls;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcels;

public class StateKeeper {

    private final FragmentManager fragmentManager;
    private Map<String, Fragment.SavedState> savedStates = new HashMap<>();

    public StateKeeper(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void saveState(String tag, Fragment fragment) {
        // A fragment that is not added stores null, which replaces any earlier state for that tag,
        // so restoreState then leaves the new entry untouched.
        savedStates.put(tag, fragment.isAdded() ? fragmentManager.saveFragmentInstanceState(fragment) : null);
    }

    public void restoreState(String tag, Fragment entry) {
        Fragment.SavedState fragmentState = savedStates.get(tag);
        if (fragmentState != null) {
            // Has to run before entry is added to a FragmentManager, which is when
            // setInitialSavedState takes effect.
            entry.setInitialSavedState(fragmentState);
        }
    }

    public Parcelable getKeeperState() {
        return Parcels.wrap(savedStates);
    }

    public void restoreKeeperState(Parcelable parcelable) {
        savedStates = Parcels.unwrap(parcelable);
    }
}
