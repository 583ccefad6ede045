/*
 * Keeps the picker's current selection and loads the signed-in user's joined groups for the view.
 * The constructor injects UserManager and GroupManager through the application's component.
 * resolveLaunchOptions seeds a preselected id from the extras, and selectGroup replaces both id
 * and name. save ends with RESULT_OK and the chosen values, while cancel ends with
 * RESULT_CANCELED. loadGroups fetches every group with its member count on a new thread and
 * switches the view between the list and the empty state on the main thread.
 */
package com.solvino.sunray.settings.group.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import timber.log.Timber;

public class GroupPickerPresenter extends BasePresenter<GroupPickerView> {

    @Inject
    UserManager userManager;

    @Inject
    GroupManager groupManager;

    private String selectedGroupId;
    /**
     * Set only by selectGroup, so an id that came from the launch extras has no name to go with
     * it.
     */
    private String selectedGroupName;

    public GroupPickerPresenter(Context context){
        super(context);
        ((SunrayApplication)context.getApplicationContext()).getAppComponent().inject(this);
    }

    public void resolveLaunchOptions(Intent intent){
        // Without an intent the screen is cancelled at once. Missing extras or a missing
        // "extra_group_id" just leave nothing preselected.
        if(intent == null){
            Timber.e("Group picker can not get launch intent");
            getView().setResultAndFinish(Activity.RESULT_CANCELED,"Resolve launch intent failed",null);
            return;
        }

        Bundle args = intent.getExtras();
        if(args != null){
            if(args.containsKey("extra_group_id")){
                selectedGroupId = args.getString("extra_group_id");
                getView().setSelectedGroup(selectedGroupId);
            }
        }
    }

    /**
     * A null id or name is left out of the intent rather than stored as null.
     */
    public void save(){
        Intent intent = new Intent();
        if(selectedGroupId != null)
            intent.putExtra("extra_result_group_id",selectedGroupId);
        if(selectedGroupName != null)
            intent.putExtra("extra_result_group_name",selectedGroupName);
        getView().setResultAndFinish(Activity.RESULT_OK,"Group saved",intent);
    }

    public void cancel(){
        getView().setResultAndFinish(Activity.RESULT_CANCELED,"User cancel picking group",null);
    }

    public void selectGroup(Group group){
        this.selectedGroupId = group.getId();
        this.selectedGroupName = group.getDisplayName();
        getView().setSelectedGroup(selectedGroupId);
    }

    public void loadGroups(){
        // Carries the single list that toList emits from onNext over to onComplete, since the
        // lambdas cannot reassign a local variable.
        AtomicReference<List<Group>> groupListRef = new AtomicReference<>();
        getGroupList()
                .subscribe(list -> {
                    groupListRef.set(list);
                    getView().hideLoading();
                },e -> {
                    getView().hideLoading();
                    getView().hideGroupList();
                    getView().showEmptyView();
                    Timber.e("Unable to load group list:%s",e);
                }, () -> {
                    getView().hideLoading();
                    // An empty result looks the same as a failure, but nothing is logged.
                    if(groupListRef.get() != null && groupListRef.get().size() > 0) {
                        getView().setGroupList(groupListRef.get());
                        getView().hideEmptyView();
                        getView().showGroupList();
                    }else {
                        getView().hideGroupList();
                        getView().showEmptyView();
                    }
                }, disposable -> {});
    }

    private Observable<List<Group>> getGroupList(){
        // Takes the joined ids, turns them into single items and, for each id, zips the group with
        // its member count. Everything is gathered into one list. flatMap may emit the groups out
        // of id order. An error for any one id fails the whole load.
        return userManager.getJoinedGroupIds(userManager.getUserId())
                .flatMapIterable(list -> list)
                .flatMap(id -> groupManager.getGroupById(id)
                        .zipWith(groupManager.fetchGroupMemberCount(id),(group, integer) -> {group.setMemberCount(integer); return group;}))
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
