/*
 * Settings row that opens an online FAQ page outside the app. openNextPage reads the default
 * locale's language, maps it to one of the URL constants and fires an ACTION_VIEW intent so a
 * browser or other viewer can show the page. getIcon gives the row's drawable.
 */
package com.solvino.sunray.ui.settings.model.setting.main

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.solvino.sunray.R
import com.solvino.sunray.ui.settings.model.base.IconSettings
import com.solvino.sunray.ui.settings.model.decoration.action.HasNextPage
import com.solvino.sunray.ui.settings.model.item.MainSetting

import java.util.Locale

import timber.log.Timber

class FaqAndPrivacyPolicySettings(
    mainSetting: MainSetting
) : IconSettings(mainSetting), HasNextPage {

    companion object {
        private const val FAQ_URL_V_1_5 = "http://faq.example/v15/"
        private const val FAQ_URL_V_1_5_SPANISH = "https://faq.example/v15-sp"
        private const val FAQ_URL_3_0_English = "https://faq.example/v30-en"
        private const val FAQ_URL_3_0_Chinese = "https://faq.example/v30"
        private const val FAQ_URL_3_0_SPANISH = "https://faq.example/v30-sp"
    }

    override fun openNextPage(context: Context) {
        Timber.d("FaqAndPrivacyPolicySettings, openNextPage")
        // The language is a lowercase code: "zh" picks the Chinese page and "es" the Spanish one.
        // Any other code, such as "fr", or a null falls through to the English page.
        val iso3Language = Locale.getDefault()?.language
        Timber.e("iso3Language" + iso3Language)

        // pick the FAQ page matching the device language
        val url = when (iso3Language) {
            "zh" ->  FAQ_URL_3_0_Chinese
            "es" -> FAQ_URL_3_0_SPANISH
            else -> FAQ_URL_3_0_English
        }

        context.startActivity(
            Intent(Intent.ACTION_VIEW).apply {
                data = url.let { Uri.parse(it) }
            }
        )
    }

    override fun getIcon() = R.drawable.ic_faq
}
