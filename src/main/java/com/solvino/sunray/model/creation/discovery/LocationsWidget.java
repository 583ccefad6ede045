/*
 * Models a widget that shows points of interest. A serialized list of DisplayItems pairs each POI
 * type name with a colour, while the enabled POI types, current locations, translation and alpha
 * live only in memory. PoiType maps between enum constants, their lowercase string keys, image
 * files and localized display names. checkPoi, getDisplayColor and setDisplayColor find display
 * items by matching PoiType.toString() against DisplayItem.getType(), and each DisplayItem lazily
 * builds and caches its own tinted Image. Changes to locations report LOCATIONS_ID, changes to
 * display items or enabled types report DISPLAY_ITEM_ID, and other setters report 0.
 */
package com.solvino.sunray.model.creation.discovery;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAlphaProperty;
import com.solvino.sunray.model.creation.property.HasDisplayProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasLocationsProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.model.creation.property.HasTranslateProperty;
import com.solvino.sunray.model.data.Location;

import java.util.ArrayList;
import java.util.List;

public class LocationsWidget extends SunrayWidget implements HasGeneralProperty,
        HasPresetColorsProperty, HasLocationsProperty, HasDisplayProperty, HasTranslateProperty, HasAlphaProperty {

    /**
     * Property IDs passed to notifyPropertyChanged, so changes to locations and to display items
     * or enabled types are reported apart from the generic 0.
     */
    public static final int LOCATIONS_ID = 3456;
    public static final int DISPLAY_ITEM_ID = 651;

    /**
     * Base size in pixels handed to DisplayItem.getImage, which then halves or doubles it
     * depending on the POI type.
     */
    private static final int DEFAULT_DISPLAY_ITEM_WIDTH = 40;
    private static final int DEFAULT_DISPLAY_ITEM_HEIGHT = 40;

    private int width;
    private int height;
    private boolean visible;
    private int centerX;
    private int centerY;
    private List<String> presetColors;
    /**
     * Serialized per-type settings. Lookups by type use the first item whose type string matches,
     * so getDisplayColor never reads, and setDisplayColor never changes, any later item with the
     * same type.
     */
    private List<DisplayItem> display;
    /**
     * Kept free of duplicates by enablePoiType. setEnabledPoiTypes may replace it with any list,
     * including null, which enablePoiType then recreates.
     */
    private transient List<PoiType> enabledPoiTypes = new ArrayList<>();
    private transient List<Location> locations = new ArrayList<>();

    /**
     * Runtime offsets and opacity, not part of the serialized widget; they start at no offset and
     * full opacity.
     */
    private transient int translateX = 0;
    private transient int translateY = 0;
    private transient float alpha = 1.0f;

    public LocationsWidget() {
        this.type = "LocationsWidget";
    }

    @Override
    public void setCenterX(int x) {
        this.centerX = x;
        notifyPropertyChanged(0);
    }

    @Override
    public int getCenterX() {
        return centerX;
    }

    @Override
    public void setCenterY(int y) {
        this.centerY = y;
        notifyPropertyChanged(0);
    }

    @Override
    public int getCenterY() {
        return centerY;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
        notifyPropertyChanged(0);
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
        notifyPropertyChanged(0);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        notifyPropertyChanged(0);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }


    @Override
    public void setPresetColors(List<String> presetColors) {
        this.presetColors = presetColors;
        notifyPropertyChanged(0);
    }

    @Override
    public List<String> getPresetColors() {
        return presetColors;
    }

    @Override
    public List<Location> getLocations() {
        return locations;
    }

    @Override
    public void setLocations(List<Location> locations) {
        this.locations = locations;
        notifyPropertyChanged(LOCATIONS_ID);
    }

    @Override
    public List<DisplayItem> getDisplays() {
        return display;
    }

    @Override
    public void setDisplays(List<DisplayItem> display) {
        this.display = display;
        notifyPropertyChanged(DISPLAY_ITEM_ID);
    }

    @Override
    public String getRootPath() {
        // Display item image files are looked up under this folder, which is passed as rootPath to
        // DisplayItem.getImage.
        return super.getRootPath() + "/preset/compass/poi";
    }

    public int getDisplayItemImageWidth() {
        return DEFAULT_DISPLAY_ITEM_WIDTH;
    }

    public int getDisplayItemImageHeight() {
        return DEFAULT_DISPLAY_ITEM_HEIGHT;
    }

    /**
     * Each constant carries the lowercase key used in the serialized DisplayItem.type; toString
     * returns that key rather than the constant name.
     */
    public enum PoiType {
        HOME("home"),
        WORK("work"),
        FAVORITE("favorite"),
        CONVENIENCE_STORE("convenience_store"),
        GAS_STATION("gas_station"),
        KYMCO_STATION("kymco_station"),
        LOCATION1("location1"),
        LOCATION2("location2"),
        LOCATION3("location3");

        private final String name;

        private PoiType(final String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }

        public static PoiType newFromString(final String text) {
            for (PoiType value : PoiType.values()) {
                if (value.toString().equals(text.toLowerCase(java.util.Locale.ROOT))) {
                    return value;
                }
            }

            return null;
        }

        /**
         * Returns a new list on each call, in the order kymco_station, gas_station,
         * convenience_store.
         */
        public static List<String> getDefaultPoiTypeStr() {
            List<String> listPoiType = new ArrayList<>();

            listPoiType.add(KYMCO_STATION.name);
            listPoiType.add(GAS_STATION.name);
            listPoiType.add(CONVENIENCE_STORE.name);

            return listPoiType;
        }

        /**
         * Reads localized names from app resources at call time. LOCATION1 to LOCATION3 take
         * entries 0, 1 and 2 of one string array, so that array needs at least three entries.
         */
        public String getDisplayName() {
            String typeName = null;

            switch (this) {
                case HOME:
                    typeName = SunrayApplication.getAppContext().getString(R.string.display_type_home);
                    break;
                case WORK:
                    typeName = SunrayApplication.getAppContext().getString(R.string.display_type_work);
                    break;
                case FAVORITE:
                    typeName = SunrayApplication.getAppContext().getString(R.string.display_type_favorite);
                    break;
                case CONVENIENCE_STORE:
                    typeName = SunrayApplication.getAppContext().getString(R.string.display_type_convenience_store);
                    break;
                case GAS_STATION:
                    typeName = SunrayApplication.getAppContext().getString(R.string.display_type_gas_station);
                    break;
                case KYMCO_STATION:
                    typeName = SunrayApplication.getAppContext().getString(R.string.display_type_kymco);
                    break;
                case LOCATION1:
                    typeName = SunrayApplication.getAppContext().getResources().getStringArray(R.array.default_locations_name)[0];
                    break;
                case LOCATION2:
                    typeName = SunrayApplication.getAppContext().getResources().getStringArray(R.array.default_locations_name)[1];
                    break;
                case LOCATION3:
                    typeName = SunrayApplication.getAppContext().getResources().getStringArray(R.array.default_locations_name)[2];
                    break;
            }

            return typeName;
        }
    }

    public void checkPoi(PoiType poiType, boolean checked) {
        // Both paths notify DISPLAY_ITEM_ID, even when the type was already in the requested
        // state.
        if (checked) {
            enablePoiType(poiType);
        } else {
            disablePoiType(poiType);
        }
        notifyPropertyChanged(DISPLAY_ITEM_ID);
    }

    public String getDisplayColor(PoiType poiType) {
        // Returns the colour of the first display item whose type equals the POI key, or null for
        // a null type or no match.
        if (poiType == null) return null;

        for (DisplayItem displayItem : display) {
            if (poiType.toString().equals(displayItem.getType())) {
                return displayItem.getColor();
            }
        }
        return null;
    }

    public void setDisplayColor(PoiType poiType, String displayColor) {
        // Changes only the first matching item and notifies only on a match; poiType must be
        // non-null.
        for (int i = 0; i < display.size(); i++) {
            DisplayItem displayItem = display.get(i);

            if (poiType.toString().equals(displayItem.getType())) {
                displayItem.setColor(displayColor);
                notifyPropertyChanged(DISPLAY_ITEM_ID);
                break;
            }
        }
    }

    public List<PoiType> getEnabledPoiTypes() {
        return enabledPoiTypes;
    }

    public void setEnabledPoiTypes(List<PoiType> listEnabledPoi) {
        enabledPoiTypes = listEnabledPoi;
        notifyPropertyChanged(DISPLAY_ITEM_ID);
    }

    private void enablePoiType(PoiType poiType) {
        // Recreates the list if a caller set it to null; the contains check keeps each type in the
        // list at most once.
        if (enabledPoiTypes == null) {
            enabledPoiTypes = new ArrayList<>();
        }
        if (!enabledPoiTypes.contains(poiType)) {
            enabledPoiTypes.add(poiType);
        }
    }

    private void disablePoiType(PoiType poiType) {
        if (enabledPoiTypes == null) {
            return;
        }
        if (enabledPoiTypes.contains(poiType)) {
            // remove(Object) applies because the argument is an enum, not an index; since the list
            // holds no duplicates, this removes the type completely.
            enabledPoiTypes.remove(poiType);
        }
    }

    @Override
    public void setTranslateX(int translateX) {
        this.translateX = translateX;
        notifyPropertyChanged(0);
    }

    @Override
    public int getTranslateX() {
        return translateX;
    }

    @Override
    public void setTranslateY(int translateY) {
        this.translateY = translateY;
        notifyPropertyChanged(0);
    }

    @Override
    public int getTranslateY() {
        return translateY;
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        notifyPropertyChanged(0);
    }

    /**
     * One serialized entry per POI type: the type key and colour are saved, but the built image is
     * not.
     */
    public static class DisplayItem {

        private String type;
        private String color;

        private transient Image image;

        public String getType() {
            return type;
        }

        public void setType(final String type) {
            this.type = type;
        }

        public String getColor() {
            return color;
        }

        public void setColor(final String color) {
            this.color = color;

            // Retints an image that is already built, so the drawn icon follows the new colour;
            // before the first getImage call only the string changes.
            if (image != null) {
                image.setColor(new Gradient(color));
            }
        }

        public Image getImage(String rootPath, int imageWidth, int imageHeight) {
            // Builds once: later calls return the cached image and ignore their arguments. The
            // type must parse to a PoiType, since a switch on null throws NullPointerException.
            if (image == null) {
                int width = imageWidth;
                int height = imageHeight;

                PoiType directType = PoiType.newFromString(type);
                String fileName;
                switch (directType) {
                    case HOME:
                        fileName = "img_poi_home.png";
                        break;
                    case WORK:
                        fileName = "img_poi_work.png";
                        break;
                    case FAVORITE:
                        // Size depends on type. With the 40 by 40 default, favorite and the
                        // location types give 20 by 20, shops and gas and kymco stations give 80
                        // by 80, and home and work stay 40 by 40. Halving uses integer division,
                        // so 41 becomes 20.
                        width /= 2;
                        height /= 2;
                        fileName = "img_poi_friend.png";
                        break;
                    case CONVENIENCE_STORE:
                        width *= 2;
                        height *= 2;
                        fileName = "img_poi_shop.png";
                        break;
                    case GAS_STATION:
                        width *= 2;
                        height *= 2;
                        fileName = "img_poi_gas.png";
                        break;
                    case KYMCO_STATION:
                        width *= 2;
                        height *= 2;
                        fileName = "img_poi_kymco.png";
                        break;
                    // Reached only by LOCATION1, LOCATION2 and LOCATION3, which share one icon.
                    default:
                        width /= 2;
                        height /= 2;
                        fileName = "img_poi_location.png";
                        break;
                }

                image = new Image(String.format("file://%s/%s", rootPath, fileName), new Gradient(color),
                        width, height);
            }

            return image;
        }
    }
}
