/*
 * Keeps the address view in step with the widget's Location. loadState and every property change
 * call updateAddress. A location without an address is reverse-geocoded off the main thread, and
 * the address is written back into the widget rather than shown directly; it shows on a later
 * updateAddress call, such as one from onPropertyChanged. It also turns picker results into a
 * Location and builds the picker's start extras. The widget is cast to DistanceWidget throughout,
 * so it must be one.
 */
package com.solvino.sunray.editor.controls.discovery;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.Observable;

import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.model.creation.discovery.DistanceWidget;
import com.solvino.sunray.model.data.Location;
import com.solvino.sunray.utils.AddressUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class DestinationPickerPresenter extends ControlPresenter<DestinationPickerView> {


    public DestinationPickerPresenter(Context context) {
        super(context);
    }

    @Override
    public void onPropertyChanged(Observable observable, int i) {
        super.onPropertyChanged(observable, i);
        updateAddress();
    }

    public void loadState(){
        updateAddress();
    }

    private void updateAddress() {
        Location location = ((DistanceWidget)getWidget()).getLocation();
        // No destination means no address line.
        if (location == null){
            getView().hideAddress();
            return;
        }
        // TextUtils.isEmpty treats both null and "" as missing, so either starts a lookup.
        if (TextUtils.isEmpty(location.address)) {
            // Each lookup runs on a new thread and delivers on the main thread, where views and
            // the widget are touched.
            AddressUtil.getFormatAddress(getContext(), location.lat, location.lng)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Adding the subscription to the inherited compositeDisposable lets it
                            // be disposed together with the presenter's other work.
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(String s) {
                            // Mutates the same Location object read from the widget, then sets it
                            // back so the widget records the change.
                            location.address = s;
                            ((DistanceWidget)getWidget()).setLocation(location);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On lookup failure the address line is hidden and the error is
                            // logged; the location keeps its empty address.
                            getView().hideAddress();
                            Timber.e(e, "Get address failed.");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            getView().showAddress(location.address);
        }
    }

    public void launchLocationPicker() {
        Bundle args = resolvePickerArguments();
        getView().launchLocationPicker(args);
    }

    public void savePickerResult(Bundle result){
        // 設定 distance widget 的座標
        Location location = new Location();
        // Missing keys default to -1, for example a result without latitude gives lat -1.
        location.lat = result.getDouble("extra_result_latitude", -1);
        location.lng = result.getDouble("extra_result_longitude", -1);
        location.address = result.getString("extra_result_address", null);
        // Only when both coordinates differ from -1 is the location stored; otherwise the widget's
        // location is cleared to null, with the address ignored.
        if (location.lat != -1 && location.lng != -1){
            ((DistanceWidget)getWidget()).setLocation(location);
        } else {
            ((DistanceWidget)getWidget()).setLocation(null);
        }
    }

    /**
     * With no destination the Bundle is empty, and the picker gets no start position.
     */
    private Bundle resolvePickerArguments(){
        Location destination = ((DistanceWidget)getWidget()).getLocation();
        Bundle args = new Bundle();
        if (destination != null){
            args.putDouble("extra_latitude", destination.lat);
            args.putDouble("extra_longitude", destination.lng);
            // The current address is passed under the same key the picker uses in its result.
            args.putString("extra_result_address", destination.address);
        }

        return args;
    }


}
