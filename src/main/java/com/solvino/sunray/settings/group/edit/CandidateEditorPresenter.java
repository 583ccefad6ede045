/*
 * Loads a group and its per-user actions, resolves each acting user, and passes the result to the
 * candidate view. It also approves or declines join requests and reloads whenever a membership
 * event arrives for the group. init starts the first load and then registers this presenter as the
 * membership listener for the group and the current user. An AtomicBoolean lets only one load run
 * at a time: calls made while a load is running are dropped, not queued. The load stores
 * currentGroup, and the accept and delete actions read it.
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
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import timber.log.Timber;

public class CandidateEditorPresenter extends BasePresenter<CandidateEditorView>
    implements GroupManager.MembershipStatusChangedListener {
  public static final String GROUP_ID = "group_id";
  /**
   * These fields are filled by the application component's inject call in the constructor, so they
   * can be used as soon as the presenter exists.
   */
  @Inject UserManager userManager;
  @Inject LocationManager locationManager;
  @Inject GroupManager groupManager;
  @Inject ActivityManager activityManager;

  private List<User> currentCandidates;
  private List<GroupUserAction> groupUserActions;
  private Group currentGroup;
  /**
   * True while a load is running. It is reset on success, on error and when the subscription is
   * disposed.
   */
  private AtomicBoolean groupUserActionsQuering = new AtomicBoolean(false);

  public CandidateEditorPresenter(final Context context) {
    super(context);
    ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
  }

  /**
   * The load starts before the listener is registered, so events that arrive during the first load
   * are dropped by the guard.
   */
  public void init(final String groupId) {
    loadGroupData(groupId);
    this.groupManager.setGroupMembershipStatusChangedListener(
        groupId, userManager.getUserId(), this);
  }

  public void showUserProfile(final String userId) {
    getView().showUserProfile(userId);
  }

  /**
   * Runs the approval and the activity record together. zip pairs their first results and emits
   * true only when both are true; an error from either goes to onError. Relies on an earlier load
   * having set currentGroup.
   */
  public void acceptRequestFrom(final User userInfo) {
    getView().showWaitingDialog(getContext());
    Observable.zip(
            groupManager.approveJoinRequest(userInfo.getUid(), currentGroup.getId()),
            activityManager.addActivity(
                    userManager.getUserId(),
                    userInfo.getUid(),
                    currentGroup.getId(),
                    ActivityManager.ActivityType.APPROVE.getActionString()),
            (isRequestApproved, isActivitySent) -> isRequestApproved && isActivitySent)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Observer<Boolean>() {
              @Override
              public void onComplete() {
                getView().hideWaitingDialog();
              }

              @Override
              public void onError(Throwable e) {
                getView().hideWaitingDialog();
                Timber.e(e.getMessage());
                getView()
                    .showMessageDialog(
                        getContext().getString(R.string.title_error),
                        getContext().getString(R.string.fail_to_approve_request));
              }

              @Override
              public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
              }

              @Override
              public void onNext(Boolean isApproved) {
                // The row is removed only when both the approval and the activity record reported
                // success.
                if (isApproved) {
                  getView().removeCandidate(userInfo);
                } else {
                  getView()
                      .showMessageDialog(
                          getContext().getString(R.string.title_error),
                          getContext().getString(R.string.fail_to_approve_request));
                }
              }
            });
  }

  /**
   * Declining is done by deleting the user's membership entry. On completion the row is removed
   * before the waiting dialog is hidden, and on failure the exception's localized message is
   * shown.
   */
  public void deleteRequestFrom(final User userInfo) {
    getView().showWaitingDialog(getContext());
    groupManager
        .deleteGroupMember(currentGroup.getId(), userInfo.getUid())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new CompletableObserver() {
              @Override
              public void onComplete() {
                getView().removeCandidate(userInfo);
                getView().hideWaitingDialog();
              }

              @Override
              public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
              }

              @Override
              public void onError(Throwable e) {
                getView().hideWaitingDialog();
                Timber.e(e);
                getView()
                    .showMessageDialog(
                        getContext().getString(R.string.title_error), e.getLocalizedMessage());
              }
            });
  }

  public void loadGroupData(final String groupId) {
    // compareAndSet lets exactly one caller start a load. Any other call made before the guard is
    // reset returns without doing anything.
    if (this.groupUserActionsQuering.compareAndSet(false, true)) {
      Timber.d("[CandidateEditorPresenter] loadGroupData, groupId: %s", groupId);
      Observable.zip(
              groupManager.getGroupById(groupId),
              groupManager.getGroupUserActions(groupId),
              (currentGroup, groupUserActions) -> {
                this.currentGroup = currentGroup;
                this.groupUserActions = groupUserActions;
                final List<String> groupMemberIds = new ArrayList<>();
                for (GroupUserAction action : groupUserActions) {
                  if (!userManager.getUserId().equals(action.getUid())) {
                    groupMemberIds.add(action.getUid());
                  }
                }
                return groupMemberIds;
              })
          .subscribeOn(Schedulers.newThread())
          .flatMapIterable(userIds -> userIds)
          .flatMap(
              userId ->
                  userManager
                      .getUserById(userId)
                      .onErrorResumeNext(Observable.empty())
                      .subscribeOn(Schedulers.newThread()))
          .toList()
          .observeOn(AndroidSchedulers.mainThread())
          .doOnDispose(() -> groupUserActionsQuering.set(false))
          .subscribe(
              new SingleObserver<List<User>>() {
                @Override
                public void onSubscribe(Disposable d) {
                  compositeDisposable.add(d);
                }

                @Override
                public void onSuccess(final List<User> candidates) {
                  currentCandidates = candidates;
                  groupUserActionsQuering.set(false);
                  // Uses the fields stored by the zip step. If either is null, the view shows
                  // "group not found" instead of candidates.
                  if (currentGroup != null && groupUserActions != null) {
                    getView().showCandidates(currentCandidates, groupUserActions);
                  } else {
                    getView()
                        .showCandidateEditorError(
                            getContext().getString(R.string.group_not_found));
                  }
                }

                @Override
                public void onError(final Throwable e) {
                  groupUserActionsQuering.set(false);
                  getView()
                      .showMessageDialog(
                          getContext().getString(R.string.title_error), e.getLocalizedMessage());
                }
              });
    }
  }

  /**
   * Each membership event reloads all data for the group named in the event; the uid argument is
   * not used.
   */
  @Override
  public void onMembershipApproved(final Group group, final String uid) {
    loadGroupData(group.getId());
  }

  @Override
  public void onMembershipAccepted(final Group group, final String uid) {
    loadGroupData(group.getId());
  }

  @Override
  public void onMembershipRequestedFrom(final String groupId, final String uid) {
    loadGroupData(groupId);
  }

  @Override
  public void onMembershipDeleted(final String groupId, final String uid) {
    loadGroupData(groupId);
  }
}
