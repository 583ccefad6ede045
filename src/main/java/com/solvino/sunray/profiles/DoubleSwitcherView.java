/*
 * Callbacks that the presenter and the child lists use to set switcher labels and counts, and to
 * scroll the lists back to the top.
 */
package com.solvino.sunray.profiles;

import com.solvino.sunray.mvp.BaseView;

public interface DoubleSwitcherView extends BaseView {

    void updateButtonText(String leftButtonText, String rightButtonText);

    void updateLeftCount(int leftCount);

    void updateRightCount(int rightCount);

    void scrollToTop();
}
