/*
 * Builds the vehicle lookup query for the Apollo client runtime from three string variables. Each
 * variable can be left out, sent with a value, or sent as an explicit null, depending on how the
 * Builder was fed. Variables writes only the defined inputs into both its value map and the JSON
 * variables object, so omitted ones never appear in the request. The response is mapped from Data
 * to the optional Vehicle to its required fragment wrapper, which hands off to the vehicle
 * fragment's own Mapper; the marshallers write the same tree back. Response objects are immutable
 * and cache their string form and hash code.
 */
package com.solvino.sunray.sunrayservice;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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
import java.util.List;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * The vehicle found by engine number, VIN or dashboard id (whichever the caller set), with its
 * components, for pairing.
 */
public final class VehicleQuery implements Query<VehicleQuery.Data, VehicleQuery.Data, VehicleQuery.Variables> {
  /**
   * Returned by operationId(). It is a fixed value and is not derived from QUERY_DOCUMENT at
   * runtime, so changing one does not change the other.
   */
  public static final String OPERATION_ID = "c46ef29299308eb8d1f77d04010ec0a42b0373426904ae4c9b60a05692d85a36";

  /**
   * The document defines three fragments. vehicle covers the result, component covers each element
   * of components with one inline branch per concrete component type, and preference sits inside
   * the three branches that select a preferences list. VehicleComponent is the only branch without
   * preferences.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query vehicle($engineNo: String, $vinNumber: String, $dashboardId: String) {\n"
      + "  vehicle(engineNo: $engineNo, vinNumber: $vinNumber, dashboardId: $dashboardId) {\n"
      + "    __typename\n"
      + "    ...vehicle\n"
      + "  }\n"
      + "}\n"
      + "fragment vehicle on Vehicle {\n"
      + "  __typename\n"
      + "  modelNumber\n"
      + "  vinNumber\n"
      + "  engineNumber\n"
      + "  assemblyNumber\n"
      + "  dashboardId\n"
      + "  displacement\n"
      + "  plateNumber\n"
      + "  type\n"
      + "  components {\n"
      + "    __typename\n"
      + "    ...component\n"
      + "  }\n"
      + "}\n"
      + "fragment component on Component {\n"
      + "  __typename\n"
      + "  ... on VehicleComponent {\n"
      + "    name\n"
      + "    vendor\n"
      + "    minimumVersion\n"
      + "  }\n"
      + "  ... on CCUComponent {\n"
      + "    name\n"
      + "    vendor\n"
      + "    minimumVersion\n"
      + "    CCUPreferences {\n"
      + "      __typename\n"
      + "      ...preference\n"
      + "    }\n"
      + "  }\n"
      + "  ... on SolvinoComponent {\n"
      + "    name\n"
      + "    vendor\n"
      + "    minimumVersion\n"
      + "    SolvinoPreferences {\n"
      + "      __typename\n"
      + "      ...preference\n"
      + "    }\n"
      + "  }\n"
      + "  ... on IonexComponent {\n"
      + "    name\n"
      + "    vendor\n"
      + "    minimumVersion\n"
      + "    IonexPreferences {\n"
      + "      __typename\n"
      + "      ...preference\n"
      + "    }\n"
      + "  }\n"
      + "}\n"
      + "fragment preference on ComponentPreference {\n"
      + "  __typename\n"
      + "  value\n"
      + "  preference\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      // Matches the lowercase name after the query keyword in QUERY_DOCUMENT.
      return "vehicle";
    }
  };

  private final VehicleQuery.Variables variables;

  /**
   * Each argument must be a non-null Input object. An Input may still be absent or hold a null
   * value, and Variables tells those cases apart.
   */
  public VehicleQuery(final Input<String> engineNo, final Input<String> vinNumber, final Input<String> dashboardId) {
    Utils.checkNotNull(engineNo, "engineNo == null");
    Utils.checkNotNull(vinNumber, "vinNumber == null");
    Utils.checkNotNull(dashboardId, "dashboardId == null");
    variables = new VehicleQuery.Variables(engineNo, vinNumber, dashboardId);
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
  public VehicleQuery.Data wrapData(VehicleQuery.Data data) {
    return data;
  }

  @Override
  public VehicleQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<VehicleQuery.Data> responseFieldMapper() {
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
  public Response<VehicleQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Parses the whole JSON response and maps its data part through responseFieldMapper(), using
    // the given adapters for custom scalars.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<VehicleQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so that both input kinds share one parsing path.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<VehicleQuery.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<VehicleQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Automatic persisted queries off, document text included, the same flags composeRequestBody()
    // uses.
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
   * All three inputs start absent, so build() with no setter calls gives a query whose variables
   * object is empty.
   */
  public static final class Builder {
    private Input<String> engineNo = Input.absent();

    private Input<String> vinNumber = Input.absent();

    private Input<String> dashboardId = Input.absent();

    Builder() {
    }

    /**
     * fromNullable marks the input as defined even for null. engineNo(null) therefore sends an
     * explicit null, while never calling the setter leaves the variable out. Example:
     * engineNo("E1") gives defined true and value E1.
     */
    public Builder engineNo(String engineNo) {
      this.engineNo = Input.fromNullable(engineNo);
      return this;
    }

    /**
     * Follows the same null rule as engineNo(String). The same holds for dashboardId(String).
     */
    public Builder vinNumber(String vinNumber) {
      this.vinNumber = Input.fromNullable(vinNumber);
      return this;
    }

    public Builder dashboardId(String dashboardId) {
      this.dashboardId = Input.fromNullable(dashboardId);
      return this;
    }

    /**
     * Takes a ready-made Input. This is the only way to return to an absent value after a setter
     * call, for example engineNoInput(Input.absent()). A null Input itself is rejected at once.
     */
    public Builder engineNoInput(Input<String> engineNo) {
      this.engineNo = Utils.checkNotNull(engineNo, "engineNo == null");
      return this;
    }

    public Builder vinNumberInput(Input<String> vinNumber) {
      this.vinNumber = Utils.checkNotNull(vinNumber, "vinNumber == null");
      return this;
    }

    public Builder dashboardIdInput(Input<String> dashboardId) {
      this.dashboardId = Utils.checkNotNull(dashboardId, "dashboardId == null");
      return this;
    }

    /**
     * No argument is required. The constructor's null checks cannot fail here, because the fields
     * start absent and the Input setters reject null.
     */
    public VehicleQuery build() {
      return new VehicleQuery(engineNo, vinNumber, dashboardId);
    }
  }

  /**
   * Keeps the three Input wrappers and a name-to-value map of only the defined ones. valueMap()
   * and marshaller() use the same defined checks, so both list the same variables.
   */
  public static final class Variables extends Operation.Variables {
    private final Input<String> engineNo;

    private final Input<String> vinNumber;

    private final Input<String> dashboardId;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<String> engineNo, Input<String> vinNumber, Input<String> dashboardId) {
      this.engineNo = engineNo;
      this.vinNumber = vinNumber;
      this.dashboardId = dashboardId;
      // Example: engineNo defined as E1, vinNumber absent, and dashboardId defined as null give
      // the map {engineNo=E1, dashboardId=null}, in that order.
      if (engineNo.defined) {
        this.valueMap.put("engineNo", engineNo.value);
      }
      if (vinNumber.defined) {
        this.valueMap.put("vinNumber", vinNumber.value);
      }
      if (dashboardId.defined) {
        this.valueMap.put("dashboardId", dashboardId.value);
      }
    }

    /**
     * The getters return the Input wrappers, not bare strings, so callers can tell an absent
     * variable from one set to null.
     */
    public Input<String> engineNo() {
      return engineNo;
    }

    public Input<String> vinNumber() {
      return vinNumber;
    }

    public Input<String> dashboardId() {
      return dashboardId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change which variables are sent.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // A defined input whose value is null is still written, as a JSON null, so it produces a
          // different body than an absent input, which is skipped.
          if (engineNo.defined) {
            writer.writeString("engineNo", engineNo.value);
          }
          if (vinNumber.defined) {
            writer.writeString("vinNumber", vinNumber.value);
          }
          if (dashboardId.defined) {
            writer.writeString("dashboardId", dashboardId.value);
          }
        }
      };
    }
  }

  /**
   * Root of the response, holding the single top-level vehicle field.
   */
  public static class Data implements Operation.Data {
    /**
     * All three arguments refer to variables by name rather than literal values. The true flag
     * marks vehicle as optional, which is why Data accepts null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("vehicle", "vehicle", new UnmodifiableMapBuilder<String, Object>(3)
          .put("engineNo", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "engineNo")
            .build())
          .put("vinNumber", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "vinNumber")
            .build())
          .put("dashboardId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "dashboardId")
            .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final Vehicle vehicle;

    /**
     * Lazily filled caches. volatile makes a value written by one thread visible to others, and
     * transient keeps these caches out of serialization.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final Vehicle vehicle) {
      this.vehicle = vehicle;
    }

    public Vehicle vehicle() {
      return this.vehicle;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null vehicle is written as null, not as an empty object.
          writer.writeObject($responseFields[0], vehicle != null ? vehicle.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first call. Two threads may both build it, but they get equal strings because the
      // field is final.
      if ($toString == null) {
        $toString = "Data{"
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
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data objects that both have a null vehicle compare as equal.
        return ((this.vehicle == null) ? (that.vehicle == null) : this.vehicle.equals(that.vehicle));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with vehicle null, h = 1 * 1000003 ^ 0 = 1000003. The hash is stored before the
      // flag is set, so a reader that sees the flag as true also sees the value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (vehicle == null) ? 0 : vehicle.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Vehicle.Mapper vehicleFieldMapper = new Vehicle.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader maps the vehicle object's fields, and the result, null included, is
        // passed to Data.
        final Vehicle vehicle = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Vehicle>() {
          @Override
          public Vehicle read(ResponseReader reader) {
            return vehicleFieldMapper.map(reader);
          }
        });
        return new Data(vehicle);
      }
    }
  }

  /**
   * The vehicle object: its __typename plus the vehicle fragment read from the same JSON object.
   * Both parts are required once the object is present.
   */
  public static class Vehicle {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Vehicle(final String __typename, final Fragments fragments) {
      // A missing __typename or fragment throws a NullPointerException from Utils.checkNotNull, so
      // a present Vehicle is never half-built.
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
          // The fragment writes its fields into the same writer, so they sit beside __typename in
          // one object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Vehicle{"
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
      if (o instanceof Vehicle) {
        Vehicle that = (Vehicle) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: with __typename hash t and fragments hash f, h = ((1000003 ^ t) * 1000003) ^ f,
        // and int overflow wraps silently.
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

    public static final class Mapper implements ResponseFieldMapper<Vehicle> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Vehicle map(ResponseReader reader) {
        // __typename is read first, then the fragment mapper reads from the same reader, because
        // the fragment's fields share the JSON object.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Vehicle(__typename, fragments);
      }
    }

    /**
     * Fields and methods here use the fully qualified fragment class, because inside VehicleQuery
     * the simple name Vehicle refers to the nested VehicleQuery.Vehicle.
     */
    public static class Fragments {
      final com.solvino.sunray.sunrayservice.fragment.Vehicle vehicle;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final com.solvino.sunray.sunrayservice.fragment.Vehicle vehicle) {
        this.vehicle = Utils.checkNotNull(vehicle, "vehicle == null");
      }

      public com.solvino.sunray.sunrayservice.fragment.Vehicle vehicle() {
        return this.vehicle;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment merges the fragment's fields into the object currently being written.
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
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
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

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * The empty condition list places no type restriction on reading the fragment.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final com.solvino.sunray.sunrayservice.fragment.Vehicle.Mapper vehicleFieldMapper = new com.solvino.sunray.sunrayservice.fragment.Vehicle.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The fragment's own Mapper reads from the same reader. Its result must be non-null,
          // because the Fragments constructor rejects null.
          final com.solvino.sunray.sunrayservice.fragment.Vehicle vehicle = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<com.solvino.sunray.sunrayservice.fragment.Vehicle>() {
            @Override
            public com.solvino.sunray.sunrayservice.fragment.Vehicle read(ResponseReader reader) {
              return vehicleFieldMapper.map(reader);
            }
          });
          return new Fragments(vehicle);
        }
      }
    }
  }
}
