/*
 * Backs the scooter display-language setting as a selector row: getText shows the preferred
 * language's name, and openNextPage launches BaseSelectorActivity with this object, which then
 * reads the options through getSelectorNames, getSelectorValues and getCurrentSelectedValues and
 * writes the choice back through onValueChanged. Options come from
 * appSettings.deviceSupportLanguages and the choice is stored in
 * appSettings.userPreferredDeviceLanguage, so the object carries no state of its own beyond its
 * VehicleSetting. That VehicleSetting is also all it puts in a Parcel, and Creator rebuilds the
 * object from it alone.
 */
package com.solvino.sunray.ui.settings.model.setting.vehicle

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.solvino.sunray.R
import com.solvino.sunray.cmu.service.task.utils.CommonStruct
import com.solvino.sunray.ui.settings.BaseSelectorActivity
import com.solvino.sunray.ui.settings.model.base.IndicatorSelectorSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.VehicleSetting

class LanguageSettings(private val vehicleSetting: VehicleSetting) :
    IndicatorSelectorSettings<CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE>(vehicleSetting),
    HasNextPage {

    // Empty when the preferred language is not among the device's supported languages
    override fun getText(): String {
        // takeIf turns the preferred language into null when the supported list lacks it, so for a
        // preferred GERMAN with supported languages [ENGLISH, FRENCH] no label is looked up at
        // all.
        return appSettings.userPreferredDeviceLanguage.takeIf {
            appSettings.deviceSupportLanguages.contains(
                it
            )
        }?.let { resources.getString(getLanguageStringRes(it)) } ?: ""
    }

    /**
     * Passing this in the Intent is why the class must be Parcelable; the activity gets a rebuilt
     * copy that reads appSettings anew.
     */
    override fun openNextPage(context: Context) {
        context.startActivity(
            BaseSelectorActivity.getIntent(
                context,
                vehicleSetting.titleRes,
                this
            )
        )
    }

    /**
     * Built by mapping getSelectorValues in order, so name i labels value i; DO_NOT_CARE and
     * ENGLISH both show the English label.
     */
    override fun getSelectorNames(): List<String> =
        getSelectorValues().map {
            resources.getString(getLanguageStringRes(it))
        }
    override fun getSelectorValues(): List<CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE> = appSettings.deviceSupportLanguages
    /**
     * May return a language that is absent from getSelectorValues.
     */
    override fun getCurrentSelectedValues(): CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE = appSettings.userPreferredDeviceLanguage

    override fun onValueChanged(value: CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE) {
        appSettings.userPreferredDeviceLanguage = value
    }

    /**
     * The when is the return expression and has no else branch, so it must cover every
     * SUPPORT_LANGUAGE constant; a new constant needs a branch here before this compiles.
     */
    @StringRes
    private fun getLanguageStringRes(languageId: CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE): Int {
        return when (languageId) {
            CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.DO_NOT_CARE, CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.ENGLISH -> R.string.sunray_lang_english
            CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.CHINESE_TRADITIONAL -> R.string.sunray_lang_zh_traditional
            CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.CHINESE_SIMPLY -> R.string.sunray_lang_zh_simplified
            CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.GERMAN -> R.string.sunray_lang_german
            CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.SPANISH -> R.string.sunray_lang_spanish
            CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.FRENCH -> R.string.sunray_lang_french
            CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.ITALIAN -> R.string.sunray_lang_italian
            CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.GREEK -> R.string.sunray_lang_greek
            CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.JAPANESE -> R.string.sunray_lang_japanese
            CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.PORTUGUESE -> R.string.sunray_lang_portuguese
            CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.DUTCH -> R.string.sunray_lang_dutch
            CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.KOREAN -> R.string.sunray_lang_korean
            CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.VIETNAMESE -> R.string.sunray_lang_vietnamese
            CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.TURKISH -> R.string.sunray_lang_turkish
            CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.POLISH -> R.string.sunray_lang_polish
            CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.HEBREW -> R.string.sunray_lang_hebrew
            CommonStruct.ScooterDeviceInfo.SUPPORT_LANGUAGE.INDONESIA -> R.string.sunray_lang_indonesia
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Must stay in step with Creator, which reads back exactly one VehicleSetting.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        vehicleSetting.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<LanguageSettings> {
        override fun createFromParcel(parcel: Parcel): LanguageSettings {
            return LanguageSettings(VehicleSetting.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<LanguageSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LanguageSettings> = Creator()
    }
}
