/*
 * Defines the parameterless GraphQL query viewerInfo. It fetches the viewer's vehicle list and,
 * for each vehicle, the fields of the vehicle fragment together with its components and their
 * preferences. Data holds an optional Viewer, Viewer holds an optional list of Vehicle, and each
 * Vehicle keeps its __typename plus a Fragments wrapper around the generated fragment type. Apollo
 * helpers parse responses and build requests, calling back into this class for the query text, the
 * empty variables and responseFieldMapper. Fragment fields are read from and written to the same
 * response object as the Vehicle, not a nested one.
 */
package com.solvino.sunray.sunrayservice;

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
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.solvino.sunray.sunrayservice.type.CustomType;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * The vehicles bound to the signed-in user.
 */
public final class ViewerInfoQuery implements Query<ViewerInfoQuery.Data, ViewerInfoQuery.Data, Operation.Variables> {
  /**
   * Opaque constant returned by operationId(). Nothing here derives it from QUERY_DOCUMENT, so
   * editing the text leaves it unchanged.
   */
  public static final String OPERATION_ID = "832dd7cb890818fba8a0fea91a1456f447de5eaed52db2f4b1a7c1c678a952af";

  /**
   * All three fragments travel in one document. component selects per concrete type through inline
   * fragments, and three of those branches select the shared preference fragment for their
   * preference lists. Renaming a fragment here means renaming its spread too.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query viewerInfo {\n"
      + "  viewer {\n"
      + "    __typename\n"
      + "    vehicles {\n"
      + "      __typename\n"
      + "      ...vehicle\n"
      + "    }\n"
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

  /**
   * Returned by name(); it matches the lowercase operation name viewerInfo in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "viewerInfo";
    }
  };

  private final Operation.Variables variables;

  public ViewerInfoQuery() {
    // The query declares no variables, so the shared empty variables object is used and
    // valueMap-based composition has nothing to send.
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
  public ViewerInfoQuery.Data wrapData(ViewerInfoQuery.Data data) {
    // Data is both the raw and the wrapped result type, so the parsed data passes through
    // unchanged.
    return data;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ViewerInfoQuery.Data> responseFieldMapper() {
    // Each call builds a fresh mapper chain: Data.Mapper creates Viewer.Mapper, which creates
    // Vehicle.Mapper, which creates Fragments.Mapper and the fragment type's own Mapper.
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
  public Response<ViewerInfoQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here, and the parser builds Data through responseFieldMapper.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<ViewerInfoQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<ViewerInfoQuery.Data> parse(final BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT. Custom scalar adapters can be supplied only through the
    // two-argument overload.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<ViewerInfoQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // false and true mean no automatic persisted-query handling, with the full query document sent
    // in the body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // Passes both flags through unchanged.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * There is nothing to set, so build() does the same as the public constructor.
   */
  public static final class Builder {
    Builder() {
    }

    public ViewerInfoQuery build() {
      return new ViewerInfoQuery();
    }
  }

  /**
   * Root of the response. viewer is declared nullable (true), so a Data may hold null and equals,
   * hashCode and toString all handle that.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("viewer", "viewer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final Viewer viewer;

    /**
     * $toString, $hashCode and $hashCodeMemoized cache derived values. viewer is final, so lazy or
     * repeated computation gives the same result.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final Viewer viewer) {
      this.viewer = viewer;
    }

    public Viewer viewer() {
      return this.viewer;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], viewer != null ? viewer.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "viewer=" + viewer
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
        return ((this.viewer == null) ? (that.viewer == null) : this.viewer.equals(that.viewer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: with viewer null the result is 1 * 1000003 ^ 0 = 1000003. The volatile
      // flag is written after $hashCode, so a reader that sees true also sees the hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (viewer == null) ? 0 : viewer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Viewer.Mapper viewerFieldMapper = new Viewer.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject passes a reader for the nested viewer object to the shared Viewer.Mapper.
        final Viewer viewer = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Viewer>() {
          @Override
          public Viewer read(ResponseReader reader) {
            return viewerFieldMapper.map(reader);
          }
        });
        return new Data(viewer);
      }
    }
  }

  public static class Viewer {
    /**
     * __typename is required (false), while vehicles is a nullable list (true).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("vehicles", "vehicles", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final List<Vehicle> vehicles;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Viewer(final String __typename, final List<Vehicle> vehicles) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // The list is stored as the given reference, and equals and hashCode delegate to List
      // equality, element by element.
      this.vehicles = vehicles;
    }

    public String __typename() {
      return this.__typename;
    }

    public List<Vehicle> vehicles() {
      return this.vehicles;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each item is cast to Vehicle and written as a nested object through its own
          // marshaller. When Mapper builds the list, every item is a Vehicle.
          writer.writeList($responseFields[1], vehicles, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((Vehicle) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Viewer{"
          + "__typename=" + __typename + ", "
          + "vehicles=" + vehicles
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Viewer) {
        Viewer that = (Viewer) o;
        return this.__typename.equals(that.__typename)
         && ((this.vehicles == null) ? (that.vehicles == null) : this.vehicles.equals(that.vehicles));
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
        // Same two-step mix as elsewhere: ((1000003 ^ typenameHash) * 1000003) ^ listHash, with a
        // null list counted as 0. List.hashCode is order-sensitive.
        h ^= (vehicles == null) ? 0 : vehicles.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Viewer> {
      final Vehicle.Mapper vehicleFieldMapper = new Vehicle.Mapper();

      @Override
      public Viewer map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list element is read as an object and passed to the shared vehicleFieldMapper. The
        // resulting list keeps response order.
        final List<Vehicle> vehicles = reader.readList($responseFields[1], new ResponseReader.ListReader<Vehicle>() {
          @Override
          public Vehicle read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Vehicle>() {
              @Override
              public Vehicle read(ResponseReader reader) {
                return vehicleFieldMapper.map(reader);
              }
            });
          }
        });
        return new Viewer(__typename, vehicles);
      }
    }
  }

  public static class Vehicle {
    /**
     * Mapper and marshaller both use only index 0. The fragment's fields are handled through
     * Fragments.Mapper's own $responseFields.
     */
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
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Unlike the nullable fields elsewhere, fragments is required. Every Vehicle therefore holds
      // a non-null fragment wrapper, which equals and hashCode call directly.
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
          // The fragment's marshaller writes into the same writer, so the vehicle fragment's
          // fields sit beside __typename in one object, not under a nested key.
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
        // Both fields are guaranteed non-null by the constructor, so no null branches are needed.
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

    public static final class Mapper implements ResponseFieldMapper<Vehicle> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Vehicle map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The same reader is passed on, not a nested one, so the fragment mapper reads its fields
        // from this Vehicle's own object.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Vehicle(__typename, fragments);
      }
    }

    /**
     * Wrapper holding the fragment-typed view of one Vehicle. It holds exactly one fragment,
     * matching the single ...vehicle spread in QUERY_DOCUMENT.
     */
    public static class Fragments {
      final com.solvino.sunray.sunrayservice.fragment.Vehicle vehicle;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final com.solvino.sunray.sunrayservice.fragment.Vehicle vehicle) {
        // A null fragment is rejected here, which lets equals, hashCode and the marshaller call
        // vehicle without checks.
        this.vehicle = Utils.checkNotNull(vehicle, "vehicle == null");
      }

      public com.solvino.sunray.sunrayservice.fragment.Vehicle vehicle() {
        return this.vehicle;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment merges the fragment's fields into the current object instead of
            // nesting them.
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
          // Worked example: h = 1 * 1000003 ^ vehicleHash = 1000003 ^ vehicleHash.
          h ^= vehicle.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * The field is keyed on __typename and carries no type conditions, so the vehicle fragment
         * is read for every Vehicle object.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final com.solvino.sunray.sunrayservice.fragment.Vehicle.Mapper vehicleFieldMapper = new com.solvino.sunray.sunrayservice.fragment.Vehicle.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // If the fragment reads back null, the Fragments constructor's non-null check throws.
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
