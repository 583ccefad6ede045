/*
 * Defines a GraphQL subscription that streams location updates for one vehicle certification input
 * and turns each event into typed objects. The constructor or Builder checks the input and wraps
 * it in Variables, which supply "$input" both as a map and through a marshaller that writes the
 * request body. Incoming payloads go through parse, which hands the bytes to
 * SimpleOperationResponseParser together with the Data.Mapper from responseFieldMapper. That
 * mapper reads the nullable listenVehicleLocation object, whose own Mapper reads __typename and
 * then has Fragments.Mapper fill the vehicleLocation fragment from the same JSON object. Each
 * result class builds its toString and hashCode once and reuses them, which works because their
 * fields are final.
 */
package com.solvino.ccudev.graphql;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.Subscription;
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
import com.solvino.ccudev.graphql.fragment.VehicleLocation;
import com.solvino.ccudev.graphql.type.VehicleCertificationInput;
import com.solvino.obfuscated.ble.CcuUtils;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class ListenVehicleLocationSubscription implements Subscription<ListenVehicleLocationSubscription.Data, ListenVehicleLocationSubscription.Data, ListenVehicleLocationSubscription.Variables> {
  /**
   * Identifier for this operation text, paired with QUERY_DOCUMENT; the composer can send it in
   * place of the document when persisted queries are requested, so the two are kept together.
   */
  public static final String OPERATION_ID = "d0955962c9ae0c1b063d1d36ea5adf8368464918c4189fa9cfbfec618032a0f2";

  /**
   * Minified once, when the class loads. The top-level field and argument names here must match
   * Data.$responseFields, and "$input" is filled from Variables under the key "input"; the
   * fragment's field list is what the VehicleLocation fragment Mapper reads.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "subscription listenVehicleLocation($input: VehicleCertificationInput!) {\n"
      + "  listenVehicleLocation(input: $input) {\n"
      + "    __typename\n"
      + "    ...vehicleLocation\n"
      + "  }\n"
      + "}\n"
      + "fragment vehicleLocation on VehicleLocation {\n"
      + "  __typename\n"
      + "  latitude\n"
      + "  longitude\n"
      + "  altitude\n"
      + "  gpsSpeed\n"
      + "  isValid\n"
      + "  createdDate\n"
      + "  createdEpochDate\n"
      + "}"
  );

  /**
   * One shared instance; the returned name matches the operation name declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "listenVehicleLocation";
    }
  };

  private final ListenVehicleLocationSubscription.Variables variables;

  /**
   * Utils.checkNotNull rejects a null input here, so Variables never holds null and its marshaller
   * can call input.marshaller() without a check.
   */
  public ListenVehicleLocationSubscription(VehicleCertificationInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new ListenVehicleLocationSubscription.Variables(input);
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
   * Data is both the raw and the wrapped type in the Subscription generics, so no conversion is
   * needed.
   */
  @Override
  public ListenVehicleLocationSubscription.Data wrapData(ListenVehicleLocationSubscription.Data data) {
    return data;
  }

  @Override
  public ListenVehicleLocationSubscription.Variables variables() {
    return variables;
  }

  /**
   * A new Mapper per call; it holds only nested mapper instances and keeps no state between
   * parses.
   */
  @Override
  public ResponseFieldMapper<ListenVehicleLocationSubscription.Data> responseFieldMapper() {
    return new ListenVehicleLocationSubscription.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<ListenVehicleLocationSubscription.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Reads the JSON payload, building Data through this operation's responseFieldMapper and using
    // the given adapters for custom scalars.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<ListenVehicleLocationSubscription.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Copies the bytes into an okio Buffer so that the ByteString overloads share the
    // BufferedSource path.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<ListenVehicleLocationSubscription.Data> parse(BufferedSource source) throws IOException {
    // Falls back to ScalarTypeAdapters.DEFAULT, which has no custom adapters registered; pass a
    // configured instance if the schema's custom scalars need mapping.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<ListenVehicleLocationSubscription.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Fixed flags: no automatic persisted query (false) and the full QUERY_DOCUMENT included
    // (true); use the three-argument overload to choose otherwise.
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

  /**
   * Mutable staging for the single variable; nothing is checked until build, so input may be set
   * more than once, and the last value wins.
   */
  public static final class Builder {
    private VehicleCertificationInput input;

    Builder() {
    }

    public Builder input(VehicleCertificationInput input) {
      this.input = input;
      return this;
    }

    public ListenVehicleLocationSubscription build() {
      // Repeats the null check so that a Builder whose input was never set fails here with "input
      // == null" instead of producing an operation.
      Utils.checkNotNull(input, "input == null");
      return new ListenVehicleLocationSubscription(input);
    }
  }

  /**
   * Holds the subscription's only variable, exposed two ways: as a name-to-value map and as a
   * marshaller for the request body.
   */
  public static final class Variables extends Operation.Variables {
    private final VehicleCertificationInput input;

    /**
     * LinkedHashMap keeps entries in the order they were put; callers only ever get a read-only
     * view of it from valueMap().
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(VehicleCertificationInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public VehicleCertificationInput input() {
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
          // The key "input" must equal the variable name declared in QUERY_DOCUMENT; the input
          // object writes its own fields through its marshaller.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the one top-level field as optional (true). Its argument map binds "input" to an
     * entry with kind Variable and variableName input, so the argument is taken from the
     * operation's variables, not from a literal.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("listenVehicleLocation", "listenVehicleLocation", new UnmodifiableMapBuilder<String, Object>(1)
              .put("input", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "input"))
              .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final ListenVehicleLocationSubscription.ListenVehicleLocation listenVehicleLocation;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(ListenVehicleLocationSubscription.ListenVehicleLocation listenVehicleLocation) {
      this.listenVehicleLocation = listenVehicleLocation;
    }

    public ListenVehicleLocationSubscription.ListenVehicleLocation listenVehicleLocation() {
      return this.listenVehicleLocation;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing listenVehicleLocation is written as null instead of calling marshaller() on
          // null.
          writer.writeObject($responseFields[0], listenVehicleLocation != null ? listenVehicleLocation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first use and cached; two threads calling at once may both build it, which gives
      // the same text because the field it reads is final.
      if ($toString == null) {
        $toString = "Data{"
          + "listenVehicleLocation=" + listenVehicleLocation
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ListenVehicleLocationSubscription.Data) {
        ListenVehicleLocationSubscription.Data that = (ListenVehicleLocationSubscription.Data) o;
        // Two Data objects with null locations are equal; otherwise the comparison is delegated to
        // ListenVehicleLocation.equals.
        return ((this.listenVehicleLocation == null) ? (that.listenVehicleLocation == null) : this.listenVehicleLocation.equals(that.listenVehicleLocation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: with a null location the result is (1 * 1000003) ^ 0 = 1000003. $hashCode
      // is stored before the volatile flag is set, so a thread that sees the flag true also sees
      // the value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (listenVehicleLocation == null) ? 0 : listenVehicleLocation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ListenVehicleLocationSubscription.Data> {
      final ListenVehicleLocationSubscription.ListenVehicleLocation.Mapper listenVehicleLocationFieldMapper = new ListenVehicleLocationSubscription.ListenVehicleLocation.Mapper();

      @Override
      public ListenVehicleLocationSubscription.Data map(ResponseReader reader) {
        // The field is declared optional, so the result may be null, and Data accepts null.
        final ListenVehicleLocationSubscription.ListenVehicleLocation listenVehicleLocation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ListenVehicleLocationSubscription.ListenVehicleLocation>() {
          @Override
          public ListenVehicleLocationSubscription.ListenVehicleLocation read(ResponseReader reader) {
            return listenVehicleLocationFieldMapper.map(reader);
          }
        });
        return new ListenVehicleLocationSubscription.Data(listenVehicleLocation);
      }
    }
  }

  /**
   * The listenVehicleLocation object: its __typename plus the fragment fields grouped under
   * Fragments.
   */
  public static class ListenVehicleLocation {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final ListenVehicleLocationSubscription.ListenVehicleLocation.Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ListenVehicleLocation(String __typename, ListenVehicleLocationSubscription.ListenVehicleLocation.Fragments fragments) {
      // Both parts are required; a response that lacks __typename or the fragment fails
      // construction with these messages.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public ListenVehicleLocationSubscription.ListenVehicleLocation.Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Fragment fields go into the same writer rather than into a nested object, the same way
          // Mapper reads them.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ListenVehicleLocation{"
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
      if (o instanceof ListenVehicleLocationSubscription.ListenVehicleLocation) {
        ListenVehicleLocationSubscription.ListenVehicleLocation that = (ListenVehicleLocationSubscription.ListenVehicleLocation) o;
        // No null checks are needed because the constructor has already rejected nulls for both
        // fields.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example: for a typename hash t and a fragments hash f the value is ((1000003 ^ t) *
        // 1000003) ^ f, with int overflow wrapping as Java defines.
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

    public static final class Mapper implements ResponseFieldMapper<ListenVehicleLocationSubscription.ListenVehicleLocation> {
      final ListenVehicleLocationSubscription.ListenVehicleLocation.Fragments.Mapper fragmentsFieldMapper = new ListenVehicleLocationSubscription.ListenVehicleLocation.Fragments.Mapper();

      @Override
      public ListenVehicleLocationSubscription.ListenVehicleLocation map(ResponseReader reader) {
        // __typename is read first, then Fragments.Mapper reads from the same reader, so the
        // fragment's fields come from this JSON object and not from a nested one.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new ListenVehicleLocationSubscription.ListenVehicleLocation(__typename, fragments);
      }
    }

    /**
     * Wraps the typed vehicleLocation fragment; its cache fields follow the same scheme as the
     * enclosing classes.
     */
    public static class Fragments {
      public final VehicleLocation vehicleLocation;

      public transient volatile String $toString;

      public transient volatile int $hashCode;

      public transient volatile boolean $hashCodeMemoized;

      public Fragments(VehicleLocation vehicleLocation) {
        // A null fragment is rejected, so equals and hashCode below can use vehicleLocation
        // directly.
        this.vehicleLocation = Utils.checkNotNull(vehicleLocation, "vehicleLocation == null");
      }

      public VehicleLocation vehicleLocation() {
        return this.vehicleLocation;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment places the fragment's fields directly in the enclosing object's
            // output.
            writer.writeFragment(vehicleLocation.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
              + "vehicleLocation=" + vehicleLocation
              + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof ListenVehicleLocationSubscription.ListenVehicleLocation.Fragments) {
          ListenVehicleLocationSubscription.ListenVehicleLocation.Fragments that = (ListenVehicleLocationSubscription.ListenVehicleLocation.Fragments) o;
          return this.vehicleLocation.equals(that.vehicleLocation);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= vehicleLocation.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<ListenVehicleLocationSubscription.ListenVehicleLocation.Fragments> {
        /**
         * A fragment descriptor whose type condition is VehicleLocation, which limits the fragment
         * to objects of that GraphQL type.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.asList(
            ResponseField.Condition.typeCondition(new String[] {"VehicleLocation"})
          ))
        };

        public final VehicleLocation.Mapper vehicleLocationFieldMapper = new VehicleLocation.Mapper();

        @Override
        public ListenVehicleLocationSubscription.ListenVehicleLocation.Fragments map(ResponseReader reader) {
          // A null result from readFragment reaches the constructor and fails with
          // "vehicleLocation == null".
          final VehicleLocation vehicleLocation = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<VehicleLocation>() {
            @Override
            public VehicleLocation read(ResponseReader reader) {
              return vehicleLocationFieldMapper.map(reader);
            }
          });
          return new ListenVehicleLocationSubscription.ListenVehicleLocation.Fragments(vehicleLocation);
        }
      }
    }
  }
}
