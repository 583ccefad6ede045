/*
 * Writes a PrivacyPolicyStatus to an Android Parcel and rebuilds it, tracking instances through an
 * IdentityCollection. The write method emits an int key first. For an instance already seen in
 * this pass it emits only that key; otherwise it emits a newly assigned key followed by the three
 * strings. The read method mirrors this: it reads the key, returns the cached instance if the key
 * is known, and otherwise creates a new object and reads the three strings in the same order.
 */
package com.solvino.sunray.service.pojo.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel implementation for class
 * {@link PrivacyPolicyStatus}.
 */
public class PrivacyPolicyStatus$$Parcelable
    implements Parcelable, ParcelWrapper<PrivacyPolicyStatus>
{

    private PrivacyPolicyStatus privacyPolicyStatus$$0;
    /**
     * Android uses this to rebuild the wrapper. Each createFromParcel call starts its own
     * IdentityCollection, so keys are only meaningful within one parcel pass.
     */
    public final static Creator<PrivacyPolicyStatus$$Parcelable> CREATOR = new Creator<PrivacyPolicyStatus$$Parcelable>() {


        @Override
        public PrivacyPolicyStatus$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new PrivacyPolicyStatus$$Parcelable(PrivacyPolicyStatus$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public PrivacyPolicyStatus$$Parcelable[] newArray(int size) {
            return new PrivacyPolicyStatus$$Parcelable[size] ;
        }

    }
    ;

    public PrivacyPolicyStatus$$Parcelable(PrivacyPolicyStatus privacyPolicyStatus$$2) {
        privacyPolicyStatus$$0 = privacyPolicyStatus$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(privacyPolicyStatus$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(PrivacyPolicyStatus privacyPolicyStatus$$, Parcel parcel$$3, int flags$$, IdentityCollection identityMap$$) {
        // Returns -1 for an instance not yet written in this pass.
        int identity$$ = identityMap$$ .getKey(privacyPolicyStatus$$);
        if (identity$$ != (-1)) {
            parcel$$3 .writeInt(identity$$);
        } else {
            // The new key is written before the fields so that reading sees the key first. The
            // strings must follow in exactly the order read expects; swapping any two would load
            // values into the wrong fields.
            parcel$$3 .writeInt(identityMap$$ .put(privacyPolicyStatus$$));
            parcel$$3 .writeString(privacyPolicyStatus$$.NewestVersionURL);
            parcel$$3 .writeString(privacyPolicyStatus$$.NewestVersion);
            parcel$$3 .writeString(privacyPolicyStatus$$.UserSignedVersion);
        }
    }

    @Override
    public PrivacyPolicyStatus getParcel() {
        return privacyPolicyStatus$$0;
    }

    @Override
    public int describeContents() {
        // Returns 0, marking the contents as holding no file descriptors.
        return  0;
    }

    public static PrivacyPolicyStatus read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
        int identity$$2 = parcel$$4 .readInt();
        // A reserved key belongs to an instance that is still being built. Meeting it again means
        // the object refers back to itself, so reading stops with an exception.
        if (identityMap$$1 .containsKey(identity$$2)) {
            if (identityMap$$1 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            PrivacyPolicyStatus privacyPolicyStatus$$1 = ((PrivacyPolicyStatus) identityMap$$1 .get(identity$$2));
            return privacyPolicyStatus$$1;
        } else {
            // The new object is registered under a reserved slot before its fields are read.
            // Afterwards it is also stored under the key read from the parcel, so later references
            // carrying that key resolve to this same object.
            int realIdentity$$0 = identityMap$$1 .reserve();
            PrivacyPolicyStatus privacyPolicyStatus$$2 = new PrivacyPolicyStatus();
            identityMap$$1 .put(realIdentity$$0, privacyPolicyStatus$$2);
            privacyPolicyStatus$$2.NewestVersionURL = parcel$$4 .readString();
            privacyPolicyStatus$$2.NewestVersion = parcel$$4 .readString();
            privacyPolicyStatus$$2.UserSignedVersion = parcel$$4 .readString();
            identityMap$$1 .put(identity$$2, privacyPolicyStatus$$2);
            return privacyPolicyStatus$$2;
        }
    }

}
