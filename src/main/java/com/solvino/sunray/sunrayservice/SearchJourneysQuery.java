/*
 * Describes a GraphQL query with two optional input variables, a journey filter and a pagination
 * object, whose reply is an object aliased SearchPage that holds its __typename plus the fields of
 * the searchJourneys fragment. Variables keeps each argument as an Input, so it can tell an
 * argument that was never given from one given as null, and writes only the given ones. On the
 * reply side, Data.Mapper reads the aliased object with SearchPage.Mapper, which reads __typename
 * and then hands the same reader to Fragments.Mapper to fill the fragment model. The marshallers
 * walk the same chain in reverse to write the tree back out.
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
import com.solvino.sunray.sunrayservice.fragment.SearchJourneys;
import com.solvino.sunray.sunrayservice.type.QueryJourneyFilterInput;
import com.solvino.sunray.sunrayservice.type.QueryJourneyPaginationInput;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class SearchJourneysQuery implements Query<SearchJourneysQuery.Data, SearchJourneysQuery.Data, SearchJourneysQuery.Variables> {
  /**
   * Returned as-is by operationId; it identifies this exact document text, so it belongs with
   * QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "5e16380ba4c081e19828a2f97c3a920f5b5923e19a3f4b995ffb7d623b77b06f";

  /**
   * Includes both fragment definitions the query depends on, searchJourneys and the socialJourney
   * it spreads, so the document stands on its own when sent. The alias SearchPage: Social is why
   * Data's response field uses SearchPage as the response name and Social as the field name.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query SearchJourneys($filter: QueryJourneyFilterInput, $pagination: QueryJourneyPaginationInput) {\n"
      + "  SearchPage: Social {\n"
      + "    __typename\n"
      + "    ...searchJourneys\n"
      + "  }\n"
      + "}\n"
      + "fragment searchJourneys on Social {\n"
      + "  __typename\n"
      + "  queryJourneys(filterInput: $filter, paginationInput: $pagination) {\n"
      + "    __typename\n"
      + "    ...socialJourney\n"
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
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SearchJourneys";
    }
  };

  private final SearchJourneysQuery.Variables variables;

  /**
   * Both Input wrappers must be non-null even when an argument is left out; an omitted argument is
   * written as Input.absent(), which is the Builder's default.
   */
  public SearchJourneysQuery(final Input<QueryJourneyFilterInput> filter, final Input<QueryJourneyPaginationInput> pagination) {
    Utils.checkNotNull(filter, "filter == null");
    Utils.checkNotNull(pagination, "pagination == null");
    variables = new SearchJourneysQuery.Variables(filter, pagination);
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
  public SearchJourneysQuery.Data wrapData(SearchJourneysQuery.Data data) {
    return data;
  }

  @Override
  public SearchJourneysQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SearchJourneysQuery.Data> responseFieldMapper() {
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
   * All parse overloads end here; the library parser runs Data.Mapper over the JSON and returns
   * the result with any errors in a Response.
   */
  @Override
  public Response<SearchJourneysQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<SearchJourneysQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<SearchJourneysQuery.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<SearchJourneysQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Default bodies include the full document (withQueryDocument true) and do not request
   * persisted-query handling (autoPersistQueries false).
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
   * Both arguments start absent, so build() with no setters called yields empty variables and a
   * request that omits filter and pagination.
   */
  public static final class Builder {
    private Input<QueryJourneyFilterInput> filter = Input.absent();

    private Input<QueryJourneyPaginationInput> pagination = Input.absent();

    Builder() {
    }

    /**
     * A null argument still becomes a defined Input holding null, so the request sends filter as
     * an explicit null instead of leaving it out; passing Input.absent() to filterInput omits it.
     */
    public Builder filter(QueryJourneyFilterInput filter) {
      this.filter = Input.fromNullable(filter);
      return this;
    }

    public Builder pagination(QueryJourneyPaginationInput pagination) {
      this.pagination = Input.fromNullable(pagination);
      return this;
    }

    /**
     * Takes the Input itself, so the caller chooses between absent and explicit null; only a null
     * Input object is rejected, at once, with "filter == null".
     */
    public Builder filterInput(Input<QueryJourneyFilterInput> filter) {
      this.filter = Utils.checkNotNull(filter, "filter == null");
      return this;
    }

    /**
     * Same contract as filterInput, applied to pagination.
     */
    public Builder paginationInput(Input<QueryJourneyPaginationInput> pagination) {
      this.pagination = Utils.checkNotNull(pagination, "pagination == null");
      return this;
    }

    /**
     * Never fails on missing values, since neither argument is required.
     */
    public SearchJourneysQuery build() {
      return new SearchJourneysQuery(filter, pagination);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Input<QueryJourneyFilterInput> filter;

    private final Input<QueryJourneyPaginationInput> pagination;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Only defined inputs enter valueMap, so it holds 0, 1 or 2 entries; for example
     * builder().filter(f).build() gives a map with just "filter", and filter(null) gives "filter"
     * mapped to null.
     */
    Variables(Input<QueryJourneyFilterInput> filter, Input<QueryJourneyPaginationInput> pagination) {
      this.filter = filter;
      this.pagination = pagination;
      if (filter.defined) {
        this.valueMap.put("filter", filter.value);
      }
      if (pagination.defined) {
        this.valueMap.put("pagination", pagination.value);
      }
    }

    /**
     * Returns the Input as stored, so callers can check defined to learn whether the argument will
     * be sent.
     */
    public Input<QueryJourneyFilterInput> filter() {
      return filter;
    }

    public Input<QueryJourneyPaginationInput> pagination() {
      return pagination;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes each defined argument as a nested object through its own marshaller, or as a JSON
     * null when it is defined without a value; absent arguments are skipped, matching valueMap.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (filter.defined) {
            writer.writeObject("filter", filter.value != null ? filter.value.marshaller() : null);
          }
          if (pagination.defined) {
            writer.writeObject("pagination", pagination.value != null ? pagination.value.marshaller() : null);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The root object's response name is the alias SearchPage and its schema field name is Social;
     * it takes no arguments (null) and is optional, so the whole result may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("SearchPage", "Social", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Nullable; the marshaller, equals and hashCode each check for null before using it.
     */
    final SearchPage SearchPage;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final SearchPage SearchPage) {
      this.SearchPage = SearchPage;
    }

    public SearchPage SearchPage() {
      return this.SearchPage;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null instead of calling marshaller when the root object is missing, so a Data
          // holding null can still be written out.
          writer.writeObject($responseFields[0], SearchPage != null ? SearchPage.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "SearchPage=" + SearchPage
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
        // Null-aware comparison: two Data objects without a root object are equal, otherwise
        // SearchPage.equals decides.
        return ((this.SearchPage == null) ? (that.SearchPage == null) : this.SearchPage.equals(that.SearchPage));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computes 1 * 1000003 XOR the child's hash, which is exactly 1000003 when SearchPage is
      // null; the result is cached after the first call.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (SearchPage == null) ? 0 : SearchPage.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused on every call to map.
       */
      final SearchPage.Mapper searchPageFieldMapper = new SearchPage.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader receives a reader for the SearchPage object and hands its
        // fields to the nested mapper.
        final SearchPage SearchPage = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<SearchPage>() {
          @Override
          public SearchPage read(ResponseReader reader) {
            return searchPageFieldMapper.map(reader);
          }
        });
        return new Data(SearchPage);
      }
    }
  }

  /**
   * Model of the aliased object: its __typename plus the fragment data read from the same JSON
   * object; both are required, so each instance has them.
   */
  public static class SearchPage {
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
     * Fails on a null __typename or fragments, so equals and hashCode can use both without null
     * checks.
     */
    public SearchPage(final String __typename, final Fragments fragments) {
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
     * Writes __typename first, then lets the fragment marshaller add its fields into the same
     * object instead of nesting them.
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
        $toString = "SearchPage{"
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
      if (o instanceof SearchPage) {
        SearchPage that = (SearchPage) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    /**
     * Folds both fields: h = 1000003 ^ typenameHash, then h = h * 1000003 ^ fragmentsHash, with
     * int overflow wrapping; the result is cached after the first call.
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

    public static final class Mapper implements ResponseFieldMapper<SearchPage> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      /**
       * Reads __typename through index 0, then passes the same reader to Fragments.Mapper, so the
       * fragment's fields come from this object and not from a child object.
       */
      @Override
      public SearchPage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new SearchPage(__typename, fragments);
      }
    }

    /**
     * Holds the one fragment spread on this object; the constructor rejects null, so every
     * SearchPage carries fragment data.
     */
    public static class Fragments {
      final SearchJourneys searchJourneys;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final SearchJourneys searchJourneys) {
        this.searchJourneys = Utils.checkNotNull(searchJourneys, "searchJourneys == null");
      }

      public SearchJourneys searchJourneys() {
        return this.searchJourneys;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(searchJourneys.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "searchJourneys=" + searchJourneys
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
          return this.searchJourneys.equals(that.searchJourneys);
        }
        return false;
      }

      @Override
      public int hashCode() {
        // Single-field fold: 1000003 ^ searchJourneys.hashCode(), cached on first use.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= searchJourneys.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final SearchJourneys.Mapper searchJourneysFieldMapper = new SearchJourneys.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // Reads the fragment from the current object with the nested mapper; if readFragment
          // yields null, the Fragments constructor rejects it.
          final SearchJourneys searchJourneys = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<SearchJourneys>() {
            @Override
            public SearchJourneys read(ResponseReader reader) {
              return searchJourneysFieldMapper.map(reader);
            }
          });
          return new Fragments(searchJourneys);
        }
      }
    }
  }
}
