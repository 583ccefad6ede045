/*
 * Shows a group's invitation as a QR code and lets the owner reset or share it. On create the
 * activity binds its views, sets up the toolbar, then hands the launching intent to the presenter,
 * which later calls showQrCode with a JSON string to draw as a bitmap. The reset and share buttons
 * only forward to the presenter. Sharing builds a link through BranchIOFactory and then opens a
 * plain-text share chooser.
 */
package com.solvino.sunray.qrcode.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;

import com.solvino.sunray.R;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.socialnetwork.BranchIOFactory;
import com.solvino.sunray.utils.ScreenUtils;

import net.glxn.qrgen.android.QRCode;

public class QrCodeDetailActivity extends BaseMvpActivity<QrCodeDetailView, QrCodeDetailPresenter> implements QrCodeDetailView {

    /**
     * The side is in dp and is converted to pixels before rendering, so the bitmap follows screen
     * density.
     */
    private static final int QR_CODE_IMAGE_SIDE = 160;
    public static final String GROUP_ID = "group_id";

    Toolbar toolbar;
    AppCompatImageView qrCodeImage;
    AppCompatImageButton reset;
    AppCompatButton share;

    @Override
    public QrCodeDetailPresenter createPresenter() {
        return new QrCodeDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupView();
        setUpToolbar();

        // setupView must run before this, because the presenter's callbacks draw into qrCodeImage.
        getPresenter().prepareQrCode(getIntent());

        reset.setOnClickListener(view -> getPresenter().resetQrCode());

        // Both buttons rely on the group that prepareQrCode stores in the presenter.
        share.setOnClickListener(view -> getPresenter().prepareShareGroupMessage());

    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        qrCodeImage = findViewById(R.id.qr_code_image);
        reset = findViewById(R.id.reset);
        share = findViewById(R.id.share);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, the same as the toolbar navigation listener.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_qrcode_detail;
    }

    @Override
    public void showQrCode(String jsonStr) {
        int sideInPX = ScreenUtils.INSTANCE.dp2px(QrCodeDetailActivity.this, QR_CODE_IMAGE_SIDE);
        // The JSON text is encoded unchanged into a square bitmap of the converted size.
        Bitmap myBitmap = QRCode.from(jsonStr).withSize(sideInPX, sideInPX).bitmap();

        qrCodeImage.setImageBitmap(myBitmap);
    }

    @Override
    public void showShareGroupMessage(String groupId, String groupName, String previewImageURL) {

        new BranchIOFactory(QrCodeDetailActivity.this).createShareGroupMessage(
                groupId,
                groupName,
                previewImageURL,
                (urlString, subjectAndTitle) -> {

                    // The link comes first, then the subject and title on a new line.
                    String shareMessage = urlString + "\n" + subjectAndTitle;

                    // Wrapping the intent in createChooser shows the app picker with its title on
                    // every share.
                    this.startActivity(Intent.createChooser(
                            ShareCompat.IntentBuilder.from(QrCodeDetailActivity.this)
                                    .setType("text/plain")
                                    .setChooserTitle(getString(R.string.share_group_via))
                                    .setSubject(groupName)
                                    .setText(shareMessage)
                                    .getIntent(),
                            getString(R.string.share_group_via)));
                });
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The navigation icon is replaced with a custom drawable, and tapping it closes the
        // activity.
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        toolbar.setNavigationOnClickListener(view -> finish());
    }
}
