/*
 * Builds the intents for screens reached from a push notification and routes a notification's JSON
 * payload to one of them. Each getter makes an intent for one screen (group info, member editing,
 * creation detail, terms of use, follower profile, firmware update, or a plain URL view) and gives
 * it the same task flags. The two handlers read the payload's "type" field and start the chosen
 * intent. They start it from the application context, not from an activity.
 */
package com.solvino.sunray.notification.push;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.solvino.sunray.home.DetailActivity;
import com.solvino.sunray.landings.LandingUtils;
import com.solvino.sunray.settings.firmware.FirmwareUpdateActivity;
import com.solvino.sunray.settings.group.edit.EditMembersActivity;
import com.solvino.sunray.settings.group.info.GroupInfoActivity;
import com.onesignal.inAppMessages.IInAppMessageClickResult;

import org.json.JSONObject;

import timber.log.Timber;

public class PushNotificationOpenedHandler
{

    /**
     * Used only for its application context, which both builds the intents and starts them, so no
     * activity has to be alive when a notification is handled.
     */
    private Application application;

    public PushNotificationOpenedHandler(Application application) {
        this.application = application;
    }

    public void notificationOpened(IInAppMessageClickResult result) {
    }

    private Intent getGroupInfoIntent(String groupId) {
        Intent intent = new Intent(application.getApplicationContext(), GroupInfoActivity.class);
        intent.putExtra("group_id", groupId);
        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on the application
        // context rather than an activity. REORDER_TO_FRONT brings an existing instance of the
        // screen forward instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    private Intent getEditMembersIntent(String groupId) {
        Intent intent = new Intent(application.getApplicationContext(), EditMembersActivity.class);
        intent.putExtra("group_id", groupId);
        // The receiving screen gets tab index 1 under "tab_to_show".
        intent.putExtra("tab_to_show", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    private Intent getCreationIntent(String creationId) {
        Intent intent = new Intent(application.getApplicationContext(), DetailActivity.class);
        intent.putExtra("creation_id", creationId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    private Intent getTermOfUseIntent() {
        Intent intent = LandingUtils.getOpenTermOfUseIntent();
        // setFlags replaces, not adds to, any flags the intent from LandingUtils already carried.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    private Intent getUserIntent(String userId) {
        // This is an implicit intent resolved by its action string, not a class. If no activity
        // declares this action, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE");
        intent.putExtra("user_id", userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    private Intent getFirmwareUpdateActivity() {
        Intent intent = new Intent(application.getApplicationContext(), FirmwareUpdateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    private Intent getUrlIntent(String url) {
        // Uri.parse does not validate the string. If no installed app handles the resulting URI,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    private void handleGroupId(JSONObject data, String groupId) {
        // 1. if type=request, jump to group management=>member management page
        // 2. otherwise (e.g. type=approve), jump to group info page
        String role = data.optString("type", "");
        // optString yields "" when "type" is absent, so a payload without it also opens group
        // info. For example, {"type":"request"} opens member editing, while {"type":"approve"} or
        // {} opens group info.
        switch (role) {
            case "request":
                application.getApplicationContext().startActivity(getEditMembersIntent(groupId));
                break;
            case "approve":
            default:
                application.getApplicationContext().startActivity(getGroupInfoIntent(groupId));
                break;
        }
    }

    private void handleCreationId(JSONObject data, String creationId) {
        // 1. if type=like, jump to creation id page
        // 2. if type=collect, jump to creation page
        // 3. if type=violation, jump to term of use page
        String type = data.optString("type", "");
        // Unlike handleGroupId, an unknown or missing type ("" from optString) opens nothing and
        // is only logged.
        switch (type) {
            case "like":
            case "collect":
                application.getApplicationContext().startActivity(getCreationIntent(creationId));
                break;
            case "violation":
                application.getApplicationContext().startActivity(getTermOfUseIntent());
                break;
            default:
                Timber.i("[notificationOpened][creationId] Unknown type: %s", type);
                break;
        }
    }
}
