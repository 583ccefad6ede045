/*
 * Screen on which the user picks a group picture, enters a name and description, sets the public
 * switch, and creates the group. A tap on the picture checks album permission, opens an image
 * selection dialog, and hands the chosen image to the presenter, which asks this screen to start a
 * crop activity. The crop result returns through onActivityResult; the presenter saves it and
 * calls showGroupAvatar. The create button is enabled only once Fresco has set a final image and
 * the name is not empty. On success the presenter calls showGroupInfo, which opens the new group's
 * info screen and closes this one.
 */
package com.solvino.sunray.settings.group.create;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.solvino.sunray.R;
import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.landings.ImageSelectionDialogFragment;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.settings.group.info.GroupInfoActivity;
import com.solvino.sunray.utils.PermissionUtil;

import java.io.File;
import java.util.Objects;

public class CreateGroupActivity extends BaseMvpActivity<CreateGroupView, CreateGroupPresenter> implements CreateGroupView,
        View.OnClickListener, ImageSelectionDialogFragment.OnImageSelectedListener {

    /**
     * Identifies the crop result in onActivityResult; it must match the code that showCropView
     * passes to startActivityForResult.
     */
    private static final int REQUEST_CODE_CROP_IMAGE = 100;

    Toolbar toolbar;

    SimpleDraweeView avatar;

    ImageView imagePicker;

    EditText name;

    TextView description;

    SwitchCompat publicGroupsSwitch;

    Button create;

    @Override
    public CreateGroupPresenter createPresenter() {
        return new CreateGroupPresenter(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Cancelled or failed crops are ignored, leaving any earlier avatar in place. The cropped
        // image's Uri arrives as the result intent's data.
        if(requestCode == REQUEST_CODE_CROP_IMAGE && resultCode == RESULT_OK) {
            getPresenter().saveImageFromSelectedImage(data.getData());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be looked up before the toolbar setup and the listeners below use them.
        setupView();
        setUpToolbar();

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Re-checks on every change to the name, so clearing the name disables create
                // immediately.
                updateCreateStatus();
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });

        create.setOnClickListener(this);
        imagePicker.setOnClickListener(this);
        avatar.setOnClickListener(this);

    }

    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        avatar = findViewById(R.id.avatar);
        imagePicker = findViewById(R.id.group_image_picker);
        name = findViewById(R.id.name);
        description = findViewById(R.id.description);
        publicGroupsSwitch = findViewById(R.id.public_groups_switch);
        create = findViewById(R.id.create);
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        // requireNonNull fails fast if setSupportActionBar did not install an action bar; the
        // empty title leaves only the navigation icon showing.
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {

        // request code used for the album permission request
        if(requestCode == PermissionUtil.PERMISSION_ALBUM) {

            // A denial closes the whole screen after a toast, so no group can be created here
            // without album access.
            if(PermissionUtil.isPermissionsGranted(grantResults)) {
                showImageSelectionDialog();
            } else {
                Toast.makeText(this, getString(R.string.string_please_grant_album_permission), Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_create_group;
    }

    @Override
    public void onClick(final View view) {

        switch (view.getId()) {

            // The placeholder picker and the shown avatar open the same flow, so a chosen picture
            // can be replaced by tapping it.
            case R.id.group_image_picker:
            case R.id.avatar:
                if(PermissionUtil.hasAlbumPermissions(this)) {
                    showImageSelectionDialog();
                } else {
                    PermissionUtil.requestAlbumPermissions(this);
                }
                break;

            case R.id.create:
                createGroup();
                break;

        }
    }

    /**
     * Only reads the form; validation and the waiting dialog are handled by the presenter.
     */
    private void createGroup() {
        String groupName = name.getText().toString();
        String groupDescription = description.getText().toString();
        boolean isPublic = publicGroupsSwitch.isChecked();
        getPresenter().createGroup(groupName, groupDescription, isPublic);
    }

    private void showImageSelectionDialog() {
        ImageSelectionDialogFragment imageSelectionDialogFragment = new ImageSelectionDialogFragment();
        imageSelectionDialogFragment.setOnImageSelectedListener(this);
        // commitAllowingStateLoss lets this run from onRequestPermissionsResult even after the
        // activity state has been saved; the dialog may then be lost on restore, where a plain
        // commit would throw.
        getSupportFragmentManager().beginTransaction().add(imageSelectionDialogFragment, "ImageSelectionDialogFragment").commitAllowingStateLoss();
    }

    @Override
    public void showGroupAvatar(final File groupAvatarFile) {
        // Swaps the placeholder for the avatar view. The controller listener reacts only to the
        // final image being set, so create becomes enabled once the image has actually loaded, not
        // when the file is handed over.
        avatar.setVisibility(View.VISIBLE);
        imagePicker.setVisibility(View.GONE);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(final String id, final Object callerContext) {

                    }

                    @Override
                    public void onFinalImageSet(final String id, final ImageInfo imageInfo, final Animatable animatable) {
                        updateCreateStatus();
                    }

                    @Override
                    public void onIntermediateImageSet(final String id, final ImageInfo imageInfo) {

                    }

                    @Override
                    public void onIntermediateImageFailed(final String id, final Throwable throwable) {

                    }

                    @Override
                    public void onFailure(final String id, final Throwable throwable) {

                    }

                    @Override
                    public void onRelease(final String id) {

                    }
                }).setUri(Uri.parse("file://" + groupAvatarFile.getAbsolutePath()))
                .build();
        avatar.setController(controller);
    }

    @Override
    public void showCropView(final Uri uriImage, final SunrayCropActivity.MaskType maskType, final int cropSize, String outputFolder) {
        Intent intent = new Intent();
        intent.setDataAndType(uriImage, "image/*");
        // The crop screen is reached through this custom action rather than an explicit class; the
        // extras carry the mask type, the base side length and the folder the cropped file is
        // written to.
        intent.setAction("com.solvino.sunray.intent.action.CROP");
        intent.putExtra("mask_type", maskType);
        intent.putExtra("base_side", cropSize);
        intent.putExtra("output_folder", outputFolder);
        this.startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    @Override
    public void showGroupInfo(final String groupId) {
        Intent intent = new Intent(this, GroupInfoActivity.class);
        intent.putExtra("group_id", groupId);
        // CLEAR_TOP with NEW_TASK clears activities above an existing info screen in its task, and
        // finish removes this form so that Back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void updateCreateStatus() {
        // Example: a name of "Hikers" with no image leaves create disabled; once Fresco reports
        // the final image, the same name enables it.
        create.setEnabled(avatar.getHierarchy().hasImage() && !TextUtils.isEmpty(name.getText().toString()));
    }

    @Override
    public void onImagePicked(final Uri uriImage) {
        // Picked and captured images take the same path, and both go to cropping first.
        getPresenter().manipulateSelectedImage(uriImage);
    }

    @Override
    public void onImageCaptured(final Uri uriImage) {
        getPresenter().manipulateSelectedImage(uriImage);
    }

}
