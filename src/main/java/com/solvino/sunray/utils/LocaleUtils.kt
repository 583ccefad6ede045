package com.solvino.sunray.utils

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/**
 * The app's locale as the journey services take it: language and country, lowercase, joined by
 * a hyphen ("zh-tw", "en-us"); the language alone when the locale has no country.
 */
object LocaleUtils {

    fun getLocaleString(resources: Resources): String {
        val locale = ConfigurationCompat.getLocales(resources.configuration)[0] ?: Locale.getDefault()
        return if (locale.country.isEmpty()) {
            locale.language.lowercase()
        } else {
            "${locale.language}-${locale.country}".lowercase()
        }
    }
}
