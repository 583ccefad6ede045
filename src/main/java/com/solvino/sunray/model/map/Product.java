/*
 * A license product: its identity, licensing state, expiry dates and the maps it covers, keyed by
 * name. It converts to and from JSON for storage and creates ObsoleteMap entries for map objects
 * that carry "neo". The type is held twice, as the legacy string type and as the bit set
 * productType, which MapManager.ProductType combines and tests. fromJSONObject derives productType
 * from the string when only the string was stored. Copying and JSON loading set every field, so a
 * reused instance keeps nothing from before.
 */
package com.solvino.sunray.model.map;

import android.text.TextUtils;

import com.solvino.sunray.model.MapManager;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Product {

    //region Types
    public static final String TYPE_DEFAULT = "default";
    public static final String TYPE_DEFAULT_CHANGE = "default_change";
    public static final String TYPE_SCOOTER_PURCHASED = "scooter_purchased";
    public static final String TYPE_SCOOTER_PURCHASED_PENDING = "scooter_purchased_pending";
    public static final String TYPE_SCOOTER_EXTEND = "scooter_extend";
    public static final String TYPE_TEST = "test";
    /**
     * Lists five of the six type strings; TYPE_SCOOTER_PURCHASED_PENDING is not among them.
     */
    public static final List<String> TYPES_ALL = Arrays.asList(TYPE_TEST, TYPE_DEFAULT, TYPE_DEFAULT_CHANGE, TYPE_SCOOTER_PURCHASED, TYPE_SCOOTER_EXTEND);
    //endregion

    private String originalId = null;           // 原始序號
    private String id = null;                   // 產品ID(序號)
    private String displayName = null;          // Display Name
    private String localizedDisplayName = null; // Localized Display Name
    private String userId = null;               // 使用者ID
    private long firstUsedDate = -1L;           // 序號使用日
    private String oldProduct = null;           // Old product
    @Deprecated
    private String type = null;                 // 產品類型
    /**
     * A bit set handled only through MapManager.ProductType, where 0 means no type.
     */
    private int productType = 0x0000;           // 產品類型
    private boolean valid = false;              // 此產品(序號)是否有效
    /**
     * -1 marks an unset date, here and in firstUsedDate and defaultExpiredDate.
     */
    private long expiredDate = -1L;             // 授權到期日
    private long defaultExpiredDate = -1L;      // 預設到期日

    /**
     * Map here is this package's Map class, not java.util.Map. Keys keep the order in which they
     * were added.
     */
    private LinkedHashMap<String, Map> maps = new LinkedHashMap<>();

    //region Json Object
    public Product(Product obj) {
        if (obj != null) {
            originalId = obj.originalId;
            id = obj.id;
            displayName = obj.displayName;
            localizedDisplayName = obj.localizedDisplayName;
            userId = obj.userId;
            firstUsedDate = obj.firstUsedDate;
            oldProduct = obj.oldProduct;
            type = obj.type;
            productType = obj.productType;
            valid = obj.valid;
            expiredDate = obj.expiredDate;
            defaultExpiredDate = obj.defaultExpiredDate;
            // The table is copied, but its Map values are the same instances as in obj, so a
            // change to a Map through either product shows in both.
            maps = (obj.maps != null) ?
                    new LinkedHashMap<>(obj.maps) : new LinkedHashMap<>();
        } else {
            originalId = null;
            id = null;
            displayName = null;
            localizedDisplayName = null;
            userId = null;
            firstUsedDate = -1L;
            oldProduct = null;
            type = null;
            productType = 0x0000;
            valid = false;
            expiredDate = -1L;
            defaultExpiredDate = -1L;
            maps = new LinkedHashMap<>();
        }
    }

    public Product(JSONObject obj) throws JSONException {
        fromJSONObject(obj);
    }

    public Product fromJSONObject(JSONObject obj) throws JSONException {
        if (obj != null) {
            originalId = obj.optString("originalId", null);
            id = obj.optString("id", null);
            displayName = obj.optString("displayName", null);
            localizedDisplayName = obj.optString("localizedDisplayName", null);
            userId = obj.optString("userId", null);
            firstUsedDate = obj.optLong("firstUsedDate", -1);
            oldProduct = obj.optString("oldProduct", null);
            type = obj.optString("type", null);
            productType = obj.optInt("productType", 0x0000);
            // Stored data with no productType, or with 0, gets its bits from the legacy string, so
            // {"type":"default"} ends with whatever bit MapManager.ProductType assigns to
            // "default". addProductType already stores the result, so this assignment repeats it.
            if ((productType == 0x0000) && !TextUtils.isEmpty(type)) {
                // Convert old product type to product type
                productType = addProductType(MapManager.ProductType.getProductTypeFromString(type));
            }
            valid = obj.optBoolean("valid", false);
            expiredDate = obj.optLong("expiredDate", -1L);
            defaultExpiredDate = obj.optLong("defaultExpiredDate", -1L);

            // The table is replaced, not merged, so maps from an earlier load are dropped.
            maps = new LinkedHashMap<>();
            JSONObject jsonMaps = obj.optJSONObject("maps");
            if (jsonMaps != null) {
                Iterator<String> itKey = jsonMaps.keys();
                while (itKey.hasNext()) {
                    String key = itKey.next();
                    // A key whose value is not a JSON object is skipped.
                    JSONObject mapItem = jsonMaps.optJSONObject(key);

                    if (mapItem != null) {
                        // The presence of "neo" decides the class: an entry written by ObsoleteMap
                        // with a replacement reads back as ObsoleteMap, and any other entry reads
                        // back as Map.
                        if (mapItem.has("neo")) {
                            // Obsolete map
                            maps.put(key, new ObsoleteMap(mapItem));
                        } else {
                            // Map
                            maps.put(key, new Map(mapItem));
                        }
                    }
                }
            }
        } else {
            originalId = null;
            id = null;
            displayName = null;
            localizedDisplayName = null;
            userId = null;
            firstUsedDate = -1L;
            oldProduct = null;
            type = null;
            productType = 0x0000;
            valid = false;
            expiredDate = -1L;
            defaultExpiredDate = -1L;
            maps = new LinkedHashMap<>();
        }
        return this;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        // Null strings are left out and come back as null through the optString fallbacks. Numbers
        // and valid are always written, so -1 and 0 markers survive a round trip.
        if (originalId != null) {
            jsonObj.put("originalId", originalId);
        }
        if (id != null) {
            jsonObj.put("id", id);
        }
        if (displayName != null) {
            jsonObj.put("displayName", displayName);
        }
        if (localizedDisplayName != null) {
            jsonObj.put("localizedDisplayName", localizedDisplayName);
        }
        if (userId != null) {
            jsonObj.put("userId", userId);
        }
        jsonObj.put("firstUsedDate", firstUsedDate);
        if (oldProduct != null) {
            jsonObj.put("oldProduct", oldProduct);
        }
        if (type != null) {
            jsonObj.put("type", type);
        }
        jsonObj.put("productType", productType);
        jsonObj.put("valid", valid);
        jsonObj.put("expiredDate", expiredDate);
        jsonObj.put("defaultExpiredDate", defaultExpiredDate);

        // An empty table still writes an empty "maps" object. Entries with a null Map, or whose
        // Map yields null JSON, are dropped.
        if (maps != null) {
            JSONObject jsonMaps = new JSONObject();
            for (String key : maps.keySet()) {
                Map map = maps.get(key);
                if (map != null) {
                    JSONObject jsonMapItem = map.toJSONObject();
                    if (jsonMapItem != null) {
                        jsonMaps.put(key, jsonMapItem);
                    }
                }
            }
            jsonObj.put("maps", jsonMaps);
        }
        return jsonObj;
    }
    //endregion

    public Product() {
        this((Product) null);
    }

    /**
     * Writes the combined value through the setter and returns it; removeProductType works the
     * same way.
     */
    public int addProductType(MapManager.ProductType addType) {
        setProductType(MapManager.ProductType.addType(productType, addType));
        return productType;
    }

    public int removeProductType(MapManager.ProductType addType) {
        setProductType(MapManager.ProductType.removeType(productType, addType));
        return productType;
    }

    //region Product Type
    public boolean isDefaultOrDefaultChangedProduct() {
        // These checks ask MapManager.ProductType.containsType about productType only; the legacy
        // type string is never read here.
        return MapManager.ProductType.containsType(productType, MapManager.ProductType.DEFAULT,
                MapManager.ProductType.DEFAULT_CHANGE);
    }

    public boolean isDefaultProduct() {
        return MapManager.ProductType.containsType(productType, MapManager.ProductType.DEFAULT);
    }

    public boolean isDefaultChangedProduct() {
        return MapManager.ProductType.containsType(productType, MapManager.ProductType.DEFAULT_CHANGE);
    }

    public boolean isPurchasedOrExtendProduct() {
        return MapManager.ProductType.containsType(productType, MapManager.ProductType.SCOOTER_PURCHASED,
                MapManager.ProductType.SCOOTER_EXTEND);
    }

    public boolean isPurchasedProduct() {
        return MapManager.ProductType.containsType(productType, MapManager.ProductType.SCOOTER_PURCHASED);
    }

    public boolean isExtendProduct() {
        return MapManager.ProductType.containsType(productType, MapManager.ProductType.SCOOTER_EXTEND);
    }

    // 有設定類型且只用到低 5 個 bit (值介於 1 ~ 31)
    public boolean isLicensedProduct() {
        // For example, 0 gives false, 5 gives true, and 32 or 33 gives false even though 33 has
        // low bits set. Negative values give false too.
        int productType = this.productType;
        return productType < 32 && productType > 0;
    }

    public boolean isPendingProduct() {
        return MapManager.ProductType.containsType(productType, MapManager.ProductType.SCOOTER_PURCHASED_PENDING);
    }
    //endregion
}
