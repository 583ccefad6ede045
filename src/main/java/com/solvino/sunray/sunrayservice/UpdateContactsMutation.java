/*
 * Sends one GraphQL mutation that passes a list of EmergencyContactInput to setEmergencyContacts,
 * nested under EmergencyMutation, and reads the returned contacts back as typed objects for an
 * Apollo client. A caller builds it with the constructor or Builder, and Variables supplies both
 * the variable map and the list marshaller used by OperationRequestBodyComposer. On the way back,
 * parse runs Data.Mapper, then EmergencyMutation.Mapper, which reads __typename and a list. For
 * each list element it runs SetEmergencyContact.Mapper and then Fragments.Mapper, which produces
 * an UpdateEmergencyResult. The marshallers on these classes write the same tree back out in the
 * same nesting.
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
import com.solvino.sunray.sunrayservice.fragment.UpdateEmergencyResult;
import com.solvino.sunray.sunrayservice.type.EmergencyContactInput;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class UpdateContactsMutation implements Mutation<UpdateContactsMutation.Data, UpdateContactsMutation.Data, UpdateContactsMutation.Variables> {
  /**
   * Returned by operationId(); the library uses it to name this exact operation when the document
   * text is left out of the request body.
   */
  public static final String OPERATION_ID = "ad6fcb710b9163076a5313aa193ce67d84edb88a5828a5453a7cb1385b2030a1";

  /**
   * The outer selection is EmergencyMutation and the inner one is setEmergencyContacts. The
   * updateEmergencyResult fragment is defined in the same document so that the spread inside
   * setEmergencyContacts resolves.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation UpdateContacts($input: [EmergencyContactInput!]!) {\n"
      + "  EmergencyMutation {\n"
      + "    __typename\n"
      + "    setEmergencyContacts(input: $input) {\n"
      + "      __typename\n"
      + "      ...updateEmergencyResult\n"
      + "    }\n"
      + "  }\n"
      + "}\n"
      + "fragment updateEmergencyResult on EmergencyContact {\n"
      + "  __typename\n"
      + "  contactName\n"
      + "  phoneNumber\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      // Matches the operation name written in QUERY_DOCUMENT.
      return "UpdateContacts";
    }
  };

  private final UpdateContactsMutation.Variables variables;

  /**
   * Only the list itself is checked for null. An empty list passes and is sent as an empty JSON
   * array, and the elements are not checked here.
   */
  public UpdateContactsMutation(final List<EmergencyContactInput> input) {
    Utils.checkNotNull(input, "input == null");
    variables = new UpdateContactsMutation.Variables(input);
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
  public UpdateContactsMutation.Data wrapData(UpdateContactsMutation.Data data) {
    return data;
  }

  @Override
  public UpdateContactsMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UpdateContactsMutation.Data> responseFieldMapper() {
    // Builds a fresh mapper chain on each call: Data, EmergencyMutation, SetEmergencyContact, then
    // Fragments.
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
  public Response<UpdateContactsMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The other three parse overloads all end here, either directly or via the ByteString
    // overload, with ScalarTypeAdapters.DEFAULT filled in when no adapters are given.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UpdateContactsMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so that the BufferedSource overload does the parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<UpdateContactsMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<UpdateContactsMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Defaults to no automatic persisted query and to including the document text; only the
    // three-argument overload changes these.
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
   * Holds only the list. build() rejects a builder whose input was never set.
   */
  public static final class Builder {
    private List<EmergencyContactInput> input;

    Builder() {
    }

    public Builder input(List<EmergencyContactInput> input) {
      // Stores the caller's list reference as is; later changes to that list show up in the
      // request, since marshal iterates it when the body is written.
      this.input = input;
      return this;
    }

    public UpdateContactsMutation build() {
      Utils.checkNotNull(input, "input == null");
      return new UpdateContactsMutation(input);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final List<EmergencyContactInput> input;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(List<EmergencyContactInput> input) {
      this.input = input;
      // The single key "input" is always present, because the constructor has already rejected a
      // null list.
      this.valueMap.put("input", input);
    }

    public List<EmergencyContactInput> input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers can't replace the list through the map.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes "input" as a JSON array.
          writer.writeList("input", input != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // Each element is written in list order through its own marshaller. Example: two
              // contacts give an array of two objects. A null element is written as a null array
              // item.
              for (EmergencyContactInput $item : input) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
      };
    }
  }

  /**
   * Root of the reply. EmergencyMutation may be null, for example when the server returns null for
   * it.
   */
  public static class Data implements Operation.Data {
    /**
     * The field takes no arguments (the map is null) and is optional (true). The key keeps the
     * capital E from the document.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("EmergencyMutation", "EmergencyMutation", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Named with a capital E to match the response key, so the field and its type share the name
     * EmergencyMutation.
     */
    final EmergencyMutation EmergencyMutation;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final EmergencyMutation EmergencyMutation) {
      this.EmergencyMutation = EmergencyMutation;
    }

    public EmergencyMutation EmergencyMutation() {
      return this.EmergencyMutation;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], EmergencyMutation != null ? EmergencyMutation.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "EmergencyMutation=" + EmergencyMutation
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
        return ((this.EmergencyMutation == null) ? (that.EmergencyMutation == null) : this.EmergencyMutation.equals(that.EmergencyMutation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Memoized on first call. The field is final, so the value never changes, and a race between
      // threads only computes the same number twice.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Example: a null EmergencyMutation gives 1 * 1000003 ^ 0 = 1000003.
        h ^= (EmergencyMutation == null) ? 0 : EmergencyMutation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final EmergencyMutation.Mapper emergencyMutationFieldMapper = new EmergencyMutation.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the nested EmergencyMutation object through a single child mapper, which the
        // Data.Mapper instance creates once.
        final EmergencyMutation EmergencyMutation = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<EmergencyMutation>() {
          @Override
          public EmergencyMutation read(ResponseReader reader) {
            return emergencyMutationFieldMapper.map(reader);
          }
        });
        return new Data(EmergencyMutation);
      }
    }
  }

  /**
   * Wraps the mutation's namespace object. It holds its __typename and the list returned by
   * setEmergencyContacts.
   */
  public static class EmergencyMutation {
    /**
     * Entry 0 is __typename. Entry 1 is the setEmergencyContacts list, with its "input" argument
     * bound to the operation variable of the same name; true marks the list as optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("setEmergencyContacts", "setEmergencyContacts", new UnmodifiableMapBuilder<String, Object>(1)
          .put("input", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "input")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final List<SetEmergencyContact> setEmergencyContacts;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public EmergencyMutation(final String __typename, final List<SetEmergencyContact> setEmergencyContacts) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Unlike __typename, the list is not checked, so a null list is kept as null.
      this.setEmergencyContacts = setEmergencyContacts;
    }

    public String __typename() {
      return this.__typename;
    }

    public List<SetEmergencyContact> setEmergencyContacts() {
      return this.setEmergencyContacts;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The list writer casts each raw item back to SetEmergencyContact and writes it with
          // that item's own marshaller, keeping list order.
          writer.writeList($responseFields[1], setEmergencyContacts, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((SetEmergencyContact) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "EmergencyMutation{"
          + "__typename=" + __typename + ", "
          + "setEmergencyContacts=" + setEmergencyContacts
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof EmergencyMutation) {
        EmergencyMutation that = (EmergencyMutation) o;
        // The list is compared with List.equals, so order matters: the same contacts in another
        // order are not equal.
        return this.__typename.equals(that.__typename)
         && ((this.setEmergencyContacts == null) ? (that.setEmergencyContacts == null) : this.setEmergencyContacts.equals(that.setEmergencyContacts));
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
        // A null list contributes 0, so its hash is (1000003 ^ typenameHash) * 1000003 ^ 0.
        h ^= (setEmergencyContacts == null) ? 0 : setEmergencyContacts.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<EmergencyMutation> {
      final SetEmergencyContact.Mapper setEmergencyContactFieldMapper = new SetEmergencyContact.Mapper();

      @Override
      public EmergencyMutation map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ListReader runs once per element, in order, and reads each element as an object. One
        // SetEmergencyContact.Mapper instance is reused for every element.
        final List<SetEmergencyContact> setEmergencyContacts = reader.readList($responseFields[1], new ResponseReader.ListReader<SetEmergencyContact>() {
          @Override
          public SetEmergencyContact read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<SetEmergencyContact>() {
              @Override
              public SetEmergencyContact read(ResponseReader reader) {
                return setEmergencyContactFieldMapper.map(reader);
              }
            });
          }
        });
        return new EmergencyMutation(__typename, setEmergencyContacts);
      }
    }
  }

  /**
   * One contact returned by setEmergencyContacts: its __typename plus the updateEmergencyResult
   * fragment read from the same object. Both are required to be non-null.
   */
  public static class SetEmergencyContact {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public SetEmergencyContact(final String __typename, final Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // With both fields checked here, equals and hashCode use them without null checks.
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
          // Writes the fragment's fields into the same JSON object as __typename, not into a
          // nested one.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SetEmergencyContact{"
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
      if (o instanceof SetEmergencyContact) {
        SetEmergencyContact that = (SetEmergencyContact) o;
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
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SetEmergencyContact> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public SetEmergencyContact map(ResponseReader reader) {
        // __typename is read first, then the same reader is handed to Fragments.Mapper, because
        // the fragment's fields sit in this same element object.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new SetEmergencyContact(__typename, fragments);
      }
    }

    /**
     * Holds the typed UpdateEmergencyResult read from the fields of the enclosing list element. It
     * must be non-null.
     */
    public static class Fragments {
      final UpdateEmergencyResult updateEmergencyResult;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final UpdateEmergencyResult updateEmergencyResult) {
        this.updateEmergencyResult = Utils.checkNotNull(updateEmergencyResult, "updateEmergencyResult == null");
      }

      public UpdateEmergencyResult updateEmergencyResult() {
        return this.updateEmergencyResult;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // Delegates to the fragment's own marshaller.
            writer.writeFragment(updateEmergencyResult.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "updateEmergencyResult=" + updateEmergencyResult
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
          return this.updateEmergencyResult.equals(that.updateEmergencyResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          // Example: h = (1 * 1000003) ^ updateEmergencyResult.hashCode().
          h ^= updateEmergencyResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * A fragment field keyed on __typename with no conditions. readFragment uses it to read
         * UpdateEmergencyResult from the current element.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final UpdateEmergencyResult.Mapper updateEmergencyResultFieldMapper = new UpdateEmergencyResult.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The result goes straight into the Fragments constructor, which rejects null, so an
          // element whose fragment yields nothing fails with "updateEmergencyResult == null".
          final UpdateEmergencyResult updateEmergencyResult = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<UpdateEmergencyResult>() {
            @Override
            public UpdateEmergencyResult read(ResponseReader reader) {
              return updateEmergencyResultFieldMapper.map(reader);
            }
          });
          return new Fragments(updateEmergencyResult);
        }
      }
    }
  }
}
