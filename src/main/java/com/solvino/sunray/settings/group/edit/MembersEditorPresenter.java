/*
 * Loads a group, its user actions and the matching user records for the member page, and deletes
 * members on request. init starts a load and registers this presenter as the group's membership
 * listener for the current user, and each membership callback reloads the group. A load zips the
 * group with its user actions and keeps the uids other than the current user's. It then fetches
 * each user on its own thread and delivers the collected list to the view on the main thread. An
 * AtomicBoolean lets only one load run at a time. A delete updates both the cached member list and
 * the view once the group manager's delete completes.
 */
package com.solvino.sunray.settings.group.edit;

import android.content.Context;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.model.data.GroupUserAction;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.mvp.BasePresenter;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import timber.log.Timber;

public class MembersEditorPresenter extends BasePresenter<MembersEditorView>
        implements GroupManager.MembershipStatusChangedListener {

    @Inject
    UserManager userManager;
    @Inject
    GroupManager groupManager;
    @Inject
    LocationManager locationManager;
    @Inject
    ActivityManager activityManager;

    /**
     * currentGroup and groupUserActions are written inside the zip and currentMembers by the load
     * result; deletes and the view read them later.
     */
    private Group currentGroup;
    private List<GroupUserAction> groupUserActions;
    private List<User> currentMembers;
    /**
     * True while a load is running; a load requested meanwhile is dropped, not queued.
     */
    private AtomicBoolean groupUserActionsQuering = new AtomicBoolean(false);

    public MembersEditorPresenter(Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    public void init(final String groupId) {
        loadGroupData(groupId);
        groupManager.setGroupMembershipStatusChangedListener(groupId,
                userManager.getUserId(),
                this);
    }

    public void showUserProfile(final String uid) {
        getView().showUserProfile(uid);
    }

    /**
     * Uses currentGroup from the last load, so it works only after a load has set it; the waiting
     * dialog is hidden on both completion and error.
     */
    public void deleteUserFromGroup(final User user) {
        getView().showWaitingDialog(getContext());
        groupManager.deleteGroupMember(currentGroup.getId(), user.getUid())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(final Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        // The cached list is updated before the view, so both agree when the row
                        // disappears.
                        removeUserFromMembers(user);
                        getView().removeMember(user);
                        getView().hideWaitingDialog();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        getView().hideWaitingDialog();
                        Timber.e(e);
                        getView().showMessageDialog(getContext().getString(R.string.title_error), e.getLocalizedMessage());
                    }
                });
    }

    private void removeUserFromMembers(final User user) {
        // Breaking right after the removal stops the for-each loop from stepping on a list it just
        // changed, which would throw ConcurrentModificationException.
        for (User u : currentMembers) {
            if (user.getUid().equals(u.getUid())) {
                currentMembers.remove(user);
                break;
            }
        }
    }

    public void loadGroupData(final String groupId) {
        // compareAndSet claims the flag atomically, so two callbacks that arrive together start
        // only one load.
        if (groupUserActionsQuering.compareAndSet(false, true)) {
            Timber.d("[MembersEditorPresenter] loadGroupData, groupId: %s", groupId);
            // zip pairs the group with the action list; if either source errors, the whole load
            // goes to onError.
            Observable.zip(groupManager.getGroupById(groupId),
                    groupManager.getGroupUserActions(groupId),
                    (group, groupUserActions) -> {
                        currentGroup = group;
                        MembersEditorPresenter.this.groupUserActions = groupUserActions;
                        List<String> userIds = new ArrayList<>();
                        for (GroupUserAction action : groupUserActions) {
                            // Drops the current user: for actions with uids A, B and the current
                            // user's uid, only A and B are fetched.
                            if (!userManager.getUserId().equals(action.getUid())) {
                                userIds.add(action.getUid());
                            }
                        }
                        return userIds;
                    })
                    .subscribeOn(Schedulers.newThread())
                    .flatMapIterable(strings -> strings)
                    .flatMap(uid -> userManager.getUserById(uid)
                            .onErrorResumeNext(Observable.empty())
                            .subscribeOn(Schedulers.newThread()))
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<User>>() {
                        @Override
                        public void onSubscribe(final Disposable d) {
                            // Adding the subscription to compositeDisposable lets it be disposed
                            // together with the presenter's other subscriptions.
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onSuccess(final List<User> users) {
                            currentMembers = users;
                            // The flag is cleared on both success and error, so later loads are
                            // not blocked.
                            groupUserActionsQuering.set(false);
                            // A null group or null actions from the zip show a not-found message
                            // instead of an empty list.
                            if (currentGroup != null && groupUserActions != null) {
                                getView().showMembers(currentMembers, groupUserActions);
                            } else {
                                getView().showMembersEditorError(getContext().getString(R.string.group_not_found));
                            }
                        }

                        @Override
                        public void onError(final Throwable e) {
                            groupUserActionsQuering.set(false);
                            getView().showMessageDialog(getContext().getString(R.string.title_error), e.getLocalizedMessage());
                        }
                    });
        }
    }


    /**
     * Each membership callback reloads the whole group whatever the user id, and is subject to the
     * one-load-at-a-time flag.
     */
    @Override
    public void onMembershipApproved(final Group group, final String userId) {
        loadGroupData(group.getId());
    }

    @Override
    public void onMembershipAccepted(final Group group, final String userId) {
        loadGroupData(group.getId());
    }

    @Override
    public void onMembershipRequestedFrom(final String groupId, final String userId) {
        loadGroupData(groupId);
    }

    @Override
    public void onMembershipDeleted(final String groupId, final String userId) {
        loadGroupData(groupId);
    }

}
