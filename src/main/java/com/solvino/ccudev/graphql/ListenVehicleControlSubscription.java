/*
 * Defines a GraphQL subscription that sends one VehicleCertificationInput as the $input variable
 * and receives events read through the controlResponse fragment on VehicleControlResponse. A
 * request is built from OPERATION_ID, the minified QUERY_DOCUMENT and a Variables object whose
 * marshaller writes the input under the key "input". Responses go the other way: every parse
 * overload ends at SimpleOperationResponseParser, which runs Data.Mapper, then
 * ListenVehicleControl.Mapper, then Fragments.Mapper, which passes the event fields to
 * ControlResponse's own mapper. Each response class has a marshaller that writes its fields back
 * in the order its mapper reads them. Each also caches its toString and hashCode, and its data
 * fields are final.
 */
package com.solvino.ccudev.graphql;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.Subscription;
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
import com.solvino.ccudev.graphql.fragment.ControlResponse;
import com.solvino.ccudev.graphql.type.VehicleCertificationInput;
import com.solvino.obfuscated.ble.CcuUtils;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class ListenVehicleControlSubscription implements Subscription<ListenVehicleControlSubscription.Data, ListenVehicleControlSubscription.Data, ListenVehicleControlSubscription.Variables> {
  /**
   * Constant returned by operationId(), so every instance reports the same id whatever its input.
   */
  public static final String OPERATION_ID = "5c282b9d8a4954cd5a381a32ecb7f1234c30102d2927ebae0f6580d022995b00";

  /**
   * Minified once when the class loads. The event fields tid, commandState, failureReason and
   * epochDate come only through the fragment spread, so this class never reads them itself;
   * ControlResponse does.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "subscription listenVehicleControl($input: VehicleCertificationInput!) {\n"
      + "  listenVehicleControl(input: $input) {\n"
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

  /**
   * One shared instance is returned by name() for every subscription, and its name matches the
   * operation name in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "listenVehicleControl";
    }
  };

  private final ListenVehicleControlSubscription.Variables variables;

  /**
   * A null input is rejected here, so the Variables built on the next line always hold a non-null
   * input when created through this constructor.
   */
  public ListenVehicleControlSubscription(VehicleCertificationInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new ListenVehicleControlSubscription.Variables(input);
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
  public ListenVehicleControlSubscription.Data wrapData(ListenVehicleControlSubscription.Data data) {
    return data;
  }

  @Override
  public ListenVehicleControlSubscription.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ListenVehicleControlSubscription.Data> responseFieldMapper() {
    // Each call builds a new mapper, and each mapper owns its own chain of nested mappers down to
    // ControlResponse's.
    return new ListenVehicleControlSubscription.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<ListenVehicleControlSubscription.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // All four parse overloads end here. The ByteString forms first wrap the bytes in an okio
    // Buffer, and the forms without adapters pass ScalarTypeAdapters.DEFAULT.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<ListenVehicleControlSubscription.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<ListenVehicleControlSubscription.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<ListenVehicleControlSubscription.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Calls the compose method with autoPersistQueries false and withQueryDocument true, following
    // the parameter order of the three-argument overload below. So the default body carries the
    // full query text.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  /**
   * Mutable builder: input may be set to null or left unset, and the null check waits until
   * build().
   */
  public static final class Builder {
    private VehicleCertificationInput input;

    /**
     * Package-private, so code outside this package goes through builder().
     */
    Builder() {
    }

    public Builder input(VehicleCertificationInput input) {
      this.input = input;
      return this;
    }

    public ListenVehicleControlSubscription build() {
      // Fails here when input was never set, before the constructor repeats the same check.
      Utils.checkNotNull(input, "input == null");
      return new ListenVehicleControlSubscription(input);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final VehicleCertificationInput input;

    /**
     * Insertion-ordered map holding the single "input" entry. Because it is transient, Java
     * serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(VehicleCertificationInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public VehicleCertificationInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so they cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes under the same "input" name that QUERY_DOCUMENT declares as $input, and hands
          // the object's own fields to VehicleCertificationInput's marshaller.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * This is the only field read from the response root. Its arguments map gives it one argument,
     * input, built from the kind and variableName pairs shown, and the true flag marks the field
     * optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("listenVehicleControl", "listenVehicleControl", new UnmodifiableMapBuilder<String, Object>(1)
              .put("input", CcuUtils.buildMap(2, "kind", "Variable", "variableName", "input"))
              .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * May be null, because the field is optional; the marshaller, equals and hashCode all allow
     * for that.
     */
    final ListenVehicleControlSubscription.ListenVehicleControl listenVehicleControl;

    /**
     * The three cache fields are filled on first use. Volatile makes a stored value visible to
     * other threads, and if two threads race, both compute the same value from the final field.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(ListenVehicleControlSubscription.ListenVehicleControl listenVehicleControl) {
      this.listenVehicleControl = listenVehicleControl;
    }

    public ListenVehicleControlSubscription.ListenVehicleControl listenVehicleControl() {
      return this.listenVehicleControl;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null when the field is absent, which matches the optional flag in
          // $responseFields.
          writer.writeObject($responseFields[0], listenVehicleControl != null ? listenVehicleControl.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "listenVehicleControl=" + listenVehicleControl
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ListenVehicleControlSubscription.Data) {
        ListenVehicleControlSubscription.Data that = (ListenVehicleControlSubscription.Data) o;
        // Null-safe: two Data objects whose field is null are equal.
        return ((this.listenVehicleControl == null) ? (that.listenVehicleControl == null) : this.listenVehicleControl.equals(that.listenVehicleControl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // The hash starts at 1 and is multiplied by 1000003 before the XOR. With a null field the
        // result is 1000003, since 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (listenVehicleControl == null) ? 0 : listenVehicleControl.hashCode();
        // The hash is stored before the flag is set. So a thread that reads the volatile flag as
        // true also sees the stored hash.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ListenVehicleControlSubscription.Data> {
      final ListenVehicleControlSubscription.ListenVehicleControl.Mapper listenVehicleControlFieldMapper = new ListenVehicleControlSubscription.ListenVehicleControl.Mapper();

      @Override
      public ListenVehicleControlSubscription.Data map(ResponseReader reader) {
        // The ObjectReader gets a nested reader for the listenVehicleControl object, and this
        // mapper's reused field mapper turns it into a ListenVehicleControl.
        final ListenVehicleControlSubscription.ListenVehicleControl listenVehicleControl = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ListenVehicleControlSubscription.ListenVehicleControl>() {
          @Override
          public ListenVehicleControlSubscription.ListenVehicleControl read(ResponseReader reader) {
            return listenVehicleControlFieldMapper.map(reader);
          }
        });
        return new ListenVehicleControlSubscription.Data(listenVehicleControl);
      }
    }
  }

  public static class ListenVehicleControl {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final ListenVehicleControlSubscription.ListenVehicleControl.Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ListenVehicleControl(String __typename, ListenVehicleControlSubscription.ListenVehicleControl.Fragments fragments) {
      // Both values must be non-null, so a response missing __typename or the fragment fails here
      // with the given message.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public ListenVehicleControlSubscription.ListenVehicleControl.Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // __typename is written first, and then the fragment writes its fields into the same
          // writer. Its fields sit beside __typename in one object instead of being nested.
          writer.writeString($responseFields[0], __typename);
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ListenVehicleControl{"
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
      if (o instanceof ListenVehicleControlSubscription.ListenVehicleControl) {
        ListenVehicleControlSubscription.ListenVehicleControl that = (ListenVehicleControlSubscription.ListenVehicleControl) o;
        // No null checks are needed, because the constructor guarantees both fields are non-null.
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
        // The hash is ((1000003 ^ typenameHash) * 1000003) ^ fragmentsHash, and int overflow
        // wraps. If both hashes were 0, 1000003 * 1000003 = 1000006000009 wraps to -721379959.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ListenVehicleControlSubscription.ListenVehicleControl> {
      final ListenVehicleControlSubscription.ListenVehicleControl.Fragments.Mapper fragmentsFieldMapper = new ListenVehicleControlSubscription.ListenVehicleControl.Fragments.Mapper();

      @Override
      public ListenVehicleControlSubscription.ListenVehicleControl map(ResponseReader reader) {
        // Reads __typename first and then the fragment from the same reader, the same order the
        // marshaller writes them.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new ListenVehicleControlSubscription.ListenVehicleControl(__typename, fragments);
      }
    }

    public static class Fragments {
      public final ControlResponse controlResponse;

      public transient volatile String $toString;

      public transient volatile int $hashCode;

      public transient volatile boolean $hashCodeMemoized;

      public Fragments(ControlResponse controlResponse) {
        // Rejects null, so if readFragment yields no ControlResponse, building Fragments throws
        // instead of keeping an empty fragment.
        this.controlResponse = Utils.checkNotNull(controlResponse, "controlResponse == null");
      }

      public ControlResponse controlResponse() {
        return this.controlResponse;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment writes the fragment's fields at the current object level, not under a
            // new key.
            writer.writeFragment(controlResponse.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
              + "controlResponse=" + controlResponse
              + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof ListenVehicleControlSubscription.ListenVehicleControl.Fragments) {
          ListenVehicleControlSubscription.ListenVehicleControl.Fragments that = (ListenVehicleControlSubscription.ListenVehicleControl.Fragments) o;
          // Equality rests only on ControlResponse.equals, because the cache fields are left out.
          return this.controlResponse.equals(that.controlResponse);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // Gives 1000003 ^ controlResponse.hashCode(), following the same pattern as the outer
          // classes.
          h ^= controlResponse.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<ListenVehicleControlSubscription.ListenVehicleControl.Fragments> {
        /**
         * The fragment is keyed on __typename and carries a type condition. Its fields apply to
         * objects whose type is VehicleControlResponse.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Arrays.asList(
            ResponseField.Condition.typeCondition(new String[] {"VehicleControlResponse"})
          ))
        };

        /**
         * Created once per Fragments.Mapper and reused for every object this mapper reads.
         */
        public final ControlResponse.ControlResponseMapper controlResponseFieldMapper = new ControlResponse.ControlResponseMapper();

        @Override
        public ListenVehicleControlSubscription.ListenVehicleControl.Fragments map(ResponseReader reader) {
          final ControlResponse controlResponse = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<ControlResponse>() {
            @Override
            public ControlResponse read(ResponseReader reader) {
              // The whole event payload (tid, commandState, failureReason, epochDate) is turned
              // into a ControlResponse inside that class's mapper.
              return controlResponseFieldMapper.map(reader);
            }
          });
          return new ListenVehicleControlSubscription.ListenVehicleControl.Fragments(controlResponse);
        }
      }
    }
  }
}
