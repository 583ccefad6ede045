/*
 * Screen where the user types an email address and asks for a password reset. onCreate looks up
 * the toolbar, the email field and the button, then wires their listeners. The button is enabled
 * only while the field holds a non-empty, valid address. Either the button or the keyboard's send
 * action passes the trimmed address to the presenter. The presenter answers through
 * showResetSuccess, which shows a toast and closes the screen. Both toolbar and system back play
 * the same slide-out animation.
 */
package com.solvino.sunray.landings.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.solvino.sunray.R;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.utils.InputValidationUtils;

public class ForgetPasswordActivity extends BaseMvpActivity<ForgetPasswordView, ForgetPasswordPresenter> implements ForgetPasswordView {

	Toolbar toolbar;
	EditText emailInput;
	Button resetPassword;

	@Override
	public ForgetPasswordPresenter createPresenter() {
		return new ForgetPasswordPresenter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		emailInput = (EditText) findViewById(R.id.email_input);
		resetPassword = (Button) findViewById(R.id.reset_password);
		setUpToolbar();
		initUI();
	}

	private void initUI() {
		resetPassword.setText(R.string.string_reset_password);
		// The button starts disabled, so nothing can be sent until afterTextChanged has seen a
		// valid address.
		resetPassword.setEnabled(false);

		emailInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				resetPassword.setEnabled(editable.length() > 0
						&& InputValidationUtils.isEmailValid(editable.toString()));
			}
		});
		// The address is trimmed before it goes to the presenter, so leading or trailing spaces
		// never reach the request.
		resetPassword.setOnClickListener(view -> presenter.resetPassword(emailInput.getText().toString().trim()));
		emailInput.setOnEditorActionListener((view, i, keyEvent) -> {
			String emailStr = emailInput.getText().toString().trim();
			// The send action does not depend on the button's state, so it runs the email check
			// itself. Returning false for other actions or an invalid address leaves the default
			// handling in place.
			if (i == EditorInfo.IME_ACTION_SEND && InputValidationUtils.isEmailValid(emailStr)) {
				presenter.resetPassword(emailStr);
				return true;
			}
			return false;
		});
		emailInput.setOnClickListener(view -> emailInput.setCursorVisible(true));
	}

	private void setUpToolbar() {
		toolbar.setNavigationIcon(R.drawable.btn_red_backkey);
		toolbar.setNavigationOnClickListener(view -> {
			finish();
			// Overriding the transition right after finish replaces the default exit animation for
			// this close.
			overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
		});
	}

	@Override
	public void showResetSuccess() {
		Toast.makeText(this, R.string.check_email_hint, Toast.LENGTH_SHORT).show();
		// Closing here returns the user to the previous screen once the request has succeeded.
		finish();
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_forget_password;
	}
}
