/*
 * Holds one ComponentPreference result (a type name, an integer value and a preference string)
 * read from a GraphQL response and written back to one. Mapper.map pulls the three fields through
 * a ResponseReader by the descriptors in $responseFields and passes them to the constructor, which
 * rejects null strings. marshaller walks the same descriptors in the same order to write them out.
 * Instances are immutable, so toString and hashCode compute once and cache the result.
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

public class Preference implements GraphqlFragment {
  /**
   * GraphQL text of the fragment; its selection must stay in step with $responseFields, since the
   * reader and writer only know the fields listed there.
   */
  public static final String FRAGMENT_DEFINITION = "fragment preference on ComponentPreference {\n"
      + "  __typename\n"
      + "  value\n"
      + "  preference\n"
      + "}";

  /**
   * marshaller and Mapper use these indexes directly: 0 is __typename, 1 is value and 2 is
   * preference. The false flag marks each field as non-optional.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("value", "value", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("preference", "preference", null, false, Collections.<ResponseField.Condition>emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList( "ComponentPreference"));

  final String __typename;

  final int value;

  final String preference;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Set only after $hashCode is written; because both are volatile, a thread that sees true also
   * sees the stored hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  public Preference(final String __typename, final int value, final String preference) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.value = value;
    this.preference = Utils.checkNotNull(preference, "preference == null");
  }

  public String __typename() {
    return this.__typename;
  }

  public int value() {
    return this.value;
  }

  public String preference() {
    return this.preference;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeInt($responseFields[1], value);
        writer.writeString($responseFields[2], preference);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "Preference{"
        + "__typename=" + __typename + ", "
        + "value=" + value + ", "
        + "preference=" + preference
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Preference) {
      Preference that = (Preference) o;
      return this.__typename.equals(that.__typename)
       && this.value == that.value
       && this.preference.equals(that.preference);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Each field is mixed in by multiply-then-xor, with int overflow wrapping silently. For
      // example, the first step turns 1 into 1000003 before __typename's hash is xored in, and a
      // value of 0 hashes to 0, so its xor leaves h unchanged.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= Integer.valueOf(value).hashCode();
      h *= 1000003;
      h ^= preference.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<Preference> {
    @Override
    public Preference map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final int value = reader.readInt($responseFields[1]);
      final String preference = reader.readString($responseFields[2]);
      return new Preference(__typename, value, preference);
    }
  }
}
