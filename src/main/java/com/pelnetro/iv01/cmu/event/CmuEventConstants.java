package com.pelnetro.iv01.cmu.event;

/**
 * Names of the CMU library's events and codes of its errors.
 */
public interface CmuEventConstants {
    String CMU_TASK_COMPLETED = "Cmu_Task_Completed";
    String CMU_TASK_DEVICE_DONE = "Cmu_Task_Device_Done";
    String CMU_FIRMWARE_UPGRADE_NORDIC = "Cmu_Firmware_Upgrade_Nordic";
    String CMU_FIRMWARE_UPGRADE_ST = "Cmu_Firmware_Upgrade_St";

    /** The task's device could not be connected; the remaining devices are skipped. */
    int ERROR_DEVICE_NOT_CONNECTABLE = 2001;
}
