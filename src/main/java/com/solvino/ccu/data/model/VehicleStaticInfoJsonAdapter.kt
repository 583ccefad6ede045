/*
 * Reads and writes VehicleStaticInfo as a JSON object whose eleven keys each hold a string.
 * Reading matches each key against a fixed name list by index and records only the keys that are
 * present. Keys that are missing keep the values from a no-argument VehicleStaticInfo, applied
 * through copy. Writing always emits all eleven keys in the same order. The JSON key
 * "mcuHardwareVer" is tied to the hardwareVersion property in both directions.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VehicleStaticInfoJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleStaticInfo>() {
    /**
     * The when branches in fromJson depend on the position of each name here, so inserting or
     * reordering a name shifts every index after it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "uid",
            "imei",
            "vin",
            "bleAddress",
            "imsi",
            "plateNumber",
            "mcuHardwareVer",
            "ccuHostMCUFirmwareVersion",
            "ccuCommMCUFirmwareVersion",
            "mcuModemVersion",
            "iccid"
        )

    /**
     * One String adapter is reused for every field; "uid" is only the field name passed along with
     * this lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uid")

    /**
     * Each local starts as null and becomes non-null only when its key is read. A key whose value
     * is JSON null throws instead of falling back to the default. Example: {"vin":"X1","foo":1}
     * yields the defaults with vin set to "X1", and "foo" is skipped.
     */
    override fun fromJson(reader: JsonReader): VehicleStaticInfo {
        var uid: String? = null
        var imei: String? = null
        var vin: String? = null
        var bleAddress: String? = null
        var imsi: String? = null
        var plateNumber: String? = null
        // Holds the value read under the JSON key "mcuHardwareVer" at index 6.
        var hardwareVersion: String? = null
        var ccuHostMCUFirmwareVersion: String? = null
        var ccuCommMCUFirmwareVersion: String? = null
        var mcuModemVersion: String? = null
        var iccid: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of the matched name in options, or -1 for any other name.
            when (reader.selectName(options)) {
                0 -> {
                    uid = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'uid' was null at ${reader.path}")
                }
                1 -> {
                    imei = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'imei' was null at ${reader.path}")
                }
                2 -> {
                    vin= stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'vin' was null at ${reader.path}")
                }
                3 -> {
                    bleAddress = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'bleAddress' was null at ${reader.path}")
                }
                4 -> {
                    imsi = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'imsi' was null at ${reader.path}")
                }
                5 -> {
                    plateNumber= stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'plateNumber' was null at ${reader.path}")
                }
                6 -> {
                    // The message names the property hardwareVersion rather than the JSON key that
                    // was read.
                    hardwareVersion= stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'hardwareVersion' was null at ${reader.path}")
                }
                7 -> {
                    ccuHostMCUFirmwareVersion = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'ccuHostMCUFirmwareVersion' was null at ${reader.path}")
                }
                8 -> {
                    ccuCommMCUFirmwareVersion = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'ccuCommMCUFirmwareVersion' was null at ${reader.path}")
                }
                9 -> {
                    mcuModemVersion = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'mcuModemVersion' was null at ${reader.path}")
                }
                10 -> {
                    iccid = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'iccid' was null at ${reader.path}")
                }
                else -> {
                    // When selectName returns -1 the name is still unconsumed, so skipName and
                    // then skipValue are both needed to step past the pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // VehicleStaticInfo therefore needs a no-argument constructor; its defaults fill every key
        // that did not appear.
        val result = VehicleStaticInfo()
        return result.copy(
            uid = uid ?: result.uid,
            imei = imei ?: result.imei,
            vin = vin ?: result.vin,
            bleAddress = bleAddress ?: result.bleAddress,
            imsi = imsi ?: result.imsi,
            plateNumber = plateNumber ?: result.plateNumber,
            hardwareVersion = hardwareVersion ?: result.hardwareVersion,
            ccuHostMCUFirmwareVersion = ccuHostMCUFirmwareVersion ?: result.ccuHostMCUFirmwareVersion,
            ccuCommMCUFirmwareVersion = ccuCommMCUFirmwareVersion ?: result.ccuCommMCUFirmwareVersion,
            mcuModemVersion = mcuModemVersion ?: result.mcuModemVersion,
            iccid = iccid ?: result.iccid
        )
    }

    /**
     * Writes every key, including ones still at their defaults, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: VehicleStaticInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)
        writer.name("imei")
        stringAdapter.toJson(writer, value.imei)
        writer.name("vin")
        stringAdapter.toJson(writer, value.vin)
        writer.name("bleAddress")
        stringAdapter.toJson(writer, value.bleAddress)
        writer.name("imsi")
        stringAdapter.toJson(writer, value.imsi)
        writer.name("plateNumber")
        stringAdapter.toJson(writer, value.plateNumber)
        // Mirrors index 6 in fromJson: the hardwareVersion property goes out under
        // "mcuHardwareVer".
        writer.name("mcuHardwareVer")
        stringAdapter.toJson(writer, value.hardwareVersion)
        writer.name("ccuHostMCUFirmwareVersion")
        stringAdapter.toJson(writer, value.ccuHostMCUFirmwareVersion)
        writer.name("ccuCommMCUFirmwareVersion")
        stringAdapter.toJson(writer, value.ccuCommMCUFirmwareVersion)
        writer.name("mcuModemVersion")
        stringAdapter.toJson(writer, value.mcuModemVersion)
        writer.name("iccid")
        stringAdapter.toJson(writer, value.iccid)
        writer.endObject()
    }

    /**
     * This label is what shows up when the adapter is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(VehicleStaticInfo)"
}
