/*
 * Runs the account settings screen: it loads the profile on each resume, saves profile edits and a
 * new avatar, changes the password and logs out. Each profile edit shows a waiting dialog and
 * sends only the changed field to AuthRepository. It then updates UserManager with the returned
 * user's id. It writes the value into the shared account store only after both succeed, and hides
 * the dialog on the main thread. A new avatar is first cropped into the app's files directory and
 * then handed to loadProfileImage. From there, generated upload URLs receive the full image and a
 * compressed thumbnail, and the returned image key is saved on the account. Results reach the view
 * through getView(), and the injected fields are shared by the helper observer classes in this
 * package.
 */
package com.solvino.sunray.settings.accounts;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.pelnetro.firefile.FireFile;
import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.data.api.model.account.UserAvatarRes;
import com.solvino.sunray.data.api.model.account.UserBasicInfo;
import com.solvino.sunray.data.api.repository.AuthRepository;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.AccountManager;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.basic.Gender;
import com.solvino.sunray.model.basic.User;
import com.solvino.sunray.model.data.ServerResult;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.services.HTTPService;
import com.solvino.sunray.utils.CompressionHelper;
import com.solvino.sunray.utils.ShareAccountUtil;
import com.squareup.otto.Bus;

import id.zelory.compressor.constraint.DefaultConstraint;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

import timber.log.Timber;

public class AccountsSettingsPresenter extends BasePresenter<AccountSettingsView> {

    /**
     * Edge length handed to the crop view when a new avatar is picked; the thumbnail uploaded
     * later is compressed separately to a 100 by 100 constraint.
     */
    private static final int THUMBNAIL_SIZE = 240;

    @Inject AuthRepository authRepository;

    @Inject AccountManager accountManager;

    @Inject UserManager userManager;

    @Inject Bus eventBus;

    @Inject DashboardManager dashboardManager;

    @Inject AppSettings appSettings;

    @Inject CreationCache creationCache;

    @Inject MapManager mapManager;

    @Inject HTTPService httpService;

    @Inject S3Provider s3Provider;

    @Inject
    ShareAccountService shareAccountService;

    private User currentUser;

    /**
     * The application context must be a SunrayApplication, or the cast throws a ClassCastException
     * before any field is injected.
     */
    public AccountsSettingsPresenter(Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    /**
     * clearAccount runs on the io scheduler and its boolean is handled on the main thread; only
     * true moves to the landing view, while false or an error is only logged and the screen stays.
     */
    public void logout() {
        accountManager.clearAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    Timber.d("logout %1$s", success ? "succeed" : "failed");
                    if (success) {
                        getView().launchLandingView();
                    }
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    public void launchChangePasswordDialog() {
        // The email is read from the shared account store, not the server, so the dialog shows
        // whatever was last saved there.
        String email = ShareAccountUtil.getEmail(shareAccountService, appSettings);
        getView().showChangePasswordDialog(email);
    }

    /**
     * Reloads the profile from the server on every resume, so changes made elsewhere appear; on
     * failure the error message is shown in a dialog and the view keeps what it already displayed.
     */
    public void onResume() {

        authRepository.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    getView().displayUserInfo(user);
                    getView().displayProfileImage(user.getAvatarImage());
                }, throwable -> getView().showMessageDialog(getContext().getString(R.string.title_error), throwable.getMessage()));

    }

    /**
     * The server goes first and local data second: the request carries only the gender, the
     * returned user's id drives the UserManager update, and the shared store is written only after
     * both emit, so a server failure leaves local data untouched.
     */
    public void updateUserGander(Gender gender) {
        getView().showWaitingDialog(getContext());
        UserBasicInfo userInfo = new UserBasicInfo();
        userInfo.setGender(gender);

        // Although subscribeOn comes after observeOn, it still moves the subscription of the whole
        // upstream onto the io scheduler, while observeOn puts the subscriber callbacks on the
        // main thread; map(userId -> user) drops the local result and passes the server user on.
        authRepository.updateUserInfo(userInfo)
                .flatMapObservable(user -> userManager.updateUserGender(user.getId(), gender.getRawValue()).map(userId -> user))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(user -> {
                    ShareAccountUtil.setGender(shareAccountService, appSettings, gender.getRawValue());
                    getView().hideWaitingDialog();
                }, throwable -> {
                    Timber.e(throwable);
                    getView().hideWaitingDialog();
                    getView().showMessageDialog(getContext().getString(R.string.title_error), throwable.getMessage());
                });
    }

    /**
     * Same sequence as updateUserGander with only the display name set; the shared store receives
     * the argument, not a value echoed by the server.
     */
    public void updateUserName(String name) {
        getView().showWaitingDialog(getContext());
        UserBasicInfo userInfo = new UserBasicInfo();

        userInfo.setDisplayName(name);
        authRepository.updateUserInfo(userInfo)
                .flatMapObservable(user -> userManager.updateUserName(user.getId(), name).map(userId -> user))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(user -> {
                    ShareAccountUtil.setDisplayName(shareAccountService, appSettings, name);
                    getView().hideWaitingDialog();
                }, throwable -> {
                    Timber.e(throwable);
                    getView().hideWaitingDialog();
                    getView().showMessageDialog(getContext().getString(R.string.title_error), throwable.getMessage());
                });

    }


    /**
     * Same server-then-local sequence for the phone number, which is sent exactly as given with no
     * check here.
     */
    public void updateUserPhoneNumber(String phoneNumber) {
        getView().showWaitingDialog(getContext());
        UserBasicInfo userInfo = new UserBasicInfo();
        userInfo.setPhone(phoneNumber);
        authRepository.updateUserInfo(userInfo)
                .flatMapObservable(user -> userManager.updateUserPhoneNumber(user.getId(), phoneNumber).map(userId -> user))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(user -> {
                    ShareAccountUtil.setPhone(shareAccountService, appSettings, phoneNumber);
                    getView().hideWaitingDialog();
                }, throwable -> {
                    Timber.e(throwable);
                    getView().hideWaitingDialog();
                    getView().showMessageDialog(getContext().getString(R.string.title_error), throwable.getMessage());
                });
    }

    /**
     * The birthday is a millisecond value passed unchanged to the server, to UserManager and to
     * the shared store.
     */
    public void updateUserBirthday(long birthdayInMills) {
        getView().showWaitingDialog(getContext());
        UserBasicInfo userInfo = new UserBasicInfo();

        userInfo.setBirthday(birthdayInMills);
        authRepository.updateUserInfo(userInfo)
                .flatMapObservable(user -> userManager.updateUserBirthday(user.getId(), birthdayInMills).map(userId -> user))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(user -> {
                    ShareAccountUtil.setBirthday(shareAccountService, appSettings, birthdayInMills);
                    getView().hideWaitingDialog();
                }, throwable -> {
                    Timber.e(throwable);
                    getView().hideWaitingDialog();
                    getView().showMessageDialog(getContext().getString(R.string.title_error), throwable.getMessage());
                });

    }

    private String getMacAddress() {
        return appSettings.getMacAddress();
    }


    /**
     * The output directory is the app's internal files directory with a trailing separator, so the
     * crop view can append a file name to it directly.
     */
    public void manipulateSelectedImage(Uri uriImage) {
        String filePath = SunrayApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator;
        getView().showCropView(uriImage, SunrayCropActivity.MaskType.FULL, THUMBNAIL_SIZE, filePath);
    }

    public void loadProfileImage(Uri imageUri) {
        savaProfileImage(imageUri);
    }

    /**
     * uri.getPath() is treated as a local file path, so the uri must name a file on disk; if that
     * file is missing, the method hides the waiting dialog and shows an error before any network
     * call.
     */
    private void savaProfileImage(Uri uri) {
        getView().showWaitingDialog(getContext());
        File file = new File(uri.getPath());
        if (!file.exists()) {
            getView().hideWaitingDialog();
            getView().showMessageDialog(getContext().getString(R.string.title_error), "Image file not exist.");
            return;
        }
        // Three steps run in order, each waiting for the previous one: generateAvatarInfo supplies
        // the upload URLs and image key, uploadUserAvatar PUTs both images, and updateUserInfo
        // stores the key; any failure skips the remaining steps and goes to the error handler.
        authRepository.generateAvatarInfo()
                .flatMap(res -> uploadUserAvatar(res, file))
                .flatMap(userAvatarRes -> {
                    Timber.e("userAvatarRes.getImgKey():" + userAvatarRes.getImgKey());
                    UserBasicInfo userBasicInfo = new UserBasicInfo();
                    userBasicInfo.setImgKey(userAvatarRes.getImgKey());
                    return authRepository.updateUserInfo(userBasicInfo);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(user -> {
                    // The avatar is shown only if the server returned one, while the waiting
                    // dialog is hidden either way.
                    if (user.getAvatarImage() != null) {
                        getView().displayProfileImage(user.getAvatarImage());
                    }
                    getView().hideWaitingDialog();
                }, throwable -> {
                    Timber.e(throwable);
                    getView().hideWaitingDialog();
                    getView().showMessageDialog(getContext().getString(R.string.title_error), throwable.getMessage());
                });
    }

    /**
     * Points the avatar of the user whose id is stored in AppSettings at the FireFile's object id.
     */
    private ObservableSource updateAvatarImage(FireFile fireFile) throws Exception {

        return userManager.updateUserAvatarImage(appSettings.getUserId(), fireFile.getObjectId());
    }

    /**
     * Compresses the image and uploads it to S3.
     */
    private ObservableSource compressAndUploadImage(File file, String url) throws Exception {

        // The compressed copy made with CompressionHelper's default settings, not the original
        // file, is what gets saved.
        File avatarFile = CompressionHelper.compressForJava(getContext(), file);

        return s3Provider.saveFireFileFrom(avatarFile);
    }

    /**
     * Same as updateAvatarImage but for the thumbnail reference.
     */
    private ObservableSource updateThumbnail(FireFile fireFile) throws Exception {
        return userManager.updateUserThumbnail(appSettings.getUserId(), fireFile.getObjectId());
    }

    private ObservableSource fetchUser(String url) throws Exception {
        return userManager.getUserById(appSettings.getUserId());
    }

    /**
     * change user's password
     */

    public void changePassword(String oldPassword, String newPassword) {

        // Runs on a new thread and handles the result on the main thread; a failed ServerResult
        // hides the waiting dialog and toasts the server message if there is one, leaving the
        // change-password dialog open, while success also dismisses it and toasts a confirmation.
        userManager.updatePassword(newPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<ServerResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the disposable lets the presenter dispose this request together
                        // with its other subscriptions.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ServerResult serverResult) {

                        if (!serverResult.isSuccess()) {
                            getView().hideWaitingDialog();
                            if (serverResult.getMessage() != null) {
                                Toast.makeText(getContext(), serverResult.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }

                        getView().hideWaitingDialog();
                        getView().dismissChangePasswordDialogFragment();
                        Toast.makeText(getContext(), getContext().getString(R.string.text_password_changed), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        getView().hideWaitingDialog();
                        getView().showMessageDialog(getContext().getString(R.string.title_error), e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The full image is PUT to the avatar URL first, and only after that succeeds is the thumbnail
     * made and PUT to the thumbnail URL; the original UserAvatarRes is then emitted so the caller
     * can read its image key, and singleOrError fails if the chain ends with no item or with more
     * than one.
     */
    private Single<UserAvatarRes> uploadUserAvatar(UserAvatarRes userAvatarRes, File profileImageFile) {
        Timber.e("userAvatarRes:%s", userAvatarRes.getAvatarUrl());

        return httpService.put(userAvatarRes.getAvatarUrl(), profileImageFile)
                .flatMap(response -> {
                    // Compressor constraint of width 100, height 100, PNG format and quality 80,
                    // applied inside flatMap so it runs off the main thread after the full upload.
                    DefaultConstraint constraint = new DefaultConstraint(100, 100, Bitmap.CompressFormat.PNG, 80);
                    File thumbnailFile = CompressionHelper.compressForJava(getContext(), profileImageFile, compression -> compression.constraint(constraint));
                    return httpService.put(userAvatarRes.getThumbnailUrl(), thumbnailFile);
                })
                .flatMap(response -> Observable.just(userAvatarRes))
                .singleOrError();
    }
}
