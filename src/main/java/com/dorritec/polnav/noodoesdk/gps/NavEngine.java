package com.dorritec.polnav.noodoesdk.gps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;

import com.dorritec.polnav.mobile.manager.DialogManager;
import com.dorritec.polnav.mobile.manager.IntentManager;
import com.dorritec.polnav.mobile.manager.MessageManager;
import com.dorritec.polnav.noodoesdk.jni.Polnav6;
import com.dorritec.polnav.noodoesdk.jni.Polnav6.sdkPOIId;
import com.dorritec.polnav.noodoesdk.shell.LocationCoordinate;
import com.googlecode.javacpp.BoolPointer;
import com.googlecode.javacpp.IntPointer;
import com.googlecode.javacpp.WCharPointer;

import java.io.File;
import java.util.ArrayList;

/**
 * The engine application of one screen size, rooted at the Polnav folder, with the lookups that the
 * controller builds its records from. Coordinates are engine world coordinates (x is the
 * longitude), and country codes are the map folder names.
 */
public class NavEngine extends Polnav6.PolnavApplication {

    private static final int POI_ICON_SIZE = 32;

    private final int width;
    private final int height;

    public NavEngine(Context context, int width, int height) {
        super(width, height, PolnavManager.polnavDir);
        this.width = width;
        this.height = height;
    }

    /**
     * Hands the dialog, message and intent managers the handler they post to, registers them with
     * the engine and initialises it. Returns the engine's start code, 109 on success.
     */
    public int startup(Handler handler) {
        DialogManager.getInstance().setHandler(handler);
        MessageManager.getInstance().setHanlder(handler);
        IntentManager.getInstance().setHanlder(handler);
        set_dialog_manager(null, DialogManager.getInstance());
        set_message_manager(null, MessageManager.getInstance());
        set_intent_manager(null, IntentManager.getInstance());
        return init(width, height);
    }

    public void startEngine() {
        showMainMapPage();
    }

    /** The voice speaks only while the engine is enabled. */
    public void setEnabled(boolean enabled) {
        setMute(!enabled);
    }

    /** Ends a running demo so that navigation follows the car. */
    public void prepareNavi() {
        if (getNaviEngine().IsSimulate()) {
            getNaviEngine().StopDemo();
        }
    }

    /** Starts the demo, ending a running one first, so that a new simulation speed takes effect. */
    public void refreshSimulation(int speedup) {
        if (getNaviEngine().IsSimulate()) {
            getNaviEngine().StopDemo();
        }
        getNaviEngine().StartDemo(speedup, false);
    }

    public void setZoomScale(float scale) {
        getMapViewPanel().SetZoomScale(scale);
    }

    public void setRouteOptions(int vehicleType, int routeMethod, boolean allowHighway, boolean allowTollway,
                                boolean allowMinorRoad, boolean allowUTurn, boolean allowFerry, boolean allowUnpaved,
                                boolean followTrafficRule) {
        getRoutePlanner().SetRouteOption(routeMethod, vehicleType, allowFerry, allowHighway, allowMinorRoad,
                allowTollway, allowUTurn, allowUnpaved, followTrafficRule);
    }

    /**
     * A distance in metres formatted by the engine's unit settings as "value unit", for example
     * "1.2 km".
     */
    public String formatDistance(float meters) {
        WCharPointer unit = new WCharPointer(12 * 2);
        WCharPointer value = new WCharPointer(12 * 2);
        getConfigManager().GetDistanceFormat(meters / 1000.0, unit, value);
        return value.getString() + " " + unit.getString();
    }

    // ---- countries and regions ----

    public String[] getSupportedCountryCodes() {
        int count = getDbFinder().GetCountryCount();
        String[] codes = new String[count];
        for (int i = 0; i < count; i++) {
            codes[i] = text(getDbFinder().GetCountryAt(i));
        }
        return codes;
    }

    public void selectCountry(int index, boolean redraw, boolean centerMap) {
        getDbFinder().SelectCountry(index);
        if (centerMap) {
            IntPointer x = new IntPointer();
            IntPointer y = new IntPointer();
            getDbFinder().GetCityCenter(x, y);
            getMapViewPanel().SetCenterXY(x.get(), y.get());
        }
        if (redraw) {
            redraw();
        }
    }

    public String getSelectedCountryCode() {
        return text(getDbFinder().GetSelectCountryDir());
    }

    public String getCountryCode(Point pt) {
        return text(getDbFinder().GetLocMapFolderName(pt.x, pt.y));
    }

    public String getCurrentCountryCode() {
        IntPointer x = new IntPointer();
        IntPointer y = new IntPointer();
        getNaviEngine().GetCurrentCarPos(x, y);
        return getCountryCode(new Point(x.get(), y.get()));
    }

    /** A map is installed when its folder under Map/ holds files. */
    public boolean isMapInstalled(String region) {
        String[] files = mapFolder(region).list();
        return files != null && files.length > 0;
    }

    public boolean isRegionAvailable(int index) {
        return index >= 0 && index < getDbFinder().GetCountryCount();
    }

    public boolean isRegionDownloaded(int index) {
        return isRegionAvailable(index) && mapFolder(text(getDbFinder().GetCountryAt(index))).isDirectory();
    }

    public boolean isRegionInstalled(int index) {
        return isRegionAvailable(index) && isMapInstalled(text(getDbFinder().GetCountryAt(index)));
    }

    private static File mapFolder(String region) {
        return new File(PolnavManager.polnavDir + "Map/" + region);
    }

    // ---- places ----

    public String getCurrentStreetName() {
        WCharPointer name = new WCharPointer(64 * 2);
        return getNaviEngine().GetCurrentRoadName(name) ? name.getString() : "";
    }

    public String getStreetName(Point pt) {
        return text(getDbFinder().GetLocStreetName(pt.x, pt.y));
    }

    public String getCityName(Point pt) {
        return text(getDbFinder().GetLocCity(pt.x, pt.y));
    }

    /** The house number at the point, or "" when the point has none. */
    public String getStreetNumber(Point pt) {
        IntPointer houseNumber = new IntPointer(1).put(0);
        getDbFinder().GetLocAddress(pt.x, pt.y, houseNumber, new BoolPointer(1));
        return houseNumber.get() > 0 ? String.valueOf(houseNumber.get()) : "";
    }

    public Point screenToCoordinate(int x, int y) {
        IntPointer worldX = new IntPointer();
        IntPointer worldY = new IntPointer();
        getMapViewPanel().Dev2World(x, y, worldX, worldY);
        return new Point(worldX.get(), worldY.get());
    }

    public Point coordinateToScreen(int x, int y) {
        IntPointer devX = new IntPointer();
        IntPointer devY = new IntPointer();
        getMapViewPanel().World2Dev(x, y, devX, devY);
        return new Point(devX.get(), devY.get());
    }

    // ---- points of interest ----

    public String getPoiName(sdkPOIId id) {
        return text(getDbFinder().GetPoiName(id));
    }

    public Point getPoiLocation(sdkPOIId id) {
        IntPointer x = new IntPointer();
        IntPointer y = new IntPointer();
        getDbFinder().GetPoiPt(id, x, y);
        return new Point(x.get(), y.get());
    }

    public Point getPoiRoutePoint(sdkPOIId id) {
        IntPointer x = new IntPointer();
        IntPointer y = new IntPointer();
        getDbFinder().GetPoiRoutePt(id, x, y);
        return new Point(x.get(), y.get());
    }

    public String getPoiCountryCode(sdkPOIId id) {
        return getCountryCode(getPoiLocation(id));
    }

    public String getPoiPhoneNumber(sdkPOIId id) {
        return text(getDbFinder().GetPoiPhoneNum(id));
    }

    public String getPoiAddress(sdkPOIId id) {
        return text(getDbFinder().GetFullAddr(id));
    }

    public int GetPoiSubCategory(sdkPOIId id) {
        return getDbFinder().GetPoiSubCategory(id);
    }

    /**
     * The icon of a sub-category code (its category is the code's high hex digit), or null when
     * the engine has none.
     */
    public Bitmap getPoiCategoryIcon(int subCategory) {
        Polnav6.fiImagePointer image = getDbFinder().GetPoiSubCatIcon(subCategory >> 4, subCategory, POI_ICON_SIZE);
        if (image == null || image.GetW() <= 0 || image.GetH() <= 0) {
            return null;
        }
        int[] pixels = new int[image.GetW() * image.GetH()];
        image.GetBuffer().get(pixels);
        Bitmap bitmap = Bitmap.createBitmap(image.GetW(), image.GetH(), Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, image.GetW(), 0, 0, image.GetW(), image.GetH());
        return bitmap;
    }

    /**
     * Counts the points of interest near (x, y) into the finder's list: of the given sub-category
     * codes when subCategories is set, of one icon code when iconCode is not 0, else of all kinds.
     */
    public int findNearestObject(int iconCode, int subCategoryCount, int reserved, int x, int y, IntPointer subCategories) {
        if (subCategories != null) {
            return getDbFinder().GetNearByPoiCountByMultiSubCategory(x, y, subCategories, subCategoryCount);
        }
        if (iconCode != 0) {
            return getDbFinder().GetNearByPoiCountByIconCode(x, y, iconCode);
        }
        return getDbFinder().GetNearByPoiCount(x, y);
    }

    public int findNearestObjectByCategories(LocationCoordinate coord, ArrayList<Integer> categories) {
        int[] codes = new int[categories.size()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = categories.get(i);
        }
        return findNearestObject(0, codes.length, 0, coord.getLongitude(), coord.getLatitude(), new IntPointer(codes));
    }

    private static String text(WCharPointer pointer) {
        return pointer == null ? "" : pointer.getString();
    }
}
