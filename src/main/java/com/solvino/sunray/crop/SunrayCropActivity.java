/*
 * Hosts the crop screen. It binds the toolbar, crop view, mask preview, title and two buttons,
 * then passes the launching intent to SunrayCropPresenter, which reads the mask type and image and
 * calls back through the SunrayCropView methods here. The camera-roll button checks album
 * permission before it opens an image picker, and the picker's result goes back to the presenter
 * for decoding. The use button sends the current crop to the presenter, which writes the masked
 * image and sets the activity result.
 */
package com.solvino.sunray.crop;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.lyft.android.scissors.CropView;
import com.solvino.sunray.R;
import com.solvino.sunray.landings.ImageSelectionDialogFragment;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.utils.PermissionUtil;
import com.solvino.sunray.widgets.SunrayMaskPreviewView;

public class SunrayCropActivity extends
        BaseMvpActivity<SunrayCropView, SunrayCropPresenter> implements SunrayCropView, View.OnClickListener {

    /**
     * Intent action string declared for this crop screen; the code here never checks the incoming
     * action.
     */
    public static final String ACTION_CROP = "com.solvino.sunray.intent.action.CROP";

    /**
     * Selects the mask shape the presenter applies. The presenter maps each value to a mask
     * drawable, a preview drawable and a title, and several needle values share one mask.
     */
    public enum MaskType {

        CENTER_ROUND,

        CENTER_SQUARE,

        CLOCK_DELIMITER,

        CLOCK_DIGIT,

        /**
         * clock hour indicator image which only contains one needle image.
         */
        CLOCK_HOUR,

        /**
         * clock minute indicator image which only contains one needle image.
         */
        CLOCK_MINUTE,

        /**
         * clock second indicator image which only contains one needle image.
         */
        CLOCK_SECOND,

        FULL,

        RADAR_FLARE,

        RADAR_NEEDLE,

        SPEED_NEEDLE,

        SPEED_DIGIT,
    }

    /**
     * Intent extra holding a MaskType. It is read with getSerializableExtra, so it must be put as
     * the Serializable enum value.
     */
    public static final String MASK_TYPE = "mask_type";
    /**
     * Intent extra for the side length, in pixels, of the square mask the crop is scaled against;
     * the presenter uses 480 when it is absent.
     */
    public static final String BASE_SIDE = "base_side";
    /**
     * Intent extra naming the output directory. It is joined directly to the generated file name,
     * so it must end with a separator.
     */
    public static final String OUTPUT_FOLDER = "output_folder";
    /**
     * Result extra carrying the saved image's width in pixels, read back from the written file.
     */
    public static final String IMAGE_WIDTH = "image_width";
    /**
     * Result extra carrying the saved image's height in pixels, read back from the written file.
     */
    public static final String IMAGE_HEIGHT = "image_height";

    /**
     * View references bound in setupView; they stay null until onCreate has called it.
     */
    Toolbar toolbar;
    CropView cropView;
    SunrayMaskPreviewView maskPreviewView;
    ImageButton cameraRoll;
    Button use;
    TextView title;

    @Override
    public SunrayCropPresenter createPresenter() {
        return new SunrayCropPresenter(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views before the listeners below use them.
        setupView();
        cameraRoll.setOnClickListener(this);
        use.setOnClickListener(this);
        toolbar.setNavigationIcon(R.drawable.img_title_close_active);
        toolbar.setNavigationOnClickListener(v -> finish());
        // Runs last, so the presenter's title, preview and crop image calls find the views already
        // bound.
        getPresenter().handleIntent(getIntent());
    }

    private void setupView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        cropView = (CropView) findViewById(R.id.crop_view);
        maskPreviewView = (SunrayMaskPreviewView) findViewById(R.id.mask_preview);
        cameraRoll = (ImageButton) findViewById(R.id.camera_roll);
        use = (Button) findViewById(R.id.use);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // Answer to the request made from onClick. If granted, the picker opens; if denied, a
            // notice is shown and the screen closes.
            case PermissionUtil.PERMISSION_ALBUM:
                if(PermissionUtil.isPermissionsGranted(grantResults)) {
                    this.showImageSelectionDialog();
                } else {
                    Toast.makeText(this, this.getString(R.string.string_please_grant_album_permission), Toast.LENGTH_SHORT).show();
                    this.finish();
                }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sunray_crop;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.camera_roll:
                // Without album permission, the request is started instead, and the dialog opens
                // later from onRequestPermissionsResult.
                if(PermissionUtil.hasAlbumPermissions(this)) {
                    this.showImageSelectionDialog();
                } else {
                    PermissionUtil.requestAlbumPermissions(this);
                }
                break;
            case R.id.use:
                // A null crop result is skipped, so the presenter only receives a bitmap.
                if (null != cropView.crop()) {
                    getPresenter().cropMaskBitmap(cropView.crop());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the dialog for picking or capturing an image to crop.
     */
    private void showImageSelectionDialog() {
        ImageSelectionDialogFragment fragment = new ImageSelectionDialogFragment();
        // Picked and captured images both end in the presenter's decode path, which reloads the
        // crop view.
        fragment.setOnImageSelectedListener(new ImageSelectionDialogFragment.OnImageSelectedListener() {
            @Override
            public void onImagePicked(Uri uriImage) {
                getPresenter().saveImageFromSelectedImage(uriImage);
            }

            @Override
            public void onImageCaptured(Uri uriImage) {
                getPresenter().saveImageCameraCapture(uriImage);
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity state is saved,
        // where commit would throw.
        getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, "ImageSelectionDialogFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void showCropIndicatorView(final int resId) {
        maskPreviewView.setPreviewMaskResId(resId);
    }

    @Override
    public void refreshCropView(final Bitmap bitmap) {
        cropView.setImageBitmap(bitmap);
    }

    @Override
    public void showTitle(final String title) {
        this.title.setText(title);
    }

    @Override
    public void setUseButtonEnabled(final boolean enabled) {
        use.setEnabled(enabled);
    }
}
