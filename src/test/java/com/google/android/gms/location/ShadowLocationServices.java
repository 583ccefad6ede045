package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Collections;

/**
 * Stand-in for the fused location of Google Play services on a phone; the test host has no Play
 * services. The location settings are on, and the phone is where the test puts it: the last
 * location, and one fix for each request of updates. Tests name it with @Config(shadows,
 * instrumentedPackages "com.google.android.gms.location").
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {

    private static volatile Location location;

    /** The phone is at this place, with a GPS fix of 5 m. */
    public static void setLocation(double latitude, double longitude) {
        Location fix = new Location("fused");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        location = fix;
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (p, method, args) -> {
                    if (method.getName().equals("getLastLocation") || method.getName().equals("getCurrentLocation")) {
                        return Tasks.forResult(location);
                    }
                    if (method.getName().equals("requestLocationUpdates") && args.length == 3
                            && args[1] instanceof LocationCallback && location != null) {
                        Location fix = location;
                        new Handler((Looper) args[2]).post(() ->
                                ((LocationCallback) args[1]).onLocationResult(LocationResult.create(Collections.singletonList(fix))));
                    }
                    return method.getReturnType() == Task.class ? Tasks.forResult(null) : null;
                });
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return getFusedLocationProviderClient((Context) activity);
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Context context) {
        return (SettingsClient) Proxy.newProxyInstance(SettingsClient.class.getClassLoader(),
                new Class<?>[]{SettingsClient.class}, (p, method, args) -> Tasks.forResult(null));
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Activity activity) {
        return getSettingsClient((Context) activity);
    }
}
