/*
 * Creates placeholder and default Product objects and copies licensing fields into an existing
 * Product, either from a locally cached Product or from a server ProductItem. It also pulls a
 * "period" number out of a JSON body. Both update methods change only the licensing fields and
 * leave id, names and maps as they were.
 */
package com.solvino.sunray.model.map;

import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.service.pojo.map.ProductItem;

import org.json.JSONException;
import org.json.JSONObject;

public class MapUtil {

    /**
     * 建立新序號產品，只設定顯示名稱，其餘為初始值
     * @param licenseCode   新序號
     * @return  產生暫時性新序號產品
     */
    public static Product createNewProduct(String licenseCode) {
        // Every other field keeps the Product() defaults: null ids, invalid, productType 0 and
        // dates of -1.
        Product newProduct = new Product();
        newProduct.setDisplayName(licenseCode);

        return newProduct;
    }

    /**
     * 建立預設產品，不與任何雲端互動
     * @param defaultProductId  產品ID
     * @param mapUserId         map user id
     * @return      回傳預設產品 Product
     */
    public static Product createDefaultProduct(String defaultProductId, String mapUserId) {
        Product defaultProduct = new Product();
        defaultProduct.setOriginalId(null);
        defaultProduct.setId(defaultProductId);
        defaultProduct.setDisplayName(defaultProductId);
        defaultProduct.setLocalizedDisplayName(defaultProductId);
        defaultProduct.setUserId(mapUserId);
        defaultProduct.setFirstUsedDate(0L);
        defaultProduct.setOldProduct(null);
        // Only the legacy string type is set here, so productType stays 0. A product saved with
        // toJSONObject and read back through fromJSONObject gets its productType derived from this
        // string.
        defaultProduct.setType(Product.TYPE_DEFAULT);
        defaultProduct.setValid(true);                          // 產品有效，可再行使用、更新
        defaultProduct.setExpiredDate(Long.MAX_VALUE);          // 軟體永不到期
        return defaultProduct;
    }

    /**
     * 以所給產品資訊，更新當前產品資訊
     * @param theProduct        欲更新之產品
     * @param cachedProduct     更新用之內容
     */
    public static void updateProductFromCachedProduct(Product theProduct, Product cachedProduct) {
        // Apply cached product information
        theProduct.setValid(cachedProduct.isValid());
        // productType is replaced as a whole, which drops every type bit theProduct already had.
        theProduct.setType(cachedProduct.getType());
        theProduct.setProductType(cachedProduct.getProductType());
        theProduct.setOldProduct(cachedProduct.getOldProduct());
        theProduct.setUserId(cachedProduct.getUserId());
        theProduct.setFirstUsedDate(cachedProduct.getFirstUsedDate());
        theProduct.setExpiredDate(cachedProduct.getExpiredDate());
        theProduct.setDefaultExpiredDate(cachedProduct.getDefaultExpiredDate());
    }

    public static void updateProductFromProductItem(Product theProduct, ProductItem productItem) {
        // Apply server product information
        theProduct.setValid(productItem.isValid());
        theProduct.setType(productItem.getType());
        // Unlike the cached-product path, the server type is added to the existing productType
        // bits through MapManager.ProductType.addType rather than replacing them.
        theProduct.addProductType(MapManager.ProductType.getProductTypeFromString(productItem.getType()));
        theProduct.setOldProduct(productItem.getOldProduct());
        theProduct.setUserId(productItem.getUserId());
        theProduct.setFirstUsedDate(productItem.getFirstUsedDate());
        theProduct.setExpiredDate(productItem.getExpiredDate());
        // The server expiry fills both expiry fields, so defaultExpiredDate equals expiredDate
        // right after this update.
        theProduct.setDefaultExpiredDate(productItem.getExpiredDate());
    }

    // 讀取 JSON 中的 "period"，失敗回傳 -1
    public static long getLongFromJson(String body){
        long time = -1;
        try {
            JSONObject jsonObject = new JSONObject(body);
            // Malformed JSON is swallowed and gives -1, as does a missing "period" key or a value
            // optLong cannot read as a number.
            time = jsonObject.optLong("period", -1);
        } catch (JSONException e) {
        }
        return time;
    }


}
