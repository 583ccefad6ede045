/*
 * Describes a GraphQL subscription that takes no variables; each event reports an eventType and,
 * optionally, the affected journey with the fields of the myJourney fragment. composeRequestBody
 * serializes the operation. Each incoming payload is parsed through Data.Mapper,
 * UserJourneyOnUpdate.Mapper, Journey.Mapper and Fragments.Mapper in that nesting, ending with the
 * MyJourney mapper reading the same object as Journey. The marshaller methods walk the same tree
 * back out to a ResponseWriter, turning eventType into its raw string. Every value class keeps
 * final fields and caches its toString and hashCode after first use.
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

/**
 * The variables type is the plain Operation.Variables because the subscription takes none, and
 * Data also serves as the wrapped type, which is why wrapData returns its argument.
 */
public final class MyJourneysUpdateEventSubscription implements Subscription<MyJourneysUpdateEventSubscription.Data, MyJourneysUpdateEventSubscription.Data, Operation.Variables> {
  /**
   * Constant identifier returned by operationId(); with no variables, nothing about an instance
   * changes it.
   */
  public static final String OPERATION_ID = "e88cc6d4e3ddda3d079f18088f5adbb1312b954b48bee07bd9c498bb76c189d9";

  /**
   * Holds the subscription text plus the myJourney fragment spread into journey, minified once at
   * class load. Its selection must match the $responseFields arrays and mappers below, since those
   * decide which fields are read.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "subscription MyJourneysUpdateEvent {\n"
      + "  userJourneyOnUpdate {\n"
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
   * Shared instance returned by name(); the name it reports matches the operation name written in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "MyJourneysUpdateEvent";
    }
  };

  private final Operation.Variables variables;

  /**
   * Every instance holds the shared Operation.EMPTY_VARIABLES, so instances differ in nothing but
   * identity.
   */
  public MyJourneysUpdateEventSubscription() {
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
  public MyJourneysUpdateEventSubscription.Data wrapData(MyJourneysUpdateEventSubscription.Data data) {
    return data;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  /**
   * Each call returns a fresh Data.Mapper, and that mapper builds the nested mappers it uses.
   */
  @Override
  public ResponseFieldMapper<MyJourneysUpdateEventSubscription.Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * All four parse overloads reach this one. A ByteString is written into a new okio Buffer first,
   * and the overloads without adapters use ScalarTypeAdapters.DEFAULT.
   */
  @Override
  public Response<MyJourneysUpdateEventSubscription.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<MyJourneysUpdateEventSubscription.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<MyJourneysUpdateEventSubscription.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<MyJourneysUpdateEventSubscription.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The shorter overloads send the full document with autoPersistQueries off. Only the
   * three-argument form can change those two flags.
   */
  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Has no settable fields; build() returns a new subscription each time it is called.
   */
  public static final class Builder {
    Builder() {
    }

    public MyJourneysUpdateEventSubscription build() {
      return new MyJourneysUpdateEventSubscription();
    }
  }

  /**
   * One event payload. userJourneyOnUpdate may be null, and in that case the marshaller hands the
   * writer a null marshaller for that field.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("userJourneyOnUpdate", "userJourneyOnUpdate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final UserJourneyOnUpdate userJourneyOnUpdate;

    /**
     * Lazy caches for toString and hashCode; they are volatile so another thread sees a finished
     * value, and a race only repeats the same computation.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final UserJourneyOnUpdate userJourneyOnUpdate) {
      this.userJourneyOnUpdate = userJourneyOnUpdate;
    }

    public UserJourneyOnUpdate userJourneyOnUpdate() {
      return this.userJourneyOnUpdate;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], userJourneyOnUpdate != null ? userJourneyOnUpdate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "userJourneyOnUpdate=" + userJourneyOnUpdate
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
        return ((this.userJourneyOnUpdate == null) ? (that.userJourneyOnUpdate == null) : this.userJourneyOnUpdate.equals(that.userJourneyOnUpdate));
      }
      return false;
    }

    /**
     * With a null payload h = 1 * 1000003 ^ 0 = 1000003; otherwise the payload's hash is XORed
     * into 1000003. The hash is stored before the volatile flag is set, so readers that see the
     * flag also see the value.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (userJourneyOnUpdate == null) ? 0 : userJourneyOnUpdate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final UserJourneyOnUpdate.Mapper userJourneyOnUpdateFieldMapper = new UserJourneyOnUpdate.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the userJourneyOnUpdate object through userJourneyOnUpdateFieldMapper, the one
        // nested mapper this Mapper keeps for every call.
        final UserJourneyOnUpdate userJourneyOnUpdate = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UserJourneyOnUpdate>() {
          @Override
          public UserJourneyOnUpdate read(ResponseReader reader) {
            return userJourneyOnUpdateFieldMapper.map(reader);
          }
        });
        return new Data(userJourneyOnUpdate);
      }
    }
  }

  /**
   * __typename and eventType are required by the constructor, matching their non-null
   * ResponseField entries; journey is declared nullable and may be absent.
   */
  public static class UserJourneyOnUpdate {
    /**
     * The index order is fixed (0 __typename, 1 eventType, 2 journey), and the mapper and
     * marshaller both rely on these indexes.
     */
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

    public UserJourneyOnUpdate(final String __typename, final DocEvent eventType, final Journey journey) {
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
          // The enum is written as its raw string value, the same form the mapper reads back.
          writer.writeString($responseFields[1], eventType != null ? eventType.rawValue() : null);
          writer.writeObject($responseFields[2], journey != null ? journey.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UserJourneyOnUpdate{"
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
      if (o instanceof UserJourneyOnUpdate) {
        UserJourneyOnUpdate that = (UserJourneyOnUpdate) o;
        return this.__typename.equals(that.__typename)
         && this.eventType.equals(that.eventType)
         && ((this.journey == null) ? (that.journey == null) : this.journey.equals(that.journey));
      }
      return false;
    }

    /**
     * Chains three fields in declaration order: h = (((1000003 ^ typenameHash) * 1000003 ^
     * eventTypeHash) * 1000003) ^ journeyHash, with int overflow wrapping. A null journey
     * contributes 0, and changing the order of the steps would change every hash.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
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

    public static final class Mapper implements ResponseFieldMapper<UserJourneyOnUpdate> {
      final Journey.Mapper journeyFieldMapper = new Journey.Mapper();

      @Override
      public UserJourneyOnUpdate map(ResponseReader reader) {
        // eventType arrives as a string and is converted with DocEvent.safeValueOf. If the string
        // is missing, eventType stays null and the constructor throws, just as it does for a
        // missing __typename.
        final String __typename = reader.readString($responseFields[0]);
        final String eventTypeStr = reader.readString($responseFields[1]);
        final DocEvent eventType;
        if (eventTypeStr != null) {
          eventType = DocEvent.safeValueOf(eventTypeStr);
        } else {
          eventType = null;
        }
        // The journey field is declared nullable, and the constructor accepts a null journey, so
        // an event can be built without one.
        final Journey journey = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Journey>() {
          @Override
          public Journey read(ResponseReader reader) {
            return journeyFieldMapper.map(reader);
          }
        });
        return new UserJourneyOnUpdate(__typename, eventType, journey);
      }
    }
  }

  /**
   * A journey inside an event: its __typename plus the myJourney fragment fields held in
   * Fragments, both required by the constructor.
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
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    /**
     * Writes __typename, then the fragment writes its own fields at the same object level,
     * mirroring how the mapper reads them from one object.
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

    /**
     * Computed as ((1000003 ^ typenameHash) * 1000003) ^ fragmentsHash, with no null checks
     * because both fields are required at construction.
     */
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

      /**
       * The reader is shared with the fragment mapper because myJourney's fields come from this
       * same object. A null __typename makes the constructor throw.
       */
      @Override
      public Journey map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Journey(__typename, fragments);
      }
    }

    /**
     * Wraps the required myJourney fragment; equality and hashing depend only on it.
     */
    public static class Fragments {
      final MyJourney myJourney;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final MyJourney myJourney) {
        this.myJourney = Utils.checkNotNull(myJourney, "myJourney == null");
      }

      public MyJourney myJourney() {
        return this.myJourney;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // The fragment's fields are written into the enclosing journey object, not under a
            // separate field name.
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
         * Fragment entry passed to readFragment, which reads MyJourney from the object the reader
         * is already positioned on.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final MyJourney.Mapper myJourneyFieldMapper = new MyJourney.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // A null result from readFragment makes the Fragments constructor throw, so every
          // Journey built here carries its fragment.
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
