/*
 * Builds and reads one GraphQL query that fetches a vehicle's current location for a
 * VehicleCertificationInput variable. A caller creates the query through the constructor or the
 * Builder, either of which wraps the input in Variables. composeRequestBody then serialises the
 * document or its id together with those variables. On the way back, parse hands the JSON to
 * SimpleOperationResponseParser, which walks Data.Mapper, then VehicleCurrentLocation.Mapper, then
 * Fragments.Mapper, producing an immutable tree whose leaf is the VehicleLocation fragment. Each
 * response class memoises hashCode and toString in transient volatile fields, relying on its
 * fields being final and so never changing after construction.
 */
package com.solvino.ccudev.graphql;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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
import com.solvino.ccudev.graphql.fragment.VehicleLocation;
import com.solvino.ccudev.graphql.type.VehicleCertificationInput;
import com.solvino.obfuscated.ble.CcuUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSource;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import java.io.IOException;
import okio.Buffer;
import okio.ByteString;

public final class GetCurrentLocationQuery implements Query<GetCurrentLocationQuery.Data, GetCurrentLocationQuery.Data, GetCurrentLocationQuery.Variables> {
  /**
   * Returned by operationId(); the request composer uses it as the persisted-query identifier when
   * autoPersistQueries is true.
   */
  public static final String OPERATION_ID = "6fa239a5ef84e6065fd2914e60cb616513a6c4e296f184d7419e6f5a5b1881d6";

  /**
   * Minified once at class load. The fragment definition must stay in this same document, because
   * the query body spreads ...vehicleLocation and GraphQL rejects a spread of an undefined
   * fragment.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetCurrentLocation($input: VehicleCertificationInput!) {\n"
        + "  vehicleCurrentLocation(input: $input) {\n"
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
   * Returned by name(); the text matches the operation name declared in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetCurrentLocation";
    }
  };

  /**
   * Set once by the constructor, after the null check, so it never holds a null input.
   */
  public final GetCurrentLocationQuery.Variables variables;

  /**
   * Utils.checkNotNull throws with the message "input == null" before Variables is built.
   */
  public GetCurrentLocationQuery(VehicleCertificationInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new GetCurrentLocationQuery.Variables(input);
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
   * Data is already the type exposed to callers, so the parsed object is returned without
   * wrapping.
   */
  @Override
  public GetCurrentLocationQuery.Data wrapData(GetCurrentLocationQuery.Data data) {
    return data;
  }

  @Override
  public GetCurrentLocationQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call; its nested mappers are created as its fields, so no
   * mapper instance is shared between calls.
   */
  @Override
  public ResponseFieldMapper<GetCurrentLocationQuery.Data> responseFieldMapper() {
    return new GetCurrentLocationQuery.Data.Mapper();
  }

  @Override
  public Response<GetCurrentLocationQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Parses a full JSON response body through this operation's mapper chain. The scalar adapters
   * decide how custom scalar values are decoded, and the overload without adapters passes
   * ScalarTypeAdapters.DEFAULT.
   */
  public Response<GetCurrentLocationQuery.Data> parse(BufferedSource source, ScalarTypeAdapters adapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, adapters);
  }

  /**
   * Copies the bytes into a new okio Buffer so that the BufferedSource overload can consume them.
   */
  public Response<GetCurrentLocationQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  public Response<GetCurrentLocationQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Passes false for autoPersistQueries and true for withQueryDocument, so the body carries the
   * full minified document.
   */
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  public ByteString composeRequestBody() {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT);
  }

  /**
   * With autoPersistQueries true and withQueryDocument false, the body can leave out
   * QUERY_DOCUMENT and identify the query by OPERATION_ID.
   */
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
        ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable alternative to the constructor: input may be set or reset, including to null, and is
   * only validated when build() runs.
   */
  public static final class Builder {
    public VehicleCertificationInput input;

    public Builder input(VehicleCertificationInput input) {
      this.input = input;
      return this;
    }

    /**
     * Checking here as well as in the constructor means a missing input fails with the same
     * message on either path.
     */
    public GetCurrentLocationQuery build() {
      Utils.checkNotNull(input, "input == null");
      return new GetCurrentLocationQuery(input);
    }
  }

  /**
   * Holds the single query variable both as a typed field and in valueMap under "input". That key
   * is the $input name used in QUERY_DOCUMENT and in the argument map of Data's response field.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Transient, so Java serialisation skips it; LinkedHashMap keeps keys in insertion order, here
     * only "input".
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public final VehicleCertificationInput input;

    public Variables(VehicleCertificationInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public VehicleCertificationInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the map's content is fixed by the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the variable under "input" by delegating to the input type's own marshaller; a null
     * input would make input.marshaller() throw, which the query constructor prevents.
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
     * Describes the single top-level field. Response and field name are both
     * vehicleCurrentLocation, its input argument refers to the $input variable (kind "Variable"),
     * and the true flag marks the field optional, so a JSON null is accepted.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forObject("vehicleCurrentLocation", "vehicleCurrentLocation", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "input"))
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null when the server returns null for this optional field; equals, hashCode, toString
     * and the marshaller each handle that case.
     */
    public final VehicleCurrentLocation vehicleCurrentLocation;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a legitimate hash value. It is written after
     * $hashCode, so a thread that reads true then also reads the stored hash.
     */
    public transient volatile boolean $hashCodeMemoized;

    public Data(VehicleCurrentLocation vehicleCurrentLocation) {
      this.vehicleCurrentLocation = vehicleCurrentLocation;
    }

    public VehicleCurrentLocation vehicleCurrentLocation() {
      return this.vehicleCurrentLocation;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetCurrentLocationQuery.Data) {
        GetCurrentLocationQuery.Data that = (GetCurrentLocationQuery.Data) o;
        // Two Data objects are equal when both locations are null or their locations are equal.
        return ((this.vehicleCurrentLocation == null) ? (that.vehicleCurrentLocation == null) : this.vehicleCurrentLocation.equals(that.vehicleCurrentLocation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Seeds 1, multiplies by 1000003, then XORs the location hash. A null location gives
        // exactly 1000003, and int overflow wraps silently.
        int h = 1;
        h *= 1000003;
        h ^= (vehicleCurrentLocation == null) ? 0 : vehicleCurrentLocation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      // A null field means the text is not built yet. Appending a null location yields the text
      // null, because StringBuilder.append prints a null object that way.
      if ($toString == null) {
        StringBuilder sb = CcuUtils.createStringBuilder("Data{vehicleCurrentLocation=")
            .append(vehicleCurrentLocation)
            .append("}");
        $toString = sb.toString();
      }
      return $toString;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes a null marshaller when the location is null, so nothing dereferences a missing
          // object.
          writer.writeObject($responseFields[0], vehicleCurrentLocation != null ? vehicleCurrentLocation.marshaller() : null);
        }
      };
    }

    /**
     * The nested mapper is created once per Data.Mapper and reused for every read of the field.
     */
    public static final class Mapper implements ResponseFieldMapper<GetCurrentLocationQuery.Data> {
      public final VehicleCurrentLocation.Mapper vehicleCurrentLocationFieldMapper = new VehicleCurrentLocation.Mapper();

      @Override
      public GetCurrentLocationQuery.Data map(ResponseReader reader) {
        // The inner reader is scoped to the vehicleCurrentLocation object, so
        // VehicleCurrentLocation.Mapper sees only that object's fields.
        final VehicleCurrentLocation vehicleCurrentLocation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<VehicleCurrentLocation>() {
          @Override
          public VehicleCurrentLocation read(ResponseReader reader) {
            return vehicleCurrentLocationFieldMapper.map(reader);
          }
        });
        return new GetCurrentLocationQuery.Data(vehicleCurrentLocation);
      }
    }
  }

  /**
   * Wraps the returned object: its own __typename plus the fields spread from the vehicleLocation
   * fragment. Those fields sit at the same JSON level and are therefore read from the same reader.
   */
  public static class VehicleCurrentLocation {
    public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    public final String __typename;

    public final Fragments fragments;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    /**
     * Both parts are required, so null for either throws here.
     */
    public VehicleCurrentLocation(String __typename, Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof VehicleCurrentLocation) {
        GetCurrentLocationQuery.VehicleCurrentLocation that = (GetCurrentLocationQuery.VehicleCurrentLocation) o;
        return this.__typename.equals(that.__typename)
            && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds two hashes as ((1000003 ^ typenameHash) * 1000003) ^ fragmentsHash, with int
      // wraparound. Unlike Data, this needs no null check because the constructor rejects nulls.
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

    @Override
    public String toString() {
      if ($toString == null) {
        StringBuilder sb = CcuUtils.createStringBuilder("VehicleCurrentLocation{__typename=")
            .append(__typename).append(", fragments=")
            .append(fragments)
            .append("}");
        $toString = sb.toString();
      }
      return $toString;
    }

    /**
     * Writes __typename first and then lets the fragment write its own fields into the same
     * object, mirroring the read order in Mapper.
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

    /**
     * Groups the fragments spread into this object; only vehicleLocation is spread, so it holds
     * that one value.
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

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof GetCurrentLocationQuery.VehicleCurrentLocation.Fragments) {
          GetCurrentLocationQuery.VehicleCurrentLocation.Fragments that = (GetCurrentLocationQuery.VehicleCurrentLocation.Fragments) o;
          return this.vehicleLocation.equals(that.vehicleLocation);
        }
        return false;
      }

      @Override
      public int hashCode() {
        // Same scheme as Data: a VehicleLocation hash h gives (1 * 1000003) ^ h.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= vehicleLocation.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      @Override
      public String toString() {
        if ($toString == null) {
          StringBuilder sb = CcuUtils.createStringBuilder("Fragments{vehicleLocation=")
              .append(vehicleLocation)
              .append("}");
          $toString = sb.toString();
        }
        return $toString;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment lets the fragment's marshaller add its fields alongside __typename
            // rather than under a nested key.
            writer.writeFragment(vehicleLocation.marshaller());
          }
        };
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * The fragment is read through a __typename field carrying a type condition on
         * VehicleLocation, which the reader checks against the object's type before mapping the
         * fragment.
         */
        public static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.asList(
            new ResponseField.Condition[]{ResponseField.Condition.typeCondition(new String[]{"VehicleLocation"})}
          ))
        };

        public final VehicleLocation.Mapper vehicleLocationFieldMapper = new VehicleLocation.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // Delegates to the VehicleLocation.Mapper held by this mapper; if the reader yields null
          // instead, the Fragments constructor throws.
          VehicleLocation vehicleLocation = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<VehicleLocation>() {
            @Override
            public VehicleLocation read(ResponseReader reader) {
              return vehicleLocationFieldMapper.map(reader);
            }
          });
          return new Fragments(vehicleLocation);
        }
      }
    }

    /**
     * Passes the same reader to the __typename read and to the fragment mapper, since the
     * fragment's fields sit beside __typename in the JSON object.
     */
    public static final class Mapper implements ResponseFieldMapper<VehicleCurrentLocation> {
      public final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public VehicleCurrentLocation map(ResponseReader reader) {
        // A missing or null __typename is rejected by the VehicleCurrentLocation constructor.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new VehicleCurrentLocation(__typename, fragments);
      }
    }
  }
}
