/*
 * Describes a device's firmware version and resource version as separate major/minor pairs,
 * together with two series ids and a version name. Instances are built only through the nested
 * Builder, whose chained setters collect values that build copies into a new object. The methods
 * format these numbers for display and compare two versions in different ways: full equality, a
 * firmware at-least check, a firmware-base match and a resource at-least check. Fields stay public
 * after building, so an instance can still be changed in place.
 */
package com.solvino.sunray.data.device;

/**
 * Class SunrayVersion
 * This class is to describe the device's firmware and resource version
 *
 */
public class SunrayVersion {
    public int majorVersion;			//device firmware version
    public int minorVersion;			//device firmware version
    public int resourceMajorVersion;	//device resource version
    public int resourceMinorVersion;	//device resource version

    /**
     * Copies every builder field. Because this constructor is private, Builder.build is the only
     * way to obtain an instance.
     */
    private SunrayVersion(Builder builder) {
        this.majorVersion = builder.majorVersion;
        this.minorVersion = builder.minorVersion;
        this.resourceMajorVersion = builder.resourceMajorVersion;
        this.resourceMinorVersion = builder.resourceMinorVersion;
        this.versionName = builder.versionName;
        this.firmwareSeriesId = builder.firmwareSeriesId;
        this.resourceSeriesId = builder.resourceSeriesId;
    }

    public String versionName;
    public int firmwareSeriesId;
    public int resourceSeriesId;

    /**
     * The minor version is zero-padded to two digits. Major 1 with minor 5 gives "1.05", and minor
     * 123 gives "1.123".
     */
    public String getDisplayName() {
        return String.format("%d.%02d",majorVersion, minorVersion);
    }

    /**
     * Only the firmware minor is padded. Values 1, 5, 2, 3 give "1.05 (2.3)", while
     * getResourceName gives "2.03" for the same resource numbers.
     */
    public String getFullDisplayName() {
        return String.format("%d.%02d (%d.%d)",majorVersion, minorVersion, resourceMajorVersion,
                resourceMinorVersion);
    }

    public String getResourceName() { return String.format("%d.%02d", resourceMajorVersion, resourceMinorVersion);}

    /**
     * This is an overload, not an override of Object.equals, so it is picked only when the
     * argument's static type is SunrayVersion. versionName is not compared.
     */
    public boolean equals(SunrayVersion another) {
        if (another == null) return false;
        return  (majorVersion == another.majorVersion &&
                minorVersion == another.minorVersion &&
                resourceMajorVersion == another.resourceMajorVersion &&
                resourceMinorVersion == another.resourceMinorVersion &&
                firmwareSeriesId == another.firmwareSeriesId &&
                resourceSeriesId == another.resourceSeriesId);
    }

    /**
     * Compares firmware numbers only and ignores the series ids and resource numbers. The && binds
     * tighter than ||, so the result is true when major is higher, or when major is equal and
     * minor is at least as high. For example, 2.00 against 1.50 gives true, and 1.04 against 1.05
     * gives false.
     */
    public boolean isFwVersionGreaterOrEqualTo(SunrayVersion othervers) {
        if (othervers == null) return false;
        return (majorVersion== othervers.majorVersion && minorVersion>= othervers.minorVersion ||
                majorVersion>othervers.majorVersion);

    }

    /**
     * Matches firmware major, minor and firmwareSeriesId. Resource numbers and resourceSeriesId
     * are ignored, so two versions that differ only in resources count as equal here.
     */
    public boolean otaBaseEquals(SunrayVersion another) {
        if (another == null) return false;
        return (majorVersion == another.majorVersion &&
                minorVersion == another.minorVersion &&
                firmwareSeriesId == another.firmwareSeriesId);
    }

    /**
     * Checks whether this object's resource version is at least newvers's. This 2.1 against
     * newvers 2.0 gives true, and 1.9 against 2.0 gives false. Series ids are ignored.
     */
    public boolean isResourceReadyForNewVersion(SunrayVersion newvers) {
        if (newvers == null) return false;
        return (resourceMajorVersion > newvers.resourceMajorVersion ||
                resourceMajorVersion == newvers.resourceMajorVersion &&
                        resourceMinorVersion >= newvers.resourceMinorVersion);
    }

    @Override
    public String toString() {
        return "SunrayVersion{" +
                "majorVersion=" + majorVersion +
                ", minorVersion=" + minorVersion +
                ", resourceMajorVersion=" + resourceMajorVersion +
                ", resourceMinorVersion=" + resourceMinorVersion +
                ", versionName='" + versionName + '\'' +
                ", firmwareSeriesId=" + firmwareSeriesId +
                ", resourceSeriesId=" + resourceSeriesId +
                '}';
    }

    /**
     * Fields left unset build as 0, or null for versionName. Each setter returns this for
     * chaining. build can be called repeatedly, and each call yields a separate instance.
     */
    public static class Builder {
        private int majorVersion;			//device firmware version
        private int minorVersion;			//device firmware version
        private int resourceMajorVersion;	//device resource version
        private int resourceMinorVersion;	//device resource version
        private int firmwareSeriesId;
        private int resourceSeriesId;

        private String versionName;

        public Builder setMajorVersion(int majorVersion) {
            this.majorVersion = majorVersion;
            return this;
        }

        public Builder setMinorVersion(int minorVersion) {
            this.minorVersion = minorVersion;
            return this;
        }

        public Builder setResourceMajorVersion(int resourceMajorVersion) {
            this.resourceMajorVersion = resourceMajorVersion;
            return this;
        }

        public Builder setResourceMinorVersion(int resourceMinorVersion) {
            this.resourceMinorVersion = resourceMinorVersion;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setFirmwareSeriesId(int firmwareSeriesId) {
            this.firmwareSeriesId = firmwareSeriesId;
            return this;
        }

        public Builder setResourceSeriesId(int resourceSeriesId) {
            this.resourceSeriesId = resourceSeriesId;
            return this;
        }

        public SunrayVersion build() {
            return new SunrayVersion(this);
        }
    }

}
