package com.solvino.sunray.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.solvino.devicestub.Await;
import com.solvino.sunray.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * In a signed-in run, the phone's network coming up reaches ServiceInvoker, which enqueues
 * ScooterService work; WorkManager runs it on the host, as in the app's default process on a phone.
 */
@RunWith(AppStart.class)
public class ScooterServiceWorkTest {

    @Test
    public void theNetworkComingUpRunsTheScooterServiceWork() throws Exception {
        AppStart.signIn("rider@example.com", "secret12");
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        assertTrue(Await.until(() -> AppStart.workRan(ScooterService.class), 10_000));
    }
}
