/*
 * Carries the access token and open id needed for a login request and writes them as a GraphQL
 * input object. Builder collects both values and build() refuses to construct the object unless
 * both are non-null. marshaller() then writes the two fields unconditionally, and equals and
 * hashCode compare both, with the hash cached after its first computation.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class WeChatLoginInput implements InputType {
  private final String accessToken;

  private final String openId;

  /**
   * Memo for hashCode(); both fields are final, so the cached value never goes stale.
   */
  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  WeChatLoginInput(String accessToken, String openId) {
    this.accessToken = accessToken;
    this.openId = openId;
  }

  public String accessToken() {
    return this.accessToken;
  }

  public String openId() {
    return this.openId;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Both fields are always written, with no defined check, because build() guarantees
        // neither is null.
        writer.writeString("accessToken", WeChatLoginInput.this.accessToken);
        writer.writeString("openId", WeChatLoginInput.this.openId);
      }
    };
  }

  @Override
  public int hashCode() {
    // Example: h goes from 1 to 1000003, is XORed with accessToken's hash, multiplied by 1000003
    // again (wrapping on int overflow) and XORed with openId's hash.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= accessToken.hashCode();
      h *= 1000003;
      h ^= openId.hashCode();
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
    if (o instanceof WeChatLoginInput) {
      WeChatLoginInput that = (WeChatLoginInput) o;
      // Dereferences both fields directly, relying on build() having rejected nulls.
      return this.accessToken.equals(that.accessToken)
       && this.openId.equals(that.openId);
    }
    return false;
  }

  public static final class Builder {
    private String accessToken;

    private String openId;

    Builder() {
    }

    public Builder accessToken(String accessToken) {
      this.accessToken = accessToken;
      return this;
    }

    public Builder openId(String openId) {
      this.openId = openId;
      return this;
    }

    public WeChatLoginInput build() {
      // Builder fields start null, so omitting either setter makes build() throw a
      // NullPointerException naming that field before any object exists.
      Utils.checkNotNull(accessToken, "accessToken == null");
      Utils.checkNotNull(openId, "openId == null");
      return new WeChatLoginInput(accessToken, openId);
    }
  }
}
