/*
 * Runs the save-and-publish screen. On creation it hands its launch intent to the presenter. The
 * presenter then either uploads right away or asks this activity to show the naming dialog. The
 * dialog reports the chosen name back through the listener callbacks, and the activity passes it
 * on to the presenter for upload. A flag set when saving starts stops the dialog's dismissal from
 * closing the activity while the upload runs, and the presenter later ends the activity through
 * setResultAndFinish.
 */
package com.solvino.sunray.publish;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solvino.sunray.R;
import com.solvino.sunray.mvp.BaseMvpActivity;

public class SaveCreationActivity extends BaseMvpActivity<SaveCreationView, SaveCreationPresenter>
        implements SaveCreationView, SaveCreationDialogFragment.OnSaveCreationClickedListener,
        SaveCreationDialogFragment.OnSaveCreationDialogDismissListener {

    private static final String SAVE_CREATION_DIALOG = "save_creation_dialog";

    /**
     * Set once Save is clicked and never cleared; onDialogDismiss reads it to decide whether
     * closing the dialog should also close the activity.
     */
    private boolean isUploadingCreaion;

    @Override
    public SaveCreationPresenter createPresenter() {
        return new SaveCreationPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_publish;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPresenter().resolveLaunchOptions(getIntent());
    }

    @Override
    public void setResultAndFinish(int resuleCode, String message, Intent intent) {
        setResult(resuleCode, intent);
        finish();
    }

    @Override
    public void showSaveConfirmation(@Nullable String defaultCreationName) {
        DialogFragment dialog = new SaveCreationDialogFragment();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        // The hint is only passed on when non-null; with none, the fragment shows an empty hint.
        if (defaultCreationName != null) {
            ((SaveCreationDialogFragment)dialog).setCreationNameHint(defaultCreationName);
        }
        dialog.show(getSupportFragmentManager(), SAVE_CREATION_DIALOG);
    }

    @Override
    public void showWaitingDialog() {
        showWaitingDialog(this);
    }

    @Override
    public void onSaveCreationClicked(String creationName) {
        // This must be set before the upload starts. The dialog dismisses itself right after
        // calling this listener, and onDialogDismiss would otherwise finish the activity
        // mid-upload.
        isUploadingCreaion = true;
        getPresenter().uploadCreation(creationName);
    }

    @Override
    public void onDialogDismiss() {
        // finish if not waiting for saving
        if (!isUploadingCreaion) {
            finish();
        }
    }
}
