/*
 * Lists campaign creations in a RecyclerView with swipe-to-refresh. List-item actions (like,
 * bookmark, follow, share, report, dismiss) go to CompetitionPresenter. Comments, likes,
 * downloads, details and profiles are opened in other activities. The presenter pushes data back
 * through the CompetitionView callbacks, and most of them touch the adapter only when it is
 * non-null. onCreateView builds the adapter and the refresh listener, and onActivityCreated starts
 * the first load once the views exist. The detail screen is started with request code 1018. If it
 * returns RESULT_OK, the creation id it sends back is removed from the feed.
 */
package com.solvino.sunray.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvino.sunray.BuildConfig;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.commonui.ListUsersActivity;
import com.solvino.sunray.commonui.UserCommentsActivity;
import com.solvino.sunray.messagedialog.MenuItemsFragment;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Report;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.utils.dialog.DialogFactory;

import java.util.List;
import java.util.Objects;

import rx.l_2;

public class CompetitionFragment extends BaseMvpFragment
        implements CreationAdapter.CreationAdapterListener,
        MenuItemsFragment.MenuItemsListener, CompetitionView {
    protected RecyclerView recyclerView;

    protected SwipeRefreshLayout swipeRefreshLayout;

    private CreationAdapter adapter;
    /**
     * Kept as a field so onResume can read the visible positions.
     */
    LinearLayoutManager layoutManager;

    @Override
    public void likeCreation(String creationId) {
        ((CompetitionPresenter)getPresenter()).like(creationId);
    }

    @Override
    public void unlikeCreation(String creationId) {
        ((CompetitionPresenter)getPresenter()).unlike(creationId);
    }

    @Override
    public void openComments(String creationId) {
        Intent intent = new Intent(getContext(), UserCommentsActivity.class);
        intent.putExtra("creation_id", creationId);
        // Started through the context instead of the fragment, so no result comes back to
        // onActivityResult.
        getContext().startActivity(intent);
    }

    @Override
    public void bookmarkCreation(String creationId) {
        ((CompetitionPresenter)getPresenter()).bookmark(creationId);
    }

    @Override
    public void clearCreations() {
        // May be called before onCreateView has built the adapter.
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public void hideRefreshing() {
        // Needs onCreateView to have run, since that is where swipeRefreshLayout is set.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemRemoved(String creationId) {
        // Not null-guarded like the other adapter updates, so it needs the view to have been
        // created.
        adapter.removeItem(creationId);
    }

    @Override
    public void showLikes(String creationId) {
        Intent intent = new Intent(getContext(), ListUsersActivity.class);
        // ListUsersActivity serves both likes and downloads; only the Item_types extra differs
        // from showDownloads.
        intent.putExtra("Item_types", "Likes");
        intent.putExtra("creation_id", creationId);
        startActivity(intent);
    }

    @Override
    public com.hannesdorfmann.mosby3.mvp.MvpPresenter createPresenter() {
        return new CompetitionPresenter(requireContext());
    }

    @Override
    public void onEmptyState() {

    }

    @Override
    public void followCreator(String userId) {
        ((CompetitionPresenter)getPresenter()).follow(userId);
    }

    @Override
    public void openDetail(String creationId) {
        Intent intent = new Intent(getContext(), DetailActivity.class);
        intent.putExtra("creation_id", creationId);
        // Must match the request code checked in onActivityResult.
        startActivityForResult(intent, 1018);
    }

    @Override
    public void dismissCreation(String creationId) {
        ((CompetitionPresenter)presenter).dismiss(creationId);
    }

    @Override
    public void showMenu(String creationId, String creatorId) {
        MenuItemsFragment menuFragment = new MenuItemsFragment();

        Bundle args = new Bundle();
        // The presenter decides from creatorId which menu type the dialog shows.
        if (((CompetitionPresenter)presenter).isMyCreation(creatorId)) {
            args.putInt("menu_type", MenuItemsFragment.MenuType.MY_CREATION.value());
        } else {
            args.putInt("menu_type", MenuItemsFragment.MenuType.OTHERS_CREATION.value());
        }
        args.putString("creation_id", creationId);
        menuFragment.setArguments(args);
        menuFragment.setListener(this);
        // requireNonNull throws if the fragment is not attached to a FragmentManager.
        menuFragment.show(Objects.requireNonNull(getFragmentManager()), "menu_items_fragment");
    }

    @Override
    public void showDownloads(String creationId) {
        Intent intent = new Intent(getContext(), ListUsersActivity.class);
        intent.putExtra("Item_types", "Downloads");
        intent.putExtra("creation_id", creationId);
        startActivity(intent);
    }

    @Override
    public void openWebsite()
    {
        Uri webpage = Uri.parse("http://campaign.example/blank-15");
        // Opened by whatever app handles ACTION_VIEW for this URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((CompetitionPresenter)presenter).refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1018) {
            if (resultCode == Activity.RESULT_OK) {
                // When the result is RESULT_OK, the detail screen must return an intent; a null
                // data here would throw.
                String creationId = data.getStringExtra("creation_id");
                ((CompetitionPresenter)presenter).remove(creationId);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        recyclerView = view.findViewById(R.id.preview_list);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // Pulling down reloads through the same refresh call used for the first load.
        swipeRefreshLayout.setOnRefreshListener(()->{
            ((CompetitionPresenter)presenter).refresh();
        });

        // Tells the RecyclerView that its size can change as the content changes.
        recyclerView.setHasFixedSize(false);

        adapter = new CreationAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new CreationScrollListener(this));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SunrayApplication.getComponent(getActivity()).inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports every creation now on screen as viewed, mapping adapter positions to indexes in
        // the creation list. Example: 12 items and 10 creations give an offset of 2, so visible
        // positions 3 to 7 become creation indexes 1 to 5.
        if (adapter != null && adapter.getItemCount() != 0) {
            CompetitionPresenter competitionPresenter = (CompetitionPresenter) presenter;
            int itemCount = adapter.getItemCount();
            int size = adapter.getCreations().size();
            // adapter rows that come before the creations
            int offset = itemCount - size;
            if (size != 0) {
                int first;
                // With a single creation, the first index is fixed at 0 instead of being read from
                // the layout manager.
                if (size == 1) {
                    first = 0;
                } else {
                    // Becomes negative while leading rows are visible; the loop below skips those
                    // indexes.
                    first = layoutManager.findFirstVisibleItemPosition() - offset;
                }
                int last = layoutManager.findLastVisibleItemPosition() - offset;
                // report every visible creation to the presenter
                for (int position = first; position <= last; position++) {
                    if (position >= 0) {
                        competitionPresenter.markViewed(((Creation) adapter.getCreations().get(position)).getCreationId());
                    }
                }
            }
        }
    }

    @Override
    public void addCreations(List<Creation> creations) {
        // Adds creations one at a time; if the adapter is null, every creation is dropped.
        for (final Creation creation : creations) {
            if (adapter != null) {
                adapter.addCreation(creation);
            }
        }
    }

    @Override
    public void openFollowerProfile(String userId) {
        final String INTENT_ACTION_VIEW_FOLLOWER_PROFILE = "com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE";
        // Implicit intent: the system resolves it to whichever activity declares this action.
        Intent profileIntent = new Intent(INTENT_ACTION_VIEW_FOLLOWER_PROFILE);
        profileIntent.putExtra("user_id", userId);
        startActivity(profileIntent);
    }

    @Override
    public void removeFromFeed(String creationId) {
        ((CompetitionPresenter)presenter).remove(creationId);
    }

    @Override
    public void reportCreation(String creationId) {
        // Once the user picks a reason, the report is sent. On completion the waiting dialog is
        // hidden, and on error an error message is shown too. The returned Report is ignored.
        showReportDialog(getActivity(), new DialogFactory.OnOptionItemSelectListener() {
            @Override
            public void onItemSelect(String reason) {
                ((CompetitionPresenter)presenter).report(creationId, reason).a(new l_2<Report>() {
                    @Override
                    public void onCompleted() {
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideWaitingDialog();
                        showMessageDialog(getString(R.string.title_error),getString(R.string.report_creation_error));
                    }

                    @Override
                    public void onNext(Report report) {
                    }
                });

            }
        });
    }

    @Override
    public void updateCreationStatus(Creation creation, boolean isVerified) {
        ((CompetitionPresenter)getPresenter()).updateStatus(creation, isVerified);
    }

    @Override
    public void bindCreation(Creation creation) {
        ((CompetitionPresenter)getPresenter()).bind(creation);
    }

    @Override
    public void updateCounter(String creationId, int count) {
        if (adapter != null) {
            adapter.updateCounter(creationId, count);
        }
    }

    @Override
    public void refreshCreation(Creation creation) {
        if (adapter != null) {
            adapter.refreshItem(creation);
        }
    }

    @Override
    public void updateItemCount(String creationId, int count) {
        if (adapter != null) {
            adapter.setCount(creationId, count);
        }
    }

    @Override
    public void setLiked(String creationId, boolean liked) {
        if (adapter != null) {
            adapter.setLiked(creationId, liked);
        }
    }

    @Override
    public void setDownloads(String creationId, int count) {
        if (adapter != null) {
            adapter.setDownloads(creationId, count);
        }
    }

    @Override
    public void setRefreshing(int refreshing) {
        // The int is inverted into a boolean: 0 shows the spinner and any other value hides it.
        boolean refresh = (refreshing == 0);
        swipeRefreshLayout.setRefreshing(refresh);
    }

    @Override
    public void shareCreation(String imagePath, String title, String creationId, boolean isDownloadRequired) {
        // Only a China flavor build sends the custom share action; any other build shares
        // through the presenter.
        String flavor = BuildConfig.FLAVOR.toLowerCase();
        // Lower-casing makes the match ignore case, and contains accepts any flavor name holding
        // the word, e.g. "chinaProd".
        if (flavor.contains("china")) {
            final String INTENT_ACTION_SHARE_CREATION = "com.solvino.sunray.intent.action.SHARE_CREATION";
            // The receiving activity has to read these exact extra keys.
            Intent shareIntent = new Intent(INTENT_ACTION_SHARE_CREATION);

            final String EXTRA_CREATION_ID = "extra_creation_id";
            shareIntent.putExtra(EXTRA_CREATION_ID, creationId);

            final String EXTRA_CREATION_TITLE = "extra_creation_title";
            shareIntent.putExtra(EXTRA_CREATION_TITLE, title);

            final String EXTRA_PREVIEW_IMAGE_PATH = "extra_preview_image_path";
            shareIntent.putExtra(EXTRA_PREVIEW_IMAGE_PATH, imagePath);

            startActivity(shareIntent);
        } else {
            ((CompetitionPresenter)getPresenter()).share(imagePath, title, creationId, isDownloadRequired);
        }
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public int getLayout() {
        // This layout must provide the preview_list and swipe_refresh_layout ids looked up in
        // onCreateView.
        return R.layout.fragment_competition;
    }
}
