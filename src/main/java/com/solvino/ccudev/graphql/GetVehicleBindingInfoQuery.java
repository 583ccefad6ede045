/*
 * Defines a GraphQL query for the Apollo runtime that asks the server whether the vehicle behind a
 * scanner code can be bound, and turns the reply into immutable value objects. A caller creates
 * the query with a non-null scanner code, either directly or through Builder. Variables then
 * carries that code into both the variable map and the JSON request body. composeRequestBody
 * serializes the operation, and parse hands the response bytes to SimpleOperationResponseParser,
 * which drives Data.Mapper and, through it, VehicleBindingInfo.Mapper. Mappers and marshallers
 * address fields by their position in each $responseFields array, so reordering an array means
 * updating every index that refers to it.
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
import com.solvino.ccudev.graphql.type.FAILURE_CONNECT_CODE;
import com.solvino.obfuscated.ble.CcuUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSource;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import okio.Buffer;
import okio.ByteString;

public final class GetVehicleBindingInfoQuery implements Query<GetVehicleBindingInfoQuery.Data, GetVehicleBindingInfoQuery.Data, GetVehicleBindingInfoQuery.Variables> {
  /**
   * Paired with QUERY_DOCUMENT as the identifier for this operation, so editing the document text
   * without also replacing this value leaves the two out of step.
   */
  public static final String OPERATION_ID = "621dd8d4f3d032b7db16797b259109e19195e2ed66fcef045befb362bb5304c3";

  /**
   * Minified once at class load, and the fields selected here must match
   * VehicleBindingInfo.$responseFields, because the mapper reads exactly those fields and nothing
   * else.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetVehicleBindingInfo($scannerCode: String!) {\n"
        + "  vehicleBindingInfo(scannerCode: $scannerCode) {\n"
        + "    __typename\n"
        + "    canBind\n"
        + "    reason\n"
        + "    email\n"
        + "    name\n"
        + "    phone\n"
        + "    mysId\n"
        + "    vin\n"
        + "    engineNo\n"
        + "  }\n"
        + "}"
  );

  /**
   * A single shared constant, so every instance of this query reports the same operation name to
   * the Apollo runtime.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetVehicleBindingInfo";
    }
  };

  public final GetVehicleBindingInfoQuery.Variables variables;

  /**
   * Rejects a null code at once, matching the document's non-null String! declaration, so
   * Variables is never built around null from this path.
   */
  public GetVehicleBindingInfoQuery(String scannerCode) {
    Utils.checkNotNull(scannerCode, "scannerCode == null");
    variables = new GetVehicleBindingInfoQuery.Variables(scannerCode);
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
   * The data type and the wrapped type are the same class here, so the parsed data is passed
   * through unchanged.
   */
  @Override
  public GetVehicleBindingInfoQuery.Data wrapData(GetVehicleBindingInfoQuery.Data data) {
    return data;
  }

  @Override
  public GetVehicleBindingInfoQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetVehicleBindingInfoQuery.Data> responseFieldMapper() {
    // A new mapper is returned on each call; it keeps a nested mapper but holds no state from one
    // response to the next.
    return new GetVehicleBindingInfoQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<GetVehicleBindingInfoQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public Response<GetVehicleBindingInfoQuery.Data> parse(BufferedSource source, ScalarTypeAdapters adapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, adapters);
  }

  /**
   * The ByteString is copied into a fresh Buffer so it can go through the BufferedSource overload,
   * which in turn passes ScalarTypeAdapters.DEFAULT unless a caller supplies others.
   */
  public Response<GetVehicleBindingInfoQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  public Response<GetVehicleBindingInfoQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // The flags mean no automatic persisted query and include the full document, so the server
    // receives the whole query text alongside OPERATION_ID.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  public ByteString composeRequestBody() {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Lets the caller pick the mode; for example autoPersistQueries true with withQueryDocument
   * false sends the identifier without the query text.
   */
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
        ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered and transient, so it is left out of Java serialization; valueMap() exposes
     * it only as a read-only view, and it is filled once in the constructor.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public final String scannerCode;

    /**
     * Performs no null check itself; the outer constructor and Builder.build both check before
     * creating it.
     */
    public Variables(String scannerCode) {
      this.scannerCode = scannerCode;
      this.valueMap.put("scannerCode", scannerCode);
    }

    public String scannerCode() {
      return scannerCode;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same single variable under the same key as valueMap, so adding a variable means
      // updating both places together.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("scannerCode", scannerCode);
        }
      };
    }
  }

  /**
   * The field stays mutable and unchecked until build(), so calling build() without setting
   * scannerCode fails in checkNotNull.
   */
  public static final class Builder {
    public String scannerCode;

    public Builder scannerCode(String scannerCode) {
      this.scannerCode = scannerCode;
      return this;
    }

    public GetVehicleBindingInfoQuery build() {
      Utils.checkNotNull(scannerCode, "scannerCode == null");
      return new GetVehicleBindingInfoQuery(scannerCode);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One entry for vehicleBindingInfo, marked non-optional, whose scannerCode argument is bound
     * to the query variable rather than to a literal; index 0 is what both the marshaller and the
     * mapper use.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forObject("vehicleBindingInfo", "vehicleBindingInfo", new UnmodifiableMapBuilder<String, Object>(1)
        .put("scannerCode", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "scannerCode"))
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    public final VehicleBindingInfo vehicleBindingInfo;

    /**
     * Lazily cached string and hash; caching is valid because every field is final, and if two
     * threads race they both compute the same value.
     */
    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    /**
     * Because this field must be non-null, a response without vehicleBindingInfo fails at
     * construction rather than later at use.
     */
    public Data(VehicleBindingInfo vehicleBindingInfo) {
      this.vehicleBindingInfo = Utils.checkNotNull(vehicleBindingInfo, "vehicleBindingInfo == null");
    }

    /**
     * 檢查特定車輛是否可以綁定
     */
    public VehicleBindingInfo vehicleBindingInfo() {
      return this.vehicleBindingInfo;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the nested object by delegating each of its fields to the child's own
          // marshaller.
          writer.writeObject($responseFields[0], vehicleBindingInfo.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      // Built once and reused; the text embeds VehicleBindingInfo's own cached toString.
      if ($toString == null) {
        $toString = CcuUtils.createStringBuilder("Data{")
          .append("vehicleBindingInfo=").append(vehicleBindingInfo)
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
      if (o instanceof GetVehicleBindingInfoQuery.Data) {
        GetVehicleBindingInfoQuery.Data that = (GetVehicleBindingInfoQuery.Data) o;
        // Equality rests only on the nested object, and it can be dereferenced without a null
        // check because the constructor forbids null.
        return this.vehicleBindingInfo.equals(that.vehicleBindingInfo);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1, multiplies by 1000003, then XORs in the child's hash; for example a child
      // hash of 5 gives 1000003 ^ 5 = 1000006. The flag is written after the value, so any thread
      // that sees the volatile flag set also sees the stored hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= vehicleBindingInfo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetVehicleBindingInfoQuery.Data> {
      /**
       * Created once per Data.Mapper and reused for every nested read.
       */
      public final VehicleBindingInfo.Mapper vehicleBindingInfoFieldMapper = new VehicleBindingInfo.Mapper();

      @Override
      public GetVehicleBindingInfoQuery.Data map(ResponseReader reader) {
        // readObject calls the ObjectReader with a reader positioned on the nested object; if the
        // result is null, the Data constructor's check throws.
        final VehicleBindingInfo vehicleBindingInfo = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<VehicleBindingInfo>() {
          @Override
          public VehicleBindingInfo read(ResponseReader reader) {
            return vehicleBindingInfoFieldMapper.map(reader);
          }
        });
        return new GetVehicleBindingInfoQuery.Data(vehicleBindingInfo);
      }
    }
  }

  public static class VehicleBindingInfo {
    /**
     * The array order sets indices 0 to 8 for the marshaller and the mapper; the fourth argument
     * marks a field as optional, so only __typename and canBind are required.
     */
    public static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forBoolean("canBind", "canBind", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("reason", "reason", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("email", "email", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("phone", "phone", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("mysId", "mysId", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("vin", "vin", null, true, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("engineNo", "engineNo", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    public final String __typename;

    /**
     * 車輛是否可以被綁定
     */
    public final boolean canBind;

    /**
     * Held as an enum; the mapper converts it from the raw response string, and the marshaller
     * converts it back with rawValue.
     */
    public final FAILURE_CONNECT_CODE reason;

    public final String email;

    public final String name;

    public final String phone;

    public final String mysId;

    /**
     * 車輛 VIN
     */
    public final String vin;

    /**
     * 車輛引擎號碼
     */
    public final String engineNo;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public VehicleBindingInfo(String __typename, boolean canBind,
        FAILURE_CONNECT_CODE reason, String email, String name,
        String phone, String mysId, String vin,
        String engineNo) {
      // Only __typename is null-checked and canBind is a primitive, so the other seven fields may
      // be null, as their optional flags allow.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.canBind = canBind;
      this.reason = reason;
      this.email = email;
      this.name = name;
      this.phone = phone;
      this.mysId = mysId;
      this.vin = vin;
      this.engineNo = engineNo;
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * 車輛是否可以被綁定
     */
    public boolean canBind() {
      return this.canBind;
    }

    public FAILURE_CONNECT_CODE reason() {
      return this.reason;
    }

    public String email() {
      return this.email;
    }

    public String name() {
      return this.name;
    }

    public String phone() {
      return this.phone;
    }

    public String mysId() {
      return this.mysId;
    }

    /**
     * 車輛 VIN
     */
    public String vin() {
      return this.vin;
    }

    /**
     * 車輛引擎號碼
     */
    public String engineNo() {
      return this.engineNo;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], canBind);
          // Turns the enum back into its raw string, and a null reason is written as null, as an
          // optional field permits.
          writer.writeString($responseFields[2], reason != null ? reason.rawValue() : null);
          writer.writeString($responseFields[3], email);
          writer.writeString($responseFields[4], name);
          writer.writeString($responseFields[5], phone);
          writer.writeString($responseFields[6], mysId);
          writer.writeString($responseFields[7], vin);
          writer.writeString($responseFields[8], engineNo);
        }
      };
    }

    @Override
    public String toString() {
      // Null fields appear as the text "null"; the result is computed once and then cached.
      if ($toString == null) {
        $toString = CcuUtils.createStringBuilder("VehicleBindingInfo{")
          .append("__typename=").append(__typename).append(", ")
          .append("canBind=").append(canBind).append(", ")
          .append("reason=").append(reason).append(", ")
          .append("email=").append(email).append(", ")
          .append("name=").append(name).append(", ")
          .append("phone=").append(phone).append(", ")
          .append("mysId=").append(mysId).append(", ")
          .append("vin=").append(vin).append(", ")
          .append("engineNo=").append(engineNo)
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
      if (o instanceof GetVehicleBindingInfoQuery.VehicleBindingInfo) {
        GetVehicleBindingInfoQuery.VehicleBindingInfo that = (GetVehicleBindingInfoQuery.VehicleBindingInfo) o;
        // __typename is compared directly because the constructor guarantees it is non-null,
        // canBind is compared with ==, and each optional field uses a null-safe comparison.
        return this.__typename.equals(that.__typename)
         && this.canBind == that.canBind
         && ((this.reason == null) ? (that.reason == null) : this.reason.equals(that.reason))
         && ((this.email == null) ? (that.email == null) : this.email.equals(that.email))
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.phone == null) ? (that.phone == null) : this.phone.equals(that.phone))
         && ((this.mysId == null) ? (that.mysId == null) : this.mysId.equals(that.mysId))
         && ((this.vin == null) ? (that.vin == null) : this.vin.equals(that.vin))
         && ((this.engineNo == null) ? (that.engineNo == null) : this.engineNo.equals(that.engineNo));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same multiply-then-XOR mixing as Data.hashCode across all nine fields in declared
      // order; a null field adds 0, and canBind adds 1231 when true and 1237 when false.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(canBind).hashCode();
        h *= 1000003;
        h ^= (reason == null) ? 0 : reason.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (phone == null) ? 0 : phone.hashCode();
        h *= 1000003;
        h ^= (mysId == null) ? 0 : mysId.hashCode();
        h *= 1000003;
        h ^= (vin == null) ? 0 : vin.hashCode();
        h *= 1000003;
        h ^= (engineNo == null) ? 0 : engineNo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetVehicleBindingInfoQuery.VehicleBindingInfo> {
      @Override
      public GetVehicleBindingInfoQuery.VehicleBindingInfo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // canBind is declared required and is stored as a primitive boolean.
        final boolean canBind = reader.readBoolean($responseFields[1]);
        final FAILURE_CONNECT_CODE reason;
        // Reads the raw string first and converts it only when present, so a missing reason stays
        // null rather than being passed to safeValueOf.
        String reason1 = reader.readString($responseFields[2]);
        reason = reason1 != null ? FAILURE_CONNECT_CODE.safeValueOf(reason1) : null;
        final String email = reader.readString($responseFields[3]);
        final String name = reader.readString($responseFields[4]);
        final String phone = reader.readString($responseFields[5]);
        final String mysId = reader.readString($responseFields[6]);
        final String vin = reader.readString($responseFields[7]);
        final String engineNo = reader.readString($responseFields[8]);
        // The arguments must follow the constructor's parameter order; because seven of the nine
        // are Strings, swapping two of them would still compile.
        return new GetVehicleBindingInfoQuery.VehicleBindingInfo(__typename, canBind, reason, email, name, phone, mysId, vin, engineNo);
      }
    }
  }
}
