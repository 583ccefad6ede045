/*
 * Contract for an object that creates a BTServiceComponent from a BTServiceModule, returns and
 * removes it, gets and sets CommonStruct.PreferenceSettings, and answers isOQCTool.
 */
package com.solvino.sunray.cmu.service.connection;

import com.solvino.sunray.cmu.service.task.utils.CommonStruct;

public interface ISunrayBTApplication {
    public BTServiceComponent newBTServiceComponent(BTServiceModule serviceModule);

    public BTServiceComponent getBTServiceComponent();

    public void removeBTServiceComponent();

    public CommonStruct.PreferenceSettings getPreferenceSettings();

    public void setPreferenceSettings(CommonStruct.PreferenceSettings preferenceSettings);

    public boolean isOQCTool();
}
