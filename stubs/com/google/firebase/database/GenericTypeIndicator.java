// Stand-in for the Firebase Realtime Database SDK (com.google.firebase.database), which no registry
// here serves: a small in-memory database written from the app's callers (see Repo).
package com.google.firebase.database;

/**
 * Subclassed anonymously, e.g. new GenericTypeIndicator<List<Location>>() {}, to carry a generic
 * type to DataSnapshot.getValue.
 */
public abstract class GenericTypeIndicator<T> {
}
