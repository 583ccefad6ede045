/*
 * Carries an app name and a service refresh token for a token-based login and writes them as a
 * GraphQL input object. Both fields are required: build() rejects nulls, and marshaller() writes
 * both unconditionally, appName as its raw string.
 */
package com.solvino.ccudev.graphql.type;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;

public final class AuthTokenLoginInput implements InputType {
  public final AppName appName;

  public final String serviceRefreshToken;

  /**
   * Written by hashCode() before $hashCodeMemoized becomes true; the computation is repeatable, so
   * concurrent first calls store the same value.
   */
  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public AuthTokenLoginInput(AppName appName, String serviceRefreshToken) {
    this.appName = appName;
    this.serviceRefreshToken = serviceRefreshToken;
  }

  public AppName appName() {
    return appName;
  }

  public String serviceRefreshToken() {
    return serviceRefreshToken;
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Raw strings are written, so an AppName of $UNKNOWN goes out as "$UNKNOWN".
        writer.writeString("appName", appName.rawValue());
        writer.writeString("serviceRefreshToken", serviceRefreshToken);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AuthTokenLoginInput) {
      AuthTokenLoginInput that = (AuthTokenLoginInput) o;
      // Relies on both fields being non-null, which build() enforces; AppName constants compare by
      // identity.
      return this.appName.equals(that.appName)
       && this.serviceRefreshToken.equals(that.serviceRefreshToken);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // Example: h = 1 * 1000003 = 1000003, then XOR appName's identity hash, multiply by 1000003
      // again with wrapping, then XOR the token's String hash.
      h *= 1000003;
      h ^= appName.hashCode();
      h *= 1000003;
      h ^= serviceRefreshToken.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public AppName appName;

    public String serviceRefreshToken;

    public Builder() {
    }

    public Builder appName(AppName appName) {
      this.appName = appName;
      return this;
    }

    public Builder serviceRefreshToken(String serviceRefreshToken) {
      this.serviceRefreshToken = serviceRefreshToken;
      return this;
    }

    /**
     * No defaults exist here, so both setters must be called before build().
     */
    public AuthTokenLoginInput build() {
      Utils.checkNotNull(appName, "appName == null");
      Utils.checkNotNull(serviceRefreshToken, "serviceRefreshToken == null");
      return new AuthTokenLoginInput(appName, serviceRefreshToken);
    }
  }
}
