/*
 * Enables on-disk persistence for the default Firebase Realtime Database; call this before any
 * other use of the database.
 */
package com.solvino.sunray.model;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;

public class DatabaseWrapper {

    public static void initialize(Context context) {
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
    }

}
