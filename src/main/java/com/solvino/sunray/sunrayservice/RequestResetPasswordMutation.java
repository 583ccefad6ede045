/*
 * Describes the single-argument GraphQL mutation that sends an email address as $email and reads
 * back one nullable boolean, requestResetPassword, for use with the Apollo runtime. A caller
 * builds an instance with the constructor or the Builder, which wraps the address in Variables.
 * The runtime then takes the minified document or OPERATION_ID, writes the variables through
 * Variables.marshaller, and turns the reply into Data through Data.Mapper, which every parse
 * overload reaches. Data can be written back out by its marshaller using the same $responseFields
 * entry the mapper reads, so reading and writing agree on the field name and argument binding.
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
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class RequestResetPasswordMutation implements Mutation<RequestResetPasswordMutation.Data, RequestResetPasswordMutation.Data, RequestResetPasswordMutation.Variables> {
  /**
   * Returned unchanged by operationId and paired with QUERY_DOCUMENT, since it identifies this
   * exact operation text.
   */
  public static final String OPERATION_ID = "bcf01aac5774e6e8860c827bfd56b0ebaa53b9a852d127fc57a112a2dec66ea3";

  /**
   * Minified once when the class loads; the variable name $email must match the key written by
   * Variables and the variableName in Data.$responseFields, or they disagree about where the
   * argument comes from.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation RequestResetPassword($email: String!) {\n"
      + "  requestResetPassword(email: $email)\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "RequestResetPassword";
    }
  };

  private final RequestResetPasswordMutation.Variables variables;

  /**
   * Rejects a null address at once, failing with the message "email == null", so Variables never
   * holds null; Builder.build repeats the check because the builder's setter accepts null.
   */
  public RequestResetPasswordMutation(final String email) {
    Utils.checkNotNull(email, "email == null");
    variables = new RequestResetPasswordMutation.Variables(email);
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
   * Data serves as both the raw and the wrapped type, so the value passes through unchanged.
   */
  @Override
  public RequestResetPasswordMutation.Data wrapData(RequestResetPasswordMutation.Data data) {
    return data;
  }

  @Override
  public RequestResetPasswordMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a new mapper on each call; Data.Mapper has no fields, so this costs only an
   * allocation.
   */
  @Override
  public ResponseFieldMapper<RequestResetPasswordMutation.Data> responseFieldMapper() {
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
   * Every other parse overload ends here; the library parser runs responseFieldMapper over the
   * JSON in source and returns the data together with any errors in a Response.
   */
  @Override
  public Response<RequestResetPasswordMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Copies the bytes into an okio Buffer so the BufferedSource path can be reused.
   */
  @Override
  public Response<RequestResetPasswordMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Uses the default scalar adapters, which cover the String and Boolean used by this operation.
   */
  @Override
  public Response<RequestResetPasswordMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<RequestResetPasswordMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Passes false for autoPersistQueries and true for withQueryDocument, so the default body
   * carries the full document; the no-argument overload does the same with default adapters.
   */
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
   * Mutable helper whose constructor is package-private, so callers obtain it through builder().
   */
  public static final class Builder {
    private String email;

    Builder() {
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    /**
     * A builder whose email was never set, or was set to null, fails here instead of producing a
     * mutation with no address.
     */
    public RequestResetPasswordMutation build() {
      Utils.checkNotNull(email, "email == null");
      return new RequestResetPasswordMutation(email);
    }
  }

  /**
   * Holds the one variable in two forms: valueMap for code that reads variables as a map, and
   * marshaller for writing the request JSON.
   */
  public static final class Variables extends Operation.Variables {
    private final String email;

    /**
     * Insertion-ordered and transient; it is filled only in the constructor and handed out
     * read-only, so its single entry is fixed after creation.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String email) {
      this.email = email;
      this.valueMap.put("email", email);
    }

    public String email() {
      return email;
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
          writer.writeString("email", email);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One nullable Boolean field whose email argument is bound to the $email variable; the
     * marshaller and Mapper both use index 0, so reading and writing share one name.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forBoolean("requestResetPassword", "requestResetPassword", new UnmodifiableMapBuilder<String, Object>(1)
          .put("email", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "email")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final Boolean requestResetPassword;

    /**
     * Lazily cached values; volatile makes a value written by one thread visible to others, and
     * concurrent first calls at worst compute the same result twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final Boolean requestResetPassword) {
      this.requestResetPassword = requestResetPassword;
    }

    public Boolean requestResetPassword() {
      return this.requestResetPassword;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeBoolean($responseFields[0], requestResetPassword);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "requestResetPassword=" + requestResetPassword
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Null-aware comparison, so two Data objects that both lack a result are equal.
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.requestResetPassword == null) ? (that.requestResetPassword == null) : this.requestResetPassword.equals(that.requestResetPassword));
      }
      return false;
    }

    /**
     * Starts at 1, multiplies by 1000003 and XORs in the Boolean's hash: with TRUE (hash 1231)
     * this gives 1000003 ^ 1231 = 1001100, and with null it stays 1000003. The flag is written
     * after $hashCode, so a thread that sees the flag also sees the stored hash.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (requestResetPassword == null) ? 0 : requestResetPassword.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      @Override
      public Data map(ResponseReader reader) {
        // Reads by the response name in $responseFields[0]; a JSON null yields a Data whose field
        // is null, since the field is marked optional.
        final Boolean requestResetPassword = reader.readBoolean($responseFields[0]);
        return new Data(requestResetPassword);
      }
    }
  }
}
