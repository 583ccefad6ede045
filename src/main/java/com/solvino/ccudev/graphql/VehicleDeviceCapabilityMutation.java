/*
 * Wraps one GraphQL mutation that sends a CCUDeviceCapabilityInput to the
 * vehicleCCUDeviceCapability field and reads back a VehicleControlResponse through the
 * controlResponse fragment. A caller creates the operation, directly or through Builder, and the
 * input is stored in Variables. OperationRequestBodyComposer then turns the document, operation id
 * and variables into a request body. On the way back, parse passes the JSON to
 * SimpleOperationResponseParser, which drives Data.Mapper; that mapper calls
 * VehicleCCUDeviceCapability.Mapper and Fragments.Mapper, so results nest as Data, then
 * VehicleCCUDeviceCapability, then Fragments, then ControlResponse. Each response class can also
 * marshal itself back out through the same ResponseField tables, and caches its toString and
 * hashCode in transient volatile fields.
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
import com.solvino.ccudev.graphql.fragment.ControlResponse;
import com.solvino.ccudev.graphql.type.CCUDeviceCapabilityInput;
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

public final class VehicleDeviceCapabilityMutation implements Mutation<VehicleDeviceCapabilityMutation.Data, VehicleDeviceCapabilityMutation.Data, VehicleDeviceCapabilityMutation.Variables> {
  /**
   * Fixed id returned by operationId(); the request body composer can send it so the server can
   * look up the document by id instead of reading the full text.
   */
  public static final String OPERATION_ID = "cb007031167e36f7b53ac68885596165dfcde2db1700f5d87e548277008e0744";

  /**
   * Minified once, at class load. The fragment definition has to sit in the same document because
   * the selection spreads ...controlResponse, and a document that uses an undefined fragment is
   * rejected.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation VehicleDeviceCapability($input: CCUDeviceCapabilityInput!) {\n"
        + "  vehicleCCUDeviceCapability(input: $input) {\n"
        + "    __typename\n"
        + "    ...controlResponse\n"
        + "  }\n"
        + "}\n"
        + "fragment controlResponse on VehicleControlResponse {\n"
        + "  __typename\n"
        + "  tid\n"
        + "  commandState\n"
        + "  failureReason\n"
        + "  epochDate\n"
        + "}"
  );

  /**
   * Single shared instance handed out by name().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "VehicleDeviceCapability";
    }
  };

  public final VehicleDeviceCapabilityMutation.Variables variables;

  /**
   * Fails fast on a null input, so Variables and its marshaller can rely on input being present.
   */
  public VehicleDeviceCapabilityMutation(CCUDeviceCapabilityInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new VehicleDeviceCapabilityMutation.Variables(input);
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
   * Data is both the raw result type and the wrapped type here, so no conversion is needed.
   */
  @Override
  public VehicleDeviceCapabilityMutation.Data wrapData(VehicleDeviceCapabilityMutation.Data data) {
    return data;
  }

  @Override
  public VehicleDeviceCapabilityMutation.Variables variables() {
    return variables;
  }

  public ResponseFieldMapper<VehicleDeviceCapabilityMutation.Data> responseFieldMapper() {
    return new VehicleDeviceCapabilityMutation.Data.Mapper();
  }

  /**
   * ScalarTypeAdapters.DEFAULT only covers built-in scalars; use the two-argument overload when
   * the response carries custom scalar types.
   */
  @Override
  public Response<VehicleDeviceCapabilityMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public Response<VehicleDeviceCapabilityMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * The ByteString is written into a fresh okio Buffer so it can be read as the BufferedSource the
   * main parse expects.
   */
  public Response<VehicleDeviceCapabilityMutation.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  public Response<VehicleDeviceCapabilityMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * autoPersistQueries false and withQueryDocument true, so the full document text always goes
   * into the body.
   */
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  public ByteString composeRequestBody() {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Lets the caller choose, for example, autoPersistQueries true with withQueryDocument false to
   * send only the operation id, or both true to send the id together with the text.
   */
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
        ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * build() repeats the null check, so a missing input is reported when the mutation is built
   * rather than later, during sending.
   */
  public static final class Builder {
    public CCUDeviceCapabilityInput input;

    public Builder() {
    }

    public Builder input(CCUDeviceCapabilityInput input) {
      this.input = input;
      return this;
    }

    public VehicleDeviceCapabilityMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new VehicleDeviceCapabilityMutation(input);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One nullable object field (the true argument). Its argument map binds the field argument
     * "input" to the operation variable named "input", which must match $input in QUERY_DOCUMENT.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forObject("vehicleCCUDeviceCapability", "vehicleCCUDeviceCapability", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "input"))
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * These cache fields are transient, so they stay out of serialization, and volatile, so other
     * threads see the stored values. Two threads racing can both compute the value, which does no
     * harm because both get the same result.
     */
    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public transient volatile String $toString;

    public final VehicleCCUDeviceCapability vehicleCCUDeviceCapability;

    public Data(VehicleCCUDeviceCapability vehicleCCUDeviceCapability) {
      this.vehicleCCUDeviceCapability = vehicleCCUDeviceCapability;
    }

    public VehicleCCUDeviceCapability vehicleCCUDeviceCapability() {
      return this.vehicleCCUDeviceCapability;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result field is written as a null object instead of calling a marshaller.
          writer.writeObject($responseFields[0], vehicleCCUDeviceCapability != null ? vehicleCCUDeviceCapability.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = CcuUtils.createStringBuilder("Data{")
          .append("vehicleCCUDeviceCapability=").append(vehicleCCUDeviceCapability)
          .append("}").toString();
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        VehicleDeviceCapabilityMutation.Data that = (VehicleDeviceCapabilityMutation.Data) o;
        return ((this.vehicleCCUDeviceCapability == null) ? (that.vehicleCCUDeviceCapability == null) : this.vehicleCCUDeviceCapability.equals(that.vehicleCCUDeviceCapability));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked value: h starts at 1 and becomes 1000003 after the multiply, then is XORed with the
      // child hash, so a null field gives 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (vehicleCCUDeviceCapability == null) ? 0 : vehicleCCUDeviceCapability.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<VehicleDeviceCapabilityMutation.Data> {
      /**
       * Created once per Mapper and reused on every map call.
       */
      public final VehicleCCUDeviceCapability.Mapper vehicleCCUDeviceCapabilityFieldMapper = new VehicleCCUDeviceCapability.Mapper();

      @Override
      public VehicleDeviceCapabilityMutation.Data map(ResponseReader reader) {
        // The nested object reader runs only when the JSON field holds an object, so a null field
        // leaves vehicleCCUDeviceCapability null in Data.
        final VehicleCCUDeviceCapability vehicleCCUDeviceCapability = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<VehicleCCUDeviceCapability>() {
          @Override
          public VehicleCCUDeviceCapability read(ResponseReader reader) {
            return vehicleCCUDeviceCapabilityFieldMapper.map(reader);
          }
        });
        return new VehicleDeviceCapabilityMutation.Data(vehicleCCUDeviceCapability);
      }
    }
  }

  public static class VehicleCCUDeviceCapability {
    /**
     * Only index 0 is read and written by this class.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public transient volatile String $toString;

    public final String __typename;

    public final VehicleCCUDeviceCapability.Fragments fragments;

    /**
     * Both values are required; the mapper supplies them from the same JSON object.
     */
    public VehicleCCUDeviceCapability(String __typename, VehicleCCUDeviceCapability.Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public VehicleCCUDeviceCapability.Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Fragment fields are written into the same writer, at the same level as __typename,
          // because a fragment spread merges its fields into the enclosing selection.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = CcuUtils.createStringBuilder("VehicleCCUDeviceCapability{")
          .append("__typename=").append(__typename).append(", ")
          .append("fragments=").append(fragments)
          .append("}").toString();
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof VehicleCCUDeviceCapability) {
        VehicleDeviceCapabilityMutation.VehicleCCUDeviceCapability that = (VehicleDeviceCapabilityMutation.VehicleCCUDeviceCapability) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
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
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<VehicleCCUDeviceCapability> {
      public final VehicleCCUDeviceCapability.Fragments.Mapper fragmentsFieldMapper = new VehicleCCUDeviceCapability.Fragments.Mapper();

      @Override
      public VehicleCCUDeviceCapability map(ResponseReader reader) {
        // __typename is read first; the fragments mapper then reads from the same reader,
        // positioned on the same JSON object.
        final String __typename = reader.readString($responseFields[0]);
        final VehicleCCUDeviceCapability.Fragments fragments = fragmentsFieldMapper.map(reader);
        return new VehicleCCUDeviceCapability(__typename, fragments);
      }
    }

    /**
     * Holds the result of each fragment spread on this field; here that is controlResponse only.
     */
    public static class Fragments {
      public transient volatile int $hashCode;

      public transient volatile boolean $hashCodeMemoized;

      public transient volatile String $toString;

      public final ControlResponse controlResponse;

      public Fragments(ControlResponse controlResponse) {
        // A null from readFragment in the mapper fails at this check, so a built Fragments always
        // holds a ControlResponse.
        this.controlResponse = Utils.checkNotNull(controlResponse, "controlResponse == null");
      }

      public ControlResponse controlResponse() {
        return this.controlResponse;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(controlResponse.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = CcuUtils.createStringBuilder("Fragments{")
            .append("controlResponse=").append(controlResponse)
            .append("}").toString();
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
          return this.controlResponse.equals(that.controlResponse);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= controlResponse.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * The type condition tells the reader to map the fragment only when the object's
         * __typename is VehicleControlResponse.
         */
        public static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.asList(new ResponseField.Condition[] {
            ResponseField.Condition.typeCondition(new String[] {
              "VehicleControlResponse"
            })
          }))
        };

        /**
         * Shared by every map call on this Mapper.
         */
        public final ControlResponse.ControlResponseMapper controlResponseFieldMapper = new ControlResponse.ControlResponseMapper();

        @Override
        public Fragments map(ResponseReader reader) {
          ControlResponse controlResponse = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<ControlResponse>() {
            @Override
            public ControlResponse read(ResponseReader reader) {
              return controlResponseFieldMapper.map(reader);
            }
          });
          return new Fragments(controlResponse);
        }
      }
    }
  }

  /**
   * Carries the operation variables that are sent with the request.
   */
  public static final class Variables extends Operation.Variables {
    public final CCUDeviceCapabilityInput input;

    /**
     * A LinkedHashMap keeps the keys in insertion order; it is transient like the other cached
     * state.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(CCUDeviceCapabilityInput input) {
      this.input = input;
      // The key "input" must match the variable name $input declared in QUERY_DOCUMENT.
      this.valueMap.put("input", input);
    }

    public CCUDeviceCapabilityInput input() {
      return this.input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view: callers cannot change it, but it reflects the underlying map.
      return Collections.unmodifiableMap(valueMap);
    }

    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the nested input object under "input" by calling input.marshaller(), so input
          // must be non-null, as the mutation's constructor ensures.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }
}
