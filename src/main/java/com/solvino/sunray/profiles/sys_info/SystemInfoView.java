/*
 * Callback the presenter uses to hand one update item to the screen for display.
 */
package com.solvino.sunray.profiles.sys_info;

import com.solvino.sunray.model.data.SystemInfo;
import com.solvino.sunray.mvp.BaseView;

interface SystemInfoView extends BaseView{
    void addUpdateItem(SystemInfo systemInfo);
}
