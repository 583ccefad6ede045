/*
 * Shows the latest creations as a pull-to-refresh list and acts as the view for a LatestPresenter.
 * User actions from the list adapter and from the more-menu dialog are forwarded to the presenter,
 * which answers through the CompetitionView methods here that change the adapter. onCreateView
 * must run first, because it builds the adapter and layout manager that the refresh started in
 * onActivityCreated, the scroll listener and onResume all depend on. Detail screens are opened
 * with request code 1018, and a RESULT_OK reply makes the presenter delete the returned creation
 * id.
 */
package com.solvino.sunray.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.collect.Lists;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.solvino.sunray.BuildConfig;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.commonui.ListUsersActivity;
import com.solvino.sunray.commonui.UserCommentsActivity;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.widgets.dialog.CreationsMoreDialogActionType;
import com.solvino.sunray.widgets.dialog.JourneySelectionDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import util.log.Logger;

public class LatestFragment extends BaseMvpFragment implements CreationListView.Listener, JourneySelectionDialogFragment.ActionListener, CompetitionView {

    /**
     * Assigned from the inflated layout in onCreateView; scrollToTop checks it for null because it
     * may be called before then.
     */
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    /**
     * Kept so onResume can pass the same layout manager the list uses to the presenter's
     * loadMoreIfNeeded.
     */
    LinearLayoutManager layoutManager;
    /**
     * Created in onCreateView and null before then, which is why the methods below that touch the
     * adapter skip their work when it is null.
     */
    private CreationListView adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onCreateView has already run at this point in the fragment lifecycle, so the adapter
        // exists by the time the presenter delivers the first creations.
        super.onActivityCreated(savedInstanceState);
        ((LatestPresenter) presenter).refresh();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1018 is the request code openDetail uses; other requests and cancelled results are
        // ignored. On RESULT_OK the reply's creation_id goes to the same deleteCreation call that
        // the menu's DELETE action makes.
        if (requestCode == 1018 && resultCode == Activity.RESULT_OK) {
            String creationId = data.getStringExtra("creation_id");
            ((LatestPresenter) presenter).deleteCreation(creationId);
        }

    }

    @Override
    public int getLayout() {
        // The inflated layout must contain preview_list and swipe_refresh_layout, which
        // onCreateView looks up by id.
        return R.layout.fragment_latest;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * The adapter callbacks in this group hold no logic of their own; each forwards its arguments
     * to the matching presenter method.
     */
    @Override
    public void onCreationLikeChanged(final Creation creation, final boolean isLike) {
        ((LatestPresenter) getPresenter()).updateLike(creation, isLike);
    }

    @Override
    public void onLikeClicked(final String id) {
        ((LatestPresenter) getPresenter()).like(id);
    }

    @Override
    public void onUnlikeClicked(final String id) {
        ((LatestPresenter) getPresenter()).unlike(id);
    }

    @Override
    public void onCreationUpdated(final Creation updatedCreation) {
        ((LatestPresenter) getPresenter()).updateCreation(updatedCreation);
    }

    @Override
    public void openDetail(final String creationId) {
        Intent intent = new Intent(getContext(), DetailActivity.class);
        intent.putExtra("creation_id", creationId);
        // Started for a result so that onActivityResult can act on what the detail screen returns
        // under request code 1018.
        startActivityForResult(intent, 1018);
    }

    @Override
    public void showComments(final String creationId) {
        Intent intent = new Intent(getContext(), UserCommentsActivity.class);
        intent.putExtra("creation_id", creationId);
        startActivity(intent);
    }

    @Override
    public void showLikes(final String creationId) {
        // Likes and downloads open the same user-list screen; only the Item_types extra, "Likes"
        // here and "Downloads" below, tells it which list to show.
        Intent intent = new Intent(getContext(), ListUsersActivity.class);
        intent.putExtra("Item_types", "Likes");
        intent.putExtra("creation_id", creationId);
        startActivity(intent);
    }

    @Override
    public void showDownloads(final String creationId) {
        Intent intent = new Intent(getContext(), ListUsersActivity.class);
        intent.putExtra("Item_types", "Downloads");
        intent.putExtra("creation_id", creationId);
        startActivity(intent);
    }

    @Override
    public void onShareRequested(final String creationId) {
        ((LatestPresenter) getPresenter()).share(creationId);
    }

    @Override
    public void onDownloadRequested(final String creationId) {
        ((LatestPresenter) getPresenter()).download(creationId);
    }

    @Override
    public void showMoreMenu(final String creationId, String owner) {
        // Show more menu
        JourneySelectionDialogFragment moreMenuDialogFragment
                = new JourneySelectionDialogFragment();
        moreMenuDialogFragment.setActionListener(this);
        Bundle bundle = new Bundle();
        // Which entries appear depends on whether the presenter's isOwner accepts the given owner;
        // the other two flags are fixed at false and true.
        List<CreationsMoreDialogActionType> actions = CreationsMoreDialogActionType.Companion.buildActions(((LatestPresenter) presenter).isOwner(owner), false, true);
        // Lists.transform returns a lazy view, so newArrayList runs the mapping once, right here,
        // turning each action type into an Action with its localized label and true as the third
        // argument.
        ArrayList<JourneySelectionDialogFragment.Action> menus = Lists.newArrayList(
                Lists.transform(actions, action ->
                        new JourneySelectionDialogFragment.Action(action, getActivity().getString(action.getStrRes()), true)));
        bundle.putParcelableArrayList("extra_action_list",
                menus);
        bundle.putString("extra_dialog_title",
                getString(R.string.title_select_item));
        // The creation id travels as the dialog payload and comes back as the payload argument of
        // onMenuActionSelected.
        bundle.putString("extra_payload",
                creationId);
        moreMenuDialogFragment.setArguments(bundle);
        final FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            // Shown through the child fragment manager, so the dialog belongs to this fragment
            // rather than to the activity.
            moreMenuDialogFragment.show(fragmentManager, "menu_items_fragment");
        }
    }

    @Override
    public void onMenuActionSelected(JourneySelectionDialogFragment.Action action, Object payload) {

        // Null and non-String payloads are logged and dropped, so the String casts in the branches
        // below cannot fail.
        if (payload == null) {
            Logger.e("Payload is null");
            return;
        }
        if (!(payload instanceof String)) {
            Logger.e("Payload is illegal");
            return;
        }

        JourneySelectionDialogFragment.Action.ActionType actionType = action.getType();
        // Action types are compared by identity against the CreationsMoreDialogActionType
        // constants; any other type falls through every branch and does nothing.
        if (actionType == CreationsMoreDialogActionType.SHARE) {

            String creationId = (String) payload;
            ((LatestPresenter) presenter).shareFromMenu(creationId);
        } else if (actionType == CreationsMoreDialogActionType.DELETE) {

            String creationId = (String) payload;
            ((LatestPresenter) presenter).deleteCreation(creationId);
        } else if (actionType == CreationsMoreDialogActionType.REPORT) {

            String reportedId = (String) payload;
            // REPORT opens the report dialog with a LatestReportListener that holds both this
            // fragment and the reported creation id.
            showReportDialog(getActivity(), new LatestReportListener(this, reportedId));
        }
    }

    @Override
    public MvpPresenter createPresenter() {
        // requireContext throws IllegalStateException if this runs while the fragment is not
        // attached to a context.
        return new LatestPresenter(requireContext());
    }

    /**
     * Jumps to the first item without animating; does nothing before onCreateView has run or while
     * the list is empty.
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            if (adapter != null) {
                if (adapter.getItemCount() > 0) {
                    recyclerView.scrollToPosition(0);
                }
            }
        }
    }

    @Override
    public void openFollowerProfile(final String userId) {
        // An implicit intent: no component is named, so the system resolves it by the action
        // string alone, and user_id selects the profile.
        Intent intent = new Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE");
        intent.putExtra("user_id", userId);
        startActivity(intent);
    }

    @Override
    public Activity getHostActivity() {
        // getActivity returns null while the fragment is detached, whereas requireActivity would
        // throw.
        return getActivity();
    }

    @Override
    public void clearCreations() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public void addCreations(List<Creation> creations) {
        // Creations are appended one at a time in list order. Before onCreateView they are all
        // dropped, and a null list throws NullPointerException from the loop.
        for (Creation creation : creations) {
            if (adapter != null) adapter.add(creation);
        }

    }

    @Override
    public void setRefreshing(int isLike) {
        // The int is compared with View.VISIBLE: VISIBLE shows the spinner, while GONE or
        // INVISIBLE hide it. refreshLayout is not null-checked, so onCreateView must have run.
        refreshLayout.setRefreshing(isLike == View.VISIBLE);
    }

    /**
     * The methods from here to setLikeCount each pass one change from the presenter straight to
     * the adapter, or do nothing before onCreateView.
     */
    @Override
    public void updateCount(String creationId, int count) {
        if (adapter != null) adapter.updateCount(creationId, count);
    }

    @Override
    public void refreshCreation(Creation creation) {
        if (adapter != null) adapter.refreshCreation(creation);
    }

    @Override
    public void setLiked(String creationId, boolean isLike) {
        if (adapter != null) adapter.setLiked(creationId, isLike);
    }

    @Override
    public void setDownloadCount(String creationId, int count) {
        if (adapter != null) adapter.setDownloadCount(creationId, count);
    }

    @Override
    public void setLikeCount(String creationId, int count) {
        if (adapter != null) adapter.setLikeCount(creationId, count);
    }

    @Override
    public void shareCreation(String previewImagePath, String creationTitle, String creationId, boolean isTV) {
        // Only a China flavor build sends the SHARE_CREATION intent; any other build shares
        // through the presenter.
        if (BuildConfig.FLAVOR.toLowerCase().contains("china")) { // chinese version
            Intent intent = new Intent("com.solvino.sunray.intent.action.SHARE_CREATION");

            intent.putExtra("extra_creation_id", creationId);
            intent.putExtra("extra_creation_title", creationTitle);
            intent.putExtra("extra_preview_image_path", previewImagePath);

            startActivity(intent);
        } else {    // international version
            ((LatestPresenter) getPresenter()).shareCreation(previewImagePath, creationTitle, creationId, isTV);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no adapter or an empty list there is nothing to page from; otherwise the presenter
        // compares the layout manager's position with the adapter to decide whether to load more.
        if (adapter == null || adapter.getItemCount() == 0)
            return;

        ((LatestPresenter) presenter).loadMoreIfNeeded(layoutManager, adapter);
    }

    @Override
    public void onDestroy() {


        super.onDestroy();
        
        Objects.requireNonNull(SunrayApplication.get(requireActivity()));
    }

    @Override
    public void removeCreation(String creationId) {
        // The id is logged even when the adapter does not exist yet and nothing gets removed.
        Logger.log("remove %s", creationId);
        if (adapter != null) {
            adapter.remove(creationId);
        }
    }

    @Override
    public void hideRefreshing() {
        // Like setRefreshing, this relies on refreshLayout having been found in onCreateView.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base class inflates the layout named by getLayout. A non-null view is required,
        // because both fields found here are used unchecked right after this block.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            recyclerView = view.findViewById(R.id.preview_list);

            refreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        }


        // Pull-to-refresh runs the same presenter refresh as the first load in onActivityCreated.
        refreshLayout.setOnRefreshListener(() -> ((LatestPresenter) presenter).refresh());


        // false tells RecyclerView that adapter changes may alter its own size, so it re-measures
        // when creations are added or removed.
        recyclerView.setHasFixedSize(false);

        // The adapter reports clicks and like changes back to this fragment through the Listener
        // callbacks above.
        adapter = new CreationListView();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // LatestScrollListener is given this fragment so it can call back while the list scrolls.
        recyclerView.addOnScrollListener(new LatestScrollListener(this));


        return view;
    }
}
