/*
 * Holds one vehicle location reading as an immutable value that can be built from a GraphQL
 * response and written back into one. Mapper reads the eight values from a ResponseReader in the
 * order of $responseFields and passes them to the constructor, which rejects a null type name or
 * timestamp. marshaller writes the same values back by the same indexes, and FRAGMENT_DEFINITION
 * is the query text that requests those fields. toString and hashCode cache their results in
 * transient volatile fields, which works because every data field is final.
 */
package com.solvino.ccudev.graphql.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.solvino.ccudev.graphql.type.CustomType;

import java.util.Collections;

public class VehicleLocation implements GraphqlFragment {
  /**
   * marshaller and Mapper both use each entry's index directly, so reordering, inserting or
   * removing an entry must be matched in both. The false argument marks every field as not
   * optional, which matches the constructor's null checks and the primitive types below.
   */
  public static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
    ResponseField.forDouble("latitude", "latitude", null, false, Collections.emptyList()),
    ResponseField.forDouble("longitude", "longitude", null, false, Collections.emptyList()),
    ResponseField.forDouble("altitude", "altitude", null, false, Collections.emptyList()),
    ResponseField.forDouble("gpsSpeed", "gpsSpeed", null, false, Collections.emptyList()),
    ResponseField.forBoolean("isValid", "isValid", null, false, Collections.emptyList()),
    ResponseField.forCustomType("createdDate", "createdDate", null, false, CustomType.DATETIME, Collections.emptyList()),
    ResponseField.forCustomType("createdEpochDate", "createdEpochDate", null, false, CustomType.LONGINT, Collections.emptyList())
  };

  /**
   * Requests the same eight fields as $responseFields, so a field added to one must also be added
   * to the other.
   */
  public final static String FRAGMENT_DEFINITION = "fragment vehicleLocation on VehicleLocation {\n"
      + "  __typename\n"
      + "  latitude\n"
      + "  longitude\n"
      + "  altitude\n"
      + "  gpsSpeed\n"
      + "  isValid\n"
      + "  createdDate\n"
      + "  createdEpochDate\n"
      + "}";

  public final String __typename;

  public final double latitude;

  public final double longitude;

  public final double altitude;

  public final double gpsSpeed;

  public final boolean isValid;

  public final Long createdDate;

  public final Long createdEpochDate;

  /**
   * Built on the first toString call. If two threads race, each builds the same text from the
   * final fields, so either write gives the same result.
   */
  public transient volatile String $toString;

  public transient volatile int $hashCode;

  /**
   * Kept apart from $hashCode because a computed hash may itself be 0, and 0 alone could not be
   * told apart from a hash that is not yet computed.
   */
  public transient volatile boolean $hashCodeMemoized;

  public VehicleLocation(String __typename, double latitude, double longitude,
      double altitude, double gpsSpeed, boolean isValid, Long createdDate,
      Long createdEpochDate) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.latitude = latitude;
    this.longitude = longitude;
    this.altitude = altitude;
    this.gpsSpeed = gpsSpeed;
    this.isValid = isValid;
    // These two are boxed Long, so unlike the primitive fields above they can arrive null and need
    // a check.
    this.createdDate = Utils.checkNotNull(createdDate, "createdDate == null");
    this.createdEpochDate = Utils.checkNotNull(createdEpochDate, "createdEpochDate == null");
  }

  public String __typename() {
    return this.__typename;
  }

  public double latitude() {
    return this.latitude;
  }

  public double longitude() {
    return this.longitude;
  }

  public double altitude() {
    return this.altitude;
  }

  public double gpsSpeed() {
    return this.gpsSpeed;
  }

  public boolean isValid() {
    return this.isValid;
  }

  public Long createdDate() {
    return this.createdDate;
  }

  public Long createdEpochDate() {
    return this.createdEpochDate;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeDouble($responseFields[1], latitude);
        writer.writeDouble($responseFields[2], longitude);
        writer.writeDouble($responseFields[3], altitude);
        writer.writeDouble($responseFields[4], gpsSpeed);
        writer.writeBoolean($responseFields[5], isValid);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], createdDate);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], createdEpochDate);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "VehicleLocation{"
        + "__typename=" + __typename + ", "
        + "latitude=" + latitude + ", "
        + "longitude=" + longitude + ", "
        + "altitude=" + altitude + ", "
        + "gpsSpeed=" + gpsSpeed + ", "
        + "isValid=" + isValid + ", "
        + "createdDate=" + createdDate + ", "
        + "createdEpochDate=" + createdEpochDate
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VehicleLocation) {
      VehicleLocation that = (VehicleLocation) o;
      // Doubles are compared by their bit patterns, as Double.equals does, so NaN equals NaN while
      // 0.0 and -0.0 differ. This keeps equals consistent with the Double hash codes used in
      // hashCode.
      return this.__typename.equals(that.__typename)
       && Double.doubleToLongBits(this.latitude) == Double.doubleToLongBits(that.latitude)
       && Double.doubleToLongBits(this.longitude) == Double.doubleToLongBits(that.longitude)
       && Double.doubleToLongBits(this.altitude) == Double.doubleToLongBits(that.altitude)
       && Double.doubleToLongBits(this.gpsSpeed) == Double.doubleToLongBits(that.gpsSpeed)
       && this.isValid == that.isValid
       && this.createdDate.equals(that.createdDate)
       && this.createdEpochDate.equals(that.createdEpochDate);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // For each field, h is multiplied by 1000003 and the field's hash is XORed in. After the
      // first multiplication h is 1000003, just before the type name's hash is mixed in. Later
      // multiplications overflow int and wrap around, which only scatters the bits.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= Double.valueOf(latitude).hashCode();
      h *= 1000003;
      h ^= Double.valueOf(longitude).hashCode();
      h *= 1000003;
      h ^= Double.valueOf(altitude).hashCode();
      h *= 1000003;
      h ^= Double.valueOf(gpsSpeed).hashCode();
      h *= 1000003;
      h ^= Boolean.valueOf(isValid).hashCode();
      h *= 1000003;
      h ^= createdDate.hashCode();
      h *= 1000003;
      h ^= createdEpochDate.hashCode();
      // The hash is stored before the flag is set. Since both are volatile, a thread that reads
      // the flag as true also sees the stored hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Holds no state, so one instance can serve any number of reads.
   */
  public static final class Mapper implements ResponseFieldMapper<VehicleLocation> {
    @Override
    public VehicleLocation map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final double latitude = reader.readDouble($responseFields[1]);
      final double longitude = reader.readDouble($responseFields[2]);
      final double altitude = reader.readDouble($responseFields[3]);
      final double gpsSpeed = reader.readDouble($responseFields[4]);
      final boolean isValid = reader.readBoolean($responseFields[5]);
      final Long createdDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
      final Long createdEpochDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
      return new VehicleLocation(__typename, latitude, longitude, altitude, gpsSpeed, isValid, createdDate, createdEpochDate);
    }
  }
}
