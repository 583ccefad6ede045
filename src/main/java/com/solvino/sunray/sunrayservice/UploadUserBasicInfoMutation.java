/*
 * Describes one GraphQL mutation for the Apollo client runtime. The caller supplies a required
 * UserBasicInfoInput, which is sent under the variable name input along with the minified
 * document. The reply is mapped into Data, whose optional updateBasicInfo object carries the
 * returned __typename and the userProfile fragment. Parsing runs through the nested Mapper classes
 * from Data to UpdateBasicInfo to Fragments to UserProfile, and the marshallers walk the same tree
 * back out to a writer. Response objects are immutable and cache their string form and hash code
 * after first use.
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
import com.solvino.sunray.sunrayservice.fragment.UserProfile;
import com.solvino.sunray.sunrayservice.type.UserBasicInfoInput;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class UploadUserBasicInfoMutation implements Mutation<UploadUserBasicInfoMutation.Data, UploadUserBasicInfoMutation.Data, UploadUserBasicInfoMutation.Variables> {
  /**
   * Returned by operationId() as the operation's identifier. It is a fixed value and is not
   * computed from QUERY_DOCUMENT here, so editing the document text does not change it.
   */
  public static final String OPERATION_ID = "1629f15abf3610c345cbfb6a5396fb2b28c7d6fb82fcf1f382cfa14c8dcc2446";

  /**
   * Minified once, when the class loads. The userProfile fragment definition must be in the same
   * document because the mutation spreads ...userProfile. Its field list is what
   * UserProfile.Mapper reads back.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation UploadUserBasicInfo($input: UserBasicInfoInput!) {\n"
      + "  updateBasicInfo(input: $input) {\n"
      + "    __typename\n"
      + "    ...userProfile\n"
      + "  }\n"
      + "}\n"
      + "fragment userProfile on User {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  avatarImage {\n"
      + "    __typename\n"
      + "    imageUrl\n"
      + "    thumbnailUrl\n"
      + "  }\n"
      + "  birthday\n"
      + "  gender\n"
      + "  phone\n"
      + "  email\n"
      + "}"
  );

  /**
   * Matches the name written after the mutation keyword in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UploadUserBasicInfo";
    }
  };

  private final UploadUserBasicInfoMutation.Variables variables;

  /**
   * A null input fails at once in Utils.checkNotNull, so Variables built through this constructor
   * always holds a non-null input.
   */
  public UploadUserBasicInfoMutation(final UserBasicInfoInput input) {
    Utils.checkNotNull(input, "input == null");
    variables = new UploadUserBasicInfoMutation.Variables(input);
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
   * Data serves as both the raw and the wrapped result type of this operation, so no conversion is
   * needed.
   */
  @Override
  public UploadUserBasicInfoMutation.Data wrapData(UploadUserBasicInfoMutation.Data data) {
    return data;
  }

  @Override
  public UploadUserBasicInfoMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UploadUserBasicInfoMutation.Data> responseFieldMapper() {
    // Each call returns a fresh Mapper, and each Mapper creates its own child mappers.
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
  public Response<UploadUserBasicInfoMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Parses the whole JSON response and maps its data part through responseFieldMapper(). The
    // given adapters decide how custom scalars are converted.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<UploadUserBasicInfoMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so that both input kinds share the BufferedSource path.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<UploadUserBasicInfoMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<UploadUserBasicInfoMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Passes false for automatic persisted queries and true for including the document text, the
    // same as composeRequestBody() without adapters.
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
   * Mutable collector for the one required argument. Each build() call makes a new mutation from
   * whatever input is currently set.
   */
  public static final class Builder {
    private UserBasicInfoInput input;

    Builder() {
    }

    public Builder input(UserBasicInfoInput input) {
      this.input = input;
      return this;
    }

    public UploadUserBasicInfoMutation build() {
      // Fails at build time if input(...) was never called or was given null, with the same
      // message the constructor uses.
      Utils.checkNotNull(input, "input == null");
      return new UploadUserBasicInfoMutation(input);
    }
  }

  /**
   * Holds the request variables in two forms: valueMap() for lookups by name, and marshaller() for
   * writing the JSON variables object. Both carry the same single entry.
   */
  public static final class Variables extends Operation.Variables {
    private final UserBasicInfoInput input;

    /**
     * transient keeps the map out of Java serialization, and LinkedHashMap keeps entries in
     * insertion order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(UserBasicInfoInput input) {
      this.input = input;
      this.valueMap.put("input", input);
    }

    public UserBasicInfoInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Through the constructors in this class input is never null, so the variable is written
          // as the input's own object.
          writer.writeObject("input", input != null ? input.marshaller() : null);
        }
      };
    }
  }

  /**
   * Root of the response, holding the single top-level field.
   */
  public static class Data implements Operation.Data {
    /**
     * The input argument refers to the variable named input rather than a literal value. The true
     * flag marks the field as optional, which is why Data accepts a null updateBasicInfo.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateBasicInfo", "updateBasicInfo", new UnmodifiableMapBuilder<String, Object>(1)
          .put("input", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "input")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final UpdateBasicInfo updateBasicInfo;

    /**
     * Lazily filled caches. volatile makes a value written by one thread visible to others, and
     * transient keeps these caches out of serialization.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final UpdateBasicInfo updateBasicInfo) {
      this.updateBasicInfo = updateBasicInfo;
    }

    public UpdateBasicInfo updateBasicInfo() {
      return this.updateBasicInfo;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null updateBasicInfo is written as null, not as an empty object.
          writer.writeObject($responseFields[0], updateBasicInfo != null ? updateBasicInfo.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first call. Two threads may both build it, but they get equal strings because the
      // field is final.
      if ($toString == null) {
        $toString = "Data{"
          + "updateBasicInfo=" + updateBasicInfo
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
        // Two Data objects that both have a null updateBasicInfo compare as equal.
        return ((this.updateBasicInfo == null) ? (that.updateBasicInfo == null) : this.updateBasicInfo.equals(that.updateBasicInfo));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with updateBasicInfo null, h = 1 * 1000003 = 1000003, and XOR with 0 leaves
      // 1000003. $hashCode is written before the flag, so a thread that sees the volatile flag as
      // true also sees the stored value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updateBasicInfo == null) ? 0 : updateBasicInfo.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final UpdateBasicInfo.Mapper updateBasicInfoFieldMapper = new UpdateBasicInfo.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader maps the fields of the updateBasicInfo object, and the result, null
        // included, is passed straight to Data.
        final UpdateBasicInfo updateBasicInfo = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateBasicInfo>() {
          @Override
          public UpdateBasicInfo read(ResponseReader reader) {
            return updateBasicInfoFieldMapper.map(reader);
          }
        });
        return new Data(updateBasicInfo);
      }
    }
  }

  /**
   * The updateBasicInfo object: its concrete __typename plus the userProfile fragment read from
   * the same JSON object. Both are required.
   */
  public static class UpdateBasicInfo {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public UpdateBasicInfo(final String __typename, final Fragments fragments) {
      // A missing __typename or fragment throws a NullPointerException from Utils.checkNotNull, so
      // a present object is never half-built.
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
          // The fragment writes its fields into the same writer, so they land beside __typename in
          // one object rather than in a nested one.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateBasicInfo{"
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
      if (o instanceof UpdateBasicInfo) {
        UpdateBasicInfo that = (UpdateBasicInfo) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Example: with __typename hash t and fragments hash f, h = ((1000003 ^ t) * 1000003) ^ f,
        // and int overflow wraps silently. No null checks are needed because the constructor
        // rejects nulls.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateBasicInfo> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public UpdateBasicInfo map(ResponseReader reader) {
        // __typename is read first, then the fragment mapper reads from the same reader, because
        // the fragment's fields sit in the same JSON object.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new UpdateBasicInfo(__typename, fragments);
      }
    }

    /**
     * Groups the fragments spread on this object. Here that is only userProfile, which is
     * required.
     */
    public static class Fragments {
      final UserProfile userProfile;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final UserProfile userProfile) {
        this.userProfile = Utils.checkNotNull(userProfile, "userProfile == null");
      }

      public UserProfile userProfile() {
        return this.userProfile;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment merges the fragment's fields into the object currently being written.
            writer.writeFragment(userProfile.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "userProfile=" + userProfile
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
          return this.userProfile.equals(that.userProfile);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= userProfile.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * The empty condition list places no type restriction on reading the fragment.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final UserProfile.Mapper userProfileFieldMapper = new UserProfile.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // UserProfile.Mapper reads the fragment's fields from the same reader. Its result must
          // be non-null, because the Fragments constructor rejects null.
          final UserProfile userProfile = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<UserProfile>() {
            @Override
            public UserProfile read(ResponseReader reader) {
              return userProfileFieldMapper.map(reader);
            }
          });
          return new Fragments(userProfile);
        }
      }
    }
  }
}
