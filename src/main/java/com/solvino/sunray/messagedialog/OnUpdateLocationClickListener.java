/*
 * Callback that hands the chosen location and address to the host.
 */
package com.solvino.sunray.messagedialog;

import com.google.android.gms.maps.model.LatLng;

public interface OnUpdateLocationClickListener {
    void onUpdateClick(String fragmentName, LatLng currentLocation, String currentAddress, boolean dataCleaned);
}
