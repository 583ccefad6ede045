/*
 * Defines a GraphQL query with no variables that asks the server for an image upload resource, and
 * turns the JSON reply into immutable value objects. Requests come from composeRequestBody, which
 * sends the minified document. Replies enter through parse, which hands the stream to the
 * library's parser. That parser drives Data.Mapper, which reads the nullable root object; that
 * object's mapper reads __typename and then hands the fragment fields to the
 * ProfileImageUploadResource mapper. Each value class can write itself back out through its
 * marshaller, and caches its hash code and string form after first use.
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
import com.solvino.sunray.sunrayservice.fragment.ProfileImageUploadResource;
import java.io.IOException;
import java.util.Collections;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class FetchProfileImageUploadResourceQuery implements Query<FetchProfileImageUploadResourceQuery.Data, FetchProfileImageUploadResourceQuery.Data, Operation.Variables> {
  /**
   * Fixed identifier returned by operationId(); with automatic persisted queries the request body
   * can carry this id in place of the document.
   */
  public static final String OPERATION_ID = "68fe16048d3562258fa875c13e3c9889808765c3419a5c7201a33172bfb47993";

  /**
   * Minified once, when the class loads. The fragment spread means avatarUrl, thumbnailUrl and
   * imgKey sit at the same JSON level as __typename, which is why the Fragments mapper reads from
   * the same reader rather than from a nested object.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query FetchProfileImageUploadResource {\n"
      + "  imageUploadResource {\n"
      + "    __typename\n"
      + "    ...profileImageUploadResource\n"
      + "  }\n"
      + "}\n"
      + "fragment profileImageUploadResource on ImageUploadResource {\n"
      + "  __typename\n"
      + "  avatarUrl\n"
      + "  thumbnailUrl\n"
      + "  imgKey\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "FetchProfileImageUploadResource";
    }
  };

  private final Operation.Variables variables;

  /**
   * The query has no arguments, so the shared empty variables object is used and nothing extra is
   * sent with the request.
   */
  public FetchProfileImageUploadResourceQuery() {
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
  public FetchProfileImageUploadResourceQuery.Data wrapData(FetchProfileImageUploadResourceQuery.Data data) {
    return data;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<FetchProfileImageUploadResourceQuery.Data> responseFieldMapper() {
    // A fresh mapper tree is built on each call; the mappers keep no state beyond their child
    // mappers, so one could be reused for the same parse.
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
  public Response<FetchProfileImageUploadResourceQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The other three parse overloads all end here. The library parser reads the JSON and calls
    // responseFieldMapper() to build Data, plus any errors, into a Response.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<FetchProfileImageUploadResourceQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so they can be read as a BufferedSource and share the
    // stream path above.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<FetchProfileImageUploadResourceQuery.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<FetchProfileImageUploadResourceQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // With false and true, the request sends the full query document and does not ask for
    // automatic persisted queries.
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
   * No fields to set; build() just returns a new query, the same as the public constructor.
   */
  public static final class Builder {
    Builder() {
    }

    public FetchProfileImageUploadResourceQuery build() {
      return new FetchProfileImageUploadResourceQuery();
    }
  }

  /**
   * Root of the reply. Its one field is nullable, so Data can hold null when the server returns no
   * resource.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("imageUploadResource", "imageUploadResource", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final ImageUploadResource imageUploadResource;

    /**
     * These three fields cache toString and hashCode. They are transient, so they are not
     * serialized, and volatile, so other threads see them once written. Two threads that race on a
     * first call both compute the same value from the constructor-set fields.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(final ImageUploadResource imageUploadResource) {
      this.imageUploadResource = imageUploadResource;
    }

    public ImageUploadResource imageUploadResource() {
      return this.imageUploadResource;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null resource is passed on as a null marshaller, so the field is written as JSON
          // null instead of calling into a missing object.
          writer.writeObject($responseFields[0], imageUploadResource != null ? imageUploadResource.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "imageUploadResource=" + imageUploadResource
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
        return ((this.imageUploadResource == null) ? (that.imageUploadResource == null) : this.imageUploadResource.equals(that.imageUploadResource));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a null resource: h = 1 * 1000003 = 1000003, then XOR 0 leaves 1000003. With a
      // resource present, that object's hash is XORed in instead.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (imageUploadResource == null) ? 0 : imageUploadResource.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final ImageUploadResource.Mapper imageUploadResourceFieldMapper = new ImageUploadResource.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The ObjectReader callback hands the nested reader to the shared ImageUploadResource
        // mapper, so the child object is read in the same JSON pass.
        final ImageUploadResource imageUploadResource = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ImageUploadResource>() {
          @Override
          public ImageUploadResource read(ResponseReader reader) {
            return imageUploadResourceFieldMapper.map(reader);
          }
        });
        return new Data(imageUploadResource);
      }
    }
  }

  /**
   * Holds the resource's __typename together with the fragment data, which is kept apart in
   * Fragments.
   */
  public static class ImageUploadResource {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ImageUploadResource(final String __typename, final Fragments fragments) {
      // Both values are required; Utils.checkNotNull throws NullPointerException with the given
      // message, so a reply missing __typename fails here and does not produce a half-built
      // object.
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
          // Only the first entry of $responseFields is used here and in the mapper.
          writer.writeString($responseFields[0], __typename);
          // The fragment writes its fields into the same writer right after __typename, keeping
          // the flat JSON layout that the fragment spread produced.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ImageUploadResource{"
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
      if (o instanceof ImageUploadResource) {
        ImageUploadResource that = (ImageUploadResource) o;
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Fields are mixed in a fixed order: multiply by 1000003, XOR __typename's hash, multiply
      // again, XOR the fragments' hash. The int arithmetic may overflow and wrap, which is fine
      // for a hash.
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

    public static final class Mapper implements ResponseFieldMapper<ImageUploadResource> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public ImageUploadResource map(ResponseReader reader) {
        // __typename is read before the fragment, in the same order as the marshaller writes them.
        final String __typename = reader.readString($responseFields[0]);
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new ImageUploadResource(__typename, fragments);
      }
    }

    /**
     * Wraps the data of the one fragment this selection spreads; the value is required and is
     * never null once built.
     */
    public static class Fragments {
      final ProfileImageUploadResource profileImageUploadResource;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(final ProfileImageUploadResource profileImageUploadResource) {
        this.profileImageUploadResource = Utils.checkNotNull(profileImageUploadResource, "profileImageUploadResource == null");
      }

      public ProfileImageUploadResource profileImageUploadResource() {
        return this.profileImageUploadResource;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            writer.writeFragment(profileImageUploadResource.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "profileImageUploadResource=" + profileImageUploadResource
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
          return this.profileImageUploadResource.equals(that.profileImageUploadResource);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= profileImageUploadResource.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * A fragment entry keyed on __typename, with no conditions, so the fragment is read
         * whatever the type name is.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final ProfileImageUploadResource.Mapper profileImageUploadResourceFieldMapper = new ProfileImageUploadResource.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // readFragment passes the current reader to the fragment mapper, so the fragment's
          // fields come from the same object as __typename.
          final ProfileImageUploadResource profileImageUploadResource = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<ProfileImageUploadResource>() {
            @Override
            public ProfileImageUploadResource read(ResponseReader reader) {
              return profileImageUploadResourceFieldMapper.map(reader);
            }
          });
          return new Fragments(profileImageUploadResource);
        }
      }
    }
  }
}
