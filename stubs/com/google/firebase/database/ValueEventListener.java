// Stand-in for the Firebase Realtime Database SDK (com.google.firebase.database), which no registry
// here serves: a small in-memory database written from the app's callers (see Repo).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
