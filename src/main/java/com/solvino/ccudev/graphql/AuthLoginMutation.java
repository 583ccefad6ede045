/*
 * Describes the authLogin GraphQL mutation for the Apollo client: the request it sends and the
 * typed result it reads back. The constructor or Builder checks the AuthLoginInput and wraps it in
 * Variables, whose marshaller writes it under the name input when composeRequestBody builds the
 * body. A response goes through parse to SimpleOperationResponseParser, which maps the JSON with
 * Data.Mapper. That mapper hands the authLogin object to AuthLogin.Mapper, which reads __typename
 * and passes the same reader on to Fragments.Mapper and AuthPayload.AuthPayloadMapper. Data,
 * AuthLogin and Fragments are immutable and cache their toString and hashCode on first use.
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
import com.solvino.ccudev.graphql.type.AuthLoginInput;
import com.solvino.obfuscated.ble.CcuUtils;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Data serves as both Operation.Data type parameters, and Variables carries the one input.
 */
public final class AuthLoginMutation implements Mutation<AuthLoginMutation.Data, AuthLoginMutation.Data, AuthLoginMutation.Variables> {
  /**
   * Returned by operationId for the request composer; it is a fixed constant, not computed at run
   * time from QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "9715344dee1e2a8660f8c7f799f25f63d9238bf55fc83f3bac3dea41dab99278";

  /**
   * Minified once when the class loads and shared by every instance; the authPayload fragment is
   * sent in the same document because the authLogin selection spreads it.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation authLogin($input: AuthLoginInput!) {\n"
      + "  authLogin(input: $input) {\n"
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

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      // Matches the operation name in QUERY_DOCUMENT.
      return "authLogin";
    }
  };

  private final AuthLoginMutation.Variables variables;

  public AuthLoginMutation(AuthLoginInput input) {
    // A null input fails here, before any request exists.
    Utils.checkNotNull(input, "input == null");
    variables = new AuthLoginMutation.Variables(input);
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
  public AuthLoginMutation.Data wrapData(AuthLoginMutation.Data data) {
    // Data is both the response type and the wrapped type, so no conversion is needed.
    return data;
  }

  @Override
  public AuthLoginMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<AuthLoginMutation.Data> responseFieldMapper() {
    return new AuthLoginMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<AuthLoginMutation.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<AuthLoginMutation.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Wraps the bytes in an okio Buffer so both parse paths share the BufferedSource code.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<AuthLoginMutation.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<AuthLoginMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // false turns off automatic persisted queries and true puts the full QUERY_DOCUMENT in the
    // body.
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

  public static final class Builder {
    private AuthLoginInput input;

    /**
     * Package-private, so builders come from AuthLoginMutation.builder().
     */
    Builder() {
    }

    public Builder input(AuthLoginInput input) {
      this.input = input;
      return this;
    }

    public AuthLoginMutation build() {
      // Checked here as well, so a missing input fails in build with the same message as the
      // constructor.
      Utils.checkNotNull(input, "input == null");
      return new AuthLoginMutation(input);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final AuthLoginInput input;

    /**
     * A LinkedHashMap keeps names in insertion order; transient keeps it out of Java
     * serialization, and valueMap hands out only a read-only view.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(AuthLoginInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public AuthLoginInput input() {
      return input;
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
          // The key must match the $input variable of QUERY_DOCUMENT; the input writes its own
          // fields through its marshaller.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the authLogin field: its argument input refers to the operation variable of that
     * name, and true lets the field be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("authLogin", "authLogin", new UnmodifiableMapBuilder<String, Object>(1)
              .put("input", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "input"))
              .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final AuthLoginMutation.AuthLogin authLogin;

    /**
     * Caches of toString and hashCode; volatile makes a value set on one thread visible on others,
     * and a race only computes the same value twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(AuthLoginMutation.AuthLogin authLogin) {
      this.authLogin = authLogin;
    }

    public AuthLoginMutation.AuthLogin authLogin() {
      return this.authLogin;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null authLogin is written as null instead of calling a marshaller on it.
          writer.writeObject($responseFields[0], authLogin != null ? authLogin.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "authLogin=" + authLogin
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AuthLoginMutation.Data) {
        AuthLoginMutation.Data that = (AuthLoginMutation.Data) o;
        // Two null authLogin values count as equal, matching the zero that hashCode uses for null.
        return ((this.authLogin == null) ? (that.authLogin == null) : this.authLogin.equals(that.authLogin));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // $hashCodeMemoized is set after $hashCode, so a thread that sees it true also sees the
      // stored hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // For a null field h stays 1000003; otherwise it is 1000003 XOR the field's hash.
        h ^= (authLogin == null) ? 0 : authLogin.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AuthLoginMutation.Data> {
      /**
       * Created once per mapper and reused for every response it maps.
       */
      final AuthLoginMutation.AuthLogin.Mapper authLoginFieldMapper = new AuthLoginMutation.AuthLogin.Mapper();

      @Override
      public AuthLoginMutation.Data map(ResponseReader reader) {
        final AuthLoginMutation.AuthLogin authLogin = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<AuthLoginMutation.AuthLogin>() {
          @Override
          public AuthLoginMutation.AuthLogin read(ResponseReader reader) {
            return authLoginFieldMapper.map(reader);
          }
        });
        return new AuthLoginMutation.Data(authLogin);
      }
    }
  }

  public static class AuthLogin {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final AuthLoginMutation.AuthLogin.Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AuthLogin(String __typename, AuthLoginMutation.AuthLogin.Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Both parts are required, so a response missing __typename or the fragment fails when it is
      // mapped.
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public AuthLoginMutation.AuthLogin.Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // __typename goes first, then the fragment writes its fields into the same object, so
          // they sit beside __typename rather than in a nested object.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AuthLogin{"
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
      if (o instanceof AuthLoginMutation.AuthLogin) {
        AuthLoginMutation.AuthLogin that = (AuthLoginMutation.AuthLogin) o;
        // No null checks are needed because the constructor rejects null fields.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each field is folded in as h = (h * 1000003) ^ hash, so the order of the fields changes
        // the result.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AuthLoginMutation.AuthLogin> {
      final AuthLoginMutation.AuthLogin.Fragments.Mapper fragmentsFieldMapper = new AuthLoginMutation.AuthLogin.Fragments.Mapper();

      @Override
      public AuthLoginMutation.AuthLogin map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The same reader is passed on, so the fragment's fields are read from the authLogin
        // object itself.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new AuthLoginMutation.AuthLogin(__typename, fragments);
      }
    }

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
            // writeFragment writes the payload's fields into the enclosing object instead of under
            // a field name.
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
        if (o instanceof AuthLoginMutation.AuthLogin.Fragments) {
          AuthLoginMutation.AuthLogin.Fragments that = (AuthLoginMutation.AuthLogin.Fragments) o;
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

      public static final class Mapper implements ResponseFieldMapper<AuthLoginMutation.AuthLogin.Fragments> {
        /**
         * The type condition lets the fragment apply only when __typename is AuthPayload; in any
         * other case no AuthPayload is read and the Fragments constructor rejects the null.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.asList(
            ResponseField.Condition.typeCondition(new String[] {"AuthPayload"})
          ))
        };

        public final AuthPayload.AuthPayloadMapper authPayloadFieldMapper = new AuthPayload.AuthPayloadMapper();

        @Override
        public AuthLoginMutation.AuthLogin.Fragments map(ResponseReader reader) {
          final AuthPayload authPayload = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<AuthPayload>() {
            @Override
            public AuthPayload read(ResponseReader reader) {
              // Delegates to the AuthPayload fragment's own mapper, created once per
              // Fragments.Mapper.
              return authPayloadFieldMapper.map(reader);
            }
          });
          return new AuthLoginMutation.AuthLogin.Fragments(authPayload);
        }
      }
    }
  }
}
