/*
 * Stores files through FireFile. initialize sets FireFile up with the global identity id,
 * endpoint, CDN, bucket and region, and each save method wraps FireFile's saveInBackground
 * callback in an Observable. The user id is read and written under the instance lock, so the China
 * subclass can read it on its background threads while other threads change it.
 */
package com.solvino.sunray.ffileprovider;

import android.content.Context;
import android.net.Uri;

import com.pelnetro.firefile.FireFile;
import com.pelnetro.firefile.callback.SaveCallback;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class S3Provider {
    Context mContext;
    private String userId;
    public S3Provider(Context context, String userId) {
        mContext = context;
        this.userId = userId;
    }

    public boolean initialize() {
        // Returns true after every call; unlike the China subclass, it does not first check
        // whether FireFile is already set up.
        FireFile.initialize(mContext, AWSConstants.IdentityId, AWSConstants.S3GlobalURL, AWSConstants.CDNUrl, AWSConstants.getBucketName(), AWSConstants.GlobalRegion);
        return true;
    }

    public Observable<FireFile> saveFireFileFrom(final File object) {
        return Observable.create(emitter -> {
            FireFile fileFire = new FireFile(object);

            fileFire.saveInBackground(new SaveCallback() {
                @Override
                public void done(Exception e) {
                    if (e == null) {
                        emitter.onNext(fileFire);
                        emitter.onComplete();
                    } else {
                        emitter.onError(e);
                    }
                }
            });
        });
    }

    public Observable<String> saveFireFileFromAndGetId(final File object) {
        return saveFireFileFrom(object)
                .onErrorReturn(e -> {
                    Timber.e(e, "onError");
                    return new FireFile("app-resource/default_avatar.png");
                })
                .map(file -> file.getObjectId());
    }

    public Observable<Uri> saveFireFileAndGetUri(final InputStream inputStream, final FireFile.State state) {
        return Observable.create(emitter -> {
            try {
                FireFile file = new FireFile(inputStream, state);
                file.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(Exception e) {
                        // A save that succeeds without a state still goes to onError, with e being
                        // null in that case.
                        if (e == null && file.getState() != null) {
                            emitter.onNext(Uri.parse(file.getState().url()));
                            emitter.onComplete();
                        } else {
                            emitter.onError(e);
                        }
                    }
                });

            } catch (IOException e) {
                // Thrown by the FireFile constructor while reading the stream, before any upload
                // starts.
                emitter.onError(e);
            }
        });
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized String getUserId() {
        return this.userId;
    }
}
