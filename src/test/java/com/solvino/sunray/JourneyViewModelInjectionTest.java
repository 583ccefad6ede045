package com.solvino.sunray;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.solvino.sunray.journey.trip.SelectTripViewModel;
import com.solvino.sunray.journey.upload.UploadJourneyViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A journey view model of the started app gets its own @Inject fields from the graph, not only BaseViewModel's. */
@RunWith(AppStart.class)
public class JourneyViewModelInjectionTest {

    @Test
    public void tripListGetsTheAppsRideTrackerAndExtraCache() {
        SunrayApplication app = (SunrayApplication) RuntimeEnvironment.getApplication();
        SelectTripViewModel trips = new SelectTripViewModel();
        assertSame(app.rideTracker, trips.rideTracker);
        assertNotNull(trips.intentExtraCache);
        assertSame(trips.intentExtraCache, new UploadJourneyViewModel().intentExtraCache);
    }
}
