/*
 * Gives the AWS SDK session credentials that are cached in SharedPreferences. getToken reuses the
 * stored credentials while their expiration is not in the past. Otherwise it asks TVMClient to
 * fetch and store new ones, then reloads them into the fields. refresh takes the same path, using
 * the uid and AWS key read from preferences. getCredentials returns only what the last load set,
 * so it is null until getToken or refresh has run.
 */
package com.solvino.sunray.ffileprovider.tvm;

import android.content.SharedPreferences;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.util.DateUtils;
import com.solvino.sunray.ffileprovider.AWSSharedPreferencesWrapper;

import java.util.Date;

import timber.log.Timber;

public class STSCredentialsProvider implements AWSCredentialsProvider {

    private static final String TAG = STSCredentialsProvider.class.getName();
    private SharedPreferences sharedPreferences;
    private BasicSessionCredentials internalCredentials = null;
    private Date expirationDate = null;

    public STSCredentialsProvider(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public AWSCredentials getCredentials() {
        // Does no loading of its own, so this is null before the first getToken or refresh.
        return internalCredentials;
    }

    @Override
    public void refresh() {
        getToken(AWSSharedPreferencesWrapper.getUid(sharedPreferences), AWSSharedPreferencesWrapper.getAWSKey(sharedPreferences));
        Timber.i("Refresh Token");
    }

    private boolean loadCredentials() {
        String expirationStr = null;

        // Credentials are loaded even when no expiration is stored, but the method then returns
        // false, which forces a new fetch.
        internalCredentials = AWSSharedPreferencesWrapper.getCredentialsFromSharedPreferences(sharedPreferences);
        expirationStr = AWSSharedPreferencesWrapper.getCredentialsExpirationDate(sharedPreferences);

        if (expirationStr == null)
            return false;

        DateUtils dateUtil = new DateUtils();
        expirationDate = dateUtil.parseISO8601Date(expirationStr);

        return (internalCredentials != null && !isExpired());
    }

    public boolean getToken(final String guid, String secretKeyId) {
        boolean result = false;
        if (loadCredentials())
            return true;

        result = TVMClient.getToken(sharedPreferences, guid, secretKeyId);

        // Reloads so the fields hold the newly stored credentials and expiration. The returned
        // value still comes from TVMClient, not from this reload.
        loadCredentials();

        return result;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    private boolean isExpired() {

        if(expirationDate == null)
            return true;

        boolean result = true;
        try{
            // An expiration equal to the current millisecond still counts as valid.
            result = expirationDate.getTime() >= System.currentTimeMillis() ? false : true;
        } catch(Exception e) {
            result = true;
        }
        return result;
    }
}
