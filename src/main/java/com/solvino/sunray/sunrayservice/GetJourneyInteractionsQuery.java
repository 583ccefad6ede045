/*
 * Defines the GraphQL query that loads one journey's likes, collects and comments, and maps the
 * reply into nested immutable value objects; each of the three lists is requested only when its
 * boolean variable is true. A caller builds the query through Builder or the constructor.
 * Variables holds the inputs, and both valueMap and marshaller include only the flags that are
 * defined. On reply, parse drives Data.Mapper, which goes down through Social and Journey, then
 * through each list entry and its user and avatar image. Each of the three lists has its own user
 * and avatar classes of the same shape. Every value class rejects null in its required fields, can
 * marshal itself back, and caches its hashCode and toString.
 */
package com.solvino.sunray.sunrayservice;

import com.apollographql.apollo.api.Input;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class GetJourneyInteractionsQuery implements Query<GetJourneyInteractionsQuery.Data, GetJourneyInteractionsQuery.Data, GetJourneyInteractionsQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(); with automatic persisted queries the request body
   * can carry this id in place of the document.
   */
  public static final String OPERATION_ID = "fe8ef7511a13b3d694adcfd7b11c9643afc2da5912f45d084373a449601a61b1";

  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetJourneyInteractions($journeyId: ID!, $queryLikes: Boolean, $queryCollects: Boolean, $queryComments: Boolean) {\n"
      + "  Social {\n"
      + "    __typename\n"
      + "    journey(journeyId: $journeyId) {\n"
      + "      __typename\n"
      + "      id\n"
      + "      likes @include(if: $queryLikes) {\n"
      + "        __typename\n"
      + "        user {\n"
      + "          __typename\n"
      + "          id\n"
      + "          name\n"
      + "          avatarImage {\n"
      + "            __typename\n"
      + "            imageUrl\n"
      + "          }\n"
      + "        }\n"
      + "        createdAt\n"
      + "      }\n"
      + "      collects @include(if: $queryCollects) {\n"
      + "        __typename\n"
      + "        user {\n"
      + "          __typename\n"
      + "          id\n"
      + "          name\n"
      + "          avatarImage {\n"
      + "            __typename\n"
      + "            imageUrl\n"
      + "          }\n"
      + "        }\n"
      + "        createdAt\n"
      + "      }\n"
      + "      comments @include(if: $queryComments) {\n"
      + "        __typename\n"
      + "        id\n"
      + "        message\n"
      + "        user {\n"
      + "          __typename\n"
      + "          id\n"
      + "          name\n"
      + "          avatarImage {\n"
      + "            __typename\n"
      + "            imageUrl\n"
      + "          }\n"
      + "        }\n"
      + "        createdAt\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetJourneyInteractions";
    }
  };

  private final GetJourneyInteractionsQuery.Variables variables;

  /**
   * All four arguments must be non-null objects. To leave a flag out of the request, pass
   * Input.absent() rather than null; null throws NullPointerException here.
   */
  public GetJourneyInteractionsQuery(final String journeyId, final Input<Boolean> queryLikes, final Input<Boolean> queryCollects, final Input<Boolean> queryComments) {
    Utils.checkNotNull(journeyId, "journeyId == null");
    Utils.checkNotNull(queryLikes, "queryLikes == null");
    Utils.checkNotNull(queryCollects, "queryCollects == null");
    Utils.checkNotNull(queryComments, "queryComments == null");
    variables = new GetJourneyInteractionsQuery.Variables(journeyId, queryLikes, queryCollects, queryComments);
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
  public GetJourneyInteractionsQuery.Data wrapData(GetJourneyInteractionsQuery.Data data) {
    // Identity, because this query uses the same type for its raw and wrapped data.
    return data;
  }

  @Override
  public GetJourneyInteractionsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetJourneyInteractionsQuery.Data> responseFieldMapper() {
    // A fresh mapper tree is built on each call. Each mapper holds only its child mappers, created
    // once per tree.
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
  public Response<GetJourneyInteractionsQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The other three parse overloads all end here. The library parser uses these Variables when
    // checking the @include conditions on the Journey fields.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetJourneyInteractionsQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so they can be read as a BufferedSource and share the
    // stream path above.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetJourneyInteractionsQuery.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetJourneyInteractionsQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // With false and true, the request sends the full query document and does not ask for
    // automatic persisted queries.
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
   * journeyId starts unset and must be given before build(). Each flag starts absent, meaning it
   * is left out of the variables unless a setter is called.
   */
  public static final class Builder {
    private String journeyId;

    private Input<Boolean> queryLikes = Input.absent();

    private Input<Boolean> queryCollects = Input.absent();

    private Input<Boolean> queryComments = Input.absent();

    Builder() {
    }

    public Builder journeyId(String journeyId) {
      this.journeyId = journeyId;
      return this;
    }

    public Builder queryLikes(Boolean queryLikes) {
      // Input.fromNullable marks the value as defined even when it is null. So queryLikes(null)
      // sends an explicit null for the flag instead of leaving it out; use
      // queryLikesInput(Input.absent()) to leave it out.
      this.queryLikes = Input.fromNullable(queryLikes);
      return this;
    }

    public Builder queryCollects(Boolean queryCollects) {
      this.queryCollects = Input.fromNullable(queryCollects);
      return this;
    }

    public Builder queryComments(Boolean queryComments) {
      this.queryComments = Input.fromNullable(queryComments);
      return this;
    }

    /**
     * Takes a ready-made Input so the caller can choose between absent and defined-with-null; the
     * Input itself must not be null.
     */
    public Builder queryLikesInput(Input<Boolean> queryLikes) {
      this.queryLikes = Utils.checkNotNull(queryLikes, "queryLikes == null");
      return this;
    }

    public Builder queryCollectsInput(Input<Boolean> queryCollects) {
      this.queryCollects = Utils.checkNotNull(queryCollects, "queryCollects == null");
      return this;
    }

    public Builder queryCommentsInput(Input<Boolean> queryComments) {
      this.queryComments = Utils.checkNotNull(queryComments, "queryComments == null");
      return this;
    }

    public GetJourneyInteractionsQuery build() {
      // journeyId is the only field that can still be null at this point, since every flag field
      // always holds an Input.
      Utils.checkNotNull(journeyId, "journeyId == null");
      return new GetJourneyInteractionsQuery(journeyId, queryLikes, queryCollects, queryComments);
    }
  }

  /**
   * Holds the four query inputs. valueMap() and marshaller() both include journeyId and only those
   * flags whose Input is defined.
   */
  public static final class Variables extends Operation.Variables {
    private final String journeyId;

    private final Input<Boolean> queryLikes;

    private final Input<Boolean> queryCollects;

    private final Input<Boolean> queryComments;

    /**
     * A LinkedHashMap keeps the order the entries were put in. With only queryComments set to
     * true, the map is {journeyId=..., queryComments=true}; queryLikes and queryCollects are
     * missing. The field is transient, so it is not part of serialized state.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String journeyId, Input<Boolean> queryLikes, Input<Boolean> queryCollects, Input<Boolean> queryComments) {
      this.journeyId = journeyId;
      this.queryLikes = queryLikes;
      this.queryCollects = queryCollects;
      this.queryComments = queryComments;
      // journeyId is stored with no defined check, because it is a plain required String; the
      // flags are added only when defined.
      this.valueMap.put("journeyId", journeyId);
      // Absent flags are not added, so the map carries no entry for them, and readers of the
      // conditions find no value for those keys.
      if (queryLikes.defined) {
        this.valueMap.put("queryLikes", queryLikes.value);
      }
      if (queryCollects.defined) {
        this.valueMap.put("queryCollects", queryCollects.value);
      }
      if (queryComments.defined) {
        this.valueMap.put("queryComments", queryComments.value);
      }
    }

    public String journeyId() {
      return journeyId;
    }

    public Input<Boolean> queryLikes() {
      return queryLikes;
    }

    public Input<Boolean> queryCollects() {
      return queryCollects;
    }

    public Input<Boolean> queryComments() {
      return queryComments;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the live map, so callers cannot add or drop variables after
      // construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The ID is written through the ID custom scalar, so it goes through the scalar adapters
          // passed to composeRequestBody. The flags that follow are written as plain booleans, and
          // only when defined, to match valueMap().
          writer.writeCustom("journeyId", CustomType.ID, journeyId);
          if (queryLikes.defined) {
            writer.writeBoolean("queryLikes", queryLikes.value);
          }
          if (queryCollects.defined) {
            writer.writeBoolean("queryCollects", queryCollects.value);
          }
          if (queryComments.defined) {
            writer.writeBoolean("queryComments", queryComments.value);
          }
        }
      };
    }
  }

  /**
   * Root of the reply. Its single Social field is nullable, so Data may hold null.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("Social", "Social", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * The field and accessor are capitalized to match the response key "Social" in the document
     * and in $responseFields.
     */
    final Social Social;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final Social Social) {
      this.Social = Social;
    }

    public Social Social() {
      return this.Social;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null Social is passed on as a null marshaller, so the field is written as JSON null.
          writer.writeObject($responseFields[0], Social != null ? Social.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "Social=" + Social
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
        return ((this.Social == null) ? (that.Social == null) : this.Social.equals(that.Social));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With Social null: h = 1 * 1000003 = 1000003, then XOR 0 gives 1000003. The value is kept
      // after the first call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (Social == null) ? 0 : Social.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Social.Mapper socialFieldMapper = new Social.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader callback hands the nested reader to the Social mapper, so the whole
        // tree is read in one pass over the JSON.
        final Social Social = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Social>() {
          @Override
          public Social read(ResponseReader reader) {
            return socialFieldMapper.map(reader);
          }
        });
        return new Data(Social);
      }
    }
  }

  /**
   * Wrapper object returned under Social in the reply; it holds its type name and the journey
   * selected by journeyId.
   */
  public static class Social {
    /**
     * In the journey entry, the argument map with kind "Variable" and variableName "journeyId"
     * tells the library to take the journeyId argument from the operation variables rather than
     * use a literal.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("journey", "journey", new UnmodifiableMapBuilder<String, Object>(1)
          .put("journeyId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "journeyId")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Journey journey;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Social(final String __typename, final Journey journey) {
      // __typename must be present, while journey may be null, so a Social can exist with no
      // journey in it.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.journey = journey;
    }

    public String __typename() {
      return this.__typename;
    }

    public Journey journey() {
      return this.journey;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null journey is written as JSON null; otherwise the journey writes its own fields,
          // including the lists.
          writer.writeObject($responseFields[1], journey != null ? journey.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Social{"
          + "__typename=" + __typename + ", "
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
      if (o instanceof Social) {
        Social that = (Social) o;
        return this.__typename.equals(that.__typename)
         && ((this.journey == null) ? (that.journey == null) : this.journey.equals(that.journey));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two fields are mixed in order: (1000003 ^ hash of __typename) * 1000003, then XOR the
      // journey's hash, or 0 when journey is null. The int products may overflow and wrap.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (journey == null) ? 0 : journey.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Social> {
      final Journey.Mapper journeyFieldMapper = new Journey.Mapper();

      @Override
      public Social map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // journey is read after __typename, in the same order as $responseFields and the
        // marshaller.
        final Journey journey = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Journey>() {
          @Override
          public Journey read(ResponseReader reader) {
            return journeyFieldMapper.map(reader);
          }
        });
        return new Social(__typename, journey);
      }
    }
  }

  /**
   * The journey and its three optional lists. Each list is null when its flag was not true or when
   * the server returned null; otherwise it holds the entries in reply order.
   */
  public static class Journey {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("likes", "likes", null, true, Arrays.<ResponseField.Condition>asList(ResponseField.Condition.booleanCondition("queryLikes", false))),
      ResponseField.forList("collects", "collects", null, true, Arrays.<ResponseField.Condition>asList(ResponseField.Condition.booleanCondition("queryCollects", false))),
      ResponseField.forList("comments", "comments", null, true, Arrays.<ResponseField.Condition>asList(ResponseField.Condition.booleanCondition("queryComments", false)))
    };

    final String __typename;

    final String id;

    final List<Like> likes;

    final List<Collect> collects;

    final List<Comment> comments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename and id are required. The three lists are stored as given and not copied, and
     * hashCode and toString cache their result on first call; so a list changed after that call no
     * longer matches the cached values.
     */
    public Journey(final String __typename, final String id, final List<Like> likes, final List<Collect> collects, final List<Comment> comments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.likes = likes;
      this.collects = collects;
      this.comments = comments;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public List<Like> likes() {
      return this.likes;
    }

    public List<Collect> collects() {
      return this.collects;
    }

    public List<Comment> comments() {
      return this.comments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // id is written through the ID custom scalar, which is why the entry is cast to
          // CustomTypeField; the mapper reads it back the same way.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          // Each ListWriter casts items back to the element class and writes them in iteration
          // order, so the reply's list order is kept. The three blocks differ only in that element
          // class.
          writer.writeList($responseFields[2], likes, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((Like) item).marshaller());
              }
            }
          });
          writer.writeList($responseFields[3], collects, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((Collect) item).marshaller());
              }
            }
          });
          writer.writeList($responseFields[4], comments, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((Comment) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Journey{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "likes=" + likes + ", "
          + "collects=" + collects + ", "
          + "comments=" + comments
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
         && this.id.equals(that.id)
         && ((this.likes == null) ? (that.likes == null) : this.likes.equals(that.likes))
         && ((this.collects == null) ? (that.collects == null) : this.collects.equals(that.collects))
         && ((this.comments == null) ? (that.comments == null) : this.comments.equals(that.comments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Five fields are mixed in declaration order, each step being multiply by 1000003 then XOR.
      // A null list adds 0, so a journey with all three lists null hashes only __typename and id.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (likes == null) ? 0 : likes.hashCode();
        h *= 1000003;
        h ^= (collects == null) ? 0 : collects.hashCode();
        h *= 1000003;
        h ^= (comments == null) ? 0 : comments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One mapper per element kind, created with this Journey mapper and reused for every item in
     * its list.
     */
    public static final class Mapper implements ResponseFieldMapper<Journey> {
      final Like.Mapper likeFieldMapper = new Like.Mapper();

      final Collect.Mapper collectFieldMapper = new Collect.Mapper();

      final Comment.Mapper commentFieldMapper = new Comment.Mapper();

      @Override
      public Journey map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType with the ID scalar; the resulting value is used as a String.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        // readList calls this ListReader once per JSON array element. Each element is read as an
        // object and passed to likeFieldMapper, so the list holds Like objects in array order.
        final List<Like> likes = reader.readList($responseFields[2], new ResponseReader.ListReader<Like>() {
          @Override
          public Like read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Like>() {
              @Override
              public Like read(ResponseReader reader) {
                return likeFieldMapper.map(reader);
              }
            });
          }
        });
        // Same pattern as likes, but each element is built by the Collect mapper into Collect
        // objects.
        final List<Collect> collects = reader.readList($responseFields[3], new ResponseReader.ListReader<Collect>() {
          @Override
          public Collect read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Collect>() {
              @Override
              public Collect read(ResponseReader reader) {
                return collectFieldMapper.map(reader);
              }
            });
          }
        });
        // Same pattern again for comments. Together with the two lists above, this means the three
        // lists are read in document order: likes, collects, comments.
        final List<Comment> comments = reader.readList($responseFields[4], new ResponseReader.ListReader<Comment>() {
          @Override
          public Comment read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Comment>() {
              @Override
              public Comment read(ResponseReader reader) {
                return commentFieldMapper.map(reader);
              }
            });
          }
        });
        // A list left out under its condition reaches the constructor as null, and the constructor
        // accepts that.
        return new Journey(__typename, id, likes, collects, comments);
      }
    }
  }

  /**
   * One like on the journey: who liked it and when. Only __typename is required.
   */
  public static class Like {
    /**
     * createdAt uses the LONGINT custom scalar and so is read through the scalar adapters handed
     * to parse, giving a Long.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.LONGINT, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final User user;

    final Long createdAt;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * user and createdAt may be null. The null checks in equals, hashCode and marshaller follow
     * from that.
     */
    public Like(final String __typename, final User user, final Long createdAt) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user = user;
      this.createdAt = createdAt;
    }

    public String __typename() {
      return this.__typename;
    }

    public User user() {
      return this.user;
    }

    public Long createdAt() {
      return this.createdAt;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null user is written as JSON null; otherwise the User writes its own fields and
          // avatar.
          writer.writeObject($responseFields[1], user != null ? user.marshaller() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], createdAt);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Like{"
          + "__typename=" + __typename + ", "
          + "user=" + user + ", "
          + "createdAt=" + createdAt
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Like) {
        Like that = (Like) o;
        return this.__typename.equals(that.__typename)
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes __typename, then user, then createdAt, each after multiplying by 1000003. A null
      // user or createdAt adds 0, so two likes with the same type name and both fields null hash
      // equal.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Like> {
      final User.Mapper userFieldMapper = new User.Mapper();

      @Override
      public Like map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final User user = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        // createdAt is read last, after the nested user object, in the same order as
        // $responseFields.
        final Long createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Like(__typename, user, createdAt);
      }
    }
  }

  /**
   * The user behind a like. The Collect and Comment lists use the same-shaped User1 and User2.
   */
  public static class User {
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
     * __typename and id are required and throw NullPointerException if missing; name and
     * avatarImage may be null.
     */
    public User(final String __typename, final String id, final String name, final AvatarImage avatarImage) {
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

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // id goes through the ID custom scalar, matching the cast in the mapper.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeObject($responseFields[3], avatarImage != null ? avatarImage.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User{"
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
      if (o instanceof User) {
        User that = (User) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.avatarImage == null) ? (that.avatarImage == null) : this.avatarImage.equals(that.avatarImage));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Four fields are mixed in order: __typename, id, name, avatarImage. The two nullable ones
      // add 0 when null. The result is stored on the first call and reused.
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

    public static final class Mapper implements ResponseFieldMapper<User> {
      /**
       * Created once per User mapper and reused for every avatar read through it.
       */
      final AvatarImage.Mapper avatarImageFieldMapper = new AvatarImage.Mapper();

      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The reader keeps the order of $responseFields: the required __typename and id first,
        // then the nullable name and avatar.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final AvatarImage avatarImage = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<AvatarImage>() {
          @Override
          public AvatarImage read(ResponseReader reader) {
            return avatarImageFieldMapper.map(reader);
          }
        });
        return new User(__typename, id, name, avatarImage);
      }
    }
  }

  /**
   * The avatar of a like's user: a type name plus an image URL that may be null.
   */
  public static class AvatarImage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("imageUrl", "imageUrl", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String imageUrl;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is required; a user with no image URL still gets an AvatarImage, with
     * imageUrl set to null.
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
          writer.writeString($responseFields[1], imageUrl);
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
        return this.__typename.equals(that.__typename)
         && ((this.imageUrl == null) ? (that.imageUrl == null) : this.imageUrl.equals(that.imageUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With imageUrl null: h = (1000003 ^ hash of __typename) * 1000003, then XOR 0. So two
      // avatars differ in hash only through their type names.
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

    public static final class Mapper implements ResponseFieldMapper<AvatarImage> {
      @Override
      public AvatarImage map(ResponseReader reader) {
        // Both fields are plain strings, read in the order they are declared; there is no nested
        // object to hand off.
        final String __typename = reader.readString($responseFields[0]);
        final String imageUrl = reader.readString($responseFields[1]);
        return new AvatarImage(__typename, imageUrl);
      }
    }
  }

  /**
   * One collect on the journey: same shape as Like but with a User1. Because equals checks
   * instanceof against this class, a Collect never equals a Like that has the same field values.
   */
  public static class Collect {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.LONGINT, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final User1 user;

    final Long createdAt;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * user and createdAt may be null; only __typename is checked.
     */
    public Collect(final String __typename, final User1 user, final Long createdAt) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user = user;
      this.createdAt = createdAt;
    }

    public String __typename() {
      return this.__typename;
    }

    public User1 user() {
      return this.user;
    }

    public Long createdAt() {
      return this.createdAt;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], user != null ? user.marshaller() : null);
          // createdAt is written through the LONGINT custom scalar, the reverse of the read in the
          // mapper.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], createdAt);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Collect{"
          + "__typename=" + __typename + ", "
          + "user=" + user + ", "
          + "createdAt=" + createdAt
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Collect) {
        Collect that = (Collect) o;
        // Nullable fields are compared null-safely: two nulls count as equal, and a null never
        // equals a value.
        return this.__typename.equals(that.__typename)
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same mixing as Like: __typename, user, createdAt, with 0 for each null, and stored after
      // the first call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Collect> {
      /**
       * Builds the User1 for each collect; it is reused for every entry that this Collect mapper
       * reads.
       */
      final User1.Mapper userFieldMapper = new User1.Mapper();

      @Override
      public Collect map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final User1 user = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<User1>() {
          @Override
          public User1 read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        // Read after the user object, matching the third entry of $responseFields.
        final Long createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Collect(__typename, user, createdAt);
      }
    }
  }

  /**
   * The user behind a collect. It has the same fields and rules as User but is a separate class,
   * so values from different lists do not compare equal.
   */
  public static class User1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("avatarImage", "avatarImage", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String name;

    final AvatarImage1 avatarImage;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename and id are required; name and avatarImage may be null.
     */
    public User1(final String __typename, final String id, final String name, final AvatarImage1 avatarImage) {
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

    public AvatarImage1 avatarImage() {
      return this.avatarImage;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], name);
          // A null avatar is written as JSON null; otherwise AvatarImage1 writes __typename and
          // imageUrl.
          writer.writeObject($responseFields[3], avatarImage != null ? avatarImage.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User1{"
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
      if (o instanceof User1) {
        User1 that = (User1) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.avatarImage == null) ? (that.avatarImage == null) : this.avatarImage.equals(that.avatarImage));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes __typename, id, name, avatarImage in that order, each after multiplying by 1000003;
      // int overflow wraps.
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

    public static final class Mapper implements ResponseFieldMapper<User1> {
      final AvatarImage1.Mapper avatarImageFieldMapper = new AvatarImage1.Mapper();

      @Override
      public User1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // id is read through the ID custom scalar with the same cast the marshaller uses.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final AvatarImage1 avatarImage = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<AvatarImage1>() {
          @Override
          public AvatarImage1 read(ResponseReader reader) {
            return avatarImageFieldMapper.map(reader);
          }
        });
        return new User1(__typename, id, name, avatarImage);
      }
    }
  }

  /**
   * Avatar of a collect's user; imageUrl may be null.
   */
  public static class AvatarImage1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("imageUrl", "imageUrl", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String imageUrl;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; imageUrl is stored as given.
     */
    public AvatarImage1(final String __typename, final String imageUrl) {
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
          writer.writeString($responseFields[1], imageUrl);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AvatarImage1{"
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
      if (o instanceof AvatarImage1) {
        AvatarImage1 that = (AvatarImage1) o;
        return this.__typename.equals(that.__typename)
         && ((this.imageUrl == null) ? (that.imageUrl == null) : this.imageUrl.equals(that.imageUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // (1000003 ^ hash of __typename) * 1000003, then XOR the URL's hash, or 0 when there is no
      // URL.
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

    public static final class Mapper implements ResponseFieldMapper<AvatarImage1> {
      @Override
      public AvatarImage1 map(ResponseReader reader) {
        // Reads the two string fields in declared order and builds the value directly.
        final String __typename = reader.readString($responseFields[0]);
        final String imageUrl = reader.readString($responseFields[1]);
        return new AvatarImage1(__typename, imageUrl);
      }
    }
  }

  /**
   * One comment on the journey. It adds a required id and a nullable message to the Like shape,
   * and its user is a User2.
   */
  public static class Comment {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("message", "message", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.LONGINT, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String message;

    final User2 user;

    final Long createdAt;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename and id are required; message, user and createdAt may be null.
     */
    public Comment(final String __typename, final String id, final String message, final User2 user, final Long createdAt) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.message = message;
      this.user = user;
      this.createdAt = createdAt;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String message() {
      return this.message;
    }

    public User2 user() {
      return this.user;
    }

    public Long createdAt() {
      return this.createdAt;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Fields are written in the same order as $responseFields, so a marshalled comment has
          // the same layout the mapper reads.
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], message);
          writer.writeObject($responseFields[3], user != null ? user.marshaller() : null);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], createdAt);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Comment{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "message=" + message + ", "
          + "user=" + user + ", "
          + "createdAt=" + createdAt
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Comment) {
        Comment that = (Comment) o;
        // id is compared directly because the constructor guarantees it is non-null; the three
        // nullable fields are compared null-safely.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.message == null) ? (that.message == null) : this.message.equals(that.message))
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Five fields are mixed in order: __typename, id, message, user, createdAt. Each nullable
      // one adds 0 when null. The value is computed once and stored.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (message == null) ? 0 : message.hashCode();
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Comment> {
      final User2.Mapper userFieldMapper = new User2.Mapper();

      @Override
      public Comment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ID scalar is read as a String, before the message and the nested user.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String message = reader.readString($responseFields[2]);
        final User2 user = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<User2>() {
          @Override
          public User2 read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        // The fifth entry is createdAt. It is read after the user object, which means index 4 in
        // $responseFields.
        final Long createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        return new Comment(__typename, id, message, user, createdAt);
      }
    }
  }

  /**
   * The user behind a comment. Same fields and rules as User and User1, kept as its own class.
   */
  public static class User2 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("avatarImage", "avatarImage", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String name;

    final AvatarImage2 avatarImage;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename and id are required and throw if missing; name and avatarImage may be null.
     */
    public User2(final String __typename, final String id, final String name, final AvatarImage2 avatarImage) {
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

    public AvatarImage2 avatarImage() {
      return this.avatarImage;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], name);
          // A null avatar is written as JSON null; otherwise AvatarImage2 writes its own two
          // fields.
          writer.writeObject($responseFields[3], avatarImage != null ? avatarImage.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User2{"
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
      if (o instanceof User2) {
        User2 that = (User2) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.avatarImage == null) ? (that.avatarImage == null) : this.avatarImage.equals(that.avatarImage));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes __typename, id, name, avatarImage in that order, with 0 for each null, and stores
      // the result.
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

    public static final class Mapper implements ResponseFieldMapper<User2> {
      /**
       * Reused for every comment user read through this User2 mapper.
       */
      final AvatarImage2.Mapper avatarImageFieldMapper = new AvatarImage2.Mapper();

      @Override
      public User2 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // id is read through the ID custom scalar, the same as in User and User1.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        final AvatarImage2 avatarImage = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<AvatarImage2>() {
          @Override
          public AvatarImage2 read(ResponseReader reader) {
            return avatarImageFieldMapper.map(reader);
          }
        });
        return new User2(__typename, id, name, avatarImage);
      }
    }
  }

  /**
   * Avatar of a comment's user; only the type name is required.
   */
  public static class AvatarImage2 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("imageUrl", "imageUrl", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String imageUrl;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * imageUrl may be null and is stored as given.
     */
    public AvatarImage2(final String __typename, final String imageUrl) {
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
          writer.writeString($responseFields[1], imageUrl);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AvatarImage2{"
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
      if (o instanceof AvatarImage2) {
        AvatarImage2 that = (AvatarImage2) o;
        return this.__typename.equals(that.__typename)
         && ((this.imageUrl == null) ? (that.imageUrl == null) : this.imageUrl.equals(that.imageUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // (1000003 ^ hash of __typename) * 1000003, then XOR the URL's hash, or 0 for a null URL.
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

    public static final class Mapper implements ResponseFieldMapper<AvatarImage2> {
      @Override
      public AvatarImage2 map(ResponseReader reader) {
        // Reads __typename and then imageUrl, in the order of $responseFields, and builds the
        // value.
        final String __typename = reader.readString($responseFields[0]);
        final String imageUrl = reader.readString($responseFields[1]);
        return new AvatarImage2(__typename, imageUrl);
      }
    }
  }
}
