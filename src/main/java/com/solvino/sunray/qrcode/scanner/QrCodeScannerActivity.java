/*
 * Scans QR codes with the camera and opens a group invitation page when a scan holds a valid group
 * payload. The scanner view is created in code with a square, white-bordered view finder and
 * inserted into the layout's container. The camera runs only between onResume and onPause. Each
 * decoded text goes to the presenter, which calls back either launchGroupInfoPage or
 * showFormatInvalidMessage. The invalid-format dialog resumes the camera preview when it closes.
 */
package com.solvino.sunray.qrcode.scanner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.Result;
import com.solvino.sunray.R;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.settings.group.info.GroupInfoActivity;
import com.solvino.sunray.utils.ScreenUtils;
import com.solvino.sunray.utils.dialog.DialogFactory;

import java.util.Objects;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import timber.log.Timber;

public class QrCodeScannerActivity extends BaseMvpActivity<QrCodeScannerView, QrCodeScannerPresenter> implements QrCodeScannerView, ZXingScannerView.ResultHandler {

    @Override
    public QrCodeScannerPresenter createPresenter() {
        return new QrCodeScannerPresenter(this);
    }

    private ZXingScannerView qrCodeScanner;
    LinearLayout container;
    Toolbar toolbar;

    private AlertDialog formatInvalidDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupView();
        setUpToolbar();

        // Programmatically initialize the scanner view
        qrCodeScanner = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return new CustomViewFinderView(context);
            }
        };

        // A height of 0 with weight 1 makes the scanner fill the remaining vertical space of the
        // LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        params.topMargin = ScreenUtils.INSTANCE.dp2px(QrCodeScannerActivity.this, 48);
        params.leftMargin = ScreenUtils.INSTANCE.dp2px(QrCodeScannerActivity.this, 16);
        params.rightMargin = ScreenUtils.INSTANCE.dp2px(QrCodeScannerActivity.this, 16);

        qrCodeScanner.setLayoutParams(params);
        // Inserted at index 1, which makes it the container's second child.
        container.addView(qrCodeScanner, 1);
    }

    private void setupView() {
        container = findViewById(R.id.container);
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_qrcode_scanner;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register ourselves as a handler for scan results.
        qrCodeScanner.setResultHandler(this);
        // Start camera on resume
        qrCodeScanner.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop camera on pause
        qrCodeScanner.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {

        Timber.d(rawResult.getText()); // Prints scan results

        // After a result the library keeps the preview paused until resumeCameraPreview is called.
        // Here only the invalid-format dialog calls it, and onResume restarts the camera after
        // returning from another screen.
        getPresenter().openGroupViewByJson(rawResult.getText());
    }

    @Override
    public void launchGroupInfoPage(String groupId, String inviteCode) {
        Intent intent = new Intent(QrCodeScannerActivity.this, GroupInfoActivity.class);
        // These extras use literal keys, and "group_id" has the same value as
        // QrCodeDetailActivity.GROUP_ID.
        intent.putExtra("group_id", groupId);
        intent.putExtra("invitation_code", inviteCode);
        intent.putExtra("is_invitation", true);
        startActivity(intent);
    }


    @Override
    public void showFormatInvalidMessage(String message) {

        // The dialog is built once and reused, so its text stays the message passed on the first
        // call.
        if (formatInvalidDialog == null) {
            formatInvalidDialog = DialogFactory.createSingleButtonConfirmDialog(QrCodeScannerActivity.this,
                    message,
                    message,
                    getString(R.string.ok),
                    (View view)-> {
                        qrCodeScanner.resumeCameraPreview(QrCodeScannerActivity.this);
                        formatInvalidDialog.dismiss();
                    });
        }

        // The listeners are set again on every show. Cancel, dismiss and the button all resume the
        // preview, and the button path triggers both its own resume and the dismiss listener's.
        formatInvalidDialog.setOnCancelListener(di-> {
            qrCodeScanner.resumeCameraPreview(QrCodeScannerActivity.this);
            di.dismiss();
        });

        formatInvalidDialog.setOnDismissListener(di-> {
            qrCodeScanner.resumeCameraPreview(QrCodeScannerActivity.this);
            di.dismiss();
        });

        formatInvalidDialog.show();
    }

    /**
     * Draws a square view finder with a white border and otherwise keeps the library's drawing.
     */
    private static class CustomViewFinderView extends ViewFinderView {
        public CustomViewFinderView(Context context) {
            super(context);
            init();
        }

        public CustomViewFinderView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            setSquareViewFinder(true);
            setBorderColor(Color.WHITE);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }

    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar was set, and the blank title keeps only the
        // navigation icon visible.
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        toolbar.setNavigationOnClickListener(view -> finish());
    }
}
