/*
 * Shows one ongoing status bar notification with the percentage of a page transfer, using a fixed
 * notification id so each update replaces the previous one. setOperation resets the counters,
 * start shows the title, and progress calls update the text; stop cancels the notification and
 * resets the page index. Every show and cancel is posted to a handler on the main looper, and each
 * start or progress call re-arms a five-minute timer that calls stop if no further call arrives.
 */
package com.solvino.sunray.communication.notifier;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.communication.TransmissionService;
import com.solvino.sunray.notification.NotificationUtils;

import timber.log.Timber;

public class StatusBarNotifier implements Notifier {
    public static final int NOTIFICATION_ID = 9458;

    /**
     * Page index reported by getPageIndex while no operation is set or after stop.
     */
    private static final int INVALID_PAGE_INDEX = 255;
    private static final int NO_INTERACTION_TIME_OUT_MS = 1000 * 60 * 5; // 5 minutes

    private Handler handler;
    private Runnable timeOutRunnable;

    private Context context;
    private int pageIndex = INVALID_PAGE_INDEX;
    /**
     * Highest percentage already shown by increaseProgress, used to skip updates that would not
     * change the text.
     */
    private int latestPercentage = 0;
    private String title;
    private long totalProgress;
    private long currentProgress;

    public StatusBarNotifier(Context context) {
        this.context = context;
        this.handler = new Handler(context.getMainLooper());
    }

    @Override
    public void setOperation(int pageIndex, String title, long totalProgress) {
        this.title = title;
        this.totalProgress = totalProgress;

        this.latestPercentage = 0;
        this.currentProgress = 0;

        this.pageIndex = pageIndex;
    }

    @Override
    public void start() {
        showNotification(title);
        initTimeOutHandling();
    }

    @Override
    public void setProgress(long progress) {
        currentProgress = progress;
        // Example: progress 250 of total 1000 shows "title...25%". This path redraws on every call
        // and leaves latestPercentage unchanged.
        int earlierPercentage = getPercentage(progress, totalProgress);
        initTimeOutHandling();

        showNotification(title + "..." + earlierPercentage + "%");
    }

    @Override
    public void increaseProgress(long increment) {
        currentProgress += increment;
        if (currentProgress > totalProgress) {
            currentProgress = totalProgress;
        }
        // With a total of 0, any call lands here and stops at once.
        if (currentProgress >= totalProgress) {
            // Page 80 is the resource page
            if (pageIndex == 80) {
                Intent resourceTaskDone =
                        new Intent(context, TransmissionService.class);
                resourceTaskDone.setAction(
                        "com.solvino.sunray.intent.action.SEND_RESOURCE_COMPLETE");
                context.startService(resourceTaskDone);

                Timber.d("Resource update finish!");
            }
            stop();
        } else {
            initTimeOutHandling();
            int progress = getPercentage(currentProgress, totalProgress);
            // Redraws only when the whole percentage rises: with total 1000 and increments of 3,
            // counts 3, 6 and 9 stay at 0% and 12 shows 1%.
            if (progress > latestPercentage) {
                showNotification(title + "..." + progress + "%");
                latestPercentage = progress;
            }
        }
    }

    @Override
    public void stop() {
        // The cancel goes through the same handler as showNotification, so it runs after any show
        // already queued and the notification does not reappear.
        handler.post(
                () -> NotificationManagerCompat.from(context)
                        .cancel(NOTIFICATION_ID));
        pageIndex = INVALID_PAGE_INDEX;
        cancelTimeOutHandling();
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    private int getPercentage(long c, long t) {
        // Integer division of c*100 by t, e.g. 3 of 7 gives 300/7 = 42; a non-positive total gives
        // 0.
        return (t > 0) ? ((int) Math.floor(c * 100 / t)) : 0;
    }

    private void cancelTimeOutHandling() {
        if (timeOutRunnable == null) {
            return;
        }
        handler.removeCallbacks(timeOutRunnable);
        timeOutRunnable = null;
    }

    private void initTimeOutHandling() {
        cancelTimeOutHandling();
        timeOutRunnable = this::onNoInteractionHandling;
        handler.postDelayed(timeOutRunnable, NO_INTERACTION_TIME_OUT_MS);
    }

    private void onNoInteractionHandling() {
        Timber.e("There is no continuous interaction within 5 minutes., time out!");
        stop();
    }

    private void showNotification(String content) {
        handler.post(() -> {
            // Get an instance of the NotificationCompat.Builder class and set up the Notification.
            String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                    NotificationUtils.createNotificationChannel("StatusBarNotifier", SunrayApplication.getAppContext(), NotificationManager.IMPORTANCE_DEFAULT) : "";
            // Marked ongoing so the user cannot swipe it away during the transfer, at minimum
            // priority.
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.drawable.ic_sunray_notificationbar)
                            .setContentTitle(context.getString(R.string.sync_data_to_sunray))
                            .setContentText(content)
                            .setTicker(context.getString(R.string.sync_data_to_sunray))
                            .setOngoing(true)
                            .setPriority(NotificationCompat.PRIORITY_MIN);
            NotificationManagerCompat.from(context)
                    .notify(NOTIFICATION_ID, builder.build());
        });
    }
}
