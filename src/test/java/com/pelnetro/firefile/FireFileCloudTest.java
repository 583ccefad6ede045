/*
 * Checks FireFile against a local cloud server that issues identity-pool credentials and serves S3
 * and a CDN. An upload must land under the bucket name plus the object id, download again by id,
 * and be served at its URL. A client holding credentials the server never issued must be refused.
 */
package com.pelnetro.firefile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.solvino.cloudstub.CloudServer;
import com.solvino.cloudstub.CloudSetting;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * FireFile stores files in the app's bucket and reads them back, through the local replacement of
 * the cloud (identity pool credentials, S3, the CDN).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FireFileCloudTest {

    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.local();
        // Sets the identity pool, the S3 endpoint, the CDN base, the bucket name and the region
        // used by every FireFile built later in the test.
        FireFile.initialize(RuntimeEnvironment.getApplication(), "ap-northeast-1:pool",
                CloudSetting.url("https://s3-ap-northeast-1.amazonaws.com"), CloudSetting.url("https://files-cdn.example"),
                "sunray", Regions.AP_NORTHEAST_1);
    }

    private static Exception save(FireFile file) throws Exception {
        CompletableFuture<Exception> done = new CompletableFuture<>();
        file.saveInBackground(e -> done.complete(e));
        // Turns the save callback into a return value: null on success, the exception otherwise.
        // The 30-second wait makes a callback that never comes fail the test instead of hanging
        // it.
        return done.get(30, TimeUnit.SECONDS);
    }

    @Test
    public void savedBytesAreStoredReadBackAndServedByTheCdn() throws Exception {
        byte[] content = "a creation's preview".getBytes(StandardCharsets.UTF_8);
        FireFile upload = new FireFile(content);

        assertNull(save(upload));
        // The server keys stored objects as bucket name, slash, object id.
        assertArrayEquals(content, cloud.state().files.get("sunray/" + upload.getObjectId()).data);

        CompletableFuture<File> local = new CompletableFuture<>();
        // A FireFile built from the id alone fetches the object again into a local file.
        new FireFile(upload.getObjectId()).getFileInBackground((file, e) -> {
            if (e != null) local.completeExceptionally(e);
            else local.complete(file);
        });
        assertArrayEquals(content, Files.readAllBytes(local.get(30, TimeUnit.SECONDS).toPath()));

        // A plain HTTP GET on the file's URL must reach the CDN and return the same bytes.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(upload.getUrl()).build()).execute()) {
            assertEquals(200, response.code());
            assertArrayEquals(content, response.body().bytes());
        }
    }

    @Test
    public void storageRefusesCredentialsItNeverIssued() throws Exception {
        AmazonS3Client forged = new AmazonS3Client(new BasicSessionCredentials("ASIAFORGED", "secret", "token"));
        // Initializing again replaces the setup from setUp, so this upload goes through the forged
        // session credentials instead.
        FireFile.initialize(RuntimeEnvironment.getApplication(), forged, CloudSetting.url("https://s3.cn-north-1.amazonaws.com.cn"),
                CloudSetting.url("https://files-cdn.example"), "sunray", "someone", new AtomicLong(System.currentTimeMillis() + 60_000));
        FireFile upload = new FireFile("refused".getBytes(StandardCharsets.UTF_8));

        // The save reports an error, and no object appears under its key.
        assertNotNull(save(upload));
        assertFalse(cloud.state().files.containsKey("sunray/" + upload.getObjectId()));
    }
}
