/*
 * Declares two public intent action strings that start and stop the find-my-scooter action.
 */
package com.solvino.sunray.service;

public class ScooterServiceContract {
    public static final String ACTION_FIND_MY_SCOOTER_START = "com.solvino.sunray.intent.action.service.ACTION_FIND_MY_SCOOTER_START";
    public static final String ACTION_FIND_MY_SCOOTER_STOP = "com.solvino.sunray.intent.action.service.ACTION_FIND_MY_SCOOTER_STOP";
}
