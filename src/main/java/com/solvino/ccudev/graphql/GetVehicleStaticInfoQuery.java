/*
 * Builds and decodes the GetVehicleStaticInfo GraphQL query for the Apollo client, which takes one
 * required VehicleCertificationInput and asks for a vehicleInfo object of eleven string fields. A
 * caller builds the query, either directly or through Builder, which wraps the input in Variables.
 * composeRequestBody then serializes the variables together with QUERY_DOCUMENT. parse feeds a
 * JSON response through SimpleOperationResponseParser, which walks Data.Mapper and then
 * VehicleInfo.Mapper using the positional $responseFields arrays. The field list in the document,
 * the arrays, the readers, the writers and the constructor argument order must all stay aligned.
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
import com.solvino.ccudev.graphql.type.VehicleCertificationInput;
import com.solvino.obfuscated.ble.CcuUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSource;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import okio.Buffer;
import okio.ByteString;

/**
 * GetVehicleStaticInfo
 */

public final class GetVehicleStaticInfoQuery implements Query<GetVehicleStaticInfoQuery.Data, GetVehicleStaticInfoQuery.Data, GetVehicleStaticInfoQuery.Variables> {
    /**
     * Identifier returned by operationId(). It is a fixed string and is not computed from
     * QUERY_DOCUMENT at runtime, so editing the document text leaves this value unchanged.
     */
    public static final String OPERATION_ID = "582d7faf7a8c1321def201d7cc4dd8bc82854689e0b3c69f5343c125cc70aae7";

    /**
     * Minified once at class load, so every call to queryDocument() returns the same instance. The
     * selection set here must match VehicleInfo.$responseFields entry for entry, because the
     * mapper reads fields by array position, not by name.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "query GetVehicleStaticInfo($input: VehicleCertificationInput!) {\n"
                    + "  vehicleInfo(input: $input) {\n"
                    + "    __typename\n"
                    + "    imei\n"
                    + "    imsi\n"
                    + "    iccid\n"
                    + "    bleAddress\n"
                    + "    plateNumber\n"
                    + "    mcuModemVersion\n"
                    + "    mcuHardwareVer\n"
                    + "    ccuHardwareVersion\n"
                    + "    ccuHostMCUFirmwareVersion\n"
                    + "    ccuCommMCUFirmwareVersion\n"
                    + "  }\n"
                    + "}"
    );

    /**
     * Shared anonymous instance returned by name(); the reported name equals the operation name
     * written in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "GetVehicleStaticInfo";
        }
    };

    public final Variables variables;

    /**
     * Rejects a null input at once with a NullPointerException, so variables.input is never null
     * later and the marshaller can dereference it without a check.
     */
    public GetVehicleStaticInfoQuery(VehicleCertificationInput input) {
        Utils.checkNotNull(input, "input == null");
        variables = new Variables(input);
    }

    @Override
    public String operationId() {
        return OPERATION_ID;
    }

    @Override
    public Response<Data> parse(BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    /**
     * Overload that the two ByteString overloads and the default-adapter overload all funnel into.
     * Custom scalar adapters are only used when passed here explicitly.
     */
    public Response<Data> parse(BufferedSource source, ScalarTypeAdapters adapters) throws IOException {
        return SimpleOperationResponseParser.parse(source, this, adapters);
    }

    /**
     * Copies the bytes into a fresh okio Buffer so that the BufferedSource-based parser can
     * consume them.
     */
    public Response<Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    public Response<Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Passing false and true means the request body carries the full query document and does
        // not use automatic persisted queries. Use the three-argument overload to choose
        // otherwise.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    public ByteString composeRequestBody() {
        return composeRequestBody(ScalarTypeAdapters.DEFAULT);
    }

    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
                ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public Data wrapData(Data data) {
        return data;
    }

    @Override
    public Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        // Returns a new mapper per call; the mapper holds only a child VehicleInfo.Mapper and no
        // per-response state.
        return new Data.Mapper();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mutable staging object: input may be set, replaced or left null freely, and the null check
     * happens only when build() is called.
     */
    public static final class Builder {
        public VehicleCertificationInput input;

        public Builder input(VehicleCertificationInput input) {
            this.input = input;
            return this;
        }

        /**
         * Throws NullPointerException with the message "input == null" if input() was never called
         * or was given null. The constructor then repeats the same check.
         */
        public GetVehicleStaticInfoQuery build() {
            Utils.checkNotNull(input, "input == null");
            return new GetVehicleStaticInfoQuery(input);
        }
    }

    public static final class Variables extends Operation.Variables {
        public final VehicleCertificationInput input;

        /**
         * Insertion-ordered and transient, so it is excluded from Java serialization. It holds the
         * single "input" entry that the request composer reads as the variables map.
         */
        public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        public Variables(VehicleCertificationInput input) {
            this.input = input;
            this.valueMap.put("input", input);
        }

        public VehicleCertificationInput input() {
            return input;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Callers get a read-only view; attempts to modify it throw
            // UnsupportedOperationException, while the backing map still belongs to this object.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Delegates nested field writing to the input object's own marshaller under
                    // the key "input", which matches the $input variable name declared in
                    // QUERY_DOCUMENT.
                    writer.writeObject("input", input.marshaller());
                }
            };
        }
    }

    public static class VehicleInfo {
        /**
         * Positional field descriptors. Index 0 is __typename and indexes 1 to 10 follow the order
         * of QUERY_DOCUMENT. The false flag on each entry marks the field as non-optional, which
         * matches the null checks in the constructor.
         */
        public static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("imei", "imei", null, false, Collections.emptyList()), ResponseField.forString("imsi", "imsi", null, false, Collections.emptyList()), ResponseField.forString("iccid", "iccid", null, false, Collections.emptyList()), ResponseField.forString("bleAddress", "bleAddress", null, false, Collections.emptyList()), ResponseField.forString("plateNumber", "plateNumber", null, false, Collections.emptyList()), ResponseField.forString("mcuModemVersion", "mcuModemVersion", null, false, Collections.emptyList()), ResponseField.forString("mcuHardwareVer", "mcuHardwareVer", null, false, Collections.emptyList()), ResponseField.forString("ccuHardwareVersion", "ccuHardwareVersion", null, false, Collections.emptyList()), ResponseField.forString("ccuHostMCUFirmwareVersion", "ccuHostMCUFirmwareVersion", null, false, Collections.emptyList()), ResponseField.forString("ccuCommMCUFirmwareVersion", "ccuCommMCUFirmwareVersion", null, false, Collections.emptyList())};

        public final String __typename;

        public final String imei;

        public final String imsi;

        public final String iccid;

        public final String bleAddress;

        public final String plateNumber;

        public final String mcuModemVersion;

        public final String mcuHardwareVer;

        public final String ccuHardwareVersion;

        public final String ccuHostMCUFirmwareVersion;

        public final String ccuCommMCUFirmwareVersion;

        /**
         * Lazily built toString result, cached because every field is final and the text cannot
         * change after construction.
         */
        public transient volatile String $toString;

        /**
         * Memoized hash. It is written before $hashCodeMemoized is set to true, so a thread that
         * sees the flag through the volatile read also sees the stored hash.
         */
        public transient volatile int $hashCode;

        public transient volatile boolean $hashCodeMemoized;

        public VehicleInfo(String __typename, String imei, String imsi, String iccid, String bleAddress, String plateNumber, String mcuModemVersion, String mcuHardwareVer, String ccuHardwareVersion, String ccuHostMCUFirmwareVersion, String ccuCommMCUFirmwareVersion) {
            // Each field is checked for null in declaration order, so a response missing several
            // fields fails on the first missing one, e.g. __typename before imei.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.imei = Utils.checkNotNull(imei, "imei == null");
            this.imsi = Utils.checkNotNull(imsi, "imsi == null");
            this.iccid = Utils.checkNotNull(iccid, "iccid == null");
            this.bleAddress = Utils.checkNotNull(bleAddress, "bleAddress == null");
            this.plateNumber = Utils.checkNotNull(plateNumber, "plateNumber == null");
            this.mcuModemVersion = Utils.checkNotNull(mcuModemVersion, "mcuModemVersion == null");
            this.mcuHardwareVer = Utils.checkNotNull(mcuHardwareVer, "mcuHardwareVer == null");
            this.ccuHardwareVersion = Utils.checkNotNull(ccuHardwareVersion, "ccuHardwareVersion == null");
            this.ccuHostMCUFirmwareVersion = Utils.checkNotNull(ccuHostMCUFirmwareVersion, "ccuHostMCUFirmwareVersion == null");
            this.ccuCommMCUFirmwareVersion = Utils.checkNotNull(ccuCommMCUFirmwareVersion, "ccuCommMCUFirmwareVersion == null");
        }

        public String __typename() {
            return this.__typename;
        }

        public String imei() {
            return this.imei;
        }

        public String imsi() {
            return this.imsi;
        }

        public String iccid() {
            return this.iccid;
        }

        public String bleAddress() {
            return this.bleAddress;
        }

        public String plateNumber() {
            return this.plateNumber;
        }

        public String mcuModemVersion() {
            return this.mcuModemVersion;
        }

        public String mcuHardwareVer() {
            return this.mcuHardwareVer;
        }

        public String ccuHardwareVersion() {
            return this.ccuHardwareVersion;
        }

        public String ccuHostMCUFirmwareVersion() {
            return this.ccuHostMCUFirmwareVersion;
        }

        public String ccuCommMCUFirmwareVersion() {
            return this.ccuCommMCUFirmwareVersion;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes fields back in the same index order the Mapper reads them, letting a
                    // VehicleInfo round-trip through a ResponseWriter.
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], imei);
                    writer.writeString($responseFields[2], imsi);
                    writer.writeString($responseFields[3], iccid);
                    writer.writeString($responseFields[4], bleAddress);
                    writer.writeString($responseFields[5], plateNumber);
                    writer.writeString($responseFields[6], mcuModemVersion);
                    writer.writeString($responseFields[7], mcuHardwareVer);
                    writer.writeString($responseFields[8], ccuHardwareVersion);
                    writer.writeString($responseFields[9], ccuHostMCUFirmwareVersion);
                    writer.writeString($responseFields[10], ccuCommMCUFirmwareVersion);
                }
            };
        }

        @Override
        public String toString() {
            // Two threads may both build the string concurrently; both produce identical text, so
            // whichever write lands last is equivalent.
            if ($toString == null) {
                $toString = CcuUtils.createStringBuilder("VehicleInfo{__typename=").append(__typename)
                        .append(", imei=").append(imei)
                        .append(", imsi=").append(imsi)
                        .append(", iccid=").append(iccid)
                        .append(", bleAddress=").append(bleAddress)
                        .append(", plateNumber=").append(plateNumber)
                        .append(", mcuModemVersion=").append(mcuModemVersion)
                        .append(", mcuHardwareVer=").append(mcuHardwareVer)
                        .append(", ccuHardwareVersion=").append(ccuHardwareVersion)
                        .append(", ccuHostMCUFirmwareVersion=").append(ccuHostMCUFirmwareVersion)
                        .append(", ccuCommMCUFirmwareVersion=").append(ccuCommMCUFirmwareVersion)
                        .append("}").toString();
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof VehicleInfo) {
                VehicleInfo that = (VehicleInfo) o;
                // Calls equals directly on this side's fields without null guards, because the
                // constructor has already rejected null for every field.
                return this.__typename.equals(that.__typename)
                        && this.imei.equals(that.imei)
                        && this.imsi.equals(that.imsi)
                        && this.iccid.equals(that.iccid)
                        && this.bleAddress.equals(that.bleAddress)
                        && this.plateNumber.equals(that.plateNumber)
                        && this.mcuModemVersion.equals(that.mcuModemVersion)
                        && this.mcuHardwareVer.equals(that.mcuHardwareVer)
                        && this.ccuHardwareVersion.equals(that.ccuHardwareVersion)
                        && this.ccuHostMCUFirmwareVersion.equals(that.ccuHostMCUFirmwareVersion)
                        && this.ccuCommMCUFirmwareVersion.equals(that.ccuCommMCUFirmwareVersion);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Computes the hash only once per instance. A concurrent first call may compute it
            // twice, but the result is deterministic from the final fields.
            if (!$hashCodeMemoized) {
                int h = 1;
                // Multiply-then-xor mixing with the prime 1000003: starting at h = 1, the first
                // step gives 1000003, and that is then xor-ed with the __typename hash. Each later
                // field shifts the earlier contribution by another multiplication, so field order
                // affects the result.
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= imei.hashCode();
                h *= 1000003;
                h ^= imsi.hashCode();
                h *= 1000003;
                h ^= iccid.hashCode();
                h *= 1000003;
                h ^= bleAddress.hashCode();
                h *= 1000003;
                h ^= plateNumber.hashCode();
                h *= 1000003;
                h ^= mcuModemVersion.hashCode();
                h *= 1000003;
                h ^= mcuHardwareVer.hashCode();
                h *= 1000003;
                h ^= ccuHardwareVersion.hashCode();
                h *= 1000003;
                h ^= ccuHostMCUFirmwareVersion.hashCode();
                h *= 1000003;
                h ^= ccuCommMCUFirmwareVersion.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<VehicleInfo> {
            @Override
            public VehicleInfo map(ResponseReader reader) {
                // Reads use the same $responseFields indexes as the marshaller. If the server
                // returns null for any field, the VehicleInfo constructor throws
                // NullPointerException instead of building a partial object.
                final String __typename = reader.readString($responseFields[0]);
                final String imei = reader.readString($responseFields[1]);
                final String imsi = reader.readString($responseFields[2]);
                final String iccid = reader.readString($responseFields[3]);
                final String bleAddress = reader.readString($responseFields[4]);
                final String plateNumber = reader.readString($responseFields[5]);
                final String mcuModemVersion = reader.readString($responseFields[6]);
                final String mcuHardwareVer = reader.readString($responseFields[7]);
                final String ccuHardwareVersion = reader.readString($responseFields[8]);
                final String ccuHostMCUFirmwareVersion = reader.readString($responseFields[9]);
                final String ccuCommMCUFirmwareVersion = reader.readString($responseFields[10]);
                // Argument order must match the constructor's parameter order exactly, since all
                // eleven parameters are Strings and a swap would compile silently.
                return new VehicleInfo(__typename, imei, imsi, iccid, bleAddress, plateNumber, mcuModemVersion, mcuHardwareVer, ccuHardwareVersion, ccuHostMCUFirmwareVersion, ccuCommMCUFirmwareVersion);
            }
        }
    }

    public static class Data implements Operation.Data {
        /**
         * Single nullable object field. The argument map records that vehicleInfo's input argument
         * is supplied from the operation variable named input, matching vehicleInfo(input: $input)
         * in QUERY_DOCUMENT.
         */
        public static final ResponseField[] $responseFields = {ResponseField.forObject("vehicleInfo", "vehicleInfo", new UnmodifiableMapBuilder<String, Object>(1)
                .put("input", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "input"))
                .build(), true, Collections.emptyList())};

        /**
         * May be null, because the vehicleInfo field descriptor is marked optional. Callers of
         * vehicleInfo() must handle an absent result.
         */
        public final VehicleInfo vehicleInfo;

        public transient volatile String $toString;

        public transient volatile int $hashCode;

        public transient volatile boolean $hashCodeMemoized;

        public Data(VehicleInfo vehicleInfo) {
            this.vehicleInfo = vehicleInfo;
        }

        public VehicleInfo vehicleInfo() {
            return this.vehicleInfo;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A null vehicleInfo is written as a null object rather than skipped,
                    // mirroring how the mapper accepts a null field.
                    writer.writeObject($responseFields[0], vehicleInfo != null ? vehicleInfo.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = CcuUtils.createStringBuilder("Data{vehicleInfo=").append(vehicleInfo)
                        .append("}").toString();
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
                // Two Data instances with null vehicleInfo are equal; otherwise equality defers to
                // VehicleInfo.equals.
                return (this.vehicleInfo == null) ? (that.vehicleInfo == null) : this.vehicleInfo.equals(that.vehicleInfo);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                // With a null vehicleInfo the hash is 1 * 1000003 xor 0, i.e. 1000003. Otherwise
                // 1000003 is xor-ed with the VehicleInfo hash.
                h ^= (vehicleInfo == null) ? 0 : vehicleInfo.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Created once per Data.Mapper and reused for the nested object read in map().
             */
            public final VehicleInfo.Mapper vehicleInfoFieldMapper = new VehicleInfo.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // The object reader is invoked only when the response holds a non-null vehicleInfo
                // object. A null field yields a null VehicleInfo, which Data then stores as is.
                final VehicleInfo vehicleInfo = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<VehicleInfo>() {
                    @Override
                    public VehicleInfo read(ResponseReader reader) {
                        return vehicleInfoFieldMapper.map(reader);
                    }
                });
                return new Data(vehicleInfo);
            }
        }
    }
}
