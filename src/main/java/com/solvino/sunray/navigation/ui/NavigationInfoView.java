package com.solvino.sunray.navigation.ui;

import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.map.Product;
import com.solvino.sunray.mvp.BaseView;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.utils.dialog.DialogFactory;

import java.util.List;

/**
 * This is the contract the navigation info presenter uses to drive its screen. Every dialog
 * request and state update goes through these methods.
 */
public interface NavigationInfoView extends BaseView {

    /**
     * Shows connect scooter to get free map dialog.
     */
    void showConnectScooterToGetFreeMapDialog();

    /**
     * Shows not enough space dialog.
     * @param name  name of map to download
     * @param size  size of map download
     * @param freeSpace free space of storage
     */
    void showNotEnoughSpaceDialog(String name, long size, long freeSpace);

    /**
     * Shows large map download dialog.
     * @param name  name of map to download
     * @param size  size of map download
     * @param freeSpace free space of storage
     */
    void showLargeMapDownloadDialog(String name, long size, long freeSpace, DialogFactory.DialogActionListener positiveActionListener, DialogFactory.DialogActionListener negativeActionListener);

    /**
     * Shows map download dialog
     * @param product   The product for map
     * @param positiveActionListener    A positive button action listener
     * @param negativeActionListener    A negative button action listener
     */
    void showMapDownloadDialog(MapManager mapManager, Product product, DialogFactory.DialogActionListener positiveActionListener, DialogFactory.DialogActionListener negativeActionListener);

    /**
     * Shows map license expired dialog.
     * @param positiveActionListener    A positive button action listener
     */
    void showMapLicenseExpiredDialog(DialogFactory.DialogActionListener positiveActionListener);

    /**
     * Shows dialog to ask user for map purchase.
     * @param onCompleted   The callback which user has responded to the dialog
     */
    void showMapPurchaseNoticeDialog(Runnable onCompleted);

    /**
     * Shows a message dialog.
     * @param title     The title
     * @param message   The message
     * @param buttonText The text to be shown on the button.
     */
    void showMessageDialog(String title, String message, String buttonText);

    /**
     * Shows a message dialog with actions.
     * @param title     The title
     * @param message   The message
     * @param positiveAction  The positive action
     * @param negativeAction The negative action
     */
    void showMessageDialog(String title, String message, final DialogFactory.DialogAction positiveAction, final DialogFactory.DialogAction negativeAction);

    /**
     * Shows unhandled exception dialog.
     */
    void showUnhandledExceptionDialog(AppSettings settings, SolvinoMapSdk solvinoMapSdk);

    /**
     * The methods below push presenter state into the view. Implementations are expected to apply
     * it without asking the presenter again.
     */
    void updatePanel();
    /**
     * The route plan is refreshed from the SDK instance passed in, not from one held by the view.
     */
    void updateRoutePlan(SolvinoMapSdk solvinoMapSdk);
    void setDayNightMode(int dayNightMode);
    void setSpeedCamera(boolean enableSpeedCamera);
    void setVoiceLanguage(String voiceLanguageTag, String voiceName);
    void setVoiceMute(boolean voiceMute);
    /**
     * The flag is passed as roundTrip.
     */
    void setRepeatPlay(boolean roundTrip);
    /**
     * Scooter maps and personal maps are delivered as separate lists of ProductMap, each replacing
     * what the view shows for that group.
     */
    void setScooterMaps(List<NavigationInfoProductMapAdapter.ProductMap> maps);
    void setPersonalMaps(List<NavigationInfoProductMapAdapter.ProductMap> maps);
    void showNavigationVoiceActivity();
    /**
     * Opens the product screen filtered by the given category and manufacturer.
     */
    void showNavigationProductActivity(int category, String manufacturer);
}
