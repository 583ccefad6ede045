/*
 * Holds the parameters of an out-of-band authorization, with value equality over all six fields.
 */
package com.solvino.obfuscated.ble

class OobAuthInfo(
    val signature: String,
    val expireDuration: Long,
    val time: Long,
    val latitude: String,
    val longitude: String,
    val extendedDuration: Long) {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            return other is OobAuthInfo && signature == other.signature
                    && expireDuration == other.expireDuration
                    && time == other.time
                    && latitude == other.latitude
                    && longitude == other.longitude
                    && extendedDuration == other.extendedDuration
        } else {
            return true
        }
    }

    /**
     * Each Long is folded into an Int by XOR-ing its high and low 32 bits, the same way
     * Long.hashCode does. Objects that are equal under equals therefore hash equally.
     */
    override fun hashCode(): Int {
        var result = signature.hashCode()
        result = 31 * result + (expireDuration xor (expireDuration ushr 32)).toInt()
        result = 31 * result + (time xor (time ushr 32)).toInt()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + (extendedDuration xor (extendedDuration ushr 32)).toInt()
        return result
    }

    override fun toString(): String {
        return "OOBAuth(signature=$signature," +
                " expireDuration=$expireDuration," +
                " time=$time," +
                " latitude=$latitude," +
                " longitude=$longitude," +
                " extendedDuration=$extendedDuration)"
    }
}
