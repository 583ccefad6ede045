/*
 * Shows one kind of search result (creations, users or groups) in a list, chosen by the request
 * type passed to newInstance, and sends every user action to SearchResultPresenter. The host calls
 * setQueryString for a new search, clearResults to empty the list and reset paging, and
 * setSearchExtra to apply creation filters. Scrolling to the last item asks the presenter for the
 * next page of the same type. The presenter then calls the add*, show* and updateUserFollowStatus
 * methods back on this view.
 */
package com.solvino.sunray.ui.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvino.sunray.R;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.mvp.BaseMvpFragment;
import com.solvino.sunray.service.pojo.search.Params;
import com.solvino.sunray.ui.search.adapter.CreationSearchAdapter;
import com.solvino.sunray.ui.search.adapter.GroupSearchAdapter;
import com.solvino.sunray.ui.search.adapter.UserSearchAdapter;
import com.solvino.sunray.utils.extension.AdapterKt;

import java.util.HashMap;

/**
 * Acts as the view for the presenter and as the click listener for all three adapters, though only
 * the adapter matching queryType is ever created.
 */
public class SearchResultFragment extends BaseMvpFragment<SearchResultView, SearchResultPresenter> implements SearchResultView, GroupSearchAdapter.GroupItemListener, UserSearchAdapter.UserItemListener, UserSearchAdapter.OnFollowClickedListener, CreationSearchAdapter.CreationItemClickListener {
    /**
     * Holds the Params.RequestType enum name; it is turned back into the enum with valueOf
     * wherever the type is needed.
     */
    private static final String ARG_QUERY_TYPE = "arg_query_type";

    TextView emptyView;

    RecyclerView resultList;

    SwipeRefreshLayout swipeRefreshLayout;

    private CreationSearchAdapter creationsAdapter;
    private UserSearchAdapter userSearchAdapter;
    private GroupSearchAdapter groupAdapter;

    private LinearLayoutManager linearLayoutMgr;
    private String queryType;
    /**
     * Set when a user row is opened, so the follow state of that user can be refreshed when the
     * fragment resumes.
     */
    private String targetUserId;

    /**
     * The type is stored as its name() string, because onViewCreated and onResume later rebuild
     * the enum from that string.
     */
    public static SearchResultFragment newInstance(Params.RequestType queryType) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_QUERY_TYPE, queryType.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments queryType stays null, and Params.RequestType.valueOf(null) throws a
        // NullPointerException in onViewCreated, so this fragment has to be created through
        // newInstance.
        if (getArguments() != null) {
            queryType = getArguments().getString(ARG_QUERY_TYPE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);

        // Creates and attaches the adapter for this type only, so the add* and clear*List methods
        // for any other type find a null adapter. Popular gets no adapter at all.
        switch (Params.RequestType.valueOf(queryType)) {
            case Creation:
                creationsAdapter = new CreationSearchAdapter();
                resultList.setAdapter(creationsAdapter);
                creationsAdapter.setCreationItemClickListener(this);
                break;

            case User:
                userSearchAdapter = new UserSearchAdapter();
                resultList.setAdapter(userSearchAdapter);
                userSearchAdapter.setUserItemListener(this);
                userSearchAdapter.setFollowClickedListener(this);
                break;

            case Group:
                groupAdapter = new GroupSearchAdapter(getContext());
                resultList.setAdapter(groupAdapter);
                groupAdapter.setGroupItemListener(this);
                break;

            case Popular:
            default:
                break;
        }

        linearLayoutMgr = new LinearLayoutManager(getActivity());
        resultList.setLayoutManager(linearLayoutMgr);
        // Loads more results when scrolling down reaches the end. For example, with 30 items, the
        // first visible item at position 22 and 8 rows on screen, 8 + 22 >= 30, so the next page
        // is requested. The presenter's in-flight flag drops repeat calls made while that page is
        // still loading.
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    int visibleItemCount = linearLayoutMgr.getChildCount();
                    int totalItemCount = linearLayoutMgr.getItemCount();
                    int pastVisibleItems = linearLayoutMgr.findFirstVisibleItemPosition();
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        // End has been reached
                        getPresenter().fetchNextPage(queryType);
                    }
                }
            }
        });

        // Turns off pull-to-refresh, so new results come only from new queries and scroll paging.
        swipeRefreshLayout.setEnabled(false);
    }

    private void setupView(View view) {
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        resultList = (RecyclerView) view.findViewById(R.id.search_result_recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.layoutRefresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the user returns from a profile opened from this list, this re-queries whether the
        // current user follows that person, so a follow change made there shows up in the row.
        if (Params.RequestType.valueOf(queryType) == Params.RequestType.User && (!TextUtils.isEmpty(targetUserId)))
            getPresenter().updateUserFollowStatus(targetUserId);
    }

    @Override
    public SearchResultPresenter createPresenter() {
        // requireActivity throws if the fragment is not attached. The presenter keeps this context
        // to start detail screens.
        return new SearchResultPresenter(requireActivity());
    }

    /**
     * Shows either the result list or the empty-state text, never both at once.
     */
    private void setResultListVisible(boolean visible) {
        resultList.setVisibility(visible ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showRecyclerView() {
        setResultListVisible(true);
    }

    @Override
    public void addCreation(Creation creation) {
        // Relies on the fragment having been created for Creation; otherwise creationsAdapter is
        // null. The same applies to addUser and addGroup for their types.
        creationsAdapter.addItem(creation);
    }

    @Override
    public void addUser(User user) {
        userSearchAdapter.addItem(user);
    }

    @Override
    public void addGroup(Group group) {
        groupAdapter.addItem(group);
    }

    @Override
    public void scrollToTop() {
        resultList.smoothScrollToPosition(0);
    }

    private void clearCreationList() {
        // Unlike the user and group versions, this checks for null, so it does nothing when the
        // fragment holds another type.
        if (creationsAdapter != null)
            creationsAdapter.clearItems();
    }

    /**
     * userSearchAdapter exists only when the fragment was created for User, so call this only on
     * such a fragment.
     */
    public void clearUserList() {
        userSearchAdapter.clearItems();
    }

    public void clearGroupList() {
        groupAdapter.clearItems();
    }

    @Override
    public void showNoCreationFound() {
        // When no label resource is mapped for the type, the method returns early and the current
        // list stays on screen. Otherwise the label is put into the shared "no item found" string.
        Integer noItemTextResId = AdapterKt.getStringRes(Params.RequestType.Creation);
        if (noItemTextResId == null)
            return;
        emptyView.setText(getString(R.string.string_no_item_found, getString(noItemTextResId)));
        setResultListVisible(false);
    }

    @Override
    public void showNoUserFound() {
        Integer noItemTextResId = AdapterKt.getStringRes(Params.RequestType.User);
        if (noItemTextResId == null)
            return;
        emptyView.setText(getString(R.string.string_no_item_found, getString(noItemTextResId)));
        setResultListVisible(false);
    }

    @Override
    public void showNoGroupFound() {
        Integer noItemTextResId = AdapterKt.getStringRes(Params.RequestType.Group);
        if (noItemTextResId == null)
            return;
        emptyView.setText(getString(R.string.string_no_item_found, getString(noItemTextResId)));
        setResultListVisible(false);
    }

    @Override
    public void updateUserFollowStatus(String targetUserId, Boolean isFollowed) {
        userSearchAdapter.updateUserFollowStatus(targetUserId, isFollowed);
    }

    /**
     * Starts a search for the given type. The presenter appends results to whatever is already
     * listed, so callers clear the results first for a fresh search.
     */
    public void setQueryString(Params.RequestType queryType, String queryString) {
        if (queryType == Params.RequestType.Creation) {
            getPresenter().fetchCreationNextPage(queryString);
        } else if (queryType == Params.RequestType.User) {
            getPresenter().fetchUserNextPage(queryString);
        } else if (queryType == Params.RequestType.Group) {
            getPresenter().fetchGroupNextPage(queryString);
        }
    }

    @Override
    public void onGroupItemClicked(Group group) {
        getPresenter().showGroupDetail(group);
    }

    @Override
    public void onFollowClicked(String targetUserId, boolean isFollow) {
        if (isFollow) {
            getPresenter().followUser(targetUserId);
        } else {
            getPresenter().unFollowedUser(targetUserId);
        }
    }

    @Override
    public void onUserClicked(String uid) {
        // Stored before opening the profile so that onResume knows whose follow status to refresh.
        targetUserId = uid;
        getPresenter().showUserDetail(uid);
    }

    @Override
    public void onCreationItemClick(String creationId) {
        getPresenter().showCreationDetail(creationId);
    }

    /**
     * Empties the adapter and resets the presenter's stored query and offset for that type, so the
     * next search starts again at offset 0.
     */
    public void clearResults(Params.RequestType queryType) {
        switch (queryType) {
            case Creation:
                clearCreationList();
                getPresenter().resetCreationSearchParams();
                break;

            case User:
                clearUserList();
                getPresenter().resetUserSearchParams();
                break;

            case Group:
                clearGroupList();
                getPresenter().resetGroupSearchParams();
                break;

            case Popular:
            default:
                break;
        }
    }

    public void setSearchExtra(Bundle extra) {
        // Expects the bundle to hold a HashMap under "creation_category", because the presenter
        // iterates over it directly. The filter only changes creation searches that run
        // afterwards.
        getPresenter().setSearchFilter((HashMap<Integer, Boolean>) extra.getSerializable("creation_category"));
    }
}
