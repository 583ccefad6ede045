/*
 * Sends one GraphQL mutation that records a last location, with an optional note, for a given
 * vinNumber, and turns the server's JSON reply back into typed objects for an Apollo client. A
 * caller builds the operation through the constructor or Builder. The Variables it holds feed both
 * valueMap and the input marshaller that OperationRequestBodyComposer writes into the request
 * body. For the reply, parse hands the bytes to SimpleOperationResponseParser, which runs
 * Data.Mapper, then UpdateLastLocation.Mapper, then Fragments.Mapper, all reading from one shared
 * reader. The marshallers on Data, UpdateLastLocation and Fragments walk the same tree the other
 * way to write a reply back out.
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
import com.solvino.sunray.sunrayservice.fragment.LastLocationNoUserPayload;
import com.solvino.sunray.sunrayservice.type.LocationInput;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class SetLastLocationMutation implements Mutation<SetLastLocationMutation.Data, SetLastLocationMutation.Data, SetLastLocationMutation.Variables> {
  /**
   * Returned by operationId(); the library uses it to name this exact operation when the document
   * text is left out of the request body.
   */
  public static final String OPERATION_ID = "9a519a3b308ebf0d770bd9e10a4bde246b3132fc57931b3deb1f6f40132a237a";

  /**
   * Minified once, at class load. The fragment definition has to travel in the same document
   * because the mutation spreads ...LastLocationNoUserPayload, and its selected fields are the
   * ones LastLocationNoUserPayload.Mapper reads.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation SetLastLocation($vinNumber: String!, $location: LocationInput!, $note: String) {\n"
      + "  updateLastLocation(vinNumber: $vinNumber, location: $location, note: $note) {\n"
      + "    __typename\n"
      + "    ...LastLocationNoUserPayload\n"
      + "  }\n"
      + "}\n"
      + "fragment LastLocationNoUserPayload on LastLocationPayload {\n"
      + "  __typename\n"
      + "  createdAt\n"
      + "  location {\n"
      + "    __typename\n"
      + "    lat\n"
      + "    lon\n"
      + "  }\n"
      + "  note\n"
      + "  vinNumber\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      // Matches the operation name written in QUERY_DOCUMENT.
      return "SetLastLocation";
    }
  };

  /**
   * Set once in the constructor and read by valueMap and marshaller callers for the whole life of
   * the operation.
   */
  private final SetLastLocationMutation.Variables variables;

  /**
   * All three arguments must be non-null. To leave out the note, pass Input.absent() rather than
   * null: a null Input fails the check below, while Input.absent() simply keeps the note out of
   * the request.
   */
  public SetLastLocationMutation(final String vinNumber, final LocationInput location, final Input<String> note) {
    Utils.checkNotNull(vinNumber, "vinNumber == null");
    Utils.checkNotNull(location, "location == null");
    Utils.checkNotNull(note, "note == null");
    variables = new SetLastLocationMutation.Variables(vinNumber, location, note);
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
  public SetLastLocationMutation.Data wrapData(SetLastLocationMutation.Data data) {
    // Data is already the type callers see, so it passes through unchanged.
    return data;
  }

  @Override
  public SetLastLocationMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SetLastLocationMutation.Data> responseFieldMapper() {
    // Builds a fresh mapper on each call; the mapper creates its child mappers for
    // UpdateLastLocation and Fragments when it is constructed.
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
  public Response<SetLastLocationMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The other three parse overloads all end here, either directly or via the ByteString
    // overload, with ScalarTypeAdapters.DEFAULT filled in when the caller gives no adapters.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<SetLastLocationMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so that the BufferedSource overload does the actual
    // parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<SetLastLocationMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<SetLastLocationMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Defaults to no automatic persisted query and to sending the full document text; only the
    // three-argument overload lets a caller change these.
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
   * vinNumber and location start as null and must be set before build(). note starts absent, so a
   * builder that never touches it produces a request with no note key.
   */
  public static final class Builder {
    private String vinNumber;

    private LocationInput location;

    private Input<String> note = Input.absent();

    Builder() {
    }

    public Builder vinNumber(String vinNumber) {
      this.vinNumber = vinNumber;
      return this;
    }

    public Builder location(LocationInput location) {
      this.location = location;
      return this;
    }

    public Builder note(String note) {
      // Input.fromNullable wraps even null as a defined value, so calling note(null) sends an
      // explicit null. Never calling note leaves it absent, and the key is omitted.
      this.note = Input.fromNullable(note);
      return this;
    }

    public Builder noteInput(Input<String> note) {
      // Lets a caller pass Input.absent() to undo an earlier note(...) call. A null Input is
      // rejected here, not at build().
      this.note = Utils.checkNotNull(note, "note == null");
      return this;
    }

    public SetLastLocationMutation build() {
      // These checks repeat the constructor's own so that a missing field fails at build() with
      // the field's name in the message.
      Utils.checkNotNull(vinNumber, "vinNumber == null");
      Utils.checkNotNull(location, "location == null");
      return new SetLastLocationMutation(vinNumber, location, note);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String vinNumber;

    private final LocationInput location;

    private final Input<String> note;

    /**
     * A LinkedHashMap keeps the keys in insertion order: vinNumber, location, then note.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String vinNumber, LocationInput location, Input<String> note) {
      this.vinNumber = vinNumber;
      this.location = location;
      this.note = note;
      this.valueMap.put("vinNumber", vinNumber);
      this.valueMap.put("location", location);
      // Example: with Input.absent() the map holds two keys. With note("parked") or note(null) it
      // holds three, and "note" maps to "parked" or to null.
      if (note.defined) {
        this.valueMap.put("note", note.value);
      }
    }

    public String vinNumber() {
      return vinNumber;
    }

    public LocationInput location() {
      return location;
    }

    public Input<String> note() {
      return note;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers can't change the variables sent with the request.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("vinNumber", vinNumber);
          // Writes the LocationInput as a nested object using that type's own marshaller.
          writer.writeObject("location", location != null ? location.marshaller() : null);
          // Same rule as valueMap: an absent note writes nothing, while a defined null writes
          // "note": null.
          if (note.defined) {
            writer.writeString("note", note.value);
          }
        }
      };
    }
  }

  /**
   * Root of the reply. Its only field, updateLastLocation, may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * One field, updateLastLocation. Each of its three arguments is bound by name to the
     * like-named operation variable. The true flag marks the field as optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateLastLocation", "updateLastLocation", new UnmodifiableMapBuilder<String, Object>(3)
          .put("vinNumber", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "vinNumber")
            .build())
          .put("location", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "location")
            .build())
          .put("note", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "note")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final UpdateLastLocation updateLastLocation;

    /**
     * These three memo fields back toString and hashCode. All data fields are final, so the
     * memoized values never go stale.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final UpdateLastLocation updateLastLocation) {
      this.updateLastLocation = updateLastLocation;
    }

    public UpdateLastLocation updateLastLocation() {
      return this.updateLastLocation;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], updateLastLocation != null ? updateLastLocation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateLastLocation=" + updateLastLocation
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
        return ((this.updateLastLocation == null) ? (that.updateLastLocation == null) : this.updateLastLocation.equals(that.updateLastLocation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed on first call and reused afterwards. If two threads race, both compute the same
      // number, so the cached value stays correct.
      if (!$hashCodeMemoized) {
        int h = 1;
        // Example: a null updateLastLocation gives 1 * 1000003 ^ 0 = 1000003; otherwise the
        // child's hash is XORed into 1000003.
        h *= 1000003;
        h ^= (updateLastLocation == null) ? 0 : updateLastLocation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final UpdateLastLocation.Mapper updateLastLocationFieldMapper = new UpdateLastLocation.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Parsing descends one level here: the object reader runs the child mapper on the nested
        // JSON object for updateLastLocation.
        final UpdateLastLocation updateLastLocation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateLastLocation>() {
          @Override
          public UpdateLastLocation read(ResponseReader reader) {
            return updateLastLocationFieldMapper.map(reader);
          }
        });
        return new Data(updateLastLocation);
      }
    }
  }

  /**
   * One updateLastLocation object: its __typename plus the fragment data read from that same JSON
   * object. Both are required to be non-null.
   */
  public static class UpdateLastLocation {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdateLastLocation(final String __typename, final Fragments fragments) {
      // Because these checks hold, equals and hashCode below call methods on both fields without
      // null checks.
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
          // The fragment writes through the same writer, so its fields land beside __typename in
          // one JSON object, not in a nested one.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateLastLocation{"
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
      if (o instanceof UpdateLastLocation) {
        UpdateLastLocation that = (UpdateLastLocation) o;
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
        // Each field is folded in with multiply-then-XOR: h = ((1 * 1000003) ^ typenameHash) *
        // 1000003 ^ fragmentsHash.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateLastLocation> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public UpdateLastLocation map(ResponseReader reader) {
        // __typename is read first, then the same reader is handed to Fragments.Mapper, because
        // the fragment's fields sit in this same JSON object.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new UpdateLastLocation(__typename, fragments);
      }
    }

    /**
     * Holds the typed LastLocationNoUserPayload read from the fields of the enclosing object. It
     * must be non-null.
     */
    public static class Fragments {
      final LastLocationNoUserPayload lastLocationNoUserPayload;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final LastLocationNoUserPayload lastLocationNoUserPayload) {
        this.lastLocationNoUserPayload = Utils.checkNotNull(lastLocationNoUserPayload, "lastLocationNoUserPayload == null");
      }

      public LastLocationNoUserPayload lastLocationNoUserPayload() {
        return this.lastLocationNoUserPayload;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Delegates to the fragment's marshaller, which writes its fields into the enclosing
            // object.
            writer.writeFragment(lastLocationNoUserPayload.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "lastLocationNoUserPayload=" + lastLocationNoUserPayload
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
          return this.lastLocationNoUserPayload.equals(that.lastLocationNoUserPayload);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= lastLocationNoUserPayload.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * A fragment field keyed on __typename with no conditions. readFragment uses it to decide
         * how to read LastLocationNoUserPayload from the current object.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final LastLocationNoUserPayload.Mapper lastLocationNoUserPayloadFieldMapper = new LastLocationNoUserPayload.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The result goes straight into the Fragments constructor, which rejects null, so a
          // reply whose fragment yields nothing fails with "lastLocationNoUserPayload == null".
          final LastLocationNoUserPayload lastLocationNoUserPayload = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<LastLocationNoUserPayload>() {
            @Override
            public LastLocationNoUserPayload read(ResponseReader reader) {
              return lastLocationNoUserPayloadFieldMapper.map(reader);
            }
          });
          return new Fragments(lastLocationNoUserPayload);
        }
      }
    }
  }
}
