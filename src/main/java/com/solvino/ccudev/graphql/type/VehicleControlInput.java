/*
 * Immutable GraphQL input for a vehicle control command. It nests a certification input object,
 * adds a control type and a control status, and holds three optional integer settings wrapped in
 * Apollo Input so that unset values can be left out of the request. The builder fills the three
 * integers with 10 by default, and build checks only the three required fields. The marshaller
 * writes the nested object through that object's own marshaller, then the two enums, then
 * whichever integers are defined.
 */
package com.solvino.ccudev.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VehicleControlInput implements InputType {
  public final @NotNull VehicleCertificationInput vehicleCertificationInput;

  public final @NotNull COMMAND_CONTROL_TYPE controlType;

  public final @NotNull COMMAND_CONTROL_STATUS controlStatus;

  /**
   * An Input wrapper rather than a plain Integer: a wrapper defined with a null value sends an
   * explicit null, while an absent wrapper leaves the field out.
   */
  public final @Nullable Input<Integer> dutyHigh;

  public final @Nullable Input<Integer> dutyLow;

  public final @Nullable Input<Integer> waitSecond;

  public volatile transient int $hashCode;

  public volatile transient boolean $hashCodeMemoized;

  public VehicleControlInput(@NotNull VehicleCertificationInput vehicleCertificationInput,
      @NotNull COMMAND_CONTROL_TYPE controlType, @NotNull COMMAND_CONTROL_STATUS controlStatus,
      @Nullable Input<Integer> dutyHigh, @Nullable Input<Integer> dutyLow,
      @Nullable Input<Integer> waitSecond) {
    this.vehicleCertificationInput = vehicleCertificationInput;
    this.controlType = controlType;
    this.controlStatus = controlStatus;
    this.dutyHigh = dutyHigh;
    this.dutyLow = dutyLow;
    this.waitSecond = waitSecond;
  }

  public @NotNull VehicleCertificationInput vehicleCertificationInput() {
    return this.vehicleCertificationInput;
  }

  public @NotNull COMMAND_CONTROL_TYPE controlType() {
    return this.controlType;
  }

  public @NotNull COMMAND_CONTROL_STATUS controlStatus() {
    return this.controlStatus;
  }

  /**
   * Unwraps the Input, so an absent wrapper and one defined as null both return null here.
   */
  public @Nullable Integer dutyHigh() {
    return this.dutyHigh.value;
  }

  public @Nullable Integer dutyLow() {
    return this.dutyLow.value;
  }

  public @Nullable Integer waitSecond() {
    return this.waitSecond.value;
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
  public void marshal(InputFieldWriter writer) throws IOException {
        // The nested certification object is written through its own marshaller, so its field
        // layout is set by that class and not here.
        writer.writeObject("vehicleCertificationInput", vehicleCertificationInput.marshaller());
        writer.writeString("controlType", controlType.rawValue());
        writer.writeString("controlStatus", controlStatus.rawValue());
        // Only defined wrappers are written: a wrapper from fromNullable(null) is defined and
        // sends dutyHigh as null, while one from Input.absent() omits the key entirely.
        if (dutyHigh.defined) {
          writer.writeInt("dutyHigh", dutyHigh.value);
        }
        if (dutyLow.defined) {
          writer.writeInt("dutyLow", dutyLow.value);
        }
        if (waitSecond.defined) {
          writer.writeInt("waitSecond", waitSecond.value);
        }
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VehicleControlInput) {
      VehicleControlInput that = (VehicleControlInput) o;
      // Compares the Input wrappers themselves, so the result follows Input's own equality rather
      // than the unwrapped integer values.
      return this.vehicleCertificationInput.equals(that.vehicleCertificationInput)
       && this.controlType.equals(that.controlType)
       && this.controlStatus.equals(that.controlStatus)
       && this.dutyHigh.equals(that.dutyHigh)
       && this.dutyLow.equals(that.dutyLow)
       && this.waitSecond.equals(that.waitSecond);
    }

    return false;
  }

  @Override
  public int hashCode() {
    // All six fields are folded in declaration order, multiplying by 1000003 before each XOR, so
    // reordering these steps changes every resulting hash.
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      h$ ^= vehicleCertificationInput.hashCode();
      h$ *= 1000003;
      h$ ^= controlType.hashCode();
      h$ *= 1000003;
      h$ ^= controlStatus.hashCode();
      h$ *= 1000003;
      h$ ^= dutyHigh.hashCode();
      h$ *= 1000003;
      h$ ^= dutyLow.hashCode();
      h$ *= 1000003;
      h$ ^= waitSecond.hashCode();
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public @Nullable VehicleCertificationInput vehicleCertificationInput;

    public @Nullable COMMAND_CONTROL_TYPE controlType;

    public @Nullable COMMAND_CONTROL_STATUS controlStatus;

    /**
     * Defaults to a defined 10, so a request built without calling dutyHigh still sends dutyHigh
     * as 10; pass an absent Input to dutyHighInput to omit the field.
     */
    public @NotNull Input<Integer> dutyHigh = Input.fromNullable(10);

    public @NotNull Input<Integer> dutyLow = Input.fromNullable(10);

    public @NotNull Input<Integer> waitSecond = Input.fromNullable(10);

    public Builder() {
    }

    public Builder vehicleCertificationInput(@NotNull VehicleCertificationInput vehicleCertificationInput) {
      this.vehicleCertificationInput = vehicleCertificationInput;
      return this;
    }

    public Builder controlType(@NotNull COMMAND_CONTROL_TYPE controlType) {
      this.controlType = controlType;
      return this;
    }

    public Builder controlStatus(@NotNull COMMAND_CONTROL_STATUS controlStatus) {
      this.controlStatus = controlStatus;
      return this;
    }

    /**
     * Passing null does not restore the default of 10; it replaces it with a defined null that is
     * sent explicitly.
     */
    public Builder dutyHigh(@Nullable Integer dutyHigh) {
      this.dutyHigh = Input.fromNullable(dutyHigh);
      return this;
    }

    /**
     * Lets the caller choose between absent and defined; only a null wrapper itself is rejected,
     * with NullPointerException.
     */
    public Builder dutyHighInput(@NotNull Input<Integer> dutyHigh) {
      this.dutyHigh = Utils.checkNotNull(dutyHigh, "dutyHigh == null");
      return this;
    }

    public Builder dutyLow(@Nullable Integer dutyLow) {
      this.dutyLow = Input.fromNullable(dutyLow);
      return this;
    }

    public Builder dutyLowInput(@NotNull Input<Integer> dutyLow) {
      this.dutyLow = Utils.checkNotNull(dutyLow, "dutyLow == null");
      return this;
    }

    public Builder waitSecond(@Nullable Integer waitSecond) {
      this.waitSecond = Input.fromNullable(waitSecond);
      return this;
    }

    public Builder waitSecondInput(@NotNull Input<Integer> waitSecond) {
      this.waitSecond = Utils.checkNotNull(waitSecond, "waitSecond == null");
      return this;
    }

    /**
     * Only the three non-Input fields are checked here, because the builder starts every Input
     * field non-null and the Input setters reject a null wrapper.
     */
    public VehicleControlInput build() {
      Utils.checkNotNull(vehicleCertificationInput, "vehicleCertificationInput == null");
      Utils.checkNotNull(controlType, "controlType == null");
      Utils.checkNotNull(controlStatus, "controlStatus == null");
      return new VehicleControlInput(vehicleCertificationInput, controlType, controlStatus, dutyHigh, dutyLow, waitSecond);
    }
  }
}
