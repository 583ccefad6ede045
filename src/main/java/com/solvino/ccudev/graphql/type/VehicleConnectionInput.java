/*
 * Immutable GraphQL input that carries a scanner code string together with a bind state. It is
 * assembled through the nested builder and written by the marshaller. It is compared by value on
 * both fields, with a hash that is computed lazily and cached.
 */
package com.solvino.ccudev.graphql.type;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VehicleConnectionInput implements InputType {
  public final @NotNull String scannerCode;

  public final @NotNull BIND_STATE bindStatus;

  public volatile transient int $hashCode;

  public volatile transient boolean $hashCodeMemoized;

  public VehicleConnectionInput(@NotNull String scannerCode, @NotNull BIND_STATE bindStatus) {
    this.scannerCode = scannerCode;
    this.bindStatus = bindStatus;
  }

  public @NotNull String scannerCode() {
    return this.scannerCode;
  }

  public @NotNull BIND_STATE bindStatus() {
    return this.bindStatus;
  }

  /**
   * The scanner code is written unchanged, while the bind state is sent as its enum rawValue
   * string.
   */
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
  public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("scannerCode", scannerCode);
        writer.writeString("bindStatus", bindStatus.rawValue());
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VehicleConnectionInput) {
      VehicleConnectionInput that = (VehicleConnectionInput) o;
      return this.scannerCode.equals(that.scannerCode)
       && this.bindStatus.equals(that.bindStatus);
    }

    return false;
  }

  @Override
  public int hashCode() {
    // Worked start: for scannerCode "A" (String hash 65), 1 times 1000003 is 1000003, and 1000003
    // XOR 65 gives 999938; the next multiply by 1000003 wraps past the int range before the bind
    // state's hash is XORed in.
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      h$ ^= scannerCode.hashCode();
      h$ *= 1000003;
      h$ ^= bindStatus.hashCode();
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public @Nullable String scannerCode;

    public @Nullable BIND_STATE bindStatus;

    public Builder() {
    }

    public Builder scannerCode(@NotNull String scannerCode) {
      this.scannerCode = scannerCode;
      return this;
    }

    public Builder bindStatus(@NotNull BIND_STATE bindStatus) {
      this.bindStatus = bindStatus;
      return this;
    }

    /**
     * The builder starts with both fields null, so build throws NullPointerException unless both
     * scannerCode and bindStatus were set.
     */
    public VehicleConnectionInput build() {
      Utils.checkNotNull(scannerCode, "scannerCode == null");
      Utils.checkNotNull(bindStatus, "bindStatus == null");
      return new VehicleConnectionInput(scannerCode, bindStatus);
    }
  }
}
