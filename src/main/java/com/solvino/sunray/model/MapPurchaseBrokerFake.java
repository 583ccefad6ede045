/*
 * Simulates in-app purchasing entirely on the device, keeping owned products and consumed ones as
 * JSON arrays under two keys of a private SharedPreferences file. purchase appends a new record
 * with random ids, refusing a product that is still owned; consume moves a record from the owned
 * list to the history list; the fetch methods parse those arrays back into PurchaseData.
 * fetchProducts answers any id list with products built locally. Apart from fetchProducts, the
 * methods do their work when called and return an already settled Observable.
 */
package com.solvino.sunray.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.preference.PersistentSettings;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapPurchaseBrokerFake extends MapPurchaseBroker {

    /**
     * Name of the private preferences file that holds the two JSON-array strings below, separate
     * from the default preferences behind appSettings.
     */
    protected static final String SHARED_PREFERENCES_NAME = "MapPurchaseBrokerFake";
    /**
     * Owned products: a JSON array of purchase objects, with one appended per successful purchase.
     */
    protected static final String PERSISTENT_PURCHASED_PRODUCTS = "PURCHASED_PRODUCTS";
    /**
     * Consumed purchases: consume removes older records of the same productId before appending, so
     * each productId keeps at most one record here.
     */
    protected static final String PERSISTENT_PURCHASED_HISTORIES = "PURCHASED_HISTORIES";

    private static MapPurchaseBrokerFake mapPurchaseBrokerFake = null;

    private final AppSettings appSettings;

    /**
     * Creates one instance from the first context passed; later contexts are ignored.
     */
    public static synchronized MapPurchaseBrokerFake getInstance(Context context) {
        if (mapPurchaseBrokerFake == null) {
            mapPurchaseBrokerFake = new MapPurchaseBrokerFake(context);
        }
        return mapPurchaseBrokerFake;
    }

    /**
     * Throws once the singleton field is set, so a second construction, including one through a
     * subclass, fails. appSettings is built on the application context's default preferences and
     * is read only for receipt flags.
     */
    protected MapPurchaseBrokerFake(Context context) {
        super(context);

        synchronized (MapPurchaseBrokerFake.class) {
            if (mapPurchaseBrokerFake != null) {
                throw new RuntimeException("Please use getInstance() method to get the single instance of MapPurchaseBrokerFake.");
            }
        }

        Context applicationContext = context.getApplicationContext();

        appSettings = new AppSettings(new PersistentSettings(
                PreferenceManager.getDefaultSharedPreferences(applicationContext),
                applicationContext));
    }

    /**
     * No purchase screen is launched, so there is no result to handle.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // nothing to do here
    }

    /**
     * The only method deferred to subscription and run on the io scheduler. Each id becomes a
     * product whose title and description are the id itself, with the same fixed price string and
     * TWD currency; an empty collection emits an empty list, and a null one ends in onError.
     */
    @Override
    public Observable<List<InAppProduct>> fetchProducts(Collection<String> productIds) {
        return Observable.<List<InAppProduct>>create(emitter -> {
            try {
                if (!productIds.isEmpty()) {
                    List<InAppProduct> products = new ArrayList<>();

                    for (String productId : productIds) {
                        InAppProduct product = new InAppProduct();
                        product.setId(productId);
                        product.setPrice("NT$x,xxx");
                        product.setCurrency("TWD");
                        product.setTitle(productId);
                        product.setDescription(productId);
                        products.add(product);
                    }
                    emitter.onNext(products);
                    emitter.onComplete();
                } else {
                    emitter.onNext(Collections.<InAppProduct>emptyList());
                    emitter.onComplete();
                }
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Parses the stored array on the calling thread. Records are keyed by productId in a
     * LinkedHashMap, so a duplicate id keeps the first one's position but the last one's data.
     * Entries with an empty productId are skipped; one lacking the key makes getString throw,
     * which turns the whole result into an error.
     */
    @Override
    public Observable<List<PurchaseData>> fetchPurchasedProducts() {
        LinkedHashMap<String, PurchaseData> purchaseDataLinkedHashMap = new LinkedHashMap<>();

        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            String data = sharedPreferences.getString(PERSISTENT_PURCHASED_PRODUCTS, null);
            JSONArray array = (null != data ? new JSONArray(data) : new JSONArray());
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String productId = jsonObject.getString("productId");
                if (!TextUtils.isEmpty(productId)) {
                    PurchaseData purchaseData = new PurchaseData();
                    purchaseData.setDeveloperPayload(jsonObject.optString("developerPayload", null));
                    purchaseData.setOrderId(jsonObject.optString("orderId", null));
                    purchaseData.setPackageName(jsonObject.optString("packageName", null));
                    purchaseData.setProductId(jsonObject.optString("productId", null));
                    purchaseData.setPurchaseState(jsonObject.optInt("purchaseState", -1));
                    purchaseData.setPurchaseTime(jsonObject.optLong("purchaseTime", -1));
                    String purchaseToken = jsonObject.optString("purchaseToken", null);
                    purchaseData.setPurchaseToken(purchaseToken);
                    purchaseData.setSignature(jsonObject.optString("signature", null));
                    // acknowledged is not stored in the record; it is whatever appSettings reports
                    // for the purchase token.
                    purchaseData.setAcknowledged(appSettings.isMapManagerReceiptSent(purchaseToken));
                    purchaseDataLinkedHashMap.put(productId, purchaseData);
                }
            }
        } catch (Exception e) {
            return Observable.<List<PurchaseData>>error(e);
        }

        return Observable.<List<PurchaseData>>just(new ArrayList<>(purchaseDataLinkedHashMap.values()));
    }

    /**
     * Same parsing as fetchPurchasedProducts, but only payload, productId, time, token and
     * signature are copied; order id, package name, state and the acknowledged flag keep
     * PurchaseData's defaults.
     */
    @Override
    public Observable<List<PurchaseData>> fetchPurchasedHistories() {
        LinkedHashMap<String, PurchaseData> purchaseDataLinkedHashMap = new LinkedHashMap<>();

        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            String data = sharedPreferences.getString(PERSISTENT_PURCHASED_HISTORIES, null);
            JSONArray array = (null != data ? new JSONArray(data) : new JSONArray());
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String productId = jsonObject.getString("productId");
                if (!TextUtils.isEmpty(productId)) {
                    PurchaseData purchaseData = new PurchaseData();
                    purchaseData.setDeveloperPayload(jsonObject.optString("developerPayload", null));
                    purchaseData.setProductId(jsonObject.optString("productId", null));
                    purchaseData.setPurchaseTime(jsonObject.optLong("purchaseTime", -1));
                    purchaseData.setPurchaseToken(jsonObject.optString("purchaseToken", null));
                    purchaseData.setSignature(jsonObject.optString("signature", null));
                    purchaseDataLinkedHashMap.put(productId, purchaseData);
                }
            }
        } catch (Exception e) {
            return Observable.<List<PurchaseData>>error(e);
        }

        return Observable.<List<PurchaseData>>just(new ArrayList<>(purchaseDataLinkedHashMap.values()));
    }

    /**
     * An existing record for the id blocks the purchase unless its period has run out; an expired
     * one is consumed first and the new record is typed as an extension. The new record gets
     * random ids with fixed prefixes, the current time and a fixed period, is appended and saved
     * with apply, and is returned without the acknowledged flag.
     */
    @Override
    public Observable<PurchaseData> purchase(Activity activity, String productId) {
        if (null != productId) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                String data = sharedPreferences.getString(PERSISTENT_PURCHASED_PRODUCTS, null);
                JSONArray array = (null != data ? new JSONArray(data) : new JSONArray());

                // Stays at this default unless an expired earlier purchase of the same product is
                // found.
                String type = "scooter_purchased";

                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (TextUtils.equals(productId, jsonObject.getString("productId"))) {
                        long period = -1;
                        try {
                            // The payload is itself a JSON string; a missing or unparsable
                            // payload, or one without "period", leaves period at -1.
                            period = new JSONObject(jsonObject.optString("developerPayload")).optLong("period", -1);
                        } catch (Exception ignored) {}
                        // A purchase without a period never expires.
                        if (-1 == period || jsonObject.optLong("purchaseTime", -1) + period > System.currentTimeMillis()) {
                            // Example: bought at time T with the default period, a retry one year
                            // later compares T + 94,608,000,000 with T + 31,536,000,000, so the
                            // item is still owned.
                            return Observable.<PurchaseData>error(new Exception("Item already owned."));
                        } else {
                            // consume does its work at call time, so the Observable it returns can
                            // go unsubscribed; the old record is moved into the histories.
                            consume(jsonObject.optString("purchaseToken"));

                            type = "scooter_extend";
                        }
                    }
                }

                JSONObject object = new JSONObject();

                JSONObject object2 = new JSONObject();
                // Three 365-day years in milliseconds, 3 × 365 × 86,400,000 = 94,608,000,000; the
                // 3L keeps the product in long arithmetic, since it exceeds the int range.
                object2.put("period", 3L * 365 * 24 * 60 * 60 * 1000);
                object2.put("type", TextUtils.isEmpty(type) ? "scooter_purchased" : type);
                object.put("developerPayload", object2.toString());
                object.put("orderId", "@DC_FAKE_ORDER_ID." + UUID.randomUUID().toString());
                object.put("packageName", context.getPackageName());
                object.put("productId", productId);
                object.put("purchaseState", 0);
                object.put("purchaseTime", System.currentTimeMillis());
                object.put("purchaseToken", "@DC_FAKE_PURCHASE_TOKEN." + UUID.randomUUID().toString());
                object.put("signature", "@DC_FAKE_SIGNATURE." + UUID.randomUUID().toString());
                array.put(object);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(PERSISTENT_PURCHASED_PRODUCTS, array.toString());
                // apply writes to disk in the background, but the in-memory preferences hold the
                // new value at once, so a fetch right after sees it.
                editor.apply();

                PurchaseData purchaseData = new PurchaseData();
                purchaseData.setDeveloperPayload(object.optString("developerPayload", null));
                purchaseData.setOrderId(object.optString("orderId", null));
                purchaseData.setPackageName(object.optString("packageName", null));
                purchaseData.setProductId(object.optString("productId", null));
                purchaseData.setPurchaseState(object.optInt("purchaseState", -1));
                purchaseData.setPurchaseTime(object.optLong("purchaseTime", -1));
                purchaseData.setPurchaseToken(object.optString("purchaseToken", null));
                purchaseData.setSignature(object.optString("signature", null));

                return Observable.just(purchaseData);
            } catch (Exception e) {
                return Observable.<PurchaseData>error(e);
            }
        } else {
            return Observable.<PurchaseData>error(new Exception("Product id can't be null."));
        }
    }

    /**
     * Runs at call time. It moves the first owned record with this token to the histories, first
     * dropping any history record for the same productId, and saves both arrays in one editor
     * apply. Success returns an empty Observable that completes without an item; no match gives an
     * "Item not owned." error.
     */
    @Override
    public Observable<Boolean> consume(String purchaseToken) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            String data = sharedPreferences.getString(PERSISTENT_PURCHASED_PRODUCTS, null);
            JSONArray array = (null != data ? new JSONArray(data) : new JSONArray());
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                if (TextUtils.equals(purchaseToken, jsonObject.getString("purchaseToken"))) {
                    String data2 = sharedPreferences.getString(PERSISTENT_PURCHASED_HISTORIES, null);
                    JSONArray array2 = (null != data2 ? new JSONArray(data2) : new JSONArray());

                    for (int j = 0; j < array2.length(); j++) {
                        JSONObject jsonObject2 = array2.getJSONObject(j);
                        if (TextUtils.equals(jsonObject.getString("productId"), jsonObject2.getString("productId"))) {
                            // j-- makes the loop recheck the index just vacated, so consecutive
                            // matches are all removed.
                            array2.remove(j--);
                        }
                    }

                    array2.put(jsonObject);

                    // Steps i back in the same way, though the method returns right after.
                    array.remove(i--);

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(PERSISTENT_PURCHASED_PRODUCTS, array.toString());
                    editor.putString(PERSISTENT_PURCHASED_HISTORIES, array2.toString());
                    editor.apply();

                    return Observable.<Boolean>empty();
                }
            }
        } catch (Exception e) {
            return Observable.<Boolean>error(e);
        }

        return Observable.<Boolean>error(new Exception("Item not owned."));
    }
}
