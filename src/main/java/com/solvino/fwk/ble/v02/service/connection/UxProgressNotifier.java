/*
 * Shows a single progress-bar notification for a long task. showStart posts it at 0 of 100,
 * showUpdate re-posts it with a new value and percentage text, and showFinish removes it. All
 * three are synchronized on the instance because they share the builder and manager. Update and
 * finish do nothing until showStart has set both.
 */
package com.solvino.fwk.ble.v02.service.connection;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pelnetro.iv01.cmu.utils.DLog;
import com.solvino.fwk.ble.v02.R;

/**
 * Description: This class handle the show progress
 */

public class UxProgressNotifier {

    private static final String TAG = UxProgressNotifier.class.getSimpleName();

    private Context mContext;

    private Notification.Builder mProgressNotificationBuilder;
    private NotificationManager notificationManager;
    /**
     * Icon, title, text and ticker are fixed at construction and applied on each showStart.
     */
    private int mTargetSmallIcon;
    private String mContentTitle;
    private String mContentText;
    private String mTicker;

    public UxProgressNotifier(Context context, int progress_notification_icon,
                              String content_title, String content_text, String ticker_txt) {
        mContext = context;
        mTargetSmallIcon = progress_notification_icon;
        mContentTitle = content_title;
        mContentText = content_text;
        mTicker = ticker_txt;
    }

    public synchronized void showStart() {

        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        //Show notification for connection, when user click on the notification, jump to main ui
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, new Intent("solvino.HOME"),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The maximum of 100 with a determinate bar means showUpdate values are read as
        // percentages.
        mProgressNotificationBuilder = new Notification.Builder(mContext)
                .setSmallIcon(mTargetSmallIcon)
                .setContentTitle(mContentTitle)
                .setContentText(mContentText)
                .setTicker(mTicker)
                .setProgress(100, 0, false);

        // With auto-cancel off, tapping opens the home intent but leaves the notification; only
        // showFinish removes it.
        mProgressNotificationBuilder.setAutoCancel(false).setContentIntent(pendingIntent);
        notificationManager.notify(R.id.cmu_voice_ux_progress_notification, mProgressNotificationBuilder.build());
    }

    public synchronized void showUpdate(int progress) {

        if (mProgressNotificationBuilder == null)
            return;

        if (notificationManager == null)
            return;

        // For progress 42 the bar is at 42 of 100 and the info text reads "42 %". Values outside 0
        // to 100 are not clamped. A failed update is logged and skipped, and the next call tries
        // again.
        try {
            mProgressNotificationBuilder
                    .setProgress(100, progress, false)
                    .setContentInfo(String.format("%d %%", progress));

            notificationManager.notify(R.id.cmu_voice_ux_progress_notification, mProgressNotificationBuilder.build());
        } catch (Exception ex) {
            DLog.e(TAG, "update failed! Skip the update this time.", ex);
            // skip the update this time.
        }

    }

    public synchronized void showFinish() {

        if (mProgressNotificationBuilder == null)
            return;

        if (notificationManager == null)
            return;

        // Only the posted notification is cancelled; the builder and manager are kept, so a later
        // showUpdate posts it again.
        notificationManager.cancel(R.id.cmu_voice_ux_progress_notification);
    }

}
