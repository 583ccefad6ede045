/*
 * Edits a widget's list of images. It shows one row per image slot, lets the user pick or capture
 * a photo for a tapped slot, sends that photo to a crop activity and hands the cropped result
 * back. The presenter receives taps through handleSelectImageRequest, picked or captured images
 * through manipulateSelectedImage and crop results through setImage. The view methods implemented
 * here build and refresh the list, open the picker and start cropping. Album permission is checked
 * before the picker opens, and a granted permission request reopens it.
 */
package com.solvino.sunray.editor.controls.image.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.editor.controls.ControlFragment;
import com.solvino.sunray.landings.ImageSelectionDialogFragment;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.utils.PermissionUtil;

import java.util.List;

public class MultipleImagePickerFragment extends ControlFragment<MultipleImagePickerView, MultipleImagePickerPresenter>
        implements MultipleImagePickerView {

    private static final String TAG_IMG_PICKER_FRAGMENT = "img_picker_fragment";
    /**
     * Identifies the crop result in onActivityResult among other results delivered to this
     * fragment.
     */
    private static final int REQUEST_CODE_CROP_IMAGE = 1000;

    RecyclerView imageList;

    private ImagePickerAdapter imagePickerAdapter;

    @Override
    public MultipleImagePickerPresenter createPresenter() {
        MultipleImagePickerPresenter presenter = new MultipleImagePickerPresenter(requireContext());
        bindPresenter(presenter);
        return presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageList = view.findViewById(R.id.image_list);

        // The saved state is null on first creation; the presenter receives it either way.
        getPresenter().loadData(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getPresenter().saveState(outState);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_image_list;
    }

    @Override
    public void prepareImageList(String[] listIdx, boolean isCircleImage) {
        // Each call builds a new adapter and click listener, replacing any previous adapter; until
        // the first call, updateImageList has nothing to update and returns early.
        imagePickerAdapter = new ImagePickerAdapter(SunrayApplication.getAppContext());
        imagePickerAdapter.setIsCircleImage(isCircleImage);
        imagePickerAdapter.setImageListIdx(listIdx);
        imagePickerAdapter.setOnItemClickedListener((idx) -> {
            onImageItemClicked(idx);
        });

        imageList.setLayoutManager(new LinearLayoutManager(SunrayApplication.getAppContext()));
        imageList.setAdapter(imagePickerAdapter);
    }

    @Override
    public void updateImageList(List<Image> listImages) {
        if (imagePickerAdapter == null) {
            return;
        }

        imagePickerAdapter.updateImageList(listImages);
        imagePickerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showImageSelectView() {
        // Without album permission this only requests it; onRequestPermissionsResult calls this
        // method again once the permission is granted.
        if (PermissionUtil.hasAlbumPermissions(requireActivity())) {
            ImageSelectionDialogFragment fragment = new ImageSelectionDialogFragment();
            fragment.setOnImageSelectedListener(new ImageSelectionDialogFragment.OnImageSelectedListener() {
                @Override
                public void onImagePicked(Uri uriImage) {
                    getPresenter().manipulateSelectedImage(uriImage);
                }

                @Override
                public void onImageCaptured(Uri uriImage) {
                    getPresenter().manipulateSelectedImage(uriImage);
                }
            });
            // commitAllowingStateLoss lets the dialog be added even after this fragment's state
            // has been saved, where commit would throw.
            getFragmentManager()
                    .beginTransaction()
                    .add(fragment, TAG_IMG_PICKER_FRAGMENT)
                    .commitAllowingStateLoss();
        } else {
            PermissionUtil.requestAlbumPermissions(requireActivity());
        }
    }

    @Override
    public void showCropActivity(Uri uri, SunrayCropActivity.MaskType maskType, int cropSize, String cropImageSubfolder) {
        // Starts the crop screen through a custom action rather than an explicit class; the extras
        // carry the mask shape, the base side size and the output subfolder.
        Intent intent = new Intent();
        intent.setDataAndType(uri, "image/*");
        intent.setAction("com.solvino.sunray.intent.action.CROP");
        intent.putExtra("mask_type", maskType);
        intent.putExtra("base_side", cropSize);
        intent.putExtra("output_folder", cropImageSubfolder);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    public void onImageItemClicked(int idx) {
        getPresenter().handleSelectImageRequest(idx);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed crops are ignored, so the slot keeps its previous image.
        if (requestCode == REQUEST_CODE_CROP_IMAGE && resultCode == Activity.RESULT_OK) {
            getPresenter().setImage(data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 5050 is the request code used for the album permission request
        if (requestCode == PermissionUtil.PERMISSION_ALBUM) {
            // A denied request shows a toast and leaves the picker closed; results with other
            // request codes are ignored here.
            if (PermissionUtil.isPermissionsGranted(grantResults)) {
                showImageSelectView();
            } else {
                Toast.makeText(getActivity(), getString(R.string.string_please_grant_album_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
