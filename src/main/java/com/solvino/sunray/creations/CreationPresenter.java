/*
 * Drives the creation screen around a remix step and a publish step. On attach it copies preset
 * assets on a background thread behind a waiting dialog. The host passes the remix result to
 * handleRemixResult, which checks the returned file URIs and builds a publish intent. The publish
 * result goes to handlePublishResult, which hands the created id to the view. setCreation and
 * setCreationType must come before a remix result arrives.
 */
package com.solvino.sunray.creations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.ResourceUtil;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.publish.SaveCreationDialogFragment;
import com.solvino.sunray.utils.AssetsUtils;
import com.solvino.sunray.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.parceler.Parcels;

import timber.log.Timber;

public class CreationPresenter extends BasePresenter<CreationView> implements SaveCreationDialogFragment.OnSaveCreationClickedListener {
    @Inject
    AppSettings appSettings;
    @Inject
    S3Provider s3Provider;
    @Inject
    ResourceUtil resourceUtil;
    @Inject
    EventManager eventManager;
    @Inject
    CreationManager creationManager;
    @Inject
    UserManager userManager;

    /**
     * Read by onSaveCreationClicked and getPublishIntent without a null check, so setCreation must
     * run first.
     */
    private Creation creation;
    private CreationManager.CreationType creationType;

    CreationPresenter(Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void attachView(final CreationView view) {
        super.attachView(view);
        // Shown before subscribing and hidden in both onError and onComplete, so whichever
        // terminal event arrives closes it.
        getView().showWaitingDialog(getContext());
        Observable
                .create(emitter -> {
                    // The emitter only completes or fails and never emits items, which is why
                    // onNext is empty.
                    AssetsUtils.copyPresetIfNeed(SunrayApplication.getAppContext(), appSettings);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Object object) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideWaitingDialog();
                        Timber.e(e);
                        getView().showMessageDialog(getContext().getString(R.string.title_error), e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        getView().hideWaitingDialog();
                    }
                });
    }

    public void setCreation(Creation creation){
        this.creation = creation;
    }

    public void setCreationType(CreationManager.CreationType type){
        this.creationType = type;
    }

    @Override
    public void onSaveCreationClicked(String displayName) {
        // Only updates the held creation; getPublishIntent does not copy the display name into the
        // intent.
        creation.setDisplayName(displayName);
    }

    public void handleRemixResult(int resultCode, Intent remix) {
        // Only RESULT_OK goes on; RESULT_CANCELED and any other code return without touching the
        // view.
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                return;
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }
        // Show an alert when there is no network connection.
        if (eventManager.isNetworkConnected()) {
            // The remix file extra is optional, so its absence gives null here and isUriValid then
            // rejects the result.
            Uri uriRemix = remix.hasExtra("extra_remix_save_to") ? Uri.parse(remix.getStringExtra("extra_remix_save_to")) : null;
            Uri uriPreview = Uri.parse(remix.getStringExtra("extra_preview_save_to"));
            Uri uriPreviewThumbnail = Uri.parse(remix.getStringExtra("extra_thumbnail_save_to"));
            // Example: if the preview URI points to a file that is gone, FileUtils.exists fails on
            // the second URI and nothing is published.
            if (!isUriValid(uriRemix, uriPreview, uriPreviewThumbnail)) return;
            Intent intent = getPublishIntent(remix);
            getView().showCreationUploader(intent);
        } else {
            getView().showNoInternetConnectionDialog();
        }
    }

    /**
     * Stops at the first URI that is null, has an empty string form, or fails FileUtils.exists;
     * with no arguments it returns true.
     */
    private boolean isUriValid(Uri... uris) {
        for (Uri uri: uris) {
            if (uri == null) return false;
            if (TextUtils.isEmpty(uri.toString())) return false;
            if (!FileUtils.exists(uri))  return false;
        }
        return true;
    }

    public void handlePublishResult(int resultCode, Intent publish) {
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // Show an alert when there is no network connection.
        if (eventManager.isNetworkConnected()) {
            Bundle extras = publish != null ? publish.getExtras() : null;
            // A null intent, null extras or a missing CREATION_ID key all yield a null id, which
            // is still passed to the view.
            String creationId = extras != null ? extras.getString("CREATION_ID") : null;
            getView().finishAndShowDetailActivity(creationId);

        } else {
            getView().showNoInternetConnectionDialog();
        }
    }

    /**
     * Copies the remix data URI and the three file paths under new extra names, then adds the
     * creation name, the type and any extra info.
     */
    private Intent getPublishIntent(Intent remix) {
        Intent intent = new Intent();
        intent.setAction("com.solvino.sunray.intent.action.PUBLISH_REMIX");
        intent.setDataAndType(remix.getData(), "application/vnd.solvino.creation");
        if (remix.hasExtra("extra_remix_save_to")) {
            intent.putExtra("extra_remix_uri", remix.getStringExtra("extra_remix_save_to"));
        }
        intent.putExtra("extra_preview_uri", remix.getStringExtra("extra_preview_save_to"));
        intent.putExtra("extra_preview_thumbnail_uri", remix.getStringExtra("extra_thumbnail_save_to"));
        // The name comes from the type set through setCreationType, not from the creation object's
        // own type.
        intent.putExtra("creation_name", resourceUtil.getPublishCreationName(creationType));
        // The creation's own type wins. Only a null type is filled from the remix extra, and that
        // write also changes the held creation.
        if (creation.getCreationType() == null){
            creation.setCreationType(remix.getStringExtra("creation_type"));
        }
        intent.putExtra("creation_type", creation.getCreationType());
        if (remix.hasExtra("creation_extra_info")) {
            intent.putExtra("creation_extra", Parcels.wrap((Creation.Extra) Parcels.unwrap(remix.getParcelableExtra("creation_extra_info"))));
        }
        return intent;
    }
}
