/*
 * Required trip data sent as a GraphQL input object. The Builder collects values, build() rejects
 * a missing vinNumber, startedAt or endedAt, and the resulting immutable instance writes every
 * field unconditionally when marshalled. Integer fields have no absent state, so any the builder
 * never set are sent as 0. equals and hashCode compare all eleven fields and rely on the three
 * object fields being non-null.
 */
package com.solvino.ccudev.graphql.type;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;

/**
 * Information bring by Trip
 */
public final class TripInput implements InputType {
  public final String vinNumber;

  public final int ccuTripId;

  public final int startOdo;

  public final int endOdo;

  public final int odo;

  public final int highestSpeed;

  public final int averageSpeed;

  public final int endTime;

  public final int duration;

  /**
   * Timestamps held as Long and written with the LONGINT custom scalar.
   */
  public final Long startedAt;

  public final Long endedAt;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  /**
   * Performs no null checks; callers bypassing the Builder must pass non-null vinNumber, startedAt
   * and endedAt, or equals and hashCode throw NullPointerException.
   */
  public TripInput(String vinNumber, int ccuTripId, int startOdo, int endOdo, int odo, int highestSpeed,
      int averageSpeed, int endTime, int duration, Long startedAt, Long endedAt) {
    this.vinNumber = vinNumber;
    this.ccuTripId = ccuTripId;
    this.startOdo = startOdo;
    this.endOdo = endOdo;
    this.odo = odo;
    this.highestSpeed = highestSpeed;
    this.averageSpeed = averageSpeed;
    this.endTime = endTime;
    this.duration = duration;
    this.startedAt = startedAt;
    this.endedAt = endedAt;
  }

  public String vinNumber() {
    return this.vinNumber;
  }

  public int ccuTripId() {
    return this.ccuTripId;
  }

  public int startOdo() {
    return this.startOdo;
  }

  public int endOdo() {
    return this.endOdo;
  }

  public int odo() {
    return this.odo;
  }

  public int highestSpeed() {
    return this.highestSpeed;
  }

  public int averageSpeed() {
    return this.averageSpeed;
  }

  public int endTime() {
    return this.endTime;
  }

  public int duration() {
    return this.duration;
  }

  public Long startedAt() {
    return this.startedAt;
  }

  public Long endedAt() {
    return this.endedAt;
  }

  @Override public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Every field is written in declaration order with no defined check, since none of them is
        // optional.
        writer.writeString("vinNumber", TripInput.this.vinNumber);
        writer.writeInt("ccuTripId", TripInput.this.ccuTripId);
        writer.writeInt("startOdo", TripInput.this.startOdo);
        writer.writeInt("endOdo", TripInput.this.endOdo);
        writer.writeInt("odo", TripInput.this.odo);
        writer.writeInt("highestSpeed", TripInput.this.highestSpeed);
        writer.writeInt("averageSpeed", TripInput.this.averageSpeed);
        writer.writeInt("endTime", TripInput.this.endTime);
        writer.writeInt("duration", TripInput.this.duration);
        // startedAt and endedAt go through writeCustom with LONGINT, matching the LongInt scalar,
        // rather than writeInt.
        writer.writeCustom("startedAt", CustomType.LONGINT, TripInput.this.startedAt);
        writer.writeCustom("endedAt", CustomType.LONGINT, TripInput.this.endedAt);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TripInput) {
      TripInput that = (TripInput) o;
      // Compares the String and Long fields by value and the int fields with ==; anything that is
      // not a TripInput, including null, gives false through instanceof.
      return this.vinNumber.equals(that.vinNumber)
       && this.ccuTripId == that.ccuTripId
       && this.startOdo == that.startOdo
       && this.endOdo == that.endOdo
       && this.odo == that.odo
       && this.highestSpeed == that.highestSpeed
       && this.averageSpeed == that.averageSpeed
       && this.endTime == that.endTime
       && this.duration == that.duration
       && this.startedAt.equals(that.startedAt)
       && this.endedAt.equals(that.endedAt);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the eleven fields in order: multiply by 1000003, then XOR in the next field. Starting
    // from h = 1, the first step gives 1000003 before vinNumber's hash is mixed in; later
    // multiplications overflow and wrap, which is harmless for hashing. The value can be cached
    // because every field is final.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= vinNumber.hashCode();
      h *= 1000003;
      h ^= ccuTripId;
      h *= 1000003;
      h ^= startOdo;
      h *= 1000003;
      h ^= endOdo;
      h *= 1000003;
      h ^= odo;
      h *= 1000003;
      h ^= highestSpeed;
      h *= 1000003;
      h ^= averageSpeed;
      h *= 1000003;
      h ^= endTime;
      h *= 1000003;
      h ^= duration;
      h *= 1000003;
      h ^= startedAt.hashCode();
      h *= 1000003;
      h ^= endedAt.hashCode();
      // Store the value before setting the volatile flag so readers that see true also see the
      // hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable and reusable: build() reads the current fields each time, so later setter calls do not
   * change instances already built.
   */
  public static final class Builder {
    public String vinNumber;

    /**
     * Defaults to 0 when never set; build() does not check the int fields.
     */
    public int ccuTripId;

    public int startOdo;

    public int endOdo;

    public int odo;

    public int highestSpeed;

    public int averageSpeed;

    public int endTime;

    public int duration;

    public Long startedAt;

    public Long endedAt;

    public Builder vinNumber(String vinNumber) {
      this.vinNumber = vinNumber;
      return this;
    }

    public Builder ccuTripId(int ccuTripId) {
      this.ccuTripId = ccuTripId;
      return this;
    }

    public Builder startOdo(int startOdo) {
      this.startOdo = startOdo;
      return this;
    }

    public Builder endOdo(int endOdo) {
      this.endOdo = endOdo;
      return this;
    }

    public Builder odo(int odo) {
      this.odo = odo;
      return this;
    }

    public Builder highestSpeed(int highestSpeed) {
      this.highestSpeed = highestSpeed;
      return this;
    }

    public Builder averageSpeed(int averageSpeed) {
      this.averageSpeed = averageSpeed;
      return this;
    }

    public Builder endTime(int endTime) {
      this.endTime = endTime;
      return this;
    }

    public Builder duration(int duration) {
      this.duration = duration;
      return this;
    }

    public Builder startedAt(Long startedAt) {
      this.startedAt = startedAt;
      return this;
    }

    public Builder endedAt(Long endedAt) {
      this.endedAt = endedAt;
      return this;
    }

    public TripInput build() {
      // Throws NullPointerException with the given message when any of these three is unset; the
      // int fields need no check because they cannot be null.
      Utils.checkNotNull(vinNumber, "vinNumber == null");
      Utils.checkNotNull(startedAt, "startedAt == null");
      Utils.checkNotNull(endedAt, "endedAt == null");
      return new TripInput(vinNumber, ccuTripId, startOdo, endOdo, odo, highestSpeed, averageSpeed, endTime, duration, startedAt, endedAt);
    }
  }
}
