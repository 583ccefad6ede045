/*
 * Hands QrCodeScannerActivity.handleResult decoded ZXing results directly, with no camera
 * involved. JSON text carrying both group and invitationCode must start GroupInfoActivity with the
 * id, the code and the invitation flag as extras. JSON lacking the code, and a plain URL, must
 * start nothing and leave a dialog showing.
 */
package com.solvino.sunray.qrcode.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.settings.group.info.GroupInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A scanned group QR code opens the group's page as an invitation; anything else asks for another code. */
@RunWith(AppStart.class)
public class QrCodeScannerActivityTest {

    @Test
    public void groupCodeOpensTheInvitationAndOtherCodesAreRefused() {
        QrCodeScannerActivity activity = Robolectric.buildActivity(QrCodeScannerActivity.class).setup().get();

        // The Result carries only text and format; raw bytes and result points are null.
        activity.handleResult(new Result("{\"group\":\"g-42\",\"invitationCode\":\"c-7\"}", null, null, BarcodeFormat.QR_CODE));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g-42", next.getStringExtra(GroupInfoActivity.GROUP_ID));
        assertEquals("c-7", next.getStringExtra(GroupInfoActivity.INVITATION_CODE));
        assertTrue(next.getBooleanExtra(GroupInfoActivity.IS_INVITATION, false));

        activity.handleResult(new Result("{\"group\":\"g-42\"}", null, null, BarcodeFormat.QR_CODE));
        activity.handleResult(new Result("https://example.com", null, null, BarcodeFormat.QR_CODE));
        // Idles the main looper so the refusal dialog posted there is shown before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity removes what it returns, so null here means neither of the two
        // later results started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
