/*
 * Holds one vehicle trip as an immutable value that can be parsed from a GraphQL response and
 * written back into one. Mapper reads twelve values from a ResponseReader in the order of
 * $responseFields and builds the object through the constructor, which requires only the type name
 * and id. marshaller writes the values back by the same indexes, and FRAGMENT_DEFINITION is the
 * query text that requests those fields. equals and hashCode treat a null field as a value of its
 * own, and toString and hashCode are cached lazily in transient volatile fields.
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

public class VehicleTrip implements GraphqlFragment {
  /**
   * marshaller and Mapper address entries by index, so the order here must stay in step with both.
   * Only __typename and id pass false for optional, which matches the constructor's two null
   * checks; the true flag on the rest matches their boxed, nullable types.
   */
  public static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
    ResponseField.forInt("ccuTripId", "ccuTripId", null, true, Collections.emptyList()),
    ResponseField.forInt("startODO", "startODO", null, true, Collections.emptyList()),
    ResponseField.forInt("endODO", "endODO", null, true, Collections.emptyList()),
    ResponseField.forInt("ODO", "ODO", null, true, Collections.emptyList()),
    ResponseField.forInt("highestSpeed", "highestSpeed", null, true, Collections.emptyList()),
    ResponseField.forInt("averageSpeed", "averageSpeed", null, true, Collections.emptyList()),
    ResponseField.forInt("endTime", "endTime", null, true, Collections.emptyList()),
    ResponseField.forInt("duration", "duration", null, true, Collections.emptyList()),
    ResponseField.forCustomType("startedAt", "startedAt", null, true, CustomType.LONGINT, Collections.emptyList()),
    ResponseField.forCustomType("endedAt", "endedAt", null, true, CustomType.LONGINT, Collections.emptyList())
  };

  /**
   * Requests the same twelve fields as $responseFields, in the same order.
   */
  public final static String FRAGMENT_DEFINITION = "fragment vehicleTrip on Trip {\n"
      + "  __typename\n"
      + "  id\n"
      + "  ccuTripId\n"
      + "  startODO\n"
      + "  endODO\n"
      + "  ODO\n"
      + "  highestSpeed\n"
      + "  averageSpeed\n"
      + "  endTime\n"
      + "  duration\n"
      + "  startedAt\n"
      + "  endedAt\n"
      + "}";

  public final String __typename;

  public final String id;

  public final Integer ccuTripId;

  public final Integer startODO;

  public final Integer endODO;

  public final Integer ODO;

  public final Integer highestSpeed;

  public final Integer averageSpeed;

  public final Integer endTime;

  public final Integer duration;

  public final Long startedAt;

  public final Long endedAt;

  /**
   * Filled on the first toString call and reused afterwards; all data fields are final, so the
   * cached text never goes stale.
   */
  public transient volatile String $toString;

  public transient volatile int $hashCode;

  /**
   * Kept as a separate flag because a computed hash of 0 is valid and would otherwise look
   * uncomputed.
   */
  public transient volatile boolean $hashCodeMemoized;

  public VehicleTrip(String __typename, String id, Integer ccuTripId,
      Integer startODO, Integer endODO, Integer ODO, Integer highestSpeed, Integer averageSpeed,
      Integer endTime, Integer duration, Long startedAt, Long endedAt) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = Utils.checkNotNull(id, "id == null");
    // The remaining ten values are stored as given, null included.
    this.ccuTripId = ccuTripId;
    this.startODO = startODO;
    this.endODO = endODO;
    this.ODO = ODO;
    this.highestSpeed = highestSpeed;
    this.averageSpeed = averageSpeed;
    this.endTime = endTime;
    this.duration = duration;
    this.startedAt = startedAt;
    this.endedAt = endedAt;
  }

  public String __typename() {
    return this.__typename;
  }

  public String id() {
    return this.id;
  }

  public Integer ccuTripId() {
    return this.ccuTripId;
  }

  public Integer startODO() {
    return this.startODO;
  }

  public Integer endODO() {
    return this.endODO;
  }

  public Integer ODO() {
    return this.ODO;
  }

  public Integer highestSpeed() {
    return this.highestSpeed;
  }

  public Integer averageSpeed() {
    return this.averageSpeed;
  }

  public Integer endTime() {
    return this.endTime;
  }

  public Integer duration() {
    return this.duration;
  }

  public Long startedAt() {
    return this.startedAt;
  }

  public Long endedAt() {
    return this.endedAt;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        // The boxed Integer is passed on as is, null included; the Long timestamps below are
        // handled the same way.
        writer.writeInt($responseFields[2], ccuTripId);
        writer.writeInt($responseFields[3], startODO);
        writer.writeInt($responseFields[4], endODO);
        writer.writeInt($responseFields[5], ODO);
        writer.writeInt($responseFields[6], highestSpeed);
        writer.writeInt($responseFields[7], averageSpeed);
        writer.writeInt($responseFields[8], endTime);
        writer.writeInt($responseFields[9], duration);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], startedAt);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[11], endedAt);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      // Null fields print as the word null through string concatenation, for example endTime=null.
      $toString = "VehicleTrip{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "ccuTripId=" + ccuTripId + ", "
        + "startODO=" + startODO + ", "
        + "endODO=" + endODO + ", "
        + "ODO=" + ODO + ", "
        + "highestSpeed=" + highestSpeed + ", "
        + "averageSpeed=" + averageSpeed + ", "
        + "endTime=" + endTime + ", "
        + "duration=" + duration + ", "
        + "startedAt=" + startedAt + ", "
        + "endedAt=" + endedAt
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VehicleTrip) {
      VehicleTrip that = (VehicleTrip) o;
      // Each nullable field counts as equal when both sides are null or when equals holds. For
      // example, a trip with duration null never equals one with duration 0.
      return this.__typename.equals(that.__typename)
       && this.id.equals(that.id)
       && (this.ccuTripId == null ? that.ccuTripId == null : this.ccuTripId.equals(that.ccuTripId))
       && (this.startODO == null ? that.startODO == null : this.startODO.equals(that.startODO))
       && (this.endODO == null ? that.endODO == null : this.endODO.equals(that.endODO))
       && (this.ODO == null ? that.ODO == null : this.ODO.equals(that.ODO))
       && (this.highestSpeed == null ? that.highestSpeed == null : this.highestSpeed.equals(that.highestSpeed))
       && (this.averageSpeed == null ? that.averageSpeed == null : this.averageSpeed.equals(that.averageSpeed))
       && (this.endTime == null ? that.endTime == null : this.endTime.equals(that.endTime))
       && (this.duration == null ? that.duration == null : this.duration.equals(that.duration))
       && (this.startedAt == null ? that.startedAt == null : this.startedAt.equals(that.startedAt))
       && (this.endedAt == null ? that.endedAt == null : this.endedAt.equals(that.endedAt));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      // A null field contributes 0, the same as an Integer of 0, so duration null and duration 0
      // collide in the hash even though equals tells them apart. This is allowed, because only
      // equal objects need equal hashes.
      h ^= (ccuTripId == null) ? 0 : ccuTripId.hashCode();
      h *= 1000003;
      h ^= (startODO == null) ? 0 : startODO.hashCode();
      h *= 1000003;
      h ^= (endODO == null) ? 0 : endODO.hashCode();
      h *= 1000003;
      h ^= (ODO == null) ? 0 : ODO.hashCode();
      h *= 1000003;
      h ^= (highestSpeed == null) ? 0 : highestSpeed.hashCode();
      h *= 1000003;
      h ^= (averageSpeed == null) ? 0 : averageSpeed.hashCode();
      h *= 1000003;
      h ^= (endTime == null) ? 0 : endTime.hashCode();
      h *= 1000003;
      h ^= (duration == null) ? 0 : duration.hashCode();
      h *= 1000003;
      h ^= (startedAt == null) ? 0 : startedAt.hashCode();
      h *= 1000003;
      h ^= (endedAt == null) ? 0 : endedAt.hashCode();
      // The hash is written before the flag, and both are volatile, so a reader that sees the flag
      // as true also sees the hash. Concurrent first calls may each compute it, with the same
      // result.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Holds no state, so one instance can serve any number of reads.
   */
  public static final class Mapper implements ResponseFieldMapper<VehicleTrip> {
    @Override
    public VehicleTrip map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // The ID custom type is read through readCustomType and assigned as a String; the Long
      // timestamps below are read the same way.
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final Integer ccuTripId = reader.readInt($responseFields[2]);
      final Integer startODO = reader.readInt($responseFields[3]);
      final Integer endODO = reader.readInt($responseFields[4]);
      final Integer ODO = reader.readInt($responseFields[5]);
      final Integer highestSpeed = reader.readInt($responseFields[6]);
      final Integer averageSpeed = reader.readInt($responseFields[7]);
      final Integer endTime = reader.readInt($responseFields[8]);
      final Integer duration = reader.readInt($responseFields[9]);
      final Long startedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[10]);
      final Long endedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[11]);
      return new VehicleTrip(__typename, id, ccuTripId, startODO, endODO, ODO, highestSpeed, averageSpeed, endTime, duration, startedAt, endedAt);
    }
  }
}
