package com.google.firebase.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirebaseAuthStandInTest {

    private static <T> Task<T> done(Task<T> task) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.isComplete());
        return task;
    }

    @Test
    public void emailAccountsSignInWithTheirPasswordOnly() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String email = "rider" + System.nanoTime() + "@example.com";
        String uid = done(auth.createUserWithEmailAndPassword(email, "secret1")).getResult().getUser().getUid();
        assertTrue(done(auth.createUserWithEmailAndPassword(email, "secret1")).getException() instanceof FirebaseAuthUserCollisionException);

        auth.signOut();
        assertNull(auth.getCurrentUser());
        assertTrue(done(auth.signInWithEmailAndPassword(email, "wrong")).getException() instanceof FirebaseAuthInvalidCredentialsException);
        assertEquals(uid, done(auth.signInWithEmailAndPassword(email, "secret1")).getResult().getUser().getUid());

        String token = done(auth.getCurrentUser().getIdToken(true)).getResult().getToken();
        String payload = new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
        assertTrue(payload.contains("\"uid\":\"" + uid + "\""));
    }

    @Test
    public void customTokensNameTheUser() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String claims = Base64.encodeToString("{\"uid\":\"user-42\"}".getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        assertEquals("user-42", done(auth.signInWithCustomToken("e30." + claims + ".sig")).getResult().getUser().getUid());
        assertFalse(done(auth.signInWithCustomToken("not a token")).isSuccessful());
    }
}
