package com.pelnetro.iv01.cmu.event;

/**
 * An event of the CMU library on its bus: its name (one of {@link CmuEventConstants}) and what it
 * carries.
 */
public class CmuEvent<T> {
    public final String eventName;
    public final T entity;

    public CmuEvent(String eventName, T entity) {
        this.eventName = eventName;
        this.entity = entity;
    }

    @Override
    public String toString() {
        return "CmuEvent{" + eventName + ", " + entity + '}';
    }
}
