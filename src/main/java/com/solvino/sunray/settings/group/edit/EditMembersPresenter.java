/*
 * Presenter for the edit-members screen that checks connectivity and keeps the group id from the
 * launch intent, which the activity passes on to its pages; its managers come from the application
 * component injection in the constructor.
 */
package com.solvino.sunray.settings.group.edit;

import android.content.Context;
import android.content.Intent;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.mvp.BasePresenter;

import javax.inject.Inject;

public class EditMembersPresenter extends BasePresenter<EditMembersView> {

    @Inject
    EventManager eventManager;
    @Inject
    UserManager userManager;
    @Inject
    GroupManager groupManager;

    private String groupId;

    public EditMembersPresenter(Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    public void handleLaunchIntent(Intent launchIntent) {
        // With no network it shows the base view's no-connection dialog, whose callback closes the
        // screen; the group id is still read afterwards.
        if (!eventManager.isNetworkConnected()) {
            getView().showNoInternetConnectionDialog(() -> getView().closeEditMembersView());
        }

        if (launchIntent.hasExtra("group_id")) {
            groupId = launchIntent.getStringExtra("group_id");
        }
    }

    public String getGroupId() {
        return groupId;
    }

}
