/*
 * Drives the group-invitation QR screen from sign-in to a replaced code. The test signs an owner
 * in with a hand-built token and creates a group through GroupManagerImpl. It then opens
 * QrCodeDetailActivity on that group id and waits for the ImageView to receive a drawable. The
 * bitmap is decoded back to JSON with ZXing, and its group and invitation-code fields must match
 * the stored group record. Tapping reset must then swap in a new drawable whose code differs from
 * the first and matches the record again.
 */
package com.solvino.sunray.qrcode.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solvino.sunray.AppStart;
import com.solvino.sunray.R;
import com.solvino.sunray.model.impl.GroupManagerImpl;
import com.solvino.sunray.model.impl.UserManagerImpl;
import com.solvino.sunray.qrcode.GroupQrCodeKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.Supplier;

/**
 * The group owner's invitation QR screen after the app's start: the signed-in owner (Firebase
 * Auth stand-in) opens it for a group stored in the Realtime Database (stand-in); the presenter
 * makes and stores an invitation code and the screen draws it with QRGen's QRCode (stand-in).
 */
@RunWith(AppStart.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeDetailActivityTest {

    /**
     * Calls the supplier until it returns non-null, idling the main looper between tries so posted
     * UI work can land; past about 20 seconds (20_000_000_000 ns) it fails with an AssertionError.
     * Because null means "not yet", a supplier can never finish by returning null.
     */
    private static <T> T runUntil(Supplier<T> value) {
        long end = System.nanoTime() + 20_000_000_000L;
        T result;
        // The value is read before the first idle, so a ready value returns at once without
        // running the looper.
        while ((result = value.get()) == null) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            // Gives background threads a turn before the next poll.
            Thread.yield();
        }
        return result;
    }

    /** What a scanner reads from the screen's QR image. */
    private static JsonObject scan(Bitmap qr) throws Exception {
        // Copies ARGB pixels row by row with a stride equal to the width, the packed layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // The decoded text must be a JSON object; getAsJsonObject fails on any other JSON value.
        return JsonParser.parseString(new QRCodeReader().decode(image).getText()).getAsJsonObject();
    }

    @Test
    public void theOwnerSeesAnInvitationCodeAsAQrCodeAndCanReplaceIt() throws Exception {
        UserManagerImpl users = new UserManagerImpl();
        GroupManagerImpl groups = new GroupManagerImpl();
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        // Builds a three-part, dot-separated token: the unpadded URL-safe Base64 of a header
        // naming HS256, the same encoding of a payload whose uid is qr-owner, and a fixed third
        // segment.
        String token = b64.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString("{\"uid\":\"qr-owner\"}".getBytes(StandardCharsets.UTF_8)) + ".c2ln";
        // test() subscribes without blocking, so the main looper is idled next to let sign-in
        // callbacks finish before getUserId is read.
        users.authWithToken(token).test();
        shadowOf(Looper.getMainLooper()).idle();
        String groupId = groups.createGroup(users.getUserId(), "image", "thumb", "Harbour loop", "Sundays", true).blockingFirst();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrCodeDetailActivity.class)
                .putExtra(QrCodeDetailActivity.GROUP_ID, groupId);
        // setup() drives the activity through create, start and resume, so the screen starts its
        // work on the group id extra.
        QrCodeDetailActivity activity = Robolectric.buildActivity(QrCodeDetailActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.qr_code_image);
        // The QR image arrives asynchronously, so the test waits for the first drawable rather
        // than reading it at once.
        Drawable first = runUntil(image::getDrawable);
        assertTrue(AppStart.texts(activity).contains(activity.getString(R.string.button_invite)));

        JsonObject scanned = scan(((BitmapDrawable) first).getBitmap());
        assertEquals(groupId, scanned.get(GroupQrCodeKey.GROUP).getAsString());
        // The expected code is read from the stored group, tying what the screen shows to what was
        // saved.
        String code = groups.getGroupById(groupId).blockingFirst().getInviteCode();
        assertEquals(code, scanned.get(GroupQrCodeKey.INVITATION_CODE).getAsString());

        activity.findViewById(R.id.reset).performClick();
        // Compares by identity: polling continues, via null, until a different drawable object is
        // set, not merely a redraw of the first.
        Drawable second = runUntil(() -> image.getDrawable() != first ? image.getDrawable() : null);
        String newCode = scan(((BitmapDrawable) second).getBitmap()).get(GroupQrCodeKey.INVITATION_CODE).getAsString();
        assertNotEquals(code, newCode);
        // The new code must also have replaced the one stored on the group.
        assertEquals(newCode, groups.getGroupById(groupId).blockingFirst().getInviteCode());
    }
}
