/*
 * Defines a GraphQL mutation that sends a journey comment input to
 * SocialMutation.createJourneyComment and maps the reply into immutable nested value classes. A
 * caller builds the operation through Builder or the constructor. Variables turns the two inputs
 * into a value map and JSON writer calls, and composeRequestBody hands them, with the minified
 * document, to Apollo's composer. On the way back, parse feeds the response to Data.Mapper, which
 * descends through SocialMutation, CreateJourneyComment, Comment, User and AvatarImage, each
 * reading the fields listed in its own $responseFields array by index. The comments list is
 * requested only when the returnList variable is true, so callers must expect it to be null
 * otherwise.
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
import com.solvino.sunray.sunrayservice.type.JourneyCommentInput;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class CreateJourneyCommentsMutation implements Mutation<CreateJourneyCommentsMutation.Data, CreateJourneyCommentsMutation.Data, CreateJourneyCommentsMutation.Variables> {
  /**
   * Identifier returned by operationId(); it goes with the request when composeRequestBody is
   * called with autoPersistQueries set to true.
   */
  public static final String OPERATION_ID = "8ff51c6efc2dae05f97f96df58fa869c77c688c6cf636636a4e3249c5cc348cf";

  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation CreateJourneyComments($commentInput: JourneyCommentInput!, $returnList: Boolean) {\n"
      + "  SocialMutation {\n"
      + "    __typename\n"
      + "    createJourneyComment(commentInput: $commentInput) {\n"
      + "      __typename\n"
      + "      id\n"
      + "      commentsCount\n"
      + "      comments @include(if: $returnList) {\n"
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

  /**
   * Returned by name(); the string must match the operation name declared inside QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateJourneyComments";
    }
  };

  /**
   * Built once in the constructor and returned unchanged by variables(), so an instance always
   * sends the same inputs.
   */
  private final CreateJourneyCommentsMutation.Variables variables;

  /**
   * Both arguments must be non-null objects. returnList may be Input.absent() to leave the
   * variable out entirely, which is what Builder passes when no returnList setter was called.
   */
  public CreateJourneyCommentsMutation(final JourneyCommentInput commentInput, final Input<Boolean> returnList) {
    Utils.checkNotNull(commentInput, "commentInput == null");
    Utils.checkNotNull(returnList, "returnList == null");
    variables = new CreateJourneyCommentsMutation.Variables(commentInput, returnList);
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
  public CreateJourneyCommentsMutation.Data wrapData(CreateJourneyCommentsMutation.Data data) {
    return data;
  }

  @Override
  public CreateJourneyCommentsMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<CreateJourneyCommentsMutation.Data> responseFieldMapper() {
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
   * Every other parse overload funnels into this one, which reads the JSON from source and maps it
   * with responseFieldMapper() under the given scalar adapters.
   */
  @Override
  public Response<CreateJourneyCommentsMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<CreateJourneyCommentsMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so that the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<CreateJourneyCommentsMutation.Data> parse(final BufferedSource source) throws IOException {
    // Falls back to ScalarTypeAdapters.DEFAULT. Callers that registered their own adapters for the
    // ID or LONGINT scalars need the two-argument form.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<CreateJourneyCommentsMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Default body: no persisted-query hash, and the full document text included.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose the persisted-query flags. With withQueryDocument false, the body
    // carries no document text, so the server has to recognise the operation by OPERATION_ID
    // alone.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Collects the two variables step by step; only commentInput is required, and it is checked in
   * build().
   */
  public static final class Builder {
    private JourneyCommentInput commentInput;

    /**
     * Starts absent so that, unless a setter replaces it, Variables omits returnList from both the
     * value map and the written JSON.
     */
    private Input<Boolean> returnList = Input.absent();

    Builder() {
    }

    public Builder commentInput(JourneyCommentInput commentInput) {
      this.commentInput = commentInput;
      return this;
    }

    /**
     * Wraps a plain Boolean with Input.fromNullable, replacing the absent default; returnListInput
     * accepts an Input that was built some other way.
     */
    public Builder returnList(Boolean returnList) {
      this.returnList = Input.fromNullable(returnList);
      return this;
    }

    public Builder returnListInput(Input<Boolean> returnList) {
      // Rejects a null Input object but accepts Input.absent(), which resets the variable to
      // omitted.
      this.returnList = Utils.checkNotNull(returnList, "returnList == null");
      return this;
    }

    public CreateJourneyCommentsMutation build() {
      // commentInput may stay unset until this point. The constructor also checks returnList,
      // which cannot be null here: it starts as Input.absent(), and returnListInput rejects null.
      Utils.checkNotNull(commentInput, "commentInput == null");
      return new CreateJourneyCommentsMutation(commentInput, returnList);
    }
  }

  /**
   * Holds the operation variables in two forms: valueMap, which the response reader consults for
   * conditions and argument values, and marshaller(), which writes the JSON request body. Both
   * skip returnList when it is not defined, so the two views stay consistent.
   */
  public static final class Variables extends Operation.Variables {
    private final JourneyCommentInput commentInput;

    private final Input<Boolean> returnList;

    /**
     * A LinkedHashMap keeps insertion order, so commentInput always precedes returnList.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(JourneyCommentInput commentInput, Input<Boolean> returnList) {
      this.commentInput = commentInput;
      this.returnList = returnList;
      this.valueMap.put("commentInput", commentInput);
      // Example: Input.absent() yields a map holding only commentInput, while a defined true
      // yields commentInput plus returnList=true. A missing key is distinct from a key mapped to
      // null.
      if (returnList.defined) {
        this.valueMap.put("returnList", returnList.value);
      }
    }

    public JourneyCommentInput commentInput() {
      return commentInput;
    }

    public Input<Boolean> returnList() {
      return returnList;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over a map that is filled only in the constructor, so every call shows the
      // same entries.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The constructor rejects a null commentInput, so for instances built there the null
          // branch does not arise; the input object writes its own fields through its marshaller.
          writer.writeObject("commentInput", commentInput != null ? commentInput.marshaller() : null);
          // Written only when defined, mirroring valueMap, so an absent returnList sends no key at
          // all.
          if (returnList.defined) {
            writer.writeBoolean("returnList", returnList.value);
          }
        }
      };
    }
  }

  /**
   * Root of the parsed response. SocialMutation is nullable, so null means the server returned no
   * object for that field.
   */
  public static class Data implements Operation.Data {
    /**
     * Mapper reads and marshaller writes by index into this array, so the entries must stay
     * aligned with both.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("SocialMutation", "SocialMutation", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final SocialMutation SocialMutation;

    /**
     * These three fields form a lazy cache for toString and hashCode. The data fields are final,
     * so any thread computes the same values, and volatile publishes a stored value to other
     * threads.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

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
          writer.writeObject($responseFields[0], SocialMutation != null ? SocialMutation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first use and reused afterwards; two threads racing here may each build it, with
      // equal results.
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
      // Uses instanceof, so subclasses of this non-final class also qualify; the child is compared
      // null-safely because it may be null.
      if (o instanceof Data) {
        Data that = (Data) o;
        return ((this.SocialMutation == null) ? (that.SocialMutation == null) : this.SocialMutation.equals(that.SocialMutation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes each field's hash by multiplying by 1000003 and XOR-ing, in field order, consistent
      // with equals. $hashCode is written before the flag, so a thread that reads the volatile
      // flag as true also sees the stored hash. Example: a null SocialMutation gives h = 1 *
      // 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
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
       * Child mapper created once per Data.Mapper and reused for every nested object it reads.
       */
      final SocialMutation.Mapper socialMutationFieldMapper = new SocialMutation.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject passes the nested JSON object to the callback and yields null for a null
        // field, which the Data constructor accepts.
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

  /**
   * Wrapper object under which the server exposes the mutation; __typename is required, while
   * createJourneyComment may be null.
   */
  public static class SocialMutation {
    /**
     * The argument map records that commentInput is taken from the operation variable of the same
     * name, so the reader can resolve its value from Variables.valueMap when it builds this
     * field's key.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("createJourneyComment", "createJourneyComment", new UnmodifiableMapBuilder<String, Object>(1)
          .put("commentInput", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "commentInput")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final CreateJourneyComment createJourneyComment;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public SocialMutation(final String __typename, final CreateJourneyComment createJourneyComment) {
      // A response without __typename fails here instead of producing a half-filled object; every
      // nested class repeats this check for its required fields.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.createJourneyComment = createJourneyComment;
    }

    public String __typename() {
      return this.__typename;
    }

    public CreateJourneyComment createJourneyComment() {
      return this.createJourneyComment;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], createJourneyComment != null ? createJourneyComment.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SocialMutation{"
          + "__typename=" + __typename + ", "
          + "createJourneyComment=" + createJourneyComment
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
        // __typename is compared directly because the constructor forbids null; only the nullable
        // child needs the null-safe form.
        return this.__typename.equals(that.__typename)
         && ((this.createJourneyComment == null) ? (that.createJourneyComment == null) : this.createJourneyComment.equals(that.createJourneyComment));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Same mixing as in Data: the __typename hash goes in first, then the child's hash, each
        // after a multiply by 1000003, with int overflow wrapping silently.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (createJourneyComment == null) ? 0 : createJourneyComment.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SocialMutation> {
      final CreateJourneyComment.Mapper createJourneyCommentFieldMapper = new CreateJourneyComment.Mapper();

      @Override
      public SocialMutation map(ResponseReader reader) {
        // Fields are read in $responseFields order and passed straight to the constructor, so a
        // missing __typename surfaces as the constructor's null check.
        final String __typename = reader.readString($responseFields[0]);
        final CreateJourneyComment createJourneyComment = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<CreateJourneyComment>() {
          @Override
          public CreateJourneyComment read(ResponseReader reader) {
            return createJourneyCommentFieldMapper.map(reader);
          }
        });
        return new SocialMutation(__typename, createJourneyComment);
      }
    }
  }

  public static class CreateJourneyComment {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("commentsCount", "commentsCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("comments", "comments", null, true, Arrays.<ResponseField.Condition>asList(ResponseField.Condition.booleanCondition("returnList", false)))
    };

    final String __typename;

    final String id;

    final Integer commentsCount;

    /**
     * Elements keep the order in which they were read, and List.equals in equals treats order as
     * significant.
     */
    final List<Comment> comments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CreateJourneyComment(final String __typename, final String id, final Integer commentsCount, final List<Comment> comments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.commentsCount = commentsCount;
      this.comments = comments;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public Integer commentsCount() {
      return this.commentsCount;
    }

    public List<Comment> comments() {
      return this.comments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // id goes through writeCustom with the ID scalar field, so the registered adapter
          // decides its JSON form.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeInt($responseFields[2], commentsCount);
          // Each element is cast to Comment and written through its own marshaller.
          writer.writeList($responseFields[3], comments, new ResponseWriter.ListWriter() {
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
        $toString = "CreateJourneyComment{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "commentsCount=" + commentsCount + ", "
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
      if (o instanceof CreateJourneyComment) {
        CreateJourneyComment that = (CreateJourneyComment) o;
        // commentsCount and comments are compared null-safely because both are optional.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.commentsCount == null) ? (that.commentsCount == null) : this.commentsCount.equals(that.commentsCount))
         && ((this.comments == null) ? (that.comments == null) : this.comments.equals(that.comments));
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
        h ^= (commentsCount == null) ? 0 : commentsCount.hashCode();
        h *= 1000003;
        h ^= (comments == null) ? 0 : comments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CreateJourneyComment> {
      final Comment.Mapper commentFieldMapper = new Comment.Mapper();

      @Override
      public CreateJourneyComment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType converts the raw id through the ID scalar adapter, and the result is
        // assigned as a String.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Integer commentsCount = reader.readInt($responseFields[2]);
        // Each list item is read as a nested object through the shared Comment mapper; when the
        // condition is false, the reader skips the field and comments stays null.
        final List<Comment> comments = reader.readList($responseFields[3], new ResponseReader.ListReader<Comment>() {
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
        return new CreateJourneyComment(__typename, id, commentsCount, comments);
      }
    }
  }

  /**
   * One entry in the returned list. id and __typename are required; message, user and createdAt
   * may each be null.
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

    final User user;

    /**
     * Holds the LONGINT scalar as a boxed Long, so null stays representable.
     */
    final Long createdAt;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Comment(final String __typename, final String id, final String message, final User user, final Long createdAt) {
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
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], message);
          writer.writeObject($responseFields[3], user != null ? user.marshaller() : null);
          // createdAt is written through the LONGINT adapter, the same scalar type that was used
          // to read it.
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
      final User.Mapper userFieldMapper = new User.Mapper();

      @Override
      public Comment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String message = reader.readString($responseFields[2]);
        final User user = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        // The generic readCustomType result is assigned to Long, so the adapter for
        // CustomType.LONGINT must produce a Long or this assignment throws ClassCastException.
        final Long createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        return new Comment(__typename, id, message, user, createdAt);
      }
    }
  }

  /**
   * Author of a comment: id and __typename are required, while name and avatarImage are optional.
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
      final AvatarImage.Mapper avatarImageFieldMapper = new AvatarImage.Mapper();

      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        // When avatarImage is null in the response, readObject returns null without calling the
        // AvatarImage mapper.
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
   * Leaf object with a required __typename and an optional imageUrl string; its Mapper needs no
   * child mappers.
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
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // Example: with imageUrl null, h = ((1 * 1000003) ^ typenameHash) * 1000003 ^ 0, where the
        // products wrap on int overflow.
        h ^= (imageUrl == null) ? 0 : imageUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AvatarImage> {
      @Override
      public AvatarImage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String imageUrl = reader.readString($responseFields[1]);
        return new AvatarImage(__typename, imageUrl);
      }
    }
  }
}
