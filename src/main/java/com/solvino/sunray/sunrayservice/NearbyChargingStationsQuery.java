/*
 * Describes one GraphQL query for the Apollo client: the minified query text, its two required
 * variables, and typed mirrors of the JSON reply. A caller builds an instance through the
 * constructor or Builder, and both reject a null location or model number. The client calls
 * composeRequestBody to serialize the document and Variables, then parse or responseFieldMapper to
 * turn the reply into Data. Data.Mapper reads the nearbyChargingStations list and passes each
 * element to NearbyChargingStation.Mapper, which passes the nested location object to
 * Location.Mapper. Each model class reads, writes, prints and hashes its fields in the order of
 * its own $responseFields array.
 */
package com.solvino.sunray.sunrayservice;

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
import com.solvino.sunray.sunrayservice.type.LocationInput;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class NearbyChargingStationsQuery implements Query<NearbyChargingStationsQuery.Data, NearbyChargingStationsQuery.Data, NearbyChargingStationsQuery.Variables> {
  /**
   * Returned unchanged by operationId(); it is a literal and is not computed from QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "d0eb819148d8870b57925ca36c08b1f607b10d280a5960f9aec71e73075de6eb";

  /**
   * Minified once at class load. The field names and nesting here must match the $responseFields
   * arrays below, because the mappers read the reply by those names. The variable names $location
   * and $modelNumber must match the keys that Variables writes.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query NearbyChargingStations($location: LocationInput!, $modelNumber: String!) {\n"
      + "  nearbyChargingStations(location: $location, modelNumber: $modelNumber) {\n"
      + "    __typename\n"
      + "    name\n"
      + "    location {\n"
      + "      __typename\n"
      + "      lat\n"
      + "      lon\n"
      + "    }\n"
      + "    phone\n"
      + "    mobilePhone\n"
      + "    address\n"
      + "    availableBatteries\n"
      + "    distance\n"
      + "  }\n"
      + "}"
  );

  /**
   * Single shared instance whose name matches the operation name declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "NearbyChargingStations";
    }
  };

  /**
   * Built once in the constructor and never replaced, so every request body composed from this
   * query carries the same values.
   */
  private final NearbyChargingStationsQuery.Variables variables;

  /**
   * Both variables are declared non-null in the query (LocationInput! and String!), so nulls are
   * rejected here before Variables is built.
   */
  public NearbyChargingStationsQuery(final LocationInput location, final String modelNumber) {
    Utils.checkNotNull(location, "location == null");
    Utils.checkNotNull(modelNumber, "modelNumber == null");
    variables = new NearbyChargingStationsQuery.Variables(location, modelNumber);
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
   * Identity mapping: Data serves as both the parsed and the wrapped type, so there is nothing to
   * convert.
   */
  @Override
  public NearbyChargingStationsQuery.Data wrapData(NearbyChargingStationsQuery.Data data) {
    return data;
  }

  @Override
  public NearbyChargingStationsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<NearbyChargingStationsQuery.Data> responseFieldMapper() {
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
  public Response<NearbyChargingStationsQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<NearbyChargingStationsQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into a fresh okio Buffer so the ByteString overloads share the
    // BufferedSource path above.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<NearbyChargingStationsQuery.Data> parse(final BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT when the caller supplies no adapters.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<NearbyChargingStationsQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // With autoPersistQueries false and withQueryDocument true, the body carries the full
    // QUERY_DOCUMENT text alongside the variables.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Lets the caller choose both flags; the two shorter overloads are this call with false and
   * true.
   */
  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Mutable collector for the two variables. The setters accept null, and the check is deferred
   * until build().
   */
  public static final class Builder {
    private LocationInput location;

    private String modelNumber;

    Builder() {
    }

    public Builder location(LocationInput location) {
      this.location = location;
      return this;
    }

    public Builder modelNumber(String modelNumber) {
      this.modelNumber = modelNumber;
      return this;
    }

    /**
     * These checks repeat the constructor's, so a missing setter call fails at build() with the
     * field's name in the message.
     */
    public NearbyChargingStationsQuery build() {
      Utils.checkNotNull(location, "location == null");
      Utils.checkNotNull(modelNumber, "modelNumber == null");
      return new NearbyChargingStationsQuery(location, modelNumber);
    }
  }

  /**
   * Holds each variable twice: as a typed field for the accessors and the marshaller, and in
   * valueMap for callers that look variables up by name.
   */
  public static final class Variables extends Operation.Variables {
    private final LocationInput location;

    private final String modelNumber;

    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists location before modelNumber;
     * transient keeps the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(LocationInput location, String modelNumber) {
      this.location = location;
      this.modelNumber = modelNumber;
      // Keys must equal the variableName entries in Data.$responseFields and the $-names in
      // QUERY_DOCUMENT, because those entries refer to the variables by these names.
      this.valueMap.put("location", location);
      this.valueMap.put("modelNumber", modelNumber);
    }

    public LocationInput location() {
      return location;
    }

    public String modelNumber() {
      return modelNumber;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view over the live map, so callers cannot add or remove variables
      // through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // LocationInput writes itself as a nested object through its own marshaller. A null
          // location would be written as null, but the query constructor already rejects null.
          writer.writeObject("location", location != null ? location.marshaller() : null);
          writer.writeString("modelNumber", modelNumber);
        }
      };
    }
  }

  /**
   * Root of the parsed reply, holding one field: the list of stations, which may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * The arguments map links each GraphQL argument to a variable by name (kind Variable). The
     * true flag marks the list as optional in the reply.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("nearbyChargingStations", "nearbyChargingStations", new UnmodifiableMapBuilder<String, Object>(2)
          .put("location", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "location")
            .build())
          .put("modelNumber", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "modelNumber")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null when the reply holds no list; an empty list is kept as an empty list.
     */
    final List<NearbyChargingStation> nearbyChargingStations;

    /**
     * Cached toString result. It is volatile so a string written by one thread is seen whole by
     * others, and a race only recomputes the same string.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set after $hashCode is stored, so a thread that reads true through this volatile also sees
     * the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(final List<NearbyChargingStation> nearbyChargingStations) {
      this.nearbyChargingStations = nearbyChargingStations;
    }

    public List<NearbyChargingStation> nearbyChargingStations() {
      return this.nearbyChargingStations;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each element is cast back to NearbyChargingStation and written as a nested object
          // through its own marshaller, mirroring how Mapper reads it.
          writer.writeList($responseFields[0], nearbyChargingStations, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((NearbyChargingStation) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built lazily on first call; the list's own toString renders each station in turn.
      if ($toString == null) {
        $toString = "Data{"
          + "nearbyChargingStations=" + nearbyChargingStations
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
        return ((this.nearbyChargingStations == null) ? (that.nearbyChargingStations == null) : this.nearbyChargingStations.equals(that.nearbyChargingStations));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and then reused; all contributing fields are final, so the cached value
      // cannot go stale.
      if (!$hashCodeMemoized) {
        int h = 1;
        // Starts from 1 * 1000003 = 1000003 and XORs in the list hash. A null list gives exactly
        // 1000003, while an empty list, whose hash is 1, gives 1000003 ^ 1 = 1000002.
        h *= 1000003;
        h ^= (nearbyChargingStations == null) ? 0 : nearbyChargingStations.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One child mapper per Data.Mapper, reused for every list element.
       */
      final NearbyChargingStation.Mapper nearbyChargingStationFieldMapper = new NearbyChargingStation.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The reader calls the inner ListReader once per array element; readObject then descends
        // into that element and lets the station mapper read its fields.
        final List<NearbyChargingStation> nearbyChargingStations = reader.readList($responseFields[0], new ResponseReader.ListReader<NearbyChargingStation>() {
          @Override
          public NearbyChargingStation read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<NearbyChargingStation>() {
              @Override
              public NearbyChargingStation read(ResponseReader reader) {
                return nearbyChargingStationFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(nearbyChargingStations);
      }
    }
  }

  /**
   * One element of the station list. Its fields mirror the selection set in QUERY_DOCUMENT, with
   * location held as a nested Location.
   */
  public static class NearbyChargingStation {
    /**
     * Index order is the contract shared by Mapper.map and marshaller(): both use entry i for the
     * same field, so adding a field means updating this array and both methods together. Only
     * __typename and availableBatteries are marked non-null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("location", "location", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("phone", "phone", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("mobilePhone", "mobilePhone", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("address", "address", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("availableBatteries", "availableBatteries", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("distance", "distance", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String name;

    final Location location;

    final String phone;

    final String mobilePhone;

    final String address;

    /**
     * Stored as a primitive int, so unlike distance it has no null state; its response field is
     * declared non-null.
     */
    final int availableBatteries;

    /**
     * Boxed Double because the distance field is nullable in $responseFields.
     */
    final Double distance;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public NearbyChargingStation(final String __typename, final String name, final Location location, final String phone, final String mobilePhone, final String address, final int availableBatteries, final Double distance) {
      // __typename is the only field the constructor insists on; every other reference field may
      // be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.location = location;
      this.phone = phone;
      this.mobilePhone = mobilePhone;
      this.address = address;
      this.availableBatteries = availableBatteries;
      this.distance = distance;
    }

    public String __typename() {
      return this.__typename;
    }

    public String name() {
      return this.name;
    }

    public Location location() {
      return this.location;
    }

    public String phone() {
      return this.phone;
    }

    public String mobilePhone() {
      return this.mobilePhone;
    }

    public String address() {
      return this.address;
    }

    public int availableBatteries() {
      return this.availableBatteries;
    }

    public Double distance() {
      return this.distance;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], name);
          // Nested objects are written through their own marshaller; a null location is passed on
          // as null.
          writer.writeObject($responseFields[2], location != null ? location.marshaller() : null);
          writer.writeString($responseFields[3], phone);
          writer.writeString($responseFields[4], mobilePhone);
          writer.writeString($responseFields[5], address);
          writer.writeInt($responseFields[6], availableBatteries);
          writer.writeDouble($responseFields[7], distance);
        }
      };
    }

    @Override
    public String toString() {
      // Built once on first call and cached; the nested location is rendered by Location.toString.
      if ($toString == null) {
        $toString = "NearbyChargingStation{"
          + "__typename=" + __typename + ", "
          + "name=" + name + ", "
          + "location=" + location + ", "
          + "phone=" + phone + ", "
          + "mobilePhone=" + mobilePhone + ", "
          + "address=" + address + ", "
          + "availableBatteries=" + availableBatteries + ", "
          + "distance=" + distance
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof NearbyChargingStation) {
        NearbyChargingStation that = (NearbyChargingStation) o;
        // __typename is compared directly because the constructor rejects null. Each nullable
        // field uses the null-safe pattern, and the int is compared with ==.
        return this.__typename.equals(that.__typename)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.location == null) ? (that.location == null) : this.location.equals(that.location))
         && ((this.phone == null) ? (that.phone == null) : this.phone.equals(that.phone))
         && ((this.mobilePhone == null) ? (that.mobilePhone == null) : this.mobilePhone.equals(that.mobilePhone))
         && ((this.address == null) ? (that.address == null) : this.address.equals(that.address))
         && this.availableBatteries == that.availableBatteries
         && ((this.distance == null) ? (that.distance == null) : this.distance.equals(that.distance));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as Data.hashCode: multiply by 1000003, then XOR in the next field, in
      // declaration order. A null field contributes 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (location == null) ? 0 : location.hashCode();
        h *= 1000003;
        h ^= (phone == null) ? 0 : phone.hashCode();
        h *= 1000003;
        h ^= (mobilePhone == null) ? 0 : mobilePhone.hashCode();
        h *= 1000003;
        h ^= (address == null) ? 0 : address.hashCode();
        h *= 1000003;
        // A boxed Integer hashes to its own value, so an availableBatteries of 5 XORs in 5.
        h ^= Integer.valueOf(availableBatteries).hashCode();
        h *= 1000003;
        h ^= (distance == null) ? 0 : distance.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<NearbyChargingStation> {
      /**
       * Reused for every station this mapper reads.
       */
      final Location.Mapper locationFieldMapper = new Location.Mapper();

      @Override
      public NearbyChargingStation map(ResponseReader reader) {
        // Reads follow $responseFields index order, which also matches the constructor's parameter
        // order.
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final Location location = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Location>() {
          @Override
          public Location read(ResponseReader reader) {
            return locationFieldMapper.map(reader);
          }
        });
        final String phone = reader.readString($responseFields[3]);
        final String mobilePhone = reader.readString($responseFields[4]);
        final String address = reader.readString($responseFields[5]);
        final int availableBatteries = reader.readInt($responseFields[6]);
        final Double distance = reader.readDouble($responseFields[7]);
        return new NearbyChargingStation(__typename, name, location, phone, mobilePhone, address, availableBatteries, distance);
      }
    }
  }

  /**
   * Coordinates of a station. __typename, lat and lon are all non-null in the response fields, so
   * the coordinates are held as primitives and the string is checked.
   */
  public static class Location {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("lat", "lat", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("lon", "lon", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final double lat;

    final double lon;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename; lat and lon, as primitives, cannot be null.
     */
    public Location(final String __typename, final double lat, final double lon) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.lat = lat;
      this.lon = lon;
    }

    public String __typename() {
      return this.__typename;
    }

    public double lat() {
      return this.lat;
    }

    public double lon() {
      return this.lon;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeDouble($responseFields[1], lat);
          writer.writeDouble($responseFields[2], lon);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Location{"
          + "__typename=" + __typename + ", "
          + "lat=" + lat + ", "
          + "lon=" + lon
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Location) {
        Location that = (Location) o;
        // Coordinates are compared with ==, so two locations are equal only when both doubles
        // match exactly.
        return this.__typename.equals(that.__typename)
         && this.lat == that.lat
         && this.lon == that.lon;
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
        // Double.hashCode folds the value's 64 bits into an int, so both lat and lon change the
        // result.
        h ^= Double.valueOf(lat).hashCode();
        h *= 1000003;
        h ^= Double.valueOf(lon).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Location> {
      @Override
      public Location map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final double lat = reader.readDouble($responseFields[1]);
        final double lon = reader.readDouble($responseFields[2]);
        return new Location(__typename, lat, lon);
      }
    }
  }
}
