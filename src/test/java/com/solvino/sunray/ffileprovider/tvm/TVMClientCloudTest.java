/*
 * Checks against the local cloud server that TVMClient first gets a device key for an id, then
 * gets storage credentials only when it presents that key. The calls must run in this order:
 * requestAWSKey puts the key into the cloud's state, the test reads it back, and only then can
 * getToken be tried with a wrong key and with the right one.
 */
package com.solvino.sunray.ffileprovider.tvm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.solvino.cloudstub.CloudServer;
import com.solvino.sunray.ffileprovider.AWSSharedPreferencesWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** TVMClient gets a device key and then storage credentials signed with it, from the local cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TVMClientCloudTest {

    @Test
    public void credentialsAreIssuedOnlyForARequestSignedWithTheDeviceKey() {
        CloudServer cloud = CloudServer.local();
        // getToken writes the credentials into this preferences file, and
        // AWSSharedPreferencesWrapper reads them back from the same file at the end.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.solvino.sunray", Context.MODE_PRIVATE);

        assertTrue(TVMClient.requestAWSKey("device-tvm"));
        // The key is read straight from the cloud's storageKeys map under the device id, where
        // requestAWSKey left it.
        String key = cloud.state().storageKeys.get("device-tvm");

        // A key that doesn't match must be refused, so getToken returns false.
        assertFalse(TVMClient.getToken(prefs, "device-tvm", "not-the-key"));
        assertTrue(TVMClient.getToken(prefs, "device-tvm", key));
        assertNotNull(AWSSharedPreferencesWrapper.getCredentialsFromSharedPreferences(prefs));
    }
}
