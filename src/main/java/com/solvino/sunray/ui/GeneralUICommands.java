/*
 * Shows and hides three kinds of dialog: a waiting indicator, a report-reason picker and a message
 * with an OK action.
 */
package com.solvino.sunray.ui;

import android.content.Context;

import com.solvino.sunray.utils.dialog.DialogFactory;

public interface GeneralUICommands {

    void showWaitingDialog(Context context);

    void hideWaitingDialog();

    void showReportDialog(Context context, DialogFactory.OnOptionItemSelectListener listener);

    void hideReportDialog();

    void showMessageDialog(Context context, String title, String message, Runnable task);

    void hideMessageDialog();

}
