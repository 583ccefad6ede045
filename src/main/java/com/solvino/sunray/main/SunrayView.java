/*
 * Defines the calls a presenter makes on the main screen: setting up tabs with a
 * location-permission hint, refreshing the toolbar and user name, opening other screens, and
 * requesting permission.
 */
package com.solvino.sunray.main;

import com.solvino.sunray.mvp.BaseView;
import com.solvino.sunray.service.pojo.account.PrivacyPolicyStatus;
import com.solvino.sunray.views.SunrayTabBar;

public interface SunrayView extends BaseView {
    void init(SunrayTabBar.TabState tabState, String locationPermissionHint);
    void updateToolbar();
    void updateUserName(String userName);
    void showJourneyActivity();
    void showSearchActivity();
    void showPrivacyPolicyView(PrivacyPolicyStatus policyStatus);
    void toSplashActivity();
    void finish();
    void showCreationActivity();
    void showFindMyScooterActivity();

    void requestPermission();
}
