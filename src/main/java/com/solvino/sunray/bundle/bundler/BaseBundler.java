/*
 * Shared base for bundlers. It holds the context, the source widget model and the files folder
 * path given at construction, and wraps the subclass's synchronous bundle() for asynchronous use.
 */
package com.solvino.sunray.bundle.bundler;

import android.content.Context;

import com.solvino.sunray.bundle.Bundle;
import com.solvino.sunray.bundle.OnBundledListener;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseBundler<B extends Bundle, S> implements Bundler<B> {

    private String filesFolderPath;
    private Context context;
    private S src;

    public BaseBundler(Context context, S src, String filesFolderPath) {
        this.context = context;
        this.src = src;
        this.filesFolderPath = filesFolderPath;
    }

    protected S getSrc() {
        return src;
    }

    protected Context getContext() {
        return context;
    }

    protected String getFilesFolderPath() {
        return filesFolderPath;
    }

    // Runs on the caller's thread; the listener variant runs it on a new thread.
    @Override
    public abstract B bundle();

    @Override
    public void bundle(OnBundledListener<B> callback) {
        // Any exception thrown by bundle() reaches the error callback. A null result is turned by
        // RxJava 2 into a NullPointerException, so the callback always gets exactly one non-null
        // argument, on the Android main thread.
        Observable.create((ObservableOnSubscribe<B>) emitter -> {
            final B bundle = bundle();
            emitter.onNext(bundle);
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bundle -> {
                            callback.onBundled(bundle, null);
                        },
                        throwable -> {
                            callback.onBundled(null, throwable);
                        }
                );
    }


}
