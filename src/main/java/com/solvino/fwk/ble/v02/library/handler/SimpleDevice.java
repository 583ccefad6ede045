/*
 * Parcelable holder for a device's MAC address and name plus the isScanned and isN2Block flags, so
 * it can be passed between Android components.
 */
package com.solvino.fwk.ble.v02.library.handler;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Simple device
 *
 */

public class SimpleDevice implements Parcelable {
    private String macAddress;
    private String name;
    private boolean isScanned;
    private boolean isN2Block;

    /**
     * Both flags start false.
     */
    public SimpleDevice(String macAddress, String name) {
        this.macAddress = macAddress;
        this.name = name;
    }

    public SimpleDevice(String macAddress, String name, boolean isScanned, boolean isN2Block) {
        this.macAddress = macAddress;
        this.name = name;
        this.isScanned = isScanned;
        this.isN2Block = isN2Block;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getName() {
        return name;
    }

    public boolean isScanned() {
        return isScanned;
    }

    public boolean isN2Block() {
        return isN2Block;
    }

    public void setScanned(boolean isScanned) {
        this.isScanned = isScanned;
    }

    public void setN2Block(boolean isN2Block) {
        this.isN2Block = isN2Block;
    }

    /**
     * 0: the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written as two strings then two bytes (1 for true, 0 for false); the Parcel constructor must
     * read them back in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.macAddress);
        dest.writeString(this.name);
        dest.writeByte(this.isScanned ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isN2Block ? (byte) 1 : (byte) 0);
    }

    protected SimpleDevice(Parcel in) {
        this.macAddress = in.readString();
        this.name = in.readString();
        // Any nonzero byte reads as true.
        this.isScanned = in.readByte() != 0;
        this.isN2Block = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<SimpleDevice> CREATOR = new Creator<SimpleDevice>() {
        @Override
        public SimpleDevice createFromParcel(Parcel source) {
            return new SimpleDevice(source);
        }

        @Override
        public SimpleDevice[] newArray(int size) {
            return new SimpleDevice[size];
        }
    };
}
