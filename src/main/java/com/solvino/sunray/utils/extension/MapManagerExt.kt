/*
 * Adds MapManager helpers that check download preconditions, build the vehicle and personal map
 * lists, and describe the current voice language. Both list getters go through getMaps. getMaps
 * takes the sorted licensed products from getSortedProducts, splits them by product type and
 * flattens each product into SolvinoProductMap rows. getCurrentVoiceLanguage reads the active and
 * persistent voice names from the SDK, finds their localized names in the voice list, and builds a
 * label with a downloading or installing state.
 */
package com.solvino.sunray.utils.extension

import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson
import com.solvino.sunray.R
import com.solvino.sunray.model.MapManager
import com.solvino.sunray.model.map.ComparatorUtil
import com.solvino.sunray.model.map.Map
import com.solvino.sunray.model.map.Product

/**
 * Equal values count as enough space.
 */
fun MapManager.deviceHasEnoughStorage(map: Map): Boolean {
    return getRequiredSpaceForMapDownload(map) <= availableSpaceForDownload
}

/**
 * Checks only that the map and its name are present; storage and license are not looked at.
 */
fun MapManager.canJustDownloadMap(map: Map?): Boolean {
    if (map != null && map.name != null) {
        return true
    }
    return false
}

fun MapManager.hasChildrenMaps(product: Product?) = product?.maps?.isNotEmpty() ?: false

fun Map.toString(): String = Gson().toJson(this)

fun MapManager.getVehicleMaps() = getMaps(true)

fun MapManager.getPersonalMaps() = getMaps(false)

fun MapManager.getCurrentVoiceLanguage(context: Context) : SolvinoVoiceLanguage {
    var currentVoiceLanguage: String? = solvinoMapSdk.get().voiceLanguage
    var persistentVoiceLanguage: String? = solvinoMapSdk.get().persistentVoiceLanguage

    var curLocalizedVoiceLanguage: String? = null
    var persistentLocalizedVoiceLanguage: String? = null

    // A single pass keeps the first match for each name and stops once both are found; a voice
    // without a localized name uses its raw name.
    val voiceList = voices
    if (voiceList != null && voiceList.isNotEmpty()) {
        for (voice in voiceList) {
            if (voice == null) continue
            if (curLocalizedVoiceLanguage == null && TextUtils.equals(currentVoiceLanguage, voice.name))
                curLocalizedVoiceLanguage = voice.localizedName ?: voice.name

            if (persistentLocalizedVoiceLanguage == null && TextUtils.equals(persistentVoiceLanguage, voice.name))
                persistentLocalizedVoiceLanguage = voice.localizedName ?: voice.name

            if (curLocalizedVoiceLanguage != null && persistentLocalizedVoiceLanguage != null) break
        }
    }

    return when {
        // This branch is also taken when both names are null, so the no-voice text is shown with
        // an empty state.
        TextUtils.equals(currentVoiceLanguage, persistentVoiceLanguage) -> {
            if (currentVoiceLanguage == null || curLocalizedVoiceLanguage == null) {
                curLocalizedVoiceLanguage = context.getString(R.string.text_no_voice_set_yet)
            }

            return SolvinoVoiceLanguage(curLocalizedVoiceLanguage.orEmpty(), "")
        }
        // The persistent voice differs from the active one, so its progress is reported;
        // downloading is checked before unzipping.
        persistentVoiceLanguage != null -> {
            when {
                isVoiceDownloading(persistentVoiceLanguage) -> {
                    SolvinoVoiceLanguage(
                        persistentLocalizedVoiceLanguage ?: persistentVoiceLanguage,
                        context.getString(R.string.text_downloading))
                }
                isVoiceUnzipping(persistentVoiceLanguage) -> {
                    SolvinoVoiceLanguage(
                        persistentLocalizedVoiceLanguage ?: persistentVoiceLanguage,
                        context.getString(R.string.text_installing)
                    )
                }
                else -> {
                    SolvinoVoiceLanguage(persistentLocalizedVoiceLanguage ?: persistentVoiceLanguage, "")
                }
            }
        }
        else -> {
            // Reached only when the persistent name is null and the current one is not.
            if (curLocalizedVoiceLanguage == null) {
                curLocalizedVoiceLanguage = context.getString(R.string.text_no_voice_set_yet)
            }
            return SolvinoVoiceLanguage(curLocalizedVoiceLanguage.orEmpty(), "")
        }
    }
}

/**
 * A product with exactly one map gives one row holding that map. Any other product gives a header
 * row with a null map, followed by rows only for maps that are downloading, unzipping, or licensed
 * and downloaded. For example, three maps with one downloaded give two rows.
 */
private fun MapManager.getMaps(isVehicleMaps: Boolean) : List<SolvinoProductMap> {
    val maps = ArrayList<SolvinoProductMap>()

    getSortedProducts().let {
        // Vehicle maps are the products that are not of a default type; personal maps are the rest
        for (p in it.filter { product ->
            if (isVehicleMaps) {
                product.type != "default" && product.type != "default_change"
            } else {
                // The two type strings decide the split, so every product lands in exactly one of
                // the two lists.
                product.type == "default" || product.type == "default_change"
            }
        }) {
            val sortedMaps = p.maps.map { it.value }.sortedWith(
                ComparatorUtil.MapLocalizedDisplayNameComparator(
                    true, ComparatorUtil.MapDisplayNameComparator(true)
                )
            )
            if (sortedMaps.size == 1) {
                maps.add(SolvinoProductMap(p, sortedMaps.first()))
            } else {
                maps.add(SolvinoProductMap(p, null))
                for (m in sortedMaps) {
                    if (!isMapDownloading(m.name) && !isMapUnzipping(m.name) && !isMapLicensedAndDownloaded(m.name)) continue
                    maps.add(SolvinoProductMap(p, m))
                }
            }
        }
    }

    return maps
}

private fun MapManager.getSortedProducts() : List<Product> {
    // Products whose maps are null or empty are dropped after sorting, so getMaps never sees an
    // empty product.
    return getLicensedProducts(null).sortedWith(
        ComparatorUtil.ProductLocalizedDisplayNameComparator(
            true, ComparatorUtil.ProductDisplayNameComparator(true)
        )
    ).asSequence().filter { !it.maps.isNullOrEmpty() }.toMutableList()
}
