/*
 * Defines the GraphQL query "getMyJourney" for the Apollo client, along with its variables, how
 * its request body is built, and how its response is parsed into immutable value objects. A caller
 * builds it through Builder, which collects the optional Input values and the required userId into
 * a Variables object; those variables are then serialized next to the query text. A response is
 * parsed through Data.Mapper, then Social.Mapper, then Fragments.Mapper, which hands the
 * fragment's fields to the MyJourneys fragment mapper. The collectPage variable selects one of two
 * server fields in the query text: myJourneys or userJourneyCollects. Each response class caches
 * its toString and hashCode results after the first call.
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
import com.apollographql.apollo.api.internal.Utils;
import com.solvino.sunray.sunrayservice.fragment.MyJourneys;
import com.solvino.sunray.sunrayservice.type.CustomType;
import com.solvino.sunray.sunrayservice.type.JourneyCollectPaginationInput;
import com.solvino.sunray.sunrayservice.type.JourneyPaginationInput;
import com.solvino.sunray.sunrayservice.type.MyJourneyFilterInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class GetMyJourneyQuery implements Query<GetMyJourneyQuery.Data, GetMyJourneyQuery.Data, GetMyJourneyQuery.Variables> {
  /**
   * Fixed identifier for this operation, returned by operationId(); it is passed to the request
   * composer together with the query, so it must change whenever QUERY_DOCUMENT changes.
   */
  public static final String OPERATION_ID = "85fc96dda07a64b937d0eac49f49aefb8f1faaa191acc0915a9af092d9a7dc77";

  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query getMyJourney($filter: MyJourneyFilterInput, $pagination: JourneyPaginationInput, $userId: ID!, $collectPagination: JourneyCollectPaginationInput, $collectPage: Boolean = false) {\n"
        + "  Social {\n"
        + "    __typename\n"
        + "    ...myJourneys\n"
        + "  }\n"
        + "}\n"
        + "fragment myJourneys on Social {\n"
        + "  __typename\n"
        + "  myJourneys(filterInput: $filter, paginationInput: $pagination) @skip(if: $collectPage) {\n"
        + "    __typename\n"
        + "    total\n"
        + "    MyJourney: collects {\n"
        + "      __typename\n"
        + "      ...myJourney\n"
        + "    }\n"
        + "  }\n"
        + "  userJourneyCollects(userId: $userId, paginationInput: $collectPagination) @include(if: $collectPage) {\n"
        + "    __typename\n"
        + "    total\n"
        + "    CollectJourney: collects {\n"
        + "      __typename\n"
        + "      journey {\n"
        + "        __typename\n"
        + "        ...myJourney\n"
        + "      }\n"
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
   * Shared instance returned by name(), so every query of this type reports the same operation
   * name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getMyJourney";
    }
  };

  private final GetMyJourneyQuery.Variables variables;

  /**
   * Every Input argument must be a non-null wrapper, even when it is Input.absent(). userId has no
   * wrapper because the query declares it ID!, which the server always requires.
   */
  public GetMyJourneyQuery(final Input<MyJourneyFilterInput> filter,
      final Input<JourneyPaginationInput> pagination, final String userId,
      final Input<JourneyCollectPaginationInput> collectPagination,
      final Input<Boolean> collectPage) {
    Utils.checkNotNull(filter, "filter == null");
    Utils.checkNotNull(pagination, "pagination == null");
    Utils.checkNotNull(userId, "userId == null");
    Utils.checkNotNull(collectPagination, "collectPagination == null");
    Utils.checkNotNull(collectPage, "collectPage == null");

    // The query keeps no copies of the arguments; the Variables object holds them all and is
    // handed out unchanged by variables().
    variables = new GetMyJourneyQuery.Variables(filter, pagination, userId, collectPagination, collectPage);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetMyJourneyQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetMyJourneyQuery.Data> responseFieldMapper() {
    return new GetMyJourneyQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<GetMyJourneyQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The other parse overloads all funnel into this one, so reading the response always goes
    // through Data.Mapper from responseFieldMapper().
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetMyJourneyQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the ByteString overload can reuse the BufferedSource
    // path.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetMyJourneyQuery.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetMyJourneyQuery.Data> parse(final ByteString byteString)
      throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Passes false for autoPersistQueries and true for withQueryDocument, so the full query text
    // is sent with the variables. The overload further down lets the caller choose both flags.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries,
        withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public GetMyJourneyQuery.Data wrapData(GetMyJourneyQuery.Data data) {
    return data;
  }

  /**
   * Every Input field starts as absent, so any variable the caller never sets is left out of the
   * request and the server default applies (false for collectPage).
   */
  public static final class Builder {
    private Input<MyJourneyFilterInput> filter = Input.absent();

    private Input<JourneyPaginationInput> pagination = Input.absent();

    private String userId;

    private Input<JourneyCollectPaginationInput> collectPagination = Input.absent();

    private Input<Boolean> collectPage = Input.absent();

    Builder() {
    }

    public Builder filter(final MyJourneyFilterInput filter) {
      // Input.fromNullable marks the variable as defined even when the argument is null, so a null
      // argument is sent as an explicit null rather than left out.
      this.filter = Input.fromNullable(filter);
      return this;
    }

    public Builder pagination(final JourneyPaginationInput pagination) {
      this.pagination = Input.fromNullable(pagination);
      return this;
    }

    /**
     * No null check here; a missing userId only fails when build() is called.
     */
    public Builder userId(final String userId) {
      this.userId = userId;
      return this;
    }

    public Builder collectPagination(final JourneyCollectPaginationInput collectPagination) {
      this.collectPagination = Input.fromNullable(collectPagination);
      return this;
    }

    public Builder collectPage(final Boolean collectPage) {
      this.collectPage = Input.fromNullable(collectPage);
      return this;
    }

    /**
     * Takes an Input directly, so a caller can pass Input.absent() to remove a value set earlier;
     * a null wrapper is rejected at once.
     */
    public Builder filterInput(final Input<MyJourneyFilterInput> filter) {
      this.filter = Utils.checkNotNull(filter, "filter == null");
      return this;
    }

    public Builder paginationInput(final Input<JourneyPaginationInput> pagination) {
      this.pagination = Utils.checkNotNull(pagination, "pagination == null");
      return this;
    }

    public Builder collectPaginationInput(
        final Input<JourneyCollectPaginationInput> collectPagination) {
      this.collectPagination = Utils.checkNotNull(collectPagination, "collectPagination == null");
      return this;
    }

    public Builder collectPageInput(final Input<Boolean> collectPage) {
      this.collectPage = Utils.checkNotNull(collectPage, "collectPage == null");
      return this;
    }

    /**
     * Throws NullPointerException when userId() was never called or was given null, before any
     * query object exists.
     */
    public GetMyJourneyQuery build() {
      Utils.checkNotNull(userId, "userId == null");
      return new GetMyJourneyQuery(filter, pagination, userId, collectPagination, collectPage);
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps insertion order, so valueMap() lists the keys as filter, pagination,
     * userId, collectPagination, collectPage. Absent inputs are skipped and the remaining keys
     * shift up.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Input<MyJourneyFilterInput> filter;

    private final Input<JourneyPaginationInput> pagination;

    private final String userId;

    private final Input<JourneyCollectPaginationInput> collectPagination;

    private final Input<Boolean> collectPage;

    Variables(final Input<MyJourneyFilterInput> filter,
        final Input<JourneyPaginationInput> pagination, final String userId,
        final Input<JourneyCollectPaginationInput> collectPagination,
        final Input<Boolean> collectPage) {
      this.filter = filter;
      this.pagination = pagination;
      this.userId = userId;
      this.collectPagination = collectPagination;
      this.collectPage = collectPage;
      // Only defined inputs become map entries. A defined null adds a key whose value is null,
      // while an absent input adds no key at all.
      if (filter.defined) {
        this.valueMap.put("filter", filter.value);
      }
      if (pagination.defined) {
        this.valueMap.put("pagination", pagination.value);
      }
      // userId is added without a check because the constructor and build() have already rejected
      // null.
      this.valueMap.put("userId", userId);
      if (collectPagination.defined) {
        this.valueMap.put("collectPagination", collectPagination.value);
      }
      if (collectPage.defined) {
        this.valueMap.put("collectPage", collectPage.value);
      }
    }

    public Input<MyJourneyFilterInput> filter() {
      return this.filter;
    }

    public Input<JourneyPaginationInput> pagination() {
      return this.pagination;
    }

    public String userId() {
      return this.userId;
    }

    public Input<JourneyCollectPaginationInput> collectPagination() {
      return this.collectPagination;
    }

    public Input<Boolean> collectPage() {
      return this.collectPage;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view of the live map, so callers cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the variables in the same order and with the same defined checks as valueMap(). A
      // defined but null object input is written as null, not as its marshaller.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (filter.defined) {
            writer.writeObject("filter", filter.value != null ? filter.value.marshaller() : null);
          }
          if (pagination.defined) {
            writer.writeObject("pagination", pagination.value != null ? pagination.value.marshaller() : null);
          }
          // Written as the ID custom scalar, so the registered ScalarTypeAdapters decide its
          // encoding.
          writer.writeCustom("userId", CustomType.ID, userId);
          if (collectPagination.defined) {
            writer.writeObject("collectPagination", collectPagination.value != null ? collectPagination.value.marshaller() : null);
          }
          if (collectPage.defined) {
            // collectPage.value may be null here when it was set through fromNullable(null); it is
            // passed on to writeBoolean as is.
            writer.writeBoolean("collectPage", collectPage.value);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The fourth argument, true, marks Social as nullable, so a response with a null Social still
     * yields a Data object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("Social", "Social", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final Social Social;

    /**
     * The three cache fields are volatile, so other threads see the results once stored. Two
     * threads may both compute a value, but they get the same result.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash of 0 could not be told apart from "not yet
     * computed" by looking at $hashCode alone.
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
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], Social != null ? Social.marshaller(): null);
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
      if (o instanceof GetMyJourneyQuery.Data) {
        GetMyJourneyQuery.Data that = (GetMyJourneyQuery.Data) o;
        return (this.Social == null) ? (that.Social == null) : this.Social.equals(that.Social);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Seeds with 1000003 and XORs in the field hash. For example, a null Social gives 0,
        // leaving the hash at 1000003.
        int h = 1000003;
        h ^= (Social == null) ? 0 : Social.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetMyJourneyQuery.Data> {
      final Social.Mapper socialFieldMapper = new Social.Mapper();

      @Override
      public GetMyJourneyQuery.Data map(ResponseReader reader) {
        // The nested reader sees only the Social object's fields. When Social is null in the JSON,
        // the callback is not used and null is stored.
        final Social Social = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Social>() {
          @Override
          public Social read(ResponseReader reader) {
            return socialFieldMapper.map(reader);
          }
        });
        return new GetMyJourneyQuery.Data(Social);
      }
    }
  }

  public static class Social {
    /**
     * Index 0 is used to read and write __typename. The fragment fields are handled by
     * Fragments.Mapper and its own field array.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Social(final String __typename, final Fragments fragments) {
      // Both values are required; a response missing __typename or the fragment fails here with
      // NullPointerException.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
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
          // The fragment writes its fields into the same writer, flat next to __typename, matching
          // how the fragment is spread in the query text.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Social{"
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
      if (o instanceof Social) {
        Social that = (Social) o;
        return (this.__typename.equals(that.__typename))
         && (this.fragments.equals(that.fragments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1000003;
        // Mixes __typename and then fragments. The multiply between them makes the result depend
        // on which value is in which field.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Social> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Social map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Uses the same reader as __typename, because the fragment's fields sit directly in the
        // Social object and not in a nested object.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Social(__typename, fragments);
      }
    }

    /**
     * Holds the one fragment spread into Social. Because myJourneys is required, the fragment data
     * must always be present.
     */
    public static class Fragments {
      final MyJourneys myJourneys;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final MyJourneys myJourneys) {
        this.myJourneys = Utils.checkNotNull(myJourneys, "myJourneys == null");
      }

      public MyJourneys myJourneys() {
        return this.myJourneys;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final ResponseFieldMarshaller $fieldMarshaller = myJourneys.marshaller();
            writer.writeFragment($fieldMarshaller);
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "myJourneys=" + myJourneys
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
          return (this.myJourneys.equals(that.myJourneys));
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1000003;
          h ^= myJourneys.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * A fragment field keyed on __typename, with no conditions. The reader uses it to read the
         * fragment's fields from the current object.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final MyJourneys.Mapper myJourneysFieldMapper = new MyJourneys.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // Delegates to the fragment's own mapper. If the reader yields null, the Fragments
          // constructor below throws NullPointerException.
          MyJourneys myJourneys = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<MyJourneys>() {
            @Override
            public MyJourneys read(ResponseReader reader) {
              return myJourneysFieldMapper.map(reader);
            }
          });
          return new Fragments(myJourneys);
        }
      }
    }
  }
}
