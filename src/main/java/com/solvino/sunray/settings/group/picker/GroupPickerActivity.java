/*
 * Lets the user pick one of their joined groups and returns the choice as the activity result.
 * onCreate wires up the views, the close and save buttons and a GroupAdapter. It then has the
 * presenter read the launch extras and start loading groups while a progress bar shows. Tapping a
 * row only remembers the group and enables save. Pressing save passes the group to the presenter,
 * which builds the result intent and ends the screen through setResultAndFinish. The presenter
 * drives the visibility of the list and empty views through the GroupPickerView methods.
 */
package com.solvino.sunray.settings.group.picker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.mvp.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GroupPickerActivity extends BaseMvpActivity<GroupPickerView,GroupPickerPresenter>
    implements GroupPickerView{

    private GroupAdapter adapter;
    /**
     * Holds the group from the last tap and stays null until a row is tapped, so save does nothing
     * before then.
     */
    private Group targetGroup;

    ImageButton close;
    Button save;
    ProgressBar progress;
    RecyclerView groupList;
    View emptyView;

    @Override
    public GroupPickerPresenter createPresenter() {
        return new GroupPickerPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the listeners and the adapter are set up, because every view field is
        // null until its findViewById runs.
        setupView();

        close.setOnClickListener(v -> getPresenter().cancel());

        adapter = new GroupAdapter();
        adapter.setOnGroupClickListener(group ->{
            save.setEnabled(true);
            targetGroup = group;
        });

        save.setOnClickListener(v -> {
            if(targetGroup != null) {
                // selectGroup has to come before save so the presenter's id and name are set when
                // it builds the result intent.
                getPresenter().selectGroup(targetGroup);
                getPresenter().save();
            }
        });

        groupList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        groupList.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(groupList.getContext(),
                layoutManager.getOrientation());
        // Throws NullPointerException, failing onCreate, if the divider drawable cannot be loaded.
        itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this,
                R.drawable.divider_light)));
        groupList.addItemDecoration(itemDecoration);

        // Runs after the adapter exists so a preselected id reaches setSelectedGroup. A null
        // intent finishes the screen here.
        getPresenter().resolveLaunchOptions(getIntent());

        // Every callback in the presenter's loadGroups hides this progress bar again.
        showLoading();
        getPresenter().loadGroups();
    }

    private void setupView(){
        close = findViewById(R.id.btn_left);
        save = findViewById(R.id.btn_update);
        progress = findViewById(R.id.progress);
        groupList = findViewById(R.id.group_list);
        emptyView = findViewById(R.id.empty_view);
    }

    @Override
    public void showLoading() {
        // The show and hide methods only call setVisibility when the state actually changes.
        if (progress.getVisibility() != View.VISIBLE)
            progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (progress.getVisibility() != View.GONE)
            progress.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        if(emptyView.getVisibility() != View.VISIBLE)
            emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        if(emptyView.getVisibility() != View.GONE)
            emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showGroupList() {
        if(groupList.getVisibility() != View.VISIBLE)
            groupList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGroupList() {
        if(groupList.getVisibility() != View.GONE)
            groupList.setVisibility(View.GONE);
    }

    @Override
    public void setGroupList(List<Group> groups) {
        if(adapter != null)
            adapter.setGroups(groups);
    }

    @Override
    public void setResultAndFinish(int resultCode, String resultMsg, Intent intent) {
        // With no message and no intent, only the code is returned. Otherwise the message goes
        // under "extra_message", and an intent is created if needed. Example: cancel passes a
        // message with a null intent, so a new Intent carries just that message.
        if (TextUtils.isEmpty(resultMsg) && intent == null) {
            setResult(resultCode);
        } else {
            if (intent == null) intent = new Intent();
            intent.putExtra("extra_message", resultMsg);
            setResult(resultCode, intent);
        }
        finish();
    }

    @Override
    public void setSelectedGroup(String groupId) {
        if(adapter != null)
            adapter.setSelectedGroup(groupId);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_group_picker_dialog;
    }

    /**
     * Shows each group's avatar, name and member count. A picked marker appears only on the row
     * whose id equals selectedGroupId.
     */
    private static class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder>{

        public interface OnGroupClickListener{
            void onClick(Group group);
        }

        private List<Group> groups = new ArrayList<>();
        private OnGroupClickListener onGroupClickListener;
        private String selectedGroupId;

        GroupAdapter() { /*nothing*/ }

        /**
         * Rebinds every row so the marker moves off the previously chosen group.
         */
        void setSelectedGroup(String groupId){
            this.selectedGroupId = groupId;
            notifyDataSetChanged();
        }

        void setOnGroupClickListener(OnGroupClickListener onGroupClickListener){
            this.onGroupClickListener = onGroupClickListener;
        }

        @Override
        public GroupAdapter.GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GroupViewHolder(
                    LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_group_list_item,parent,false)
            );
        }

        @Override
        public void onBindViewHolder(GroupViewHolder holder, int position) {
            Group group = groups.get(position);
            // Null entries get no binding and no click listener.
            if(group != null){
                holder.bind(group);
                // The activity's listener runs first and then the marker moves. With no listener
                // set, a tap changes nothing.
                holder.itemView.setOnClickListener(v -> {
                    if(onGroupClickListener != null){
                        onGroupClickListener.onClick(group);
                        setSelectedGroup(group.getId());
                    }
                });
                // Must run after bind, which resets the marker to invisible. group.getId() must
                // not be null, while a null selectedGroupId simply matches nothing.
                holder.pickedIndicator.setVisibility(group.getId().equals(selectedGroupId) ?
                        View.VISIBLE : View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list from setGroups is shown as zero rows.
            return groups != null ? groups.size() : 0;
        }

        public void setGroups(List<Group> groups){
            // Keeps the caller's list itself, not a copy.
            this.groups = groups;
            notifyDataSetChanged();
        }

        public static class GroupViewHolder extends RecyclerView.ViewHolder{

            public SimpleDraweeView avatar;
            public TextView title;
            public TextView body;
            private ImageView pickedIndicator;
            private Context context;

            GroupViewHolder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.avatar);
                pickedIndicator = itemView.findViewById(R.id.picked_indicator);
                title = itemView.findViewById(R.id.title);
                body = itemView.findViewById(R.id.body);
                context = itemView.getContext();
            }

            public void bind(final Group group){
                avatar.setImageURI(Uri.parse(group.getThumbnailImageFile().getUrl()));
                pickedIndicator.setVisibility(View.INVISIBLE);
                title.setText(group.getDisplayName());
                int count = group.getMemberCount();
                // The count chooses the plural form and is also formatted into the text.
                body.setText(context.getResources().getQuantityString(R.plurals.members, count,
                        group.getMemberCount()));
            }
        }

    }
}
