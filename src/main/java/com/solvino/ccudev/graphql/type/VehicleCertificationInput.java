/*
 * Vehicle identification input carrying optional imei and vin strings. Each is an Input wrapper:
 * the Builder leaves both absent, the typed setters mark them defined, and marshal writes only the
 * defined ones. An instance built with no setter calls therefore marshals no fields at all.
 * Equality and the cached hash are computed from the two wrappers.
 */
package com.solvino.ccudev.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;

/**
 * Metadata of the Vehicle
 */
public final class VehicleCertificationInput implements InputType {
  public final Input<String> imei;

  public final Input<String> vin;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public VehicleCertificationInput(Input<String> imei, Input<String> vin) {
    this.imei = imei;
    this.vin = vin;
  }

  /**
   * Returns null when imei is absent as well as when it was set to null.
   */
  public String imei() {
    return this.imei.value;
  }

  public String vin() {
    return this.vin.value;
  }

  @Override public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Skipping undefined fields lets the server tell an omitted value apart from an explicit
        // null.
        if (VehicleCertificationInput.this.imei.defined) {
          writer.writeString("imei", VehicleCertificationInput.this.imei.value);
        }
        if (VehicleCertificationInput.this.vin.defined) {
          writer.writeString("vin", VehicleCertificationInput.this.vin.value);
        }
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VehicleCertificationInput) {
      VehicleCertificationInput that = (VehicleCertificationInput) o;
      return this.imei.equals(that.imei)
       && this.vin.equals(that.vin);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computed once from the two final wrappers and cached; the value is stored before the
    // volatile flag is raised.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= imei.hashCode();
      h *= 1000003;
      h ^= vin.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public Input<String> imei = Input.absent();

    public Input<String> vin = Input.absent();

    public Builder imei(String imei) {
      // imei(null) still marks the field defined, so an explicit null is sent; to omit the field,
      // do not call this setter.
      this.imei = Input.fromNullable(imei);
      return this;
    }

    public Builder imeiInput(Input<String> imei) {
      this.imei = Utils.checkNotNull(imei, "imei == null");
      return this;
    }

    public Builder vin(String vin) {
      this.vin = Input.fromNullable(vin);
      return this;
    }

    public Builder vinInput(Input<String> vin) {
      // A null wrapper throws NullPointerException; pass Input.absent() to leave vin out.
      this.vin = Utils.checkNotNull(vin, "vin == null");
      return this;
    }

    public VehicleCertificationInput build() {
      return new VehicleCertificationInput(imei, vin);
    }
  }
}
