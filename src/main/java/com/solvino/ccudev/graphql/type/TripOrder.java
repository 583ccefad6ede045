/*
 * Sort option for trip lists that pairs a field to order by with a direction. The Builder requires
 * both before build(), and marshal sends each as its enum's raw string. Equality and the cached
 * hash code depend only on these two enum values.
 */
package com.solvino.ccudev.graphql.type;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;

/**
 * Ordering options for Trip connections
 */
public final class TripOrder implements InputType {
  /**
   * Both fields are final enum values, so an instance is fully immutable once built.
   */
  public final TripOrderField field;

  public final OrderDirection direction;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public TripOrder(TripOrderField field, OrderDirection direction) {
    this.field = field;
    this.direction = direction;
  }

  public TripOrderField field() {
    return this.field;
  }

  public OrderDirection direction() {
    return this.direction;
  }

  @Override public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Whatever constant is set is sent as its raw string, so STARTED_AT with DESC writes field
        // "STARTED_AT" and direction "DESC"; $UNKNOWN would be sent as "$UNKNOWN".
        writer.writeString("field", TripOrder.this.field.rawValue());
        writer.writeString("direction", TripOrder.this.direction.rawValue());
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TripOrder) {
      TripOrder that = (TripOrder) o;
      // Enum constants are singletons, so equals here is an identity comparison.
      return this.field.equals(that.field)
       && this.direction.equals(that.direction);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= field.hashCode();
      h *= 1000003;
      h ^= direction.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public TripOrderField field;

    public OrderDirection direction;

    public Builder field(TripOrderField field) {
      this.field = field;
      return this;
    }

    public Builder direction(OrderDirection direction) {
      this.direction = direction;
      return this;
    }

    public TripOrder build() {
      // Throws NullPointerException if either is unset, since marshal and hashCode dereference
      // both.
      Utils.checkNotNull(field, "field == null");
      Utils.checkNotNull(direction, "direction == null");
      return new TripOrder(field, direction);
    }
  }
}
