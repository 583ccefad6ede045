/*
 * Defines a GraphQL subscription that takes a non-null journey id and listens for updates to that
 * journey, each carrying an event type and optional like, comment and collect counts. A caller
 * builds it through the constructor or `Builder`, and the single `journeyId` is stored in
 * `Variables`, which marshals it as an ID. Parsing funnels every overload into
 * `SimpleOperationResponseParser` with this operation. That parser uses `Data.Mapper`, which
 * delegates the nested object to `JourneyOnUpdate.Mapper`. Both response classes share one
 * pattern: a static `$responseFields` array whose index order the mapper and marshaller must
 * follow, plus lazily cached `toString` and `hashCode` values.
 */
package com.solvino.sunray.sunrayservice;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.Subscription;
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
import com.solvino.sunray.sunrayservice.type.JourneyEvent;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class JourneyUpdateEventSubscription implements Subscription<JourneyUpdateEventSubscription.Data, JourneyUpdateEventSubscription.Data, JourneyUpdateEventSubscription.Variables> {
  /**
   * Fixed identifier returned by `operationId()`; it is kept apart from the text of
   * `QUERY_DOCUMENT`, so changing the document does not change this value.
   */
  public static final String OPERATION_ID = "5e024bd83e9bb30211631b1716e2065c09fc6d484b4d573d5d5a83d1d1c7e225";

  /**
   * The selection set here must match `JourneyOnUpdate.$responseFields`. Each selected field has
   * an entry there that the mapper reads by index.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "subscription journeyUpdateEvent($journeyId: ID!) {\n"
        + "  journeyOnUpdate(journeyId: $journeyId) {\n"
        + "    __typename\n"
        + "    id\n"
        + "    eventType\n"
        + "    likesCount\n"
        + "    commentsCount\n"
        + "    collectsCount\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "journeyUpdateEvent";
    }
  };

  /**
   * Built once in the constructor and never replaced, so every request body composed from this
   * instance carries the same journey id.
   */
  private final JourneyUpdateEventSubscription.Variables variables;

  /**
   * A null id is rejected here, before `Variables` is created, so `Variables.journeyId` is
   * non-null whenever the object is reached through this constructor.
   */
  public JourneyUpdateEventSubscription(String journeyId) {
    Utils.checkNotNull(journeyId, "journeyId == null");
    variables = new JourneyUpdateEventSubscription.Variables(journeyId);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public JourneyUpdateEventSubscription.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh mapper on each call; the mappers hold no per-response state.
   */
  @Override
  public ResponseFieldMapper<JourneyUpdateEventSubscription.Data> responseFieldMapper() {
    return new JourneyUpdateEventSubscription.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Parses the response string into a {@link Response} of {@code Data}.
   */
  @Override
  public Response<JourneyUpdateEventSubscription.Data> parse(
    final BufferedSource source,
    final ScalarTypeAdapters scalarTypeAdapters
  ) throws IOException {
    // All four `parse` overloads end here, passing `this` so the parser can use
    // `responseFieldMapper()` to turn the response into `Data`.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Parses the response string into a {@link Response} of {@code Data}.
   */
  @Override
  public Response<JourneyUpdateEventSubscription.Data> parse(
    final ByteString byteString,
    final ScalarTypeAdapters scalarTypeAdapters
  ) throws IOException {
    // Copies the bytes into an okio `Buffer`, which is a `BufferedSource`, and reuses the
    // source-based overload above.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Parses the response string into a {@link Response} of {@code Data}.
   */
  @Override
  public Response<JourneyUpdateEventSubscription.Data> parse(
    final BufferedSource source
  ) throws IOException {
    // Overloads without an adapters argument fall back to `ScalarTypeAdapters.DEFAULT`, matching
    // the defaulting in `composeRequestBody()`.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Parses the response string into a {@link Response} of {@code Data}.
   */
  @Override
  public Response<JourneyUpdateEventSubscription.Data> parse(
    final ByteString byteString
  ) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(
    final ScalarTypeAdapters scalarTypeAdapters
  ) {
    // Defaults to no auto-persisting and includes the full query document, the same as calling the
    // three-argument overload with `false, true`.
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

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * `Data` is both the raw and the wrapped data type in this subscription's type parameters, so no
   * conversion is needed.
   */
  @Override
  public JourneyUpdateEventSubscription.Data wrapData(
    final JourneyUpdateEventSubscription.Data data) {
    return data;
  }

  /**
   * Holds the single input variable in two forms: a typed field for `journeyId()` and an ordered
   * map for `valueMap()`.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * A `LinkedHashMap` keeps variables in insertion order. Being transient, it is left out of
     * Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String journeyId;

    Variables(String journeyId) {
      this.journeyId = journeyId;
      this.valueMap.put("journeyId", journeyId);
    }

    public String journeyId() {
      return journeyId;
    }

    /**
     * Wraps the map in a read-only view so callers cannot add or change variables.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the id through the custom `ID` scalar type, matching the `$journeyId: ID!`
          // declaration in the query document.
          writer.writeCustom("journeyId", CustomType.ID, journeyId);
        }
      };
    }
  }

  public static class JourneyOnUpdate {
    /**
     * Index order matters: the mapper reads and the marshaller writes by positions 0 to 5. The
     * boolean argument marks nullability: the first three fields are required and the three counts
     * are optional.
     */
    static final ResponseField[] $responseFields =
    {
      ResponseField.forString("__typename","__typename",null,false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id","id",null,false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("eventType","eventType",null,false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("likesCount","likesCount",null,true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("commentsCount","commentsCount",null,true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("collectsCount","collectsCount",null,true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

     final JourneyEvent eventType;

     final Integer likesCount;

     final Integer commentsCount;

     final Integer collectsCount;

    /**
     * Typename, id and event type are required and checked here. The three counts may be null when
     * the server omits them.
     */
    public JourneyOnUpdate(String __typename, String id,
        JourneyEvent eventType, Integer likesCount, Integer commentsCount,
        Integer collectsCount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.eventType = Utils.checkNotNull(eventType, "eventType == null");
      this.likesCount = likesCount;
      this.commentsCount = commentsCount;
      this.collectsCount = collectsCount;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    /**
     * 事件类型
     */
    public JourneyEvent eventType() {
      return this.eventType;
    }

    /**
     * 点赞数
     */
    public Integer likesCount() {
      return this.likesCount;
    }

    /**
     * 评论数
     */
    public Integer commentsCount() {
      return this.commentsCount;
    }

    /**
     * 收藏数
     */
    public Integer collectsCount() {
      return this.collectsCount;
    }

    /**
     * Writes fields in `$responseFields` order. The event type is written as its raw string, which
     * is safe to call because the constructor guarantees it is non-null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], eventType.rawValue());
          writer.writeInt($responseFields[3], likesCount);
          writer.writeInt($responseFields[4], commentsCount);
          writer.writeInt($responseFields[5], collectsCount);
        }
      };
    }

    /**
     * Caching is sound because every field is final. If two threads race, both build the same
     * string.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "JourneyOnUpdate{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "eventType=" + eventType + ", "
          + "likesCount=" + likesCount + ", "
          + "commentsCount=" + commentsCount + ", "
          + "collectsCount=" + collectsCount
          + "}";
      }
      return $toString;
    }

    /**
     * Required fields are compared directly, since they are never null. Nullable counts count as
     * equal only when both are null or both hold equal values.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof JourneyOnUpdate) {
        JourneyOnUpdate that = (JourneyOnUpdate) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.eventType.equals(that.eventType)
         && ((this.likesCount == null) ? (that.likesCount == null) : this.likesCount.equals(that.likesCount))
         && ((this.commentsCount == null) ? (that.commentsCount == null) : this.commentsCount.equals(that.commentsCount))
         && ((this.collectsCount == null) ? (that.collectsCount == null) : this.collectsCount.equals(that.collectsCount));
      }
      return false;
    }

    /**
     * Follows the same field order as `equals`, so equal objects produce equal hashes. A null
     * count contributes 0.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= eventType.hashCode();
        h *= 1000003;
        h ^= (likesCount == null) ? 0 : likesCount.hashCode();
        h *= 1000003;
        h ^= (commentsCount == null) ? 0 : commentsCount.hashCode();
        h *= 1000003;
        h ^= (collectsCount == null) ? 0 : collectsCount.hashCode();
        $hash = h;
        // The flag is written after `$hash`. Because both fields are volatile, a thread that sees
        // the flag as true also sees the stored hash.
        $hashCodeMemoized = true;
      }
      return $hash;
    }

    private transient volatile String $toString;

    private transient volatile int $hash;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<JourneyOnUpdate> {
      @Override
      public JourneyOnUpdate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String eventTypeStr = reader.readString($responseFields[2]);
        // A missing event type string becomes null here, and the constructor's non-null check then
        // rejects it. A response without `eventType` therefore cannot produce a `JourneyOnUpdate`.
        final JourneyEvent eventType = eventTypeStr != null ? JourneyEvent.safeValueOf(eventTypeStr) : null;
        final Integer likesCount = reader.readInt($responseFields[3]);
        final Integer commentsCount = reader.readInt($responseFields[4]);
        final Integer collectsCount = reader.readInt($responseFields[5]);
        return new JourneyOnUpdate(__typename, id, eventType, likesCount, commentsCount, collectsCount);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map binds the field's `journeyId` argument to the operation variable of the
     * same name rather than a literal. The `true` marks the whole `journeyOnUpdate` object as
     * nullable.
     */
    static final ResponseField[] $responseFields =
    {
      ResponseField.forObject("journeyOnUpdate","journeyOnUpdate", new UnmodifiableMapBuilder<String, Object>(1)
          .put("journeyId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "journeyId")
          .build())
        .build(),true, Collections.<ResponseField.Condition>emptyList())
    };

     /**
      * May be null, as the nullable field declaration permits. `marshaller`, `equals` and
      * `hashCode` each guard for that case.
      */
     final JourneyOnUpdate journeyOnUpdate;

    public Data(JourneyOnUpdate journeyOnUpdate) {
      this.journeyOnUpdate = journeyOnUpdate;
    }

    /**
     * 事件
     */
    public JourneyOnUpdate journeyOnUpdate() {
      return this.journeyOnUpdate;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // When the object is absent, a null marshaller is passed so the writer records the field
          // as null.
          writer.writeObject($responseFields[0], journeyOnUpdate != null ? journeyOnUpdate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "journeyOnUpdate=" + journeyOnUpdate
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
        return ((this.journeyOnUpdate == null) ? (that.journeyOnUpdate == null) : this.journeyOnUpdate.equals(that.journeyOnUpdate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Worked example: with a null `journeyOnUpdate`, h = 1 × 1000003 XOR 0 = 1000003.
        h ^= (journeyOnUpdate == null) ? 0 : journeyOnUpdate.hashCode();
        $hash = h;
        $hashCodeMemoized = true;
      }
      return $hash;
    }

    private transient volatile String $toString;

    private transient volatile int $hash;

    private transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<JourneyUpdateEventSubscription.Data> {
      /**
       * Created once per `Data.Mapper` and reused for every nested object it reads.
       */
      final JourneyOnUpdate.Mapper journeyOnUpdateFieldMapper = new JourneyOnUpdate.Mapper();

      @Override
      public JourneyUpdateEventSubscription.Data map(ResponseReader reader) {
        // The reader calls back into the nested mapper only for the object's contents. A null
        // object in the response yields a null `journeyOnUpdate` and a `Data` that wraps null.
        final JourneyOnUpdate journeyOnUpdate = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<JourneyOnUpdate>() {
          @Override
          public JourneyOnUpdate read(ResponseReader reader) {
            return journeyOnUpdateFieldMapper.map(reader);
          }
        });
        return new JourneyUpdateEventSubscription.Data(journeyOnUpdate);
      }
    }
  }

  /**
   * Builder for {@link JourneyUpdateEventSubscription}.
   */
  public static final class Builder {
    private String journeyId;

    Builder() {
    }

    /**
     * Can be called repeatedly; the last value wins. Nothing is checked until `build()`.
     */
    public Builder journeyId(String journeyId) {
      this.journeyId = journeyId;
      return this;
    }

    public JourneyUpdateEventSubscription build() {
      // Applies the same null check as the constructor, so an unset id fails at build time rather
      // than when the request is sent.
      Utils.checkNotNull(journeyId, "journeyId == null");
      return new JourneyUpdateEventSubscription(journeyId);
    }
  }
}
