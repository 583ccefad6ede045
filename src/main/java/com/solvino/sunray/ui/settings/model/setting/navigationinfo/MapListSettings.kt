/*
 * Builds the map rows for one MapType from the licensed products, hands them to a
 * NavigationInfoProductMapAdapter, and turns row clicks into NavigationInfoSettingsViewState
 * values passed to navigationInfoCallback. At construction the class registers itself as a map
 * listener and fills the list. It then rebuilds the whole list on every map-model change and every
 * finished download task. Download, update and expired clicks first check eventManager's network
 * flag and report DialogNoNetwork when offline. Cancel goes straight to mapManager without that
 * check. Each rebuild that gets a product list also checks whether the expired-licence dialog
 * should be requested.
 */
package com.solvino.sunray.ui.settings.model.setting.navigationinfo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvino.sunray.R
import com.solvino.sunray.model.MapManager
import com.solvino.sunray.model.map.ComparatorUtil
import com.solvino.sunray.model.map.DownloadTaskUtil
import com.solvino.sunray.model.map.Map
import com.solvino.sunray.navigation.ui.NavigationInfoProductMapAdapter
import com.solvino.sunray.navigation.ui.NavigationInfoProductMapAdapter.ProductMap
import com.solvino.sunray.ui.settings.NavigationInfoSettingsViewState
import com.solvino.sunray.ui.settings.model.base.RecyclerSettings
import com.solvino.sunray.ui.settings.model.item.NavigationInfoSetting
import com.solvino.sunray.utils.DateTimeUtils
import java.util.ArrayList
import java.util.Collections

class MapListSettings(
    navigationInfoSetting: NavigationInfoSetting,
    private val type: MapType,
    private val navigationInfoCallback: (NavigationInfoSettingsViewState) -> Unit
) : RecyclerSettings(navigationInfoSetting),
    NavigationInfoProductMapAdapter.NavigationInfoProductMapViewListener,
    MapManager.MapListener {

    /**
     * Declared above the init block so the lazy delegate already exists when init calls refresh().
     * The adapter reports row clicks back to this object.
     */
    private val productMapAdapter by lazy { NavigationInfoProductMapAdapter(this) }

    /**
     * Registers before the first refresh, so model changes after construction also trigger a
     * rebuild.
     */
    init {
        mapManager.registerMapListener(this)
        refresh()
    }

    /**
     * Rebuilds the row list from scratch on each call; no row state is kept between calls.
     */
    private fun refresh() {
        val productMapList = ArrayList<ProductMap>()
        // When this returns null, nothing is passed to the adapter and it keeps its previous rows;
        // the expired-licence check is also skipped.
        val availableProductList = mapManager.getLicensedProducts(null)

        if (availableProductList != null) {
            // Collections.sort reorders the returned list in place, using the localized-name
            // comparator built with a display-name comparator.
            Collections.sort(
                availableProductList,
                ComparatorUtil.ProductLocalizedDisplayNameComparator(
                    true,
                    ComparatorUtil.ProductDisplayNameComparator(true)
                )
            )
            for (product in availableProductList) {
                // Null products and products whose maps are null produce no rows.
                if (product != null && product.maps != null) {
                    val mapList: MutableList<Map> = ArrayList()
                    // Walks the values of product.maps and drops null entries.
                    for (map in product.maps.values) {
                        if (map != null) {
                            mapList.add(map)
                        }
                    }
                    // A product whose map values are all null adds no rows, not even a header.
                    if (mapList.isNotEmpty()) {
                        java.util.Collections.sort(
                            mapList,
                            ComparatorUtil.MapLocalizedDisplayNameComparator(
                                true,
                                ComparatorUtil.MapDisplayNameComparator(true, ComparatorUtil.MapNameComparator(true))
                            )
                        )

                        // Both branches build rows the same way and differ only in which products
                        // they accept: default or default-changed products for SCOOTER_MAP,
                        // purchased or extended products for PERSONAL_MAP.
                        when (type) {
                            MapType.SCOOTER_MAP -> {
                                if (product.isDefaultOrDefaultChangedProduct()) {

                                    // A one-map product becomes a single row holding that map with
                                    // the flag false. A product with several maps gets a header
                                    // row with a null map, followed by flagged rows only for maps
                                    // that are downloading, unzipping, or licensed and downloaded.
                                    // For example, 3 maps with 1 downloaded give 2 rows: the
                                    // header and that map.
                                    if (mapList.size == 1) {
                                        val productMap =
                                            ProductMap(product, mapList.get(0), false)
                                        productMapList.add(productMap)
                                    } else {
                                        val productMap =
                                            ProductMap(product, null, false)
                                        productMapList.add(productMap)
                                        for (map in mapList) {
                                            if (mapManager.isMapDownloading(map!!.name)
                                                || mapManager.isMapUnzipping(map!!.name)
                                                || mapManager.isMapLicensedAndDownloaded(map!!.name)
                                            ) {
                                                val productMap2 =
                                                    ProductMap(product, map!!, true)
                                                productMapList.add(productMap2)
                                            }
                                        }
                                    }
                                }
                            }
                            MapType.PERSONAL_MAP -> {
                                if (product.isPurchasedOrExtendProduct()) {

                                    if (mapList.size == 1) {
                                        val productMap =
                                            ProductMap(product, mapList.get(0), false)
                                        productMapList.add(productMap)
                                    } else {
                                        val productMap =
                                            ProductMap(product, null, false)
                                        productMapList.add(productMap)
                                        for (map in mapList) {
                                            if (mapManager.isMapDownloading(map!!.name)
                                                || mapManager.isMapUnzipping(map!!.name)
                                                || mapManager.isMapLicensedAndDownloaded(map!!.name)
                                            ) {
                                                val productMap2 =
                                                    ProductMap(product, map!!, true)
                                                productMapList.add(productMap2)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
            // The adapter receives the full list together with the type, even when the list is
            // empty.
            productMapAdapter.setProductMaps(
                productMapList,
                type
            )
            // Runs after every successful rebuild, so the dialog can be requested again on later
            // refreshes until the opt-out flag is set.
            showMapLicenseExpiredDialogWhenNeeded()
        }
    }

    /**
     * Unchecked cast from the adapter's own view-holder type to the generic one that
     * RecyclerSettings expects.
     */
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return productMapAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun onProductMapClick(view: View?, productMap: ProductMap?) {
    }

    /**
     * Requests the restart dialog no matter which row was clicked.
     */
    override fun onProductMapRestartClick(view: View?, productMap: ProductMap?) {
        navigationInfoCallback.invoke(
            NavigationInfoSettingsViewState.DialogRestart
        )
    }


    /**
     * A row with a named map starts a DownloadMap that carries the localized name, or the display
     * name when the localized name is null. A header row (map null) opens DialogMapDownload for
     * the whole product, but only if that product has at least one map. Otherwise nothing happens.
     */
    override fun onProductMapDownloadClick(view: View?, productMap: ProductMap?) {
        if (eventManager!!.isNetworkConnected) {
            if (productMap != null) {
                if (productMap.map != null && productMap.map.name != null) {
                    navigationInfoCallback.invoke(
                        NavigationInfoSettingsViewState.DownloadMap(
                            productMap!!.map.name,
                            if (productMap!!.map. localizedDisplayName != null) productMap.map.localizedDisplayName else productMap.map.displayName
                        )
                    )
                } else if (productMap.product != null && productMap.product
                        .maps != null
                ) {
                    val maps = productMap.product.maps
                    if (maps.isNotEmpty()) {
                        navigationInfoCallback.invoke(
                            NavigationInfoSettingsViewState.DialogMapDownload(product = productMap.product)
                        )
                    }
                }
            }

        } else {
            navigationInfoCallback.invoke(
                NavigationInfoSettingsViewState.DialogNoNetwork
            )
        }
    }

    /**
     * Only rows with a named map react; header rows with a null map are ignored.
     */
    override fun onProductMapUpdateClick(view: View?, productMap: ProductMap?) {
        if (eventManager!!.isNetworkConnected) {
            if (productMap != null && (productMap.map != null) && (productMap.map.name != null)) {
                navigationInfoCallback.invoke(
                    NavigationInfoSettingsViewState.DownloadMap(
                        productMap!!.map.name,
                        if (productMap!!.map.localizedDisplayName != null) productMap.map.localizedDisplayName else productMap.map.displayName
                    )
                )
            }
        } else {
            navigationInfoCallback.invoke(
                NavigationInfoSettingsViewState.DialogNoNetwork
            )
        }
    }

    /**
     * Builds the dialog text as the explanatory sentence, a blank line, the map line and the
     * expiry line. The product name is the localized name, falling back to the display name. For
     * products with more than one map, that name is wrapped in the text_product_with_maps format.
     */
    override fun onProductMapExpiredClick(view: View?, productMap: ProductMap?) {
        if (eventManager!!.isNetworkConnected) {
            if (productMap != null && productMap.product != null) {
                var productName: String? = null
                if (productMap.product.localizedDisplayName != null) {
                    productName = productMap.product.localizedDisplayName
                } else {
                    productName = productMap.product.displayName
                }
                var productWithMapName: String? = null
                if (productMap.product.maps != null && productMap.product.maps
                        .size > 1
                ) {
                    productWithMapName =
                        resources.getString(
                            R.string.text_product_with_maps,
                            productName
                        )
                } else {
                    // Falls back to an empty string when both product names are null.
                    productWithMapName = productName?:""
                }

                val message: String = StringBuilder().append(
                    resources
                        .getString(R.string.text_we_were_unable_to_update_your_map_please_purchase_it_in_the_map_store)
                ).append("\n\n").append(
                    resources.getString(
                        R.string.text_map,
                        productWithMapName
                    )
                ).append("\n").append(
                    resources.getString(
                        R.string.text_expiry_date,
                        DateTimeUtils.getTripFormattedDate(
                            if ((type == MapType.SCOOTER_MAP))  productMap.product.defaultExpiredDate else productMap.product.expiredDate,
                        )
                    )
                ).toString()

                navigationInfoCallback.invoke(
                    NavigationInfoSettingsViewState.DialogMessage(
                        resources
                            .getString(R.string.title_map_expired),
                        message
                    )
                )
            }
        } else {
            navigationInfoCallback.invoke(
                NavigationInfoSettingsViewState.DialogNoNetwork
            )
        }

    }

    /**
     * Needs no network; it only asks mapManager to cancel by map name, and nothing is sent through
     * the callback.
     */
    override fun onProductMapCancelClick(view: View?, productMap: ProductMap?) {
        if (productMap != null) {
            if (productMap.map != null && productMap.map.name != null) {
                mapManager.cancelMapDownload(productMap.map.name)
            }
        }
    }

    override fun onMapModelChanged() {
        refresh()
    }

    /**
     * The task and the error are not inspected; any completion, failed or not, rebuilds the list.
     */
    override fun onDownloadTaskCompleted(task: DownloadTaskUtil.DownloadTask?, error: Exception?) {
        refresh()
    }

    /**
     * Asks for the dialog only when some product has expired and the user has not opted out.
     */
    private  fun showMapLicenseExpiredDialogWhenNeeded() {
        if (mapManager.hasExpiredProduct() &&  !appSettings.doNotShowMapLicenseExpiredDialog) {
            navigationInfoCallback.invoke(
                NavigationInfoSettingsViewState.DialogExpired { dialog, which ->
                    if (which is Boolean) {
                        appSettings.doNotShowMapLicenseExpiredDialog = which
                    }
                    true
                }
            )
        }
    }
}
