/*
 * Operations the holder presenter drives: choose the content, then set its count.
 */
package com.solvino.sunray.ui;

import com.solvino.sunray.mvp.BaseView;

public interface BaseHolderView extends BaseView {

    void showFollowers();
    void showFollowings();
    void showSystemInfo();

    void updateCount(int count);
}
