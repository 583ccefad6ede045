/*
 * Reads which content to show and an initial count from the launching intent, then drives the
 * view. Followers and followings get their list plus updateCount, and system info gets only its
 * screen.
 */
package com.solvino.sunray.ui;

import android.content.Context;
import android.content.Intent;

import com.solvino.sunray.mvp.BasePresenter;

public class BaseHolderPresenter extends BasePresenter<BaseHolderView> {

    public static final String TYPE_CONTENT = "TYPE_CONTENT";
    public static final String TYPE_COUNT = "TYPE_COUNT";
    public static final int TYPE_FOLLOWERS = 1;
    public static final int TYPE_FOLLOWINGS = 2;
    public static final int TYPE_SYSTEM_INFO = 3;

    private int contentType = TYPE_FOLLOWERS;
    private int contentCount = 0;

    public BaseHolderPresenter (Context context) {
        super(context);
    }

    /**
     * A null intent keeps the defaults and shows nothing. Missing extras fall back to followers
     * with count 0. Any type other than 1, 2 or 3 matches no case, so no view method is called.
     */
    public void processIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        contentType = intent.getIntExtra(TYPE_CONTENT, TYPE_FOLLOWERS);
        contentCount = intent.getIntExtra(TYPE_COUNT, 0);

        switch (contentType) {
            case TYPE_FOLLOWINGS:
                getView().showFollowings();
                getView().updateCount(contentCount);
                break;

            case TYPE_SYSTEM_INFO:
                getView().showSystemInfo();
                break;

            case TYPE_FOLLOWERS:
                getView().showFollowers();
                getView().updateCount(contentCount);
                break;
        }
    }
}
