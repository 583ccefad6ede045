/*
 * Wraps one required accessToken string as a GraphQL input object that marshals to a single
 * accessToken field, with value equality and a cached hash.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class QQLoginInput implements InputType {
  private final String accessToken;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  QQLoginInput(String accessToken) {
    this.accessToken = accessToken;
  }

  public String accessToken() {
    return this.accessToken;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("accessToken", accessToken);
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // For accessToken "ab" (hash 3105), h = 1000003 ^ 3105 = 1003106, kept for later calls.
      int h = 1;
      h *= 1000003;
      h ^= accessToken.hashCode();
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
    if (o instanceof QQLoginInput) {
      QQLoginInput that = (QQLoginInput) o;
      return this.accessToken.equals(that.accessToken);
    }
    return false;
  }

  public static final class Builder {
    private String accessToken;

    Builder() {
    }

    public Builder accessToken(String accessToken) {
      this.accessToken = accessToken;
      return this;
    }

    /**
     * Throws if accessToken was never set or was set to null, so every built instance has a
     * non-null token for equals() and hashCode().
     */
    public QQLoginInput build() {
      Utils.checkNotNull(accessToken, "accessToken == null");
      return new QQLoginInput(accessToken);
    }
  }
}
