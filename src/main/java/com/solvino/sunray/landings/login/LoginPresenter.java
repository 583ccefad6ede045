/*
 * Runs the email login screen. It checks the form, then runs one RxJava chain on the io scheduler.
 * That chain signs in through two auth repositories, stores the tokens and profile data, prepares
 * several per-user managers and asks whether a newer privacy policy must be signed. Results come
 * back on the main thread, where the view opens the policy screen or the main view, or shows an
 * error dialog. HTTP errors get their text from the ErrorMessageHandler, and every other failure
 * goes to registerErrorHandler.
 */
package com.solvino.sunray.landings.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloNetworkException;
import com.google.firebase.FirebaseNetworkException;
import com.gartatro.share_account_service.ShareAccountService;
import com.gartatro.share_account_service.dao.UserProfileDAO;
import com.gartatro.share_account_service.exception.ShareAccountRuntimeException;
import com.solvino.ccu.data.model.AppName;
import com.solvino.ccu.data.model.AuthPayload;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.data.api.model.account.UserPayload;
import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.AuthEvent;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.basic.User;
import com.solvino.sunray.model.exception.InvalidCredentialException;
import com.solvino.sunray.model.user.UserProfile;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.InputValidationUtils;
import com.solvino.sunray.utils.error.ErrorMessageHandler;
import com.squareup.otto.Bus;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.HttpException;

import timber.log.Timber;

public class LoginPresenter extends BasePresenter<LoginView> {
  /**
   * These are markers searched for inside an exception message by registerErrorHandler. Either one
   * shows the wrong-account-or-password dialog instead of the generic one.
   */
  private static final String ERROR_USER_NOT_FOUND = "auth/user-not-found";
  private static final String ERROR_WRONG_PASSWORD = "auth/wrong-password";

  /**
   * These fields are filled through the application component in the constructor. Package access
   * lets the injector assign them directly.
   */
  @Inject UserManager userManager;
  @Inject AppSettings appSettings;
  @Inject S3Provider s3Provider;
  @Inject CreationCache creationCache;
  @Inject DashboardManager dashboardManager;
  @Inject MapManager mapManager;
  @Inject Bus eventBus;
  @Inject ShareAccountService shareAccountService;
  @Inject AuthRepository authRepository;
  /**
   * This is a second auth repository, separate from authRepository above. Login signs in to both
   * with the same email and password.
   */
  @Inject com.solvino.ccu.data.repository.AuthRepository ccuAuthRepository;
  @Inject ErrorMessageHandler errorMessageHandler;
  @Inject AccountManager accountManager;

  public LoginPresenter(Context context) {
    super(context);
    ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
  }

  /**
   * Steps run in order: validate input, store tokens, sign in to the CCU cloud, fetch user info,
   * run per-user setup, store the profile, check for a newer policy. Any failure except a policy
   * API error ends the whole chain in the error callback.
   */
  public void login(String email, String password) {
    // A failed check shows its own hint and returns before the waiting dialog appears, so no
    // dialog is left open.
    if (!checkLoginFormInput(email, password)) { return; }
    getView().showWaitingDialog(getContext());
    // Each flatMap waits for the step before it. After the CCU sign-in the first UserPayload is
    // passed on, because processTaskAfterLogin needs its getToken() value for authWithToken.
    authRepository.loginWithEmail(email, password)
            .flatMap(this::saveUserPayload)
            .flatMap(userPayload -> ccuAuthRepository.authLogin(null, null, email, password, AppName.GENERAL)
              .flatMap(authPayload -> (SingleSource<UserPayload>) toUserPayloadSingle(userPayload, authPayload)))
            .flatMap(userPayload -> authRepository.getUserInfo()
              .flatMap(user -> processTaskAfterLogin(userPayload.getToken(), user)))
            .flatMap(this::saveUserInfo)
            .flatMap(user -> Single.<Boolean>create(emitter-> {
              // This wraps the policy check in a Single so its result or error flows down the same
              // chain.
              accountManager.hasNewestPolicyToSign()
                      .subscribe(result -> emitter.onSuccess(result), throwable -> emitter.onError(throwable));
            }))
            .onErrorResumeNext(throwable -> {
              Timber.e(throwable);
              // A policy API failure does not block login: it becomes false, so the user goes to
              // the main view. This handler sits at the end of the chain, so it also sees errors
              // from every earlier step and rethrows those unchanged.
              if (throwable instanceof AccountManager.PolicyAPIException) {
                return Single.just(false);
              }
              else {
                return Single.error(throwable);
              }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(hasNewPolicy -> {
              Timber.d(hasNewPolicy ? "Has new policy to sign" : "Go to main view");
              if (hasNewPolicy) {
                // The status is read from accountManager after hasNewestPolicyToSign has
                // completed.
                getView().showPrivacyPolicyView(accountManager.getPolicyVersionStatus());
              }
              else {
                getView().goToMainView();
              }
              // The waiting dialog is hidden on both branches, after navigation is requested.
              getView().hideWaitingDialog();
            }, throwable -> {
              // The dialog is hidden before any error dialog is chosen; registerErrorHandler hides
              // it again inside its own posted tasks.
              getView().hideWaitingDialog();
              Timber.e(throwable, "login error");
              // Retrofit HTTP errors are turned into text by errorMessageHandler. Any other
              // throwable, including Firebase and Apollo errors, goes to registerErrorHandler.
              if (throwable instanceof HttpException) {
                getView().showMessageDialog(getContext().getString(R.string.title_error),
                        errorMessageHandler.getErrorMessage((HttpException) throwable));
              }
              else {
                registerErrorHandler(throwable);
              }
            });
  }

  /**
   * Returns p unchanged as a Single without reading the AuthPayload. The CCU sign-in only has to
   * succeed for the chain to go on. The raw SingleSource return type is why the call site casts.
   */
  private static SingleSource toUserPayloadSingle(UserPayload p, AuthPayload payload) throws Exception {
    return Single.just(p);
  }

  /**
   * Signs in with the token, then writes the user's name, email and avatar URIs to the user
   * record. It then tells the event bus and three managers about the uid, registers push
   * notifications and sets the uid on the S3 provider. Every step is an Observable keyed by the
   * uid. singleOrError makes the result a Single that fails if the last step emits nothing or more
   * than one item.
   */
  private Single<User> processTaskAfterLogin(String token, User user) {
    return userManager.authWithToken(token)
            .flatMap(userUid -> {
              Map<String, Object> params = new HashMap<>();
              params.put("displayName", user.getName());
              params.put("email", user.getEmail());
              // Avatar keys are sent only when an avatar exists, and thumbnailImage also needs a
              // thumbnail URI.
              if (user.getAvatarImage() != null) {
                params.put("avatarImage", user.getAvatarImage().getImageUri().toString());
                if (user.getAvatarImage().getThumbnailUri() != null) {
                  params.put("thumbnailImage", user.getAvatarImage().getThumbnailUri().toString());
                }
              }
              return userManager.updateUserParams(userUid, params);
            })
            .flatMap(userUid -> {
              // Listeners and managers learn of the login before push registration is subscribed,
              // so they have already run even if registration fails.
              eventBus.post(new AuthEvent(true, userUid));
              creationCache.userLoggedIn(userUid);
              dashboardManager.userLoggedIn(userUid);
              mapManager.userLoggedIn(userUid);
              return userManager.registerPushNotification(userUid, user.getEmail());
            })
            .flatMap(userUid -> {
              // The uid is set before initialize is called. What flows on to saveUserInfo is the
              // User from getUserInfo, not the uid.
              s3Provider.setUserId(userUid);
              s3Provider.initialize();
              return Observable.just(user);
            })
            .singleOrError();
  }

  /**
   * Checks run in this order: empty email, empty password, then email format. Only the first
   * failing check shows its hint.
   */
  private boolean checkLoginFormInput(String email, String password) {
    if (TextUtils.isEmpty(email))  {
      getView().showEmailEmptyHint();
      return false;
    }
    else if (TextUtils.isEmpty(password))  {
      getView().showPasswordEmptyHint();
      return false;
    }
    else if (!InputValidationUtils.isEmailValid(email))  {
      getView().showEmailFormatWrongHint();
      return false;
    }
    return true;
  }

  /**
   * Writes the tokens and their expiry (Date.getTime, epoch milliseconds) to settings and sets the
   * user-init-tasks flag to false for this login. Single.create defers the writes until
   * subscription, so they run on the io scheduler. A null expiry date throws inside create, and
   * RxJava sends that as an error down the chain.
   */
  private Single<UserPayload> saveUserPayload(UserPayload payload) {
    Timber.d("LoginPresenter, saveUserPayload");
    return Single.create(emitter -> {
      Timber.d("Access Token expiredTime: %1$d", payload.getExpiredDate().getTime());
      appSettings.setServiceAccessToken(payload.getAccessToken());
      appSettings.setServiceRefreshToken(payload.getRefreshToken());
      appSettings.setMasterToken(payload.getMasterToken());
      appSettings.setFirebaseToken(payload.getToken());
      appSettings.setServiceAccessTokenExpiredTime(payload.getExpiredDate().getTime());
      appSettings.setUserInitTasksDone(false);
      emitter.onSuccess(payload);
    });
  }

  /**
   * Stores the user id, rebuilds the shared profile from the fetched User, then signs in to the
   * share account service. If no DAO can be obtained, the profile is still built with a null DAO
   * and the sign-in is skipped. A failed sign-in fails the whole login.
   */
  private Single<User> saveUserInfo(User user) {
    return Single.create(emitter -> {
      appSettings.setUserId(user.getId());
      UserProfileDAO dao = null;
      UserProfile userProfile;
      try {
        dao = shareAccountService.getUserProfileDAO();
      }
      catch (ShareAccountRuntimeException e) {
        Timber.w(e, "shareAccountService.getUserProfileDAO failed!");
      }
      finally {
        // This is in finally, so a UserProfile exists whether or not getUserProfileDAO threw.
        userProfile = new UserProfile(dao, appSettings);
      }
      // The profile is cleared first, so any field the new User leaves empty keeps no value from
      // before.
      userProfile.clear();
      if (!TextUtils.isEmpty(user.getName())) {
        userProfile.setDisplayName(user.getName());
      }
      if (!TextUtils.isEmpty(user.getEmail())) {
        userProfile.setEmail(user.getEmail());
      }
      if (!TextUtils.isEmpty(user.getPhone())) {
        userProfile.setPhone(user.getPhone());
      }
      // A birthday of 0 means it is not set, and it is skipped.
      if (user.getBirthday() != 0L) {
        userProfile.setBirthday(user.getBirthday());
      }
      if (!TextUtils.isEmpty(user.getGender().toString())) {
        userProfile.setGender(user.getGender().toString());
      }
      if (dao != null) {
        try {
          shareAccountService.signIn(dao);
        }
        catch (ShareAccountRuntimeException e) {
          Timber.w(e, "shareAccountService.signIn failed!");
          // Returns right after onError, so onSuccess is never called as well.
          emitter.onError(e);
          return;
        }
      }
      emitter.onSuccess(user);
    });
  }

  /**
   * Picks a dialog message by checking these in order: invalid credential, a Firebase or Apollo
   * network error, any other Apollo error, a message holding a user-not-found or wrong-password
   * marker, and last a generic message with the throwable's text. Each dialog is posted to the
   * main looper and hides the waiting dialog first.
   */
  private void registerErrorHandler(Throwable t) {
    Timber.e(t, "[registerErrorHandler] Enter.");
    try {
      if (t instanceof InvalidCredentialException) {
        Timber.d("[registerErrorHandler] InvalidCredentialException");
        new Handler(Looper.getMainLooper()).post(() -> {
          getView().hideWaitingDialog();
          getView().showMessageDialog(getContext().getString(R.string.title_error), getContext().getString(R.string.text_email_format_is_not_correct));
        });
      }
      else if (t instanceof FirebaseNetworkException || t instanceof ApolloNetworkException) {
        Timber.d("[registerErrorHandler] NetworkException");
        new Handler(Looper.getMainLooper()).post(() -> {
          getView().hideWaitingDialog();
          getView().showMessageDialog(getContext().getString(R.string.title_error), getContext().getString(R.string.text_dialog_message));
        });
      }
      else if (t instanceof ApolloException) {
        // ApolloNetworkException is also an ApolloException, which is why the network branch above
        // has to be tested before this one.
        Timber.d("[registerErrorHandler] ApolloException");
        new Handler(Looper.getMainLooper()).post(() -> {
          getView().hideWaitingDialog();
          // Uses the localized message when it is non-empty, and the plain message otherwise.
          getView().showMessageDialog(getContext().getString(R.string.title_error),
                  TextUtils.isEmpty(t.getLocalizedMessage()) ? t.getMessage() : t.getLocalizedMessage());
        });
      }
      else if (t.getMessage().contains(ERROR_USER_NOT_FOUND) || t.getMessage().contains(ERROR_WRONG_PASSWORD)) {
        // This branch is reached when the message holds either marker. A null message throws at
        // the contains check and goes to the catch block instead.
        new Handler(Looper.getMainLooper()).post(() -> {
          getView().hideWaitingDialog();
          getView().showMessageDialog(getContext().getString(R.string.title_error), getContext().getString(R.string.text_dialog_message_user_login_account_password_error));
        });
      }
      else {
        new Handler(Looper.getMainLooper()).post(() -> {
          getView().hideWaitingDialog();
          getView().showMessageDialog(getContext().getString(R.string.title_error), getContext().getString(R.string.something_went_wrong)
                  + "\n" + (TextUtils.isEmpty(t.getLocalizedMessage()) ? t.getMessage() : t.getLocalizedMessage()));
        });
      }
    }
    catch (Exception ex) {
      // Any exception while choosing a message, such as a null message, falls back to a dialog
      // with the throwable's own text.
      Timber.e(ex, "registerErrorHandler run fail");
      new Handler(Looper.getMainLooper()).post(() -> {
        getView().hideWaitingDialog();
        getView().showMessageDialog(getContext().getString(R.string.title_error), TextUtils.isEmpty(t.getLocalizedMessage()) ? t.getMessage() : t.getLocalizedMessage());
      });
    }
  }
}
