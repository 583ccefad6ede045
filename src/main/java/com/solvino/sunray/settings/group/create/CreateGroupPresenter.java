/*
 * Backs the create-group screen: it turns a chosen image into a cached avatar file, checks the
 * form, and creates the group together with its membership and invitation records. Image handling
 * takes two calls from the view: manipulateSelectedImage asks for the crop screen, and the crop
 * result goes to saveImageFromSelectedImage, which stores the file in groupAvatarFile. createGroup
 * then reads that field, uploads the avatar and a thumbnail in parallel, creates the group from
 * both IDs, and writes the follow-up records in order before telling the view to show the group.
 * Work runs on new threads, results are observed on the main thread, and each subscription is
 * added to compositeDisposable.
 */
package com.solvino.sunray.settings.group.create;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.pelnetro.firefile.FireFile;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.utils.ImageUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class CreateGroupPresenter extends BasePresenter<CreateGroupView> {

    /**
     * Base side length passed to the crop screen; it is separate from the 300-pixel width used for
     * the uploaded thumbnail.
     */
    private static final int THUMBNAIL_SIZE = 240;

    @Inject
    ActivityManager activityManager;

    @Inject
    UserManager userManager;

    @Inject
    GroupManager groupManager;

    @Inject
    S3Provider s3Provider;

    /**
     * Assigned on the main thread once an image has been saved to the cache; createGroup refuses
     * to run while it is null.
     */
    private File groupAvatarFile;
    /**
     * Source of the invited user IDs; it starts empty, and with no entries no invitation records
     * are written.
     */
    private List<User> selectedFriends;
    /**
     * Kept because the chain after group creation emits no values, so onComplete reads the new ID
     * from here.
     */
    private String groupId;

    public CreateGroupPresenter(final Context context) {
        // The injected managers and provider are filled in during construction, so they are
        // available as soon as the presenter exists.
        super(context);
        selectedFriends = new ArrayList<>();
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    public void createGroup(final String name, final String description, final boolean isPublic) {

        // Validation failures show a message and return before the waiting dialog appears.
        if(!checkFormValidate(name, description)) {
            return;
        }
        getView().showWaitingDialog(getContext());

        // The IDs are copied into a new list before the chain starts, so later changes to
        // selectedFriends do not affect this creation.
        List<String> invitedUsers = fetchInvitedUsers();
        String userId = userManager.getUserId();

        // zip waits for both uploads and pairs their IDs; if either fails, the error reaches
        // onError and the group is not created. The combiner returns the group-creation stream
        // itself, which the next flatMap unwraps into the new group's ID.
        Observable.zip(saveGroupImage(), saveGroupThumbnail(), (avatarFileId, thumbnailFileId) -> {
            return groupManager.createGroup(userId, avatarFileId, thumbnailFileId, name, description, isPublic);
        }).
        subscribeOn(Schedulers.newThread())
        .flatMap(observable -> observable)
        .flatMap(groupId -> {
            this.groupId = groupId;

            // concatArray runs the steps one after another: the group's member and invited lists,
            // the creator's membership, each invitee's invited status, then one invite activity
            // per invitee. With an empty invitation list the last two steps complete at once, and
            // a failure in any step skips the rest.
            return Completable.concatArray(
                    groupManager.updateGroupUserActions(groupId, Collections.singletonList(userId), invitedUsers),
                    userManager.updateUserGroupActions(userId, groupId, "member"),
                    Observable.fromIterable(invitedUsers)
                            .flatMapCompletable(invitedUserId -> userManager.updateUserGroupActions(invitedUserId, groupId, "invited")),
                    Observable.fromIterable(invitedUsers)
                            .flatMapCompletable(invitedUserId -> activityManager
                                    .addActivity(userManager.getUserId(), invitedUserId, groupId, ActivityManager.ActivityType.INVITE.getActionString())
                                    .ignoreElements())
            ).toObservable();

        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(final Object o) {

                    }

                    @Override
                    public void onError(final Throwable e) {
                        // The waiting dialog is hidden before the error is shown, so the message
                        // is not covered.
                        getView().hideWaitingDialog();
                        getView().showMessageDialog(getContext().getString(R.string.title_error), e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        getView().hideWaitingDialog();
                        getView().showGroupInfo(groupId);
                    }
                });
    }

    private Observable<String> saveGroupImage() {
        return Observable.create(emitter -> {
            FireFile fireFile = new FireFile(groupAvatarFile);
            // The callback signals success with a null exception; the object ID is emitted only
            // after the save has finished.
            fireFile.saveInBackground(e -> {
                if (e == null) {
                    emitter.onNext(fireFile.getObjectId());
                    emitter.onComplete();
                } else {
                    emitter.onError(e);
                }
            });
        });
    }

    private Observable<String> saveGroupThumbnail() {
        return Observable.just(groupAvatarFile)
                .flatMap(file -> {
                    Bitmap originBitmap = ImageUtils.getBitmapFromFile(groupAvatarFile);
                    // Scales to a fixed 300-pixel width while keeping the aspect ratio: a 1200 x
                    // 900 image gives a ratio of 4 and a 300 x 225 thumbnail.
                    float ratio = originBitmap.getWidth() / 300.0f;
                    Bitmap thumbnailBitmap = ImageUtils.getResizedBitmap(originBitmap, 300, (int)(originBitmap.getHeight() / ratio));
                    // Each bitmap is recycled once it has been used, releasing its pixel memory
                    // before the upload.
                    originBitmap.recycle();

                    // A random UUID name keeps thumbnails from overwriting one another in the
                    // cache directory.
                    File thumbnailFile = new File(getContext().getCacheDir().getAbsolutePath() + File.separator + UUID.randomUUID());
                    ImageUtils.bitmapToFile(thumbnailFile, thumbnailBitmap);
                    thumbnailBitmap.recycle();

                    return s3Provider.saveFireFileFromAndGetId(thumbnailFile);
                });
    }

    private List<String> fetchInvitedUsers() {

        List<String> invitedUsers = new ArrayList<>();
        for (User user : selectedFriends) {
            invitedUsers.add(user.getUid());
        }
        return invitedUsers;
    }

    private boolean checkFormValidate(final String name, final String description) {

        // The avatar is checked before the name, so a form missing both reports only the avatar;
        // the description is not checked.
        if(groupAvatarFile == null) {
            getView().showMessageDialog(getContext().getString(R.string.title_error), getContext().getString(R.string.group_avatar_must));
            return false;
        }

        if(TextUtils.isEmpty(name)) {
            getView().showMessageDialog(getContext().getString(R.string.title_error), getContext().getString(R.string.group_name_must));
            return false;
        }

        return true;
    }

    public void saveImageFromSelectedImage(final Uri uriImage) {

        getView().showWaitingDialog(getContext());
        // Decoding and writing run on a new thread; the field is assigned and the view updated on
        // the main thread.
        Observable.just(uriImage)
                .map(uri -> ImageUtils.fetchImage(getContext(), uri))
                .flatMap(bitmap -> {
                    // A random UUID name gives each selected image its own cache file.
                    String filePath = getContext().getCacheDir().getAbsolutePath() + File.separator + UUID.randomUUID();
                    return ImageUtils.saveBitmapToFile(filePath, bitmap);
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(final File file) {
                        groupAvatarFile = file;
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // On failure only the waiting dialog is hidden; groupAvatarFile keeps its
                        // previous value and no message is shown.
                        getView().hideWaitingDialog();
                    }

                    @Override
                    public void onComplete() {
                        getView().hideWaitingDialog();
                        // The view is told only on completion, by which time onNext has set the
                        // field.
                        getView().showGroupAvatar(groupAvatarFile);
                    }
                });
    }

    public void saveImageCameraCapture(final Uri uriImage) {

        // Runs the same steps as saveImageFromSelectedImage: the image is fetched, written to a
        // new cache file, and shown as the avatar.
        getView().showWaitingDialog(getContext());
        Observable.just(uriImage)
                .map(uri -> ImageUtils.fetchImage(getContext(), uri))
                .flatMap(bitmap -> {
                    String filePath = getContext().getCacheDir().getAbsolutePath() + File.separator + UUID.randomUUID();
                    return ImageUtils.saveBitmapToFile(filePath, bitmap);
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(final File file) {
                        groupAvatarFile = file;
                    }

                    @Override
                    public void onError(final Throwable e) {
                        getView().hideWaitingDialog();
                    }

                    @Override
                    public void onComplete() {
                        getView().hideWaitingDialog();
                        getView().showGroupAvatar(groupAvatarFile);
                    }
                });
    }

    public void manipulateSelectedImage(final Uri uriImage) {
        // The crop screen gets the full mask, a 240-pixel base side, and the app's files folder
        // with a trailing separator as its output location.
        getView().showCropView(
                uriImage,
                SunrayCropActivity.MaskType.FULL,
                THUMBNAIL_SIZE,
                SunrayApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator
        );
    }

}
