/*
 * Callback for keyed data events: an added key with its previous sibling key, a changed model
 * snapshot with its key, and a removed key.
 */
package com.solvino.sunray.model.data;

public interface DataEventListener<T> {

    void onDataAdded(String key, String prevSiblingKey);

    void onDataChanged(T modelSnapshot, String modelTargetKey);

    void onDataRemoved(String key);
}
