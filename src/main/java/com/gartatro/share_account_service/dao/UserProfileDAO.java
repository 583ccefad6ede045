/*
 * Reads and writes a user's profile as string user data on one AccountManager account, with each
 * field under its own namespaced key. Every getter and setter goes straight to the AccountManager
 * with no caching. Values written through one instance are therefore visible to any other instance
 * bound to the same account. Birthday is the only field that is not a string; it is stored as
 * decimal text.
 */
package com.gartatro.share_account_service.dao;

import android.accounts.Account;
import android.accounts.AccountManager;

public class UserProfileDAO {

    public static final String KEY_DATA_USER_PROFILE_NAME = "com.solvino.shareAccount.KEY_DATA_USER_PROFILE_NAME";
    public static final String KEY_DATA_USER_PROFILE_EMAIL = "com.solvino.shareAccount.KEY_DATA_USER_PROFILE_EMAIL";
    public static final String KEY_DATA_USER_PROFILE_PHONE = "com.solvino.shareAccount.KEY_DATA_USER_PROFILE_PHONE";
    public static final String KEY_DATA_USER_PROFILE_BIRTHDAY= "com.solvino.shareAccount.KEY_DATA_USER_PROFILE_BIRTHDAY";
    public static final String KEY_DATA_USER_AVATAR= "com.solvino.shareAccount.KEY_DATA_USER_AVATAR";
    public static final String KEY_DATA_USER_THUMBNAIL= "com.solvino.shareAccount.KEY_DATA_USER_THUMBNAIL";
    public static final String KEY_DATA_USER_PROFILE_GENDER = "com.solvino.shareAccount.KEY_DATA_USER_PROFILE_GENDER";

    /**
     * Both references are kept as given and never replaced, so the DAO stays bound to the single
     * account passed to the constructor.
     */
    private AccountManager accountManager;
    private Account appAccount;

    public UserProfileDAO(AccountManager accountManager, Account acc) {
        this.accountManager = accountManager;
        this.appAccount = acc;
    }

    /**
     * Returns null when the name has never been set or after clear.
     */
    public String getDisplayName() {
        return this.accountManager.getUserData(this.appAccount, KEY_DATA_USER_PROFILE_NAME);
    }

    public void setDisplayName(String displayName) {
        this.accountManager.setUserData(this.appAccount,KEY_DATA_USER_PROFILE_NAME, displayName);
    }

    public String getEmail() {
        return this.accountManager.getUserData(this.appAccount, KEY_DATA_USER_PROFILE_EMAIL);
    }

    public void setEmail(String email) {
        this.accountManager.setUserData(this.appAccount, KEY_DATA_USER_PROFILE_EMAIL, email);
    }

    public String getPhone() {
        return this.accountManager.getUserData(this.appAccount, KEY_DATA_USER_PROFILE_PHONE);
    }

    public void setPhone(String phone) {
        this.accountManager.setUserData(this.appAccount, KEY_DATA_USER_PROFILE_PHONE, phone);
    }

    public String getUserProfileAvatar() {
        return this.accountManager.getUserData(this.appAccount, KEY_DATA_USER_AVATAR);
    }

    public void setUserProfileAvatar(String avtUrl) {
        this.accountManager.setUserData(this.appAccount, KEY_DATA_USER_AVATAR, avtUrl);
    }

    public String getUserProfileThumbnail() {
        return this.accountManager.getUserData(this.appAccount, KEY_DATA_USER_THUMBNAIL);
    }

    public void setUserProfileThumbnail(String thumbnail) {
        this.accountManager.setUserData(this.appAccount, KEY_DATA_USER_THUMBNAIL, thumbnail);
    }

    /**
     * A missing key yields 0; otherwise the text is parsed as a long. A stored "1234" returns
     * 1234, and text that is not a decimal long makes Long.valueOf throw NumberFormatException.
     */
    public long getBirthday() {
        String birth = this.accountManager.getUserData(this.appAccount, KEY_DATA_USER_PROFILE_BIRTHDAY);
        return birth == null ? 0 : Long.valueOf(this.accountManager.getUserData(this.appAccount, KEY_DATA_USER_PROFILE_BIRTHDAY));
    }

    /**
     * Written as decimal text, so 1234 becomes "1234", which getBirthday parses back.
     */
    public void setBirthday(long birthday) {
        this.accountManager.setUserData(this.appAccount, KEY_DATA_USER_PROFILE_BIRTHDAY, String.valueOf(birthday));
    }

    public String getGender() {
        return this.accountManager.getUserData(this.appAccount, KEY_DATA_USER_PROFILE_GENDER);
    }

    public void setGender(String gender) {
        this.accountManager.setUserData(this.appAccount, KEY_DATA_USER_PROFILE_GENDER, gender);
    }

    /**
     * Setting a key to null removes it, so the getters for these seven fields then return null and
     * getBirthday returns 0.
     */
    public void clear() {
        this.accountManager.setUserData(this.appAccount, KEY_DATA_USER_PROFILE_NAME, null);
        this.accountManager.setUserData(this.appAccount, KEY_DATA_USER_PROFILE_EMAIL, null);
        this.accountManager.setUserData(this.appAccount, KEY_DATA_USER_PROFILE_PHONE, null);
        this.accountManager.setUserData(this.appAccount, KEY_DATA_USER_AVATAR, null);
        this.accountManager.setUserData(this.appAccount, KEY_DATA_USER_THUMBNAIL, null);
        this.accountManager.setUserData(this.appAccount, KEY_DATA_USER_PROFILE_BIRTHDAY, null);
        this.accountManager.setUserData(this.appAccount, KEY_DATA_USER_PROFILE_GENDER, null);
    }
}
