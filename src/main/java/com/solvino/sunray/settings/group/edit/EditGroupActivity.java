/*
 * Screen for editing a group's name, description, avatar and public visibility, with an
 * EditGroupPresenter doing the loading and saving. onCreate binds the views, routes every back
 * control through an unsaved-changes check and asks the presenter to load the group from the
 * launch intent. The presenter then calls back into updateNameAndDescription,
 * updatePublicGroupsSwitch and updateAvatar. An avatar tap passes through an album permission
 * check, an image selection dialog, the presenter's crop request and the crop result, which the
 * presenter uploads. The flags dataChanged, firstTimeLoad and groupAvatarChanged track pending
 * edits and drive both the save button and the leave confirmation.
 */
package com.solvino.sunray.settings.group.edit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;
import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.landings.ImageSelectionDialogFragment;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.utils.PermissionUtil;

public class EditGroupActivity extends BaseMvpActivity<EditGroupView, EditGroupPresenter>
    implements EditGroupView, View.OnClickListener {

  public static final String GROUP_ID = "group_id";
  public static final String USER_ID = "user_id";

  Toolbar toolbar;

  SimpleDraweeView avatar;

  EditText nameInput;

  EditText descriptionInput;

  SwitchCompat publicGroupsSwitch;

  Button saveGroupButton;

  private static final int REQUEST_CODE_CROP_IMAGE = 100;

  /**
   * Set by the text watcher on any edit, and cleared when the presenter reports saved text; while
   * true, leaving the screen asks for confirmation.
   */
  private boolean dataChanged = false;
  /**
   * True only until the first updateNameAndDescription call, which tells the initial fill apart
   * from later refreshes after a save.
   */
  private boolean firstTimeLoad = true;
  private boolean groupAvatarChanged;

  private TextWatcher inputWatcher =
      new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
          dataChanged = true;
          // The button stays usable after a new avatar even with an empty name; with no new
          // avatar, clearing the name disables it.
          saveGroupButton.setEnabled(groupAvatarChanged
                  || !TextUtils.isEmpty(nameInput.getText().toString()));
        }
      };

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent route) {
    // The crop screen returns the cropped image's Uri as the result data, and the presenter
    // uploads it; cancelled or other results are ignored here.
    if (requestCode == REQUEST_CODE_CROP_IMAGE && resultCode == Activity.RESULT_OK) {
      getPresenter().saveGroupAvatarFromGallery(route.getData());
    }

    super.onActivityResult(requestCode, resultCode, route);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setupView();
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
    // The toolbar arrow goes through the same unsaved-changes check as the system back key and the
    // home menu item.
    toolbar.setNavigationOnClickListener(v -> dataCheck());
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    // Loading starts here, and the load result later fills the inputs, switch and avatar through
    // the view callbacks.
    getPresenter().handleLaunchIntent(getIntent());
    avatar.setOnClickListener(this);
    saveGroupButton.setOnClickListener(this);
  }

  private void setupView() {
    toolbar = findViewById(R.id.toolbar);
    avatar = findViewById(R.id.avatar);
    nameInput = findViewById(R.id.name_input);
    descriptionInput = findViewById(R.id.description_input);
    publicGroupsSwitch = findViewById(R.id.public_groups_switch);
    saveGroupButton = findViewById(R.id.saveGroupButton);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      dataCheck();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    dataCheck();
  }

  /**
   * With pending text edits the dialog decides: OK finishes the screen, Cancel only dismisses the
   * dialog. Otherwise the screen closes at once.
   */
  private void dataCheck() {
    if (dataChanged) {
      getConfirmationDialog().show();
    } else {
      finish();
    }
  }

  private AlertDialog getConfirmationDialog() {
    return new AlertDialog.Builder(this)
        .setTitle(R.string.string_cancel_edit)
        .setPositiveButton(R.string.text_ok, (dialog, which) -> finish())
        .setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss())
        .create();
  }

  @Override
  public EditGroupPresenter createPresenter() {
    return new EditGroupPresenter(this);
  }

  @Override
  public int getLayout() {
    return R.layout.activity_edit_group;
  }

  @Override
  public void updateAvatar(Uri uriImage, boolean avatarChanged) {
    groupAvatarChanged = avatarChanged;
    // The loaded avatar arrives with false and disables save until something is edited. A newly
    // uploaded avatar arrives with true and enables it.
    saveGroupButton.setEnabled(avatarChanged);
    avatar.setImageURI(uriImage);
  }

  @Override
  public void updateNameAndDescription(String groupName, String groupDescription) {
    // On the first call no watcher is attached yet, so setting the texts below does not mark data
    // as changed.
    if (firstTimeLoad) {
      firstTimeLoad = !firstTimeLoad;
      nameInput.removeTextChangedListener(inputWatcher);
      descriptionInput.removeTextChangedListener(inputWatcher);
    }

    // A set flag here means this call reports a completed save, so the saved toast is shown and
    // the flag is cleared.
    if (dataChanged) {
      dataChanged = !dataChanged;
      Toast.makeText(this, R.string.string_group_saved, Toast.LENGTH_SHORT).show();
    }

    // On calls after the first, the watcher added earlier is still attached, so this setText sets
    // dataChanged again and the check below finishes the screen. On the first call the name
    // watcher is only added after this line, and the description watcher only after its own
    // setText.
    nameInput.setText(groupName);
    nameInput.setSelection(nameInput.length());
    nameInput.addTextChangedListener(inputWatcher);

    descriptionInput.setText(groupDescription);
    descriptionInput.addTextChangedListener(inputWatcher);

    if (!firstTimeLoad && dataChanged) {
      finish();
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.avatar) {
      if (PermissionUtil.hasAlbumPermissions(this)) {
        showImageSelectionDialog();
      } else {
        PermissionUtil.requestAlbumPermissions(this);
      }
    } else if (v.getId() == R.id.saveGroupButton) {
      // With no text edit and no new avatar there is nothing to save, so the tap does nothing.
      if (dataChanged || groupAvatarChanged) {
        getPresenter()
            .saveNameAndDescription(
                nameInput.getText().toString(), descriptionInput.getText().toString());
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String permissions[], int[] grantResults) {

    if (requestCode == PermissionUtil.PERMISSION_ALBUM) {
      if (PermissionUtil.isPermissionsGranted(grantResults)) {
        showImageSelectionDialog();
      } else {
        Toast.makeText(
                this, getString(R.string.string_please_grant_album_permission), Toast.LENGTH_SHORT)
            .show();
        // A denied album permission closes the whole edit screen, not just the picker.
        finish();
      }
    }

    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void showCropView(Uri uriImage, SunrayCropActivity.MaskType maskType, int baseSide,
                           String folderPath) {

    // An implicit intent with a custom crop action, so the matching crop screen is found by intent
    // resolution. Its result returns to onActivityResult under REQUEST_CODE_CROP_IMAGE.
    Intent sunrayCropIntent = new Intent();
    sunrayCropIntent.setDataAndType(uriImage, "image/*");
    sunrayCropIntent.setAction("com.solvino.sunray.intent.action.CROP");
    sunrayCropIntent.putExtra("mask_type", maskType);
    sunrayCropIntent.putExtra("base_side", baseSide);
    sunrayCropIntent.putExtra("output_folder", folderPath);

    startActivityForResult(sunrayCropIntent, REQUEST_CODE_CROP_IMAGE);
  }

  @Override
  public void updatePublicGroupsSwitch() {
    // The listener is removed before setChecked and attached after it, so showing the loaded or
    // restored state does not send a visibility update.
    publicGroupsSwitch.setOnCheckedChangeListener(null);
    publicGroupsSwitch.setChecked(getPresenter().isPublicGroup());

    publicGroupsSwitch.setOnCheckedChangeListener(
        (buttonView, isChecked) -> getPresenter().setGroupVisibility(isChecked));
  }

  private void showImageSelectionDialog() {
    ImageSelectionDialogFragment imageSelectionDialogFragment =
            new ImageSelectionDialogFragment();

    imageSelectionDialogFragment.setOnImageSelectedListener(
        new ImageSelectionDialogFragment.OnImageSelectedListener() {
          @Override
          public void onImagePicked(Uri imageUri) {
            getPresenter().manipulateSelectedImage(imageUri);
          }

          @Override
          public void onImageCaptured(Uri imageUri) {
            getPresenter().manipulateSelectedImage(imageUri);
          }
        });

    // commitAllowingStateLoss lets the dialog be added even after the state has been saved, for
    // example from a permission result, instead of throwing.
    getSupportFragmentManager()
        .beginTransaction()
        .add(imageSelectionDialogFragment, "ImageSelectionDialogFragment")
        .commitAllowingStateLoss();
  }
}
