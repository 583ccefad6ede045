/*
 * Hosts three pages (friends, latest, popular) in a ViewPager tied to a TabLayout. HomeTab maps
 * tab names to page indexes. Those indexes place the custom tab views and are used by selectTab,
 * so they must follow the order of the addFragment calls. Each tab shows an inflated TextView
 * carrying its title. The pager opens on the DEFAULT tab, and onDestroy releases the pager
 * adapter.
 */
package com.solvino.sunray.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.mvp.BaseMvpFragment;

import timber.log.Timber;

public class HomeFragment extends BaseMvpFragment implements HomeView {
    protected ViewPager viewPager;
    protected TabLayout tabLayout;

    @Override
    public com.hannesdorfmann.mosby3.mvp.MvpPresenter createPresenter() {
        return new HomePresenter(requireActivity());
    }

    /**
     * DEFAULT reuses LATEST's index, so both select page 1.
     */
    public enum HomeTab {
        FEED(0),
        LATEST(1),
        POPULAR(2),
        DEFAULT(LATEST.value);

        private final int value;

        HomeTab(int value) {
            this.value = value;
        }

        /**
         * Case-insensitive match on constant names. An unknown or null name falls back to DEFAULT,
         * e.g. "popular" gives 2 and "whatever" gives 1.
         */
        public static HomeTab getTabOf(String name) {
            for (final HomeTab tab : HomeTab.values()) {
                if (tab.toString().equalsIgnoreCase(name)) {
                    return tab;
                }
            }
            return DEFAULT;
        }

        public int getValue() {
            return value;
        }
    }

    HomePagerAdapter pagerAdapter;
    private TextView friendsTab;
    private TextView latestTab;
    private TextView popularTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (view != null) {
            viewPager = view.findViewById(R.id.viewpager);
            tabLayout = view.findViewById(R.id.tabs);
        }

        // The child fragment manager is used because the pages are nested in this fragment.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(new PersonalFragment(), getContext().getResources().getString(R.string.tab_friends));
        pagerAdapter.addFragment(new LatestFragment(), getContext().getResources().getString(R.string.tab_latest));
        pagerAdapter.addFragment(new PopularFragment(), getContext().getResources().getString(R.string.tab_trending));
        viewPager.setAdapter(pagerAdapter);

        // A limit of 3 is more than the two pages beside any page, so all three stay created.
        viewPager.setOffscreenPageLimit(3);

        // Creates the tabs from the adapter's pages; this must happen before getTabAt is called
        // below.
        tabLayout.setupWithViewPager(viewPager);

        friendsTab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_home_tab, null);
        friendsTab.setText(getContext().getResources().getString(R.string.tab_friends));
        tabLayout.getTabAt(HomeTab.FEED.getValue()).setCustomView(friendsTab);

        latestTab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_home_tab, null);
        latestTab.setText(getContext().getResources().getString(R.string.tab_latest));
        tabLayout.getTabAt(HomeTab.LATEST.getValue()).setCustomView(latestTab);

        popularTab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_home_tab, null);
        popularTab.setText(getContext().getResources().getString(R.string.tab_trending));
        tabLayout.getTabAt(HomeTab.POPULAR.getValue()).setCustomView(popularTab);

        tabLayout.addOnTabSelectedListener(new HomeTabSelectedListener(this));

        // Opens on page 1 through the same lookup used from outside.
        selectTab(HomeTab.DEFAULT.toString());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SunrayApplication.getComponent(requireActivity()).inject(this);
        if (pagerAdapter != null)
        {
            pagerAdapter.release();
        }
        else
        {
            Timber.d("homeFragmentPagerAdapter is NULL");
        }
    }

    public void selectTab(String tabString) {
        // Does nothing before the view, and with it viewPager, is created.
        if (viewPager != null) {
            HomeTab tab = HomeTab.getTabOf(tabString);
            viewPager.setCurrentItem(tab.getValue());
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }
}
