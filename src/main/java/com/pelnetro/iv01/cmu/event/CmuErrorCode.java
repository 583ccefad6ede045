package com.pelnetro.iv01.cmu.event;

/**
 * An error of the CMU library on its bus: its code (e.g. {@link CmuEventConstants#ERROR_DEVICE_NOT_CONNECTABLE})
 * and what it concerns.
 */
public class CmuErrorCode<T> {
    public final int errorCode;
    public final T entity;

    public CmuErrorCode(int errorCode, T entity) {
        this.errorCode = errorCode;
        this.entity = entity;
    }

    @Override
    public String toString() {
        return "CmuErrorCode{" + errorCode + ", " + entity + '}';
    }
}
