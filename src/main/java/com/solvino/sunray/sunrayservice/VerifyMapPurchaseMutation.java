/*
 * Builds the GraphQL mutation that sends one VerifyMapPurchaseInput and reads back a nested
 * result. Data holds an optional MapMutation, which holds an optional VerifyMapPurchase carrying a
 * __typename and an optional payload string. A caller creates the operation through the
 * constructor or the Builder, and both reject a null input. Variables then exposes that input both
 * as a map and through a marshaller for the request body. Apollo helpers compose requests and
 * parse responses, calling back into this class for the query text, the variables and
 * responseFieldMapper. Each response type's Mapper reads its fields, and its marshaller writes
 * them, in the order of its static $responseFields array.
 */
package com.solvino.sunray.sunrayservice;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.solvino.sunray.sunrayservice.type.VerifyMapPurchaseInput;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class VerifyMapPurchaseMutation implements Mutation<VerifyMapPurchaseMutation.Data, VerifyMapPurchaseMutation.Data, VerifyMapPurchaseMutation.Variables> {
  /**
   * Opaque constant returned by operationId(). Nothing in this class derives it from
   * QUERY_DOCUMENT, so editing the query text leaves it unchanged.
   */
  public static final String OPERATION_ID = "84c2c3cddd5694e7a77811f321f16ef440bd5d0ce4bbd70b2d0f65826ba1c5f3";

  /**
   * Minified once, at class load. The $input variable declared here is the key that Variables
   * stores and marshals under. The selected fields are the ones the response types list in their
   * $responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation VerifyMapPurchase($input: VerifyMapPurchaseInput!) {\n"
      + "  MapMutation {\n"
      + "    __typename\n"
      + "    verifyMapPurchase(input: $input) {\n"
      + "      __typename\n"
      + "      payload\n"
      + "    }\n"
      + "  }\n"
      + "}"
  );

  /**
   * Returned by name(); it matches the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "VerifyMapPurchase";
    }
  };

  private final VerifyMapPurchaseMutation.Variables variables;

  /**
   * Rejecting null here means every instance, whether built directly or through the Builder,
   * carries a non-null input inside its Variables.
   */
  public VerifyMapPurchaseMutation(final VerifyMapPurchaseInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new VerifyMapPurchaseMutation.Variables(input);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public VerifyMapPurchaseMutation.Data wrapData(VerifyMapPurchaseMutation.Data data) {
    return data;
  }

  @Override
  public VerifyMapPurchaseMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<VerifyMapPurchaseMutation.Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<VerifyMapPurchaseMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here. SimpleOperationResponseParser reads the response body and
    // builds Data through this operation's responseFieldMapper.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<VerifyMapPurchaseMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<VerifyMapPurchaseMutation.Data> parse(final BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT. The response fields here are all read with readString, so
    // no custom adapter is consulted.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<VerifyMapPurchaseMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // The flags false and true ask for no automatic persisted-query handling and for the full
    // query document in the body. The no-argument overload below uses the same pair.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // Passes both flags through unchanged. This is the only overload where a caller can leave out
    // the query document.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Mutable builder. input may be set, replaced or set to null any number of times, and the null
   * check happens only in build().
   */
  public static final class Builder {
    private VerifyMapPurchaseInput input;

    Builder() {
    }

    public Builder input(VerifyMapPurchaseInput input) {
      this.input = input;
      return this;
    }

    public VerifyMapPurchaseMutation build() {
      // Throws with the message "input == null" when input() was never called or was last given
      // null.
      Utils.checkNotNull(input, "input == null");
      return new VerifyMapPurchaseMutation(input);
    }
  }

  /**
   * Holds the single operation variable. The field and valueMap are filled together in the
   * constructor, so input() and valueMap() report the same object.
   */
  public static final class Variables extends Operation.Variables {
    private final VerifyMapPurchaseInput input;

    /**
     * LinkedHashMap keeps keys in insertion order. transient keeps the map out of Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(VerifyMapPurchaseInput input) {
      this.input = input;
      // This key has to match the $input variable name in QUERY_DOCUMENT.
      this.valueMap.put("input", input);
    }

    public VerifyMapPurchaseInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or remove keys. Only the constructor
      // writes the backing map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the input under the same "input" name and hands its fields to the input type's
          // own marshaller.
          writer.writeObject("input", input != null ? input.marshaller() : null);
        }
      };
    }
  }

  /**
   * Root of the response. The true flag declares MapMutation nullable, so a Data may hold null
   * here and toString, equals and hashCode all handle that.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("MapMutation", "MapMutation", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final MapMutation MapMutation;

    /**
     * $toString, $hashCode and $hashCodeMemoized cache derived values. Every field they depend on
     * is final, so computing them lazily, even twice under a race, yields the same result.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final MapMutation MapMutation) {
      this.MapMutation = MapMutation;
    }

    public MapMutation MapMutation() {
      return this.MapMutation;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], MapMutation != null ? MapMutation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "MapMutation=" + MapMutation
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.MapMutation == null) ? (that.MapMutation == null) : this.MapMutation.equals(that.MapMutation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: with MapMutation null, h = 1 * 1000003 ^ 0 = 1000003. Otherwise h is
      // 1000003 XOR the child's hash. The volatile flag is written after $hashCode, so a thread
      // that sees the flag true also sees the stored hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (MapMutation == null) ? 0 : MapMutation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused on every map() call.
       */
      final MapMutation.Mapper mapMutationFieldMapper = new MapMutation.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject passes a reader positioned on the nested MapMutation object to the child
        // mapper, keyed by $responseFields[0].
        final MapMutation MapMutation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<MapMutation>() {
          @Override
          public MapMutation read(ResponseReader reader) {
            return mapMutationFieldMapper.map(reader);
          }
        });
        return new Data(MapMutation);
      }
    }
  }

  public static class MapMutation {
    /**
     * The argument map marks verifyMapPurchase's "input" argument as a reference (kind Variable)
     * to the operation variable named input, matching verifyMapPurchase(input: $input) in
     * QUERY_DOCUMENT. __typename is required (false) and verifyMapPurchase is nullable (true).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("verifyMapPurchase", "verifyMapPurchase", new UnmodifiableMapBuilder<String, Object>(1)
          .put("input", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "input")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final VerifyMapPurchase verifyMapPurchase;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public MapMutation(final String __typename, final VerifyMapPurchase verifyMapPurchase) {
      // __typename must be non-null, because equals() and hashCode() call methods on it without a
      // null check.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.verifyMapPurchase = verifyMapPurchase;
    }

    public String __typename() {
      return this.__typename;
    }

    public VerifyMapPurchase verifyMapPurchase() {
      return this.verifyMapPurchase;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes fields in $responseFields order, the same order Mapper reads them.
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], verifyMapPurchase != null ? verifyMapPurchase.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MapMutation{"
          + "__typename=" + __typename + ", "
          + "verifyMapPurchase=" + verifyMapPurchase
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof MapMutation) {
        MapMutation that = (MapMutation) o;
        // __typename is compared directly because the constructor guarantees it is non-null.
        // verifyMapPurchase may be null on either side, and two nulls count as equal.
        return this.__typename.equals(that.__typename)
         && ((this.verifyMapPurchase == null) ? (that.verifyMapPurchase == null) : this.verifyMapPurchase.equals(that.verifyMapPurchase));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two-step mix: h = ((1000003 ^ typenameHash) * 1000003) ^ childHash, with int overflow
      // wrapping and a null child counted as 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (verifyMapPurchase == null) ? 0 : verifyMapPurchase.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<MapMutation> {
      final VerifyMapPurchase.Mapper verifyMapPurchaseFieldMapper = new VerifyMapPurchase.Mapper();

      @Override
      public MapMutation map(ResponseReader reader) {
        // Reads __typename before the nested object, in $responseFields order. If it comes back
        // null, the constructor's check throws.
        final String __typename = reader.readString($responseFields[0]);
        final VerifyMapPurchase verifyMapPurchase = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<VerifyMapPurchase>() {
          @Override
          public VerifyMapPurchase read(ResponseReader reader) {
            return verifyMapPurchaseFieldMapper.map(reader);
          }
        });
        return new MapMutation(__typename, verifyMapPurchase);
      }
    }
  }

  public static class VerifyMapPurchase {
    /**
     * __typename is required, while payload is a nullable plain string.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("payload", "payload", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String payload;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public VerifyMapPurchase(final String __typename, final String payload) {
      // Only __typename is checked. A null payload is kept as-is and handled by the null branches
      // in equals, hashCode and toString.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.payload = payload;
    }

    public String __typename() {
      return this.__typename;
    }

    public String payload() {
      return this.payload;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], payload);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "VerifyMapPurchase{"
          + "__typename=" + __typename + ", "
          + "payload=" + payload
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof VerifyMapPurchase) {
        VerifyMapPurchase that = (VerifyMapPurchase) o;
        return this.__typename.equals(that.__typename)
         && ((this.payload == null) ? (that.payload == null) : this.payload.equals(that.payload));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // Same mix as MapMutation, with payload's String hash as the second input, or 0 when
        // payload is null.
        h ^= (payload == null) ? 0 : payload.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<VerifyMapPurchase> {
      @Override
      public VerifyMapPurchase map(ResponseReader reader) {
        // Both fields are scalars read straight from the current object, so unlike the two outer
        // mappers this one needs no child mapper.
        final String __typename = reader.readString($responseFields[0]);
        final String payload = reader.readString($responseFields[1]);
        return new VerifyMapPurchase(__typename, payload);
      }
    }
  }
}
