/*
 * Returns a shared MixpanelTrackerFactory that is held only through a weak reference, so it is
 * rebuilt once garbage collected. While it lives, the contexts passed to later calls are ignored.
 */
package com.pelnetro.iv01.cmu.utils.tracker;

import android.content.Context;

import java.lang.ref.WeakReference;

public class TrackerFactoryProducer {

    private static WeakReference<TrackerFactory> mFactoryRef;

    public static TrackerFactory getFactory(Context context) {
        TrackerFactory factory = (mFactoryRef == null) ? null : mFactoryRef.get();
        if (factory == null) {
            factory = new MixpanelTrackerFactory(context);
            mFactoryRef = new WeakReference<>(factory);
        }
        return factory;
    }

}
