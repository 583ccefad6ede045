/*
 * Carries a service's type and whether it keeps a continuous connection, and passes that pair
 * through a Parcel. writeToParcel and the Parcel constructor must keep the same field order: the
 * type ordinal as an int, then the flag as a byte.
 */
package com.solvino.fwk.ble.v02.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnetro.iv01.cmu.utils.Helpers;

public class ServiceConfiguration implements Parcelable {
    public static final Creator<ServiceConfiguration> CREATOR = new Creator<ServiceConfiguration>() {
        @Override public ServiceConfiguration createFromParcel(Parcel in) {
            return new ServiceConfiguration(in);
        }

        @Override public ServiceConfiguration[] newArray(int size) {
            return new ServiceConfiguration[size];
        }
    };

    public enum SERVICE_TYPE {
        WATCH, SERVE, TEST_TOOL, SUNRAY;

        public static SERVICE_TYPE fromInt(int i) {
            return (SERVICE_TYPE) Helpers.getEnum(SERVICE_TYPE.values(), i);
        }
    }

    private boolean mIsContinuousConnectionService;
    private SERVICE_TYPE mServiceType;

    public ServiceConfiguration(SERVICE_TYPE serviceType, boolean isContinuousConnectionService) {
        mServiceType = serviceType;
        mIsContinuousConnectionService = isContinuousConnectionService;
    }

    public boolean isContinuousConnectionService() {
        return mIsContinuousConnectionService;
    }

    /**
     * Only WATCH asks for a time sync on init; SERVE, TEST_TOOL, SUNRAY and a null type do not.
     */
    public boolean isNeedToSendTimeSyncOnInit() {
        return mServiceType == SERVICE_TYPE.WATCH;
    }

    public SERVICE_TYPE getServiceType() {
        return mServiceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1 and read back as null; other types travel as their ordinal,
        // so reordering SERVICE_TYPE changes what a written value means.
        dest.writeInt(mServiceType == null ? -1 : mServiceType.ordinal());
        dest.writeByte(mIsContinuousConnectionService ? (byte) 1 : (byte) 0);
    }

    protected ServiceConfiguration(Parcel in) {
        int tmpMServiceType = in.readInt();
        mServiceType = tmpMServiceType == -1 ? null : SERVICE_TYPE.values()[tmpMServiceType];
        // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
        mIsContinuousConnectionService = in.readByte() != 0;
    }
}
