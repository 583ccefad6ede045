/*
 * Keeps the Context it is given and builds a new MixpanelTracker from it on every getTracker call.
 */
package com.pelnetro.iv01.cmu.utils.tracker;

import android.content.Context;

public class MixpanelTrackerFactory extends TrackerFactory {

    private Context mContext;

    public MixpanelTrackerFactory(Context context){
        mContext = context;
    }

    @Override
    public Tracker getTracker() {
        return new MixpanelTracker(mContext);
    }
}
