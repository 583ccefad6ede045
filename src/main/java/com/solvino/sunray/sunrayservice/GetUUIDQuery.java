/*
 * Defines a GraphQL query with no arguments that asks for one UUID object, its type name and an
 * id, and turns the JSON reply back into Java objects. The query object gives its minified text,
 * fixed operation id and empty variables to Apollo's request-body composer. Each parse overload
 * ends in SimpleOperationResponseParser, which drives Data.Mapper. Data.Mapper reads the nullable
 * UUID object and hands its fields to UUID.Mapper, so the nesting of mappers follows the nesting
 * in QUERY_DOCUMENT. Data and UUID are immutable value holders whose marshallers write the same
 * fields back out, using the same $responseFields tables the mappers read.
 */
package com.solvino.sunray.sunrayservice;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;
import java.util.Collections;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class GetUUIDQuery implements Query<GetUUIDQuery.Data, GetUUIDQuery.Data, Operation.Variables> {
  /**
   * Fixed identifier returned by operationId(). A request composer can send it so the server can
   * identify the document without its full text.
   */
  public static final String OPERATION_ID = "1f52fd17ff7d079e81be1fd25d6df50db470b4ce60b8ca9e5457187b64dcf166";

  /**
   * Minified once, when the class loads, so every request reuses the same compact text. The fields
   * selected here are the names the mappers read through the $responseFields tables, so the two
   * must be kept in step.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetUUID {\n"
      + "  UUID {\n"
      + "    __typename\n"
      + "    id\n"
      + "  }\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetUUID";
    }
  };

  private final Operation.Variables variables;

  public GetUUIDQuery() {
    // The query declares no arguments, so it uses the shared empty variables instance.
    this.variables = Operation.EMPTY_VARIABLES;
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data is already the result type, so wrapping returns its argument unchanged.
   */
  @Override
  public GetUUIDQuery.Data wrapData(GetUUIDQuery.Data data) {
    return data;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetUUIDQuery.Data> responseFieldMapper() {
    // Each call builds a new mapper. The mapper keeps only its child UUID mapper and holds no
    // per-response state.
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
  public Response<GetUUIDQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every other parse overload ends here, either after wrapping bytes in a Buffer or after
    // supplying ScalarTypeAdapters.DEFAULT for custom scalars.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetUUIDQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into a new okio Buffer so the byte-string form can reuse the stream-based
    // parser.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetUUIDQuery.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetUUIDQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Passes autoPersistQueries false and withQueryDocument true, so the body carries the full
    // query text and not just the operation id.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static final class Builder {
    Builder() {
    }

    public GetUUIDQuery build() {
      // Returns a new query with empty variables each time. The builder has nothing to configure.
      return new GetUUIDQuery();
    }
  }

  /**
   * Top-level result of the query. It holds the single UUID field, which is null when the server
   * returns null for it.
   */
  public static class Data implements Operation.Data {
    /**
     * The boolean true marks UUID as optional, so a null value in the response is accepted. Index
     * 0 is shared by the marshaller and the Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("UUID", "UUID", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final UUID UUID;

    /**
     * The cached string, hash and flag are transient, so serialization skips them and they are
     * rebuilt on first use.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final UUID UUID) {
      this.UUID = UUID;
    }

    public UUID UUID() {
      return this.UUID;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null UUID is written as an explicit null object, not left out.
          writer.writeObject($responseFields[0], UUID != null ? UUID.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "UUID=" + UUID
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
        return ((this.UUID == null) ? (that.UUID == null) : this.UUID.equals(that.UUID));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The hash is computed once and cached. $hashCode is stored before the volatile flag is set,
      // so a thread that sees the flag as true also sees the stored hash. Example: with UUID null,
      // h = 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (UUID == null) ? 0 : UUID.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final UUID.Mapper uUIDFieldMapper = new UUID.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader adapts UUID.Mapper to the callback readObject expects, so the
        // nested JSON object is read by the child mapper.
        final UUID UUID = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UUID>() {
          @Override
          public UUID read(ResponseReader reader) {
            return uUIDFieldMapper.map(reader);
          }
        });
        return new Data(UUID);
      }
    }
  }

  /**
   * One UUID object from the response: a required __typename and an optional id string.
   */
  public static class UUID {
    /**
     * __typename is marked optional false and id optional true. The constructor enforces the first
     * with checkNotNull, while id may stay null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UUID(final String __typename, final String id) {
      // Fails with this message if the response carried no __typename. equals and hashCode then
      // rely on it being non-null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes fields in table order, index 0 then 1, which is the same order Mapper reads
          // them in.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UUID{"
          + "__typename=" + __typename + ", "
          + "id=" + id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UUID) {
        UUID that = (UUID) o;
        // __typename is compared directly because the constructor forbids null, while id needs the
        // null-aware comparison.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two fields fold as ((1 * 1000003) ^ typenameHash) * 1000003 ^ idHash. Int overflow wraps
      // silently, and a null id contributes 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UUID> {
      @Override
      public UUID map(ResponseReader reader) {
        // Reads index 0 and then index 1. A missing __typename makes the constructor call below
        // fail.
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        return new UUID(__typename, id);
      }
    }
  }
}
