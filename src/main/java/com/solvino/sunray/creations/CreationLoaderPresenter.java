package com.solvino.sunray.creations;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pelnetro.firefile.FireFile;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.ffileprovider.S3Provider;
import com.solvino.sunray.model.CreationCache;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.ResourceUtil;
import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Presenter for {@link CreationLoaderFragment}, it provides method to manage creations user want to remix or publish with effects.
 */
public class CreationLoaderPresenter extends BasePresenter<CreationLoaderView> implements CreationCache.CreationCacheListener{
    @Inject
    S3Provider s3Provider;
    @Inject
    AppSettings appSettings;
    @Inject
    EventManager eventManager;
    @Inject
    CreationCache creationCache;
    @Inject
    ResourceUtil resourceUtil;

    /**
     * This is the limit of attempts to get a valid zip file of the creation.
     */
    private static final int MAX_TAP_TO_RETRY_ATTEMPTS = 4;


    private List<SourceWrapper> listCreations = new ArrayList<>();
    /**
     * Index into listCreations. It is not reset when the presets reload after a change, so every
     * read checks it against the list size first.
     */
    private int idxSelectedCreation;
    private CreationManager.CreationType currentType;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable registerListener = () -> creationCache.registerCreationCacheListener(this);

    CreationLoaderPresenter(Context context) {
        super(context);
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
    }

    @Override
    public void attachView(CreationLoaderView view) {
        super.attachView(view);
        // Register the data set change listener on the main thread.
        // Registration is posted, so it runs after attachView returns, even when attachView is
        // already on the main thread.
        mainHandler.post(registerListener);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        mainHandler.removeCallbacks(registerListener);
        creationCache.unregisterCreationCacheListener(this);
    }

    // Callers run this on the main thread, as listCreations may be updated from other threads.
    private void updateViews() {
        // With an empty list, or an index past its end, the list is shown but the preview keeps
        // its previous image.
        getView().showSampleCreations(listCreations);
        if (idxSelectedCreation < listCreations.size()){
            SourceWrapper sourceWrapper = listCreations.get(idxSelectedCreation);
            // Only entries that wrap a Creation have a preview; any other source clears the
            // preview with null.
            if (sourceWrapper != null && sourceWrapper.getSourceClass() == Creation.class && sourceWrapper.getSource() instanceof Creation){
                Creation creation = (Creation)sourceWrapper.getSource();
                FireFile preview = creation.getPreviewImage();
                getView().updatePreview(preview != null ? Uri.parse(preview.getUrl()) : null);
            }else {
                getView().updatePreview(null);
            }
        }
    }

    /**
     * Load the preset creations of the type given in the arguments for {@link CreationLoaderView}.
     *
     * @param bundle bundled arguments passed in from {@link CreationLoaderFragment}
     */
    public void loadSampleCreations(final Bundle bundle) {
        // Initial creations for Loader
        Runnable update = () -> {
            // The type is read when the runnable runs, and getArguments() must not be null here.
            currentType = (CreationManager.CreationType) bundle.getSerializable(CreationLoaderFragment.EXTRA_CREATION_TYPE);
            // Every new load selects the first item again.
            idxSelectedCreation = 0;
            listCreations.clear();
            if (currentType != null){
                // getPresets takes a list of type values; here it is a mutable list holding only
                // the current type.
                listCreations.addAll(creationCache.getPresets(new ArrayList<>(Collections.singletonList(currentType.getValue()))));
            }
            updateViews();
        };
        // Runs inline on the main thread, so the view is updated before this method returns; from
        // any other thread it is posted.
        if(Looper.myLooper() == Looper.getMainLooper()){
            update.run();;
        }else {
            // Make sure this event would be executed in MainThread
            new Handler(Looper.getMainLooper()).post(update);
        }
    }

    /**
     * Set selected creation preview to large {@link SimpleDraweeView}, we need the index of selected creation
     * to load its preview.
     *
     * @param idxSelectedCreation index of the selected creation
     */
    public void selectCreation(final int idxSelectedCreation) {
        // Show an alert when there is no network connection.
        if (eventManager.isNetworkConnected()) {
            // Stored before the bound check, so a position past the end is kept but shows no
            // preview.
            this.idxSelectedCreation = idxSelectedCreation;
            if (idxSelectedCreation < listCreations.size()){
                SourceWrapper sourceWrapper = listCreations.get(this.idxSelectedCreation);
                if (sourceWrapper != null && sourceWrapper.getSourceClass() == Creation.class && sourceWrapper.getSource() instanceof Creation){
                    Creation creation = (Creation)sourceWrapper.getSource();
                    FireFile preview = creation.getPreviewImage();
                    getView().updatePreview(preview != null ? Uri.parse(preview.getUrl()) : null);
                }else {
                    getView().updatePreview(null);
                }
            }
        } else {
            // When offline the selection is left unchanged.
            getView().showNoInternetConnectionDialog();
        }
    }

    public void remixCreation(){
        if (eventManager.isNetworkConnected()) {
            if (idxSelectedCreation < listCreations.size()){
                SourceWrapper sourceWrapper = listCreations.get(this.idxSelectedCreation);
                if (sourceWrapper != null && sourceWrapper.getSourceClass() == Creation.class && sourceWrapper.getSource() instanceof Creation) {
                    final Creation creation = (Creation) sourceWrapper.getSource();
                    // The dialog is hidden in onError or onComplete; on success onNext opens the
                    // editor before onComplete runs.
                    getView().showWaitingDialog(getContext());
                    // Moving and checking the file runs on a new thread; results come back on the
                    // main thread for the view.
                    packFileAndUploadFile(creation)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Uri>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Kept in compositeDisposable along with the presenter's other
                                    // subscriptions.
                                    compositeDisposable.add(d);
                                }

                                @Override
                                public void onNext(Uri uri) {
                                    getView().showCreationEditor(uri, creation);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    getView().hideWaitingDialog();
                                    Timber.e(e);
                                }

                                @Override
                                public void onComplete() {
                                    getView().hideWaitingDialog();
                                }
                            });
                }
            }
        } else {
            getView().showNoInternetConnectionDialog();
        }
    }


    private File getFileCreation(final Creation creation) throws Exception{
        // The file is named by the app data's object id inside the remix folder, so a given
        // creation always maps to the same path.
        String remixPath = FileUtils.getRemixFolderPath(getContext())
                + File.separator
                + creation.getAppData().getObjectId();
        FileUtils.moveFile(creation.getAppData().getDataStream(), remixPath);
        return new File(remixPath);
    }

    /**
     * Move the creation data into the remix folder, retrying until it is a valid zip file.
     *
     * @param creation that provide the FireFile data.
     * @return emits the uri of the creation file.
     */
    private Observable<Uri> packFileAndUploadFile(final Creation creation) {
        return Observable.create(emitter -> {
            try {
                // The S3 provider is initialized before any creation data is read.
                s3Provider.initialize();
                int currentRemixRetryAttempts = 0;
                // With a limit of 4, a valid file on the first try leaves the counter at 0; four
                // invalid results leave it at exactly 4, and only that case is a failure.
                while (currentRemixRetryAttempts < MAX_TAP_TO_RETRY_ATTEMPTS
                        && !FileUtils.isValidZipFile(getFileCreation(creation))) {
                    currentRemixRetryAttempts++;
                }
                if (currentRemixRetryAttempts == MAX_TAP_TO_RETRY_ATTEMPTS) {
                    // Reached only when all four attempts gave an invalid zip file.
                    emitter.onError(new Exception("Retry Failed"));
                } else {
                    // getFileCreation runs once more here, writing the same path again before its
                    // uri is taken with the application context.
                    emitter.onNext(FileUtils.getUriFromFile(getContext().getApplicationContext(), getFileCreation(creation)));
                    emitter.onComplete();
                }
            } catch (Exception e) {
                // Failures from initializing, moving or checking go to onError, which hides the
                // waiting dialog.
                emitter.onError(e);
            }
        });
    }

    @Override
    public void onCreationChanged(Creation creation) {
        Runnable update = () -> {
            listCreations.clear();
            // Reloads every preset of the current type, whichever creation changed; the selected
            // index is kept.
            if (currentType != null){
                listCreations.addAll(creationCache.getPresets(new ArrayList<>(Collections.singletonList(currentType.getValue()))));
            }
            updateViews();
        };
        if(Looper.myLooper() == Looper.getMainLooper()){
            update.run();;
        }else {
            // Make sure this event would be executed in MainThread
            new Handler(Looper.getMainLooper()).post(update);
        }
    }
    @Override
    public void onPresetsDataSetChanged() {
        Runnable update = () -> {
            listCreations.clear();
            // Same reload as onCreationChanged, run on the main thread.
            if (currentType != null){
                listCreations.addAll(creationCache.getPresets(new ArrayList<>(Collections.singletonList(currentType.getValue()))));
            }
            updateViews();
        };
        if(Looper.myLooper() == Looper.getMainLooper()){
            update.run();;
        }else {
            new Handler(Looper.getMainLooper()).post(update);
        }
    }

    // CreationLoaderPresenter doesn't need these events
    @Override
    public void onMyDataSetChanged() {
        // no need to implement it
    }

    @Override
    public void onCollectedDataSetChanged() {
        // no need to implement it
    }


}
