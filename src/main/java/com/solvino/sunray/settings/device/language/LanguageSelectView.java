/*
 * Callbacks the presenter uses to show the language list. It first delivers the supported
 * languages and then marks the current language within that list.
 */
package com.solvino.sunray.settings.device.language;

import com.solvino.sunray.cmu.service.task.utils.CommonStruct.ScooterDeviceInfo;
import com.solvino.sunray.mvp.BaseView;

import java.util.List;

interface LanguageSelectView extends BaseView {
    void showSupportedLanguages(List<ScooterDeviceInfo.SUPPORT_LANGUAGE> supportedLanguages);
    void setCurrentLanguage(ScooterDeviceInfo.SUPPORT_LANGUAGE currentDeviceLanguage);
}
