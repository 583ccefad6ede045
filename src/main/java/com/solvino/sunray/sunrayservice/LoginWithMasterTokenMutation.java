/*
 * Builds a GraphQL mutation that signs in with a single token string, and parses the reply into
 * immutable value objects. The constructor or the Builder validates the token and stores it in
 * Variables, which exposes it both as a map and through an InputFieldMarshaller for
 * composeRequestBody. The parse overloads all reach the Apollo response parser, which walks
 * Data.Mapper, then LoginWithMasterToken.Mapper, then Fragments.Mapper, which delegates to the
 * UserPayload mapper. The result objects mirror that nesting and can write themselves back in the
 * same order. They compute their string form and hash once and keep them in volatile fields.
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
import com.solvino.sunray.sunrayservice.fragment.UserPayload;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class LoginWithMasterTokenMutation implements Mutation<LoginWithMasterTokenMutation.Data, LoginWithMasterTokenMutation.Data, LoginWithMasterTokenMutation.Variables> {
  /**
   * Opaque identifier returned by operationId() and handed with the operation to the request body
   * composer, as the partner of QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "5f8698a27a029efe2319de2853b24b84aca5362ca4eb9d18c69233fcc652ddb7";

  /**
   * The result selection spreads the userPayload fragment inline, so the token fields it lists are
   * read from the same response object as loginWithMasterToken's own __typename.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation LoginWithMasterToken($token: String!) {\n"
      + "  loginWithMasterToken(token: $token) {\n"
      + "    __typename\n"
      + "    ...userPayload\n"
      + "  }\n"
      + "}\n"
      + "fragment userPayload on UserPayload {\n"
      + "  __typename\n"
      + "  token\n"
      + "  accessToken\n"
      + "  refreshToken\n"
      + "  masterToken\n"
      + "  expireDate\n"
      + "}"
  );

  /**
   * Single shared instance; name() returns it each time.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "LoginWithMasterToken";
    }
  };

  private final LoginWithMasterTokenMutation.Variables variables;

  /**
   * A null token fails here with the quoted message, so Variables always receives a value.
   */
  public LoginWithMasterTokenMutation(final String token) {
    Utils.checkNotNull(token, "token == null");
    variables = new LoginWithMasterTokenMutation.Variables(token);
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
  public LoginWithMasterTokenMutation.Data wrapData(LoginWithMasterTokenMutation.Data data) {
    return data;
  }

  @Override
  public LoginWithMasterTokenMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<LoginWithMasterTokenMutation.Data> responseFieldMapper() {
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
  public Response<LoginWithMasterTokenMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<LoginWithMasterTokenMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<LoginWithMasterTokenMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<LoginWithMasterTokenMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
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

  /**
   * The token field starts null; build() throws with the quoted message unless token() was given a
   * non-null value.
   */
  public static final class Builder {
    private String token;

    Builder() {
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public LoginWithMasterTokenMutation build() {
      Utils.checkNotNull(token, "token == null");
      return new LoginWithMasterTokenMutation(token);
    }
  }

  /**
   * Holds the token as a typed field for the marshaller and as a one-entry LinkedHashMap for
   * valueMap().
   */
  public static final class Variables extends Operation.Variables {
    private final String token;

    /**
     * transient, since it only repeats the token field and the constructor rebuilds it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String token) {
      this.token = token;
      this.valueMap.put("token", token);
    }

    public String token() {
      return token;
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
          writer.writeString("token", token);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The root field passes its token argument as a reference to the variable named token. The
     * field is flagged optional, so a parsed Data may hold null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("loginWithMasterToken", "loginWithMasterToken", new UnmodifiableMapBuilder<String, Object>(1)
          .put("token", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "token")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final LoginWithMasterToken loginWithMasterToken;

    /**
     * Lazily filled caches; volatile makes a value written by one thread visible to the others.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final LoginWithMasterToken loginWithMasterToken) {
      this.loginWithMasterToken = loginWithMasterToken;
    }

    public LoginWithMasterToken loginWithMasterToken() {
      return this.loginWithMasterToken;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Absent results are written as an explicit null rather than calling a marshaller on
          // nothing.
          writer.writeObject($responseFields[0], loginWithMasterToken != null ? loginWithMasterToken.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "loginWithMasterToken=" + loginWithMasterToken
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
        // Null-safe comparison: two Data objects, each holding null, are equal.
        return ((this.loginWithMasterToken == null) ? (that.loginWithMasterToken == null) : this.loginWithMasterToken.equals(that.loginWithMasterToken));
      }
      return false;
    }

    /**
     * With no result the hash is 1 * 1000003 ^ 0 = 1000003; otherwise the result's hash is XORed
     * in. The hash is stored before the flag is set, so readers who see the flag also see the
     * value.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (loginWithMasterToken == null) ? 0 : loginWithMasterToken.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Child mapper shared by every map call on this Data.Mapper.
       */
      final LoginWithMasterToken.Mapper loginWithMasterTokenFieldMapper = new LoginWithMasterToken.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject gives the nested reader a reader scoped to the loginWithMasterToken object.
        final LoginWithMasterToken loginWithMasterToken = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<LoginWithMasterToken>() {
          @Override
          public LoginWithMasterToken read(ResponseReader reader) {
            return loginWithMasterTokenFieldMapper.map(reader);
          }
        });
        return new Data(loginWithMasterToken);
      }
    }
  }

  /**
   * The typed login result: a required type name and a required fragment view, both checked in the
   * constructor.
   */
  public static class LoginWithMasterToken {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public LoginWithMasterToken(final String __typename, final Fragments fragments) {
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
      // Type name first, then the fragment writes its own fields into the same writer, keeping the
      // output flat.
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "LoginWithMasterToken{"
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
      if (o instanceof LoginWithMasterToken) {
        LoginWithMasterToken that = (LoginWithMasterToken) o;
        // Both fields are non-null after construction, so equals calls them directly.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    /**
     * The hash folds both fields: h = (h * 1000003) ^ fieldHash, once per field, starting from 1;
     * int overflow wraps.
     */
    @Override
    public int hashCode() {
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

    public static final class Mapper implements ResponseFieldMapper<LoginWithMasterToken> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public LoginWithMasterToken map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new LoginWithMasterToken(__typename, fragments);
      }
    }

    /**
     * Holds the spread userPayload fragment; a null value is rejected.
     */
    public static class Fragments {
      final UserPayload userPayload;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final UserPayload userPayload) {
        this.userPayload = Utils.checkNotNull(userPayload, "userPayload == null");
      }

      public UserPayload userPayload() {
        return this.userPayload;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment adds the fragment's fields to the current object instead of nesting
            // them.
            writer.writeFragment(userPayload.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "userPayload=" + userPayload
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
          return this.userPayload.equals(that.userPayload);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= userPayload.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * Fragment field descriptor keyed on __typename, given to readFragment to describe the
         * spread.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final UserPayload.Mapper userPayloadFieldMapper = new UserPayload.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // Maps the current object through the UserPayload mapper; the constructor then rejects a
          // null result.
          final UserPayload userPayload = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<UserPayload>() {
            @Override
            public UserPayload read(ResponseReader reader) {
              return userPayloadFieldMapper.map(reader);
            }
          });
          return new Fragments(userPayload);
        }
      }
    }
  }
}
