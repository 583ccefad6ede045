/*
 * Uploads files to S3 in the China region, setting FireFile up lazily with temporary credentials.
 * initialize returns true only once FireFile reports success; otherwise it starts at most one
 * background setup and returns false. That setup makes sure a per-user key is stored, gets a token
 * through STSCredentialsProvider and builds the S3 client passed to FireFile.initialize. When
 * setup ends, its observer clears the initializing flag and notifies locker. saveFireFileFrom
 * waits on that lock and calls initialize again, giving up after three waits.
 */
package com.solvino.sunray.ffileprovider;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.pelnetro.firefile.FireFile;
import com.pelnetro.firefile.callback.SaveCallback;
import com.solvino.sunray.R;
import com.solvino.sunray.ffileprovider.tvm.STSCredentialsProvider;
import com.solvino.sunray.ffileprovider.tvm.TVMClient;
import com.solvino.sunray.model.AWSManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

public class S3ChinaProvider extends S3Provider {
    private static final String TAG = "com.solvino.sunray.ffileprovider.S3ChinaProvider";
    /**
     * Bounds the waits in saveFireFileFrom: failed checks after counts 1, 2 and 3 each wait, and
     * the fourth failed check reports an authentication error.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private static final Regions region = Regions.CN_NORTH_1;
    /**
     * Assigned inside the background setup and read again by its map step, so it stays null until
     * a setup has run.
     */
    private SharedPreferences sharedPreferences;
    /**
     * True while a background setup is running; compareAndSet lets only one caller start it, and
     * the setup's observer clears it on both success and error.
     */
    private AtomicBoolean initializing = new AtomicBoolean();
    /**
     * Monitor shared by saveFireFileFrom, which waits on it, and the setup's observer, which
     * clears the flag and calls notifyAll while holding it.
     */
    private Object locker = new Object();
    private AWSManager awsManager;

    public S3ChinaProvider(Context context, AWSManager awsManager, String userId) {
        super(context, userId);
        this.awsManager = awsManager;
    }

    @Override
    public boolean initialize() {
        // Once FireFile reports success, no further setup starts and waiters in saveFireFileFrom
        // leave their loop.
        if (FireFile.getSuccessInitialize()) {
            return true;
        }

        if (TextUtils.isEmpty(getUserId())) {
            Timber.d("user id is null");
            return false; // no initialize without user id
        }

        // Only the caller that flips the flag from false to true starts setup; concurrent callers
        // skip straight to returning false.
        if (initializing.compareAndSet(false, true)) {
            Observable.create(emitter -> {
                sharedPreferences = mContext.getSharedPreferences("com.solvino.sunray", Context.MODE_PRIVATE);
                String deviceUid = AWSSharedPreferencesWrapper.getUid(sharedPreferences);
                String awsKey = AWSSharedPreferencesWrapper.getAWSKey(sharedPreferences);
                Timber.d("start initialize " + deviceUid);
                boolean registerDeviceSuccess = AWSSharedPreferencesWrapper.getRegisterDeviceSuccess(sharedPreferences);

                // A new key is fetched when none is stored or the stored uid belongs to another
                // user; otherwise the stored register flag is emitted and the existing key is
                // reused.
                if (TextUtils.isEmpty(awsKey) || !getUserId().equals(deviceUid)) {
                    String userId = getUserId();
                    // Only a true result resets the register flag and fetches a key from
                    // awsManager; a false result fails this setup, and a later initialize call can
                    // try again.
                    if (TVMClient.requestAWSKey(userId)) {
                        AWSSharedPreferencesWrapper.storeRegisterDevice(sharedPreferences, false);

                        awsManager.getAWSKey(userId)
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(String key) {
                                    if (!TextUtils.isEmpty(key)) {
                                        AWSSharedPreferencesWrapper.storeAWSKeyInSharedPreferences(sharedPreferences, key);
                                        AWSSharedPreferencesWrapper.storeUidInSharedPreferences(sharedPreferences, userId);

                                        // The map step ignores this value and rereads the uid and
                                        // key from preferences, which is why both are stored
                                        // before emitting.
                                        emitter.onNext(false);
                                        emitter.onComplete();
                                    } else {
                                        // An empty key fails the setup, so the next initialize
                                        // call requests a key again.
                                        emitter.onError(new Exception("register device error " + key));
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Timber.d("onError");
                                    emitter.onError(e);
                                }

                                @Override
                                public void onComplete() {
                                    Timber.d("onComplete");
                                }
                            });
                    } else {
                        Timber.e("request aws key error");
                        emitter.onError(new Exception("request aws key error"));
                    }
                } else {
                    emitter.onNext(registerDeviceSuccess);
                    emitter.onComplete();
                }
            })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .<Void>map(registerDeviceSuccess -> {
                    // Values come from preferences rather than the upstream item, so both branches
                    // above lead to the same token request.
                    String userId = AWSSharedPreferencesWrapper.getUid(sharedPreferences);
                    String awsKey = AWSSharedPreferencesWrapper.getAWSKey(sharedPreferences);
                    STSCredentialsProvider stsCredentialsProvider = new STSCredentialsProvider(sharedPreferences);
                    if (stsCredentialsProvider.getToken(userId, awsKey)) {

                        ClientConfiguration clientConfiguration = new ClientConfiguration();
                        // Both timeouts are in milliseconds, so each is 60 seconds.
                        clientConfiguration.setSocketTimeout(60000);
                        clientConfiguration.setConnectionTimeout(60000);

                        AmazonS3Client amazonS3Client = new AmazonS3Client(stsCredentialsProvider, clientConfiguration);
                        amazonS3Client.setRegion(Region.getRegion(region));

                        String federatedUserId = AWSSharedPreferencesWrapper.getFederatedUserId(sharedPreferences);
                        // The credentials' expiry as epoch milliseconds, handed to FireFile in an
                        // AtomicLong.
                        long expiration = stsCredentialsProvider.getExpirationDate().getTime();
                        FireFile.initialize(mContext, amazonS3Client, AWSConstants.S3ChinaURL, AWSConstants.CDNUrl, AWSConstants.getBucketName(), federatedUserId, new AtomicLong(expiration));
                        Timber.e("success initialize");
                    } else {
                        // FireFile stays uninitialized here, so the next initialize call runs the
                        // whole setup again.
                        Timber.e("error get token");
                    }

                    // RxJava 2 does not pass a null mapped value to onNext; it signals onError
                    // with a NullPointerException, so completion reaches the observer through
                    // onError, which also clears the flag.
                    return null;
                })
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void s) {
                        // Clearing the flag before notifyAll means a woken waiter's next
                        // initialize call either sees success or can start a fresh setup.
                        synchronized (locker) {
                            initializing.set(false);
                            locker.notifyAll();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        synchronized (locker) {
                            initializing.set(false);
                            locker.notifyAll();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("on complete");
                    }
                });
        }

        // Also returned when this call has just started setup, so callers learn of success only on
        // a later call.
        return false;
    }

    @Override
    public Observable<FireFile> saveFireFileFrom(final File object) {
        // Created outside the emitter lambda, so the retry count is shared by every subscription
        // to the returned Observable.
        AtomicInteger count = new AtomicInteger();
        return Observable.create(emitter -> {
                boolean tooManyRetry = false;
                synchronized (locker) {
                    // initialize is called while holding locker; wait releases the monitor, so the
                    // setup's observer can take it, clear the flag and wake this thread.
                    while (!initialize() && !tooManyRetry) {
                        if (count.incrementAndGet() > MAX_RETRY_COUNT) { // too many retry
                            tooManyRetry = true;
                        } else {
                            try {
                                locker.wait();
                            } catch (InterruptedException e) {
                                Timber.e(e, "interrupt");
                                // Restores the thread's interrupt status before failing the
                                // emission, so code further up the stack can still see the
                                // interrupt.
                                Thread.currentThread().interrupt();
                                emitter.onError(e);
                                return;
                            }
                        }
                    }
                }

                if (tooManyRetry) {
                    Timber.e("Too many retry");
                    emitter.onError(new Throwable(mContext.getString(R.string.authentic_error)));
                } else if (object == null) {
                    // With setup done, a null file completes the stream without emitting a
                    // FireFile.
                    emitter.onComplete();
                } else {
                    FireFile fireFile = new FireFile(object);
                    fireFile.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(Exception e) {
                            if (e == null) {
                                emitter.onNext(fireFile);
                                emitter.onComplete();
                            } else {
                                emitter.onError(e);
                            }
                        }
                    });
                }
            }
        );
    }
}
