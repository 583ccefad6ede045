package com.solvino.sunray.ffileprovider.tvm;

import android.util.Base64;

import com.amazonaws.util.DateUtils;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

/**
 * Request signing for the token vending machine: the request carries a timestamp and an
 * HMAC-SHA256 of it keyed with the device's secret key, so the server can check both.
 */
public class Utility {

    private static final String HMAC_SHA256 = "HmacSHA256";

    /**
     * The current time in ISO 8601 (UTC), the format the server's timestamps and expirations use.
     */
    public static String getTimestamp() {
        return DateUtils.formatISO8601Date(new Date());
    }

    /**
     * Base64 of HMAC-SHA256(timestamp) keyed with secretKey; null when either is missing or the
     * MAC cannot be made.
     */
    public static String getSignature(String timestamp, String secretKey) {
        if (timestamp == null || secretKey == null)
            return null;

        try {
            Mac mac = Mac.getInstance(HMAC_SHA256);
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), HMAC_SHA256));
            byte[] digest = mac.doFinal(timestamp.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            Timber.e(e, "signature");
            return null;
        }
    }
}
