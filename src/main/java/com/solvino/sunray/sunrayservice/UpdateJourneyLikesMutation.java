/*
 * Defines one GraphQL mutation that sets or clears the caller's like on a journey and reads back
 * the journey's like count, the caller's like flag and, on request, the list of likes with each
 * liker's id, name and avatar URL. A caller builds it through the constructor or Builder, which
 * store journeyId, isLike and the optional returnList in an immutable Variables object.
 * composeRequestBody combines QUERY_DOCUMENT with the Variables marshaller. parse hands the
 * response to SimpleOperationResponseParser, which runs the nested Mappers from Data down through
 * SocialMutation, UpdateMyJourneyLikes, Like and User to AvatarImage. Each mapper reads fields in
 * the order of its class's $responseFields array. Each response class also has a marshaller that
 * writes the same fields back in that order, and it computes toString and hashCode once and then
 * reuses the result.
 */
package com.solvino.sunray.sunrayservice;

import com.apollographql.apollo.api.Input;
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
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Data is both the raw result type and the wrapped result type, so wrapData has nothing to
 * convert.
 */
public final class UpdateJourneyLikesMutation implements Mutation<UpdateJourneyLikesMutation.Data, UpdateJourneyLikesMutation.Data, UpdateJourneyLikesMutation.Variables> {
  /**
   * Fixed identifier handed out by operationId(); the request composers reach it through this
   * object rather than through the constant.
   */
  public static final String OPERATION_ID = "5bb2f5db017fd27b2f42a7c9e308b8a6856d0767536e6169d03f8202c411e9e9";

  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation UpdateJourneyLikes($journeyId: ID!, $isLike: Boolean!, $returnList: Boolean) {\n"
      + "  SocialMutation {\n"
      + "    __typename\n"
      + "    updateMyJourneyLikes(journeyId: $journeyId, isLike: $isLike) {\n"
      + "      __typename\n"
      + "      id\n"
      + "      likesCount\n"
      + "      isCurrentUserLike\n"
      + "      likes @include(if: $returnList) {\n"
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
      + "    }\n"
      + "  }\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      // Must equal the operation name written in QUERY_DOCUMENT.
      return "UpdateJourneyLikes";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every request body built from this instance
   * carries the same values.
   */
  private final UpdateJourneyLikesMutation.Variables variables;

  /**
   * All three arguments must be non-null; checkNotNull throws NullPointerException with the given
   * message otherwise. An omitted returnList is expressed as Input.absent(), not as null, which is
   * what Builder passes by default.
   */
  public UpdateJourneyLikesMutation(final String journeyId, final Boolean isLike, final Input<Boolean> returnList) {
    Utils.checkNotNull(journeyId, "journeyId == null");
    Utils.checkNotNull(isLike, "isLike == null");
    Utils.checkNotNull(returnList, "returnList == null");
    variables = new UpdateJourneyLikesMutation.Variables(journeyId, isLike, returnList);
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
  public UpdateJourneyLikesMutation.Data wrapData(UpdateJourneyLikesMutation.Data data) {
    return data;
  }

  @Override
  public UpdateJourneyLikesMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateJourneyLikesMutation.Data> responseFieldMapper() {
    // A fresh mapper tree is built on each call, and the parser uses it to turn the response into
    // Data.
    return new Data.Mapper();
  }

  public static Builder builder() {
    // Builder starts with journeyId and isLike unset and returnList absent, so build() fails
    // unless the first two are supplied.
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<UpdateJourneyLikesMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The parser reads the response envelope and uses responseFieldMapper() to build Data from the
    // data object, returning it with any errors in a Response.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UpdateJourneyLikesMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer, which is a BufferedSource, so the source overload does
    // the actual parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<UpdateJourneyLikesMutation.Data> parse(final BufferedSource source) throws IOException {
    // DEFAULT adapters are used for the custom scalars ID and LONGINT when no adapters are
    // supplied.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<UpdateJourneyLikesMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // false turns off automatic persisted queries and true puts the full query text into the body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // Leaves both flags to the caller, so a body can be composed with or without the document
    // text.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Mutable and not thread-safe; each setter returns the same instance so calls can be chained
   * before build().
   */
  public static final class Builder {
    private String journeyId;

    private Boolean isLike;

    /**
     * Starts absent, so a builder that never sets returnList leaves the variable out of the
     * request entirely.
     */
    private Input<Boolean> returnList = Input.absent();

    Builder() {
    }

    public Builder journeyId(String journeyId) {
      this.journeyId = journeyId;
      return this;
    }

    public Builder isLike(Boolean isLike) {
      this.isLike = isLike;
      return this;
    }

    public Builder returnList(Boolean returnList) {
      // fromNullable marks the input as defined even when the value is null. In that case
      // returnList is sent as an explicit null rather than omitted. Use
      // returnListInput(Input.absent()) to leave it out.
      this.returnList = Input.fromNullable(returnList);
      return this;
    }

    public Builder returnListInput(Input<Boolean> returnList) {
      // Accepts an Input wrapper directly but rejects a null wrapper, so absence must be stated
      // with Input.absent().
      this.returnList = Utils.checkNotNull(returnList, "returnList == null");
      return this;
    }

    public UpdateJourneyLikesMutation build() {
      // Fails here with a named message before the constructor repeats the same checks.
      Utils.checkNotNull(journeyId, "journeyId == null");
      Utils.checkNotNull(isLike, "isLike == null");
      return new UpdateJourneyLikesMutation(journeyId, isLike, returnList);
    }
  }

  /**
   * Immutable holder for the three variables, feeding both valueMap() and the request-body
   * marshaller.
   */
  public static final class Variables extends Operation.Variables {
    private final String journeyId;

    private final Boolean isLike;

    private final Input<Boolean> returnList;

    /**
     * LinkedHashMap keeps the insertion order journeyId, isLike, returnList. transient keeps the
     * map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String journeyId, Boolean isLike, Input<Boolean> returnList) {
      this.journeyId = journeyId;
      this.isLike = isLike;
      this.returnList = returnList;
      this.valueMap.put("journeyId", journeyId);
      this.valueMap.put("isLike", isLike);
      // Only a defined Input is added. With returnList absent the map holds two keys; with
      // Input.fromNullable(true) it holds three, with returnList mapped to true.
      if (returnList.defined) {
        this.valueMap.put("returnList", returnList.value);
      }
    }

    public String journeyId() {
      return journeyId;
    }

    public Boolean isLike() {
      return isLike;
    }

    public Input<Boolean> returnList() {
      return returnList;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change the variables the request will use.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // journeyId is written as the ID custom scalar, so it goes through the scalar adapter
          // for ID rather than being written as a plain string.
          writer.writeCustom("journeyId", CustomType.ID, journeyId);
          writer.writeBoolean("isLike", isLike);
          // Same rule as valueMap: an absent returnList is not written at all, while a defined
          // null is written as null.
          if (returnList.defined) {
            writer.writeBoolean("returnList", returnList.value);
          }
        }
      };
    }
  }

  /**
   * Root of the response tree, holding the single top-level SocialMutation field.
   */
  public static class Data implements Operation.Data {
    /**
     * The true flag marks SocialMutation as nullable, so a null value in the response maps to a
     * null field instead of failing.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("SocialMutation", "SocialMutation", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final SocialMutation SocialMutation;

    /**
     * The cached text, hash and flag are transient and volatile. Two threads may both compute the
     * value once, but both compute the same result from the final fields.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash of 0 could not otherwise be told apart
     * from one not yet computed.
     */
    private transient volatile boolean $hashCodeMemoized;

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
          // A null SocialMutation is written as a null object; otherwise its own marshaller writes
          // the nested fields.
          writer.writeObject($responseFields[0], SocialMutation != null ? SocialMutation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Fields are final, so the string built on first call stays correct for the life of the
      // object.
      if ($toString == null) {
        $toString = "Data{"
          + "SocialMutation=" + SocialMutation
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
        // Two Data objects are equal when both have a null SocialMutation or their SocialMutation
        // values are equal.
        return ((this.SocialMutation == null) ? (that.SocialMutation == null) : this.SocialMutation.equals(that.SocialMutation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Follows the multiply-then-XOR pattern used by every class here. With a null
        // SocialMutation, h = 1 * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (SocialMutation == null) ? 0 : SocialMutation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every read that mapper performs.
       */
      final SocialMutation.Mapper socialMutationFieldMapper = new SocialMutation.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The reader passes the nested object's own reader to this callback. For a null field it
        // returns null, and Data then holds null.
        final SocialMutation SocialMutation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SocialMutation>() {
          @Override
          public SocialMutation read(ResponseReader reader) {
            return socialMutationFieldMapper.map(reader);
          }
        });
        return new Data(SocialMutation);
      }
    }
  }

  public static class SocialMutation {
    /**
     * The argument map names the variables journeyId and isLike instead of literal values, so the
     * field's arguments are resolved from this operation's Variables.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("updateMyJourneyLikes", "updateMyJourneyLikes", new UnmodifiableMapBuilder<String, Object>(2)
          .put("journeyId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "journeyId")
            .build())
          .put("isLike", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "isLike")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required: the constructor rejects null, so a response without __typename here fails during
     * mapping.
     */
    final String __typename;

    /**
     * Nullable, matching the true flag in $responseFields; null when the server returns no result
     * object.
     */
    final UpdateMyJourneyLikes updateMyJourneyLikes;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public SocialMutation(final String __typename, final UpdateMyJourneyLikes updateMyJourneyLikes) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.updateMyJourneyLikes = updateMyJourneyLikes;
    }

    public String __typename() {
      return this.__typename;
    }

    public UpdateMyJourneyLikes updateMyJourneyLikes() {
      return this.updateMyJourneyLikes;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes __typename first, then the nested object or null, in the same order as
          // $responseFields.
          writer.writeObject($responseFields[1], updateMyJourneyLikes != null ? updateMyJourneyLikes.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SocialMutation{"
          + "__typename=" + __typename + ", "
          + "updateMyJourneyLikes=" + updateMyJourneyLikes
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SocialMutation) {
        SocialMutation that = (SocialMutation) o;
        // __typename is never null after construction, so it is compared directly while
        // updateMyJourneyLikes gets a null-aware comparison.
        return this.__typename.equals(that.__typename)
         && ((this.updateMyJourneyLikes == null) ? (that.updateMyJourneyLikes == null) : this.updateMyJourneyLikes.equals(that.updateMyJourneyLikes));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Each field multiplies the running value by 1000003 and then XORs in its own hash, with 0
        // standing in for a null field.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (updateMyJourneyLikes == null) ? 0 : updateMyJourneyLikes.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SocialMutation> {
      final UpdateMyJourneyLikes.Mapper updateMyJourneyLikesFieldMapper = new UpdateMyJourneyLikes.Mapper();

      @Override
      public SocialMutation map(ResponseReader reader) {
        // Reads are done in $responseFields order, and the results are passed straight to the
        // constructor, which applies the non-null rule.
        final String __typename = reader.readString($responseFields[0]);
        final UpdateMyJourneyLikes updateMyJourneyLikes = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<UpdateMyJourneyLikes>() {
          @Override
          public UpdateMyJourneyLikes read(ResponseReader reader) {
            return updateMyJourneyLikesFieldMapper.map(reader);
          }
        });
        return new SocialMutation(__typename, updateMyJourneyLikes);
      }
    }
  }

  public static class UpdateMyJourneyLikes {
    /**
     * __typename and id are required, and id uses the ID custom scalar. likesCount and
     * isCurrentUserLike are nullable. The likes entry carries booleanCondition("returnList",
     * false), which is not inverted, so it applies only when the returnList variable is true. When
     * likes are not requested the list field is null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("likesCount", "likesCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isCurrentUserLike", "isCurrentUserLike", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("likes", "likes", null, true, Arrays.<ResponseField.Condition>asList(ResponseField.Condition.booleanCondition("returnList", false)))
    };

    final String __typename;

    final String id;

    final Integer likesCount;

    final Boolean isCurrentUserLike;

    /**
     * Null when likes were not requested or the server returned null; otherwise a list with one
     * Like per element.
     */
    final List<Like> likes;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdateMyJourneyLikes(final String __typename, final String id, final Integer likesCount, final Boolean isCurrentUserLike, final List<Like> likes) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // id must be present; a response with a null id throws NullPointerException here rather than
      // producing a partial object.
      this.id = Utils.checkNotNull(id, "id == null");
      this.likesCount = likesCount;
      this.isCurrentUserLike = isCurrentUserLike;
      this.likes = likes;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public Integer likesCount() {
      return this.likesCount;
    }

    public Boolean isCurrentUserLike() {
      return this.isCurrentUserLike;
    }

    public List<Like> likes() {
      return this.likes;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is valid because entry 1 was built with forCustomType, and writeCustom needs
          // a CustomTypeField to choose the ID adapter.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeInt($responseFields[2], likesCount);
          writer.writeBoolean($responseFields[3], isCurrentUserLike);
          // The list writer is called with the stored likes and writes each element as a nested
          // object through that Like's marshaller.
          writer.writeList($responseFields[4], likes, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                // Each item is cast back to Like, since ListWriter receives an untyped list.
                listItemWriter.writeObject(((Like) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateMyJourneyLikes{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "likesCount=" + likesCount + ", "
          + "isCurrentUserLike=" + isCurrentUserLike + ", "
          + "likes=" + likes
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateMyJourneyLikes) {
        UpdateMyJourneyLikes that = (UpdateMyJourneyLikes) o;
        // Required fields are compared directly; the three nullable fields count as equal when
        // both sides are null.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.likesCount == null) ? (that.likesCount == null) : this.likesCount.equals(that.likesCount))
         && ((this.isCurrentUserLike == null) ? (that.isCurrentUserLike == null) : this.isCurrentUserLike.equals(that.isCurrentUserLike))
         && ((this.likes == null) ? (that.likes == null) : this.likes.equals(that.likes));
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
        // A null likesCount contributes 0. For example, a count of 5 XORs in Integer.hashCode(5),
        // which is 5, after the multiply.
        h ^= (likesCount == null) ? 0 : likesCount.hashCode();
        h *= 1000003;
        h ^= (isCurrentUserLike == null) ? 0 : isCurrentUserLike.hashCode();
        h *= 1000003;
        h ^= (likes == null) ? 0 : likes.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Owns one Like.Mapper that is reused for every element of the likes list.
     */
    public static final class Mapper implements ResponseFieldMapper<UpdateMyJourneyLikes> {
      final Like.Mapper likeFieldMapper = new Like.Mapper();

      @Override
      public UpdateMyJourneyLikes map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads id through the ID adapter for that custom scalar; the result is a String, as the
        // field type requires.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Integer likesCount = reader.readInt($responseFields[2]);
        final Boolean isCurrentUserLike = reader.readBoolean($responseFields[3]);
        // The list reader calls this callback once per element. Each element is read as a nested
        // object and mapped by likeFieldMapper. A null or skipped likes field produces a null
        // list.
        final List<Like> likes = reader.readList($responseFields[4], new ResponseReader.ListReader<Like>() {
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
        // All five values are read before construction, so the null checks for __typename and id
        // run only once the fields have been read.
        return new UpdateMyJourneyLikes(__typename, id, likesCount, isCurrentUserLike, likes);
      }
    }
  }

  /**
   * One entry of the likes list, pairing the user who liked with the time of the like.
   */
  public static class Like {
    /**
     * createdAt uses the LONGINT custom scalar, so it is converted by that scalar's adapter into a
     * Long. user is a nullable nested object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.LONGINT, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final User user;

    /**
     * Nullable Long filled by the LONGINT adapter; left null when the server returns null.
     */
    final Long createdAt;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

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
          // A null user is written as a null object rather than calling a marshaller on it.
          writer.writeObject($responseFields[1], user != null ? user.marshaller() : null);
          // The cast matches the forCustomType entry, so createdAt is written back through the
          // LONGINT adapter.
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
        // __typename is compared directly because it is required, while user and createdAt are
        // compared with null awareness.
        return this.__typename.equals(that.__typename)
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user))
         && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt));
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
        // A null user contributes 0. Otherwise User.hashCode, itself memoized, is folded in.
        h ^= (user == null) ? 0 : user.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Like> {
      /**
       * Reused for every Like this mapper reads, so every list element shares one User.Mapper.
       */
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
        // Reads createdAt after user, following $responseFields order.
        final Long createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Like(__typename, user, createdAt);
      }
    }
  }

  /**
   * The person behind a like, with a required id and __typename, a nullable name and an optional
   * avatar object.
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

    public User(final String __typename, final String id, final String name, final AvatarImage avatarImage) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Both __typename and id must be non-null, so a like whose user lacks an id fails mapping.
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
          // id goes back through the ID custom-scalar adapter, as it was read.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], name);
          // A null avatarImage is written as a null object, the same way the other nested fields
          // are handled.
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
        // name and avatarImage may be null, so they use the same null-aware comparison as the
        // other optional fields.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && ((this.avatarImage == null) ? (that.avatarImage == null) : this.avatarImage.equals(that.avatarImage));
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
        // A null avatar contributes 0. Otherwise the avatar's own memoized hash is folded in after
        // the multiply.
        h ^= (avatarImage == null) ? 0 : avatarImage.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User> {
      /**
       * One AvatarImage.Mapper is shared by every User this mapper reads.
       */
      final AvatarImage.Mapper avatarImageFieldMapper = new AvatarImage.Mapper();

      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // id is read through the ID custom scalar, matching the entry in $responseFields.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        // The callback runs only for a non-null avatarImage, so users without an avatar get a null
        // field.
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
   * Leaf of the response tree, with the required __typename and a nullable imageUrl.
   */
  public static class AvatarImage {
    /**
     * Both entries are plain strings, so this mapper needs no nested mappers or custom-scalar
     * casts.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("imageUrl", "imageUrl", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String imageUrl;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AvatarImage(final String __typename, final String imageUrl) {
      // Only __typename is checked; imageUrl may be null.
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
          // imageUrl is written as a string, null included, in the same order it is read.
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
        // __typename is compared directly; imageUrl counts as equal when both sides are null.
        return this.__typename.equals(that.__typename)
         && ((this.imageUrl == null) ? (that.imageUrl == null) : this.imageUrl.equals(that.imageUrl));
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
        // For a null imageUrl the value becomes ((1 * 1000003) ^ typenameHash) * 1000003 ^ 0.
        h ^= (imageUrl == null) ? 0 : imageUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AvatarImage> {
      @Override
      public AvatarImage map(ResponseReader reader) {
        // Reads the two strings in $responseFields order; a missing __typename fails in the
        // constructor.
        final String __typename = reader.readString($responseFields[0]);
        final String imageUrl = reader.readString($responseFields[1]);
        return new AvatarImage(__typename, imageUrl);
      }
    }
  }
}
