/*
 * Hosts the six-slot gallery grid and acts as both the presenter's view and the adapter's
 * listener. On creation it binds views, installs the adapter, loads stored slots through the
 * presenter and requests album permission, closing if it is denied. A chosen image goes to the
 * presenter, which calls back showCropView. The crop result returns to onActivityResult and is
 * saved for the slot remembered in currentImageIndex.
 */
package com.solvino.sunray.settings.device.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.solvino.sunray.R;
import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.utils.PermissionUtil;

import java.util.Objects;

public class JGalleryActivity
        extends BaseMvpActivity<GalleryView, GalleryPresenter>
        implements GalleryView, GalleryAdapter.GalleryAdapterListener {

    GridView galleryGridView;

    Toolbar toolbar;

    private GalleryAdapter galleryAdapter = null;
    private final int REQUEST_CODE_CROP_IMAGE = 100;
    /**
     * A single field, so a second showCropView before a result arrives overwrites the slot the
     * result will be saved to.
     */
    private int currentImageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views are bound before initUI uses them, and initUI creates the adapter
        // before retrieveGalleryFromPref calls setGalleryImage, which writes to it.
        setupView();
        initUI();
        getPresenter().retrieveGalleryFromPref();

        if (!PermissionUtil.hasAlbumPermissions(this)) {
            PermissionUtil.requestAlbumPermissions(this);
        }
    }

    private void setupView() {
        galleryGridView = this.findViewById(R.id.galleryGridView);
        toolbar = this.findViewById(R.id.toolbar);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without album permission the activity shows a toast and finishes.
        if (requestCode == PermissionUtil.PERMISSION_ALBUM) {
            if (!PermissionUtil.isPermissionsGranted(grantResults)) {
                Toast.makeText(JGalleryActivity.this, getString(R.string.string_please_grant_album_permission), Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful crop result is saved, using the returned data URI; a cancelled crop
        // leaves the slot unchanged.
        if (requestCode == REQUEST_CODE_CROP_IMAGE) {
            if (resultCode == RESULT_OK) {
                getPresenter().saveImageFromSelectedImage(data.getData(), currentImageIndex);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onExitGallery();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // onExitGallery already finishes the activity; super.onBackPressed then runs the default
        // handling.
        onExitGallery();
        super.onBackPressed();
    }

    void onExitGallery() {
        finish();
    }

    private void initUI() {
        setSupportActionBar(toolbar);
        // requireNonNull throws if setSupportActionBar left no action bar, and the next line
        // relies on that check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        toolbar.setNavigationOnClickListener(view -> onExitGallery());

        galleryAdapter = new GalleryAdapter(this, this);
        galleryGridView.setAdapter(galleryAdapter);
    }



    @Override
    public GalleryPresenter createPresenter() {
        return new GalleryPresenter(this);
    }

    @Override
    public void showCropView(Uri uriImage, int imageIndex, SunrayCropActivity.MaskType maskType, int outputSize, String strOutputPath) {
        currentImageIndex = imageIndex;

        Intent intent = new Intent();
        intent.setDataAndType(uriImage, "image/*");
        intent.setAction("com.solvino.sunray.intent.action.CROP");
        intent.putExtra("mask_type", maskType);
        intent.putExtra("base_side", outputSize);
        intent.putExtra("output_folder", strOutputPath);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    @Override
    public void setGalleryImage(int index, String uriImage) {
        // runOnUiThread makes sure the adapter is updated only on the UI thread, whichever thread
        // the presenter calls from.
        runOnUiThread(() -> galleryAdapter.setImagePath(index, uriImage));
    }

    @Override
    public void onImageDeleted(int index) {
        // The adapter has already cleared the slot. fromAbort false makes the presenter offer
        // re-installation from the Pictures copy.
        getPresenter().deleteImage(index, false);
    }

    @Override
    public void onManipulateImage(int index, Uri uriImage) {
        getPresenter().manipulateSelectedImage(index, uriImage);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_jgallery;
    }
}
