/*
 * Declares a GraphQL query for Apollo that takes no variables and fetches the Emergency object
 * with its optional list of emergency contacts, each having a name and a phone number. The
 * operation object returns its fixed id, minified document and name, composes request bodies with
 * OperationRequestBodyComposer, and parses responses through SimpleOperationResponseParser using
 * Data.Mapper. Mapping runs from Data to Emergency to each GetEmergencyContact, with each Mapper
 * reading fields by index from its $responseFields array. The marshallers write the same tree back
 * out. The model classes keep final fields and cache toString and hashCode once computed.
 */
package com.solvino.sunray.sunrayservice;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class ContactListQuery implements Query<ContactListQuery.Data, ContactListQuery.Data, Operation.Variables> {
  /**
   * Literal constant returned by operationId(). It is not computed from QUERY_DOCUMENT, so
   * changing the document does not change it.
   */
  public static final String OPERATION_ID = "bb2b490c40a96f4b342aa6e7680c6ee80b768877ba4e23df640bd5f56d07e6bf";

  /**
   * Field order matches the $responseFields arrays: Emergency, then __typename and
   * getEmergencyContacts, then each contact's __typename, contactName and phoneNumber.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query ContactList {\n"
      + "  Emergency {\n"
      + "    __typename\n"
      + "    getEmergencyContacts {\n"
      + "      __typename\n"
      + "      contactName\n"
      + "      phoneNumber\n"
      + "    }\n"
      + "  }\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ContactList";
    }
  };

  /**
   * Always Operation.EMPTY_VARIABLES, since the no-argument constructor is the only way to build
   * this query.
   */
  private final Operation.Variables variables;

  public ContactListQuery() {
    this.variables = Operation.EMPTY_VARIABLES;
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
  public ContactListQuery.Data wrapData(ContactListQuery.Data data) {
    // The data and wrapped types are the same class, so no conversion is needed.
    return data;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<ContactListQuery.Data> responseFieldMapper() {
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
  public Response<ContactListQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // All parse overloads funnel into this one, which passes this operation and the adapters to
    // the parser.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<ContactListQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into a new okio Buffer so the BufferedSource overload can consume them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<ContactListQuery.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<ContactListQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Defaults to no automatic persisted queries (false) and includes the full document (true).
    // This is the same as composeRequestBody() with explicit adapters.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // Both flags come from the caller. The shorter overloads fix them at false and true.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static final class Builder {
    /**
     * Package-private and stateless, so outside code obtains a builder only through builder().
     */
    Builder() {
    }

    public ContactListQuery build() {
      return new ContactListQuery();
    }
  }

  /**
   * Response root. It holds a single Emergency object that is optional (true in $responseFields)
   * and may be null.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("Emergency", "Emergency", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Named with the same capitalization as the response key Emergency; the accessor Emergency()
     * follows the same spelling.
     */
    final Emergency Emergency;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final Emergency Emergency) {
      this.Emergency = Emergency;
    }

    public Emergency Emergency() {
      return this.Emergency;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // An absent Emergency is written as a null object instead of calling its marshaller.
          writer.writeObject($responseFields[0], Emergency != null ? Emergency.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "Emergency=" + Emergency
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
        // Two Data objects that both lack Emergency compare equal.
        return ((this.Emergency == null) ? (that.Emergency == null) : this.Emergency.equals(that.Emergency));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Worked example: with a non-null Emergency whose hash is E, the result is 1000003 XOR E.
        // When Emergency is null, it is 1000003.
        h ^= (Emergency == null) ? 0 : Emergency.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One child mapper per Data.Mapper, reused across map() calls.
       */
      final Emergency.Mapper emergencyFieldMapper = new Emergency.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final Emergency Emergency = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Emergency>() {
          @Override
          public Emergency read(ResponseReader reader) {
            return emergencyFieldMapper.map(reader);
          }
        });
        return new Data(Emergency);
      }
    }
  }

  /**
   * __typename is required, while getEmergencyContacts is optional (true in $responseFields) and
   * may be null.
   */
  public static class Emergency {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("getEmergencyContacts", "getEmergencyContacts", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final List<GetEmergencyContact> getEmergencyContacts;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Emergency(final String __typename, final List<GetEmergencyContact> getEmergencyContacts) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // The list reference is stored as given, without a copy, and may be null.
      this.getEmergencyContacts = getEmergencyContacts;
    }

    public String __typename() {
      return this.__typename;
    }

    public List<GetEmergencyContact> getEmergencyContacts() {
      return this.getEmergencyContacts;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each item is cast to GetEmergencyContact and written as an object through its own
          // marshaller. The list therefore must hold only contacts.
          writer.writeList($responseFields[1], getEmergencyContacts, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((GetEmergencyContact) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Emergency{"
          + "__typename=" + __typename + ", "
          + "getEmergencyContacts=" + getEmergencyContacts
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Emergency) {
        Emergency that = (Emergency) o;
        // List.equals compares element by element in order, so the same contacts in a different
        // order are not equal.
        return this.__typename.equals(that.__typename)
         && ((this.getEmergencyContacts == null) ? (that.getEmergencyContacts == null) : this.getEmergencyContacts.equals(that.getEmergencyContacts));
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
        // An absent list contributes 0. Otherwise List.hashCode combines each contact's hash in
        // order.
        h ^= (getEmergencyContacts == null) ? 0 : getEmergencyContacts.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Emergency> {
      final GetEmergencyContact.Mapper getEmergencyContactFieldMapper = new GetEmergencyContact.Mapper();

      @Override
      public Emergency map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readList invokes this ListReader for each element. Each element is read as an object and
        // mapped by the shared contact mapper.
        final List<GetEmergencyContact> getEmergencyContacts = reader.readList($responseFields[1], new ResponseReader.ListReader<GetEmergencyContact>() {
          @Override
          public GetEmergencyContact read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<GetEmergencyContact>() {
              @Override
              public GetEmergencyContact read(ResponseReader reader) {
                return getEmergencyContactFieldMapper.map(reader);
              }
            });
          }
        });
        return new Emergency(__typename, getEmergencyContacts);
      }
    }
  }

  /**
   * One contact. All three fields are required (false in $responseFields).
   */
  public static class GetEmergencyContact {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("contactName", "contactName", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("phoneNumber", "phoneNumber", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String contactName;

    final String phoneNumber;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public GetEmergencyContact(final String __typename, final String contactName, final String phoneNumber) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // A null contactName or phoneNumber makes construction throw, so mapping that contact fails
      // instead of yielding a partial contact.
      this.contactName = Utils.checkNotNull(contactName, "contactName == null");
      this.phoneNumber = Utils.checkNotNull(phoneNumber, "phoneNumber == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String contactName() {
      return this.contactName;
    }

    public String phoneNumber() {
      return this.phoneNumber;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], contactName);
          writer.writeString($responseFields[2], phoneNumber);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "GetEmergencyContact{"
          + "__typename=" + __typename + ", "
          + "contactName=" + contactName + ", "
          + "phoneNumber=" + phoneNumber
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetEmergencyContact) {
        GetEmergencyContact that = (GetEmergencyContact) o;
        // Every field is non-null by construction, so plain equals is enough for each of them.
        return this.__typename.equals(that.__typename)
         && this.contactName.equals(that.contactName)
         && this.phoneNumber.equals(that.phoneNumber);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Same scheme as the other classes: start at 1, then multiply by 1000003 and XOR for
        // __typename, contactName and phoneNumber in turn.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= contactName.hashCode();
        h *= 1000003;
        h ^= phoneNumber.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * No child mappers: all three fields are strings read in array order and passed to the
     * checking constructor.
     */
    public static final class Mapper implements ResponseFieldMapper<GetEmergencyContact> {
      @Override
      public GetEmergencyContact map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String contactName = reader.readString($responseFields[1]);
        final String phoneNumber = reader.readString($responseFields[2]);
        return new GetEmergencyContact(__typename, contactName, phoneNumber);
      }
    }
  }
}
