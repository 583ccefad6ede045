/*
 * Activity whose content is a non-cancelable confirm dialog offering a firmware update. onCreate
 * reads the UPDATE_FROM_DEPRECATED_DEVICE extra, defaulting to false, and passes it to showDialog.
 * The confirm button opens FirmwareUpdateActivity and the cancel button dismisses the dialog and
 * finishes this activity. onPause and onDestroy also dismiss and finish, so any move away from the
 * screen, including FirmwareUpdateActivity coming to the front, ends it.
 */
package com.solvino.sunray.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.solvino.sunray.R;
import com.solvino.sunray.settings.firmware.FirmwareUpdateActivity;
import com.solvino.sunray.utils.AnalyticsUtil;
import com.solvino.sunray.utils.dialog.DialogFactory;

public class FWUpdateRequestDialog extends Activity {
    public static final String UPDATE_FROM_DEPRECATED_DEVICE = "UPDATE_FROM_DEPRECATED_DEVICE";
    private AlertDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_publish);
        Intent getIntent = getIntent();
        boolean isUpdateFromDeprecatedDevice = getIntent.getBooleanExtra(UPDATE_FROM_DEPRECATED_DEVICE, false);
        showDialog(isUpdateFromDeprecatedDevice);

        AnalyticsUtil.INSTANCE.screenViewEvent(this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissDialogAndFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialogAndFinish();
    }

    private void dismissDialogAndFinish() {
        // The null check lets this run more than once, as onPause and then onDestroy both call it;
        // later calls skip the dismiss and only call finish.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        finish();
    }

    private void showDialog(boolean isUpdateFromDeprecatedDevice) {
        dialog = DialogFactory.createConfirmDialog(
                this,
                getString(R.string.update_available),
                getString(R.string.fw_update_required_v21_msg),
                getString(R.string.update),
                getString(R.string.button_cancel),
                view -> startActivity(new Intent(FWUpdateRequestDialog.this,
                        FirmwareUpdateActivity.class)),
                view -> dismissDialogAndFinish()
        );
        // Back presses and outside touches cannot close the dialog; it ends only through its
        // buttons or when the activity pauses or is destroyed.
        dialog.setCancelable(false);
        dialog.show();
    }
}
