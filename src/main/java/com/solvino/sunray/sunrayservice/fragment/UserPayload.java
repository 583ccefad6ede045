/*
 * Holds a set of token strings and an expiry Date read from a GraphQL response, and writes them
 * back out. Mapper reads the six fields in $responseFields order and passes them to the
 * constructor, which rejects null for every field but masterToken. marshaller() writes the same
 * fields in the same order. Instances are immutable, and toString and hashCode are cached on first
 * use.
 */
package com.solvino.sunray.sunrayservice.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.solvino.sunray.sunrayservice.type.CustomType;

import java.util.Collections;
import java.util.Date;

public class UserPayload implements GraphqlFragment {
  /**
   * Selection text for the fragment; its fields match $responseFields one for one and in the same
   * order.
   */
  public static final String FRAGMENT_DEFINITION = "fragment userPayload on UserPayload {\n"
      + "  __typename\n"
      + "  token\n"
      + "  accessToken\n"
      + "  refreshToken\n"
      + "  masterToken\n"
      + "  expireDate\n"
      + "}";

  /**
   * Mapper and marshaller both address these descriptors by index 0 to 5. masterToken is the only
   * entry marked optional (true), matching the one constructor argument without checkNotNull.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("token", "token", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("accessToken", "accessToken", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("refreshToken", "refreshToken", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("masterToken", "masterToken", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("expireDate", "expireDate", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
  };

  final String __typename;

  @Deprecated
  final String token;

  final String accessToken;

  final String refreshToken;

  final String masterToken;

  /**
   * Read and written as the DATETIME custom scalar and held as a java.util.Date.
   */
  final Date expireDate;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Throws through checkNotNull when any argument other than masterToken is null, so a response
   * missing a required field fails at construction.
   */
  public UserPayload(String __typename, @Deprecated String token,
      String accessToken, String refreshToken, String masterToken,
      Date expireDate) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.token = Utils.checkNotNull(token, "token == null");
    this.accessToken = Utils.checkNotNull(accessToken, "accessToken == null");
    this.refreshToken = Utils.checkNotNull(refreshToken, "refreshToken == null");
    // May be null; equals and hashCode handle a null masterToken explicitly.
    this.masterToken = masterToken;
    this.expireDate = Utils.checkNotNull(expireDate, "expireDate == null");
  }

  public String __typename() {
    return this.__typename;
  }

  @Deprecated
  public String token() {
    return this.token;
  }

  public String accessToken() {
    return this.accessToken;
  }

  public String refreshToken() {
    return this.refreshToken;
  }

  public String masterToken() {
    return this.masterToken;
  }

  public Date expireDate() {
    return this.expireDate;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    // Writes the fields in $responseFields order. expireDate needs writeCustom with the
    // CustomTypeField cast because its descriptor was built with forCustomType.
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], token);
        writer.writeString($responseFields[2], accessToken);
        writer.writeString($responseFields[3], refreshToken);
        writer.writeString($responseFields[4], masterToken);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], expireDate);
      }
    };
  }

  @Override
  public String toString() {
    // Built on the first call and cached in $toString, so later calls return the same string
    // without rebuilding it.
    if ($toString == null) {
      $toString = "UserPayload{"
        + "__typename=" + __typename + ", "
        + "token=" + token + ", "
        + "accessToken=" + accessToken + ", "
        + "refreshToken=" + refreshToken + ", "
        + "masterToken=" + masterToken + ", "
        + "expireDate=" + expireDate
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserPayload) {
      UserPayload that = (UserPayload) o;
      // Required fields are compared with equals directly, since the constructor ensures they are
      // non-null. expireDate uses Date.equals, which compares time values, and two null
      // masterToken values count as equal.
      return this.__typename.equals(that.__typename)
       && this.token.equals(that.token)
       && this.accessToken.equals(that.accessToken)
       && this.refreshToken.equals(that.refreshToken)
       && ((this.masterToken == null) ? (that.masterToken == null) : this.masterToken.equals(that.masterToken))
       && this.expireDate.equals(that.expireDate);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computed once and cached, with the flag set after $hashCode is stored. Each field is mixed
    // in by multiplying by 1000003 and XOR-ing its hash, with wrapping on overflow; for example, h
    // = 1 becomes 1000003 ^ __typename.hashCode() after the first field, and a null masterToken
    // contributes 0.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= token.hashCode();
      h *= 1000003;
      h ^= accessToken.hashCode();
      h *= 1000003;
      h ^= refreshToken.hashCode();
      h *= 1000003;
      h ^= (masterToken == null) ? 0 : masterToken.hashCode();
      h *= 1000003;
      h ^= expireDate.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Holds no state; it reads each field by index and hands the values to the constructor in
   * parameter order.
   */
  public static final class Mapper implements ResponseFieldMapper<UserPayload> {
    @Override
    public UserPayload map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String token = reader.readString($responseFields[1]);
      final String accessToken = reader.readString($responseFields[2]);
      final String refreshToken = reader.readString($responseFields[3]);
      final String masterToken = reader.readString($responseFields[4]);
      // readCustomType is generic, so the Date type comes from this assignment.
      final Date expireDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
      return new UserPayload(__typename, token, accessToken, refreshToken, masterToken, expireDate);
    }
  }
}
