/*
 * Defines one GraphQL query for a vehicle's trips. It takes one required VehicleCertificationInput
 * variable and three optional ones (size, tripOrder and filter) and maps the reply into immutable
 * value objects. Callers build the query through the constructor or the Builder. Variables keeps
 * the Input wrapper for each optional variable and copies only the defined ones into valueMap and
 * the request body. Parsing hands Data.Mapper to SimpleOperationResponseParser, and the mappers
 * descend through Data, VehicleTrips, each Edge, its Node and that Node's Fragments, which reads
 * the vehicleTrip fragment fields into a VehicleTrip. Each marshaller writes the same tree back
 * out in the same order, and each value class caches toString and hashCode after the first call.
 */
package com.solvino.ccudev.graphql;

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
import com.solvino.ccudev.graphql.fragment.VehicleTrip;
import com.solvino.ccudev.graphql.type.TripFilter;
import com.solvino.ccudev.graphql.type.TripOrder;
import com.solvino.ccudev.graphql.type.VehicleCertificationInput;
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

public final class GetVehicleTripQuery implements Query<GetVehicleTripQuery.Data, GetVehicleTripQuery.Data, GetVehicleTripQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(). It is a literal, so editing QUERY_DOCUMENT leaves
   * it unchanged.
   */
  public static final String OPERATION_ID = "73855fef17126f5d6f3f8c46e2c27e4ab178b32e94839b122f42c0929e548ecf";

  /**
   * Minified at class load. The four variables declared here must match the keys placed in
   * Variables.valueMap and the argument map in Data.$responseFields. The nested selection edges {
   * node { ...vehicleTrip } } is what the VehicleTrips, Edge and Node classes mirror level by
   * level.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query getVehicleTrip($input: VehicleCertificationInput!, $size: Int, $tripOrder: TripOrder, $filter: TripFilter) {\n"
      + "  vehicleTrips(input: $input, size: $size, tripOrder: $tripOrder, filter: $filter) {\n"
      + "    __typename\n"
      + "    edges {\n"
      + "      __typename\n"
      + "      node {\n"
      + "        __typename\n"
      + "        ...vehicleTrip\n"
      + "      }\n"
      + "    }\n"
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
   * Shared anonymous instance returned by name(); its string matches the operation name in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getVehicleTrip";
    }
  };

  private final GetVehicleTripQuery.Variables variables;

  /**
   * All four arguments must be non-null objects. To leave an optional variable out, a caller
   * passes Input.absent(), not null; the Variables object built here is returned by every
   * variables() call.
   */
  public GetVehicleTripQuery(VehicleCertificationInput input, Input<Integer> size, Input<TripOrder> tripOrder, Input<TripFilter> filter) {
    Utils.checkNotNull(input, "input == null");
    Utils.checkNotNull(size, "size == null");
    Utils.checkNotNull(tripOrder, "tripOrder == null");
    Utils.checkNotNull(filter, "filter == null");
    variables = new GetVehicleTripQuery.Variables(input, size, tripOrder, filter);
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
   * Returns the data unchanged, because the raw and wrapped data types are both Data.
   */
  @Override
  public GetVehicleTripQuery.Data wrapData(GetVehicleTripQuery.Data data) {
    return data;
  }

  @Override
  public GetVehicleTripQuery.Variables variables() {
    return variables;
  }

  /**
   * Creates a new mapper on each call; that mapper builds its child mapper once and reuses it for
   * the whole reply.
   */
  @Override
  public ResponseFieldMapper<GetVehicleTripQuery.Data> responseFieldMapper() {
    return new GetVehicleTripQuery.Data.Mapper();
  }

  /**
   * Easiest route when optional variables are involved, because the Builder starts each one as
   * Input.absent().
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * All four parse overloads end here. ByteString input is copied into an okio Buffer, the
   * overloads without adapters use ScalarTypeAdapters.DEFAULT, and this query supplies the mapper
   * to the parser.
   */
  @Override
  public Response<GetVehicleTripQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetVehicleTripQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetVehicleTripQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetVehicleTripQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Passes false for autoPersistQueries and true for withQueryDocument, so the default body
   * carries the full document.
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
   * The caller chooses both flags; the two simpler overloads fix them at false and true.
   */
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  /**
   * Collects the arguments for the query. input has no default and build() rejects it if it was
   * never set; the three optional variables default to absent.
   */
  public static final class Builder {
    private VehicleCertificationInput input;

    /**
     * Absent by default, so a query built without calling size or sizeInput sends no size variable
     * at all.
     */
    private Input<Integer> size = Input.absent();

    private Input<TripOrder> tripOrder = Input.absent();

    private Input<TripFilter> filter = Input.absent();

    Builder() {
    }

    public Builder input(VehicleCertificationInput input) {
      this.input = input;
      return this;
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null. So size(null) sends an
     * explicit null, which differs from never calling this method.
     */
    public Builder size(Integer size) {
      this.size = Input.fromNullable(size);
      return this;
    }

    /**
     * Takes the Input wrapper directly, so a caller can pass Input.absent() to undo an earlier
     * size call. The wrapper itself may not be null.
     */
    public Builder sizeInput(Input<Integer> size) {
      this.size = Utils.checkNotNull(size, "size == null");
      return this;
    }

    /**
     * Same rule as size: tripOrder(null) sends an explicit null, while
     * tripOrderInput(Input.absent()) drops the variable.
     */
    public Builder tripOrder(TripOrder tripOrder) {
      this.tripOrder = Input.fromNullable(tripOrder);
      return this;
    }

    public Builder tripOrderInput(Input<TripOrder> tripOrder) {
      this.tripOrder = Utils.checkNotNull(tripOrder, "tripOrder == null");
      return this;
    }

    /**
     * Same rule as size: filter(null) sends an explicit null, while filterInput(Input.absent())
     * drops the variable.
     */
    public Builder filter(TripFilter filter) {
      this.filter = Input.fromNullable(filter);
      return this;
    }

    public Builder filterInput(Input<TripFilter> filter) {
      this.filter = Utils.checkNotNull(filter, "filter == null");
      return this;
    }

    /**
     * Checks input before calling the constructor. The three Input fields need no check here,
     * because they start as absent and the setters never store null wrappers.
     */
    public GetVehicleTripQuery build() {
      Utils.checkNotNull(input, "input == null");
      return new GetVehicleTripQuery(input, size, tripOrder, filter);
    }
  }

  /**
   * Keeps the raw Input wrappers for the accessors, and a separate valueMap that holds only the
   * input and the optional variables that are defined.
   */
  public static final class Variables extends Operation.Variables {
    private final VehicleCertificationInput input;

    private final Input<Integer> size;

    private final Input<TripOrder> tripOrder;

    private final Input<TripFilter> filter;

    /**
     * Insertion-ordered, so entries appear as input, size, tripOrder and filter. It is transient
     * and filled only in the constructor.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(VehicleCertificationInput input, Input<Integer> size, Input<TripOrder> tripOrder, Input<TripFilter> filter) {
      this.input = input;
      this.size = size;
      this.tripOrder = tripOrder;
      this.filter = filter;
      // The required input is always added; the optional variables below are added only when their
      // Input is defined.
      this.valueMap.put("input", input);
      // Worked example: built with size(20) and nothing else, valueMap holds input and size=20
      // only, and tripOrder and filter get no key. Built with size(null), the key size is present
      // with a null value.
      if (size.defined) {
        this.valueMap.put("size", size.value);
      }
      if (tripOrder.defined) {
        this.valueMap.put("tripOrder", tripOrder.value);
      }
      if (filter.defined) {
        this.valueMap.put("filter", filter.value);
      }
    }

    public VehicleCertificationInput input() {
      return input;
    }

    public Input<Integer> size() {
      return size;
    }

    public Input<TripOrder> tripOrder() {
      return tripOrder;
    }

    public Input<TripFilter> filter() {
      return filter;
    }

    /**
     * Returns a read-only view, so callers cannot add or remove variables after construction.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Mirrors valueMap: input is always written, and each optional variable is written only when
     * defined. A defined null is written as an explicit null.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeObject("input", input.marshaller());
          if (size.defined) {
            // Passes the boxed value, which is null after size(null).
            writer.writeInt("size", size.value);
          }
          if (tripOrder.defined) {
            // A null tripOrder has no marshaller, so null is written for it instead; filter below
            // follows the same rule.
            writer.writeObject("tripOrder", tripOrder.value != null ? tripOrder.value.marshaller() : null);
          }
          if (filter.defined) {
            writer.writeObject("filter", filter.value != null ? filter.value.marshaller() : null);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Holds one optional object field, vehicleTrips. Each of its four arguments points at the
     * variable of the same name through the map built by CcuUtils.buildMap, and the true flag
     * marks the field optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("vehicleTrips", "vehicleTrips", new UnmodifiableMapBuilder<String, Object>(4)
              .put("input", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "input"))
              .put("size", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "size"))
              .put("tripOrder", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "tripOrder"))
              .put("filter", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "filter"))
              .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the reply has no vehicleTrips; marshaller, equals and hashCode all test for this.
     */
    final GetVehicleTripQuery.VehicleTrips vehicleTrips;

    /**
     * Filled on the first toString call. A race only builds the same string twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set after $hashCode, so a thread that reads this volatile flag as true also sees the stored
     * hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(GetVehicleTripQuery.VehicleTrips vehicleTrips) {
      this.vehicleTrips = vehicleTrips;
    }

    public GetVehicleTripQuery.VehicleTrips vehicleTrips() {
      return this.vehicleTrips;
    }

    /**
     * Writes vehicleTrips under the same ResponseField it was read with, or a null object when the
     * field is null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], vehicleTrips != null ? vehicleTrips.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "vehicleTrips=" + vehicleTrips
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetVehicleTripQuery.Data) {
        GetVehicleTripQuery.Data that = (GetVehicleTripQuery.Data) o;
        return ((this.vehicleTrips == null) ? (that.vehicleTrips == null) : this.vehicleTrips.equals(that.vehicleTrips));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: with vehicleTrips null, h = 1 * 1000003 ^ 0 = 1000003, which is cached for
      // later calls.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (vehicleTrips == null) ? 0 : vehicleTrips.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the vehicleTrips object through a nested reader and passes it to one reused
     * VehicleTrips.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<GetVehicleTripQuery.Data> {
      final GetVehicleTripQuery.VehicleTrips.Mapper vehicleTripsFieldMapper = new GetVehicleTripQuery.VehicleTrips.Mapper();

      @Override
      public GetVehicleTripQuery.Data map(ResponseReader reader) {
        final GetVehicleTripQuery.VehicleTrips vehicleTrips = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetVehicleTripQuery.VehicleTrips>() {
          @Override
          public GetVehicleTripQuery.VehicleTrips read(ResponseReader reader) {
            return vehicleTripsFieldMapper.map(reader);
          }
        });
        return new GetVehicleTripQuery.Data(vehicleTrips);
      }
    }
  }

  /**
   * The connection object: its type name and a required list of edges, each holding one trip.
   */
  public static class VehicleTrips {
    /**
     * Both fields carry a false optional flag, which matches the checkNotNull calls in the
     * constructor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final List<GetVehicleTripQuery.Edge> edges;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A missing edges list fails here. An empty list is accepted and gives a VehicleTrips with no
     * trips.
     */
    public VehicleTrips(String __typename, List<GetVehicleTripQuery.Edge> edges) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.edges = Utils.checkNotNull(edges, "edges == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public List<GetVehicleTripQuery.Edge> edges() {
      return this.edges;
    }

    /**
     * Writes __typename, then the edges in list order, each edge through its own marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], edges, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (GetVehicleTripQuery.Edge item : (List<GetVehicleTripQuery.Edge>) items) {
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
        $toString = "VehicleTrips{"
          + "__typename=" + __typename + ", "
          + "edges=" + edges
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetVehicleTripQuery.VehicleTrips) {
        GetVehicleTripQuery.VehicleTrips that = (GetVehicleTripQuery.VehicleTrips) o;
        return this.__typename.equals(that.__typename)
         && this.edges.equals(that.edges);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Combines two fields as h = ((1 * 1000003) ^ typenameHash) * 1000003 ^ edgesHash, with int
      // overflow wrapping. The list's hashCode depends on element order, so the same trips in
      // another order hash differently.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= edges.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetVehicleTripQuery.VehicleTrips> {
      final GetVehicleTripQuery.Edge.Mapper edgeFieldMapper = new GetVehicleTripQuery.Edge.Mapper();

      /**
       * Reads __typename first, then the edges list. Each element gets its own nested object
       * reader, which is passed to the shared Edge mapper.
       */
      @Override
      public GetVehicleTripQuery.VehicleTrips map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final List<GetVehicleTripQuery.Edge> edges = reader.readList($responseFields[1], new ResponseReader.ListReader<GetVehicleTripQuery.Edge>() {
          @Override
          public GetVehicleTripQuery.Edge read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetVehicleTripQuery.Edge>() {
              @Override
              public GetVehicleTripQuery.Edge read(ResponseReader reader) {
                return edgeFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetVehicleTripQuery.VehicleTrips(__typename, edges);
      }
    }
  }

  /**
   * One edge of the connection; its only payload is the trip node.
   */
  public static class Edge {
    /**
     * node carries a false optional flag, matching the null check in the constructor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("node", "node", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final GetVehicleTripQuery.Node node;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * node is required, so a reply edge whose node is null fails here.
     */
    public Edge(String __typename, GetVehicleTripQuery.Node node) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.node = Utils.checkNotNull(node, "node == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public GetVehicleTripQuery.Node node() {
      return this.node;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], node != null ? node.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Edge{"
          + "__typename=" + __typename + ", "
          + "node=" + node
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetVehicleTripQuery.Edge) {
        GetVehicleTripQuery.Edge that = (GetVehicleTripQuery.Edge) o;
        return this.__typename.equals(that.__typename)
         && this.node.equals(that.node);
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
        // Same two-field scheme as VehicleTrips: h = ((1 * 1000003) ^ typenameHash) * 1000003 ^
        // nodeHash.
        h ^= node.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetVehicleTripQuery.Edge> {
      final GetVehicleTripQuery.Node.Mapper nodeFieldMapper = new GetVehicleTripQuery.Node.Mapper();

      /**
       * Reads __typename, then node as a nested object, because node is a separate JSON object
       * under the edge.
       */
      @Override
      public GetVehicleTripQuery.Edge map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final GetVehicleTripQuery.Node node = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<GetVehicleTripQuery.Node>() {
          @Override
          public GetVehicleTripQuery.Node read(ResponseReader reader) {
            return nodeFieldMapper.map(reader);
          }
        });
        return new GetVehicleTripQuery.Edge(__typename, node);
      }
    }
  }

  /**
   * The trip itself: its type name plus the fields spread from the vehicleTrip fragment.
   */
  public static class Node {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final GetVehicleTripQuery.Node.Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both parts are required; equals and hashCode use them without null checks.
     */
    public Node(String __typename, GetVehicleTripQuery.Node.Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public GetVehicleTripQuery.Node.Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename and then the fragment's fields into the same writer, producing one flat
     * node object.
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
        $toString = "Node{"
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
      if (o instanceof GetVehicleTripQuery.Node) {
        GetVehicleTripQuery.Node that = (GetVehicleTripQuery.Node) o;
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

    public static final class Mapper implements ResponseFieldMapper<GetVehicleTripQuery.Node> {
      final GetVehicleTripQuery.Node.Fragments.Mapper fragmentsFieldMapper = new GetVehicleTripQuery.Node.Fragments.Mapper();

      /**
       * Passes the same reader to the fragments mapper after __typename, because the fragment's
       * fields sit beside __typename in the node object, not in a nested one.
       */
      @Override
      public GetVehicleTripQuery.Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new GetVehicleTripQuery.Node(__typename, fragments);
      }
    }

    /**
     * Holds the single fragment spread on Node. All of its fields, including the cache fields, are
     * public.
     */
    public static class Fragments {
      public final VehicleTrip vehicleTrip;

      public transient volatile String $toString;

      public transient volatile int $hashCode;

      public transient volatile boolean $hashCodeMemoized;

      public Fragments(VehicleTrip vehicleTrip) {
        this.vehicleTrip = Utils.checkNotNull(vehicleTrip, "vehicleTrip == null");
      }

      public VehicleTrip vehicleTrip() {
        return this.vehicleTrip;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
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
        if (o instanceof GetVehicleTripQuery.Node.Fragments) {
          GetVehicleTripQuery.Node.Fragments that = (GetVehicleTripQuery.Node.Fragments) o;
          return this.vehicleTrip.equals(that.vehicleTrip);
        }
        return false;
      }

      @Override
      public int hashCode() {
        // Single field: h = 1000003 ^ vehicleTrip.hashCode(), cached after the first call.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= vehicleTrip.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<GetVehicleTripQuery.Node.Fragments> {
        /**
         * Describes a fragment read keyed on __typename and guarded by a type condition that names
         * Trip, the type the vehicleTrip fragment is declared on.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.asList(
            ResponseField.Condition.typeCondition(new String[] {"Trip"})
          ))
        };

        public final VehicleTrip.Mapper vehicleTripFieldMapper = new VehicleTrip.Mapper();

        @Override
        public GetVehicleTripQuery.Node.Fragments map(ResponseReader reader) {
          // The Fragments constructor rejects a null result, so a node whose fragment could not be
          // read stops parsing of that edge with an error.
          final VehicleTrip vehicleTrip = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<VehicleTrip>() {
            @Override
            public VehicleTrip read(ResponseReader reader) {
              return vehicleTripFieldMapper.map(reader);
            }
          });
          return new GetVehicleTripQuery.Node.Fragments(vehicleTrip);
        }
      }
    }
  }
}
