/*
 * Callbacks the presenter uses to load a URL or close the screen.
 */
package com.solvino.sunray.landings;

import com.solvino.sunray.mvp.BaseView;

public interface WebContentView extends BaseView {

    void showWebPage(String url);

    void closeWebView();

}
