/*
 * String constants shared across the communication package. TransmissionService.onStartCommand
 * compares incoming intent actions against the ACTION_ values with equals, so a sender's action
 * string must match one of them exactly. The remaining values are transfer-state strings and extra
 * keys.
 */
package com.solvino.sunray.communication;

public class Contract {

    /**
     * Only ACTION_STOP_INSTALL_TASK, ACTION_SYNC_DEVICE, ACTION_INSTALL_CREATION,
     * ACTION_UPDATE_FIRMWARE, ACTION_SYNC_GALLERY, ACTION_SEND_RESOURCE_COMPLETE and
     * ACTION_DISCONNECT_TO_DEVICE are acted on by TransmissionService; the other actions are not
     * referenced there.
     */
    public static final String ACTION_SYNC_DEVICE = "com.solvino.sunray.intent.action.SYNC_DEVICE";
    public static final String ACTION_INSTALL_CREATION = "com.solvino.sunray.intent.action.INSTALL_CREATION";
    public static final String ACTION_UPDATE_FIRMWARE = "com.solvino.sunray.intent.action.UPDATE_FIRMWARE";
    public static final String ACTION_INSTALL_START = "com.solvino.sunray.intent.action.ACTION_INSTALL_START";
    public static final String ACTION_INSTALL_COMPLETE = "com.solvino.sunray.intent.action.ACTION_INSTALL_COMPLETE";
    public static final String ACTION_FIRMWARE_UPDATE_STATUS = "com.solvino.sunray.intent.action.FIRMWARE_UPDATE_STATUS";
    public static final String ACTION_SYNC_GALLERY = "com.solvino.sunray.intent.action.SYNC_GALLERY";
    public static final String ACTION_SEND_RESOURCE_COMPLETE = "com.solvino.sunray.intent.action.SEND_RESOURCE_COMPLETE";
    public static final String ACTION_STOP_INSTALL_TASK = "com.solvino.sunray.intent.action.ACTION_STOP_INSTALL_TASK";
    public static final String ACTION_NETWORK_ACTIVE = "com.solvino.sunray.intent.action.ACTION_NETWORK_ACTIVE";
    public static final String ACTION_DISCONNECT_TO_DEVICE = "com.solvino.sunray.intent.action.ACTION_DISCONNECT_TO_DEVICE";

    /**
     * Plain state strings, not intent actions.
     */
    public static final String OTA_TRANSFER_STATE_TRANSFERING = "state_transfering";
    public static final String OTA_TRANSFER_STATE_COMPLETE = "state_complete";
    public static final String OTA_TRANSFER_STATE_FAIL = "state_fail";
    public static final String EXTRA_STATE = "current_state";
    public static final String EXTRA_PROGRESS = "extra_progress";

}
