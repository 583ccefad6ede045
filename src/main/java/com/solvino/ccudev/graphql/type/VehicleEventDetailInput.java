/*
 * Immutable GraphQL input that names one vehicle event through a nested certification input, an
 * event code and an integer event id. The builder collects the three values, and build verifies
 * the two object fields. The marshaller writes the nested object, then the code as its raw string,
 * then the id as an int. Equality and the lazily cached hash use all three values.
 */
package com.solvino.ccudev.graphql.type;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VehicleEventDetailInput implements InputType {
  public final @NotNull VehicleCertificationInput vehicleCertificationInput;

  public final @NotNull VehicleEventCode code;

  /**
   * A primitive int, so it always has a value and is never null-checked.
   */
  public final int eventId;

  public volatile transient int $hashCode;

  public volatile transient boolean $hashCodeMemoized;

  public VehicleEventDetailInput(@NotNull VehicleCertificationInput vehicleCertificationInput,
      @NotNull VehicleEventCode code, int eventId) {
    this.vehicleCertificationInput = vehicleCertificationInput;
    this.code = code;
    this.eventId = eventId;
  }

  public @NotNull VehicleCertificationInput vehicleCertificationInput() {
    return this.vehicleCertificationInput;
  }

  public @NotNull VehicleEventCode code() {
    return this.code;
  }

  public int eventId() {
    return this.eventId;
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
  public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeObject("vehicleCertificationInput", vehicleCertificationInput.marshaller());
        writer.writeString("code", code.rawValue());
        // The id is written as a plain int and the code as its rawValue, so a $UNKNOWN code is
        // sent as the string "$UNKNOWN".
        writer.writeInt("eventId", eventId);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VehicleEventDetailInput) {
      VehicleEventDetailInput that = (VehicleEventDetailInput) o;
      // The int id is compared with ==, while the two object fields use equals.
      return this.vehicleCertificationInput.equals(that.vehicleCertificationInput)
       && this.code.equals(that.code)
       && this.eventId == that.eventId;
    }

    return false;
  }

  @Override
  public int hashCode() {
    // The int id is XORed in directly as the last step; for example, an id of 0 leaves the running
    // value from the code step unchanged.
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      h$ ^= vehicleCertificationInput.hashCode();
      h$ *= 1000003;
      h$ ^= code.hashCode();
      h$ *= 1000003;
      h$ ^= eventId;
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

    public @Nullable VehicleEventCode code;

    /**
     * Starts at 0, and build never checks it, so omitting eventId(...) sends an eventId of 0.
     */
    public int eventId;

    public Builder() {
    }

    public Builder vehicleCertificationInput(@NotNull VehicleCertificationInput vehicleCertificationInput) {
      this.vehicleCertificationInput = vehicleCertificationInput;
      return this;
    }

    public Builder code(@NotNull VehicleEventCode code) {
      this.code = code;
      return this;
    }

    public Builder eventId(int eventId) {
      this.eventId = eventId;
      return this;
    }

    /**
     * Only the two object fields are checked; a missing certification input or code throws
     * NullPointerException with its message.
     */
    public VehicleEventDetailInput build() {
      Utils.checkNotNull(vehicleCertificationInput, "vehicleCertificationInput == null");
      Utils.checkNotNull(code, "code == null");
      return new VehicleEventDetailInput(vehicleCertificationInput, code, eventId);
    }
  }
}
