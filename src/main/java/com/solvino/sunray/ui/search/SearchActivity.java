/*
 * Runs the search screen in one of two layouts, chosen by a request-type name passed in the
 * launching intent. For Group it shows a single result fragment in its own container. For
 * Creation, Journey or User it builds a three-page ViewPager with tabs and opens the page that
 * matches the requested type. The searchType field starts as the intent's type and is then
 * overwritten by page and tab selection, and every search and clear is routed by it to the
 * matching fragment. A filter dialog, opened from a container shown only on the Creation page,
 * edits the presenter's filter maps. Its cancel and save listeners copy the resulting map into a
 * Bundle that the creation fragment receives. onCreate must call setupView before the type switch,
 * and the switch before setupToolbar.
 */
package com.solvino.sunray.ui.search;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvino.sunray.R;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.service.pojo.search.Params;
import com.solvino.sunray.ui.search.adapter.FilterAdapter;
import com.solvino.sunray.ui.search.fragment.SearchResultFragment;
import com.solvino.sunray.utils.ImeUtils;
import com.solvino.sunray.utils.dialog.DialogFactory;

import java.util.HashMap;
import java.util.Objects;

public class SearchActivity extends BaseMvpActivity<SearchView, SearchPresenter>
        implements SearchView, ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {
    /**
     * Tag under which the single group fragment is added to the group container.
     */
    private static final String FRAGMENT_SEARCH_GROUP = "fragment_search_group";
    public static final String INTENT_SEARCH_TYPE = "intent_search_type";
    /**
     * Bundle key for the presenter's filter map that is handed to the creation fragment with
     * setSearchExtra.
     */
    public static final String SEARCH_FILTER = "creation_category";
    /**
     * Used as the offscreen page limit. With only three pages, every page stays attached, so the
     * fragment fields below keep referring to the live pages.
     */
    private static final int MAX_LIMIT = 3;
    /**
     * The three positions must match both the order of the R.array.search_result_title entries and
     * the cases in SearchAdapter.getItem, since all three are indexed by the same number.
     */
    private static final int POS_CREATION = 0;
    private static final int POS_JOURNEY = 1;
    private static final int POS_USER = 2;

    LinearLayout creationUserSearchContainer;
    LinearLayout groupSearchContainer;
    LinearLayoutCompat creationFilterContainer;
    AppCompatTextView filterContent;
    Toolbar toolbar;
    TabLayout tabStrip;
    ViewPager searchPager;

    private SearchResultFragment userFragment;
    private SearchResultFragment groupFragment;
    private SearchResultFragment creationFragment;
    private SearchResultsFragment journeyFragment;

    private EditText searchInput;
    private SearchAdapter searchAdapter;
    private RecyclerView filterRecyclerView;
    private FilterAdapter adapter;

    /**
     * Set only in the Group branch. For the pager types it stays null, so the search field shows
     * no hint.
     */
    private String hintText;
    /**
     * Remains null if the intent extra names no known type. In pager mode it is only ever set to
     * Creation, Journey or User, so fireSearch and clearResults never reach the null group
     * fragment.
     */
    private Params.RequestType searchType;
    /**
     * Created only when the type is Creation or Journey. The dialog listeners and the editor
     * action check it for null before using it.
     */
    private Bundle searchFilter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
        // valueOf throws IllegalArgumentException for a name that is not a RequestType constant.
        // That exception is caught below.
        try {
            searchType = Params.RequestType.valueOf(getIntent().getStringExtra(INTENT_SEARCH_TYPE));
            // Only Group sets a hint. Creation, Journey and User leave hintText null and set up
            // the pager with their result fragments.
            switch (searchType) {
                case Group:
                    hintText = getString(R.string.string_group_search_hint);
                    showCreationUserSearchContainer(false);
                    groupFragment = SearchResultFragment.newInstance(Params.RequestType.Group);
                    // In Group mode, the page fragments are never built and setupPager is not
                    // called.
                    getSupportFragmentManager().beginTransaction().replace(R.id.group_search_container, groupFragment, FRAGMENT_SEARCH_GROUP).commit();

                    break;
                case Creation:
                case Journey:
                case User:
                    // Creation, Journey and User all build the same three pages. setupPager then
                    // opens the page given by getPosition; for example, a User intent opens
                    // position 2. The Journey page is a SearchResultsFragment, a different class
                    // from the other two.
                    showCreationUserSearchContainer(true);
                    creationFragment = SearchResultFragment.newInstance(Params.RequestType.Creation);
                    journeyFragment = SearchResultsFragment.newInstance(Params.RequestType.Journey);
                    userFragment = SearchResultFragment.newInstance(Params.RequestType.User);
                    setupPager();
                    break;
            }
        } catch (IllegalArgumentException e) {
            // finish() does not leave onCreate, so setupToolbar still runs. searchType is still
            // null here, so the filter block below is skipped.
            Toast.makeText(this, "Intent invalid!", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Must follow the switch, because getSearchLayout reads hintText when it builds the input
        // field.
        setupToolbar();

        // In pager mode, onPageSelected has already reset searchType, but the position-to-type
        // mapping round-trips, so this still matches the intent's type. A User intent gets no
        // filter bundle and no filter label text.
        if (searchType == Params.RequestType.Creation || searchType == Params.RequestType.Journey) {
            searchFilter = new Bundle();
            searchFilter.putSerializable(SEARCH_FILTER, getPresenter().getFilterMap());
            filterContent.setText(getPresenter().getFilterContent());
        }
    }

    /**
     * Must run first: the type switch in onCreate uses the container views found here. Each click
     * builds a new dialog from the presenter's current filter map and wires in the three listeners
     * declared below.
     */
    private void setupView() {
        toolbar = findViewById(R.id.toolbar);
        tabStrip = findViewById(R.id.tabs);
        searchPager = findViewById(R.id.search_pager);
        creationUserSearchContainer = findViewById(R.id.creation_user_search_container);
        groupSearchContainer = findViewById(R.id.group_search_container);
        creationFilterContainer = findViewById(R.id.creationFilterContainer);
        filterContent = findViewById(R.id.filterContent);

        creationFilterContainer.setOnClickListener(v ->
                SearchDialogFactory.getFilterDialog(
                        this,
                        getPresenter().getFilterMap(),
                        creationFilterSelectListener,
                        cancelListener,
                        saveListener).show());
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.removeCreationFilterSelectListener(creationFilterSelectListener);
            adapter = null;
        }

        if (filterRecyclerView != null) {
            filterRecyclerView = null;
        }
        super.onDestroy();
    }

    /**
     * Passes each category or sort-order change to the presenter as the dialog reports it. Only
     * the cancel and save listeners decide what reaches the creation fragment.
     */
    private final FilterAdapter.CreationFilterSelectListener creationFilterSelectListener = new FilterAdapter.CreationFilterSelectListener() {
        @Override
        public void onCategorySelected(HashMap<Integer, Boolean> updatedMap) {
            getPresenter().setCategoryMap(updatedMap);
        }

        @Override
        public void onSortedBySelected(HashMap<Integer, Boolean> updatedMap) {
            getPresenter().setSortedByMap(updatedMap);
        }
    };

    /**
     * Handles dismissal of the filter dialog. It syncs the presenter's maps back into the filter
     * map, refreshes the label, and hands the resulting map to the creation fragment, without
     * searching again.
     */
    private final DialogFactory.DialogActionListener cancelListener = new DialogFactory.DialogActionListener() {
        @Override
        public boolean onActionClick(AlertDialog dialog, Object extra) {
            // Acts only while the Creation page is current and both the creation fragment and the
            // filter bundle exist. In Group mode both are null; for a User intent the bundle is
            // null.
            if (searchType != Params.RequestType.Creation || creationFragment == null || searchFilter == null) {
                return false;
            }

            getPresenter().syncCachedMapIntoFilterMap();
            filterContent.setText(getPresenter().getFilterContent());
            searchFilter.putSerializable(SEARCH_FILTER, getPresenter().getFilterMap());
            creationFragment.setSearchExtra(searchFilter);
            return false;
        }
    };


    /**
     * Handles saving in the filter dialog. It applies the same map, label and fragment updates as
     * cancel, after the presenter syncs its updated map into its cached one, and then runs the
     * current query again under the new filter.
     */
    private final DialogFactory.DialogActionListener saveListener = new DialogFactory.DialogActionListener() {
        @Override
        public boolean onActionClick(AlertDialog dialog, Object extra) {
            if (searchType != Params.RequestType.Creation || creationFragment == null || searchFilter == null) {
                return false;
            }

            getPresenter().syncUpdatedMapIntoCachedMap();
            filterContent.setText(getPresenter().getFilterContent());
            searchFilter.putSerializable(SEARCH_FILTER, getPresenter().getFilterMap());
            creationFragment.setSearchExtra(searchFilter);

            // re-search
            clearResults();
            // The input is trimmed first. Blank input leaves the results cleared and sends no
            // query.
            if (!TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                fireSearch(searchInput.getText().toString().trim());
            }
            return false;
        }
    };


    /**
     * Exactly one of the two containers is visible at a time: the pager layout or the single group
     * container.
     */
    private void showCreationUserSearchContainer(boolean showCreationUserContainer) {
        creationUserSearchContainer.setVisibility(showCreationUserContainer ? View.VISIBLE : View.GONE);
        groupSearchContainer.setVisibility(showCreationUserContainer ? View.GONE : View.VISIBLE);
    }

    /**
     * The adapter is attached before setupWithViewPager so the tabs are created from its page
     * titles. onPageSelected is called by hand before the page-change listener is added, so the
     * initial page sets searchType and filter visibility exactly once. For example, a Journey
     * intent opens page 1 and hides the filter container.
     */
    private void setupPager() {
        searchAdapter = new SearchAdapter(getSupportFragmentManager());
        searchPager.setAdapter(searchAdapter);

        tabStrip.setupWithViewPager(searchPager);
        searchPager.setCurrentItem(getPosition());
        tabStrip.addOnTabSelectedListener(this);
        onPageSelected(getPosition());
        searchPager.addOnPageChangeListener(this);
        searchPager.setOffscreenPageLimit(MAX_LIMIT);

        // Replaces each tab's default view with an inflated custom_home_tab view carrying the same
        // title. The cast requires that layout's root view to be a TextView.
        for (int i = 0; i < tabStrip.getTabCount(); i++) {
            TextView tabTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_home_tab, null);

            TabLayout.Tab tab = tabStrip.getTabAt(i);
            if (tab != null) {
                tabTextView.setText(tab.getText());
                tab.setCustomView(tabTextView);
            }
        }
    }

    /**
     * After setSupportActionBar, getSupportActionBar is expected to return the toolbar's action
     * bar; requireNonNull throws if it is null. The title is blanked so the search field added to
     * the toolbar fills it.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("");
        toolbar.addView(getSearchLayout());
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
    }

    /**
     * Builds the single-line search field that is placed in the toolbar. Its submit and
     * text-change handling both call clearResults and fireSearch.
     */
    private View getSearchLayout() {
        searchInput = (EditText) LayoutInflater.from(this).inflate(R.layout.layout_search_input, null, false);
        searchInput.setHint(hintText);
        searchInput.setSingleLine();
        searchInput.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchInput.getBackground().setColorFilter(ContextCompat.getColor(getBaseContext(), R.color.sunray_white), PorterDuff.Mode.SRC_ATOP);
        // When the field holds text, the editor action clears old results and sends the trimmed
        // query. Returning true consumes the action and hides the keyboard; empty input only
        // clears results and returns false.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (searchInput.getText().toString().length() > 0) {
                clearResults();
                // Refreshes the filter bundle from the presenter before searching, so the creation
                // fragment queries with the current filter.
                if (searchType == Params.RequestType.Creation && creationFragment != null && searchFilter != null) {
                    searchFilter.putSerializable(SEARCH_FILTER, getPresenter().getFilterMap());
                    creationFragment.setSearchExtra(searchFilter);
                }
                fireSearch(searchInput.getText().toString().trim());

                ImeUtils.Companion.hideKeyboard(this);
                return true;
            }
            clearResults();
            return false;
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher removes itself while it reacts, so no text change made during
                // clearResults re-enters it. It is added back afterwards.
                searchInput.removeTextChangedListener(this);
                // Runs when the field becomes empty, for example after the last character is
                // deleted.
                if (TextUtils.isEmpty(s.toString())) {
                    clearResults();
                }
                searchInput.addTextChangedListener(this);
            }
        });
        return searchInput;
    }

    /**
     * Sends the query only to the fragment for the current searchType. Each of the four branches
     * targets a fragment that exists in the current mode.
     */
    private void fireSearch(String queryString) {
        switch (searchType) {
            case User:
                userFragment.setQueryString(searchType, queryString);
                break;
            case Creation:
                creationFragment.setQueryString(searchType, queryString);
                break;
            case Group:
                groupFragment.setQueryString(searchType, queryString);
                break;
            case Journey:
                journeyFragment.setQueryString(searchType, queryString);
                break;
            default:
                break;
        }
    }

    /**
     * Clears only the fragment for the current searchType. It is called before every new search
     * and whenever the field is emptied.
     */
    private void clearResults() {
        switch (searchType) {
            case User:
                userFragment.clearResults(Params.RequestType.User);
                break;
            case Creation:
                creationFragment.clearResults(Params.RequestType.Creation);
                break;
            case Group:
                groupFragment.clearResults(Params.RequestType.Group);
                break;
            case Journey:
                journeyFragment.clearResults(Params.RequestType.Journey);
                break;
            default:
                break;
        }
    }

    /**
     * Group falls into the default case along with Creation, returning 0. It is only called from
     * setupPager, which runs just for the three pager types.
     */
    private int getPosition() {
        switch (searchType) {
            case User:
                return POS_USER;
            case Journey:
                return POS_JOURNEY;
            default:
                return POS_CREATION;
        }
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swiping and tab clicks both end here. Only position 0 (Creation) shows the filter container.
     * setCurrentItem with the page already shown changes nothing.
     */
    @Override
    public void onPageSelected(int position) {
        searchPager.setCurrentItem(position);
        switch (position) {
            case POS_CREATION:
                creationFilterContainer.setVisibility(View.VISIBLE);
                searchType = Params.RequestType.Creation;
                break;
            case POS_JOURNEY:
                creationFilterContainer.setVisibility(View.GONE);
                searchType = Params.RequestType.Journey;
                break;
            case POS_USER:
                creationFilterContainer.setVisibility(View.GONE);
                searchType = Params.RequestType.User;
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Updates searchType at once. When the tab leads to a page change, onPageSelected is also
     * called, and it updates the filter container's visibility.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        searchPager.setCurrentItem(tab.getPosition());
        switch (tab.getPosition()) {
            case POS_CREATION:
                searchType = Params.RequestType.Creation;
                break;
            case POS_JOURNEY:
                searchType = Params.RequestType.Journey;
                break;
            case POS_USER:
                searchType = Params.RequestType.User;
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen. The item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    /**
     * Returns the page fragments already built in onCreate instead of creating new ones. Any index
     * outside 0 to 2 gets the user fragment.
     */
    public class SearchAdapter extends FragmentPagerAdapter {
        /**
         * Must not exceed the length of R.array.search_result_title, because getPageTitle indexes
         * that array by position without a bounds check.
         */
        private static final int PAGE_COUNT = 3;

        public SearchAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case POS_CREATION:
                    return creationFragment;
                case POS_JOURNEY:
                    return journeyFragment;
                case POS_USER:
                    return userFragment;
                default:
                    return userFragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each call loads the string array from resources and returns the entry at this
            // position.
            return getResources().getStringArray(R.array.search_result_title)[position];
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }
}
