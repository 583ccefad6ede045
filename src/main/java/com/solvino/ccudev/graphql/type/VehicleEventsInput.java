/*
 * Immutable GraphQL input that asks for a vehicle's events through a required certification input
 * and an optional list of event codes wrapped in Apollo Input. By default the list is absent and
 * not written at all; setting it, even to null, makes the marshaller send the codes key. Equality
 * and the lazily cached hash use both the certification input and the wrapper.
 */
package com.solvino.ccudev.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VehicleEventsInput implements InputType {
  public final @NotNull VehicleCertificationInput vehicleCertificationInput;

  public final @Nullable Input<List<VehicleEventCode>> codes;

  public volatile transient int $hashCode;

  public volatile transient boolean $hashCodeMemoized;

  public VehicleEventsInput(@NotNull VehicleCertificationInput vehicleCertificationInput,
      @Nullable Input<List<VehicleEventCode>> codes) {
    this.vehicleCertificationInput = vehicleCertificationInput;
    this.codes = codes;
  }

  public @NotNull VehicleCertificationInput vehicleCertificationInput() {
    return this.vehicleCertificationInput;
  }

  /**
   * Unwraps the Input, so both an absent list and an explicit null list return null.
   */
  public @Nullable List<VehicleEventCode> codes() {
    return this.codes.value;
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
  public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeObject("vehicleCertificationInput", vehicleCertificationInput.marshaller());
        // There are three outcomes: absent writes nothing, defined with null writes codes as null
        // because no list writer is passed, and defined with a list writes each code.
        if (codes.defined) {
          writer.writeList("codes", codes.value != null ? new InputFieldWriter.ListWriter() {
            @Override
  public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // Iterates the list when the writer invokes this callback and writes each code as
              // its raw string; a null entry becomes a null item, so [REBOOT, null] is sent as
              // ["REBOOT", null].
              for (VehicleEventCode $item : codes.value) {
                listItemWriter.writeString($item != null ? $item.rawValue() : null);
              }
            }
          } : null);
        }
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VehicleEventsInput) {
      VehicleEventsInput that = (VehicleEventsInput) o;
      return this.vehicleCertificationInput.equals(that.vehicleCertificationInput)
       && this.codes.equals(that.codes);
    }

    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      h$ ^= vehicleCertificationInput.hashCode();
      h$ *= 1000003;
      h$ ^= codes.hashCode();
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

    /**
     * Starts absent, so a built instance omits codes unless codes or codesInput is called.
     */
    public @NotNull Input<List<VehicleEventCode>> codes = Input.absent();

    public Builder() {
    }

    public Builder vehicleCertificationInput(@NotNull VehicleCertificationInput vehicleCertificationInput) {
      this.vehicleCertificationInput = vehicleCertificationInput;
      return this;
    }

    /**
     * fromNullable marks the value defined even when it is null, so codes(null) sends an explicit
     * null rather than omitting the field, and an empty list sends [].
     */
    public Builder codes(@Nullable List<VehicleEventCode> codes) {
      this.codes = Input.fromNullable(codes);
      return this;
    }

    public Builder codesInput(@NotNull Input<List<VehicleEventCode>> codes) {
      this.codes = Utils.checkNotNull(codes, "codes == null");
      return this;
    }

    /**
     * Only the certification input is checked, because the default and both setters keep codes a
     * non-null Input.
     */
    public VehicleEventsInput build() {
      Utils.checkNotNull(vehicleCertificationInput, "vehicleCertificationInput == null");
      return new VehicleEventsInput(vehicleCertificationInput, codes);
    }
  }
}
