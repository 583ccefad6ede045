/*
 * Defines the contract every map-purchase store meets, plus the listener list the stores share.
 * Subclasses report store connection changes through fireOnServiceConnected and
 * fireOnServiceDisconnected, which call the registered listeners in registration order. Product
 * lookups, purchase queries, buying and consuming all return RxJava Observables, so callers
 * subscribe for results instead of getting them as return values. Activity results reach a broker
 * only when the host passes them to onActivityResult.
 */
package com.solvino.sunray.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The store behind map purchases. MapPurchaseBrokerGooglePlay talks to Google Play billing and
 * MapPurchaseBrokerFake keeps purchases in its own preferences; AppModule picks one of them.
 * Listeners hear when the store service connects or drops.
 */
public abstract class MapPurchaseBroker {

    /**
     * Both callbacks run on whatever thread the subclass fires them from; nothing here switches
     * threads.
     */
    public interface MapPurchaseBrokerListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    /**
     * A product as the store lists it, with the store's localized price.
     */
    public static class InAppProduct {
        /**
         * A plain holder with no validation. Price and currency are kept as the store's text, so
         * the price can be shown but not used in arithmetic without parsing.
         */
        private String id;
        private String title;
        private String description;
        private String price;
        private String currency;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }

    /**
     * One purchase as the store reports it. The developer payload is a JSON object holding the
     * licence period in milliseconds and the purchase type. Acknowledged tells whether its receipt
     * has reached the server.
     */
    public static class PurchaseData {
        /**
         * These fields have package access, so classes in this package can read and write them
         * directly, bypassing the setters.
         */
        String developerPayload;
        String orderId;
        String packageName;
        String productId;
        /**
         * Stored as the store's raw int code; this class gives no meaning to its values.
         */
        int purchaseState;
        long purchaseTime;
        String purchaseToken;
        String signature;
        boolean acknowledged;

        public String getDeveloperPayload() {
            return developerPayload;
        }

        public void setDeveloperPayload(String developerPayload) {
            this.developerPayload = developerPayload;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public int getPurchaseState() {
            return purchaseState;
        }

        public void setPurchaseState(int purchaseState) {
            this.purchaseState = purchaseState;
        }

        public long getPurchaseTime() {
            return purchaseTime;
        }

        public void setPurchaseTime(long purchaseTime) {
            this.purchaseTime = purchaseTime;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }

        public void setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public boolean isAcknowledged() {
            return acknowledged;
        }

        public void setAcknowledged(boolean acknowledged) {
            this.acknowledged = acknowledged;
        }

        @Override
        public String toString() {
            // Leaves out purchaseToken, signature and packageName, so logging this text never
            // prints the token or the signature.
            return "PurchaseData{productId='" + productId + '\'' +
                    ", orderId='" + orderId + '\'' +
                    ", purchaseState=" + purchaseState +
                    ", purchaseTime=" + purchaseTime +
                    ", developerPayload='" + developerPayload + '\'' +
                    ", acknowledged=" + acknowledged +
                    '}';
        }
    }

    protected final Context context;

    /**
     * CopyOnWriteArrayList lets the fire methods iterate while a listener registers or unregisters
     * from inside a callback. The loop sees the list as it was when the loop began, and no
     * ConcurrentModificationException is thrown.
     */
    private final List<MapPurchaseBrokerListener> listeners = new CopyOnWriteArrayList<>();

    protected MapPurchaseBroker(Context context) {
        this.context = context;
    }

    public void registerMapPurchaseBrokerListener(MapPurchaseBrokerListener listener) {
        // Null and duplicate listeners are ignored, so registering the same listener twice still
        // gives one callback per event. The duplicate test uses equals.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterMapPurchaseBrokerListener(MapPurchaseBrokerListener listener) {
        // Removing a listener that is not registered, or null, changes nothing.
        listeners.remove(listener);
    }

    /**
     * Protected, so only subclasses announce connection changes. A listener registered after this
     * runs is not told about the earlier connection.
     */
    protected void fireOnServiceConnected() {
        for (MapPurchaseBrokerListener listener : listeners) {
            listener.onServiceConnected();
        }
    }

    protected void fireOnServiceDisconnected() {
        for (MapPurchaseBrokerListener listener : listeners) {
            listener.onServiceDisconnected();
        }
    }

    /**
     * Subclasses receive the host activity's result here; the base class neither stores nor
     * inspects it.
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent intent);

    /**
     * Store details of the given products; ids the store does not know are left out.
     */
    public abstract Observable<List<InAppProduct>> fetchProducts(Collection<String> productIds);

    /**
     * The purchases the user owns now, not yet consumed.
     */
    public abstract Observable<List<PurchaseData>> fetchPurchasedProducts();

    /**
     * The latest purchase of each product, consumed ones included.
     */
    public abstract Observable<List<PurchaseData>> fetchPurchasedHistories();

    /**
     * Delivers the bought PurchaseData through the Observable. The Activity is passed in so a
     * subclass can start its buying screen from it.
     */
    public abstract Observable<PurchaseData> purchase(Activity activity, String productId);

    /**
     * Takes the purchase token, not the product id. The Boolean carries whatever outcome the
     * subclass reports.
     */
    public abstract Observable<Boolean> consume(String purchaseToken);
}
