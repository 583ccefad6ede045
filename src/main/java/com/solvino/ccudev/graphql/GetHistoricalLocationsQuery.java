/*
 * Defines one GraphQL query that fetches a vehicle's list of past locations, takes a single
 * required VehicleHistory variable, and turns the JSON reply into immutable value objects. A
 * caller builds the query through the constructor or the Builder. composeRequestBody hands the
 * query to OperationRequestBodyComposer, and parse hands it to SimpleOperationResponseParser,
 * which uses the Data.Mapper from responseFieldMapper. Data.Mapper walks the list and passes each
 * item to VehicleHistoricalLocation.Mapper, which reads __typename and then lets Fragments.Mapper
 * read the fragment fields into a VehicleLocation. The marshaller methods walk the same tree to
 * write a reply back out, and every value class caches its toString and hashCode in transient
 * volatile fields after the first call.
 */
package com.solvino.ccudev.graphql;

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
import com.solvino.ccudev.graphql.fragment.VehicleLocation;
import com.solvino.ccudev.graphql.type.VehicleHistory;
import com.solvino.obfuscated.ble.CcuUtils;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class GetHistoricalLocationsQuery implements Query<GetHistoricalLocationsQuery.Data, GetHistoricalLocationsQuery.Data, GetHistoricalLocationsQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(). It is a literal rather than something computed, so
   * editing QUERY_DOCUMENT leaves this value unchanged.
   */
  public static final String OPERATION_ID = "4d3c4f5c18deee232d738284dec545507f1cbad69fb5bc440a1e7404007cf505";

  /**
   * Minified once at class load. The fields selected here must stay in step with the ResponseField
   * tables below, because the mappers read only the names listed in those tables.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query getHistoricalLocations($input: VehicleHistory!) {\n"
      + "  vehicleHistoricalLocations(input: $input) {\n"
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
   * Shared anonymous instance returned by name(); its string matches the operation name declared
   * in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getHistoricalLocations";
    }
  };

  private final GetHistoricalLocationsQuery.Variables variables;

  /**
   * Rejects a null input at once, matching the non-null VehicleHistory! declaration in the
   * document. The Variables object is built only here and is returned by every later variables()
   * call.
   */
  public GetHistoricalLocationsQuery(VehicleHistory input) {
    Utils.checkNotNull(input, "input == null");
    variables = new GetHistoricalLocationsQuery.Variables(input);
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
   * Returns the data unchanged, because the raw data type and the wrapped type of this query are
   * both Data.
   */
  @Override
  public GetHistoricalLocationsQuery.Data wrapData(GetHistoricalLocationsQuery.Data data) {
    return data;
  }

  @Override
  public GetHistoricalLocationsQuery.Variables variables() {
    return variables;
  }

  /**
   * Creates a new mapper on each call. That mapper builds its item mapper once as a field and
   * reuses it for every element of the list.
   */
  @Override
  public ResponseFieldMapper<GetHistoricalLocationsQuery.Data> responseFieldMapper() {
    return new GetHistoricalLocationsQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * All four parse overloads end here. The ByteString overloads copy the bytes into an okio
   * Buffer, the overloads without adapters pass ScalarTypeAdapters.DEFAULT, and this query is
   * passed along so the parser can obtain its mapper.
   */
  @Override
  public Response<GetHistoricalLocationsQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetHistoricalLocationsQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetHistoricalLocationsQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetHistoricalLocationsQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Passes false for autoPersistQueries and true for withQueryDocument, so this form includes the
   * full document in the body.
   */
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The caller chooses both flags here; the other two composeRequestBody overloads use the fixed
   * values false and true.
   */
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  /**
   * Alternative to the constructor. input may be set repeatedly and the last value wins; build()
   * rejects a missing input before the constructor checks it again.
   */
  public static final class Builder {
    private VehicleHistory input;

    Builder() {
    }

    public Builder input(VehicleHistory input) {
      this.input = input;
      return this;
    }

    public GetHistoricalLocationsQuery build() {
      Utils.checkNotNull(input, "input == null");
      return new GetHistoricalLocationsQuery(input);
    }
  }

  /**
   * Holds the one variable both as a typed field and in valueMap under the key input, which
   * matches $input in the document.
   */
  public static final class Variables extends Operation.Variables {
    private final VehicleHistory input;

    /**
     * Transient, so it is left out of Java serialization of this object. It is filled once in the
     * constructor and exposed only through an unmodifiable view.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(VehicleHistory input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public VehicleHistory input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes input as a nested object through VehicleHistory's own marshaller. input cannot be
     * null here, because the only caller of the Variables constructor has already checked it.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Holds one entry, the list field vehicleHistoricalLocations, whose input argument points at
     * the input variable through the map built by CcuUtils.buildMap. The true flag marks the field
     * optional, which is why Data accepts a null list.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("vehicleHistoricalLocations", "vehicleHistoricalLocations", new UnmodifiableMapBuilder<String, Object>(1)
              .put("input", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "input"))
              .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null when the reply has no list, so equals and hashCode test for null before using
     * it.
     */
    final List<GetHistoricalLocationsQuery.VehicleHistoricalLocation> vehicleHistoricalLocations;

    /**
     * Filled on the first toString call. Two threads racing here each build the same string, so
     * the result does not depend on which write lands last.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode has been stored, so a thread that reads this volatile flag as true
     * also sees the finished hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(List<GetHistoricalLocationsQuery.VehicleHistoricalLocation> vehicleHistoricalLocations) {
      this.vehicleHistoricalLocations = vehicleHistoricalLocations;
    }

    public List<GetHistoricalLocationsQuery.VehicleHistoricalLocation> vehicleHistoricalLocations() {
      return this.vehicleHistoricalLocations;
    }

    /**
     * Writes the list under the same ResponseField it was read with, and lets each element write
     * itself through its own marshaller in list order.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], vehicleHistoricalLocations, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (GetHistoricalLocationsQuery.VehicleHistoricalLocation item : (List<GetHistoricalLocationsQuery.VehicleHistoricalLocation>) items) {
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
        $toString = "Data{"
          + "vehicleHistoricalLocations=" + vehicleHistoricalLocations
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetHistoricalLocationsQuery.Data) {
        GetHistoricalLocationsQuery.Data that = (GetHistoricalLocationsQuery.Data) o;
        return ((this.vehicleHistoricalLocations == null) ? (that.vehicleHistoricalLocations == null) : this.vehicleHistoricalLocations.equals(that.vehicleHistoricalLocations));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: with a null list, h = 1 * 1000003 ^ 0 = 1000003, which is stored and
      // returned on every later call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (vehicleHistoricalLocations == null) ? 0 : vehicleHistoricalLocations.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * For each list element, opens a nested object reader and passes it to the one shared item
     * mapper, so each element becomes a VehicleHistoricalLocation.
     */
    public static final class Mapper implements ResponseFieldMapper<GetHistoricalLocationsQuery.Data> {
      final GetHistoricalLocationsQuery.VehicleHistoricalLocation.Mapper vehicleHistoricalLocationFieldMapper = new GetHistoricalLocationsQuery.VehicleHistoricalLocation.Mapper();

      @Override
      public GetHistoricalLocationsQuery.Data map(ResponseReader reader) {
        final List<GetHistoricalLocationsQuery.VehicleHistoricalLocation> vehicleHistoricalLocations = reader.readList($responseFields[0], new ResponseReader.ListReader<GetHistoricalLocationsQuery.VehicleHistoricalLocation>() {
          @Override
          public GetHistoricalLocationsQuery.VehicleHistoricalLocation read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetHistoricalLocationsQuery.VehicleHistoricalLocation>() {
              @Override
              public GetHistoricalLocationsQuery.VehicleHistoricalLocation read(ResponseReader reader) {
                return vehicleHistoricalLocationFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetHistoricalLocationsQuery.Data(vehicleHistoricalLocations);
      }
    }
  }

  /**
   * One element of the returned list: its GraphQL type name together with the fields brought in by
   * the vehicleLocation fragment spread.
   */
  public static class VehicleHistoricalLocation {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final GetHistoricalLocationsQuery.VehicleHistoricalLocation.Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public VehicleHistoricalLocation(String __typename, GetHistoricalLocationsQuery.VehicleHistoricalLocation.Fragments fragments) {
      // Both parts are required. A null from the reader fails here instead of later in equals or
      // hashCode, which use both fields without null checks.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public GetHistoricalLocationsQuery.VehicleHistoricalLocation.Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename and then lets the fragment write its own fields into the same writer, so
     * the output is one flat object, as the fragment spread implies.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "VehicleHistoricalLocation{"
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
      if (o instanceof GetHistoricalLocationsQuery.VehicleHistoricalLocation) {
        GetHistoricalLocationsQuery.VehicleHistoricalLocation that = (GetHistoricalLocationsQuery.VehicleHistoricalLocation) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Combines two fields as h = ((1 * 1000003) ^ typenameHash) * 1000003 ^ fragmentsHash. The
      // int multiplication wraps on overflow, which is harmless for a hash.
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

    public static final class Mapper implements ResponseFieldMapper<GetHistoricalLocationsQuery.VehicleHistoricalLocation> {
      final GetHistoricalLocationsQuery.VehicleHistoricalLocation.Fragments.Mapper fragmentsFieldMapper = new GetHistoricalLocationsQuery.VehicleHistoricalLocation.Fragments.Mapper();

      /**
       * Reads __typename and then passes the same reader on to the fragments mapper, because the
       * fragment's fields sit in the same JSON object as __typename, not in a nested one.
       */
      @Override
      public GetHistoricalLocationsQuery.VehicleHistoricalLocation map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new GetHistoricalLocationsQuery.VehicleHistoricalLocation(__typename, fragments);
      }
    }

    /**
     * Wraps the single fragment that this selection spreads. Its fields, including the cache
     * fields, are public.
     */
    public static class Fragments {
      public final VehicleLocation vehicleLocation;

      public transient volatile String $toString;

      public transient volatile int $hashCode;

      public transient volatile boolean $hashCodeMemoized;

      public Fragments(VehicleLocation vehicleLocation) {
        this.vehicleLocation = Utils.checkNotNull(vehicleLocation, "vehicleLocation == null");
      }

      public VehicleLocation vehicleLocation() {
        return this.vehicleLocation;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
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
        if (o instanceof GetHistoricalLocationsQuery.VehicleHistoricalLocation.Fragments) {
          GetHistoricalLocationsQuery.VehicleHistoricalLocation.Fragments that = (GetHistoricalLocationsQuery.VehicleHistoricalLocation.Fragments) o;
          // Equality depends only on the VehicleLocation, since that is the only data this class
          // holds.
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

      public static final class Mapper implements ResponseFieldMapper<GetHistoricalLocationsQuery.VehicleHistoricalLocation.Fragments> {
        /**
         * Describes a fragment read keyed on __typename and guarded by a type condition that names
         * VehicleLocation, the type the fragment is declared on.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.asList(
            ResponseField.Condition.typeCondition(new String[] {"VehicleLocation"})
          ))
        };

        public final VehicleLocation.Mapper vehicleLocationFieldMapper = new VehicleLocation.Mapper();

        @Override
        public GetHistoricalLocationsQuery.VehicleHistoricalLocation.Fragments map(ResponseReader reader) {
          // The Fragments constructor rejects a null result from readFragment, so a fragment that
          // could not be read stops parsing of this item with an error.
          final VehicleLocation vehicleLocation = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<VehicleLocation>() {
            @Override
            public VehicleLocation read(ResponseReader reader) {
              return vehicleLocationFieldMapper.map(reader);
            }
          });
          return new GetHistoricalLocationsQuery.VehicleHistoricalLocation.Fragments(vehicleLocation);
        }
      }
    }
  }
}
