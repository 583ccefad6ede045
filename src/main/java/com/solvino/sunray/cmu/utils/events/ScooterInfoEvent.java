/*
 * Mutable holder for scooter information, filled field by field through setters or directly by
 * classes in the same package, since the fields are package-private. A freshly built instance has
 * null strings, a null array and zero numbers until set. clone produces a separate copy that can
 * be changed without touching the source, and toString prints the numeric fields in hexadecimal
 * for logging.
 */
package com.solvino.sunray.cmu.utils.events;

import java.util.Arrays;

public class ScooterInfoEvent{

    String mPartialNo;
    String mSerialNo;
    String mPCBAVer;
    String mMac;
    String mModel;
    int mPin;
    /**
     * Held by reference: the setter stores the caller's array and the getter returns it, so edits
     * to that array on either side change this event.
     */
    long[] mBackLightThreshold;
    int mMaxSpeed;
    int mLanguage;
    int mFwVer_MJ;
    int mFwVer_MN;
    String mAssyNo;
    int mPanelVer;
    int mUnit;
    int mType;

    int mLangPack;
    int mMotorSeries;
    int mResourceID;
    int mDashboardID;

    public ScooterInfoEvent() {
    }

    /**
     * Builds the copy with the no-argument constructor instead of super.clone, so no Cloneable
     * check applies and no CloneNotSupportedException can arise.
     */
    @Override
    public Object clone()
    {
        ScooterInfoEvent d = new ScooterInfoEvent();

        // Strings are shared between the two objects; changes cannot leak through them because
        // String is immutable.
        d.mPartialNo = this.mPartialNo;
        d.mSerialNo = this.mSerialNo;
        d.mPCBAVer = this.mPCBAVer;
        d.mMac = this.mMac;
        d.mModel = this.mModel;
        d.mPin = this.mPin;
        // The threshold array is the only field whose contents can change, so it is cloned to keep
        // the copy independent; a null array stays null.
        d.mBackLightThreshold = null == this.mBackLightThreshold ? null : this.mBackLightThreshold.clone();
        d.mMaxSpeed = this.mMaxSpeed;
        d.mLanguage = this.mLanguage;
        d.mFwVer_MJ = this.mFwVer_MJ;
        d.mFwVer_MN = this.mFwVer_MN;
        d.mAssyNo = this.mAssyNo;
        d.mPanelVer = this.mPanelVer;
        d.mUnit = this.mUnit;
        d.mType = this.mType;
        d.mLangPack = this.mLangPack;
        d.mMotorSeries = this.mMotorSeries;
        d.mResourceID = this.mResourceID;
        // Any field added to this class must also be copied here, or clones will hold that field's
        // default value.
        d.mDashboardID = this.mDashboardID;

        return d;
    }

    /**
     * Getters and setters do no validation or copying; values come and go exactly as passed.
     */
    public String getPartialNo() {
        return mPartialNo;
    }

    public void setPartialNo(String mPartialNo) {
        this.mPartialNo = mPartialNo;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public void setSerialNo(String mSerialNo) {
        this.mSerialNo = mSerialNo;
    }

    public String getPCBAVer() {
        return mPCBAVer;
    }

    public void setPCBAVer(String mPCBAVer) {
        this.mPCBAVer = mPCBAVer;
    }

    public String getMac() {
        return mMac;
    }

    public void setMac(String mMac) {
        this.mMac = mMac;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String mModel) {
        this.mModel = mModel;
    }

    public int getPin() {
        return mPin;
    }

    public void setPin(int mPin) {
        this.mPin = mPin;
    }

    public long[] getBackLightThreshold() {
        return mBackLightThreshold;
    }

    public void setBackLightThreshold(long[] mBackLightThreshold) {
        this.mBackLightThreshold = mBackLightThreshold;
    }

    public int getMaxSpeed() {
        return mMaxSpeed;
    }

    public void setMaxSpeed(int mMaxSpeed) {
        this.mMaxSpeed = mMaxSpeed;
    }

    public int getLanguage() {
        return mLanguage;
    }

    public void setLanguage(int mLanguage) {
        this.mLanguage = mLanguage;
    }

    public int getFwVer_MJ() {
        return mFwVer_MJ;
    }

    public void setFwVer_MJ(int mFwVer_MJ) {
        this.mFwVer_MJ = mFwVer_MJ;
    }

    public int getFwVer_MN() {
        return mFwVer_MN;
    }

    public void setFwVer_MN(int mFwVer_MN) {
        this.mFwVer_MN = mFwVer_MN;
    }

    public String getAssyNo() {
        return mAssyNo;
    }

    public void setAssyNo(String mAssyNo) {
        this.mAssyNo = mAssyNo;
    }

    public int getPanelVer() {
        return mPanelVer;
    }

    public void setPanelVer(int mPanelVer) {
        this.mPanelVer = mPanelVer;
    }

    public int getUnit() {
        return mUnit;
    }

    public void setUnit(int mUnit) {
        this.mUnit = mUnit;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public int getLangPack() {
        return mLangPack;
    }

    public void setLangPack(int mLangPack) {
        this.mLangPack = mLangPack;
    }

    public int getMotorSeries() {
        return mMotorSeries;
    }

    public void setMotorSeries(int mMotorSeries) {
        this.mMotorSeries = mMotorSeries;
    }

    public int getResourceID() {
        return mResourceID;
    }

    public void setResourceID(int mResourceID) {
        this.mResourceID = mResourceID;
    }

    public int getDashboardID() {
        return mDashboardID;
    }

    public void setDashboardID(int mDashboardID) {
        this.mDashboardID = mDashboardID;
    }

    /**
     * Ints use %X, so mMaxSpeed 25 prints as 0x19 and a negative value such as -1 prints as
     * 0xFFFFFFFF; null strings and a null array print as null.
     */
    @Override
    public String toString() {
        return String.format("ScooterInfoEvent{ mPartialNo=%s, mSerialNo=%s, mPCBAVer=%s, mMac=%s, " +
                        "mModel=%s, mPin=0x%X, mBackLightThreshold=%s, mMaxSpeed=0x%X, " +
                        "mLanguage=0x%X, mFwVer_MJ=0x%X, mFwVer_MN=0x%X, mAssyNo=%s, mPanelVer=0x%X, " +
                        "mUnit=0x%X, mType=0x%X, mLangPack=0x%X, mMotorSeries=0x%X, mResourceID=0x%X, " +
                        "mDashboardID=0x%X}",
                mPartialNo, mSerialNo, mPCBAVer, mMac, mModel, mPin, Arrays.toString(mBackLightThreshold),
                mMaxSpeed, mLanguage, mFwVer_MJ, mFwVer_MN, mAssyNo, mPanelVer, mUnit, mType,
                mLangPack, mMotorSeries, mResourceID, mDashboardID);
    }
}
