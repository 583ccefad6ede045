/*
 * Immutable GraphQL input value that pairs a command control type with its result status. It is
 * built through the nested builder and serialized by the marshaller as two enum raw strings.
 * Equality and hashing cover both fields, and the hash is computed lazily once and cached in the
 * two transient fields.
 */
package com.solvino.ccudev.graphql.type;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VehicleCommandReport implements InputType {
  public final @NotNull COMMAND_CONTROL_TYPE controlType;

  public final @NotNull COMMAND_CONTROL_RESULT_STATUS controlState;

  /**
   * Cached hash result; it is valid only once the memoized flag is set, and as a transient field
   * it is left out of Java serialization.
   */
  public volatile transient int $hashCode;

  public volatile transient boolean $hashCodeMemoized;

  public VehicleCommandReport(@NotNull COMMAND_CONTROL_TYPE controlType,
      @NotNull COMMAND_CONTROL_RESULT_STATUS controlState) {
    this.controlType = controlType;
    this.controlState = controlState;
  }

  public @NotNull COMMAND_CONTROL_RESULT_STATUS controlState() {
    return this.controlState;
  }

  public @NotNull COMMAND_CONTROL_TYPE controlType() {
    return this.controlType;
  }

  /**
   * Returns a fresh marshaller on each call; it reads the final fields when the writer runs and
   * writes each enum as its rawValue string rather than its Java constant name.
   */
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
  public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("controlType", controlType.rawValue());
        writer.writeString("controlState", controlState.rawValue());
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VehicleCommandReport) {
      VehicleCommandReport that = (VehicleCommandReport) o;
      return this.controlType.equals(that.controlType)
       && this.controlState.equals(that.controlState);
    }

    return false;
  }

  @Override
  public int hashCode() {
    // Both fields are folded in by multiply-then-XOR with 1000003, and the int arithmetic wraps on
    // overflow; two threads racing here just compute the same value twice.
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      h$ ^= controlType.hashCode();
      h$ *= 1000003;
      h$ ^= controlState.hashCode();
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public @Nullable COMMAND_CONTROL_TYPE controlType;

    public @Nullable COMMAND_CONTROL_RESULT_STATUS controlState;

    public Builder() {
    }

    public Builder controlType(@NotNull COMMAND_CONTROL_TYPE controlType) {
      this.controlType = controlType;
      return this;
    }

    public Builder controlState(@NotNull COMMAND_CONTROL_RESULT_STATUS controlState) {
      this.controlState = controlState;
      return this;
    }

    /**
     * Both setters must have been called first; a missing field throws NullPointerException with
     * the quoted message instead of producing a partial object.
     */
    public VehicleCommandReport build() {
      Utils.checkNotNull(controlType, "controlType == null");
      Utils.checkNotNull(controlState, "controlState == null");
      return new VehicleCommandReport(controlType, controlState);
    }
  }
}
