/*
 * Reads and writes the signed-in user's profile fields through a UserProfile built over the
 * share-account service's DAO and the app's AppSettings. Every public method asks the service for
 * a UserProfileDAO first. When that throws ShareAccountRuntimeException, it logs a warning and
 * carries on with a null DAO. It then wraps the result in a fresh UserProfile and delegates to it.
 * No state is kept between calls, so each call looks the DAO up again.
 */
package com.solvino.sunray.utils;

import android.text.TextUtils;

import com.gartatro.share_account_service.ShareAccountService;
import com.gartatro.share_account_service.dao.UserProfileDAO;
import com.gartatro.share_account_service.exception.ShareAccountRuntimeException;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.model.user.UserProfile;
import com.solvino.sunray.preference.AppSettings;

import timber.log.Timber;

public class ShareAccountUtil {

    /**
     * Returns whatever UserProfile.getDisplayName yields for the current DAO and settings; a
     * failed DAO lookup reaches the caller only as a log entry.
     */
    public static String getDisplayName(ShareAccountService shareAccountService, AppSettings appSettings) {
        UserProfileDAO userProfileDAO = null;

        try {
            userProfileDAO = shareAccountService.getUserProfileDAO();
        } catch (ShareAccountRuntimeException e) {
            // Catching the exception keeps the call going, and UserProfile then receives null as
            // its DAO.
            Timber.w(e, "shareAccountService.getUserProfileDAO failed!");
        }

        UserProfile userProfile = new UserProfile(userProfileDAO, appSettings);

        return userProfile.getDisplayName();
    }

    /**
     * Writes the name through UserProfile, which is given both the DAO and AppSettings; this
     * method does not choose where the value goes.
     */
    public static void setDisplayName(ShareAccountService shareAccountService, AppSettings appSettings, String displayName) {
        UserProfileDAO userProfileDAO = null;

        try {
            userProfileDAO = shareAccountService.getUserProfileDAO();
        } catch (ShareAccountRuntimeException e) {
            Timber.w(e, "shareAccountService.getUserProfileDAO failed!");
        }

        UserProfile userProfile = new UserProfile(userProfileDAO, appSettings);

        userProfile.setDisplayName(displayName);
    }

    /**
     * Same lookup-and-wrap sequence as getDisplayName, returning the profile's email.
     */
    public static String getEmail(ShareAccountService shareAccountService, AppSettings appSettings) {
        UserProfileDAO userProfileDAO = null;

        try {
            userProfileDAO = shareAccountService.getUserProfileDAO();
        } catch (ShareAccountRuntimeException e) {
            Timber.w(e, "shareAccountService.getUserProfileDAO failed!");
        }

        UserProfile userProfile = new UserProfile(userProfileDAO, appSettings);

        return userProfile.getEmail();
    }

    /**
     * Same sequence, storing the email through UserProfile.setEmail.
     */
    public static void setEmail(ShareAccountService shareAccountService, AppSettings appSettings, String email) {
        UserProfileDAO userProfileDAO = null;

        try {
            userProfileDAO = shareAccountService.getUserProfileDAO();
        } catch (ShareAccountRuntimeException e) {
            Timber.w(e, "shareAccountService.getUserProfileDAO failed!");
        }

        UserProfile userProfile = new UserProfile(userProfileDAO, appSettings);

        userProfile.setEmail(email);
    }

    /**
     * Same sequence, returning the profile's phone.
     */
    public static String getPhone(ShareAccountService shareAccountService, AppSettings appSettings) {
        UserProfileDAO userProfileDAO = null;

        try {
            userProfileDAO = shareAccountService.getUserProfileDAO();
        } catch (ShareAccountRuntimeException e) {
            Timber.w(e, "shareAccountService.getUserProfileDAO failed!");
        }

        UserProfile userProfile = new UserProfile(userProfileDAO, appSettings);

        return userProfile.getPhone();
    }

    public static void setPhone(ShareAccountService shareAccountService, AppSettings appSettings, String phone) {
        UserProfileDAO userProfileDAO = null;

        try {
            userProfileDAO = shareAccountService.getUserProfileDAO();
        } catch (ShareAccountRuntimeException e) {
            Timber.w(e, "shareAccountService.getUserProfileDAO failed!");
        }

        UserProfile userProfile = new UserProfile(userProfileDAO, appSettings);

        userProfile.setPhone(phone);
    }

    /**
     * Birthday is a long, unlike the string fields; updateUserProfile treats 0 as having no
     * birthday.
     */
    public static long getBirthday(ShareAccountService shareAccountService, AppSettings appSettings) {
        UserProfileDAO userProfileDAO = null;

        try {
            userProfileDAO = shareAccountService.getUserProfileDAO();
        } catch (ShareAccountRuntimeException e) {
            Timber.w(e, "shareAccountService.getUserProfileDAO failed!");
        }

        UserProfile userProfile = new UserProfile(userProfileDAO, appSettings);

        return userProfile.getBirthday();
    }

    public static void setBirthday(ShareAccountService shareAccountService, AppSettings appSettings, long birthday) {
        UserProfileDAO userProfileDAO = null;

        try {
            userProfileDAO = shareAccountService.getUserProfileDAO();
        } catch (ShareAccountRuntimeException e) {
            Timber.w(e, "shareAccountService.getUserProfileDAO failed!");
        }

        UserProfile userProfile = new UserProfile(userProfileDAO, appSettings);

        userProfile.setBirthday(birthday);
    }

    /**
     * Same sequence, returning the gender as a string.
     */
    public static String getGender(ShareAccountService shareAccountService, AppSettings appSettings) {
        UserProfileDAO userProfileDAO = null;

        try {
            userProfileDAO = shareAccountService.getUserProfileDAO();
        } catch (ShareAccountRuntimeException e) {
            Timber.w(e, "shareAccountService.getUserProfileDAO failed!");
        }

        UserProfile userProfile = new UserProfile(userProfileDAO, appSettings);

        return userProfile.getGender();
    }

    public static void setGender(ShareAccountService shareAccountService, AppSettings appSettings, String gender) {
        UserProfileDAO userProfileDAO = null;

        try {
            userProfileDAO = shareAccountService.getUserProfileDAO();
        } catch (ShareAccountRuntimeException e) {
            Timber.w(e, "shareAccountService.getUserProfileDAO failed!");
        }

        UserProfile userProfile = new UserProfile(userProfileDAO, appSettings);

        userProfile.setGender(gender);
    }

    /**
     * Copies from user only the fields that hold a value: null or empty strings and a zero
     * birthday are skipped, so they never overwrite what the profile holds. Each field goes
     * through its own setter, so if one setter throws, the fields before it stay written.
     */
    public static void updateUserProfile(ShareAccountService shareAccountService, AppSettings appSettings, User user){
        UserProfile userProfile = null;
        UserProfileDAO userProfileDAO = null;

        try {
            userProfileDAO = shareAccountService.getUserProfileDAO();
        } catch (ShareAccountRuntimeException e) {
            Timber.w(e, "shareAccountService.getUserProfileDAO failed!");
        } finally {
            // The finally block builds the UserProfile whether or not the lookup threw, so the
            // setters below always have a profile to call.
            userProfile = new UserProfile(userProfileDAO, appSettings);
        }

        if (!TextUtils.isEmpty(user.getDisplayName())){
            userProfile.setDisplayName(user.getDisplayName());
        }

        if (!TextUtils.isEmpty(user.getEmail())){
            userProfile.setEmail(user.getEmail());
        }

        if (!TextUtils.isEmpty(user.getPhone())){
            userProfile.setPhone(user.getPhone());
        }

        // A birthday of exactly 0 is never copied, because 0 here means that no birthday was
        // given.
        if (user.getBirthday()!= 0){
            userProfile.setBirthday(user.getBirthday());
        }

        if (!TextUtils.isEmpty(user.getGender())){
            userProfile.setGender(user.getGender());
        }
    }

    /**
     * Signing out only clears the profile through clear.
     */
    public static void signOut(ShareAccountService shareAccountService, AppSettings appSettings){
        clear(shareAccountService, appSettings);
    }

    public static void clear(ShareAccountService shareAccountService, AppSettings appSettings){
        UserProfile userProfile = null;
        UserProfileDAO userProfileDAO = null;

        try {
            userProfileDAO = shareAccountService.getUserProfileDAO();
        } catch (ShareAccountRuntimeException e) {
            Timber.w(e, "shareAccountService.getUserProfileDAO failed!");
        } finally {
            userProfile = new UserProfile(userProfileDAO, appSettings);
        }

        // Clearing goes through the same UserProfile wrapper, so it acts on whatever the DAO and
        // AppSettings hold.
        userProfile.clear();
    }

    /**
     * Returns a new UserProfile on each call; it is not null even when the DAO lookup failed,
     * because the finally block always constructs it.
     */
    public static UserProfile getUserProfile(ShareAccountService shareAccountService, AppSettings appSettings) {
        UserProfile userProfile = null;
        UserProfileDAO userProfileDAO = null;

        try {
            userProfileDAO = shareAccountService.getUserProfileDAO();
        } catch (ShareAccountRuntimeException e) {
            Timber.w(e, "shareAccountService.getUserProfileDAO failed!");
        } finally {
            userProfile = new UserProfile(userProfileDAO, appSettings);
        }

        return userProfile;
    }
}
