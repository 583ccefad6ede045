/*
 * Defines a GraphQL query for the Apollo client that fetches the last recorded location for a user
 * ID and a VIN, and turns the JSON reply into typed, immutable objects. A caller creates the query
 * through the constructor or the Builder, and both store the two arguments in a Variables
 * instance. Apollo composes the request body from the operation ID, the minified document and the
 * Variables marshaller. On parsing, SimpleOperationResponseParser uses the mapper from
 * responseFieldMapper, and Data.Mapper, LastLocation.Mapper and Fragments.Mapper nest in that
 * order down to a LastLocationNoUserPayload. Each response object caches its string form and hash
 * code on first use.
 */
package com.solvino.sunray.sunrayservice;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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
import com.solvino.sunray.sunrayservice.fragment.LastLocationNoUserPayload;
import com.solvino.sunray.sunrayservice.type.CustomType;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class GetLastLocationQuery implements Query<GetLastLocationQuery.Data, GetLastLocationQuery.Data, GetLastLocationQuery.Variables> {
  /**
   * Returned by operationId() and handed to the request composer together with the document, so it
   * has to stay paired with QUERY_DOCUMENT below.
   */
  public static final String OPERATION_ID = "d0fbdc7c19fb0e9a52804251d71f00f387657641ca5919faf251f3d5851bde96";

  /**
   * The declared variable types, ID! and String!, match how Variables.marshaller writes them: a
   * custom ID scalar and a plain string. The fragment definition has to be in the same document
   * because the query spreads it.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetLastLocation($userId: ID!, $vinNumber: String!) {\n"
      + "  lastLocation(userId: $userId, vinNumber: $vinNumber) {\n"
      + "    __typename\n"
      + "    ...LastLocationNoUserPayload\n"
      + "  }\n"
      + "}\n"
      + "fragment LastLocationNoUserPayload on LastLocationPayload {\n"
      + "  __typename\n"
      + "  createdAt\n"
      + "  location {\n"
      + "    __typename\n"
      + "    lat\n"
      + "    lon\n"
      + "  }\n"
      + "  note\n"
      + "  vinNumber\n"
      + "}"
  );

  /**
   * The name must match the one declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetLastLocation";
    }
  };

  private final GetLastLocationQuery.Variables variables;

  /**
   * Both arguments are required, and a null fails here rather than later when the request is sent.
   */
  public GetLastLocationQuery(final String userId, final String vinNumber) {
    Utils.checkNotNull(userId, "userId == null");
    Utils.checkNotNull(vinNumber, "vinNumber == null");
    variables = new GetLastLocationQuery.Variables(userId, vinNumber);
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
  public GetLastLocationQuery.Data wrapData(GetLastLocationQuery.Data data) {
    return data;
  }

  @Override
  public GetLastLocationQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetLastLocationQuery.Data> responseFieldMapper() {
    // Gives a new mapper on each call. The mapper keeps only its child mappers and no per-response
    // state.
    return new Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The other parse overloads all end up here: ByteString input is copied into an okio Buffer, and
   * the overloads without adapters use ScalarTypeAdapters.DEFAULT.
   */
  @Override
  public Response<GetLastLocationQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetLastLocationQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetLastLocationQuery.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetLastLocationQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // false and true mean no automatic persisted queries, with the full query document included in
    // the body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose persisted-query mode and whether to leave out the document, for
    // example sending only the operation ID.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Both fields stay null until set, and build() runs the same null checks as the query
   * constructor, so a builder missing either value fails when build() is called.
   */
  public static final class Builder {
    private String userId;

    private String vinNumber;

    Builder() {
    }

    public Builder userId(String userId) {
      this.userId = userId;
      return this;
    }

    public Builder vinNumber(String vinNumber) {
      this.vinNumber = vinNumber;
      return this;
    }

    public GetLastLocationQuery build() {
      Utils.checkNotNull(userId, "userId == null");
      Utils.checkNotNull(vinNumber, "vinNumber == null");
      return new GetLastLocationQuery(userId, vinNumber);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String userId;

    private final String vinNumber;

    /**
     * Kept in insertion order, userId first and then vinNumber. It is transient, so only the two
     * final fields are serialized.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String userId, String vinNumber) {
      this.userId = userId;
      this.vinNumber = vinNumber;
      this.valueMap.put("userId", userId);
      this.valueMap.put("vinNumber", vinNumber);
    }

    public String userId() {
      return userId;
    }

    public String vinNumber() {
      return vinNumber;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view and cannot change the variables the query will send.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // userId goes through the custom ID scalar, so the scalar type adapters decide its
          // encoding. vinNumber is written as a plain string.
          writer.writeCustom("userId", CustomType.ID, userId);
          writer.writeString("vinNumber", vinNumber);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the single lastLocation field. Its arguments point to the userId and vinNumber
     * variables by name, and the true flag marks the field as optional, meaning it may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("lastLocation", "lastLocation", new UnmodifiableMapBuilder<String, Object>(2)
          .put("userId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "userId")
            .build())
          .put("vinNumber", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "vinNumber")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null, because the field is optional and the mapper passes on whatever the reader
     * returns.
     */
    final LastLocation lastLocation;

    /**
     * These three fields cache results on first call. A race between threads only recomputes the
     * same value. The separate flag is needed because a computed hash of 0 cannot be told apart
     * from an unset one.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final LastLocation lastLocation) {
      this.lastLocation = lastLocation;
    }

    public LastLocation lastLocation() {
      return this.lastLocation;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null lastLocation is written as a null object instead of calling a marshaller.
          writer.writeObject($responseFields[0], lastLocation != null ? lastLocation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "lastLocation=" + lastLocation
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
        // A null-safe comparison, since lastLocation may be null.
        return ((this.lastLocation == null) ? (that.lastLocation == null) : this.lastLocation.equals(that.lastLocation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: with a null lastLocation, h = 1 * 1000003 ^ 0 = 1000003, and that value is
        // cached.
        int h = 1;
        h *= 1000003;
        h ^= (lastLocation == null) ? 0 : lastLocation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final LastLocation.Mapper lastLocationFieldMapper = new LastLocation.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the lastLocation object and hands it to LastLocation.Mapper. The mapper is kept in
        // a field and reused.
        final LastLocation lastLocation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<LastLocation>() {
          @Override
          public LastLocation read(ResponseReader reader) {
            return lastLocationFieldMapper.map(reader);
          }
        });
        return new Data(lastLocation);
      }
    }
  }

  public static class LastLocation {
    /**
     * Index 0 is the entry that both the mapper and the marshaller use to read and write
     * __typename.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public LastLocation(final String __typename, final Fragments fragments) {
      // Both values are required, so a reply without __typename or without the fragment data fails
      // while the object is built.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragment's fields go into the same writer after __typename, so they appear
          // flattened in the same JSON object, not nested.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "LastLocation{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof LastLocation) {
        LastLocation that = (LastLocation) o;
        // No null checks are needed because the constructor rejects null values.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Mixes each field in turn by multiplying by 1000003 and then XOR-ing in that field's
        // hash, so the order of the fields affects the result.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<LastLocation> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public LastLocation map(ResponseReader reader) {
        // __typename is read first, and then the fragment is read from the same reader because its
        // fields belong to this same JSON object.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new LastLocation(__typename, fragments);
      }
    }

    public static class Fragments {
      final LastLocationNoUserPayload lastLocationNoUserPayload;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final LastLocationNoUserPayload lastLocationNoUserPayload) {
        // The fragment is required, so a reply where the reader returns no fragment data fails
        // here.
        this.lastLocationNoUserPayload = Utils.checkNotNull(lastLocationNoUserPayload, "lastLocationNoUserPayload == null");
      }

      public LastLocationNoUserPayload lastLocationNoUserPayload() {
        return this.lastLocationNoUserPayload;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Writes the fragment's fields straight into the enclosing object's writer.
            writer.writeFragment(lastLocationNoUserPayload.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "lastLocationNoUserPayload=" + lastLocationNoUserPayload
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.lastLocationNoUserPayload.equals(that.lastLocationNoUserPayload);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= lastLocationNoUserPayload.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * The fragment is read through a field keyed on __typename with no type conditions
         * attached.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final LastLocationNoUserPayload.Mapper lastLocationNoUserPayloadFieldMapper = new LastLocationNoUserPayload.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // If this returns null, the Fragments constructor throws, because the fragment is
          // required.
          final LastLocationNoUserPayload lastLocationNoUserPayload = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<LastLocationNoUserPayload>() {
            @Override
            public LastLocationNoUserPayload read(ResponseReader reader) {
              return lastLocationNoUserPayloadFieldMapper.map(reader);
            }
          });
          return new Fragments(lastLocationNoUserPayload);
        }
      }
    }
  }
}
