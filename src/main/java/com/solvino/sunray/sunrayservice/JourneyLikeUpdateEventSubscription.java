/*
 * Builds and decodes a GraphQL subscription that reports like or unlike changes for one journey,
 * identified by the journeyId variable. The subscription object holds an immutable Variables
 * instance and supplies the minified document and operation id that OperationRequestBodyComposer
 * puts into the request body. Every parse overload ends in SimpleOperationResponseParser, which
 * calls Data.Mapper; that mapper passes the nested object to UserLikeJourneyOnUpdate.Mapper, and
 * each mapper reads fields by position in its $responseFields array. The marshallers write the
 * same arrays back out in the same order, so reading and writing stay symmetric.
 */
package com.solvino.sunray.sunrayservice;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.Subscription;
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
import com.solvino.sunray.sunrayservice.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class JourneyLikeUpdateEventSubscription implements Subscription<JourneyLikeUpdateEventSubscription.Data, JourneyLikeUpdateEventSubscription.Data, JourneyLikeUpdateEventSubscription.Variables> {
  /**
   * Sent in place of the document when automatic persisted queries are used, and must stay
   * identical to the literal returned by operationId().
   */
  public static final String OPERATION_ID = "58180ccf47c40dcdee3997bd1a869435745a6022f25c238993ae3e797902e917";

  /**
   * Whitespace is collapsed once at class load; the selected fields must match the entries in
   * UserLikeJourneyOnUpdate.$responseFields, or the mapper will read fields the server never
   * sends.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "subscription journeyLikeUpdateEvent($journeyId: ID!) {\n"
        + "  userLikeJourneyOnUpdate(journeyId: $journeyId) {\n"
        + "    __typename\n"
        + "    journeyId\n"
        + "    isLike\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "journeyLikeUpdateEvent";
    }
  };

  private final JourneyLikeUpdateEventSubscription.Variables variables;

  /**
   * A null journeyId fails here through checkNotNull, so every instance carries a non-null
   * variable.
   */
  public JourneyLikeUpdateEventSubscription(String journeyId) {
    com.apollographql.apollo.api.internal.Utils.checkNotNull(journeyId, "journeyId == null");
    variables = new JourneyLikeUpdateEventSubscription.Variables(journeyId);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public JourneyLikeUpdateEventSubscription.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<JourneyLikeUpdateEventSubscription.Data> responseFieldMapper() {
    return new JourneyLikeUpdateEventSubscription.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<JourneyLikeUpdateEventSubscription.Data> parse(
      final BufferedSource source, final ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // The other three parse overloads funnel into this one: a ByteString is first wrapped in an
    // okio Buffer, and ScalarTypeAdapters.DEFAULT is used when no adapters are given.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<JourneyLikeUpdateEventSubscription.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<JourneyLikeUpdateEventSubscription.Data> parse(final BufferedSource source)
      throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<JourneyLikeUpdateEventSubscription.Data> parse(final ByteString byteString)
      throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Passing false for autoPersistQueries and true for withQueryDocument sends the full query
    // document with the variables instead of relying on the operation id alone.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries, final boolean withQueryDocument,
      final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return "58180ccf47c40dcdee3997bd1a869435745a6022f25c238993ae3e797902e917";
  }

  @Override
  public JourneyLikeUpdateEventSubscription.Data wrapData(JourneyLikeUpdateEventSubscription.Data data) {
    return data;
  }

  /**
   * Builder for {@link JourneyLikeUpdateEventSubscription}.
   */
  public static final class Builder {
    private String journeyId;

    Builder() {
    }

    public Builder journeyId(String journeyId) {
      this.journeyId = journeyId;
      return this;
    }

    /**
     * Repeats the null check so that a builder whose journeyId was never set fails with the same
     * message the constructor uses.
     */
    public JourneyLikeUpdateEventSubscription build() {
      com.apollographql.apollo.api.internal.Utils.checkNotNull(journeyId, "journeyId == null");
      return new JourneyLikeUpdateEventSubscription(journeyId);
    }
  }

  public static final class Variables extends com.apollographql.apollo.api.Operation.Variables {
    private final String journeyId;

    /**
     * A LinkedHashMap keeps the variables in insertion order, and valueMap() hands out only a
     * read-only view of it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String journeyId) {
      this.journeyId = journeyId;
      this.valueMap.put("journeyId", journeyId);
    }

    public String journeyId() {
      return journeyId;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Written as the custom ID scalar, so whatever adapter is registered for CustomType.ID
          // decides how the string is serialized.
          writer.writeCustom("journeyId", CustomType.ID, Variables.this.journeyId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One object field whose journeyId argument is bound to the $journeyId variable, not to a
     * literal; the true flag marks it optional, so userLikeJourneyOnUpdate may be null in a valid
     * response.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("userLikeJourneyOnUpdate", "userLikeJourneyOnUpdate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("journeyId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "journeyId")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final JourneyLikeUpdateEventSubscription.UserLikeJourneyOnUpdate userLikeJourneyOnUpdate;

    /**
     * The memo fields are volatile; concurrent first calls may each compute a value, but the
     * results are equal because the fields they read are final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(JourneyLikeUpdateEventSubscription.UserLikeJourneyOnUpdate userLikeJourneyOnUpdate) {
      this.userLikeJourneyOnUpdate = userLikeJourneyOnUpdate;
    }

    public JourneyLikeUpdateEventSubscription.UserLikeJourneyOnUpdate userLikeJourneyOnUpdate() {
      return this.userLikeJourneyOnUpdate;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null nested object is written as an explicit null, not skipped.
          writer.writeObject($responseFields[0], userLikeJourneyOnUpdate != null ? userLikeJourneyOnUpdate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "userLikeJourneyOnUpdate=" + userLikeJourneyOnUpdate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof JourneyLikeUpdateEventSubscription.Data) {
        JourneyLikeUpdateEventSubscription.Data that = (JourneyLikeUpdateEventSubscription.Data) o;
        return ((this.userLikeJourneyOnUpdate == null) ? (that.userLikeJourneyOnUpdate == null) : this.userLikeJourneyOnUpdate.equals(that.userLikeJourneyOnUpdate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // With a null nested object the result is 1 * 1000003 XOR 0 = 1000003; otherwise the
        // nested hash is XORed into 1000003.
        h *= 1000003;
        h ^= (userLikeJourneyOnUpdate == null) ? 0 : userLikeJourneyOnUpdate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<JourneyLikeUpdateEventSubscription.Data> {
      /**
       * Created once per Data.Mapper and reused for every nested read.
       */
      final JourneyLikeUpdateEventSubscription.UserLikeJourneyOnUpdate.Mapper userLikeJourneyOnUpdateFieldMapper = new JourneyLikeUpdateEventSubscription.UserLikeJourneyOnUpdate.Mapper();

      @Override
      public JourneyLikeUpdateEventSubscription.Data map(ResponseReader reader) {
        // Reads the single field at index 0 and hands the nested reader to the field mapper, so
        // nesting depth follows the shape of $responseFields.
        final JourneyLikeUpdateEventSubscription.UserLikeJourneyOnUpdate userLikeJourneyOnUpdate = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<JourneyLikeUpdateEventSubscription.UserLikeJourneyOnUpdate>() {
          @Override
          public JourneyLikeUpdateEventSubscription.UserLikeJourneyOnUpdate read(ResponseReader reader) {
            return userLikeJourneyOnUpdateFieldMapper.map(reader);
          }
        });
        return new JourneyLikeUpdateEventSubscription.Data(userLikeJourneyOnUpdate);
      }
    }
  }

  public static class UserLikeJourneyOnUpdate {
    /**
     * The indices 0 to 2 are used by both the marshaller and the Mapper; __typename and journeyId
     * are declared non-optional (false), while isLike is optional (true).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("journeyId", "journeyId", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isLike", "isLike", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String journeyId;

    final Boolean isLike;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UserLikeJourneyOnUpdate(String __typename, String journeyId,
        Boolean isLike) {
      // Rejecting null here lets equals and hashCode dereference __typename and journeyId without
      // null checks; only isLike needs the null-safe comparison.
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.journeyId = com.apollographql.apollo.api.internal.Utils.checkNotNull(journeyId, "journeyId == null");
      this.isLike = isLike;
    }

    public String __typename() {
      return this.__typename;
    }

    public String journeyId() {
      return this.journeyId;
    }

    public Boolean isLike() {
      return this.isLike;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because writeCustom takes a CustomTypeField, and index 1 was built
          // with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], journeyId);
          writer.writeBoolean($responseFields[2], isLike);
        }
      };
    }

    @Override
    public String toString() {
      // Built lazily once; the result is stable because all three fields are final.
      if ($toString == null) {
        $toString = "UserLikeJourneyOnUpdate{"
          + "__typename=" + __typename + ", "
          + "journeyId=" + journeyId + ", "
          + "isLike=" + isLike
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof JourneyLikeUpdateEventSubscription.UserLikeJourneyOnUpdate) {
        JourneyLikeUpdateEventSubscription.UserLikeJourneyOnUpdate that = (JourneyLikeUpdateEventSubscription.UserLikeJourneyOnUpdate) o;
        // Two updates are equal only when the type name, the journey and the like state all match;
        // a null isLike equals only another null isLike.
        return this.__typename.equals(that.__typename)
         && this.journeyId.equals(that.journeyId)
         && ((this.isLike == null) ? (that.isLike == null) : this.isLike.equals(that.isLike));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each field is folded in by multiply-then-XOR; a null isLike contributes 0 in the last
        // step, while Boolean.TRUE and FALSE contribute their own distinct hashes.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= journeyId.hashCode();
        h *= 1000003;
        h ^= (isLike == null) ? 0 : isLike.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<JourneyLikeUpdateEventSubscription.UserLikeJourneyOnUpdate> {
      @Override
      public JourneyLikeUpdateEventSubscription.UserLikeJourneyOnUpdate map(ResponseReader reader) {
        // A response missing __typename or journeyId reaches the constructor as null and fails its
        // checkNotNull, so a partial object is never produced.
        final String __typename = reader.readString($responseFields[0]);
        // Decoded through the adapter registered for CustomType.ID, matching how the marshaller
        // writes it back.
        final String journeyId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Boolean isLike = reader.readBoolean($responseFields[2]);
        // Arguments follow the constructor order, not the names, so keep them aligned with the
        // three fields above.
        return new JourneyLikeUpdateEventSubscription.UserLikeJourneyOnUpdate(__typename, journeyId, isLike);
      }
    }
  }
}
