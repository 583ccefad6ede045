/*
 * Forwards GNSS satellite updates from the platform to the shared GpsSetup and to the native
 * layer. Each status update packs five ints per satellite into satelliteData: id, azimuth,
 * elevation, C/N0 clamped at zero, and 1 if used in the fix. It copies the unrounded values into
 * the GpsSetup arrays and passes the count, the used count and the array to NativeSatInfo.
 * onStarted enables native NMEA support when GpsSetup marks it supported; onStopped disables it,
 * resets the fix and reports zero satellites.
 */
package com.dorritec.polnav.noodoesdk.location;

import android.location.GnssStatus;

import com.dorritec.polnav.noodoesdk.gps.GpsSetup;
import com.dorritec.polnav.noodoesdk.logging.LogManager;

public class GnssStatusCallback extends GnssStatus.Callback {
    /**
     * Five ints for each of at most 256 satellites: 256 × 5 = 1280.
     */
    private final int[] satelliteData = new int[1280];
    private GpsSetup navState = null;

    public GnssStatusCallback()
    {
        // Captured once here, so PolnavManager.launcher must be set before construction, and later
        // changes to it aren't seen.
        navState = com.dorritec.polnav.noodoesdk.gps.PolnavManager.launcher;
    }


    @Override
    public void onFirstFix(int ttffMillis) {
        super.onFirstFix(ttffMillis);
        LogManager.logMessage("PolnavGPS", "GNSS onFirstFix "+ttffMillis);
    }

    @Override
    public void onSatelliteStatusChanged(GnssStatus status) {
        super.onSatelliteStatusChanged(status);
        // Updates are skipped until the shared state and its location manager exist.
        if (navState!=null && navState.locationManager!=null) {
            int satCount = status.getSatelliteCount();
            int rank = 0;
            int index = 0;
            int index1 = 0;
            int satelliteRank = 0;
            for (int sat = 0; sat < satCount; sat++) {
                satelliteRank = 0;
                if (status.usedInFix(sat)) {
                    rank++;
                    satelliteRank = 1;
                }
                satelliteData[index] = status.getSvid(sat);
                satelliteData[index + 1] = (int) status.getAzimuthDegrees(sat);
                satelliteData[index + 2] = (int) status.getElevationDegrees(sat);
                // The cast truncates, so 37.8 becomes 37; a negative reading is stored as 0 in the
                // packed array, while the GpsSetup copy keeps the raw float.
                int tmpSnr = satelliteData[index + 3] = (int) status.getCn0DbHz(sat);

                if (tmpSnr < 0) {
                    satelliteData[index + 3] = 0;
                }
                satelliteData[index + 4] = satelliteRank;
                index += 5;
                navState.satelliteUsed[index1] = status.usedInFix(sat);
                navState.satelliteAzimuth[index1] = status.getAzimuthDegrees(sat);

                navState.satelliteElevation[index1] = status.getElevationDegrees(sat);
                navState.satelliteIds[index1] = status.getSvid(sat);
                navState.satelliteSnr[index1] = status.getCn0DbHz(sat);
                navState.satellitesInFix = rank;

                index1++;
                // Stops after 256 entries, the capacity of satelliteData and the index range
                // written in the GpsSetup arrays.
                if (index1 >= 256) break;
            }
            navState.gpsInterface.NativeSatInfo(index1, rank, satelliteData);
            navState.satellitesInView = index1;
        }
    }

    @Override
    public void onStarted() {
        super.onStarted();
        LogManager.logMessage("PolnavGPS", "GNSS onStarted");

        if (navState.nmeaSupported) {
            navState.gpsInterface.NativeGPSNmeaSupport(true);
        }
    }
    @Override
    public void onStopped() {
        super.onStopped();
        LogManager.logMessage("PolnavGPS", "GNSS onStopped");
        navState.gpsInterface.NativeGPSNmeaSupport(false);
        navState.resetFix();
        // A count of zero tells the native side there are no satellites; the array keeps its old
        // contents.
        navState.gpsInterface.NativeSatInfo(0, 0, satelliteData);
    }
}
