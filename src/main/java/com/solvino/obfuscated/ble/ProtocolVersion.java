/*
 * Splits one combined version number into major and minor parts. Bits 16 to 31 become the major
 * part and bits 0 to 15 the minor part. Equality, hashing and the printed text use the combined,
 * major and minor values.
 */
package com.solvino.obfuscated.ble;

/**
 * Protocol version split into major (upper 16 bits) and minor (lower 16 bits) parts.
 */
public final class ProtocolVersion {
    public long combinedVersion;

    public int majorVersion;

    public int minorVersion;

    /**
     * The version as one number, for the CCU's legacy one-byte field.
     */
    public int ccuLegacyVersion;

    /**
     * Example: 0x00020005 (131077) gives major 2, minor 5 and ccuLegacyVersion 131077. Bits above
     * 32 are dropped from major, minor and ccuLegacyVersion but stay in combinedVersion.
     */
    public ProtocolVersion(long combinedVersionValue) {
        this.combinedVersion = combinedVersionValue;
        this.ccuLegacyVersion = (int) combinedVersionValue;
        this.majorVersion = (int)((combinedVersionValue & 0xffff0000L) >> 16);
        this.minorVersion = (int)(combinedVersionValue & 0xffffL);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProtocolVersion)) {
            return false;
        }
        ProtocolVersion other = (ProtocolVersion) o;
        // ccuLegacyVersion is derived from combinedVersion, so leaving it out here does not change
        // the result.
        return combinedVersion == other.combinedVersion
                && majorVersion == other.majorVersion
                && minorVersion == other.minorVersion;
    }

    @Override
    public int hashCode() {
        // Folds the long's two halves together with XOR, then mixes in major and minor with the
        // usual factor 31.
        return ((int)(combinedVersion ^ (combinedVersion >>> 32)) * 31 + majorVersion) * 31 + minorVersion;
    }

    @Override
    public String toString() {
        return new StringBuilder("ProtocolVersion(combinedVersionValue=").append(combinedVersion)
                .append(", majorVersion=").append(majorVersion)
                .append(", minorVersion=").append(minorVersion).append(")").toString();
    }
}
