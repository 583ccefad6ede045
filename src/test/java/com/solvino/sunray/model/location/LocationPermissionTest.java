package com.solvino.sunray.model.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.os.Looper;

import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A screen asks the app's location manager for updates while the rider has granted no location
 * permission: the manager asks for it through RxPermissions (stand-in, which answers with the
 * permissions' state) and, refused, tells the rider so.
 */
@RunWith(AppStart.class)
public class LocationPermissionTest {

    @Test
    public void withoutLocationPermissionTheRiderIsToldTheLocationIsOutOfReach() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManagerImpl locations = new LocationManagerImpl(app);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();

        locations.startListenLocationChanges(new LocationManager.OnLocationUpdateListener() {
            @Override
            public void onLocationChanged(Location location) {
            }

            @Override
            public void onAccuracyChanged(int accuracy) {
            }

            @Override
            public void onLocationRequestFailed() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.can_not_access_to_your_location), ShadowToast.getTextOfLatestToast());
    }
}
