/*
 * Wraps an optional TripInput as an input object with a single field named value. The Input
 * wrapper lets the marshaller skip the field when it is absent, write null when it is defined as
 * null, and otherwise nest the trip's own fields through the trip's marshaller. Builder starts
 * with the field absent.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * TripNullableInput
 */
public final class TripNullableInput implements InputType {
  private final Input<TripInput> value;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  TripNullableInput(Input<TripInput> value) {
    this.value = value;
  }

  public TripInput value() {
    return this.value.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (TripNullableInput.this.value.defined) {
          // The null test is needed because a defined Input can hold null, and calling
          // marshaller() on null would throw.
          writer.writeObject("value", TripNullableInput.this.value.value !=null ? TripNullableInput.this.value.value.marshaller() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= value.hashCode();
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
    if (o instanceof TripNullableInput) {
      TripNullableInput that = (TripNullableInput) o;
      return this.value.equals(that.value);
    }
    return false;
  }

  public static final class Builder {
    private Input<TripInput> value = Input.<TripInput>absent();

    Builder() {
    }

    /**
     * Passing null here still defines the field, so the trip is sent as an explicit null.
     */
    public Builder value(TripInput value) {
      this.value = Input.<TripInput>fromNullable(value);
      return this;
    }

    /**
     * Passing an absent Input clears an earlier value and omits the field; a null Input is
     * refused.
     */
    public Builder valueInput(Input<TripInput> value) {
      this.value = Utils.<Input<TripInput>>checkNotNull(value, "value == null");
      return this;
    }

    public TripNullableInput build() {
      return new TripNullableInput(value);
    }
  }
}
