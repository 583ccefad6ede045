/*
 * Defines a client-side GraphQL mutation that sends one MaintenanceStatusInput and reads back the
 * updated maintenance status. The caller builds the operation, either directly or through Builder,
 * and the status is held in Variables, which both exposes it as a map and writes it into the
 * request body. A response is parsed top-down: Data.Mapper reads the nullable
 * updateMaintenanceStatus object, UpdateMaintenanceStatus.Mapper reads its __typename, and
 * Fragments.Mapper hands the same reader to the UpdatedMaintenanceStatus fragment mapper.
 * Marshallers walk the same tree in the other direction, and each value class caches its toString
 * and hashCode because all its fields are final.
 */
package com.solvino.sunray.sunrayservice;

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
import com.solvino.sunray.sunrayservice.fragment.UpdatedMaintenanceStatus;
import com.solvino.sunray.sunrayservice.type.MaintenanceStatusInput;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class MaintenanceStatusMutation implements Mutation<MaintenanceStatusMutation.Data, MaintenanceStatusMutation.Data, MaintenanceStatusMutation.Variables> {
  /**
   * Returned by operationId(); it is sent instead of the query text when the request body is
   * composed with autoPersistQueries enabled.
   */
  public static final String OPERATION_ID = "6f7dbcb3d9c571dadeafce9436ad4a66604df41d5c1f049fdc65acce37405b73";

  /**
   * The document is minified once, when the class is initialised. The fragment spread is why the
   * response object carries the fragment's fields next to __typename, and why
   * UpdateMaintenanceStatus reads them through Fragments rather than as its own fields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation MaintenanceStatus($status: MaintenanceStatusInput!) {\n"
      + "  updateMaintenanceStatus(status: $status) {\n"
      + "    __typename\n"
      + "    ...UpdatedMaintenanceStatus\n"
      + "  }\n"
      + "}\n"
      + "fragment UpdatedMaintenanceStatus on MaintenanceStatus {\n"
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
   * The returned name matches the name declared after the mutation keyword in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "MaintenanceStatus";
    }
  };

  private final MaintenanceStatusMutation.Variables variables;

  /**
   * A null status is rejected here, so every instance carries a non-null status in its Variables.
   */
  public MaintenanceStatusMutation(final MaintenanceStatusInput status) {
    Utils.checkNotNull(status, "status == null");
    variables = new MaintenanceStatusMutation.Variables(status);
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
  public MaintenanceStatusMutation.Data wrapData(MaintenanceStatusMutation.Data data) {
    return data;
  }

  @Override
  public MaintenanceStatusMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<MaintenanceStatusMutation.Data> responseFieldMapper() {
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
   * Base overload that the other three parse methods all reach. It passes the source, this
   * operation and the adapters to the library parser, which builds Data through the mapper chain
   * above.
   */
  @Override
  public Response<MaintenanceStatusMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<MaintenanceStatusMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The bytes are copied into a fresh okio Buffer so they can be read as a BufferedSource by the
    // overload above.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<MaintenanceStatusMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<MaintenanceStatusMutation.Data> parse(final ByteString byteString) throws IOException {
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
   * Setters accept null; the check is left to build().
   */
  public static final class Builder {
    private MaintenanceStatusInput status;

    Builder() {
    }

    public Builder status(MaintenanceStatusInput status) {
      this.status = status;
      return this;
    }

    public MaintenanceStatusMutation build() {
      Utils.checkNotNull(status, "status == null");
      return new MaintenanceStatusMutation(status);
    }
  }

  /**
   * Holds the single status variable in two forms: valueMap, for callers that read variables by
   * name, and marshaller(), for writing them into the request JSON.
   */
  public static final class Variables extends Operation.Variables {
    private final MaintenanceStatusInput status;

    /**
     * A LinkedHashMap keeps insertion order. It is transient, so it is not part of Java
     * serialisation of this object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(MaintenanceStatusInput status) {
      this.status = status;
      this.valueMap.put("status", status);
    }

    public MaintenanceStatusInput status() {
      return status;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the one entry put in the constructor cannot be changed
      // from outside.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the input object under the key "status", the variable name used in
          // QUERY_DOCUMENT. The nested fields come from the input type's own marshaller.
          writer.writeObject("status", status != null ? status.marshaller() : null);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The one field is read under the name updateMaintenanceStatus. Its status argument is bound
     * to the variable $status, and it is marked optional, so a null value is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateMaintenanceStatus", "updateMaintenanceStatus", new UnmodifiableMapBuilder<String, Object>(1)
          .put("status", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "status")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null because the field is optional; equals, hashCode and the marshaller all handle
     * that case.
     */
    final UpdateMaintenanceStatus updateMaintenanceStatus;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode has been written. Because both are volatile, a thread that sees
     * this flag as true also sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(final UpdateMaintenanceStatus updateMaintenanceStatus) {
      this.updateMaintenanceStatus = updateMaintenanceStatus;
    }

    public UpdateMaintenanceStatus updateMaintenanceStatus() {
      return this.updateMaintenanceStatus;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as a null object rather than skipped, so the marshalled output
          // keeps the key.
          writer.writeObject($responseFields[0], updateMaintenanceStatus != null ? updateMaintenanceStatus.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateMaintenanceStatus=" + updateMaintenanceStatus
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
        return ((this.updateMaintenanceStatus == null) ? (that.updateMaintenanceStatus == null) : this.updateMaintenanceStatus.equals(that.updateMaintenanceStatus));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Worked example: with a null field, h = 1 * 1000003 ^ 0 = 1000003. Otherwise the child's
        // hash is XORed into 1000003.
        h *= 1000003;
        h ^= (updateMaintenanceStatus == null) ? 0 : updateMaintenanceStatus.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final UpdateMaintenanceStatus.Mapper updateMaintenanceStatusFieldMapper = new UpdateMaintenanceStatus.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The object reader is invoked only when the field is present and non-null; a missing or
        // null field gives null here.
        final UpdateMaintenanceStatus updateMaintenanceStatus = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateMaintenanceStatus>() {
          @Override
          public UpdateMaintenanceStatus read(ResponseReader reader) {
            return updateMaintenanceStatusFieldMapper.map(reader);
          }
        });
        return new Data(updateMaintenanceStatus);
      }
    }
  }

  public static class UpdateMaintenanceStatus {
    /**
     * Only entry 0 is read and written by this class. Fragment fields are handled separately
     * through Fragments.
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

    public UpdateMaintenanceStatus(final String __typename, final Fragments fragments) {
      // A response object without __typename, or without fragment data, fails here rather than
      // producing a partial object.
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
          // Fragment fields are written into the same writer after __typename, so they end up
          // flattened into this object, as the spread in the query returns them.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateMaintenanceStatus{"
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
      if (o instanceof UpdateMaintenanceStatus) {
        UpdateMaintenanceStatus that = (UpdateMaintenanceStatus) o;
        // Both fields are non-null by the constructor, so no null checks are needed here or in
        // hashCode.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Worked example: h = ((1 * 1000003) ^ typenameHash) * 1000003 ^ fragmentsHash, with int
        // overflow wrapping silently.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateMaintenanceStatus> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public UpdateMaintenanceStatus map(ResponseReader reader) {
        // __typename is read first, then the fragment mapper reads the remaining fields from the
        // same reader, because they belong to this same JSON object.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new UpdateMaintenanceStatus(__typename, fragments);
      }
    }

    /**
     * Groups the fragments spread into this selection; here that is only UpdatedMaintenanceStatus,
     * which the constructor requires to be present.
     */
    public static class Fragments {
      final UpdatedMaintenanceStatus updatedMaintenanceStatus;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final UpdatedMaintenanceStatus updatedMaintenanceStatus) {
        this.updatedMaintenanceStatus = Utils.checkNotNull(updatedMaintenanceStatus, "updatedMaintenanceStatus == null");
      }

      public UpdatedMaintenanceStatus updatedMaintenanceStatus() {
        return this.updatedMaintenanceStatus;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // The fragment marshals into the current object rather than a nested one, which
            // matches the flat shape of the response.
            writer.writeFragment(updatedMaintenanceStatus.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "updatedMaintenanceStatus=" + updatedMaintenanceStatus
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
          return this.updatedMaintenanceStatus.equals(that.updatedMaintenanceStatus);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= updatedMaintenanceStatus.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * The fragment is located through the __typename field of the surrounding object, which is
         * how the reader decides the fragment applies.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final UpdatedMaintenanceStatus.Mapper updatedMaintenanceStatusFieldMapper = new UpdatedMaintenanceStatus.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The fragment's own mapper reads vinNumber, itemsStatus and the other fragment fields.
          // If readFragment returns null, the Fragments constructor rejects it.
          final UpdatedMaintenanceStatus updatedMaintenanceStatus = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<UpdatedMaintenanceStatus>() {
            @Override
            public UpdatedMaintenanceStatus read(ResponseReader reader) {
              return updatedMaintenanceStatusFieldMapper.map(reader);
            }
          });
          return new Fragments(updatedMaintenanceStatus);
        }
      }
    }
  }
}
