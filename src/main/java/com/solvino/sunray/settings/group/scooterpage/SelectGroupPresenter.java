/*
 * Links group data from the managers to the group selection view. After startGroupsListener, each
 * user-group event arrives here. onGroupAdded fetches the Group, records its id, subscribes to its
 * data changes and hands it to the view; onGroupRemoved does the reverse. Installing runs
 * clickInstall, then an optional replace confirmation, then the view's duration dialog, then
 * installGroup, which closes the screen when it completes. Subscriptions go into the base class's
 * compositeDisposable, and detachView unregisters the per-group listeners.
 */
package com.solvino.sunray.settings.group.scooterpage;

import android.content.Context;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

public class SelectGroupPresenter extends BasePresenter<SelectGroupView>
        implements UserManager.OnUserGroupChangeListener,
                GroupManager.GroupDataChangedListener,
                GroupManager.MembershipStatusChangedListener {

    @Inject
    UserManager userManager;
    @Inject
    GroupManager groupManager;
    @Inject
    DashboardManager dashboardManager;
    @Inject
    EventManager eventManager;

    /**
     * Kept for showWaitingDialog, which takes a Context.
     */
    private Context context;
    /**
     * Ids whose data-change listener was registered in onGroupAdded. detachView walks this set to
     * unregister them.
     */
    private Set<String> listGroupId = new HashSet<>();

    public SelectGroupPresenter(Context context) {
        super(context);
        this.context = context;
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    public void startGroupsListener() {
        // Registered under the current user id, so stopGroupsListener must see the same id to
        // remove it.
        userManager.addUserGroupChangeListener(userManager.getUserId(), this);
    }

    public void stopGroupsListener() {
        userManager.removeUseGroupChangeListener(userManager.getUserId(), this);
    }

    public void setUpGroups() {
        getView().setUpSelectGroupAdapter();
    }

    public void clickAvatar(String groupId) {
        if (eventManager.isNetworkConnected()) {
            getView().showGroupInfo(groupId);
        } else {
            getView().showNoInternetConnectionDialog();
        }
    }

    public void clickInstall(String groupId) {
        if (eventManager.isNetworkConnected()) {
            String installedGroupId = dashboardManager.getInstalledGroup();
            // The same action serves both branches: it runs after the replace confirmation, or at
            // once if nothing is installed.
            Runnable onButtonPositiveClick = () -> getView().showShareYourLocationDialog(groupId);

            // A non-null installed group means installing would replace it, so the user confirms
            // first. The cancel action is null.
            if (installedGroupId != null) {
                getView().showConfirmDialog(getContext().getString(R.string.title_replace_group),
                    getContext().getString(R.string.text_are_you_sure_to_replace_group),
                    getContext().getString(R.string.text_cancel),
                    getContext().getString(R.string.button_replace_group),
                    null, onButtonPositiveClick);
            } else {
                onButtonPositiveClick.run();
            }
        } else {
            getView().showNoInternetConnectionDialog();
        }
    }

    public void installGroup(String groupId, long endTime) {
        // The waiting dialog is hidden in both onError and onComplete.
        getView().showWaitingDialog(context);

        // The request runs on the io scheduler and its results come back on the main thread, so
        // the view calls below touch the UI safely.
        dashboardManager.installGroup(groupId, endTime)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Group>() {
                       @Override
                       public void onSubscribe(Disposable disposable) {
                           // Added to compositeDisposable so the base presenter can dispose the
                           // subscription.
                           compositeDisposable.add(disposable);
                       }

                       @Override
                       public void onNext(final Group group) {
                       }

                       @Override
                       public void onError(Throwable throwable) {
                           getView().hideWaitingDialog();
                           // On failure the screen stays open, the error is logged and shown.
                           Timber.e(throwable);
                           getView().showMessageDialog(getContext().getString(R.string.title_error), throwable.getMessage());
                       }

                       @Override
                       public void onComplete() {
                           getView().hideWaitingDialog();
                           // Success closes the selection screen.
                           getView().finishActivity();
                       }
                   });
    }

    public void onScanACodeClicked() {
        if (eventManager.isNetworkConnected()) {
            getView().showQrCodeScannerActivity();
        } else {
            getView().showNoInternetConnectionDialog();
        }
    }

    public void onNewAGroupClicked() {
        if (eventManager.isNetworkConnected()) {
            getView().showCreateGroupActivity();
        } else {
            getView().showNoInternetConnectionDialog();
        }
    }

    @Override
    public void onGroupAdded(final String groupId) {
        // No schedulers are set, so these callbacks run on whatever thread getGroupById emits on.
        groupManager.getGroupById(groupId)
            .subscribe(new Observer<Group>() {
                           @Override
                           public void onSubscribe(Disposable disposable) {
                               compositeDisposable.add(disposable);
                           }

                           @Override
                           public void onNext(final Group group) {
                               // The id is recorded first so detachView can unregister the data
                               // listener added next.
                               listGroupId.add(group.getId());
                               groupManager.setGroupDataChangedListener(group.getId(),
                                       SelectGroupPresenter.this);
                               getView().addGroup(group);
                           }

                           @Override
                           public void onError(final Throwable ex) {
                               getView().showMessageDialog(getContext().getString(R.string.title_error), ex.getMessage());
                           }

                           @Override
                           public void onComplete() {
                               // Scrolls after the stream completes so the group just inserted at
                               // position 0 is visible.
                               getView().scrollToTop();
                           }
                       });

    }

    @Override
    public void onGroupRemoved(final String groupId) {
        getView().removeGroup(groupId);
        // After the row is removed, the id leaves the set and its data listener is dropped, so
        // detachView does not unregister it twice.
        listGroupId.remove(groupId);
        groupManager.removeGroupDataChangedListener(groupId, this);
    }

    @Override
    public void onGroupVisibilityChanged(final String groupId, final boolean isPublic) {
    }

    @Override
    public void onGroupImageChanged(final String groupId, final String imageId) {
        // Forwarded as is; the adapter ignores ids it does not hold.
        getView().updateGroupImage(groupId, imageId);
    }

    @Override
    public void onGroupNameChanged(final String groupId, final String groupName) {
        getView().updateGroupName(groupId, groupName);
    }

    @Override
    public void onGroupDescriptionChanged(final String groupId, final String description) {
    }

    @Override
    public void detachView(final boolean retainInstance) {
        super.detachView(retainInstance);
        // Runs after the base detach, for each id still held in listGroupId.
        if (listGroupId != null && !listGroupId.isEmpty()) {
            for(String groupId : listGroupId) {
                groupManager.removeGroupDataChangedListener(groupId, this);
                groupManager.removeGroupMembershipStatusChangedListener(groupId, userManager.getUserId(), this);
            }
        }
    }

    @Override
    public void onInvitationReceivedFrom(final String userId) {
    }

    @Override
    public void onMembershipRequestedFrom(final String groupId, final String userId) {
    }

    @Override
    public void onMembershipApproved(final Group group, final String userId) {
        // Approved groups take the adapter's add path, which skips a group that is already listed.
        getView().membershipApproved(group);
    }

    @Override
    public void onMembershipDeleted(final String groupId, final String userId) {
    }

    @Override
    public void onMembershipAccepted(final Group group, final String userId) {

    }
}
