/*
 * Broadcast receiver that injects its DashboardManager on each broadcast, then starts
 * dashboardManager.uninstallGroup on the IO scheduler. Each emitted group id is logged on the main
 * thread, and any error is logged too. It keeps no state between broadcasts and reads nothing from
 * the context or the intent.
 */
package com.solvino.sunray.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvino.sunray.SunrayApplication;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class GroupUninstallAlarmReceiver extends BroadcastReceiver {

    @Inject
    DashboardManager dashboardManager;

    /**
     * Dependencies are injected when the alarm arrives, once the application has built its
     * component.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ((SunrayApplication)SunrayApplication.getAppContext()).getAppComponent().inject(this);

        // Launch group uninstall
        try {
            // The try covers only building and subscribing to the stream; errors the stream emits
            // arrive in onError instead.
            dashboardManager.uninstallGroup()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String groupId) {
                    // One log line per group id the stream emits.
                    Timber.i("Group[" + groupId + "] uninstalled by GroupUninstallAlarmReceiver!");
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e);
                }

                @Override
                public void onComplete() {

                }
            });
        } catch( Exception e ) {
            Timber.e(e, e.getMessage());
        }
    }
}
