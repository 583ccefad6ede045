/*
 * Turns incoming SMS broadcasts into BLE notifications. On each broadcast the receiver injects its
 * dependencies and decodes every PDU in the intent. It joins consecutive message parts from the
 * same sender into one text and sends one notification per run of parts from that sender, when SMS
 * notifications are enabled. Where a matching contact exists, the sender is shown by contact name.
 */
package com.solvino.sunray.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.communication.ble.BleManager;
import com.solvino.sunray.preference.AppSettings;

import javax.inject.Inject;

import timber.log.Timber;

public class SmsReceiver extends BroadcastReceiver {

    @Inject
    AppSettings appSettings;
    @Inject
    BleManager bleManager;

    private static final String EXTRA_SMS_PDUS = "pdus";

    /**
     * Injection goes through the application context, which must be a SunrayApplication. It runs
     * when a broadcast arrives, once the application has built its component.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        SunrayApplication application = (SunrayApplication) SunrayApplication.getAppContext();
        application.getAppComponent().inject(this);
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        try {
            Object[] pdus = (Object[]) bundle.get(EXTRA_SMS_PDUS);
            // number starts as an empty string so that the first PDU always differs from it, and
            // the resulting call with an empty number is dropped by notifyIncomingSms.
            String number = "";
            String content = null;
            // For PDUs from A, A and B, the loop sends A with both bodies joined when it reaches
            // B, and the call after the loop sends B.
            for (int i = 0; i < pdus.length; i++) {
                byte[] pdu = (byte[]) pdus[i];
                SmsMessage sms = SmsMessage.createFromPdu(pdu);
                if (number != null && !number.equals(sms.getDisplayOriginatingAddress())) {
                    if (appSettings.getSmsNotificationEnabled()) {
                        notifyIncomingSms(context, number, content);
                    }
                    // Content is reset to an empty string before any appending, so the
                    // concatenation below never starts from null.
                    content = "";
                }
                number = sms.getDisplayOriginatingAddress();
                content += sms.getDisplayMessageBody();
            }
            if (appSettings.getSmsNotificationEnabled()) {
                notifyIncomingSms(context, number, content);
            }
        } catch (Exception e) {
            Timber.e(e, "Receive SMS failed.");
        }
    }

    /**
     * Send SMS notification
     */
    private void notifyIncomingSms(Context context, String senderNumber, String content) {

        if (TextUtils.isEmpty(senderNumber)) {
            Timber.d("No sender number, ignore the message");
            return;
        }
        String senderName = ContactsUtils.getCallerName(context, senderNumber);
        if (!TextUtils.isEmpty(senderName)) senderNumber = senderName;
        Timber.d("SMS received: [%s] %s", senderNumber, content);
        bleManager.notifyIncomingSms(senderNumber, content, null);

    }
}
