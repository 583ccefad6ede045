/*
 * Declares the operations a scooter home screen must provide. These cover showing and hiding
 * snackbars by type, and opening the pairing, map, navigation, creation, detail, group, trip,
 * maintenance and music screens. They also cover showing dialogs and receiving dashboard and
 * recent-item lists to display.
 */
package com.solvino.sunray.home.scooter;

import android.app.Activity;

import com.solvino.sunray.model.DashboardManager;
import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.mvp.BaseView;
import com.solvino.sunray.utils.dialog.DialogFactory;

import java.util.List;

public interface ScooterView extends BaseView {

    int SNACKBAR_TYPE_NONE = 0;
    int SNACKBAR_TYPE_SCOOTER_DEPENDANT = 1;
    int SNACKBAR_TYPE_NAVIGATION_DEPENDANT = 2;
    /**
     * The value 3 is numerically 1 | 2, the scooter and navigation values combined.
     */
    int SNACKBAR_TYPE_ALL = 3;

    void showSnackbar(int type,
                      String actionId);

    void hideSnackbar(int type);

    void hideSnackbar();

    void showScooterPairingActivity(int vEthernetIntegrationLevel,
                                    String id);

    void showScooterMapActivity();

    void showNavigationInfoActivity();

    void showNavigationProductActivity(int vEthernetIntegrationLevel,
                                       String id);

    void showNavigationActivity(int vEthernetIntegrationLevel,
                                String id,
                                String lastUpdateStreamId);

    void showJGalleryActivity();

    void showScooterCreationActivity(String action,
                                     int type);

    void showDetailActivity(String action);

    void showGroupInfoActivity(String action);

    void showMyTripsActivity(String action);

    Activity getThisActivity();

    void updateDashboard();

    void setDashboards(List<DashboardManager.Dashboard> dashboards);

    void setRecents(int type,
                    List<SourceWrapper> recent);

    /**
     * Takes one wrapper and its position, for refreshing a single entry rather than a whole list
     * as setRecents does.
     */
    void notifySourceWrapperUpdated(int index,
                                    SourceWrapper wrapper);

    void showMaintenanceActivity();

    void showSelectGroupActivity();

    void showPinLimitReachedDialog();

    /**
     * The listener receives the dialog's actions, so the caller decides what happens when the user
     * responds.
     */
    void showMapLicenseExpiredDialog(DialogFactory.DialogActionListener listener);

    void showGroupDurationDialog(String duration);

    void showMusicSettingActivity();

    void showMusicSettingConfirmDialog();
}
