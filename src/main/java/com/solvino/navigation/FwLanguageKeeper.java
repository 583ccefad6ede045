/*
 * Builds Resources for a language picked by an integer code, so unit and time abbreviations can be
 * read in that language whatever the device setting. getMappedLocale turns the code into a Locale,
 * and getMappedResources wraps it in a configuration context. getMappedString uses those resources
 * to return a known abbreviation in lower case.
 */
package com.solvino.navigation;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dorritec.polnav.noodoesdkreference.R;

import java.util.Locale;

public class FwLanguageKeeper {
    /**
     * Codes 0, 1 and 15, and every code outside 0 to 17, fall back to English. Codes without a
     * Locale constant build a language-only Locale from a two-letter language code.
     */
    public static Locale getMappedLocale(int locale) {
        Locale mappedLocale;
        switch (locale) {
            case 0:
            case 1:
                mappedLocale = Locale.ENGLISH;
                break;
            case 2:
                mappedLocale = Locale.TRADITIONAL_CHINESE;
                break;
            case 3:
                mappedLocale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 4:
                mappedLocale = Locale.GERMAN;
                break;
            case 5:
                mappedLocale = new Locale("es");
                break;
            case 6:
                mappedLocale = Locale.FRENCH;
                break;
            case 7:
                mappedLocale = Locale.ITALIAN;
                break;
            case 8:
                mappedLocale = new Locale("el");
                break;
            case 9:
                mappedLocale = Locale.JAPANESE;
                break;
            case 10:
                mappedLocale = new Locale("pt");
                break;
            case 11:
                mappedLocale = new Locale("nl");
                break;
            case 12:
                mappedLocale = new Locale("ko");
                break;
            case 13:
                mappedLocale = new Locale("vi");
                break;
            case 14:
                mappedLocale = new Locale("tr");
                break;
            case 15:
                mappedLocale = Locale.ENGLISH;
                break;
            case 16:
                mappedLocale = new Locale("iw");
                break;
            case 17:
                mappedLocale = new Locale("id");
                break;
            default:
                mappedLocale = Locale.ENGLISH;
        }
        return mappedLocale;
    }

    public static Resources getMappedResources(Context context, int locale) {
        Locale mappedLoc = getMappedLocale(locale);

        // The new Configuration carries only the locale, and createConfigurationContext returns a
        // separate context, so the caller's context and its resources stay unchanged.
        Configuration config = new Configuration();
        config.setLocale(mappedLoc);
        context = context.createConfigurationContext(config);
        return context.getResources();
    }

    /**
     * Compares originalStr with each abbreviation from mappedRes in the order km, m, mi, yd, ft,
     * hr, min, and returns the first match lower-cased with the default locale. Matching is exact,
     * so originalStr must already be in the mapped language; no match, or null, returns null.
     */
    public static String getMappedString(Resources mappedRes, String originalStr) {
        if(TextUtils.equals(originalStr, mappedRes.getString(R.string.km))) {
            return mappedRes.getString(R.string.km).toLowerCase();
        } else if(TextUtils.equals(originalStr, mappedRes.getString(R.string.m))) {
            return mappedRes.getString(R.string.m).toLowerCase();
        } else if(TextUtils.equals(originalStr, mappedRes.getString(R.string.mi))) {
            return mappedRes.getString(R.string.mi).toLowerCase();
        } else if(TextUtils.equals(originalStr, mappedRes.getString(R.string.yd))) {
            return mappedRes.getString(R.string.yd).toLowerCase();
        } else if(TextUtils.equals(originalStr, mappedRes.getString(R.string.ft))) {
            return mappedRes.getString(R.string.ft).toLowerCase();
        } else if(TextUtils.equals(originalStr, mappedRes.getString(R.string.hr))) {
            return mappedRes.getString(R.string.hr).toLowerCase();
        } else if(TextUtils.equals(originalStr, mappedRes.getString(R.string.min))) {
            return mappedRes.getString(R.string.min).toLowerCase();
        }
        return null;
    }
}
