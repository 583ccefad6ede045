/*
 * Immutable GraphQL input that combines a certification input with pagination for a history
 * request. Both parts are nested input objects, so the marshaller delegates to their own
 * marshallers, and equality and the lazily cached hash rely on their equals and hashCode. The
 * builder requires both parts before building.
 */
package com.solvino.ccudev.graphql.type;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VehicleHistory implements InputType {
  public final @NotNull VehicleCertificationInput vehicleCertificationInput;

  public final @NotNull VehiclePagination vehiclePagination;

  public volatile transient int $hashCode;

  public volatile transient boolean $hashCodeMemoized;

  public VehicleHistory(@NotNull VehicleCertificationInput vehicleCertificationInput,
      @NotNull VehiclePagination vehiclePagination) {
    this.vehicleCertificationInput = vehicleCertificationInput;
    this.vehiclePagination = vehiclePagination;
  }

  public @NotNull VehicleCertificationInput vehicleCertificationInput() {
    return this.vehicleCertificationInput;
  }

  public @NotNull VehiclePagination vehiclePagination() {
    return this.vehiclePagination;
  }

  /**
   * The two nested objects are written in field order, each through writeObject with its own
   * marshaller, so this class never touches their inner fields.
   */
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
  public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeObject("vehicleCertificationInput", vehicleCertificationInput.marshaller());
        writer.writeObject("vehiclePagination", vehiclePagination.marshaller());
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The instanceof test is exact because the class is final, so no subclass instance can compare
    // equal.
    if (o instanceof VehicleHistory) {
      VehicleHistory that = (VehicleHistory) o;
      return this.vehicleCertificationInput.equals(that.vehicleCertificationInput)
       && this.vehiclePagination.equals(that.vehiclePagination);
    }

    return false;
  }

  @Override
  public int hashCode() {
    // Runs once per instance; later calls return the cached value from the transient field without
    // recomputing the nested hashes.
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      h$ ^= vehicleCertificationInput.hashCode();
      h$ *= 1000003;
      h$ ^= vehiclePagination.hashCode();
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
     * Nullable only while building; build rejects it if it is still null.
     */
    public @Nullable VehiclePagination vehiclePagination;

    public Builder() {
    }

    public Builder vehicleCertificationInput(@NotNull VehicleCertificationInput vehicleCertificationInput) {
      this.vehicleCertificationInput = vehicleCertificationInput;
      return this;
    }

    public Builder vehiclePagination(@NotNull VehiclePagination vehiclePagination) {
      this.vehiclePagination = vehiclePagination;
      return this;
    }

    /**
     * Throws NullPointerException with the quoted message if either nested object was never set,
     * so no instance is built with a null part.
     */
    public VehicleHistory build() {
      Utils.checkNotNull(vehicleCertificationInput, "vehicleCertificationInput == null");
      Utils.checkNotNull(vehiclePagination, "vehiclePagination == null");
      return new VehicleHistory(vehicleCertificationInput, vehiclePagination);
    }
  }
}
