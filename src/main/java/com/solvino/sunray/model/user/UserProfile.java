/*
 * Exposes one user's profile fields (display name, email, phone, avatar, thumbnail, birthday and
 * gender) through a single object that reads and writes either a shared-account UserProfileDAO or
 * the local AppSettings. Each call picks the store by checking whether the DAO reference is null.
 * That reference is set only in the constructor, so one instance keeps using the same store for
 * its whole life. Getters and setters pair up field by field, so a value written through a setter
 * is read back by the matching getter from the same store.
 */
package com.solvino.sunray.model.user;

import com.gartatro.share_account_service.dao.UserProfileDAO;
import com.solvino.sunray.preference.AppSettings;

public class UserProfile {

    /**
     * When null, every accessor falls back to appSettings; when set, no method here touches
     * appSettings.
     */
    private UserProfileDAO shareAccountProfile;
    private AppSettings appSettings;

    /**
     * Either argument may be null, but appSettings must be non-null whenever shareAccountProfile
     * is null, because every method then calls straight into it.
     */
    public UserProfile(UserProfileDAO shareAccountProfile, AppSettings appSettings) {

        this.shareAccountProfile = shareAccountProfile;
        this.appSettings = appSettings;
    }

    public String getDisplayName() {
        if (shareAccountProfile == null) {
            return appSettings.getUserProfileDisplayName();
        } else {
            return shareAccountProfile.getDisplayName();
        }
    }

    public void setDisplayName(String value) {
        if (shareAccountProfile == null) {
            appSettings.setUserProfileDisplayName(value);
        } else {
            shareAccountProfile.setDisplayName(value);
        }
    }

    public String getEmail() {
        if (shareAccountProfile == null) {
            return appSettings.getUserProfileEmail();
        } else {
            return shareAccountProfile.getEmail();
        }
    }

    public void setEmail(String value) {
        if (shareAccountProfile == null) {
            appSettings.setUserProfileEmail(value);
        } else {
            shareAccountProfile.setEmail(value);
        }
    }

    public String getPhone() {
        if (shareAccountProfile == null) {
            return appSettings.getUserProfilePhone();
        } else {
            return shareAccountProfile.getPhone();
        }
    }

    public void setPhone(String value) {
        if (shareAccountProfile == null) {
            appSettings.setUserProfilePhone(value);
        } else {
            shareAccountProfile.setPhone(value);
        }
    }

    public String getAvatar() {
        if (shareAccountProfile == null) {
            return appSettings.getUserProfileAvatar();
        } else {
            return shareAccountProfile.getUserProfileAvatar();
        }
    }

    public void setAvatar(String value) {
        if (shareAccountProfile == null) {
            appSettings.setUserProfileAvatar(value);
        } else {
            shareAccountProfile.setUserProfileAvatar(value);
        }
    }

    public String getThumbnail() {
        if (shareAccountProfile == null) {
            return appSettings.getUserProfileThumbnail();
        } else {
            return shareAccountProfile.getUserProfileThumbnail();
        }
    }

    public void setThumbnail(String value) {
        if (shareAccountProfile == null) {
            appSettings.setUserProfileThumbnail(value);
        } else {
            shareAccountProfile.setUserProfileThumbnail(value);
        }
    }

    /**
     * Birthday is a long with no null form; in local mode clear() stores 0 for it, so a cleared
     * local profile returns 0.
     */
    public long getBirthday() {
        if (shareAccountProfile == null) {
            return appSettings.getUserProfileBirthday();
        } else {
            return shareAccountProfile.getBirthday();
        }
    }

    public void setBirthday(long value) {
        if (shareAccountProfile == null) {
            appSettings.setUserProfileBirthday(value);
        } else {
            shareAccountProfile.setBirthday(value);
        }
    }

    public String getGender() {
        if (shareAccountProfile == null) {
            return appSettings.getUserProfileGender();
        } else {
            return shareAccountProfile.getGender();
        }
    }

    public void setGender(String value) {
        if (shareAccountProfile == null) {
            appSettings.setUserProfileGender(value);
        } else {
            shareAccountProfile.setGender(value);
        }
    }

    /**
     * The local reset sets display name, email, phone, avatar, thumbnail and gender to null and
     * birthday to 0. With a shared-account profile, the whole reset is left to that profile's own
     * clear().
     */
    public void clear() {
        if (shareAccountProfile == null) {
            appSettings.setUserProfileDisplayName(null);
            appSettings.setUserProfileEmail(null);
            appSettings.setUserProfilePhone(null);
            appSettings.setUserProfileAvatar(null);
            appSettings.setUserProfileThumbnail(null);
            appSettings.setUserProfileBirthday(0L);
            appSettings.setUserProfileGender(null);
        } else {
            shareAccountProfile.clear();
        }
    }
}
