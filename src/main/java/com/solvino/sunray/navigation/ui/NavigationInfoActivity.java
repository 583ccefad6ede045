/*
 * Runs the navigation settings screen as the view half of an MVP pair with
 * NavigationInfoPresenter. onCreate injects the managers, binds every view in setupView, wires
 * click listeners and the two map-list adapters, then calls presenter.refresh(), so that call must
 * stay last. Clicks and map-row callbacks go to the presenter. The presenter pushes state back
 * through the NavigationInfoView setters, updatePanel, updateRoutePlan and the dialog methods.
 * What is visible depends on MapManager and DashboardManager state and on the FlavorConfig demo
 * and China checks.
 */
package com.solvino.sunray.navigation.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.FlavorConfig;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.data.device.SunrayVersion;
import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.MapPurchaseBroker;
import com.solvino.sunray.model.map.Product;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.ui.pairing.PairingScooterActivity;
import com.solvino.sunray.ui.settings.model.setting.navigationinfo.MapType;
import com.solvino.sunray.utils.dialog.DialogFactory;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Plays three roles: the NavigationInfoView the presenter draws into, the single click listener
 * for every tappable row, and the row listener for both NavigationInfoProductMapAdapter instances.
 */
public class NavigationInfoActivity extends
    BaseMvpActivity<NavigationInfoView, NavigationInfoPresenter> implements
    NavigationInfoView,
    View.OnClickListener,
    NavigationInfoProductMapAdapter.NavigationInfoProductMapViewListener {
  /**
   * The injected managers stay null until the app component's inject call in onCreate. updatePanel
   * reads mapManager and dashboardManager, so it must not run before injection.
   */
  @Inject
  DashboardManager dashboardManager;
  @Inject
  MapManager mapManager;
  @Inject
  EventManager eventManager;
  @Inject
  MapPurchaseBroker mapPurchaseBroker;

  /**
   * The view fields are looked up once in setupView and are null before it runs. Any view setter
   * called earlier would throw a NullPointerException when it dereferences them.
   */
  protected Toolbar toolbar;
  protected NestedScrollView nsvContainer;
  protected View vScooterMapsContainer;
  protected TextView tvGet1FreeMapForScooter;
  protected TextView tvChangeComplimentaryMap;
  protected RecyclerView rvScooterMaps;
  /**
   * The adapters are built in onCreate, not in setupView, because they need the activity as their
   * row listener.
   */
  protected NavigationInfoProductMapAdapter nipmaScooterMaps;
  /**
   * The mask views are shown by updatePanel while a trip is started, and hidden otherwise.
   */
  protected View vScooterMapsMask;
  protected View vPersonalMapsContainer;
  protected TextView tvMapStore;
  protected RecyclerView rvPersonalMaps;
  protected NavigationInfoProductMapAdapter nipmaPersonalMaps;
  protected View vPersonalMapsMask;
  protected View vVoiceCommandsContainer;
  protected View vVoiceMuteSwitchContainer;
  protected SwitchCompat sVoiceMuteSwitch;
  protected View vVoiceLanguageContainer;
  protected TextView tvVoiceLanguage;
  protected TextView tvVoiceLanguageStatus;
  protected View vRouteInfoContainer;
  protected TextView tvDayNightModeAuto;
  protected TextView tvDayNightModeDay;
  protected TextView tvDayNightModeNight;
  protected View vSpeedCameraSwitchContainer;
  protected SwitchCompat sSpeedCameraSwitch;
  protected View vRouteOptionsContainer;
  protected View vRoutePlanPriorityContainer;
  protected TextView tvRoutePlanPriorityFastest;
  protected TextView tvRoutePlanPriorityShortest;
  protected View vRoutePlanDistanceFirstSwitchContainer;
  protected SwitchCompat sRoutePlanDistanceFirstSwitch;
  protected View vRoutePlanTimeFirstSwitchContainer;
  protected SwitchCompat sRoutePlanTimeFirstSwitch;
  protected View vRoutePlanAvoidHighwaySwitchContainer;
  /**
   * The padding views are shown only in the China branch of updateRoutePlan, where the avoid rows
   * sit under the "others" switch. The other branch hides them.
   */
  protected View vRoutePlanAvoidHighwaySwitchPadding;
  protected TextView tvRoutePlanAvoidHighwaySwitchText;
  protected SwitchCompat sRoutePlanAvoidHighwaySwitch;
  protected View vRoutePlanAvoidTollwaySwitchContainer;
  protected View vRoutePlanAvoidTollwaySwitchPadding;
  protected TextView tvRoutePlanAvoidTollwaySwitchText;
  protected SwitchCompat sRoutePlanAvoidTollwaySwitch;
  protected View vRoutePlanAvoidTrailSwitchContainer;
  protected SwitchCompat sRoutePlanAvoidTrailSwitch;
  protected View vRoutePlanAvoidFerrySwitchContainer;
  protected SwitchCompat sRoutePlanAvoidFerrySwitch;
  protected View vRoutePlanAvoidCongestionSwitchContainer;
  protected View vRoutePlanAvoidCongestionSwitchPadding;
  protected TextView tvRoutePlanAvoidCongestionSwitchText;
  protected SwitchCompat sRoutePlanAvoidCongestionSwitch;
  /**
   * In the China flavor this switch gates the highway, tollway and congestion rows.
   * updateRoutePlan checks it when any avoid option is on, and enables those rows only while it is
   * checked.
   */
  protected View vRoutePlanOthersSwitchContainer;
  protected SwitchCompat sRoutePlanOthersSwitch;
  protected View vRouteOptionsMask;

  /**
   * The repeat-play row is shown and clickable only when FlavorConfig reports demo mode. Otherwise
   * it is gone and has no listener.
   */
  protected View repeatPlayContainer;
  protected SwitchCompat sRepeatPlay;

  private AlertDialog errorDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // super.onCreate runs before setupView. The findViewById lookups only find views once the
    // layout from getLayout is in place.
    super.onCreate(savedInstanceState);
    ((SunrayApplication)SunrayApplication.getAppContext()).getAppComponent().inject(this);

    setupView();

    Timber.e("NavigaionInfoActivity");
    // setSupportActionBar must come first, or the getSupportActionBar() call below would return
    // null.
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.btn_white_backkey);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The toolbar back icon simply closes this activity.
        finish();
      }
    });
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    tvGet1FreeMapForScooter.setOnClickListener(this);
    tvChangeComplimentaryMap.setOnClickListener(this);

    // Auto-measure lets the RecyclerView size itself to its rows. A vertical list stacked inside
    // the NestedScrollView needs this instead of scrolling on its own.
    LinearLayoutManager scooterMapsLinearLayoutManager =
        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
          @Override
          public boolean isAutoMeasureEnabled() {
            return true;
          }
        };
    rvScooterMaps.setLayoutManager(scooterMapsLinearLayoutManager);
    // Passing this as the adapter listener routes each row's download, update, expired, restart,
    // cancel and click events to the onProductMap* methods below.
    nipmaScooterMaps = new NavigationInfoProductMapAdapter(this);
    rvScooterMaps.setAdapter(nipmaScooterMaps);
    // The divider follows the layout manager's vertical orientation, so a line is drawn between
    // rows.
    rvScooterMaps.addItemDecoration(
        new DividerItemDecoration(rvScooterMaps.getContext(),
            scooterMapsLinearLayoutManager.getOrientation()));

    tvMapStore.setOnClickListener(this);

    // Built the same way as the scooter list: an auto-measured vertical list with its own adapter
    // and divider.
    LinearLayoutManager personalMapsLinearLayoutManager =
        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
          @Override
          public boolean isAutoMeasureEnabled() {
            return true;
          }
        };
    rvPersonalMaps.setLayoutManager(personalMapsLinearLayoutManager);
    nipmaPersonalMaps = new NavigationInfoProductMapAdapter(this);
    rvPersonalMaps.setAdapter(nipmaPersonalMaps);
    rvPersonalMaps.addItemDecoration(
        new DividerItemDecoration(rvPersonalMaps.getContext(),
            personalMapsLinearLayoutManager.getOrientation()));

    // Listeners sit on the whole row containers, not on the switches. onClick works out the new
    // value from the switch's current checked state.
    vVoiceMuteSwitchContainer.setOnClickListener(this);
    vVoiceLanguageContainer.setOnClickListener(this);

    // The three day/night labels act as one exclusive choice. onClick selects one, and
    // setDayNightMode clears the other two.
    tvDayNightModeAuto.setOnClickListener(this);
    tvDayNightModeDay.setOnClickListener(this);
    tvDayNightModeNight.setOnClickListener(this);

    vSpeedCameraSwitchContainer.setOnClickListener(this);

    tvRoutePlanPriorityFastest.setOnClickListener(this);
    tvRoutePlanPriorityShortest.setOnClickListener(this);

    vRoutePlanDistanceFirstSwitchContainer.setOnClickListener(this);
    vRoutePlanTimeFirstSwitchContainer.setOnClickListener(this);
    vRoutePlanAvoidHighwaySwitchContainer.setOnClickListener(this);
    vRoutePlanAvoidTollwaySwitchContainer.setOnClickListener(this);
    vRoutePlanAvoidTrailSwitchContainer.setOnClickListener(this);
    vRoutePlanAvoidFerrySwitchContainer.setOnClickListener(this);
    vRoutePlanAvoidCongestionSwitchContainer.setOnClickListener(this);
    vRoutePlanOthersSwitchContainer.setOnClickListener(this);

    // Outside demo mode the repeat-play row gets no listener, so the repeat-play branch in onClick
    // can only fire in demo mode.
    if (FlavorConfig.INSTANCE.isDemoMode()) {
      repeatPlayContainer.setVisibility(View.VISIBLE);
      repeatPlayContainer.setOnClickListener(this);
    } else {
      repeatPlayContainer.setVisibility(View.GONE);
    }

    // Called after every view, adapter and listener is ready, so the state the presenter pushes
    // back lands on initialised views.
    getPresenter().refresh();
  }

  /**
   * Binds each field to its layout id. A field whose id is missing from the current layout stays
   * null, and any later call on it throws.
   */
  private void setupView() {
    toolbar = findViewById(R.id.toolbar);
    nsvContainer = findViewById(R.id.container);
    vScooterMapsContainer = findViewById(R.id.scooter_maps_container);
    tvGet1FreeMapForScooter = findViewById(R.id.get_1_free_map_for_scooter);
    tvChangeComplimentaryMap = findViewById(R.id.change_complimentary_map);
    rvScooterMaps = findViewById(R.id.scooter_maps);
    vScooterMapsMask = findViewById(R.id.scooter_maps_mask);
    vPersonalMapsContainer = findViewById(R.id.personal_maps_container);
    tvMapStore = findViewById(R.id.map_store);
    rvPersonalMaps = findViewById(R.id.personal_maps);
    vPersonalMapsMask = findViewById(R.id.personal_maps_mask);
    vVoiceCommandsContainer = findViewById(R.id.voice_commands_container);
    vVoiceMuteSwitchContainer = findViewById(R.id.voice_mute_switch_container);
    sVoiceMuteSwitch = findViewById(R.id.voice_mute_switch);
    vVoiceLanguageContainer = findViewById(R.id.voice_language_container);
    tvVoiceLanguage = findViewById(R.id.voice_language);
    tvVoiceLanguageStatus = findViewById(R.id.voice_language_status);
    vRouteInfoContainer = findViewById(R.id.route_info_container);
    tvDayNightModeAuto = findViewById(R.id.day_night_mode_auto);
    tvDayNightModeDay = findViewById(R.id.day_night_mode_day);
    tvDayNightModeNight = findViewById(R.id.day_night_mode_night);
    vSpeedCameraSwitchContainer = findViewById(R.id.speed_camera_switch_container);
    sSpeedCameraSwitch = findViewById(R.id.speed_camera_switch);
    vRouteOptionsContainer = findViewById(R.id.route_options_container);
    vRoutePlanPriorityContainer = findViewById(R.id.route_plan_priority_container);
    tvRoutePlanPriorityFastest = findViewById(R.id.route_plan_priority_fastest);
    tvRoutePlanPriorityShortest = findViewById(R.id.route_plan_priority_shortest);
    vRoutePlanDistanceFirstSwitchContainer = findViewById(R.id.route_plan_distance_first_switch_container);
    sRoutePlanDistanceFirstSwitch = findViewById(R.id.route_plan_distance_first_switch);
    vRoutePlanTimeFirstSwitchContainer = findViewById(R.id.route_plan_time_first_switch_container);
    sRoutePlanTimeFirstSwitch = findViewById(R.id.route_plan_time_first_switch);
    vRoutePlanAvoidHighwaySwitchContainer = findViewById(R.id.route_plan_avoid_highway_switch_container);
    vRoutePlanAvoidHighwaySwitchPadding = findViewById(R.id.route_plan_avoid_highway_switch_padding);
    tvRoutePlanAvoidHighwaySwitchText = findViewById(R.id.route_plan_avoid_highway_switch_text);
    sRoutePlanAvoidHighwaySwitch = findViewById(R.id.route_plan_avoid_highway_switch);
    vRoutePlanAvoidTollwaySwitchContainer = findViewById(R.id.route_plan_avoid_tollway_switch_container);
    vRoutePlanAvoidTollwaySwitchPadding = findViewById(R.id.route_plan_avoid_tollway_switch_padding);
    tvRoutePlanAvoidTollwaySwitchText = findViewById(R.id.route_plan_avoid_tollway_switch_text);
    sRoutePlanAvoidTollwaySwitch = findViewById(R.id.route_plan_avoid_tollway_switch);
    vRoutePlanAvoidTrailSwitchContainer = findViewById(R.id.route_plan_avoid_trail_switch_container);
    sRoutePlanAvoidTrailSwitch = findViewById(R.id.route_plan_avoid_trail_switch);
    vRoutePlanAvoidFerrySwitchContainer = findViewById(R.id.route_plan_avoid_ferry_switch_container);
    sRoutePlanAvoidFerrySwitch = findViewById(R.id.route_plan_avoid_ferry_switch);
    vRoutePlanAvoidCongestionSwitchContainer = findViewById(R.id.route_plan_avoid_congestion_switch_container);
    vRoutePlanAvoidCongestionSwitchPadding = findViewById(R.id.route_plan_avoid_congestion_switch_padding);
    tvRoutePlanAvoidCongestionSwitchText = findViewById(R.id.route_plan_avoid_congestion_switch_text);
    sRoutePlanAvoidCongestionSwitch = findViewById(R.id.route_plan_avoid_congestion_switch);
    vRoutePlanOthersSwitchContainer = findViewById(R.id.route_plan_others_switch_container);
    sRoutePlanOthersSwitch = findViewById(R.id.route_plan_others_switch);
    vRouteOptionsMask = findViewById(R.id.route_options_mask);
    repeatPlayContainer = findViewById(R.id.repeat_play_container);
    sRepeatPlay = findViewById(R.id.repeat_play);
  }

  /**
   * Gives the presenter this activity as its view, so the presenter's callbacks come back into the
   * methods below.
   */
  @Override
  public NavigationInfoPresenter createPresenter() {
    return new NavigationInfoPresenter(this);
  }

  /**
   * Tags the list with MapType.SCOOTER_MAP so the adapter knows which section it is filling.
   * setPersonalMaps does the same with PERSONAL_MAP on the other adapter.
   */
  @Override
  public void setScooterMaps(List<NavigationInfoProductMapAdapter.ProductMap> productMaps) {
    nipmaScooterMaps.setProductMaps(productMaps,
        MapType.SCOOTER_MAP);
  }

  @Override
  public void setPersonalMaps(List<NavigationInfoProductMapAdapter.ProductMap> productMaps) {
    nipmaPersonalMaps.setProductMaps(productMaps,
        MapType.PERSONAL_MAP);
  }

  @Override
  public void setVoiceMute(boolean voiceMute) {
    sVoiceMuteSwitch.setChecked(voiceMute);
  }

  /**
   * A null language or status becomes an empty string, so the text views are cleared instead of
   * keeping old text.
   */
  @Override
  public void setVoiceLanguage(String language, String status) {
    tvVoiceLanguage.setText(language != null ? language : "");
    tvVoiceLanguageStatus.setText(status != null ? status : "");
  }

  // 0 = auto, 1 = day, 2 = night
  @Override
  public void setDayNightMode(int dayNightMode) {
    // Exactly one label is selected for 0, 1 or 2. Any other value, for example 3 or -1, falls to
    // the last branch and leaves none selected.
    if (dayNightMode == 0) {
      tvDayNightModeAuto.setSelected(true);
      tvDayNightModeDay.setSelected(false);
      tvDayNightModeNight.setSelected(false);
    } else if (dayNightMode == 1) {
      tvDayNightModeAuto.setSelected(false);
      tvDayNightModeDay.setSelected(true);
      tvDayNightModeNight.setSelected(false);
    } else if (dayNightMode == 2) {
      tvDayNightModeAuto.setSelected(false);
      tvDayNightModeDay.setSelected(false);
      tvDayNightModeNight.setSelected(true);
    } else {
      tvDayNightModeAuto.setSelected(false);
      tvDayNightModeDay.setSelected(false);
      tvDayNightModeNight.setSelected(false);
    }
  }

  /**
   * Only sets the switch's checked state. The presenter is told separately, in onClick.
   */
  @Override
  public void setSpeedCamera(boolean speedCamera) {
    sSpeedCameraSwitch.setChecked(speedCamera);
  }

  /**
   * The single OK action (id 1) does nothing except return true, the same value the other
   * close-only actions in this class return.
   */
  @Override
  public void showMessageDialog(String title, String message, String okButtonTitle) {
    DialogFactory.createMessageDialog(this,
        title, message, null, null,
        new DialogFactory.DialogAction[] {
          new DialogFactory.DialogAction(1, okButtonTitle) {
            @Override
            public boolean onActionClick(AlertDialog dialog, Object extra) {
              return true;
            }
          }
        })
        .show();
  }

  /**
   * The caller supplies both actions, passed to the factory in negative-then-positive order.
   */
  @Override
  public void showMessageDialog(String title, String message,
                                DialogFactory.DialogAction negativeAction,
                                DialogFactory.DialogAction positiveAction) {
    DialogFactory.createMessageDialog(this,
        title, message, null, null,
        new DialogFactory.DialogAction[] {
          negativeAction,
          positiveAction
        })
        .show();
  }

  @Override
  public void showConnectScooterToGetFreeMapDialog() {
    // The dialog has no title, so the adjuster centers the message and copies the title view's
    // typeface and size onto it. getTextSize returns pixels, so COMPLEX_UNIT_PX keeps the size
    // from being scaled twice.
    DialogFactory.createMessageDialogWithViewAdjuster(this,
        null,
        getString(R.string.action_connect_scooter_to_get_free_map),
        view -> {
          TextView tvMessage = view.findViewById(R.id.message);
          // Both lookups are null-checked, so a layout without a message or title view is returned
          // unchanged.
          if (tvMessage != null) {
            tvMessage.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            TextView tvTitle = view.findViewById(R.id.title);
            if (tvTitle != null) {
              tvMessage.setTypeface(tvTitle.getTypeface());
              tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                  tvTitle.getTextSize());
            }
          }

          return view;
        },
        null, null,
        new DialogFactory.DialogAction[] {
          new DialogFactory.DialogAction(0, getString(R.string.button_cancel)) {
            @Override
            public boolean onActionClick(AlertDialog dialog, Object extra) {
              return true;
            }
          },
          new DialogFactory.DialogAction(1, getString(R.string.text_connect)) {
            @Override
            public boolean onActionClick(AlertDialog dialog, Object extra) {
              // Connect opens PairingScooterActivity. Cancel just returns true.
              startActivity(new Intent(NavigationInfoActivity.this, PairingScooterActivity.class));
              return true;
            }
          }
        })
        .show();
  }

  @Override
  public void showNotEnoughSpaceDialog(String productName,
                                       long totalBytesRequired,
                                       long totalBytesAvailable) {
    // The size check and dialog text are built by NavigationDialogFactory. This method only shows
    // the result.
    NavigationDialogFactory.createNotEnoughSpaceDialog(this,
        productName, totalBytesRequired, totalBytesAvailable)
        .show();
  }

  @Override
  public void showLargeMapDownloadDialog(String productName, long totalBytesRequired,
                                         long totalBytesAvailable,
                                         DialogFactory.DialogActionListener negativeListener,
                                         DialogFactory.DialogActionListener positiveListener) {
    NavigationDialogFactory.createLargeMapDownloadDialog(this,
        productName, totalBytesRequired, totalBytesAvailable, negativeListener, positiveListener)
        .show();
  }

  @Override
  public void showMapDownloadDialog(MapManager mapManager, Product product,
                                    DialogFactory.DialogActionListener negativeListener,
                                    DialogFactory.DialogActionListener positiveListener) {
    NavigationDialogFactory.createMapDownloadDialog(this,
            mapManager, product, negativeListener, positiveListener)
            .show();
  }

  @Override
  public void showUnhandledExceptionDialog(AppSettings appSettings, SolvinoMapSdk mapSdk) {
    // Each value becomes text for the debug message. String concatenation turns a null user id or
    // VIN into the text "null" inside the "a/b" pairs.
    String sdkInitState = String.valueOf(mapSdk.getInitState());
    String androidModel = Build.MODEL;
    String androidVersion = Build.VERSION.RELEASE;
    String userId = appSettings.getUserId() + "/" + mapSdk.getPersistentUserId();
    SunrayVersion version = appSettings.getFWVersion();
    // With major 1, minor 5 and resource 2.3, %02d pads the minor part to give "1.05 (2.3)". A
    // missing version passes null to the format.
    String fwVersion = version != null ?
            String.format("%d.%02d (%d.%d)",
            version.majorVersion, version.minorVersion,
            version.resourceMajorVersion, version.resourceMinorVersion) : null;
    String serialNo = appSettings.getSerialNo();
    String scooterId = appSettings.getVinNumber() + "/" + mapSdk.getPersistentScooterId();
    String modelNo = appSettings.getModelNo();
    // Each half becomes "null" unless it is above zero. For example, a stored displacement of 125
    // with an SDK value of 0 gives "125/null".
    String displacement = (appSettings.getScooterInfoDisplacement(appSettings.getSerialNo()) > 0 ? String.valueOf(appSettings.getScooterInfoDisplacement(appSettings.getSerialNo())) : "null") + "/" + (mapSdk.getPersistentCcValue() > 0 ? String.valueOf(mapSdk.getPersistentCcValue()) : "null");

    // The ten arguments must match the placeholders of text_debug_info in count and order. Adding
    // a field means changing both.
    showMessageDialog(getString(R.string.title_unhandled_exception),
            String.format(getString(R.string.text_debug_info),
                    sdkInitState, androidModel, androidVersion, "2.1.13 - (578)", userId,
                    fwVersion, serialNo, scooterId, modelNo, displacement));
  }

  @Override
  public void showMapLicenseExpiredDialog(DialogFactory.DialogActionListener listener) {
    // The "don't remind me" checkbox starts unchecked. There is only one action, OK, with id 1.
    DialogFactory.createMessageWithCheckboxDialog(this,
            getString(R.string.title_map_expired),
            getString(R.string.text_we_were_unable_to_update_your_map_please_purchase_it_in_the_map_store),
            getString(R.string.checkbox_dont_remind_me_again), false, null,
            new DialogFactory.DialogAction(1, getString(R.string.ok)) {
              @Override
              public boolean onActionClick(AlertDialog dialog, Object extra) {
                // If a listener is given, its return value decides the outcome. With no listener,
                // the action returns true on its own.
                if (listener != null) {
                  return listener.onActionClick(dialog, extra);
                }

                return true;
              }
            })
            .show();
  }

  @Override
  public void showNavigationProductActivity(int productId, String productName) {
    // The product id and name travel in the intent built by NavigationProductActivity.buildIntent.
    startActivity(NavigationProductActivity.buildIntent(NavigationInfoActivity.this,
        productId, productName));
  }

  @Override
  public void showNavigationVoiceActivity() {
    startActivity(new Intent(NavigationInfoActivity.this, NavigationVoiceActivity.class));
  }

  @Override
  public void updatePanel() {
    // Once a default product exists, the free-map offer is hidden. The change link then shows only
    // when mapManager.canChangeFreeMap() allows it. Without a default product, only the offer
    // shows.
    if (mapManager.hasDefaultProduct()) {
      tvGet1FreeMapForScooter.setVisibility(View.GONE);
      tvChangeComplimentaryMap.setVisibility(mapManager.canChangeFreeMap() ?
              View.VISIBLE : View.GONE);
    } else {
      tvGet1FreeMapForScooter.setVisibility(View.VISIBLE);
      tvChangeComplimentaryMap.setVisibility(View.GONE);
    }
    // While a trip is started, the three mask views cover the scooter maps, the personal maps and
    // the route options.
    vScooterMapsMask.setVisibility(dashboardManager.isTripStarted() ? View.VISIBLE : View.GONE);
    tvMapStore.setVisibility(View.VISIBLE);
    vPersonalMapsMask.setVisibility(dashboardManager.isTripStarted() ? View.VISIBLE : View.GONE);
    // The voice, route info and route options sections all need a licensed product. With none, all
    // three are gone.
    vVoiceCommandsContainer.setVisibility(mapManager.hasLicensedProduct() ? View.VISIBLE : View.GONE);
    vRouteInfoContainer.setVisibility(mapManager.hasLicensedProduct() ? View.VISIBLE : View.GONE);
    vRouteOptionsMask.setVisibility(dashboardManager.isTripStarted() ? View.VISIBLE : View.GONE);
    vRouteOptionsContainer.setVisibility(mapManager.hasLicensedProduct() ? View.VISIBLE : View.GONE);

    // The China branch hides both map sections, the voice language row and the auto day/night
    // option. The other branch does not touch the map containers, so they keep their layout
    // visibility.
    if (FlavorConfig.INSTANCE.isChina()) {
      vScooterMapsContainer.setVisibility(View.GONE);
      vPersonalMapsContainer.setVisibility(View.GONE);
      vVoiceLanguageContainer.setVisibility(View.GONE);
      tvDayNightModeAuto.setVisibility(View.GONE);
    } else {
      vVoiceLanguageContainer.setVisibility(View.VISIBLE);
      tvDayNightModeAuto.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void updateRoutePlan(SolvinoMapSdk baiduMapSdk) {
    // A null SDK resets every route control to unselected and unchecked, not left as it was.
    if (baiduMapSdk != null) {
      tvRoutePlanPriorityFastest.setSelected(baiduMapSdk.isRoutePlanTimeFirstEnabled());
      tvRoutePlanPriorityShortest.setSelected(baiduMapSdk.isRoutePlanDistanceFirstEnabled());

      sRoutePlanDistanceFirstSwitch.setChecked(baiduMapSdk.isRoutePlanDistanceFirstEnabled());
      sRoutePlanTimeFirstSwitch.setChecked(baiduMapSdk.isRoutePlanTimeFirstEnabled());
      sRoutePlanAvoidHighwaySwitch.setChecked(baiduMapSdk.isRoutePlanAvoidHighwayEnabled());
      sRoutePlanAvoidTollwaySwitch.setChecked(baiduMapSdk.isRoutePlanAvoidTollwayEnabled());
      sRoutePlanAvoidTrailSwitch.setChecked(baiduMapSdk.isRoutePlanAvoidTrailEnabled());
      sRoutePlanAvoidFerrySwitch.setChecked(baiduMapSdk.isRoutePlanAvoidFerryEnabled());
      sRoutePlanAvoidCongestionSwitch.setChecked(baiduMapSdk.isRoutePlanAvoidCongestionEnabled());

      // "Others" is derived, not stored. For example, with only avoid-ferry enabled it shows
      // checked, and with all five avoid options off it shows unchecked.
      sRoutePlanOthersSwitch.setChecked(baiduMapSdk.isRoutePlanAvoidHighwayEnabled() ||
              baiduMapSdk.isRoutePlanAvoidTollwayEnabled() ||
              baiduMapSdk.isRoutePlanAvoidTrailEnabled() ||
              baiduMapSdk.isRoutePlanAvoidFerryEnabled() ||
              baiduMapSdk.isRoutePlanAvoidCongestionEnabled());
    } else {
      tvRoutePlanPriorityFastest.setSelected(false);
      tvRoutePlanPriorityShortest.setSelected(false);

      sRoutePlanDistanceFirstSwitch.setChecked(false);
      sRoutePlanTimeFirstSwitch.setChecked(false);
      sRoutePlanAvoidHighwaySwitch.setChecked(false);
      sRoutePlanAvoidTollwaySwitch.setChecked(false);
      sRoutePlanAvoidTrailSwitch.setChecked(false);
      sRoutePlanAvoidFerrySwitch.setChecked(false);
      sRoutePlanAvoidCongestionSwitch.setChecked(false);

      sRoutePlanOthersSwitch.setChecked(false);
    }

    // The China flavor shows distance-first and time-first as switches plus the "others" group.
    // The other flavor shows fastest/shortest tabs with highway, tollway and ferry rows.
    if (FlavorConfig.INSTANCE.isChina()) {
      vRoutePlanPriorityContainer.setVisibility(View.GONE);
      vRoutePlanDistanceFirstSwitchContainer.setVisibility(View.VISIBLE);
      vRoutePlanTimeFirstSwitchContainer.setVisibility(View.VISIBLE);
      vRoutePlanOthersSwitchContainer.setVisibility(View.VISIBLE);
      vRoutePlanAvoidHighwaySwitchContainer.setVisibility(View.VISIBLE);
      vRoutePlanAvoidTollwaySwitchContainer.setVisibility(View.VISIBLE);
      vRoutePlanAvoidTrailSwitchContainer.setVisibility(View.GONE);
      vRoutePlanAvoidFerrySwitchContainer.setVisibility(View.GONE);
      vRoutePlanAvoidCongestionSwitchContainer.setVisibility(View.VISIBLE);

      // These lines read sRoutePlanOthersSwitch after it was set above, so they must stay after
      // the checked-state block. Rows are enabled, and text turns black instead of gray, only
      // while "others" is checked.
      vRoutePlanAvoidHighwaySwitchContainer.setEnabled(sRoutePlanOthersSwitch.isChecked());
      vRoutePlanAvoidHighwaySwitchPadding.setVisibility(View.VISIBLE);
      tvRoutePlanAvoidHighwaySwitchText.setTextColor(ContextCompat.getColor(this,
              sRoutePlanOthersSwitch.isChecked() ? R.color.sunray_black : R.color.sunray_gray));
      sRoutePlanAvoidHighwaySwitch.setEnabled(sRoutePlanOthersSwitch.isChecked());

      vRoutePlanAvoidTollwaySwitchContainer.setEnabled(sRoutePlanOthersSwitch.isChecked());
      vRoutePlanAvoidTollwaySwitchPadding.setVisibility(View.VISIBLE);
      tvRoutePlanAvoidTollwaySwitchText.setTextColor(ContextCompat.getColor(this,
              sRoutePlanOthersSwitch.isChecked() ? R.color.sunray_black : R.color.sunray_gray));
      sRoutePlanAvoidTollwaySwitch.setEnabled(sRoutePlanOthersSwitch.isChecked());

      vRoutePlanAvoidCongestionSwitchContainer.setEnabled(sRoutePlanOthersSwitch.isChecked());
      vRoutePlanAvoidCongestionSwitchPadding.setVisibility(View.VISIBLE);
      tvRoutePlanAvoidCongestionSwitchText.setTextColor(ContextCompat.getColor(this,
              sRoutePlanOthersSwitch.isChecked() ? R.color.sunray_black : R.color.sunray_gray));
      sRoutePlanAvoidCongestionSwitch.setEnabled(sRoutePlanOthersSwitch.isChecked());
    } else {
      vRoutePlanPriorityContainer.setVisibility(View.VISIBLE);
      vRoutePlanDistanceFirstSwitchContainer.setVisibility(View.GONE);
      vRoutePlanTimeFirstSwitchContainer.setVisibility(View.GONE);
      vRoutePlanOthersSwitchContainer.setVisibility(View.GONE);
      vRoutePlanAvoidHighwaySwitchContainer.setVisibility(View.VISIBLE);
      vRoutePlanAvoidTollwaySwitchContainer.setVisibility(View.VISIBLE);
      vRoutePlanAvoidTrailSwitchContainer.setVisibility(View.GONE);
      vRoutePlanAvoidFerrySwitchContainer.setVisibility(View.VISIBLE);
      vRoutePlanAvoidCongestionSwitchContainer.setVisibility(View.GONE);

      // Outside China the highway and tollway rows are always enabled in black with no padding.
      // The congestion row is reset the same way but stays hidden.
      vRoutePlanAvoidHighwaySwitchContainer.setEnabled(true);
      vRoutePlanAvoidHighwaySwitchPadding.setVisibility(View.GONE);
      tvRoutePlanAvoidHighwaySwitchText.setTextColor(ContextCompat.getColor(this,
              R.color.sunray_black));
      sRoutePlanAvoidHighwaySwitch.setEnabled(true);

      vRoutePlanAvoidTollwaySwitchContainer.setEnabled(true);
      vRoutePlanAvoidTollwaySwitchPadding.setVisibility(View.GONE);
      tvRoutePlanAvoidTollwaySwitchText.setTextColor(ContextCompat.getColor(this,
              R.color.sunray_black));
      sRoutePlanAvoidTollwaySwitch.setEnabled(true);

      vRoutePlanAvoidCongestionSwitchContainer.setEnabled(true);
      vRoutePlanAvoidCongestionSwitchPadding.setVisibility(View.GONE);
      tvRoutePlanAvoidCongestionSwitchText.setTextColor(ContextCompat.getColor(this,
              R.color.sunray_black));
      sRoutePlanAvoidCongestionSwitch.setEnabled(true);
    }
  }

  @Override
  public void onClick(View v) {
    if (v == tvGet1FreeMapForScooter) {
      getPresenter().onGet1FreeMapForScooterClicked();
    } else if (v == tvChangeComplimentaryMap) {
      getPresenter().onChangeComplimentaryMapClicked();
    } else if (v == tvMapStore) {
      getPresenter().onMapStoreClicked();
    } else if (v == vVoiceMuteSwitchContainer) {
      // Voice mute, day/night, speed camera and repeat play update the control at once and then
      // tell the presenter.
      boolean voiceMute = !sVoiceMuteSwitch.isChecked();
      setVoiceMute(voiceMute);
      getPresenter().onVoiceMuteClick(voiceMute);
    } else if (v == vVoiceLanguageContainer) {
      getPresenter().onVoiceLanguageClick();
    } else if (v == tvDayNightModeAuto) {
      setDayNightMode(0);
      getPresenter().onDayNightModeClick(0);
    } else if (v == tvDayNightModeDay) {
      setDayNightMode(1);
      getPresenter().onDayNightModeClick(1);
    } else if (v == tvDayNightModeNight) {
      setDayNightMode(2);
      getPresenter().onDayNightModeClick(2);
    } else if (v == vSpeedCameraSwitchContainer) {
      boolean speedCamera = !sSpeedCameraSwitch.isChecked();
      setSpeedCamera(speedCamera);
      getPresenter().onSpeedCameraClick(speedCamera);
    } else if (v == tvRoutePlanPriorityFastest) {
      // Fastest and shortest always pass true. Their selected state is redrawn only when the
      // presenter calls updateRoutePlan.
      getPresenter().enableRoutePlanTimeFirst(true);
    } else if (v == tvRoutePlanPriorityShortest) {
      getPresenter().enableRoutePlanDistanceFirst(true);
    } else if (v == vRoutePlanDistanceFirstSwitchContainer) {
      // The route switches are not flipped here. Each sends the opposite of its current state, and
      // the switch changes only when updateRoutePlan redraws it.
      getPresenter().enableRoutePlanDistanceFirst(!sRoutePlanDistanceFirstSwitch.isChecked());
    } else if (v == vRoutePlanTimeFirstSwitchContainer) {
      getPresenter().enableRoutePlanTimeFirst(!sRoutePlanTimeFirstSwitch.isChecked());
    } else if (v == vRoutePlanAvoidHighwaySwitchContainer) {
      getPresenter().enableRoutePlanAvoidHighway(!sRoutePlanAvoidHighwaySwitch.isChecked());
    } else if (v == vRoutePlanAvoidTollwaySwitchContainer) {
      getPresenter().enableRoutePlanAvoidTollway(!sRoutePlanAvoidTollwaySwitch.isChecked());
    } else if (v == vRoutePlanAvoidTrailSwitchContainer) {
      getPresenter().enableRoutePlanAvoidTrail(!sRoutePlanAvoidTrailSwitch.isChecked());
    } else if (v == vRoutePlanAvoidFerrySwitchContainer) {
      getPresenter().enableRoutePlanAvoidFerry(!sRoutePlanAvoidFerrySwitch.isChecked());
    } else if (v == vRoutePlanAvoidCongestionSwitchContainer) {
      getPresenter().enableRoutePlanAvoidCongestion(!sRoutePlanAvoidCongestionSwitch.isChecked());
    } else if (v == vRoutePlanOthersSwitchContainer) {
      // The "others" row passes its toggled value to a dedicated presenter method instead of an
      // enable call.
      getPresenter().onRoutePlanOthersClicked(!sRoutePlanOthersSwitch.isChecked());
    } else if (v == repeatPlayContainer) {
      // This branch can only fire in demo mode, since only then is the row given a listener.
      boolean repeatPlay = !sRepeatPlay.isChecked();
      setRepeatPlay(repeatPlay);
      getPresenter().onRepeatPlayClick(repeatPlay);
    }
  }

  @Override
  public void onProductMapDownloadClick(View productMapView, NavigationInfoProductMapAdapter.ProductMap productMap) {
    getPresenter().onProductMapDownloadClick(productMap);
  }

  @Override
  public void onProductMapUpdateClick(View productMapView, NavigationInfoProductMapAdapter.ProductMap productMap) {
    getPresenter().onProductMapUpdateClick(productMap);
  }

  @Override
  public void onProductMapExpiredClick(View productMapView, NavigationInfoProductMapAdapter.ProductMap productMap) {
    getPresenter().onProductMapExpiredClick(productMap);
  }

  @Override
  public void onProductMapRestartClick(View productMapView, NavigationInfoProductMapAdapter.ProductMap productMap) {
    getPresenter().onProductMapRestartClick(productMap);
  }

  @Override
  public void onProductMapCancelClick(View productMapView, NavigationInfoProductMapAdapter.ProductMap productMap) {
    getPresenter().onProductMapCancelClick(productMap);
  }

  @Override
  public void onProductMapClick(View productMapView, NavigationInfoProductMapAdapter.ProductMap productMap) {
    getPresenter().onProductMapClick(productMap);
  }

  @Override
  public void setRepeatPlay(boolean repeatPlay) {
    sRepeatPlay.setChecked(repeatPlay);
  }

  @Override
  public void showMapPurchaseNoticeDialog(Runnable afterConfirmed) {
    DialogFactory.createMessageDialog(this,
        getString(R.string.title_map_purchase_notice),
        getString(R.string.text_map_purchase_notice),
        null, null,
        new DialogFactory.DialogAction[] {
          new DialogFactory.DialogAction(0, getString(R.string.button_cancel)) {
            @Override
            public boolean onActionClick(AlertDialog dialog, Object extra) {
              return true;
            }
          },
          new DialogFactory.DialogAction(1, getString(R.string.button_agree)) {
            @Override
            public boolean onActionClick(AlertDialog dialog, Object extra) {
              if (afterConfirmed != null) {
                afterConfirmed.run();
              }

              return true;
            }
          }
        })
        .show();
  }

  @Override
  public int getLayout() {
    return R.layout.activity_navigation_info;
  }
}
