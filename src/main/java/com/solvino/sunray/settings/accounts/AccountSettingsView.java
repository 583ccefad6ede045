/*
 * Lists the calls the account-settings presenter can make on its screen: showing user data and the
 * profile image, opening the image picker, crop screen and password dialog, closing that dialog,
 * and leaving for the landing screen.
 */
package com.solvino.sunray.settings.accounts;

import android.net.Uri;

import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.model.basic.User;
import com.solvino.sunray.model.journey.Image;
import com.solvino.sunray.mvp.BaseView;

public interface AccountSettingsView extends BaseView {

    void launchLandingView();

    void showCropView(Uri uri, SunrayCropActivity.MaskType maskType, int cropSize, String outputFolder);

    void showImagePickerDialog();

    void displayUserInfo(User user);

    void displayProfileImage(Image profileImage);

    void showChangePasswordDialog(String emailAddress);

    void dismissChangePasswordDialogFragment();
}
