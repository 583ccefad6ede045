/*
 * Sends a GraphQL mutation that passes a journey id and an isCollect flag to
 * SocialMutation.updateMyJourneyCollects, then turns the JSON reply into immutable value objects.
 * Callers create it through Builder or the constructor, and the three inputs become one Variables
 * instance. OperationRequestBodyComposer combines that instance's valueMap and marshaller with
 * QUERY_DOCUMENT to build the request body. On the way back, parse hands the source to
 * SimpleOperationResponseParser, which drives Data.Mapper; each Mapper reads its class's
 * $responseFields by index and delegates nested objects to the child Mapper, down through
 * SocialMutation, UpdateMyJourneyCollects, Collect, User and AvatarImage. The optional returnList
 * variable decides, through an @include condition, whether the collects list is requested and
 * read.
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
 * Data is used both as the raw and the wrapped result type, which is why wrapData can hand back
 * its argument unchanged.
 */
public final class UpdateJourneyCollectsMutation implements Mutation<UpdateJourneyCollectsMutation.Data, UpdateJourneyCollectsMutation.Data, UpdateJourneyCollectsMutation.Variables> {
  /**
   * Fixed identifier that operationId() returns; the request body composer receives it only
   * through this operation object.
   */
  public static final String OPERATION_ID = "e68e99c5a81c9138e721b71de5af9f49eb4788cd202a9b05f95810c3646fbc41";

  /**
   * Minified once, when the class loads. The selections here must stay in step with the
   * $responseFields arrays of the nested classes, because the mappers read exactly those fields by
   * index. Adding a field to the document without adding it to an array (or the reverse) leaves
   * data unread or expected but absent.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation UpdateJourneyCollects($journeyId: ID!, $isCollect: Boolean!, $returnList: Boolean) {\n"
      + "  SocialMutation {\n"
      + "    __typename\n"
      + "    updateMyJourneyCollects(journeyId: $journeyId, isCollect: $isCollect) {\n"
      + "      __typename\n"
      + "      id\n"
      + "      collectsCount\n"
      + "      isCurrentUserCollect\n"
      + "      collects @include(if: $returnList) {\n"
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

  /**
   * Shared anonymous instance returned by name(), so every call yields the same object.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateJourneyCollects";
    }
  };

  /**
   * Built once in the constructor and never replaced, so every request body and every conditional
   * read in this operation sees the same variable values.
   */
  private final UpdateJourneyCollectsMutation.Variables variables;

  /**
   * All three arguments must be non-null, or checkNotNull throws with the given message.
   * returnList is a wrapper: pass Input.absent() to leave the variable out of the request
   * entirely, rather than passing null.
   */
  public UpdateJourneyCollectsMutation(final String journeyId, final Boolean isCollect, final Input<Boolean> returnList) {
    Utils.checkNotNull(journeyId, "journeyId == null");
    Utils.checkNotNull(isCollect, "isCollect == null");
    Utils.checkNotNull(returnList, "returnList == null");
    variables = new UpdateJourneyCollectsMutation.Variables(journeyId, isCollect, returnList);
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
   * Identity mapping, since the raw and wrapped data types are the same class.
   */
  @Override
  public UpdateJourneyCollectsMutation.Data wrapData(UpdateJourneyCollectsMutation.Data data) {
    return data;
  }

  @Override
  public UpdateJourneyCollectsMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateJourneyCollectsMutation.Data> responseFieldMapper() {
    // A fresh Data.Mapper per call; it builds its own chain of child mappers, so nothing is shared
    // between parses.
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
  public Response<UpdateJourneyCollectsMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UpdateJourneyCollectsMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so that the BufferedSource overload does the actual
    // parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<UpdateJourneyCollectsMutation.Data> parse(final BufferedSource source) throws IOException {
    // Uses the library's default scalar adapters when the caller supplies none; the ID and LONGINT
    // fields are decoded through whatever these adapters provide.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<UpdateJourneyCollectsMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // autoPersistQueries is false and withQueryDocument is true, so this overload always sends the
    // full QUERY_DOCUMENT text along with the variables.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // Lets callers choose persisted-query mode and whether the document text is included, unlike
    // the two fixed overloads above.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Mutable, single-use collector of arguments. journeyId and isCollect must be set before
   * build(); returnList may be left unset.
   */
  public static final class Builder {
    private String journeyId;

    private Boolean isCollect;

    /**
     * Starts absent, so a mutation built without calling either returnList setter sends no
     * returnList variable at all.
     */
    private Input<Boolean> returnList = Input.absent();

    Builder() {
    }

    public Builder journeyId(String journeyId) {
      this.journeyId = journeyId;
      return this;
    }

    public Builder isCollect(Boolean isCollect) {
      this.isCollect = isCollect;
      return this;
    }

    /**
     * Input.fromNullable marks the value as defined even when it is null, so returnList(null)
     * sends an explicit null, whereas leaving the setter uncalled omits the variable.
     */
    public Builder returnList(Boolean returnList) {
      this.returnList = Input.fromNullable(returnList);
      return this;
    }

    /**
     * The wrapper itself must not be null; to return to the unset state, pass Input.absent().
     */
    public Builder returnListInput(Input<Boolean> returnList) {
      this.returnList = Utils.checkNotNull(returnList, "returnList == null");
      return this;
    }

    /**
     * Only the two required values need checking here, because returnList can never be null: it
     * starts absent and both setters store non-null wrappers.
     */
    public UpdateJourneyCollectsMutation build() {
      Utils.checkNotNull(journeyId, "journeyId == null");
      Utils.checkNotNull(isCollect, "isCollect == null");
      return new UpdateJourneyCollectsMutation(journeyId, isCollect, returnList);
    }
  }

  /**
   * Immutable snapshot of the operation's variables, exposed both as a map and as a marshaller
   * that writes the JSON variables object.
   */
  public static final class Variables extends Operation.Variables {
    private final String journeyId;

    private final Boolean isCollect;

    private final Input<Boolean> returnList;

    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists journeyId, isCollect, returnList in
     * the order they are put. Being transient, it is skipped by Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String journeyId, Boolean isCollect, Input<Boolean> returnList) {
      this.journeyId = journeyId;
      this.isCollect = isCollect;
      this.returnList = returnList;
      this.valueMap.put("journeyId", journeyId);
      this.valueMap.put("isCollect", isCollect);
      // An absent returnList is omitted, not stored as null. For example, with the builder default
      // the map holds only journeyId and isCollect; after returnList(false) it also holds
      // returnList=false.
      if (returnList.defined) {
        this.valueMap.put("returnList", returnList.value);
      }
    }

    public String journeyId() {
      return journeyId;
    }

    public Boolean isCollect() {
      return isCollect;
    }

    public Input<Boolean> returnList() {
      return returnList;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view of the private map, so callers cannot add or remove variables after
      // construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same keys as valueMap in the same order. journeyId goes through CustomType.ID
      // so that the scalar adapters can encode it.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeCustom("journeyId", CustomType.ID, journeyId);
          writer.writeBoolean("isCollect", isCollect);
          // Mirrors the valueMap rule: an absent returnList is not written, while a defined null
          // is passed on to writeBoolean.
          if (returnList.defined) {
            writer.writeBoolean("returnList", returnList.value);
          }
        }
      };
    }
  }

  /**
   * Root of the parsed result, holding the single top-level SocialMutation object, which may be
   * null.
   */
  public static class Data implements Operation.Data {
    /**
     * The true argument marks SocialMutation as nullable, so a null in the reply yields a Data
     * with a null field instead of failing.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("SocialMutation", "SocialMutation", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final SocialMutation SocialMutation;

    /**
     * Lazily filled caches. They are volatile so that a value written by one thread is seen by
     * others; two threads racing on the first call may each compute it and store equal results.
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
          // A null SocialMutation is written as a null object instead of calling marshaller() on
          // it.
          writer.writeObject($responseFields[0], SocialMutation != null ? SocialMutation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first use and then reused, so later changes would not show; all fields are final.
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
        // Null-safe comparison: two Data objects with null SocialMutation are equal.
        return ((this.SocialMutation == null) ? (that.SocialMutation == null) : this.SocialMutation.equals(that.SocialMutation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same multiply-then-xor scheme as the other classes, with int overflow wrapping
      // silently. For example, with SocialMutation null, h = 1 * 1000003 = 1000003, then 1000003 ^
      // 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (SocialMutation == null) ? 0 : SocialMutation.hashCode();
        $hashCode = h;
        // Set after $hashCode is stored, so a thread that sees the flag as true also sees the
        // stored hash, because both fields are volatile.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One child mapper per Data.Mapper, reused for each SocialMutation it reads.
       */
      final SocialMutation.Mapper socialMutationFieldMapper = new SocialMutation.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The callback runs only for an object actually present in the reply; a null
        // SocialMutation comes back as null without reaching the child mapper.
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
   * The object named SocialMutation in the reply; it wraps the result of updateMyJourneyCollects.
   */
  public static class SocialMutation {
    /**
     * The arguments map records that journeyId and isCollect are bound to the operation variables
     * of the same names rather than to literal values, mirroring the field's arguments in
     * QUERY_DOCUMENT.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("updateMyJourneyCollects", "updateMyJourneyCollects", new UnmodifiableMapBuilder<String, Object>(2)
          .put("journeyId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "journeyId")
            .build())
          .put("isCollect", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "isCollect")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final UpdateMyJourneyCollects updateMyJourneyCollects;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public SocialMutation(final String __typename, final UpdateMyJourneyCollects updateMyJourneyCollects) {
      // __typename is declared non-nullable, so a reply lacking it makes mapping throw here
      // instead of yielding a half-filled object.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.updateMyJourneyCollects = updateMyJourneyCollects;
    }

    public String __typename() {
      return this.__typename;
    }

    public UpdateMyJourneyCollects updateMyJourneyCollects() {
      return this.updateMyJourneyCollects;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null result object is written as null without dereferencing it.
          writer.writeObject($responseFields[1], updateMyJourneyCollects != null ? updateMyJourneyCollects.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SocialMutation{"
          + "__typename=" + __typename + ", "
          + "updateMyJourneyCollects=" + updateMyJourneyCollects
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
        // __typename is compared directly because the constructor guarantees it is non-null; only
        // the optional field needs the null-safe form.
        return this.__typename.equals(that.__typename)
         && ((this.updateMyJourneyCollects == null) ? (that.updateMyJourneyCollects == null) : this.updateMyJourneyCollects.equals(that.updateMyJourneyCollects));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // No null guard is needed here, for the same non-null guarantee on __typename.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (updateMyJourneyCollects == null) ? 0 : updateMyJourneyCollects.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SocialMutation> {
      final UpdateMyJourneyCollects.Mapper updateMyJourneyCollectsFieldMapper = new UpdateMyJourneyCollects.Mapper();

      @Override
      public SocialMutation map(ResponseReader reader) {
        // Fields are read by index in the same order as $responseFields: index 0 is __typename and
        // index 1 is the nested result.
        final String __typename = reader.readString($responseFields[0]);
        final UpdateMyJourneyCollects updateMyJourneyCollects = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<UpdateMyJourneyCollects>() {
          @Override
          public UpdateMyJourneyCollects read(ResponseReader reader) {
            return updateMyJourneyCollectsFieldMapper.map(reader);
          }
        });
        return new SocialMutation(__typename, updateMyJourneyCollects);
      }
    }
  }

  /**
   * The result of the collect update: its id, count, the current-user flag and, when requested,
   * the list of collects.
   */
  public static class UpdateMyJourneyCollects {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("collectsCount", "collectsCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isCurrentUserCollect", "isCurrentUserCollect", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("collects", "collects", null, true, Arrays.<ResponseField.Condition>asList(ResponseField.Condition.booleanCondition("returnList", false)))
    };

    final String __typename;

    final String id;

    final Integer collectsCount;

    final Boolean isCurrentUserCollect;

    final List<Collect> collects;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdateMyJourneyCollects(final String __typename, final String id, final Integer collectsCount, final Boolean isCurrentUserCollect, final List<Collect> collects) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // id is declared non-nullable, unlike the count, the flag and the list, so only it and
      // __typename are checked here.
      this.id = Utils.checkNotNull(id, "id == null");
      this.collectsCount = collectsCount;
      this.isCurrentUserCollect = isCurrentUserCollect;
      this.collects = collects;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public Integer collectsCount() {
      return this.collectsCount;
    }

    public Boolean isCurrentUserCollect() {
      return this.isCurrentUserCollect;
    }

    public List<Collect> collects() {
      return this.collects;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is valid only because index 1 was built with forCustomType; changing that
          // entry's kind would make it fail at run time.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeInt($responseFields[2], collectsCount);
          writer.writeBoolean($responseFields[3], isCurrentUserCollect);
          // Writes each Collect through its own marshaller; the raw List from the callback is cast
          // back to Collect item by item.
          writer.writeList($responseFields[4], collects, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((Collect) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateMyJourneyCollects{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "collectsCount=" + collectsCount + ", "
          + "isCurrentUserCollect=" + isCurrentUserCollect + ", "
          + "collects=" + collects
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateMyJourneyCollects) {
        UpdateMyJourneyCollects that = (UpdateMyJourneyCollects) o;
        // The two required fields are compared directly; the three optional ones use null-safe
        // checks, so two null collects lists compare equal.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.collectsCount == null) ? (that.collectsCount == null) : this.collectsCount.equals(that.collectsCount))
         && ((this.isCurrentUserCollect == null) ? (that.isCurrentUserCollect == null) : this.isCurrentUserCollect.equals(that.isCurrentUserCollect))
         && ((this.collects == null) ? (that.collects == null) : this.collects.equals(that.collects));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds all five fields into the hash in declaration order, with 0 standing in for any null
      // optional field.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (collectsCount == null) ? 0 : collectsCount.hashCode();
        h *= 1000003;
        h ^= (isCurrentUserCollect == null) ? 0 : isCurrentUserCollect.hashCode();
        h *= 1000003;
        h ^= (collects == null) ? 0 : collects.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateMyJourneyCollects> {
      final Collect.Mapper collectFieldMapper = new Collect.Mapper();

      @Override
      public UpdateMyJourneyCollects map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // id arrives as an ID custom scalar and is converted to String through the adapter for
        // CustomType.ID.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Integer collectsCount = reader.readInt($responseFields[2]);
        final Boolean isCurrentUserCollect = reader.readBoolean($responseFields[3]);
        // Each list element is read as a nested object and mapped by the shared Collect mapper.
        final List<Collect> collects = reader.readList($responseFields[4], new ResponseReader.ListReader<Collect>() {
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
        return new UpdateMyJourneyCollects(__typename, id, collectsCount, isCurrentUserCollect, collects);
      }
    }
  }

  /**
   * One entry of the collects list: the user who collected, which may be null, and a createdAt
   * value.
   */
  public static class Collect {
    /**
     * createdAt uses the LONGINT custom type, so it is decoded through that adapter into a Long.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.LONGINT, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final User user;

    /**
     * A null reply value stays null; only __typename is required in this class.
     */
    final Long createdAt;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked; user and createdAt may be null.
     */
    public Collect(final String __typename, final User user, final Long createdAt) {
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
          writer.writeObject($responseFields[1], user != null ? user.marshaller() : null);
          // Index 2 was built with forCustomType, which is what makes this cast valid.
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
        h ^= (user == null) ? 0 : user.hashCode();
        h *= 1000003;
        h ^= (createdAt == null) ? 0 : createdAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Collect> {
      final User.Mapper userFieldMapper = new User.Mapper();

      @Override
      public Collect map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final User user = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        // Read after user to keep the index order of $responseFields.
        final Long createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Collect(__typename, user, createdAt);
      }
    }
  }

  /**
   * The collecting user: a required id, plus an optional name and avatar.
   */
  public static class User {
    /**
     * Index 1 is the ID custom scalar and index 3 the nested avatar object; the marshaller and the
     * mapper both rely on these positions.
     */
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
      // Both __typename and id are declared non-nullable, so a reply missing either of them fails
      // during mapping.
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
          // A null avatar is written as null instead of calling its marshaller.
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
        // name is nullable and may come back null without any error.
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
   * Leaf of the object chain, holding a type name and an optional image URL.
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
      // Only __typename is required; imageUrl may be null.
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
        h ^= (imageUrl == null) ? 0 : imageUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Has no child mapper because AvatarImage holds only scalar fields.
     */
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
