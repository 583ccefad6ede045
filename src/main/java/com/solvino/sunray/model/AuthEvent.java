/*
 * Immutable bus event carrying login state and user id; ActivityCache treats a logged-in event
 * with an empty id as a logout.
 */
package com.solvino.sunray.model;

public class AuthEvent {
    private boolean isLoggedIn;
    private String userId;

    public AuthEvent(boolean isLoggedIn, String userId) {
        this.isLoggedIn = isLoggedIn;
        this.userId = userId;
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    public String getUserId() {
        return userId;
    }
}
