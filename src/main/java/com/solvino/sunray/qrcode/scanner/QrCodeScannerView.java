/*
 * Callbacks the scanner presenter uses to open a scanned group or report bad input.
 */
package com.solvino.sunray.qrcode.scanner;

import com.solvino.sunray.mvp.BaseView;

public interface QrCodeScannerView extends BaseView {
    void launchGroupInfoPage(String groupId, String inviteCode);
    void showFormatInvalidMessage(String message);
}
