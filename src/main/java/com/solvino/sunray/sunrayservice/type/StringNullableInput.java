/*
 * Wraps one optional string as an input object with a single field named value. Because the string
 * sits in an Input, there are three states: absent (nothing is written), defined null (written as
 * null) and defined text. Builder starts absent, so building without calling a setter gives an
 * object whose marshaller writes nothing.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * StringNullableInput
 */
public final class StringNullableInput implements InputType {
  private final Input<String> value;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  StringNullableInput(Input<String> value) {
    this.value = value;
  }

  /**
   * Returns null both when the field is absent and when it is explicitly null; only the marshaller
   * tells these two cases apart.
   */
  public String value() {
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
        if (StringNullableInput.this.value.defined) {
          writer.writeString("value", StringNullableInput.this.value.value);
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
    if (o instanceof StringNullableInput) {
      StringNullableInput that = (StringNullableInput) o;
      return this.value.equals(that.value);
    }
    return false;
  }

  public static final class Builder {
    private Input<String> value = Input.<String>absent();

    Builder() {
    }

    /**
     * Even a null argument marks the field as defined; to omit the field, pass an absent Input to
     * valueInput instead.
     */
    public Builder value(String value) {
      this.value = Input.<String>fromNullable(value);
      return this;
    }

    public Builder valueInput(Input<String> value) {
      this.value = Utils.<Input<String>>checkNotNull(value, "value == null");
      return this;
    }

    public StringNullableInput build() {
      return new StringNullableInput(value);
    }
  }
}
