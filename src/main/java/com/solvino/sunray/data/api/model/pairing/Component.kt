/*
 * A sealed, Parcelable hierarchy of paired components, each with a name, a vendor and a raw
 * minimum-version string that Gson fills from JSON. Version checks all go through minimumVersion:
 * it parses the raw string, or uses 1.0 when the string is blank, and then sorts the component
 * into V1 or V2 support, split at 2.0. Three subclasses also carry a list of key/value
 * preferences.
 */
package com.solvino.sunray.data.api.model.pairing

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.solvino.sunray.utils.extension.emptyString
import com.solvino.sunray.utils.version.Version
import kotlinx.parcelize.Parcelize

sealed class Component : Parcelable {

    companion object {
        /**
         * Only this exact vendor string makes isVendorValid false; any other value, including an
         * empty string, counts as valid.
         */
        private const val NA = "NA"
        private const val VERSION1 = "1.0"
        private const val VERSION2 = "2.0"
    }

    abstract val name: String
    abstract val vendor: String
    abstract val rawMinimumVersion: String

    fun isVendorValid(): Boolean {
        return vendor != NA
    }

    /**
     * Recomputed on every access. An empty or blank raw value becomes 1.0, so a component sent
     * without a version is treated as V1.
     */
    val minimumVersion: Version
        get() {
            return if (!rawMinimumVersion.isNullOrBlank()) {
                Version(rawMinimumVersion)
            } else {
                Version(VERSION1)
            }
        }

    /**
     * The two checks are exact opposites at 2.0. For example, a raw value of "" becomes 1.0, which
     * makes V1 true and V2 false, while "2.0" makes V1 false and V2 true.
     */
    fun isSupportSolvinoV1(): Boolean {
        return minimumVersion.isLowerThan(VERSION2)
    }

    fun isSupportSolvinoV2(): Boolean {
        return minimumVersion.isAtLeast(VERSION2)
    }

    /**
     * The JSON key "minimumVersion" or "rawMinimumVersion" fills the same field. Every parameter
     * has a default, so a key missing from the JSON leaves an empty string or an empty list.
     */
    @Parcelize
    data class VehicleComponent(
        override val name: String = emptyString(),
        override val vendor: String = emptyString(),
        @SerializedName(value = "minimumVersion", alternate = ["rawMinimumVersion"])
        override val rawMinimumVersion: String = emptyString()
    ) : Component(), Parcelable

    @Parcelize
    data class SolvinoComponent(
        override val name: String = emptyString(),
        override val vendor: String = emptyString(),
        @SerializedName(value = "minimumVersion", alternate = ["rawMinimumVersion"])
        override val rawMinimumVersion: String = emptyString(),
        val preferences: List<ComponentPreference> = ArrayList()
    ) : Component(), Parcelable {

        /**
         * Returns the value of the first preference whose key matches, so any later duplicates are
         * ignored. It is null when no key matches or the list is empty.
         */
        fun getTripA() = preferences.firstOrNull { it.preference == "tripA" }?.value

        fun getTripB() = preferences.firstOrNull { it.preference == "tripB" }?.value

        fun getTirePressureType() =
            preferences.firstOrNull { it.preference == "tirePressure" }?.value
    }

    @Parcelize
    data class IonexComponent(
        override val name: String = emptyString(),
        override val vendor: String = emptyString(),
        @SerializedName(value = "minimumVersion", alternate = ["rawMinimumVersion"])
        override val rawMinimumVersion: String = emptyString(),
        val preferences: List<ComponentPreference> = ArrayList()
    ) : Component(), Parcelable

    @Parcelize
    data class CcuComponent(
        override val name: String = emptyString(),
        override val vendor: String = emptyString(),
        @SerializedName(value = "minimumVersion", alternate = ["rawMinimumVersion"])
        override val rawMinimumVersion: String = emptyString(),
        val preferences: List<ComponentPreference> = ArrayList()
    ) : Component(), Parcelable
}
