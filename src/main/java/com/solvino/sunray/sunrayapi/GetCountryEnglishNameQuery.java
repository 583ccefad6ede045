/*
 * Describes a GraphQL query that sends one LocationInput as the $geoInfo variable and reads back
 * location.country.englishName through the Apollo runtime. A caller creates the query with the
 * constructor or the Builder. The runtime takes the document, operation id and Variables from it
 * to compose a request body, then passes the response bytes to parse. parse runs Data.Mapper,
 * which calls Location.Mapper, which calls Country.Mapper, to build an immutable result tree. Each
 * response class has a static $responseFields array whose index order is shared by its marshaller
 * and its mapper, and each class caches its own toString and hashCode on first use.
 */
package com.solvino.sunray.sunrayapi;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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
import com.solvino.sunray.sunrayapi.type.LocationInput;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class GetCountryEnglishNameQuery implements Query<GetCountryEnglishNameQuery.Data, GetCountryEnglishNameQuery.Data, GetCountryEnglishNameQuery.Variables> {
  /**
   * Returned by operationId() so the runtime can identify this operation apart from the document
   * text.
   */
  public static final String OPERATION_ID = "0999c1aee52793bc3b91f51c69feecca1765e782fa71ca375ab01bc768dc11fc";

  /**
   * Minified once when the class loads and returned by queryDocument(). The response names in the
   * $responseFields arrays below must match the fields selected here, because the mappers read
   * response values by those names.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetCountryEnglishName($geoInfo: LocationInput!) {\n"
      + "  location(geoInfo: $geoInfo) {\n"
      + "    __typename\n"
      + "    country {\n"
      + "      __typename\n"
      + "      englishName\n"
      + "    }\n"
      + "  }\n"
      + "}"
  );

  /**
   * A single static instance, so every query object reports the same name without a new
   * allocation.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetCountryEnglishName";
    }
  };

  /**
   * Built once in the constructor; it is the only per-instance state the query holds.
   */
  private final GetCountryEnglishNameQuery.Variables variables;

  /**
   * Rejects a null geoInfo before any state is built, matching the non-null LocationInput!
   * declared in the document; otherwise Variables would store and send the null.
   */
  public GetCountryEnglishNameQuery(final LocationInput geoInfo) {
    Utils.checkNotNull(geoInfo, "geoInfo == null");
    variables = new GetCountryEnglishNameQuery.Variables(geoInfo);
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
   * Data is both the raw and the wrapped type in this Query's generic parameters, so the wrapping
   * step returns its argument unchanged.
   */
  @Override
  public GetCountryEnglishNameQuery.Data wrapData(GetCountryEnglishNameQuery.Data data) {
    return data;
  }

  @Override
  public GetCountryEnglishNameQuery.Variables variables() {
    return variables;
  }

  /**
   * Each call makes a new Data.Mapper. That mapper creates its Location.Mapper, which creates its
   * Country.Mapper, so one call supplies the whole mapper chain for a response.
   */
  @Override
  public ResponseFieldMapper<GetCountryEnglishNameQuery.Data> responseFieldMapper() {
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
  public Response<GetCountryEnglishNameQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // All four parse overloads end here. The parser is given this query as the operation, which is
    // how it reaches responseFieldMapper() to turn the JSON into Data.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetCountryEnglishNameQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The ByteString is written into a new okio Buffer so that it can be read by the
    // BufferedSource overload above.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetCountryEnglishNameQuery.Data> parse(final BufferedSource source) throws IOException {
    // Overloads without adapters use ScalarTypeAdapters.DEFAULT. Every field this query reads is a
    // built-in String, so no custom scalar adapter is needed.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetCountryEnglishNameQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Same as the no-argument overload but with caller-supplied adapters; both pass
    // autoPersistQueries=false and withQueryDocument=true.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // The only overload that lets the caller set both flags; they are passed to the composer
    // unchanged.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Mutable helper. geoInfo may be set repeatedly and the last value is kept; null is checked only
   * when build() runs.
   */
  public static final class Builder {
    private LocationInput geoInfo;

    Builder() {
    }

    public Builder geoInfo(LocationInput geoInfo) {
      this.geoInfo = geoInfo;
      return this;
    }

    public GetCountryEnglishNameQuery build() {
      // Fails with the same message the constructor would use when geoInfo was never set or was
      // set to null.
      Utils.checkNotNull(geoInfo, "geoInfo == null");
      return new GetCountryEnglishNameQuery(geoInfo);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final LocationInput geoInfo;

    /**
     * Insertion-ordered name-to-value map backing valueMap(). It is transient, so Java
     * serialization keeps geoInfo but skips this map.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(LocationInput geoInfo) {
      this.geoInfo = geoInfo;
      this.valueMap.put("geoInfo", geoInfo);
    }

    public LocationInput geoInfo() {
      return geoInfo;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or replace variables. Nothing writes to
      // the backing map after the constructor runs.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes geoInfo as a nested input object using LocationInput's own marshaller. The null
          // branch cannot be reached through the query's constructor or Builder, because both
          // reject null.
          writer.writeObject("geoInfo", geoInfo != null ? geoInfo.marshaller() : null);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One entry: the field location, whose geoInfo argument is bound to the operation variable
     * named geoInfo (the kind/variableName map). The field is marked optional, so a null location
     * is accepted. Index 0 is read by both marshaller() and Mapper.map().
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("location", "location", new UnmodifiableMapBuilder<String, Object>(1)
          .put("geoInfo", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "geoInfo")
            .build())
          .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final Location location;

    /**
     * Caches are filled lazily and are volatile, so a value written by one thread is visible to
     * the others. If two threads race, both compute the same result, because every field these
     * caches depend on is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is used instead of testing $hashCode == 0, because 0 is a valid hash result
     * and would otherwise be recomputed on every call.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(final Location location) {
      this.location = location;
    }

    public Location location() {
      return this.location;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the nested Location through its own marshaller, or writes null when location is
          // null.
          writer.writeObject($responseFields[0], location != null ? location.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "location=" + location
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
        // Null-aware comparison: two Data objects with null locations are equal.
        return ((this.location == null) ? (that.location == null) : this.location.equals(that.location));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and then served from the cache. h starts at 1 and is multiplied by 1000003,
      // then XORed with location's hash; a null location gives 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (location == null) ? 0 : location.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Location.Mapper locationFieldMapper = new Location.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject calls this callback with a sub-reader positioned on the location object, and
        // the shared locationFieldMapper builds the Location from it.
        final Location location = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Location>() {
          @Override
          public Location read(ResponseReader reader) {
            return locationFieldMapper.map(reader);
          }
        });
        return new Data(location);
      }
    }
  }

  public static class Location {
    /**
     * __typename is declared non-optional (false) and country optional (true). Index 0 and index 1
     * are used in this order by the marshaller and by Mapper.map().
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("country", "country", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Country country;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Location(final String __typename, final Country country) {
      // A missing __typename makes construction fail here. That is why equals and hashCode can
      // call __typename methods without a null check.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.country = country;
    }

    public String __typename() {
      return this.__typename;
    }

    public Country country() {
      return this.country;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], country != null ? country.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Location{"
          + "__typename=" + __typename + ", "
          + "country=" + country
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Location) {
        Location that = (Location) o;
        return this.__typename.equals(that.__typename)
         && ((this.country == null) ? (that.country == null) : this.country.equals(that.country));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // For two fields, h = ((1000003 ^ typenameHash) * 1000003) ^ countryHash. Overflow wraps
      // silently in int arithmetic, and a null country contributes XOR 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (country == null) ? 0 : country.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Location> {
      final Country.Mapper countryFieldMapper = new Country.Mapper();

      @Override
      public Location map(ResponseReader reader) {
        // Fields are read in $responseFields index order and passed straight to the constructor,
        // which enforces the non-null __typename.
        final String __typename = reader.readString($responseFields[0]);
        final Country country = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Country>() {
          @Override
          public Country read(ResponseReader reader) {
            return countryFieldMapper.map(reader);
          }
        });
        return new Location(__typename, country);
      }
    }
  }

  public static class Country {
    /**
     * This Country selects only __typename and englishName; it is a different class from the
     * five-field Country nested in GetLocationQuery.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("englishName", "englishName", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String englishName;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Country(final String __typename, final String englishName) {
      // Same rule as Location: __typename must be present, while englishName may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.englishName = englishName;
    }

    public String __typename() {
      return this.__typename;
    }

    public String englishName() {
      return this.englishName;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], englishName);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Country{"
          + "__typename=" + __typename + ", "
          + "englishName=" + englishName
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Country) {
        Country that = (Country) o;
        // __typename is compared directly because the constructor rules out null; englishName is
        // compared null-aware.
        return this.__typename.equals(that.__typename)
         && ((this.englishName == null) ? (that.englishName == null) : this.englishName.equals(that.englishName));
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
        h ^= (englishName == null) ? 0 : englishName.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Country> {
      @Override
      public Country map(ResponseReader reader) {
        // englishName can come back null because its ResponseField is optional, and the
        // constructor accepts that.
        final String __typename = reader.readString($responseFields[0]);
        final String englishName = reader.readString($responseFields[1]);
        return new Country(__typename, englishName);
      }
    }
  }
}
