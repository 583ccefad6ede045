/*
 * Runs a full-screen map picker in which the user chooses a point by long-pressing the map,
 * restoring a point passed at launch, or tapping a typed-address suggestion, and can optionally
 * name it. The activity owns only widgets and map drawing and forwards every decision to
 * LocationPickerPresenter, which calls back through the LocationPickerView methods. Launch options
 * are resolved in onCreate, before the map exists, so the chosen point is kept in markerLocation
 * and redrawn in onMapReady. The address field's watcher is detached whenever code writes the
 * field, so that only typing triggers a suggestion lookup.
 */
package com.solvino.sunray.location.picker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.solvino.sunray.R;
import com.solvino.sunray.messagedialog.AddressInfoAdapter;
import com.solvino.sunray.messagedialog.data.AddressInfo;
import com.solvino.sunray.mvp.BaseMvpActivity;
import com.solvino.sunray.utils.ImeUtils;

import java.util.List;

import timber.log.Timber;

public class LocationPickerActivity extends BaseMvpActivity<LocationPickerView, LocationPickerPresenter>
    implements LocationPickerView, OnMapReadyCallback, AddressInfoAdapter.OnAddressInfoListener, TextWatcher {

  /**
   * Request code for the location-settings resolution dialog; onActivityResult matches it to
   * detect a refusal.
   */
  private static final int REQUEST_CHECK_SETTINGS = 0x500;

  @Override public int getLayout() {
    return R.layout.layout_location_picker_dialog;
  }

  TextView title;

  View close;

  View save;

  View mapContainer;

  EditText addressInput;

  RecyclerView addressRecyclerView;

  View customNameContainer;

  EditText customName;

  private static final float ZOOM_LEVEL = 16f;

  private static final int ANIMATION_DURATION = 1000;

  private AddressInfoAdapter addressInfoAdapter;

  private GoogleMap map;

  private SupportMapFragment mapFragment;

  /**
   * Last point given to moveMarker, kept so that a point set before the map was ready can be
   * redrawn in onMapReady.
   */
  private Location markerLocation;

  @SuppressLint({"CheckResult", "ClickableViewAccessibility"}) @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run first, because every later step uses these view fields.
    setupView();

    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
      // Lock to portrait on every version except Android 8.0
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // Called before the custom-name watcher below is attached, so the launch name written by
    // setLocationName does not reach changeLocationName; the presenter records that name itself.
    getPresenter().resolveLaunchOptions(getIntent());

    addressInput.addTextChangedListener(this);

    mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
    if (mapFragment != null) {
      mapFragment.getMapAsync(this);
    }

    customName.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        getPresenter().changeLocationName(s.toString());
      }
    });

    save.setEnabled(true);

    // Coordinates, address and name are returned only when the address field has text; with an
    // empty field the result is still RESULT_OK, but without those extras.
    save.setOnClickListener(v -> {
      if (!TextUtils.isEmpty(addressInput.getText().toString())) {
        getPresenter().save(true);
      } else {
        getPresenter().save(false);
      }
    });

    close.setOnClickListener(v -> {
      getPresenter().cancel();
    });
  }

  private void setupView() {
    title = (TextView) findViewById(R.id.title);
    close = findViewById(R.id.btn_left);
    save = findViewById(R.id.btn_right);
    mapContainer = findViewById(R.id.map_container);
    addressInput = (EditText) findViewById(R.id.address_input);
    addressRecyclerView = (RecyclerView) findViewById(R.id.address_list);
    customNameContainer = findViewById(R.id.custom_name_container);
    customName = (EditText) findViewById(R.id.custom_name);
  }

  /**
   * The map may still be null here on first start, so onMapReady makes the same call again.
   */
  @Override protected void onResume() {
    super.onResume();
    enableMyLocation();
  }

  /**
   * Location listening is registered in onStart and released in onStop, so it is active only while
   * the activity is visible.
   */
  @Override protected void onStart() {
    super.onStart();
    getPresenter().startLocationService();
  }

  @Override protected void onStop() {
    super.onStop();
    getPresenter().stopLocationService();
  }

  @Override public LocationPickerPresenter createPresenter() {
    return new LocationPickerPresenter(this);
  }

  /**
   * With an empty message and no data, only the code is returned. Otherwise the message travels as
   * "extra_message" in the given Intent, or in a new one when data is null.
   */
  @Override public void setResultAndFinish(int code, String message, Intent data) {
    if (TextUtils.isEmpty(message) && data == null) {
      setResult(code);
    } else {
      if (data == null) {
        data = new Intent();
      }
      data.putExtra("extra_message", message);
      setResult(code, data);
    }
    finish();
  }

  @Override public void setAddress(Address address) {
    // The watcher is detached so that filling the field from code does not start a suggestion
    // lookup. It must be re-added afterwards, or typing stops producing suggestions. A null
    // address (none found for the point) empties the field.
    addressInput.removeTextChangedListener(this);
    addressInput.setText(address != null ? address.getAddressLine(0) : "");
    addressInput.setSelection(addressInput.getText().length());
    addressInput.addTextChangedListener(this);
  }

  /**
   * Writing customName here fires its watcher once it is attached, which also updates the
   * presenter's stored name.
   */
  @Override public void setLocationName(String name) {
    title.setText(name);
    customName.setText(name);
  }

  /**
   * GONE rather than INVISIBLE, so the hidden name row takes no layout space.
   */
  @Override public void setEditLocationNameEnabled(boolean enabled) {
    if (enabled) {
      customNameContainer.setVisibility(View.VISIBLE);
    } else {
      customNameContainer.setVisibility(View.GONE);
    }
  }

  /**
   * The point is stored even when the map is null, so onMapReady can replay it. The call then asks
   * the presenter to reverse-geocode the point and write the found address into the field.
   */
  @Override public void moveMarker(LatLng latLng, String name) {
    markerLocation = new Location("");
    markerLocation.setLatitude(latLng.latitude);
    markerLocation.setLongitude(latLng.longitude);

    if (map != null) {

      // Clears the previous pin, so at most one marker is on the map.
      map.clear();

      MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                                                       .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_map_pin_normal));
      if (!TextUtils.isEmpty(name)) {
        markerOptions.title(name);
      }

      map.addMarker(markerOptions);
    }

    getPresenter().pickLocation(latLng, true);
  }

  @Override public void moveCamera(LatLng latLng) {
    moveLocation(latLng);
  }

  /**
   * A new adapter is built for each result list, and this activity is set as its click listener.
   */
  @Override public void showSuggestedAddressList(List<AddressInfo> addressInfoList) {
    addressRecyclerView.setVisibility(View.VISIBLE);
    addressInfoAdapter = new AddressInfoAdapter(addressInfoList);
    addressInfoAdapter.setOnAddressInfoListener(this);
    addressRecyclerView.setAdapter(addressInfoAdapter);
    addressRecyclerView.setLayoutManager(new LinearLayoutManager(this));
  }

  /**
   * Map setup finishes here. The long-click and click handlers are installed only now, and a point
   * stored before the map existed is drawn and centred.
   */
  @Override public void onMapReady(GoogleMap googleMap) {
    map = googleMap;

    enableMyLocation();

    map.setOnMapLongClickListener(latLng -> {
      // Long-pressing places a pin titled with the current custom name, then geocodes it.
      mapContainer.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

      moveMarker(latLng, customName.getText() != null ? customName.getText().toString() : null);
    });

    // A plain tap removes the pin and empties the field. Emptying fires afterTextChanged, which
    // also hides the list, and a later save then carries no extras.
    map.setOnMapClickListener(latLng -> {
      map.clear();
      addressRecyclerView.setVisibility(View.GONE);
      addressInput.setText("");
    });

    if (markerLocation != null) {
      LatLng location = new LatLng(markerLocation.getLatitude(), markerLocation.getLongitude());
      // Passing null gives the replayed pin no title, and pickLocation is called again for the
      // same point.
      moveMarker(location, null);
      moveCamera(location);
    }

  }

  /**
   * Handles a tapped suggestion. The field is filled straight from the item, so pickLocation is
   * told not to overwrite it with the geocoded line.
   */
  @Override public void onItemClick(AddressInfo item) {

    getPresenter().pickLocation(item.getLatLng(), false);

    map.clear();

    MarkerOptions markerOptions = new MarkerOptions().position(item.getLatLng())
                                                     .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_map_pin_normal))
                                                     .title(item.getAddress());
    map.addMarker(markerOptions);
    moveCamera(item.getLatLng());

    // The watcher is detached so that filling in the chosen text does not start a new suggestion
    // query.
    addressInput.removeTextChangedListener(this);
    addressInput.setText(item.getAddress());
    addressInput.setSelection(addressInput.getText().length());
    addressInput.addTextChangedListener(this);
    addressRecyclerView.setAdapter(null);
    addressRecyclerView.setVisibility(View.GONE);
    ImeUtils.Companion.hideKeyboard(this);

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  /**
   * Each edit with text asks the presenter for suggestions; clearing the field hides the list.
   */
  @Override public void afterTextChanged(Editable s) {
    if (s.toString().length() > 0) {
      getPresenter().getSuggestedAddress(s.toString());
    } else if (s.toString().length() == 0) {
      addressRecyclerView.setVisibility(View.GONE);
    }
  }

  /**
   * Opens the dialog that lets the user change device location settings; its outcome arrives in
   * onActivityResult under REQUEST_CHECK_SETTINGS.
   */
  @Override public void showLocationSettingsCheckResult(Status status) {

    try {
      status.startResolutionForResult(LocationPickerActivity.this, REQUEST_CHECK_SETTINGS);
    } catch (IntentSender.SendIntentException ex) {
      Timber.e(ex.getMessage());
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case REQUEST_CHECK_SETTINGS:
        if (resultCode != RESULT_OK) {

          //The user was asked to change settings, but chose not to
          Toast.makeText(this, getResources().getString(R.string.can_not_access_to_your_location), Toast.LENGTH_SHORT).show();
        }
        break;
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Animates to the point at zoom 16 over 1000 ms, with no completion callback.
   */
  public void moveLocation(LatLng currentLocation) {
    map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, ZOOM_LEVEL), ANIMATION_DURATION, null);
  }

  private void enableMyLocation() {
    if (map == null) {
      return;
    }

    // Either fine or coarse permission is enough to show the user's own location. Once it is
    // enabled, later calls skip the permission checks.
    if (!map.isMyLocationEnabled()) {
      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
          && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        Timber.d("no permission to show user location");
      } else {
        map.setMyLocationEnabled(true);
      }
    }
  }
}
