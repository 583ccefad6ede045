/*
 * Presenter for the groups grid that turns user-group and group-data events into GroupsView calls.
 * It registers with UserManager for the current user's group additions and removals. Each added id
 * is resolved through GroupManager, recorded in listGroupId, subscribed for name and image
 * changes, and handed to the view. Removals undo the same steps, and detachView unregisters
 * listeners for every id still recorded. Clicks reach the view's navigation methods only while
 * EventManager reports a network connection.
 */
package com.solvino.sunray.profiles.groups;

import android.content.Context;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;

import javax.inject.Inject;

import timber.log.Timber;

public class GroupsPresenter extends BasePresenter<GroupsView>
        implements UserManager.OnUserGroupChangeListener, GroupManager.GroupDataChangedListener,
        GroupManager.MembershipStatusChangedListener{

    @Inject
    EventManager eventManager;

    @Inject
    UserManager userManager;

    @Inject
    GroupManager groupManager;

    @Inject
    AppSettings appSettings;

    /**
     * Ids of groups whose data-changed listener this presenter registered; detachView walks it to
     * unregister them.
     */
    private HashSet<String> listGroupId = new HashSet<>();

    /**
     * The injected fields stay null until the app component injects this instance inside the
     * constructor, so nothing may use them earlier.
     */
    public GroupsPresenter(final Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    /**
     * Start and stop both key the listener by the current user id, so they must be called for the
     * same user to pair up.
     */
    public void startGroupListener() {
        userManager.addUserGroupChangeListener(userManager.getUserId(), this);
    }

    public void stopGroupListener() {
        userManager.removeUseGroupChangeListener(userManager.getUserId(), this);
    }

    public void setUpGroups() {
        getView().setUpGroupAdapter(userManager.getUserId());
    }

    /**
     * Without a network connection the view shows its no-connection dialog instead of opening
     * group info.
     */
    public void onGroupClicked(Group group) {
        if (eventManager.isNetworkConnected()) {
            getView().showGroupInfoActivity(group);
        } else {
            getView().showNoInternetConnectionDialog();
        }
    }

    public void onAddClicked() {
        if (eventManager.isNetworkConnected()) {
            getView().showAddGroupFragment();
        } else {
            getView().showNoInternetConnectionDialog();
        }
    }

    /**
     * Group DataChangedListener
     */
    @Override
    public void onGroupImageChanged(String groupId, String imageId) {
        getView().updateGroupImage(groupId, imageId);
    }

    @Override
    public void onGroupNameChanged(String groupId, String name) {
        getView().updateGroupName(groupId, name);
    }

    @Override
    public void onGroupDescriptionChanged(String groupId, String description) {

    }

    @Override
    public void onGroupVisibilityChanged(String groupId, boolean visible) {

    }

    /**
     * MembershipStatusChangedListener
     */
    @Override
    public void onMembershipApproved(Group group, final String userId) {
        getView().membershipApproved(group);
    }

    @Override
    public void onInvitationReceivedFrom(final String gid) {
    }

    @Override
    public void onMembershipRequestedFrom(final String groupId, final String userId) {
    }

    @Override
    public void onMembershipAccepted(Group group, final String userId) {
    }

    @Override
    public void onMembershipDeleted(final String groupId, final String userId) {
    }

    /**
     * OnUserGroupChangeListener
     */
    @Override
    public void onGroupAdded(String gid) {
        // Each emitted group is added to the view; errors are only logged, so a group that fails
        // to load never appears in the grid.
        groupManager.getGroupById(gid).subscribe(new Observer<Group>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(final Group group) {
                listGroupId.add(group.getId());
                // This registration is what lets onGroupImageChanged and onGroupNameChanged update
                // this group's tile.
                groupManager.setGroupDataChangedListener(group.getId(), GroupsPresenter.this);
                // update group list
                getView().addGroup(group);
            }

            @Override
            public void onError(final Throwable e) {
                Timber.e(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onGroupRemoved(String gid) {
        // Reverses onGroupAdded: drops the tile, forgets the id and stops data-change updates for
        // it.
        getView().removeGroup(gid);
        listGroupId.remove(gid);
        groupManager.removeGroupDataChangedListener(gid, this);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Runs after the base class detaches the view and unregisters both the data-changed and
        // membership-status listeners for each recorded id.
        if(listGroupId != null && !listGroupId.isEmpty()) {
            for (String gid : listGroupId) {
                groupManager.removeGroupDataChangedListener(gid, this);
                groupManager.removeGroupMembershipStatusChangedListener(gid, userManager.getUserId(), this);
            }
        }

    }

}
