package com.solvino.sunray.publish;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.solvino.sunray.mvp.BaseView;

/**
 * The presenter also calls hideWaitingDialog and showMessageDialog, which come from BaseView.
 */
public interface SaveCreationView extends BaseView {

    /**
     * Carries the new creation id, which is set only after a successful add. Edits return a null
     * intent.
     */
    String EXTRA_CREATION_ID = "CREATION_ID";

    /**
     * Set the final creation result and finish the publish activity
     *
     * @param resuleCode
     *                  Activity.RESULT_OK or Activity.RESULT_CANCELED
     * @param message
     *                  String message
     * @param intent
     *                  Intent with Creation ID in extra of "CREATION_ID"
     */
    void setResultAndFinish(int resuleCode, String message, Intent intent);

    /**
     * Present confirmation dialog for saving creation
     */
    void showSaveConfirmation(@Nullable String defaultCreationName);

    /**
     * Show the waiting progress dialog
     */
    void showWaitingDialog();
}
