/*
 * Holds the string constants used as JSON key names, with no state or behavior. The camelCase
 * group matches the @SerializedName keys of PurchaseReceipt, and the snake_case group matches
 * those of ProductPurchaseRequest, DefaultRequest and StatusRequest.
 */
package com.solvino.sunray.service.pojo.map;

public class Params {

    public static final String KEY_RESULT = "result";
    public static final String KEY_ERROR = "error";

    public static final String KEY_ORDER_ID = "orderId";
    public static final String KEY_PACKAGE_NAME = "packageName";
    public static final String KEY_PRODUCT_ID = "productId";
    public static final String KEY_PURCHASE_TIME = "purchaseTime";
    public static final String KEY_PURCHASE_STATE = "purchaseState";
    public static final String KEY_DEVELOPER_PAYLOAD = "developerPayload";
    public static final String KEY_PURCHASE_TOKEN = "purchaseToken";
    public static final String KEY_SIGNATURE = "signature";

    public static final String KEY_SOLVINO_UUID = "solvino_uuid";
    public static final String KEY_OS_TYPE = "os_type";
    public static final String KEY_PHONE_ID = "phone_id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_PRODUCT = "product";
    public static final String KEY_MAP_TYPE = "map_type";
    /**
     * In a ProductPurchaseRequest the value under this key is a nested PurchaseReceipt object,
     * whose own keys are the camelCase group above.
     */
    public static final String KEY_PURCHASE_RECEIPT = "purchase_receipt";
    public static final String KEY_CONNECTED_DATE = "connected_date";

    public Params() {

    }
}
