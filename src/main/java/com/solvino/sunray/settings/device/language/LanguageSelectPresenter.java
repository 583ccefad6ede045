/*
 * Reads the scooter's supported languages from stored settings and drops some of them for language
 * packet 1. It gives the view the list, then the stored preferred language if that language is
 * still in the list. When the user picks a language, it sends that choice to the device over BLE
 * and stores it. Both public methods open the waiting dialog first. checkSupportLanguages closes
 * the dialog on every path; sendSelectedLanguage closes it only in onError or onComplete.
 * Dependencies are field-injected in the constructor, so the context's application must be a
 * SunrayApplication.
 */
package com.solvino.sunray.settings.device.language;

import android.content.Context;

import com.gartatro.share_account_service.ShareAccountService;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.PreferenceSettings;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class LanguageSelectPresenter extends BasePresenter<LanguageSelectView> {

    @Inject
    BleManager bleManager;
    @Inject
    AppSettings appSettings;
    @Inject
    ShareAccountService shareAccountService;

    public LanguageSelectPresenter(Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    public void checkSupportLanguages() {
        getView().showWaitingDialog(getContext());

        List<SUPPORT_LANGUAGE> deviceSupportLanguages = appSettings.getDeviceSupportLanguages();
        SUPPORT_LANGUAGE userPreferredDeviceLanguage = appSettings.getUserPreferredDeviceLanguage();
        // With no stored list the dialog closes and the view never gets showSupportedLanguages, so
        // its adapter stays unset.
        if (deviceSupportLanguages == null) {
            Timber.d("Got NO support languages from preference.");
            getView().hideWaitingDialog();
            return;
        }

        int languagePacket = appSettings.getLanguagePacket();
        Timber.d("Lang Packet: " + languagePacket);
        // This reduces to languagePacket == 1. Any other value, including -1, keeps the full list.
        if (languagePacket != -1 && languagePacket == 1) {
            // packet A: remove the languages it does not support
            Timber.d("Is packet A, removing supported language if exist..");
            // Entries are removed through the iterator so the loop does not throw
            // ConcurrentModificationException. The list returned by appSettings must support
            // removal.
            Iterator<SUPPORT_LANGUAGE> iterator = deviceSupportLanguages.iterator();
            while (iterator.hasNext()) {
                SUPPORT_LANGUAGE lang = iterator.next();
                if (notSupportedInLangPacketA(lang)) {
                    Timber.d("Removing language " + lang.name() + " ...");
                    iterator.remove();
                }
            }
        }

        getView().showSupportedLanguages(deviceSupportLanguages);

        // The preferred language is selected only if it survived the filter. For example, a stored
        // POLISH with packet 1 is removed at the step above, so no row is marked.
        if (userPreferredDeviceLanguage != null && deviceSupportLanguages.contains(userPreferredDeviceLanguage)) {
            Timber.d("User has preferred language " + userPreferredDeviceLanguage.name() + " & device support it luckily!");
            getView().setCurrentLanguage(userPreferredDeviceLanguage);
        }
        getView().hideWaitingDialog();
    }

    /**
     * Returns true for the eight languages that are removed when the packet is 1.
     */
    private boolean notSupportedInLangPacketA(SUPPORT_LANGUAGE support_language) {
        return support_language == SUPPORT_LANGUAGE.PORTUGUESE ||
                support_language == SUPPORT_LANGUAGE.DUTCH ||
                support_language == SUPPORT_LANGUAGE.KOREAN ||
                support_language == SUPPORT_LANGUAGE.VIETNAMESE ||
                support_language == SUPPORT_LANGUAGE.TURKISH ||
                support_language == SUPPORT_LANGUAGE.POLISH ||
                support_language == SUPPORT_LANGUAGE.HEBREW ||
                support_language == SUPPORT_LANGUAGE.INDONESIA;
    }

    public void sendSelectedLanguage(SUPPORT_LANGUAGE selectedLanguage) {
        getView().showWaitingDialog(getContext());
        // getValue gives the code sent to the device. This differs from the ordinal logged by the
        // fragment.
        int value = selectedLanguage.getValue();
        Timber.d("Ask device to change language to : " + selectedLanguage.getValue() + ", " + selectedLanguage.name());
        // The display settings come from stored preferences. The sixth and eighth arguments are
        // fixed, and the seventh carries the chosen language code.
        PreferenceSettings prefSettings = new PreferenceSettings(
                appSettings.getDistanceDisplayUnit().value(),
                appSettings.getTemperatureDisplayUnit().value(),
                appSettings.getTimeFormatUnit().value(),
                appSettings.getBreathingLightUnit().value(),
                appSettings.getBrightnessUnit().value(),
                0,
                value,
                ""
        );

        bleManager.sendSunrayDeviceSettings(prefSettings)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in compositeDisposable, inherited from BasePresenter, with the
                        // presenter's other subscriptions.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // The language is stored and re-selected whatever Boolean arrives. The
                        // dialog stays open until onComplete.
                        appSettings.setUserPreferredDeviceLanguage(selectedLanguage);
                        getView().setCurrentLanguage(appSettings.getUserPreferredDeviceLanguage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog closes, but the language is still stored and
                        // selected, just as on success.
                        Timber.e(e);
                        getView().hideWaitingDialog();
                        appSettings.setUserPreferredDeviceLanguage(selectedLanguage);
                        getView().setCurrentLanguage(appSettings.getUserPreferredDeviceLanguage());
                    }

                    @Override
                    public void onComplete() {
                        getView().hideWaitingDialog();
                    }
                });
    }
}
