/*
 * Runs the notification settings screen in an MVP pairing with SettingsPresenter. The activity
 * only renders: the presenter loads data and calls back the show* methods. If the
 * notification-listener permission is missing, a permission panel with a button to the system
 * settings replaces the list. Otherwise a sectioned list of groups of switches is shown, wrapped
 * so that a footer row opens an app picker. The picker dialog filters apps by name, lets the user
 * check them, and sends the checked package names back through the presenter. Each switch change
 * writes into its Item and is reported to the presenter at once.
 */
package com.solvino.sunray.notification.settings;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.solvino.sunray.R;
import com.solvino.sunray.mvp.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity
        extends BaseMvpActivity<SettingsView, SettingsPresenter>
        implements SettingsView {

    /**
     * These are assigned in setupView and are null until it runs.
     */
    Toolbar toolbar;
    RecyclerView list;
    View contentView;
    View permissionView;
    Button settings;

    private SettingsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setSupportActionBar and every listener below, because they all
        // dereference the fields it assigns.
        setupView();
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        adapter = new SettingsAdapter();
        // The adapter sets the new state on the item before this listener fires, so the presenter
        // receives the already-updated item.
        adapter.setOnItemCheckedChangeListener((view, item) -> getPresenter()
                .updateNotificationItem(item));
        // Without this, a group with no items would show no header at all.
        adapter.shouldShowHeadersForEmptySections(true);
        // The wrapper adds exactly one row after all sections. It is the only way the app picker
        // is opened from this screen.
        FooterAdapterWrapper adapterWrapper = new FooterAdapterWrapper(adapter);
        adapterWrapper.setOnFooterClickListener(view -> {
            getPresenter().launchAppPicker();
        });
        list.setAdapter(adapterWrapper);
        list.setLayoutManager(new LinearLayoutManager(this));

        settings.setOnClickListener(view -> {
            getPresenter().launchNotificationListenerSettings();
        });
        getPresenter().loadSettings();
        // onResume repeats this check, so on first launch it runs twice. Repeating it also makes
        // returning from system settings switch between the permission and settings panels.
        getPresenter().checkNotificationAccessPermission();
    }

    @Override protected void onResume() {
        super.onResume();
        getPresenter().checkNotificationAccessPermission();
    }

    private void setupView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        list = (RecyclerView) findViewById(R.id.list);
        contentView = findViewById(R.id.content_view);
        permissionView = findViewById(R.id.permission_view);
        settings = (Button) findViewById(R.id.btn_settings);
    }

    @Override public SettingsPresenter createPresenter() {
        return new SettingsPresenter(this);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Home finishes the activity, but the event is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override public void showSettingsView() {
        permissionView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override public void showPermissionView() {
        permissionView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    /**
     * The button becomes a disabled label, so the permission panel remains but cannot lead
     * anywhere.
     */
    @Override public void showPermissionUnavailable() {
        settings.setText(getString(R.string.notification_unavailable));
        settings.setEnabled(false);
    }

    @Override public void showSettings(List<Group> groups) {
        adapter.setGroups(groups);
    }

    /**
     * A new dialog and a new AppsAdapter are built on every call, so check state lives only in the
     * AppInfo objects passed in.
     */
    @Override public void showAppPickerWithList(List<AppInfo> appInfos) {
        View alertView = LayoutInflater.from(this)
                .inflate(R.layout.layout_app_picker_dialog, null);
        TextView txtTitle = (TextView) alertView.findViewById(R.id.title);
        ImageButton btnLeft = (ImageButton) alertView.findViewById(R.id.btn_left);
        TextView txtRight = (TextView) alertView.findViewById(R.id.txt_right);
        EditText search = (EditText) alertView.findViewById(R.id.search);
        TextView apps = (TextView) alertView.findViewById(R.id.apps);
        TextView selectAll = (TextView) alertView.findViewById(R.id.select_all);

        txtTitle.setText(R.string.add_remove_apps);
        txtRight.setText(R.string.update);
        search.setHint(R.string.search_by_name);
        RecyclerView list = (RecyclerView) alertView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        AppsAdapter adapter = new AppsAdapter(appInfos);
        list.setAdapter(adapter);
        // The count shows visible rows, which after filtering can be fewer than the apps passed
        // in.
        apps.setText(getAppsCountString(adapter.getItemCount()));
        selectAll.setOnClickListener(view -> {
            adapter.selectAll();
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text is re-read and the full list refiltered on each change,
                // and the count follows the filtered size.
                adapter.filter(search.getText().toString());
                apps.setText(getAppsCountString(adapter.getItemCount()));
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(alertView);
        AlertDialog alertDialog = alertDialogBuilder.create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            // Window.requestFeature only works before the dialog's content is set up, which is why
            // it comes before show().
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        btnLeft.setOnClickListener(view -> {
            alertDialog.dismiss();
        });
        txtRight.setOnClickListener(view -> {
            // This reads the full list, not the filtered one, so apps checked earlier and now
            // hidden by a search are still submitted.
            List<String> selectedApps = adapter.getSelectedApps();
            getPresenter().updateSelectedApps(selectedApps);
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    @Override public void showWaitingDialog(boolean isShowed) {
        // The change is posted as a Runnable instead of run inline. The showWaitingDialog(this)
        // inside takes a context, so by overload resolution it is a different method, not a
        // recursive call.
        getUIThreadHandler().post(() -> {
            if (isShowed) {
                showWaitingDialog(this);
            } else {
                hideWaitingDialog();
            }
        });
    }

    /**
     * appInfos is the full list and filterResult is the visible subset. Both start as the same
     * list, and filter replaces filterResult with a new list without touching appInfos.
     */
    static class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {
        private List<AppInfo> appInfos;
        private List<AppInfo> filterResult;

        AppsAdapter(List<AppInfo> appInfos) {
            this.appInfos = appInfos;
            this.filterResult = appInfos;
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_app_info_list_item, parent, false));
        }

        @Override public void onBindViewHolder(AppViewHolder holder, int position) {
            AppInfo appInfo = filterResult.get(position);
            holder.icon.setImageDrawable(appInfo.getIcon());
            holder.name.setText(appInfo.getAppName());
            // The old listener is removed first so that setChecked on a recycled holder doesn't
            // write this row's value into the AppInfo the holder showed before.
            holder.checkbox.setOnCheckedChangeListener(null);
            holder.checkbox.setChecked(appInfo.isChecked());
            holder.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                appInfo.setChecked(isChecked);
            });
        }

        @Override
        public int getItemCount() {
            if (filterResult == null) {
                return 0;
            }
            return filterResult.size();
        }

        /**
         * The match is a case-insensitive substring. For example, "MA" becomes "ma" and keeps
         * "Gmail". An empty query matches every app, because every string contains "".
         */
        public void filter(String text) {
            text = text.toLowerCase();
            List<AppInfo> list = new ArrayList<>();
            for (AppInfo appInfo : appInfos) {
                String name = appInfo.getAppName();
                if (name.toLowerCase().contains(text)) {
                    list.add(appInfo);
                }
            }

            this.filterResult = list;
            notifyDataSetChanged();
        }

        public static class AppViewHolder extends RecyclerView.ViewHolder{
            public ImageView icon;
            public TextView name;
            public ToggleButton checkbox;

            AppViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                name = (TextView) itemView.findViewById(R.id.name);
                checkbox = (ToggleButton) itemView.findViewById(R.id.checkbox);
            }
        }

        /**
         * Only the currently filtered apps are checked, so "select all" under a search term leaves
         * the hidden ones unchanged.
         */
        void selectAll() {
            if (filterResult != null){
                for (AppInfo appInfo : filterResult){
                    appInfo.setChecked(true);
                }
            } else {
                for (AppInfo appInfo : appInfos){
                    appInfo.setChecked(true);
                }
            }
            notifyDataSetChanged();
        }

        List<String> getSelectedApps() {
            List<String> packageNames = new ArrayList<>();
            for (AppInfo appInfo : appInfos){
                if (appInfo.isChecked()){
                    packageNames.add(appInfo.getPackageName());
                }
            }
            return packageNames;
        }
    }

    private String getAppsCountString(int appsCount) {
        // The count picks the plural form and is also the format argument, so 1 and 5 can read
        // differently.
        return getResources().getQuantityString(R.plurals.apps_count, appsCount, appsCount);
    }

    /**
     * Each Group is a section whose header shows its name, and each of its Items is a row with a
     * switch.
     */
    static class SettingsAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder> {

        private List<Group> groups = new ArrayList<>();

        private OnItemCheckedChangeListener onItemCheckedChangeListener;

        public interface OnItemCheckedChangeListener {
            void onItemCheckedChanged(View view, Item item);
        }

        @Override public int getSectionCount() {
            // setGroups accepts null, and both counts treat it as empty rather than failing.
            return groups == null ? 0 : groups.size();
        }

        @Override public int getItemCount(int section) {
            if (groups == null) {
                return 0;
            }
            Group group = groups.get(section);
            // A group whose items list is null still gets a header but no rows.
            return group.getItems() == null ? 0 : group.getItems().size();
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            Group group = groups.get(section);
            headerHolder.title.setText(group.getName());
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int section,
                int relativePosition, int absolutePosition) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            Group group = groups.get(section);
            Item item = group.getItems().get(relativePosition);
            itemViewHolder.title.setText(item.getName());
            // The listener is cleared for the same reason as in AppsAdapter: otherwise rebinding
            // would flip, and report to the presenter, the item this holder showed before.
            itemViewHolder.switchButton.setOnCheckedChangeListener(null);
            itemViewHolder.switchButton.setChecked(item.isChecked());
            itemViewHolder.switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                item.setChecked(isChecked);
                if (onItemCheckedChangeListener != null) {
                    onItemCheckedChangeListener.onItemCheckedChanged(itemViewHolder.itemView, item);
                }
            });
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                // section header view type
                case -2:
                    return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_settings_notification_list_header, parent,
                                    false));
                // section item view type
                case -1:
                    return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_settings_notification_list_item, parent,
                                    false));
            }
            // Any view type other than -2 or -1 fails fast instead of returning a holder that
            // would break the casts in the bind methods.
            throw new IllegalStateException("Unknown view type: " + viewType);
        }

        public void setOnItemCheckedChangeListener(
                OnItemCheckedChangeListener onItemCheckedChangeListener) {
            this.onItemCheckedChangeListener = onItemCheckedChangeListener;
        }

        public void setGroups(List<Group> groups) {
            this.groups = groups;
            notifyDataSetChanged();
        }

        public static class HeaderViewHolder extends RecyclerView.ViewHolder {
            public TextView title;

            HeaderViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public SwitchCompat switchButton;

            ItemViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                switchButton = itemView.findViewById(R.id.switch_button);
            }
        }
    }

    /**
     * The wrapped adapter keeps positions 0 to n-1 unchanged, and position n is a footer holding
     * one button.
     */
    static class FooterAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public interface OnFooterClickListener {
            void onFooterClick(View view);
        }

        /**
         * This value must differ from every view type the wrapped adapter returns, which for
         * SettingsAdapter are -2 and -1.
         */
        private static final int VIEW_TYPE_FOOTER = 10;

        private RecyclerView.Adapter adapter;
        private OnFooterClickListener onFooterClickListener;

        FooterAdapterWrapper(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            // Only whole-data changes are relayed. This keeps the wrapper in step with
            // SettingsAdapter.setGroups, which uses notifyDataSetChanged. Range notifications from
            // the wrapped adapter are not passed on.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override public void onChanged() {
                    super.onChanged();
                    FooterAdapterWrapper.this.notifyDataSetChanged();
                }
            });
        }

        @Override public int getItemViewType(int position) {
            if (isFooterPosition(position)) {
                return VIEW_TYPE_FOOTER;
            }
            // Because the footer comes last, every other position maps to the wrapped adapter
            // one-to-one without an offset.
            return adapter.getItemViewType(position);
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_FOOTER) {
                return new FooterViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_settings_notification_list_footer, parent, false));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (isFooterPosition(position)) {
                FooterViewHolder viewHolder = (FooterViewHolder) holder;
                viewHolder.button.setOnClickListener(view -> {
                    // The click dereferences the listener, so setOnFooterClickListener must be
                    // called before the footer can be tapped, as onCreate does.
                    onFooterClickListener.onFooterClick(holder.itemView);
                });
                return;
            }
            adapter.onBindViewHolder(holder, position);
        }

        @Override public int getItemCount() {
            // For example, two groups of three items each give 2 headers plus 6 rows, which is 8.
            // This returns 9, with the footer at position 8. With no groups it returns 1, a lone
            // footer.
            return adapter != null ? adapter.getItemCount() + 1 : 1;
        }

        void setOnFooterClickListener(OnFooterClickListener onFooterClickListener) {
            this.onFooterClickListener = onFooterClickListener;
        }

        private boolean isFooterPosition(int position) {
            return position == getItemCount() - 1;
        }

        public static class FooterViewHolder extends RecyclerView.ViewHolder {
            Button button;

            FooterViewHolder(View itemView) {
                super(itemView);
                button = itemView.findViewById(R.id.button);
            }
        }
    }

    @Override public int getLayout() {
        return R.layout.activity_notification_settings;
    }
}
