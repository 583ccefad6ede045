/*
 * Backs the scooter-name screen. It loads the name stored in AppSettings under the connected
 * scooter's bike series number, and on save writes the new name to the scooter over BLE before
 * storing it locally. After attachView it registers with the Otto bus on the main thread, so
 * ScooterEvent messages reporting a connection reload the name whenever the series number has
 * changed. init calls getView() directly, so it needs an attached view. BLE results are delivered
 * on the main thread and their subscriptions are kept in compositeDisposable.
 */
package com.solvino.sunray.settings.scooter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.model.EventManager;
import com.solvino.sunray.model.ScooterEvent;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

/*
    Presenter for the EditScooterNameActivity.
*/

public class EditScooterNamePresenter extends BasePresenter<EditScooterNameView> {
    /**
     * Applied by the view as an input length filter of 14 characters.
     */
    public static final int MAX_LENGTH_SCOOTER_NAME = 14;

    @Inject
    AppSettings appSettings;

    @Inject
    Bus eventBus;

    @Inject
    BleManager bleManager;

    @Inject
    EventManager eventManager;

    /**
     * Series number whose name was last loaded, used to skip reloads when it has not changed. It
     * is null before the first fetch and whenever no device info is available.
     */
    private String bikeSeriesNumber = null;

    /**
     * Field injection through the application component happens here, so appSettings, eventBus,
     * bleManager and eventManager are set before attachView or init use them.
     */
    public EditScooterNamePresenter(Context context) {
        super(context);

        ((SunrayApplication)SunrayApplication.getAppContext()).getAppComponent().inject(this);
    }

    @Override
    public void attachView(EditScooterNameView scooterNameView) {
        super.attachView(scooterNameView);

        // for receiving the scooter events
        Runnable r = () -> {
            // Registration is posted, so the view may have been detached or replaced by the time
            // it runs. Comparing against the view captured at attach prevents registering for a
            // stale view.
            if (getView() == scooterNameView) {
                eventBus.register(EditScooterNamePresenter.this);
            }
        };
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // A detach that runs before the posted registration unregisters a handler Otto never saw.
        try {
            eventBus.unregister(EditScooterNamePresenter.this);
        } catch (IllegalArgumentException e) {
            // The IllegalArgumentException is only logged, so the detach still completes.
            Timber.e(e);
        }
    }

    public void init() {
        // Sets the limit before loading the name, and fetchScooterName(true) loads it even when
        // the series number is unchanged.
        getView().setMaxLengthOfScooterName(MAX_LENGTH_SCOOTER_NAME);
        fetchScooterName(true);
    }

    public void fetchScooterName(boolean force){
        // Locks on the presenter around the compare-and-update of bikeSeriesNumber and the view
        // update.
        synchronized (this) {
            String seriesNumber = eventManager.getScooterDeviceInfo() != null? eventManager.getScooterDeviceInfo().getBikeSeriesNumber(): null;
            // With force false, an event for the same series number changes nothing, so text the
            // user is typing is not overwritten. A different series number, or null against
            // non-null, reloads the name.
            if(force ||!TextUtils.equals(bikeSeriesNumber, seriesNumber)) {
                // update the scooter name saved on the app
                bikeSeriesNumber = seriesNumber;
                String name = appSettings.getScooterName(bikeSeriesNumber);
                // A null or empty stored name falls back to the text_my_scooter string.
                getView().setScooterName(( name != null) && (name.length() > 0) ? name : getContext().getString(R.string.text_my_scooter));  // update the scooter name to view
            }
        }
    }

    public void onSaveClicked(String scooterName) {
        // Reads the series number again at save time, so the name is stored under the scooter
        // connected now.
        bikeSeriesNumber = eventManager.getScooterDeviceInfo() != null? eventManager.getScooterDeviceInfo().getBikeSeriesNumber(): null;
        // The name is keyed by series number, so saving requires a connected scooter with a
        // non-empty series number.
        if (!eventManager.isScooterConnected() || bikeSeriesNumber == null || bikeSeriesNumber.length() <= 0 ) {
            getView().showMessageDialog(getContext().getString(R.string.warning), getContext().getString(R.string.text_please_connect_to_the_scooter));
            return;
        }

        if (scooterName == null || scooterName.length() <= 0) {
            getView().showMessageDialog(getContext().getString(R.string.warning), getContext().getString(R.string.text_scooter_name_can_not_be_empty));
            return;
        }

        // update to the scooter
        bleManager.updateDeviceName(scooterName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in the base presenter's compositeDisposable.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Boolean b) {
                        if (b) {
                            // The name is stored locally only after the scooter reports success.
                            // The presenter then asks EventManager to resend the scooter event and
                            // closes the screen.
                            appSettings.setScooterName(bikeSeriesNumber, scooterName);
                            eventManager.resendScooterEvent();
                            getView().finishActivity();
                        } else {

                            getView().showMessageDialog(getContext().getString(R.string.title_error), getContext().getString(R.string.text_failed_to_update_scooter_name));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is logged and the failure dialog is shown.
                        Timber.e(e);
                        getView().showMessageDialog(getContext().getString(R.string.title_error), getContext().getString(R.string.text_failed_to_update_scooter_name));
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        ;
    }

    @Subscribe
    public void scooterEventReceived(ScooterEvent scooterEvent) {
        // Events that do not report a connection are ignored. Connected events reuse the
        // series-number check in fetchScooterName(false).
        Runnable r = () -> {
            if (scooterEvent.isConnected()){
                fetchScooterName(false);
            }
        };
        // Runs immediately when already on the main thread and otherwise posts to it, so
        // fetchScooterName always touches the view on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()){
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
