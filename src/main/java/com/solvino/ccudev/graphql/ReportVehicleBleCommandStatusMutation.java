/*
 * Defines a GraphQL mutation that sends one BleCommandReportInput and reads back a report with a
 * nullable total odometer value and a list of vehicle components. The mutation keeps its input in
 * Variables, which marshals it as the "input" variable; composeRequestBody joins that with
 * QUERY_DOCUMENT to build the request, and parse hands the response to the Data.Mapper tree. Each
 * response type keeps a $responseFields table that its Mapper reads from and its marshaller writes
 * to by index, so the two must stay in step. Response objects are immutable and lazily cache their
 * toString and hashCode.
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
import com.solvino.ccudev.graphql.fragment.VehicleComponent;
import com.solvino.ccudev.graphql.type.BleCommandReportInput;
import com.solvino.obfuscated.ble.CcuUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import java.io.IOException;
import okio.Buffer;
import okio.ByteString;

public final class ReportVehicleBleCommandStatusMutation implements Mutation<ReportVehicleBleCommandStatusMutation.Data, ReportVehicleBleCommandStatusMutation.Data, ReportVehicleBleCommandStatusMutation.Variables> {
  /**
   * Returned by operationId() and used by the request composer when persisted queries are
   * requested, so it has to change whenever QUERY_DOCUMENT changes.
   */
  public static final String OPERATION_ID = "1a4c5de8d683561fa72f93292655055322a56ce66ceb5e6ed772b682b2d04dcd";

  /**
   * The fragment definition has to travel with the mutation because the components selection
   * spreads ...vehicleComponent, and a GraphQL document that uses an undefined fragment is
   * invalid.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
      "mutation reportVehicleBleCommandStatus($input: BleCommandReportInput!) {\n"
          + "  vehicleBleCommandReport(input: $input) {\n"
          + "    __typename\n"
          + "    totalODO\n"
          + "    components {\n"
          + "      __typename\n"
          + "      ...vehicleComponent\n"
          + "    }\n"
          + "  }\n"
          + "}\n"
          + "fragment vehicleComponent on VehicleComponent {\n"
          + "  __typename\n"
          + "  type\n"
          + "  state\n"
          + "}"
  );

  /**
   * The returned name matches the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "reportVehicleBleCommandStatus";
    }
  };

  /**
   * Set once in the constructor and never reassigned, so the same Variables object backs
   * variables() for the life of the mutation.
   */
  public final ReportVehicleBleCommandStatusMutation.Variables variables;

  /**
   * The null check runs before Variables is built, so every mutation made here or through Builder
   * carries a non-null input.
   */
  public ReportVehicleBleCommandStatusMutation(BleCommandReportInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new ReportVehicleBleCommandStatusMutation.Variables(input);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public Response<ReportVehicleBleCommandStatusMutation.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Reads the whole response envelope; the adapters are used for custom scalar types, and the data
   * tree is produced through responseFieldMapper().
   */
  public Response<ReportVehicleBleCommandStatusMutation.Data> parse(BufferedSource source, ScalarTypeAdapters adapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, adapters);
  }

  /**
   * Wrapping the bytes in an okio Buffer lets this overload reuse the BufferedSource path.
   */
  public Response<ReportVehicleBleCommandStatusMutation.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  public Response<ReportVehicleBleCommandStatusMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * false and true ask for a plain request that carries the full document text and no
   * persisted-query hash.
   */
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  public ByteString composeRequestBody() {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The other overloads are shortcuts for this one; callers who need persisted-query mode or want
   * to leave the document text out choose the flags here.
   */
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
        ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * The wrapped type and the parsed type are the same Data class, so nothing needs converting.
   */
  @Override
  public ReportVehicleBleCommandStatusMutation.Data wrapData(ReportVehicleBleCommandStatusMutation.Data data) {
    return data;
  }

  @Override
  public ReportVehicleBleCommandStatusMutation.Variables variables() {
    return variables;
  }

  /**
   * A new root mapper is built on each call, and it builds its child mappers as fields, so one
   * tree of mappers serves a whole parse.
   */
  @Override
  public ResponseFieldMapper<ReportVehicleBleCommandStatusMutation.Data> responseFieldMapper() {
    return new ReportVehicleBleCommandStatusMutation.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields can be set in any order and input may be left null until build, which rejects a missing
   * input.
   */
  public static final class Builder {
    public BleCommandReportInput input;

    public Builder() {
    }

    public Builder input(BleCommandReportInput input) {
      this.input = input;
      return this;
    }

    public ReportVehicleBleCommandStatusMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new ReportVehicleBleCommandStatusMutation(input);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument entry ties the field's input argument to the operation variable named input,
     * and the true flag marks the field optional, so Mapper may produce a Data whose report is
     * null.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forObject("vehicleBleCommandReport", "vehicleBleCommandReport", new UnmodifiableMapBuilder<String, Object>(1)
          .put("input", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "input"))
          .build(), true, Collections.emptyList())
    };

    public final VehicleBleCommandReport vehicleBleCommandReport;

    /**
     * Transient keeps the cached text out of serialization, and volatile lets another thread see a
     * value once it is stored.
     */
    public transient volatile String $toString;

    public transient volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash can be 0, which could not be told apart
     * from the field's default.
     */
    public transient volatile boolean $hashCodeMemoized;

    public Data(VehicleBleCommandReport vehicleBleCommandReport) {
      this.vehicleBleCommandReport = vehicleBleCommandReport;
    }

    public VehicleBleCommandReport vehicleBleCommandReport() {
      return this.vehicleBleCommandReport;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null report is written as an explicit null rather than skipped, so a response
          // written from here has the same shape as one that was read.
          writer.writeObject($responseFields[0], vehicleBleCommandReport != null ? vehicleBleCommandReport.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Two threads may both build the string at once; the results are equal, so whichever one is
      // stored last is harmless.
      if ($toString == null) {
        $toString = CcuUtils.createStringBuilder("Data{vehicleBleCommandReport=")
          .append(vehicleBleCommandReport)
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
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.vehicleBleCommandReport == null) ? (that.vehicleBleCommandReport == null) : this.vehicleBleCommandReport.equals(that.vehicleBleCommandReport));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked case: h starts at 1 and becomes 1000003; a null report XORs in 0 and leaves
      // 1000003, otherwise the report's own hash is XORed in.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (vehicleBleCommandReport == null) ? 0 : vehicleBleCommandReport.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
       public final VehicleBleCommandReport.Mapper vehicleBleCommandReportFieldMapper = new VehicleBleCommandReport.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested object reader hands the report's sub-reader to the shared child mapper, which
        // reads that object's fields.
        final VehicleBleCommandReport vehicleBleCommandReport = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<VehicleBleCommandReport>() {
          @Override
          public VehicleBleCommandReport read(ResponseReader reader) {
            return vehicleBleCommandReportFieldMapper.map(reader);
          }
        });
        return new Data(vehicleBleCommandReport);
      }
    }
  }

  public static class VehicleBleCommandReport {
    /**
     * Mapper and marshaller address these entries by index 0, 1 and 2, so reordering them breaks
     * both; only totalODO is marked optional.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("totalODO", "totalODO", null, true, Collections.emptyList()),
      ResponseField.forList("components", "components", null, false, Collections.emptyList())
    };

    public final String __typename;

    public final Integer totalODO;

    public final List<Component> components;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    /**
     * Only the list reference is checked for null, not its elements, and the list is stored as
     * given.
     */
    public VehicleBleCommandReport(String __typename, Integer totalODO, List<Component> components) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.totalODO = totalODO;
      this.components = Utils.checkNotNull(components, "components == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Integer totalODO() {
      return this.totalODO;
    }

    public List<Component> components() {
      return this.components;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], totalODO);
          // Each element is cast to Component and written through its own marshaller, which also
          // writes its fragment fields.
          writer.writeList($responseFields[2], components, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (final Component item: (Iterable<Component>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = CcuUtils.createStringBuilder("VehicleBleCommandReport{__typename=")
          .append(__typename)
          .append(", ")
          .append("totalODO=")
          .append(totalODO)
          .append(", ")
          .append("components=")
          .append(components)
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
      if (o instanceof VehicleBleCommandReport) {
        VehicleBleCommandReport that = (VehicleBleCommandReport) o;
        // __typename and components are used without null checks because the constructor already
        // rejects null for both; list equality compares elements in order.
        return this.__typename.equals(that.__typename)
         && ((this.totalODO == null) ? (that.totalODO == null) : this.totalODO.equals(that.totalODO))
         && this.components.equals(that.components);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field adds one multiply-then-XOR step; with totalODO null the middle step XORs in 0,
      // so only __typename and components change the result.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (totalODO == null) ? 0 : totalODO.hashCode();
        h *= 1000003;
        h ^= components.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<VehicleBleCommandReport> {
      public final Component.Mapper componentFieldMapper = new Component.Mapper();

      @Override
      public VehicleBleCommandReport map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalODO = reader.readInt($responseFields[1]);
        // Each list element is read as an object and mapped by the single componentFieldMapper,
        // which is reused for every element.
        final List<Component> components = reader.readList($responseFields[2], new ResponseReader.ListReader<Component>() {
          @Override
          public Component read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Component>() {
              @Override
              public Component read(ResponseReader reader) {
                return componentFieldMapper.map(reader);
              }
            });
          }
        });
        // A response missing __typename or components fails here in the constructor instead of
        // producing a half-filled report.
        return new VehicleBleCommandReport(__typename, totalODO, components);
      }
    }
  }

  /**
   * Holds the component's __typename directly, while the fields selected through the
   * vehicleComponent fragment live in Fragments.
   */
  public static class Component {
    public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList())
    };

    public final String __typename;

    public final Fragments fragments;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public Component(String __typename, Fragments fragments) {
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
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragment writes into the same writer right after __typename, so its fields come
          // out at the component's level rather than nested under a key.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = CcuUtils.createStringBuilder("Component{__typename=")
          .append(__typename)
          .append(", ")
          .append("fragments=")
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
      if (o instanceof Component) {
        Component that = (Component) o;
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

    public static final class Mapper implements ResponseFieldMapper<Component> {
       public final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Component map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Fragments reads from the same reader as __typename because the fragment's fields sit
        // directly on the component object.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Component(__typename, fragments);
      }
    }

    public static class Fragments {
      public final VehicleComponent vehicleComponent;

      public transient volatile String $toString;

      public transient volatile int $hashCode;

      public transient volatile boolean $hashCodeMemoized;

      public Fragments(VehicleComponent vehicleComponent) {
        // A component without its fragment data cannot be built, so every Component has a usable
        // vehicleComponent.
        this.vehicleComponent = Utils.checkNotNull(vehicleComponent, "vehicleComponent == null");
      }

      public VehicleComponent vehicleComponent() {
        return this.vehicleComponent;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(vehicleComponent.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = CcuUtils.createStringBuilder("Fragments{vehicleComponent=")
            .append(vehicleComponent)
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
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.vehicleComponent.equals(that.vehicleComponent);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= vehicleComponent.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * The type condition limits this fragment to objects whose type is VehicleComponent.
         */
        public static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.asList(
            ResponseField.Condition.typeCondition(new String[]{"VehicleComponent"})
          ))
        };

        public final VehicleComponent.VehicleComponentMapper vehicleComponentFieldMapper = new VehicleComponent.VehicleComponentMapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // If the reader yields no fragment value, the Fragments constructor rejects the null
          // instead of storing it.
          final VehicleComponent vehicleComponent = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<VehicleComponent>() {
            @Override
            public VehicleComponent read(ResponseReader reader) {
              return vehicleComponentFieldMapper.map(reader);
            }
          });
          return new Fragments(vehicleComponent);
        }
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    public final BleCommandReportInput input;

    /**
     * LinkedHashMap keeps variables in insertion order, and transient keeps the map out of
     * serialization.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * No null check here; callers going through the mutation constructor or Builder have already
     * checked input.
     */
    public Variables(BleCommandReportInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public BleCommandReportInput input() {
      return this.input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // The caller gets a read-only view of the map; the constructor is the only place that writes
      // to it.
      return Collections.unmodifiableMap(valueMap);
    }

    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The input's own marshaller writes its fields inside the "input" object, so this method
          // only adds that one key.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }
}
