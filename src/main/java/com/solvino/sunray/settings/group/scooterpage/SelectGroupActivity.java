/*
 * Shows the user's groups and lets them open a group's info, install a group for a picked sharing
 * duration, scan a code or create a new group. The activity is the passive side of the screen.
 * onCreate wires the buttons to the presenter. It then asks the presenter to set up the list,
 * which calls back into setUpSelectGroupAdapter, and only after that starts the group listener
 * whose events arrive as addGroup and removeGroup. Every list change goes through the adapter and
 * then updateLayout, which switches between the list and the empty text.
 */
package com.solvino.sunray.settings.group.scooterpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.qrcode.scanner.QrCodeScannerActivity;
import com.solvino.sunray.settings.group.create.CreateGroupActivity;
import com.solvino.sunray.settings.group.info.GroupInfoActivity;
import com.solvino.sunray.utils.dialog.DialogFactory;

import java.util.concurrent.TimeUnit;

public class SelectGroupActivity extends BaseMvpActivity<SelectGroupView, SelectGroupPresenter>
        implements SelectGroupView {

    /**
     * Bounds, default and step of the duration picker, in hours. They are turned into milliseconds
     * before they are passed to the dialog.
     */
    public static final long DURATION_HR_MIN     = 1;  // hr
    public static final long DURATION_HR_MAX     = 23; // hr
    public static final long DURATION_HR_DEFAULT = 6;  // hr
    public static final long DURATION_HR_AMOUNT  = 1;  // hr

    /**
     * View references filled by setupView. They stay null until onCreate has run it.
     */
    Toolbar toolbar;
    Button scanCode;
    Button newGroup;
    RecyclerView groupList;
    TextView emptyView;
    /**
     * Created only in setUpSelectGroupAdapter. addGroup, removeGroup and the update methods use it
     * without a check, so that call must come first.
     */
    private SelectGroupAdapter adapter;

    @Override
    public SelectGroupPresenter createPresenter() {
        return new SelectGroupPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupView must run before setUpToolbar, because setUpToolbar reads the toolbar field.
        setupView();
        setUpToolbar();

        scanCode.setOnClickListener(view -> getPresenter().onScanACodeClicked());
        newGroup.setOnClickListener(view -> getPresenter().onNewAGroupClicked());

        // Builds the adapter before the listener starts, so group events that arrive next find a
        // non-null adapter.
        getPresenter().setUpGroups();
        getPresenter().startGroupsListener();
    }

    private void setupView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        scanCode = (Button) findViewById(R.id.btn_scan_a_code);
        newGroup = (Button) findViewById(R.id.btn_new_a_group);
        groupList = (RecyclerView) findViewById(R.id.group_list);
        emptyView = (TextView) findViewById(R.id.empty_view);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from user-group updates before the base class teardown runs.
        getPresenter().stopGroupsListener();
        super.onDestroy();
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        // The support action bar can be null, so the display flags are set only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        // The navigation arrow closes the screen without any result.
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    public void setUpSelectGroupAdapter() {
        adapter = new SelectGroupAdapter(this);
        // Row clicks only forward the group id; the presenter decides whether to navigate or to
        // show a no-connection dialog.
        adapter.setOnGroupItemClick(new SelectGroupAdapter.OnGroupItemClick() {
            public void onAvatarClick(String groupId) {
                getPresenter().clickAvatar(groupId);
            }

            public void onInstallClick(String groupId) {
                getPresenter().clickInstall(groupId);
            }
        });
        groupList.setLayoutManager(new LinearLayoutManager(SelectGroupActivity.this));
        groupList.setAdapter(adapter);
        // Runs once right away so an empty list shows the hint text from the start.
        updateLayout();
    }

    private void updateLayout() {
        // With zero items the list is hidden and the hint is shown. The hint is filled with the
        // labels of the scan and new-group buttons, so it names them as they appear on screen.
        if (adapter.getItemCount() != 0) {
            groupList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            groupList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            String text = getString(R.string.no_group_found, getString(R.string.scan_code),
                    getString(R.string.new_a_group));
            emptyView.setText(text);
        }
    }

    @Override
    public void showGroupInfo(String groupId) {
        Intent intent = new Intent(SelectGroupActivity.this, GroupInfoActivity.class);
        // GroupInfoActivity has to read the same "group_id" extra key.
        intent.putExtra("group_id", groupId);
        startActivity(intent);
    }

    @Override
    public void showShareYourLocationDialog(final String groupId) {
        // Picker values in milliseconds: min 1 h = 3,600,000, max 23 h = 82,800,000, default 6 h =
        // 21,600,000, step 1 h = 3,600,000.
        long min_duration = TimeUnit.HOURS.toMillis(DURATION_HR_MIN);
        long max_duration = TimeUnit.HOURS.toMillis(DURATION_HR_MAX);
        long duration = TimeUnit.HOURS.toMillis(DURATION_HR_DEFAULT);
        long amount = TimeUnit.HOURS.toMillis(DURATION_HR_AMOUNT);

        String title = getString(R.string.title_share_your_location);
        String message = getString(R.string.text_while_sharing_your_location);
        String startLabel = getString(R.string.start);

        DialogFactory.createDurationPickerDialog(this, title, message, startLabel, duration,
                max_duration, min_duration, amount, durationInMillis -> {
                    // Turns the picked length into an absolute end time in epoch milliseconds. For
                    // example, picking 6 hours at time T sends T + 21,600,000 to installGroup.
                    long endTime = System.currentTimeMillis() + durationInMillis;
                    getPresenter().installGroup(groupId, endTime);
                }).show();
    }

    @Override
    public void showQrCodeScannerActivity() {
        Intent intent = new Intent(SelectGroupActivity.this, QrCodeScannerActivity.class);
        startActivity(intent);
    }

    @Override
    public void showCreateGroupActivity() {
        Intent intent = new Intent(SelectGroupActivity.this, CreateGroupActivity.class);
        startActivity(intent);
    }

    @Override
    public void updateGroupImage(final String groupId, final String imageId) {
        adapter.updateGroupImage(groupId, imageId);
    }

    @Override
    public void updateGroupName(final String groupId, final String groupName) {
        adapter.updateGroupName(groupId, groupName);
    }

    @Override
    public void scrollToTop() {
        // Position 0 is where the adapter inserts new groups, so this brings the newest one into
        // view.
        groupList.scrollToPosition(0);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void addGroup(final Group group) {
        // The adapter ignores a group it already holds. The layout is rechecked after each change
        // so the empty text appears or disappears as needed.
        adapter.add(group);
        updateLayout();
    }

    @Override
    public void removeGroup(final String gid) {
        adapter.remove(gid);
        updateLayout();
    }

    @Override
    public void membershipApproved(Group group) {
        // Uses the same path as addGroup, so a group that is already listed is not added twice.
        adapter.add(group);
        updateLayout();
    }

    @Override
    public int getLayout() {
        // The layout resource for this screen; every ID looked up in setupView must exist in it.
        return R.layout.activity_select_a_group;
    }
}
