/*
 * Carries an immutable sort choice for maintenance records: a MaintenanceRecordField plus an
 * OrderDirection. Builder collects both, and build refuses to create the object unless both are
 * set, so marshaller, hashCode and equals dereference them without null checks. marshaller writes
 * each as its raw string under the keys field and direction.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class MaintenanceRecordOrder implements InputType {
  private final MaintenanceRecordField field;

  private final OrderDirection direction;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  MaintenanceRecordOrder(MaintenanceRecordField field, OrderDirection direction) {
    this.field = field;
    this.direction = direction;
  }

  public MaintenanceRecordField field() {
    return this.field;
  }

  public OrderDirection direction() {
    return this.direction;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("field", MaintenanceRecordOrder.this.field.rawValue());
        writer.writeString("direction", MaintenanceRecordOrder.this.direction.rawValue());
      }
    };
  }

  @Override
  public int hashCode() {
    // Cached on first call; the flag is written after the hash, so a thread reading the volatile
    // flag as true also sees the stored value.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // Enum hash codes are identity-based, so this result can differ between JVM runs while
      // staying fixed within one.
      h ^= field.hashCode();
      h *= 1000003;
      h ^= direction.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MaintenanceRecordOrder) {
      MaintenanceRecordOrder that = (MaintenanceRecordOrder) o;
      return this.field.equals(that.field)
       && this.direction.equals(that.direction);
    }
    return false;
  }

  public static final class Builder {
    private MaintenanceRecordField field;

    private OrderDirection direction;

    Builder() {
    }

    public Builder field(MaintenanceRecordField field) {
      this.field = field;
      return this;
    }

    public Builder direction(OrderDirection direction) {
      this.direction = direction;
      return this;
    }

    public MaintenanceRecordOrder build() {
      // Both checks run before construction, so a missing field or direction fails here rather
      // than later during marshalling.
      Utils.checkNotNull(field, "field == null");
      Utils.checkNotNull(direction, "direction == null");
      return new MaintenanceRecordOrder(field, direction);
    }
  }
}
