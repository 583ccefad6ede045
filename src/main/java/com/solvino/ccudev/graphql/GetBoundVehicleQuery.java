/*
 * Describes the getBoundVehicle GraphQL query, which takes no variables and reads an optional
 * vehicleBoundVehicle object holding a list of vehicle certifications. Sending goes through
 * OperationRequestBodyComposer with the fixed document, its id and empty variables. Parsing runs
 * Data.Mapper, then VehicleBoundVehicle.Mapper, which reads the list item by item through
 * VehicleCertification.Mapper and its Fragments.Mapper, ending in the vehicle fragment's mapper.
 * Each level also has a marshaller that writes the parsed tree back in the same field order, and
 * value-style equals, hashCode and toString with cached results.
 */
package com.solvino.ccudev.graphql;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.Utils;
import com.solvino.ccudev.graphql.fragment.Vehicle;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class GetBoundVehicleQuery implements Query<GetBoundVehicleQuery.Data, GetBoundVehicleQuery.Data, Operation.Variables> {
  /**
   * Returned as-is by operationId(); the composeRequestBody flags decide whether the library sends
   * it with or instead of the document.
   */
  public static final String OPERATION_ID = "d8037d9c2b91420ef3c40d033794d1c637b80e35420123381ad9b20af010f59b";

  /**
   * The vehicle fragment is included because the request must carry each fragment it spreads;
   * minify runs once, when the class loads.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query getBoundVehicle {\n"
      + "  vehicleBoundVehicle {\n"
      + "    __typename\n"
      + "    vehicleCertification {\n"
      + "      __typename\n"
      + "      ...vehicle\n"
      + "    }\n"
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
   * Reported by name(); it matches the operation name inside QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getBoundVehicle";
    }
  };

  private final Operation.Variables variables;

  public GetBoundVehicleQuery() {
    // The query declares no variables, so the shared empty set is used and nothing is written for
    // variables.
    this.variables = Operation.EMPTY_VARIABLES;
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
  public GetBoundVehicleQuery.Data wrapData(GetBoundVehicleQuery.Data data) {
    // Data already is the result type, so nothing is wrapped.
    return data;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetBoundVehicleQuery.Data> responseFieldMapper() {
    // A new mapper on each call; it builds its own nested mappers for the list and fragment
    // levels.
    return new GetBoundVehicleQuery.Data.Mapper();
  }

  /**
   * The builder has nothing to set; it exists so this query is built the same way as operations
   * that take input.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<GetBoundVehicleQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Every parse overload ends here, after filling in default scalar adapters or wrapping raw
    // bytes.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetBoundVehicleQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetBoundVehicleQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetBoundVehicleQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Default body: automatic persisted queries off and the full query document included.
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

  public static final class Builder {
    Builder() {
    }

    public GetBoundVehicleQuery build() {
      return new GetBoundVehicleQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single top-level field is optional and takes no arguments, so a response without a bound
     * vehicle still parses to a Data with a null field.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("vehicleBoundVehicle", "vehicleBoundVehicle", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null; marshaller, equals and hashCode each check for that before using it.
     */
    final GetBoundVehicleQuery.VehicleBoundVehicle vehicleBoundVehicle;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(GetBoundVehicleQuery.VehicleBoundVehicle vehicleBoundVehicle) {
      this.vehicleBoundVehicle = vehicleBoundVehicle;
    }

    public GetBoundVehicleQuery.VehicleBoundVehicle vehicleBoundVehicle() {
      return this.vehicleBoundVehicle;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing object is written as null rather than calling a marshaller on it.
          writer.writeObject($responseFields[0], vehicleBoundVehicle != null ? vehicleBoundVehicle.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "vehicleBoundVehicle=" + vehicleBoundVehicle
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetBoundVehicleQuery.Data) {
        GetBoundVehicleQuery.Data that = (GetBoundVehicleQuery.Data) o;
        return ((this.vehicleBoundVehicle == null) ? (that.vehicleBoundVehicle == null) : this.vehicleBoundVehicle.equals(that.vehicleBoundVehicle));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once. With no bound vehicle the result is 1 * 1000003 ^ 0 = 1000003; otherwise
      // that object's hash is XORed into 1000003. The flag is written after the hash, so a thread
      // that sees it true also sees the stored value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (vehicleBoundVehicle == null) ? 0 : vehicleBoundVehicle.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetBoundVehicleQuery.Data> {
      final GetBoundVehicleQuery.VehicleBoundVehicle.Mapper vehicleBoundVehicleFieldMapper = new GetBoundVehicleQuery.VehicleBoundVehicle.Mapper();

      @Override
      public GetBoundVehicleQuery.Data map(ResponseReader reader) {
        // The inner reader runs only when the object is present; the same nested mapper serves
        // each call.
        final GetBoundVehicleQuery.VehicleBoundVehicle vehicleBoundVehicle = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetBoundVehicleQuery.VehicleBoundVehicle>() {
          @Override
          public GetBoundVehicleQuery.VehicleBoundVehicle read(ResponseReader reader) {
            return vehicleBoundVehicleFieldMapper.map(reader);
          }
        });
        return new GetBoundVehicleQuery.Data(vehicleBoundVehicle);
      }
    }
  }

  public static class VehicleBoundVehicle {
    /**
     * Both fields are required here: the list itself must be present, and the constructor rejects
     * a null one.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("vehicleCertification", "vehicleCertification", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Kept as given by the reader; equals and hashCode compare it element by element through
     * List's own contract.
     */
    final List<GetBoundVehicleQuery.VehicleCertification> vehicleCertification;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public VehicleBoundVehicle(String __typename, List<GetBoundVehicleQuery.VehicleCertification> vehicleCertification) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.vehicleCertification = Utils.checkNotNull(vehicleCertification, "vehicleCertification == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public List<GetBoundVehicleQuery.VehicleCertification> vehicleCertification() {
      return this.vehicleCertification;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each item is written as its own object through its marshaller, so the list keeps the
          // order it was read in.
          writer.writeList($responseFields[1], vehicleCertification, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The raw list handed back by the writer is cast to the certification type; it is
              // the same list passed in just above.
              for (GetBoundVehicleQuery.VehicleCertification item : (List<GetBoundVehicleQuery.VehicleCertification>) items) {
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
        $toString = "VehicleBoundVehicle{"
          + "__typename=" + __typename + ", "
          + "vehicleCertification=" + vehicleCertification
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetBoundVehicleQuery.VehicleBoundVehicle) {
        GetBoundVehicleQuery.VehicleBoundVehicle that = (GetBoundVehicleQuery.VehicleBoundVehicle) o;
        // Equality needs the same __typename and an equal list, which means the same
        // certifications in the same order.
        return this.__typename.equals(that.__typename)
         && this.vehicleCertification.equals(that.vehicleCertification);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Two fields: h = ((1000003 ^ typenameHash) * 1000003) ^ listHash, computed once and
        // cached.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= vehicleCertification.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetBoundVehicleQuery.VehicleBoundVehicle> {
      final GetBoundVehicleQuery.VehicleCertification.Mapper vehicleCertificationFieldMapper = new GetBoundVehicleQuery.VehicleCertification.Mapper();

      @Override
      public GetBoundVehicleQuery.VehicleBoundVehicle map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads __typename first, then each list item as an object mapped by the shared
        // certification mapper; an empty list yields an empty list, not null.
        final List<GetBoundVehicleQuery.VehicleCertification> vehicleCertification = reader.readList($responseFields[1], new ResponseReader.ListReader<GetBoundVehicleQuery.VehicleCertification>() {
          @Override
          public GetBoundVehicleQuery.VehicleCertification read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetBoundVehicleQuery.VehicleCertification>() {
              @Override
              public GetBoundVehicleQuery.VehicleCertification read(ResponseReader reader) {
                return vehicleCertificationFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetBoundVehicleQuery.VehicleBoundVehicle(__typename, vehicleCertification);
      }
    }
  }

  public static class VehicleCertification {
    /**
     * Only the first entry is read and written by this class; the fragment's fields are handled by
     * Fragments.Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final GetBoundVehicleQuery.VehicleCertification.Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public VehicleCertification(String __typename, GetBoundVehicleQuery.VehicleCertification.Fragments fragments) {
      // Both values are required; a null from the mapper makes construction throw with the named
      // message.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public GetBoundVehicleQuery.VehicleCertification.Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // __typename goes first, then the fragment writes its fields into this same object, in
          // the order Mapper reads them.
          writer.writeString($responseFields[0], __typename);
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
      if (o instanceof GetBoundVehicleQuery.VehicleCertification) {
        GetBoundVehicleQuery.VehicleCertification that = (GetBoundVehicleQuery.VehicleCertification) o;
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

    public static final class Mapper implements ResponseFieldMapper<GetBoundVehicleQuery.VehicleCertification> {
      final GetBoundVehicleQuery.VehicleCertification.Fragments.Mapper fragmentsFieldMapper = new GetBoundVehicleQuery.VehicleCertification.Fragments.Mapper();

      @Override
      public GetBoundVehicleQuery.VehicleCertification map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Fragments read from the same reader, so the vehicle fields come from the same
        // certification object as __typename.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new GetBoundVehicleQuery.VehicleCertification(__typename, fragments);
      }
    }

    public static class Fragments {
      public final Vehicle vehicle;

      public transient volatile String $toString;

      public transient volatile int $hashCode;

      public transient volatile boolean $hashCodeMemoized;

      public Fragments(Vehicle vehicle) {
        // A null from readFragment, for example when the type condition does not match, fails this
        // check.
        this.vehicle = Utils.checkNotNull(vehicle, "vehicle == null");
      }

      public Vehicle vehicle() {
        return this.vehicle;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment lets the vehicle fragment put its fields into the enclosing
            // certification object rather than a nested one.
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
        if (o instanceof GetBoundVehicleQuery.VehicleCertification.Fragments) {
          GetBoundVehicleQuery.VehicleCertification.Fragments that = (GetBoundVehicleQuery.VehicleCertification.Fragments) o;
          return this.vehicle.equals(that.vehicle);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // With one field the hash is 1000003 ^ vehicleHash, computed once and cached.
          h ^= vehicle.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<GetBoundVehicleQuery.VehicleCertification.Fragments> {
        /**
         * The type condition ties this fragment to objects whose __typename is
         * VehicleCertificationOutput, the type named in the fragment declaration.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.asList(
            ResponseField.Condition.typeCondition(new String[] {"VehicleCertificationOutput"})
          ))
        };

        public final Vehicle.VehicleMapper vehicleFieldMapper = new Vehicle.VehicleMapper();

        @Override
        public GetBoundVehicleQuery.VehicleCertification.Fragments map(ResponseReader reader) {
          // The shared Vehicle mapper reads the fragment's fields; this method only wraps its
          // result.
          final Vehicle vehicle = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<Vehicle>() {
            @Override
            public Vehicle read(ResponseReader reader) {
              return vehicleFieldMapper.map(reader);
            }
          });
          return new GetBoundVehicleQuery.VehicleCertification.Fragments(vehicle);
        }
      }
    }
  }
}
