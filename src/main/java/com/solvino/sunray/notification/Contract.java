/*
 * Holds the intent action string for opening notification settings.
 */
package com.solvino.sunray.notification;

public class Contract {

    public static final String ACTION_SETTINGS_NOTIFICATION = "com.solvino.sunray.intent.action.ACTION_SETTINGS_NOTIFICATION";

}
