/*
 * Holds the three required values of an issue report as an immutable request input and serialises
 * them for a GraphQL call. Callers fill an IssueInput.Builder, and its build() rejects any unset
 * field before calling the package-private constructor. marshaller() then writes type as its raw
 * string and detail and appVersion as plain strings. equals and the cached hash cover all three
 * fields.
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
 * Issue input.
 */
public final class IssueInput implements InputType {
  private final @NotNull IssueType type;

  private final @NotNull String detail;

  private final @NotNull String appVersion;

  /**
   * Set only after $hashCode is stored, so a thread that reads true through this volatile flag
   * also sees the stored hash. Because the flag is separate, a hash of 0 is still cached.
   */
  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  IssueInput(@NotNull IssueType type, @NotNull String detail, @NotNull String appVersion) {
    this.type = type;
    this.detail = detail;
    this.appVersion = appVersion;
  }

  public @NotNull IssueType type() {
    return this.type;
  }

  public @NotNull String detail() {
    return this.detail;
  }

  public @NotNull String appVersion() {
    return this.appVersion;
  }

  public static @NotNull Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(InputFieldWriter writer) throws IOException {
        // The enum is sent as rawValue(), not its Java name; for example, VEHICLE is written as
        // the string "VEHICLE".
        writer.writeString("type", IssueInput.this.type.rawValue());
        writer.writeString("detail", IssueInput.this.detail);
        writer.writeString("appVersion", IssueInput.this.appVersion);
      }
    };
  }

  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      // Each field is mixed in the same way: start at 1, multiply by 1000003, then XOR in the
      // field's hash. IssueType's hash is the enum's identity hash, so the result differs between
      // JVM runs and must not be persisted.
      h$ ^= type.hashCode();
      h$ *= 1000003;
      h$ ^= detail.hashCode();
      h$ *= 1000003;
      h$ ^= appVersion.hashCode();
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IssueInput) {
      IssueInput that = (IssueInput) o;
      return this.type.equals(that.type)
       && this.detail.equals(that.detail)
       && this.appVersion.equals(that.appVersion);
    }
    return false;
  }

  public static final class Builder {
    private @Nullable IssueType type;

    private @Nullable String detail;

    private @Nullable String appVersion;

    Builder() {
    }

    public @NotNull Builder type(@NotNull IssueType type) {
      this.type = type;
      return this;
    }

    public @NotNull Builder detail(@NotNull String detail) {
      this.detail = detail;
      return this;
    }

    public @NotNull Builder appVersion(@NotNull String appVersion) {
      this.appVersion = appVersion;
      return this;
    }

    /**
     * The setters store null without complaint, so a missing or null field is caught only here,
     * where checkNotNull fails with that field's message.
     */
    public @NotNull IssueInput build() {
      Utils.checkNotNull(type, "type == null");
      Utils.checkNotNull(detail, "detail == null");
      Utils.checkNotNull(appVersion, "appVersion == null");
      return new IssueInput(type, detail, appVersion);
    }
  }
}
