package com.solvino.obfuscated.ble;

import io.reactivex.Flowable;
import io.reactivex.Single;

import kotlin.jvm.functions.Function1;

/**
 * Each block receives a VehicleApi and returns the stream or single to run.
 */
public interface DataSourceRule {
    <T> Flowable<T> executeFlowable(Function1<? super VehicleApi, ? extends Flowable<T>> block);
    <T> Single<T> executeSingle(Function1<? super VehicleApi, ? extends Single<T>> block);
}
