/*
 * Base fragment for the app's Mosby MVP screens, mirroring the activity base. It installs
 * BaseFragmentMvpDelegateImpl, inflates the subclass's getLayout() in onCreateView, and forwards
 * waiting, report and message dialogs to a per-fragment GeneralUICommandsImpl. Confirm, restart
 * and no-connection dialogs are built with DialogFactory against getContext(), so they need the
 * fragment to be attached. The synchronized valid flag follows the view's lifetime: it is raised
 * when the view is inflated and lowered at the start of onDestroyView, so isValid() tells callers
 * whether the view can still be updated.
 */
package com.solvino.sunray.mvp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.hannesdorfmann.mosby3.mvp.delegate.FragmentMvpDelegate;
import com.solvino.sunray.Constant;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.ui.GeneralUICommands;
import com.solvino.sunray.ui.GeneralUICommandsImpl;
import com.solvino.sunray.utils.AnalyticsUtil;
import com.solvino.sunray.utils.ImeUtils;
import com.solvino.sunray.utils.dialog.DialogFactory;

public abstract class BaseMvpFragment<V extends MvpView, P extends BasePresenter<V>> extends MvpFragment<V, P> implements GeneralUICommands {

        /**
         * One helper per fragment; every GeneralUICommands method here forwards to it.
         */
        private GeneralUICommands generalUICommands = new GeneralUICommandsImpl();

        /**
         * Guarded by synchronized(this) and true only between onCreateView and onDestroyView, so a
         * fragment kept alive without a view reports false.
         */
        private boolean valid = false;

        /**
         * Static main-looper handler shared by every instance of every subclass; work posted to it
         * runs on the UI thread.
         */
        private static final Handler uiThreadHandler = new Handler(Looper.getMainLooper());

        @NonNull
        @Override
        protected FragmentMvpDelegate<V, P> getMvpDelegate() {
            // Built lazily on first request and reused afterwards; the fragment is passed as both
            // host and delegate callback, plus two true flags.
            if (mvpDelegate == null) {
                mvpDelegate = new BaseFragmentMvpDelegateImpl<>(this, this, true, true);
            }

            return mvpDelegate;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Reports the runtime subclass's simple name, so each concrete screen is logged under
            // its own name.
            AnalyticsUtil.INSTANCE.screenViewEvent(this.getClass().getSimpleName());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself; container only supplies layout parameters.
            View view = inflater.inflate(getLayout(), container, false);

            // Raised only after inflation succeeds, so a failing inflate leaves isValid() false.
            synchronized (this) {
                valid = true;
            }

            return view;
        }

        abstract public int getLayout();

        public Handler getUIThreadHandler() {
            return uiThreadHandler;
        }

        @Override
        public void onPause() {
            // getActivity() is null when the fragment is not attached, and then there is no window
            // to hide the keyboard from.
            if (getActivity() != null) {
                ImeUtils.Companion.hideKeyboard(getActivity());
            }

            super.onPause();
        }

        @Override
        public void onDestroyView() {
            // Lowered before super.onDestroyView, so callers see false while the view is being
            // torn down.
            synchronized (this) {
                valid = false;
            }

            super.onDestroyView();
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
            generalUICommands.showReportDialog(context, listener);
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
            // getContext() is null when the fragment is detached, so this and the dialog helpers
            // below need an attached fragment.
            showMessageDialog(getContext(), title, message, dismissTask);
        }

        public void showMessageDialog(String title, String message) {
            showMessageDialog(title, message, null);
        }

        /**
         * Either task may be null; the matching button then runs nothing extra.
         */
        public void showConfirmDialog(String title, String message, String negativeCaption, String positiveCaption, Runnable negativeTask, Runnable positiveTask) {
            DialogFactory.createMessageDialog(getContext(), title, message, null, null, new DialogFactory.DialogAction(0, negativeCaption) {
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
            DialogFactory.createMessageDialog(getContext(), title, message, null, null, new DialogFactory.DialogAction(1, caption) {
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
            // The fifth argument runs negativeTask the same way as the later button.
            DialogFactory.createMessageDialog(getContext(), getString(R.string.title_restart_the_app), message, null, (alertDialog, o) -> {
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
                    // positiveTask runs first, then restart() is called on the application reached
                    // through getContext(), which needs the fragment still attached.
                    if (positiveTask != null) {
                        positiveTask.run();
                    }

                    ((SunrayApplication) BaseMvpFragment.this.getContext().getApplicationContext()).restart();

                    return true;
                }

            }).show();
        }

        public void showRestartDialog(String message) {
            showRestartDialog(message, null, null);
        }

        /**
         * Restart prompt carrying the permission-change message.
         */
        public void showRestartForPermissionChangeDialog(Runnable negativeTask, Runnable positiveTask) {
            showRestartDialog(getString(R.string.text_your_app_needs_to_restart_in_order_to_apply_permission_changes), negativeTask, positiveTask);
        }

        public void showRestartForPermissionChangeDialog() {
            showRestartForPermissionChangeDialog(null, null);
        }

        /**
         * Restart prompt carrying the map-resources message.
         */
        public void showRestartForMapChangeDialog(Runnable negativeTask, Runnable positiveTask) {
            showRestartDialog(getString(R.string.text_your_app_needs_to_restart_in_order_to_launch_the_new_map_resources), negativeTask, positiveTask);
        }

        public void showRestartForMapChangeDialog() {
            showRestartForMapChangeDialog(null, null);
        }

        /**
         * Single OK button; a non-null dismissTask runs when it is tapped.
         */
        public void showNoInternetConnectionDialog(Runnable dismissTask) {
            DialogFactory.createMessageDialog(getContext(), getString(R.string.text_no_internet_connection),
                    getString(R.string.ota_no_network_connection), null, null,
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
            Intent intent = new Intent();
            // A bare mailto: URI with ACTION_SENDTO limits the chooser to email apps; the address
            // lists, subject and body go in as extras.
            intent.setAction(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));

            intent.putExtra(Intent.EXTRA_EMAIL, Constant.CONTACT_KYMCO_MAIL_TO);

            intent.putExtra(Intent.EXTRA_CC, Constant.CONTACT_KYMCO_MAIL_CC);

            intent.putExtra(Intent.EXTRA_SUBJECT, subject);

            intent.putExtra(Intent.EXTRA_TEXT, message);

            // Fragment.startActivity goes through the host, so the fragment must be attached.
            startActivity(Intent.createChooser(intent, getString(R.string.title_contact_kymco)));
        }

        /**
         * Reads the flag under the same lock as the view lifecycle writes.
         */
        public boolean isValid() {
            synchronized (this) {
                return valid;
            }
        }
    }
