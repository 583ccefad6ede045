/*
 * An immutable GraphQL input value holding a sort order, a page size and a start and end epoch
 * date, serialized for an Apollo request by the marshaller. The nested Builder collects the four
 * values, and build() rejects a null order or date before constructing the object. equals and
 * hashCode compare all four fields, and the hash is computed once and cached in the two $hash
 * fields.
 */
package com.solvino.ccudev.graphql.type;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;

@SuppressWarnings({"unchecked", "unused", "cast"})
public final class VehiclePagination implements InputType {
  public final ORDER order;

  public final int limit;

  public final Long startEpochDate;

  public final Long endEpochDate;

  // Holds the cached hash, which is valid only once $hashCodeMemoized is true; it is volatile so
  // other threads see the stored value.
  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public VehiclePagination(ORDER order, int limit, Long startEpochDate, Long endEpochDate) {
    this.order = order;
    this.limit = limit;
    this.startEpochDate = startEpochDate;
    this.endEpochDate = endEpochDate;
  }

  public ORDER order() {
    return this.order;
  }

  public int limit() {
    return this.limit;
  }

  public Long startEpochDate() {
    return this.startEpochDate;
  }

  public Long endEpochDate() {
    return this.endEpochDate;
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // Writes each field under its GraphQL name: order as its raw string value, limit as an int,
    // and both dates as the LONGINT custom scalar.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("order", order.rawValue());
        writer.writeInt("limit", limit);
        writer.writeCustom("startEpochDate", CustomType.LONGINT, startEpochDate);
        writer.writeCustom("endEpochDate", CustomType.LONGINT, endEpochDate);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VehiclePagination) {
      VehiclePagination that = (VehiclePagination) o;
      return ((this.order.equals(that.order)))
       && ((this.limit == that.limit))
       && ((this.startEpochDate.equals(that.startEpochDate)))
       && ((this.endEpochDate.equals(that.endEpochDate)));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computed lazily on first use: starting from 1, each field is mixed in by multiplying by
    // 1000003 and XOR-ing its hash, so field order matters. Concurrent first calls may both
    // compute, but they store the same value.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= order.hashCode();
      h *= 1000003;
      h ^= limit;
      h *= 1000003;
      h ^= startEpochDate.hashCode();
      h *= 1000003;
      h ^= endEpochDate.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public ORDER order;

    /**
     * Defaults to 0 when limit() is never called, because build() does not check it.
     */
    public int limit;

    public Long startEpochDate;

    public Long endEpochDate;

    public Builder() {
    }

    public Builder order(ORDER order) {
      this.order = order;
      return this;
    }

    public Builder limit(int limit) {
      this.limit = limit;
      return this;
    }

    public Builder startEpochDate(Long startEpochDate) {
      this.startEpochDate = startEpochDate;
      return this;
    }

    public Builder endEpochDate(Long endEpochDate) {
      this.endEpochDate = endEpochDate;
      return this;
    }

    /**
     * Throws from Utils.checkNotNull with the given message when order or either date is unset.
     */
    public VehiclePagination build() {
      Utils.checkNotNull(order, "order == null");
      Utils.checkNotNull(startEpochDate, "startEpochDate == null");
      Utils.checkNotNull(endEpochDate, "endEpochDate == null");
      return new VehiclePagination(order, limit, startEpochDate, endEpochDate);
    }
  }
}
