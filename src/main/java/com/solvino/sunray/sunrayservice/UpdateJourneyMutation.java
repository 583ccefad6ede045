/*
 * Defines one GraphQL mutation for the Apollo client: it sends a journey id plus a
 * JourneyUpdateInput and reads back the updated journey's typename, id, isPublic and isDeleted.
 * Callers build it through the constructor or Builder, and Variables then writes both values into
 * the request body through composeRequestBody. The parse overloads hand the response to
 * SimpleOperationResponseParser, which walks the tree through Data.Mapper, then
 * SocialMutation.Mapper, then UpdateJourney.Mapper. Each response class is immutable and caches
 * its toString and hashCode after the first call.
 */
package com.solvino.sunray.sunrayservice;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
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
import com.solvino.sunray.sunrayservice.type.CustomType;
import com.solvino.sunray.sunrayservice.type.JourneyUpdateInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class UpdateJourneyMutation implements Mutation<UpdateJourneyMutation.Data, UpdateJourneyMutation.Data, UpdateJourneyMutation.Variables> {

    /**
     * Returned unchanged by operationId(); the composer can send it with the request alongside or
     * instead of QUERY_DOCUMENT.
     */
    public static final String OPERATION_ID = "bef696a6c08df3d8cd0271f52691a879d929735f67aecaf033b6f567bff73bb9";

    /**
     * The minifier collapses the whitespace in this text before it is sent. The selection asks for
     * __typename at each level because every responseFields array below reads it. The field names
     * here must stay in step with those arrays.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify("mutation updateJourney($journeyId: ID!, $journey: JourneyUpdateInput!) {\n" +
            "  SocialMutation {\n" +
            "    __typename\n" +
            "    updateJourney(journeyId: $journeyId, input: $journey) {\n" +
            "      __typename\n" +
            "      id\n" +
            "      isPublic\n" +
            "      isDeleted\n" +
            "    }\n" +
            "  }\n" +
            "}");

    /**
     * A single shared anonymous instance, so every mutation object returns the same OperationName
     * from name().
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "updateJourney";
        }
    };

    private final Variables variables;

    /**
     * Both arguments are rejected when null, so a Variables built here always holds two non-null
     * values. The Variables constructor itself does not check them.
     */
    public UpdateJourneyMutation(String journeyId, JourneyUpdateInput journey) {
        Utils.checkNotNull(journeyId, "journeyId == null");
        Utils.checkNotNull(journey, "journey == null");
        variables = new Variables(journeyId, journey);
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        // A new root mapper is made on each call, and with it a fresh SocialMutation.Mapper and
        // UpdateJourney.Mapper, because each mapper creates its child mapper as a field.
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
    public Response<Data> parse(final BufferedSource source,
                                final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // The parser reads the JSON through the mapper from responseFieldMapper() and passes the
        // result through wrapData, so this overload is where all four parse variants end up.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<Data> parse(final ByteString byteString,
                                final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // The bytes are copied into an okio Buffer so that they can be read as a BufferedSource by
        // the overload above.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<Data> parse(final BufferedSource source) throws IOException {
        // With the default adapters, the custom ID scalar for journeyId and the response id field
        // is handled without any extra type adapter.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<Data> parse(final ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
        // The two flags follow the parameter order of the three-argument overload below,
        // autoPersistQueries=false and withQueryDocument=true, so the full document text is always
        // included.
        return OperationRequestBodyComposer.compose(
                this,
                false,
                true,
                scalarTypeAdapters
        );
    }

    @Override
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(
                this,
                false,
                true,
                ScalarTypeAdapters.DEFAULT
        );
    }

    @Override
    public ByteString composeRequestBody(final boolean autoPersistQueries, final boolean withQueryDocument,
                                         final ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(
                this,
                autoPersistQueries,
                withQueryDocument,
                scalarTypeAdapters
        );
    }

    @Override
    public Data wrapData(final Data data) {
        // Data is both the raw and the wrapped type, so the parsed value is returned as it is.
        return data;
    }

    @Override
    public String operationId() {
        return OPERATION_ID;
    }

    /**
     * Holds the two operation variables both as typed fields and in a name-keyed map. The map is
     * transient, so it is left out of Java serialization.
     */
    public static final class Variables extends Operation.Variables {
        /**
         * LinkedHashMap keeps insertion order, so valueMap() lists journeyId before journey.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        private final String journeyId;

        private final JourneyUpdateInput journey;

        /**
         * Package-private, so callers reach it only through the outer constructor or Builder,
         * which both do the null checks.
         */
        Variables(final String journeyId, final JourneyUpdateInput journey) {
            this.journeyId = journeyId;
            this.journey = journey;
            this.valueMap.put("journeyId", journeyId);
            this.valueMap.put("journey", journey);
        }

        public String journeyId() {
            return journeyId;
        }

        public JourneyUpdateInput journey() {
            return journey;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Callers get a read-only view. Any write through it throws, while the map inside
            // stays owned by this object.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // The names "journeyId" and "journey" must match $journeyId and $journey in
                    // QUERY_DOCUMENT. The id goes out as the ID custom scalar, and the input
                    // object writes its own nested fields through its marshaller.
                    writer.writeCustom("journeyId", CustomType.ID, journeyId);
                    writer.writeObject("journey", journey.marshaller());
                }
            };
        }
    }

    /**
     * The object returned in the updateJourney field. The constructor enforces that typename and
     * id are non-null, and the two flags are primitives.
     */
    public static class UpdateJourney {
        /**
         * The marshaller and Mapper reach these fields by index, 0 to 3, so the order here, the
         * writes and the reads must all change together. The fourth argument marks every field as
         * non-optional, in line with the checks in the constructor.
         */
        static final ResponseField[] responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
                ResponseField.forBoolean("isPublic", "isPublic", null, false, Collections.emptyList()),
                ResponseField.forBoolean("isDeleted", "isDeleted", null, false, Collections.emptyList())
        };

        final String __typename;

        final String id;

        final boolean isPublic;

        final boolean isDeleted;

        /**
         * These three memo fields are volatile so that a value cached by one thread is seen by
         * others. Two threads may still both compute it, which is harmless because all fields are
         * final and the result is the same.
         */
        private transient volatile String cachedToString;

        private transient volatile int cachedHashCode;

        /**
         * A separate flag is needed because 0 is a valid hash, so cachedHashCode == 0 cannot mean
         * "not computed".
         */
        private transient volatile boolean hashCodeMemoized;

        public UpdateJourney(final String __typename, final String id, final boolean isPublic, final boolean isDeleted) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = Utils.checkNotNull(id, "id == null");
            this.isPublic = isPublic;
            this.isDeleted = isDeleted;
        }

        public String __typename() {
            return this.__typename;
        }

        public String id() {
            return this.id;
        }

        public boolean isPublic() {
            return this.isPublic;
        }

        public boolean isDeleted() {
            return this.isDeleted;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(responseFields[0], __typename);
                    writer.writeCustom((ResponseField.CustomTypeField) responseFields[1], id);
                    writer.writeBoolean(responseFields[2], isPublic);
                    writer.writeBoolean(responseFields[3], isDeleted);
                }
            };
        }

        @Override
        public String toString() {
            if (this.cachedToString == null) {
                // Building the string only once is valid because none of the fields it prints can
                // change after construction.
                this.cachedToString = "UpdateJourney{"
                        + "__typename=" + this.__typename + ", "
                        + "id=" + this.id + ", "
                        + "isPublic=" + this.isPublic + ", "
                        + "isDeleted=" + this.isDeleted
                        + "}";
            }
            return this.cachedToString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof UpdateJourney) {
                UpdateJourney that = (UpdateJourney) o;
                // The non-null fields make direct equals calls possible here, with no null guards
                // as SocialMutation needs.
                return (this.__typename.equals(that.__typename))
                        && (this.id.equals(that.id))
                        && (this.isPublic == that.isPublic)
                        && (this.isDeleted == that.isDeleted);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Each step multiplies by 1000003 and then XORs in the next field's hash. Boolean
            // hashes are 1231 for true and 1237 for false, so isPublic and isDeleted in swapped
            // order give different results.
            if (!this.hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= this.id.hashCode();
                h *= 1000003;
                h ^= Boolean.valueOf(this.isPublic).hashCode();
                h *= 1000003;
                h ^= Boolean.valueOf(this.isDeleted).hashCode();
                this.cachedHashCode = h;
                this.hashCodeMemoized = true;
            }
            return this.cachedHashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<UpdateJourney> {
            @Override
            public UpdateJourney map(ResponseReader reader) {
                // The reads follow the same indexes as the marshaller. The two booleans are
                // unboxed into primitives, so a missing value would throw here rather than become
                // false.
                final String __typename = reader.readString(responseFields[0]);
                final String id = reader.readCustomType((ResponseField.CustomTypeField) responseFields[1]);
                final boolean isPublic = reader.readBoolean(responseFields[2]);
                final boolean isDeleted = reader.readBoolean(responseFields[3]);
                return new UpdateJourney(__typename, id, isPublic, isDeleted);
            }
        }
    }

    /**
     * Wraps the namespace field of the mutation. Its updateJourney child may be null, which the
     * constructor, equals, hashCode and marshaller all allow.
     */
    public static class SocialMutation {
        /**
         * The argument map ties each field argument to a variable by name: "journeyId" takes
         * $journeyId and "input" takes $journey. The argument name and the variable name differ
         * for the second one. The true flag makes updateJourney optional.
         */
        static final ResponseField[] responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forObject("updateJourney", "updateJourney", new UnmodifiableMapBuilder<String, Object>(2)
                        .put("journeyId", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "journeyId")
                                .build())
                        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "journey")
                                .build())
                        .build(), true, Collections.emptyList())
        };

        final String __typename;

        final UpdateJourney updateJourney;

        private transient volatile String cachedToString;

        private transient volatile int cachedHashCode;

        private transient volatile boolean hashCodeMemoized;

        public SocialMutation(final String __typename, final UpdateJourney updateJourney) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.updateJourney = updateJourney;
        }

        public String __typename() {
            return this.__typename;
        }

        public UpdateJourney updateJourney() {
            return this.updateJourney;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(responseFields[0], __typename);
                    // When updateJourney is null, a null marshaller is passed so that the writer
                    // records the field as null rather than skipping it.
                    writer.writeObject(responseFields[1], updateJourney != null ? updateJourney.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if (this.cachedToString == null) {
                this.cachedToString = "SocialMutation{"
                        + "__typename=" + this.__typename + ", "
                        + "updateJourney=" + this.updateJourney
                        + "}";
            }
            return this.cachedToString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof SocialMutation) {
                SocialMutation that = (SocialMutation) o;
                // updateJourney is compared null-safely, so two instances that both lack it are
                // equal if their typenames match.
                return (this.__typename.equals(that.__typename))
                        && ((this.updateJourney == null) ? (that.updateJourney == null) : this.updateJourney.equals(that.updateJourney));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                // A null updateJourney adds 0 after the multiply, so it still changes the hash
                // from the typename-only value.
                h ^= (updateJourney == null) ? 0 : this.updateJourney.hashCode();
                this.cachedHashCode = h;
                this.hashCodeMemoized = true;
            }
            return this.cachedHashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<SocialMutation> {
            /**
             * A single child mapper is made with this mapper and reused by every map call on it.
             */
            final UpdateJourney.Mapper updateJourneyFieldMapper = new UpdateJourney.Mapper();

            @Override
            public SocialMutation map(ResponseReader reader) {
                final String __typename = reader.readString(responseFields[0]);
                // The anonymous ObjectReader only forwards to the child mapper, so the nested
                // object is parsed with UpdateJourney.responseFields.
                final UpdateJourney updateJourney = reader.readObject(responseFields[1], new ResponseReader.ObjectReader<UpdateJourney>() {
                    @Override
                    public UpdateJourney read(ResponseReader reader) {
                        return updateJourneyFieldMapper.map(reader);
                    }
                });
                return new SocialMutation(__typename, updateJourney);
            }
        }
    }

    /**
     * Root of the parsed response. Its only field, SocialMutation, is optional, so a response
     * without it still parses into a Data holding null.
     */
    public static class Data implements Operation.Data {
        static final ResponseField[] responseFields = {
                ResponseField.forObject("SocialMutation", "SocialMutation", null, true, Collections.emptyList())
        };

        /**
         * The field shares its name with the nested class. In expressions such as the marshaller's
         * null check, Java resolves the simple name to this field, while in declarations it names
         * the type.
         */
        final SocialMutation SocialMutation;

        private transient volatile String cachedToString;

        private transient volatile int cachedHashCode;

        private transient volatile boolean hashCodeMemoized;

        public Data(final SocialMutation SocialMutation) {
            this.SocialMutation = SocialMutation;
        }

        public SocialMutation SocialMutation() {
            return this.SocialMutation;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeObject(responseFields[0], SocialMutation != null ? SocialMutation.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if (this.cachedToString == null) {
                this.cachedToString = "Data{"
                        + "SocialMutation=" + this.SocialMutation
                        + "}";
            }
            return this.cachedToString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                return ((this.SocialMutation == null) ? (that.SocialMutation == null) : this.SocialMutation.equals(that.SocialMutation));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                // Worked case: with a null SocialMutation, h goes 1, then 1000003, then 1000003 ^
                // 0, so the cached hash is 1000003.
                h ^= (SocialMutation == null) ? 0 : this.SocialMutation.hashCode();
                this.cachedHashCode = h;
                this.hashCodeMemoized = true;
            }
            return this.cachedHashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            final SocialMutation.Mapper socialMutationFieldMapper = new SocialMutation.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // The local variable again shadows the class name. The type on the left-hand side
                // and in the ObjectReader generic still refers to the nested class.
                final SocialMutation SocialMutation = reader.readObject(responseFields[0], new ResponseReader.ObjectReader<SocialMutation>() {
                    @Override
                    public SocialMutation read(ResponseReader reader) {
                        return socialMutationFieldMapper.map(reader);
                    }
                });
                return new Data(SocialMutation);
            }
        }
    }

    /**
     * A mutable staging area. Its fields may stay null until build(), and the constructor is
     * package-private, so instances come from UpdateJourneyMutation.builder().
     */
    public static final class Builder {
        private String journeyId;

        private JourneyUpdateInput journey;

        Builder() {
        }

        public Builder journeyId(String journeyId) {
            this.journeyId = journeyId;
            return this;
        }

        public Builder journey(JourneyUpdateInput journey) {
            this.journey = journey;
            return this;
        }

        public UpdateJourneyMutation build() {
            // These checks repeat those in the mutation's constructor. A missing value fails here
            // with the same message before any mutation is made.
            Utils.checkNotNull(journeyId, "journeyId == null");
            Utils.checkNotNull(journey, "journey == null");
            // Each call makes a new mutation from the current field values, so one Builder can
            // produce several mutations as its setters change.
            return new UpdateJourneyMutation(journeyId, journey);
        }
    }
}
