/*
 * Optional filter arguments for trip queries, serialised through Apollo's input marshalling. Each
 * field is an Input wrapper whose defined flag decides whether the field is written at all, so the
 * filter can omit a field, send it as an explicit null, or send a value. The Builder starts every
 * field absent, and build() copies the three wrappers into an immutable instance whose hash code
 * is computed once and cached.
 */
package com.solvino.ccudev.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;

public final class TripFilter implements InputType {
  /**
   * Must not be null itself; the typed setter or Input.absent() supplies a wrapper, and marshal
   * dereferences it.
   */
  public final Input<Long> startDate;

  public final Input<Long> endDate;

  public final Input<Boolean> isCompleted;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public TripFilter(Input<Long> startDate, Input<Long> endDate, Input<Boolean> isCompleted) {
    this.startDate = startDate;
    this.endDate = endDate;
    this.isCompleted = isCompleted;
  }

  /**
   * Returns null both when the field is absent and when it was set to null; check
   * startDate.defined to tell them apart.
   */
  public Long startDate() {
    return this.startDate.value;
  }

  public Long endDate() {
    return this.endDate.value;
  }

  public Boolean isCompleted() {
    return this.isCompleted.value;
  }

  @Override public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Absent fields are skipped entirely; a defined field with a null value is written as
        // null.
        if (TripFilter.this.startDate.defined) {
          writer.writeCustom("startDate", CustomType.LONGINT, TripFilter.this.startDate.value !=
              null ? (Long) TripFilter.this.startDate.value : null);
        }
        if (TripFilter.this.endDate.defined) {
          writer.writeCustom("endDate", CustomType.LONGINT, TripFilter.this.endDate.value !=
              null ? (Long) TripFilter.this.endDate.value : null);
        }
        if (TripFilter.this.isCompleted.defined) {
          writer.writeBoolean("isCompleted", TripFilter.this.isCompleted.value);
        }
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TripFilter) {
      TripFilter that = (TripFilter) o;
      return this.startDate.equals(that.startDate)
       && this.endDate.equals(that.endDate)
       && this.isCompleted.equals(that.isCompleted);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The result can be cached because all three fields are final; $hashCode is written before the
    // volatile flag so a thread that sees the flag set also sees the value.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= startDate.hashCode();
      h *= 1000003;
      h ^= endDate.hashCode();
      h *= 1000003;
      h ^= isCompleted.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public Input<Long> startDate = Input.absent();

    public Input<Long> endDate = Input.absent();

    public Input<Boolean> isCompleted = Input.absent();

    public Builder startDate(Long startDate) {
      // fromNullable marks the input defined even for null, so startDate(null) sends an explicit
      // null rather than omitting the field.
      this.startDate = Input.fromNullable(startDate);
      return this;
    }

    public Builder startDateInput(Input<Long> startDate) {
      // Rejects a null wrapper with a NullPointerException; use Input.absent() to omit the field.
      this.startDate = Utils.checkNotNull(startDate, "startDate == null");
      return this;
    }

    public Builder endDate(Long endDate) {
      this.endDate = Input.fromNullable(endDate);
      return this;
    }

    public Builder endDateInput(Input<Long> endDate) {
      this.endDate = Utils.checkNotNull(endDate, "endDate == null");
      return this;
    }

    public Builder isCompleted(Boolean isCompleted) {
      this.isCompleted = Input.fromNullable(isCompleted);
      return this;
    }

    public Builder isCompletedInput(Input<Boolean> isCompleted) {
      this.isCompleted = Utils.checkNotNull(isCompleted, "isCompleted == null");
      return this;
    }

    public TripFilter build() {
      return new TripFilter(startDate, endDate, isCompleted);
    }
  }
}
