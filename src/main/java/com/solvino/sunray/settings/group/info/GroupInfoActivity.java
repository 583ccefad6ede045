/*
 * Shows the details screen for one group and acts as the passive view of an MVP pair. The
 * presenter reads the launching intent, works out the viewer's relation to the group and calls
 * back the show and change methods to fill in data and pick which sections are visible. Buttons,
 * the join toggle, the menu and the dialog buttons only forward to the presenter, which answers
 * with further view calls such as setAsInstalled or closeGroupInfoView. The option and
 * confirmation dialogs are kept in fields so that closing the screen can dismiss any of them
 * first.
 */
package com.solvino.sunray.settings.group.info;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.Config;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.model.data.GroupUserAction;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.qrcode.detail.QrCodeDetailActivity;
import com.solvino.sunray.settings.group.edit.EditGroupActivity;
import com.solvino.sunray.settings.group.edit.EditMembersActivity;
import com.solvino.sunray.utils.SimpleDraweeViewUtils;
import com.solvino.sunray.utils.dialog.DialogFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GroupInfoActivity extends BaseMvpActivity<GroupInfoView, GroupInfoPresenter> implements GroupInfoView {

    /**
     * Request code used when the member editor is started for a result from the owner dialog.
     */
    private static final int REQUEST_EDIT_MEMBER = 0;

    /**
     * GROUP_ID is the extra key for the group id sent to both edit screens, and also the key for
     * the group hash code sent to the QR detail screen.
     */
    public static final String GROUP_ID = "group_id";
    public static final String IS_INVITATION = "is_invitation";
    public static final String INVITATION_CODE = "invitation_code";

    Toolbar toolbar;
    RecyclerView memberList;
    SimpleDraweeView groupImage;
    TextView name;
    TextView memberCountText;

    TextView visibilityTv;
    TextView description;
    Button installButton;
    Button inviteButton;

    ToggleButton requestJoinToggle;
    FrameLayout sharingLocationStateLayout;

    LinearLayout invitationLayout;
    TextView membersTv;

    TextView showOnRadar;

    View memberListDivider;

    TextView toolbarTitle;

    TextView emptyView;

    /**
     * Null until showMembers runs. updateMemberStatus, addMember and removeMember dereference it
     * directly, so the presenter must call showMembers before any of them.
     */
    private MemberAdapter memberAdapter;
    /**
     * Each dialog field holds the most recently created instance and stays null until that dialog
     * is first built. closeGroupInfoView relies on these references to dismiss whatever is open.
     */
    private AlertDialog ownerActionsDialog;
    private AlertDialog memberActionsDialog;

    private AlertDialog leaveGroupDialog;
    private AlertDialog deleteGroupDialog;

    @Override
    public GroupInfoPresenter createPresenter() {
        // The presenter gets this activity as its view, so its callbacks land on the methods
        // below.
        return new GroupInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound before the toolbar is set up and before the presenter runs, because
        // setUpToolbar and every view callback read the fields that setupView assigns.
        setupView();
        setUpToolbar();

        // The intent is handled before the installation check, so the presenter knows which group
        // it is checking.
        getPresenter().handleIntent(getIntent());
        getPresenter().checkGroupInstallation();

        // The install button does not install anything directly. The presenter decides the next
        // step, and the confirmation dialogs below lead to installGroup.
        installButton.setOnClickListener((button) -> {
            getPresenter().prepareToShowShareYourLocationDialog();
        });

        inviteButton.setOnClickListener((button) -> {
            getPresenter().prepareToShowQrcode();
        });

    }

    /**
     * Binds every view field by id and wires the invitation accept/decline buttons and the join
     * toggle to the presenter.
     */
    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        memberList = findViewById(R.id.members);
        groupImage = findViewById(R.id.avatar);
        name = findViewById(R.id.name);
        memberCountText = findViewById(R.id.member_count);
        visibilityTv = findViewById(R.id.visibilityTv);
        description = findViewById(R.id.description);
        installButton = findViewById(R.id.install);
        inviteButton = findViewById(R.id.invite);
        requestJoinToggle = findViewById(R.id.request_join_toggle);
        sharingLocationStateLayout = findViewById(R.id.sharing_location_state_tv);
        invitationLayout = findViewById(R.id.invitation_layout);
        membersTv = findViewById(R.id.members_tv);
        showOnRadar = findViewById(R.id.show_on_radar_tv);
        memberListDivider = findViewById(R.id.member_list_divider);
        toolbarTitle = findViewById(R.id.title);
        emptyView = findViewById(R.id.empty_view);

        findViewById(R.id.decline_btn).setOnClickListener(
                (view)->getPresenter().onInvitationDeclined()
        );

        findViewById(R.id.accept_btn).setOnClickListener(
                (view)->getPresenter().onInvitationAccepted()
        );

        // Only a change to checked sends a join request; unchecking does nothing. After sending,
        // setRequestSent or changeRequestToggleVisible disables the toggle so a second request
        // cannot be fired from it.
        requestJoinToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                getPresenter().sendJoinRequest();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_group_info;
    }


    /**
     * The overflow menu is inflated only for owners and members. invalidateMenu lets the presenter
     * rerun this check once it learns the user's role, and returning true still lets the (possibly
     * empty) menu be displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (getPresenter().isGroupOwner() || getPresenter().isGroupMember()) {
            getMenuInflater().inflate(R.menu.menu_group_more, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The group option item lets the presenter choose between the owner and member dialogs.
        // Home closes the screen. Both cases still fall through to the superclass handler.
        switch (item.getItemId()) {
            case R.id.action_group_option:
                getPresenter().showDialog();
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void closeGroupInfoView() {
        // Open dialogs are dismissed before finish so none is left attached to a window whose
        // activity has gone, which Android reports as a leaked window.
        if (leaveGroupDialog != null) leaveGroupDialog.dismiss();
        if (memberActionsDialog != null) memberActionsDialog.dismiss();
        if (deleteGroupDialog != null) deleteGroupDialog.dismiss();
        if (ownerActionsDialog != null) ownerActionsDialog.dismiss();
        finish();
    }

    @Override
    public void showHadLeftGroup(String groupName) {
        Toast.makeText(this, getString(R.string.had_left_group, groupName), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showGroupDeleted(String groupName) {
        Toast.makeText(this, getString(R.string.group_deleted, groupName), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showOwnerDialog(boolean shareLocationState, String hashCode) {
        // The edit-group action starts the editor with the group id. The edit-members action
        // starts the member editor for a result on its first tab, passed as the tab_to_show extra
        // with value 0.
        ownerActionsDialog = createOwnerDialog(
                (v) -> {
                    Intent intent = new Intent(GroupInfoActivity.this, EditGroupActivity.class);
                    intent.putExtra(GROUP_ID, getPresenter().getGroupId());
                    startActivity(intent);
                },
                (v) -> {
                    Intent intent = new Intent(GroupInfoActivity.this, EditMembersActivity.class);
                    intent.putExtra(GROUP_ID, getPresenter().getGroupId());
                    intent.putExtra("tab_to_show", 0);
                    startActivityForResult(intent, REQUEST_EDIT_MEMBER);
                });

        ownerActionsDialog.show();
    }

    @Override
    public void showMemberDialog() {
        memberActionsDialog = createMemberDialog();
        memberActionsDialog.show();
    }

    @Override
    public void changeInvitationLayoutVisible(final boolean visible) {
        // GONE rather than INVISIBLE, so hidden sections take no space in the layout; the other
        // visibility toggles follow the same rule.
        invitationLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void changeAddMembersButtonVisible(final boolean visible) {
        inviteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void launchQrCodeDetailView(final String groupHashCode) {
        Intent intent = new Intent(this, QrCodeDetailActivity.class);
        intent.putExtra(GROUP_ID, groupHashCode);
        startActivity(intent);
    }

    @Override
    public void changeRequestToggleVisible(final boolean isVisible, final boolean isRequestSent) {
        // Visibility, text and enabled state are set independently. For example, (true, true)
        // shows the toggle with the "request sent" text and disabled, while (true, false) shows an
        // enabled "request to join" toggle.
        requestJoinToggle.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        requestJoinToggle.setText(isRequestSent ? R.string.request_sent : R.string.request_join_group);

        requestJoinToggle.setEnabled(!isRequestSent);
    }

    @Override
    public void changeInstallButtonVisible(boolean visible) {
        installButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRequestSent() {
        requestJoinToggle.setText(R.string.request_sent);
        requestJoinToggle.setEnabled(false);
    }

    @Override
    public void invalidateMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public void showOwnerLayout() {
        // Owner state: invite button, member list and install button are shown; the invitation bar
        // and join toggle are hidden. The member state below differs only by hiding the invite
        // button.
        changeAddMembersButtonVisible(true);
        changeMemberListVisible(true);
        changeInstallButtonVisible(true);
        changeInvitationLayoutVisible(false);
        changeRequestToggleVisible(false, false);
    }

    @Override
    public void showMemberLayout() {
        changeAddMembersButtonVisible(false);
        changeMemberListVisible(true);
        changeInstallButtonVisible(true);
        changeInvitationLayoutVisible(false);
        changeRequestToggleVisible(false, false);
    }

    @Override
    public void showInvitationLayout() {
        // Invitation state: the member list and accept/decline bar are shown, and install is
        // hidden until the invitation is accepted.
        changeAddMembersButtonVisible(false);
        changeMemberListVisible(true);
        changeInstallButtonVisible(false);
        changeInvitationLayoutVisible(true);
        changeRequestToggleVisible(false, false);
    }

    @Override
    public void showRequestLayout(boolean isRequestSent) {
        // Request state, for a viewer outside the group: only the join toggle is shown, and the
        // member list with its header, radar label and divider is hidden.
        changeAddMembersButtonVisible(false);
        changeInstallButtonVisible(false);
        changeInstallButtonVisible(false);
        changeMemberListVisible(false);
        changeInvitationLayoutVisible(false);
        changeRequestToggleVisible(true, isRequestSent);
    }

    @Override
    public void showGroupInfoError(String errorString) {
        Toast.makeText(this, errorString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showGroupInfo(final Group group) {
        // A null group leaves the current contents untouched.
        if (group == null) {
            return;
        }

        showGroupImage(Uri.parse(group.getThumbnailImageFile().getUrl()));
        name.setText(group.getDisplayName());
        // The formatted member count has ", " appended after it.
        memberCountText.setText(getString(R.string.string_number_of_members,group.getMemberCount())+", ");
        // TextUtils.isEmpty treats null and "" alike, so either one shows the not-available string
        // instead of a blank description.
        description.setText(TextUtils.isEmpty(group.getDescription()) ? getString(R.string.not_available) : group.getDescription());
        showGroupVisibility(group.isPublic());

    }

    @Override
    public void showMembers(boolean isOwner, List<User> members, List<GroupUserAction> status) {
        // Each call builds a fresh adapter and layout manager, replacing the previous list
        // contents completely, and the empty view appears only when the new adapter has no items.
        memberAdapter = new MemberAdapter(isOwner, members, status);
        memberList.setLayoutManager(new LinearLayoutManager(this));
        memberList.setAdapter(memberAdapter);
        emptyView.setVisibility(memberAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateMemberStatus(final List<GroupUserAction> status) {
        // Status changes, additions and removals are handed to the current adapter, which updates
        // its rows in place without rebuilding the list.
        memberAdapter.updateGroupMembers(status);
    }

    @Override
    public void addMember(final User member) {
        memberAdapter.addMember(member);
    }

    @Override
    public void changeMemberListVisible(boolean isVisible) {
        membersTv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        showOnRadar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        memberList.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        memberListDivider.setVisibility(isVisible? View.VISIBLE:View.GONE);
    }

    @Override
    public void removeMember(final User member) {
        memberAdapter.removeMember(member);
    }

    @Override
    public void showGroupImage(Uri imgUri) {
        // Rounds the corners with a radius of 5 and shows a placeholder drawable until the image
        // from the given URI has loaded.
        groupImage.getHierarchy().setRoundingParams(SimpleDraweeViewUtils.getDraweeRoundingParams(5.0F));
        groupImage.getHierarchy().setPlaceholderImage(SimpleDraweeViewUtils.getPlaceHolderDrawable());
        groupImage.setController(SimpleDraweeViewUtils.getDraweeController(groupImage, imgUri));
    }

    @Override
    public void showGroupName(String name) {
        this.name.setText(name);
    }

    @Override
    public void showGroupDescription(String description) {
        this.description.setText(description);
    }

    @Override
    public void showGroupVisibility(boolean isPublic) {
        visibilityTv.setText(isPublic ? R.string.string_public : R.string.string_private);
    }

    /**
     * Builds the member option dialog from a custom layout, with the leave-group and close actions
     * wired up.
     */
    private AlertDialog createMemberDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.member_group_option_dialog, null);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();

        // Window features can only be requested before the dialog's content is installed, so this
        // must happen between create and show. The transparent background lets the custom layout's
        // own shape show through.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView dialogTitle = view.findViewById(R.id.title);
        dialogTitle.setTypeface(Typeface.createFromAsset(getAssets(), Config.Font.INSTANCE.getFontAssetPath("Lato-Bold")));

        // The leave confirmation opens on top of this option dialog, which stays open underneath
        // it.
        view.findViewById(R.id.leave_group_btn)
                .setOnClickListener(v -> {
                    leaveGroupDialog = createLeaveGroupDialog();
                    leaveGroupDialog.show();
                });

        view.findViewById(R.id.close)
                .setOnClickListener(v -> {
                    if (dialog != null) dialog.dismiss();
                });
        return dialog;
    }

    /**
     * Builds the owner option dialog. The two passed-in listeners supply the navigation actions,
     * and the dialog closes itself after either one runs.
     */
    private AlertDialog createOwnerDialog(final View.OnClickListener editGroupListener,
                                          final View.OnClickListener editMembersListener) {
        View view = LayoutInflater.from(this).inflate(R.layout.owner_group_option_dialog, null);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();

        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView dialogTitle = view.findViewById(R.id.title);
        dialogTitle.setTypeface(Typeface.createFromAsset(getAssets(), Config.Font.INSTANCE.getFontAssetPath("Lato-Bold")));

        view.findViewById(R.id.edit_group)
                .setOnClickListener(v -> {
                    editGroupListener.onClick(v);
                    if (dialog != null) dialog.dismiss();
                });

        view.findViewById(R.id.edit_members)
                .setOnClickListener(v -> {
                    editMembersListener.onClick(v);
                    if (dialog != null) dialog.dismiss();
                });

        // Like the leave action in the member dialog, this leaves the option dialog open beneath
        // the delete confirmation.
        view.findViewById(R.id.delete_group)
                .setOnClickListener(v -> {
                    deleteGroupDialog = createDeleteGroupDialog();
                    deleteGroupDialog.show();
                });

        view.findViewById(R.id.close)
                .setOnClickListener(v -> {
                    if (dialog != null) dialog.dismiss();
                });
        return dialog;
    }

    /**
     * Builds the leave confirmation, with the group name taken from the presenter inserted into
     * the warning text.
     */
    private AlertDialog createLeaveGroupDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.leave_group_dialog, null);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();

        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView dialogTitle = view.findViewById(R.id.title);
        dialogTitle.setTypeface(Typeface.createFromAsset(getAssets(), Config.Font.INSTANCE.getFontAssetPath("Lato-Bold")));
        TextView message = view.findViewById(R.id.message);
        message.setText(getString(R.string.text_leave_group_warning_meesage, getPresenter().getGroupName()));

        view.findViewById(R.id.close)
                .setOnClickListener(v -> dialog.dismiss());

        // Confirming only calls the presenter and does not dismiss this dialog. It stays up until
        // something else dismisses it, for example closeGroupInfoView.
        view.findViewById(R.id.btn_ok)
                .setOnClickListener(v -> getPresenter().leaveGroup());

        view.findViewById(R.id.btn_cancel)
                .setOnClickListener(v -> dialog.dismiss());

        return dialog;
    }

    /**
     * Unlike the other builders, this one assigns the field directly. Its close and cancel
     * listeners dismiss whatever instance the field holds when they are clicked.
     */
    private AlertDialog createDeleteGroupDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.delete_group_dialog, null);

        deleteGroupDialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();

        if (deleteGroupDialog != null && deleteGroupDialog.getWindow() != null) {
            deleteGroupDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            deleteGroupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView dialogTitle = view.findViewById(R.id.title);
        dialogTitle.setTypeface(Typeface.createFromAsset(getAssets(), Config.Font.INSTANCE.getFontAssetPath("Lato-Bold")));
        TextView message = view.findViewById(R.id.message);
        message.setText(getString(R.string.text_delete_group_warning_meesage, getPresenter().getGroupName()));

        view.findViewById(R.id.close)
                .setOnClickListener(v -> deleteGroupDialog.dismiss());

        // Confirming only calls the presenter, as in the leave confirmation.
        view.findViewById(R.id.btn_ok)
                .setOnClickListener(v -> getPresenter().deleteGroup());

        view.findViewById(R.id.btn_cancel)
                .setOnClickListener(v -> deleteGroupDialog.dismiss());

        return deleteGroupDialog;
    }

    @Override
    public void showTitle(boolean installed) {
        // Sets the toolbar title text to the group-details string.
        toolbarTitle.setText(getString(R.string.group_details));
    }

    @Override
    public void showShareYourLocationDialog(String groupId) {
        // Passes durations of 6, 23, 1 and 1 hours, converted to milliseconds, to the duration
        // picker.
        DialogFactory.createDurationPickerDialog(this, getString(R.string.title_share_your_location),
                getString(R.string.text_while_sharing_your_location), getString(R.string.start),
                TimeUnit.HOURS.toMillis(6), TimeUnit.HOURS.toMillis(23), TimeUnit.HOURS.toMillis(1), TimeUnit.HOURS.toMillis(1),
                (duration) -> {
                    // The picked duration is turned into an absolute end time. For example,
                    // picking 2 hours at time t passes t + 7,200,000 ms to installGroup.
                    getPresenter().installGroup(groupId, System.currentTimeMillis() + duration);
                }).show();
    }

    @Override
    public void setAsInstalled() {
        // Turns the install button into a disabled, borderless label with black text.
        installButton.setText(R.string.text_installed);
        installButton.setEnabled(false);
        installButton.setBackgroundColor(Color.TRANSPARENT);
        installButton.setTextColor(ContextCompat.getColor(this,R.color.sunray_primary_black));
    }

    @Override
    public void showInstalledGroupInScooterPage() {
        finish();
    }

    @Override
    public void showReplaceGroupDialog(String groupId) {
        // Both actions return true. Only the replace action does work: it chains into the same
        // duration picker that the install flow uses for this group id.
        DialogFactory.createMessageDialog(this, getString(R.string.title_replace_group),
                getString(R.string.text_are_you_sure_to_replace_group), null, null,
                new DialogFactory.DialogAction[]{new DialogFactory.DialogAction(0, getString(R.string.text_cancel)) {
                    @Override
                    public boolean onActionClick(androidx.appcompat.app.AlertDialog dialog, Object extra) {
                        return true;
                    }
                }, new DialogFactory.DialogAction(1, getString(R.string.button_replace_group)) {
                    @Override
                    public boolean onActionClick(androidx.appcompat.app.AlertDialog dialog, Object extra) {
                        showShareYourLocationDialog(groupId);
                        return true;
                    }
                }}).show();
    }

    private void setUpToolbar() {
        // The toolbar becomes the action bar with an empty built-in title, because the separate
        // title view carries the visible title text.
        setSupportActionBar(toolbar);

        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        // The custom back icon and its click listener finish the screen, the same result as
        // selecting the home item in onOptionsItemSelected.
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        toolbar.setNavigationOnClickListener(
                (view)-> finish()
        );
    }
}
