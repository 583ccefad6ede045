/*
 * Carries a refresh token and an optional forceRefresh flag and writes them as a GraphQL input
 * object. The Builder collects the values, build() requires refreshToken, and marshaller() emits
 * refreshToken always and forceRefresh only when its Input is defined.
 */
package com.solvino.ccudev.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;

public final class AuthRefreshTokenInput implements InputType {
  public final String refreshToken;

  public final Input<Boolean> forceRefresh;

  /**
   * Memoized result of hashCode(); the volatile flag below is set after it, so a thread that sees
   * the flag also sees the value.
   */
  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public AuthRefreshTokenInput(String refreshToken, Input<Boolean> forceRefresh) {
    this.refreshToken = refreshToken;
    this.forceRefresh = forceRefresh;
  }

  public String refreshToken() {
    return refreshToken;
  }

  /**
   * Returns null both when the flag was never set and when it was set to null.
   */
  public Boolean forceRefresh() {
    return forceRefresh.value;
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("refreshToken", refreshToken);
        // forceRefresh(null) marks the Input defined, so writeBoolean is reached with a null
        // value, whereas leaving it unset omits the key.
        if (forceRefresh.defined) {
          writer.writeBoolean("forceRefresh", forceRefresh.value);
        }
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AuthRefreshTokenInput) {
      AuthRefreshTokenInput that = (AuthRefreshTokenInput) o;
      return this.refreshToken.equals(that.refreshToken)
       && this.forceRefresh.equals(that.forceRefresh);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // Mixes fields as h = (h * 1000003) ^ fieldHash starting from 1, with int overflow wrapping
      // silently.
      h *= 1000003;
      h ^= refreshToken.hashCode();
      h *= 1000003;
      h ^= forceRefresh.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public String refreshToken;

    public Input<Boolean> forceRefresh = Input.absent();

    public Builder() {
    }

    public Builder refreshToken(String refreshToken) {
      this.refreshToken = refreshToken;
      return this;
    }

    public Builder forceRefresh(Boolean forceRefresh) {
      this.forceRefresh = Input.fromNullable(forceRefresh);
      return this;
    }

    public Builder forceRefreshInput(Input<Boolean> forceRefresh) {
      this.forceRefresh = Utils.checkNotNull(forceRefresh, "forceRefresh == null");
      return this;
    }

    public AuthRefreshTokenInput build() {
      // refreshToken is the only required field; forceRefresh defaults to absent, so it is never
      // null.
      Utils.checkNotNull(refreshToken, "refreshToken == null");
      return new AuthRefreshTokenInput(refreshToken, forceRefresh);
    }
  }
}
