/*
 * Base activity for the app's Mosby MVP screens. It installs BaseActivityMvpDelegateImpl, which
 * sets the subclass's getLayout() as content before the presenter is set up, and it wraps the base
 * context with ViewPump. A synchronized valid flag is raised after onCreate and lowered at the
 * start of onDestroy, so code running later can ask isValid() before touching the screen. Waiting,
 * report and message dialogs are forwarded to a per-activity GeneralUICommandsImpl, while confirm,
 * restart and no-connection dialogs are built directly with DialogFactory. The keyboard is hidden
 * on back press and on pause.
 */
package com.solvino.sunray.mvp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegate;
import com.solvino.sunray.Constant;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.ui.GeneralUICommands;
import com.solvino.sunray.ui.GeneralUICommandsImpl;
import com.solvino.sunray.utils.AnalyticsUtil;
import com.solvino.sunray.utils.ImeUtils;
import com.solvino.sunray.utils.dialog.DialogFactory;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class BaseMvpActivity<V extends MvpView, P extends BasePresenter<V>> extends MvpActivity<V, P> implements GeneralUICommands {

        /**
         * Created with the activity and never replaced, so every show and hide call from this
         * activity goes to the same helper instance.
         */
        private GeneralUICommands generalUICommands = new GeneralUICommandsImpl();

        /**
         * Read and written only inside synchronized(this), so a thread other than the main one
         * sees the latest value; false before onCreate has run and again once onDestroy begins.
         */
        private boolean valid = false;

        /**
         * Static, so all instances of every subclass share one handler bound to the main looper;
         * anything posted to it runs on the UI thread.
         */
        private static final Handler uiThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            // super.onCreate runs the MVP delegate, which sets the content view before valid is
            // raised, so isValid() never reports true for an activity without its layout.
            super.onCreate(savedInstanceState);

            synchronized (this) {
                valid = true;
            }

            // The runtime subclass's simple name is reported, so each concrete screen is logged
            // under its own class name rather than this base class.
            AnalyticsUtil.INSTANCE.screenViewEvent(this.getClass().getSimpleName());
        }

        @Override
        public void onBackPressed() {
            // The keyboard is hidden before super.onBackPressed, which may finish the activity.
            ImeUtils.Companion.hideKeyboard(this);

            super.onBackPressed();
        }

        @Override
        protected void onPause() {
            ImeUtils.Companion.hideKeyboard(this);
            super.onPause();
        }

        @Override
        protected void onDestroy() {
            // Lowered before super.onDestroy, so callers checking isValid() stop using the
            // activity before its teardown runs.
            synchronized (this) {
                valid = false;
            }

            super.onDestroy();
        }

        @Override
        @NonNull
        protected ActivityMvpDelegate<V, P> getMvpDelegate() {
            // Created once on first request and reused; the last argument true asks Mosby to keep
            // the presenter instance across configuration changes.
            if (mvpDelegate == null) {
                mvpDelegate = new BaseActivityMvpDelegateImpl<>(this, this, true);
            }

            return mvpDelegate;
        }

        @Override
        protected void attachBaseContext(Context newBase) {
            // Wrapping the base context lets ViewPump intercept view inflation for this activity.
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        }

        /**
         * Layout resource id that BaseActivityMvpDelegateImpl passes to setContentView in
         * onCreate.
         */
        abstract public int getLayout();

        public Handler getUIThreadHandler() {
            return uiThreadHandler;
        }

        @Override
        public void showWaitingDialog(Context context) {
            generalUICommands.showWaitingDialog(context);
        }

        @Override
        public void hideWaitingDialog() {
            generalUICommands.hideWaitingDialog();
        }

        @Override
        public void showReportDialog(Context context, DialogFactory.OnOptionItemSelectListener listener) {
            generalUICommands.showReportDialog(this, listener);
        }

        @Override
        public void hideReportDialog() {
            generalUICommands.hideReportDialog();
        }

        @Override
        public void showMessageDialog(Context context, String title, String message, Runnable dismissTask) {
            generalUICommands.showMessageDialog(context, title, message, dismissTask);
        }

        @Override
        public void hideMessageDialog() {
            generalUICommands.hideMessageDialog();
        }

        public void showMessageDialog(String title, String message, Runnable dismissTask) {
            showMessageDialog(this, title, message, dismissTask);
        }

        public void showMessageDialog(String title, String message) {
            showMessageDialog(title, message, null);
        }

        /**
         * Both tasks may be null, in which case tapping the matching button runs nothing extra.
         */
        public void showConfirmDialog(String title, String message, String negativeCaption, String positiveCaption, Runnable negativeTask, Runnable positiveTask) {
            DialogFactory.createMessageDialog(this, title, message, null, null, new DialogFactory.DialogAction(0, negativeCaption) {
                @Override
                public boolean onActionClick(AlertDialog alertDialog, Object extra) {
                    if (negativeTask != null) {
                        negativeTask.run();
                    }

                    return true;
                }
            }, new DialogFactory.DialogAction(1, positiveCaption) {
                @Override
                public boolean onActionClick(AlertDialog alertDialog, Object extra) {
                    if (positiveTask != null) {
                        positiveTask.run();
                    }

                    return true;
                }
            }).show();
        }

        public void showConfirmDialog(String title, String message, String caption, Runnable task) {
            DialogFactory.createMessageDialog(this, title, message, null, null, new DialogFactory.DialogAction(1, caption) {
                @Override
                public boolean onActionClick(AlertDialog alertDialog, Object extra) {
                    if (task != null) {
                        task.run();
                    }

                    return true;
                }
            }).show();
        }

        public void showRestartDialog(String message, Runnable negativeTask, Runnable positiveTask) {
            // The fifth argument, a handler with the same shape as onActionClick, runs
            // negativeTask just like the later button, so that route also counts as declining the
            // restart.
            DialogFactory.createMessageDialog(this, getString(R.string.title_restart_the_app), message, null, (alertDialog, o) -> {
                if (negativeTask != null) {
                    negativeTask.run();
                }

                return true;

            }, new DialogFactory.DialogAction(0, getString(R.string.button_later)) {
                @Override
                public boolean onActionClick(AlertDialog alertDialog, Object extra) {
                    if (negativeTask != null) {
                        negativeTask.run();
                    }

                    return true;
                }

            }, new DialogFactory.DialogAction(1, getString(R.string.button_restart_now)) {
                @Override
                public boolean onActionClick(AlertDialog alertDialog, Object extra) {
                    // positiveTask runs first, then the application's restart() is called whether
                    // or not a task was given.
                    if (positiveTask != null) {
                        positiveTask.run();
                    }

                    ((SunrayApplication) BaseMvpActivity.this.getApplicationContext()).restart();

                    return true;
                }

            }).show();
        }

        public void showRestartDialog(String message) {
            showRestartDialog(message, null, null);
        }

        /**
         * Restart prompt with the permission-change message; the buttons behave as in
         * showRestartDialog.
         */
        public void showRestartForPermissionChangeDialog(Runnable negativeTask, Runnable positiveTask) {
            showRestartDialog(getString(R.string.text_your_app_needs_to_restart_in_order_to_apply_permission_changes), negativeTask, positiveTask);
        }

        public void showRestartForPermissionChangeDialog() {
            showRestartForPermissionChangeDialog(null, null);
        }

        /**
         * Restart prompt with the map-resources message; the buttons behave as in
         * showRestartDialog.
         */
        public void showRestartForMapChangeDialog(Runnable negativeTask, Runnable positiveTask) {
            showRestartDialog(getString(R.string.text_your_app_needs_to_restart_in_order_to_launch_the_new_map_resources), negativeTask, positiveTask);
        }

        public void showRestartForMapChangeDialog() {
            showRestartForMapChangeDialog(null, null);
        }

        /**
         * Single OK button; dismissTask, if given, runs when it is tapped.
         */
        public void showNoInternetConnectionDialog(Runnable dismissTask) {
            DialogFactory.createMessageDialog(this, getString(R.string.text_no_internet_connection), getString(R.string.ota_no_network_connection), null, null,
                    new DialogFactory.DialogAction(1, getString(R.string.ok)) {
                        @Override
                        public boolean onActionClick(AlertDialog alertDialog, Object extra) {
                            if (dismissTask != null) {
                                dismissTask.run();
                            }

                            return true;
                        }
                    }).show();
        }

        public void showNoInternetConnectionDialog() {
            showNoInternetConnectionDialog(null);
        }

        public void contactKymco(String subject, String message) {
            // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle email;
            // the recipients, CC, subject and body travel as extras.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));

            intent.putExtra(Intent.EXTRA_EMAIL, Constant.CONTACT_KYMCO_MAIL_TO);

            intent.putExtra(Intent.EXTRA_CC, Constant.CONTACT_KYMCO_MAIL_CC);

            intent.putExtra(Intent.EXTRA_SUBJECT, subject);

            intent.putExtra(Intent.EXTRA_TEXT, message);

            startActivity(Intent.createChooser(intent, getString(R.string.title_contact_kymco)));
        }

        public void finishApp() {
            // finishAffinity closes this activity and the activities beneath it in the current
            // task that share its affinity.
            finishAffinity();
        }

        /**
         * Uses the same lock as the lifecycle writes, so the answer reflects the latest onCreate
         * or onDestroy.
         */
        public boolean isValid() {
            synchronized (this) {
                return valid;
            }
        }
    }
