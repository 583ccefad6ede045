// Stand-in for Firebase Authentication (com.google.firebase.auth), which no registry here serves:
// accounts kept in memory for the life of the process, written from the app's callers (see FirebaseAuth).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
    }
}
