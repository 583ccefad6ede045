/*
 * Collects an old password, a new password and a repeat of it in a borderless dialog. Once the
 * values pass checks, it hands the old and new ones to a listener. Arguments supply the user email
 * shown in the dialog. Three text watchers track whether each field is non-empty, and the change
 * button is enabled only when all three have text. Pressing it runs registerValidate, which checks
 * the match and then the minimum lengths in order, and marks the first failing field with an
 * error. Close dismisses without calling the listener.
 */
package com.solvino.sunray.messagedialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solvino.sunray.R;

public class ChangePasswordFragment extends DialogFragment {

    protected TextView title;
    protected ImageButton close;
    protected EditText newPassword;
    protected EditText oldPassword;
    protected EditText repeatPassword;
    protected Button change;
    protected TextView email;

    /**
     * Argument key under which a caller passes the email shown in the dialog.
     */
    public static final String BUNDLE_KEY_USER_EMAIL = "user_email";
    private static final String USER_EMAIL_ADDRESS = "user_email_address";

    /**
     * Minimum length in characters after trimming, applied to each of the three fields. For
     * example, "abc12" fails at 5 characters and "abc123" passes at 6.
     */
    private static final int PASSWORD_LENGTH = 6;
    private String userEmail;
    /**
     * Each flag is true while its field holds at least one character, spaces included. Together
     * the flags gate the change button.
     */
    private boolean passwordHasValue = false;
    private boolean newPasswordHasValue = false;
    private boolean repeatPasswordHasValue = false;

    /**
     * Optional. While it is unset, pressing change with valid input still runs validation but
     * reports nothing.
     */
    private OnPasswordChangeClickListener onPasswordChangeClickListener;
    public void setOnPasswordChangeClickListener(OnPasswordChangeClickListener listener) {
        onPasswordChangeClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dialog_changepassword, container, false);
        setupView(view);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Missing arguments or a missing key leave userEmail null, and the email view then
            // shows empty text.
            userEmail = bundle.getString(BUNDLE_KEY_USER_EMAIL, null);
        }

        setupDialogUI();
        setupInputTextListener();
        return view;
    }

    private void setupView(View view) {
        title = view.findViewById(R.id.title);
        close = view.findViewById(R.id.close);
        newPassword = view.findViewById(R.id.password_input);
        oldPassword = view.findViewById(R.id.old_password_input);
        repeatPassword = view.findViewById(R.id.repeat_password_input);
        change = view.findViewById(R.id.btn_right);
        email = view.findViewById(R.id.user_email);

        // The handler is wired here, before setupDialogUI disables the button, so it cannot fire
        // until all three fields have text. Values reach the listener only after registerValidate
        // passes. The repeat value is not passed, because it equals the new password by then.
        change.setOnClickListener((view1) -> {
            if (registerValidate() && onPasswordChangeClickListener != null) {
                onPasswordChangeClickListener.onPasswordChangeClick(oldPassword.getText().toString(),
                        newPassword.getText().toString());
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature must run before any content is added to the window, which is why the
        // styling is done in onCreateDialog rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    private void setupDialogUI() {

        title.setText(getContext().getResources().getString(R.string.title_changepassword));

        close.setOnClickListener((view) -> {
            dismiss();
        });

        oldPassword.setHint(getActivity().getString(R.string.hint_enter_old_password));
        newPassword.setHint(getActivity().getString(R.string.hint_enter_new_password));
        repeatPassword.setHint(getActivity().getString(R.string.hint_repeat_new_password));
        email.setText(userEmail);

        // The button starts disabled, and only the text watchers enable it once all three fields
        // hold text.
        change.setEnabled(false);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: match first, then the lengths of
     * old, new and repeat. With new "abcdef" and repeat "abcdeg", it fails on the match before any
     * length is checked. With old "secret1" and new and repeat both "abc", it fails on the new
     * length. The match compares untrimmed text while the lengths are trimmed, so "  abc  "
     * matches itself but counts as 3.
     */
    private boolean registerValidate() {
        String newPass = newPassword.getText().toString();
        String repeatPass = repeatPassword.getText().toString();
        String oldPass = oldPassword.getText().toString();

        if (!newPass.equals(repeatPass)) {
            repeatPassword.setError(getContext().getString(R.string.text_password_does_not_match));
            repeatPassword.requestFocus();
            return false;
        }

        if (oldPass.trim().length() < PASSWORD_LENGTH) {
            oldPassword.setError(getContext().getString(R.string.text_password_minimal_six_digits));
            oldPassword.requestFocus();
            return false;
        }

        if (newPass.trim().length() < PASSWORD_LENGTH) {
            newPassword.setError(getContext().getString(R.string.text_password_minimal_six_digits));
            newPassword.requestFocus();
            return false;
        }

        if (repeatPass.trim().length() < PASSWORD_LENGTH) {
            repeatPassword.setError(getContext().getString(R.string.text_password_minimal_six_digits));
            repeatPassword.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Recomputed after every edit to any of the three fields.
     */
    private void updateRegisterState() {
        change.setEnabled(isInputValid());
    }

    private boolean isInputValid() {
        return passwordHasValue && newPasswordHasValue && repeatPasswordHasValue;
    }

    private void setupInputTextListener() {

        oldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-emptiness is tracked here. Length and matching are left to
                // registerValidate on click.
                passwordHasValue = s.length() > 0;
                updateRegisterState();
            }
        });

        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                newPasswordHasValue = s.length() > 0;
                updateRegisterState();
            }
        });

        repeatPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                repeatPasswordHasValue = s.length() > 0;
                updateRegisterState();
            }
        });
    }

    public interface OnPasswordChangeClickListener {
        void onPasswordChangeClick(String oldPass, String newPass);
    }
}
