/*
 * Drives the main scooter screen: a vertically paged carousel of dashboards, an info strip with up
 * to three action buttons for the dashboard in view, and a list of recent items below. The
 * presenter loads dashboards into the carousel. Whenever the carousel settles or is refreshed,
 * updateDashboard picks the first fully visible dashboard, fills the strip and buttons through a
 * per-type handler, and asks the presenter for that type's recents, which come back through
 * setRecents. Each button carries its action code in its view tag, which onClick hands back to the
 * presenter together with the current dashboard. Snackbars are tracked in a map keyed to bitmask
 * types so they can be hidden by category, and a handler-driven task ticks a countdown once per
 * second while a joined group's dashboard is shown.
 */
package com.solvino.sunray.home.scooter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.snackbar.Snackbar;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.FlavorConfig;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.creations.SourceWrapperAdapter;
import com.solvino.sunray.data.cache.PairingInfoCache;
import com.solvino.sunray.demo.TokyoDemoActivity;
import com.solvino.sunray.findscooter.ScooterMapActivity;
import com.solvino.sunray.home.DetailActivity;
import com.solvino.sunray.home.RecentRenameActivity;
import com.solvino.sunray.main.MainPageViewModel;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.navigation.ui.MyTripsActivity;
import com.solvino.sunray.navigation.ui.NavigationActivity;
import com.solvino.sunray.navigation.ui.NavigationProductActivity;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.settings.device.gallery.JGalleryActivity;
import com.solvino.sunray.settings.group.info.GroupInfoActivity;
import com.solvino.sunray.settings.group.scooterpage.SelectGroupActivity;
import com.solvino.sunray.settings.maintenance.MaintenanceActivity;
import com.solvino.sunray.settings.music.MusicSettingActivity;
import com.solvino.sunray.ui.pairing.PairingScooterActivity;
import com.solvino.sunray.ui.settings.NavigationInfoSettingsActivity;
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting;
import com.solvino.sunray.utils.DialogUtil;
import com.solvino.sunray.utils.HtmlUtils;
import com.solvino.sunray.utils.ImageUtils;
import com.solvino.sunray.utils.PermissionUtil;
import com.solvino.sunray.utils.dialog.DialogFactory;
import com.solvino.sunray.views.toolbar.model.ToolbarModelUtils;
import com.solvino.sunray.widgets.CustomizableRecyclerView;
import com.solvino.sunray.widgets.SimpleCircleIndicatorVertical;
import com.solvino.sunray.widgets.dialog.JourneySelectionDialogFragment;
import com.solvino.sunray.widgets.dialog.ScooterFragmentMoreDialogActionType;

import dagger.Lazy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Main scooter page showing the dashboard carousel, its actions and the recent items.
 */
public class ScooterFragment extends BaseMvpFragment<ScooterView, ScooterPresenter>
        implements ScooterView,
        View.OnClickListener,
        DashboardAdapter.DashboardItemViewListener,
        SourceWrapperAdapter.SourceWrapperViewListener,
        JourneySelectionDialogFragment.OnDialogButtonClickListener {
    /**
     * Tag under which the recent-item action sheet is shown in the child fragment manager.
     */
    protected static final String TAG_DIALOG_FRAGMNET = "dialog_fragment";
    /****************************************************************************************
     *                                        CONSTANTS                                     *
     ****************************************************************************************/
    protected static final int COLOR_DASHBOARD_INFO_NORMAL = 0xffffff;
    /**
     * Background for the info strip while something time-based is live: a started trip on the
     * navigation dashboard or a group with a source set. Every other state uses
     * COLOR_DASHBOARD_INFO_NORMAL.
     */
    protected static final int COLOR_DASHBOARD_INFO_HIGHLIGHT = 0xffffc502;

    /**
     * Request code for the rename screen; onActivityResult matches it to route the new name back
     * to the presenter.
     */
    protected static final int REQUEST_RECENT_RENAME_ACTIVITY = 9999;
    /**
     * Source of the installed-creation checks, group remaining time, trip ETA and gallery image
     * count that the handlers read.
     */
    @Inject
    DashboardManager dashboardManager;
    @Inject
    EventManager eventManager;
    /**
     * Dagger's Lazy creates the map SDK instance on the first get(), so it is built only once the
     * navigation buttons or navigation launch query it.
     */
    @Inject
    Lazy<SolvinoMapSdk> solvinoMapSdk;
    /**
     * Queried by the default dashboard to decide whether the maintenance button is offered.
     */
    @Inject
    protected PairingInfoCache pairingInfoCache;
    /**
     * Supplies the VIN that decides paired versus unpaired buttons, and the flag that tells
     * whether music is installed.
     */
    @Inject
    AppSettings appSettings;
    /**
     * Its initialized, invalid, registration and licensing states drive the chain of checks in
     * handleNavigationDashBoardAction.
     */
    @Inject
    MapManager mapManager;
    /**
     * Request code for NavigationActivity; a RESULT_OK under it makes onActivityResult show the
     * no-navigation dialog.
     */
    private static final int REQUEST_NAVIGATION_RESULT = 9527;

    /**
     * Millisecond units used by formatRemainingTime and as the one-second delay of the countdown
     * task.
     */
    protected static final long MILLISECOND_PER_SECOND = 1000;
    protected static final long MILLISECOND_PER_MINUTE = MILLISECOND_PER_SECOND * 60;
    protected static final long MILLISECOND_PER_HOUR = MILLISECOND_PER_MINUTE * 60;

    /****************************************************************************************
     *                                        VARIABLES                                     *
     ****************************************************************************************/
    private LinearLayoutManager carouselLayoutManager;
    /**
     * Adapter for the carousel. It is created in setupView but attached to rvDashboards only after
     * the background's transparent area has been measured.
     */
    private DashboardAdapter dashboardsAdapter;
    /**
     * Recents list adapter; onActivityResult and the action-sheet callback look items up in it by
     * position.
     */
    private RecentAdapter recentAdapter;
    private SimpleCircleIndicatorVertical mSimpleCircleIndicatorVertical;
    protected ImageView bg;
    /**
     * Obtained from the activity's ViewModelProvider, so the toolbar model set here is shared with
     * the hosting activity.
     */
    private MainPageViewModel viewModel;

    /**
     * Bound to the looper of the thread that constructs the fragment and used only for the group
     * countdown. onDetach and clearDashboard remove pending ticks so none outlive the dashboard.
     */
    private final Handler shareLocationEndTimeHandler = new Handler();
    /**
     * Countdown tick for the group dashboard. Each run re-checks that the dashboard in view is
     * still the group recorded as installed. If time remains, it redraws the time and schedules
     * itself again one second later; any other outcome ends the chain.
     */
    private final Runnable shareLocationEndTimeTask = new Runnable() {
        @Override
        public void run() {
            // Looked up afresh on every tick, so scrolling away from the group dashboard stops the
            // countdown on its next run.
            int position = carouselLayoutManager.findFirstCompletelyVisibleItemPosition();
            DashboardManager.Dashboard dashboard = dashboardsAdapter.getItem(position);

            // 6: group dashboard
            if (dashboard != null && dashboard.getType() == DashboardManager.Dashboard.TYPE_GROUP) {
                String joinedGroup = dashboardManager.getInstalledGroup();

                // Only the installed group has a remaining time; viewing the dashboard of another
                // group stops the ticks.
                if (joinedGroup != null && joinedGroup.equals(dashboard.getSourceId())) {
                    long endTime = dashboardManager.getInstalledGroupRemainingTime();

                    // Example: with 3,725,000 ms remaining the strip shows 01:02:05 and the next
                    // tick is posted. Once the remaining time reaches zero the placeholder is
                    // shown and ticking stops.
                    if (endTime > 0) {
                        tvDashboardTime.setText(formatRemainingTime(endTime));
                        // Re-centered on each tick because the width of the time text can change
                        // as its digits change.
                        centerDashboardInfo();
                        shareLocationEndTimeHandler.postDelayed(shareLocationEndTimeTask, MILLISECOND_PER_SECOND);
                    } else {
                        tvDashboardTime.setText("-:-:-");
                        centerDashboardInfo();
                        shareLocationEndTimeHandler.removeCallbacks(shareLocationEndTimeTask);
                    }
                } else {
                    shareLocationEndTimeHandler.removeCallbacks(shareLocationEndTimeTask);
                }
            } else {
                shareLocationEndTimeHandler.removeCallbacks(shareLocationEndTimeTask);
            }
        }
    };

    /**
     * Shown snackbars mapped to their type bitmask. Access is synchronized on the map itself, so
     * hideSnackbar can dismiss them by category.
     */
    private final HashMap<Snackbar, Integer> snackbars = new HashMap<>();

    /**
     * Splits a millisecond span into hours, minutes and seconds, each padded to two digits.
     * Example: 3,725,000 ms gives h=1, m=125,000/60,000=2 and s=5,000/1,000=5, so "01:02:05".
     * Hours are not wrapped at 24, so 100 hours prints "100:00:00".
     */
    private String formatRemainingTime(long endTime) {
        long h = endTime / MILLISECOND_PER_HOUR;
        long m = ((endTime % MILLISECOND_PER_HOUR) / MILLISECOND_PER_MINUTE);
        long s = ((endTime % MILLISECOND_PER_MINUTE) / MILLISECOND_PER_SECOND);

        return String.format(Locale.getDefault(), "%02d:%02d:%02d", (int) h, (int) m, (int) s);
    }

    /* Views */
    protected LinearLayout container;
    /**
     * Clears what is set on the dashboard in view through the presenter. The handlers make it
     * visible only when that dashboard has something set.
     */
    protected ImageButton ibDashboardRemove;

    /**
     * Holds the three action buttons. Most handlers show it outright, while
     * handleNavigationDashBoardAction shows it only when at least one button ended up visible.
     */
    protected ConstraintLayout llDashboardActions;
    protected Button bDashboardAction0;
    protected Button bDashboardAction1;
    protected Button bDashboardAction2;
    /**
     * The carousel; its size is set to the transparent window of the dashboard background once
     * that window has been measured.
     */
    protected CustomizableRecyclerView rvDashboards;

    protected LinearLayout llDashboardInfo;
    protected TextView tvDashboardTime;
    /**
     * Spacer views whose widths centerDashboardInfo sets so the description stays centered between
     * the time text and the remove button.
     */
    protected View vDashboardTimePadding;
    protected TextView tvDashboardDescription;
    protected View vDashboardRemovePadding;

    /**
     * The divider and label are shown only when the recents hold at least one creation not yet
     * installed (see setRecents).
     */
    protected View vDividerRecents;
    protected TextView tvLabelRecents;
    protected RecyclerView rvRecents;
    /****************************************************************************************
     *                                        PRESENTER                                     *
     ****************************************************************************************/
    @Override
    public ScooterPresenter createPresenter() {
        // The presenter receives the fragment's context; requireContext throws if the fragment is
        // not attached at that point.
        return new ScooterPresenter(requireContext());
    }
    /****************************************************************************************
     *                                        FRAGMENT                                      *
     ****************************************************************************************/

    @Override
    public int getLayout() {
        return R.layout.fragment_scooter;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Stops the group countdown so the handler holds no pending task once the fragment leaves
        // its activity.
        shareLocationEndTimeHandler.removeCallbacks(shareLocationEndTimeTask);
    }

    /**
     * Builds the view in a fixed order. Dependencies are injected first, because the carousel's
     * layout callback and the dashboard handlers read the injected managers. setupView must run
     * before setupRecyclerView, which configures the rvDashboards that setupView finds. The
     * recents list and the click listeners are wired last, and every click goes to onClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(MainPageViewModel.class);
        setupView(rootView);
        setupRecyclerView();

        // Change animations are turned off because updateDashboard calls notifyItemChanged on the
        // visible item after every refresh, which would otherwise cross-fade that item each time.
        RecyclerView.ItemAnimator itemAnimator = rvDashboards.getItemAnimator();

        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // Auto-measure lets the recents list size itself to its content when its height wraps it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean isAutoMeasureEnabled() {
                return true;
            }
        };

        rvRecents.setLayoutManager(linearLayoutManager);

        // The fragment is passed as the SourceWrapperViewListener, so taps in the list arrive at
        // onSourceWrapperClick and the related callbacks further down.
        recentAdapter = new RecentAdapter(this);
        rvRecents.setAdapter(recentAdapter);

        llDashboardInfo.setOnClickListener(this);
        ibDashboardRemove.setOnClickListener(this);

        bDashboardAction0.setOnClickListener(this);
        bDashboardAction1.setOnClickListener(this);
        bDashboardAction2.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts loading dashboards once the view exists; the presenter delivers them through
        // setDashboards.
        getPresenter().fetchDashboardsSunRayCreation();
    }

    /**
     * Makes the carousel page one dashboard at a time. PagerSnapHelper snaps each fling to a
     * single item, and when scrolling comes to rest, updateDashboard refreshes the strip, buttons
     * and recents for the item that is now fully visible.
     */
    private void setupRecyclerView() {
        rvDashboards.setHasFixedSize(true);
        carouselLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        rvDashboards.setLayoutManager(carouselLayoutManager);

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvDashboards);
        rvDashboards.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateDashboard();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Binds the view fields and prepares the carousel's adapter and sizing. The adapter must exist
     * before setDashboardsLayout runs, because that method's asynchronous callback attaches it.
     */
    private void setupView(View view) {
        container = (LinearLayout) view.findViewById(R.id.container);
        rvDashboards = (CustomizableRecyclerView) view.findViewById(R.id.dashboards);
        mSimpleCircleIndicatorVertical = view.findViewById(R.id.dashboard_indicator);


        RelativeLayout rlDashboardsLayout = (RelativeLayout) view.findViewById(R.id.dashboards_layout);
        bg = view.findViewById(R.id.dashboard_bg);

        dashboardsAdapter = new DashboardAdapter(this);
        setDashboardsLayout(rlDashboardsLayout);

        llDashboardInfo = (LinearLayout) view.findViewById(R.id.dashboard_info);
        tvDashboardTime = (TextView) view.findViewById(R.id.dashboard_time);
        vDashboardTimePadding = view.findViewById(R.id.dashboard_time_padding);
        tvDashboardDescription = (TextView) view.findViewById(R.id.dashboard_description);
        vDashboardRemovePadding = view.findViewById(R.id.dashboard_remove_padding);
        ibDashboardRemove = (ImageButton) view.findViewById(R.id.dashboard_remove);

        llDashboardActions = (ConstraintLayout) view.findViewById(R.id.dashboard_actions);
        bDashboardAction0 = (Button) view.findViewById(R.id.dashboard_action0);
        bDashboardAction1 = (Button) view.findViewById(R.id.dashboard_action1);
        bDashboardAction2 = (Button) view.findViewById(R.id.dashboard_action2);

        vDividerRecents = view.findViewById(R.id.divider_recents);
        tvLabelRecents = (TextView) view.findViewById(R.id.label_recents);
        rvRecents = (RecyclerView) view.findViewById(R.id.recents);
    }

    /**
     * Sizes the dashboard area and arranges the first refresh. The outer layout is forced to a
     * square of screen width. The carousel itself is shrunk to the transparent window of the
     * background bitmap, which is measured off the main thread and applied back on it. Only then
     * is the adapter attached and the area made visible. Until the adapter is attached no item can
     * be fully visible, so the layout listener keeps waiting.
     */
    private void setDashboardsLayout(RelativeLayout rlDashboardsLayout) {
        // The listener removes itself after the first refresh that finds a visible item, so later
        // layouts do not re-trigger updateDashboard; scroll settling takes over from there.
        rvDashboards.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Refresh once the carousel has laid out a fully visible item, then stop listening
            @Override
            public void onGlobalLayout() {
                int position = carouselLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (position != RecyclerView.NO_POSITION) {
                    updateDashboard();
                    rvDashboards.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Example: on a screen 1080 pixels wide, the outer layout becomes 1080 by 1080 pixels.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        rlDashboardsLayout.getLayoutParams().width = widthPixels;
        rlDashboardsLayout.getLayoutParams().height = widthPixels;
        rlDashboardsLayout.requestLayout();

        BitmapDrawable dashboardBitmapDrawable = (BitmapDrawable) ContextCompat.getDrawable(
                requireContext(), R.drawable.dashboard_bg);

        // A null drawable skips the whole block, including sizing the carousel and attaching the
        // adapter.
        if (dashboardBitmapDrawable != null) {
            Bitmap dashboardBitmap = dashboardBitmapDrawable.getBitmap();

            ImageUtils.getTransparentRegionSizeObservable(dashboardBitmap, getContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(transparentRegionSize -> {
                        // The pair's first value is used as the width and its second as the
                        // height.
                        int innerDashboardWidth = transparentRegionSize.first;
                        int innerDashboardHeight = transparentRegionSize.second;

                        ViewGroup.LayoutParams innerDashboardLayoutParams = rvDashboards.getLayoutParams();
                        innerDashboardLayoutParams.width = innerDashboardWidth;
                        innerDashboardLayoutParams.height = innerDashboardHeight;
                        rvDashboards.setLayoutParams(innerDashboardLayoutParams);

                        // The adapter receives the same size, so its items match the visible
                        // window.
                        dashboardsAdapter.setTransparentSize(innerDashboardWidth, innerDashboardHeight);

                        bg.setImageBitmap(dashboardBitmap);
                        rvDashboards.setAdapter(dashboardsAdapter);

                        // The indicator is bound only after the adapter is attached.
                        mSimpleCircleIndicatorVertical.setRecyclerView(rvDashboards);
                        rlDashboardsLayout.setVisibility(View.VISIBLE);
                    });
        }
    }

    /****************************************************************************************
     *                                         VIEW                                         *
     ****************************************************************************************/


    @Override
    public void setDashboards(List<DashboardManager.Dashboard> dashboards) {
        // Replaces the carousel contents with the list the presenter supplies.
        dashboardsAdapter.setDashboards(dashboards);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Activity getThisActivity() {
        // Lets the presenter reach the hosting activity; requireActivity throws if the fragment is
        // detached.
        return requireActivity();
    }

    /**
     * True only for a button tag that is an Integer equal to the new-route or compass
     * select-design action. Any other tag, including null or the 0 given to a hidden button, gives
     * false.
     */
    private boolean isRecentAdapterEnable(Object isEnable) {
        boolean enable = false;
        if (isEnable instanceof Integer) {
            Integer temp = (Integer) isEnable;
            if (temp == ScooterPresenter.ACTION_NAVIGATION_NEW_ROUTE || temp == ScooterPresenter.ACTION_COMPASS_SELECT_DESIGN) {
                enable = true;
            }
        }

        return enable;
    }

    /**
     * True only when the first action button is both enabled and visible.
     */
    private Boolean isDashboardActionEnable() {
        boolean isEnable = false;
        if (bDashboardAction0.isEnabled() && bDashboardAction0.getVisibility() == View.VISIBLE) {
            isEnable = true;
        }
        return isEnable;
    }

    /**
     * For navigation and compass, the recents are usable only while the first button offers
     * new-route or compass-design and is enabled. Example: a navigation dashboard with a
     * destination set shows new-route disabled (see handleNavigationDashBoardAction), so its
     * recents are disabled. Every other type enables them. It reads the button state as the
     * dashboard handlers last set it.
     */
    private void setupRecentAdapterEnable(int type){
        if(type == DashboardManager.Dashboard.TYPE_NAVIGATION || type == DashboardManager.Dashboard.TYPE_COMPASS){
            recentAdapter.setEnabled(isDashboardActionEnable() && isRecentAdapterEnable(bDashboardAction0.getTag()));
        }else{
            recentAdapter.setEnabled(true);
        }
    }

    /**
     * Fills the recents list for a dashboard type and decides whether its header shows. Navigation
     * items are marked not installable. The header shows only for creation types with at least one
     * entry not yet installed. Example: three wrappers, one of them installed, count as two, so
     * the header appears. Null or empty lists, null entries and non-creation types all count as
     * zero.
     */
    @Override
    public void setRecents(int type, List<SourceWrapper> sourceWrappers) {
        recentAdapter.setInstallable(type != DashboardManager.Dashboard.TYPE_NAVIGATION);
        recentAdapter.setSourceWrappers(sourceWrappers);
        setupRecentAdapterEnable(type);

        int availableRecentsCount = 0;

        if (sourceWrappers != null && !sourceWrappers.isEmpty()
                && DashboardManager.TYPES_CREATION.contains(type)) {
            for (SourceWrapper sourceWrapper : sourceWrappers) {
                if (sourceWrapper != null) {
                    if (!dashboardManager.isCreationInstalled(sourceWrapper.getSourceId())) {
                        availableRecentsCount++;
                    }
                }
            }
        }

        if (availableRecentsCount > 0) {
            vDividerRecents.setVisibility(View.VISIBLE);
            tvLabelRecents.setVisibility(View.VISIBLE);
        } else {
            vDividerRecents.setVisibility(View.GONE);
            tvLabelRecents.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the two request codes this fragment sends. A successful rename returns the new name
     * and the item's index; the index is resolved against the recents adapter, and a missing index
     * extra reads as 0. A successful navigation result shows the no-navigation dialog. Other codes
     * and non-OK results do nothing here beyond the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_RECENT_RENAME_ACTIVITY) {
            if (data != null && data.getExtras() != null) {
                String newName = data.getExtras().getString("extra_changed_name");
                int index = data.getExtras().getInt("extra_sourcewrapper_index");
                SourceWrapper sourceWrapper = recentAdapter.getItem(index);

                getPresenter().onRenameChanged(index, newName, sourceWrapper);
            }
        } else if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_NAVIGATION_RESULT){
            DialogUtil.INSTANCE.showNoNavigationDialog(requireContext());
        }
    }


    private void startDashboardAnimation() {
        int position = carouselLayoutManager.findFirstCompletelyVisibleItemPosition();
        DashboardManager.Dashboard dashboard = dashboardsAdapter.getItem(position);
    }

    /**
     * Central refresh. It asks the presenter to refresh the dashboards, then configures the strip
     * and buttons for the first fully visible item. With no item in view the panel is cleared and
     * recents are requested with type -1. Centering runs afterwards because it reads the
     * visibility the handlers just set, and the visible item is then rebound.
     */
    @Override
    public void updateDashboard() {
        getPresenter().refreshDashboards();

        int position = carouselLayoutManager.findFirstCompletelyVisibleItemPosition();
        DashboardManager.Dashboard dashboard = dashboardsAdapter.getItem(position);

        if(dashboard !=null) {
            handleDashboardType(dashboard);
        }else{
            clearDashboard();
            getPresenter().refreshRecents(-1);
        }

        centerDashboardInfo();

        dashboardsAdapter.notifyItemChanged(position);
    }

    /**
     * Dispatches on type to the handler that fills the strip and buttons and picks the toolbar
     * title. It publishes that title through the shared view model and finally requests the
     * recents for that type. Navigation and compass share one content handler and also run
     * handleNavigationDashBoardAction for their buttons. An unknown type gets an empty title and a
     * cleared panel.
     */
    private void handleDashboardType(DashboardManager.Dashboard dashboard) {
        int type = dashboard.getType();
        String title;

        switch (type) {
            case DashboardManager.Dashboard.TYPE_DEFAULT:
                title = getString(R.string.main_dash_board_default_title);
                handleDefaultDashboard(dashboard);
                break;
            case DashboardManager.Dashboard.TYPE_NAVIGATION:
            case DashboardManager.Dashboard.TYPE_COMPASS:
                title = type == DashboardManager.Dashboard.TYPE_NAVIGATION ? getString(R.string.main_dash_board_navigation_title) : getString(R.string.main_dash_board_compass_title);
                handleNavigationOrCompassDashboard(dashboard);
                handleNavigationDashBoardAction(dashboard);
                break;
            case DashboardManager.Dashboard.TYPE_CLOCK:
                title = getString(R.string.main_dash_board_clock_title);
                handleClockDashboard(dashboard);
                break;
            case DashboardManager.Dashboard.TYPE_WEATHER:
                title = getString(R.string.main_dash_board_weather_title);
                handleWeatherDashboard(dashboard);
                break;
            case DashboardManager.Dashboard.TYPE_SPEED:
                title = getString(R.string.main_dash_board_speed_title);
                handleSpeedDashboard(dashboard);
                break;
            case DashboardManager.Dashboard.TYPE_GROUP:
                title = getString(R.string.main_dash_board_group_title);
                handleGroupDashboard(dashboard);
                break;
            case DashboardManager.Dashboard.TYPE_GALLERY:
                title = getString(R.string.main_dash_board_gallery_title);
                handleGalleryDashboard(dashboard);
                break;
            case DashboardManager.Dashboard.TYPE_MUSIC:
                title = getString(R.string.main_dash_board_music_title);
                handleMusicDashboard(dashboard);
                break;
            default:
                title = "";
                clearDashboard();
                break;
        }

        viewModel.setToolbarModel(ToolbarModelUtils.buildMainDashBoardToolbarModel(requireContext(), title));
        getPresenter().refreshRecents(type);
    }

    /**
     * Balances the info strip so the description sits centered: a spacer the size of the width
     * difference goes on the padding view opposite whichever is wider, the time text or the remove
     * button. Example: a time 120 px wide and a button 48 px wide give 72 px on
     * vDashboardRemovePadding and hide vDashboardTimePadding. A gone view counts as 0, and equal
     * widths hide both spacers. Widths come from the last layout pass, so they are 0 before the
     * views have been measured.
     */
    private void centerDashboardInfo() {
        int textWidth = 0;
        if (tvDashboardTime.getVisibility() != View.GONE) {
            textWidth = tvDashboardTime.getWidth();
        }

        int imageButtonWidth = 0;
        if(ibDashboardRemove.getVisibility()!=View.GONE){
            imageButtonWidth = ibDashboardRemove.getWidth();
        }

        int paddingLeft = 0;
        int paddingRight = 0;

        if (textWidth > imageButtonWidth) {
            paddingRight = textWidth - imageButtonWidth;
        } else if (imageButtonWidth > textWidth) {
            paddingLeft = imageButtonWidth - textWidth;
        }

        if (paddingLeft > 0) {
            ViewGroup.LayoutParams layoutParams = vDashboardTimePadding.getLayoutParams();
            layoutParams.width = paddingLeft;
            vDashboardTimePadding.setLayoutParams(layoutParams);

            vDashboardTimePadding.setVisibility(View.VISIBLE);
        } else {
            vDashboardTimePadding.setVisibility(View.GONE);
        }

        if (paddingRight > 0) {
            ViewGroup.LayoutParams layoutParams = vDashboardRemovePadding.getLayoutParams();
            layoutParams.width = paddingRight;
            vDashboardRemovePadding.setLayoutParams(layoutParams);

            vDashboardRemovePadding.setVisibility(View.VISIBLE);
        } else {
            vDashboardRemovePadding.setVisibility(View.GONE);
        }
    }

    /**
     * The buttons depend on pairing. A non-empty VIN means a scooter is known, so find-my-scooter
     * is offered, plus maintenance when the pairing cache reports isSupportSolvinoV2. Without a
     * VIN only the pair-scooter button shows. The third button ends up hidden in both branches.
     */
    private void handleDefaultDashboard(DashboardManager.Dashboard dashboard) {
        clearDashboard();

        if (!appSettings.getVinNumber().isEmpty()) {
            if(pairingInfoCache.isSupportSolvinoV2()){
                setDashboardAction(bDashboardAction0, ScooterContract.ACTION_MAINTENANCE, R.string.default_maintenance_btn, true, View.VISIBLE);
            }else{
                setDashboardAction(bDashboardAction0, 0, 0, false, View.GONE);
            }
            setDashboardAction(bDashboardAction1, ScooterContract.ACTION_FIND_MY_SCOOTER, R.string.default_find_my_scooter_btn, true, View.VISIBLE);
        } else {
            setDashboardAction(bDashboardAction0, ScooterPresenter.ACTION_DEFAULT_CONNECT_SCOOTER, R.string.default_pair_scooter_btn, true, View.VISIBLE);
            setDashboardAction(bDashboardAction1, 0, 0, false, View.GONE);
            setDashboardAction(bDashboardAction2, 0, 0, false, View.GONE);
        }

        setDashboardAction(bDashboardAction2, 0, 0, false, View.GONE);

        llDashboardActions.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the navigation buttons from a chain of checks in which the first match wins. With
     * the map manager initialized, the order is: an invalid map offers restart; an unregistered
     * user is offered connecting the scooter for a free map; a licensed and installed map offers
     * new route on the navigation dashboard and nothing on compass; any other case offers
     * navigation info. Without initialization, the chain checks storage permission, SDK path
     * access, scooter connection, device info, frame number with displacement, and network state,
     * each with its own prompt.
     */
    private void handleNavigationDashBoardAction(DashboardManager.Dashboard dashboard) {
        Timber.tag("alex").e("handleNavigationDashBoardActionMapinvalid" + mapManager.isInvalid());
        if (mapManager.isInitialized()) {
            if (mapManager.isInvalid()) {
                setDashboardAction(bDashboardAction0, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction1, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction2, ScooterPresenter.ACTION_RESTART_FOR_MAP_CHANGE, R.string.action_restart, true, View.VISIBLE);
            } else if (!mapManager.isUserRegistered()) {
                setDashboardAction(bDashboardAction0, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction1, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction2, ScooterPresenter.ACTION_NAVIGATION_CONNECT_SCOOTER_TO_GET_FREE_MAP, R.string.action_connect_scooter_to_get_free_map, true, View.VISIBLE);
            } else if(mapManager.hasLicensedAndInstalledMap()){
                if (dashboard.getType() == DashboardManager.Dashboard.TYPE_NAVIGATION) {
                    // New route is enabled only when no destination is set, that is, when the
                    // dashboard's source id is null.
                    setDashboardAction(bDashboardAction0, ScooterPresenter.ACTION_NAVIGATION_NEW_ROUTE, R.string.action_new_route, dashboard.getSourceId() == null, View.VISIBLE);
                    setDashboardAction(bDashboardAction1, 0, 0, true, View.GONE);
                    setDashboardAction(bDashboardAction2, 0, 0, true, View.GONE);
                } else {
                    setDashboardAction(bDashboardAction0, 0, 0, true, View.GONE);
                    setDashboardAction(bDashboardAction1, 0, 0, true, View.GONE);
                    setDashboardAction(bDashboardAction2, 0, 0, true, View.GONE);
                }

            } else if(mapManager.hasLicensedProduct()){
                setDashboardAction(bDashboardAction0, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction1, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction2, ScooterPresenter.ACTION_NAVIGATION_INFO, R.string.action_navigation_info, true, View.VISIBLE);
            }else{
                setDashboardAction(bDashboardAction0, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction1, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction2, ScooterPresenter.ACTION_NAVIGATION_INFO, R.string.action_navigation_info, true, View.VISIBLE);
            }
        } else {
            if (!PermissionUtil.hasAlbumPermissions(getContext())) {
                setDashboardAction(bDashboardAction0, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction1, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction2, ScooterPresenter.ACTION_NO_STORAGE_PERMISSIONS, R.string.action_no_storage_permissions, true, View.VISIBLE);
            } else if(!solvinoMapSdk.get().isSdkPathAccessible()){
                setDashboardAction(bDashboardAction0, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction1, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction2, ScooterPresenter.ACTION_RESTART_FOR_PERMISSION_CHANGE, R.string.action_restart, true, View.VISIBLE);
            } else if(!eventManager.isScooterConnected()){
                setDashboardAction(bDashboardAction0, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction1, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction2, ScooterPresenter.ACTION_NAVIGATION_CONNECT_SCOOTER_TO_GET_FREE_MAP, R.string.action_connect_scooter_to_get_free_map, true, View.VISIBLE);
            } else if(eventManager.getScooterDeviceInfo()==null || eventManager.getScooterDeviceInfo().getBikeSeriesNumber() == null){
                setDashboardAction(bDashboardAction0, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction1, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction2, ScooterPresenter.ACTION_MISSING_DEVICE_INFO, R.string.action_missing_device_info, true, View.VISIBLE);
            } else if (eventManager.getScooterFrameNo() != null && eventManager.getScooterDisplacement() > 0) {
                setDashboardAction(bDashboardAction0, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction1, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction2, ScooterPresenter.ACTION_UNHANDLED_EXCEPTION, R.string.action_unhandled_exception, true, View.VISIBLE);
            } else if(eventManager.isNetworkConnected()){
                setDashboardAction(bDashboardAction0, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction1, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction2, ScooterPresenter.ACTION_CONTACT_KYMCO, R.string.action_contact_kymco, true, View.VISIBLE);
            } else {
                // This last fallback is the only prompt placed on the first button, and it is
                // shown disabled, so tapping it sends no action.
                setDashboardAction(bDashboardAction0, ScooterPresenter.ACTION_NO_INTERNET_ACCESS, R.string.action_no_internet_access, false, View.VISIBLE);
                setDashboardAction(bDashboardAction1, 0, 0, true, View.GONE);
                setDashboardAction(bDashboardAction2, 0, 0, true, View.GONE);
            }
        }
        // The button container shows only when at least one of the three buttons ended up visible.
        llDashboardActions.setVisibility(bDashboardAction0.getVisibility() == View.VISIBLE || bDashboardAction1.getVisibility() == View.VISIBLE || bDashboardAction2.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the info strip for navigation only; a compass dashboard keeps the cleared state. With
     * a destination set, a started trip shows its ETA on the highlight background, and the
     * description prefers the TRIP_TO extra over the dashboard name. Without a destination, the
     * strip shows the no-destination text and no remove button.
     */
    private void handleNavigationOrCompassDashboard(DashboardManager.Dashboard dashboard) {
        clearDashboard();

        if (dashboard.getType() == DashboardManager.Dashboard.TYPE_NAVIGATION) {


            if (dashboard.getSourceId() != null) {
                if (dashboardManager.isTripStarted()) {
                    tvDashboardTime.setText(dashboardManager.getTripEta());
                    tvDashboardTime.setVisibility(View.VISIBLE);
                    llDashboardInfo.setBackgroundColor(COLOR_DASHBOARD_INFO_HIGHLIGHT);
                } else {
                    tvDashboardTime.setVisibility(View.GONE);
                    llDashboardInfo.setBackgroundColor(COLOR_DASHBOARD_INFO_NORMAL);
                }

                tvDashboardDescription.setText(dashboard.extra().getString("TRIP_TO", dashboard.getName()));
                ibDashboardRemove.setVisibility(View.VISIBLE);
            } else {
                tvDashboardTime.setVisibility(View.GONE);
                tvDashboardDescription.setText(getString(R.string.dashboard_info_no_destination_set));
                ibDashboardRemove.setVisibility(View.GONE);
                llDashboardInfo.setBackgroundColor(COLOR_DASHBOARD_INFO_NORMAL);
            }
        }
    }

    /**
     * Shows the chosen design's name and the remove button when one is set, and a placeholder
     * otherwise. The single button opens design selection.
     */
    private void handleClockDashboard(DashboardManager.Dashboard dashboard) {
        clearDashboard();

        if (dashboard.getSourceId() != null) {
            tvDashboardDescription.setText(dashboard.getName());
            ibDashboardRemove.setVisibility(View.VISIBLE);
        } else {
            tvDashboardDescription.setText(getString(R.string.dashboard_info_no_clock_set));
            ibDashboardRemove.setVisibility(View.GONE);
        }

        llDashboardInfo.setBackgroundColor(COLOR_DASHBOARD_INFO_NORMAL);

        setDashboardAction(bDashboardAction0, ScooterPresenter.ACTION_CLOCK_SELECT_DESIGN, R.string.action_select_a_design, true, View.VISIBLE);
        setDashboardAction(bDashboardAction1, 0, 0, false, View.GONE);
        setDashboardAction(bDashboardAction2, 0, 0, false, View.GONE);

        llDashboardActions.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern as the clock handler, with the weather placeholder text and the weather design
     * action.
     */
    private void handleWeatherDashboard(DashboardManager.Dashboard dashboard) {
        clearDashboard();

        if (dashboard.getSourceId() != null) {
            tvDashboardDescription.setText(dashboard.getName());
            ibDashboardRemove.setVisibility(View.VISIBLE);
        } else {
            tvDashboardDescription.setText(getString(R.string.dashboard_info_no_weather_set));
            ibDashboardRemove.setVisibility(View.GONE);
        }

        llDashboardInfo.setBackgroundColor(COLOR_DASHBOARD_INFO_NORMAL);

        setDashboardAction(bDashboardAction0, ScooterPresenter.ACTION_WEATHER_SELECT_DESIGN, R.string.action_select_a_design, true, View.VISIBLE);
        setDashboardAction(bDashboardAction1, 0, 0, false, View.GONE);
        setDashboardAction(bDashboardAction2, 0, 0, false, View.GONE);

        llDashboardActions.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern as the clock handler, with the speedometer placeholder text and the speed
     * design action.
     */
    private void handleSpeedDashboard(DashboardManager.Dashboard dashboard) {
        clearDashboard();

        if (dashboard.getSourceId() != null) {
            tvDashboardDescription.setText(dashboard.getName());
            ibDashboardRemove.setVisibility(View.VISIBLE);
        } else {
            tvDashboardDescription.setText(getString(R.string.dashboard_info_no_speedometer_set));
            ibDashboardRemove.setVisibility(View.GONE);
        }

        llDashboardInfo.setBackgroundColor(COLOR_DASHBOARD_INFO_NORMAL);

        setDashboardAction(bDashboardAction0, ScooterPresenter.ACTION_SPEED_SELECT_DESIGN, R.string.action_select_a_design, true, View.VISIBLE);
        setDashboardAction(bDashboardAction1, 0, 0, false, View.GONE);
        setDashboardAction(bDashboardAction2, 0, 0, false, View.GONE);

        llDashboardActions.setVisibility(View.VISIBLE);
    }

    /**
     * Describes the gallery by how many images are installed. Example: 3 formats the n-images text
     * with 3 and shows the remove button, while 0 shows the none-installed text. The only button
     * selects images.
     */
    private void handleGalleryDashboard(DashboardManager.Dashboard dashboard) {
        clearDashboard();

        int installedImageCount = dashboardManager.getInstalledGalleryImageCount();

        if (installedImageCount > 0) {
            tvDashboardDescription.setText(String.format(getString(R.string.dashboard_info_n_images_installed),
                    installedImageCount));
            ibDashboardRemove.setVisibility(View.VISIBLE);
        } else {
            tvDashboardDescription.setText(getString(R.string.dashboard_info_no_images_installed));
            ibDashboardRemove.setVisibility(View.GONE);
        }

        llDashboardInfo.setBackgroundColor(COLOR_DASHBOARD_INFO_NORMAL);

        setDashboardAction(bDashboardAction0, ScooterPresenter.ACTION_GALLERY_SELECT_IMAGE, R.string.action_select_images, true, View.VISIBLE);
        setDashboardAction(bDashboardAction1, 0, 0, false, View.GONE);
        setDashboardAction(bDashboardAction2, 0, 0, false, View.GONE);

        llDashboardActions.setVisibility(View.VISIBLE);
    }

    /**
     * With a group set, starts the countdown task at once. clearDashboard has just removed any
     * pending tick, so only one chain runs at a time, and the task then keeps the time text
     * updated once per second. Without a group, the countdown is stopped and the placeholder is
     * shown. In both cases the only button selects a group.
     */
    @Deprecated
    private void handleGroupDashboard(DashboardManager.Dashboard dashboard) {
        clearDashboard();

        if (dashboard.getSourceId() != null) {
            shareLocationEndTimeHandler.post(shareLocationEndTimeTask);

            tvDashboardTime.setVisibility(View.VISIBLE);

            tvDashboardDescription.setText(dashboard.getName());

            ibDashboardRemove.setVisibility(View.VISIBLE);

            llDashboardInfo.setBackgroundColor(COLOR_DASHBOARD_INFO_HIGHLIGHT);
        } else {
            shareLocationEndTimeHandler.removeCallbacks(shareLocationEndTimeTask);

            tvDashboardTime.setVisibility(View.GONE);

            tvDashboardDescription.setText(getString(R.string.dashboard_info_no_group_set));
            ibDashboardRemove.setVisibility(View.GONE);

            llDashboardInfo.setBackgroundColor(COLOR_DASHBOARD_INFO_NORMAL);
        }

        setDashboardAction(bDashboardAction0, ScooterPresenter.ACTION_GROUP_SELECT_GROUP, R.string.action_select_a_group, true, View.VISIBLE);

        setDashboardAction(bDashboardAction1, 0, 0, false, View.GONE);
        setDashboardAction(bDashboardAction2, 0, 0, false, View.GONE);

        llDashboardActions.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the installed text and the remove button only when app settings report music
     * installed. The recents label is hidden here, and the first button opens music settings.
     */
    @Deprecated
    private void handleMusicDashboard(DashboardManager.Dashboard dashboard) {
        clearDashboard();
        ibDashboardRemove.setVisibility(View.GONE);

        llDashboardInfo.setBackgroundColor(COLOR_DASHBOARD_INFO_NORMAL);

        setDashboardAction(bDashboardAction1, 0, 0, false, View.GONE);
        setDashboardAction(bDashboardAction2, 0, 0, false, View.GONE);

        llDashboardActions.setVisibility(View.VISIBLE);

        tvLabelRecents.setVisibility(View.GONE);

        if (appSettings.isMusicInstalled()){
            ibDashboardRemove.setVisibility(View.VISIBLE);
            tvDashboardDescription.setText(R.string.text_music_installed);
        }else{
            tvDashboardDescription.setText("");
        }

        setDashboardAction(bDashboardAction0, ScooterPresenter.ACTION_MUSIC_SETTINGS, R.string.action_settings, true, View.VISIBLE);
    }

    /**
     * Resets the strip and all three buttons to the empty, hidden state and stops the countdown.
     * The per-type content handlers call it first, so no text, tag or tick from the previous
     * dashboard carries over.
     */
    private void clearDashboard() {
        shareLocationEndTimeHandler.removeCallbacks(shareLocationEndTimeTask);

        tvDashboardTime.setVisibility(View.GONE);

        tvDashboardDescription.setText("");

        ibDashboardRemove.setVisibility(View.GONE);

        llDashboardInfo.setBackgroundColor(COLOR_DASHBOARD_INFO_NORMAL);

        setDashboardAction(bDashboardAction0, 0, 0, false, View.GONE);
        setDashboardAction(bDashboardAction1, 0, 0, false, View.GONE);
        setDashboardAction(bDashboardAction2, 0, 0, false, View.GONE);

        llDashboardActions.setVisibility(View.GONE);
    }

    /**
     * Configures one button. The action code goes into the view tag, where onClick and
     * isRecentAdapterEnable read it back; a resource id of 0 leaves the text empty. Callers pass
     * action 0 for every hidden button.
     */
    private void setDashboardAction(Button bDashboardAction, int action, int resId, boolean isEnabled, int visibility) {
        bDashboardAction.setTag(action);
        bDashboardAction.setText(resId != 0 ? getString(resId) : "");
        bDashboardAction.setEnabled(isEnabled);
        bDashboardAction.setVisibility(visibility);
    }

    /**
     * Shows an indefinite snackbar tagged with a type bitmask. It stays until its dismiss action
     * is tapped or hideSnackbar matches its type, and a null message shows as empty text. Tapping
     * dismiss also removes the entry, so the map does not keep a snackbar that is already gone.
     */
    @Override
    public void showSnackbar(int type, String message) {
        Snackbar snackbar = Snackbar.make(container, message == null ? "" : message,
                Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(0xffffffff);

        snackbar.setAction(getString(R.string.text_dismiss), view -> {
            synchronized (snackbars) {
                snackbars.remove(snackbar);
            }
        });

        synchronized (snackbars) {
            snackbars.put(snackbar, type);
        }

        snackbar.show();
    }

    @Override
    public void hideSnackbar(int type) {
        // Example: with tracked snackbars of types 3 and 4, hideSnackbar(2) dismisses the first (3
        // & 2 = 2) and keeps the second (4 & 2 = 0).
        synchronized (snackbars) {
            // 0 hides every snackbar, otherwise only those whose type shares a bit with the given type
            if (type == 0) {
                for (Snackbar snackbar : snackbars.keySet()) {
                    snackbar.dismiss();
                }

                snackbars.clear();
            } else {
                // Matches are collected first and removed afterwards, because removing from the
                // map while iterating its key set would throw ConcurrentModificationException.
                List<Snackbar> snackbarList = new ArrayList<>();

                for (Snackbar snackbar : snackbars.keySet()) {
                    Integer snackbarType = snackbars.get(snackbar);

                    if (snackbarType != null) {
                        if ((snackbarType & type) != 0) {
                            snackbarList.add(snackbar);
                        }
                    }
                }

                for (Snackbar snackbar : snackbarList) {
                    snackbar.dismiss();
                    snackbars.remove(snackbar);
                }

                snackbarList.clear();
            }
        }
    }

    @Override
    public void hideSnackbar() {
        // Passing 0 dismisses every tracked snackbar.
        hideSnackbar(0);
    }

    @Override
    public void showMusicSettingActivity() {
        startActivity(new Intent(getContext(), MusicSettingActivity.class));
    }

    @Override
    public void showDetailActivity(String creationId) {
        Intent intent = new Intent(getContext(), DetailActivity.class);
        intent.putExtra("creation_id", creationId);

        startActivity(intent);
    }

    @Override
    public void showScooterMapActivity() {
        startActivity(new Intent(getContext(), ScooterMapActivity.class));
    }

    @Override
    public void showMaintenanceActivity() {
        startActivity(new Intent(getContext(), MaintenanceActivity.class));
    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created. A RESULT_OK from the launched screen refreshes the
     * dashboard.
     */
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if(result.getResultCode() == Activity.RESULT_OK) {
                    updateDashboard();
                }
            });
    @Override
    public void showScooterPairingActivity(int mode, String title) {

        // Pairing is opened through the launcher, so a successful pairing triggers
        // updateDashboard.
        Intent intent = new Intent(getContext(), PairingScooterActivity.class);
        launcher.launch(intent);
    }

    @Override
    public void showNavigationProductActivity(int mode, String title) {
        startActivity(NavigationProductActivity.buildIntent(getContext(), mode, title));
    }

    @Override
    public void showNavigationInfoActivity() {
        // Passes every NavigationInfoSetting value to the settings screen.
        startActivity(NavigationInfoSettingsActivity.Companion.getIntent(
                requireContext(),
                R.string.navigation_info,
                Arrays.asList(NavigationInfoSetting.values())));
    }

    /**
     * Shows a warning dialog instead while the map SDK reports that calls are unavailable.
     * Otherwise, with external read/write permission, demo builds open the demo activity and other
     * builds open navigation for a result. Without that permission, navigation is also opened for
     * a result. Navigation results arrive in onActivityResult under REQUEST_NAVIGATION_RESULT.
     */
    @Override
    public void showNavigationActivity(int mode, String title, String creationId) {
        if(!solvinoMapSdk.get().checkSDKMethodCallAvailable()) {
            showConfirmDialog(getString(R.string.warning), getString(R.string.text_warning_can_not_process_action_when_calculate_path), getString(R.string.ok),null);
        } else if (PermissionUtil.hasExternalRWPermissions(requireContext())) {
            if(FlavorConfig.INSTANCE.isDemoMode()){
                Timber.e("TokyoDemoActivity");
                startActivity(new Intent(getContext(), TokyoDemoActivity.class));
            }else{
                Timber.e("NavigationActivitybuildIntent");
                startActivityForResult(NavigationActivity.buildIntent(getContext(), mode, title, creationId), REQUEST_NAVIGATION_RESULT);
            }
        }else {
            startActivityForResult(NavigationActivity.buildIntent(getContext(), mode, title, creationId), REQUEST_NAVIGATION_RESULT);
        }
    }

    @Override
    public void showMyTripsActivity(String title) {
        Intent intent = new Intent(getContext(), MyTripsActivity.class);
        intent.putExtra("TITLE", title);
        startActivity(intent);
    }

    @Override
    public void showScooterCreationActivity(String title, int type) {
        Intent intent = new Intent(getContext(), ScooterCreationActivity.class);
        intent.putExtra("TITLE", title);

        // The creation screen reads a list of types under TYPES, so this passes a one-element
        // list.
        ArrayList<Integer> types = new ArrayList<>();
        types.add(type);

        intent.putIntegerArrayListExtra("TYPES", types);
        startActivity(intent);
    }

    @Override
    public void showSelectGroupActivity() {
        startActivity(new Intent(getContext(), SelectGroupActivity.class));
    }

    @Override
    public void showGroupInfoActivity(String groupId) {
        Intent intent = new Intent(getContext(), GroupInfoActivity.class);
        intent.putExtra("group_id", groupId);

        startActivity(intent);
    }

    @Override
    public void showGroupDurationDialog(String groupId) {
        // The picked duration becomes an absolute end time by adding it to the current clock
        // before the presenter receives it. Example: picking 2 hours passes now plus 7,200,000 ms.
        DialogFactory.createDurationPickerDialog(getContext(),
                getString(R.string.title_share_your_location),
                getString(R.string.text_while_sharing_your_location),
                getString(R.string.start),
                TimeUnit.HOURS.toMillis(6),
                TimeUnit.HOURS.toMillis(23),
                TimeUnit.HOURS.toMillis(1),
                TimeUnit.HOURS.toMillis(1),
                millis -> getPresenter().onGroupDurationConfirmClick(groupId, System.currentTimeMillis() + millis)
        ).show();
    }

    @Override
    public void showJGalleryActivity() {
        startActivity(new Intent(getContext(), JGalleryActivity.class));
    }


    @Override
    public void showMapLicenseExpiredDialog(DialogFactory.DialogActionListener dialogActionListener) {
        DialogFactory.createMessageWithCheckboxDialog(
                getContext(),
                getString(R.string.title_map_expired),
                getString(R.string.text_we_were_unable_to_update_your_map_please_purchase_it_in_the_map_store),
                getString(R.string.checkbox_dont_remind_me_again),
                false,
                null,
                new DialogFactory.DialogAction(1,
                        getString(R.string.ok)) {
                    @Override
                    public boolean onActionClick(AlertDialog alertDialog, Object o) {
                        // The OK action defers to the caller's listener and returns its result;
                        // with no listener it returns true.
                        if (dialogActionListener != null) {
                            return dialogActionListener.onActionClick(alertDialog, o);
                        }
                        return true;
                    }
                }).show();
    }

    @Override
    public void showPinLimitReachedDialog() {
        DialogFactory.createSingleButtonNegativeDialog(
                getContext(),
                getString(R.string.text_pin_limit_reached),
                getString(R.string.message_pin_limit_reached),
                getString(R.string.btn_close),
                null).show();
    }


    @Override
    public void notifySourceWrapperUpdated(int index, SourceWrapper sourceWrapper) {
        // Passes the wrapper as the change payload, so the adapter can rebind just that row.
        recentAdapter.notifyItemChanged(index, sourceWrapper);
    }

    @Override
    public void showMusicSettingConfirmDialog() {
        // Shows the music safety notice. Disagree closes the dialog and agree opens music
        // settings; both actions return true.
        DialogFactory.createMessageDialog(getContext(),
                getContext().getResources().getString(R.string.dashboard_music_safety_speed_announcement_title),
                HtmlUtils.Companion.stringWithHtmlTag(getContext().getResources().getString(R.string.dashboard_music_safety_speed_announcement_content)),
                null, (dialog, any) -> true,
                new DialogFactory.DialogAction[]{
                new DialogFactory.DialogAction(0, getContext().getResources().getString(R.string.text_disagree)) {
                    @Override
                    public boolean onActionClick(AlertDialog alertDialog, Object o) {
                        alertDialog.dismiss();
                        return true;
                    }
                },
                new DialogFactory.DialogAction(1, getContext().getResources().getString(R.string.button_agree)) {
                    @Override
                    public boolean onActionClick(AlertDialog alertDialog, Object o) {
                        showMusicSettingActivity();
                        return true;
                    }
                }}).show();
    }

    /****************************************************************************************
     *                                        LISTENERS                                     *
     ****************************************************************************************/

    @Override
    public void onClick(View view) {
        // Every click on the strip or a button is resolved against the first fully visible
        // dashboard and ignored when none is in view. Button clicks forward the action code from
        // the tag that setDashboardAction stored, and a non-Integer tag does nothing.
        int position = carouselLayoutManager.findFirstCompletelyVisibleItemPosition();
        DashboardManager.Dashboard dashboard = dashboardsAdapter.getItem(position);

        if(dashboard!=null) {
            if (view == llDashboardInfo) {
                getPresenter().onDashboardInfoClicked(dashboard);
            } else if (view == ibDashboardRemove) {
                getPresenter().onDashboardRemoveClick(dashboard);
            } else if (view == bDashboardAction0) {
                Object target = bDashboardAction0.getTag();

                if (target instanceof Integer) {
                    getPresenter().onDashboardActionClick(dashboard, (Integer) target);
                }
            } else if (view == bDashboardAction1) {
                Object target = bDashboardAction1.getTag();

                if (target instanceof Integer) {
                    getPresenter().onDashboardActionClick(dashboard, (Integer) target);
                }
            } else if (view == bDashboardAction2) {
                Object target = bDashboardAction2.getTag();

                if (target instanceof Integer) {
                    getPresenter().onDashboardActionClick(dashboard, (Integer) target);
                }
            }
        }
    }

    /**
     * Carousel item callbacks from DashboardAdapter go straight to the presenter.
     */
    @Override
    public void onDashboardClick(View view, DashboardManager.Dashboard dashboard) {
        getPresenter().onDashboardClick(dashboard);
    }

    @Override
    public void onDashboardAddClick(View view, DashboardManager.Dashboard dashboard) {
        getPresenter().onDashboardAddClick(dashboard);
    }

    /**
     * Recents callbacks go straight to the presenter, except the more button, which opens the
     * action sheet.
     */
    @Override
    public void onSourceWrapperClick(View view, SourceWrapper sourceWrapper) {
        getPresenter().onRecentClick(sourceWrapper);
    }

    @Override
    public void onSourceWrapperPreferenceClick(View view, SourceWrapper sourceWrapper) {
        getPresenter().onRecentPreferenceClick(sourceWrapper);
    }

    @Override
    public void onSourceWrapperInstallClick(View view, SourceWrapper sourceWrapper) {
        getPresenter().onRecentInstallClick(sourceWrapper);
    }

    @Override
    public void onSourceWrapperMoreClick(View view, int position, SourceWrapper sourceWrapper) {
        showDialogFragment(position, sourceWrapper);
    }

    /* Dialog */
    @Override
    public void onDialogButtonClicked(JourneySelectionDialogFragment.Action action,
                                      Object payload) {
        // The payload is the recents position that showDialogFragment stored, and it is read back
        // to find the wrapper. Pin and unpin share one presenter call, with a flag saying which
        // one was chosen.
        Timber.d(action.getName());
        SourceWrapper wrapper = recentAdapter.getItem((int) payload);

        if (action.getType() == ScooterFragmentMoreDialogActionType.SHARE) {
            getPresenter().onShareClick(wrapper);
        } else if (action.getType() == ScooterFragmentMoreDialogActionType.PIN
                || action.getType() == ScooterFragmentMoreDialogActionType.UNPIN) {
            boolean pinned = (action.getType() == ScooterFragmentMoreDialogActionType.PIN);
            getPresenter().onPinClick((int) payload, wrapper, pinned);
        } else if (action.getType() == ScooterFragmentMoreDialogActionType.DELETE) {
            int index = (int) payload;
            getPresenter().onDeleteClick(index, wrapper);
            // The row is removed from the adapter right after the presenter call, at the same
            // index.
            recentAdapter.removeItem(index);
        } else if (action.getType() == ScooterFragmentMoreDialogActionType.RENAME &&
                wrapper.getSource() instanceof Creation) {
            Creation creation = (Creation) wrapper.getSource();

            // The position goes out as an Integer, and onActivityResult expects it back under
            // extra_sourcewrapper_index along with the new name.
            startActivityForResult(RecentRenameActivity.getIntent(requireContext(), (Integer) payload, creation.displayName), REQUEST_RECENT_RENAME_ACTIVITY);
        }
    }

    /**
     * Builds the action sheet for one recent item. Pinned state comes from the IS_PINNED surrogate
     * and defaults to false when that surrogate is absent or not a Boolean. The row position
     * travels as the payload argument and returns in onDialogButtonClicked.
     */
    private void showDialogFragment(int position, SourceWrapper recent) {
        boolean isPinned = false;
        if (recent.hasSurrogate("IS_PINNED")) {
            Object target = recent.getSurrogate("IS_PINNED");
            if (target instanceof Boolean) {
                isPinned = (boolean) target;
            }
        }
        JourneySelectionDialogFragment fragment = new JourneySelectionDialogFragment();
        fragment.setOnDialogButtonClickListener(this);
        Bundle arg = new Bundle();
        arg.putParcelableArrayList("extra_action_list", getDialogList(isPinned));
        arg.putString("extra_dialog_title", getString(R.string.title_route));
        arg.putInt("extra_payload", position);
        fragment.setArguments(arg);
        FragmentManager manager = getChildFragmentManager();
        if (manager != null) {
            fragment.show(manager, TAG_DIALOG_FRAGMNET);
        }
    }

    /**
     * Lists every action type in enum order, dropping whichever of pin and unpin does not apply.
     * Example: a pinned item gets UNPIN but not PIN, and an unpinned item gets the reverse. Every
     * listed action is created enabled.
     */
    private ArrayList<JourneySelectionDialogFragment.Action> getDialogList(boolean isPinned) {
        ArrayList<JourneySelectionDialogFragment.Action> dialogList = new ArrayList<>();

        for (ScooterFragmentMoreDialogActionType type : ScooterFragmentMoreDialogActionType.values()) {
            if ((isPinned && type == ScooterFragmentMoreDialogActionType.PIN)
                    || (!isPinned && type == ScooterFragmentMoreDialogActionType.UNPIN)) {
                continue;
            }
            JourneySelectionDialogFragment.Action action =
                    new JourneySelectionDialogFragment.Action(type, getString(type.getStrRes()), true);
            dialogList.add(action);
        }
        return dialogList;
    }
}
