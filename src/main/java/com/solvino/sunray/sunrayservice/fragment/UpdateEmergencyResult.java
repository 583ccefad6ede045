/*
 * Holds the contact name and phone number returned for an EmergencyContact object, and all three
 * fields are required. Mapper reads the fields from a ResponseReader in $responseFields order and
 * passes them to the constructor, which rejects nulls. marshaller writes them back in the same
 * order, so each field's index must agree across $responseFields, marshal and map. Instances are
 * immutable, so toString and hashCode are computed once and then cached.
 */
package com.solvino.sunray.sunrayservice.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UpdateEmergencyResult implements GraphqlFragment {
  public static final String FRAGMENT_DEFINITION = "fragment updateEmergencyResult on EmergencyContact {\n"
      + "  __typename\n"
      + "  contactName\n"
      + "  phoneNumber\n"
      + "}";

  /**
   * The fourth argument, false, marks each field as non-optional in the response. Indices 0 to 2
   * are how marshal and map address these three fields.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("contactName", "contactName", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("phoneNumber", "phoneNumber", null, false, Collections.<ResponseField.Condition>emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList( "EmergencyContact"));

  final String __typename;

  final String contactName;

  final String phoneNumber;

  /**
   * Caches the toString result. The fields are final, so a string built once stays correct, and
   * two threads racing only build the same string twice.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Set only after $hashCode is stored. Both fields are volatile, so a thread that sees true also
   * sees the stored hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * A null for any argument is rejected here, so a response missing one of these fields fails
   * during mapping rather than later.
   */
  public UpdateEmergencyResult(final String __typename, final String contactName, final String phoneNumber) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.contactName = Utils.checkNotNull(contactName, "contactName == null");
    this.phoneNumber = Utils.checkNotNull(phoneNumber, "phoneNumber == null");
  }

  public String __typename() {
    return this.__typename;
  }

  public String contactName() {
    return this.contactName;
  }

  public String phoneNumber() {
    return this.phoneNumber;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], contactName);
        writer.writeString($responseFields[2], phoneNumber);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "UpdateEmergencyResult{"
        + "__typename=" + __typename + ", "
        + "contactName=" + contactName + ", "
        + "phoneNumber=" + phoneNumber
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UpdateEmergencyResult) {
      UpdateEmergencyResult that = (UpdateEmergencyResult) o;
      return this.__typename.equals(that.__typename)
       && this.contactName.equals(that.contactName)
       && this.phoneNumber.equals(that.phoneNumber);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, with
      // int overflow wrapping; the first step gives 1000003 before __typename is mixed in.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= contactName.hashCode();
      h *= 1000003;
      h ^= phoneNumber.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<UpdateEmergencyResult> {
    @Override
    public UpdateEmergencyResult map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String contactName = reader.readString($responseFields[1]);
      final String phoneNumber = reader.readString($responseFields[2]);
      return new UpdateEmergencyResult(__typename, contactName, phoneNumber);
    }
  }
}
