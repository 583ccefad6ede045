/*
 * Holds the name, email, country and city of a user's issue report as an immutable Apollo input
 * type. Instances come from the Builder, and build rejects any unset field, so each field is
 * non-null afterwards. marshaller writes the four fields as strings for the request. equals and
 * hashCode compare all four fields, and the hash is computed once and then cached.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class UserReportIssueInput implements InputType {
  private final String name;

  private final String email;

  private final String country;

  private final String city;

  /**
   * Cache for hashCode; $hashCodeMemoized records whether it holds a computed value, so a hash
   * that happens to be 0 is still cached.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  UserReportIssueInput(String name, String email, String country, String city) {
    this.name = name;
    this.email = email;
    this.country = country;
    this.city = city;
  }

  public String name() {
    return this.name;
  }

  public String email() {
    return this.email;
  }

  public String country() {
    return this.country;
  }

  public String city() {
    return this.city;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("name", name);
        writer.writeString("email", email);
        writer.writeString("country", country);
        writer.writeString("city", city);
      }
    };
  }

  @Override
  public int hashCode() {
    // The fields never change, so two threads racing here compute the same value; the value is
    // stored before the flag, so a thread that sees the flag set reads the stored hash.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // Each field is dereferenced without a null check; build guarantees that none of them is
      // null.
      h ^= name.hashCode();
      h *= 1000003;
      h ^= email.hashCode();
      h *= 1000003;
      h ^= country.hashCode();
      h *= 1000003;
      h ^= city.hashCode();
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
    if (o instanceof UserReportIssueInput) {
      UserReportIssueInput that = (UserReportIssueInput) o;
      return this.name.equals(that.name)
       && this.email.equals(that.email)
       && this.country.equals(that.country)
       && this.city.equals(that.city);
    }
    return false;
  }

  public static final class Builder {
    private String name;

    private String email;

    private String country;

    private String city;

    Builder() {
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    public Builder country(String country) {
      this.country = country;
      return this;
    }

    public Builder city(String city) {
      this.city = city;
      return this;
    }

    public UserReportIssueInput build() {
      // checkNotNull throws with the given message when its value is null, so build stops at the
      // first unset field in this order: name, email, country, city.
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(email, "email == null");
      Utils.checkNotNull(country, "country == null");
      Utils.checkNotNull(city, "city == null");
      return new UserReportIssueInput(name, email, country, city);
    }
  }
}
