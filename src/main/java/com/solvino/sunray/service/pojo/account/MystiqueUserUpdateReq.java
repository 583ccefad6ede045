/*
 * User update request whose setters also copy each value into parameterMap, keyed by the field
 * name. As a result, getParameterMap holds only the fields whose setters were called, while the
 * typed fields keep all values, including defaults. Calling a setter with null still adds its key
 * with a null value. Calling a setter twice overwrites the earlier entry.
 */
package com.solvino.sunray.service.pojo.account;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.Map;

public class MystiqueUserUpdateReq {

    private String imgKey;

    private String displayName;

    private long birthday;

    private String gender;

    private String country;

    private String osInfo;

    private String phoneModel;

    private String phone;


    /**
     * Kept out of serialized output only when Gson is configured to honour Expose. Under default
     * Gson settings the annotation is ignored. Every other field in this class lacks Expose, so
     * that configuration would drop them as well.
     */
    @Expose(serialize = false)
    private Map<String, Object> parameterMap = new HashMap<>();

    public String getImgKey() {
        return imgKey;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
        parameterMap.put("imgKey", imgKey);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
        parameterMap.put("displayName", displayName);
    }

    public long getBirthday() {
        return birthday;
    }

    /**
     * The value is autoboxed to a Long in the map. An explicit setBirthday(0) adds a key holding
     * 0, whereas never calling the setter leaves no key at all.
     */
    public void setBirthday(long birthday) {
        this.birthday = birthday;
        parameterMap.put("birthday", birthday);
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
        parameterMap.put("gender", gender);
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
        parameterMap.put("country", country);
    }

    public String getOsInfo() {
        return osInfo;
    }

    public void setOsInfo(String osInfo) {
        this.osInfo = osInfo;
        parameterMap.put("osInfo", osInfo);
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
        parameterMap.put("phoneModel", phoneModel);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        parameterMap.put("phone", phone);
    }

    /**
     * Returns the live map rather than a copy, so changes made by the caller affect this request.
     */
    public Map<String, Object> getParameterMap() {
        return parameterMap;
    }

}
