/*
 * Receives locations from a Google Play services location listener and writes them into the shared
 * GpsSetup and NativeGPSposition, in the same form as GpsLocationListener. It writes only while no
 * GPS fix is recorded, or, when NMEA is enabled, while GpsLocationListener has been silent for
 * more than 3000 ms. Unlike the GPS listener, it never sets hasFix.
 */
package com.dorritec.polnav.noodoesdk.location;

import android.location.Location;

import com.google.android.gms.location.LocationListener;
import com.dorritec.polnav.noodoesdk.gps.GpsSetup;

import java.util.Calendar;
import java.util.Date;

public class NetworkLocationListener implements LocationListener
{
    private GpsSetup navState = null;


    public NetworkLocationListener ()
    {
        navState = com.dorritec.polnav.noodoesdk.gps.PolnavManager.launcher;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (navState.nmeaEnabled)
        {
            navState.lastNmeaTime = System.currentTimeMillis();
            // lastLocationTime is set by GpsLocationListener: a GPS update at 10000 ms and this
            // call at 13500 ms give 3500, so nmeaReceived becomes true; the flag is recomputed on
            // every call.
            if (navState.lastNmeaTime - navState.lastLocationTime > 3000) {
                navState.nmeaReceived = true;
            }
            else navState.nmeaReceived = false;
        }
        // Writes when GpsLocationListener has no fix, or when the 3000 ms test just passed with
        // NMEA enabled; a null location is ignored.
        if (!navState.hasFix || (navState.nmeaEnabled && navState.nmeaReceived)) {
            if (location !=null) {
                navState.timestamp = location.getTime();

                Calendar dateTime = Calendar.getInstance();
                Date pDate = new Date();
                pDate.setTime(location.getTime());
                dateTime.setTime(pDate);
                dateTime.set(Calendar.ZONE_OFFSET, 16);
                navState.fixYear = dateTime.get(Calendar.YEAR);
                navState.fixMonth = dateTime.get(Calendar.MONTH) + 1;
                navState.fixDay = dateTime.get(Calendar.DAY_OF_MONTH);
                navState.fixHour = dateTime.get(Calendar.HOUR_OF_DAY);
                navState.fixMinute = dateTime.get(Calendar.MINUTE);
                navState.fixSecond = dateTime.get(Calendar.SECOND);
                navState.latitude = location.getLatitude();
                navState.longitude = location.getLongitude();
                navState.altitude = location.getAltitude();
                navState.speed = (float) (location.getSpeed() * 1.943844);
                navState.accuracy = location.getAccuracy();
                navState.bearing = location.getBearing();
                navState.gpsInterface.NativeGPSposition(0.0, navState.latitude, navState.longitude, navState.altitude, navState.speed, navState.accuracy, navState.bearing);
            }
        }
    }
}
