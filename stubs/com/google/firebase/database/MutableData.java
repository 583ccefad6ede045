// Stand-in for the Firebase Realtime Database SDK (com.google.firebase.database), which no registry
// here serves: a small in-memory database written from the app's callers (see Repo).
package com.google.firebase.database;

/**
 * The value a transaction reads and changes.
 */
public class MutableData {
    private Object node;

    MutableData(Object node) {
        this.node = node;
    }

    public Object getValue() {
        return ClassMapper.toPlain(node);
    }

    public void setValue(Object value) {
        node = ClassMapper.serialize(value);
    }

    Object getNode() {
        return node;
    }
}
