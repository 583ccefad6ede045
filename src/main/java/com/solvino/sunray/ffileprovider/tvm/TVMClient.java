/*
 * Makes blocking HTTP calls to two servers through Retrofit clients that are built lazily and kept
 * in static fields. requestAWSKey asks the cloud server for an AWS key for a uid and reports only
 * whether a body came back. getToken signs a timestamp with the secret key id and requests
 * temporary credentials for the device. It then parses the JSON reply and writes the keys, session
 * token, expiration and federated user id into SharedPreferences, where STSCredentialsProvider
 * reads them back. Both methods turn I/O and parse errors into a false result instead of throwing.
 */
package com.solvino.sunray.ffileprovider.tvm;

import android.content.SharedPreferences;

import com.solvino.sunray.ffileprovider.AWSSharedPreferencesWrapper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class TVMClient {

    static final int FIREBASE_QUERY_TIMEOUT = 10;
    private static Retrofit apiRetrofit, cloudRetrofit;

    /**
     * Returns true only when the response has a body, and the body is neither read nor stored
     * here. Retrofit gives a null body for non-2xx responses, so those return false.
     */
    public static boolean requestAWSKey(String uid) {

        Retrofit retrofit = getCloudClient();
        CloudService cloudService = retrofit.create(CloudService.class);

        Call<ResponseBody> call = cloudService.getAWSKey(uid);

        boolean ret = false;
        try {
            // execute runs synchronously on the calling thread, so on Android this must run off
            // the main thread.
            Response<ResponseBody> response = call.execute();
            ResponseBody bodyResponse = response.body();
            if(bodyResponse !=null)
                ret = true;
            else
                ret = false;
        } catch (IOException e) {
            Timber.e(e, "error");
        }

        return ret;
    }


    public static boolean getToken(SharedPreferences sharedPreferences, String guid, String secretKeyId) {
        boolean result = false;

        // The same timestamp string is both signed and sent, so the two query values must come
        // from this one call.
        String timestamp = Utility.getTimestamp();
        String signature = Utility.getSignature(timestamp, secretKeyId);

        Retrofit retrofit = getApiClient();
        APIService apiService = retrofit.create(APIService.class);

        Call<ResponseBody> call= apiService.getAccessToken(guid, timestamp, signature);
        try {
            Response<ResponseBody> response= call.execute();
            if(response.isSuccessful()){

                // The body can be read only once. A non-successful response skips parsing and
                // leaves result false.
                String s = response.body().string().toString();
                if(s!=null) {

                    /* Parse AWS credential */
                    JSONObject obj = new JSONObject(s);
                    // Credentials and FederatedUser are read as strings and parsed again as JSON.
                    // A missing key throws JSONException before anything is stored.
                    String credentialString = obj.getString("Credentials");
                    String federatedUserString = obj.getString("FederatedUser");

                    JSONObject credentialJsonObj = new JSONObject(credentialString);
                    JSONObject federatedUserJsonObj = new JSONObject(federatedUserString);

                    String accessKey = credentialJsonObj.getString("AccessKeyId");
                    String secretKey = credentialJsonObj.getString("SecretAccessKey");
                    String sessionToken = credentialJsonObj.getString("SessionToken");
                    String expiration = credentialJsonObj.getString("Expiration");
                    String federatedUserId = federatedUserJsonObj.getString("FederatedUserId");

                    // Writing starts only after every field has parsed, so a partial reply leaves
                    // the preferences unchanged.
                    AWSSharedPreferencesWrapper.storeCredentialsInSharedPreferences(sharedPreferences, accessKey, secretKey, sessionToken, expiration);
                    AWSSharedPreferencesWrapper.storeFederatedUserIdInSharedPreferences(sharedPreferences, federatedUserId);
                    result = true;
                    Timber.d("write data success");
                }
            }
        } catch (IOException e) {
            // Network failures and malformed JSON both end with result false and nothing written.
            Timber.e(e, "error");
        } catch (JSONException e) {
            Timber.e(e, "error");
        }

        return result;
    }


    /**
     * Built on first use and reused for every later token request. The logging level is NONE, so
     * this interceptor logs nothing.
     */
    private static Retrofit getApiClient() {
        if (apiRetrofit == null) {

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .build();

            apiRetrofit = new Retrofit.Builder()
                    .baseUrl(com.solvino.cloudstub.CloudSetting.url("https://api.example/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return apiRetrofit;
    }


    /**
     * Uses the same lazy setup as getApiClient, with its own cached instance for the cloud server.
     */
    private static Retrofit getCloudClient() {
        if (cloudRetrofit == null) {

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .build();

            cloudRetrofit = new Retrofit.Builder()
                    .baseUrl(com.solvino.cloudstub.CloudSetting.url("https://cloud.example"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return cloudRetrofit;
    }
}
