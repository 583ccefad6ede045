/*
 * Login screen with email and password fields, a login button that is enabled only when both
 * trimmed fields are non-empty, and links to registration, password reset and back to the splash
 * screen. A login tap or the keyboard's send action passes the trimmed values to LoginPresenter.
 * The presenter answers through the LoginView callbacks: hints on bad input, goToMainView, or
 * showPrivacyPolicyView. onActivityResult ends the app when the policy page is cancelled.
 */
package com.solvino.sunray.landings.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvino.sunray.R;
import com.solvino.sunray.landings.password.ForgetPasswordActivity;
import com.solvino.sunray.landings.register.BoardingActivity;
import com.solvino.sunray.landings.splash.SplashActivity;
import com.solvino.sunray.main.PreAuthRoutingActivity;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.service.pojo.account.PrivacyPolicyStatus;
import com.solvino.sunray.utils.ImeUtils;

import timber.log.Timber;

public class LoginActivity extends BaseMvpActivity<LoginView, LoginPresenter>
        implements LoginView {

    TextView versionTextView;
    EditText emailInput;
    EditText passwordInput;
    Button loginBtn;
    TextView forgetPwd;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        loginBtn = findViewById(R.id.login);
        emailInput = findViewById(R.id.email_input);
        passwordInput = findViewById(R.id.password_input);
        forgetPwd = findViewById(R.id.forget_pwd);
        versionTextView = findViewById(R.id.versionTextView);


        emailInput.setOnClickListener((View view) -> emailInput.setCursorVisible(true));

        emailInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit re-checks whether login is allowed and brings back the
                // forget-password link that a password error hid.
                updateLoginState();
            }
        });
        passwordInput.setOnClickListener((View view) -> passwordInput.setCursorVisible(true));

        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateLoginState();
            }
        });

        findViewById(R.id.register).setOnClickListener((View view) -> {
            startActivity(BoardingActivity.getBoardingActivityIntent(this));
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            // Registration finishes this screen, so backing out of boarding does not return here;
            // the forget-password route below keeps it on the stack.
            finish();
        });

        findViewById(R.id.forget_pwd).setOnClickListener((View view) -> {
            startActivity(new Intent(this, ForgetPasswordActivity.class));
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        });

        findViewById(R.id.back).setOnClickListener((View view) -> goToSplashView());

        // Starts disabled; updateLoginState enables it once both fields have text.
        loginBtn.setEnabled(false);
        loginBtn.setOnClickListener((View view) -> presenter.login(emailInput.getText().toString().trim(),
                passwordInput.getText().toString().trim())
        );

        // The send action does not check the button's enabled state, so empty fields can reach the
        // presenter, which reports them through the empty-field hints.
        passwordInput.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                ImeUtils.Companion.hideKeyboard(LoginActivity.this);
                presenter.login(emailInput.getText().toString().trim(),
                        passwordInput.getText().toString().trim());
                return true;
            }
            return false;
        });

        // The version name and build number are literals here, so they change only when edited in
        // this line.
        versionTextView.setText(getString(R.string.version_info, "2.1.13",
                String.valueOf(578)));
    }

    @Override
    public void onBackPressed() {
        // Back always reopens the splash screen and finishes this one instead of just closing.
        goToSplashView();
    }

    private void goToSplashView() {
        startActivity(new Intent(this, SplashActivity.class));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        finish();
    }

    private void updateLoginState() {
        String email = emailInput.getText().toString().trim();
        String pwd = passwordInput.getText().toString().trim();
        loginBtn.setEnabled(!TextUtils.isEmpty(email) && !TextUtils.isEmpty(pwd));

        if (forgetPwd.getVisibility() == View.INVISIBLE) {
            forgetPwd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void goToMainView() {
        // Finishing means Back from the main flow does not return to login.
        startActivity(PreAuthRoutingActivity.getPreAuthRoutingActivityIntent(this,
                true, true));
        finish();
    }

    @Override
    public void showEmailEmptyHint() {
        emailInput.requestFocus();
        emailInput.setError(getString(R.string.text_email_is_empty));
    }

    @Override
    public void showPasswordEmptyHint() {
        // The link stays hidden while the error shows; the next edit in either field makes it
        // visible again.
        forgetPwd.setVisibility(View.INVISIBLE);
        passwordInput.setError(getString(R.string.text_password_is_empty));
        passwordInput.requestFocus();
    }

    @Override
    public void showPasswordTooShortHint() {
        forgetPwd.setVisibility(View.INVISIBLE);
        passwordInput.setError(getString(R.string.text_password_minimal_six_digits));
        passwordInput.requestFocus();
    }

    @Override
    public void showEmailFormatWrongHint() {
        emailInput.setError(getString(R.string.text_email_format_is_not_correct));
        emailInput.requestFocus();
    }



    @Override
    public void showPrivacyPolicyView(final PrivacyPolicyStatus privacyPolicyStatus) {
        // Unlike goToMainView, this does not finish, so the login screen stays below the routing
        // screen.
        startActivity(PreAuthRoutingActivity.getPreAuthRoutingActivityIntent(
                this, true, false));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // REQ_SHOW_POLICY_PAGE cancelled ends the app. RESULT_OK for any request code goes to the main view.
        // Any other result does nothing here.
        if ((requestCode == BoardingActivity.REQ_SHOW_POLICY_PAGE) &&
                (resultCode == RESULT_CANCELED)) {

            Timber.d("User not sign the policy..");
            finishApp();

        } else if (resultCode == RESULT_OK) {

            Timber.d("User sign the policy..");
            goToMainView();
        }
        // super still runs after either branch, so other handlers also see the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }
}
