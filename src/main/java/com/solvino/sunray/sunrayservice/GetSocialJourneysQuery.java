/*
 * Describes one GraphQL read of journey lists, for either a social page or a user profile, by
 * pairing the query text with typed variables and a typed result tree. Callers set inputs through
 * Builder, which produces Variables. Variables exposes a name-to-value map and also marshals only
 * the defined inputs into the request. Data.Mapper turns a response into Data by reading
 * SocialPage and UserProfilePage, and each page reads its __typename and then its one fragment
 * from the same response object. The parse and composeRequestBody overloads all hand off to
 * Apollo's parser and body composer, passing this operation and default scalar adapters when none
 * are given.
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
import com.solvino.sunray.sunrayservice.fragment.SocialJourneys;
import com.solvino.sunray.sunrayservice.fragment.UserProfileJourneys;
import com.solvino.sunray.sunrayservice.type.JourneyFilterInput;
import com.solvino.sunray.sunrayservice.type.JourneyPaginationInput;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * The isUserProfile variable decides which Data field the server fills: true requests only
 * UserProfilePage and false requests only SocialPage. Inside SocialPage, isFeeds then picks
 * between the feed list and the filtered journey list. Instances do not change after construction,
 * and all per-request state lives in the Variables created by the constructor.
 */
public final class GetSocialJourneysQuery implements Query<GetSocialJourneysQuery.Data, GetSocialJourneysQuery.Data, GetSocialJourneysQuery.Variables> {
  /**
   * Fixed identifier returned by operationId() for every instance, whatever the variables are.
   */
  public static final String OPERATION_ID = "5787fc3cb02858c6fa26984ca1e18dc4f85d5706b45e722d7669b5d224da1f95";

  /**
   * Minified once when the class loads. The fragment spreads pull in socialJourney for the social
   * page lists and myJourney for the profile list, so the two pages return different journey
   * fields. filter only reaches journeys and never myJourneyFeeds, so with isFeeds true the filter
   * has no effect on the selection.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetSocialJourneys($pagination: JourneyPaginationInput, $filter: JourneyFilterInput, $isFeeds: Boolean, $isUserProfile: Boolean) {\n"
      + "  SocialPage: Social @skip(if: $isUserProfile) {\n"
      + "    __typename\n"
      + "    ...socialJourneys\n"
      + "  }\n"
      + "  UserProfilePage: Social @include(if: $isUserProfile) {\n"
      + "    __typename\n"
      + "    ...userProfileJourneys\n"
      + "  }\n"
      + "}\n"
      + "fragment socialJourneys on Social {\n"
      + "  __typename\n"
      + "  myJourneyFeeds(paginationInput: $pagination) @include(if: $isFeeds) {\n"
      + "    __typename\n"
      + "    ...socialJourney\n"
      + "  }\n"
      + "  journeys(filterInput: $filter, paginationInput: $pagination) @skip(if: $isFeeds) {\n"
      + "    __typename\n"
      + "    ...socialJourney\n"
      + "  }\n"
      + "}\n"
      + "fragment userProfileJourneys on Social {\n"
      + "  __typename\n"
      + "  journeys(filterInput: $filter, paginationInput: $pagination) {\n"
      + "    __typename\n"
      + "    ...myJourney\n"
      + "  }\n"
      + "}\n"
      + "fragment socialJourney on Journey {\n"
      + "  __typename\n"
      + "  id\n"
      + "  title\n"
      + "  previewImage {\n"
      + "    __typename\n"
      + "    imageUrl\n"
      + "    width\n"
      + "    height\n"
      + "  }\n"
      + "  author {\n"
      + "    __typename\n"
      + "    id\n"
      + "    avatarImage {\n"
      + "      __typename\n"
      + "      imageUrl\n"
      + "    }\n"
      + "    name\n"
      + "  }\n"
      + "  likesCount\n"
      + "  commentsCount\n"
      + "  collectsCount\n"
      + "  isCurrentUserLike\n"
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
   * Name reported by name(); it matches the operation name written in the document.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetSocialJourneys";
    }
  };

  /**
   * The only per-instance state; built once in the constructor and returned unchanged by
   * variables().
   */
  private final GetSocialJourneysQuery.Variables variables;

  /**
   * Each Input must itself be non-null. Pass Input.absent() to leave a variable out of the
   * request; passing null fails the check instead.
   */
  public GetSocialJourneysQuery(final Input<JourneyPaginationInput> pagination, final Input<JourneyFilterInput> filter, final Input<Boolean> isFeeds, final Input<Boolean> isUserProfile) {
    Utils.checkNotNull(pagination, "pagination == null");
    Utils.checkNotNull(filter, "filter == null");
    Utils.checkNotNull(isFeeds, "isFeeds == null");
    Utils.checkNotNull(isUserProfile, "isUserProfile == null");
    variables = new GetSocialJourneysQuery.Variables(pagination, filter, isFeeds, isUserProfile);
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
   * Data is already the result type, so it is returned without wrapping.
   */
  @Override
  public GetSocialJourneysQuery.Data wrapData(GetSocialJourneysQuery.Data data) {
    return data;
  }

  @Override
  public GetSocialJourneysQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetSocialJourneysQuery.Data> responseFieldMapper() {
    // Each call returns a new mapper with its own nested mappers, so separate parses share no
    // mapper state.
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
  public Response<GetSocialJourneysQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Reads the whole response, using responseFieldMapper() for the data part and the given
    // adapters for custom scalars.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetSocialJourneysQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the ByteString overloads reuse the stream-based
    // parser.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetSocialJourneysQuery.Data> parse(final BufferedSource source) throws IOException {
    // Falls back to the default adapters when the caller supplies none.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetSocialJourneysQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Composes without automatic persisted queries and with the full query document, so the
    // request carries the query text itself.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller set both flags; the other two overloads fix them at false and true.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Every variable starts absent, so any setter left uncalled keeps that variable out of both the
   * request body and valueMap.
   */
  public static final class Builder {
    private Input<JourneyPaginationInput> pagination = Input.absent();

    private Input<JourneyFilterInput> filter = Input.absent();

    private Input<Boolean> isFeeds = Input.absent();

    private Input<Boolean> isUserProfile = Input.absent();

    Builder() {
    }

    public Builder pagination(JourneyPaginationInput pagination) {
      // fromNullable marks the value as defined even when it is null, so passing null sends an
      // explicit null instead of omitting the variable.
      this.pagination = Input.fromNullable(pagination);
      return this;
    }

    public Builder filter(JourneyFilterInput filter) {
      this.filter = Input.fromNullable(filter);
      return this;
    }

    public Builder isFeeds(Boolean isFeeds) {
      // Same defined-even-if-null rule as pagination: isFeeds(null) still sends the variable, with
      // a null value.
      this.isFeeds = Input.fromNullable(isFeeds);
      return this;
    }

    public Builder isUserProfile(Boolean isUserProfile) {
      this.isUserProfile = Input.fromNullable(isUserProfile);
      return this;
    }

    public Builder paginationInput(Input<JourneyPaginationInput> pagination) {
      // Takes an Input directly so a caller can reset the variable to Input.absent(). A null Input
      // is rejected.
      this.pagination = Utils.checkNotNull(pagination, "pagination == null");
      return this;
    }

    public Builder filterInput(Input<JourneyFilterInput> filter) {
      this.filter = Utils.checkNotNull(filter, "filter == null");
      return this;
    }

    public Builder isFeedsInput(Input<Boolean> isFeeds) {
      this.isFeeds = Utils.checkNotNull(isFeeds, "isFeeds == null");
      return this;
    }

    public Builder isUserProfileInput(Input<Boolean> isUserProfile) {
      this.isUserProfile = Utils.checkNotNull(isUserProfile, "isUserProfile == null");
      return this;
    }

    /**
     * Can be called repeatedly; each call builds a new query from the current settings.
     */
    public GetSocialJourneysQuery build() {
      return new GetSocialJourneysQuery(pagination, filter, isFeeds, isUserProfile);
    }
  }

  /**
   * Keeps each Input as given and copies the defined ones into valueMap in a fixed order:
   * pagination, filter, isFeeds, isUserProfile.
   */
  public static final class Variables extends Operation.Variables {
    private final Input<JourneyPaginationInput> pagination;

    private final Input<JourneyFilterInput> filter;

    private final Input<Boolean> isFeeds;

    private final Input<Boolean> isUserProfile;

    /**
     * Insertion-ordered so valueMap() lists variables in the order the constructor adds them.
     * Transient, so it is left out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<JourneyPaginationInput> pagination, Input<JourneyFilterInput> filter, Input<Boolean> isFeeds, Input<Boolean> isUserProfile) {
      this.pagination = pagination;
      this.filter = filter;
      this.isFeeds = isFeeds;
      this.isUserProfile = isUserProfile;
      // Only defined inputs are recorded. A defined input with a null value still gets an entry,
      // mapped to null.
      if (pagination.defined) {
        this.valueMap.put("pagination", pagination.value);
      }
      if (filter.defined) {
        this.valueMap.put("filter", filter.value);
      }
      if (isFeeds.defined) {
        this.valueMap.put("isFeeds", isFeeds.value);
      }
      if (isUserProfile.defined) {
        this.valueMap.put("isUserProfile", isUserProfile.value);
      }
    }

    public Input<JourneyPaginationInput> pagination() {
      return pagination;
    }

    public Input<JourneyFilterInput> filter() {
      return filter;
    }

    public Input<Boolean> isFeeds() {
      return isFeeds;
    }

    public Input<Boolean> isUserProfile() {
      return isUserProfile;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers cannot change the variables recorded for this query.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the same defined inputs as valueMap, in the same order. Object inputs delegate to
      // their own marshaller, and a defined null is written as a null marshaller.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (pagination.defined) {
            writer.writeObject("pagination", pagination.value != null ? pagination.value.marshaller() : null);
          }
          if (filter.defined) {
            writer.writeObject("filter", filter.value != null ? filter.value.marshaller() : null);
          }
          if (isFeeds.defined) {
            // A defined null Boolean is passed straight through to the writer.
            writer.writeBoolean("isFeeds", isFeeds.value);
          }
          if (isUserProfile.defined) {
            writer.writeBoolean("isUserProfile", isUserProfile.value);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("SocialPage", "Social", null, true, Arrays.<ResponseField.Condition>asList(ResponseField.Condition.booleanCondition("isUserProfile", true))),
      ResponseField.forObject("UserProfilePage", "Social", null, true, Arrays.<ResponseField.Condition>asList(ResponseField.Condition.booleanCondition("isUserProfile", false)))
    };

    final SocialPage SocialPage;

    final UserProfilePage UserProfilePage;

    /**
     * Cached toString text, built on first use; the fields never change after construction.
     */
    private transient volatile String $toString;

    /**
     * Memoized hash, volatile so a value stored on one thread is visible to others. Racing first
     * calls each compute the same number from the final fields.
     */
    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode is stored, so a reader that sees true also sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(final SocialPage SocialPage, final UserProfilePage UserProfilePage) {
      this.SocialPage = SocialPage;
      this.UserProfilePage = UserProfilePage;
    }

    public SocialPage SocialPage() {
      return this.SocialPage;
    }

    public UserProfilePage UserProfilePage() {
      return this.UserProfilePage;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null page is handed to the writer as a null marshaller, so an absent page is written
          // as null.
          writer.writeObject($responseFields[0], SocialPage != null ? SocialPage.marshaller() : null);
          writer.writeObject($responseFields[1], UserProfilePage != null ? UserProfilePage.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "SocialPage=" + SocialPage + ", "
          + "UserProfilePage=" + UserProfilePage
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
        // Null-aware on both fields, since the page that was left out is null.
        return ((this.SocialPage == null) ? (that.SocialPage == null) : this.SocialPage.equals(that.SocialPage))
         && ((this.UserProfilePage == null) ? (that.UserProfilePage == null) : this.UserProfilePage.equals(that.UserProfilePage));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts at 1 and folds in each field by multiplying by 1000003 and XOR-ing the field's
      // hash, using 0 for null. With both pages null: 1 times 1000003 is 1000003, XOR 0 leaves
      // 1000003, and times 1000003 again overflows int to -721379959.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (SocialPage == null) ? 0 : SocialPage.hashCode();
        h *= 1000003;
        h ^= (UserProfilePage == null) ? 0 : UserProfilePage.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Creates its two nested mappers once and reuses them on every map call.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final SocialPage.Mapper socialPageFieldMapper = new SocialPage.Mapper();

      final UserProfilePage.Mapper userProfilePageFieldMapper = new UserProfilePage.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject returns null when this page is missing or null in the response, and the
        // object reader runs only for a page that is present.
        final SocialPage SocialPage = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SocialPage>() {
          @Override
          public SocialPage read(ResponseReader reader) {
            return socialPageFieldMapper.map(reader);
          }
        });
        final UserProfilePage UserProfilePage = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<UserProfilePage>() {
          @Override
          public UserProfilePage read(ResponseReader reader) {
            return userProfilePageFieldMapper.map(reader);
          }
        });
        // Either argument may be null here, which the Data constructor accepts.
        return new Data(SocialPage, UserProfilePage);
      }
    }
  }

  /**
   * Holds the object's __typename and the socialJourneys fragment, both read from the same JSON
   * object; both are required.
   */
  public static class SocialPage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null __typename or fragments, so a response object without __typename fails while
     * it is being mapped.
     */
    public SocialPage(final String __typename, final Fragments fragments) {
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
     * Writes __typename, then lets the fragment write its own fields into the same writer, so
     * those fields sit beside __typename instead of under a nested key.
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
        $toString = "SocialPage{"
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
      if (o instanceof SocialPage) {
        SocialPage that = (SocialPage) o;
        // Compares without null checks because the constructor forbids null fields.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-and-XOR fold as Data.hashCode, but with no null branches, since both fields
      // are required.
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

    /**
     * Reads __typename first, then hands the same reader to the fragment mapper, so the fragment
     * parses fields of this same object.
     */
    public static final class Mapper implements ResponseFieldMapper<SocialPage> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public SocialPage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new SocialPage(__typename, fragments);
      }
    }

    /**
     * Wraps the single fragment spread on the social page; the constructor requires it to be
     * present.
     */
    public static class Fragments {
      final SocialJourneys socialJourneys;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final SocialJourneys socialJourneys) {
        this.socialJourneys = Utils.checkNotNull(socialJourneys, "socialJourneys == null");
      }

      public SocialJourneys socialJourneys() {
        return this.socialJourneys;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment adds the fragment's fields to the enclosing object rather than to a
            // child object.
            writer.writeFragment(socialJourneys.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "socialJourneys=" + socialJourneys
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
          // Equality rests entirely on the fragment's own equals.
          return this.socialJourneys.equals(that.socialJourneys);
        }
        return false;
      }

      @Override
      public int hashCode() {
        // One-field fold: 1 times 1000003, then XOR the fragment's hash, stored on first call.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= socialJourneys.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * The fragment entry is keyed on __typename and has no conditions, so readFragment is
         * asked to read it for every object that reaches this mapper.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final SocialJourneys.Mapper socialJourneysFieldMapper = new SocialJourneys.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The nested reader passed in sees the same response object, which lets the fragment
          // mapper read the fields beside __typename.
          final SocialJourneys socialJourneys = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<SocialJourneys>() {
            @Override
            public SocialJourneys read(ResponseReader reader) {
              return socialJourneysFieldMapper.map(reader);
            }
          });
          // If readFragment yields null, the Fragments constructor check rejects it.
          return new Fragments(socialJourneys);
        }
      }
    }
  }

  /**
   * Same shape as SocialPage, but its fragment is userProfileJourneys, which always lists journeys
   * using both the filter and the pagination variables.
   */
  public static class UserProfilePage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Like SocialPage, both arguments are required and a null one is rejected.
     */
    public UserProfilePage(final String __typename, final Fragments fragments) {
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
     * Writes __typename, then merges the userProfileJourneys fields into the same writer.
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
        $toString = "UserProfilePage{"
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
      if (o instanceof UserProfilePage) {
        UserProfilePage that = (UserProfilePage) o;
        // Both fields are non-null by construction, so equals is called on them directly.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same fold as SocialPage.hashCode, over __typename and then fragments.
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

    public static final class Mapper implements ResponseFieldMapper<UserProfilePage> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public UserProfilePage map(ResponseReader reader) {
        // The order matters: __typename is read first, then the fragment from the same reader.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new UserProfilePage(__typename, fragments);
      }
    }

    /**
     * Wraps the userProfileJourneys fragment spread on the profile page; it may not be null.
     */
    public static class Fragments {
      final UserProfileJourneys userProfileJourneys;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final UserProfileJourneys userProfileJourneys) {
        this.userProfileJourneys = Utils.checkNotNull(userProfileJourneys, "userProfileJourneys == null");
      }

      public UserProfileJourneys userProfileJourneys() {
        return this.userProfileJourneys;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Adds the fragment's fields to the enclosing profile object.
            writer.writeFragment(userProfileJourneys.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "userProfileJourneys=" + userProfileJourneys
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
          return this.userProfileJourneys.equals(that.userProfileJourneys);
        }
        return false;
      }

      @Override
      public int hashCode() {
        // Single-field fold over the fragment's hash, computed once and then reused.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= userProfileJourneys.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * No conditions, so the fragment is requested for every profile object this mapper sees.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final UserProfileJourneys.Mapper userProfileJourneysFieldMapper = new UserProfileJourneys.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // Delegates to the fragment's own mapper, which reads journey fields from the same
          // object as __typename.
          final UserProfileJourneys userProfileJourneys = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<UserProfileJourneys>() {
            @Override
            public UserProfileJourneys read(ResponseReader reader) {
              return userProfileJourneysFieldMapper.map(reader);
            }
          });
          // A null fragment result is rejected by the constructor check.
          return new Fragments(userProfileJourneys);
        }
      }
    }
  }
}
