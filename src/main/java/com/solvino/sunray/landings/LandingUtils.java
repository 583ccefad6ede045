/*
 * Builds the privacy-policy and terms-of-use URLs with the device locale appended, either as plain
 * strings or inside an intent. The intent carries the custom SHOW_IN_WEBVIEW action with the URL
 * in EXTRA_URL, which WebContentPresenter checks before the page is shown.
 */
package com.solvino.sunray.landings;

import android.content.Intent;

import java.util.Locale;

import timber.log.Timber;

public final class LandingUtils {

    static final String EXTRA_URL = "extra_url";
    static final String ACTION_SHOW_IN_WEBVIEW = "com.solvino.sunray.intent.action.SHOW_IN_WEBVIEW";

    private static final String PRIVACY_POLICY = "https://portal.example/Policies/privacy.aspx";
    private static final String TERM_OF_USE = "https://portal.example/Policies/terms.aspx";

    public static Intent getPrivacyOpenIntent() {
        return getIntentWithLocalizedUrl(PRIVACY_POLICY);
    }

    public static Intent getOpenTermOfUseIntent() {
        return getIntentWithLocalizedUrl(TERM_OF_USE);
    }

    public static String getPrivacyPolicyUrl() {
        return getLocalizedUri(PRIVACY_POLICY);
    }

    public static String getTermOfUseUrl() {
        return getLocalizedUri(TERM_OF_USE);
    }

    /**
     * The locale is read when the intent is built, so a later locale change needs a new intent.
     */
    private static Intent getIntentWithLocalizedUrl(final String originalUrl) {

        Timber.d("Url: %s", getLocalizedUri(originalUrl));

        final Intent intent = new Intent(ACTION_SHOW_IN_WEBVIEW);
        intent.putExtra(EXTRA_URL, getLocalizedUri(originalUrl));
        return intent;
    }

    /**
     * For example, an English/US device gives "…/privacy.aspx?locale=en&country=US"; the base URLs
     * have no query of their own, so "?" starts one.
     */
    private static String getLocalizedUri(final String originalUrl) {
        return originalUrl + "?locale=" + Locale.getDefault().getLanguage()
                + "&country=" + Locale.getDefault().getCountry();
    }
}
