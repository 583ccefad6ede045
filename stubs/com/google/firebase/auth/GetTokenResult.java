// Stand-in for Firebase Authentication (com.google.firebase.auth), which no registry here serves:
// accounts kept in memory for the life of the process, written from the app's callers (see FirebaseAuth).
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
