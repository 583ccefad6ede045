/*
 * Decides what the web screen shows. An intent whose action is SHOW_IN_WEBVIEW passes its
 * EXTRA_URL, null included, to showWebPage; a null intent or any other action calls closeWebView.
 */
package com.solvino.sunray.landings;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solvino.sunray.mvp.BasePresenter;

public class WebContentPresenter extends BasePresenter<WebContentView> {

    public WebContentPresenter(final Context context) {
        super(context);
    }

    public void parseIntent(final Intent intent) {
        if ((intent != null) && !TextUtils.isEmpty(intent.getAction())
                && intent.getAction().equals(LandingUtils.ACTION_SHOW_IN_WEBVIEW)) {
            getView().showWebPage(intent.getStringExtra(LandingUtils.EXTRA_URL));
        } else {
            getView().closeWebView();
        }
    }
}
