/*
 * Holds the five string fields of the authPayload GraphQL fragment and converts them to and from
 * Apollo's response format. AuthPayloadMapper reads each field from a ResponseReader by its
 * $responseFields index and passes the values to the constructor, which rejects nulls.
 * marshaller() writes the same fields back through a ResponseWriter at the same indexes. Because
 * every field is final, toString and hashCode compute once and then return cached values.
 */
package com.solvino.ccudev.graphql.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.solvino.obfuscated.ble.CcuUtils;

import java.util.Collections;

public class AuthPayload implements GraphqlFragment {
  public static final String FRAGMENT_DEFINITION = 
      "fragment authPayload on AuthPayload {\n" +
      "  __typename\n" +
      "  uid\n" +
      "  accessToken\n" +
      "  refreshToken\n" +
      "  serviceRefreshToken\n" +
      "}";

  /**
   * Shared by the mapper and the marshaller, which both address entries by index 0 to 4, so
   * reordering this array changes which value each index reads or writes; every entry is a
   * non-optional string with no conditions.
   */
  public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("uid", "uid", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("accessToken", "accessToken", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("refreshToken", "refreshToken", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("serviceRefreshToken", "serviceRefreshToken", null, false, Collections.<ResponseField.Condition>emptyList())
  };

  public final String __typename;

  public final String uid;

  public final String accessToken;

  public final String refreshToken;

  public final String serviceRefreshToken;

  /**
   * Null until the first toString call, and never stale afterwards because no field can change;
   * transient keeps this and the hash cache out of any Java serialization.
   */
  public transient volatile String $toString;

  public transient volatile int $hashCode;

  /**
   * Set only after $hashCode is stored, so a thread that sees true through this volatile flag also
   * sees the stored hash; using a flag instead of testing for 0 lets a real hash of 0 be cached
   * too.
   */
  public transient volatile boolean $hashCodeMemoized;

  /**
   * Utils.checkNotNull fails with the quoted message on a null argument, which is why equals,
   * hashCode and the marshaller dereference fields without null checks.
   */
  public AuthPayload(String __typename, String uid, String accessToken,
      String refreshToken, String serviceRefreshToken) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.uid = Utils.checkNotNull(uid, "uid == null");
    this.accessToken = Utils.checkNotNull(accessToken, "accessToken == null");
    this.refreshToken = Utils.checkNotNull(refreshToken, "refreshToken == null");
    this.serviceRefreshToken = Utils.checkNotNull(serviceRefreshToken, "serviceRefreshToken == null");
  }

  public String __typename() {
    return this.__typename;
  }

  public String uid() {
    return this.uid;
  }

  public String accessToken() {
    return this.accessToken;
  }

  public String refreshToken() {
    return this.refreshToken;
  }

  public String serviceRefreshToken() {
    return this.serviceRefreshToken;
  }

  /**
   * Each call returns a new marshaller that reads this instance's fields, writing them in the same
   * index order the mapper reads.
   */
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], uid);
        writer.writeString($responseFields[2], accessToken);
        writer.writeString($responseFields[3], refreshToken);
        writer.writeString($responseFields[4], serviceRefreshToken);
      }
    };
  }

  @Override
  public String toString() {
    // Racing threads may each build the string, but all build identical text, so whichever write
    // lands last is correct.
    if ($toString == null) {
      $toString = CcuUtils.createStringBuilder("AuthPayload{")
        .append("__typename=").append(__typename).append(", ")
        .append("uid=").append(uid).append(", ")
        .append("accessToken=").append(accessToken).append(", ")
        .append("refreshToken=").append(refreshToken).append(", ")
        .append("serviceRefreshToken=").append(serviceRefreshToken)
      .append("}")
      .toString();
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AuthPayload) {
      AuthPayload that = (AuthPayload) o;
      return this.__typename.equals(that.__typename)
       && this.uid.equals(that.uid)
       && this.accessToken.equals(that.accessToken)
       && this.refreshToken.equals(that.refreshToken)
       && this.serviceRefreshToken.equals(that.serviceRefreshToken);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies h by 1000003 and then XORs in one field's hash, wrapping on int
    // overflow. The first step turns 1 into 1000003 before __typename is mixed in, and swapping
    // two fields generally changes the result.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= uid.hashCode();
      h *= 1000003;
      h ^= accessToken.hashCode();
      h *= 1000003;
      h ^= refreshToken.hashCode();
      h *= 1000003;
      h ^= serviceRefreshToken.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class AuthPayloadMapper implements ResponseFieldMapper<AuthPayload> {
    @Override
    public AuthPayload map(ResponseReader reader) {
      // If the reader returns null for any of these, the constructor call below fails rather than
      // producing a partial object.
      final String __typename = reader.readString($responseFields[0]);
      final String uid = reader.readString($responseFields[1]);
      final String accessToken = reader.readString($responseFields[2]);
      final String refreshToken = reader.readString($responseFields[3]);
      final String serviceRefreshToken = reader.readString($responseFields[4]);
      return new AuthPayload(__typename, uid, accessToken, refreshToken, serviceRefreshToken);
    }
  }
}
