/*
 * Turns the four update flags into SystemInfo items and handles taps on them. setupSystemInfo adds
 * items in a fixed order (firmware, map, scooter, other), so the list shows them in that order.
 * checkInfoType opens FirmwareUpdateActivity for the firmware type and does nothing for any other
 * type.
 */
package com.solvino.sunray.profiles.sys_info;

import android.content.Context;
import android.content.Intent;

import com.solvino.sunray.model.data.SystemInfo;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.settings.firmware.FirmwareUpdateActivity;

public class SystemInfoPresenter extends BasePresenter<SystemInfoView> {
    public SystemInfoPresenter(Context context) {
        super(context);
    }

    // Info types: 1 = firmware, 2 = map, 3 = scooter, 4 = other
    public void setupSystemInfo(boolean hasFwUpdate, boolean hasMapUpdate, boolean hasScooterUpdate, boolean hasOtherUpdate) {
        // Each true flag adds one new item; for example, flags true, false, true, false add type 1
        // and then type 3.
        if (hasFwUpdate) {
            SystemInfo systemInfo = new SystemInfo();
            systemInfo.setInfoType(1);
            getView().addUpdateItem(systemInfo);
        }
        if (hasMapUpdate) {
            SystemInfo systemInfo = new SystemInfo();
            systemInfo.setInfoType(2);
            getView().addUpdateItem(systemInfo);
        }
        if (hasScooterUpdate) {
            SystemInfo systemInfo = new SystemInfo();
            systemInfo.setInfoType(3);
            getView().addUpdateItem(systemInfo);
        }
        if (hasOtherUpdate) {
            SystemInfo systemInfo = new SystemInfo();
            systemInfo.setInfoType(4);
            getView().addUpdateItem(systemInfo);
        }
    }

    public void checkInfoType(int type) {
        if (type == 1) {
            // Started from the presenter's context, which the fragment supplies from
            // requireContext.
            Intent intent = new Intent(getContext(), FirmwareUpdateActivity.class);
            getContext().startActivity(intent);
        }
    }
}
