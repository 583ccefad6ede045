/*
 * Holds the picker's state: the last picked point, its reverse-geocoded address and the custom
 * name. It turns these into the activity's result Intent using the Contract keys. pickLocation
 * runs the Geocoder on a new thread and applies the answer on the main thread only if that point
 * is still the latest pick, so a slow reply cannot overwrite a newer one. Typed text is passed to
 * AddressUtil, and the returned suggestions are shown through the view. The constructor fills the
 * injected fields from the application component before any other method runs.
 */
package com.solvino.sunray.location.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.location.Contract;
import com.solvino.sunray.messagedialog.data.AddressInfo;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.AddressUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class LocationPickerPresenter extends BasePresenter<LocationPickerView> implements LocationManager.OnLocationUpdateListener {

  @Inject protected LocationManager locationManager;

  @Inject protected AppSettings appSettings;

  private LatLng lastPickedLocation;

  private String lastPickedLocationName;

  private Address lastPickedAddress;

  private boolean isUpdated = false;

  /**
   * Injection happens in the constructor, so locationManager is set before startLocationService
   * can be called.
   */
  public LocationPickerPresenter(Context context) {
    super(context);

    ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
  }

  /**
   * A null intent finishes the picker as cancelled. Without extras nothing is applied, and naming
   * stays at the view's current visibility.
   */
  public void resolveLaunchOptions(Intent intent) {
    if (intent == null) {
      Timber.e("Location picker can not get launch intent");
      getView().setResultAndFinish(Activity.RESULT_CANCELED, "Resolve launch intent failed", null);
      return;
    }

    Bundle bundle = intent.getExtras();

    if (bundle != null) {
      getView().setEditLocationNameEnabled(bundle.getBoolean(Contract.EXTRA_ALLOW_CUSTOM_NAME, false));

      if (bundle.containsKey(Contract.EXTRA_CUSTOM_NAME)) {
        final String customName = bundle.getString(Contract.EXTRA_CUSTOM_NAME);
        getView().setLocationName(bundle.getString(Contract.EXTRA_CUSTOM_NAME));
        lastPickedLocationName = customName;
      }

      // Both keys must be present; one coordinate alone is ignored.
      if (bundle.containsKey(Contract.EXTRA_LATITUDE) && bundle.containsKey(Contract.EXTRA_LONGITUDE)) {

        LatLng latLng = new LatLng(bundle.getDouble(Contract.EXTRA_LATITUDE), bundle.getDouble(Contract.EXTRA_LONGITUDE));

        getView().moveMarker(latLng, bundle.getString(Contract.EXTRA_CUSTOM_NAME, ""));
      }
    }

  }

  /**
   * hasExtraData comes from whether the address field has text. Each extra is added only when its
   * value is non-null, so a save with nothing picked returns RESULT_OK with an empty Intent.
   */
  public void save(boolean hasExtraData) {
    final Intent intent = new Intent();
    if (hasExtraData) {
      if (lastPickedLocation != null) {
        intent.putExtra(Contract.EXTRA_RESULT_LATITUDE, lastPickedLocation.latitude);
        intent.putExtra(Contract.EXTRA_RESULT_LONGITUDE, lastPickedLocation.longitude);
      }

      if (lastPickedAddress != null) {
        intent.putExtra(Contract.EXTRA_RESULT_ADDRESS, lastPickedAddress.getAddressLine(0));
      }

      if (lastPickedLocationName != null) {
        intent.putExtra(Contract.EXTRA_RESULT_CUSTOM_NAME, lastPickedLocationName);
      }
    }

    getView().setResultAndFinish(Activity.RESULT_OK, "Location saved", intent);
  }

  public void cancel() {
    getView().setResultAndFinish(Activity.RESULT_CANCELED, "User cancel picking location", null);
  }

  public void changeLocationName(String newName) {
    lastPickedLocationName = newName;
  }

  public void pickLocation(LatLng latLng, boolean needUpdateView) {
    lastPickedLocation = latLng;

    // Each subscription is added to compositeDisposable.
    getAddress(latLng).subscribe(new Observer<Address>() {
      private boolean hasAddress = false;

      @Override public void onSubscribe(Disposable d) {
        compositeDisposable.add(d);
      }

      @Override public void onNext(Address address) {
        // Drops stale answers. For example, if point A is picked and then point B, A's address
        // arriving later finds lastPickedLocation equal to B and is ignored.
        if (!latLng.equals(lastPickedLocation)) {
          return;
        }
        hasAddress = true;
        lastPickedAddress = address;
        if (needUpdateView) {
          getView().setAddress(address);
        }
      }

      @Override public void onError(Throwable e) {
        if (latLng.equals(lastPickedLocation)) {
          lastPickedAddress = null;
        }
        Timber.e(e, "Get address failed.");
      }

      @Override public void onComplete() {
        // Completion without an item means the Geocoder found no address, so the stored address is
        // cleared and the field emptied when the view is to be updated.
        if (!hasAddress && latLng.equals(lastPickedLocation)) {
          lastPickedAddress = null;
          if (needUpdateView) {
            getView().setAddress(null);
          }
        }
      }
    });
  }

  private Observable<Address> getAddress(final LatLng latLng) {
    return Observable.create(emitter -> {
      try {
        Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
        // Asks for at most one result. An empty list completes the stream without an item, and an
        // IOException becomes onError.
        List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);

        if (!addresses.isEmpty()) {
          emitter.onNext(addresses.get(0));
        }

        emitter.onComplete();
      } catch (IOException e) {
        emitter.onError(e);
      }
    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).cast(Address.class);
  }

  public void getSuggestedAddress(String address) {
    // A blank query returns early; the query sent is trimmed.
    if (address.isEmpty() || address == null) return;

    AddressUtil.getAddressInfo(getContext(), address.trim())
               .subscribeOn(Schedulers.newThread())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Observer<List<AddressInfo>>() {
                 @Override public void onSubscribe(Disposable d) {
                   compositeDisposable.add(d);
                 }

                 @Override public void onNext(List<AddressInfo> items) {
                   getView().showSuggestedAddressList(items);
                 }

                 @Override public void onError(Throwable e) {
                   Timber.e(e.getMessage());
                 }

                 @Override public void onComplete() {

                 }
               });
  }

  @Override public void onLocationChanged(Location location) {

  }

  @Override public void onLocationRequestFailed() {

  }

  @Override public void onAccuracyChanged(int accuracy) {

  }

  public void stopLocationService() {
    Timber.d("stopListenLocationChanges ");
    locationManager.stopListenLocationChanges(this);
  }

  public void startLocationService() {
    Timber.d("startListenLocationChanges ");
    locationManager.startListenLocationChanges(this);
  }
}
