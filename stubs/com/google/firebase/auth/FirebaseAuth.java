// Stand-in for Firebase Authentication (com.google.firebase.auth), which no registry here serves:
// accounts kept in memory for the life of the process, written from the app's callers (see FirebaseAuth).
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.solvino.cloudstub.CloudSetting;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Email accounts live in memory (email, password, uid). Signing in with email and password checks
 * them; a custom token is a JWT whose payload names the user in its "uid" claim, as the app's
 * server issues it (that user's password, which the server's login checks, is changed there). The
 * results come back as completed Tasks, whose listeners run on the main thread.
 */
public class FirebaseAuth {

    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static FirebaseAuth instance;

    private final Map<String, String[]> accounts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (email == null || email.trim().isEmpty() || !email.contains("@")) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        }
        if (password == null || password.length() < 6) {
            // Firebase raises FirebaseAuthWeakPasswordException here; this stub raises the base
            // FirebaseAuthException.
            return Tasks.forException(new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]"));
        }
        String key = email.trim().toLowerCase();
        if (accounts.containsKey(key)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
        }
        String uid = newUid();
        accounts.put(key, new String[]{password, uid});
        return signedIn(new FirebaseUser(this, uid, key));
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = email == null ? "" : email.trim().toLowerCase();
        String[] account = accounts.get(key);
        if (account == null) {
            // Firebase reports an unknown user with FirebaseAuthInvalidUserException; this stub
            // uses the base FirebaseAuthException.
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        if (!account[0].equals(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."));
        }
        return signedIn(new FirebaseUser(this, account[1], key));
    }

    public synchronized Task<AuthResult> signInWithCustomToken(String token) {
        String uid = null;
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length >= 2) {
            try {
                // Only the payload's uid claim is read; unlike Firebase, whose server verifies the
                // token's signature, any well-formed token with a uid signs in.
                byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                uid = new JSONObject(new String(payload, StandardCharsets.UTF_8)).optString("uid", null);
            } catch (IllegalArgumentException | JSONException e) {
                uid = null;
            }
        }
        if (uid == null || uid.isEmpty()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CUSTOM_TOKEN", "The custom token format is incorrect. Please check the documentation."));
        }
        String email = null;
        for (Map.Entry<String, String[]> account : accounts.entrySet()) {
            if (account.getValue()[1].equals(uid)) {
                email = account.getKey();
            }
        }
        return signedIn(new FirebaseUser(this, uid, email));
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (email == null || !accounts.containsKey(email.trim().toLowerCase())) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        // Completes without sending any email, unlike Firebase, which mails a reset link.
        return Tasks.forResult(null);
    }

    synchronized Task<GetTokenResult> idToken(FirebaseUser user) {
        if (currentUser == null || !currentUser.getUid().equals(user.getUid())) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_TOKEN_EXPIRED", "The user's credential is no longer valid. The user must sign in again."));
        }
        try {
            long now = System.currentTimeMillis() / 1000L;
            // The token is unsigned ("alg" none, empty third part), unlike Firebase ID tokens,
            // which Google signs with RS256.
            JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            JSONObject payload = new JSONObject().put("uid", user.getUid()).put("user_id", user.getUid())
                    .put("sub", user.getUid()).put("iat", now).put("exp", now + 3600);
            if (user.getEmail() != null) {
                payload.put("email", user.getEmail());
            }
            return Tasks.forResult(new GetTokenResult(encode(header) + "." + encode(payload) + "."));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    synchronized Task<Void> updatePassword(FirebaseUser user, String password) {
        if (password == null || password.length() < 6) {
            // As above, Firebase would raise FirebaseAuthWeakPasswordException for a short
            // password.
            return Tasks.forException(new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]"));
        }
        String[] account = user.getEmail() == null ? null : accounts.get(user.getEmail());
        if (account == null && CloudSetting.base() != null) {
            return updateCloudPassword(user, password);
        }
        if (account == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        account[0] = password;
        return Tasks.forResult(null);
    }

    /**
     * A user signed in with the cloud replacement's custom token has its password there (its
     * loginWithEmail checks it): the change goes to its account service as the SDK sends it,
     * accounts:update with the user's ID token.
     */
    private Task<Void> updateCloudPassword(FirebaseUser user, String password) {
        try {
            JSONObject body = new JSONObject().put("idToken", idToken(user).getResult().getToken()).put("password", password);
            HttpURLConnection http = (HttpURLConnection) new URL(CloudSetting.url("https://identitytoolkit.googleapis.com/v1/accounts:update")).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (http.getResponseCode() != 200) {
                String answer = new String(http.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
                return Tasks.forException(new FirebaseAuthException("ERROR_UPDATE_PASSWORD", new JSONObject(answer).optString("error", answer)));
            }
            return Tasks.forResult(null);
        } catch (IOException | JSONException | RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    synchronized Task<Void> delete(FirebaseUser user) {
        if (user.getEmail() != null) {
            accounts.remove(user.getEmail());
        }
        if (currentUser != null && currentUser.getUid().equals(user.getUid())) {
            currentUser = null;
        }
        return Tasks.forResult(null);
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }

    private String newUid() {
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
        }
        return uid.toString();
    }

    private static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
