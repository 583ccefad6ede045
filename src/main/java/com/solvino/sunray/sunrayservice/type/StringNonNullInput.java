/*
 * Wraps one required string as an input object with a single field named value. Builder.build
 * refuses null, so the field is always written and hashCode and equals can call the string
 * directly.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * StringNonNullInput
 */
public final class StringNonNullInput implements InputType {
  private final String value;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  StringNonNullInput(String value) {
    this.value = value;
  }

  public String value() {
    return this.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("value", StringNonNullInput.this.value);
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // For the value "a" (hash 97): 1 times 1000003 is 1000003, and 1000003 XOR 97 gives 999970.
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
    if (o instanceof StringNonNullInput) {
      StringNonNullInput that = (StringNonNullInput) o;
      return this.value.equals(that.value);
    }
    return false;
  }

  public static final class Builder {
    private String value;

    Builder() {
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }

    public StringNonNullInput build() {
      Utils.checkNotNull(value, "value == null");
      return new StringNonNullInput(value);
    }
  }
}
