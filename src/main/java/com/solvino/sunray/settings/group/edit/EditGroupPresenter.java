/*
 * Loads one group and saves edits to its name, description, avatar and visibility for an
 * EditGroupView. handleLaunchIntent must run first, because it stores groupId and fills editGroup,
 * which the save methods and isPublicGroup read later. Each operation is an RxJava chain whose
 * Disposable goes into one CompositeDisposable. destroy disposes that composite, so pending
 * callbacks stop reaching the view. Saving an avatar writes the cropped image to a cache file,
 * uploads it and a resized thumbnail side by side, then records both ids on the group.
 */
package com.solvino.sunray.settings.group.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.pelnetro.firefile.FireFile;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.utils.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.UUID;

import javax.inject.Inject;

import timber.log.Timber;

public class EditGroupPresenter extends BasePresenter<EditGroupView> {

  /**
   * Passed to the crop screen as its base side; the thumbnail made during upload uses a fixed
   * width of 300 instead.
   */
  private static final int THUMBNAIL_SIZE = 240;

  @Inject S3Provider s3Provider;

  @Inject GroupManager groupManager;

  private String groupId;
  private Group editGroup;
  private CompositeDisposable compositeDisposable = new CompositeDisposable();

  public EditGroupPresenter(Context context) {
    super(context);
    ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
  }

  @Override
  public void destroy() {
    super.destroy();
    compositeDisposable.dispose();
  }

  public void handleLaunchIntent(Intent routeIntent) {
    // The id is kept for every later group call in this presenter.
    groupId = routeIntent.getStringExtra(EditGroupActivity.GROUP_ID);

    Disposable subscription =
        groupManager
            .getGroupById(groupId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                editGroup -> {
                  // Runs on the main thread because of observeOn, so later reads of editGroup from
                  // view callbacks see this value.
                  this.editGroup = editGroup;
                  // If the group has no image file, the exception skips only the avatar update,
                  // and is only logged.
                  try {
                    getView()
                        .updateNameAndDescription(
                            this.editGroup.getDisplayName(), this.editGroup.getDescription());
                    getView().updatePublicGroupsSwitch();
                    String imageUrl = editGroup.getGroupImageFile().getUrl();
                    getView().updateAvatar(Uri.parse(imageUrl), false);
                  } catch (Exception ex) {
                    Timber.e(ex.getMessage());
                  }
                },
                error -> {
                  Timber.e(error.getMessage());
                });

    compositeDisposable.add(subscription);
  }

  public void saveNameAndDescription(String groupName, String groupDescription) {
    getView().showWaitingDialog(getContext());

    // andThen starts the description update only after the name update completes, so a failed name
    // update skips the description. No subscribeOn or observeOn is applied here, unlike the other
    // chains.
    Disposable subscription =
        groupManager
            .updateGroupName(groupId, groupName)
            .andThen(groupManager.updateGroupDescription(groupId, groupDescription))
            .subscribe(
                () -> {
                  // The local copy changes only after both server updates succeed, and the view is
                  // refreshed from it.
                  editGroup.setDisplayName(groupName);
                  editGroup.setDescription(groupDescription);
                  getView()
                      .updateNameAndDescription(
                          editGroup.getDisplayName(), editGroup.getDescription());
                  getView().hideWaitingDialog();
                },
                error -> {
                  getView().hideWaitingDialog();
                  Timber.e(error.getMessage());
                  getView()
                      .showMessageDialog(
                              getContext().getString(R.string.title_error), error.getLocalizedMessage());
                });

    compositeDisposable.add(subscription);
  }

  public void saveGroupAvatarFromGallery(Uri avatarImageUri) {
    getView().showWaitingDialog(getContext());

    // fromCallable and the map run on a new thread because of subscribeOn. zip waits for one id
    // from each upload and pairs them, calling the combiner once. The combiner returns
    // groupManager's update Observable rather than a value, so the second flatMap flattens that
    // nested Observable into the image id delivered below.
    Disposable subscription =
        Observable.fromCallable(() -> ImageUtils.fetchImage(getContext(), avatarImageUri))
            .map(
                imageBitmap -> {
                  // Save to temporary file.
                  String tempFileName = getContext().getCacheDir().getAbsolutePath()
                          + File.separator + UUID.randomUUID();
                  // A random UUID name keeps successive saves from overwriting each other in the
                  // cache directory.
                  File imageFile = new File(tempFileName);
                  imageFile = ImageUtils.bitmapToFile(imageFile, imageBitmap);
                  return imageFile;
                })
            .flatMap(imageFile -> Observable.zip(
                      updateGroupImage(imageFile),
                      updateGroupThumbnail(imageFile),
                      (imageFileId, thumbnailId) ->
                              groupManager.updateGroupImage(groupId, imageFileId, thumbnailId)))
            .flatMap(observable -> observable)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    (imageId) -> {
                      // The waiting dialog stays up here and is hidden by the completion callback,
                      // or by the error callback on failure.
                      editGroup.setGroupImage(imageId);
                      String imageUrl = editGroup.getGroupImageFile().getUrl();
                      // Passing true marks the avatar as changed, which enables the screen's save
                      // button.
                      getView().updateAvatar(Uri.parse(imageUrl), true);
                    },
                    (error) -> {
                      getView().hideWaitingDialog();
                      Timber.e(error.getMessage());
                      getView()
                              .showMessageDialog(
                                      getContext().getString(R.string.title_error),
                                      error.getMessage());
                    },
                    () -> getView().hideWaitingDialog());

    compositeDisposable.add(subscription);
  }

  private Observable<String> updateGroupImage(File imageFile) {
    // Bridges FireFile's callback into an Observable. A successful save emits the object id once
    // and then completes; a failed save emits the error instead.
    return Observable.create(e -> {
      FireFile fireFile = new FireFile(imageFile);
      fireFile.saveInBackground((error) -> {
        if (error == null) {
          e.onNext(fireFile.getObjectId());
          e.onComplete();
        } else {
          e.onError(error);
        }
      });
    });
  }

  private Observable<String> updateGroupThumbnail(File imageFile) {
    return Observable.just(imageFile)
            .flatMap(
                    (f) -> {
                      Bitmap originalBitmap = ImageUtils.getBitmapFromFile(imageFile);
                      // The thumbnail is scaled to 300 wide with the aspect ratio kept: a 1200x900
                      // image gives ratio 4 and a 300x225 thumbnail.
                      float ratio = originalBitmap.getWidth() / 300f;
                      Bitmap thumbnailBitmap =
                              ImageUtils.getResizedBitmap(
                                      originalBitmap, 300, (int) (originalBitmap.getHeight() / ratio));

                      // The original is recycled once the resized copy exists, and the thumbnail
                      // once it is written to its file, which frees bitmap memory before the
                      // upload.
                      originalBitmap.recycle();

                      File thumbnailFile = new File(
                              getContext().getCacheDir().getAbsolutePath()
                                      + File.separator + UUID.randomUUID());

                      ImageUtils.bitmapToFile(thumbnailFile, thumbnailBitmap);
                      thumbnailBitmap.recycle();

                      // The provider's Observable supplies the thumbnail's id, which zip pairs
                      // with the full image id.
                      return s3Provider.saveFireFileFromAndGetId(thumbnailFile);
                    });
  }

  public void manipulateSelectedImage(Uri imageUri) {
    getView()
        .showCropView(
            imageUri,
            SunrayCropActivity.MaskType.FULL,
            THUMBNAIL_SIZE,
            SunrayApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator);
  }

  public boolean isPublicGroup() {
    // Returns false until the group has loaded, so the switch starts unchecked.
    return editGroup == null ? false : editGroup.isPublic();
  }

  public void setGroupVisibility(boolean visibility) {
    getView().showWaitingDialog(getContext());

    // After the visibility change the group is fetched again, so editGroup holds the server's
    // state rather than a locally set flag.
    Disposable subscription =
        groupManager
            .setGroupVisibility(groupId, visibility)
            .andThen(groupManager.getGroupById(groupId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                (group) -> {
                  editGroup = group;
                },
                (error) -> {
                  getView().hideWaitingDialog();
                  Timber.e(error.getMessage());
                  // On failure the switch is reset from the unchanged editGroup, so it shows the
                  // old visibility again without sending another update.
                  getView().updatePublicGroupsSwitch();
                  getView()
                          .showMessageDialog(
                                  getContext().getString(R.string.title_error), error.getMessage());
                },
                () -> getView().hideWaitingDialog());

    compositeDisposable.add(subscription);
  }
}
