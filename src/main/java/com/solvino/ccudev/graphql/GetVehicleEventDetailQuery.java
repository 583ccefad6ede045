/*
 * Defines one Apollo GraphQL query that sends a VehicleEventDetailInput as the $input variable and
 * reads back an optional vehicleEventDetail object carrying __typename and desc. A caller creates
 * it through the constructor or the Builder, and both reject a null input. The input is then held
 * in Variables, whose marshaller writes it into the body produced by composeRequestBody. On the
 * way back, parse hands the response to SimpleOperationResponseParser, which runs Data.Mapper
 * through responseFieldMapper, and Data.Mapper passes the nested object to
 * VehicleEventDetail.Mapper. Each response class keeps its field layout in a static
 * $responseFields array that its Mapper and its marshaller both index by position, and it caches
 * toString and hashCode after the first call.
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
import com.solvino.ccudev.graphql.type.VehicleEventDetailInput;
import com.solvino.obfuscated.ble.CcuUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSource;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import okio.Buffer;
import okio.ByteString;

/** 取得VehicleEventDetail */
public final class GetVehicleEventDetailQuery implements Query<GetVehicleEventDetailQuery.Data, GetVehicleEventDetailQuery.Data, GetVehicleEventDetailQuery.Variables> {
    /**
     * Constant handed to Apollo through operationId(); it does not depend on the variables, so
     * every instance of this query reports the same value.
     */
    public static final String OPERATION_ID = "24f1f50281bfa77f5f7941462d6bb1a0680eccb3c4a09453782f37db3c376f74";

    /**
     * Minified once at class load. The field names selected here, __typename and desc under
     * vehicleEventDetail, have to match the names in the $responseFields arrays, because the
     * mappers read the response by those names.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "query getVehicleEventDetail($input: VehicleEventDetailInput!) {\n"
                    + "  vehicleEventDetail(input: $input) {\n"
                    + "    __typename\n"
                    + "    desc\n"
                    + "  }\n"
                    + "}"
    );

    /**
     * One anonymous OperationName is shared by every instance, and its name() returns the same
     * operation name that appears in the query text.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override public String name() {
            return "getVehicleEventDetail";
        }
    };

    /**
     * Never null for an instance built through the constructor or the Builder, since both check
     * input before Variables exists.
     */
    public final GetVehicleEventDetailQuery.Variables variables;

    /**
     * Fails fast through Utils.checkNotNull, before Variables is created, so no query object
     * exists without an input.
     */
    public GetVehicleEventDetailQuery(VehicleEventDetailInput input) {
        Utils.checkNotNull(input, "input == null");
        variables = new GetVehicleEventDetailQuery.Variables(input);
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
    public GetVehicleEventDetailQuery.Data wrapData(GetVehicleEventDetailQuery.Data data) {
        // Data is both the raw and the wrapped data type of this Query, so wrapping is the
        // identity.
        return data;
    }

    @Override
    public GetVehicleEventDetailQuery.Variables variables() {
        return variables;
    }

    public ResponseFieldMapper<GetVehicleEventDetailQuery.Data> responseFieldMapper() {
        // A fresh Data.Mapper is returned on each call; the parser uses it to turn the response's
        // data object into Data.
        return new GetVehicleEventDetailQuery.Data.Mapper();
    }

    @Override
    public Response<GetVehicleEventDetailQuery.Data> parse(BufferedSource source) throws IOException {
        // Uses ScalarTypeAdapters.DEFAULT; call the two-argument overload when other scalar
        // adapters must be applied.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    public Response<GetVehicleEventDetailQuery.Data> parse(BufferedSource source,
                                                           ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Every parse overload ends here; the shared parser reads the response and calls back into
        // this query for its mapper.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    public Response<GetVehicleEventDetailQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Writes the bytes into a new okio Buffer so that they can be read as a BufferedSource.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    public Response<GetVehicleEventDetailQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Default body uses autoPersistQueries false and withQueryDocument true, the same values
        // the no-argument overload reaches.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    public ByteString composeRequestBody() {
        return composeRequestBody(ScalarTypeAdapters.DEFAULT);
    }

    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
                ScalarTypeAdapters scalarTypeAdapters) {
        // Passes both flags straight to the composer, unlike the other two overloads, which fix
        // them at false and true.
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
     * Mutable builder. input() may be called any number of times and the last value wins, and
     * build() checks for null itself, so a missing input surfaces at build time.
     */
    public static final class Builder {
        public VehicleEventDetailInput input;

        public GetVehicleEventDetailQuery.Builder input(VehicleEventDetailInput input) {
            this.input = input;
            return this;
        }

        public GetVehicleEventDetailQuery build() {
            Utils.checkNotNull(input, "input == null");
            return new GetVehicleEventDetailQuery(input);
        }
    }

    /**
     * Holds the single variable in two places: as a typed field for input() and marshaller(), and
     * in valueMap under the key input, the same name as $input in the query text.
     */
    public static final class Variables extends Operation.Variables {
        public final VehicleEventDetailInput input;

        /**
         * Transient, so Java serialization leaves it out; a LinkedHashMap keeps insertion order,
         * and callers only ever see it through the unmodifiable view from valueMap().
         */
        public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        public Variables(VehicleEventDetailInput input) {
            this.input = input;
            this.valueMap.put("input", input);
        }

        public VehicleEventDetailInput input() {
            return input;
        }

        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        public InputFieldMarshaller marshaller() {
            // Writes input as a nested object under the key input and delegates its fields to the
            // input's own marshaller. input must be non-null here, which the query constructor
            // guarantees.
            return new InputFieldMarshaller() {
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeObject("input", input.marshaller());
                }
            };
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The single field is an object named vehicleEventDetail. Its argument entry pairs kind
         * Variable with variableName input, matching the argument in the query text, and the true
         * flag marks the field optional, which is why Data accepts null for it.
         */
        public static final ResponseField[] $responseFields = {
                ResponseField.forObject("vehicleEventDetail", "vehicleEventDetail",
                        new UnmodifiableMapBuilder<String, Object>(1)
                                .put("input", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "input"))
                                .build(),
                        true, Collections.<ResponseField.Condition>emptyList())
        };

        public final GetVehicleEventDetailQuery.VehicleEventDetail vehicleEventDetail;

        /**
         * $toString, $hashCode and $hashCodeMemoized are caches filled on first use. volatile
         * makes a finished value visible to other threads, and transient keeps them out of
         * serialized form.
         */
        public transient volatile String $toString;

        public transient volatile int $hashCode;

        public transient volatile boolean $hashCodeMemoized;

        public Data(GetVehicleEventDetailQuery.VehicleEventDetail vehicleEventDetail) {
            // No null check, so vehicleEventDetail may be null when the response carries no
            // detail.
            this.vehicleEventDetail = vehicleEventDetail;
        }

        /**
         * VehicleEvent Detail
         */
        public GetVehicleEventDetailQuery.VehicleEventDetail vehicleEventDetail() {
            return this.vehicleEventDetail;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A null detail is written as a null object rather than being skipped.
                    writer.writeObject($responseFields[0], vehicleEventDetail != null ? vehicleEventDetail.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            // Built once and then reused; vehicleEventDetail is final, so the cached text always
            // reflects the current field.
            if ($toString == null) {
                $toString = CcuUtils.createStringBuilder("Data{vehicleEventDetail=")
                        .append(vehicleEventDetail)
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
            if (o instanceof GetVehicleEventDetailQuery.Data) {
                GetVehicleEventDetailQuery.Data that = (GetVehicleEventDetailQuery.Data) o;
                // Two Data instances are equal when both details are null or when the details are
                // equal.
                return ((this.vehicleEventDetail == null) ? (that.vehicleEventDetail == null) : this.vehicleEventDetail.equals(that.vehicleEventDetail));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Example with a null detail: h = 1 * 1000003 = 1000003, then 1000003 ^ 0 = 1000003.
            // The hash is stored before the flag is set, so a thread that sees the flag as true
            // also sees the stored hash.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= (vehicleEventDetail == null) ? 0 : vehicleEventDetail.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<GetVehicleEventDetailQuery.Data> {
            /**
             * Created once per Data.Mapper and reused for the nested object.
             */
            public final GetVehicleEventDetailQuery.VehicleEventDetail.Mapper vehicleEventDetailFieldMapper = new GetVehicleEventDetailQuery.VehicleEventDetail.Mapper();

            @Override
            public GetVehicleEventDetailQuery.Data map(ResponseReader reader) {
                // The ObjectReader hands the nested object to vehicleEventDetailFieldMapper.
                // Whatever comes back, null included, goes straight into the Data constructor.
                final GetVehicleEventDetailQuery.VehicleEventDetail vehicleEventDetail = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetVehicleEventDetailQuery.VehicleEventDetail>() {
                    @Override
                    public GetVehicleEventDetailQuery.VehicleEventDetail read(ResponseReader reader) {
                        return vehicleEventDetailFieldMapper.map(reader);
                    }
                });
                return new GetVehicleEventDetailQuery.Data(vehicleEventDetail);
            }
        }
    }

    public static class VehicleEventDetail {
        /**
         * Index 0 is __typename and index 1 is desc, and Mapper and marshaller both use that
         * order. Both fields are marked not optional.
         */
        public static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString("desc", "desc", null, false, Collections.<ResponseField.Condition>emptyList())
        };

        public final String __typename;

        public final String desc;

        public transient volatile String $toString;

        public transient volatile int $hashCode;

        public transient volatile boolean $hashCodeMemoized;

        public VehicleEventDetail(String __typename, String desc) {
            // Both values must be non-null, so a response that lacks either field fails here
            // during mapping.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.desc = Utils.checkNotNull(desc, "desc == null");
        }

        public String __typename() {
            return this.__typename;
        }

        public String desc() {
            return this.desc;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], desc);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = CcuUtils.createStringBuilder("VehicleEventDetail{__typename=")
                        .append(__typename)
                        .append(", desc=").append(desc)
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
            if (o instanceof GetVehicleEventDetailQuery.VehicleEventDetail) {
                GetVehicleEventDetailQuery.VehicleEventDetail that = (GetVehicleEventDetailQuery.VehicleEventDetail) o;
                // Neither field can be null after construction, so equals is called on them
                // directly.
                return this.__typename.equals(that.__typename)
                        && this.desc.equals(that.desc);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Each step multiplies by 1000003 and XORs in the next field's hash, wrapping on
                // int overflow: h = ((1 * 1000003) ^ __typename.hashCode()) * 1000003 ^
                // desc.hashCode().
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= desc.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<GetVehicleEventDetailQuery.VehicleEventDetail> {
            @Override
            public GetVehicleEventDetailQuery.VehicleEventDetail map(ResponseReader reader) {
                // Reads by position in $responseFields, __typename first and then desc. A null
                // from either read reaches the constructor, which rejects it.
                final String __typename = reader.readString($responseFields[0]);
                final String desc = reader.readString($responseFields[1]);
                return new GetVehicleEventDetailQuery.VehicleEventDetail(__typename, desc);
            }
        }
    }
}
