/*
 * Holds an immutable lon and lat pair as an Apollo input object, built through Builder and written
 * by marshaller as two double fields named lon and lat. hashCode and equals both work from each
 * double's value as a whole, so equal objects always hash alike.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;

import java.io.IOException;

public final class LocationInput implements InputType {
  private final double lon;

  private final double lat;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  LocationInput(double lon, double lat) {
    this.lon = lon;
    this.lat = lat;
  }

  public double lon() {
    return this.lon;
  }

  public double lat() {
    return this.lat;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeDouble("lon", LocationInput.this.lon);
        writer.writeDouble("lat", LocationInput.this.lat);
      }
    };
  }

  @Override
  public int hashCode() {
    // Computed once and cached; $hashCodeMemoized is written after $hashCode, so a thread that
    // reads the volatile flag as true also sees the stored hash.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= Double.valueOf(lon).hashCode();
      h *= 1000003;
      h ^= Double.valueOf(lat).hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LocationInput) {
      LocationInput that = (LocationInput) o;
      // Comparing bits makes NaN equal to NaN and treats 0.0 and -0.0 as different, matching
      // Double.hashCode.
      return (Double.doubleToLongBits(this.lon) == Double.doubleToLongBits(that.lon))
       && (Double.doubleToLongBits(this.lat) == Double.doubleToLongBits(that.lat));
    }
    return false;
  }

  public static final class Builder {
    /**
     * Builder fields default to 0.0, so an unset lon or lat is built as zero with no check.
     */
    private double lon;

    private double lat;

    Builder() {
    }

    public Builder lon(double lon) {
      this.lon = lon;
      return this;
    }

    public Builder lat(double lat) {
      this.lat = lat;
      return this;
    }

    public LocationInput build() {
      return new LocationInput(lon, lat);
    }
  }
}
