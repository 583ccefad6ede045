/*
 * Wraps a callback-driven command handler in RxJava Observables for two jobs: a single read of a
 * MeterProfile, and an ongoing stream of BatteryRunTimeInfo events. On subscription, each
 * Observable stores its subscriber in a field and registers this object with the handler. The
 * handler's callbacks, onReadCommandResult and onBatteryRunTimeInfoEvent, then push results into
 * the stored subscribers. The handler must be set before anyone subscribes, or the subscriber gets
 * BatteryAdapterException(1). Each stream holds one subscriber at a time, so a later subscription
 * replaces an earlier one, and finish unregisters this object and ends the subscribers still
 * pending.
 */
package com.solvino.sunray.service.adapter;

import com.solvino.sunray.cmu.library.version_1_5.BTIonexCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.IIonexBatteryStatusListener;
import com.solvino.sunray.cmu.library.version_1_5.IReadCommandListener;
import com.solvino.sunray.cmu.service.task.utils.IonexCommonStruct.BatteryRunTimeInfo;
import com.solvino.sunray.cmu.service.task.utils.IonexCommonStruct.MeterProfile;
import com.solvino.sunray.model.exception.BatteryAdapterException;

import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

public class BatteryInfoAdapter implements IReadCommandListener, IIonexBatteryStatusListener {

    /**
     * Pattern.matches tests the whole serial number, so "000" matches while "0100" and the empty
     * string do not.
     */
    private static final String PATTERN_INVALID_SERIAL_NUMBER = "0+";

    private BTIonexCommandApiHandler btIonexCommandApiHandler;

    /**
     * Subscriber of the profile read in progress; it is set on subscription and cleared once a
     * value or error has been delivered, so each read ends its stream exactly once.
     */
    private Subscriber<? super MeterProfile> meterProfileSubscriber;

    /**
     * Receives every battery status event until finish completes it.
     */
    private Subscriber<? super BatteryRunTimeInfo> batteryStatusSubscriber;

    public BatteryInfoAdapter() {
        super();
    }

    @Override
    public void onBatteryRunTimeInfoEvent(final BatteryRunTimeInfo batteryRunTimeInfo) {
        Timber.d("onReadCommandResult => %s", batteryRunTimeInfo.toString());
        // Each event is forwarded unchanged; this stream is completed only in finish, never here.
        batteryStatusSubscriber.onNext(batteryRunTimeInfo);
    }

    @Override
    public void onReadCommandResult(final OUTPUT_RESULT output_result, final Object o) {
        // A null result is logged and reported to a pending profile subscriber as an unexpected result.
        if (o == null) {
            Timber.e("onReadCommandResult => object is null");
            if (meterProfileSubscriber != null) {
                meterProfileSubscriber.onError(new BatteryAdapterException(3));
                meterProfileSubscriber = null;
            }
            return;
        }

        Timber.i("onReadCommandResult => %s", o.toString());
        if (o instanceof MeterProfile) {
            final MeterProfile meterProfile = (MeterProfile) o;

            // The profile is rejected with BatteryAdapterException(2) only when all three serial
            // numbers are zeros alone; for example "0000", "00", "1234" passes because the third
            // does not match.
            if (Pattern.matches(PATTERN_INVALID_SERIAL_NUMBER, meterProfile.getBatteryProfile1().getSerialNumber()) &&
                    Pattern.matches(PATTERN_INVALID_SERIAL_NUMBER, meterProfile.getBatteryProfile2().getSerialNumber()) &&
                    Pattern.matches(PATTERN_INVALID_SERIAL_NUMBER, meterProfile.getBatteryProfile3().getSerialNumber())
                    ) {
                Timber.w("onReadCommandResult => got invalid serial number!!");
                meterProfileSubscriber.onError(new BatteryAdapterException(2));
                meterProfileSubscriber = null;
            } else {
                // A valid profile ends the stream after one item, and the field is cleared so the
                // next read starts fresh.
                meterProfileSubscriber.onNext(meterProfile);
                meterProfileSubscriber.onCompleted();
                meterProfileSubscriber = null;
            }
        } else {
            Timber.w("onReadCommandResult => object is not MeterProfile");
            // Any result that is not a MeterProfile ends the read with BatteryAdapterException(3),
            // the same value used for a null result.
            meterProfileSubscriber.onError(new BatteryAdapterException(3));
            meterProfileSubscriber = null;
        }
    }

    public Observable<MeterProfile> getVehicleAndBatteryProfile() {
        // No request is sent until subscription, and every subscribe issues its own
        // getMeterProfile call with this object as listener, so the answer arrives in
        // onReadCommandResult.
        return Observable.create(subscriber -> {
            if (btIonexCommandApiHandler != null) {
                meterProfileSubscriber = subscriber;
                btIonexCommandApiHandler.getMeterProfile(BatteryInfoAdapter.this);
            } else {
                subscriber.onError(new BatteryAdapterException(1));
            }
        });
    }

    public Observable<BatteryRunTimeInfo> listenBatteryStatus() {
        // Subscribing registers this object as a battery status listener, after which events
        // arrive through onBatteryRunTimeInfoEvent.
        return Observable.create(subscriber -> {
            if (btIonexCommandApiHandler != null) {
                this.batteryStatusSubscriber = subscriber;

                btIonexCommandApiHandler.addBatteryStatusListener(BatteryInfoAdapter.this);
            } else {
                subscriber.onError(new BatteryAdapterException(1));
            }
        });
    }

    public void finish() {
        // Unregistering comes first so that no status event reaches the subscriber being completed
        // below; this requires the handler to have been set.
        btIonexCommandApiHandler.removeBatteryStatusListener(BatteryInfoAdapter.this);

        if (meterProfileSubscriber != null) {
            // A profile read still outstanding ends with BatteryAdapterException(4).
            meterProfileSubscriber.onError(new BatteryAdapterException(4));
        }

        if (batteryStatusSubscriber != null) {
            batteryStatusSubscriber.onCompleted();
            batteryStatusSubscriber = null;
        }
    }

    public BTIonexCommandApiHandler getBtIonexCommandApiHandler() {
        return btIonexCommandApiHandler;
    }

    /**
     * The handler is read when an Observable is subscribed to, not when it is created, so it must
     * be set before subscription.
     */
    public void setBtIonexCommandApiHandler(final BTIonexCommandApiHandler btIonexCommandApiHandler) {
        this.btIonexCommandApiHandler = btIonexCommandApiHandler;
    }
}
