/*
 * Runs the account settings screen, where the user edits their name, phone, gender and birthday,
 * changes their profile image and password, and reaches account deletion. The presenter fills the
 * screen through displayUserInfo and displayProfileImage, and each edit goes back through a
 * presenter update call. Name and phone edits are not sent on every keystroke: text watchers raise
 * dirty flags against a baseline taken in onResume, and the flags are flushed when a layout pass
 * finds the soft keyboard hidden or when the toolbar back arrow is pressed. A profile image goes
 * from a permission check to a selection dialog, then to the presenter, then to a crop activity,
 * and the cropped result is handed back to the presenter.
 */
package com.solvino.sunray.settings.accounts;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;
import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.landings.ImageSelectionDialogFragment;
import com.solvino.sunray.main.PreAuthRoutingActivity;
import com.solvino.sunray.messagedialog.ChangePasswordFragment;
import com.solvino.sunray.model.basic.Gender;
import com.solvino.sunray.model.basic.User;
import com.solvino.sunray.model.journey.Image;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.utils.DateTimeUtils;
import com.solvino.sunray.utils.DialogUtil;
import com.solvino.sunray.utils.PermissionUtil;
import com.solvino.sunray.utils.SimpleDraweeViewUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * Acts both as the presenter's view and as the listener that receives the change-password dialog's
 * submit.
 */
public class AccountSettingsActivity extends BaseMvpActivity<AccountSettingsView, AccountsSettingsPresenter>
        implements AccountSettingsView, ChangePasswordFragment.OnPasswordChangeClickListener {
    /**
     * Fixed text written into the password field by displayUserInfo; the field is never filled
     * from the User.
     */
    private static final String USER_PASSWORD = "password";
    /**
     * Request code for the crop activity, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CROP_IMAGE = 0x64;
    private static final String CHANGE_PASSWORD_FRAGMENT = "change_password_fragment";

    protected Toolbar toolBar;
    protected TextView toolBarTitle;
    protected CheckBox male;
    protected CheckBox female;
    protected EditText profileName, email, birthday;
    protected EditText phoneNumber;
    protected EditText password;
    protected Button logout;
    protected ScrollView settingsLayout;
    protected SimpleDraweeView profileImageView;
    View passwordHeader;
    View passwordInfo;
    View emailHeader;
    View emailInfo;
    private DatePickerDialog datePickerDialog;
    private Gender gender;
    /**
     * Set by the text watchers when the text leaves its onResume baseline, and cleared in onResume
     * and after each flush.
     */
    private boolean displayNameHasChanged;
    private boolean phoneNumberHasChanged;
    /**
     * Baselines captured by setupTextInputCursor; until the first onResume they are empty.
     */
    private String displayNameText = "";
    private String phoneNumberText = "";
    private ChangePasswordFragment passwordFragment;
    /**
     * Last accepted display name, used to skip a no-op update and to restore the field when the
     * user empties it.
     */
    private String currentDisplayName;
    /**
     * Threshold in dp, turned into pixels with the screen density in keyboardShown.
     */
    private static final int softKeyboardHeight = 100;
    private View deleteAccount;
    private ImageView ivArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
        initToolbarProperties();
        // Must follow setupView, because the keyboard listeners read profileName, phoneNumber and
        // email.
        setupSoftwareKeyboardListener();
    }

    private void setupView() {
        toolBar = findViewById(R.id.toolbar);
        toolBarTitle = findViewById(R.id.toolbar_title);
        profileName = findViewById(R.id.profile_name);
        password = findViewById(R.id.password);
        passwordHeader = findViewById(R.id.password_header);
        passwordInfo = findViewById(R.id.password_info);
        email = findViewById(R.id.email);
        emailInfo = findViewById(R.id.email_info);
        emailHeader = findViewById(R.id.email_header);
        birthday = findViewById(R.id.birthday);
        phoneNumber = findViewById(R.id.phone_number);
        female = findViewById(R.id.female);
        male = findViewById(R.id.male);
        profileImageView = findViewById(R.id.profile_image);
        settingsLayout = findViewById(R.id.settings_layout);
        deleteAccount = findViewById(R.id.delete_account_info);
        ivArrow = findViewById(R.id.iv_indicator);

        // Without album permission the request is made, and onRequestPermissionsResult opens the
        // selector once it is granted.
        profileImageView.setOnClickListener(view -> {

            if (PermissionUtil.hasAlbumPermissions(this)) {
                showImageSelector();
            } else {
                PermissionUtil.requestAlbumPermissions(this);
            }
        });

        // Checking one box while the other is checked only unchecks the other. That fires the
        // other listener with isChecked false, which calls onGenderClick. For example, with female
        // checked and male tapped, female is unchecked first and onGenderClick then yields MALE.
        // The male listener does not call it a second time.
        male.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked && female.isChecked()) {
                female.setChecked(false);
            } else {
                onGenderClick();
            }
        });

        female.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked && male.isChecked()) {
                male.setChecked(false);
            } else {
                onGenderClick();
            }
        });

        passwordInfo.setOnClickListener(view -> presenter.launchChangePasswordDialog());

        // The deletion row and its arrow open the same dialog.
        deleteAccount.setOnClickListener(view -> {
            Timber.d("deleteAccount");
            DialogUtil.INSTANCE.showDeleteAccountDialog(this);
        });

        ivArrow.setOnClickListener(view -> {
            Timber.d("ivArrow");
            DialogUtil.INSTANCE.showDeleteAccountDialog(this);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        // Order matters: flags are cleared, then the baseline values are recorded, then the
        // watchers compare against those values.
        resetEditTextFlag();
        setupTextInputCursor();
        setupInputTextListener();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_account_settings;
    }

    @Override
    public AccountsSettingsPresenter createPresenter() {
        return new AccountsSettingsPresenter(this);
    }

    private void initToolbarProperties() {
        setSupportActionBar(toolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolBar.setNavigationIcon(R.drawable.btn_white_backkey);
        // Pending name and phone edits are sent before leaving.
        toolBar.setNavigationOnClickListener((view -> {
            updateUserName();
            updatePhoneNum();
            // Both toolbar back and system back report RESULT_OK to the caller.
            setResult(RESULT_OK);
            finish();
        }));
    }

    @Override
    public void launchLandingView() {
        // This activity finishes after starting the routing activity, so back does not return
        // here.
        startActivity(PreAuthRoutingActivity.getPreAuthRoutingActivityIntent(this, true, true));
        finish();
    }

    @Override
    public void showImagePickerDialog() {
        showImageSelector();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the album permission result is handled here; every code still reaches super.
        if (requestCode == PermissionUtil.PERMISSION_ALBUM) {
            if (PermissionUtil.isPermissionsGranted(grantResults)) {
                showImageSelector();
            } else {
                Toast.makeText(this, getString(R.string.string_please_grant_album_permission), Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showImageSelector() {
        // Picked and captured images follow the same presenter path.
        ImageSelectionDialogFragment imageSelectionDialogFragment = new ImageSelectionDialogFragment();
        imageSelectionDialogFragment.setOnImageSelectedListener(new ImageSelectionDialogFragment.OnImageSelectedListener() {
            @Override
            public void onImagePicked(Uri uriImage) {
                getPresenter().manipulateSelectedImage(uriImage);
            }

            @Override
            public void onImageCaptured(Uri uriImage) {
                getPresenter().manipulateSelectedImage(uriImage);
            }
        });

        getSupportFragmentManager()
                .beginTransaction()
                .add(imageSelectionDialogFragment, "ImageSelectionDialogFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void showCropView(Uri uriImage, SunrayCropActivity.MaskType maskType, int outputWidth, String outputFolder) {
        // Implicit intent with a custom action; the extras carry the mask, output side length and
        // folder, and the result returns under REQUEST_CODE_CROP_IMAGE.
        Intent intent = new Intent();
        intent.setDataAndType(uriImage, "image/*");
        intent.setAction("com.solvino.sunray.intent.action.CROP");
        intent.putExtra("mask_type", maskType);
        intent.putExtra("base_side", outputWidth);
        intent.putExtra("output_folder", outputFolder);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful crop reaches the presenter, which receives the cropped image URI from
        // the result intent; other codes only reach super.
        if (requestCode == REQUEST_CODE_CROP_IMAGE && resultCode == RESULT_OK) {
            getPresenter().loadProfileImage(data.getData());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void displayUserInfo(User user) {
        // Empty values leave their field untouched, so the field keeps earlier text.
        if (!TextUtils.isEmpty(user.getName())) {
            profileName.setText(user.getName());
            currentDisplayName = user.getName();
            profileName.setOnClickListener((view -> {
                profileName.setCursorVisible(true);
            }));
        }

        if (!TextUtils.isEmpty(user.getPhone())) {
            phoneNumber.setText(user.getPhone());
        }

        // The raw value is uppercased and matched with valueOf, and only MALE or FEMALE checks a
        // box. setChecked fires the box's listener, so onGenderClick runs. While gender is still
        // null, this sends the shown value to the presenter.
        if (!TextUtils.isEmpty(user.getGender().getRawValue())) {
            if (Gender.valueOf(user.getGender().getRawValue().toUpperCase()) == Gender.MALE) {
                male.setChecked(true);
            } else if (Gender.valueOf(user.getGender().getRawValue().toUpperCase()) == Gender.FEMALE) {
                female.setChecked(true);
            }
        }

        passwordHeader.setVisibility(View.VISIBLE);
        passwordInfo.setVisibility(View.VISIBLE);
        password.setText(USER_PASSWORD);

        // A present email is shown but disabled for editing; without one the email section is
        // hidden.
        if (!TextUtils.isEmpty(user.getEmail())) {
            emailInfo.setVisibility(View.VISIBLE);
            emailHeader.setVisibility(View.VISIBLE);
            email.setText(user.getEmail());
            email.setEnabled(false);
        } else {
            emailInfo.setVisibility(View.GONE);
            emailHeader.setVisibility(View.GONE);
        }

        final DateTime birthDate;
        // A birthday of 0 counts as unset, and the picker then opens on today.
        if (user.getBirthday() != 0) {
            birthday.setText(DateTimeUtils.defaultFormatter.format(user.getBirthday()));
            birthDate = new DateTime(user.getBirthday());
        } else {
            birthDate = new DateTime();
        }

        // Joda months run 1–12 while DatePickerDialog takes 0–11, so March (3) is passed as 2.
        datePickerDialog = new DatePickerDialog(this, R.style.CalendarDialogTheme, dateSetListener, birthDate.getYear(), birthDate.getMonthOfYear() - 1, birthDate.getDayOfMonth());
        birthday.setOnClickListener(v -> {
            Timber.tag("devlog").e("birthday:" );
            // The upper bound is reset to the current moment on every open, so no future date can
            // be picked.
            datePickerDialog.getDatePicker().setMaxDate(DateTime.now().getMillis());
            datePickerDialog.show();
            Button nbutton = datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE);
            Timber.tag("devlog").e("button:" + nbutton);

        });

        if (!TextUtils.isEmpty(user.getPhone())) {
            phoneNumber.setText(user.getPhone());
        }
    }

    @Override
    public void displayProfileImage(Image profileImage) {
        // The thumbnail URI is loaded through a controller, and the placeholder is set on the
        // existing hierarchy or a new one is built with it.
        profileImageView.setController(SimpleDraweeViewUtils.getDraweeController(profileImageView, profileImage.getThumbnailUri()));
        if (profileImageView.hasHierarchy())
            profileImageView.getHierarchy().setPlaceholderImage(R.drawable.ic_profile_placeholder);
        else {
            profileImageView.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(getResources())
                    .setPlaceholderImage(R.drawable.ic_profile_placeholder).build());
        }
    }

    /**
     * When both or neither box is checked the result is UNKNOWN. The presenter is called only when
     * the result differs from the last value sent.
     */
    private void onGenderClick() {
        final Gender updateGender;
        if (male.isChecked() && !female.isChecked()) {
            updateGender = Gender.MALE;
        } else if (!male.isChecked() && female.isChecked()) {
            updateGender = Gender.FEMALE;
        } else {
            updateGender = Gender.UNKNOWN;
        }

        if (updateGender != gender) {
            gender = updateGender;
            presenter.updateUserGander(gender);
        }
    }

    private void setupSoftwareKeyboardListener() {
        // Keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Every layout pass runs this check, and when the keyboard is hidden the pending name is
        // flushed. updateUserName does nothing while its flag is false, so repeated layouts do not
        // resend.
        profileName.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (!keyboardShown(email.getRootView())) {
                updateUserName();
            }
        });

        // Same rule for the phone number; both listeners measure from email's root view, the
        // window's root.
        phoneNumber.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (!keyboardShown(email.getRootView())) {
                updatePhoneNum();
            }
        });

    }

    private void setupInputTextListener() {
        profileName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A change is flagged only when the text differs from the baseline taken in
                // onResume.
                if (!TextUtils.equals(displayNameText, s)) {
                    displayNameHasChanged = true;
                }
            }
        });

        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same baseline rule as the name watcher.
                if (!TextUtils.equals(phoneNumberText, s)) {
                    phoneNumberHasChanged = true;
                }
            }
        });

    }

    @Override
    public void showChangePasswordDialog(String email) {
        Bundle bundle = new Bundle();
        // The reference is kept so dismissChangePasswordDialogFragment can close this dialog
        // later.
        passwordFragment = new ChangePasswordFragment();

        bundle.putString("user_email", email);
        passwordFragment.setOnPasswordChangeClickListener(this);
        passwordFragment.setArguments(bundle);
        passwordFragment.show(getSupportFragmentManager(), CHANGE_PASSWORD_FRAGMENT);
    }

    private void setupTextInputCursor() {
        // Records each field's current text as the baseline and moves its cursor to the end.
        displayNameText = profileName.getText().toString();
        profileName.setSelection(profileName.getText().length(), profileName.getText().length());
        phoneNumberText = phoneNumber.getText().toString();
        phoneNumber.setSelection(phoneNumber.getText().length(), phoneNumber.getText().length());
    }

    private void resetEditTextFlag() {
        displayNameHasChanged = false;
        phoneNumberHasChanged = false;
    }

    private boolean keyboardShown(View rootView) {

        final Rect softKeyboardRect = new Rect();
        rootView.getWindowVisibleDisplayFrame(softKeyboardRect);
        final DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // Distance between the root's bottom and the visible frame's bottom, the height hidden by
        // the keyboard.
        int heightDiff = rootView.getBottom() - softKeyboardRect.bottom;
        // The keyboard counts as shown when it covers more than softKeyboardHeight dp
        int softKeyboardRequiredHeight = (int) (softKeyboardHeight * dm.density);
        // With density 2.75 the threshold is 275 px, so an 800 px keyboard gives 800 > 275 and
        // counts as shown.
        return heightDiff > softKeyboardRequiredHeight;
    }

    @Override
    public void onPasswordChangeClick(String oldPassword, String newPassword) {
        // The waiting dialog is shown before the presenter starts the change.
        showWaitingDialog(this);
        presenter.changePassword(oldPassword, newPassword);
    }

    @Override
    public void dismissChangePasswordDialogFragment() {
        if (passwordFragment != null) {
            passwordFragment.dismiss();
        }
    }

    /**
     * The picker's month is 0-based, the same as Calendar.set's. The date is formatted into the
     * field and then parsed back, so the millis sent match what the field shows. A ParseException
     * is logged and shown in an error dialog instead.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, dayOfMonth) -> {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        birthday.setText(DateTimeUtils.defaultFormatter.format(calendar.getTime()));
        try {
            final Date birthdayDate = DateTimeUtils.defaultFormatter.parse(birthday.getText().toString());
            getPresenter().updateUserBirthday(birthdayDate.getTime());
        } catch (ParseException e) {
            Timber.e(e.getMessage());
            showMessageDialog(getString(R.string.title_error), e.getMessage());
        }
    };

    private void updateUserName() {
        // Sends only when flagged and different from the last accepted name.
        if (displayNameHasChanged && !TextUtils.equals(currentDisplayName, profileName.getText().toString())) {
            if (profileName.getText().length() != 0) {
                presenter.updateUserName(profileName.getText().toString());
                currentDisplayName = profileName.getText().toString();
            } else {
                // An empty name is rejected and the old one restored. The setText fires the
                // watcher, which may raise the flag, but the flag is cleared just below.
                profileName.setText(currentDisplayName);
                Toast.makeText(this, getString(R.string.text_displayname_is_empty), Toast.LENGTH_SHORT).show();
            }
            displayNameHasChanged = false;
        }
    }

    private void updatePhoneNum() {
        // No comparison with the stored number is made, and empty text is sent as well.
        if (phoneNumberHasChanged) {
            presenter.updateUserPhoneNumber(phoneNumber.getText().toString());
            phoneNumberHasChanged = false;
        }
    }

}
