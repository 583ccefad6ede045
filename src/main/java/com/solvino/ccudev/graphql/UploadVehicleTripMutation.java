/*
 * Defines the uploadVehicleTrip GraphQL mutation, which sends a vehicle certification input
 * together with a trip input and maps the returned Trip into typed objects. Construction, directly
 * or through Builder, requires both inputs and stores them in Variables, whose marshaller writes
 * them under the names the document declares. Request bodies come from
 * OperationRequestBodyComposer, and responses go through SimpleOperationResponseParser with
 * Data.Mapper. Data holds the nullable vehicleUpdateTrip object; its Mapper reads __typename and
 * then has Fragments.Mapper fill the vehicleTrip fragment from the same JSON object. The result
 * classes cache toString and hashCode after the first call.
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
import com.solvino.ccudev.graphql.fragment.VehicleTrip;
import com.solvino.ccudev.graphql.type.TripInput;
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

public final class UploadVehicleTripMutation implements Mutation<UploadVehicleTripMutation.Data, UploadVehicleTripMutation.Data, UploadVehicleTripMutation.Variables> {
  /**
   * Paired with QUERY_DOCUMENT and sent in place of the text when the composer is asked for
   * persisted queries; the two are kept together.
   */
  public static final String OPERATION_ID = "3ee1d83f3e1c9b6d81c111c722925d8434cf1c23c24e0184e16b62ba2094df0a";

  /**
   * The operation is named uploadVehicleTrip, but the field it selects, and so the response key,
   * is vehicleUpdateTrip; Data.$responseFields uses the field name. Both variable names must match
   * the keys used in Variables.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation uploadVehicleTrip($certificationInput: VehicleCertificationInput!, $tripInput: TripInput!) {\n"
      + "  vehicleUpdateTrip(certificationInput: $certificationInput, tripInput: $tripInput) {\n"
      + "    __typename\n"
      + "    ...vehicleTrip\n"
      + "  }\n"
      + "}\n"
      + "fragment vehicleTrip on Trip {\n"
      + "  __typename\n"
      + "  id\n"
      + "  ccuTripId\n"
      + "  startODO\n"
      + "  endODO\n"
      + "  ODO\n"
      + "  highestSpeed\n"
      + "  averageSpeed\n"
      + "  endTime\n"
      + "  duration\n"
      + "  startedAt\n"
      + "  endedAt\n"
      + "}"
  );

  /**
   * Returns the operation name declared in QUERY_DOCUMENT, not the selected field name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "uploadVehicleTrip";
    }
  };

  private final UploadVehicleTripMutation.Variables variables;

  /**
   * Each input is checked separately, so the exception message names whichever one is null, and
   * Variables never holds a null input.
   */
  public UploadVehicleTripMutation(VehicleCertificationInput certificationInput, TripInput tripInput) {
    Utils.checkNotNull(certificationInput, "certificationInput == null");
    Utils.checkNotNull(tripInput, "tripInput == null");
    variables = new UploadVehicleTripMutation.Variables(certificationInput, tripInput);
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
   * Data is both the raw and the wrapped type, so this returns its argument unchanged.
   */
  @Override
  public UploadVehicleTripMutation.Data wrapData(UploadVehicleTripMutation.Data data) {
    return data;
  }

  @Override
  public UploadVehicleTripMutation.Variables variables() {
    return variables;
  }

  /**
   * A fresh Mapper each call; it keeps no parsing state of its own.
   */
  @Override
  public ResponseFieldMapper<UploadVehicleTripMutation.Data> responseFieldMapper() {
    return new UploadVehicleTripMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<UploadVehicleTripMutation.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Parses the response body, building Data through responseFieldMapper and converting custom
    // scalars with the given adapters.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UploadVehicleTripMutation.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Copies the bytes into an okio Buffer so that both byte forms take the BufferedSource route.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<UploadVehicleTripMutation.Data> parse(BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT, which has no custom adapters registered.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<UploadVehicleTripMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Always sends the full document and requests no persisted query; the three-argument overload
    // lets a caller change both flags.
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
   * Collects both inputs in any order through chained setters; validation is left to build.
   */
  public static final class Builder {
    private VehicleCertificationInput certificationInput;

    private TripInput tripInput;

    Builder() {
    }

    public Builder certificationInput(VehicleCertificationInput certificationInput) {
      this.certificationInput = certificationInput;
      return this;
    }

    public Builder tripInput(TripInput tripInput) {
      this.tripInput = tripInput;
      return this;
    }

    /**
     * Checks certificationInput before tripInput, so if both are missing the error names
     * certificationInput.
     */
    public UploadVehicleTripMutation build() {
      Utils.checkNotNull(certificationInput, "certificationInput == null");
      Utils.checkNotNull(tripInput, "tripInput == null");
      return new UploadVehicleTripMutation(certificationInput, tripInput);
    }
  }

  /**
   * Carries both mutation variables, available as a read-only name-to-value map and as a
   * request-body marshaller.
   */
  public static final class Variables extends Operation.Variables {
    private final VehicleCertificationInput certificationInput;

    private final TripInput tripInput;

    /**
     * Keeps the order in which the constructor puts entries: certificationInput first, then
     * tripInput.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so outside code gets an instance only through the mutation, whose
     * constructor has already rejected null inputs.
     */
    Variables(VehicleCertificationInput certificationInput, TripInput tripInput) {
      this.certificationInput = certificationInput;
      this.tripInput = tripInput;
      this.valueMap.put("certificationInput", certificationInput);
      this.valueMap.put("tripInput", tripInput);
    }

    public VehicleCertificationInput certificationInput() {
      return certificationInput;
    }

    public TripInput tripInput() {
      return tripInput;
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
          // Writes the variables in the same order as valueMap; each name must equal the one
          // declared in QUERY_DOCUMENT, and each input object serializes its own fields.
          writer.writeObject("certificationInput", certificationInput.marshaller());
          writer.writeObject("tripInput", tripInput.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The one top-level field is optional (true) and takes two arguments, each bound through a
     * kind Variable entry to the operation variable of the same name, so the arguments are taken
     * from Variables when the request is made.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("vehicleUpdateTrip", "vehicleUpdateTrip", new UnmodifiableMapBuilder<String, Object>(2)
              .put("certificationInput", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "certificationInput"))
              .put("tripInput", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "tripInput"))
              .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final UploadVehicleTripMutation.VehicleUpdateTrip vehicleUpdateTrip;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(UploadVehicleTripMutation.VehicleUpdateTrip vehicleUpdateTrip) {
      this.vehicleUpdateTrip = vehicleUpdateTrip;
    }

    public UploadVehicleTripMutation.VehicleUpdateTrip vehicleUpdateTrip() {
      return this.vehicleUpdateTrip;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null vehicleUpdateTrip is written as null; otherwise the nested object's marshaller
          // writes its contents.
          writer.writeObject($responseFields[0], vehicleUpdateTrip != null ? vehicleUpdateTrip.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first call and reused; a race only builds the same text twice, since
      // vehicleUpdateTrip is final.
      if ($toString == null) {
        $toString = "Data{"
          + "vehicleUpdateTrip=" + vehicleUpdateTrip
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UploadVehicleTripMutation.Data) {
        UploadVehicleTripMutation.Data that = (UploadVehicleTripMutation.Data) o;
        // Two Data objects with null trips are equal; otherwise equality is delegated to
        // VehicleUpdateTrip.equals.
        return ((this.vehicleUpdateTrip == null) ? (that.vehicleUpdateTrip == null) : this.vehicleUpdateTrip.equals(that.vehicleUpdateTrip));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: a null trip gives 1000003 ^ 0 = 1000003. The value is stored before the volatile
      // flag, so any thread that sees the flag also sees the stored value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (vehicleUpdateTrip == null) ? 0 : vehicleUpdateTrip.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UploadVehicleTripMutation.Data> {
      final UploadVehicleTripMutation.VehicleUpdateTrip.Mapper vehicleUpdateTripFieldMapper = new UploadVehicleTripMutation.VehicleUpdateTrip.Mapper();

      @Override
      public UploadVehicleTripMutation.Data map(ResponseReader reader) {
        // Because the field is optional, the read may yield null, and the Data constructor accepts
        // it.
        final UploadVehicleTripMutation.VehicleUpdateTrip vehicleUpdateTrip = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UploadVehicleTripMutation.VehicleUpdateTrip>() {
          @Override
          public UploadVehicleTripMutation.VehicleUpdateTrip read(ResponseReader reader) {
            return vehicleUpdateTripFieldMapper.map(reader);
          }
        });
        return new UploadVehicleTripMutation.Data(vehicleUpdateTrip);
      }
    }
  }

  /**
   * The vehicleUpdateTrip object: its __typename and the Trip fields held through Fragments.
   */
  public static class VehicleUpdateTrip {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final UploadVehicleTripMutation.VehicleUpdateTrip.Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public VehicleUpdateTrip(String __typename, UploadVehicleTripMutation.VehicleUpdateTrip.Fragments fragments) {
      // Non-null is required for both fields, so a response object without __typename or without
      // the fragment fails here.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public UploadVehicleTripMutation.VehicleUpdateTrip.Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Fragment fields are written into the current object, the same way Mapper reads them
          // from it.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "VehicleUpdateTrip{"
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
      if (o instanceof UploadVehicleTripMutation.VehicleUpdateTrip) {
        UploadVehicleTripMutation.VehicleUpdateTrip that = (UploadVehicleTripMutation.VehicleUpdateTrip) o;
        // Both fields are known to be non-null from the constructor, so equals is called on them
        // directly.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Combines two hashes: with a typename hash t and a fragments hash f the result is ((1000003
      // ^ t) * 1000003) ^ f, with int arithmetic wrapping on overflow.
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

    public static final class Mapper implements ResponseFieldMapper<UploadVehicleTripMutation.VehicleUpdateTrip> {
      final UploadVehicleTripMutation.VehicleUpdateTrip.Fragments.Mapper fragmentsFieldMapper = new UploadVehicleTripMutation.VehicleUpdateTrip.Fragments.Mapper();

      @Override
      public UploadVehicleTripMutation.VehicleUpdateTrip map(ResponseReader reader) {
        // Reads __typename, then lets Fragments.Mapper read the Trip fields from the same reader
        // and JSON object.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new UploadVehicleTripMutation.VehicleUpdateTrip(__typename, fragments);
      }
    }

    /**
     * Holds the typed vehicleTrip fragment; the public cache fields work like those of the
     * enclosing classes.
     */
    public static class Fragments {
      public final VehicleTrip vehicleTrip;

      public transient volatile String $toString;

      public transient volatile int $hashCode;

      public transient volatile boolean $hashCodeMemoized;

      public Fragments(VehicleTrip vehicleTrip) {
        // Rejects a null fragment, so equals and hashCode below can call vehicleTrip without
        // checks.
        this.vehicleTrip = Utils.checkNotNull(vehicleTrip, "vehicleTrip == null");
      }

      public VehicleTrip vehicleTrip() {
        return this.vehicleTrip;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment writes the Trip fields into the surrounding object's output rather
            // than under a key of their own.
            writer.writeFragment(vehicleTrip.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
              + "vehicleTrip=" + vehicleTrip
              + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof UploadVehicleTripMutation.VehicleUpdateTrip.Fragments) {
          UploadVehicleTripMutation.VehicleUpdateTrip.Fragments that = (UploadVehicleTripMutation.VehicleUpdateTrip.Fragments) o;
          return this.vehicleTrip.equals(that.vehicleTrip);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= vehicleTrip.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<UploadVehicleTripMutation.VehicleUpdateTrip.Fragments> {
        /**
         * A fragment descriptor whose type condition is Trip, matching the "on Trip" fragment in
         * QUERY_DOCUMENT.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.asList(
            ResponseField.Condition.typeCondition(new String[] {"Trip"})
          ))
        };

        public final VehicleTrip.Mapper vehicleTripFieldMapper = new VehicleTrip.Mapper();

        @Override
        public UploadVehicleTripMutation.VehicleUpdateTrip.Fragments map(ResponseReader reader) {
          // If readFragment yields null, the Fragments constructor fails with "vehicleTrip ==
          // null".
          final VehicleTrip vehicleTrip = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<VehicleTrip>() {
            @Override
            public VehicleTrip read(ResponseReader reader) {
              return vehicleTripFieldMapper.map(reader);
            }
          });
          return new UploadVehicleTripMutation.VehicleUpdateTrip.Fragments(vehicleTrip);
        }
      }
    }
  }
}
