/*
 * Sends the password-reset request for the view. The constructor fills the injected fields through
 * the application's component, so they are set once construction returns. resetPassword shows a
 * waiting dialog and runs the request on the io scheduler. It delivers the outcome on the main
 * thread. On completion it reports success and then hides the dialog. On error it hides the
 * dialog, logs the throwable and shows an error dialog.
 */
package com.solvino.sunray.landings.password;

import android.content.Context;
import android.text.TextUtils;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.utils.error.ErrorMessageHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {

	@Inject UserManager userManager;
	@Inject ErrorMessageHandler errorMessageHandler;
	@Inject AuthRepository authRepository;


	/**
	 * The context's application object must be a SunrayApplication, or the cast throws.
	 */
	public ForgetPasswordPresenter(Context context) {
		super(context);
		((SunrayApplication)context.getApplicationContext()).getAppComponent().inject(ForgetPasswordPresenter.this);
	}

	public void resetPassword(String email){
		getView().showWaitingDialog(getContext());
		authRepository.requestResetPassword(email)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(() -> {
					// showResetSuccess finishes the activity before the dialog is hidden.
					getView().showResetSuccess();
					getView().hideWaitingDialog();
				}, throwable -> {
					getView().hideWaitingDialog();
					Timber.e(throwable);
					// Message choice for the error dialog: an HttpException goes through
					// errorMessageHandler. Otherwise the plain message is used when the localized
					// one is empty, and the localized one is used in every other case.
					if(throwable instanceof HttpException) {
						getView().showMessageDialog(getContext().getString(R.string.title_error), errorMessageHandler.getErrorMessage((HttpException) throwable));
					} else if(TextUtils.isEmpty(throwable.getLocalizedMessage())){
						getView().showMessageDialog(getContext().getString(R.string.title_error), throwable.getMessage());
					} else {
						getView().showMessageDialog(getContext().getString(R.string.title_error), throwable.getLocalizedMessage());
					}
				});
	}
}
