/*
 * Shows a list of map products and their maps in a RecyclerView, with each row reflecting a map's
 * state as MapManager reports it: downloading, unzipping, installed or not installed. The adapter
 * holds a list of ProductMap rows that setProductMaps replaces on the main thread. getItemViewType
 * picks an invisible row, a product row or an indented map row, and onCreateViewHolder builds the
 * matching holder. Each holder's setProductMap queries MapManager on every bind and shows one set
 * of views per state. While a map is downloading or unzipping, the holder re-binds itself every
 * second through a main-thread Handler until the state settles or the row is detached. Clicks go
 * to the single NavigationInfoProductMapViewListener given to the adapter, together with the row's
 * current ProductMap.
 */
package com.solvino.sunray.navigation.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.MapManager;
import com.solvino.sunray.model.map.Map;
import com.solvino.sunray.model.map.MapFileUtil;
import com.solvino.sunray.model.map.ObsoleteMap;
import com.solvino.sunray.model.map.Product;
import com.solvino.sunray.ui.settings.model.setting.navigationinfo.MapType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Owns the row list and the MapType shared by all holders. The MapManager injected in the
 * constructor is handed to every holder it creates, so all rows query the same manager for
 * download and install state.
 */
public class NavigationInfoProductMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Returned by getItemViewType for a null row or a row without a product; onCreateViewHolder
     * gives it an empty holder whose view takes no space.
     */
    public static final int VIEW_TYPE_INVISIBLE = 0;
    /**
     * A row with a product and either no map or a map that is not indented, bound by
     * NavigationInfoProductViewHolder with layout_navigation_info_product_item.
     */
    public static final int VIEW_TYPE_PRODUCT = 1;
    /**
     * A row with a product, a map and indent set, bound by NavigationInfoMapViewHolder with
     * layout_navigation_info_map_item.
     */
    public static final int VIEW_TYPE_MAP = 2;

    /**
     * One list row: a product, optionally one of its maps, and whether the row is indented.
     * getItemViewType reads all three; for example (product, map, true) becomes a map row, while
     * (product, map, false) and (product, null, any) become product rows.
     */
    public static class ProductMap
    {
        private Product product;
        private Map map;
        /**
         * Only matters when both product and map are non-null; otherwise the flag has no effect on
         * the row type.
         */
        private boolean indent;

        public ProductMap(Product product, Map map, boolean indent)
        {
            this.product = product;
            this.map = map;
            this.indent = indent;
        }

        public Product getProduct()
        {
            return product;
        }

        public Map getMap()
        {
            return map;
        }

        public boolean isIndent()
        {
            return indent;
        }
    }

    /**
     * Receives clicks from both holder kinds. Every callback gets the clicked view and the
     * ProductMap the holder last bound, which is null when the row was bound with no item.
     */
    public interface NavigationInfoProductMapViewListener
    {
        void onProductMapClick(View view, ProductMap productMap);
        void onProductMapDownloadClick(View view, ProductMap productMap);
        void onProductMapUpdateClick(View view, ProductMap productMap);
        void onProductMapExpiredClick(View view, ProductMap productMap);
        void onProductMapRestartClick(View view, ProductMap productMap);
        void onProductMapCancelClick(View view, ProductMap productMap);
    }

    /**
     * View for rows that should not show: it is GONE and has 1x1 layout params, so RecyclerView
     * lays it out without any visible space.
     */
    public static class InvisibleView extends View
    {
        public InvisibleView(Context context)
        {
            super(context);
            setLayoutParams(new ViewGroup.LayoutParams(1, 1));
            setVisibility(View.GONE);
        }
    }

    /**
     * A recycled row stops its progress updates when it leaves the window, and is bound again when
     * it comes back.
     */
    private static void rebindWhileAttached(View itemView, Runnable onAttached, Runnable onDetached) {
        // The listener is added once per holder, in its constructor, so it stays on the itemView
        // across recycling; the two runnables run on every attach and detach of that same view.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onAttached.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onDetached.run();
            }
        });
    }

    /**
     * Binds a product-level row. A single action button, bMapAction, stands for download, update
     * or restart, and its tag records which one so onClick can dispatch to the matching callback.
     */
    public static class NavigationInfoProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        /**
         * Delay between progress re-binds, passed to postDelayed.
         */
        private static final long MILLISECOND_PER_SECOND = 1000;
        /**
         * Formats the expiry date shown on installed rows; it is static and so shared by all
         * holders of this class.
         */
        private static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyy/MM/dd");

        private NavigationInfoProductMapViewListener navigationInfoProductMapViewListener = null;
        /**
         * The item last bound. The progress task and the attach listener both read this field when
         * they run, so they re-bind the latest item rather than the one present when they were
         * created.
         */
        private ProductMap productMap = null;
        /**
         * Created lazily on the first downloading or unzipping bind and reused afterwards, so
         * unregisterProgressUpdate removes the same task instance that was posted.
         */
        private Handler progressHandler = null;
        private Runnable progressTask = null;
        private MapManager mapManager;
        /**
         * Chooses which expiry date an installed row shows and how product expiry is checked;
         * onBindViewHolder overwrites it before each bind.
         */
        private MapType mapType;

        /**
         * Package-private view fields, found by id in setupView.
         */
        TextView tvName;
        TextView tvSize;
        TextView tvExpiration;
        TextView tvDownloading;
        TextView tvInstalling;
        Button bExpired;
        Button bMapAction;
        RelativeLayout rlProgressContainer;
        ProgressBar pbProgress;
        Button bCancel;
        /**
         * Values stored as the tag of bMapAction by showMapActionButton and compared in onClick to
         * pick the callback.
         */
        private final int TYPE_DOWNLOAD = 1;
        private final int TYPE_UPDATE = 2;
        private final int TYPE_RESTART = 3;

        public NavigationInfoProductViewHolder(NavigationInfoProductMapViewListener navigationInfoProductMapViewListener, View itemView, MapManager mapManager, MapType mapType)
        {
            super(itemView);
            this.navigationInfoProductMapViewListener = navigationInfoProductMapViewListener;
            this.mapManager = mapManager;
            this.mapType = mapType;

            setupView(itemView);
            itemView.setOnClickListener(this);

            bMapAction.setOnClickListener(this);
            bExpired.setOnClickListener(this);
            bCancel.setOnClickListener(this);

            // On attach the pending re-bind is removed before binding again, so coming back to the
            // window starts at most one fresh progress loop instead of adding a second one; on
            // detach the loop stops.
            rebindWhileAttached(itemView, () -> {
                unregisterProgressUpdate();
                setProductMap(productMap);
            }, this::unregisterProgressUpdate);
        }

        /**
         * Looks up each child view once per holder. The ids must exist in the inflated layout,
         * because the constructor sets click listeners on three of these buttons right after this
         * call.
         */
        private void setupView(View view)
        {
            tvName = view.findViewById(R.id.name);
            tvSize = view.findViewById(R.id.size);
            tvExpiration = view.findViewById(R.id.expiration);
            tvDownloading = view.findViewById(R.id.downloading);
            tvInstalling = view.findViewById(R.id.installing);
            bExpired = view.findViewById(R.id.expired);
            bMapAction = view.findViewById(R.id.mapAction);

            rlProgressContainer = view.findViewById(R.id.progress_container);
            pbProgress = view.findViewById(R.id.progress);
            bCancel = view.findViewById(R.id.cancel);
        }

        // Re-binds the current item after a second so the progress bar keeps refreshing.
        protected void registerProgressUpdate()
        {
            // The lock on the holder guards the lazy creation of handler and task, so a holder
            // keeps exactly one task instance that removeCallbacks can find.
            synchronized (this) {
                if (progressHandler == null) {
                    progressHandler = new Handler(Looper.getMainLooper());
                }
                if (progressTask == null) {
                    progressTask = () -> setProductMap(productMap);
                }
                // Every downloading or unzipping bind posts another one-second re-bind. The loop
                // goes on until a bind reaches a settled state or the view leaves its window.
                progressHandler.postDelayed(progressTask, MILLISECOND_PER_SECOND);
            }
        }

        /**
         * Removes every pending post of progressTask; before the first registration both fields
         * are null and the call does nothing.
         */
        protected void unregisterProgressUpdate()
        {
            synchronized (this) {
                if (progressHandler != null && progressTask != null) {
                    progressHandler.removeCallbacks(progressTask);
                }
            }
        }

        /**
         * Stores the item, then shows one layout chosen in this order: downloading, unzipping,
         * licensed and downloaded, or not installed. A product without a map gets a download row,
         * and a missing item or product hides everything. Only the two progress states schedule
         * another bind; every other branch cancels it.
         */
        public void setProductMap(ProductMap productMap)
        {
            this.productMap = productMap;

            if (productMap != null && productMap.getProduct() != null) {
                if (productMap.getMap() != null) {
                    // Title fallback: the map's localized name, its display name, its name, and
                    // only if all three are null the product's name, formatted with
                    // text_product_with_maps when the product has more than one map. Example: a
                    // map with only a name set shows that name.
                    String title = null;
                    if (productMap.getMap().getLocalizedDisplayName() != null) {
                        title = productMap.getMap().getLocalizedDisplayName();
                    } else if (productMap.getMap().getDisplayName() != null) {
                        title = productMap.getMap().getDisplayName();
                    } else if (productMap.getMap().getName() != null) {
                        title = productMap.getMap().getName();
                    } else {
                        title = productMap.getProduct().getLocalizedDisplayName() != null ? productMap.getProduct().getLocalizedDisplayName() : productMap.getProduct().getDisplayName();
                        if (productMap.getProduct().getMaps() != null && productMap.getProduct().getMaps().size() > 1) {
                            title = String.format(itemView.getContext().getString(R.string.text_product_with_maps), title != null ? title : "");
                        } else {
                            if (title == null) {
                                title = "";
                            }
                        }
                    }
                    tvName.setText(title != null ? title : "");

                    // Queried by map name on every bind, so each one-second re-bind picks up the
                    // latest state from MapManager.
                    if (mapManager.isMapDownloading(productMap.getMap().getName())) {
                        // For an ObsoleteMap whose getNeo is non-null, the size shown is that
                        // replacement's full size; any other map shows its own full size.
                        long fullSize = productMap.getMap() instanceof ObsoleteMap && ((ObsoleteMap)productMap.getMap()).getNeo() != null
                                ? ((ObsoleteMap)productMap.getMap()).getNeo().getFullSize() : productMap.getMap().getFullSize();
                        tvSize.setText(String.format(itemView.getContext().getString(R.string.text_map_size), MapFileUtil.formattedFileSize(fullSize)));
                        tvSize.setVisibility(View.VISIBLE);
                        tvExpiration.setVisibility(View.GONE);
                        tvDownloading.setVisibility(View.VISIBLE);
                        tvInstalling.setVisibility(View.GONE);
                        bExpired.setVisibility(View.GONE);
                        bMapAction.setVisibility(View.GONE);
                        // Downloading fills the first half of the bar, unzipping the second.
                        pbProgress.setProgress(mapManager.getMapDownloadProgress(productMap.getMap().getName()) / 2);
                        // Only the download phase offers cancel; the unzip branch hides this
                        // button.
                        bCancel.setVisibility(View.VISIBLE);
                        rlProgressContainer.setVisibility(View.VISIBLE);
                        // Keeps the loop going: this bind queues the next one a second later.
                        registerProgressUpdate();

                    } else if (mapManager.isMapUnzipping(productMap.getMap().getName())) {
                        long fullSize = productMap.getMap() instanceof ObsoleteMap && ((ObsoleteMap)productMap.getMap()).getNeo() != null
                                ? ((ObsoleteMap)productMap.getMap()).getNeo().getFullSize() : productMap.getMap().getFullSize();
                        tvSize.setText(String.format(itemView.getContext().getString(R.string.text_map_size), MapFileUtil.formattedFileSize(fullSize)));
                        tvSize.setVisibility(View.VISIBLE);
                        tvExpiration.setVisibility(View.GONE);
                        tvDownloading.setVisibility(View.GONE);
                        tvInstalling.setVisibility(View.VISIBLE);
                        bExpired.setVisibility(View.GONE);
                        bMapAction.setVisibility(View.GONE);
                        // Integer division plus an offset: a download progress of 37 shows as 18
                        // on the bar, while an unzip progress of 37 shows as 18 + 50 = 68, so the
                        // bar keeps moving forward from one phase into the next.
                        pbProgress.setProgress((mapManager.getMapUnzipProgress(productMap.getMap().getName()) / 2) + 50);
                        bCancel.setVisibility(View.GONE);
                        rlProgressContainer.setVisibility(View.VISIBLE);
                        registerProgressUpdate();

                    } else if (mapManager.isMapLicensedAndDownloaded(productMap.getMap().getName()) && !mapManager.isMapResourcePendingDeleted(productMap.getMap().getName())) {
                        tvSize.setVisibility(View.GONE);
                        long expiredDate;
                        // Scooter maps show the product's default expiry date, personal maps the
                        // product's own expiry date.
                        if (mapType == MapType.SCOOTER_MAP) {
                            expiredDate = productMap.getProduct().getDefaultExpiredDate();
                        } else if (mapType == MapType.PERSONAL_MAP) {
                            expiredDate = productMap.getProduct().getExpiredDate();
                        } else {
                            Timber.e("Map Type should not be null here");
                            return;
                        }
                        // The expiry value is used as milliseconds since the epoch, as Date(long)
                        // expects, and is printed as year/month/day.
                        tvExpiration.setText(String.format(itemView.getContext().getString(R.string.text_expire_date), FORMAT_DATE.format(new Date(expiredDate))));
                        tvExpiration.setVisibility(View.VISIBLE);
                        tvDownloading.setVisibility(View.GONE);
                        tvInstalling.setVisibility(View.GONE);
                        // Restart takes priority over update: when a restart is both needed and
                        // possible, the button shows restart even for an out-of-date map. With
                        // neither condition, the button is hidden.
                        if (mapManager.needRestart() && mapManager.canRestart()) {
                            showMapActionButton(TYPE_RESTART);
                        } else if (mapManager.isMapOutOfDate(productMap.getMap().getName())) {
                            showMapActionButton(TYPE_UPDATE);
                        } else {
                            bMapAction.setVisibility(View.GONE);
                        }
                        // The expired button is set on its own here, so an installed product row
                        // can show it alongside restart or update. The second argument is true
                        // only for scooter maps.
                        if (mapManager.isProductExpired(productMap.getProduct().getDisplayName(), mapType == MapType.SCOOTER_MAP)) {
                            bExpired.setVisibility(View.VISIBLE);
                        } else {
                            bExpired.setVisibility(View.GONE);
                        }
                        rlProgressContainer.setVisibility(View.GONE);
                        // A settled state ends the progress loop that an earlier downloading or
                        // unzipping bind started.
                        unregisterProgressUpdate();

                    } else {
                        // Not installed: the size line plus the solid download button, with the
                        // same expired check as installed rows.
                        long fullSize = productMap.getMap() instanceof ObsoleteMap && ((ObsoleteMap)productMap.getMap()).getNeo() != null
                                ? ((ObsoleteMap)productMap.getMap()).getNeo().getFullSize() : productMap.getMap().getFullSize();
                        tvSize.setText(String.format(itemView.getContext().getString(R.string.text_map_size), MapFileUtil.formattedFileSize(fullSize)));
                        tvSize.setVisibility(View.VISIBLE);
                        tvExpiration.setVisibility(View.GONE);
                        tvDownloading.setVisibility(View.GONE);
                        tvInstalling.setVisibility(View.GONE);
                        showMapActionButton(TYPE_DOWNLOAD);
                        if (mapManager.isProductExpired(productMap.getProduct().getDisplayName(), mapType == MapType.SCOOTER_MAP)) {
                            bExpired.setVisibility(View.VISIBLE);
                        } else {
                            bExpired.setVisibility(View.GONE);
                        }
                        rlProgressContainer.setVisibility(View.GONE);
                        unregisterProgressUpdate();
                    }

                } else {
                    // A product row without a map uses the product's localized name, or else its
                    // display name, with the same multi-map format as the map branch.
                    String title = productMap.getProduct().getLocalizedDisplayName() != null ? productMap.getProduct().getLocalizedDisplayName() : productMap.getProduct().getDisplayName();
                    if (productMap.getProduct().getMaps() != null && productMap.getProduct().getMaps().size() > 1) {
                        title = String.format(itemView.getContext().getString(R.string.text_product_with_maps), title != null ? title : "");
                    } else {
                        if (title == null) {
                            title = "";
                        }
                    }
                    tvName.setText(title != null ? title : "");
                    tvSize.setVisibility(View.GONE);
                    tvExpiration.setVisibility(View.GONE);
                    tvDownloading.setVisibility(View.GONE);
                    tvInstalling.setVisibility(View.GONE);
                    // Without a map the row always offers download.
                    showMapActionButton(TYPE_DOWNLOAD);
                    if (mapManager.isProductExpired(productMap.getProduct().getDisplayName(), mapType == MapType.SCOOTER_MAP)) {
                        bExpired.setVisibility(View.VISIBLE);
                    } else {
                        bExpired.setVisibility(View.GONE);
                    }
                    rlProgressContainer.setVisibility(View.GONE);
                    unregisterProgressUpdate();
                }
            } else {
                // No item or no product: the name is cleared so a recycled row keeps no earlier
                // text, the other views are hidden, and any pending re-bind is removed.
                tvName.setText("");
                tvSize.setVisibility(View.GONE);
                tvExpiration.setVisibility(View.GONE);
                tvDownloading.setVisibility(View.GONE);
                tvInstalling.setVisibility(View.GONE);
                bMapAction.setVisibility(View.GONE);
                bExpired.setVisibility(View.GONE);
                rlProgressContainer.setVisibility(View.GONE);
                unregisterProgressUpdate();
            }
        }

        @Override
        public void onClick(View view) {

            if (navigationInfoProductMapViewListener != null) {
                if (view == itemView) {
                    navigationInfoProductMapViewListener.onProductMapClick(view, productMap);
                } else if (view == bMapAction && (Integer) bMapAction.getTag() == TYPE_DOWNLOAD) {
                    navigationInfoProductMapViewListener.onProductMapDownloadClick(view, productMap);
                } else if (view == bMapAction && (Integer) bMapAction.getTag() == TYPE_UPDATE) {
                    navigationInfoProductMapViewListener.onProductMapUpdateClick(view, productMap);
                } else if (view == bExpired) {
                    navigationInfoProductMapViewListener.onProductMapExpiredClick(view, productMap);
                } else if (view == bMapAction && (Integer) bMapAction.getTag() == TYPE_RESTART) {
                    navigationInfoProductMapViewListener.onProductMapRestartClick(view, productMap);
                } else if (view == bCancel) {
                    navigationInfoProductMapViewListener.onProductMapCancelClick(view, productMap);
                }
            }
        }

        /**
         * Styles the shared action button: download gets the solid red look, restart and update
         * the hollow red look. The tag is set after the branches in every case, so onClick sees
         * the type of the most recent call.
         */
        private void showMapActionButton(int type) {

            if (type == TYPE_DOWNLOAD) {
                bMapAction.setVisibility(View.VISIBLE);
                bMapAction.setBackgroundResource(R.drawable.btn_red_solid_background);
                bMapAction.setTextColor(ContextCompat.getColorStateList(itemView.getContext(), R.color.btn_red_solid_text));
                bMapAction.setText(R.string.button_download);
            } else if (type == TYPE_RESTART) {
                bMapAction.setVisibility(View.VISIBLE);
                bMapAction.setBackgroundResource(R.drawable.btn_red_hollow_background);
                bMapAction.setTextColor(ContextCompat.getColorStateList(itemView.getContext(), R.color.btn_red_hollow_text));
                bMapAction.setText(R.string.button_restart);
            } else if (type == TYPE_UPDATE) {
                bMapAction.setVisibility(View.VISIBLE);
                bMapAction.setBackgroundResource(R.drawable.btn_red_hollow_background);
                bMapAction.setTextColor(ContextCompat.getColorStateList(itemView.getContext(), R.color.btn_red_hollow_text));
                bMapAction.setText(R.string.button_update);
            }
            bMapAction.setTag(type);
        }
    }

    /**
     * Binds an indented map row. Unlike the product holder, it has separate download, update,
     * restart and expired buttons and toggles their visibility instead of restyling one button.
     */
    public static class NavigationInfoMapViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private static final long MILLISECOND_PER_SECOND = 1000;
        private static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyy/MM/dd");

        private NavigationInfoProductMapViewListener navigationInfoProductMapViewListener = null;
        private ProductMap productMap = null;
        private Handler progressHandler = null;
        private Runnable progressTask = null;
        private MapManager mapManager;
        private MapType mapType;

        TextView tvName;
        TextView tvSize;
        TextView tvExpiration;
        TextView tvDownloading;
        TextView tvInstalling;
        /**
         * Each button maps to exactly one listener callback in onClick, so no tag is needed in
         * this holder.
         */
        Button bDownload;
        Button bUpdate;
        Button bExpired;
        Button bRestart;
        RelativeLayout rlProgressContainer;
        ProgressBar pbProgress;
        Button bCancel;

        public NavigationInfoMapViewHolder(NavigationInfoProductMapViewListener navigationInfoProductMapViewListener, View itemView, MapManager mapManager, MapType mapType)
        {
            super(itemView);
            this.navigationInfoProductMapViewListener = navigationInfoProductMapViewListener;
            this.mapManager = mapManager;
            this.mapType = mapType;

            setupView(itemView);
            itemView.setOnClickListener(this);

            bDownload.setOnClickListener(this);
            bUpdate.setOnClickListener(this);
            bExpired.setOnClickListener(this);
            bRestart.setOnClickListener(this);
            bCancel.setOnClickListener(this);

            // As in the product row, attaching removes the pending re-bind before binding again,
            // and detaching stops the loop.
            rebindWhileAttached(itemView, () -> {
                unregisterProgressUpdate();
                setProductMap(productMap);
            }, this::unregisterProgressUpdate);
        }

        private void setupView(View view)
        {
            tvName = view.findViewById(R.id.name);
            tvSize = view.findViewById(R.id.size);
            tvExpiration = view.findViewById(R.id.expiration);
            tvDownloading = view.findViewById(R.id.downloading);
            tvInstalling = view.findViewById(R.id.installing);
            bDownload = view.findViewById(R.id.download);
            bUpdate = view.findViewById(R.id.update);
            bExpired = view.findViewById(R.id.expired);
            bRestart = view.findViewById(R.id.restart);

            rlProgressContainer = view.findViewById(R.id.progress_container);
            pbProgress = view.findViewById(R.id.progress);
            bCancel = view.findViewById(R.id.cancel);
        }

        // Re-binds the current item after a second so the progress bar keeps refreshing.
        protected void registerProgressUpdate()
        {
            synchronized (this) {
                if (progressHandler == null) {
                    progressHandler = new Handler(Looper.getMainLooper());
                }
                if (progressTask == null) {
                    progressTask = () -> setProductMap(productMap);
                }
                progressHandler.postDelayed(progressTask, MILLISECOND_PER_SECOND);
            }
        }

        protected void unregisterProgressUpdate()
        {
            synchronized (this) {
                if (progressHandler != null && progressTask != null) {
                    progressHandler.removeCallbacks(progressTask);
                }
            }
        }

        /**
         * Needs only a map to show content; the product is optional here. States are checked in
         * the same order as in the product row: downloading, unzipping, licensed and downloaded,
         * then not installed.
         */
        public void setProductMap(ProductMap productMap)
        {
            this.productMap = productMap;

            if (productMap != null && productMap.getMap() != null) {
                // Title fallback uses the map alone: localized name, display name, then name, with
                // an empty title if all three are null.
                String title = null;
                if (productMap.getMap().getLocalizedDisplayName() != null) {
                    title = productMap.getMap().getLocalizedDisplayName();
                } else if (productMap.getMap().getDisplayName() != null) {
                    title = productMap.getMap().getDisplayName();
                } else {
                    title = productMap.getMap().getName();
                }
                tvName.setText(title != null ? title : "");

                if (mapManager.isMapDownloading(productMap.getMap().getName())) {
                    long fullSize = productMap.getMap() instanceof ObsoleteMap && ((ObsoleteMap)productMap.getMap()).getNeo() != null
                            ? ((ObsoleteMap)productMap.getMap()).getNeo().getFullSize() : productMap.getMap().getFullSize();
                    tvSize.setText(String.format(itemView.getContext().getString(R.string.text_map_size), MapFileUtil.formattedFileSize(fullSize)));
                    tvSize.setVisibility(View.VISIBLE);
                    tvExpiration.setVisibility(View.GONE);
                    tvDownloading.setVisibility(View.VISIBLE);
                    tvInstalling.setVisibility(View.GONE);
                    bDownload.setVisibility(View.GONE);
                    bUpdate.setVisibility(View.GONE);
                    bExpired.setVisibility(View.GONE);
                    bRestart.setVisibility(View.GONE);
                    // Downloading fills the first half of the bar, unzipping the second.
                    pbProgress.setProgress(mapManager.getMapDownloadProgress(productMap.getMap().getName()) / 2);
                    bCancel.setVisibility(View.VISIBLE);
                    rlProgressContainer.setVisibility(View.VISIBLE);
                    registerProgressUpdate();

                } else if (mapManager.isMapUnzipping(productMap.getMap().getName())) {
                    long fullSize = productMap.getMap() instanceof ObsoleteMap && ((ObsoleteMap)productMap.getMap()).getNeo() != null
                            ? ((ObsoleteMap)productMap.getMap()).getNeo().getFullSize() : productMap.getMap().getFullSize();
                    tvSize.setText(String.format(itemView.getContext().getString(R.string.text_map_size), MapFileUtil.formattedFileSize(fullSize)));
                    tvSize.setVisibility(View.VISIBLE);
                    tvExpiration.setVisibility(View.GONE);
                    tvDownloading.setVisibility(View.GONE);
                    tvInstalling.setVisibility(View.VISIBLE);
                    bDownload.setVisibility(View.GONE);
                    bUpdate.setVisibility(View.GONE);
                    bExpired.setVisibility(View.GONE);
                    bRestart.setVisibility(View.GONE);
                    pbProgress.setProgress((mapManager.getMapUnzipProgress(productMap.getMap().getName()) / 2) + 50);
                    bCancel.setVisibility(View.GONE);
                    rlProgressContainer.setVisibility(View.VISIBLE);
                    registerProgressUpdate();

                } else if (mapManager.isMapLicensedAndDownloaded(productMap.getMap().getName()) && !mapManager.isMapResourcePendingDeleted(productMap.getMap().getName())) {
                    // With a product, the row shows the product's getExpiredDate whatever the
                    // mapType. Without one, it shows the map's own full size, without the
                    // ObsoleteMap size substitution used in the other branches.
                    if (productMap.getProduct() != null) {
                        tvSize.setVisibility(View.GONE);
                        tvExpiration.setText(String.format(itemView.getContext().getString(R.string.text_expire_date), FORMAT_DATE.format(new Date(productMap.getProduct().getExpiredDate()))));
                        tvExpiration.setVisibility(View.VISIBLE);
                    } else {
                        tvSize.setText(String.format(itemView.getContext().getString(R.string.text_map_size), MapFileUtil.formattedFileSize(productMap.getMap().getFullSize())));
                        tvSize.setVisibility(View.VISIBLE);
                        tvExpiration.setVisibility(View.GONE);
                    }
                    tvDownloading.setVisibility(View.GONE);
                    tvInstalling.setVisibility(View.GONE);
                    bDownload.setVisibility(View.GONE);
                    // Here restart, update and expired are mutually exclusive and checked in that
                    // order, so the expired button appears only when no restart is pending and the
                    // map is up to date.
                    if (mapManager.needRestart() && mapManager.canRestart()) {
                        bUpdate.setVisibility(View.GONE);
                        bExpired.setVisibility(View.GONE);
                        bRestart.setVisibility(View.VISIBLE);
                    } else if (mapManager.isMapOutOfDate(productMap.getMap().getName())) {
                        bUpdate.setVisibility(View.VISIBLE);
                        bExpired.setVisibility(View.GONE);
                        bRestart.setVisibility(View.GONE);
                    } else if (mapManager.isProductExpired(productMap.getProduct().getDisplayName(), mapType == MapType.SCOOTER_MAP)) {
                        bUpdate.setVisibility(View.GONE);
                        bExpired.setVisibility(View.VISIBLE);
                        bRestart.setVisibility(View.GONE);
                    } else {
                        bUpdate.setVisibility(View.GONE);
                        bExpired.setVisibility(View.GONE);
                        bRestart.setVisibility(View.GONE);
                    }
                    rlProgressContainer.setVisibility(View.GONE);
                    unregisterProgressUpdate();

                } else {
                    // Not installed: the size line plus the download button. No expiry check is
                    // made in this branch, unlike the product row.
                    long fullSize = productMap.getMap() instanceof ObsoleteMap && ((ObsoleteMap)productMap.getMap()).getNeo() != null
                            ? ((ObsoleteMap)productMap.getMap()).getNeo().getFullSize() : productMap.getMap().getFullSize();
                    tvSize.setText(String.format(itemView.getContext().getString(R.string.text_map_size), MapFileUtil.formattedFileSize(fullSize)));
                    tvSize.setVisibility(View.VISIBLE);
                    tvExpiration.setVisibility(View.GONE);
                    tvDownloading.setVisibility(View.GONE);
                    tvInstalling.setVisibility(View.GONE);
                    bDownload.setVisibility(View.VISIBLE);
                    bUpdate.setVisibility(View.GONE);
                    bExpired.setVisibility(View.GONE);
                    bRestart.setVisibility(View.GONE);
                    rlProgressContainer.setVisibility(View.GONE);
                    unregisterProgressUpdate();
                }

            } else {
                tvName.setText("");
                tvSize.setVisibility(View.GONE);
                tvExpiration.setVisibility(View.GONE);
                tvDownloading.setVisibility(View.GONE);
                tvInstalling.setVisibility(View.GONE);
                bDownload.setVisibility(View.GONE);
                bUpdate.setVisibility(View.GONE);
                bExpired.setVisibility(View.GONE);
                bRestart.setVisibility(View.GONE);
                rlProgressContainer.setVisibility(View.GONE);
                unregisterProgressUpdate();
            }
        }

        @Override
        public void onClick(View view) {

            // Each button has its own identity check, so the order of the checks does not change
            // which callback fires.
            if (navigationInfoProductMapViewListener != null) {
                if (view == itemView) {
                    navigationInfoProductMapViewListener.onProductMapClick(view, productMap);
                } else if (view == bDownload) {
                    navigationInfoProductMapViewListener.onProductMapDownloadClick(view, productMap);
                } else if (view == bUpdate) {
                    navigationInfoProductMapViewListener.onProductMapUpdateClick(view, productMap);
                } else if (view == bExpired) {
                    navigationInfoProductMapViewListener.onProductMapExpiredClick(view, productMap);
                } else if (view == bRestart) {
                    navigationInfoProductMapViewListener.onProductMapRestartClick(view, productMap);
                } else if (view == bCancel) {
                    navigationInfoProductMapViewListener.onProductMapCancelClick(view, productMap);
                }
            }
        }
    }

    /**
     * Filled through the app component in the constructor. It must be set before any holder is
     * created, because holders keep the reference they are given.
     */
    @Inject
    MapManager mapManager;
    /**
     * Adapter-owned list. setProductMaps copies the given elements into it, so later changes to
     * the caller's collection do not change the rows until the next call.
     */
    private List<ProductMap> productMaps = new ArrayList<>();
    private NavigationInfoProductMapViewListener navigationInfoProductMapViewListener = null;
    /**
     * Null until the first setProductMaps call.
     */
    private MapType mapType = null;

    /**
     * Injects mapManager through the application's component, so the field is ready before the
     * first view holder is created.
     */
    public NavigationInfoProductMapAdapter(NavigationInfoProductMapViewListener navigationInfoProductMapViewListener)
    {
        this.navigationInfoProductMapViewListener = navigationInfoProductMapViewListener;
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
    }

    @Override
    public int getItemViewType(int position)
    {
        // An out-of-range position yields a null item and so the invisible type. A row whose map
        // is set but whose product is null is also invisible, because the product check comes
        // first.
        ProductMap productMap = getItem(position);
        if (productMap != null && productMap.getProduct() != null) {
            if (productMap.getMap() != null) {
                if (productMap.isIndent()) {
                    return VIEW_TYPE_MAP;
                }
            }
            return VIEW_TYPE_PRODUCT;
        } else {
            return VIEW_TYPE_INVISIBLE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Each visible type inflates its own layout; any other value, including
        // VIEW_TYPE_INVISIBLE, gets an anonymous holder wrapping an InvisibleView.
        if (viewType == VIEW_TYPE_PRODUCT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_navigation_info_product_item, parent, false);
            // Holders take mapType when they are created, and onBindViewHolder refreshes it on
            // every bind.
            return new NavigationInfoProductViewHolder(navigationInfoProductMapViewListener, view, mapManager, mapType);

        } else if (viewType == VIEW_TYPE_MAP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_navigation_info_map_item, parent, false);
            return new NavigationInfoMapViewHolder(navigationInfoProductMapViewListener, view, mapManager, mapType);

        } else {
            return new RecyclerView.ViewHolder(new InvisibleView(parent.getContext())) { };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The invisible holder matches neither branch and is never bound. Setting mapType before
        // setProductMap matters, because the bind reads it to choose the expiry date and the
        // expiry check.
        if (holder instanceof NavigationInfoProductViewHolder) {
            ((NavigationInfoProductViewHolder) holder).mapType = mapType;
            ((NavigationInfoProductViewHolder) holder).setProductMap(getItem(position));

        } else if (holder instanceof NavigationInfoMapViewHolder) {
            ((NavigationInfoMapViewHolder) holder).mapType = mapType;
            ((NavigationInfoMapViewHolder) holder).setProductMap(getItem(position));
        }
    }

    @Override
    public int getItemCount() { return productMaps.size(); }

    public ProductMap getItem(int index)
    {
        // Bounds-checked, so a stale or negative position returns null instead of throwing.
        if (index >= 0 && index < productMaps.size()) {
            return productMaps.get(index);
        } else {
            return null;
        }
    }

    public void setProductMaps(Collection<ProductMap> productMapList, MapType type)
    {
        // mapType changes at once on the calling thread, while the list swap may run later on the
        // main thread. The new type reaches the holders through onBindViewHolder after
        // notifyDataSetChanged.
        mapType = type;

        // Clearing, filling and notifying run together in one task, so RecyclerView never sees the
        // list change without a notification. A null collection leaves the list empty.
        Runnable task = () -> {
            productMaps.clear();
            if (productMapList != null) {
                productMaps.addAll(productMapList);
            }
            notifyDataSetChanged();
        };
        // On the main thread the update runs immediately; from any other thread it is posted to
        // the main looper, since RecyclerView must be changed and notified on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
