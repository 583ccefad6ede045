/*
 * Holds a public intent action string constant for viewing a scooter location.
 */
package com.solvino.sunray.findscooter;

public class Contract {

    public static final String ACTION_VIEW_SCOOTER_LOCATION = "com.solvino.sunray.intent.action.VIEW_SCOOTER_LOCATION";
}
