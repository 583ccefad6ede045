/*
 * Describes one GraphQL query that asks the server for the maintenance status belonging to a
 * vinNumber string, and converts between that operation and its wire form. A caller creates the
 * query with a non-null vinNumber, either directly or through Builder, and that value is stored in
 * Variables. composeRequestBody serializes the operation together with those variables, and parse
 * turns a server response into a Response wrapping Data. Parsing goes from Data.Mapper to
 * MaintenanceStatus.Mapper for each list element, then to Fragments.Mapper, which hands the same
 * object to the CurrentMaintenanceStatus mapper. The marshaller methods walk the same tree back
 * out to a ResponseWriter, and each value class keeps final fields and caches its toString and
 * hashCode after the first call.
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
import com.solvino.sunray.sunrayservice.fragment.CurrentMaintenanceStatus;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Data serves as both the raw and the wrapped result type, so wrapData can return its argument
 * unchanged.
 */
public final class MaintenanceStatusQuery implements Query<MaintenanceStatusQuery.Data, MaintenanceStatusQuery.Data, MaintenanceStatusQuery.Variables> {
  /**
   * Constant identifier returned by operationId(); it is set once at class load and does not vary
   * with the variables.
   */
  public static final String OPERATION_ID = "848b8c664872128aeea7b7d135375d319e5d8a84bbca52732957b9873368d2ee";

  /**
   * Holds the query text together with the CurrentMaintenanceStatus fragment it spreads, minified
   * once at class load so every request reuses the same compacted string. The selection must stay
   * in step with the $responseFields arrays and mappers below, because parsing reads only the
   * fields they name.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query MaintenanceStatus($vinNumber: String!) {\n"
      + "  maintenanceStatus(vinNumber: $vinNumber) {\n"
      + "    __typename\n"
      + "    ...CurrentMaintenanceStatus\n"
      + "  }\n"
      + "}\n"
      + "fragment CurrentMaintenanceStatus on MaintenanceStatus {\n"
      + "  __typename\n"
      + "  vinNumber\n"
      + "  itemsStatus {\n"
      + "    __typename\n"
      + "    item\n"
      + "    type\n"
      + "    nextMaintenanceODO\n"
      + "    checkPeriod\n"
      + "    finishedAt\n"
      + "  }\n"
      + "  latestODO\n"
      + "  latestDashboardMAC\n"
      + "  previousDashboardMAC\n"
      + "  updatedAt\n"
      + "  offset\n"
      + "}"
  );

  /**
   * Shared instance returned by name(); the name it reports matches the operation name written in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "MaintenanceStatus";
    }
  };

  /**
   * Assigned once in the constructor and never replaced, so a query instance always sends the same
   * vinNumber.
   */
  private final MaintenanceStatusQuery.Variables variables;

  /**
   * A null vinNumber is rejected by Utils.checkNotNull before any Variables is created, so this
   * path never builds Variables with a null value.
   */
  public MaintenanceStatusQuery(final String vinNumber) {
    Utils.checkNotNull(vinNumber, "vinNumber == null");
    variables = new MaintenanceStatusQuery.Variables(vinNumber);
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
  public MaintenanceStatusQuery.Data wrapData(MaintenanceStatusQuery.Data data) {
    return data;
  }

  @Override
  public MaintenanceStatusQuery.Variables variables() {
    return variables;
  }

  /**
   * Each call returns a fresh Data.Mapper, and that mapper creates its own nested mappers, so no
   * mapper is shared between calls.
   */
  @Override
  public ResponseFieldMapper<MaintenanceStatusQuery.Data> responseFieldMapper() {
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
   * All four parse overloads end here. A ByteString is first written into a new okio Buffer, and
   * the overloads without adapters pass ScalarTypeAdapters.DEFAULT. SimpleOperationResponseParser
   * then builds Data through this query's responseFieldMapper().
   */
  @Override
  public Response<MaintenanceStatusQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<MaintenanceStatusQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<MaintenanceStatusQuery.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<MaintenanceStatusQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The two shorter overloads fix autoPersistQueries to false and withQueryDocument to true, so
   * the body carries the full QUERY_DOCUMENT. Only the three-argument form lets the caller change
   * those flags.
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
   * Mutable helper: vinNumber may be set any number of times and the last value wins. build()
   * throws if vinNumber was never set or was last set to null.
   */
  public static final class Builder {
    private String vinNumber;

    Builder() {
    }

    public Builder vinNumber(String vinNumber) {
      this.vinNumber = vinNumber;
      return this;
    }

    public MaintenanceStatusQuery build() {
      Utils.checkNotNull(vinNumber, "vinNumber == null");
      return new MaintenanceStatusQuery(vinNumber);
    }
  }

  /**
   * Carries the single vinNumber entry in two forms: a read-only map keyed "vinNumber", and a
   * marshaller that writes it as a string under that same name.
   */
  public static final class Variables extends Operation.Variables {
    private final String vinNumber;

    /**
     * Insertion-ordered map filled once in the constructor; it is marked transient, so Java
     * serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String vinNumber) {
      this.vinNumber = vinNumber;
      this.valueMap.put("vinNumber", vinNumber);
    }

    public String vinNumber() {
      return vinNumber;
    }

    /**
     * Returns an unmodifiable view, so callers cannot add, remove or replace variables through it.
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
          writer.writeString("vinNumber", vinNumber);
        }
      };
    }
  }

  /**
   * Root of a parsed response: one nullable list of MaintenanceStatus entries under the
   * maintenanceStatus field.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes maintenanceStatus as a nullable list whose vinNumber argument refers to the query
     * variable named vinNumber rather than to a literal. Both the mapper and the marshaller read
     * index 0 of this array.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("maintenanceStatus", "maintenanceStatus", new UnmodifiableMapBuilder<String, Object>(1)
          .put("vinNumber", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "vinNumber")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final List<MaintenanceStatus> maintenanceStatus;

    /**
     * Lazy caches for toString and hashCode. They are volatile so a value computed by one thread
     * is visible to the others; if two threads race, each computes the same value from the same
     * final fields.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final List<MaintenanceStatus> maintenanceStatus) {
      this.maintenanceStatus = maintenanceStatus;
    }

    public List<MaintenanceStatus> maintenanceStatus() {
      return this.maintenanceStatus;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Casts each element to MaintenanceStatus and writes it as a nested object through that
          // element's own marshaller, the reverse of what Data.Mapper reads.
          writer.writeList($responseFields[0], maintenanceStatus, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((MaintenanceStatus) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "maintenanceStatus=" + maintenanceStatus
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
        return ((this.maintenanceStatus == null) ? (that.maintenanceStatus == null) : this.maintenanceStatus.equals(that.maintenanceStatus));
      }
      return false;
    }

    /**
     * Starts from 1, multiplies by 1000003 and XORs in the list's hash, with a null list counting
     * as 0; for a null list the result is 1000003. Because both fields are volatile and $hashCode
     * is written before the flag, any thread that sees the flag set also sees the stored hash.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (maintenanceStatus == null) ? 0 : maintenanceStatus.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final MaintenanceStatus.Mapper maintenanceStatusFieldMapper = new MaintenanceStatus.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the list described by $responseFields[0]. Each element is read as an object and
        // passed to maintenanceStatusFieldMapper, which this Mapper reuses for every element.
        final List<MaintenanceStatus> maintenanceStatus = reader.readList($responseFields[0], new ResponseReader.ListReader<MaintenanceStatus>() {
          @Override
          public MaintenanceStatus read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<MaintenanceStatus>() {
              @Override
              public MaintenanceStatus read(ResponseReader reader) {
                return maintenanceStatusFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(maintenanceStatus);
      }
    }
  }

  /**
   * One list element, holding its __typename and, inside Fragments, the fields selected by the
   * CurrentMaintenanceStatus fragment. The constructor requires both to be non-null.
   */
  public static class MaintenanceStatus {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public MaintenanceStatus(final String __typename, final Fragments fragments) {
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
     * Writes __typename first, then lets the fragment write its own fields into the same writer,
     * so both end up at one object level rather than nested.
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
        $toString = "MaintenanceStatus{"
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
      if (o instanceof MaintenanceStatus) {
        MaintenanceStatus that = (MaintenanceStatus) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    /**
     * Chains the two fields as h = ((1000003 ^ typenameHash) * 1000003) ^ fragmentsHash, with int
     * overflow wrapping silently. Neither field can be null after construction, so there is no
     * null branch.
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

    public static final class Mapper implements ResponseFieldMapper<MaintenanceStatus> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      /**
       * Reads __typename, then passes the same reader to the Fragments mapper, because the
       * fragment's fields sit on this same JSON object rather than under a separate key. A missing
       * __typename makes the constructor throw.
       */
      @Override
      public MaintenanceStatus map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new MaintenanceStatus(__typename, fragments);
      }
    }

    /**
     * Holds the required CurrentMaintenanceStatus fragment for one element; equality and hashing
     * depend only on that fragment.
     */
    public static class Fragments {
      final CurrentMaintenanceStatus currentMaintenanceStatus;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final CurrentMaintenanceStatus currentMaintenanceStatus) {
        this.currentMaintenanceStatus = Utils.checkNotNull(currentMaintenanceStatus, "currentMaintenanceStatus == null");
      }

      public CurrentMaintenanceStatus currentMaintenanceStatus() {
        return this.currentMaintenanceStatus;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // The fragment's fields are written into the enclosing object, not under a new field
            // name, mirroring how Fragments.Mapper reads them.
            writer.writeFragment(currentMaintenanceStatus.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "currentMaintenanceStatus=" + currentMaintenanceStatus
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
          return this.currentMaintenanceStatus.equals(that.currentMaintenanceStatus);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= currentMaintenanceStatus.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * Fragment entry passed to readFragment, which reads CurrentMaintenanceStatus from the
         * object the reader is already positioned on.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final CurrentMaintenanceStatus.Mapper currentMaintenanceStatusFieldMapper = new CurrentMaintenanceStatus.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // If readFragment yields null, the Fragments constructor throws, so a parsed
          // MaintenanceStatus always carries its fragment.
          final CurrentMaintenanceStatus currentMaintenanceStatus = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<CurrentMaintenanceStatus>() {
            @Override
            public CurrentMaintenanceStatus read(ResponseReader reader) {
              return currentMaintenanceStatusFieldMapper.map(reader);
            }
          });
          return new Fragments(currentMaintenanceStatus);
        }
      }
    }
  }
}
