/*
 * Describes a GraphQL mutation that sends one required string, $message, and reads back an
 * EmergencyMutation object whose sendEmergencyMessages field is a nullable list of results, each
 * holding __typename plus the fields of the sendMessageResult fragment. The caller's message flows
 * from the constructor or Builder into Variables, which gives both a map view and a marshaller for
 * the request. Replies are read top-down: Data.Mapper reads the EmergencyMutation object, whose
 * mapper reads __typename and then each list element through SendEmergencyMessage.Mapper, which
 * passes the same reader on to Fragments.Mapper. Each model's marshaller writes the same fields in
 * the order the mappers read them.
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
import com.solvino.sunray.sunrayservice.fragment.SendMessageResult;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class SendEmergencyMessagesMutation implements Mutation<SendEmergencyMessagesMutation.Data, SendEmergencyMessagesMutation.Data, SendEmergencyMessagesMutation.Variables> {
  /**
   * Returned by operationId and paired with QUERY_DOCUMENT, since it identifies this exact
   * document text.
   */
  public static final String OPERATION_ID = "7ebf9d544d9fecd91d1e8dd5a04240957d37de600ce7d887ab4fbfaa9d92bc14";

  /**
   * Includes the sendMessageResult fragment definition because the selection spreads it; $message
   * is declared String!, which is why the constructor and Builder refuse null.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation SendEmergencyMessages($message: String!) {\n"
      + "  EmergencyMutation {\n"
      + "    __typename\n"
      + "    sendEmergencyMessages(message: $message) {\n"
      + "      __typename\n"
      + "      ...sendMessageResult\n"
      + "    }\n"
      + "  }\n"
      + "}\n"
      + "fragment sendMessageResult on MessageResult {\n"
      + "  __typename\n"
      + "  messageStatus\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "SendEmergencyMessages";
    }
  };

  private final SendEmergencyMessagesMutation.Variables variables;

  /**
   * Null is rejected here with the message "message == null"; an empty string passes, since only
   * null is checked.
   */
  public SendEmergencyMessagesMutation(final String message) {
    Utils.checkNotNull(message, "message == null");
    variables = new SendEmergencyMessagesMutation.Variables(message);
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
  public SendEmergencyMessagesMutation.Data wrapData(SendEmergencyMessagesMutation.Data data) {
    return data;
  }

  @Override
  public SendEmergencyMessagesMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<SendEmergencyMessagesMutation.Data> responseFieldMapper() {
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
   * Target of the other parse overloads; the library parser applies Data.Mapper to the reply and
   * wraps the result, together with any errors, in a Response.
   */
  @Override
  public Response<SendEmergencyMessagesMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Wraps the bytes in an okio Buffer so the BufferedSource overload can read them.
   */
  @Override
  public Response<SendEmergencyMessagesMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<SendEmergencyMessagesMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<SendEmergencyMessagesMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Sends the full document without persisted-query handling by default; the three-argument
   * overload lets the caller choose both flags.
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
   * Mutable helper reached through builder(); it holds the message until build() checks it.
   */
  public static final class Builder {
    private String message;

    Builder() {
    }

    public Builder message(String message) {
      this.message = message;
      return this;
    }

    /**
     * Fails when message() was never called or was given null, matching the constructor check so a
     * mutation never holds a null message.
     */
    public SendEmergencyMessagesMutation build() {
      Utils.checkNotNull(message, "message == null");
      return new SendEmergencyMessagesMutation(message);
    }
  }

  /**
   * Stores the single required argument; valueMap and marshaller both expose it under the key
   * "message", matching $message in the document.
   */
  public static final class Variables extends Operation.Variables {
    private final String message;

    /**
     * Filled once in the constructor and handed out only wrapped read-only, so its one entry
     * cannot change afterwards.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String message) {
      this.message = message;
      this.valueMap.put("message", message);
    }

    public String message() {
      return message;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the message as a plain string field; there is no defined or absent branch because the
     * argument is required.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("message", message);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Root field EmergencyMutation, with no arguments and marked optional, so Data can hold null
     * for it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("EmergencyMutation", "EmergencyMutation", null, true, Collections.<ResponseField.Condition>emptyList())
    };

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
          // The null check lets a Data without the root object still be written out, with null in
          // its place.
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
        // Null-aware comparison of the one child: two Data objects without EmergencyMutation are
        // equal.
        return ((this.EmergencyMutation == null) ? (that.EmergencyMutation == null) : this.EmergencyMutation.equals(that.EmergencyMutation));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null EmergencyMutation the hash is 1 * 1000003 ^ 0 = 1000003; otherwise the child's
      // cached hash is XORed in.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (EmergencyMutation == null) ? 0 : EmergencyMutation.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One nested mapper per Data.Mapper, reused across calls.
       */
      final EmergencyMutation.Mapper emergencyMutationFieldMapper = new EmergencyMutation.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Hands the fields of the EmergencyMutation object to the nested mapper through an
        // ObjectReader.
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

  public static class EmergencyMutation {
    /**
     * Index 0 is the required __typename; index 1 is the nullable list whose message argument is
     * bound to the $message variable, the same binding the document expresses as
     * sendEmergencyMessages(message: $message).
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("sendEmergencyMessages", "sendEmergencyMessages", new UnmodifiableMapBuilder<String, Object>(1)
          .put("message", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "message")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * May be null, since the constructor does not check it; equals, hashCode and toString each
     * allow for that.
     */
    final List<SendEmergencyMessage> sendEmergencyMessages;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is required; a null list is accepted so a reply without results still maps.
     */
    public EmergencyMutation(final String __typename, final List<SendEmergencyMessage> sendEmergencyMessages) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.sendEmergencyMessages = sendEmergencyMessages;
    }

    public String __typename() {
      return this.__typename;
    }

    public List<SendEmergencyMessage> sendEmergencyMessages() {
      return this.sendEmergencyMessages;
    }

    /**
     * Writes __typename, then the list; each element is cast back to SendEmergencyMessage and
     * written as an object through its own marshaller, in list order.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], sendEmergencyMessages, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((SendEmergencyMessage) item).marshaller());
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
          + "sendEmergencyMessages=" + sendEmergencyMessages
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
        // __typename is non-null by construction and compared directly; the list comparison is
        // null-aware and uses List.equals, so order and every element count.
        return this.__typename.equals(that.__typename)
         && ((this.sendEmergencyMessages == null) ? (that.sendEmergencyMessages == null) : this.sendEmergencyMessages.equals(that.sendEmergencyMessages));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two-step fold: h = 1000003 ^ typenameHash, then h = h * 1000003 ^ listHash, using 0 for a
      // null list; int overflow wraps and the result is cached.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (sendEmergencyMessages == null) ? 0 : sendEmergencyMessages.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<EmergencyMutation> {
      final SendEmergencyMessage.Mapper sendEmergencyMessageFieldMapper = new SendEmergencyMessage.Mapper();

      @Override
      public EmergencyMutation map(ResponseReader reader) {
        // Reads __typename first, then the list; for each element the ListReader opens it as an
        // object and maps it with the shared SendEmergencyMessage.Mapper.
        final String __typename = reader.readString($responseFields[0]);
        final List<SendEmergencyMessage> sendEmergencyMessages = reader.readList($responseFields[1], new ResponseReader.ListReader<SendEmergencyMessage>() {
          @Override
          public SendEmergencyMessage read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<SendEmergencyMessage>() {
              @Override
              public SendEmergencyMessage read(ResponseReader reader) {
                return sendEmergencyMessageFieldMapper.map(reader);
              }
            });
          }
        });
        return new EmergencyMutation(__typename, sendEmergencyMessages);
      }
    }
  }

  /**
   * One element of the result list: its __typename plus the fragment data read from the same JSON
   * object; both are required.
   */
  public static class SendEmergencyMessage {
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
     * Fails on a null __typename or fragments, so every element built from a reply has both.
     */
    public SendEmergencyMessage(final String __typename, final Fragments fragments) {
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
     * __typename is written first, then the fragment's own fields are merged into the same object.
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
        $toString = "SendEmergencyMessage{"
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
      if (o instanceof SendEmergencyMessage) {
        SendEmergencyMessage that = (SendEmergencyMessage) o;
        // Both fields are non-null by construction, so they are compared without null checks.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Combines __typename and fragments with the same multiply-and-XOR fold as
      // EmergencyMutation; both are non-null, so no zero substitute is needed.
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

    public static final class Mapper implements ResponseFieldMapper<SendEmergencyMessage> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public SendEmergencyMessage map(ResponseReader reader) {
        // Passes the same reader to Fragments.Mapper after reading __typename, so the fragment's
        // fields come from this element and not from a nested object.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new SendEmergencyMessage(__typename, fragments);
      }
    }

    /**
     * Wraps the one fragment spread on each result; the constructor rejects null, so every result
     * carries sendMessageResult data.
     */
    public static class Fragments {
      final SendMessageResult sendMessageResult;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final SendMessageResult sendMessageResult) {
        this.sendMessageResult = Utils.checkNotNull(sendMessageResult, "sendMessageResult == null");
      }

      public SendMessageResult sendMessageResult() {
        return this.sendMessageResult;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(sendMessageResult.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "sendMessageResult=" + sendMessageResult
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
          return this.sendMessageResult.equals(that.sendMessageResult);
        }
        return false;
      }

      @Override
      public int hashCode() {
        // Single-field fold: 1000003 ^ sendMessageResult.hashCode(), computed once and then served
        // from the cache.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= sendMessageResult.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Created once per Fragments.Mapper and reused for every element of the list.
         */
        final SendMessageResult.Mapper sendMessageResultFieldMapper = new SendMessageResult.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // Reads the fragment from the current element with the nested mapper; a null result here
          // fails in the Fragments constructor.
          final SendMessageResult sendMessageResult = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<SendMessageResult>() {
            @Override
            public SendMessageResult read(ResponseReader reader) {
              return sendMessageResultFieldMapper.map(reader);
            }
          });
          return new Fragments(sendMessageResult);
        }
      }
    }
  }
}
