/*
 * Wraps a single boolean as an Apollo input object whose marshaller writes it under the key
 * "value". Instances come from the nested Builder, since the constructor is package-private, and
 * equality and the memoized hash depend on that one flag only.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;

import java.io.IOException;

public final class BooleanNonNullInput implements InputType {
  private final boolean value;

  /**
   * Cache for hashCode(); the flag is written after the value, so a thread that sees the flag also
   * sees the hash, and a race only recomputes the same number.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  BooleanNonNullInput(boolean value) {
    this.value = value;
  }

  public boolean value() {
    return value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeBoolean("value", value);
      }
    };
  }

  @Override
  public int hashCode() {
    // For true: 1 * 1000003 = 1000003, XOR Boolean.TRUE's hash 1231 gives 1001100; for false, XOR
    // 1237 gives 1001110.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= Boolean.valueOf(value).hashCode();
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
    if (o instanceof BooleanNonNullInput) {
      BooleanNonNullInput that = (BooleanNonNullInput) o;
      return (this.value == that.value);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Starts false, so build() without a value(...) call produces an input that sends false.
     */
    private boolean value;

    Builder() {
    }

    public Builder value(boolean value) {
      this.value = value;
      return this;
    }

    public BooleanNonNullInput build() {
      return new BooleanNonNullInput(value);
    }
  }
}
