/*
 * Handles the older GpsStatus listener events for the shared GpsSetup. On a satellite-status event
 * it fetches the current status from the location manager and packs five ints per satellite into
 * satelliteData in the same layout as GnssStatusCallback. It also mirrors the raw values into the
 * GpsSetup arrays and calls NativeSatInfo. The started event enables native NMEA support if
 * GpsSetup marks it supported. The stopped event disables that support, resets the fix, reports
 * zero satellites and clears nmeaSupported, so support must be detected again.
 */
package com.dorritec.polnav.noodoesdk.location;

import android.annotation.SuppressLint;
import android.location.GpsSatellite;
import android.location.GpsStatus;

import com.dorritec.polnav.noodoesdk.gps.GpsSetup;
import com.dorritec.polnav.noodoesdk.logging.LogManager;

public class GpsStatusListener implements GpsStatus.Listener {
    /**
     * 256 satellites × 5 ints, the same layout as GnssStatusCallback.
     */
    private final int[] satelliteData = new int[1280];
    private GpsSetup navState = null;

    public GpsStatusListener()
    {
        navState = com.dorritec.polnav.noodoesdk.gps.PolnavManager.launcher;
    }

    @Override
    public void onGpsStatusChanged(int event) {
        if (event == GpsStatus.GPS_EVENT_FIRST_FIX) {
            LogManager.logMessage("PolnavGPS", "onGpsStatusChanged()...event=GPS_EVENT_FIRST_FIX");
        } else if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            int satCount = 0;
            int index = 0;
            int index1 = 0;
            int satelliteRank = 0;
            // Requires navState.locationManager to be set; passing null asks for a new GpsStatus
            // object.
            @SuppressLint("MissingPermission") GpsStatus gps_status = navState.locationManager.getGpsStatus(null);
            for (GpsSatellite sat : gps_status.getSatellites()) {
                satelliteRank = 0;
                if (sat.usedInFix()) {
                    satCount++;
                    satelliteRank = 1;
                }
                satelliteData[index] = sat.getPrn();
                satelliteData[index + 1] = (int) sat.getAzimuth();
                satelliteData[index + 2] = (int) sat.getElevation();
                // The cast truncates the float, and a negative value is stored as 0 only in the
                // packed array.
                int tmpSnr = satelliteData[index + 3] = (int) sat.getSnr();
                if (tmpSnr < 0) {
                    satelliteData[index + 3] = 0;
                }
                satelliteData[index + 4] = satelliteRank;
                index+=5;
                navState.satelliteUsed[index1] = sat.usedInFix();
                navState.satelliteAzimuth[index1] = sat.getAzimuth();

                navState.satelliteElevation[index1] = sat.getElevation();
                navState.satelliteIds[index1] = sat.getPrn();
                navState.satelliteSnr[index1] = sat.getSnr();
                navState.satellitesInFix = satCount;

                index1++;
                // Stops at 256 satellites, the capacity of satelliteData.
                if (index1 >= 256) break;

            }

            // When NMEA is enabled and NetworkLocationListener has set nmeaReceived, the used
            // count sent to native is 3 instead of satCount.
            if (navState.nmeaEnabled && navState.nmeaReceived)
            {
                navState.gpsInterface.NativeSatInfo(index1,3,satelliteData);
            }
            else {
                navState.gpsInterface.NativeSatInfo(index1,satCount, satelliteData);
            }
            navState.satellitesInView = index1;
        } else if (event == GpsStatus.GPS_EVENT_STARTED) {
            LogManager.logMessage("PolnavGPS", "onGpsStatusChanged()...event=GPS_EVENT_STARTED");
            if (navState.nmeaSupported) {
                navState.gpsInterface.NativeGPSNmeaSupport(true);
            }
        } else if (event == GpsStatus.GPS_EVENT_STOPPED) {
            LogManager.logMessage("PolnavGPS", "onGpsStatusChanged()...event=GPS_EVENT_STOPPED");
            navState.gpsInterface.NativeGPSNmeaSupport(false);
            navState.resetFix();
            navState.gpsInterface.NativeSatInfo(0, 0, satelliteData);
            // Cleared so NmeaListener must see a valid RMC sentence again before buffering
            // resumes.
            navState.nmeaSupported = false;
        }

    }

}
