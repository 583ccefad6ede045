/*
 * Persists a single integer device state in the private device_cache SharedPreferences through one
 * editor created in the constructor. Writes use apply, so reads see the new value at once while
 * the disk write happens asynchronously.
 */
package com.solvino.sunray.navigation;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceCacheLoader {
    private static final String PREFS_DEVICE_CACHE = "device_cache";
    private static final String CURRENT_STATE ="current_state";
    private static final String TASK_START = "task_start";
    private static final String IMAGE_PREFIX = "img_";
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor mEditor;

    public DeviceCacheLoader(Context context) {
        sharedPrefs = context.getSharedPreferences(
                PREFS_DEVICE_CACHE, Context.MODE_PRIVATE);
        mEditor = sharedPrefs.edit();
    }

    public void setCurrentState(int state) {
        mEditor.putInt(CURRENT_STATE, state);
        mEditor.apply();
    }

    /**
     * Returns defaultState when no state has been saved yet.
     */
    public int getCurrentState(int defaultState) {
        return sharedPrefs.getInt(CURRENT_STATE, defaultState);
    }
}
