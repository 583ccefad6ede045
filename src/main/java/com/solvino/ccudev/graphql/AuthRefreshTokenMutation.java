/*
 * Describes the authRefreshToken GraphQL mutation for an Apollo client: it holds one required
 * input variable, supplies the fixed query document and its id, builds request bodies and turns a
 * response into typed objects. A call is built from an AuthRefreshTokenInput, which Variables
 * stores and writes under the name "input" when a body is composed. On the way back, parse hands
 * the response to the library parser, which drives Data.Mapper, then AuthRefreshToken.Mapper, then
 * Fragments.Mapper, ending in the AuthPayload fragment's own mapper. The marshaller methods walk
 * the same tree the other way to write a parsed result back out.
 */
package com.solvino.ccudev.graphql;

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
import com.solvino.ccudev.graphql.fragment.AuthPayload;
import com.solvino.ccudev.graphql.type.AuthRefreshTokenInput;
import com.solvino.obfuscated.ble.CcuUtils;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class AuthRefreshTokenMutation implements Mutation<AuthRefreshTokenMutation.Data, AuthRefreshTokenMutation.Data, AuthRefreshTokenMutation.Variables> {
  /**
   * Returned as-is by operationId(); the composeRequestBody flags decide how the library uses it
   * next to or in place of the document.
   */
  public static final String OPERATION_ID = "74edd1c699e2cfcb7ef86ef68891c20ad24d9c17fa0190d13bdaf4074d027744";

  /**
   * The fragment is spelled out beside the mutation because a GraphQL request must carry each
   * fragment it spreads; minify runs once, when the class loads.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation authRefreshToken($input: AuthRefreshTokenInput!) {\n"
      + "  authRefreshToken(input: $input) {\n"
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
   * Reported by name(); it matches the operation name written inside QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "authRefreshToken";
    }
  };

  /**
   * Final and set only in the constructor, so every request built from this instance carries the
   * same input.
   */
  private final AuthRefreshTokenMutation.Variables variables;

  /**
   * A null input is rejected here, before Variables exists, so the marshaller later does not meet
   * a null input.
   */
  public AuthRefreshTokenMutation(AuthRefreshTokenInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new AuthRefreshTokenMutation.Variables(input);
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
  public AuthRefreshTokenMutation.Data wrapData(AuthRefreshTokenMutation.Data data) {
    return data;
  }

  @Override
  public AuthRefreshTokenMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<AuthRefreshTokenMutation.Data> responseFieldMapper() {
    return new AuthRefreshTokenMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<AuthRefreshTokenMutation.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // All parse overloads end here, after filling in default scalar adapters or wrapping raw
    // bytes.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<AuthRefreshTokenMutation.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<AuthRefreshTokenMutation.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<AuthRefreshTokenMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Default body: automatic persisted queries off and the full query document included.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  /**
   * input stays null until input() is called; build() then fails with "input == null", the same
   * check the constructor repeats.
   */
  public static final class Builder {
    private AuthRefreshTokenInput input;

    Builder() {
    }

    public Builder input(AuthRefreshTokenInput input) {
      this.input = input;
      return this;
    }

    public AuthRefreshTokenMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new AuthRefreshTokenMutation(input);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final AuthRefreshTokenInput input;

    /**
     * Transient, so Java serialization skips it; it holds the same input under the key "input",
     * kept in insertion order for valueMap().
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(AuthRefreshTokenInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public AuthRefreshTokenInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view; writing through it throws UnsupportedOperationException.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the input as a nested object named "input" and leaves its fields to the input's
          // own marshaller; the name matches $input in QUERY_DOCUMENT.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One optional object field; its argument map carries the pairs kind=Variable and
     * variableName=input, binding the field's input argument to the operation variable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("authRefreshToken", "authRefreshToken", new UnmodifiableMapBuilder<String, Object>(1)
              .put("input", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "input"))
              .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null because the field above is optional; marshaller, equals and hashCode each check
     * for that.
     */
    final AuthRefreshTokenMutation.AuthRefreshToken authRefreshToken;

    /**
     * Cached on first use and reused; this holds only because every field it is built from is
     * final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(AuthRefreshTokenMutation.AuthRefreshToken authRefreshToken) {
      this.authRefreshToken = authRefreshToken;
    }

    public AuthRefreshTokenMutation.AuthRefreshToken authRefreshToken() {
      return this.authRefreshToken;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing result is written as null instead of calling a marshaller on it.
          writer.writeObject($responseFields[0], authRefreshToken != null ? authRefreshToken.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "authRefreshToken=" + authRefreshToken
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AuthRefreshTokenMutation.Data) {
        AuthRefreshTokenMutation.Data that = (AuthRefreshTokenMutation.Data) o;
        return ((this.authRefreshToken == null) ? (that.authRefreshToken == null) : this.authRefreshToken.equals(that.authRefreshToken));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once. With a null field the result is 1 * 1000003 ^ 0 = 1000003; otherwise the
      // field's hash is XORed into 1000003. The flag is written after the hash, so a thread that
      // sees it true also sees the stored value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (authRefreshToken == null) ? 0 : authRefreshToken.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AuthRefreshTokenMutation.Data> {
      final AuthRefreshTokenMutation.AuthRefreshToken.Mapper authRefreshTokenFieldMapper = new AuthRefreshTokenMutation.AuthRefreshToken.Mapper();

      @Override
      public AuthRefreshTokenMutation.Data map(ResponseReader reader) {
        // The inner reader runs only for an object that is present; the nested mapper is shared
        // across calls.
        final AuthRefreshTokenMutation.AuthRefreshToken authRefreshToken = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<AuthRefreshTokenMutation.AuthRefreshToken>() {
          @Override
          public AuthRefreshTokenMutation.AuthRefreshToken read(ResponseReader reader) {
            return authRefreshTokenFieldMapper.map(reader);
          }
        });
        return new AuthRefreshTokenMutation.Data(authRefreshToken);
      }
    }
  }

  public static class AuthRefreshToken {
    /**
     * Only the first entry is read and written by this class; the fragment's own fields are
     * handled by Fragments.Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final AuthRefreshTokenMutation.AuthRefreshToken.Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AuthRefreshToken(String __typename, AuthRefreshTokenMutation.AuthRefreshToken.Fragments fragments) {
      // Both values are required; a null from the mapper makes construction throw with the named
      // message.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public AuthRefreshTokenMutation.AuthRefreshToken.Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // __typename goes first, then the fragment writes its fields into this same object, in
          // the order Mapper reads them.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AuthRefreshToken{"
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
      if (o instanceof AuthRefreshTokenMutation.AuthRefreshToken) {
        AuthRefreshTokenMutation.AuthRefreshToken that = (AuthRefreshTokenMutation.AuthRefreshToken) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Two fields: h = ((1000003 ^ typenameHash) * 1000003) ^ fragmentsHash, computed once and
        // cached.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AuthRefreshTokenMutation.AuthRefreshToken> {
      final AuthRefreshTokenMutation.AuthRefreshToken.Fragments.Mapper fragmentsFieldMapper = new AuthRefreshTokenMutation.AuthRefreshToken.Fragments.Mapper();

      @Override
      public AuthRefreshTokenMutation.AuthRefreshToken map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Fragments read from the same reader, so the fragment's fields come from the same
        // response object as __typename, not from a nested one.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new AuthRefreshTokenMutation.AuthRefreshToken(__typename, fragments);
      }
    }

    public static class Fragments {
      public final AuthPayload authPayload;

      public transient volatile String $toString;

      public transient volatile int $hashCode;

      public transient volatile boolean $hashCodeMemoized;

      public Fragments(AuthPayload authPayload) {
        // A null from readFragment, for example when the type condition does not match, fails this
        // check.
        this.authPayload = Utils.checkNotNull(authPayload, "authPayload == null");
      }

      public AuthPayload authPayload() {
        return this.authPayload;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment lets the fragment's marshaller put its fields into the enclosing
            // object rather than a nested one.
            writer.writeFragment(authPayload.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
              + "authPayload=" + authPayload
              + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof AuthRefreshTokenMutation.AuthRefreshToken.Fragments) {
          AuthRefreshTokenMutation.AuthRefreshToken.Fragments that = (AuthRefreshTokenMutation.AuthRefreshToken.Fragments) o;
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

      public static final class Mapper implements ResponseFieldMapper<AuthRefreshTokenMutation.AuthRefreshToken.Fragments> {
        /**
         * The type condition ties this fragment to objects whose __typename is AuthPayload, as
         * declared in QUERY_DOCUMENT.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.asList(
            ResponseField.Condition.typeCondition(new String[] {"AuthPayload"})
          ))
        };

        public final AuthPayload.AuthPayloadMapper authPayloadFieldMapper = new AuthPayload.AuthPayloadMapper();

        @Override
        public AuthRefreshTokenMutation.AuthRefreshToken.Fragments map(ResponseReader reader) {
          // The shared AuthPayload mapper does the field-by-field reading; this method only wraps
          // its result.
          final AuthPayload authPayload = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<AuthPayload>() {
            @Override
            public AuthPayload read(ResponseReader reader) {
              return authPayloadFieldMapper.map(reader);
            }
          });
          return new AuthRefreshTokenMutation.AuthRefreshToken.Fragments(authPayload);
        }
      }
    }
  }
}
