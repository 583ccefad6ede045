package com.solvino.sunray.messagedialog.data;

import com.google.android.gms.maps.model.LatLng;

/**
 * One geocoded address: its first address line and where it is.
 */
public class AddressInfo {
    private String address;
    private LatLng latLng;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
