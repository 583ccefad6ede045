/*
 * Defines a GraphQL query that sends one VehicleCertificationInput and reads back a vehicle status
 * made of a list of components, each carrying the fields of the vehicleComponent fragment. A query
 * is made with the constructor or with Builder, and both reject a null input; the input is kept in
 * Variables, whose marshaller writes it when composeRequestBody builds the request. Responses go
 * through parse into SimpleOperationResponseParser, which uses Data.Mapper; that mapper hands off
 * to VehicleStatus.Mapper, then Component.Mapper, then Fragments.Mapper, so the mappers nest the
 * same way the selection sets do. Each response class also has a marshaller that writes its fields
 * back in the same order. Each response class caches its toString and hashCode results in volatile
 * fields after the first call.
 */
package com.solvino.ccudev.graphql;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.solvino.ccudev.graphql.fragment.VehicleComponent;
import com.solvino.ccudev.graphql.type.VehicleCertificationInput;
import com.solvino.obfuscated.ble.CcuUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import java.io.IOException;
import okio.Buffer;
import okio.ByteString;

public final class GetVehicleStatusQuery implements Query<GetVehicleStatusQuery.Data, GetVehicleStatusQuery.Data, GetVehicleStatusQuery.Variables> {
  /**
   * Returned by operationId(); the request composer pairs it with QUERY_DOCUMENT when asked for
   * automatic persisted queries.
   */
  public static final String OPERATION_ID = "b47e8c2d30bcd36a523406b7351c07e8f2cf2974a925a525b06f6f73d308c397";

  /**
   * Minified once when the class loads. The fragment definition has to travel with the query
   * because the selection uses ...vehicleComponent, and the fields it names must match what
   * VehicleComponent.VehicleComponentMapper reads.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query getVehicleStatus($input: VehicleCertificationInput!) {\n"
      + "  vehicleStatus(input: $input) {\n"
      + "    __typename\n"
      + "    components {\n"
      + "      __typename\n"
      + "      ...vehicleComponent\n"
      + "    }\n"
      + "  }\n"
      + "}\n"
      + "fragment vehicleComponent on VehicleComponent {\n"
      + "  __typename\n"
      + "  type\n"
      + "  state\n"
      + "}"
  );

  /**
   * The name given here must equal the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "getVehicleStatus";
    }
  };

  /**
   * Built only in the constructor, after the null check, so it always wraps a non-null input.
   */
  public final GetVehicleStatusQuery.Variables variables;

  /**
   * A null input fails in checkNotNull with the message "input == null" before any Variables
   * object exists.
   */
  public GetVehicleStatusQuery(VehicleCertificationInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new GetVehicleStatusQuery.Variables(input);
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
   * Data is both the raw type and the wrapped type in the Query generics, so nothing needs
   * converting.
   */
  @Override
  public GetVehicleStatusQuery.Data wrapData(GetVehicleStatusQuery.Data data) {
    return data;
  }

  @Override
  public GetVehicleStatusQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new mapper chain on each call; the response parser uses it to turn the response's
   * data object into a Data.
   */
  public ResponseFieldMapper<GetVehicleStatusQuery.Data> responseFieldMapper() {
    return new GetVehicleStatusQuery.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<GetVehicleStatusQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public Response<GetVehicleStatusQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  public Response<GetVehicleStatusQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so that every overload ends in the same BufferedSource
    // parser.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  public Response<GetVehicleStatusQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Passing false then true means no persisted-query mode and the full query text is included,
    // so the server needs no prior knowledge of OPERATION_ID.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  public ByteString composeRequestBody() {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Lets the caller choose persisted-query mode and whether to send the document text, for example
   * true and false to send only the id.
   */
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
        ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * One element of vehicleStatus.components: the object's __typename plus the data matched by the
   * fragment.
   */
  public static class Component {
    /**
     * Only index 0 is read or written, for __typename; the fragment fields are described by
     * Fragments.Mapper.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    public final String __typename;

    public final Fragments fragments;

    public Component(String __typename, Fragments fragments) {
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
     * Writes __typename and then the fragment's fields into the same writer, so they land in one
     * flat object, as they appear in the response.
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
      // Built on the first call and then reused; the fields are final, so two threads racing here
      // produce equal strings.
      if ($toString == null) {
        $toString = CcuUtils
            .createStringBuilder("Component{__typename=").append(__typename)
            .append(", fragments=").append(fragments)
            .append("}")
            .toString();
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetVehicleStatusQuery.Component) {
        GetVehicleStatusQuery.Component that = (GetVehicleStatusQuery.Component) o;
        // Both fields were null-checked in the constructor, so neither equals call can throw.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A separate flag is kept because 0 is a valid hash, so $hashCode alone cannot show whether
      // the hash has been computed.
      if (!$hashCodeMemoized) {
        // Multiply by 1000003, then XOR each field's hash in field order, letting int overflow
        // wrap; with both field hashes 0 the result is 1000003 squared mod 2^32, which is
        // -721379959.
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

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    /**
     * Holds the object that the vehicleComponent fragment reads from the same JSON object as the
     * Component.
     */
    public static class Fragments {
      public final VehicleComponent vehicleComponent;

      public Fragments(VehicleComponent vehicleComponent) {
        this.vehicleComponent = Utils.checkNotNull(vehicleComponent, "vehicleComponent == null");
      }

      public VehicleComponent vehicleComponent() {
        return this.vehicleComponent;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment merges the fragment's fields into the enclosing object instead of
            // nesting them under a key.
            writer.writeFragment(vehicleComponent.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = CcuUtils
              .createStringBuilder("Fragments{vehicleComponent=").append(vehicleComponent)
              .append("}")
              .toString();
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
          return this.vehicleComponent.equals(that.vehicleComponent);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= vehicleComponent.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public transient volatile String $toString;

      public transient volatile int $hashCode;

      public transient volatile boolean $hashCodeMemoized;

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * The type condition limits the fragment to objects whose __typename is VehicleComponent;
         * when the type does not match, no fragment is produced, and the null check in Fragments
         * rejects that.
         */
        public static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.asList(
            ResponseField.Condition.typeCondition(new String[] {"VehicleComponent"})
          ))
        };

        /**
         * Created once per Fragments.Mapper and reused for every component that this mapper reads.
         */
        public final VehicleComponent.VehicleComponentMapper vehicleComponentFieldMapper = new VehicleComponent.VehicleComponentMapper();

        @Override
        public Fragments map(ResponseReader reader) {
          final VehicleComponent vehicleComponent = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<VehicleComponent>() {
            @Override
            public VehicleComponent read(ResponseReader reader) {
              // The fragment mapper reads from the same reader positioned on the component object,
              // not from a nested one.
              return vehicleComponentFieldMapper.map(reader);
            }
          });
          return new Fragments(vehicleComponent);
        }
      }
    }

    public static final class Mapper implements ResponseFieldMapper<GetVehicleStatusQuery.Component> {
      public final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public GetVehicleStatusQuery.Component map(ResponseReader reader) {
        // __typename is read first; then the fragment mapper reads its own fields from the same
        // object.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new GetVehicleStatusQuery.Component(__typename, fragments);
      }
    }
  }

  public static class VehicleStatus {
    /**
     * Index 0 is the non-null __typename and index 1 the non-null components list; the marshaller
     * and the mapper both use these positions.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("components", "components", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    public final String __typename;

    public final List<GetVehicleStatusQuery.Component> components;

    public VehicleStatus(String __typename, List<GetVehicleStatusQuery.Component> components) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Only the list reference is checked here, not its elements.
      this.components = Utils.checkNotNull(components, "components == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public List<GetVehicleStatusQuery.Component> components() {
      return this.components;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each component goes through its own marshaller, in list order, so a round trip keeps
          // the order.
          writer.writeList($responseFields[1], components, new ResponseWriter.ListWriter() {
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The cast is needed because ListWriter receives a raw List; the items come from the
              // components field, so all of them are Component.
              for (GetVehicleStatusQuery.Component component : (List<GetVehicleStatusQuery.Component>) items) {
                listItemWriter.writeObject(component.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = CcuUtils
            .createStringBuilder("VehicleStatus{__typename=").append(__typename)
            .append(", components=").append(components)
            .append("}")
            .toString();
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetVehicleStatusQuery.VehicleStatus) {
        GetVehicleStatusQuery.VehicleStatus that = (GetVehicleStatusQuery.VehicleStatus) o;
        return this.__typename.equals(that.__typename)
         && this.components.equals(that.components);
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
        h ^= components.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<GetVehicleStatusQuery.VehicleStatus> {
      public final GetVehicleStatusQuery.Component.Mapper componentFieldMapper = new GetVehicleStatusQuery.Component.Mapper();

      @Override
      public GetVehicleStatusQuery.VehicleStatus map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list item is read as an object through the shared componentFieldMapper, and the
        // resulting list keeps the server's order.
        final List<GetVehicleStatusQuery.Component> components = reader.readList($responseFields[1], new ResponseReader.ListReader<GetVehicleStatusQuery.Component>() {
          @Override
          public GetVehicleStatusQuery.Component read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetVehicleStatusQuery.Component>() {
              @Override
              public GetVehicleStatusQuery.Component read(ResponseReader reader) {
                return componentFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetVehicleStatusQuery.VehicleStatus(__typename, components);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * vehicleStatus is declared nullable, and its input argument is bound to the operation
     * variable named input rather than to a literal value.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forObject("vehicleStatus", "vehicleStatus", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "input"))
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    public final GetVehicleStatusQuery.VehicleStatus vehicleStatus;

    /**
     * There is no null check, matching the nullable declaration; callers of vehicleStatus() must
     * handle null.
     */
    public Data(GetVehicleStatusQuery.VehicleStatus vehicleStatus) {
      this.vehicleStatus = vehicleStatus;
    }

    public GetVehicleStatusQuery.VehicleStatus vehicleStatus() {
      return this.vehicleStatus;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null vehicleStatus is written as a null field instead of calling a marshaller.
          writer.writeObject($responseFields[0], vehicleStatus != null ? vehicleStatus.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = CcuUtils
            .createStringBuilder("Data{vehicleStatus=").append(vehicleStatus)
            .append("}")
            .toString();
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetVehicleStatusQuery.Data) {
        GetVehicleStatusQuery.Data that = (GetVehicleStatusQuery.Data) o;
        // Two Data objects that both have a null vehicleStatus are equal.
        return (this.vehicleStatus == null) ? (that.vehicleStatus == null) : this.vehicleStatus.equals(that.vehicleStatus);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null vehicleStatus adds 0, so Data with null hashes to 1000003.
        h ^= (vehicleStatus == null) ? 0 : vehicleStatus.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public static final class Mapper implements ResponseFieldMapper<GetVehicleStatusQuery.Data> {
      public final GetVehicleStatusQuery.VehicleStatus.Mapper vehicleStatusFieldMapper = new GetVehicleStatusQuery.VehicleStatus.Mapper();

      @Override
      public GetVehicleStatusQuery.Data map(ResponseReader reader) {
        // For a null field the reader returns null without calling the ObjectReader, and Data
        // accepts that.
        final GetVehicleStatusQuery.VehicleStatus vehicleStatus = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetVehicleStatusQuery.VehicleStatus>() {
          @Override
          public GetVehicleStatusQuery.VehicleStatus read(ResponseReader reader) {
            return vehicleStatusFieldMapper.map(reader);
          }
        });
        return new GetVehicleStatusQuery.Data(vehicleStatus);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    public final VehicleCertificationInput input;

    /**
     * Insertion-ordered and transient; it holds the same input under the key "input" for
     * valueMap().
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(VehicleCertificationInput input) {
      this.input = input;
      // No null check happens here; Variables relies on the query's constructor, and a Variables
      // built directly with null would store null.
      this.valueMap.put("input", input);
    }

    public VehicleCertificationInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view over the live map, so callers cannot change the variables that
      // are sent.
      return Collections.unmodifiableMap(valueMap);
    }

    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        public void marshal(InputFieldWriter writer) throws IOException {
          // Calls input.marshaller() directly, so a null input would throw here while the request
          // body is being written.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  /**
   * A mutable holder; input may stay unset until build(), which checks it.
   */
  public static final class Builder {
    public VehicleCertificationInput input;

    public Builder input(VehicleCertificationInput input) {
      this.input = input;
      return this;
    }

    public GetVehicleStatusQuery build() {
      // An unset input fails at build() with the same message the constructor uses.
      Utils.checkNotNull(input, "input == null");
      return new GetVehicleStatusQuery(input);
    }
  }
}
