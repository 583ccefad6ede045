/*
 * Builds the GraphQL request that fetches one journey by its id and turns the JSON reply into a
 * tree of immutable value objects. The single variable, journeyId, lives in Variables and is
 * written as an ID custom scalar when a request body is composed. On the way back, parsing hands
 * this query to SimpleOperationResponseParser, which reads through Data.Mapper; that mapper calls
 * Social.Mapper, which calls Journey.Mapper, and so on down to the image and story mappers. Each
 * mapper reads its class's $responseFields entries by index and passes nested objects to the next
 * mapper. Each value class has a marshaller that writes the same fields back in the same index
 * order. Each value class also caches its toString text and hash code in volatile transient fields
 * the first time they are asked for.
 */
package com.solvino.sunray.sunrayservice;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * One journey with everything its detail page shows: author, music, trip, spots with their
 * image stories, and the interaction counts.
 */
public final class GetJourneyQuery implements Query<GetJourneyQuery.Data, GetJourneyQuery.Data, GetJourneyQuery.Variables> {
  /**
   * Constant id returned by operationId(). The request composer gets it through this query object,
   * not directly. It is a fixed literal and is never derived from QUERY_DOCUMENT at run time.
   */
  public static final String OPERATION_ID = "472538bd4f1e1b8cc9756efd7f9a1a56a100e268a0724ad6bf5ba78dcfa005a5";

  /**
   * Minified once, when the class loads. Each field selected here must have a matching entry in
   * some $responseFields array, because the mappers read values by those entries' response names.
   * The alias "Journey: journey(...)" is why Social's entry uses "Journey" as the response name
   * and "journey" as the field name. Adding a field here without adding a matching entry and a
   * mapper read leaves the field unread.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query getJourney($journeyId: ID!) {\n"
      + "  Social {\n"
      + "    __typename\n"
      + "    Journey: journey(journeyId: $journeyId) {\n"
      + "      __typename\n"
      + "      id\n"
      + "      title\n"
      + "      story\n"
      + "      author {\n"
      + "        __typename\n"
      + "        id\n"
      + "        name\n"
      + "        avatarImage {\n"
      + "          __typename\n"
      + "          imageUrl\n"
      + "        }\n"
      + "      }\n"
      + "      music {\n"
      + "        __typename\n"
      + "        id\n"
      + "        musicName\n"
      + "        musicUrl\n"
      + "        albumImage {\n"
      + "          __typename\n"
      + "          imageUrl\n"
      + "          thumbnailUrl\n"
      + "          width\n"
      + "          height\n"
      + "        }\n"
      + "      }\n"
      + "      previewImage {\n"
      + "        __typename\n"
      + "        imageUrl\n"
      + "        thumbnailUrl\n"
      + "        width\n"
      + "        height\n"
      + "      }\n"
      + "      tripLog\n"
      + "      trip {\n"
      + "        __typename\n"
      + "        id\n"
      + "        distance\n"
      + "        duration\n"
      + "        startTime\n"
      + "        endTime\n"
      + "        actualDisplacement\n"
      + "        routeImage {\n"
      + "          __typename\n"
      + "          imageUrl\n"
      + "          thumbnailUrl\n"
      + "          width\n"
      + "          height\n"
      + "        }\n"
      + "      }\n"
      + "      spots {\n"
      + "        __typename\n"
      + "        id\n"
      + "        name\n"
      + "        lat\n"
      + "        lon\n"
      + "        country\n"
      + "        city\n"
      + "        description\n"
      + "        date\n"
      + "        imageStories {\n"
      + "          __typename\n"
      + "          id\n"
      + "          description\n"
      + "          photo {\n"
      + "            __typename\n"
      + "            imageUrl\n"
      + "            thumbnailUrl\n"
      + "            width\n"
      + "            height\n"
      + "          }\n"
      + "        }\n"
      + "      }\n"
      + "      likesCount\n"
      + "      commentsCount\n"
      + "      collectsCount\n"
      + "      isPublic\n"
      + "      reportState\n"
      + "      createdAt\n"
      + "      updatedAt\n"
      + "      publishedAt\n"
      + "      isCurrentUserLike\n"
      + "      isCurrentUserCollect\n"
      + "    }\n"
      + "  }\n"
      + "}"
  );

  /**
   * Anonymous singleton whose name matches the operation name inside QUERY_DOCUMENT. name()
   * returns this same instance on every call.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getJourney";
    }
  };

  /**
   * Set once by the constructor and never reassigned, so every call to variables() on one query
   * returns the same object.
   */
  private final GetJourneyQuery.Variables variables;

  /**
   * Rejects a null id at once with the message shown. The Builder path runs the same check in
   * build(), so both ways of making a query fail the same way before any Variables object exists.
   */
  public GetJourneyQuery(final String journeyId) {
    Utils.checkNotNull(journeyId, "journeyId == null");
    variables = new GetJourneyQuery.Variables(journeyId);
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
   * Identity, because this query declares Data both as its raw data type and as its wrapped type,
   * so there is nothing to convert.
   */
  @Override
  public GetJourneyQuery.Data wrapData(GetJourneyQuery.Data data) {
    return data;
  }

  @Override
  public GetJourneyQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call. Its field initializers build the whole chain of
   * child mappers, 13 mapper objects in all for one call. None of them keep state between reads,
   * so each can be reused for any number of nested objects.
   */
  @Override
  public ResponseFieldMapper<GetJourneyQuery.Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Second way to build the query, for callers that set journeyId in a separate step. The null
   * check is delayed until build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Main parse path; the other three overloads end here. The parser gets this query object, so the
   * mapper from responseFieldMapper and the scalar adapters passed in decide how each field is
   * decoded.
   */
  @Override
  public Response<GetJourneyQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Copies the bytes into an okio Buffer, which is a BufferedSource. The call then goes through
   * the overload above, so both input forms are parsed identically.
   */
  @Override
  public Response<GetJourneyQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Falls back to ScalarTypeAdapters.DEFAULT. Callers that need their own handling of the ID, URL
   * or DATETIME custom types must use the overloads that take adapters.
   */
  @Override
  public Response<GetJourneyQuery.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * ByteString variant with the default adapters. It goes through the ByteString overload and then
   * the BufferedSource overload.
   */
  @Override
  public Response<GetJourneyQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Per the parameter names of the three-argument overload below, false turns automatic persisted
   * queries off and true includes the full query document in the body.
   */
  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same flags as the overload above (no persisted queries, document included), with the default
    // scalar adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Passes the caller's flags straight through. This is the only overload that can turn persisted
   * queries on or leave the document out.
   */
  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Mutable holder for one query's arguments. A Builder may be reused: each build() creates a new
   * query from whatever journeyId is current.
   */
  public static final class Builder {
    /**
     * Stays null until journeyId(...) is called. build() throws if it is still null.
     */
    private String journeyId;

    Builder() {
    }

    /**
     * Accepts null without complaint. The failure only surfaces in build(), so chained setter
     * calls never throw.
     */
    public Builder journeyId(String journeyId) {
      this.journeyId = journeyId;
      return this;
    }

    /**
     * Checks here and again in the constructor. With a null id, the check on this line throws
     * first, with the same message as the constructor's.
     */
    public GetJourneyQuery build() {
      Utils.checkNotNull(journeyId, "journeyId == null");
      return new GetJourneyQuery(journeyId);
    }
  }

  /**
   * Holds the query's one argument in two forms: a plain map for callers that inspect variables,
   * and a marshaller that writes JSON. Both carry the same key and value.
   */
  public static final class Variables extends Operation.Variables {
    private final String journeyId;

    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists keys in the order they were put.
     * With a single key, this matters only if more variables are added.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String journeyId) {
      this.journeyId = journeyId;
      // The key must equal the variable name $journeyId in QUERY_DOCUMENT. Social's argument map
      // also names "journeyId" as the variable it reads.
      this.valueMap.put("journeyId", journeyId);
    }

    public String journeyId() {
      return journeyId;
    }

    /**
     * Returns a read-only view on each call. Callers cannot add or remove variables through it,
     * but it reflects the backing map.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * A new marshaller on each call. It captures journeyId from the enclosing Variables and writes
     * only that one field.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Written as CustomType.ID, so the ID adapter in the ScalarTypeAdapters used for
          // composing decides how the string appears in the request JSON.
          writer.writeCustom("journeyId", CustomType.ID, journeyId);
        }
      };
    }
  }

  /**
   * Root of a parsed reply. It holds the top-level Social object, which is declared optional, so a
   * reply without it still parses into a Data with a null Social.
   */
  public static class Data implements Operation.Data {
    /**
     * The true argument marks Social as optional, which is why the field below may be null and
     * every use of it is null-guarded.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("Social", "Social", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null when the reply has no Social object.
     */
    final Social Social;

    /**
     * Filled on the first toString() call. volatile makes the finished string visible to other
     * threads; if two threads race, each builds the same text from the same final fields.
     */
    private transient volatile String $toString;

    /**
     * Valid only once $hashCodeMemoized is true; until then it holds the default 0.
     */
    private transient volatile int $hashCode;

    /**
     * Written after $hashCode. Because both are volatile, a thread that reads true here also sees
     * the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(final Social Social) {
      this.Social = Social;
    }

    public Social Social() {
      return this.Social;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      // A new marshaller per call. It writes the same single field that $responseFields describes,
      // at index 0.
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // With Social null, a null marshaller is passed, so an explicit null is written for the
          // field instead of skipping it.
          writer.writeObject($responseFields[0], Social != null ? Social.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The check and the assignment are not locked together. Concurrent first calls may each
      // build the text, but they produce equal strings.
      if ($toString == null) {
        $toString = "Data{"
          + "Social=" + Social
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      // The identity shortcut avoids comparing the whole nested Social tree when an object is
      // compared with itself.
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Null-safe: two Data objects with null Social are equal; a null and a non-null Social are
        // not.
        return ((this.Social == null) ? (that.Social == null) : this.Social.equals(that.Social));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: with Social null, h goes 1, then 1 × 1000003 = 1000003, then XOR 0, so the
      // cached hash is 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (Social == null) ? 0 : Social.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Keeps one Social.Mapper for every read, so mapping many replies does not build new child
     * mappers.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Social.Mapper socialFieldMapper = new Social.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the object at the response name "Social". The callback gets a reader positioned
        // inside that object and turns it into a Social.
        final Social Social = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Social>() {
          @Override
          public Social read(ResponseReader reader) {
            return socialFieldMapper.map(reader);
          }
        });
        // Social may be null here; Data's constructor does not check it.
        return new Data(Social);
      }
    }
  }

  /**
   * Wrapper object in the reply that carries the one requested journey, plus its own __typename.
   */
  public static class Social {
    /**
     * Index 1 carries an argument map stating that journey takes its journeyId argument from the
     * variable of that name. The field is therefore described by the variable, not by a literal
     * id.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("Journey", "journey", new UnmodifiableMapBuilder<String, Object>(1)
          .put("journeyId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "journeyId")
            .build())
        .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required; the constructor rejects null.
     */
    final String __typename;

    /**
     * Optional; null when the server returns no journey for the id.
     */
    final Journey Journey;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A missing __typename fails here with a NullPointerException naming the field, before the
     * object exists.
     */
    public Social(final String __typename, final Journey Journey) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.Journey = Journey;
    }

    public String __typename() {
      return this.__typename;
    }

    public Journey Journey() {
      return this.Journey;
    }

    /**
     * Writes fields in array order: __typename at index 0, then Journey at index 1, so the output
     * order matches the read order in the mapper.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null Journey becomes an explicit null field, as Data does for Social.
          writer.writeObject($responseFields[1], Journey != null ? Journey.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Social{"
          + "__typename=" + __typename + ", "
          + "Journey=" + Journey
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Social) {
        Social that = (Social) o;
        // __typename is compared directly because the constructor guarantees it is non-null; only
        // Journey needs the null-safe form.
        return this.__typename.equals(that.__typename)
         && ((this.Journey == null) ? (that.Journey == null) : this.Journey.equals(that.Journey));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-then-XOR steps as Data, applied to two fields: after __typename, h is
      // multiplied by 1000003 again and then XORed with Journey's hash, or with 0 when Journey is
      // null.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (Journey == null) ? 0 : Journey.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One Journey.Mapper is kept for all reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Social> {
      final Journey.Mapper journeyFieldMapper = new Journey.Mapper();

      @Override
      public Social map(ResponseReader reader) {
        // Reading happens in array index order. If __typename is absent, the constructor call at
        // the end throws rather than producing a partial Social.
        final String __typename = reader.readString($responseFields[0]);
        // The Journey response name is the alias, so this finds the object even though the schema
        // field is named journey.
        final Journey Journey = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Journey>() {
          @Override
          public Journey read(ResponseReader reader) {
            return journeyFieldMapper.map(reader);
          }
        });
        return new Social(__typename, Journey);
      }
    }
  }

  /**
   * The full journey record. Of its 20 fields, __typename, id, the three counts and the three
   * boolean flags are declared non-optional; every other field may be null.
   */
  public static class Journey {
    /**
     * Index order here is the order the marshaller writes and the mapper reads. Inserting a field
     * in the middle shifts every later index used by both.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("story", "story", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("author", "author", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("music", "music", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("previewImage", "previewImage", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("tripLog", "tripLog", null, true, CustomType.URL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("trip", "trip", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("spots", "spots", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("likesCount", "likesCount", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("commentsCount", "commentsCount", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("collectsCount", "collectsCount", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isPublic", "isPublic", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("reportState", "reportState", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("publishedAt", "publishedAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isCurrentUserLike", "isCurrentUserLike", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isCurrentUserCollect", "isCurrentUserCollect", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Read through the ID custom-type adapter but stored as a String. The constructor requires it.
     */
    final String id;

    final String title;

    final String story;

    final Author author;

    final Music music;

    final PreviewImage previewImage;

    /**
     * Declared as a URL custom type, yet held as a String, so the URL adapter's result must be a
     * String for the assignment to hold.
     */
    final String tripLog;

    final Trip trip;

    /**
     * Either null or the spots in the order the reply lists them. Order takes part in equals and
     * hashCode.
     */
    final List<Spot> spots;

    /**
     * A primitive, so an instance always carries a number. The field is declared non-optional,
     * together with the other two counts.
     */
    final int likesCount;

    final int commentsCount;

    final int collectsCount;

    /**
     * The three booleans are primitives, matching their non-optional declarations.
     */
    final boolean isPublic;

    /**
     * Kept as a free string; no check is made against a fixed set of values.
     */
    final String reportState;

    /**
     * The three timestamps come through the DATETIME adapter as java.util.Date and may each be
     * null.
     */
    final Date createdAt;

    final Date updatedAt;

    final Date publishedAt;

    final boolean isCurrentUserLike;

    final boolean isCurrentUserCollect;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename and id are null-checked. All reference fields except those two are stored as
     * given, including null lists.
     */
    public Journey(final String __typename, final String id, final String title, final String story, final Author author, final Music music, final PreviewImage previewImage, final String tripLog, final Trip trip, final List<Spot> spots, final int likesCount, final int commentsCount, final int collectsCount, final boolean isPublic, final String reportState, final Date createdAt, final Date updatedAt, final Date publishedAt, final boolean isCurrentUserLike, final boolean isCurrentUserCollect) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.title = title;
      this.story = story;
      this.author = author;
      this.music = music;
      this.previewImage = previewImage;
      this.tripLog = tripLog;
      this.trip = trip;
      this.spots = spots;
      this.likesCount = likesCount;
      this.commentsCount = commentsCount;
      this.collectsCount = collectsCount;
      this.isPublic = isPublic;
      this.reportState = reportState;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
      this.publishedAt = publishedAt;
      this.isCurrentUserLike = isCurrentUserLike;
      this.isCurrentUserCollect = isCurrentUserCollect;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String title() {
      return this.title;
    }

    public String story() {
      return this.story;
    }

    public Author author() {
      return this.author;
    }

    public Music music() {
      return this.music;
    }

    public PreviewImage previewImage() {
      return this.previewImage;
    }

    public String tripLog() {
      return this.tripLog;
    }

    public Trip trip() {
      return this.trip;
    }

    public List<Spot> spots() {
      return this.spots;
    }

    public int likesCount() {
      return this.likesCount;
    }

    public int commentsCount() {
      return this.commentsCount;
    }

    public int collectsCount() {
      return this.collectsCount;
    }

    public boolean isPublic() {
      return this.isPublic;
    }

    public String reportState() {
      return this.reportState;
    }

    public Date createdAt() {
      return this.createdAt;
    }

    public Date updatedAt() {
      return this.updatedAt;
    }

    public Date publishedAt() {
      return this.publishedAt;
    }

    public boolean isCurrentUserLike() {
      return this.isCurrentUserLike;
    }

    public boolean isCurrentUserCollect() {
      return this.isCurrentUserCollect;
    }

    /**
     * Writes the 20 fields in index order. Custom-type fields are cast to CustomTypeField so the
     * writer can apply the matching adapter. Nested objects write through their own marshallers.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], title);
          writer.writeString($responseFields[3], story);
          writer.writeObject($responseFields[4], author != null ? author.marshaller() : null);
          writer.writeObject($responseFields[5], music != null ? music.marshaller() : null);
          writer.writeObject($responseFields[6], previewImage != null ? previewImage.marshaller() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], tripLog);
          writer.writeObject($responseFields[8], trip != null ? trip.marshaller() : null);
          // Each Spot writes itself through its own marshaller, so nested image stories and photos
          // follow recursively.
          writer.writeList($responseFields[9], spots, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                // Items come in as raw Objects and are cast to Spot, so the list must hold only
                // Spot instances.
                listItemWriter.writeObject(((Spot) item).marshaller());
              }
            }
          });
          writer.writeInt($responseFields[10], likesCount);
          writer.writeInt($responseFields[11], commentsCount);
          writer.writeInt($responseFields[12], collectsCount);
          writer.writeBoolean($responseFields[13], isPublic);
          writer.writeString($responseFields[14], reportState);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[15], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[16], updatedAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[17], publishedAt);
          writer.writeBoolean($responseFields[18], isCurrentUserLike);
          writer.writeBoolean($responseFields[19], isCurrentUserCollect);
        }
      };
    }

    @Override
    public String toString() {
      // The text includes each nested object's own toString. The first call here also fills the
      // cached strings of every nested object it touches.
      if ($toString == null) {
        $toString = "Journey{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "title=" + title + ", "
          + "story=" + story + ", "
          + "author=" + author + ", "
          + "music=" + music + ", "
          + "previewImage=" + previewImage + ", "
          + "tripLog=" + tripLog + ", "
          + "trip=" + trip + ", "
          + "spots=" + spots + ", "
          + "likesCount=" + likesCount + ", "
          + "commentsCount=" + commentsCount + ", "
          + "collectsCount=" + collectsCount + ", "
          + "isPublic=" + isPublic + ", "
          + "reportState=" + reportState + ", "
          + "createdAt=" + createdAt + ", "
          + "updatedAt=" + updatedAt + ", "
          + "publishedAt=" + publishedAt + ", "
          + "isCurrentUserLike=" + isCurrentUserLike + ", "
          + "isCurrentUserCollect=" + isCurrentUserCollect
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
        // Counts and flags compare with ==. Object fields use the null-safe form. spots uses
        // List.equals, which matches elements pairwise in order through Spot.equals.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
         && ((this.story == null) ? (that.story == null) : this.story.equals(that.story))
         && ((this.author == null) ? (that.author == null) : this.author.equals(that.author))
         && ((this.music == null) ? (that.music == null) : this.music.equals(that.music))
         && ((this.previewImage == null) ? (that.previewImage == null) : this.previewImage.equals(that.previewImage))
         && ((this.tripLog == null) ? (that.tripLog == null) : this.tripLog.equals(that.tripLog))
         && ((this.trip == null) ? (that.trip == null) : this.trip.equals(that.trip))
         && ((this.spots == null) ? (that.spots == null) : this.spots.equals(that.spots))
         && this.likesCount == that.likesCount
         && this.commentsCount == that.commentsCount
         && this.collectsCount == that.collectsCount
         && this.isPublic == that.isPublic
         && ((this.reportState == null) ? (that.reportState == null) : this.reportState.equals(that.reportState))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
         && ((this.updatedAt == null) ? (that.updatedAt == null) : this.updatedAt.equals(that.updatedAt))
         && ((this.publishedAt == null) ? (that.publishedAt == null) : this.publishedAt.equals(that.publishedAt))
         && this.isCurrentUserLike == that.isCurrentUserLike
         && this.isCurrentUserCollect == that.isCurrentUserCollect;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each of the 20 fields adds one multiply and one XOR, in index order. Reordering fields
      // changes the hash but not equality.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        h *= 1000003;
        h ^= (story == null) ? 0 : story.hashCode();
        h *= 1000003;
        h ^= (author == null) ? 0 : author.hashCode();
        h *= 1000003;
        h ^= (music == null) ? 0 : music.hashCode();
        h *= 1000003;
        h ^= (previewImage == null) ? 0 : previewImage.hashCode();
        h *= 1000003;
        h ^= (tripLog == null) ? 0 : tripLog.hashCode();
        h *= 1000003;
        h ^= (trip == null) ? 0 : trip.hashCode();
        h *= 1000003;
        h ^= (spots == null) ? 0 : spots.hashCode();
        h *= 1000003;
        // Counts are XORed in as raw ints. For example, likesCount 5 flips the lowest bits of h by
        // 5 after the multiply.
        h ^= likesCount;
        h *= 1000003;
        h ^= commentsCount;
        h *= 1000003;
        h ^= collectsCount;
        h *= 1000003;
        // Boolean.hashCode gives 1231 for true and 1237 for false. So isPublic true XORs 1231 into
        // h.
        h ^= Boolean.valueOf(isPublic).hashCode();
        h *= 1000003;
        h ^= (reportState == null) ? 0 : reportState.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        h *= 1000003;
        h ^= (updatedAt == null) ? 0 : updatedAt.hashCode();
        h *= 1000003;
        h ^= (publishedAt == null) ? 0 : publishedAt.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(isCurrentUserLike).hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(isCurrentUserCollect).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Five child mappers, one per nested object type that Journey reads directly. Each is built
     * once with this mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Journey> {
      final Author.Mapper authorFieldMapper = new Author.Mapper();

      final Music.Mapper musicFieldMapper = new Music.Mapper();

      final PreviewImage.Mapper previewImageFieldMapper = new PreviewImage.Mapper();

      final Trip.Mapper tripFieldMapper = new Trip.Mapper();

      final Spot.Mapper spotFieldMapper = new Spot.Mapper();

      @Override
      public Journey map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ID adapter's result is assigned to a String, so that adapter must yield a String.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        final String story = reader.readString($responseFields[3]);
        final Author author = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Author>() {
          @Override
          public Author read(ResponseReader reader) {
            return authorFieldMapper.map(reader);
          }
        });
        final Music music = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Music>() {
          @Override
          public Music read(ResponseReader reader) {
            return musicFieldMapper.map(reader);
          }
        });
        final PreviewImage previewImage = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<PreviewImage>() {
          @Override
          public PreviewImage read(ResponseReader reader) {
            return previewImageFieldMapper.map(reader);
          }
        });
        final String tripLog = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        final Trip trip = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<Trip>() {
          @Override
          public Trip read(ResponseReader reader) {
            return tripFieldMapper.map(reader);
          }
        });
        // Each list element goes through listItemReader.readObject and then spotFieldMapper, one
        // Spot per JSON element, keeping the reply's order.
        final List<Spot> spots = reader.readList($responseFields[9], new ResponseReader.ListReader<Spot>() {
          @Override
          public Spot read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Spot>() {
              @Override
              public Spot read(ResponseReader reader) {
                return spotFieldMapper.map(reader);
              }
            });
          }
        });
        // Counts are read in index order 10 to 12 and stored into primitive ints.
        final int likesCount = reader.readInt($responseFields[10]);
        final int commentsCount = reader.readInt($responseFields[11]);
        final int collectsCount = reader.readInt($responseFields[12]);
        final boolean isPublic = reader.readBoolean($responseFields[13]);
        final String reportState = reader.readString($responseFields[14]);
        // All three timestamps use the DATETIME adapter from the adapters given to parse.
        final Date createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[15]);
        final Date updatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[16]);
        final Date publishedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[17]);
        final boolean isCurrentUserLike = reader.readBoolean($responseFields[18]);
        final boolean isCurrentUserCollect = reader.readBoolean($responseFields[19]);
        // The argument order must match the constructor's parameter list. Two Strings or two Dates
        // swapped here would still compile but land in the wrong fields.
        return new Journey(__typename, id, title, story, author, music, previewImage, tripLog, trip, spots, likesCount, commentsCount, collectsCount, isPublic, reportState, createdAt, updatedAt, publishedAt, isCurrentUserLike, isCurrentUserCollect);
      }
    }
  }

  /**
   * The journey's author. It requires __typename and id; name and avatar are optional.
   */
  public static class Author {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("avatarImage", "avatarImage", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String name;

    final AvatarImage avatarImage;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A missing id fails here, even though name and avatarImage may both be null.
     */
    public Author(final String __typename, final String id, final String name, final AvatarImage avatarImage) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = name;
      this.avatarImage = avatarImage;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String name() {
      return this.name;
    }

    public AvatarImage avatarImage() {
      return this.avatarImage;
    }

    /**
     * Four fields in index order. A null avatar is written as an explicit null object.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeObject($responseFields[3], avatarImage != null ? avatarImage.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Author{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "avatarImage=" + avatarImage
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Author) {
        Author that = (Author) o;
        // id is compared directly because it is guaranteed non-null; name and avatarImage use the
        // null-safe form.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.avatarImage == null) ? (that.avatarImage == null) : this.avatarImage.equals(that.avatarImage));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Four rounds of multiply-and-XOR, in field order: __typename, id, name, avatarImage.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= (avatarImage == null) ? 0 : avatarImage.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One AvatarImage.Mapper is shared by every Author this mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Author> {
      final AvatarImage.Mapper avatarImageFieldMapper = new AvatarImage.Mapper();

      @Override
      public Author map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // id comes through the ID adapter; name is a plain string read.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final AvatarImage avatarImage = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<AvatarImage>() {
          @Override
          public AvatarImage read(ResponseReader reader) {
            return avatarImageFieldMapper.map(reader);
          }
        });
        return new Author(__typename, id, name, avatarImage);
      }
    }
  }

  /**
   * Unlike the other image types here, its imageUrl is declared optional. So the constructor does
   * not check it, and equals and hashCode treat null as a valid value.
   */
  public static class AvatarImage {
    /**
     * Only two fields are selected for avatars: no thumbnail or size, unlike the album, preview,
     * route and photo images.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("imageUrl", "imageUrl", null, true, CustomType.URL, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String imageUrl;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A null imageUrl is accepted here, while a null __typename throws.
     */
    public AvatarImage(final String __typename, final String imageUrl) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.imageUrl = imageUrl;
    }

    public String __typename() {
      return this.__typename;
    }

    public String imageUrl() {
      return this.imageUrl;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null imageUrl is written as a null custom field.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], imageUrl);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AvatarImage{"
          + "__typename=" + __typename + ", "
          + "imageUrl=" + imageUrl
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AvatarImage) {
        AvatarImage that = (AvatarImage) o;
        // A null imageUrl equals only another null imageUrl.
        return this.__typename.equals(that.__typename)
         && ((this.imageUrl == null) ? (that.imageUrl == null) : this.imageUrl.equals(that.imageUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with imageUrl null, the last XOR adds 0, so the hash depends only on __typename.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (imageUrl == null) ? 0 : imageUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds no child mappers; the two fields are read directly.
     */
    public static final class Mapper implements ResponseFieldMapper<AvatarImage> {
      @Override
      public AvatarImage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String imageUrl = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new AvatarImage(__typename, imageUrl);
      }
    }
  }

  /**
   * Music attached to the journey, with its own required id and an optional album image.
   */
  public static class Music {
    /**
     * musicUrl at index 3 is a URL custom type; musicName at index 2 is a plain string.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("musicName", "musicName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("musicUrl", "musicUrl", null, true, CustomType.URL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("albumImage", "albumImage", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String musicName;

    final String musicUrl;

    final AlbumImage albumImage;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Checks only __typename and id. musicName, musicUrl and albumImage may be null.
     */
    public Music(final String __typename, final String id, final String musicName, final String musicUrl, final AlbumImage albumImage) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.musicName = musicName;
      this.musicUrl = musicUrl;
      this.albumImage = albumImage;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String musicName() {
      return this.musicName;
    }

    public String musicUrl() {
      return this.musicUrl;
    }

    public AlbumImage albumImage() {
      return this.albumImage;
    }

    /**
     * Writes name, then URL, then album image, mirroring the mapper's read order.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], musicName);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], musicUrl);
          writer.writeObject($responseFields[4], albumImage != null ? albumImage.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Music{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "musicName=" + musicName + ", "
          + "musicUrl=" + musicUrl + ", "
          + "albumImage=" + albumImage
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Music) {
        Music that = (Music) o;
        // Five-field comparison; the last three are null-safe.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.musicName == null) ? (that.musicName == null) : this.musicName.equals(that.musicName))
         && ((this.musicUrl == null) ? (that.musicUrl == null) : this.musicUrl.equals(that.musicUrl))
         && ((this.albumImage == null) ? (that.albumImage == null) : this.albumImage.equals(that.albumImage));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Multiply-and-XOR over the five fields in declared order.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (musicName == null) ? 0 : musicName.hashCode();
        h *= 1000003;
        h ^= (musicUrl == null) ? 0 : musicUrl.hashCode();
        h *= 1000003;
        h ^= (albumImage == null) ? 0 : albumImage.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One AlbumImage.Mapper is reused for every Music object.
     */
    public static final class Mapper implements ResponseFieldMapper<Music> {
      final AlbumImage.Mapper albumImageFieldMapper = new AlbumImage.Mapper();

      @Override
      public Music map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String musicName = reader.readString($responseFields[2]);
        // musicUrl goes through the URL adapter and must come back as a String.
        final String musicUrl = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final AlbumImage albumImage = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<AlbumImage>() {
          @Override
          public AlbumImage read(ResponseReader reader) {
            return albumImageFieldMapper.map(reader);
          }
        });
        return new Music(__typename, id, musicName, musicUrl, albumImage);
      }
    }
  }

  /**
   * Album art. It has the same field set and checks as PreviewImage, RouteImage and Photo, but it
   * is a separate class.
   */
  public static class AlbumImage {
    /**
     * imageUrl is declared non-optional here, so its value is required. The thumbnail and both
     * sizes may be absent.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("imageUrl", "imageUrl", null, false, CustomType.URL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("thumbnailUrl", "thumbnailUrl", null, true, CustomType.URL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("width", "width", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("height", "height", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String imageUrl;

    final String thumbnailUrl;

    /**
     * Boxed so that an absent size stays null instead of becoming 0.
     */
    final Integer width;

    final Integer height;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A null imageUrl fails here, which makes the whole enclosing Music mapping throw.
     */
    public AlbumImage(final String __typename, final String imageUrl, final String thumbnailUrl, final Integer width, final Integer height) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.imageUrl = Utils.checkNotNull(imageUrl, "imageUrl == null");
      this.thumbnailUrl = thumbnailUrl;
      this.width = width;
      this.height = height;
    }

    public String __typename() {
      return this.__typename;
    }

    public String imageUrl() {
      return this.imageUrl;
    }

    public String thumbnailUrl() {
      return this.thumbnailUrl;
    }

    public Integer width() {
      return this.width;
    }

    public Integer height() {
      return this.height;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], imageUrl);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], thumbnailUrl);
          // Passes the boxed Integer, so a null size is written as null.
          writer.writeInt($responseFields[3], width);
          writer.writeInt($responseFields[4], height);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AlbumImage{"
          + "__typename=" + __typename + ", "
          + "imageUrl=" + imageUrl + ", "
          + "thumbnailUrl=" + thumbnailUrl + ", "
          + "width=" + width + ", "
          + "height=" + height
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AlbumImage) {
        AlbumImage that = (AlbumImage) o;
        // imageUrl is compared directly because the constructor guarantees it is set.
        return this.__typename.equals(that.__typename)
         && this.imageUrl.equals(that.imageUrl)
         && ((this.thumbnailUrl == null) ? (that.thumbnailUrl == null) : this.thumbnailUrl.equals(that.thumbnailUrl))
         && ((this.width == null) ? (that.width == null) : this.width.equals(that.width))
         && ((this.height == null) ? (that.height == null) : this.height.equals(that.height));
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
        h ^= imageUrl.hashCode();
        h *= 1000003;
        h ^= (thumbnailUrl == null) ? 0 : thumbnailUrl.hashCode();
        h *= 1000003;
        // Integer.hashCode is the value itself, so a width of 640 XORs 640 into h.
        h ^= (width == null) ? 0 : width.hashCode();
        h *= 1000003;
        h ^= (height == null) ? 0 : height.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads sizes as boxed Integers, so missing sizes stay null.
     */
    public static final class Mapper implements ResponseFieldMapper<AlbumImage> {
      @Override
      public AlbumImage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String imageUrl = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String thumbnailUrl = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Integer width = reader.readInt($responseFields[3]);
        final Integer height = reader.readInt($responseFields[4]);
        return new AlbumImage(__typename, imageUrl, thumbnailUrl, width, height);
      }
    }
  }

  /**
   * Preview image of the journey. equals uses instanceof on this class, so it never equals an
   * AlbumImage, RouteImage or Photo holding identical values.
   */
  public static class PreviewImage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("imageUrl", "imageUrl", null, false, CustomType.URL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("thumbnailUrl", "thumbnailUrl", null, true, CustomType.URL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("width", "width", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("height", "height", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String imageUrl;

    final String thumbnailUrl;

    final Integer width;

    final Integer height;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Requires __typename and imageUrl; the rest may be null.
     */
    public PreviewImage(final String __typename, final String imageUrl, final String thumbnailUrl, final Integer width, final Integer height) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.imageUrl = Utils.checkNotNull(imageUrl, "imageUrl == null");
      this.thumbnailUrl = thumbnailUrl;
      this.width = width;
      this.height = height;
    }

    public String __typename() {
      return this.__typename;
    }

    public String imageUrl() {
      return this.imageUrl;
    }

    public String thumbnailUrl() {
      return this.thumbnailUrl;
    }

    public Integer width() {
      return this.width;
    }

    public Integer height() {
      return this.height;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Both URLs go through the URL custom-type writer, not the plain string writer.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], imageUrl);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], thumbnailUrl);
          writer.writeInt($responseFields[3], width);
          writer.writeInt($responseFields[4], height);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PreviewImage{"
          + "__typename=" + __typename + ", "
          + "imageUrl=" + imageUrl + ", "
          + "thumbnailUrl=" + thumbnailUrl + ", "
          + "width=" + width + ", "
          + "height=" + height
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PreviewImage) {
        PreviewImage that = (PreviewImage) o;
        // Null-safe for the thumbnail and sizes; direct for the two required fields.
        return this.__typename.equals(that.__typename)
         && this.imageUrl.equals(that.imageUrl)
         && ((this.thumbnailUrl == null) ? (that.thumbnailUrl == null) : this.thumbnailUrl.equals(that.thumbnailUrl))
         && ((this.width == null) ? (that.width == null) : this.width.equals(that.width))
         && ((this.height == null) ? (that.height == null) : this.height.equals(that.height));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same five-step scheme as the other image classes, over the same fields in the same order.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= imageUrl.hashCode();
        h *= 1000003;
        h ^= (thumbnailUrl == null) ? 0 : thumbnailUrl.hashCode();
        h *= 1000003;
        h ^= (width == null) ? 0 : width.hashCode();
        h *= 1000003;
        h ^= (height == null) ? 0 : height.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the five fields by index and builds the object in one step.
     */
    public static final class Mapper implements ResponseFieldMapper<PreviewImage> {
      @Override
      public PreviewImage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String imageUrl = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String thumbnailUrl = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Integer width = reader.readInt($responseFields[3]);
        final Integer height = reader.readInt($responseFields[4]);
        return new PreviewImage(__typename, imageUrl, thumbnailUrl, width, height);
      }
    }
  }

  /**
   * Recorded trip behind the journey. The three numeric measures and both times are optional; an
   * id is required.
   */
  public static class Trip {
    /**
     * distance, duration and actualDisplacement are plain ints; startTime and endTime are DATETIME
     * custom types.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("distance", "distance", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("duration", "duration", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("startTime", "startTime", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("endTime", "endTime", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("actualDisplacement", "actualDisplacement", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("routeImage", "routeImage", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    /**
     * Boxed so a missing distance stays null; the same holds for duration and actualDisplacement.
     */
    final Integer distance;

    final Integer duration;

    /**
     * Converted by the DATETIME adapter; no check relates startTime to endTime.
     */
    final Date startTime;

    final Date endTime;

    final Integer actualDisplacement;

    final RouteImage routeImage;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only the __typename and id checks can fail here.
     */
    public Trip(final String __typename, final String id, final Integer distance, final Integer duration, final Date startTime, final Date endTime, final Integer actualDisplacement, final RouteImage routeImage) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.distance = distance;
      this.duration = duration;
      this.startTime = startTime;
      this.endTime = endTime;
      this.actualDisplacement = actualDisplacement;
      this.routeImage = routeImage;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public Integer distance() {
      return this.distance;
    }

    public Integer duration() {
      return this.duration;
    }

    public Date startTime() {
      return this.startTime;
    }

    public Date endTime() {
      return this.endTime;
    }

    public Integer actualDisplacement() {
      return this.actualDisplacement;
    }

    public RouteImage routeImage() {
      return this.routeImage;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Eight fields in index order. The route image is written through its own marshaller, or
          // as null.
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeInt($responseFields[2], distance);
          writer.writeInt($responseFields[3], duration);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], startTime);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], endTime);
          writer.writeInt($responseFields[6], actualDisplacement);
          writer.writeObject($responseFields[7], routeImage != null ? routeImage.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Trip{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "distance=" + distance + ", "
          + "duration=" + duration + ", "
          + "startTime=" + startTime + ", "
          + "endTime=" + endTime + ", "
          + "actualDisplacement=" + actualDisplacement + ", "
          + "routeImage=" + routeImage
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Trip) {
        Trip that = (Trip) o;
        // Compares all eight fields. Dates use Date.equals; boxed ints use Integer.equals.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.distance == null) ? (that.distance == null) : this.distance.equals(that.distance))
         && ((this.duration == null) ? (that.duration == null) : this.duration.equals(that.duration))
         && ((this.startTime == null) ? (that.startTime == null) : this.startTime.equals(that.startTime))
         && ((this.endTime == null) ? (that.endTime == null) : this.endTime.equals(that.endTime))
         && ((this.actualDisplacement == null) ? (that.actualDisplacement == null) : this.actualDisplacement.equals(that.actualDisplacement))
         && ((this.routeImage == null) ? (that.routeImage == null) : this.routeImage.equals(that.routeImage));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Multiply-and-XOR over eight fields. A null measure or date adds 0 in its round.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (distance == null) ? 0 : distance.hashCode();
        h *= 1000003;
        h ^= (duration == null) ? 0 : duration.hashCode();
        h *= 1000003;
        h ^= (startTime == null) ? 0 : startTime.hashCode();
        h *= 1000003;
        h ^= (endTime == null) ? 0 : endTime.hashCode();
        h *= 1000003;
        h ^= (actualDisplacement == null) ? 0 : actualDisplacement.hashCode();
        h *= 1000003;
        h ^= (routeImage == null) ? 0 : routeImage.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One RouteImage.Mapper is kept for every trip read.
     */
    public static final class Mapper implements ResponseFieldMapper<Trip> {
      final RouteImage.Mapper routeImageFieldMapper = new RouteImage.Mapper();

      @Override
      public Trip map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Integer distance = reader.readInt($responseFields[2]);
        final Integer duration = reader.readInt($responseFields[3]);
        // Both times use the DATETIME adapter from the adapters supplied to parse.
        final Date startTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Date endTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final Integer actualDisplacement = reader.readInt($responseFields[6]);
        final RouteImage routeImage = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<RouteImage>() {
          @Override
          public RouteImage read(ResponseReader reader) {
            return routeImageFieldMapper.map(reader);
          }
        });
        return new Trip(__typename, id, distance, duration, startTime, endTime, actualDisplacement, routeImage);
      }
    }
  }

  /**
   * Image of the trip's route, with the same layout and rules as the other four-URL image classes.
   */
  public static class RouteImage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("imageUrl", "imageUrl", null, false, CustomType.URL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("thumbnailUrl", "thumbnailUrl", null, true, CustomType.URL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("width", "width", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("height", "height", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String imageUrl;

    final String thumbnailUrl;

    final Integer width;

    final Integer height;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Requires __typename and imageUrl.
     */
    public RouteImage(final String __typename, final String imageUrl, final String thumbnailUrl, final Integer width, final Integer height) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.imageUrl = Utils.checkNotNull(imageUrl, "imageUrl == null");
      this.thumbnailUrl = thumbnailUrl;
      this.width = width;
      this.height = height;
    }

    public String __typename() {
      return this.__typename;
    }

    public String imageUrl() {
      return this.imageUrl;
    }

    public String thumbnailUrl() {
      return this.thumbnailUrl;
    }

    public Integer width() {
      return this.width;
    }

    public Integer height() {
      return this.height;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // imageUrl is written through the URL adapter at index 1, then the thumbnail at index 2.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], imageUrl);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], thumbnailUrl);
          writer.writeInt($responseFields[3], width);
          writer.writeInt($responseFields[4], height);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "RouteImage{"
          + "__typename=" + __typename + ", "
          + "imageUrl=" + imageUrl + ", "
          + "thumbnailUrl=" + thumbnailUrl + ", "
          + "width=" + width + ", "
          + "height=" + height
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof RouteImage) {
        RouteImage that = (RouteImage) o;
        // Equality requires the same runtime class, checked by instanceof, plus field-by-field
        // matches.
        return this.__typename.equals(that.__typename)
         && this.imageUrl.equals(that.imageUrl)
         && ((this.thumbnailUrl == null) ? (that.thumbnailUrl == null) : this.thumbnailUrl.equals(that.thumbnailUrl))
         && ((this.width == null) ? (that.width == null) : this.width.equals(that.width))
         && ((this.height == null) ? (that.height == null) : this.height.equals(that.height));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Five rounds, in field order: __typename, imageUrl, thumbnail, width, height.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= imageUrl.hashCode();
        h *= 1000003;
        h ^= (thumbnailUrl == null) ? 0 : thumbnailUrl.hashCode();
        h *= 1000003;
        h ^= (width == null) ? 0 : width.hashCode();
        h *= 1000003;
        h ^= (height == null) ? 0 : height.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Builds a RouteImage from one nested reader, with no child objects to read.
     */
    public static final class Mapper implements ResponseFieldMapper<RouteImage> {
      @Override
      public RouteImage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String imageUrl = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String thumbnailUrl = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Integer width = reader.readInt($responseFields[3]);
        final Integer height = reader.readInt($responseFields[4]);
        return new RouteImage(__typename, imageUrl, thumbnailUrl, width, height);
      }
    }
  }

  /**
   * One place on the journey. lat and lon are required doubles; country and city are lists of
   * strings; the image stories nest one level further.
   */
  public static class Spot {
    /**
     * country and city are lists of plain strings, not single values. imageStories at index 9 is a
     * list of objects.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("lat", "lat", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forDouble("lon", "lon", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("country", "country", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("city", "city", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("date", "date", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("imageStories", "imageStories", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String name;

    /**
     * Primitive, so a Spot always has coordinates once built.
     */
    final double lat;

    final double lon;

    /**
     * May be null, or a list of any length, including empty; city follows the same rule.
     */
    final List<String> country;

    final List<String> city;

    final String description;

    final Date date;

    final List<ImageStory> imageStories;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Checks only __typename and id. The lists are stored as given, not copied.
     */
    public Spot(final String __typename, final String id, final String name, final double lat, final double lon, final List<String> country, final List<String> city, final String description, final Date date, final List<ImageStory> imageStories) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = name;
      this.lat = lat;
      this.lon = lon;
      this.country = country;
      this.city = city;
      this.description = description;
      this.date = date;
      this.imageStories = imageStories;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String name() {
      return this.name;
    }

    public double lat() {
      return this.lat;
    }

    public double lon() {
      return this.lon;
    }

    public List<String> country() {
      return this.country;
    }

    public List<String> city() {
      return this.city;
    }

    public String description() {
      return this.description;
    }

    public Date date() {
      return this.date;
    }

    public List<ImageStory> imageStories() {
      return this.imageStories;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeDouble($responseFields[3], lat);
          writer.writeDouble($responseFields[4], lon);
          // Each element is cast to String and written as a plain list item.
          writer.writeList($responseFields[5], country, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeString((String) item);
              }
            }
          });
          writer.writeList($responseFields[6], city, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeString((String) item);
              }
            }
          });
          writer.writeString($responseFields[7], description);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], date);
          // Each story writes itself through its own marshaller, which in turn writes its photo.
          writer.writeList($responseFields[9], imageStories, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((ImageStory) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Spot{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "lat=" + lat + ", "
          + "lon=" + lon + ", "
          + "country=" + country + ", "
          + "city=" + city + ", "
          + "description=" + description + ", "
          + "date=" + date + ", "
          + "imageStories=" + imageStories
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Spot) {
        Spot that = (Spot) o;
        // The coordinates compare with == on doubles. The lists use List.equals, so order and
        // length must both match.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && this.lat == that.lat
         && this.lon == that.lon
         && ((this.country == null) ? (that.country == null) : this.country.equals(that.country))
         && ((this.city == null) ? (that.city == null) : this.city.equals(that.city))
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.date == null) ? (that.date == null) : this.date.equals(that.date))
         && ((this.imageStories == null) ? (that.imageStories == null) : this.imageStories.equals(that.imageStories));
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
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        // Double.hashCode XORs the high and low 32 bits of the value's bit pattern. For 0.0 every
        // bit is 0, so that round XORs in 0.
        h ^= Double.valueOf(lat).hashCode();
        h *= 1000003;
        h ^= Double.valueOf(lon).hashCode();
        h *= 1000003;
        h ^= (country == null) ? 0 : country.hashCode();
        h *= 1000003;
        h ^= (city == null) ? 0 : city.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (date == null) ? 0 : date.hashCode();
        h *= 1000003;
        h ^= (imageStories == null) ? 0 : imageStories.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One ImageStory.Mapper serves every story of every spot read by this mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Spot> {
      final ImageStory.Mapper imageStoryFieldMapper = new ImageStory.Mapper();

      @Override
      public Spot map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        // Both coordinates are read as doubles, at indexes 3 and 4.
        final double lat = reader.readDouble($responseFields[3]);
        final double lon = reader.readDouble($responseFields[4]);
        // Each list item is read as a plain string. An absent list stays null, and an empty JSON
        // list gives an empty list.
        final List<String> country = reader.readList($responseFields[5], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        final List<String> city = reader.readList($responseFields[6], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        final String description = reader.readString($responseFields[7]);
        final Date date = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
        // Each element passes through readObject and then imageStoryFieldMapper, keeping the
        // reply's order.
        final List<ImageStory> imageStories = reader.readList($responseFields[9], new ResponseReader.ListReader<ImageStory>() {
          @Override
          public ImageStory read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<ImageStory>() {
              @Override
              public ImageStory read(ResponseReader reader) {
                return imageStoryFieldMapper.map(reader);
              }
            });
          }
        });
        // Ten arguments in constructor order. lat and lon are adjacent doubles, and so are country
        // and city, so swapping either pair would still compile.
        return new Spot(__typename, id, name, lat, lon, country, city, description, date, imageStories);
      }
    }
  }

  /**
   * One captioned photo within a spot. It requires an id; the caption and photo may be absent.
   */
  public static class ImageStory {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("photo", "photo", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String description;

    final Photo photo;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Null checks only on __typename and id.
     */
    public ImageStory(final String __typename, final String id, final String description, final Photo photo) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.description = description;
      this.photo = photo;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String description() {
      return this.description;
    }

    public Photo photo() {
      return this.photo;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], description);
          // A missing photo is written as an explicit null object.
          writer.writeObject($responseFields[3], photo != null ? photo.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ImageStory{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "description=" + description + ", "
          + "photo=" + photo
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ImageStory) {
        ImageStory that = (ImageStory) o;
        // The photo is compared through Photo.equals when present.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.description == null) ? (that.description == null) : this.description.equals(that.description))
         && ((this.photo == null) ? (that.photo == null) : this.photo.equals(that.photo));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Multiply-and-XOR over four fields, adding 0 for a null description or photo.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (description == null) ? 0 : description.hashCode();
        h *= 1000003;
        h ^= (photo == null) ? 0 : photo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One Photo.Mapper is reused for each story.
     */
    public static final class Mapper implements ResponseFieldMapper<ImageStory> {
      final Photo.Mapper photoFieldMapper = new Photo.Mapper();

      @Override
      public ImageStory map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String description = reader.readString($responseFields[2]);
        final Photo photo = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<Photo>() {
          @Override
          public Photo read(ResponseReader reader) {
            return photoFieldMapper.map(reader);
          }
        });
        return new ImageStory(__typename, id, description, photo);
      }
    }
  }

  /**
   * The picture of a story, with required imageUrl and optional thumbnail and size, like the other
   * image classes.
   */
  public static class Photo {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("imageUrl", "imageUrl", null, false, CustomType.URL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("thumbnailUrl", "thumbnailUrl", null, true, CustomType.URL, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("width", "width", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("height", "height", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String imageUrl;

    final String thumbnailUrl;

    final Integer width;

    final Integer height;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A null imageUrl throws here, which stops the mapping of the enclosing story, spot and
     * journey.
     */
    public Photo(final String __typename, final String imageUrl, final String thumbnailUrl, final Integer width, final Integer height) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.imageUrl = Utils.checkNotNull(imageUrl, "imageUrl == null");
      this.thumbnailUrl = thumbnailUrl;
      this.width = width;
      this.height = height;
    }

    public String __typename() {
      return this.__typename;
    }

    public String imageUrl() {
      return this.imageUrl;
    }

    public String thumbnailUrl() {
      return this.thumbnailUrl;
    }

    public Integer width() {
      return this.width;
    }

    public Integer height() {
      return this.height;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], imageUrl);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], thumbnailUrl);
          // Boxed sizes are written as given, so null stays null in the output.
          writer.writeInt($responseFields[3], width);
          writer.writeInt($responseFields[4], height);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Photo{"
          + "__typename=" + __typename + ", "
          + "imageUrl=" + imageUrl + ", "
          + "thumbnailUrl=" + thumbnailUrl + ", "
          + "width=" + width + ", "
          + "height=" + height
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Photo) {
        Photo that = (Photo) o;
        // Direct comparison of the two required fields, then null-safe checks for the optional
        // three.
        return this.__typename.equals(that.__typename)
         && this.imageUrl.equals(that.imageUrl)
         && ((this.thumbnailUrl == null) ? (that.thumbnailUrl == null) : this.thumbnailUrl.equals(that.thumbnailUrl))
         && ((this.width == null) ? (that.width == null) : this.width.equals(that.width))
         && ((this.height == null) ? (that.height == null) : this.height.equals(that.height));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with a thumbnail but no sizes, the last two rounds each XOR in 0 after their
      // multiply.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= imageUrl.hashCode();
        h *= 1000003;
        h ^= (thumbnailUrl == null) ? 0 : thumbnailUrl.hashCode();
        h *= 1000003;
        h ^= (width == null) ? 0 : width.hashCode();
        h *= 1000003;
        h ^= (height == null) ? 0 : height.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The deepest mapper in the chain; it reads five fields and builds a Photo without calling any
     * further mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<Photo> {
      @Override
      public Photo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String imageUrl = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String thumbnailUrl = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final Integer width = reader.readInt($responseFields[3]);
        final Integer height = reader.readInt($responseFields[4]);
        return new Photo(__typename, imageUrl, thumbnailUrl, width, height);
      }
    }
  }
}
