/*
 * Defines the Apollo GraphQL query getVehicleEvents, which sends a VehicleEventsInput as $input
 * and reads back a required list of vehicleEvents, each with __typename, eventId, code, title and
 * epochObdTime. The constructor and the Builder both refuse a null input, and Variables then holds
 * the input for the request body written by composeRequestBody. Responses go through parse to
 * SimpleOperationResponseParser, which runs Data.Mapper. That mapper reads the list and hands each
 * element to one shared VehicleEvent.Mapper, which converts code to a VehicleEventCode and
 * epochObdTime through the LONGINT custom scalar. Within each class, the static $responseFields
 * array fixes the field order for both reading and writing, and toString and hashCode are computed
 * once and cached.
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
import com.solvino.ccudev.graphql.type.VehicleEventCode;
import com.solvino.ccudev.graphql.type.VehicleEventsInput;
import com.solvino.obfuscated.ble.CcuUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import okio.Buffer;
import okio.ByteString;

/**
 * Each instance carries one Variables, set in the constructor; the query text, identifier and
 * operation name are static and shared by all instances.
 */
public final class GetVehicleEventsQuery
        implements Query<GetVehicleEventsQuery.Data, GetVehicleEventsQuery.Data, GetVehicleEventsQuery.Variables> {
    /**
     * Constant handed to Apollo through operationId(); it is the same for every instance whatever
     * the input.
     */
    public static final String OPERATION_ID = "e19d2a040ddec4af705e24cf4428014c1bb8614f681dbfc9a5ba151a099c8b27";

    /**
     * The field names selected here must match the $responseFields entries of Data and
     * VehicleEvent, because mapping reads by those names. epochObdTime is read as the custom
     * scalar CustomType.LONGINT rather than as a plain string.
     */
    public static final String QUERY_DOCUMENT =
            QueryDocumentMinifier.minify(
                    "query getVehicleEvents($input: VehicleEventsInput!) {\n"
                            + "  vehicleEvents(input: $input) {\n"
                            + "    __typename\n"
                            + "    eventId\n"
                            + "    code\n"
                            + "    title\n"
                            + "    epochObdTime\n"
                            + "  }\n"
                            + "}");

    /**
     * Shared by all instances; name() returns the same operation name as the query text.
     */
    public static final OperationName OPERATION_NAME =
            new OperationName() {
                @Override
                public String name() {
                    return "getVehicleEvents";
                }
            };

    /**
     * Never null for instances built through the constructor or the Builder.
     */
    public final GetVehicleEventsQuery.Variables variables;

    public GetVehicleEventsQuery(VehicleEventsInput input) {
        // Rejects a null input before building Variables, so every query has an input to marshal.
        Utils.checkNotNull(input, "input == null");
        variables = new GetVehicleEventsQuery.Variables(input);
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
    public GetVehicleEventsQuery.Data wrapData(GetVehicleEventsQuery.Data data) {
        // Data is both the raw and the wrapped type, so the data is returned as it is.
        return data;
    }

    @Override
    public GetVehicleEventsQuery.Variables variables() {
        return variables;
    }

    public ResponseFieldMapper<GetVehicleEventsQuery.Data> responseFieldMapper() {
        // A new Data.Mapper is returned on each call, so every parse gets its own
        // VehicleEvent.Mapper as well.
        return new GetVehicleEventsQuery.Data.Mapper();
    }

    @Override
    public Response<GetVehicleEventsQuery.Data> parse(BufferedSource source) throws IOException {
        // Uses ScalarTypeAdapters.DEFAULT. The LONGINT field needs an adapter that yields a Long,
        // otherwise the cast in VehicleEvent.Mapper fails, so pass custom adapters through the
        // two-argument overload when needed.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    public Response<GetVehicleEventsQuery.Data> parse(
            BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Every parse overload ends here, and the parser calls back into responseFieldMapper for
        // the mapping.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    public Response<GetVehicleEventsQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Wraps the bytes in a new okio Buffer so that they can be read as a BufferedSource.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    public Response<GetVehicleEventsQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Default body: autoPersistQueries false and withQueryDocument true.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    public ByteString composeRequestBody() {
        return composeRequestBody(ScalarTypeAdapters.DEFAULT);
    }

    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
                ScalarTypeAdapters scalarTypeAdapters) {
        // Passes both flags and the adapters straight to the composer.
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
     * Mutable builder in which the last input() call wins. build() repeats the null check so that
     * the failure names input.
     */
    public static final class Builder {
        public VehicleEventsInput input;

        public GetVehicleEventsQuery.Builder input(VehicleEventsInput input) {
            this.input = input;
            return this;
        }

        public GetVehicleEventsQuery build() {
            Utils.checkNotNull(input, "input == null");
            return new GetVehicleEventsQuery(input);
        }
    }

    /**
     * Keeps the one input both as a typed field and in valueMap under the key input, the name used
     * by $input in the query text.
     */
    public static final class Variables extends Operation.Variables {
        public final VehicleEventsInput input;

        /**
         * Transient and insertion-ordered, and exposed only as an unmodifiable view through
         * valueMap().
         */
        public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        public Variables(VehicleEventsInput input) {
            this.input = input;
            this.valueMap.put("input", input);
        }

        public VehicleEventsInput input() {
            return input;
        }

        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        public InputFieldMarshaller marshaller() {
            // Writes input as a nested object through its own marshaller. It relies on input being
            // non-null, which the query constructor checks.
            return new InputFieldMarshaller() {
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeObject("input", input.marshaller());
                }
            };
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The list field is marked not optional (false), and the Data constructor rejects a null
         * list to match. Its argument entry pairs kind Variable with variableName input, tying it
         * to $input.
         */
        public static final ResponseField[] $responseFields = {
                ResponseField.forList(
                        "vehicleEvents",
                        "vehicleEvents",
                        new UnmodifiableMapBuilder<String, Object>(1)
                                .put(
                                        "input",
                                        CcuUtils.buildMap(2, "kind", "Variable", "variableName", "input"))
                                .build(),
                        false,
                        Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Holds the list reference passed in from Mapper as it is; its elements come from
         * VehicleEvent.Mapper.
         */
        public final List<GetVehicleEventsQuery.VehicleEvent> vehicleEvents;

        public transient volatile String $toString;

        public transient volatile int $hashCode;

        public transient volatile boolean $hashCodeMemoized;

        public Data(List<GetVehicleEventsQuery.VehicleEvent> vehicleEvents) {
            // Throws on a null list, but an empty list is accepted.
            this.vehicleEvents = Utils.checkNotNull(vehicleEvents, "vehicleEvents == null");
        }

        /** VehicleEvent列表 */
        public List<GetVehicleEventsQuery.VehicleEvent> vehicleEvents() {
            return this.vehicleEvents;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes every element through that element's own marshaller. The ListWriter
                    // receives a raw List, so each item is cast to VehicleEvent, and an item of
                    // another type would throw ClassCastException.
                    writer.writeList(
                            $responseFields[0],
                            vehicleEvents,
                            new ResponseWriter.ListWriter() {
                                public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                                    for (Object item : items) {
                                        listItemWriter.writeObject(((VehicleEvent) item).marshaller());
                                    }
                                }
                            });
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                // The element text comes from the list's own toString and is cached after the
                // first call.
                $toString =
                        CcuUtils.createStringBuilder("Data{vehicleEvents=").append(vehicleEvents).append("}").toString();
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof GetVehicleEventsQuery.Data) {
                GetVehicleEventsQuery.Data that = (GetVehicleEventsQuery.Data) o;
                // List.equals compares element by element with VehicleEvent.equals, so the same
                // events in a different order are not equal.
                return this.vehicleEvents.equals(that.vehicleEvents);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Example with an empty list: an empty List hashes to 1, so h = (1 * 1000003) ^ 1
                // = 1000002, because 1000003 is odd and XOR with 1 clears its lowest bit.
                int h = 1;
                h *= 1000003;
                h ^= vehicleEvents.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<GetVehicleEventsQuery.Data> {
            /**
             * One instance maps every element of the list during a single Data.Mapper run.
             */
            public final GetVehicleEventsQuery.VehicleEvent.Mapper vehicleEventFieldMapper =
                    new GetVehicleEventsQuery.VehicleEvent.Mapper();

            @Override
            public GetVehicleEventsQuery.Data map(ResponseReader reader) {
                // The ListReader is called once per element. Each element is read as an object and
                // mapped by vehicleEventFieldMapper, and the results are collected into the list
                // handed to Data.
                final List<GetVehicleEventsQuery.VehicleEvent> vehicleEvents =
                        reader.readList(
                                $responseFields[0],
                                new ResponseReader.ListReader<GetVehicleEventsQuery.VehicleEvent>() {
                                    @Override
                                    public GetVehicleEventsQuery.VehicleEvent read(
                                            ResponseReader.ListItemReader listItemReader) {
                                        return listItemReader.readObject(
                                                new ResponseReader.ObjectReader<GetVehicleEventsQuery.VehicleEvent>() {
                                                    @Override
                                                    public GetVehicleEventsQuery.VehicleEvent read(ResponseReader reader) {
                                                        return vehicleEventFieldMapper.map(reader);
                                                    }
                                                });
                                    }
                                });
                // A null list from the reader is rejected here by the Data constructor.
                return new GetVehicleEventsQuery.Data(vehicleEvents);
            }
        }
    }

    public static class VehicleEvent {
        /**
         * Five fields in a fixed order shared by Mapper and marshaller. Index 2 (code) is a string
         * turned into VehicleEventCode, and index 4 is the LONGINT custom scalar, cast to
         * CustomTypeField whenever it is read or written. All five are marked not optional.
         */
        public static final ResponseField[] $responseFields = {
                ResponseField.forString(
                        "__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forInt(
                        "eventId", "eventId", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString(
                        "code", "code", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forString(
                        "title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType(
                        "epochObdTime",
                        "epochObdTime",
                        null,
                        false,
                        CustomType.LONGINT,
                        Collections.<ResponseField.Condition>emptyList())
        };

        public final String __typename;

        /**
         * A primitive int, so eventId itself can never be null.
         */
        public final int eventId;

        public final VehicleEventCode code;

        public final String title;

        /**
         * A boxed Long taken from the LONGINT scalar adapter; the constructor keeps it non-null.
         */
        public final Long epochObdTime;

        public transient volatile String $toString;

        public transient volatile int $hashCode;

        public transient volatile boolean $hashCodeMemoized;

        /**
         * Every reference argument must be non-null. A missing __typename, code, title or
         * epochObdTime throws here, and because nothing catches it, the mapping of the whole list
         * fails.
         */
        public VehicleEvent(
                String __typename,
                int eventId,
                VehicleEventCode code,
                String title,
                Long epochObdTime) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.eventId = eventId;
            this.code = Utils.checkNotNull(code, "code == null");
            this.title = Utils.checkNotNull(title, "title == null");
            this.epochObdTime = Utils.checkNotNull(epochObdTime, "epochObdTime == null");
        }

        public String __typename() {
            return this.__typename;
        }

        public int eventId() {
            return this.eventId;
        }

        public VehicleEventCode code() {
            return this.code;
        }

        public String title() {
            return this.title;
        }

        public Long epochObdTime() {
            return this.epochObdTime;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes in the same order as $responseFields, so each value goes to the field
                    // description at its index.
                    writer.writeString($responseFields[0], __typename);
                    writer.writeInt($responseFields[1], eventId);
                    // code is written as the string from rawValue(), matching the string field
                    // declared at index 2.
                    writer.writeString($responseFields[2], code.rawValue());
                    writer.writeString($responseFields[3], title);
                    // The cast to CustomTypeField lets the writer apply the LONGINT scalar adapter
                    // to the Long.
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], epochObdTime);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString =
                        CcuUtils.createStringBuilder("VehicleEvent{__typename=")
                                .append(__typename)
                                .append(", eventId=")
                                .append(eventId)
                                .append(", code=")
                                .append(code)
                                .append(", title=")
                                .append(title)
                                .append(", epochObdTime=")
                                .append(epochObdTime)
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
            if (o instanceof GetVehicleEventsQuery.VehicleEvent) {
                GetVehicleEventsQuery.VehicleEvent that = (GetVehicleEventsQuery.VehicleEvent) o;
                // All five fields are compared, eventId with == and the rest with equals, since
                // none of them can be null.
                return this.__typename.equals(that.__typename)
                        && this.eventId == that.eventId
                        && this.code.equals(that.code)
                        && this.title.equals(that.title)
                        && this.epochObdTime.equals(that.epochObdTime);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Same multiply-then-XOR scheme over the five fields in declaration order, with
                // eventId XORed in directly as an int. It starts h = 1 * 1000003 = 1000003, then
                // XORs __typename.hashCode(), multiplies by 1000003, XORs eventId, and so on,
                // wrapping on int overflow.
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= eventId;
                h *= 1000003;
                h ^= code.hashCode();
                h *= 1000003;
                h ^= title.hashCode();
                h *= 1000003;
                h ^= epochObdTime.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<GetVehicleEventsQuery.VehicleEvent> {
            @Override
            public GetVehicleEventsQuery.VehicleEvent map(ResponseReader reader) {
                // Reads the fields in $responseFields order: __typename, eventId, code, title,
                // epochObdTime.
                final String __typename = reader.readString($responseFields[0]);
                final int eventId = reader.readInt($responseFields[1]);
                final VehicleEventCode code;
                // The raw string is converted with VehicleEventCode.safeValueOf. A null string
                // leaves code null, which the constructor then rejects.
                String value = reader.readString($responseFields[2]);
                code = value != null ? VehicleEventCode.safeValueOf(value) : null;
                final String title = reader.readString($responseFields[3]);
                // The adapter's result is cast to Long, so a different type fails here with
                // ClassCastException, and a null value is rejected by the constructor.
                final Long epochObdTime = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
                return new GetVehicleEventsQuery.VehicleEvent(__typename, eventId, code, title, epochObdTime);
            }
        }
    }
}
