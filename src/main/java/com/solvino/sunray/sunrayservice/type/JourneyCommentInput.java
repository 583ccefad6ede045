/*
 * Pairs a journey ID with a message text as an immutable request input in which both values are
 * required. The Builder collects both values, and build() rejects a missing one before the
 * package-private constructor runs. marshaller() writes journeyId as the ID custom scalar and
 * message as a plain string. equals and the cached hashCode use both fields.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Comment input.
 */
public final class JourneyCommentInput implements InputType {
  private final @NotNull String journeyId;

  private final @NotNull String message;

  /**
   * Stored after the hash value, so any thread that reads this volatile flag as true also reads
   * the computed hash. Since the fields are final, racing first calls store equal results.
   */
  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  JourneyCommentInput(@NotNull String journeyId, @NotNull String message) {
    this.journeyId = journeyId;
    this.message = message;
  }

  /**
   * Journey id of this comment.
   */
  public @NotNull String journeyId() {
    return this.journeyId;
  }

  /**
   * Comment message.
   */
  public @NotNull String message() {
    return this.message;
  }

  public static @NotNull Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeCustom("journeyId", CustomType.ID, JourneyCommentInput.this.journeyId);
        writer.writeString("message", JourneyCommentInput.this.message);
      }
    };
  }

  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      // Worked example for journeyId "a", whose hash is 97: 1 × 1000003 = 1000003, and XOR 97
      // gives 999970. That value is then multiplied by 1000003, wrapping on overflow, and XORed
      // with message's hash.
      h$ ^= journeyId.hashCode();
      h$ *= 1000003;
      h$ ^= message.hashCode();
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JourneyCommentInput) {
      JourneyCommentInput that = (JourneyCommentInput) o;
      return this.journeyId.equals(that.journeyId)
       && this.message.equals(that.message);
    }
    return false;
  }

  public static final class Builder {
    private @Nullable String journeyId;

    private @Nullable String message;

    Builder() {
    }

    /**
     * Journey id of this comment.
     */
    public @NotNull Builder journeyId(@NotNull String journeyId) {
      this.journeyId = journeyId;
      return this;
    }

    /**
     * Comment message.
     */
    public @NotNull Builder message(@NotNull String message) {
      this.message = message;
      return this;
    }

    /**
     * Either setter may receive null, so this is where an unset or null journeyId or message
     * fails, before any object is created.
     */
    public @NotNull JourneyCommentInput build() {
      Utils.checkNotNull(journeyId, "journeyId == null");
      Utils.checkNotNull(message, "message == null");
      return new JourneyCommentInput(journeyId, message);
    }
  }
}
