/*
 * Declares a GraphQL subscription for Apollo that takes no variables and whose update events each
 * carry an event type and an optional journey described by the myJourney fragment. The operation
 * object supplies its fixed id, minified document and name, builds request bodies through
 * OperationRequestBodyComposer, and parses response bytes with SimpleOperationResponseParser,
 * which reaches the data through Data.Mapper. Mapping descends Data, then
 * UserCollectJourneyOnUpdate, then Journey, then Fragments, then MyJourney, and each level's
 * Mapper reads the fields listed in its $responseFields array by index. The marshallers walk the
 * same tree back into a ResponseWriter. Each model class keeps final fields and caches its
 * toString and hashCode after first use.
 */
package com.solvino.sunray.sunrayservice;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.Utils;
import com.solvino.sunray.sunrayservice.fragment.MyJourney;
import com.solvino.sunray.sunrayservice.type.DocEvent;
import java.io.IOException;
import java.util.Collections;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class CollectJourneysUpdateEventSubscription implements Subscription<CollectJourneysUpdateEventSubscription.Data, CollectJourneysUpdateEventSubscription.Data, Operation.Variables> {
  /**
   * Fixed identifier returned by operationId(). It is a literal constant and is not computed from
   * QUERY_DOCUMENT at runtime, so editing the document leaves this value unchanged.
   */
  public static final String OPERATION_ID = "3150ad18367c0c17af90e2d8b4c32b13a40e8aa9e1aa401da8bdce3f8701d78b";

  /**
   * Minified once at class load. The selection order matches the $responseFields arrays below:
   * userCollectJourneyOnUpdate, then its __typename, eventType and journey. The journey's own
   * fields are selected only through the myJourney fragment spread.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "subscription CollectJourneysUpdateEvent {\n"
      + "  userCollectJourneyOnUpdate {\n"
      + "    __typename\n"
      + "    eventType\n"
      + "    journey {\n"
      + "      __typename\n"
      + "      ...myJourney\n"
      + "    }\n"
      + "  }\n"
      + "}\n"
      + "fragment myJourney on Journey {\n"
      + "  __typename\n"
      + "  id\n"
      + "  title\n"
      + "  previewImage {\n"
      + "    __typename\n"
      + "    imageUrl\n"
      + "    thumbnailUrl\n"
      + "    width\n"
      + "    height\n"
      + "  }\n"
      + "  isPublic\n"
      + "  createdAt\n"
      + "  isCurrentUserCollect\n"
      + "}"
  );

  /**
   * Singleton returned by name(). The string matches the operation name declared in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CollectJourneysUpdateEvent";
    }
  };

  /**
   * Always Operation.EMPTY_VARIABLES, because the only constructor takes no arguments and the
   * document declares no variables.
   */
  private final Operation.Variables variables;

  public CollectJourneysUpdateEventSubscription() {
    this.variables = Operation.EMPTY_VARIABLES;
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
  public CollectJourneysUpdateEventSubscription.Data wrapData(CollectJourneysUpdateEventSubscription.Data data) {
    return data;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CollectJourneysUpdateEventSubscription.Data> responseFieldMapper() {
    // Returns a new Data.Mapper on each call. Each mapper builds its own chain of nested child
    // mappers through its final fields.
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
  public Response<CollectJourneysUpdateEventSubscription.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every other parse overload ends here. This operation is passed to the parser along with the
    // source and the adapters.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<CollectJourneysUpdateEventSubscription.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Writes the bytes into a fresh okio Buffer, which is a BufferedSource, so the overload above
    // can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<CollectJourneysUpdateEventSubscription.Data> parse(final BufferedSource source) throws IOException {
    // Falls back to ScalarTypeAdapters.DEFAULT when the caller supplies no adapters.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<CollectJourneysUpdateEventSubscription.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Fixed defaults: autoPersistQueries is false and withQueryDocument is true. The two-argument
    // form below lets a caller pick both flags.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // Passes the caller's flags straight through. The two shorter overloads hard-code false and
    // true.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Holds no state. Its package-private constructor means code outside the package gets one only
   * through builder().
   */
  public static final class Builder {
    Builder() {
    }

    public CollectJourneysUpdateEventSubscription build() {
      return new CollectJourneysUpdateEventSubscription();
    }
  }

  /**
   * Root of the response. It holds one userCollectJourneyOnUpdate object, marked optional (true)
   * in $responseFields, so it may be null.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("userCollectJourneyOnUpdate", "userCollectJourneyOnUpdate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final UserCollectJourneyOnUpdate userCollectJourneyOnUpdate;

    /**
     * Filled on the first toString() call. Transient keeps it out of Java serialization, and
     * volatile makes the write visible to other threads.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Written after $hashCode, so a thread that reads true here also sees the stored hash. Until
     * then each call recomputes it.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(final UserCollectJourneyOnUpdate userCollectJourneyOnUpdate) {
      this.userCollectJourneyOnUpdate = userCollectJourneyOnUpdate;
    }

    public UserCollectJourneyOnUpdate userCollectJourneyOnUpdate() {
      return this.userCollectJourneyOnUpdate;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null payload is written as a null object, so marshaller() is never called on null.
          writer.writeObject($responseFields[0], userCollectJourneyOnUpdate != null ? userCollectJourneyOnUpdate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "userCollectJourneyOnUpdate=" + userCollectJourneyOnUpdate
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
        // Null-aware comparison: two Data objects whose payloads are both null are equal.
        return ((this.userCollectJourneyOnUpdate == null) ? (that.userCollectJourneyOnUpdate == null) : this.userCollectJourneyOnUpdate.equals(that.userCollectJourneyOnUpdate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked example: with a null payload, h = 1 × 1000003 = 1000003, and XOR with 0 leaves
        // 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (userCollectJourneyOnUpdate == null) ? 0 : userCollectJourneyOnUpdate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused on every map() call.
       */
      final UserCollectJourneyOnUpdate.Mapper userCollectJourneyOnUpdateFieldMapper = new UserCollectJourneyOnUpdate.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested object is handed to the reused child mapper through this ObjectReader
        // callback.
        final UserCollectJourneyOnUpdate userCollectJourneyOnUpdate = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UserCollectJourneyOnUpdate>() {
          @Override
          public UserCollectJourneyOnUpdate read(ResponseReader reader) {
            return userCollectJourneyOnUpdateFieldMapper.map(reader);
          }
        });
        return new Data(userCollectJourneyOnUpdate);
      }
    }
  }

  /**
   * One update event. __typename and eventType are required (false in $responseFields), while
   * journey is optional (true).
   */
  public static class UserCollectJourneyOnUpdate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forEnum("eventType", "eventType", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("journey", "journey", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final DocEvent eventType;

    final Journey journey;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UserCollectJourneyOnUpdate(final String __typename, final DocEvent eventType, final Journey journey) {
      // Utils.checkNotNull rejects a null __typename or eventType with the given message. journey
      // is stored even when it is null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.eventType = Utils.checkNotNull(eventType, "eventType == null");
      this.journey = journey;
    }

    public String __typename() {
      return this.__typename;
    }

    public DocEvent eventType() {
      return this.eventType;
    }

    public Journey journey() {
      return this.journey;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // eventType is held as a DocEvent and written back as its rawValue() string.
          writer.writeString($responseFields[1], eventType != null ? eventType.rawValue() : null);
          writer.writeObject($responseFields[2], journey != null ? journey.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UserCollectJourneyOnUpdate{"
          + "__typename=" + __typename + ", "
          + "eventType=" + eventType + ", "
          + "journey=" + journey
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UserCollectJourneyOnUpdate) {
        UserCollectJourneyOnUpdate that = (UserCollectJourneyOnUpdate) o;
        // __typename and eventType are non-null by construction, so only journey needs the
        // null-aware comparison.
        return this.__typename.equals(that.__typename)
         && this.eventType.equals(that.eventType)
         && ((this.journey == null) ? (that.journey == null) : this.journey.equals(that.journey));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each field is folded in as "multiply by 1000003, then XOR its hash", in declaration
        // order. Reordering these steps changes every hash value.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= eventType.hashCode();
        h *= 1000003;
        h ^= (journey == null) ? 0 : journey.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UserCollectJourneyOnUpdate> {
      final Journey.Mapper journeyFieldMapper = new Journey.Mapper();

      @Override
      public UserCollectJourneyOnUpdate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String eventTypeStr = reader.readString($responseFields[1]);
        final DocEvent eventType;
        if (eventTypeStr != null) {
          // The raw string is converted by DocEvent.safeValueOf. A missing string becomes null
          // here, which the constructor's checkNotNull then rejects.
          eventType = DocEvent.safeValueOf(eventTypeStr);
        } else {
          eventType = null;
        }
        final Journey journey = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Journey>() {
          @Override
          public Journey read(ResponseReader reader) {
            return journeyFieldMapper.map(reader);
          }
        });
        return new UserCollectJourneyOnUpdate(__typename, eventType, journey);
      }
    }
  }

  /**
   * Holds the journey's __typename and its fragment data. The fragment fields are read from the
   * same object level as __typename, not from a nested object.
   */
  public static class Journey {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Journey(final String __typename, final Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Both values are required. Journey.Mapper always supplies a Fragments instance, built by
      // Fragments.Mapper.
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
          // The fragment marshaller writes into the same writer right after __typename. This
          // mirrors how the mapper reads both from one reader.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Journey{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Journey) {
        Journey that = (Journey) o;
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

    public static final class Mapper implements ResponseFieldMapper<Journey> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Journey map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Passes the same reader, not a nested one, because the fragment's fields sit beside
        // __typename in the journey object.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Journey(__typename, fragments);
      }
    }

    /**
     * Wraps the required MyJourney fragment. Equality, hashing and toString all delegate to that
     * one value.
     */
    public static class Fragments {
      final MyJourney myJourney;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final MyJourney myJourney) {
        // A null MyJourney, for example when readFragment returns null, makes this constructor
        // throw.
        this.myJourney = Utils.checkNotNull(myJourney, "myJourney == null");
      }

      public MyJourney myJourney() {
        return this.myJourney;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Hands the fragment's own marshaller to writeFragment on the enclosing writer.
            writer.writeFragment(myJourney.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "myJourney=" + myJourney
            + "}";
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
          return this.myJourney.equals(that.myJourney);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= myJourney.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * The single field passed to readFragment. It is keyed on __typename and carries an empty
         * condition list.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final MyJourney.Mapper myJourneyFieldMapper = new MyJourney.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The result goes straight into the Fragments constructor, so a null here fails at its
          // checkNotNull.
          final MyJourney myJourney = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<MyJourney>() {
            @Override
            public MyJourney read(ResponseReader reader) {
              return myJourneyFieldMapper.map(reader);
            }
          });
          return new Fragments(myJourney);
        }
      }
    }
  }
}
