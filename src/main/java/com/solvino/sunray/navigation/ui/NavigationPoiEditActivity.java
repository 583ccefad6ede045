/*
 * A screen that lists PoiInfo entries of one type so they can be edited, following an MVP split.
 * onCreate reads a title and an integer type from the launching intent, passes the type to the
 * presenter, and attaches the list adapter. The presenter pushes lists back through setPois. Row
 * and action taps go back to the presenter.
 */
package com.solvino.sunray.navigation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.PoiManager;
import com.solvino.sunray.mvp.BaseMvpActivity;

import java.util.List;

public class NavigationPoiEditActivity extends BaseMvpActivity<NavigationPoiEditView, NavigationPoiEditPresenter>
    implements NavigationPoiEditView, NavigationPoiEditAdapter.NavigationPoiEditViewListener {
  /**
   * Intent extra keys: EXTRA_TITLE holds the toolbar text and EXTRA_TYPE holds the integer passed
   * to the presenter.
   */
  public static final String EXTRA_TITLE = "TITLE";
  public static final String EXTRA_TYPE = "TYPE";

  protected RelativeLayout container;
  protected Toolbar toolbar;
  protected TextView toolbar_title;
  protected RecyclerView rvPois;

  private NavigationPoiEditAdapter navigationPoiEditAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setupView();

    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
    toolbar.setNavigationOnClickListener(v -> finish());

    final String title = getIntent() != null ? getIntent().getStringExtra(EXTRA_TITLE) : null;
    toolbar_title.setText((title != null ? title: ""));
    // The action bar's built-in title is hidden because toolbar_title shows the text instead.
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    // Type defaults to 0 when there is no intent, no extras or no type key.
    int type = 0;
    Intent intent = getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if (bundle != null && bundle.containsKey(EXTRA_TYPE)) {
        type = bundle.getInt(EXTRA_TYPE);
      }
    }
    // The type reaches the presenter before the adapter is attached below.
    getPresenter().setType(type);

    // Auto-measure lets the list size itself to its rows when its layout dimensions wrap content.
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
      @Override
      public boolean isAutoMeasureEnabled() {
        return true;
      }
    };
    rvPois.setLayoutManager(layoutManager);

    // setPois may already have created the adapter, so it is reused here rather than replaced.
    if (navigationPoiEditAdapter == null) {
      navigationPoiEditAdapter = new NavigationPoiEditAdapter(this);
    }
    rvPois.setAdapter(navigationPoiEditAdapter);
    rvPois.addItemDecoration(new DividerItemDecoration(rvPois.getContext(), layoutManager.getOrientation()));

  }

  @Override
  public int getLayout() {
    return R.layout.activity_navigation_poi_edit;
  }

  private void setupView() {
    container = (RelativeLayout) findViewById(R.id.container);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar_title = (TextView) findViewById(R.id.toolbar_title);
    rvPois = (RecyclerView) findViewById(R.id.pois);
  }

  @Override
  public NavigationPoiEditPresenter createPresenter() {
    return new NavigationPoiEditPresenter(this);
  }

  @Override
  public void setPois(List<PoiManager.PoiInfo> pois) {
    // Creates the adapter if a list arrives before onCreate has built it; onCreate then attaches
    // this same instance.
    if (navigationPoiEditAdapter == null) {
      navigationPoiEditAdapter = new NavigationPoiEditAdapter(this);
    }
    navigationPoiEditAdapter.setPois(pois);
  }

  @Override
  public void onPoiClick(View view, PoiManager.PoiInfo poi) {
    getPresenter().onPoiClick(poi);
  }

  @Override
  public void onPoiActionClick(View view, PoiManager.PoiInfo poi) {
    getPresenter().onPoiActionClick(poi);
  }
}
