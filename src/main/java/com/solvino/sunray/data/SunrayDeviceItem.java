package com.solvino.sunray.data;

/**
 * One Bluetooth device in a pairing list: the name shown in the row and its MAC address.
 */
public class SunrayDeviceItem {
    private final String item;
    private final String address;

    public SunrayDeviceItem(String item, String address) {
        this.item = item;
        this.address = address;
    }

    public String getItem() {
        return item;
    }

    public String getAddress() {
        return address;
    }
}
