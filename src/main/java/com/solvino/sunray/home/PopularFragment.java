/*
 * Shows a swipe-refreshable list of creations and passes user actions to a PopularPresenter, which
 * reports back through the CompetitionView callbacks. onCreateView wires the RecyclerView, a
 * CreationListView adapter and a scroll listener. onActivityCreated starts the first load, and
 * onResume refreshes the visible rows once the list has items. Adapter events such as like,
 * favorite or menu go to the presenter, whose answers (addCreations, updateLikeCount, showMoreMenu
 * and so on) change the adapter by creation id. The more-menu is a JourneySelectionDialogFragment;
 * the chosen action comes back in onActionSelected with the creation id as its payload.
 */
package com.solvino.sunray.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.collect.Lists;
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

import util.log.Log;

public class PopularFragment extends BaseMvpFragment<PopularPresenter> implements CreationListView.Listener, JourneySelectionDialogFragment.ActionListener, CompetitionView {

    protected RecyclerView previewList;
    protected SwipeRefreshLayout refreshLayout;

    /**
     * Created in onCreateView, so it is null before the view exists; most view callbacks check it
     * before touching the list.
     */
    private CreationListView adapter;
    /**
     * Handed to the presenter together with the adapter in onResume.
     */
    LinearLayoutManager layoutManager;
    /**
     * Only results carrying this code are acted on in onActivityResult.
     */
    private static final int REQUEST_CODE_CREATION = 1018;

    @Override
    public int getLayout() {
        return R.layout.fragment_popular;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout named by getLayout(); the lookups are guarded, but
        // the lines after them use both views directly.
        final View centralLayout = super.onCreateView(inflater, container, savedInstanceState);
        if (centralLayout != null){
            previewList = centralLayout.findViewById(R.id.preview_list);
            refreshLayout = centralLayout.findViewById(R.id.swipe_refresh_layout);
        }
        // Pull-to-refresh reloads through the presenter; the spinner is ended later by
        // stopRefreshing or setRefreshingState.
        refreshLayout.setOnRefreshListener(() -> presenter.refresh());
        previewList.setHasFixedSize(false);
        // Each onCreateView builds a fresh adapter, so rows from an earlier view are not carried
        // over.
        adapter = new CreationListView();
        adapter.setListener(this);
        previewList.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getContext());
        previewList.setLayoutManager(layoutManager);
        previewList.addOnScrollListener(new PopularScrollListener(this));
        return centralLayout;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // the application instance must be reachable from the host activity
        if (SunrayApplication.get(requireActivity()) == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list is skipped because the first load comes from onActivityCreated; here only
        // rows already shown are brought up to date.
        if (adapter != null && adapter.getItemCount() != 0) {
            presenter.refreshVisibleItems(layoutManager, adapter);
        }
    }

    @Override
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void setRefreshingState(int newPage) {
        // The spinner shows only for the first page: newPage 0 turns it on, and any later page
        // such as 2 turns it off.
        refreshLayout.setRefreshing(newPage == 0);
    }

    @Override
    public void clearList() {
        if (adapter != null){
            adapter.clear();
        }
    }

    @Override
    public void openFollowerProfile(String userId) {
        // An implicit intent, so the system resolves the target from the action string.
        Intent followerProfileIntent = new Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE");
        followerProfileIntent.putExtra("user_id", userId);
        startActivity(followerProfileIntent);
    }

    @Override
    public PopularPresenter createPresenter() {
        return new PopularPresenter(requireContext());
    }

    @Override
    public void openDetail(String id) {
        Intent intent = new Intent(getContext(), DetailActivity.class);
        intent.putExtra("creation_id", id);
        // Started for a result so that a creation removed on the detail screen can be removed here
        // too.
        startActivityForResult(intent, REQUEST_CODE_CREATION);
    }

    @Override
    public void showLikes(String id) {
        Intent intent = new Intent(getContext(), ListUsersActivity.class);
        // Both user lists share one activity; "Item_types" chooses which list, "Likes" here and
        // "Downloads" in showDownloads.
        intent.putExtra("Item_types", "Likes");
        intent.putExtra("creation_id", id);
        startActivity(intent);
    }

    @Override
    public void showDownloads(String id) {
        Intent intent = new Intent(getContext(), ListUsersActivity.class);
        intent.putExtra("Item_types", "Downloads");
        intent.putExtra("creation_id", id);
        startActivity(intent);
    }

    @Override
    public void showComments(String id) {
        final Intent intent = new Intent(getContext(), UserCommentsActivity.class);
        intent.putExtra("creation_id", id);
        startActivity(intent);
    }

    /**
     * Does nothing before the view exists or while the list is empty.
     */
    public void scrollToTop() {
        if (previewList == null) {
            return;
        }
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        previewList.scrollToPosition(0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs once the host activity is created; pull-to-refresh repeats the same
        // call.
        presenter.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen passes its creation id to deleteCreation; a
        // cancelled result or another request code leaves the list as it is.
        if (requestCode == REQUEST_CODE_CREATION && resultCode == Activity.RESULT_OK){
            final String creationId = data.getStringExtra("creation_id");
            presenter.deleteCreation(creationId);
        }
    }

    @Override
    public void setLikedState(String id, boolean value) {
        if (adapter != null){
            adapter.setLiked(id, value);
        }
    }

    @Override
    public void addCreations(List<Creation> data) {
        // Items are added one at a time; with a null adapter the loop still runs but adds nothing.
        for (Creation creation: data){
            if (adapter != null){
                adapter.addItem(creation);
            }
        }
    }

    @Override
    public void updateCreation(Creation creation) {
        if (adapter != null){
            adapter.replaceItem(creation);
        }
    }

    @Override
    public void removeCreation(String id) {
        adapter.removeItem(id);
    }

    @Override
    public void updateLikeCount(String id, int count) {
        if (adapter != null){
            adapter.setLikeCount(id, count);
        }
    }

    @Override
    public void updateItem(String id, int newState) {
        if (adapter != null) {
            adapter.setItemState(id, newState);
        }
    }

    @Override
    public void updateDownloadCount(String id, int count) {
        if (adapter != null){
            adapter.setDownloadCount(id, count);
        }
    }

    @Override
    public void onLikeRequested(String creationId) {
        // The adapter's listener callbacks only forward to the presenter; the visible change comes
        // back later through calls such as setLikedState or updateLikeCount.
        getPresenter().like(creationId);
    }

    @Override
    public void onDislikeRequested(String creationId) {
        getPresenter().dislike(creationId);
    }

    @Override
    public void onFavoriteRequested(String creationId) {
        getPresenter().favorite(creationId);
    }

    @Override
    public void onMenuRequested(String creationId) {
        getPresenter().requestMenu(creationId);
    }

    @Override
    public void setCreationVisibility(Creation creation, boolean hide) {
        getPresenter().setCreationVisibility(creation, hide);
    }

    @Override
    public void onCreationEdited(Creation creation) {
        getPresenter().editCreation(creation);
    }

    @Override
    public void shareCreation(String previewImagePath, String title, String creationId, boolean download) {
        // build flavor check
        if ("productionUniversal".toLowerCase().contains("china")) {
            final Intent intent = new Intent("com.solvino.sunray.intent.action.SHARE_CREATION");
            intent.putExtra("extra_creation_id", creationId);
            intent.putExtra("extra_creation_title", title);
            intent.putExtra("extra_preview_image_path", previewImagePath);
            startActivity(intent);
        }else {
            getPresenter().shareCreation(previewImagePath, title, creationId, download);
        }
    }

    @Override
    public void onActionSelected(JourneySelectionDialogFragment.Action action, Object payload) {
        // The payload is the creation id stored under "extra_payload" in showMoreMenu; a missing
        // or non-String payload is logged and ignored.
        if (payload == null) {
            Log.e("Payload is null");
            return;
        }
        if (!(payload instanceof String)) {
            Log.e("Payload is illegal");
            return;
        }

        final JourneySelectionDialogFragment.Action.ActionType actionType = action.getActionType();
        // Action types are compared by reference; a type that matches no branch does nothing.
        if (actionType == CreationsMoreDialogActionType.SHARE) {
            String creationId = (String) payload;
            presenter.share(creationId);
        }else if (actionType == CreationsMoreDialogActionType.DELETE){
            String creationId = (String) payload;
            presenter.deleteCreation(creationId);
        }else if (actionType == CreationsMoreDialogActionType.REPORT){
            String creationId = (String) payload;
            // The reason picked in the report dialog is sent with the creation id; the call is
            // enqueued and its outcome goes to PopularReportCallback.
            showReportDialog(getActivity(), reason -> presenter.report(creationId, reason).enqueue(new PopularReportCallback(this)));
        }
    }

    @Override
    public void showMoreMenu(String creationId, String creatorId) {
        JourneySelectionDialogFragment dialogFragment = new JourneySelectionDialogFragment();
        dialogFragment.setActionListener(this);
        final Bundle arguments = new Bundle();
        // Whether the creator is the current user, as the presenter decides, selects the offered
        // actions; the two literal flags are passed as they are.
        final List<CreationsMoreDialogActionType> actions = CreationsMoreDialogActionType.Companion.getActionTypes(presenter.isMine(creatorId), false, true);
        // Each type becomes a dialog Action with its localized label; Guava's Lists.transform is a
        // lazy view, so newArrayList copies it into the ArrayList that putParcelableArrayList
        // needs.
        ArrayList<JourneySelectionDialogFragment.Action> actionList = Lists.newArrayList(Lists.transform(actions,
                type -> new JourneySelectionDialogFragment.Action(Objects.requireNonNull(type),
                        getActivity().getString(type.getStrRes()), true)));
        arguments.putParcelableArrayList("extra_action_list", actionList);
        arguments.putString("extra_dialog_title", getString(R.string.title_select_item));
        // The creation id rides along as the payload and returns in onActionSelected.
        arguments.putString("extra_payload", creationId);
        dialogFragment.setArguments(arguments);
        // The child fragment manager ties the dialog to this fragment's lifecycle.
        final FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null){
            dialogFragment.show(fragmentManager, "menu_items_fragment");
        }
    }

    @Override
    public Activity getHostActivity() {
        // getActivity returns null while the fragment is detached.
        return getActivity();
    }

    @Override
    public Fragment asFragment() {
        return this;
    }
}
