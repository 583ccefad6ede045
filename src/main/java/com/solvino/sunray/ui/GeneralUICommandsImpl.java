/*
 * Implements those commands by holding one Dialog reference per kind. Each dialog is built through
 * DialogFactory on show and dismissed and cleared on hide, so the next show builds a fresh one.
 * The report flow chains into the waiting dialog: picking a reason closes the picker, shows the
 * waiting indicator and only then hands the choice to the caller's listener.
 */
package com.solvino.sunray.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.solvino.sunray.R;
import com.solvino.sunray.utils.dialog.DialogFactory;

import java.util.Arrays;
import java.util.List;

public class GeneralUICommandsImpl implements GeneralUICommands {

    private Dialog dialog;
    private Dialog reportDialog;

    private Dialog messageDialog;

    @Override
    public void showWaitingDialog(final Context context) {
        // An existing waiting dialog is reused as it is. Its loading animation is started only
        // when the dialog is first built. This requires the layout to contain loading_image with
        // an AnimationDrawable, or the cast fails.
        if(dialog == null) {
            dialog = DialogFactory.createNoMessageWaitingDialog(context, false);
            ImageView imageView = dialog.findViewById(R.id.loading_image);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
        }

        // 显示对话框
        dialog.show();
    }

    @Override
    public void hideWaitingDialog() {
        if(dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes the next showWaitingDialog build and animate a new
            // dialog.
            dialog = null;
        }
    }

    @Override
    public void showReportDialog(Context context, DialogFactory.OnOptionItemSelectListener listener) {
        Resources res = context.getResources();
        List<String> selectItems = Arrays.asList(res.getStringArray(R.array.violate_reasons));

        // A new picker is built on every call and replaces any earlier reference. Its options come
        // from the violate_reasons string array.
        reportDialog = DialogFactory.createSelectDialog(
                context,
                context.getString(R.string.report_creation_title),
                context.getString(R.string.why_create),
                context.getString(R.string.report_creation),
                context.getString(R.string.text_cancel),
                selectItems,
                s -> {
            hideReportDialog();
            showWaitingDialog(context);
            // The waiting dialog stays up after the listener runs until something calls
            // hideWaitingDialog.
            listener.onItemSelect(s);
        },
                view -> hideReportDialog()
        );

        reportDialog.show();
    }

    @Override
    public void hideReportDialog() {
        if(reportDialog != null) {
            reportDialog.dismiss();
            reportDialog = null;
        }
    }

    @Override
    public void showMessageDialog(final Context context, String title, String content, final Runnable uiTask) {
        // The dialog is built only when none is held. While one is held, later calls with a
        // different title, text or task simply show the existing dialog.
        if(messageDialog == null)
            messageDialog = DialogFactory.createMessageDialog(
                    context, title, content, null,
                    (dialog, tag) -> {
                        // Both callbacks run the task first and then dismiss, so the task executes
                        // while the dialog is still on screen.
                        if (uiTask != null)
                            uiTask.run();
                        hideMessageDialog();
                        return true;
                    },
                    new DialogFactory.DialogAction[]{new DialogFactory.DialogAction(1, context.getString(R.string.ok)) {
                        @Override
                        public boolean onActionClick(AlertDialog dialog, Object tag) {
                            if (uiTask != null)
                                uiTask.run();
                            hideMessageDialog();
                            return true;
                        }
                    }}
            );
        messageDialog.show();
    }

    @Override
    public void hideMessageDialog() {
        if(messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
    }

}
