/*
 * Defines a GraphQL mutation that sends a journey input, plus an optional journey id, to
 * SocialMutation.createJourney and reads back only the created object's __typename and id. Builder
 * or the constructor collects the two variables into Variables, which supplies both the value map
 * and the JSON writer for the request body that composeRequestBody builds. parse turns the reply
 * into Data through Data.Mapper, which descends into SocialMutation and then CreateJourney, each
 * reading the fields of its $responseFields array by index. Required fields are checked in the
 * constructors, so a reply that lacks them fails during mapping instead of yielding partly null
 * objects.
 */
package com.solvino.sunray.sunrayservice;

import com.apollographql.apollo.api.Input;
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
import com.solvino.sunray.sunrayservice.type.JourneyInput;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class CreateJourneyMutation implements Mutation<CreateJourneyMutation.Data, CreateJourneyMutation.Data, CreateJourneyMutation.Variables> {
  /**
   * Identifier returned by operationId(); it goes with the request when the body is composed with
   * autoPersistQueries set to true.
   */
  public static final String OPERATION_ID = "0ceb9f3576554b235669bbc133007bc3c5e89359d8c9906811f0b7a5b7bf6a39";

  /**
   * $journeyId is nullable in the document while $journey is required, which matches the Input
   * wrapper on one variable and the plain type on the other.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation CreateJourney($journeyId: ID, $journey: JourneyInput!) {\n"
      + "  SocialMutation {\n"
      + "    __typename\n"
      + "    createJourney(journeyId: $journeyId, journey: $journey) {\n"
      + "      __typename\n"
      + "      id\n"
      + "    }\n"
      + "  }\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateJourney";
    }
  };

  /**
   * Created once in the constructor; variables() always returns this same instance.
   */
  private final CreateJourneyMutation.Variables variables;

  /**
   * journeyId must be a non-null Input object, possibly Input.absent() to leave the variable out;
   * journey itself must not be null.
   */
  public CreateJourneyMutation(final Input<String> journeyId, final JourneyInput journey) {
    Utils.checkNotNull(journeyId, "journeyId == null");
    Utils.checkNotNull(journey, "journey == null");
    variables = new CreateJourneyMutation.Variables(journeyId, journey);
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
  public CreateJourneyMutation.Data wrapData(CreateJourneyMutation.Data data) {
    return data;
  }

  @Override
  public CreateJourneyMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateJourneyMutation.Data> responseFieldMapper() {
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
  public Response<CreateJourneyMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every other parse overload ends here, where the JSON is read from source and mapped with a
    // fresh Data.Mapper under the given adapters.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<CreateJourneyMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so that the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<CreateJourneyMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<CreateJourneyMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Default body: no persisted-query hash, and the full document text included.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // With withQueryDocument false, the body carries no document text, so the server has to
    // recognise the operation by OPERATION_ID alone.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Collects the variables step by step; journeyId starts absent, and only journey is required,
   * checked in build().
   */
  public static final class Builder {
    private Input<String> journeyId = Input.absent();

    private JourneyInput journey;

    Builder() {
    }

    public Builder journeyId(String journeyId) {
      // Replaces the absent default by wrapping the plain String with Input.fromNullable.
      this.journeyId = Input.fromNullable(journeyId);
      return this;
    }

    public Builder journey(JourneyInput journey) {
      this.journey = journey;
      return this;
    }

    public Builder journeyIdInput(Input<String> journeyId) {
      // Rejects a null Input object but accepts Input.absent(), which resets the variable to
      // omitted.
      this.journeyId = Utils.checkNotNull(journeyId, "journeyId == null");
      return this;
    }

    public CreateJourneyMutation build() {
      // journey is checked here. journeyId cannot be null at this point: it starts as
      // Input.absent(), and journeyIdInput rejects null.
      Utils.checkNotNull(journey, "journey == null");
      return new CreateJourneyMutation(journeyId, journey);
    }
  }

  /**
   * Holds journeyId and journey. valueMap and marshaller() both skip journeyId when it is not
   * defined, so the map and the JSON body agree.
   */
  public static final class Variables extends Operation.Variables {
    private final Input<String> journeyId;

    private final JourneyInput journey;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<String> journeyId, JourneyInput journey) {
      this.journeyId = journeyId;
      this.journey = journey;
      // Example: Input.absent() with a journey gives a map holding only journey; a defined id
      // gives journeyId then journey, in insertion order, because the map is a LinkedHashMap.
      if (journeyId.defined) {
        this.valueMap.put("journeyId", journeyId.value);
      }
      this.valueMap.put("journey", journey);
    }

    public Input<String> journeyId() {
      return journeyId;
    }

    public JourneyInput journey() {
      return journey;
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
          if (journeyId.defined) {
            // Written through the ID scalar adapter instead of as a plain string, matching how id
            // values are read back.
            writer.writeCustom("journeyId", CustomType.ID, journeyId.value);
          }
          // For instances built through the constructor, journey is never null, because the
          // constructor checks it.
          writer.writeObject("journey", journey != null ? journey.marshaller() : null);
        }
      };
    }
  }

  /**
   * Root of the parsed response; a null SocialMutation means the server returned no object for
   * that field.
   */
  public static class Data implements Operation.Data {
    /**
     * Mapper reads and marshaller writes by index into this array, so the entries must stay
     * aligned with both.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("SocialMutation", "SocialMutation", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final SocialMutation SocialMutation;

    /**
     * Lazy cache for toString and hashCode. The data fields are final, so concurrent first calls
     * compute equal values, and volatile publishes them to other threads.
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
        return ((this.SocialMutation == null) ? (that.SocialMutation == null) : this.SocialMutation.equals(that.SocialMutation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // $hashCode is stored before the volatile flag, so a reader that sees the flag set also sees
      // the hash. Example: a null SocialMutation gives 1 * 1000003 ^ 0 = 1000003.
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
      /**
       * Created once per Data.Mapper and reused for each nested object it reads.
       */
      final SocialMutation.Mapper socialMutationFieldMapper = new SocialMutation.Mapper();

      @Override
      public Data map(ResponseReader reader) {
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

  public static class SocialMutation {
    /**
     * The argument map records that journeyId and journey are taken from the operation variables
     * of the same names, so the reader can resolve them from Variables.valueMap when it builds
     * this field's key.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("createJourney", "createJourney", new UnmodifiableMapBuilder<String, Object>(2)
          .put("journeyId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "journeyId")
            .build())
          .put("journey", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "journey")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final CreateJourney createJourney;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public SocialMutation(final String __typename, final CreateJourney createJourney) {
      // __typename is required, so a reply without it fails here; createJourney may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.createJourney = createJourney;
    }

    public String __typename() {
      return this.__typename;
    }

    public CreateJourney createJourney() {
      return this.createJourney;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], createJourney != null ? createJourney.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SocialMutation{"
          + "__typename=" + __typename + ", "
          + "createJourney=" + createJourney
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
        // __typename is compared directly because the constructor forbids null; createJourney
        // needs the null-safe form.
        return this.__typename.equals(that.__typename)
         && ((this.createJourney == null) ? (that.createJourney == null) : this.createJourney.equals(that.createJourney));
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
        h ^= (createJourney == null) ? 0 : createJourney.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SocialMutation> {
      final CreateJourney.Mapper createJourneyFieldMapper = new CreateJourney.Mapper();

      @Override
      public SocialMutation map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final CreateJourney createJourney = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<CreateJourney>() {
          @Override
          public CreateJourney read(ResponseReader reader) {
            return createJourneyFieldMapper.map(reader);
          }
        });
        return new SocialMutation(__typename, createJourney);
      }
    }
  }

  /**
   * The created journey as the reply returns it: only __typename and id, and the constructor
   * requires both.
   */
  public static class CreateJourney {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CreateJourney(final String __typename, final String id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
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
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateJourney{"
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
      if (o instanceof CreateJourney) {
        CreateJourney that = (CreateJourney) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id);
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
        // Example: h = ((1 * 1000003 ^ typenameHash) * 1000003) ^ idHash, where the products wrap
        // on int overflow, consistent with equals comparing the same two fields.
        h ^= id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateJourney> {
      @Override
      public CreateJourney map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ID scalar adapter converts the raw value, and the result is assigned as a String
        // before the constructor's null check.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new CreateJourney(__typename, id);
      }
    }
  }
}
