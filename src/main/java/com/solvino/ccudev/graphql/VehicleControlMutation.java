/*
 * Defines the GraphQL VehicleControl mutation for the Apollo runtime: it carries a
 * VehicleControlInput as the single variable, supplies the query document, and turns the server
 * reply back into typed objects. A request goes out through composeRequestBody, which serializes
 * the document and the Variables marshaller. A reply comes back through parse, which hands the
 * JSON to the library and walks it with Data.Mapper, then VehicleControl.Mapper, then
 * Fragments.Mapper, ending in the shared ControlResponse fragment. Each response type also has a
 * marshaller that writes the same fields in the same order it reads them. Its toString and
 * hashCode values are computed once and cached.
 */
package com.solvino.ccudev.graphql;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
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
import com.solvino.ccudev.graphql.fragment.ControlResponse;
import com.solvino.ccudev.graphql.type.VehicleControlInput;
import com.solvino.obfuscated.ble.CcuUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSource;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import okio.Buffer;
import okio.ByteString;

public final class VehicleControlMutation implements Mutation<VehicleControlMutation.Data, VehicleControlMutation.Data, VehicleControlMutation.Variables> {
  /**
   * Returned by operationId(); the Apollo runtime uses the operation id to identify this
   * operation, for example when automatic persisted queries send the id in place of the full
   * document.
   */
  public static final String OPERATION_ID = "cdbe6d0dfd21e79e711e82690eb38322c730c25024575ac2418aa5b6bf8e8fab";

  /**
   * Minified once at class load; the selection under vehicleControl must stay in step with the
   * field arrays and mappers below, since they read exactly __typename plus the controlResponse
   * fragment fields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation VehicleControl($input: VehicleControlInput!) {\n"
        + "  vehicleControl(input: $input) {\n"
        + "    __typename\n"
        + "    ...controlResponse\n"
        + "  }\n"
        + "}\n"
        + "fragment controlResponse on VehicleControlResponse {\n"
        + "  __typename\n"
        + "  tid\n"
        + "  commandState\n"
        + "  failureReason\n"
        + "  epochDate\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "VehicleControl";
    }
  };

  public final VehicleControlMutation.Variables variables;

  /**
   * The input is required, matching the non-null VehicleControlInput! declared in the document; a
   * null input fails here rather than at send time.
   */
  public VehicleControlMutation(VehicleControlInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new VehicleControlMutation.Variables(input);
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
  public VehicleControlMutation.Data wrapData(VehicleControlMutation.Data data) {
    return data;
  }

  @Override
  public VehicleControlMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<VehicleControlMutation.Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Response<VehicleControlMutation.Data> parse(
      BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public Response<VehicleControlMutation.Data> parse(
      BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Wraps the bytes in a fresh okio Buffer so the BufferedSource overloads do the actual parsing.
   */
  public Response<VehicleControlMutation.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  public Response<VehicleControlMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The default body leaves automatic persisted queries off and includes the full query document.
   */
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  public ByteString composeRequestBody() {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT);
  }

  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
        ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Root of the response tree, holding the single top-level field vehicleControl.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map tells the server that the input argument is the variable named input rather
     * than a literal; the trailing true marks vehicleControl as optional, so it may come back
     * null.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forObject("vehicleControl", "vehicleControl", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "input"))
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    public final VehicleControlMutation.VehicleControl vehicleControl;

    /**
     * Lazily filled caches; they are transient so they are not serialized, and volatile so another
     * thread sees a finished value. Because all real fields are final, a race can only recompute
     * the same result.
     */
    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public Data(VehicleControlMutation.VehicleControl vehicleControl) {
      this.vehicleControl = vehicleControl;
    }

    public VehicleControlMutation.VehicleControl vehicleControl() {
      return vehicleControl;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null vehicleControl is written as null instead of calling a marshaller on it.
          writer.writeObject($responseFields[0], vehicleControl != null ? vehicleControl.marshaller() : null);
        }
      };
    }

    @Override public String toString() {
      if ($toString == null) {
        $toString = CcuUtils
          .createStringBuilder("Data{")
          .append("vehicleControl=")
          .append(vehicleControl)
        .append("}")
        .toString();
      }
      return $toString;
    }

    @Override public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof VehicleControlMutation.Data) {
        VehicleControlMutation.Data that = (VehicleControlMutation.Data) o;
        // Two Data objects are equal when both have a null vehicleControl or their vehicleControl
        // values are equal.
        return ((this.vehicleControl == null) ? (that.vehicleControl == null) : this.vehicleControl.equals(that.vehicleControl));
      }
      return false;
    }

    @Override public int hashCode() {
      // The flag, not a zero check, marks the cache, so a hash that really is 0 is still cached.
      // With a null vehicleControl the result is 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (vehicleControl == null) ? 0 : vehicleControl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<VehicleControlMutation.Data> {
      public final VehicleControlMutation.VehicleControl.Mapper vehicleControlFieldMapper = new VehicleControlMutation.VehicleControl.Mapper();

      @Override
      public VehicleControlMutation.Data map(ResponseReader reader) {
        // The object reader runs only when the field is present and non-null; otherwise
        // vehicleControl stays null and Data still builds.
        final VehicleControlMutation.VehicleControl vehicleControl = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<VehicleControlMutation.VehicleControl>() {
          @Override
          public VehicleControlMutation.VehicleControl read(ResponseReader reader) {
            return vehicleControlFieldMapper.map(reader);
          }
        });
        return new VehicleControlMutation.Data(vehicleControl);
      }
    }
  }

  /**
   * The vehicleControl payload: its concrete GraphQL type name plus the fields gathered from the
   * controlResponse fragment.
   */
  public static class VehicleControl {
    /**
     * Only the first entry is read and written by the mapper and marshaller below.
     */
    public static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
        ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    public final String __typename;

    public final VehicleControlMutation.VehicleControl.Fragments fragments;

    public transient volatile String $toString;

    public transient volatile int $hashCode;

    public transient volatile boolean $hashCodeMemoized;

    public VehicleControl(String __typename,
        VehicleControlMutation.VehicleControl.Fragments fragments) {
      // Both parts are mandatory here, unlike the nullable field above them in Data.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public VehicleControlMutation.VehicleControl.Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the type name first and then lets the fragment add its fields to the same
          // writer, mirroring the order in which Mapper reads them.
          writer.writeString($responseFields[0], VehicleControl.this.__typename);
          VehicleControl.this.fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = CcuUtils
          .createStringBuilder("VehicleControl{")
          .append("__typename=").append(__typename).append(", ")
          .append("fragments=").append(fragments)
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
      if (o instanceof VehicleControlMutation.VehicleControl) {
        VehicleControlMutation.VehicleControl that = (VehicleControlMutation.VehicleControl) o;
        // No null checks are needed since the constructor rejects null for both fields.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Each field is mixed in by multiplying by 1000003 and XOR-ing its hash, so field order
        // affects the result.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<VehicleControlMutation.VehicleControl> {
      public final VehicleControlMutation.VehicleControl.Fragments.Mapper fragmentsFieldMapper = new VehicleControlMutation.VehicleControl.Fragments.Mapper();

      @Override
      public VehicleControlMutation.VehicleControl map(ResponseReader reader) {
        // The type name and the fragment are read from the same reader, because the fragment's
        // fields sit at the same level of the JSON object as __typename.
        final String __typename = reader.readString($responseFields[0]);
        final VehicleControlMutation.VehicleControl.Fragments fragments = fragmentsFieldMapper.map(reader);
        return new VehicleControlMutation.VehicleControl(__typename, fragments);
      }
    }

    /**
     * Holds the fragments spread into vehicleControl; here only controlResponse.
     */
    public static class Fragments {
      public final ControlResponse controlResponse;

      public transient volatile String $toString;

      public transient volatile int $hashCode;

      public transient volatile boolean $hashCodeMemoized;

      public Fragments(ControlResponse controlResponse) {
        this.controlResponse = Utils.checkNotNull(controlResponse, "controlResponse == null");
      }

      public ControlResponse controlResponse() {
        return this.controlResponse;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // The fragment writes its own fields straight into the enclosing object rather than as
            // a nested object.
            writer.writeFragment(Fragments.this.controlResponse.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = CcuUtils
            .createStringBuilder("Fragments{")
            .append("controlResponse=").append(controlResponse)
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
        if (o instanceof VehicleControlMutation.VehicleControl.Fragments) {
          VehicleControlMutation.VehicleControl.Fragments that = (VehicleControlMutation.VehicleControl.Fragments) o;
          return this.controlResponse.equals(that.controlResponse);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= controlResponse.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<VehicleControlMutation.VehicleControl.Fragments> {
        /**
         * The type condition limits the fragment to objects whose __typename is
         * VehicleControlResponse.
         */
        public static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.asList(ResponseField.Condition.typeCondition(new String[] {
        "VehicleControlResponse"
      })))
        };

        public final ControlResponse.ControlResponseMapper controlResponseFieldMapper = new ControlResponse.ControlResponseMapper();

        @Override
        public VehicleControlMutation.VehicleControl.Fragments map(ResponseReader reader) {
          // When the type condition does not match, no ControlResponse is produced and the
          // Fragments constructor then rejects the null.
          final ControlResponse controlResponse = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<ControlResponse>() {
            @Override
            public ControlResponse read(ResponseReader reader) {
              return controlResponseFieldMapper.map(reader);
            }
          });
          return new VehicleControlMutation.VehicleControl.Fragments(controlResponse);
        }
      }
    }
  }

  /**
   * Variables sent with the mutation; the single entry is keyed input to match $input in the
   * document.
   */
  public static final class Variables extends Operation.Variables {
    public final VehicleControlInput input;

    /**
     * A LinkedHashMap keeps insertion order; callers get only an unmodifiable view from
     * valueMap().
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(VehicleControlInput input) {
      this.input = input;
      // Filled in the constructor, so the map and the input field always hold the same object.
      this.valueMap.put("input", input);
    }

    public VehicleControlInput input() {
      return input;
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
          // Delegates to the input type's own marshaller, which writes it as a nested JSON object;
          // the mutation's constructor ensures input is non-null on that path.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  /**
   * Mutable fluent alternative to the constructor; input may be set any number of times before
   * build, and the last value wins.
   */
  public static final class Builder {
    public VehicleControlInput input;

    public Builder input(VehicleControlInput input) {
      this.input = input;
      return this;
    }

    public VehicleControlMutation build() {
      // Checked here as well as in the constructor, so an unset input fails with the same message
      // from either path.
      Utils.checkNotNull(input, "input == null");
      return new VehicleControlMutation(input);
    }
  }
}
