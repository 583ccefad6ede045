/*
 * Describes the authWithServiceRefreshToken GraphQL mutation for the Apollo runtime: the query
 * text, its single input variable, and the mapping between the JSON response and immutable Java
 * objects. A caller builds the mutation from an AuthTokenLoginInput, then either composes a
 * request body from it or passes it to a client. Responses go through parse, which drives
 * Data.Mapper. That mapper calls the AuthWithServiceRefreshToken mapper, which calls the Fragments
 * mapper to reach the AuthPayload fragment. The marshallers walk the same tree in reverse and
 * write each level back through a ResponseWriter, and each response class caches its string form
 * and hash code in transient volatile fields after first use.
 */
package com.solvino.ccudev.graphql;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.solvino.ccudev.graphql.fragment.AuthPayload;
import com.solvino.ccudev.graphql.type.AuthTokenLoginInput;
import com.solvino.obfuscated.ble.CcuUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSource;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import okio.Buffer;
import okio.ByteString;

public final class AuthWithServiceRefreshTokenMutation implements Mutation<AuthWithServiceRefreshTokenMutation.Data, AuthWithServiceRefreshTokenMutation.Data, AuthWithServiceRefreshTokenMutation.Variables> {
  /**
   * Returned unchanged by operationId() and passed along to the request body composer through this
   * operation object.
   */
  public static final String OPERATION_ID = "c8a14a682dd74094cad6cdc73e22c7768de99bfbb8f0de7bfc88832e853529bd";

  /**
   * Minified once when the class loads. The fragment definition has to travel with the mutation
   * because the selection spreads ...authPayload, and its fields are handled through the
   * AuthPayload fragment type, not by this class.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation authWithServiceRefreshToken($input: AuthTokenLoginInput!) {\n"
        + "  authWithServiceRefreshToken(input: $input) {\n"
        + "    __typename\n"
        + "    ...authPayload\n"
        + "  }\n"
        + "}\n"
        + "fragment authPayload on AuthPayload {\n"
        + "  __typename\n"
        + "  uid\n"
        + "  accessToken\n"
        + "  refreshToken\n"
        + "  serviceRefreshToken\n"
        + "}"
  );

  /**
   * Matches the operation name declared in QUERY_DOCUMENT and is returned by name().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "authWithServiceRefreshToken";
    }
  };

  /**
   * Set once in the constructor and the only state the operation holds, so one instance always
   * composes the same variables.
   */
  public final AuthWithServiceRefreshTokenMutation.Variables variables;

  public AuthWithServiceRefreshTokenMutation(AuthTokenLoginInput input) {
    // Rejects a null input here because neither the Variables constructor nor its marshaller
    // checks it. Without this check, the failure would surface later as a NullPointerException on
    // input.marshaller().
    Utils.checkNotNull(input, "input == null");
    variables = new AuthWithServiceRefreshTokenMutation.Variables(input);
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
   * Response data and wrapped data are the same type here, so the parsed Data is returned as it
   * is.
   */
  @Override
  public AuthWithServiceRefreshTokenMutation.Data wrapData(AuthWithServiceRefreshTokenMutation.Data data) {
    return data;
  }

  @Override
  public AuthWithServiceRefreshTokenMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<AuthWithServiceRefreshTokenMutation.Data> responseFieldMapper() {
    return new AuthWithServiceRefreshTokenMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Delegates with ScalarTypeAdapters.DEFAULT, as every overload without an adapters argument
   * does.
   */
  @Override
  public Response<AuthWithServiceRefreshTokenMutation.Data> parse(BufferedSource source)
      throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * SimpleOperationResponseParser reads the JSON and builds Data through this operation's
   * responseFieldMapper. The adapters decide how custom scalar values are converted.
   */
  public Response<AuthWithServiceRefreshTokenMutation.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Copies the bytes into a fresh okio Buffer so that the stream-based parse can consume them.
   */
  public Response<AuthWithServiceRefreshTokenMutation.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  public Response<AuthWithServiceRefreshTokenMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Passes autoPersistQueries false and withQueryDocument true, so the body carries the full query
   * text. The three-argument overload lets the caller choose both flags.
   */
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  public ByteString composeRequestBody() {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT);
  }

  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
        ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Its input stays null until input(...) is called, and build() then fails with a
   * NullPointerException if it never was.
   */
  public static final class Builder {
    public AuthTokenLoginInput input;

    public Builder input(AuthTokenLoginInput input) {
      this.input = input;
      return this;
    }

    public AuthWithServiceRefreshTokenMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new AuthWithServiceRefreshTokenMutation(input);
    }
  }

  /**
   * Keeps the one variable twice: as a typed field for the marshaller, and in valueMap under its
   * GraphQL name "input".
   */
  public static final class Variables extends Operation.Variables {
    public final AuthTokenLoginInput input;

    /**
     * Transient, so Java serialization skips it. With its single entry, the map reads {input=...}.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(AuthTokenLoginInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public AuthTokenLoginInput input() {
      return input;
    }

    /**
     * Returns a read-only view, so callers cannot add or remove entries, but it still points at
     * the same AuthTokenLoginInput object.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map ties the field's input argument to the operation variable named input,
     * mirroring authWithServiceRefreshToken(input: $input) in the query. The false flag marks the
     * field as not optional.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forObject("authWithServiceRefreshToken", "authWithServiceRefreshToken", new UnmodifiableMapBuilder<String, Object>(1)
      .put("input", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "input")).build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    public final AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken authWithServiceRefreshToken;

    /**
     * Filled on the first toString() call. The field it reads is final, so the cached text never
     * goes stale.
     */
    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects null, so a response whose authWithServiceRefreshToken is null makes Data.Mapper
     * throw rather than return Data.
     */
    public Data(AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken authWithServiceRefreshToken) {
      this.authWithServiceRefreshToken = Utils.checkNotNull(authWithServiceRefreshToken, "authWithServiceRefreshToken == null");
    }

    public AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken authWithServiceRefreshToken() {
      return this.authWithServiceRefreshToken;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], authWithServiceRefreshToken.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = CcuUtils.createStringBuilder("Data{authWithServiceRefreshToken=")
          .append(authWithServiceRefreshToken)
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
      // Uses instanceof, so a subclass instance with an equal field also compares equal. A null
      // argument fails the check and yields false.
      if (o instanceof AuthWithServiceRefreshTokenMutation.Data) {
        AuthWithServiceRefreshTokenMutation.Data that = (AuthWithServiceRefreshTokenMutation.Data) o;
        return this.authWithServiceRefreshToken.equals(that.authWithServiceRefreshToken);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computes the hash once. For one field, h = 1 * 1000003 = 1000003, then h ^= the field's
      // hash; a field hash of 5 gives 1000003 ^ 5 = 1000006.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= authWithServiceRefreshToken.hashCode();
        // The hash is stored before the flag is set. Because both are volatile, a thread that sees
        // $hashCodeMemoized as true also sees the stored value rather than the default 0.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The nested mapper is created once per Data.Mapper and reused on every map call.
     */
    public static final class Mapper implements ResponseFieldMapper<AuthWithServiceRefreshTokenMutation.Data> {
      public final AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken.Mapper authWithServiceRefreshTokenFieldMapper = new AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken.Mapper();

      @Override
      public AuthWithServiceRefreshTokenMutation.Data map(ResponseReader reader) {
        // readObject hands a reader for the nested object to the callback, which delegates it to
        // the shared field mapper.
        final AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken authWithServiceRefreshToken = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken>() {
          @Override
          public AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken read(ResponseReader reader) {
            return authWithServiceRefreshTokenFieldMapper.map(reader);
          }
        });
        return new AuthWithServiceRefreshTokenMutation.Data(authWithServiceRefreshToken);
      }
    }
  }

  /**
   * Holds the mutation's result object: the __typename the server returned, plus the authPayload
   * fragment's fields, which live in Fragments rather than as direct fields.
   */
  public static class AuthWithServiceRefreshToken {
    /**
     * Only entry 0 is read or written by the mapper and marshaller below.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    public final String __typename;

    public final AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken.Fragments fragments;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public AuthWithServiceRefreshToken(String __typename,
        AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken.Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken.Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // __typename is written first, then the fragment's fields go into the same writer. The
          // output is therefore one flat object, matching the selection of __typename plus
          // ...authPayload.
          writer.writeString($responseFields[0], __typename);
          final ResponseFieldMarshaller $fieldMarshaller = fragments.marshaller();
          $fieldMarshaller.marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = CcuUtils.createStringBuilder("AuthWithServiceRefreshToken{__typename=")
          .append(__typename).append(", fragments=")
          .append(fragments)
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
      if (o instanceof AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken) {
        AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken that = (AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken) o;
        // The constructor guarantees both fields are non-null, so equals is called on them without
        // a null check.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With two fields the steps chain: h = 1000003, h ^= the typename hash, h *= 1000003, h ^=
      // the fragments hash. The multiplication wraps around on int overflow, as Java int
      // arithmetic does.
      if (!$hashCodeMemoized) {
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

    /**
     * Reuses a single Fragments mapper across calls, like Data.Mapper does for its field.
     */
    public static final class Mapper implements ResponseFieldMapper<AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken> {
      public final AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken.Fragments.Mapper fragmentsFieldMapper = new AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken.Fragments.Mapper();

      @Override
      public AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken map(ResponseReader reader) {
        // Reads __typename and then the fragment from the same reader, because the fragment's
        // fields sit in the same JSON object rather than under a nested key.
        final String __typename = reader.readString($responseFields[0]);
        final AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken.Fragments fragments = fragmentsFieldMapper.map(reader);
        return new AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken(__typename, fragments);
      }
    }

    /**
     * Groups the data spread into the result object by fragments; its only member is the
     * AuthPayload built from those shared fields.
     */
    public static class Fragments {
      public final AuthPayload authPayload;

      public transient volatile String $toString;

      public transient volatile int $hashCode;

      public transient volatile boolean $hashCodeMemoized;

      public Fragments(AuthPayload authPayload) {
        this.authPayload = Utils.checkNotNull(authPayload, "authPayload == null");
      }

      public AuthPayload authPayload() {
        return this.authPayload;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final ResponseFieldMarshaller $fieldMarshaller = authPayload.marshaller();
            // writeFragment puts the AuthPayload fields into the enclosing object instead of
            // nesting them under a key.
            writer.writeFragment($fieldMarshaller);
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = CcuUtils.createStringBuilder("Fragments{authPayload=")
            .append(authPayload)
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
        if (o instanceof AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken.Fragments) {
          AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken.Fragments that = (AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken.Fragments) o;
          return this.authPayload.equals(that.authPayload);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= authPayload.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken.Fragments> {
        /**
         * The type condition limits this fragment to objects whose __typename is AuthPayload,
         * matching "fragment authPayload on AuthPayload" in the query.
         */
        public static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename",
              Arrays.asList(new ResponseField.Condition[]{ResponseField.Condition.typeCondition(new String[]{"AuthPayload"})}))
        };

        /**
         * Created once and reused on every map call of this Mapper.
         */
        public final AuthPayload.AuthPayloadMapper authPayloadFieldMapper = new AuthPayload.AuthPayloadMapper();

        @Override
        public AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken.Fragments map(ResponseReader reader) {

          // If readFragment yields null, the Fragments constructor rejects it with a
          // NullPointerException, which prevents a Fragments object without an AuthPayload.
          final AuthPayload authPayload = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<AuthPayload>() {
            @Override
            public AuthPayload read(ResponseReader reader) {
              return authPayloadFieldMapper.map(reader);
            }
          });

          return new AuthWithServiceRefreshTokenMutation.AuthWithServiceRefreshToken.Fragments(authPayload);
        }
      }
    }
  }
}
