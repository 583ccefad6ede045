/*
 * Describes the vehicleConnect GraphQL mutation for the Apollo client: the minified query text, a
 * fixed operation id and the single VehicleConnectionInput variable. Request bodies come from
 * composeRequestBody, which hands this operation to OperationRequestBodyComposer, and the
 * Variables marshaller writes the input under the key input. Responses go through parse to
 * SimpleOperationResponseParser, which drives Data.Mapper, then VehicleConnect.Mapper,
 * VehicleCertification.Mapper and Fragments.Mapper, down to Vehicle.VehicleMapper for the fragment
 * fields. Each response class can write itself back through a ResponseWriter using the same
 * $responseFields array its Mapper reads with, so the index order of each array ties reading and
 * writing together. Response objects have final fields and cache their toString and hashCode after
 * the first call.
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
import com.solvino.ccudev.graphql.fragment.Vehicle;
import com.solvino.ccudev.graphql.type.FAILURE_CONNECT_CODE;
import com.solvino.ccudev.graphql.type.RESULT;
import com.solvino.ccudev.graphql.type.VehicleConnectionInput;
import com.solvino.obfuscated.ble.CcuUtils;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class VehicleConnectMutation implements Mutation<VehicleConnectMutation.Data, VehicleConnectMutation.Data, VehicleConnectMutation.Variables> {
  /**
   * A fixed id for this operation, returned by operationId for use when request bodies are
   * composed.
   */
  public static final String OPERATION_ID = "7fb1a42eb3b79e940e5c1e1d59d962d99959616a4ded2958e5e76e757e8a64ae";

  /**
   * Minified once, when the class loads. The fragment's fields (imei, vin, plateNo, bleAddress)
   * are parsed by Vehicle.VehicleMapper, not by the mappers in this class.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation vehicleConnect($input: VehicleConnectionInput!) {\n"
      + "  vehicleConnect(input: $input) {\n"
      + "    __typename\n"
      + "    vehicleCertification {\n"
      + "      __typename\n"
      + "      ...vehicle\n"
      + "    }\n"
      + "    result\n"
      + "    code\n"
      + "  }\n"
      + "}\n"
      + "fragment vehicle on VehicleCertificationOutput {\n"
      + "  __typename\n"
      + "  imei\n"
      + "  vin\n"
      + "  plateNo\n"
      + "  bleAddress\n"
      + "}"
  );

  /**
   * One shared instance whose name matches the operation name in the query text.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "vehicleConnect";
    }
  };

  /**
   * Built once in the constructor, so every composeRequestBody call serializes this same object.
   */
  private final VehicleConnectMutation.Variables variables;

  public VehicleConnectMutation(VehicleConnectionInput input) {
    // Rejects a null input before Variables is built, so Variables and its marshaller can use
    // input without checking it.
    Utils.checkNotNull(input, "input == null");
    variables = new VehicleConnectMutation.Variables(input);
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
  public VehicleConnectMutation.Data wrapData(VehicleConnectMutation.Data data) {
    return data;
  }

  @Override
  public VehicleConnectMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<VehicleConnectMutation.Data> responseFieldMapper() {
    return new VehicleConnectMutation.Data.Mapper();
  }

  /**
   * An alternative to the constructor; both paths reject a null input.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<VehicleConnectMutation.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Delegates to SimpleOperationResponseParser, which reads the JSON response and builds Data
    // through the mapper from responseFieldMapper.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<VehicleConnectMutation.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Copies the bytes into an okio Buffer so that the BufferedSource overload does the parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
   */
  @Override
  public Response<VehicleConnectMutation.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<VehicleConnectMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Passes false and true, meaning no automatic persisted query and the full query text included
    // in the body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose both flags that the shorter overloads fix at false and true.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  /**
   * A mutable holder for the input. build can be called repeatedly, and each call returns a new
   * mutation with the input held at that moment.
   */
  public static final class Builder {
    private VehicleConnectionInput input;

    Builder() {
    }

    public Builder input(VehicleConnectionInput input) {
      this.input = input;
      return this;
    }

    /**
     * Checks input here as well as in the constructor, so a builder whose input was never set
     * fails with the same message.
     */
    public VehicleConnectMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new VehicleConnectMutation(input);
    }
  }

  /**
   * Holds the operation's only variable twice: as a map for valueMap and as the field the
   * marshaller writes as JSON.
   */
  public static final class Variables extends Operation.Variables {
    private final VehicleConnectionInput input;

    /**
     * Insertion-ordered and transient, so Java serialization skips it. It holds the same input
     * object as the field.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(VehicleConnectionInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public VehicleConnectionInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot change the variables the request is built
      // from.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Nests the input object under the key input, matching $input in the query text; the
          // input object writes its own fields.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  /**
   * The root of the response, holding one vehicleConnect object that may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the field to both reader and writer. Response name and field name are both
     * vehicleConnect, and the field is optional (true) with no conditions. The argument input is
     * given as the pairs kind=Variable and variableName=input, passed to CcuUtils.buildMap, which
     * ties it to the operation's $input variable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("vehicleConnect", "vehicleConnect", new UnmodifiableMapBuilder<String, Object>(1)
              .put("input", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "input"))
              .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final VehicleConnectMutation.VehicleConnect vehicleConnect;

    /**
     * These caches are filled lazily by toString and hashCode. They are volatile, so a value
     * written by one thread is seen by the others, and transient, so serialization leaves them
     * out.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(VehicleConnectMutation.VehicleConnect vehicleConnect) {
      this.vehicleConnect = vehicleConnect;
    }

    public VehicleConnectMutation.VehicleConnect vehicleConnect() {
      return this.vehicleConnect;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes a null object when vehicleConnect is null, which the field allows because it is
          // marked optional.
          writer.writeObject($responseFields[0], vehicleConnect != null ? vehicleConnect.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and returned unchanged after that.
      if ($toString == null) {
        $toString = "Data{"
          + "vehicleConnect=" + vehicleConnect
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof VehicleConnectMutation.Data) {
        VehicleConnectMutation.Data that = (VehicleConnectMutation.Data) o;
        // Uses a null-aware comparison because vehicleConnect may be null.
        return ((this.vehicleConnect == null) ? (that.vehicleConnect == null) : this.vehicleConnect.equals(that.vehicleConnect));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and then reused. For example, a null vehicleConnect gives 1 * 1000003 ^ 0 =
      // 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (vehicleConnect == null) ? 0 : vehicleConnect.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<VehicleConnectMutation.Data> {
      /**
       * One child mapper per Data.Mapper, reused for every read.
       */
      final VehicleConnectMutation.VehicleConnect.Mapper vehicleConnectFieldMapper = new VehicleConnectMutation.VehicleConnect.Mapper();

      @Override
      public VehicleConnectMutation.Data map(ResponseReader reader) {
        // The inner reader runs only for a non-null object, so a null vehicleConnect in the JSON
        // yields Data holding null.
        final VehicleConnectMutation.VehicleConnect vehicleConnect = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<VehicleConnectMutation.VehicleConnect>() {
          @Override
          public VehicleConnectMutation.VehicleConnect read(ResponseReader reader) {
            return vehicleConnectFieldMapper.map(reader);
          }
        });
        return new VehicleConnectMutation.Data(vehicleConnect);
      }
    }
  }

  /**
   * The mutation's result: the typename, the certified vehicle, a required RESULT and an optional
   * failure code.
   */
  public static class VehicleConnect {
    /**
     * The index order is shared by the marshaller and the Mapper: 0 __typename, 1
     * vehicleCertification, 2 result, 3 code. Only code is marked optional (true).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("vehicleCertification", "vehicleCertification", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("result", "result", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final VehicleConnectMutation.VehicleCertification vehicleCertification;

    final RESULT result;

    final FAILURE_CONNECT_CODE code;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * The constructor checks the three required fields, so a response missing any of them fails
     * here instead of producing a partial object. code may stay null.
     */
    public VehicleConnect(String __typename, VehicleConnectMutation.VehicleCertification vehicleCertification, RESULT result, FAILURE_CONNECT_CODE code) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.vehicleCertification = Utils.checkNotNull(vehicleCertification, "vehicleCertification == null");
      this.result = Utils.checkNotNull(result, "result == null");
      this.code = code;
    }

    public String __typename() {
      return this.__typename;
    }

    public VehicleConnectMutation.VehicleCertification vehicleCertification() {
      return this.vehicleCertification;
    }

    public RESULT result() {
      return this.result;
    }

    public FAILURE_CONNECT_CODE code() {
      return this.code;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], vehicleCertification != null ? vehicleCertification.marshaller() : null);
          // Enums are written back as their raw string values, the same form the Mapper reads them
          // in.
          writer.writeString($responseFields[2], result != null ? result.rawValue() : null);
          writer.writeString($responseFields[3], code != null ? code.rawValue() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "VehicleConnect{"
          + "__typename=" + __typename + ", "
          + "vehicleCertification=" + vehicleCertification + ", "
          + "result=" + result + ", "
          + "code=" + code
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof VehicleConnectMutation.VehicleConnect) {
        VehicleConnectMutation.VehicleConnect that = (VehicleConnectMutation.VehicleConnect) o;
        // Plain equals works on the first three fields because the constructor guarantees they are
        // non-null; only code needs a null check.
        return this.__typename.equals(that.__typename)
         && this.vehicleCertification.equals(that.vehicleCertification)
         && this.result.equals(that.result)
         && ((this.code == null) ? (that.code == null) : this.code.equals(that.code));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds the four fields in declaration order, multiplying by 1000003 before each XOR. A null
      // code contributes 0, and reordering the fields would change the value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= vehicleCertification.hashCode();
        h *= 1000003;
        h ^= result.hashCode();
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<VehicleConnectMutation.VehicleConnect> {
      final VehicleConnectMutation.VehicleCertification.Mapper vehicleCertificationFieldMapper = new VehicleConnectMutation.VehicleCertification.Mapper();

      @Override
      public VehicleConnectMutation.VehicleConnect map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final VehicleConnectMutation.VehicleCertification vehicleCertification = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<VehicleConnectMutation.VehicleCertification>() {
          @Override
          public VehicleConnectMutation.VehicleCertification read(ResponseReader reader) {
            return vehicleCertificationFieldMapper.map(reader);
          }
        });
        // result arrives as a string. A null stays null here and is then rejected by the
        // constructor's check.
        final String resultStr = reader.readString($responseFields[2]);
        final RESULT result = resultStr != null ? RESULT.safeValueOf(resultStr) : null;
        final String codeStr = reader.readString($responseFields[3]);
        // code is converted the same way, but a null is kept because the constructor accepts it.
        final FAILURE_CONNECT_CODE code = codeStr != null ? FAILURE_CONNECT_CODE.safeValueOf(codeStr) : null;
        return new VehicleConnectMutation.VehicleConnect(__typename, vehicleCertification, result, code);
      }
    }
  }

  /**
   * The vehicleCertification object: its own typename, plus the fields of the vehicle fragment,
   * which are kept in Fragments.
   */
  public static class VehicleCertification {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Required by the constructor; it holds the parsed vehicle fragment.
     */
    final VehicleConnectMutation.VehicleCertification.Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public VehicleCertification(String __typename, VehicleConnectMutation.VehicleCertification.Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public VehicleConnectMutation.VehicleCertification.Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragment writes its fields into the same writer. They therefore appear beside
          // __typename in one JSON object, not nested under a key of their own.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "VehicleCertification{"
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
      if (o instanceof VehicleConnectMutation.VehicleCertification) {
        VehicleConnectMutation.VehicleCertification that = (VehicleConnectMutation.VehicleCertification) o;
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

    public static final class Mapper implements ResponseFieldMapper<VehicleConnectMutation.VehicleCertification> {
      final VehicleConnectMutation.VehicleCertification.Fragments.Mapper fragmentsFieldMapper = new VehicleConnectMutation.VehicleCertification.Fragments.Mapper();

      @Override
      public VehicleConnectMutation.VehicleCertification map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The fragment mapper reads from the same reader after __typename, because the fragment's
        // fields sit at the same level of the response object.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new VehicleConnectMutation.VehicleCertification(__typename, fragments);
      }
    }

    /**
     * Holds the fragments spread into vehicleCertification. Here that is only vehicle, which the
     * constructor requires.
     */
    public static class Fragments {
      public final Vehicle vehicle;

      public transient volatile String $toString;

      public transient volatile int $hashCode;

      public transient volatile boolean $hashCodeMemoized;

      public Fragments(Vehicle vehicle) {
        this.vehicle = Utils.checkNotNull(vehicle, "vehicle == null");
      }

      public Vehicle vehicle() {
        return this.vehicle;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Delegates to the Vehicle's own marshaller, which writes the fragment fields in
            // place.
            writer.writeFragment(vehicle.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
              + "vehicle=" + vehicle
              + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof VehicleConnectMutation.VehicleCertification.Fragments) {
          VehicleConnectMutation.VehicleCertification.Fragments that = (VehicleConnectMutation.VehicleCertification.Fragments) o;
          return this.vehicle.equals(that.vehicle);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= vehicle.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<VehicleConnectMutation.VehicleCertification.Fragments> {
        /**
         * The fragment read is keyed on __typename and applies only under the type condition
         * VehicleCertificationOutput, the type that the query's fragment is declared on.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.asList(
            ResponseField.Condition.typeCondition(new String[] {"VehicleCertificationOutput"})
          ))
        };

        /**
         * Parsing of the fragment's own fields is left to Vehicle.VehicleMapper.
         */
        public final Vehicle.VehicleMapper vehicleFieldMapper = new Vehicle.VehicleMapper();

        @Override
        public VehicleConnectMutation.VehicleCertification.Fragments map(ResponseReader reader) {
          final Vehicle vehicle = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<Vehicle>() {
            @Override
            public Vehicle read(ResponseReader reader) {
              return vehicleFieldMapper.map(reader);
            }
          });
          // Wraps the vehicle that was read; a null vehicle fails the constructor's check.
          return new VehicleConnectMutation.VehicleCertification.Fragments(vehicle);
        }
      }
    }
  }
}
