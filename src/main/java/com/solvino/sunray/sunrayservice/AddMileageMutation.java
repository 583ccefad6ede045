/*
 * Defines a single GraphQL mutation that sends one MileageInput variable and reads back the nested
 * result MileageMutation.addMileage.success. The constructor or builder wraps the input in
 * Variables, which exposes it both as a map and through a marshaller that writes it under
 * "mileage". The composeRequestBody overloads hand the operation to OperationRequestBodyComposer.
 * Each parse overload ends in SimpleOperationResponseParser, which uses responseFieldMapper():
 * Data.Mapper calls MileageMutation.Mapper, which calls AddMileage.Mapper, and each reads fields
 * in the order of its own $responseFields array. The three result classes cache their toString and
 * hashCode, and their marshallers write the same fields back out.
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
import com.solvino.sunray.sunrayservice.type.MileageInput;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class AddMileageMutation implements Mutation<AddMileageMutation.Data, AddMileageMutation.Data, AddMileageMutation.Variables> {
  /**
   * This is the fixed identifier returned by operationId(). The request composer can send it
   * instead of, or alongside, the document, depending on the flags it receives.
   */
  public static final String OPERATION_ID = "045ad501d08f9524f1578512b1aa3339b3f969dff4767b2d98ff12f51195b327";

  /**
   * The document is minified once when the class loads, so every request and operationId pairing
   * reuses the same string.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation AddMileage($mileage: MileageInput!) {\n"
      + "  MileageMutation {\n"
      + "    __typename\n"
      + "    addMileage(mileage: $mileage) {\n"
      + "      __typename\n"
      + "      success\n"
      + "    }\n"
      + "  }\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "AddMileage";
    }
  };

  private final AddMileageMutation.Variables variables;

  /**
   * The input is null-checked before Variables is built, so the Variables instance always holds a
   * non-null mileage and is shared by every later call.
   */
  public AddMileageMutation(final MileageInput mileage) {
    Utils.checkNotNull(mileage, "mileage == null");
    variables = new AddMileageMutation.Variables(mileage);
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
  public AddMileageMutation.Data wrapData(AddMileageMutation.Data data) {
    return data;
  }

  @Override
  public AddMileageMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<AddMileageMutation.Data> responseFieldMapper() {
    // A fresh mapper tree is built on each call, and each mapper creates its child mapper once
    // when it is constructed.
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
  public Response<AddMileageMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<AddMileageMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The ByteString is copied into an okio Buffer, and the call then uses the BufferedSource
    // overload.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<AddMileageMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<AddMileageMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // The fixed flags turn automatic persisted queries off and include the full query document, in
    // the same argument order as the three-argument overload.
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
    private MileageInput mileage;

    Builder() {
    }

    public Builder mileage(MileageInput mileage) {
      this.mileage = mileage;
      return this;
    }

    public AddMileageMutation build() {
      // This repeats the constructor's check, so a missing mileage fails here before construction
      // starts.
      Utils.checkNotNull(mileage, "mileage == null");
      return new AddMileageMutation(mileage);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final MileageInput mileage;

    /**
     * The LinkedHashMap keeps insertion order, and valueMap() hands out only an unmodifiable view
     * of it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(MileageInput mileage) {
      this.mileage = mileage;
      this.valueMap.put("mileage", mileage);
    }

    public MileageInput mileage() {
      return mileage;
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
          // The input's own marshaller is written as a nested object under the variable name that
          // QUERY_DOCUMENT declares as $mileage.
          writer.writeObject("mileage", mileage != null ? mileage.marshaller() : null);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The fourth argument marks MileageMutation as optional, so a response in which it is null
     * still maps, to a Data holding null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("MileageMutation", "MileageMutation", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final MileageMutation MileageMutation;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final MileageMutation MileageMutation) {
      this.MileageMutation = MileageMutation;
    }

    public MileageMutation MileageMutation() {
      return this.MileageMutation;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null field is written as a null object rather than being skipped.
          writer.writeObject($responseFields[0], MileageMutation != null ? MileageMutation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The string is built lazily on first use and then cached. Because the fields are final, the
      // cached value stays correct.
      if ($toString == null) {
        $toString = "Data{"
          + "MileageMutation=" + MileageMutation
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
        // This is a null-aware comparison: two Data objects that both hold null MileageMutation
        // are equal.
        return ((this.MileageMutation == null) ? (that.MileageMutation == null) : this.MileageMutation.equals(that.MileageMutation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null field contributes 0, so a Data with null MileageMutation hashes to 1 * 1000003 ^
        // 0 = 1000003.
        h ^= (MileageMutation == null) ? 0 : MileageMutation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * The child mapper is created once per Data.Mapper and reused for every readObject call it
       * makes.
       */
      final MileageMutation.Mapper mileageMutationFieldMapper = new MileageMutation.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final MileageMutation MileageMutation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<MileageMutation>() {
          @Override
          public MileageMutation read(ResponseReader reader) {
            return mileageMutationFieldMapper.map(reader);
          }
        });
        return new Data(MileageMutation);
      }
    }
  }

  public static class MileageMutation {
    /**
     * __typename is required (optional is false), while addMileage is optional. The argument map
     * records that addMileage's mileage argument refers to the operation variable named mileage
     * rather than to a literal value.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("addMileage", "addMileage", new UnmodifiableMapBuilder<String, Object>(1)
          .put("mileage", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "mileage")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final AddMileage addMileage;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public MileageMutation(final String __typename, final AddMileage addMileage) {
      // Only __typename is null-checked, and a missing addMileage result is stored as null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.addMileage = addMileage;
    }

    public String __typename() {
      return this.__typename;
    }

    public AddMileage addMileage() {
      return this.addMileage;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fields are written in $responseFields order, mirroring how Mapper reads them.
          writer.writeObject($responseFields[1], addMileage != null ? addMileage.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MileageMutation{"
          + "__typename=" + __typename + ", "
          + "addMileage=" + addMileage
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof MileageMutation) {
        MileageMutation that = (MileageMutation) o;
        // __typename needs no null guard because the constructor rejects null, but addMileage is
        // compared in a null-aware way.
        return this.__typename.equals(that.__typename)
         && ((this.addMileage == null) ? (that.addMileage == null) : this.addMileage.equals(that.addMileage));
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
        h ^= (addMileage == null) ? 0 : addMileage.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<MileageMutation> {
      final AddMileage.Mapper addMileageFieldMapper = new AddMileage.Mapper();

      @Override
      public MileageMutation map(ResponseReader reader) {
        // If the response lacks __typename, the constructor's null check fails for the whole
        // mapping.
        final String __typename = reader.readString($responseFields[0]);
        final AddMileage addMileage = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<AddMileage>() {
          @Override
          public AddMileage read(ResponseReader reader) {
            return addMileageFieldMapper.map(reader);
          }
        });
        return new MileageMutation(__typename, addMileage);
      }
    }
  }

  public static class AddMileage {
    /**
     * success is optional, so the server may return it as null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("success", "success", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Boolean success;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AddMileage(final String __typename, final Boolean success) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.success = success;
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * The value can be null, which is distinct from false, so callers must check for null before
     * unboxing.
     */
    public Boolean success() {
      return this.success;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], success);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AddMileage{"
          + "__typename=" + __typename + ", "
          + "success=" + success
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AddMileage) {
        AddMileage that = (AddMileage) o;
        return this.__typename.equals(that.__typename)
         && ((this.success == null) ? (that.success == null) : this.success.equals(that.success));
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
        // Boolean.hashCode gives 1231 for true and 1237 for false, and a null success adds 0.
        h ^= (success == null) ? 0 : success.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AddMileage> {
      @Override
      public AddMileage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readBoolean returns a boxed Boolean, so a null success passes through to the constructor
        // unchanged.
        final Boolean success = reader.readBoolean($responseFields[1]);
        return new AddMileage(__typename, success);
      }
    }
  }
}
