/*
 * Requests the current viewer's profile with a GraphQL query that takes no arguments and fills the
 * viewer selection with the userProfile fragment, then maps the JSON reply into nested immutable
 * objects. The query object gives its minified text, fixed id and empty variables to Apollo's
 * composer, and every parse overload ends in SimpleOperationResponseParser with Data.Mapper.
 * Data.Mapper reads the optional viewer object. Viewer.Mapper reads __typename and then lets
 * Fragments.Mapper read that same object again as a UserProfile fragment. Marshalling walks back
 * down the same chain, with the fragment writing its own fields into the viewer object.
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
import com.solvino.sunray.sunrayservice.fragment.UserProfile;
import java.io.IOException;
import java.util.Collections;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class GetUserInfoQuery implements Query<GetUserInfoQuery.Data, GetUserInfoQuery.Data, Operation.Variables> {
  /**
   * Fixed identifier returned by operationId(), available to composers that send the id with or
   * instead of the document.
   */
  public static final String OPERATION_ID = "9a4a24e677a0956d480c6a3055dc53470baaabbc455d5f68da277902b7269f61";

  /**
   * The fragment definition is part of the same document because the viewer selection spreads
   * ...userProfile. Without it the server would reject the query. Its field list is what
   * UserProfile.Mapper expects to read.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetUserInfo {\n"
      + "  viewer {\n"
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

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetUserInfo";
    }
  };

  private final Operation.Variables variables;

  public GetUserInfoQuery() {
    // No arguments are declared, so the shared empty variables instance is used.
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
  public GetUserInfoQuery.Data wrapData(GetUserInfoQuery.Data data) {
    // Data is already the result type, so no conversion happens.
    return data;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetUserInfoQuery.Data> responseFieldMapper() {
    // Each call creates a new mapper chain: Data, then Viewer, then Fragments, then UserProfile.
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
  public Response<GetUserInfoQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every other parse overload ends here, after wrapping bytes in a Buffer or after supplying
    // ScalarTypeAdapters.DEFAULT.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetUserInfoQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the byte string into a new Buffer so the stream-based parser can read it.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetUserInfoQuery.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetUserInfoQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Passes autoPersistQueries false and withQueryDocument true, so the full query text goes into
    // the body.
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

  public static final class Builder {
    Builder() {
    }

    public GetUserInfoQuery build() {
      // Returns a new query each time. There are no variables to set.
      return new GetUserInfoQuery();
    }
  }

  /**
   * Top-level result holding the viewer object, which is null when the server returns null for it.
   */
  public static class Data implements Operation.Data {
    /**
     * The boolean true marks viewer as optional, so a null value in the response is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("viewer", "viewer", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final Viewer viewer;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final Viewer viewer) {
      this.viewer = viewer;
    }

    public Viewer viewer() {
      return this.viewer;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null viewer is written as an explicit null. Otherwise the viewer's marshaller fills
          // the nested object.
          writer.writeObject($responseFields[0], viewer != null ? viewer.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "viewer=" + viewer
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
        return ((this.viewer == null) ? (that.viewer == null) : this.viewer.equals(that.viewer));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and cached, with the hash stored before the volatile flag. Example: a null
      // viewer gives h = 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (viewer == null) ? 0 : viewer.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Viewer.Mapper viewerFieldMapper = new Viewer.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject steps into the nested viewer JSON object and hands it to Viewer.Mapper
        // through this callback.
        final Viewer viewer = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Viewer>() {
          @Override
          public Viewer read(ResponseReader reader) {
            return viewerFieldMapper.map(reader);
          }
        });
        return new Data(viewer);
      }
    }
  }

  /**
   * The viewer object: a required __typename plus the fragment data read from the same JSON
   * object.
   */
  public static class Viewer {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Holds the fragment data parsed from the viewer's own fields, not from a nested field.
     */
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Viewer(final String __typename, final Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Both values must be non-null. A response whose fragment could not be read fails here, not
      // later in equals or hashCode.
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
          // The fragment marshaller writes into the same writer, so the profile fields land next
          // to __typename in one object.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Viewer{"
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
      if (o instanceof Viewer) {
        Viewer that = (Viewer) o;
        // No null checks are needed because the constructor rejects null for both fields.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds both fields: ((1 * 1000003) ^ typenameHash) * 1000003 ^ fragmentsHash, with int
      // overflow wrapping.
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

    public static final class Mapper implements ResponseFieldMapper<Viewer> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public Viewer map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Fragments.Mapper gets this same reader, so the fragment's fields are read from the
        // viewer's own JSON object.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new Viewer(__typename, fragments);
      }
    }

    /**
     * Groups the fragment spreads of the viewer selection. Here there is only userProfile, and it
     * is required.
     */
    public static class Fragments {
      final UserProfile userProfile;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final UserProfile userProfile) {
        // Rejects a null profile, so equals, hashCode and the marshaller can use userProfile
        // without checks.
        this.userProfile = Utils.checkNotNull(userProfile, "userProfile == null");
      }

      public UserProfile userProfile() {
        return this.userProfile;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment merges the profile's fields into the enclosing object instead of
            // nesting them under a new key.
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
          // Equality depends only on the profile, which the constructor guarantees is non-null.
          return this.userProfile.equals(that.userProfile);
        }
        return false;
      }

      @Override
      public int hashCode() {
        // With one field: h = (1 * 1000003) ^ userProfileHash, computed on first call and then
        // cached.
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
         * A fragment field keyed on __typename with an empty condition list, so no type condition
         * is attached.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final UserProfile.Mapper userProfileFieldMapper = new UserProfile.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // The callback gets a reader over the viewer object and maps it with UserProfile.Mapper.
          // A null result makes the Fragments constructor below fail.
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
