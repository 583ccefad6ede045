/*
 * Builds a paged GraphQL query for the maintenance records of one vinNumber, and the immutable
 * objects that a response is mapped into. The caller supplies a required vinNumber and three
 * optional values: a page size, a cursor and an ordering. Each optional value is wrapped in Input
 * so that an unset one is left out of both valueMap and the marshalled variables. Parsing runs
 * from Data.Mapper to MaintenanceRecords.Mapper, which reads a count, a PageInfo and a list of
 * Edge objects. Each Edge mapper reads its type name and hands the rest of the same JSON object to
 * the MaintenanceRecord fragment mapper. The marshallers write the same fields back in the same
 * order.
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
import com.solvino.sunray.sunrayservice.fragment.MaintenanceRecord;
import com.solvino.sunray.sunrayservice.type.MaintenanceRecordOrder;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class MaintenanceRecordsQuery implements Query<MaintenanceRecordsQuery.Data, MaintenanceRecordsQuery.Data, MaintenanceRecordsQuery.Variables> {
  /**
   * Opaque identifier returned by operationId() and paired with QUERY_DOCUMENT when the request
   * body is composed.
   */
  public static final String OPERATION_ID = "9e91bb027761c46c5c173f8698aef728b7288bf65da164e953038d39e6cb7cc6";

  /**
   * The variable size feeds the GraphQL argument first, after feeds after, and order feeds
   * orderBy; only vinNumber is declared non-null. Each edge spreads the MaintenanceRecord
   * fragment, whose fields are read from the edge object itself.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query MaintenanceRecords($vinNumber: String!, $size: Int, $after: String, $order: MaintenanceRecordOrder) {\n"
      + "  maintenanceRecords(vinNumber: $vinNumber, first: $size, after: $after, orderBy: $order) {\n"
      + "    __typename\n"
      + "    totalCount\n"
      + "    pageInfo {\n"
      + "      __typename\n"
      + "      hasNextPage\n"
      + "    }\n"
      + "    edges {\n"
      + "      __typename\n"
      + "      ...MaintenanceRecord\n"
      + "    }\n"
      + "  }\n"
      + "}\n"
      + "fragment MaintenanceRecord on MaintenanceRecordEdge {\n"
      + "  __typename\n"
      + "  node {\n"
      + "    __typename\n"
      + "    vinNumber\n"
      + "    item\n"
      + "    type\n"
      + "    expectedODO\n"
      + "    actualODO\n"
      + "    finishedAt\n"
      + "    dashboardMacAddress\n"
      + "  }\n"
      + "  createdAt\n"
      + "}"
  );

  /**
   * One shared name instance, returned by name().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "MaintenanceRecords";
    }
  };

  private final MaintenanceRecordsQuery.Variables variables;

  /**
   * All four arguments must be non-null, including the Input wrappers. To leave an optional
   * variable unset, pass Input.absent() rather than null.
   */
  public MaintenanceRecordsQuery(final String vinNumber, final Input<Integer> size, final Input<String> after, final Input<MaintenanceRecordOrder> order) {
    Utils.checkNotNull(vinNumber, "vinNumber == null");
    Utils.checkNotNull(size, "size == null");
    Utils.checkNotNull(after, "after == null");
    Utils.checkNotNull(order, "order == null");
    variables = new MaintenanceRecordsQuery.Variables(vinNumber, size, after, order);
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
  public MaintenanceRecordsQuery.Data wrapData(MaintenanceRecordsQuery.Data data) {
    return data;
  }

  @Override
  public MaintenanceRecordsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<MaintenanceRecordsQuery.Data> responseFieldMapper() {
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
  public Response<MaintenanceRecordsQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<MaintenanceRecordsQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<MaintenanceRecordsQuery.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<MaintenanceRecordsQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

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
   * The optional fields start as Input.absent(), so a variable the caller never sets is omitted
   * from the request. vinNumber starts null, and build() rejects it until it is set.
   */
  public static final class Builder {
    private String vinNumber;

    private Input<Integer> size = Input.absent();

    private Input<String> after = Input.absent();

    private Input<MaintenanceRecordOrder> order = Input.absent();

    Builder() {
    }

    public Builder vinNumber(String vinNumber) {
      this.vinNumber = vinNumber;
      return this;
    }

    /**
     * fromNullable marks the value as defined even when it is null. So size(null) sends an
     * explicit null, while never calling size leaves the variable out; the same holds for after
     * and order.
     */
    public Builder size(Integer size) {
      this.size = Input.fromNullable(size);
      return this;
    }

    public Builder after(String after) {
      this.after = Input.fromNullable(after);
      return this;
    }

    public Builder order(MaintenanceRecordOrder order) {
      this.order = Input.fromNullable(order);
      return this;
    }

    /**
     * The Input setters take a ready wrapper, which lets a caller reset a field with
     * Input.absent(); a null wrapper is rejected with the quoted message.
     */
    public Builder sizeInput(Input<Integer> size) {
      this.size = Utils.checkNotNull(size, "size == null");
      return this;
    }

    public Builder afterInput(Input<String> after) {
      this.after = Utils.checkNotNull(after, "after == null");
      return this;
    }

    public Builder orderInput(Input<MaintenanceRecordOrder> order) {
      this.order = Utils.checkNotNull(order, "order == null");
      return this;
    }

    /**
     * Only vinNumber needs checking here, because the three Input fields can never be null when
     * they are set through these setters.
     */
    public MaintenanceRecordsQuery build() {
      Utils.checkNotNull(vinNumber, "vinNumber == null");
      return new MaintenanceRecordsQuery(vinNumber, size, after, order);
    }
  }

  /**
   * Keeps the inputs as typed fields for the marshaller and as an insertion-ordered map for
   * valueMap(); both apply the same defined-or-not rule.
   */
  public static final class Variables extends Operation.Variables {
    private final String vinNumber;

    private final Input<Integer> size;

    private final Input<String> after;

    private final Input<MaintenanceRecordOrder> order;

    /**
     * transient, as it is derived from the fields by the constructor.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Only defined inputs enter the map. For example, vinNumber "A1" with size 20, and nothing
     * else set, gives {vinNumber=A1, size=20}, with after and order missing rather than null.
     */
    Variables(String vinNumber, Input<Integer> size, Input<String> after, Input<MaintenanceRecordOrder> order) {
      this.vinNumber = vinNumber;
      this.size = size;
      this.after = after;
      this.order = order;
      this.valueMap.put("vinNumber", vinNumber);
      if (size.defined) {
        this.valueMap.put("size", size.value);
      }
      if (after.defined) {
        this.valueMap.put("after", after.value);
      }
      if (order.defined) {
        this.valueMap.put("order", order.value);
      }
    }

    public String vinNumber() {
      return vinNumber;
    }

    public Input<Integer> size() {
      return size;
    }

    public Input<String> after() {
      return after;
    }

    public Input<MaintenanceRecordOrder> order() {
      return order;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("vinNumber", vinNumber);
          if (size.defined) {
            writer.writeInt("size", size.value);
          }
          if (after.defined) {
            writer.writeString("after", after.value);
          }
          if (order.defined) {
            // order is an input object, so it is written through its own marshaller; a value that
            // is defined but null is written as a null object.
            writer.writeObject("order", order.value != null ? order.value.marshaller() : null);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Argument map for maintenanceRecords. Each GraphQL argument (vinNumber, first, after,
     * orderBy) points to the variable that fills it; note that first reads the variable size. The
     * true flag marks the field as optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("maintenanceRecords", "maintenanceRecords", new UnmodifiableMapBuilder<String, Object>(4)
          .put("vinNumber", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "vinNumber")
            .build())
          .put("first", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "size")
            .build())
          .put("after", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "after")
            .build())
          .put("orderBy", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "order")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response carries no maintenanceRecords object, which the optional field
     * allows.
     */
    final MaintenanceRecords maintenanceRecords;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final MaintenanceRecords maintenanceRecords) {
      this.maintenanceRecords = maintenanceRecords;
    }

    public MaintenanceRecords maintenanceRecords() {
      return this.maintenanceRecords;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A missing result is written as an explicit null rather than through a marshaller.
          writer.writeObject($responseFields[0], maintenanceRecords != null ? maintenanceRecords.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "maintenanceRecords=" + maintenanceRecords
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
        // Null-safe: two Data objects, each holding no records, are equal.
        return ((this.maintenanceRecords == null) ? (that.maintenanceRecords == null) : this.maintenanceRecords.equals(that.maintenanceRecords));
      }
      return false;
    }

    /**
     * A null field gives 1 * 1000003 ^ 0 = 1000003; otherwise the records' hash is XORed in. The
     * flag is set after the hash is stored, so a reader who sees it also sees the value.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (maintenanceRecords == null) ? 0 : maintenanceRecords.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Child mapper kept for the life of this Data.Mapper and reused on every call.
       */
      final MaintenanceRecords.Mapper maintenanceRecordsFieldMapper = new MaintenanceRecords.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader is scoped to the maintenanceRecords object, and the child mapper
        // builds the page from it.
        final MaintenanceRecords maintenanceRecords = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<MaintenanceRecords>() {
          @Override
          public MaintenanceRecords read(ResponseReader reader) {
            return maintenanceRecordsFieldMapper.map(reader);
          }
        });
        return new Data(maintenanceRecords);
      }
    }
  }

  public static class MaintenanceRecords {
    /**
     * Marshaller and Mapper both index this array 0 to 3, so its order must match theirs.
     * totalCount is the only nullable entry; pageInfo and edges are required and are checked again
     * in the constructor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalCount", "totalCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("pageInfo", "pageInfo", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Integer totalCount;

    final PageInfo pageInfo;

    final List<Edge> edges;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * totalCount may be null; __typename, pageInfo and edges must all be present, or construction
     * fails with the quoted message.
     */
    public MaintenanceRecords(final String __typename, final Integer totalCount, final PageInfo pageInfo, final List<Edge> edges) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.totalCount = totalCount;
      this.pageInfo = Utils.checkNotNull(pageInfo, "pageInfo == null");
      this.edges = Utils.checkNotNull(edges, "edges == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Integer totalCount() {
      return this.totalCount;
    }

    public PageInfo pageInfo() {
      return this.pageInfo;
    }

    public List<Edge> edges() {
      return this.edges;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], totalCount);
          writer.writeObject($responseFields[2], pageInfo != null ? pageInfo.marshaller() : null);
          // Each item is cast to Edge and written through its own marshaller, so the list is
          // written in its stored order.
          writer.writeList($responseFields[3], edges, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((Edge) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "MaintenanceRecords{"
          + "__typename=" + __typename + ", "
          + "totalCount=" + totalCount + ", "
          + "pageInfo=" + pageInfo + ", "
          + "edges=" + edges
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof MaintenanceRecords) {
        MaintenanceRecords that = (MaintenanceRecords) o;
        // totalCount is compared null-safely because it alone may be null. edges uses List.equals,
        // so two pages match only if they hold equal edges in the same order.
        return this.__typename.equals(that.__typename)
         && ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount))
         && this.pageInfo.equals(that.pageInfo)
         && this.edges.equals(that.edges);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Four fields are folded in sequence as h = (h * 1000003) ^ fieldHash, starting from 1; a
      // null totalCount adds 0, and int overflow wraps.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (totalCount == null) ? 0 : totalCount.hashCode();
        h *= 1000003;
        h ^= pageInfo.hashCode();
        h *= 1000003;
        h ^= edges.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<MaintenanceRecords> {
      /**
       * Both child mappers are created once and shared by every map call.
       */
      final PageInfo.Mapper pageInfoFieldMapper = new PageInfo.Mapper();

      final Edge.Mapper edgeFieldMapper = new Edge.Mapper();

      @Override
      public MaintenanceRecords map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Read as a boxed Integer, so a missing count can be carried as null.
        final Integer totalCount = reader.readInt($responseFields[1]);
        final PageInfo pageInfo = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<PageInfo>() {
          @Override
          public PageInfo read(ResponseReader reader) {
            return pageInfoFieldMapper.map(reader);
          }
        });
        // readList calls this item reader once per element. Each element is read as an object and
        // mapped by the shared Edge mapper, and the list keeps the response order.
        final List<Edge> edges = reader.readList($responseFields[3], new ResponseReader.ListReader<Edge>() {
          @Override
          public Edge read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Edge>() {
              @Override
              public Edge read(ResponseReader reader) {
                return edgeFieldMapper.map(reader);
              }
            });
          }
        });
        return new MaintenanceRecords(__typename, totalCount, pageInfo, edges);
      }
    }
  }

  /**
   * Tells the caller whether another page exists; hasNextPage is a primitive and is declared
   * non-null.
   */
  public static class PageInfo {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final boolean hasNextPage;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public PageInfo(final String __typename, final boolean hasNextPage) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.hasNextPage = hasNextPage;
    }

    public String __typename() {
      return this.__typename;
    }

    public boolean hasNextPage() {
      return this.hasNextPage;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Type name first, then the flag, in the order of $responseFields.
          writer.writeBoolean($responseFields[1], hasNextPage);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PageInfo{"
          + "__typename=" + __typename + ", "
          + "hasNextPage=" + hasNextPage
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PageInfo) {
        PageInfo that = (PageInfo) o;
        // The primitive flag is compared with == and the type name with equals.
        return this.__typename.equals(that.__typename)
         && this.hasNextPage == that.hasNextPage;
      }
      return false;
    }

    /**
     * The flag's hash comes from Boolean.hashCode, which is 1231 for true and 1237 for false. So
     * two PageInfo objects that differ only in hasNextPage hash differently.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(hasNextPage).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<PageInfo> {
      @Override
      public PageInfo map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Unboxed into a primitive, so a null hasNextPage in the response would throw a
        // NullPointerException here.
        final boolean hasNextPage = reader.readBoolean($responseFields[1]);
        return new PageInfo(__typename, hasNextPage);
      }
    }
  }

  /**
   * One element of the edges list: a required type name plus the MaintenanceRecord fragment, whose
   * fields sit in the same JSON object.
   */
  public static class Edge {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Edge(final String __typename, final Fragments fragments) {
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
     * Writes __typename and then lets the fragment add its fields to the same writer, which keeps
     * the edge flat as in the query.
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
        $toString = "Edge{"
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
      if (o instanceof Edge) {
        Edge that = (Edge) o;
        // Both fields are guaranteed non-null by the constructor, so equals calls them directly.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    /**
     * Folds the type name and the fragments hash as (1 * 1000003 ^ typenameHash) * 1000003 ^
     * fragmentsHash.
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

    public static final class Mapper implements ResponseFieldMapper<Edge> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      /**
       * __typename is read first, and then the same reader goes to the fragment mapper, so the
       * record fields are taken from this edge object.
       */
      @Override
      public Edge map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Edge(__typename, fragments);
      }
    }

    /**
     * Wraps the spread MaintenanceRecord fragment; a null value is rejected.
     */
    public static class Fragments {
      final MaintenanceRecord maintenanceRecord;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final MaintenanceRecord maintenanceRecord) {
        this.maintenanceRecord = Utils.checkNotNull(maintenanceRecord, "maintenanceRecord == null");
      }

      public MaintenanceRecord maintenanceRecord() {
        return this.maintenanceRecord;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment merges the fragment's fields into the edge object rather than nesting
            // them.
            writer.writeFragment(maintenanceRecord.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "maintenanceRecord=" + maintenanceRecord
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
          return this.maintenanceRecord.equals(that.maintenanceRecord);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= maintenanceRecord.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * Fragment field descriptor keyed on __typename, used by readFragment to describe the
         * spread.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final MaintenanceRecord.Mapper maintenanceRecordFieldMapper = new MaintenanceRecord.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // Runs the MaintenanceRecord mapper on the current edge object; the Fragments
          // constructor then rejects a null result.
          final MaintenanceRecord maintenanceRecord = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<MaintenanceRecord>() {
            @Override
            public MaintenanceRecord read(ResponseReader reader) {
              return maintenanceRecordFieldMapper.map(reader);
            }
          });
          return new Fragments(maintenanceRecord);
        }
      }
    }
  }
}
