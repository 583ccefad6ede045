/*
 * Builds a filter for journeys from three independent criteria, any of which may be omitted, sent
 * as null, or given a value. Each field is an Input wrapper that the Builder starts as
 * Input.absent(). The plain setters wrap values with Input.fromNullable, while the ...Input
 * setters take a wrapper as it is. marshaller() writes only defined fields, and the getters unwrap
 * values, so they cannot tell an absent field from an explicit null.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Journey filter.
 */
public final class JourneyFilterInput implements InputType {
  private final @NotNull Input<String> authorId;

  private final @NotNull Input<String> spotKeyword;

  /**
   * Held as a Long and sent as the LONGINT custom scalar. No unit conversion happens anywhere
   * here, so callers must supply the value in milliseconds.
   */
  private final @NotNull Input<Long> createdAtAfterMs;

  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  JourneyFilterInput(@NotNull Input<String> authorId, @NotNull Input<String> spotKeyword, @NotNull Input<Long> createdAtAfterMs) {
    this.authorId = authorId;
    this.spotKeyword = spotKeyword;
    this.createdAtAfterMs = createdAtAfterMs;
  }

  /**
   * Journey author.
   */
  public @Nullable String authorId() {
    return this.authorId.value;
  }

  /**
   * Spot keyword to filter journeys by.
   */
  public @Nullable String spotKeyword() {
    return this.spotKeyword.value;
  }

  /**
   * Returns journeys created after given timestamp in milliseconds.
   */
  public @Nullable Long createdAtAfterMs() {
    return this.createdAtAfterMs.value;
  }

  public static @NotNull Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(InputFieldWriter writer) throws IOException {
        // Each check skips an undefined field completely. For example, a filter built with only
        // spotKeyword("x") writes spotKeyword and nothing for the other two fields.
        if (authorId.defined) {
          // authorId is sent as the ID custom scalar, and spotKeyword as a plain string.
          writer.writeCustom("authorId", CustomType.ID, authorId.value != null ? authorId.value : null);
        }
        if (spotKeyword.defined) {
          writer.writeString("spotKeyword", spotKeyword.value);
        }
        if (createdAtAfterMs.defined) {
          writer.writeCustom("createdAtAfterMs", CustomType.LONGINT, createdAtAfterMs.value != null ? createdAtAfterMs.value : null);
        }
      }
    };
  }

  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      // Hash and equality use the Input wrappers, so they depend on Input's own equals and
      // hashCode rather than on the unwrapped getter values.
      h$ ^= authorId.hashCode();
      h$ *= 1000003;
      h$ ^= spotKeyword.hashCode();
      h$ *= 1000003;
      h$ ^= createdAtAfterMs.hashCode();
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JourneyFilterInput) {
      JourneyFilterInput that = (JourneyFilterInput) o;
      return this.authorId.equals(that.authorId)
       && this.spotKeyword.equals(that.spotKeyword)
       && this.createdAtAfterMs.equals(that.createdAtAfterMs);
    }
    return false;
  }

  public static final class Builder {
    private Input<String> authorId = Input.absent();

    private Input<String> spotKeyword = Input.absent();

    private Input<Long> createdAtAfterMs = Input.absent();

    Builder() {
    }

    /**
     * Journey author.
     */
    public @NotNull Builder authorId(@Nullable String authorId) {
      // fromNullable marks the field defined even for null, so authorId(null) sends an explicit
      // null. To leave the field out, skip the call or use authorIdInput(Input.absent()).
      this.authorId = Input.fromNullable(authorId);
      return this;
    }

    /**
     * Spot keyword to filter journeys by.
     */
    public @NotNull Builder spotKeyword(@Nullable String spotKeyword) {
      this.spotKeyword = Input.fromNullable(spotKeyword);
      return this;
    }

    /**
     * Returns journeys created after given timestamp in milliseconds.
     */
    public @NotNull Builder createdAtAfterMs(@Nullable Long createdAtAfterMs) {
      this.createdAtAfterMs = Input.fromNullable(createdAtAfterMs);
      return this;
    }

    /**
     * Sets exactly the value of {@link JourneyFilterInput#authorId} field for mutation input.
     * Journey author.
     */
    public @NotNull Builder authorIdInput(@NotNull Input<String> authorId) {
      // Rejects a null wrapper immediately; the wrapped value itself may still be null.
      this.authorId = Utils.checkNotNull(authorId, "authorId == null");
      return this;
    }

    /**
     * Sets exactly the value of {@link JourneyFilterInput#spotKeyword} field for mutation input.
     * Spot keyword to filter journeys by.
     */
    public @NotNull Builder spotKeywordInput(@NotNull Input<String> spotKeyword) {
      this.spotKeyword = Utils.checkNotNull(spotKeyword, "spotKeyword == null");
      return this;
    }

    /**
     * Sets exactly the value of {@link JourneyFilterInput#createdAtAfterMs} field for mutation input.
     * Returns journeys created after given timestamp in milliseconds.
     */
    public @NotNull Builder createdAtAfterMsInput(@NotNull Input<Long> createdAtAfterMs) {
      this.createdAtAfterMs = Utils.checkNotNull(createdAtAfterMs, "createdAtAfterMs == null");
      return this;
    }

    /**
     * Never fails, because all three fields are optional; an untouched Builder gives a filter that
     * writes no fields.
     */
    public @NotNull JourneyFilterInput build() {
      return new JourneyFilterInput(authorId, spotKeyword, createdAtAfterMs);
    }
  }
}
