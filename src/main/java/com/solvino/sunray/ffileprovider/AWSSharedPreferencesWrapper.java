package com.solvino.sunray.ffileprovider;

import android.content.SharedPreferences;

import com.amazonaws.auth.BasicSessionCredentials;

/**
 * This class helps you manipulate the credentials that are stored in
 * SharedPreferences.
 */
public class AWSSharedPreferencesWrapper {
    /**
     * Every accessor takes the SharedPreferences as a parameter, so readers must pass the same
     * preferences file the values were written to.
     */
    private static final String AWS_DEVICE_UID = "aws_uid";
    private static final String AWS_DEVICE_KEY = "aws_key";
    private static final String AWS_ACCESS_KEY = "aws_access_key";
    private static final String AWS_SECRET_KEY = "aws_secret_key";
    private static final String AWS_SECURITY_TOKEN = "aws_security_token";
    private static final String AWS_EXPIRATION_DATE = "aws_expiration_date";
    private static final String AWS_FEDERATED_USER_ID = "federated_user_id";
    private static final String REGISTER_DEVICE_SUCCESS = "register_device_success";

    /**
     * Clears the device key, session credentials, expiration and federated id, and resets the
     * register flag. The device uid under AWS_DEVICE_UID is kept. Storing null through putString
     * removes the entry, so later reads return null.
     */
    public static  void clearAuth(SharedPreferences prefs) {
        storeValueInSharedPreferences(prefs, AWS_DEVICE_KEY, null);
        storeValueInSharedPreferences(prefs, AWS_ACCESS_KEY, null);
        storeValueInSharedPreferences(prefs, AWS_SECRET_KEY, null);
        storeValueInSharedPreferences(prefs, AWS_SECURITY_TOKEN, null);
        storeValueInSharedPreferences(prefs, AWS_EXPIRATION_DATE, null);
        storeValueInSharedPreferences(prefs, AWS_FEDERATED_USER_ID, null);
        storeRegisterDevice(prefs, false);
    }

    public static String getUid(SharedPreferences prefs) {
        return getValueFromSharedPreferences(prefs, AWS_DEVICE_UID);
    }

    public static String getAWSKey(SharedPreferences prefs) {
        return getValueFromSharedPreferences(prefs, AWS_DEVICE_KEY);
    }

    /**
     * Retrieves the federated user id, associated with obtained credentials
     *
     * @return the federated user id
     */
    public static String getFederatedUserId(SharedPreferences prefs) {
        return getValueFromSharedPreferences(prefs, AWS_FEDERATED_USER_ID);
    }

    /**
     * Retrieves the credentials from SharedPreferences
     *
     * @return the obtained credentials
     */
    public static BasicSessionCredentials getCredentialsFromSharedPreferences(
            SharedPreferences prefs) {
        final String accessKey = getValueFromSharedPreferences(prefs, AWS_ACCESS_KEY);
        final String secretKey = getValueFromSharedPreferences(prefs, AWS_SECRET_KEY);
        final String sessionToken = getValueFromSharedPreferences(prefs, AWS_SECURITY_TOKEN);

        // Returns null unless all three parts are stored. The expiration is not checked here, so a
        // non-null result may already be expired.
        if (accessKey == null || secretKey == null || sessionToken == null) {
            return null;
        } else {
            return new BasicSessionCredentials(accessKey, secretKey, sessionToken);
        }
    }

    /**
     * Retrieves the expiration date of the credentials if they have been found
     * in SharedPreferences
     *
     * @return The expiration date
     */
    public static String getCredentialsExpirationDate(
            SharedPreferences prefs) {
        return getValueFromSharedPreferences(prefs, AWS_EXPIRATION_DATE);
    }

    /**
     * Stores the credentials and the credentials' expiration date in
     * SharedPreferences.
     *
     * @param accessKey       AWS access key
     * @param secretKey       AWS secret key
     * @param sessionToken    AWS session token
     * @param expiration      AWS credentials expiration date
     */
    public static void storeCredentialsInSharedPreferences(SharedPreferences prefs,
                                                           String accessKey, String secretKey, String sessionToken,
                                                           String expiration) {

        // Each value is committed separately, so an interruption midway can leave a mix of old and
        // new parts. Readers treat any missing part as no credentials.
        storeValueInSharedPreferences(prefs, AWS_ACCESS_KEY, accessKey);
        storeValueInSharedPreferences(prefs, AWS_SECRET_KEY, secretKey);
        storeValueInSharedPreferences(prefs, AWS_SECURITY_TOKEN, sessionToken);
        storeValueInSharedPreferences(prefs, AWS_EXPIRATION_DATE, expiration);
    }

    public static void storeAWSKeyInSharedPreferences(SharedPreferences prefs,
                                                      String awsKey) {

        storeValueInSharedPreferences(prefs, AWS_DEVICE_KEY, awsKey);
    }

    public static void storeUidInSharedPreferences(SharedPreferences prefs,
                                                   String uid) {

        storeValueInSharedPreferences(prefs, AWS_DEVICE_UID, uid);
    }

    /**
     * Stores the federated user id in SharedPreferences
     *
     * @param userId          the current user's federated user ID
     */
    public static void storeFederatedUserIdInSharedPreferences(
            SharedPreferences prefs,
            String userId) {
        storeValueInSharedPreferences(prefs, AWS_FEDERATED_USER_ID, userId);
    }

    /**
     * Stores one value in the provided SharedPreferences with corresponding
     * key
     *
     * @param prefs SharedPreferences
     * @param key   The key that will be used
     * @param value The value that will be stored
     */
    protected static void storeValueInSharedPreferences(SharedPreferences prefs,
                                                        String key, String value) {
        // commit() writes to disk on the calling thread before returning; its boolean result is
        // ignored.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Retrieves a specific value from SharedPreferences
     *
     * @param prefs Shared preferences
     * @param key   Key of the value that will be retrieved
     * @return value of the key, if it is found. Null if nothing is found
     */
    protected static String getValueFromSharedPreferences(
            SharedPreferences prefs,
            String key) {
        // Returns null both when the key was never stored and after it was cleared.
        return prefs.getString(key, null);
    }

    public static void storeRegisterDevice(SharedPreferences prefs, boolean registerDeviceSuccess) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(REGISTER_DEVICE_SUCCESS, registerDeviceSuccess);
        // apply() updates memory at once and writes to disk later, unlike the commit() used for
        // the string values.
        edit.apply();
    }

    public static boolean getRegisterDeviceSuccess(SharedPreferences prefs) {
        // Defaults to false, so a fresh install or cleared preferences counts as not registered.
        return prefs.getBoolean(REGISTER_DEVICE_SUCCESS, false);
    }
}
