package com.solvino.sunray.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.solvino.sunray.R;
import com.solvino.sunray.utils.AnalyticsUtil;
import com.solvino.sunray.utils.dialog.DialogFactory;

/**
 * Activity that only hosts the app-update dialog, started by SunrayApplication through the
 * APP_UPDATE_REQUIRED action when the installed build is older than the one the server requires,
 * or when the linked device is not supported by this build. The dialog cannot be dismissed: its
 * only button opens the app's store page, and leaving the screen closes the app's task.
 */
public class AppUpdateRequiredDialog extends Activity {
    private AlertDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDialog();

        AnalyticsUtil.INSTANCE.screenViewEvent(this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An outdated app may not be used, so back leaves the whole task.
        finishAffinity();
    }

    private void showDialog() {
        dialog = DialogFactory.createMessageDialog(
                this,
                getString(R.string.title_app_update_required),
                getString(R.string.text_app_update_required),
                null,
                null,
                new DialogFactory.DialogAction(DialogFactory.DialogAction.STYLE_POSITIVE, getString(R.string.update)) {
                    @Override
                    public boolean onActionClick(AlertDialog alertDialog, Object extra) {
                        openStorePage();
                        // The dialog stays, so returning to the app still finds it blocked.
                        return false;
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    private void openStorePage() {
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
