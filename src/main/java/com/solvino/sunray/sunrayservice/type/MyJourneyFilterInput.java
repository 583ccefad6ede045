/*
 * Builds an optional filter object with two fields, spotKeyword and createdAtAfterMs, each held in
 * an Input wrapper that starts absent. The Builder sets them either from plain values or from
 * ready Input objects. build() copies both wrappers unchecked, and marshaller() writes only the
 * defined ones. Value equality and a memoized hash cover both wrappers.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class MyJourneyFilterInput implements InputType {
  private final Input<String> spotKeyword;

  private final Input<Long> createdAtAfterMs;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  MyJourneyFilterInput(Input<String> spotKeyword, Input<Long> createdAtAfterMs) {
    this.spotKeyword = spotKeyword;
    this.createdAtAfterMs = createdAtAfterMs;
  }

  /**
   * Null both when the field is absent and when it was set to null.
   */
  public String spotKeyword() {
    return this.spotKeyword.value;
  }

  public Long createdAtAfterMs() {
    return this.createdAtAfterMs.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Undefined fields are left out, so an untouched Builder marshals to an object with no
        // fields; a defined null writes an explicit null.
        if (spotKeyword.defined) {
          writer.writeString("spotKeyword", spotKeyword.value);
        }
        if (createdAtAfterMs.defined) {
          writer.writeCustom("createdAtAfterMs", CustomType.LONGINT, createdAtAfterMs.value != null ? createdAtAfterMs.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // h starts as 1 × 1000003 and is XORed with spotKeyword's wrapper hash. It is then multiplied
    // by 1000003 again and XORed with createdAtAfterMs's wrapper hash, and the result is cached.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= spotKeyword.hashCode();
      h *= 1000003;
      h ^= createdAtAfterMs.hashCode();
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
    if (o instanceof MyJourneyFilterInput) {
      MyJourneyFilterInput that = (MyJourneyFilterInput) o;
      return this.spotKeyword.equals(that.spotKeyword)
       && this.createdAtAfterMs.equals(that.createdAtAfterMs);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Absent by default, so both fields are optional and build() has nothing to check.
     */
    private Input<String> spotKeyword = Input.absent();

    private Input<Long> createdAtAfterMs = Input.absent();

    Builder() {
    }

    public Builder spotKeyword(String spotKeyword) {
      this.spotKeyword = Input.fromNullable(spotKeyword);
      return this;
    }

    public Builder createdAtAfterMs(Long createdAtAfterMs) {
      this.createdAtAfterMs = Input.fromNullable(createdAtAfterMs);
      return this;
    }

    /**
     * Sets {@link Input} optional argument. This value is mutually exclusive with 
     * {@link #spotKeyword(String)} (a variable can be set to null for graphql mutation).
     */
    public Builder spotKeywordInput(Input<String> spotKeyword) {
      // Rejects a null wrapper; to send nothing, pass Input.absent(). It assigns the same field as
      // spotKeyword(String), so the last call wins.
      this.spotKeyword = Utils.checkNotNull(spotKeyword, "spotKeyword == null");
      return this;
    }

    /**
     * Sets {@link Input} optional argument. This value is mutually exclusive with 
     * {@link #createdAtAfterMs(Long)} (a variable can be set to null for graphql mutation).
     */
    public Builder createdAtAfterMsInput(Input<Long> createdAtAfterMs) {
      this.createdAtAfterMs = Utils.checkNotNull(createdAtAfterMs, "createdAtAfterMs == null");
      return this;
    }

    public MyJourneyFilterInput build() {
      return new MyJourneyFilterInput(spotKeyword, createdAtAfterMs);
    }
  }
}
