/*
 * Receives platform location updates, tracks whether the GPS and network providers are available,
 * and feeds accepted fixes to the shared GpsSetup and the native layer. Enable, disable and status
 * callbacks all go through onStatusChanged, which sets the availability flags and lets updateState
 * pick the current provider. onLocationChanged first stamps lastLocationTime, which
 * NetworkLocationListener compares against. It then accepts a location from the current provider
 * or from GPS, splits its time into calendar fields, stores position, speed, accuracy and bearing,
 * passes them to NativeGPSposition and sets hasFix.
 */
package com.dorritec.polnav.noodoesdk.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import com.dorritec.polnav.noodoesdk.gps.GpsSetup;
import com.dorritec.polnav.noodoesdk.logging.LogManager;

import java.util.Calendar;
import java.util.Date;

public class GpsLocationListener implements LocationListener {

    /**
     * Stays empty until updateState first chooses a provider; onLocationChanged treats empty as no
     * choice made yet.
     */
    private String currentProvider = "";
    // 0: no provider, 1: network, 2: GPS
    private int locationState = 0;
    private boolean networkEnabled = false;
    private boolean gpsEnabled = false;
    private GpsSetup navState = null;

    public GpsLocationListener()
    {
        navState = com.dorritec.polnav.noodoesdk.gps.PolnavManager.launcher;
    }
    /** Switch to the correct state automatically. */
    private synchronized void updateState() {
        // The state moves from 0 to network or GPS, and from network to GPS. It falls back from
        // GPS to network only when GPS is unavailable and network is available.
        switch ( locationState ) {
            case 0:
                if (gpsEnabled) {
                    // prefer GPS all the time
                    setState(2);
                } else if (networkEnabled) {
                    // only use cell if GPS is not enabled
                    setState(1);
                }
                break;
            case 1:
                if (gpsEnabled) {
                    // prefer GPS all the time
                    setState(2);
                }
                break;
            case 2:
                if (!gpsEnabled && networkEnabled) {
                    // fall back to cell while GPS is unavailable
                    setState(1);
                }
                break;
        }

        LogManager.logMessage("PolnavGPS", "CurrentLocState " + currentProvider + " " + locationState );
    }

    /**
     * Only 1 and 2 are accepted; any other value is logged and leaves the state and provider
     * unchanged.
     */
    private synchronized void setState(int newLocationState) {
        switch (newLocationState) {
            case 2:
                locationState = 2;
                currentProvider = LocationManager.GPS_PROVIDER;
                break;
            case 1:
                locationState = 1;
                currentProvider = LocationManager.NETWORK_PROVIDER;
                break;
            default:
                LogManager.logMessage("PolnavGPS", "SwitchToState(): Unknown state." );
                return;
        }
    }



    @Override
    public void onLocationChanged(Location location) {
        // Stamped before the null check and before any provider filtering, so even locations that
        // are then ignored refresh it.
        navState.lastLocationTime = System.currentTimeMillis();
        if (location != null)
        {
            if (currentProvider.length() == 0)
            {
                // With no provider chosen yet, the location's own provider is marked available,
                // which normally selects it, and the location is used.
                onStatusChanged(location.getProvider(), LocationProvider.AVAILABLE, null);
            }
            else
            {
                if (!currentProvider.equals(location.getProvider()))
                {
                    // A GPS location while another provider is current makes GPS available and
                    // current; a location from any other provider that isn't current is dropped.
                    if (location.getProvider().equals(LocationManager.GPS_PROVIDER))
                    {
                        onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.AVAILABLE, null);
                    }
                    else return;
                }
            }
                navState.timestamp = location.getTime();

                Calendar dateTime = Calendar.getInstance();

                Date pDate = new Date();
                pDate.setTime(location.getTime());
                dateTime.setTime(pDate);
                dateTime.set(Calendar.ZONE_OFFSET, 16);
                navState.fixYear = dateTime.get(Calendar.YEAR);
                // Calendar months count from 0, so 1 is added: January becomes 1.
                navState.fixMonth = dateTime.get(Calendar.MONTH) + 1;
                navState.fixDay = dateTime.get(Calendar.DAY_OF_MONTH);
                navState.fixHour = dateTime.get(Calendar.HOUR_OF_DAY);
                navState.fixMinute = dateTime.get(Calendar.MINUTE);
                navState.fixSecond = dateTime.get(Calendar.SECOND);

                navState.latitude = location.getLatitude();
                navState.longitude = location.getLongitude();
                navState.altitude = location.getAltitude();
                // getSpeed is in metres per second and is scaled by 1.943844, so 10 m/s is stored
                // as about 19.44.
                navState.speed = (float) (location.getSpeed() * 1.943844);
                navState.accuracy = location.getAccuracy();
                navState.bearing = location.getBearing();
                navState.gpsInterface.NativeGPSposition(0.0, navState.latitude, navState.longitude, navState.altitude, navState.speed, navState.accuracy, navState.bearing);
                // Once hasFix is set, NetworkLocationListener stops writing its own positions
                // unless its NMEA condition holds.
                navState.hasFix = true;

        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        LogManager.logMessage("PolnavGPS", "onProviderDisabled(): " + provider);
        // Routed through onStatusChanged as OUT_OF_SERVICE, so the flags and the provider choice
        // are updated in one place.
        onStatusChanged(provider, LocationProvider.OUT_OF_SERVICE, null);

    }

    @Override
    public void onProviderEnabled(String provider) {
        LogManager.logMessage("PolnavGPS", "onProviderEnabled(): " + provider);
        onStatusChanged(provider, LocationProvider.AVAILABLE, null);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        LogManager.logMessage("PolnavGPS", "onStatusChanged(): " + provider + ", " + status);
        // Only AVAILABLE and OUT_OF_SERVICE change the flags. Other statuses, and providers other
        // than GPS and network, leave the flags unchanged but still re-run updateState.
        if ( status == LocationProvider.AVAILABLE ) {
            if ( provider.equals(LocationManager.GPS_PROVIDER) )
                gpsEnabled = true;
            else if ( provider.equals(LocationManager.NETWORK_PROVIDER) )
                networkEnabled = true;
        }
        else if ( status == LocationProvider.OUT_OF_SERVICE ) {
            if ( provider.equals(LocationManager.GPS_PROVIDER) )
                gpsEnabled = false;
            else if ( provider.equals(LocationManager.NETWORK_PROVIDER) )
                networkEnabled = false;

        }
        updateState();
    }

}
