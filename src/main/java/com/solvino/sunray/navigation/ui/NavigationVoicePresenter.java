/*
 * Drives the voice picker screen: it loads the voices from MapManager, sorts them by name, and
 * passes them to the view, then reloads whenever MapManager reports a model change or a finished
 * download task. attachView registers the presenter as a MapManager listener through a posted
 * runnable, and detachView cancels that post and unregisters. onVoiceClick decides whether a
 * tapped voice can be selected at once, must be downloaded first, or does not fit. It closes the
 * activity once the choice is applied or the download chain completes.
 */
package com.solvino.sunray.navigation.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.map.ComparatorUtil;
import com.solvino.sunray.model.map.DownloadTaskUtil;
import com.solvino.sunray.model.map.Voice;
import com.solvino.sunray.mvp.BasePresenter;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class NavigationVoicePresenter extends BasePresenter<NavigationVoiceView> implements MapManager.MapListener {
    @Inject
    Lazy<SolvinoMapSdk> solvinoMapSdk;

    @Inject
    MapManager mapManager;

    /**
     * Kept as a field so detachView can remove the very runnable that attachView posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The registration posted by the last attachView; removing it in detachView means a presenter
     * detached before the post runs is never registered after being unregistered.
     */
    private Runnable registerRunnable;

    public NavigationVoicePresenter(final Context context) {
        super(context);

        ((SunrayApplication)SunrayApplication.getAppContext()).getAppComponent().inject(this);
    }

    @Override
    public void attachView(final NavigationVoiceView view) {
        super.attachView(view);

        Runnable runnable = () -> mapManager.registerMapListener(NavigationVoicePresenter.this);

        registerRunnable = runnable;
        mainHandler.post(runnable);
    }

    @Override
    public void detachView(final boolean retainInstance) {
        super.detachView(retainInstance);

        mainHandler.removeCallbacks(registerRunnable);
        mapManager.unregisterMapListener(this);
    }

    public void init() {

        Runnable runnable = () -> {
            List<Voice> voices = mapManager.getVoices();
            Timber.e("voices:" + voices.size());
            if(voices != null) {
                // VoiceNameComparator orders the list by voice name, and the adapter shows it in
                // this order.
                Collections.sort(voices, new ComparatorUtil.VoiceNameComparator(true));
            }
            getView().setVoices(voices);
        };

        // The view is updated on the main thread; when init is called from another thread, the
        // reload is posted there instead.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void onVoiceClick(final Voice voice) {
        // Taps on a null voice or a voice without a name are ignored.
        if (voice != null && voice.getName() != null) {

            // A download is needed when the voice is missing or out of date; a present, current
            // voice goes straight to the final branch and is selected.
            if (!mapManager.isVoiceDownloaded(voice.getName()) || mapManager.isVoiceOutOfDate(voice.getName())) {
                final long requiredSpace = mapManager.getRequiredSpaceForVoiceDownload(voice.getName());
                final long availableSpace = mapManager.getAvailableSpaceForDownload();

                // Example: required 120, available 80. A voice already on disk but out of date is
                // still selected as it is and the screen closes, while a missing voice shows the
                // space dialog with both numbers and the screen stays open.
                if (requiredSpace > availableSpace) {
                    if (mapManager.isVoiceDownloaded(voice.getName())) {
                        solvinoMapSdk.get().setVoiceLanguage(voice.getName());
                        getView().finishActivity();
                    } else {
                        getView().showNotEnoughSpaceDialog(voice.getName(), requiredSpace, availableSpace);
                    }
                } else {
                    // just(0) only starts the chain. The waiting dialog and downloadVoice both run
                    // on the main thread, and the result is delivered on the main thread.
                    Observable.just(0).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map((complete) -> {
                                getView().showWaitingDialog(getContext());
                                return complete;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .map((complete) -> mapManager.downloadVoice(voice.getName(), false))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {
                                    // Adding the subscription to compositeDisposable from the base
                                    // presenter ties it to the presenter's disposal.
                                    compositeDisposable.add(disposable);
                                }

                                @Override
                                public void onNext(Boolean result) {
                                    getView().hideWaitingDialog();

                                    // True selects the downloaded voice; false keeps the current
                                    // voice and shows an error message.
                                    if (result.booleanValue()) {
                                        solvinoMapSdk.get().setVoiceLanguage(voice.getName());
                                    } else {
                                        getView().showMessageDialog(getContext().getString(R.string.title_error), getContext().getString(R.string.text_failed_to_download_voice), getContext().getString(R.string.text_ok));
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    getView().finishActivity();
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    Timber.e(throwable, throwable.getMessage());
                                    getView().hideWaitingDialog();
                                    getView().showMessageDialog(getContext().getString(R.string.title_error), getContext().getString(R.string.text_failed_to_download_voice), getContext().getString(R.string.text_ok));
                                }
                            });
                }
            } else {
                solvinoMapSdk.get().setVoiceLanguage(voice.getName());
                getView().finishActivity();
            }
        }
    }

    @Override
    public void onMapModelChanged() {
        init();
    }

    @Override
    public void onDownloadTaskCompleted(final DownloadTaskUtil.DownloadTask downloadTask, final Exception e) {
        init();
    }
}
