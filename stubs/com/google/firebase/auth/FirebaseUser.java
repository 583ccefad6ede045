// Stand-in for Firebase Authentication (com.google.firebase.auth), which no registry here serves:
// accounts kept in memory for the life of the process, written from the app's callers (see FirebaseAuth).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private final String email;

    FirebaseUser(FirebaseAuth auth, String uid, String email) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    String getEmail() {
        return email;
    }

    /**
     * An ID token for this user: an unsigned JWT naming the user, valid for an hour.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return auth.idToken(this);
    }

    public Task<Void> updatePassword(String password) {
        return auth.updatePassword(this, password);
    }

    /**
     * Deletes the account and signs it out.
     */
    public Task<Void> delete() {
        return auth.delete(this);
    }
}
