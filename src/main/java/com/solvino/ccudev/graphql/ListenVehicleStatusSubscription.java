/*
 * Defines the ListenVehicleStatus GraphQL subscription for the Apollo client. It carries one
 * required VehicleCertificationInput variable, the minified query document and a fixed operation
 * id, and turns each server payload into typed objects. Requests are built by composeRequestBody
 * from the document and the Variables marshaller. parse hands the response to Apollo's parser,
 * which drives Data.Mapper. The mappers nest in document order: Data reads listenVehicleStatus,
 * ListenVehicleStatus reads __typename and the components list, and each Component reads
 * __typename and then its vehicleComponent fragment from the same reader. Response objects are
 * immutable after construction, cache toString and hashCode on first use, and write themselves
 * back out through marshaller() in the same field order.
 */
package com.solvino.ccudev.graphql;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.solvino.ccudev.graphql.fragment.VehicleComponent;
import com.solvino.ccudev.graphql.type.VehicleCertificationInput;
import com.solvino.obfuscated.ble.CcuUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import okio.Buffer;
import okio.ByteString;

public final class ListenVehicleStatusSubscription implements Subscription<ListenVehicleStatusSubscription.Data, ListenVehicleStatusSubscription.Data, ListenVehicleStatusSubscription.Variables> {
    public static final String OPERATION_ID = "2c2f22e3049e6e648b98bb89ab1ad103282b51018517559976fac543c16ce4ce";
    /**
     * Minified once when the class loads. The vehicleComponent fragment selects __typename, type
     * and state, and Fragments.Mapper later passes these to the VehicleComponent mapper.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify("subscription ListenVehicleStatus($input: VehicleCertificationInput!) {\n  listenVehicleStatus(input: $input) {\n    __typename\n    components {\n      __typename\n      ...vehicleComponent\n    }\n  }\n}\nfragment vehicleComponent on VehicleComponent {\n  __typename\n  type\n  state\n}");
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "ListenVehicleStatus";
        }
    };
    /**
     * Set once in the constructor and never null there, because a null input is rejected before
     * Variables is created.
     */
    public final Variables variables;

    public ListenVehicleStatusSubscription(VehicleCertificationInput vehicleCertificationInput) {
        // Rejecting null here lets Variables and its marshaller dereference input without further
        // checks.
        Utils.checkNotNull(vehicleCertificationInput, "input == null");
        this.variables = new Variables(vehicleCertificationInput);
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
     * The subscription is parameterised with Data as both the response type and the wrapped type,
     * so no conversion is needed.
     */
    @Override
    public Data wrapData(Data data) {
        return data;
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        // Returns a fresh mapper on each call, and that mapper builds the nested mappers it
        // delegates to.
        return new Data.Mapper();
    }

    /**
     * Holds the single $input variable, both as a typed field and in the map form Apollo reads
     * when composing a request.
     */
    public static final class Variables extends Operation.Variables {
        public final VehicleCertificationInput input;
        /**
         * Insertion-ordered map keyed by the variable's name in the document. It is transient, so
         * Java serialization leaves it out.
         */
        public final transient Map<String, Object> valueMap = new LinkedHashMap();

        public Variables(VehicleCertificationInput vehicleCertificationInput) {
            this.input = vehicleCertificationInput;
            this.valueMap.put("input", vehicleCertificationInput);
        }

        public VehicleCertificationInput input() {
            return this.input;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view over the live map, so callers cannot add or replace entries
            // through it.
            return Collections.unmodifiableMap(this.valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter inputFieldWriter) throws IOException {
                    // Writes $input as a nested object using the input type's own marshaller, so
                    // its fields follow that type's layout.
                    inputFieldWriter.writeObject("input", Variables.this.input.marshaller());
                }
            };
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the input before building, so build() can check it first.
     */
    public static final class Builder {
        /**
         * Stays null until input(...) is called, and build() refuses to proceed without it.
         */
        public VehicleCertificationInput input;

        public Builder input(VehicleCertificationInput vehicleCertificationInput) {
            this.input = vehicleCertificationInput;
            return this;
        }

        public ListenVehicleStatusSubscription build() {
            // Checked here so a missing input fails at build time with the field named, before the
            // constructor repeats the same check.
            Utils.checkNotNull(this.input, "input == null");
            return new ListenVehicleStatusSubscription(this.input);
        }
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public Response<Data> parse(BufferedSource bufferedSource) throws IOException {
        // Each parse overload ends in the two-argument BufferedSource form. The shorter ones fill
        // in ScalarTypeAdapters.DEFAULT.
        return parse(bufferedSource, ScalarTypeAdapters.DEFAULT);
    }

    public Response<Data> parse(BufferedSource bufferedSource, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Apollo's parser reads the response envelope and builds the data part with this
        // operation's responseFieldMapper, which is Data.Mapper.
        return SimpleOperationResponseParser.parse(bufferedSource, this, scalarTypeAdapters);
    }

    public Response<Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Copies the bytes into a new okio Buffer, so ByteString input can follow the same
        // streaming path as a BufferedSource.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    public Response<Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Default composition: automatic persisted queries off, and the full query document
        // included alongside the variables.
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
    public Variables variables() {
        return this.variables;
    }

    public static class Data implements Operation.Data {
        /**
         * The single root field. The true flag marks it optional, which is why Data accepts a null
         * listenVehicleStatus and writes one. The argument map ties its input argument, as kind
         * Variable, to the variable named input.
         */
        public static final ResponseField[] $responseFields = {ResponseField.forObject("listenVehicleStatus", "listenVehicleStatus", new UnmodifiableMapBuilder(1).put("input", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "input")).build(), true, Collections.emptyList())};
        /**
         * Cached hash. The separate memoized flag, not a zero value, records that it was computed,
         * because a real hash can be zero.
         */
        public transient volatile int $hashCode;
        public transient volatile boolean $hashCodeMemoized;
        public transient volatile String $toString;
        public final ListenVehicleStatus listenVehicleStatus;

        public Data(ListenVehicleStatus listenVehicleStatus) {
            this.listenVehicleStatus = listenVehicleStatus;
        }

        public ListenVehicleStatus listenVehicleStatus() {
            return this.listenVehicleStatus;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter responseWriter) {
                    ResponseField responseField = Data.$responseFields[0];
                    ListenVehicleStatus listenVehicleStatus = Data.this.listenVehicleStatus;
                    // A null field is written as an explicit null instead of being skipped.
                    responseWriter.writeObject(responseField, listenVehicleStatus != null ? listenVehicleStatus.marshaller() : null);
                }
            };
        }

        public String toString() {
            if (this.$toString == null) {
                // Built on the first call and reused afterwards, so later changes inside the
                // referenced objects are not reflected in the string.
                this.$toString = CcuUtils.createStringBuilder("Data{listenVehicleStatus=").append(this.listenVehicleStatus).append("}").toString();
            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof Data) {
                ListenVehicleStatus listenVehicleStatus = this.listenVehicleStatus;
                ListenVehicleStatus listenVehicleStatus2 = ((Data) obj).listenVehicleStatus;
                // Null-safe comparison, so two Data objects whose fields are both null are equal.
                return listenVehicleStatus == null ? listenVehicleStatus2 == null : listenVehicleStatus.equals(listenVehicleStatus2);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                ListenVehicleStatus listenVehicleStatus = this.listenVehicleStatus;
                // Example: a null field hashes to 0, so the result is 1000003 ^ 0 = 1000003.
                this.$hashCode = 1000003 ^ (listenVehicleStatus == null ? 0 : listenVehicleStatus.hashCode());
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        /**
         * Reads the root object by delegating its single field to a ListenVehicleStatus.Mapper
         * that is created once per Data.Mapper.
         */
        public static final class Mapper implements ResponseFieldMapper<Data> {
            public final ListenVehicleStatus.Mapper listenVehicleStatusFieldMapper = new ListenVehicleStatus.Mapper();

            @Override
            public Data map(ResponseReader responseReader) {
                // readObject passes a reader scoped to the inside of the listenVehicleStatus
                // object to the nested mapper.
                return new Data((ListenVehicleStatus) responseReader.readObject(Data.$responseFields[0], new ResponseReader.ObjectReader<ListenVehicleStatus>() {
                    @Override
                    public ListenVehicleStatus read(ResponseReader responseReader2) {
                        return Mapper.this.listenVehicleStatusFieldMapper.map(responseReader2);
                    }
                }));
            }
        }
    }

    /**
     * Payload of one subscription event. It holds the server's type name and the list of
     * components reported for the vehicle.
     */
    public static class ListenVehicleStatus {
        /**
         * Both fields are non-optional (false), which matches the constructor's null checks on
         * __typename and components.
         */
        public static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forList("components", "components", null, false, Collections.emptyList())};
        public transient volatile int $hashCode;
        public transient volatile boolean $hashCodeMemoized;
        public transient volatile String $toString;
        public final List<Component> components;
        public final String __typename;

        public ListenVehicleStatus(String str, List<Component> list) {
            // Because the constructor rejects nulls, equals and hashCode can dereference both
            // fields directly.
            this.__typename = Utils.checkNotNull(str, "__typename == null");
            this.components = Utils.checkNotNull(list, "components == null");
        }

        public String __typename() {
            return this.__typename;
        }

        public List<Component> components() {
            return this.components;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter responseWriter) {
                    responseWriter.writeString(ListenVehicleStatus.$responseFields[0], ListenVehicleStatus.this.__typename);
                    responseWriter.writeList(ListenVehicleStatus.$responseFields[1], ListenVehicleStatus.this.components, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List list, ResponseWriter.ListItemWriter listItemWriter) {
                            Iterator it = list.iterator();
                            while (it.hasNext()) {
                                // Each item is written through its own Component marshaller, so
                                // the output keeps the list's order.
                                listItemWriter.writeObject(((Component) it.next()).marshaller());
                            }
                        }
                    });
                }
            };
        }

        public String toString() {
            if (this.$toString == null) {
                this.$toString = CcuUtils.createStringBuilder("ListenVehicleStatus{__typename=").append(this.__typename).append(", components=").append(this.components).append("}").toString();
            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof ListenVehicleStatus) {
                ListenVehicleStatus listenVehicleStatus = (ListenVehicleStatus) obj;
                return this.__typename.equals(listenVehicleStatus.__typename) && this.components.equals(listenVehicleStatus.components);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // Combines the two field hashes with the multiplier 1000003. The multiplication
                // can overflow int and wrap around, and Java defines that result, so the value
                // stays stable for equal fields.
                this.$hashCode = ((this.__typename.hashCode() ^ 1000003) * 1000003) ^ this.components.hashCode();
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        /**
         * Builds one ListenVehicleStatus from the current reader, reusing a single
         * Component.Mapper for every list element.
         */
        public static final class Mapper implements ResponseFieldMapper<ListenVehicleStatus> {
            public final Component.Mapper componentFieldMapper = new Component.Mapper();

            @Override
            public ListenVehicleStatus map(ResponseReader responseReader) {
                // Reads __typename first and then the components array. Each element gets its own
                // object reader, which is handed to the shared Component.Mapper.
                return new ListenVehicleStatus(responseReader.readString(ListenVehicleStatus.$responseFields[0]), responseReader.readList(ListenVehicleStatus.$responseFields[1], new ResponseReader.ListReader<Component>() {
                    @Override
                    public Component read(ResponseReader.ListItemReader listItemReader) {
                        return (Component) listItemReader.readObject(new ResponseReader.ObjectReader<Component>() {
                            @Override
                            public Component read(ResponseReader responseReader2) {
                                return Mapper.this.componentFieldMapper.map(responseReader2);
                            }
                        });
                    }
                }));
            }
        }
    }

    /**
     * One entry of the components list. Its own __typename is kept apart from the fragment data
     * gathered in Fragments.
     */
    public static class Component {
        /**
         * Only the first entry is used by the reader and writer below. The fragment's own field
         * list lives in Fragments.Mapper.
         */
        public static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList())};
        public transient volatile int $hashCode;
        public transient volatile boolean $hashCodeMemoized;
        public transient volatile String $toString;
        /**
         * Holds the fields spread in by the vehicleComponent fragment. In the JSON these sit
         * beside __typename rather than in a separate object.
         */
        public final Fragments fragments;
        public final String __typename;

        public Component(String str, Fragments fragments) {
            this.__typename = Utils.checkNotNull(str, "__typename == null");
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
                public void marshal(ResponseWriter responseWriter) {
                    responseWriter.writeString(Component.$responseFields[0], Component.this.__typename);
                    // Fragment fields are written into the same object as __typename, not nested,
                    // which mirrors how Mapper reads them.
                    Component.this.fragments.marshaller().marshal(responseWriter);
                }
            };
        }

        public String toString() {
            if (this.$toString == null) {
                this.$toString = CcuUtils.createStringBuilder("Component{__typename=").append(this.__typename).append(", fragments=").append(this.fragments).append("}").toString();
            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof Component) {
                Component component = (Component) obj;
                return this.__typename.equals(component.__typename) && this.fragments.equals(component.fragments);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // Same scheme as ListenVehicleStatus, with the fragments hash in place of the list
                // hash.
                this.$hashCode = ((this.__typename.hashCode() ^ 1000003) * 1000003) ^ this.fragments.hashCode();
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Component> {
            public final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

            @Override
            public Component map(ResponseReader responseReader) {
                // The fragment mapper receives this same reader, not a child reader, because the
                // fragment's fields share the component object with __typename.
                return new Component(responseReader.readString(Component.$responseFields[0]), this.fragmentsFieldMapper.map(responseReader));
            }
        }

        /**
         * Wraps the single fragment a component can carry, so callers reach type and state through
         * vehicleComponent().
         */
        public static class Fragments {
            public transient volatile int $hashCode;
            public transient volatile boolean $hashCodeMemoized;
            public transient volatile String $toString;
            public final VehicleComponent vehicleComponent;

            public Fragments(VehicleComponent vehicleComponent) {
                // If the fragment reader yields null, construction of the component stops here.
                this.vehicleComponent = Utils.checkNotNull(vehicleComponent, "vehicleComponent == null");
            }

            public VehicleComponent vehicleComponent() {
                return this.vehicleComponent;
            }

            public ResponseFieldMarshaller marshaller() {
                return new ResponseFieldMarshaller() {
                    @Override
                    public void marshal(ResponseWriter responseWriter) {
                        // writeFragment lets the fragment's marshaller add its fields to the
                        // object currently being written.
                        responseWriter.writeFragment(Fragments.this.vehicleComponent.marshaller());
                    }
                };
            }

            public String toString() {
                if (this.$toString == null) {
                    this.$toString = CcuUtils.createStringBuilder("Fragments{vehicleComponent=").append(this.vehicleComponent).append("}").toString();
                }
                return this.$toString;
            }

            @Override
            public boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (obj instanceof Fragments) {
                    return this.vehicleComponent.equals(((Fragments) obj).vehicleComponent);
                }
                return false;
            }

            @Override
            public int hashCode() {
                if (!this.$hashCodeMemoized) {
                    this.$hashCode = 1000003 ^ this.vehicleComponent.hashCode();
                    this.$hashCodeMemoized = true;
                }
                return this.$hashCode;
            }

            public static final class Mapper implements ResponseFieldMapper<Fragments> {
                /**
                 * The type condition limits this fragment to objects whose __typename is
                 * VehicleComponent.
                 */
                public static final ResponseField[] $responseFields = {ResponseField.forFragment("__typename", "__typename", Arrays.asList(ResponseField.Condition.typeCondition(new String[] {"VehicleComponent"})))};
                public final VehicleComponent.VehicleComponentMapper vehicleComponentFieldMapper = new VehicleComponent.VehicleComponentMapper();

                @Override
                public Fragments map(ResponseReader responseReader) {
                    // readFragment checks the condition above before calling the VehicleComponent
                    // mapper. A null result would be rejected by the Fragments constructor.
                    return new Fragments((VehicleComponent) responseReader.readFragment($responseFields[0], new ResponseReader.ObjectReader<VehicleComponent>() {
                        @Override
                        public VehicleComponent read(ResponseReader responseReader2) {
                            return Mapper.this.vehicleComponentFieldMapper.map(responseReader2);
                        }
                    }));
                }
            }
        }
    }
}
