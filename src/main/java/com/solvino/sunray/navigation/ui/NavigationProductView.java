/*
 * Defines what a presenter can ask the product screen to do: read the mode, hand it a product list
 * with prices and an ignore list, show product, message, download, space and confirmation dialogs,
 * and finish or restart the activity. Dialog choices come back through the DialogFactory listeners
 * or actions passed in.
 */
package com.solvino.sunray.navigation.ui;

import android.app.Activity;

import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.MapPurchaseBroker;
import com.solvino.sunray.model.map.Product;
import com.solvino.sunray.mvp.BaseView;
import com.solvino.sunray.utils.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public interface NavigationProductView extends BaseView {
    /**
     * Same values as the adapter's constants, so getMode() can be passed straight to the adapter's
     * constructor.
     */
    public static final int MODE_FREE = 0;
    public static final int MODE_CHANGE = 1;
    public static final int MODE_PURCHASE = 2;

    public void finishActivity();
    public Activity getActivity();
    public int getMode();
    /**
     * Takes the same arguments as NavigationProductAdapter.setProductInfos, so an implementation
     * can pass them through unchanged.
     */
    public void setProductInfos(Collection<NavigationProductAdapter.ProductInfo> productInfos, List<MapPurchaseBroker.InAppProduct> originalInAppProducts, ArrayList<String> ignoreMapNames);
    public void showFreeProductInfoDialog(String productGroup, NavigationProductAdapter.ProductInfo productInfo, DialogFactory.DialogAction... dialogActions);
    public void showPurchasedProductInfoDialog(String productGroup, NavigationProductAdapter.ProductInfo productInfo, DialogFactory.DialogAction... dialogActions);
    public void showMessageDialog(String productGroup, String displayName, String status, DialogFactory.DialogActionListener listener);
    public void showMapDownloadDialog(MapManager mapManager, Product product, DialogFactory.DialogActionListener downloadListener, DialogFactory.DialogActionListener updateListener);
    /**
     * Both sizes are passed as longs so large values cannot overflow an int.
     */
    public void showLargeMapDownloadDialog(String productGroup, long requiredSize, long availableSize, DialogFactory.DialogActionListener downloadListener, DialogFactory.DialogActionListener updateListener);
    public void showNotEnoughSpaceDialog(String productGroup, long requiredSize, long availableSize, DialogFactory.DialogActionListener downloadListener);
    public void showChangeFreeMapConfirmationDialog(DialogFactory.DialogActionListener dialogActionListener);
    public void showRestartActivity(String productGroup);
}
