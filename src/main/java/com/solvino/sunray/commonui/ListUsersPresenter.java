/*
 * Loads, for one creation, the users who liked or collected it and the current user's own like or
 * collect state, and toggles that state. setCreationId must be called first, since every request
 * reads creationId. A toggle runs a chain of manager calls: record the change, adjust the count
 * and, when adding, log an activity. On success the user list reloads, and the end of that reload
 * clears the isSendingRequest guard and re-enables the button. isLiked and isCollected hold the
 * last known state and flip only when a toggle completes; every subscription goes into one
 * CompositeDisposable.
 */
package com.solvino.sunray.commonui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.CollectionManager;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.LikeManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.UserInfo;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.FileUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.FileInputStream;
import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class ListUsersPresenter extends BasePresenter<ListUsersView> {
    @Inject
    LikeManager likeManager;
    @Inject
    UserManager userManager;
    @Inject
    AppSettings appSettings;
    @Inject
    CollectionManager collectionManager;
    @Inject
    CreationManager creationManager;
    @Inject
    ActivityManager activityManager;
    @Inject
    S3Provider s3Provider;

    /**
     * All queries and toggles use this id, so it must be set before any of them runs.
     */
    private String creationId;
    private boolean isLiked;
    private boolean isCollected;
    /**
     * True from a tap until the toggle fails or the list reload that follows it ends.
     */
    private boolean isSendingRequest;
    /**
     * Rebuilt by each list load and handed to the view when that load completes.
     */
    private ArrayList<UserInfo> results;
    private UserInfo userInfo;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    ListUsersPresenter(final Context context) {
        super(context);

        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    public void setCreationId(final String id) {
        creationId = id;
    }

    /**
     * Any type other than "Likes" reads the collect state. The answer is stored, so the next
     * toggle requests its opposite, and it is shown on the button.
     */
    public void retrieveButtonState(final String type) {
        final Disposable compos;

        if (type.equals("Likes")) {
            compos = likeManager.isLikedCreation(appSettings.getUserId(), creationId)
                    .subscribe(state -> {
                        isLiked = state;
                        getView().setupButtonState(isLiked);
                    }, Throwable::printStackTrace);
        } else {
            compos = collectionManager.isCreationCollected(appSettings.getUserId(), creationId)
                    .subscribe(state -> {
                        isCollected = state;
                        getView().setupButtonState(isCollected);
                    }, Throwable::printStackTrace);
        }

        compositeDisposable.add(compos);
    }

    public void getCreationInfo() {
        final Disposable compos = creationManager.getCreationDetailInfo(creationId).subscribe(creation -> {
            // Disables the button when the current user is the creation's author and enables it
            // otherwise.
            if (creation.getAuthor().equals(appSettings.getUserId())) {
                getView().disableActionButton(true);
            } else {
                getView().disableActionButton(false);
            }
        }, Throwable::printStackTrace);

        compositeDisposable.add(compos);
    }

    public void onDestroy() {
        // clear disposes every held subscription but leaves the container usable for new ones.
        compositeDisposable.clear();
    }

    public void onButtonClick(final String type) {
        // Re-entry guard: a tap while a toggle is in flight is dropped. The flag is reset when
        // the toggle fails or when a list reload ends, whether it succeeds or fails.
        if (isSendingRequest) {
            return;
        }

        isSendingRequest = true;

        // The button stays disabled and the dialog shown until the toggle fails or the reload that
        // follows success ends.
        getView().disableActionButton(true);
        getView().showWaitingDialog(getContext());

        final Disposable compos;

        if (type.equals("Likes")) {
            // Requests the opposite of the current state. onNext reloads the list and onComplete
            // flips isLiked. An unlike emits one item, so it reloads once; a like reloads once for
            // each item addActivity emits.
            compos = handleCreationLikeAction(creationId, !isLiked)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        getView().hideWaitingDialog();
                        retrieveLikedUser();
                    }, o -> {
                        getView().hideWaitingDialog();
                        getView().setupButtonState(isLiked);
                        getView().setStatusChanged(false);
                        isSendingRequest = false;
                        getView().disableActionButton(false);

                        Timber.e((Exception) o);
                    }, () -> {
                        // Flipped only on completion, so a failed chain leaves the stored state as
                        // it was.
                        isLiked = !isLiked;

                        getView().setupButtonState(isLiked);
                        getView().setStatusChanged(true);
                    });
        } else if (type.equals("Downloads")) {
            // Same flow as the like branch, driving isCollected and reloading the collected users.
            compos = handleCollectAction(creationId, !isCollected)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        getView().hideWaitingDialog();
                        retrieveUser();
                    }, o -> {
                        getView().hideWaitingDialog();
                        getView().setupButtonState(isCollected);
                        getView().setStatusChanged(false);
                        isSendingRequest = false;
                        getView().disableActionButton(false);

                        Timber.e((Exception) o);
                    }, () -> {
                        isCollected = !isCollected;

                        getView().setupButtonState(isCollected);
                        getView().setStatusChanged(true);
                    });
        } else {
            compos = null;
        }

        compositeDisposable.add(compos);
    }

    public void retrieveLikedUser() {
        // A fresh list for each load, so entries from an earlier load don't remain.
        results = new ArrayList<>();
        final Disposable compos = userManager.getLikedUser(creationId)
                .flatMap(item -> {
                    userInfo = new UserInfo();
                    userInfo.setCreatedAt(item.getCreatedAt());
                    userInfo.setUid(item.getUid());

                    results.add(userInfo);

                    return userManager.getUserInfo(item.getUid());
                })
                .subscribe(
                        i -> {
                            // Under flatMap, profiles may arrive in any order, so they are matched
                            // by uid rather than position: with records for A and B, B's profile
                            // arriving first still fills results[1]. When a uid appears twice,
                            // only its first entry is filled.
                            for (int n = 0; n < results.size(); n++) {
                                if (results.get(n).getUid().equals(i.getUid())) {
                                    results.get(n).setDisplayName(i.getDisplayName());
                                    results.get(n).setAvatarImage(i.getAvatarImage());

                                    break;
                                }
                            }
                        },
                        e -> {
                            // Releases the guard and re-enables the button, so a failed reload
                            // doesn't leave the toggle locked.
                            isSendingRequest = false;
                            getView().hideWaitingDialog();
                            getView().disableActionButton(false);

                            Timber.e(e);
                        },
                        () -> {
                            isSendingRequest = false;
                            getView().disableActionButton(false);
                            // The view gets the list only after every profile fetch has completed
                            // and been merged.
                            getView().setupAdapter(results);
                            getView().hideWaitingDialog();
                        });

        compositeDisposable.add(compos);
    }

    /**
     * Mirrors retrieveLikedUser, reading collected records instead of liked ones and clearing the
     * same guard.
     */
    public void retrieveUser() {
        results = new ArrayList<>();
        final Disposable compos = userManager.getCollectedUser(creationId)
                .flatMap(item -> {
                    userInfo = new UserInfo();
                    userInfo.setCreatedAt(item.getCreatedAt());
                    userInfo.setUid(item.getUid());

                    results.add(userInfo);

                    return userManager.getUserInfo(item.getUid());
                })
                .subscribe(
                        i -> {
                            for (int n = 0; n < results.size(); n++) {
                                if (results.get(n).getUid().equals(i.getUid())) {
                                    results.get(n).setDisplayName(i.getDisplayName());
                                    results.get(n).setAvatarImage(i.getAvatarImage());

                                    break;
                                }
                            }
                        },
                        e -> {
                            isSendingRequest = false;
                            getView().hideWaitingDialog();
                            getView().disableActionButton(false);

                            Timber.e(e);
                        },
                        () -> {
                            isSendingRequest = false;
                            getView().disableActionButton(false);
                            getView().setupAdapter(results);
                            getView().hideWaitingDialog();
                        });

        compositeDisposable.add(compos);
    }

    /**
     * isLiked here is the target state, not the current one. The unlike path ends in
     * Observable.just(true), so the subscriber still receives one item and reloads.
     */
    private Observable handleCreationLikeAction(@NonNull final String creationId, final boolean isLiked) {
        if (isLiked) {
            return likeCreation(creationId);
        }
        return unLikeCreation(creationId).andThen(Observable.just(true));
    }

    private Observable<Boolean> likeCreation(@NonNull final String creationId) {
        // Adds the like record and raises the count, then fetches the creation to learn its
        // author, who becomes the recipient of the logged activity. A failure at any step stops
        // the rest.
        return likeManager.addLikeCreation(creationId, appSettings.getUserId())
                .andThen(creationManager.addLikeCount(creationId)).toObservable()
                .flatMap(a -> creationManager.getCreationDetailInfo(creationId))
                .flatMap(creation -> activityManager.addActivity(
                        appSettings.getUserId(),
                        creation.getAuthor(),
                        creationId,
                        ActivityManager.ActivityType.CREATION_LIKE.getActionString()));
    }

    private Completable unLikeCreation(@NonNull final String creationId) {
        return likeManager.removeLikeCreation(creationId, appSettings.getUserId())
                .andThen(creationManager.reduceLikeCount(creationId));
    }

    /**
     * isCollected is the target state; un-collecting emits one true after the completable
     * finishes.
     */
    private Observable handleCollectAction(@NonNull final String creationId, final boolean isCollected) {
        if (isCollected) {
            return collectCreation(creationId);
        }

        return unCollectionCount(creationId).andThen(Observable.just(true));
    }

    private Observable collectCreation(@NonNull final String creationId) {
        // After the collect is recorded and the count raised, the creation's file is copied into
        // the collected folder before the activity is logged, so a failed copy means no activity
        // is logged. The steps after observeOn run on a new thread.
        return collectionManager.collectCreation(creationId, appSettings.getUserId())
                .andThen(creationManager.addCollectionCount(creationId))
                .andThen(creationManager.getCreationDetailInfo(creationId)
                        .flatMap(this::moveFile))
                .observeOn(Schedulers.newThread())
                .flatMap(creation -> activityManager.addActivity(
                        appSettings.getUserId(),
                        creation.getAuthor(),
                        creationId,
                        ActivityManager.ActivityType.CREATION_COLLECT.getActionString()));
    }

    private Completable unCollectionCount(@NonNull final String creationId) {
        return collectionManager.unCollectCreation(creationId, appSettings.getUserId())
                .andThen(creationManager.reduceCollectionCount(creationId));
    }

    private Observable<Creation> moveFile(final Creation creation) {
        // Emits the creation once its file is copied to the collected folder, or an error if the
        // download or the copy fails.
        return Observable.create(emitter -> {
            final String filePath = FileUtils.getCollectedFolderPath(getContext(), creation.getCreationId());

            // The path is set on the creation before the copy, so it stays set even if the copy
            // fails.
            creation.setCreationPath(filePath);

            s3Provider.initialize();
            // The fetch reports asynchronously through this callback, and the emitter is completed
            // or failed only from inside it.
            creation.getAppData().getFileInBackground((file, e) -> {
                if (e == null) {
                    try {
                        FileUtils.moveFile(new FileInputStream(file), filePath);
                        emitter.onNext(creation);
                        emitter.onComplete();
                    } catch (Exception exception) {
                        Timber.e(exception);
                        emitter.onError(exception);
                    }
                } else {
                    emitter.onError(e);
                }
            });
        });
    }
}
