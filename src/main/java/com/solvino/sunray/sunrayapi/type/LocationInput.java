/*
 * Holds a latitude, longitude and locale as a GraphQL input object that can only be built through
 * Builder, whose build() rejects a null in any of the three fields. When its marshaller runs, it
 * writes the three values as named fields. Equality compares all three by value, and the hash code
 * is computed once and then reused.
 */
package com.solvino.sunray.sunrayapi.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class LocationInput implements InputType {
  private final Double latitude;

  private final Double longitude;

  private final String locale;

  /**
   * The hash is cached here, and $hashCodeMemoized marks it as valid because a computed hash could
   * itself be 0.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * The constructor is package-private, so code outside the package goes through builder(), where
   * the null checks apply.
   */
  LocationInput(Double latitude, Double longitude, String locale) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.locale = locale;
  }

  public Double latitude() {
    return this.latitude;
  }

  public Double longitude() {
    return this.longitude;
  }

  public String locale() {
    return this.locale;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // The returned marshaller reads the fields only when marshal is called and writes them in the
    // order latitude, longitude, locale.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeDouble("latitude", latitude);
        writer.writeDouble("longitude", longitude);
        writer.writeString("locale", locale);
      }
    };
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in a field hash. There is no null guard
    // because build() has already rejected nulls.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= latitude.hashCode();
      h *= 1000003;
      h ^= longitude.hashCode();
      h *= 1000003;
      h ^= locale.hashCode();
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
      // Fields are compared without null checks, which relies on the non-null guarantee from
      // build().
      return this.latitude.equals(that.latitude)
       && this.longitude.equals(that.longitude)
       && this.locale.equals(that.locale);
    }
    return false;
  }

  public static final class Builder {
    private Double latitude;

    private Double longitude;

    private String locale;

    Builder() {
    }

    public Builder latitude(Double latitude) {
      this.latitude = latitude;
      return this;
    }

    public Builder longitude(Double longitude) {
      this.longitude = longitude;
      return this;
    }

    public Builder locale(String locale) {
      this.locale = locale;
      return this;
    }

    /**
     * build() fails on the first unset field, checked in the order latitude, longitude, locale,
     * before any instance is created.
     */
    public LocationInput build() {
      Utils.checkNotNull(latitude, "latitude == null");
      Utils.checkNotNull(longitude, "longitude == null");
      Utils.checkNotNull(locale, "locale == null");
      return new LocationInput(latitude, longitude, locale);
    }
  }
}
