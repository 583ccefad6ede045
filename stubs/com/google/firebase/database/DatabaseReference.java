// Stand-in for the Firebase Realtime Database SDK (com.google.firebase.database), which no registry
// here serves: a small in-memory database written from the app's callers (see Repo).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(Repo repo, List<String> path) {
        super(repo, Collections.unmodifiableList(new ArrayList<>(path)));
    }

    /**
     * pathString may hold several segments separated by "/".
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Repo.split(pathString));
        return new DatabaseReference(repo, childPath);
    }

    /**
     * A child under a new key that sorts after every key pushed before it.
     */
    public DatabaseReference push() {
        return child(Repo.nextPushKey());
    }

    /**
     * The last segment of the location, null for the root.
     */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(repo, path.subList(0, path.size() - 1));
    }

    @Override
    public DatabaseReference getRef() {
        return this;
    }

    public void setValue(Object value) {
        setValue(value, null);
    }

    /**
     * Replaces the value here; null deletes it.
     */
    public void setValue(Object value, CompletionListener listener) {
        repo.write(this, Collections.singletonMap("", value), listener);
    }

    /**
     * Writes each entry at its relative path (which may hold "/") in one step; null deletes.
     */
    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        repo.write(this, update, listener);
    }

    public void removeValue(CompletionListener listener) {
        setValue(null, listener);
    }

    public void runTransaction(Transaction.Handler handler) {
        repo.transaction(this, handler);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference && ((DatabaseReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
