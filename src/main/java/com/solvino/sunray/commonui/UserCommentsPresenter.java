/*
 * Loads the comments on a creation together with each commenter's details, and posts new comments.
 * retrieveUserList streams comments from the user manager, fetches each creator's UserInfo, and
 * copies the display name and avatar into the comment. The results are collected into userList,
 * which goes to the view on completion or error. Posting chains four steps: store the comment,
 * increment the creation's comment count, fetch the creation, and record an activity for its
 * author. After success it flags the change and reloads the list, and that reload closes the
 * waiting dialog. setCreationId must be called before onCommentsAddClick, since posting uses the
 * stored id.
 */
package com.solvino.sunray.commonui;

import android.content.Context;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.CommentsManager;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.UserComment;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class UserCommentsPresenter extends BasePresenter<UserCommentsView> {

    @Inject
    CommentsManager commentsManager;
    @Inject
    UserManager userManager;
    @Inject
    CreationManager creationManager;
    @Inject
    AppSettings appSettings;
    @Inject
    ActivityManager activityManager;

    private String creationId;
    private ArrayList<UserComment> userList;

    UserCommentsPresenter(Context context) {
        // The @Inject fields below are null until the application's component injects them, right
        // after the super call.
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    public void setCreationId(String creationId) {
        this.creationId = creationId;
    }

    public void onCommentsAddClick(String message) {
        // Returns without showing the dialog or calling the managers.
        if (message.length() == 0)
            return;

        // The dialog stays up until the reload started in onNext finishes, or until the post
        // fails.
        getView().showWaitingDialog(getContext());

        commentCreation(creationId, message)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // Runs once per value emitted by the posting chain, and each run starts a
                        // full reload.
                        getView().setStatusChanged(true);
                        retrieveUserList(creationId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().setStatusChanged(false);
                        getView().hideWaitingDialog();
                        Timber.e(e, "Failed to leave a comment");
                        getView().showMessageDialog(getContext().getString(R.string.title_error), getContext().getString(R.string.fail_to_leave_comment));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void retrieveUserList(String creationId) {
        // A fresh list on each load keeps a reload from appending duplicates to the list the view
        // already holds.
        userList = new ArrayList<UserComment>();
        // flatMap merges the per-comment lookups as they finish, so the collected order can differ
        // from the order of the source comments.
        userManager.getCommentedUserInfo(creationId)
                .flatMap(comment ->
                        Observable.zip(userManager.getUserInfo(comment.getCreator()),
                                Observable.just(comment),
                                (userInfo, userComment) -> {
                                    userComment.setName(userInfo.getDisplayName());
                                    userComment.setProfileImage(userInfo.getAvatarImage());
                                    return userComment;
                                })
                )
                .subscribe(new Observer<UserComment>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserComment user) {
                        userList.add(user);

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideWaitingDialog();
                        // On failure the view still gets whatever comments were collected before
                        // the error, possibly none.
                        getView().setupAdapter(userList);
                        Timber.e(e);
                    }

                    @Override
                    public void onComplete() {
                        getView().hideWaitingDialog();
                        getView().setupAdapter(userList);
                    }
                });

    }

    /**
     * The steps run strictly in order. The count is raised only after the comment is stored, and
     * if any step fails the later ones are skipped and onError fires. The creation is fetched only
     * to learn its author, who becomes the target of the CREATION_COMMENT activity, with the
     * current user as actor.
     */
    private Observable commentCreation(String key, String comment) {
        return commentsManager.addComments(key, appSettings.getUserId(), comment)
                .andThen(creationManager.addCommentsCount(key))
                .andThen(creationManager.getCreationDetailInfo(key))
                .flatMap(creation -> activityManager.addActivity(appSettings.getUserId(), creation.getAuthor(),
                        key, ActivityManager.ActivityType.CREATION_COMMENT.getActionString()));
    }

    /**
     * Passes the input state straight to the view; the activity calls this from its text watcher.
     */
    public void setCommandState(boolean b) {
        getView().updateCommandButtonState(b);
    }
}
