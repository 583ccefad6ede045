/*
 * Drives a group's detail screen. handleIntent reads a group id and an optional invitation code,
 * then loads the group and its user-action rows together and looks up each row's user. When the
 * load completes, the presenter picks the member, owner, invitation or request layout from the
 * current user's role and row status. It also registers for data and membership changes on that
 * group id, and detachView unregisters with the same id. The action methods start Rx jobs that add
 * their Disposable to compositeDisposable. Owner checks and most actions read currentGroup, which
 * is set only when the load's combiner runs.
 */
package com.solvino.sunray.settings.group.info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.pelnetro.firefile.FireFile;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.ActivityManager;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.model.data.GroupUserAction;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implements two GroupManager callback sets: the data callbacks update one view field each, while
 * the membership callbacks rerun the full load.
 */
public class GroupInfoPresenter extends BasePresenter<GroupInfoView>
        implements GroupManager.GroupDataChangedListener,
        GroupManager.MembershipStatusChangedListener {

    /**
     * Intent extra key that handleIntent reads for the group id; the invitation code is read with
     * a literal key instead.
     */
    @Deprecated
    public static final String GROUP_ID = "group_id";

    /**
     * These fields are filled by the application component's inject call in the constructor, so
     * they are set before any other method runs.
     */
    @Inject
    EventManager eventManager;

    @Inject
    UserManager userManager;

    @Inject
    GroupManager groupManager;

    @Inject
    LocationManager locationManager;

    @Inject
    ActivityManager activityManager;

    @Inject
    DashboardManager dashboardManager;

    /**
     * Null until the load's zip combiner runs; isGroupOwner, isPublicGroup and getGroupName treat
     * null as not owner, not public and an empty name.
     */
    private Group currentGroup;
    /**
     * Users resolved from groupUserActions; a user whose lookup fails is dropped, so this list can
     * be shorter than groupUserActions.
     */
    private List<User> currentMembers;
    private List<GroupUserAction> groupUserActions;
    /**
     * These role flags are only ever set to true, in the load's onComplete, and nothing here
     * clears them, so a later reload keeps any flag already set.
     */
    private boolean isGroupMember = false;
    private boolean requestSent = false;
    private boolean isInvitation = false;
    /**
     * True while deleteGroup runs, so a load that finds the group gone closes the screen without
     * showing the not-found error.
     */
    private boolean isDeletingGroup = false;
    /**
     * From the intent; a non-empty code forces the invitation layout for non-members and is
     * compared with the group's invite code when accepting.
     */
    private String invitationCode;
    /**
     * Holds only the most recent job's handle; every handle is also added to compositeDisposable.
     */
    private Disposable disposable;
    private String groupId;

    /**
     * Lets only one load run at a time: a call made while a load is in flight is dropped, not
     * queued, and onError and onComplete reset the flag.
     */
    private final AtomicBoolean groupUserActionsQuering = new AtomicBoolean(false);
    private Context context;

    public GroupInfoPresenter(Context context) {
        super(context);
        this.context = context;
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    /**
     * The listener keys must match those passed in handleIntent, so groupId must not change
     * between registering and detaching.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        groupManager.removeGroupDataChangedListener(groupId, this);
        groupManager.removeGroupMembershipStatusChangedListener(groupId, userManager.getUserId(), this);
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Returns an empty string rather than null when the group is not loaded or has no display
     * name.
     */
    public String getGroupName() {
        if (currentGroup == null || currentGroup.getDisplayName() == null) {
            return "";
        } else {
            return new String(currentGroup.getDisplayName());
        }
    }

    /**
     * When offline, this shows a dialog whose action closes the screen, but it still reads the
     * extras below. A group id starts the load and registers both listeners. A non-empty
     * invitation code shows the invitation layout at once, before the load picks the final layout.
     */
    public void handleIntent(Intent intent) {
        if (!eventManager.isNetworkConnected()) {
            getView().showNoInternetConnectionDialog(() ->
                    getView().closeGroupInfoView());
        }

        if (intent.hasExtra(GROUP_ID)) {
            groupId = intent.getStringExtra(GROUP_ID);

            Timber.d("GROUP ID =====> %s", groupId);

            // show group info
            gatherMembersAndOwnership(groupId);

            // Listen to group change
            groupManager.setGroupDataChangedListener(groupId, this);
            groupManager.setGroupMembershipStatusChangedListener(groupId, userManager.getUserId(), this);
        }

        if (intent.hasExtra("invitation_code")) {
            invitationCode = intent.getStringExtra("invitation_code");
            if (!TextUtils.isEmpty(invitationCode)) {
                getView().showInvitationLayout();
            }
        }
    }

    /**
     * Needs groupId to have been set by handleIntent. The view is marked installed only when
     * groupId matches the dashboard's installed id; a mismatch leaves the view unchanged.
     */
    public void checkGroupInstallation() {
        if (groupId.equals(dashboardManager.getInstalledGroup())) {
            getView().setAsInstalled();
        }
    }

    /**
     * The zip waits until the group and its rows have both emitted; its combiner stores both and
     * turns the rows into user ids. Each id is looked up on its own thread, and a failed lookup
     * becomes empty. toList then gathers the users into one list, whose order can differ from the
     * rows because flatMap interleaves results.
     */
    private void gatherMembersAndOwnership(String id) {
        if (groupUserActionsQuering.compareAndSet(false, true)) {
            Observable.zip(groupManager.getGroupById(id),
                    groupManager.getGroupUserActions(id),
                    (group, actions) -> {
                        this.currentGroup = group;
                        this.groupUserActions = actions;

                        List<String> userIds = new ArrayList<>();

                        for (GroupUserAction actionId: actions) {
                            userIds.add(actionId.getUid());
                        }

                        return userIds;
                    })
                    .subscribeOn(Schedulers.newThread())
                    .flatMapIterable(userIds -> userIds)
                    .flatMap((userId) ->
                            userManager.getUserById(userId)
                                    .onErrorResumeNext(Observable.empty())
                                    .subscribeOn(Schedulers.newThread()))
                    .toList()
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<User>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(List<User> users) {
                            currentMembers = users;
                        }

                        @Override
                        public void onError(Throwable e) {
                            groupUserActionsQuering.set(false);

                            getView().showMessageDialog(getContext().getString(R.string.title_error),
                                    e.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {
                            groupUserActionsQuering.set(false);

                            // On a first load where either source completes without emitting, the
                            // combiner never runs and these stay null, which is read as the group
                            // no longer existing.
                            if (currentGroup != null && groupUserActions != null) {
                                // Owners skip this scan. For anyone else, the first of their rows
                                // whose status is member, requested or invited sets the matching
                                // flag and stops the scan.
                                if (!isGroupOwner()) {
                                    for (GroupUserAction action: groupUserActions) {
                                        if (TextUtils.equals(action.getUid(), userManager.getUserId())) {
                                            if (TextUtils.equals(action.getStatus(), "member")) {
                                                isGroupMember = true;
                                                break;
                                            } else if (TextUtils.equals(action.getStatus(), "requested")) {
                                                requestSent = true;
                                                break;
                                            } else if (TextUtils.equals(action.getStatus(), "invited")) {
                                                isInvitation = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                // Layout priority is member, then owner, then invitation (from an
                                // invited row or a non-empty code), else the request layout.
                                // Example: a user with a requested row and no code gets
                                // showRequestLayout(true).
                                if (isGroupMember() || isGroupOwner()) {
                                    if (isGroupMember()) {
                                        getView().showMemberLayout();
                                    } else if (isGroupOwner()) {
                                        getView().showOwnerLayout();
                                    }
                                } else {
                                    if (isInvitation || !TextUtils.isEmpty(invitationCode)) {
                                        getView().showInvitationLayout();
                                    } else {
                                        getView().showRequestLayout(requestSent);
                                    }
                                }

                                getView().showTitle(isGroupOwner());
                                getView().showGroupInfo(currentGroup);
                                getView().showMembers(isGroupOwner(), currentMembers, groupUserActions);

                                getView().invalidateMenu();
                            } else {
                                // During deleteGroup the group's disappearance is expected, so the
                                // screen closes without the error.
                                if (!isDeletingGroup) {
                                    getView().showGroupInfoError(getContext().getString(R.string.group_not_found));
                                }
                                getView().closeGroupInfoView();
                            }
                        }
                    });
        }

    }

    /**
     * Builds the image Uri from imageId off the main thread and shows it on the main thread;
     * errors are ignored, so the previous image stays.
     */
    @Override
    public void onGroupImageChanged(String groupId, String imageId) {
        disposable = Observable.just(imageId)
                .map(path -> Uri.parse(new FireFile(imageId).getUrl()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    getView().showGroupImage(uri);
                }, (error) -> {}, () -> {});
        compositeDisposable.add(disposable);
    }

    @Override
    public void onGroupNameChanged(String groupId, String displayName) {
        getView().showGroupName(displayName);
    }

    @Override
    public void onGroupDescriptionChanged(String groupId, String description) {
        getView().showGroupDescription(description);
    }

    @Override
    public void onGroupVisibilityChanged(String groupId, boolean isPublic) {
        getView().showGroupVisibility(isPublic);
    }

    /**
     * On success the screen closes. On failure the waiting dialog is hidden, the error message is
     * shown and the screen stays open.
     */
    public void onInvitationDeclined(){
        getView().showWaitingDialog(getContext());

        // Declining removes the user's membership row for the group.
        disposable = groupManager.deleteGroupMember(groupId, userManager.getUserId())
                .subscribe(() -> {
                    getView().closeGroupInfoView();
                    getView().hideWaitingDialog();
                }, (e) -> {
                    getView().hideWaitingDialog();
                    Timber.e(e);

                    getView().showMessageDialog( getContext().getString(R.string.title_error),e.getMessage());

                });
        compositeDisposable.add(disposable);
    }

    /**
     * Reloads the group and goes on only if the stored code equals the group's invite code or no
     * code was given. It then zips the acceptance with a JOIN activity for the owner, and succeeds
     * only if both return true. Example: a code that no longer matches yields false and the
     * failure dialog, without calling acceptGroupInvitation.
     */
    public void onInvitationAccepted(){
        getView().showWaitingDialog(getContext());

        disposable = groupManager.getGroupById(groupId)
                .subscribeOn(Schedulers.io())
                .flatMap(group -> {
                    if (TextUtils.equals(group.getInviteCode(), invitationCode) || (invitationCode == null)) {
                        return Observable.zip(groupManager.acceptGroupInvitation(userManager.getUserId(), groupId, invitationCode),
                                activityManager.addActivity(userManager.getUserId(), group.getOwner(),
                                        groupId, ActivityManager.ActivityType.JOIN.getActionString()),
                                (result1, result2) -> result1 && result2);
                    } else {
                        return Observable.just(false);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((isSuccess) -> {
                    if (isSuccess) {
                        getView().changeInvitationLayoutVisible(false);
                    } else {
                        getView().showMessageDialog(getContext().getString(R.string.title_error),
                                getContext().getString(R.string.fail_to_accept_group_invitation));
                    }
                }, (e) -> {
                    getView().hideWaitingDialog();
                    Timber.e(e);

                    getView().showMessageDialog( getContext().getString(R.string.title_error),e.getMessage());
                }, () -> {
                    getView().hideWaitingDialog();
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Needs currentGroup loaded. andThen runs the dashboard uninstall only after the membership
     * removal completes. The uninstall's emitted value triggers the success message, closes the
     * screen and clears recent entries for this group.
     */
    public void leaveGroup() {
        getView().showWaitingDialog(getContext());

        disposable = groupManager.deleteGroupMember(currentGroup.getId(), userManager.getUserId())
                .andThen(dashboardManager.uninstallGroup())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((groupId) -> {
                    getView().showHadLeftGroup(currentGroup.getDisplayName());
                    getView().closeGroupInfoView();
                    dashboardManager.clearRecent(6, currentGroup.getId(), false);
                }, (e) -> {
                    getView().hideWaitingDialog();
                    Timber.e(e);

                    getView().showMessageDialog( getContext().getString(R.string.title_error),e.getMessage());
                }, () -> {
                    getView().hideWaitingDialog();
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Compares the group's owner id with the current user id; false before the group is loaded.
     */
    public boolean isGroupOwner() {
        return (currentGroup != null) && TextUtils.equals(currentGroup.getOwner(), userManager.getUserId());
    }

    public boolean isPublicGroup() {
        return (currentGroup == null) ? false : currentGroup.isPublic();
    }

    /**
     * Reflects only the flag set at load completion; an owner is not counted as a member here.
     */
    public boolean isGroupMember() {
        return isGroupMember;
    }

    /**
     * The flag is set before the job starts, so a load running during deletion stays silent; it is
     * cleared on error or completion. The id and name are copied first, so the success message
     * uses the values from before deletion.
     */
    public void deleteGroup() {
        getView().showWaitingDialog(getContext());
        isDeletingGroup = true;

        String currentGroupId = new String(currentGroup.getId());
        String currentGroupDisplayName = new String(currentGroup.getDisplayName());
        disposable = groupManager.deleteGroup(userManager.getUserId(), currentGroupId)
                .andThen(dashboardManager.uninstallGroup())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((groupId) -> {
                    getView().showGroupDeleted(currentGroupDisplayName);
                    getView().closeGroupInfoView();
                    dashboardManager.clearRecent(6, currentGroup.getId(), false);
                }, (e) -> {
                    isDeletingGroup = false;
                    getView().hideWaitingDialog();
                    Timber.e(e);

                    getView().showMessageDialog( getContext().getString(R.string.title_error),e.getMessage());
                }, () -> {
                    getView().hideWaitingDialog();
                    isDeletingGroup = false;
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Owners get the owner dialog with the group's visibility and id; anyone else gets the member
     * dialog. On the owner branch currentGroup is non-null, because isGroupOwner checks it.
     */
    public void showDialog() {
        if (isGroupOwner()) {
            getView().showOwnerDialog(isPublicGroup(), currentGroup.getId());
        } else {
            getView().showMemberDialog();
        }
    }

    /**
     * Zips the join request with a REQUEST activity for the owner, and marks the request as sent
     * only if both return true. An error shows the fixed failure text rather than the exception
     * message.
     */
    public void sendJoinRequest() {
        getView().showWaitingDialog(getContext());

        disposable = Observable.zip(groupManager.requestJoinGroup(userManager.getUserId(), currentGroup.getId()),
                activityManager.addActivity(userManager.getUserId(), currentGroup.getOwner(), currentGroup.getId(),
                        ActivityManager.ActivityType.REQUEST.getActionString()),
                (result1, result2) -> result1 && result2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((isSuccess) -> {
                    if (isSuccess) {
                        getView().setRequestSent();
                    } else {
                        getView().showMessageDialog( getContext().getString(R.string.title_error),
                                getContext().getString(R.string.fail_to_request_join_group));
                    }
                }, (e) -> {
                    getView().hideWaitingDialog();
                    Timber.e(e);

                    getView().showMessageDialog( getContext().getString(R.string.title_error),
                            getContext().getString(R.string.fail_to_request_join_group));

                }, () -> {
                    getView().hideWaitingDialog();
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Any emitted value is ignored; the view is marked installed only when the stream completes.
     */
    public void installGroup(String groupId, long endTime) {
        if (eventManager.isNetworkConnected()) {
            getView().showWaitingDialog(context);

            disposable = dashboardManager.installGroup(groupId, endTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((group) -> {
                    }, (e) -> {
                        getView().hideWaitingDialog();
                        Timber.e(e);
                        getView().showMessageDialog( getContext().getString(R.string.title_error),e.getMessage());
                    }, () -> {
                        getView().setAsInstalled();
                        getView().hideWaitingDialog();
                    });
            compositeDisposable.add(disposable);
        } else {
            getView().showNoInternetConnectionDialog();
        }
    }

    /**
     * With no installed group the share dialog is offered; otherwise the replace dialog, because
     * the dashboard reports a single installed group id.
     */
    public void prepareToShowShareYourLocationDialog() {
        if (eventManager.isNetworkConnected()) {
            if (TextUtils.isEmpty(dashboardManager.getInstalledGroup())) {
                getView().showShareYourLocationDialog(currentGroup.getId());
            } else {
                getView().showReplaceGroupDialog(currentGroup.getId());
            }
        } else {
            getView().showNoInternetConnectionDialog();
        }
    }

    public void prepareToShowQrcode() {
        if (eventManager.isNetworkConnected()) {
            getView().launchQrCodeDetailView(currentGroup.getId());
        } else {
            getView().showNoInternetConnectionDialog();
        }
    }

    /**
     * Reloads only while the user is not yet a member, so the layout can switch to member; the
     * callback's userId is not used.
     */
    @Override
    public void onMembershipApproved(Group group, String userId) {
        if (!isGroupMember()) {
            // show group info
            gatherMembersAndOwnership(group.getId());
        }
    }

    /**
     * Reloads every time; the in-flight guard still drops a load that overlaps another.
     */
    @Override
    public void onMembershipAccepted(Group group, String userId) {
        // show group info
        gatherMembersAndOwnership(group.getId());
    }

    /**
     * Only owners reload, which refreshes the member list with the new request.
     */
    @Override
    public void onMembershipRequestedFrom(String groupId, String userId) {
        if (isGroupOwner()) {
            gatherMembersAndOwnership(groupId);
        }
    }

    /**
     * Owners reload the member list. Anyone else uninstalls the dashboard group, then clears
     * recent entries for currentGroup and closes the screen. If the uninstall fails, the screen
     * still closes.
     */
    @Override
    public void onMembershipDeleted(String groupId, String userId) {
        if (isGroupOwner()) {
            gatherMembersAndOwnership(groupId);
        } else {
            compositeDisposable.add(dashboardManager.uninstallGroup()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(id -> {
                        Timber.d("Group " + id + " has been deleted.");
                        dashboardManager.clearRecent(6, currentGroup.getId(), false);
                        getView().closeGroupInfoView();

                    }, e -> {
                        Timber.e("Failed to uninstall group: " + e.getMessage());
                        getView().closeGroupInfoView();
                    }));
        }
    }
}
