/*
 * A fragment that shows a single image slot with a thumbnail and a title, and drives picking and
 * cropping through its presenter. Tapping the thumbnail asks the presenter to start selection, and
 * the presenter calls back into showImageSelectView. That method opens a selection dialog once
 * album permission is held, and a picked or captured URI goes back to the presenter, which calls
 * showCropActivity. A successful crop result is passed to the presenter's setImage. Loading
 * happens after the views are found, and saving is handed to the presenter's own state methods.
 */
package com.solvino.sunray.editor.controls.image.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;
import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.landings.ImageSelectionDialogFragment;
import com.solvino.sunray.utils.PermissionUtil;

import java.util.Objects;

public class SingleImagePickerFragment extends ControlFragment<SingleImagePickerView, SingleImagePickerPresenter>
        implements SingleImagePickerView {
    /**
     * Marks the crop request so that onActivityResult can recognise its result.
     */
    private static final int REQUEST_CODE_CROP_IMAGE = 1000;

    private static final String TAG_IMG_PICKER_FRAGMENT = "img_picker_fragment";

    SimpleDraweeView thumbImage;
    TextView singleImageTitle;

    @Override
    public SingleImagePickerPresenter createPresenter() {
        // The presenter is bound to this fragment right after it is made, so it can call the view
        // methods here.
        final SingleImagePickerPresenter presenter = new SingleImagePickerPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled crop, or a result from any other request, leaves the image unchanged.
        if (requestCode == REQUEST_CODE_CROP_IMAGE && resultCode == Activity.RESULT_OK) {
            getPresenter().setImage(data);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up before loadData so that presenter callbacks which set the title
        // or thumbnail have them ready.
        thumbImage = (SimpleDraweeView) view.findViewById(R.id.thumb_image);
        singleImageTitle = (TextView) view.findViewById(R.id.single_image_title);
        getPresenter().loadData(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        getPresenter().saveState(outState);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_image_picker_list_item;
    }

    @Override
    public void prepareSingleImageView(boolean isCircleView, String title) {
        singleImageTitle.setText(title);
        // Round or rectangular selection background, chosen by the presenter.
        if (isCircleView) {
            thumbImage.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.btn_bg_select_image_circle));
        } else {
            thumbImage.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.btn_bg_select_image_rect));
        }
        // Placeholder icon, centered and unscaled, shown until updateThumbnail sets a real image.
        thumbImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.btn_select_image));
        thumbImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        thumbImage.setOnClickListener(view ->
                getPresenter().handleSelectImageRequest());
    }

    @Override
    public void showImageSelectView() {
        // Without album permission, a permission request is made instead, and
        // onRequestPermissionsResult opens this view again once access is granted.
        if (PermissionUtil.hasAlbumPermissions(requireActivity())) {
            ImageSelectionDialogFragment dialogFragment = new ImageSelectionDialogFragment();
            dialogFragment.setOnImageSelectedListener(new ImageSelectionDialogFragment.OnImageSelectedListener() {
                @Override
                public void onImagePicked(Uri uriImage) {
                    getPresenter().manipulateSelectedImage(uriImage);
                }

                @Override
                public void onImageCaptured(Uri uriImage) {
                    getPresenter().manipulateSelectedImage(uriImage);
                }
            });
            // requireNonNull throws if there is no fragment manager. commitAllowingStateLoss lets
            // the dialog be added even after state has been saved, where commit would throw.
            Objects.requireNonNull(getFragmentManager()).beginTransaction()
                    .add(dialogFragment, TAG_IMG_PICKER_FRAGMENT)
                    .commitAllowingStateLoss();
        } else {
            PermissionUtil.requestAlbumPermissions(requireActivity());
        }
    }

    @Override
    public void showCropActivity(Uri uriImage, SunrayCropActivity.MaskType maskType, int cropSize, String outputFolder) {
        // An implicit intent that resolves the crop screen by its custom action. The extras carry
        // the mask, the crop side and the output folder.
        Intent intent = new Intent();
        intent.setDataAndType(uriImage, "image/*");
        intent.setAction("com.solvino.sunray.intent.action.CROP");

        intent.putExtra("mask_type", maskType);
        intent.putExtra("base_side", cropSize);
        intent.putExtra("output_folder", outputFolder);

        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    @Override
    public void updateTitle(String text) {
        singleImageTitle.setText(text);
    }

    @Override
    public void updateThumbnail(Uri uri) {
        thumbImage.setImageURI(uri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the album permission request is handled; other request codes are ignored.
        switch (requestCode) {
            // album permission request
            case PermissionUtil.PERMISSION_ALBUM:
                // If the permission is granted, selection is retried straight away; if it is
                // refused, a short toast asks for the permission.
                if (PermissionUtil.isPermissionsGranted(grantResults)) {
                    showImageSelectView();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.string_please_grant_album_permission),
                            Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
