/*
 * Callbacks the QR detail presenter uses to draw the code, share the group and close.
 */
package com.solvino.sunray.qrcode.detail;

import com.solvino.sunray.mvp.BaseView;

public interface QrCodeDetailView extends BaseView {
    void showQrCode(String jsonStr);
    void showShareGroupMessage(String groupId, String groupName, String previewImageURL);
    void finish();
}
