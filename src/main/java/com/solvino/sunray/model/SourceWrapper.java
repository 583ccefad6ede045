/*
 * Pairs an object of a known class and id with a string-keyed map of extra surrogate values; the
 * two-argument constructor leaves the source null so it can be filled in later with setSource.
 */
package com.solvino.sunray.model;

import java.util.HashMap;
import java.util.Set;

public class SourceWrapper<T> {
    private Class<T> sourceClass;
    private String sourceId;
    private T source;

    private HashMap<String, Object> surrogates = new HashMap<>();

    public SourceWrapper(Class<T> sourceClass, String sourceId, T source) {
        this.sourceClass = sourceClass;
        this.sourceId = sourceId;
        this.source = source;
    }

    public SourceWrapper(Class<T> sourceClass, String sourceId) {
        this(sourceClass, sourceId, null);
    }

    public Class<T> getSourceClass() {
        return sourceClass;
    }

    public String getSourceId() {
        return sourceId;
    }

    public T getSource() {
        return source;
    }

    public void setSource(T source) {
        this.source = source;
    }

    /**
     * Returns the map's live key view, so removing a key from it also drops that surrogate;
     * HashMap defines no iteration order.
     */
    public Set<String> getSurrogateKeySet() {
        return surrogates.keySet();
    }

    public boolean hasSurrogate(String surrogateKey) {
        return surrogates.containsKey(surrogateKey);
    }

    public Object getSurrogate(String surrogateKey) {
        return surrogates.get(surrogateKey);
    }

    /**
     * Returns the value previously stored under the key, or null when there was none; a stored
     * null also yields null, so use hasSurrogate to tell the two cases apart.
     */
    public Object setSurrogate(String surrogateKey, Object surrogate) {
        return surrogates.put(surrogateKey, surrogate);
    }

    public Object removeSurrogate(String surrogateKey) {
        return surrogates.remove(surrogateKey);
    }

    public void clearSurrogate() {
        surrogates.clear();
    }
}
