/*
 * Holds privacy policy version strings. SerializedName maps the capitalised fields to camelCase
 * JSON keys. The fields are package-private so the Parcelable wrapper in the same package can read
 * and write them directly, and that wrapper relies on the implicit no-argument constructor to
 * create instances.
 */
package com.solvino.sunray.service.pojo.account;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PrivacyPolicyStatus {

    @SerializedName("newestVersionURL")
    String NewestVersionURL;


    @SerializedName("newestVersion")
    String NewestVersion;


    @SerializedName("userSignedVersion")
    String UserSignedVersion;

    public String getNewestVersion() {
        return NewestVersion;
    }

    public void setNewestVersion(String newestVersion) {
        NewestVersion = newestVersion;
    }

    public String getNewestVersionURL() {
        return NewestVersionURL;
    }

    public void setNewestVersionURL(String newestVersionURL) {
        NewestVersionURL = newestVersionURL;
    }

    public String getUserSignedVersion() {
        return UserSignedVersion;
    }

    public void setUserSignedVersion(String userSignedVersion) {
        UserSignedVersion = userSignedVersion;
    }
}
