/*
 * Adapts the Tracker interface to the Mixpanel Android library. The constructor obtains a
 * MixpanelAPI instance for the given context and token. Each Tracker method then forwards its
 * arguments unchanged to the matching MixpanelAPI call.
 */
package com.pelnetro.iv01.cmu.utils.tracker;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONObject;

public class MixpanelTracker implements Tracker {

    private static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
    private Context mContext;
    private MixpanelAPI mMixpanelAPI;

    public MixpanelTracker(Context context){
        this.mContext = context;
        mMixpanelAPI = MixpanelAPI.getInstance(context, MIXPANEL_TOKEN);
    }

    @Override
    public void track(String event, JSONObject property) {
        mMixpanelAPI.track(event, property);
    }

    @Override
    public void flush() {
        mMixpanelAPI.flush();
    }

    @Override
    public void identity(String id) {
        // The interface's identity maps onto Mixpanel's identify.
        mMixpanelAPI.identify(id);
    }

    @Override
    public void alias(String alias, String orgId) {
        mMixpanelAPI.alias(alias, orgId);
    }
}
