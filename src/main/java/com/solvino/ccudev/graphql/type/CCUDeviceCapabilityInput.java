/*
 * Describes a device capability request as a GraphQL input object: a required vehicle
 * certification plus an optional wait time in seconds. The Builder pre-fills waitSecond with 10,
 * so unless a caller overrides it the marshaller sends 10; build() checks only the certification.
 */
package com.solvino.ccudev.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;

public final class CCUDeviceCapabilityInput implements InputType {
  public final VehicleCertificationInput vehicleCertificationInput;

  /**
   * Kept as an Input so three states can be sent: a number, an explicit null, or nothing at all.
   */
  public final Input<Integer> waitSecond;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public CCUDeviceCapabilityInput(VehicleCertificationInput vehicleCertificationInput,
      Input<Integer> waitSecond) {
    this.vehicleCertificationInput = vehicleCertificationInput;
    this.waitSecond = waitSecond;
  }

  public VehicleCertificationInput vehicleCertificationInput() {
    return vehicleCertificationInput;
  }

  /**
   * Returns null when the Input is absent or holds null.
   */
  public Integer waitSecond() {
    return waitSecond.value;
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeObject("vehicleCertificationInput", vehicleCertificationInput.marshaller());
        // Defined covers both a number and an explicit null, e.g. waitSecond(null) writes
        // waitSecond as null; only waitSecondInput(Input.absent()) drops the key.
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
    if (o instanceof CCUDeviceCapabilityInput) {
      CCUDeviceCapabilityInput that = (CCUDeviceCapabilityInput) o;
      return this.vehicleCertificationInput.equals(that.vehicleCertificationInput)
       && this.waitSecond.equals(that.waitSecond);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= vehicleCertificationInput.hashCode();
      h *= 1000003;
      // Two-field fold: h = ((1 * 1000003) ^ certHash) * 1000003 ^ waitHash, wrapping on overflow.
      h ^= waitSecond.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public VehicleCertificationInput vehicleCertificationInput;

    /**
     * Default is defined with value 10, so builder().vehicleCertificationInput(c).build() still
     * sends waitSecond 10.
     */
    public Input<Integer> waitSecond = Input.fromNullable(10);

    public Builder() {
    }

    public Builder vehicleCertificationInput(
        VehicleCertificationInput vehicleCertificationInput) {
      this.vehicleCertificationInput = vehicleCertificationInput;
      return this;
    }

    public Builder waitSecond(Integer waitSecond) {
      this.waitSecond = Input.fromNullable(waitSecond);
      return this;
    }

    /**
     * From the Builder, the only way to omit the field; a null wrapper fails at once.
     */
    public Builder waitSecondInput(Input<Integer> waitSecond) {
      this.waitSecond = Utils.checkNotNull(waitSecond, "waitSecond == null");
      return this;
    }

    public CCUDeviceCapabilityInput build() {
      // waitSecond needs no check because both setters leave it non-null.
      Utils.checkNotNull(vehicleCertificationInput, "vehicleCertificationInput == null");
      return new CCUDeviceCapabilityInput(vehicleCertificationInput, waitSecond);
    }
  }
}
