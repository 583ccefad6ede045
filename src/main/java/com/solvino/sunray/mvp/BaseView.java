/*
 * View contract for the app's MVP screens. It lists the dialog helpers, the mail contact action
 * and the isValid() check that presenters can call on their view. Its signatures match the public
 * helpers defined in BaseMvpActivity and BaseMvpFragment.
 */
package com.solvino.sunray.mvp;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface BaseView extends MvpView {

        void showWaitingDialog(final Context context);

        void hideWaitingDialog();

        void showMessageDialog(String title, String message);

        void showMessageDialog(String title, String message, Runnable dismissTask);

        void showConfirmDialog(String title, String message, String negativeCaption, String positiveCaption, Runnable negativeTask, Runnable positiveTask);

        void showConfirmDialog(String title, String message, String caption, Runnable task);

        void showRestartDialog(String message, Runnable negativeTask, Runnable positiveTask);

        void showRestartDialog(String message);

        void showRestartForPermissionChangeDialog(Runnable negativeTask, Runnable positiveTask);

        void showRestartForPermissionChangeDialog();

        void showRestartForMapChangeDialog(Runnable negativeTask, Runnable positiveTask);

        void showRestartForMapChangeDialog();

        void showNoInternetConnectionDialog(Runnable dismissTask);

        void showNoInternetConnectionDialog();

        void contactKymco(String subject, String message);

        /**
         * Presenters can check this before updating the view, because it turns false once the
         * screen or its view starts being destroyed.
         */
        boolean isValid();
    }
