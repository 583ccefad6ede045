/*
 * Builds and decodes one GraphQL query that asks for a vehicleBleSignature record for a
 * VehicleCertificationInput. A caller creates the query directly or through Builder, and the input
 * is wrapped in Variables, whose marshaller writes it under the key "input" when a request body is
 * composed. Parsing goes through SimpleOperationResponseParser, which drives Data.Mapper. That
 * mapper reads the single, possibly null vehicleBleSignature object and passes its nested reader
 * to VehicleBleSignature.Mapper, which reads seven fields in the order of $responseFields. Data
 * and VehicleBleSignature are immutable values that build their string form and hash code lazily
 * on first use and then cache them.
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
import com.solvino.ccudev.graphql.type.CustomType;
import com.solvino.ccudev.graphql.type.VehicleCertificationInput;
import com.solvino.obfuscated.ble.CcuUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSource;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import java.io.IOException;
import okio.Buffer;
import okio.ByteString;

public final class VehicleBleSignatureQuery implements Query<VehicleBleSignatureQuery.Data, VehicleBleSignatureQuery.Data, VehicleBleSignatureQuery.Variables> {
    /**
     * Returned unchanged by operationId(), so every instance of this query reports the same fixed
     * identifier.
     */
    public static final String OPERATION_ID = "75ad9166def1c5b46751fd62e657fb7244bed9eb6aa426bd218f7611f1f50896";

    /**
     * Minified once, when the class loads. The selection order matches
     * VehicleBleSignature.$responseFields, and __typename is requested so the mapper can fill that
     * non-null field.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify("query VehicleBleSignature($input: VehicleCertificationInput!) {\n  vehicleBleSignature(input: $input) {\n    __typename\n    signature\n    expireDuration\n    time\n    latitude\n    longitude\n    extendedDuration\n  }\n}");

    /**
     * A single shared, stateless instance that reports the operation name used in the document.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        public String name() {
            return "VehicleBleSignature";
        }
    };

    public final VehicleBleSignatureQuery.Variables variables;

    /**
     * Rejects null here, so a query built through this constructor never carries a null input into
     * Variables.
     */
    public VehicleBleSignatureQuery(VehicleCertificationInput input) {
        com.apollographql.apollo.api.internal.Utils.checkNotNull(input, "input == null");
        variables = new VehicleBleSignatureQuery.Variables(input);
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
    public VehicleBleSignatureQuery.Data wrapData(VehicleBleSignatureQuery.Data data) {
        return data;
    }

    @Override
    public VehicleBleSignatureQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<VehicleBleSignatureQuery.Data> responseFieldMapper() {
        return new VehicleBleSignatureQuery.Data.Mapper();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public Response<VehicleBleSignatureQuery.Data> parse(BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    /**
     * The parser gets its mapper from responseFieldMapper(), which creates a new Data.Mapper on
     * each call, so parses do not share mapper state.
     */
    public Response<VehicleBleSignatureQuery.Data> parse(BufferedSource source, ScalarTypeAdapters adapters) throws IOException {
        return SimpleOperationResponseParser.parse(source, this, adapters);
    }

    public Response<VehicleBleSignatureQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Copies the bytes into a new okio Buffer so the BufferedSource overload can read them.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    public Response<VehicleBleSignatureQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Passes autoPersistQueries=false and withQueryDocument=true, so the default body carries
        // the full minified query text.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    public ByteString composeRequestBody() {
        return composeRequestBody(ScalarTypeAdapters.DEFAULT);
    }

    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
                ScalarTypeAdapters scalarTypeAdapters) {
        // Gives the caller both composer flags, for example to leave out the document text.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds the single query variable in two forms: the typed field for the marshaller and
     * valueMap for callers that want a name-to-value map.
     */
    public static final class Variables extends Operation.Variables {
        public final VehicleCertificationInput input;

        /**
         * Transient, so Java serialization skips it. The LinkedHashMap keeps insertion order, and
         * the map is filled only by the constructor.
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
            // Returns a read-only view, so callers cannot make the map disagree with the input
            // field.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // The key "input" must match the $input variable in QUERY_DOCUMENT. The nested
                    // object is written by the input type's own marshaller.
                    writer.writeObject("input", input.marshaller());
                }
            };
        }
    }

    /**
     * Result object of the query: seven non-null fields read from the response object, in the
     * order of $responseFields.
     */
    public static class VehicleBleSignature {
        /**
         * Each entry gives the response name, the field name, no arguments, optional=false and no
         * conditions. The marshaller and the Mapper both address these entries by index, so any
         * reordering has to be mirrored in both places.
         */
        public static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forString("signature", "signature", null, false, Collections.emptyList()),
                ResponseField.forInt("expireDuration", "expireDuration", null, false, Collections.emptyList()),
                ResponseField.forCustomType("time", "time", null, false, CustomType.LONGINT, Collections.emptyList()),
                ResponseField.forString("latitude", "latitude", null, false, Collections.emptyList()),
                ResponseField.forString("longitude", "longitude", null, false, Collections.emptyList()),
                ResponseField.forInt("extendedDuration", "extendedDuration", null, false, Collections.emptyList())
        };

        public final String __typename;

        public final String signature;

        public final int expireDuration;

        /**
         * Comes from the LONGINT custom scalar, which the ScalarTypeAdapters passed to parse
         * decode into this Long.
         */
        public final Long time;

        public final String latitude;

        public final String longitude;

        public final int extendedDuration;

        /**
         * Lazy caches. They are volatile so a value written by one thread is visible to others,
         * and they are transient so serialization skips them.
         */
        public transient volatile String $toString;

        public transient volatile int $hashCode;

        /**
         * A separate flag is needed because 0 is a legal hash value and cannot mark "not yet
         * computed".
         */
        public transient volatile boolean $hashCodeMemoized;

        /**
         * Every reference field is checked for null, matching optional=false in $responseFields.
         * The two int fields are primitives and need no check.
         */
        public VehicleBleSignature(String __typename, String signature, int expireDuration, Long time, String latitude, String longitude, int extendedDuration) {
            this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
            this.signature = com.apollographql.apollo.api.internal.Utils.checkNotNull(signature, "signature == null");
            this.expireDuration = expireDuration;
            this.time = Utils.checkNotNull(time, "time == null");
            this.latitude = com.apollographql.apollo.api.internal.Utils.checkNotNull(latitude, "latitude == null");
            this.longitude = com.apollographql.apollo.api.internal.Utils.checkNotNull(longitude, "longitude == null");
            this.extendedDuration = extendedDuration;
        }

        public String __typename() {
            return this.__typename;
        }

        public String signature() {
            return this.signature;
        }

        public int expireDuration() {
            return this.expireDuration;
        }

        public Long time() {
            return this.time;
        }

        public String latitude() {
            return this.latitude;
        }

        public String longitude() {
            return this.longitude;
        }

        public int extendedDuration() {
            return this.extendedDuration;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeString($responseFields[1], signature);
                    writer.writeInt($responseFields[2], expireDuration);
                    // The cast is valid because index 3 was created with forCustomType, and
                    // writeCustom needs that subtype to find the LONGINT adapter.
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], time);
                    writer.writeString($responseFields[4], latitude);
                    writer.writeString($responseFields[5], longitude);
                    writer.writeInt($responseFields[6], extendedDuration);
                }
            };
        }

        @Override
        public String toString() {
            // All fields are final, so the string is built once and reused. Two threads racing
            // here can only produce equal strings.
            if ($toString == null) {
                $toString = CcuUtils.createStringBuilder("VehicleBleSignature{__typename=")
                        .append(__typename).append(", signature=")
                        .append(signature).append(", expireDuration=")
                        .append(expireDuration).append(", time=")
                        .append(time).append(", latitude=")
                        .append(latitude).append(", longitude=")
                        .append(longitude).append(", extendedDuration=")
                        .append(extendedDuration)
                        .append("}").toString();
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof VehicleBleSignatureQuery.VehicleBleSignature) {
                VehicleBleSignatureQuery.VehicleBleSignature that = (VehicleBleSignatureQuery.VehicleBleSignature) o;
                // Dereferences the fields without null checks, because the constructor rejected
                // nulls. Ints are compared with ==, and time is compared by Long.equals.
                return this.__typename.equals(that.__typename)
                        && this.signature.equals(that.signature)
                        && this.expireDuration == that.expireDuration
                        && this.time.equals(that.time)
                        && this.latitude.equals(that.latitude)
                        && this.longitude.equals(that.longitude)
                        && this.extendedDuration == that.extendedDuration;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Each field is mixed in the order it is declared. Starting from h = 1, multiplying by
            // 1000003 gives 1000003, which is then XORed with __typename's hash, and so on for
            // each field. The int fields are XORed in directly.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= signature.hashCode();
                h *= 1000003;
                h ^= expireDuration;
                h *= 1000003;
                h ^= time.hashCode();
                h *= 1000003;
                h ^= latitude.hashCode();
                h *= 1000003;
                h ^= longitude.hashCode();
                h *= 1000003;
                h ^= extendedDuration;
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<VehicleBleSignatureQuery.VehicleBleSignature> {
            @Override
            public VehicleBleSignatureQuery.VehicleBleSignature map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String signature = reader.readString($responseFields[1]);
                final int expireDuration = reader.readInt($responseFields[2]);
                // readCustomType returns Object. The cast assumes the adapter for
                // CustomType.LONGINT yields a Long; any other type throws ClassCastException here.
                final Long time = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
                final String latitude = reader.readString($responseFields[4]);
                final String longitude = reader.readString($responseFields[5]);
                final int extendedDuration = reader.readInt($responseFields[6]);
                // If the reader returns null for any of the non-null reference fields, the
                // constructor's checkNotNull fails and the whole mapping fails.
                return new VehicleBleSignatureQuery.VehicleBleSignature(__typename, signature, expireDuration, time, latitude, longitude, extendedDuration);
            }
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The single top-level field is marked optional=true, so it may be absent. Its argument
         * map tells the server to take "input" from the variable named input, not from a literal
         * value.
         */
        public static final ResponseField[] $responseFields = {
                ResponseField.forObject("vehicleBleSignature", "vehicleBleSignature", new UnmodifiableMapBuilder<String, Object>(1)
                        .put("input", CcuUtils.buildMap(2,
                                "kind", "Variable",
                                "variableName", "input"))
                        .build(), true, Collections.emptyList())
        };

        /**
         * May be null, because the field is declared optional.
         */
        public final VehicleBleSignatureQuery.VehicleBleSignature vehicleBleSignature;

        public transient volatile String $toString;

        public transient volatile int $hashCode;

        public transient volatile boolean $hashCodeMemoized;

        public Data(VehicleBleSignatureQuery.VehicleBleSignature vehicleBleSignature) {
            this.vehicleBleSignature = vehicleBleSignature;
        }

        public VehicleBleSignatureQuery.VehicleBleSignature vehicleBleSignature() {
            return this.vehicleBleSignature;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes null when there is no result, because calling a marshaller on a null
                    // object would fail.
                    writer.writeObject($responseFields[0], vehicleBleSignature != null ? vehicleBleSignature.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = CcuUtils.createStringBuilder("Data{vehicleBleSignature=")
                        .append(vehicleBleSignature)
                        .append("}").toString();
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof VehicleBleSignatureQuery.Data) {
                VehicleBleSignatureQuery.Data that = (VehicleBleSignatureQuery.Data) o;
                // Two Data objects with null results are equal; otherwise equality falls through
                // to VehicleBleSignature.equals.
                return (this.vehicleBleSignature == null) ? (that.vehicleBleSignature == null) : this.vehicleBleSignature.equals(that.vehicleBleSignature);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                // Example: with a null result, h = 1 * 1000003 ^ 0 = 1000003.
                h ^= (vehicleBleSignature == null) ? 0 : vehicleBleSignature.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<VehicleBleSignatureQuery.Data> {
            /**
             * Created once per Data.Mapper and reused for each nested object it reads.
             */
            public final VehicleBleSignatureQuery.VehicleBleSignature.Mapper vehicleBleSignatureFieldMapper = new VehicleBleSignatureQuery.VehicleBleSignature.Mapper();

            @Override
            public VehicleBleSignatureQuery.Data map(ResponseReader reader) {
                // The anonymous ObjectReader passes the nested object's reader to the shared field
                // mapper.
                final VehicleBleSignatureQuery.VehicleBleSignature vehicleBleSignature = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<VehicleBleSignatureQuery.VehicleBleSignature>() {
                    @Override
                    public VehicleBleSignatureQuery.VehicleBleSignature read(ResponseReader reader) {
                        return vehicleBleSignatureFieldMapper.map(reader);
                    }
                });
                return new VehicleBleSignatureQuery.Data(vehicleBleSignature);
            }
        }
    }

    public static final class Builder {
        /**
         * Stays mutable until build(); calling input() more than once keeps the last value.
         */
        public VehicleCertificationInput input;

        public Builder input(VehicleCertificationInput input) {
            this.input = input;
            return this;
        }

        public VehicleBleSignatureQuery build() {
            // Checks before constructing, so an unset builder fails with the same "input == null"
            // message as the constructor.
            com.apollographql.apollo.api.internal.Utils.checkNotNull(input, "input == null");
            return new VehicleBleSignatureQuery(input);
        }
    }
}
