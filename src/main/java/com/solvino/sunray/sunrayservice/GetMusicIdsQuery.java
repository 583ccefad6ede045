/*
 * Defines a fixed GraphQL query with no variables that asks for the Social object's list of
 * musics, each with its id and musicId, and turns the server's reply into value objects with final
 * fields. Requests are built by passing the query to OperationRequestBodyComposer. Every parse
 * overload ends in SimpleOperationResponseParser, which walks the reply with the mapper from
 * responseFieldMapper. Data.Mapper reads the Social object through Social.Mapper, which reads each
 * list entry through Music.Mapper, so the nested classes mirror the query document level by level.
 * Each value class keeps a $responseFields table that its mapper and marshaller both index by
 * position, and caches toString and hashCode after the first call.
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
import com.solvino.sunray.sunrayservice.type.CustomType;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class GetMusicIdsQuery implements Query<GetMusicIdsQuery.Data, GetMusicIdsQuery.Data, Operation.Variables> {
  /**
   * Fixed identifier returned by operationId(); it is a constant and is not computed from
   * QUERY_DOCUMENT at run time.
   */
  public static final String OPERATION_ID = "78054fed71ddef74b2b9153216f8229dbbc80e730357f7116316850dd57c2404";

  /**
   * Minified once when the class loads. Each field selected here has a matching entry in one of
   * the $responseFields tables below, and the mappers read only those entries.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetMusicIds {\n"
      + "  Social {\n"
      + "    __typename\n"
      + "    musics {\n"
      + "      __typename\n"
      + "      id\n"
      + "      musicId\n"
      + "    }\n"
      + "  }\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetMusicIds";
    }
  };

  /**
   * Every instance carries Operation.EMPTY_VARIABLES, so all instances describe the same request.
   */
  private final Operation.Variables variables;

  public GetMusicIdsQuery() {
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
  public GetMusicIdsQuery.Data wrapData(GetMusicIdsQuery.Data data) {
    return data;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetMusicIdsQuery.Data> responseFieldMapper() {
    // A new Data.Mapper on each call, which in turn creates its own Social.Mapper and
    // Music.Mapper.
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
  public Response<GetMusicIdsQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Every parse overload ends here; the parser reads the JSON from source and builds Data
    // through responseFieldMapper().
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetMusicIdsQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetMusicIdsQuery.Data> parse(final BufferedSource source) throws IOException {
    // Without explicit adapters, ScalarTypeAdapters.DEFAULT is used for scalar conversion,
    // including the ID custom type.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetMusicIdsQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Passes false for autoPersistQueries and true for withQueryDocument, so the body carries the
    // full query text.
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
   * Takes no values because the query has no variables; the package-private constructor leaves
   * builder() as the way in from outside the package.
   */
  public static final class Builder {
    Builder() {
    }

    public GetMusicIdsQuery build() {
      return new GetMusicIdsQuery();
    }
  }

  public static class Data implements Operation.Data {
    /**
     * A single optional object field. Index 0 is what both the marshaller and Mapper read, so the
     * table order must match their reads and writes.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("Social", "Social", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final Social Social;

    /**
     * Cached toString result. Transient keeps it out of Java serialization, and volatile makes a
     * stored value visible to other threads, though two threads may each compute it once.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash can be 0, so $hashCode alone cannot show
     * whether it has been computed yet.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(final Social Social) {
      this.Social = Social;
    }

    public Social Social() {
      return this.Social;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null Social is written as null rather than calling marshaller() on it.
          writer.writeObject($responseFields[0], Social != null ? Social.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // With Social null this builds "Data{Social=null}"; the string is built once and reused
        // afterwards.
        $toString = "Data{"
          + "Social=" + Social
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
        // Null-safe comparison, so two Data objects that both hold a null Social are equal.
        return ((this.Social == null) ? (that.Social == null) : this.Social.equals(that.Social));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starts at 1 and multiplies by 1000003 before the xor; for a null Social the result is 1
        // * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (Social == null) ? 0 : Social.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One Social.Mapper is created per Data.Mapper and reused for the nested object.
       */
      final Social.Mapper socialFieldMapper = new Social.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader passes the nested reader for the Social object to
        // socialFieldMapper.
        final Social Social = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Social>() {
          @Override
          public Social read(ResponseReader reader) {
            return socialFieldMapper.map(reader);
          }
        });
        return new Data(Social);
      }
    }
  }

  public static class Social {
    /**
     * __typename is required (optional is false) and musics is optional; the constructor's null
     * check on __typename matches this.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("musics", "musics", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final List<Music> musics;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Social(final String __typename, final List<Music> musics) {
      // Throws with the message "__typename == null" when the type name is missing; musics may be
      // null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.musics = musics;
    }

    public String __typename() {
      return this.__typename;
    }

    public List<Music> musics() {
      return this.musics;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each list item is cast to Music and written through its own marshaller, so the list
          // must hold only Music objects.
          writer.writeList($responseFields[1], musics, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((Music) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Social{"
          + "__typename=" + __typename + ", "
          + "musics=" + musics
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Social) {
        Social that = (Social) o;
        // __typename is compared without a null check because the constructor rejects null.
        return this.__typename.equals(that.__typename)
         && ((this.musics == null) ? (that.musics == null) : this.musics.equals(that.musics));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Combines two fields: h = (1000003 ^ typenameHash) * 1000003 ^ musicsHash, where
        // musicsHash is 0 when musics is null; int overflow simply wraps.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (musics == null) ? 0 : musics.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Social> {
      final Music.Mapper musicFieldMapper = new Music.Mapper();

      @Override
      public Social map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readList calls the ListReader once per element; each element is read as an object and
        // mapped by the one shared musicFieldMapper.
        final List<Music> musics = reader.readList($responseFields[1], new ResponseReader.ListReader<Music>() {
          @Override
          public Music read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Music>() {
              @Override
              public Music read(ResponseReader reader) {
                return musicFieldMapper.map(reader);
              }
            });
          }
        });
        return new Social(__typename, musics);
      }
    }
  }

  public static class Music {
    /**
     * id uses the ID custom type and is held here as a String. __typename and id are required, and
     * musicId is optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("musicId", "musicId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String musicId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Music(final String __typename, final String id, final String musicId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Both required fields fail at once, each with its own message, when a value is missing.
      this.id = Utils.checkNotNull(id, "id == null");
      this.musicId = musicId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String musicId() {
      return this.musicId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast is needed because writeCustom takes a CustomTypeField, which forCustomType
          // produced for index 1.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], musicId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Music{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "musicId=" + musicId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Music) {
        Music that = (Music) o;
        // Two Music objects with the same __typename and id but with musicId null versus "a" are
        // not equal, because the null branch requires both to be null.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.musicId == null) ? (that.musicId == null) : this.musicId.equals(that.musicId));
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
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (musicId == null) ? 0 : musicId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Music> {
      @Override
      public Music map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Index 1 must remain the forCustomType entry, or this cast throws ClassCastException.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String musicId = reader.readString($responseFields[2]);
        return new Music(__typename, id, musicId);
      }
    }
  }
}
