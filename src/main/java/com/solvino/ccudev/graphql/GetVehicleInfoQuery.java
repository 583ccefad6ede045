/*
 * Defines a GraphQL query, run through the Apollo runtime, that fetches three results for one
 * vehicle certification input: CCU status, battery details, and mileage with component states. A
 * caller builds the query directly or through Builder, which wraps the input in Variables.
 * composeRequestBody serializes the query with its document, and parse sends a response source
 * through SimpleOperationResponseParser, which drives Data.Mapper and then each nested Mapper.
 * Each nested type pairs a static $responseFields table with a Mapper that reads fields by index
 * and a marshaller that writes them back, so the query text aliases, table entries and indices
 * must change together.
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
import com.solvino.ccudev.graphql.fragment.VehicleComponent;
import com.solvino.ccudev.graphql.type.BATTERY_TYPE;
import com.solvino.ccudev.graphql.type.BatteryPosition;
import com.solvino.ccudev.graphql.type.CCU_STATE;
import com.solvino.ccudev.graphql.type.CustomType;
import com.solvino.ccudev.graphql.type.MOVING_STATE;
import com.solvino.ccudev.graphql.type.VehicleCertificationInput;
import com.solvino.obfuscated.ble.CcuUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import okio.Buffer;
import okio.ByteString;

/**
 * The Data type fills both the raw and wrapped type parameters, which is why wrapData can return
 * its argument unchanged.
 */
public final class GetVehicleInfoQuery implements Query<GetVehicleInfoQuery.Data, GetVehicleInfoQuery.Data, GetVehicleInfoQuery.Variables> {
  /**
   * Fixed identifier handed to the runtime through operationId(); it is a constant, so editing
   * QUERY_DOCUMENT does not change it.
   */
  public static final String OPERATION_ID = "49dc272a3afea479d8bec65bb2ae53d6d4b75181ac373366b101a91751b94b65";

  /**
   * Minified once at class initialization. The three root fields share the same $input variable
   * and are aliased, and those aliases are the response keys that Data.$responseFields reads.
   * Inside batteries, rsoc and fcc are aliased to percentage and fullChargedCapacity, which is the
   * name Battery.$responseFields looks up. The vehicleComponent fragment is spread into each
   * component, so its fields arrive in the component object itself rather than in a nested one.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query getVehicleInfo($input: VehicleCertificationInput!) {\n"
        + "  CcuStatusInfo: vehicleCCUStatus(input: $input) {\n"
        + "    __typename\n"
        + "    movingState\n"
        + "    state\n"
        + "    isOnline\n"
        + "  }\n"
        + "  BatteryInfo: vehicleBattery(input: $input) {\n"
        + "    __typename\n"
        + "    imei\n"
        + "    batteries {\n"
        + "      __typename\n"
        + "      type\n"
        + "      bid\n"
        + "      percentage: rsoc\n"
        + "      fullChargedCapacity: fcc\n"
        + "      position\n"
        + "      epochDate\n"
        + "    }\n"
        + "  }\n"
        + "  MileageInfo: vehicleStatus(input: $input) {\n"
        + "    __typename\n"
        + "    totalODO\n"
        + "    mileageRemaining\n"
        + "    mileageUpdatedAt\n"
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
   * Constant operation name returned by name(); it matches the name declared at the top of
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getVehicleInfo";
    }
  };

  /**
   * Created once in the constructor and returned by variables(), so every request composed from
   * this query carries the same input.
   */
  public final GetVehicleInfoQuery.Variables variables;

  /**
   * A null input is rejected here, before Variables is built, so the variables marshaller can
   * later dereference input without a check.
   */
  public GetVehicleInfoQuery(VehicleCertificationInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new GetVehicleInfoQuery.Variables(input);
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
  public GetVehicleInfoQuery.Data wrapData(GetVehicleInfoQuery.Data data) {
    return data;
  }

  @Override
  public GetVehicleInfoQuery.Variables variables() {
    return variables;
  }

  /**
   * A new Data.Mapper is created on each call, and it builds its own set of nested mappers with
   * it.
   */
  @Override
  public ResponseFieldMapper<GetVehicleInfoQuery.Data> responseFieldMapper() {
    return new GetVehicleInfoQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Uses the default scalar adapters. The LONGINT fields in Battery and MileageInfo are then
   * decoded by whatever the default set provides for that custom type.
   */
  @Override
  public Response<GetVehicleInfoQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetVehicleInfoQuery.Data> parse(
      BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The parser reads the response through this operation, so it ends up using
    // responseFieldMapper() and therefore Data.Mapper.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Wraps the bytes in a fresh okio Buffer so the BufferedSource overloads can consume them.
   */
  public Response<GetVehicleInfoQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  public Response<GetVehicleInfoQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Composes the body with automatic persisted queries off and the query document included,
   * matching the three-argument overload called with false and true.
   */
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  public ByteString composeRequestBody() {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Exposes both switches for callers that want persisted queries or want to leave out the
   * document text.
   */
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
        ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The input field is public and mutable until build(). build() repeats the null check, so an
   * unset input fails there rather than producing a query.
   */
  public static final class Builder {
    public VehicleCertificationInput input;

    public Builder input(VehicleCertificationInput input) {
      this.input = input;
      return this;
    }

    public GetVehicleInfoQuery build() {
      Utils.checkNotNull(input, "input == null");
      return new GetVehicleInfoQuery(input);
    }
  }

  /**
   * Holds the single $input variable and exposes it both as a map and through a marshaller.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered map filled once in the constructor. It is transient, so it is not part of
     * Java serialization.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public final VehicleCertificationInput input;

    public Variables(VehicleCertificationInput input) {
      this.input = input;
      // The key has to equal the variable name used in QUERY_DOCUMENT and in each field's argument
      // map in Data.$responseFields.
      this.valueMap.put("input", input);
    }

    public VehicleCertificationInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or remove variables, though the backing
      // map itself is not copied.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the input as a nested object by delegating to its own marshaller. This relies on
      // input being non-null, which the query constructor and Builder ensure.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  /**
   * Root of the response. It holds one object per aliased root field, and any of the three may be
   * null.
   */
  public static class Data implements Operation.Data {
    /**
     * Each entry reads an alias (the first name) resolved from a schema field (the second name).
     * The true flag marks the object as optional, and the argument map binds the field's input
     * argument to the query variable named input. The marshaller and mapper both use indices 0 to
     * 2, so reordering entries means updating both.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forObject("CcuStatusInfo", "vehicleCCUStatus", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", CcuUtils.buildMap(2,
            "kind", "Variable",
            "variableName", "input"))
        .build(), true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("BatteryInfo", "vehicleBattery", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", CcuUtils.buildMap(2,
            "kind", "Variable",
            "variableName", "input"))
        .build(), true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("MileageInfo", "vehicleStatus", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", CcuUtils.buildMap(2,
            "kind", "Variable",
            "variableName", "input"))
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Nullable: the response may omit any of the three root objects, so equals, hashCode and the
     * marshaller all guard for null.
     */
    public final CcuStatusInfo CcuStatusInfo;

    public final BatteryInfo BatteryInfo;

    public final MileageInfo MileageInfo;

    /**
     * Cached rendering, built on the first toString call and reused afterwards; transient so it is
     * not serialized.
     */
    public transient volatile String $toString;

    public transient volatile int $hashCode;

    /**
     * Set only after $hashCode has been stored. Because both are volatile, a thread that sees true
     * also sees the stored hash.
     */
    public transient volatile boolean $hashCodeMemoized;

    public Data(CcuStatusInfo CcuStatusInfo, BatteryInfo BatteryInfo,
        MileageInfo MileageInfo) {
      this.CcuStatusInfo = CcuStatusInfo;
      this.BatteryInfo = BatteryInfo;
      this.MileageInfo = MileageInfo;
    }

    public CcuStatusInfo CcuStatusInfo() {
      return this.CcuStatusInfo;
    }

    public BatteryInfo BatteryInfo() {
      return this.BatteryInfo;
    }

    public MileageInfo MileageInfo() {
      return this.MileageInfo;
    }

    /**
     * Writes fields in table order and passes a null marshaller for an absent object, so nulls
     * round-trip instead of failing.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], CcuStatusInfo != null ? CcuStatusInfo.marshaller() : null);
          writer.writeObject($responseFields[1], BatteryInfo != null ? BatteryInfo.marshaller() : null);
          writer.writeObject($responseFields[2], MileageInfo != null ? MileageInfo.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Two threads may both build the string on first use; each builds it from the same final
      // fields, so whichever write lands last is equivalent.
      if ($toString == null) {
        $toString = CcuUtils.createStringBuilder("Data{CcuStatusInfo=").append(CcuStatusInfo)
            .append(", BatteryInfo=").append(BatteryInfo)
            .append(", MileageInfo=").append(MileageInfo)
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
      if (o instanceof GetVehicleInfoQuery.Data) {
        GetVehicleInfoQuery.Data that = (GetVehicleInfoQuery.Data) o;
        // Null-safe comparison per field: two null fields count as equal, while a null and a
        // non-null field do not.
        return ((this.CcuStatusInfo == null) ? (that.CcuStatusInfo == null) : this.CcuStatusInfo.equals(that.CcuStatusInfo))
         && ((this.BatteryInfo == null) ? (that.BatteryInfo == null) : this.BatteryInfo.equals(that.BatteryInfo))
         && ((this.MileageInfo == null) ? (that.MileageInfo == null) : this.MileageInfo.equals(that.MileageInfo));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each step multiplies by 1000003 and XORs in the next field's hash, with int overflow
      // wrapping silently. For example, if CcuStatusInfo is null, h after the first field is 1 *
      // 1000003 ^ 0 = 1000003, and the two remaining fields continue from there.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (CcuStatusInfo == null) ? 0 : CcuStatusInfo.hashCode();
        h *= 1000003;
        h ^= (BatteryInfo == null) ? 0 : BatteryInfo.hashCode();
        h *= 1000003;
        h ^= (MileageInfo == null) ? 0 : MileageInfo.hashCode();
        // The hash is stored before the flag is raised, so a reader that sees the flag never
        // returns a stale zero.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The nested mappers are created once per Data.Mapper and reused for every object this mapper
     * reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      public final CcuStatusInfo.Mapper ccuStatusInfoFieldMapper = new CcuStatusInfo.Mapper();

      public final BatteryInfo.Mapper batteryInfoFieldMapper = new BatteryInfo.Mapper();

      public final MileageInfo.Mapper mileageInfoFieldMapper = new MileageInfo.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Each root object is read under its alias. A null value comes back as null, which Data
        // accepts, and a present object is handed to the nested mapper with a reader positioned
        // inside it.
        final CcuStatusInfo CcuStatusInfo = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CcuStatusInfo>() {
          @Override
          public CcuStatusInfo read(ResponseReader reader) {
            return ccuStatusInfoFieldMapper.map(reader);
          }
        });
        final BatteryInfo BatteryInfo = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<BatteryInfo>() {
          @Override
          public BatteryInfo read(ResponseReader reader) {
            return batteryInfoFieldMapper.map(reader);
          }
        });
        final MileageInfo MileageInfo = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<MileageInfo>() {
          @Override
          public MileageInfo read(ResponseReader reader) {
            return mileageInfoFieldMapper.map(reader);
          }
        });
        // Arguments follow the constructor order (status, battery, mileage), which matches the
        // table order.
        return new Data(CcuStatusInfo, BatteryInfo, MileageInfo);
      }
    }
  }

  /**
   * CCU status for the vehicle. Every field is required, so a response missing any of them cannot
   * produce an instance.
   */
  public static class CcuStatusInfo {
    /**
     * The false flags mark each field as non-optional. movingState and state travel as strings and
     * are turned into enum values by the Mapper.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("movingState", "movingState", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("state", "state", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isOnline", "isOnline", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    public final String __typename;

    public final MOVING_STATE movingState;

    public final CCU_STATE state;

    public final boolean isOnline;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null typename, movingState or state, so a missing or null value in the response
     * surfaces here as a failure rather than as a half-filled object.
     */
    public CcuStatusInfo(String __typename, MOVING_STATE movingState,
        CCU_STATE state, boolean isOnline) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.movingState = Utils.checkNotNull(movingState, "movingState == null");
      this.state = Utils.checkNotNull(state, "state == null");
      this.isOnline = isOnline;
    }

    public String __typename() {
      return this.__typename;
    }

    public MOVING_STATE movingState() {
      return this.movingState;
    }

    public CCU_STATE state() {
      return this.state;
    }

    public boolean isOnline() {
      return this.isOnline;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Enum values are written back as their raw strings, mirroring how the Mapper reads
          // them.
          writer.writeString($responseFields[1], movingState.rawValue());
          writer.writeString($responseFields[2], state.rawValue());
          writer.writeBoolean($responseFields[3], isOnline);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = CcuUtils.createStringBuilder("CcuStatusInfo{__typename=").append(__typename)
            .append(", movingState=").append(movingState)
            .append(", state=").append(state)
            .append(", isOnline=").append(isOnline)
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
      if (o instanceof CcuStatusInfo) {
        CcuStatusInfo that = (CcuStatusInfo) o;
        // Fields are compared directly without null guards because the constructor guarantees they
        // are non-null.
        return this.__typename.equals(that.__typename)
         && this.movingState.equals(that.movingState)
         && this.state.equals(that.state)
         && this.isOnline == that.isOnline;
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
        h ^= movingState.hashCode();
        h *= 1000003;
        h ^= state.hashCode();
        h *= 1000003;
        // Boolean.hashCode yields 1231 for true and 1237 for false, so the online flag changes the
        // final XOR by one of those two values.
        h ^= Boolean.valueOf(isOnline).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CcuStatusInfo> {
      @Override
      public CcuStatusInfo map(ResponseReader reader) {
        // Fields are read in table order, and the indices here must match the marshaller's
        // indices.
        final String __typename = reader.readString($responseFields[0]);
        final String movingStateStr = reader.readString($responseFields[1]);
        // A missing string stays null instead of going through safeValueOf, and the constructor
        // then rejects it.
        final MOVING_STATE movingState = movingStateStr != null ? MOVING_STATE.safeValueOf(movingStateStr) : null;
        final String stateStr = reader.readString($responseFields[2]);
        final CCU_STATE state = stateStr != null ? CCU_STATE.safeValueOf(stateStr) : null;
        final boolean isOnline = reader.readBoolean($responseFields[3]);
        return new CcuStatusInfo(__typename, movingState, state, isOnline);
      }
    }
  }

  /**
   * Battery data for one vehicle: a required identifier plus a list of batteries that may be
   * absent.
   */
  public static class BatteryInfo {
    /**
     * Only batteries is optional (true), so a null list is legal while typename and imei are not.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("imei", "imei", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("batteries", "batteries", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final String __typename;

    public final String imei;

    public final List<Battery> batteries;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public BatteryInfo(String __typename, String imei,
        List<Battery> batteries) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.imei = Utils.checkNotNull(imei, "imei == null");
      // The list is stored as given with no copy and no null check, so later changes to the
      // caller's list show through this object.
      this.batteries = batteries;
    }

    public String __typename() {
      return this.__typename;
    }

    public String imei() {
      return this.imei;
    }

    public List<Battery> batteries() {
      return this.batteries;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], imei);
          // Each battery is written as a nested object through its own marshaller, in list order.
          writer.writeList($responseFields[2], batteries, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Battery $item : (List<Battery>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = CcuUtils.createStringBuilder("BatteryInfo{__typename=").append(__typename)
            .append(", imei=").append(imei)
            .append(", batteries=").append(batteries)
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
      if (o instanceof BatteryInfo) {
        BatteryInfo that = (BatteryInfo) o;
        return this.__typename.equals(that.__typename)
         && this.imei.equals(that.imei)
         && ((this.batteries == null) ? (that.batteries == null) : this.batteries.equals(that.batteries));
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
        h ^= imei.hashCode();
        h *= 1000003;
        h ^= (batteries == null) ? 0 : batteries.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<BatteryInfo> {
      public final Battery.Mapper batteryFieldMapper = new Battery.Mapper();

      @Override
      public BatteryInfo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String imei = reader.readString($responseFields[1]);
        // The reader calls the ListReader once per element and maps each element as a nested
        // object with the shared batteryFieldMapper, keeping the response order.
        final List<Battery> batteries = reader.readList($responseFields[2], new ResponseReader.ListReader<Battery>() {
          @Override
          public Battery read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Battery>() {
              @Override
              public Battery read(ResponseReader reader) {
                return batteryFieldMapper.map(reader);
              }
            });
          }
        });
        return new BatteryInfo(__typename, imei, batteries);
      }
    }
  }

  /**
   * One battery entry. Its response keys use the aliases from QUERY_DOCUMENT rather than the
   * schema names.
   */
  public static class Battery {
    /**
     * The percentage and fullChargedCapacity entries read the rsoc and fcc schema fields under
     * their aliases. epochDate is a LONGINT custom scalar, decoded through the scalar adapters
     * passed to parse.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("bid", "bid", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("percentage", "rsoc", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("fullChargedCapacity", "fcc", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("position", "position", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("epochDate", "epochDate", null, false, CustomType.LONGINT, Collections.<ResponseField.Condition>emptyList())
    };

    public final String __typename;

    public final BATTERY_TYPE type;

    public final String bid;

    /**
     * Primitive int, so there is no null state. The Mapper assigns the reader's result to it
     * directly.
     */
    public final int percentage;

    public final int fullChargedCapacity;

    public final BatteryPosition position;

    /**
     * Declared as a boxed Long but required non-null by the constructor, so equals and hashCode
     * can dereference it.
     */
    public final Long epochDate;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    /**
     * The numeric fields are primitives and cannot be null. The other five fields are checked, so
     * a missing type, bid, position or epochDate stops construction.
     */
    public Battery(String __typename, BATTERY_TYPE type, String bid,
        int percentage, int fullChargedCapacity, BatteryPosition position,
        Long epochDate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.bid = Utils.checkNotNull(bid, "bid == null");
      this.percentage = percentage;
      this.fullChargedCapacity = fullChargedCapacity;
      this.position = Utils.checkNotNull(position, "position == null");
      this.epochDate = Utils.checkNotNull(epochDate, "epochDate == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public BATTERY_TYPE type() {
      return this.type;
    }

    public String bid() {
      return this.bid;
    }

    public int percentage() {
      return this.percentage;
    }

    public int fullChargedCapacity() {
      return this.fullChargedCapacity;
    }

    public BatteryPosition position() {
      return this.position;
    }

    public Long epochDate() {
      return this.epochDate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], type.rawValue());
          writer.writeString($responseFields[2], bid);
          writer.writeInt($responseFields[3], percentage);
          writer.writeInt($responseFields[4], fullChargedCapacity);
          writer.writeString($responseFields[5], position.rawValue());
          // The cast is needed because the table is typed as ResponseField, while writeCustom
          // needs the custom-type entry created by forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], epochDate);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = CcuUtils.createStringBuilder("Battery{__typename=").append(__typename)
            .append(", type=").append(type)
            .append(", bid=").append(bid)
            .append(", percentage=").append(percentage)
            .append(", fullChargedCapacity=").append(fullChargedCapacity)
            .append(", position=").append(position)
            .append(", epochDate=").append(epochDate)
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
      if (o instanceof GetVehicleInfoQuery.Battery) {
        GetVehicleInfoQuery.Battery that = (GetVehicleInfoQuery.Battery) o;
        return this.__typename.equals(that.__typename)
         && this.type.equals(that.type)
         && this.bid.equals(that.bid)
         && this.percentage == that.percentage
         && this.fullChargedCapacity == that.fullChargedCapacity
         && this.position.equals(that.position)
         && this.epochDate.equals(that.epochDate);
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
        h ^= type.hashCode();
        h *= 1000003;
        h ^= bid.hashCode();
        h *= 1000003;
        // Integer fields are XORed in directly with no hashCode call. For example, a percentage of
        // 80 flips exactly the bits of 80 in h.
        h ^= percentage;
        h *= 1000003;
        h ^= fullChargedCapacity;
        h *= 1000003;
        h ^= position.hashCode();
        h *= 1000003;
        h ^= epochDate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Battery> {
      @Override
      public Battery map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String typeStr = reader.readString($responseFields[1]);
        // As with the other enum fields, a null raw string bypasses safeValueOf, and the
        // constructor then rejects the resulting null.
        final BATTERY_TYPE type = typeStr != null ? BATTERY_TYPE.safeValueOf(typeStr) : null;
        final String bid = reader.readString($responseFields[2]);
        final int percentage = reader.readInt($responseFields[3]);
        final int fullChargedCapacity = reader.readInt($responseFields[4]);
        final String positionStr = reader.readString($responseFields[5]);
        final BatteryPosition position = positionStr != null ? BatteryPosition.safeValueOf(positionStr) : null;
        // The cast assumes the adapter used for LONGINT yields a Long. Any other type fails here
        // with a ClassCastException.
        final Long epochDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        return new Battery(__typename, type, bid, percentage, fullChargedCapacity, position, epochDate);
      }
    }
  }

  /**
   * Mileage figures and the component list. The numeric fields may be absent, but the component
   * list must be present.
   */
  public static class MileageInfo {
    /**
     * totalODO, mileageRemaining and mileageUpdatedAt are optional (true), while components is
     * required (false). This matches the null checks in the constructor.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalODO", "totalODO", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("mileageRemaining", "mileageRemaining", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("mileageUpdatedAt", "mileageUpdatedAt", null, true, CustomType.LONGINT, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("components", "components", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    public final String __typename;

    /**
     * Boxed Integer rather than int, so a missing odometer reading stays distinguishable from
     * zero.
     */
    public final Integer totalODO;

    public final Integer mileageRemaining;

    public final Long mileageUpdatedAt;

    public final List<Component> components;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public MileageInfo(String __typename, Integer totalODO, Integer mileageRemaining,
        Long mileageUpdatedAt, List<Component> components) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.totalODO = totalODO;
      this.mileageRemaining = mileageRemaining;
      this.mileageUpdatedAt = mileageUpdatedAt;
      // Only typename and components are checked. The three numeric fields may each be null.
      this.components = Utils.checkNotNull(components, "components == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Integer totalODO() {
      return this.totalODO;
    }

    public Integer mileageRemaining() {
      return this.mileageRemaining;
    }

    public Long mileageUpdatedAt() {
      return this.mileageUpdatedAt;
    }

    public List<Component> components() {
      return this.components;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The boxed values, null included, are handed straight to the writer, so absent readings
          // are written as absent.
          writer.writeInt($responseFields[1], totalODO);
          writer.writeInt($responseFields[2], mileageRemaining);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], mileageUpdatedAt);
          writer.writeList($responseFields[4], components, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Component $item : (List<Component>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = CcuUtils.createStringBuilder("MileageInfo{__typename=").append(__typename)
            .append(", totalODO=").append(totalODO)
            .append(", mileageRemaining=").append(mileageRemaining)
            .append(", mileageUpdatedAt=").append(mileageUpdatedAt)
            .append(", components=").append(components)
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
      if (o instanceof MileageInfo) {
        MileageInfo that = (MileageInfo) o;
        // Each nullable numeric field is compared null-safely; typename and components are
        // compared directly because they are guaranteed present.
        return this.__typename.equals(that.__typename)
         && ((this.totalODO == null) ? (that.totalODO == null) : this.totalODO.equals(that.totalODO))
         && ((this.mileageRemaining == null) ? (that.mileageRemaining == null) : this.mileageRemaining.equals(that.mileageRemaining))
         && ((this.mileageUpdatedAt == null) ? (that.mileageUpdatedAt == null) : this.mileageUpdatedAt.equals(that.mileageUpdatedAt))
         && this.components.equals(that.components);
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
        h ^= (totalODO == null) ? 0 : totalODO.hashCode();
        h *= 1000003;
        h ^= (mileageRemaining == null) ? 0 : mileageRemaining.hashCode();
        h *= 1000003;
        h ^= (mileageUpdatedAt == null) ? 0 : mileageUpdatedAt.hashCode();
        h *= 1000003;
        h ^= components.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<MileageInfo> {
      public final Component.Mapper componentFieldMapper = new Component.Mapper();

      @Override
      public MileageInfo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readInt returns a boxed Integer here, so an absent optional value stays null instead of
        // failing unboxing.
        final Integer totalODO = reader.readInt($responseFields[1]);
        final Integer mileageRemaining = reader.readInt($responseFields[2]);
        final Long mileageUpdatedAt = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        // Each list element is mapped as an object by the shared componentFieldMapper, preserving
        // response order.
        final List<Component> components = reader.readList($responseFields[4], new ResponseReader.ListReader<Component>() {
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
        return new MileageInfo(__typename, totalODO, mileageRemaining, mileageUpdatedAt, components);
      }
    }
  }

  /**
   * One vehicle component. Its own object carries typename plus the fields of the vehicleComponent
   * fragment, which are exposed through Fragments.
   */
  public static class Component {
    /**
     * Only the first entry is read or written by this class; the fragment's fields are described
     * by the table inside Fragments.Mapper.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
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
          // The fragment marshals into the same writer, so its fields land in this component's
          // object right after typename rather than in a nested object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = CcuUtils.createStringBuilder("Component{__typename=").append(__typename)
            .append(", fragments=").append(fragments)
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
        // The same reader is passed on unchanged because the fragment's fields sit at this
        // object's level in the response, not under a separate key.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Component(__typename, fragments);
      }
    }

    /**
     * Wraps the fragment data for one component; the fragment is required, so the Fragments
     * constructor rejects null.
     */
    public static class Fragments {
      public final VehicleComponent vehicleComponent;

      public transient volatile String $toString;

      public transient volatile int $hashCode;

      public transient volatile boolean $hashCodeMemoized;

      public Fragments(VehicleComponent vehicleComponent) {
        this.vehicleComponent = Utils.checkNotNull(vehicleComponent, "vehicleComponent == null");
      }

      public VehicleComponent vehicleComponent() {
        return this.vehicleComponent;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment merges the fragment's fields into the current object instead of
            // opening a new one.
            writer.writeFragment(vehicleComponent.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = CcuUtils.createStringBuilder("Fragments{vehicleComponent=").append(vehicleComponent)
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
         * A fragment entry keyed on typename with a type condition of VehicleComponent, which ties
         * the fragment to objects of that type.
         */
        public static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.asList(new ResponseField.Condition[] {
            ResponseField.Condition.typeCondition(new String[] {
              "VehicleComponent"
            })
            }))
        };

        /**
         * The mapper comes from the fragment class itself and is reused for every component read
         * by this Fragments.Mapper.
         */
        public final VehicleComponent.VehicleComponentMapper vehicleComponentFieldMapper = new VehicleComponent.VehicleComponentMapper();

        @Override
        public Fragments map(ResponseReader reader2) {
          // Reads the fragment under the type condition above. A null result reaches the Fragments
          // constructor, which rejects it, so a component whose fragment cannot be read fails to
          // map.
          final VehicleComponent vehicleComponent = reader2.readFragment($responseFields[0], new ResponseReader.ObjectReader<VehicleComponent>() {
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
}
