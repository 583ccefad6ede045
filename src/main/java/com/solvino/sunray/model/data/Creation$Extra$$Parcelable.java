/*
 * Writes a Creation.Extra to an Android Parcel and reads it back, so it can pass between
 * components as a Parcelable. write and read must mirror each other in order: aroundMe, groupId,
 * waypointMaps, customPOIs, interestedLocations, waypoints. One IdentityCollection is shared
 * through a whole write or read and maps each instance to an int key. An object reached twice is
 * stored once, and later references store only its key. Nested Location and Waypoint entries go
 * through their own wrappers using the same collection.
 */
package com.solvino.sunray.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvino.sunray.model.data.Creation.Extra;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Creation$Extra$$Parcelable
    implements Parcelable, ParcelWrapper<Extra>
{


    /**
     * Android rebuilds instances through CREATOR. Each createFromParcel starts a fresh
     * IdentityCollection, so identity keys hold only within one parcel.
     */
    public static final Parcelable.Creator<Creation$Extra$$Parcelable> CREATOR = new Parcelable.Creator<Creation$Extra$$Parcelable>() {


        public Creation$Extra$$Parcelable createFromParcel(Parcel parcel) {
            return new Creation$Extra$$Parcelable(Creation$Extra$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Creation$Extra$$Parcelable[] newArray(int size) {
            return new Creation$Extra$$Parcelable[size];
        }

    };
    /**
     * The wrapped value; getParcel returns this same instance.
     */
    private Extra extra;

    public Creation$Extra$$Parcelable(Extra extra) {
        this.extra = extra;
    }

    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(extra, parcel, flags, new IdentityCollection());
    }

    public static void write(Extra extra, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A key other than -1 means the instance was already written during this pass.
        int key = identityCollection.getKey(extra);
        if (key != -1) {
            // already written: only its identity key is stored
            parcel.writeInt(key);
        } else {
            // The new key is written before any field, so read can register the instance before it
            // reads the fields.
            key = identityCollection.put(extra);
            parcel.writeInt(key);
            // Each list is written as its size followed by its items, and -1 marks a null list,
            // which keeps it apart from an empty list (size 0). Example: aroundMe [a, b] writes 2,
            // a, b.
            if (extra.aroundMe == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(extra.aroundMe.size());
                Iterator aroundMeIterator = extra.aroundMe.iterator();
                while (aroundMeIterator.hasNext()) {
                    String tag = (String) aroundMeIterator.next();
                    parcel.writeString(tag);
                }
            }

            // Written directly because writeString accepts null.
            parcel.writeString(extra.groupId);
            if (extra.waypointMaps == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(extra.waypointMaps.size());
                Iterator waypointMapIterator = extra.waypointMaps.iterator();
                while (waypointMapIterator.hasNext()) {
                    String waypointMap = (String) waypointMapIterator.next();
                    parcel.writeString(waypointMap);
                }
            }

            if (extra.customPOIs == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(extra.customPOIs.size());
                Iterator customPoiIterator = extra.customPOIs.iterator();
                while (customPoiIterator.hasNext()) {
                    Location location = (Location) customPoiIterator.next();
                    // Locations share the identity collection, so a Location referenced twice is
                    // written in full only once.
                    Location$$Parcelable.write(location, parcel, flags, identityCollection);
                }
            }

            if (extra.interestedLocations == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(extra.interestedLocations.size());
                Iterator locationIterator = extra.interestedLocations.iterator();
                while (locationIterator.hasNext()) {
                    Double value = (Double) locationIterator.next();
                    // Each element carries its own null marker: -1 for null, or 1 followed by the
                    // value. Example: [48.1, null] writes 2, 1, 48.1, -1.
                    if (value == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(1);
                        parcel.writeDouble(value.doubleValue());
                    }
                }
            }

            if (extra.waypoints == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(extra.waypoints.size());
                Iterator waypointIterator = extra.waypoints.iterator();
                while (waypointIterator.hasNext()) {
                    Waypoint waypoint = (Waypoint) waypointIterator.next();
                    Waypoint$$Parcelable.write(waypoint, parcel, flags, identityCollection);
                }
            }

        }
    }

    public Extra getParcel() {
        return extra;
    }

    public static Extra read(Parcel input, IdentityCollection identityCollection) {
        // The first int is either a key already seen in this read, which is resolved to the stored
        // instance, or a new instance's key.
        int identity = input.readInt();
        if (identityCollection.containsKey(identity)) {
            // A reserved key belongs to an instance still being built further up the call stack.
            // Handing it out would give a half-built object, so the loop ends in an exception.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            return (Extra) identityCollection.get(identity);
        } else {
            // The empty Extra is stored under a reserved key before its fields are read. A nested
            // read that refers back to it then finds the object instead of the reserved marker.
            int reservation = identityCollection.reserve();
            Extra extra = new Extra();
            identityCollection.put(reservation, extra);

            int size = input.readInt();
            ArrayList stringList;
            // A negative size restores null, mirroring the -1 that write emits.
            if (size < 0) {
                stringList = null;
            } else {
                stringList = new ArrayList(size);
                for (int i = 0; i < size; ++i) {
                    String value = input.readString();
                    stringList.add(value);
                }
            }
            extra.aroundMe = stringList;

            String groupId = input.readString();
            extra.groupId = groupId;
            size = input.readInt();
            if (size < 0) {
                stringList = null;
            } else {
                stringList = new ArrayList(size);
                for (int i = 0; i < size; ++i) {
                    String value = input.readString();
                    stringList.add(value);
                }
            }

            extra.waypointMaps = stringList;
            size = input.readInt();
            ArrayList locationList = null;
            if (size < 0) {
                locationList = null;
            } else {
                locationList = new ArrayList(size);
                for (int i = 0; i < size; ++i) {
                    Location location = Location$$Parcelable.read(input, identityCollection);
                    locationList.add(location);
                }
            }
            extra.customPOIs = locationList;

            size = input.readInt();
            ArrayList doubleList = null;
            if (size < 0) {
                doubleList = null;
            } else {
                doubleList = new ArrayList(size);
                for (int i = 0; i < size; ++i) {

                    Double value = null;
                    // Reads each element's null marker, so the positions of null elements survive
                    // the round trip.
                    if (input.readInt() < 0) {
                        value = null;
                    } else {
                        double readValue = input.readDouble();
                        value = Double.valueOf(readValue);
                    }
                    doubleList.add(value);
                }
            }
            extra.interestedLocations = doubleList;

            size = input.readInt();
            ArrayList waypointList = null;
            if (size < 0) {
                waypointList = null;
            } else {
                waypointList = new ArrayList(size);
                for (int i = 0; i < size; ++i) {
                    Waypoint waypoint = Waypoint$$Parcelable.read(input, identityCollection);
                    waypointList.add(waypoint);
                }
            }

            extra.waypoints = waypointList;
            // Records the finished instance under the key read from the parcel, so later
            // references to that key return this object.
            identityCollection.put(identity, extra);
            return extra;
        }
    }

}
