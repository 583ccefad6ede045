/*
 * Shows a toolbar with a back button, plus two tabs in a ViewPager. The first tab is
 * MyCreationsFragment and the second is CollectedCreationsFragment. The toolbar title comes from
 * the EXTRA_TITLE intent extra. Both fragments get the same "TYPES" integer list as their
 * argument. onCreate first binds the views, then builds the pager adapter, links the TabLayout to
 * the pager, and finally swaps each tab header for an inflated custom_tab TextView.
 */
package com.solvino.sunray.navigation.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvino.sunray.R;
import com.solvino.sunray.creations.CollectedCreationsFragment;
import com.solvino.sunray.creations.MyCreationsFragment;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.widgets.MutableFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class MyTripsActivity extends BaseMvpActivity<MyTripsView, MyTripsPresenter> implements MyTripsView {

    public static final String EXTRA_TITLE    = "TITLE";

    /**
     * Holds the single value 1. The same list object is put into both fragments' argument bundles.
     */
    private ArrayList<Integer> types = new ArrayList<>(Arrays.asList(1));

    private MutableFragmentPagerAdapter creationFragmentAdapter;
    protected Toolbar toolbar;
    protected TextView toolbar_title;
    protected TabLayout tabs;
    protected ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any toolbar, tabs or viewPager access below; until then those fields are
        // null.
        setupView();
        toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        String title = null;
        if (getIntent() != null) {
            title = getIntent().getStringExtra(EXTRA_TITLE);
        }

        // A missing intent or missing extra gives an empty title rather than null text.
        toolbar_title.setText(title != null ? title : "");

        // Creations
        creationFragmentAdapter = new MutableFragmentPagerAdapter(getSupportFragmentManager());
        MyCreationsFragment myCreationsFragment = new MyCreationsFragment();
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("TYPES", types);
        myCreationsFragment.setArguments(bundle);
        creationFragmentAdapter.addFragment(myCreationsFragment);

        CollectedCreationsFragment collectedCreationsFragment = new CollectedCreationsFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putIntegerArrayList("TYPES", types);
        collectedCreationsFragment.setArguments(bundle1);
        creationFragmentAdapter.addFragment(collectedCreationsFragment);

        viewPager.setAdapter(creationFragmentAdapter);
        // setupWithViewPager creates one tab per adapter page. getTabAt(0) and getTabAt(1) return
        // non-null only because exactly two fragments were added above, and the custom views must
        // be set after this call.
        tabs.setupWithViewPager(viewPager);

        // Inflated with no parent, so the custom view gets no layout params from a root.
        TextView myTripsTabStr = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        myTripsTabStr.setText(getResources().getString(R.string.tab_my_trips));
        tabs.getTabAt(0).setCustomView(myTripsTabStr);

        TextView collectedTripsTabStr = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        collectedTripsTabStr.setText(getResources().getString(R.string.tab_collected_trips));
        tabs.getTabAt(1).setCustomView(collectedTripsTabStr);
    }

    /**
     * Looks up views by id. Each id must exist in the activity_my_trips layout, otherwise
     * findViewById returns null and the first use in onCreate throws.
     */
    private void setupView(){
        toolbar     = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        tabs        = (TabLayout) findViewById(R.id.tabs);
        viewPager   = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public MyTripsPresenter createPresenter() {
        return new MyTripsPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_trips;
    }
}
