/*
 * Screen for choosing a destination: it lists saved services, locations, bookmarks and history
 * and, in mode 0, offers keyword search with paged results. Clicks, typed text and child-screen
 * results are all forwarded to NavigationPoiPresenter, which calls back through the
 * NavigationPoiView methods to fill the lists, set the search hint, open child screens or finish.
 * Child screens started for a result come back through onActivityResult under request code 1 for
 * the region or 2 for a map pick. finishActivity returns the chosen address, location and tough
 * flag as this screen's result. The center location, scale and angle given to buildIntent are
 * passed on to the pick screen.
 */
package com.solvino.sunray.navigation.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.solvino.map.SolvinoMapFtsResultData;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.map.SolvinoMapSearchRegion;
import com.solvino.map.model.GenericPOI;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.messagedialog.MapSettingsFragment;
import com.solvino.sunray.messagedialog.OnUpdateLocationClickListener;
import com.solvino.sunray.model.PoiManager;
import com.solvino.sunray.mvp.BaseMvpActivity;

import dagger.Lazy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Acts as the listener for both list adapters and the settings fragment, and hands each event
 * straight to the presenter.
 */
public class NavigationPoiActivity extends BaseMvpActivity<NavigationPoiView, NavigationPoiPresenter>
  implements NavigationPoiView, NavigationPoiAdapter.NavigationPoiViewListener, NavigationPoiSearchResultAdapter.NavigationPoiSearchResultViewListener, OnUpdateLocationClickListener {

  /**
   * Request codes that onActivityResult matches to route a child screen's result.
   */
  public static final int REQUEST_CODE_NAVIGATION_POI_SEARCH_REGION = 1;
  public static final int REQUEST_CODE_NAVIGATION_POI_PICK = 2;
  /**
   * The same tag is used to add the settings fragment and to find it again in
   * updateNavigationPoiServiceSettingLocation.
   */
  public static final String TAG_FRAGMENT_NAVIGATION_POI_SERVICE_SETTING = "NAVIGATION_POI_SERVICE_SETTING";

  public static final String EXTRA_MODE = "MODE";
  public static final String EXTRA_TITLE = "TITLE";
  public static final String EXTRA_CENTER_LOCATION = "CENTER_LOCATION";
  public static final String EXTRA_INITIAL_SCALE = "INITIAL_SCALE";
  public static final String EXTRA_INITIAL_ANGLE = "INITIAL_ANGLE";
  /**
   * The EXTRA_POI_* keys name both the result this screen returns and the result it reads back
   * from the pick screen.
   */
  public static final String EXTRA_POI_ADDRESS = "POI_ADDRESS";
  public static final String EXTRA_POI_LOCATION = "POI_LOCATION";
  public static final String EXTRA_POI_TOUGH = "POI_TOUGH";

  protected RelativeLayout container;
  protected Toolbar toolbar;
  protected LinearLayoutCompat toolbar_search;
  protected AppCompatEditText toolbar_keyword;
  protected AppCompatImageView toolbar_region;
  protected AppCompatTextView toolbar_title;
  protected RecyclerView rvPois;
  protected RecyclerView rvResult;

  protected TextView tvFilter;
  protected CardView cvFilter;

  /**
   * Read from the intent in onCreate. Mode 1 shows a fixed title, and any other value shows the
   * search bar, but the text filter passes input to the presenter only in mode 0, so for example
   * mode 2 shows a search field that never searches.
   */
  private int mode = 0;
  private NavigationPoiAdapter navigationPoiAdapter;
  private NavigationPoiSearchResultAdapter navigationPoiSearchResultAdapter;

  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * The SDK is created on the first get(), which happens in setSearchRegion.
   */
  @Inject
  Lazy<SolvinoMapSdk> solvinoMapSdk;

  /**
   * Title and location are added only when non-null, while scale and angle are always written. The
   * defaults in showNavigationPoiPickActivity therefore matter only for intents not built here.
   */
  public static Intent buildIntent (Context context, int mode, String title, Location location, float scale, int angle) {
    Intent intent = new Intent(context, NavigationPoiActivity.class)
      .putExtra(EXTRA_MODE, mode);

    if (title != null) {
      intent = intent.putExtra(EXTRA_TITLE, title);
    }

    if (location != null) {
      intent = intent.putExtra(EXTRA_CENTER_LOCATION, location);
    }

    return intent
      .putExtra(EXTRA_INITIAL_SCALE, scale)
      .putExtra(EXTRA_INITIAL_ANGLE, angle);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection has to come before anything reads solvinoMapSdk, which setSearchRegion uses.
    SunrayApplication app = (SunrayApplication)SunrayApplication.getAppContext();
    app.getAppComponent().inject(this);

    // Binds every view field, so it has to run before any of them is used below.
    setupView();

    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
    toolbar.setNavigationOnClickListener(v -> finish());
    toolbar_region.setOnClickListener(view -> getPresenter().onSearchRegionClick());
    // Throws if no action bar is set; the setSupportActionBar call above is what provides it.
    Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

    // With no intent, the screen falls back to mode 0 and an empty title.
    mode = (getIntent() != null) ? getIntent().getIntExtra(EXTRA_MODE, 0) : 0;
    String title = (getIntent() != null) ? getIntent().getStringExtra(EXTRA_TITLE) : null;
    toolbar_title.setText(title == null ? "" : title);

    if (mode == 1) {
      toolbar_search.setVisibility(View.GONE);
      toolbar_title.setVisibility(View.VISIBLE);
      cvFilter.setVisibility(View.GONE);
    } else {
      toolbar_search.setVisibility(View.VISIBLE);
      toolbar_title.setVisibility(View.GONE);
      cvFilter.setVisibility(View.VISIBLE);
    }

    // Auto-measure lets the RecyclerView size itself to its items when its layout size wraps its
    // content.
    RecyclerView.LayoutManager layoutManagerPois = new LinearLayoutManager(NavigationPoiActivity.this, LinearLayoutManager.VERTICAL, false) {
      @Override
      public boolean isAutoMeasureEnabled() {
        return true;
      }
    };
    rvPois.setLayoutManager(layoutManagerPois);

    // Works with the same lazy creation in setPois, so whichever runs first creates the adapter
    // and the other reuses it.
    if (navigationPoiAdapter == null) {
      navigationPoiAdapter = new NavigationPoiAdapter(this);
    }
    rvPois.setAdapter(navigationPoiAdapter);

    RecyclerView.LayoutManager layoutManagerResult = new LinearLayoutManager(NavigationPoiActivity.this, LinearLayoutManager.VERTICAL, false) {
      @Override
      public boolean isAutoMeasureEnabled() {
        return true;
      }
    };
    rvResult.setLayoutManager(layoutManagerResult);

    navigationPoiSearchResultAdapter = new NavigationPoiSearchResultAdapter(this);
    rvResult.setAdapter(navigationPoiSearchResultAdapter);
    rvResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
      private static final int THRESHOLD_LOAD_MORE = 5;
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
          int count = layoutManager.getItemCount();
          int position = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();

          // Loads more once the last visible row is within 5 of the end; with 20 items, row 15
          // gives 15 >= 15 and triggers. This fires on every scroll event that meets the
          // condition, so loadMore can be called many times during one scroll.
          if (position >= count - THRESHOLD_LOAD_MORE) {
            getPresenter().loadMore();
          }
        }
      }
    });

    // Waits until typing pauses for 200 ms. debounce emits off the main thread, so observeOn must
    // precede the subscriber, which touches views. Modes other than 0 never reach the presenter, and
    // empty text hides the results and clears the search. The subscription is cleared in onDestroy.
    disposables.add(RxTextView.textChangeEvents(toolbar_keyword)
      .debounce(200, TimeUnit.MILLISECONDS)
      .map(textViewTextChangeEvent -> textViewTextChangeEvent.text().toString())
      .filter(s -> mode == 0)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        s -> {
          // An empty keyword hides the results and sends null so the presenter clears the search.
          if (TextUtils.isEmpty(s)) {
            rvResult.setVisibility(View.GONE);
            getPresenter().search(null);
            return;
          }
          rvResult.setVisibility(View.VISIBLE);
          getPresenter().search(s);
        },
        Timber::e,
        () -> {
          // If the text stream completes, the screen is left in the same state as an empty
          // keyword.
          rvResult.setVisibility(View.GONE);
          getPresenter().search(null);
        }));

    cvFilter.setOnClickListener(v -> getPresenter().onFilterClick());

    // Called last because the presenter calls back into the views and adapters set up above.
    getPresenter().init();
  }

  private void setupView() {
    container = findViewById(R.id.container);
    toolbar = findViewById(R.id.toolbar);
    toolbar_search = findViewById(R.id.toolbar_search);
    toolbar_keyword = findViewById(R.id.toolbar_keyword);
    toolbar_region = findViewById(R.id.toolbar_region);
    toolbar_title = findViewById(R.id.toolbar_title);
    rvPois = findViewById(R.id.pois);
    rvResult = findViewById(R.id.result);
    tvFilter = findViewById(R.id.tvFilter);
    cvFilter = findViewById(R.id.filter);
  }

  @NonNull
  @Override
  public NavigationPoiPresenter createPresenter() {
    return new NavigationPoiPresenter(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Any result other than RESULT_OK is ignored for both request codes.
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_CODE_NAVIGATION_POI_SEARCH_REGION) {
        Bundle bundle = (data != null) ? data.getExtras() : null;
        if (bundle != null) {
          // The region screen returns its choice under the literal key "REGION".
          String region = bundle.getString("REGION");
          getPresenter().onActivityResultPoiSearchRegion(region);
        }
      } else if (requestCode == REQUEST_CODE_NAVIGATION_POI_PICK) {
        Bundle bundle = (data != null) ? data.getExtras() : null;
        if (bundle != null) {
          Location location = bundle.getParcelable(NavigationPoiActivity.EXTRA_POI_LOCATION);
          // A pick without a location is dropped; the address may be null and is passed on as is.
          if (location != null) {
            String address = bundle.getString(NavigationPoiActivity.EXTRA_POI_ADDRESS);
            getPresenter().onActivityResultPoiPick(new GenericPOI(address, location));
          }
        }
      }
    }
  }

  @Override
  public int getMode() {
    return mode;
  }

  @Override
  public int getLayout() {
    return R.layout.activity_navigation_poi;
  }

  @Override
  public String getKeyword() {
    // Returns the current text even in mode 1, where the field is hidden.
    return toolbar_keyword.getText().toString();
  }

  @Override
  public void enableRegionSwitch(boolean enabled) {
    toolbar_region.setVisibility(enabled ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setSearchRegion(String region) {
    // A null region restores the plain search hint. Otherwise the name is matched against the
    // SDK's supported regions, and the localized name is preferred when present.
    if (region != null) {
      String regionName = null;
      List<SolvinoMapSearchRegion> regions = solvinoMapSdk.get().getSupportedSearchRegions();
      if (regions != null && !regions.isEmpty()) {
        for (SolvinoMapSearchRegion r : regions) {
          if (r != null && TextUtils.equals(region, r.getName())) {
            regionName = r.getLocalizedName() != null ? r.getLocalizedName() : r.getName();
            break;
          }
        }
      }

      if (regionName != null) {
        // Keeps only the trimmed text after the last hyphen; "North - East" becomes "East". A name
        // without a hyphen is kept whole.
        int pos = regionName.lastIndexOf("-");
        if (pos >= 0) {
          regionName = regionName.substring(pos + 1).trim();
        }
      }

      // A region not found in the list still gets the formatted hint, with an empty name.
      toolbar_keyword.setHint(String.format(getString(R.string.hint_search_region), (regionName == null) ? "" : regionName));
    } else {
      toolbar_keyword.setHint(R.string.string_search);
    }
  }

  @Override
  public void setPois(List<PoiManager.PoiService> services, List<PoiManager.PoiLocation> locations, List<PoiManager.PoiBookmark> bookmarks, List<PoiManager.PoiHistory> histories) {
    // Creates the adapter if the presenter delivers data before onCreate has made it.
    if (navigationPoiAdapter == null) {
      navigationPoiAdapter = new NavigationPoiAdapter(this);
    }
    navigationPoiAdapter.setPois(services, locations, bookmarks, histories);
  }

  @Override
  public void setResults(List<SolvinoMapFtsResultData> results, String keyword) {
    // The keyword is passed along with the results.
    navigationPoiSearchResultAdapter.setResults(results, keyword);
  }

  @Override
  public void addResults(List<SolvinoMapFtsResultData> results) {
    navigationPoiSearchResultAdapter.addResults(results);
  }

  @Override
  public void showNavigationPoiSearchRegionActivity() {
    Intent intent = new Intent(this, NavigationPoiSearchRegionActivity.class);
    // The literal "TITLE" has the same value as EXTRA_TITLE.
    intent.putExtra("TITLE", getString(R.string.title_set_search_region));
    startActivityForResult(intent, REQUEST_CODE_NAVIGATION_POI_SEARCH_REGION);
  }

  @Override
  public void showNavigationPoiServiceEditActivity() {
    Intent intent = new Intent(this, NavigationPoiEditActivity.class);
    intent.putExtra("TITLE", getString(R.string.title_services));
    intent.putExtra("TYPE", 1);
    startActivity(intent);
  }

  @Override
  public void showNavigationPoiServiceSettingFragment(String title, LatLng latLng, boolean enableClear) {
    Bundle arguments = new Bundle();
    arguments.putString("map_item", title);

    MapSettingsFragment fragment = new MapSettingsFragment();
    fragment.setOnUpdateLocationClickListener(this);
    arguments.putParcelable("map_info", latLng);
    arguments.putBoolean("address", enableClear);
    fragment.setArguments(arguments);
    // Added without a container. commitNowAllowingStateLoss commits at once, so findFragmentByTag
    // finds the fragment right away, and it does not throw after state is saved, though the
    // fragment may then be lost on restore.
    getSupportFragmentManager()
      .beginTransaction()
      .add(fragment, TAG_FRAGMENT_NAVIGATION_POI_SERVICE_SETTING)
      .commitNowAllowingStateLoss();
  }

  @Override
  public void updateNavigationPoiServiceSettingLocation(LatLng latLng) {
    // In the code here only showNavigationPoiServiceSettingFragment adds a fragment under this
    // tag, so the cast matches it; when no fragment is shown, the call does nothing.
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_NAVIGATION_POI_SERVICE_SETTING);
    if (fragment != null) {
      ((MapSettingsFragment)fragment).moveLocation(latLng);
    }
  }

  @Override
  public void showNavigationPoiLocationEditActivity() {
    Intent intent = new Intent(this, NavigationPoiEditActivity.class);
    intent.putExtra("TITLE", getString(R.string.title_my_locations));
    intent.putExtra("TYPE", 6);
    startActivity(intent);
  }

  @Override
  public void showNavigationPoiHistoryEditActivity() {
    Intent intent = new Intent(this, NavigationPoiEditActivity.class);
    intent.putExtra("TITLE", getString(R.string.title_history));
    intent.putExtra("TYPE", 8);
    startActivity(intent);
  }

  @Override
  public void showNavigationPoiPickActivity(String title, ArrayList<Integer> pois) {
    // Passes on this screen's own center location, scale and angle, defaulting to null, 1.0 and 0
    // when absent.
    startActivityForResult(
      NavigationPoiPickActivity.buildIntent(
        this,
        title,
        pois,
        getIntent() != null ? getIntent().getParcelableExtra(EXTRA_CENTER_LOCATION) : null,
        getIntent() != null ? getIntent().getFloatExtra(EXTRA_INITIAL_SCALE, 1.0f) : 1.0f,
        getIntent() != null ? getIntent().getIntExtra(EXTRA_INITIAL_ANGLE, 0) : 0
      ),
      REQUEST_CODE_NAVIGATION_POI_PICK);
  }

  @Override
  public void finishActivity(GenericPOI poi, boolean tough) {
    // A null poi sets no result, so the caller gets whatever result was set before, which is
    // canceled by default.
    if (poi != null) {
      Intent data = new Intent();
      data.putExtra(EXTRA_POI_ADDRESS, poi.getAddress());
      data.putExtra(EXTRA_POI_LOCATION, poi.getLocation());
      data.putExtra(EXTRA_POI_TOUGH, tough);
      setResult(RESULT_OK, data);
    }

    finish();
  }

  @Override
  public void setFilterText(NavigationPoiView.SortOrder order) {
    // Any order other than DEFAULT shows the distance label.
    if (order == NavigationPoiView.SortOrder.DEFAULT) {
      tvFilter.setText(R.string.text_search_poi_filter_default);
    } else {
      tvFilter.setText(R.string.text_search_poi_filter_distance);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Disposes the debounced text subscription so it stops touching views after the screen is
    // destroyed.
    disposables.clear();
  }

  @Override
  public void onPoiServiceEditClick(View view) {
    getPresenter().onPoiServiceEditClick();
  }

  @Override
  public void onPoiLocationEditClick(View view) {
    getPresenter().onPoiLocationEditClick();
  }

  @Override
  public void onPoiHistoryEditClick(View view) {
    getPresenter().onPoiHistoryEditClick();
  }

  @Override
  public void onPoiClick(View view, PoiManager.PoiInfo poi) {
    getPresenter().onPoiClick(poi);
  }

  @Override
  public void onPoiActionClick(View view, PoiManager.PoiInfo poi) {
    getPresenter().onPoiActionClick(poi);
  }

  @Override
  public void onPoiSearchResultClick(View view, GenericPOI poi) {
    getPresenter().onPoiSearchResultClick(poi);
  }

  @Override
  public void onUpdateClick(String title, LatLng latLng, String address, boolean enableClear) {
    // The clear option sends a null POI, whatever latLng holds. Otherwise a location is needed;
    // when it is null and clearing is off, nothing is sent.
    if (enableClear) {
      getPresenter().onNavigationPoiServiceSettingUpdateClick(title, null);
    } else if (latLng != null) {
      // The location has no provider name; only its latitude and longitude are set from the map
      // point.
      Location location = new Location((String)null);
      location.setLatitude(latLng.latitude);
      location.setLongitude(latLng.longitude);
      getPresenter().onNavigationPoiServiceSettingUpdateClick(title, new GenericPOI(address, location));
    }
  }
}
