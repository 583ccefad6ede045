/*
 * Turns coordinates into addresses, and address text into coordinates, with the platform Geocoder.
 * Three methods wrap the blocking geocoder call in an RxJava Observable whose work runs on
 * subscription and emits one value and then completes, or emits an error; the subscriber chooses
 * the thread. getFormattedAddress instead blocks the calling thread and returns null when nothing
 * is found or the lookup fails.
 */
package com.solvino.sunray.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.messagedialog.data.AddressInfo;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class AddressUtil {
    private static final int MAX_RESULT = 20;

    /**
     * Asks the geocoder for at most one match and emits it; an IOException from the lookup becomes
     * the stream's error.
     */
    public static Observable<Address> getAddress(Context context, double latitude, double longitude) {
        return Observable.<Address>create(e -> {
            Geocoder geocoder = new Geocoder(SunrayApplication.getAppContext(), Locale.getDefault());
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                // A point without an address gives an address without lines.
                e.onNext(addresses.isEmpty() ? new Address(Locale.getDefault()) : addresses.get(0));
                e.onComplete();
            } catch (IOException ioException) {
                e.onError(ioException);
            }
        });
    }

    /**
     * Forward lookup: asks for up to MAX_RESULT matches for the free-text address and emits them
     * all as a single list, which may be empty; any exception is logged and sent as the error.
     */
    public static Observable<List<AddressInfo>> getAddressInfo(Context context, String strAddress) {

        return Observable.<List<AddressInfo>>create(e -> {
            Geocoder geocoder = new Geocoder(context);
            List<AddressInfo> res = new ArrayList<>();
            List<Address> addressList;
            try {
                addressList = geocoder.getFromLocationName(strAddress, MAX_RESULT);

                // A null list is reported as a failure, not as an empty result.
                if (addressList == null) {
                    e.onError(new Throwable("No Result"));
                    return;
                }

                for (int i = 0; i < addressList.size(); i++) {
                    AddressInfo info = new AddressInfo();
                    Address address = addressList.get(i);
                    LatLng latlng = new LatLng(address.getLatitude(), address.getLongitude());

                    // Only the first address line is kept for display, together with the
                    // coordinates.
                    info.setAddress(address.getAddressLine(0));
                    info.setLatLng(latlng);

                    res.add(info);
                }

                e.onNext(res);
                e.onComplete();

            } catch (Exception ex) {
                Timber.e(ex);
                e.onError(ex);
            }
        });
    }

    /**
     * Synchronous variant: an IOException is only logged, so a failed lookup and an empty result
     * both give null and the caller cannot tell them apart.
     */
    public static String getFormattedAddress(Context context, double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(SunrayApplication.getAppContext(), Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException ex) {
            Timber.e(ex, "error");
        }

        if (addresses == null || addresses.isEmpty()) {
            return null;
        } else {
            Address address = addresses.get(0);
            return address.getAddressLine(0);
        }
    }

    /**
     * Unlike getAddress, finding no address is an error here rather than an empty value, so
     * subscribers must handle onError for that case too.
     */
    public static Observable<String> getFormatAddress(Context context, double latitude, double longitude) {
        return Observable.create(e -> {
            Geocoder geocoder = new Geocoder(SunrayApplication.getAppContext(), Locale.getDefault());
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses == null || addresses.isEmpty()) {
                    e.onError(new Throwable("No Addresses Result"));
                } else {
                    e.onNext(addresses.get(0).getAddressLine(0));
                    e.onComplete();
                }
            } catch (IOException ex) {
                Timber.e(ex, "error");
                e.onError(ex);
            }
        });


    }

}
