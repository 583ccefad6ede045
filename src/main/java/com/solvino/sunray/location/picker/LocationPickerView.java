/*
 * Methods the presenter uses to drive the picker screen: showing and clearing addresses, setting
 * the name, placing the marker and camera, listing suggestions, prompting for location settings,
 * and finishing with a result.
 */
package com.solvino.sunray.location.picker;

import android.content.Intent;
import android.location.Address;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.solvino.sunray.messagedialog.data.AddressInfo;
import com.solvino.sunray.mvp.BaseView;

import java.util.List;

public interface LocationPickerView extends BaseView {

    void setResultAndFinish(int code, String message, Intent data);

    void setAddress(Address address);

    void setLocationName(String locationName);

    void setEditLocationNameEnabled(boolean enabled);

    void moveMarker(LatLng latLng, String name);

    void moveCamera(LatLng latLng);

    void showSuggestedAddressList(List<AddressInfo> addressInfoList);

    void showLocationSettingsCheckResult(Status status);
}
