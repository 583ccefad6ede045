/*
 * Shows map products as rows of a RecyclerView, each with a name, an optional list price and at
 * most one action button, chosen by the mode fixed when the adapter is built. setProductInfos
 * drops products whose display name is in an ignore list, indexes the "original" in-app products
 * by id, and refreshes the list on the main thread. onBindViewHolder finds the original in-app
 * product by the product's original id and passes it with the row to the holder's setProductInfo,
 * which decides what is visible. Row and button clicks go to the listener with the bound
 * ProductInfo. The injected MapManager is handed to each holder for licence checks in purchase
 * mode.
 */
package com.solvino.sunray.navigation.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.MapPurchaseBroker;
import com.solvino.sunray.model.map.Product;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class NavigationProductAdapter extends RecyclerView.Adapter<NavigationProductAdapter.NavigationProductViewHolder> {
    /**
     * These values match NavigationProductView's mode constants, so either set can be used for the
     * mode argument; any other value hides every button and price.
     */
    public static final int MODE_FREE = 0;
    public static final int MODE_CHANGE = 1;
    public static final int MODE_PURCHASE = 2;

    /**
     * Filled by the injection call in the constructor, so it is set before any holder is created;
     * not private so the injector in this package can assign it.
     */
    @Inject
    MapManager mapManager;

    private NavigationProductViewListener navigationProductViewListener = null;
    private int mode = MODE_FREE;
    /**
     * Rows currently shown, already filtered; only setProductInfos changes it, and only on the
     * main thread.
     */
    private List<ProductInfo> productInfos = new ArrayList<>();
    /**
     * Keyed by InAppProduct id and looked up at bind time by the product's original id; supplies
     * the list price.
     */
    private HashMap<String, MapPurchaseBroker.InAppProduct> originalInAppProducts = new HashMap<>();

    /**
     * Pairs a map product with its in-app store entry; either half may be null, and a row with no
     * product is drawn empty.
     */
    public static class ProductInfo {
        private Product product = null;
        private MapPurchaseBroker.InAppProduct inAppProduct = null;

        public ProductInfo(Product product, MapPurchaseBroker.InAppProduct inAppProduct) {
            this.product = product;
            this.inAppProduct = inAppProduct;
        }

        public ProductInfo(Product product) {
            this.product = product;
            this.inAppProduct = null;
        }

        public ProductInfo(MapPurchaseBroker.InAppProduct inAppProduct) {
            this.product = null;
            this.inAppProduct = inAppProduct;
        }

        public ProductInfo() {
            this.product = null;
            this.inAppProduct = null;
        }

        public Product getProduct() {
            return product;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        public MapPurchaseBroker.InAppProduct getInAppProduct() {
            return inAppProduct;
        }

        public void setInAppProduct(MapPurchaseBroker.InAppProduct inAppProduct) {
            this.inAppProduct = inAppProduct;
        }
    }

    /**
     * Each callback gets the clicked view and the ProductInfo last bound to that row.
     */
    public interface NavigationProductViewListener {
        void onProductClick(View v, ProductInfo productInfo);
        void onProductGetClick(View v, ProductInfo productInfo);
        void onProductChangeClick(View v, ProductInfo productInfo);
        void onProductPurchaseClick(View v, ProductInfo productInfo);
    }

    /**
     * Listener, MapManager and mode are fixed when the holder is created; only productInfo changes
     * on each bind.
     */
    public static class NavigationProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        View vListPriceContainer;
        TextView tvListPrice;
        Button bGet;
        Button bChange;
        Button bPurchase;

        private ProductInfo productInfo = null;
        private NavigationProductViewListener navigationProductViewListener;
        private MapManager mapManager;
        private int mode;

        /**
         * setupView must run before the click listeners are set, because it assigns the buttons
         * they are attached to.
         */
        public NavigationProductViewHolder(NavigationProductViewListener navigationProductViewListener, MapManager mapManager, int mode, View itemView) {
            super(itemView);

            this.navigationProductViewListener = navigationProductViewListener;
            this.mapManager = mapManager;
            this.mode = mode;

            setupView(itemView);

            itemView.setOnClickListener(this);
            bGet.setOnClickListener(this);
            bChange.setOnClickListener(this);
            bPurchase.setOnClickListener(this);
        }

        private void setupView(View v) {
            tvName = (TextView)v.findViewById(R.id.name);
            vListPriceContainer = v.findViewById(R.id.list_price_container);
            tvListPrice = (TextView)v.findViewById(R.id.list_price);
            bGet = (Button)v.findViewById(R.id.get);
            bChange = (Button)v.findViewById(R.id.change);
            bPurchase = (Button)v.findViewById(R.id.purchase);
        }

        /**
         * Holders are recycled, so every branch sets the visibility of every button and of the
         * price container, or a row would keep the previous row's state.
         */
        public void setProductInfo(ProductInfo productInfo, MapPurchaseBroker.InAppProduct originalInAppProduct) {
            this.productInfo = productInfo;

            if (productInfo != null && productInfo.getProduct() != null) {
                // The localized name is preferred; the plain display name is the fallback.
                String name = null;

                if (productInfo.getProduct().getLocalizedDisplayName() != null)
                    name = productInfo.getProduct().getLocalizedDisplayName();
                else
                    name = productInfo.getProduct().getDisplayName();

                // Only for products with two or more maps, e.g. a product with three maps gets its
                // name put into the text_product_with_maps format; a null name is formatted as an
                // empty string.
                if (productInfo.getProduct().getMaps() != null
                        && productInfo.getProduct().getMaps().size() > 1)
                    name = String.format(itemView.getContext().getString(R.string.text_product_with_maps),
                            name != null ? name : "");

                // Keeps setText from getting null, whichever branch set the name.
                name = name != null ? name : "";
                tvName.setText(name);

                // Get is hidden when the trimmed type equals "default" or "default_change"
                // ignoring case, so " Default " hides it; an empty or null type shows it.
                if (mode == MODE_FREE) {    // Free Mode
                    if (!TextUtils.isEmpty(productInfo.getProduct().getType()) && ("default".equalsIgnoreCase(productInfo.getProduct().getType().trim()) || "default_change".equalsIgnoreCase(productInfo.getProduct().getType().trim())))
                        bGet.setVisibility(View.GONE);
                    else
                        bGet.setVisibility(View.VISIBLE);

                    bChange.setVisibility(View.GONE);
                    bPurchase.setVisibility(View.GONE);

                    // The price shows only next to a visible Get button: the original in-app price
                    // first, then the row's own in-app price, else the container is hidden.
                    if (bGet.getVisibility() == View.VISIBLE) {
                        if (originalInAppProduct != null && originalInAppProduct.getPrice() != null) {
                            tvListPrice.setText(originalInAppProduct.getPrice());
                            vListPriceContainer.setVisibility(View.VISIBLE);
                        } else if (productInfo.getInAppProduct() != null && productInfo.getInAppProduct().getPrice() != null) {
                            tvListPrice.setText(productInfo.getInAppProduct().getPrice());
                            vListPriceContainer.setVisibility(View.VISIBLE);
                        } else {
                            vListPriceContainer.setVisibility(View.GONE);
                        }
                    } else {
                        vListPriceContainer.setVisibility(View.GONE);
                    }
                } else if (mode == MODE_CHANGE) {    // Map Change Mode
                    bGet.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(productInfo.getProduct().getType()) && ("default".equalsIgnoreCase(productInfo.getProduct().getType().trim()) || "default_change".equalsIgnoreCase(productInfo.getProduct().getType().trim())))
                        bChange.setVisibility(View.GONE);
                    else
                        bChange.setVisibility(View.VISIBLE);

                    bPurchase.setVisibility(View.GONE);

                    if (bChange.getVisibility() == View.VISIBLE) {
                        if (originalInAppProduct != null && originalInAppProduct.getPrice() != null) {
                            tvListPrice.setText(originalInAppProduct.getPrice());
                            vListPriceContainer.setVisibility(View.VISIBLE);
                        } else if (productInfo.getInAppProduct() != null && productInfo.getInAppProduct().getPrice() != null) {
                            tvListPrice.setText(productInfo.getInAppProduct().getPrice());
                            vListPriceContainer.setVisibility(View.VISIBLE);
                        } else {
                            vListPriceContainer.setVisibility(View.GONE);
                        }
                    } else {
                        vListPriceContainer.setVisibility(View.GONE);
                    }
                } else if (mode == MODE_PURCHASE) {    // Purchase Mode
                    bGet.setVisibility(View.GONE);
                    bChange.setVisibility(View.GONE);

                    // Offer the purchase when the product is neither licensed nor pending, or when it has expired
                    if (!mapManager.isProductLicensed(productInfo.getProduct().getDisplayName())
                            && !mapManager.isProductPurchasedPending(productInfo.getProduct().getDisplayName())
                            || mapManager.isProductExpired(productInfo.getProduct().getDisplayName(), false)) {
                        // Without an in-app product there is nothing to buy, so the button stays
                        // hidden; its label is the price, or button_purchase when there is no
                        // price.
                        if (productInfo.getInAppProduct() != null) {
                            if (productInfo.getInAppProduct().getPrice() != null)
                                bPurchase.setText(productInfo.getInAppProduct().getPrice());
                            else
                                bPurchase.setText(R.string.button_purchase);

                            bPurchase.setVisibility(View.VISIBLE);
                        } else {
                            bPurchase.setVisibility(View.GONE);
                        }
                    } else {
                        bPurchase.setVisibility(View.GONE);
                    }

                    // In this mode the list price comes only from the original in-app product,
                    // since the row's own price is already on the button.
                    if (bPurchase.getVisibility() == View.VISIBLE) {
                        if (originalInAppProduct != null && originalInAppProduct.getPrice() != null) {
                            tvListPrice.setText(originalInAppProduct.getPrice());
                            vListPriceContainer.setVisibility(View.VISIBLE);
                        } else {
                            vListPriceContainer.setVisibility(View.GONE);
                        }
                    } else {
                        vListPriceContainer.setVisibility(View.GONE);
                    }
                } else {    // Unknown Mode
                    vListPriceContainer.setVisibility(View.GONE);
                    bGet.setVisibility(View.GONE);
                    bChange.setVisibility(View.GONE);
                    bPurchase.setVisibility(View.GONE);
                }
            } else {
                tvName.setText("");
                vListPriceContainer.setVisibility(View.GONE);
                bGet.setVisibility(View.GONE);
                bChange.setVisibility(View.GONE);
                bPurchase.setVisibility(View.GONE);
            }
        }

        /**
         * The clicked view is matched by identity against the row and the three buttons; nothing
         * happens without a listener.
         */
        @Override
        public void onClick(View view) {
            if (navigationProductViewListener != null) {
                if (view == itemView)
                    navigationProductViewListener.onProductClick(view, productInfo);
                else if (view == bGet)
                    navigationProductViewListener.onProductGetClick(view, productInfo);
                else if (view == bChange)
                    navigationProductViewListener.onProductChangeClick(view, productInfo);
                else if (view == bPurchase)
                    navigationProductViewListener.onProductPurchaseClick(view, productInfo);
            }
        }
    }

    /**
     * The mode is copied into each holder at creation, so it cannot change for this adapter;
     * injection runs here so mapManager is set before onCreateViewHolder.
     */
    public NavigationProductAdapter(NavigationProductViewListener navigationProductViewListener, int mode) {
        this.navigationProductViewListener = navigationProductViewListener;
        this.mode = mode;

        ((SunrayApplication)SunrayApplication.getAppContext()).getAppComponent().inject(this);
    }

    @Override
    public NavigationProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_navigation_product_item, viewGroup, false);
        return new NavigationProductViewHolder(navigationProductViewListener, mapManager, mode, v);
    }

    @Override
    public void onBindViewHolder(NavigationProductViewHolder navigationProductViewHolder, int i) {
        ProductInfo productInfo = getItem(i);
        MapPurchaseBroker.InAppProduct originalInAppProduct = null;

        String productId = null;

        if (productInfo != null && productInfo.getProduct() != null)
            productId = productInfo.getProduct().getOriginalId();

        if (productId != null)
            originalInAppProduct = originalInAppProducts.get(productId);

        navigationProductViewHolder.setProductInfo(getItem(i), originalInAppProduct);
    }

    @Override
    public int getItemCount() {
        return productInfos.size();
    }

    /**
     * Returns null outside 0..size-1 instead of throwing.
     */
    public ProductInfo getItem(int position) {
        return position >= 0 && position < productInfos.size() ? productInfos.get(position) : null;
    }

    /**
     * Replaces both the rows and the price index. ignoreMapNames is iterated for each product, so
     * it must be non-null when productInfos has entries; matching compares display names exactly
     * and is case-sensitive, and each product and its display name are dereferenced when the list
     * has names.
     */
    public void setProductInfos(Collection<ProductInfo> productInfos, List<MapPurchaseBroker.InAppProduct> originalInAppProducts, ArrayList<String> ignoreMapNames) {
        // When posted, the runnable reads the caller's collections later, so it sees them as they
        // are when it runs.
        Runnable runnable  = () -> {
            this.productInfos.clear();

            if (productInfos != null) {
                for (ProductInfo productInfo : productInfos) {
                    boolean isMatch = false;

                    for (String mapName : ignoreMapNames) {
                        if (productInfo.getProduct().getDisplayName().equals(mapName)) {
                            isMatch = true;
                            break;
                        }
                    }

                    if (!isMatch)
                        this.productInfos.add(productInfo);
                }
            }

            // With duplicate ids the later entry replaces the earlier; entries with no id are
            // skipped.
            this.originalInAppProducts.clear();
            if (originalInAppProducts != null) {
                for (MapPurchaseBroker.InAppProduct inAppProduct : originalInAppProducts) {
                    if (inAppProduct != null && inAppProduct.getId() != null)
                        this.originalInAppProducts.put(inAppProduct.getId(), inAppProduct);
                }
            }

            // The whole list is redrawn, since rows may have been added, removed or reordered.
            notifyDataSetChanged();
        };

        // RecyclerView adapters must change on the main thread: run inline when already there,
        // otherwise post to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            new Handler(Looper.getMainLooper()).post(runnable);
    }
}
