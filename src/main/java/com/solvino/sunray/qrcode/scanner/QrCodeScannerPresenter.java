/*
 * Checks scanned text as a group invitation JSON and routes the result to the view. For example,
 * {"group":"g1","invitationCode":"abc"} opens the group page with g1 and abc. Text that is missing
 * either key, is not JSON, or is not an object shows the invalid-format message.
 */
package com.solvino.sunray.qrcode.scanner;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvino.sunray.R;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.qrcode.GroupQrCodeKey;

public class QrCodeScannerPresenter extends BasePresenter<QrCodeScannerView> {

    public QrCodeScannerPresenter(Context context) {
        super(context);
    }

    public void openGroupViewByJson(String jsonStr) {
        JsonParser parser = new JsonParser();
        try {
            JsonObject root = parser.parse(jsonStr).getAsJsonObject();

            if (root.has(GroupQrCodeKey.GROUP) && root.has(GroupQrCodeKey.INVITATION_CODE)) {
                String groupId = root.get(GroupQrCodeKey.GROUP).getAsString();
                String inviteCode = root.get(GroupQrCodeKey.INVITATION_CODE).getAsString();
                getView().launchGroupInfoPage(groupId, inviteCode);

            } else {
                getView().showFormatInvalidMessage(getContext().getString(R.string.wrong_qr_code_format));
            }
        } catch (Exception e) {
            getView().showFormatInvalidMessage(getContext().getString(R.string.wrong_qr_code_format));
        }
    }
}
