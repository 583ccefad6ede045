/*
 * Builds a GraphQL mutation that reports a journey by its ID with a message, and maps the reply
 * into typed objects. The constructor or Builder rejects null inputs. Variables writes journeyId
 * through the CustomType.ID scalar and message as a plain string. Parsing follows Data.Mapper →
 * SocialMutation.Mapper → ReportJourney.Mapper, each reading its object's fields in the order of
 * its $responseFields array. The nested objects hold final fields, require __typename, and cache
 * toString and hashCode after first use; SocialMutation and reportJourney may come back null,
 * while ReportJourney's id may not.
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
import com.solvino.sunray.sunrayservice.type.CustomType;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class ReportJourneyMutation implements Mutation<ReportJourneyMutation.Data, ReportJourneyMutation.Data, ReportJourneyMutation.Variables> {
  /**
   * Returned by operationId(); the request composer uses it to identify this operation.
   */
  public static final String OPERATION_ID = "cafc58bf7116a9c9a601619c3f6af58f1652248342786dce72cc3b5272c29dad";

  /**
   * journeyId is typed ID! and message String!, both required. reportJourney is nested under
   * SocialMutation, and the reply asks only for id and reportState.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation ReportJourney($journeyId: ID!, $message: String!) {\n"
      + "  SocialMutation {\n"
      + "    __typename\n"
      + "    reportJourney(journeyId: $journeyId, message: $message) {\n"
      + "      __typename\n"
      + "      id\n"
      + "      reportState\n"
      + "    }\n"
      + "  }\n"
      + "}"
  );

  /**
   * One shared instance returned by name(); its value matches the operation name in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ReportJourney";
    }
  };

  private final ReportJourneyMutation.Variables variables;

  /**
   * Rejects null before Variables is built, so the two required variables are always present.
   */
  public ReportJourneyMutation(final String journeyId, final String message) {
    Utils.checkNotNull(journeyId, "journeyId == null");
    Utils.checkNotNull(message, "message == null");
    variables = new ReportJourneyMutation.Variables(journeyId, message);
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
  public ReportJourneyMutation.Data wrapData(ReportJourneyMutation.Data data) {
    return data;
  }

  @Override
  public ReportJourneyMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ReportJourneyMutation.Data> responseFieldMapper() {
    // Each call returns a new mapper chain, Data → SocialMutation → ReportJourney.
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
  public Response<ReportJourneyMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The common end of every parse overload; the parser builds Data through responseFieldMapper()
    // and uses scalarTypeAdapters to read the custom ID.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<ReportJourneyMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so this path reuses the BufferedSource one.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<ReportJourneyMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<ReportJourneyMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // false and true mean no auto-persisted-query form and the query document included in the
    // body.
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
   * Setters accept anything, including null; build() is where missing values are caught.
   */
  public static final class Builder {
    private String journeyId;

    private String message;

    Builder() {
    }

    public Builder journeyId(String journeyId) {
      this.journeyId = journeyId;
      return this;
    }

    public Builder message(String message) {
      this.message = message;
      return this;
    }

    /**
     * Same checks as the constructor, so an incomplete Builder throws here.
     */
    public ReportJourneyMutation build() {
      Utils.checkNotNull(journeyId, "journeyId == null");
      Utils.checkNotNull(message, "message == null");
      return new ReportJourneyMutation(journeyId, message);
    }
  }

  /**
   * Values bound to $journeyId and $message, kept both as fields and as an ordered map.
   */
  public static final class Variables extends Operation.Variables {
    private final String journeyId;

    private final String message;

    /**
     * Insertion order is journeyId then message; transient keeps it out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String journeyId, String message) {
      this.journeyId = journeyId;
      this.message = message;
      this.valueMap.put("journeyId", journeyId);
      this.valueMap.put("message", message);
    }

    public String journeyId() {
      return journeyId;
    }

    public String message() {
      return message;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so the variables cannot change after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // journeyId goes through CustomType.ID, so the scalar adapters passed to
          // composeRequestBody decide how it is written; message is written as a plain string.
          writer.writeCustom("journeyId", CustomType.ID, journeyId);
          writer.writeString("message", message);
        }
      };
    }
  }

  /**
   * Root of the reply, holding only the SocialMutation object.
   */
  public static class Data implements Operation.Data {
    /**
     * No arguments (null) and nullable (true), so Data may hold a null SocialMutation.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("SocialMutation", "SocialMutation", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final SocialMutation SocialMutation;

    /**
     * Filled on first use; volatile makes a written value visible to other threads, and a race
     * only recomputes the same result.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final SocialMutation SocialMutation) {
      this.SocialMutation = SocialMutation;
    }

    public SocialMutation SocialMutation() {
      return this.SocialMutation;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null SocialMutation is written as null instead of calling marshaller() on it.
          writer.writeObject($responseFields[0], SocialMutation != null ? SocialMutation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "SocialMutation=" + SocialMutation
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
        // Null-safe: two Data with null SocialMutation are equal.
        return ((this.SocialMutation == null) ? (that.SocialMutation == null) : this.SocialMutation.equals(that.SocialMutation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with SocialMutation null, h = 1 × 1000003 XOR 0 = 1000003; the field is final, so
      // caching is sound.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (SocialMutation == null) ? 0 : SocialMutation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final SocialMutation.Mapper socialMutationFieldMapper = new SocialMutation.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous reader delegates the nested object to the mapper held in the field.
        final SocialMutation SocialMutation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SocialMutation>() {
          @Override
          public SocialMutation read(ResponseReader reader) {
            return socialMutationFieldMapper.map(reader);
          }
        });
        return new Data(SocialMutation);
      }
    }
  }

  /**
   * The container object under which reportJourney is returned.
   */
  public static class SocialMutation {
    /**
     * reportJourney's two arguments refer to the operation's variables by name; true lets the
     * field be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("reportJourney", "reportJourney", new UnmodifiableMapBuilder<String, Object>(2)
          .put("journeyId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "journeyId")
            .build())
          .put("message", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "message")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final ReportJourney reportJourney;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public SocialMutation(final String __typename, final ReportJourney reportJourney) {
      // __typename is required, but reportJourney may be null, matching the nullable field above.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.reportJourney = reportJourney;
    }

    public String __typename() {
      return this.__typename;
    }

    public ReportJourney reportJourney() {
      return this.reportJourney;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null reportJourney is written as null; otherwise it writes its own fields.
          writer.writeObject($responseFields[1], reportJourney != null ? reportJourney.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SocialMutation{"
          + "__typename=" + __typename + ", "
          + "reportJourney=" + reportJourney
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SocialMutation) {
        SocialMutation that = (SocialMutation) o;
        // __typename is compared directly because the constructor guarantees it is not null;
        // reportJourney needs the null-safe form.
        return this.__typename.equals(that.__typename)
         && ((this.reportJourney == null) ? (that.reportJourney == null) : this.reportJourney.equals(that.reportJourney));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with reportJourney null, h = ((1 × 1000003) XOR typenameHash) × 1000003 XOR 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (reportJourney == null) ? 0 : reportJourney.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SocialMutation> {
      final ReportJourney.Mapper reportJourneyFieldMapper = new ReportJourney.Mapper();

      @Override
      public SocialMutation map(ResponseReader reader) {
        // Fields are read in array order, index 0 then 1, matching the order marshal writes them.
        final String __typename = reader.readString($responseFields[0]);
        final ReportJourney reportJourney = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<ReportJourney>() {
          @Override
          public ReportJourney read(ResponseReader reader) {
            return reportJourneyFieldMapper.map(reader);
          }
        });
        return new SocialMutation(__typename, reportJourney);
      }
    }
  }

  /**
   * The report result: the journey's id and its reportState.
   */
  public static class ReportJourney {
    /**
     * id is the custom ID scalar and required (false); reportState is a nullable string (true).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("reportState", "reportState", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String reportState;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReportJourney(final String __typename, final String id, final String reportState) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // A reply without an id throws here; reportState is allowed to be null.
      this.id = Utils.checkNotNull(id, "id == null");
      this.reportState = reportState;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String reportState() {
      return this.reportState;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because writeCustom takes a CustomTypeField, and index 1 was built
          // with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], reportState);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportJourney{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "reportState=" + reportState
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ReportJourney) {
        ReportJourney that = (ReportJourney) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.reportState == null) ? (that.reportState == null) : this.reportState.equals(that.reportState));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field is folded in turn: multiply by 1000003, then XOR the field's hash, with 0 used
      // for a null reportState.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (reportState == null) ? 0 : reportState.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ReportJourney> {
      @Override
      public ReportJourney map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The value is read through the adapter for CustomType.ID and kept as a String; the
        // constructor then rejects null.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String reportState = reader.readString($responseFields[2]);
        return new ReportJourney(__typename, id, reportState);
      }
    }
  }
}
