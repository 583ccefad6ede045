/*
 * Describes a GraphQL query that sends one LocationInput as $geoInfo and reads back a location:
 * its localized and English names, a list of supplemental admin areas, one administrative area and
 * one country. Each of those three nested kinds carries an id, two names and an integer level.
 * Callers create the query with the constructor or the Builder, and the runtime composes a request
 * body from the document, operation id and Variables. parse sends the response through Data.Mapper
 * into Location.Mapper, which holds one mapper per nested kind and reuses it for every object and
 * list element it reads. Every response class ties its marshaller and mapper to the index order of
 * its static $responseFields array and lazily caches its toString and hashCode.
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
import java.util.List;
import java.util.Map;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class GetLocationQuery implements Query<GetLocationQuery.Data, GetLocationQuery.Data, GetLocationQuery.Variables> {
  /**
   * Returned by operationId() to identify this operation apart from its document text.
   */
  public static final String OPERATION_ID = "6cf22ecb5ed18a79b8d4748cd7e10c25d95714aaf1d73b085773b41221b0d951";

  /**
   * Minified once when the class loads. Every field selected here has a ResponseField with the
   * same response name in the arrays below, which is how the mappers find values in the response.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetLocation($geoInfo: LocationInput!) {\n"
      + "  location(geoInfo: $geoInfo) {\n"
      + "    __typename\n"
      + "    localizedName\n"
      + "    englishName\n"
      + "    supplementalAdminAreas {\n"
      + "      __typename\n"
      + "      id\n"
      + "      localizedName\n"
      + "      englishName\n"
      + "      level\n"
      + "    }\n"
      + "    administrativeArea {\n"
      + "      __typename\n"
      + "      id\n"
      + "      localizedName\n"
      + "      englishName\n"
      + "      level\n"
      + "    }\n"
      + "    country {\n"
      + "      __typename\n"
      + "      id\n"
      + "      localizedName\n"
      + "      englishName\n"
      + "      level\n"
      + "    }\n"
      + "  }\n"
      + "}"
  );

  /**
   * A single static name instance shared by all GetLocationQuery objects.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetLocation";
    }
  };

  /**
   * Set once by the constructor and never replaced.
   */
  private final GetLocationQuery.Variables variables;

  /**
   * Null is rejected here, matching the non-null LocationInput! in the document, so Variables
   * never receives null through this path.
   */
  public GetLocationQuery(final LocationInput geoInfo) {
    Utils.checkNotNull(geoInfo, "geoInfo == null");
    variables = new GetLocationQuery.Variables(geoInfo);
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
   * Data is both the raw and the wrapped type here, so no conversion is needed.
   */
  @Override
  public GetLocationQuery.Data wrapData(GetLocationQuery.Data data) {
    return data;
  }

  @Override
  public GetLocationQuery.Variables variables() {
    return variables;
  }

  /**
   * A new mapper chain is created per call: Data.Mapper holds a Location.Mapper, which holds the
   * three nested mappers.
   */
  @Override
  public ResponseFieldMapper<GetLocationQuery.Data> responseFieldMapper() {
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
   * Every parse overload reaches this one; the parser uses this query's responseFieldMapper() to
   * build Data from the JSON source.
   */
  @Override
  public Response<GetLocationQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetLocationQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into a fresh okio Buffer so they can be read as a BufferedSource.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetLocationQuery.Data> parse(final BufferedSource source) throws IOException {
    // No custom scalars are read by this query: id and the names are read as String and level as
    // Int, so the default adapters are enough.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetLocationQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
    // Request body with autoPersistQueries=false and withQueryDocument=true; the no-argument
    // overload does the same with the default adapters.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(final boolean autoPersistQueries,
      final boolean withQueryDocument, final ScalarTypeAdapters scalarTypeAdapters) {
    // The two flags are passed through exactly as given, unlike the other composeRequestBody
    // overloads, which fix them at false and true.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Collects geoInfo before construction; the last value set is used, and validation waits until
   * build().
   */
  public static final class Builder {
    private LocationInput geoInfo;

    Builder() {
    }

    public Builder geoInfo(LocationInput geoInfo) {
      this.geoInfo = geoInfo;
      return this;
    }

    /**
     * An unset or null geoInfo fails here with the same message as the constructor.
     */
    public GetLocationQuery build() {
      Utils.checkNotNull(geoInfo, "geoInfo == null");
      return new GetLocationQuery(geoInfo);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final LocationInput geoInfo;

    /**
     * Ordered map backing valueMap(), holding the single key "geoInfo". It is transient, so Java
     * serialization skips it.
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
      // Returned as an unmodifiable view, so callers cannot change the variables sent with the
      // request.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes geoInfo as a nested input object through LocationInput's marshaller; null is
          // written only if Variables was built with null, which the query's constructor and
          // Builder prevent.
          writer.writeObject("geoInfo", geoInfo != null ? geoInfo.marshaller() : null);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * location takes the argument geoInfo, bound to the query variable of the same name rather
     * than to a literal value, and is optional, so a response with a null location still maps.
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
     * Lazily built text; a concurrent first call may build it twice, but the result is the same
     * because all inputs are final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Marks that $hashCode is valid, so a real hash of 0 is not recomputed on every call.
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
          // A null location is written as null instead of calling a marshaller on it.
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
        // Equal when both locations are null or the two Location objects are equal.
        return ((this.location == null) ? (that.location == null) : this.location.equals(that.location));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Single-field case: h = 1 * 1000003, then XOR with location's hash, so a null location
      // yields 1000003.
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
      /**
       * Created once per Data.Mapper and reused for each location it reads.
       */
      final Location.Mapper locationFieldMapper = new Location.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The callback is given a sub-reader for the nested location object and delegates to the
        // shared Location mapper.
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
     * Six fields, all optional except __typename. supplementalAdminAreas is a list field, while
     * administrativeArea and country are single objects. The indices 0 to 5 are used in this order
     * by the marshaller and the mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("localizedName", "localizedName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("englishName", "englishName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("supplementalAdminAreas", "supplementalAdminAreas", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("administrativeArea", "administrativeArea", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("country", "country", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String localizedName;

    final String englishName;

    /**
     * May be null when the field is absent; an empty list and null are distinct, and equals and
     * hashCode treat them differently.
     */
    final List<SupplementalAdminArea> supplementalAdminAreas;

    final AdministrativeArea administrativeArea;

    final Country country;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Location(final String __typename, final String localizedName, final String englishName, final List<SupplementalAdminArea> supplementalAdminAreas, final AdministrativeArea administrativeArea, final Country country) {
      // Only __typename is checked for null; every other argument may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.localizedName = localizedName;
      this.englishName = englishName;
      this.supplementalAdminAreas = supplementalAdminAreas;
      this.administrativeArea = administrativeArea;
      this.country = country;
    }

    public String __typename() {
      return this.__typename;
    }

    public String localizedName() {
      return this.localizedName;
    }

    public String englishName() {
      return this.englishName;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<SupplementalAdminArea> supplementalAdminAreas() {
      return this.supplementalAdminAreas;
    }

    public AdministrativeArea administrativeArea() {
      return this.administrativeArea;
    }

    public Country country() {
      return this.country;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the fields in $responseFields index order, the same order Mapper.map() reads
          // them.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], localizedName);
          writer.writeString($responseFields[2], englishName);
          // The ListWriter receives the raw list. It casts each element back to
          // SupplementalAdminArea and writes it as a nested object, keeping list order.
          writer.writeList($responseFields[3], supplementalAdminAreas, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((SupplementalAdminArea) item).marshaller());
              }
            }
          });
          // The two single-object fields each write null when absent, instead of calling a
          // marshaller on a null reference.
          writer.writeObject($responseFields[4], administrativeArea != null ? administrativeArea.marshaller() : null);
          writer.writeObject($responseFields[5], country != null ? country.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once. The list contributes its own toString, so each nested area appears in full
        // inside this string.
        $toString = "Location{"
          + "__typename=" + __typename + ", "
          + "localizedName=" + localizedName + ", "
          + "englishName=" + englishName + ", "
          + "supplementalAdminAreas=" + supplementalAdminAreas + ", "
          + "administrativeArea=" + administrativeArea + ", "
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
        // __typename is compared without a null check because the constructor forbids null.
        // supplementalAdminAreas uses List.equals, which compares elements pairwise in order, so
        // the same areas in a different order make two Locations unequal.
        return this.__typename.equals(that.__typename)
         && ((this.localizedName == null) ? (that.localizedName == null) : this.localizedName.equals(that.localizedName))
         && ((this.englishName == null) ? (that.englishName == null) : this.englishName.equals(that.englishName))
         && ((this.supplementalAdminAreas == null) ? (that.supplementalAdminAreas == null) : this.supplementalAdminAreas.equals(that.supplementalAdminAreas))
         && ((this.administrativeArea == null) ? (that.administrativeArea == null) : this.administrativeArea.equals(that.administrativeArea))
         && ((this.country == null) ? (that.country == null) : this.country.equals(that.country));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Six rounds of multiply-by-1000003 then XOR. For example, with only __typename set (hash
      // t), h = ((((((1000003 ^ t) * 1000003) * 1000003) * 1000003) * 1000003) * 1000003), because
      // each null field XORs in 0. Overflow wraps in int.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (localizedName == null) ? 0 : localizedName.hashCode();
        h *= 1000003;
        h ^= (englishName == null) ? 0 : englishName.hashCode();
        h *= 1000003;
        h ^= (supplementalAdminAreas == null) ? 0 : supplementalAdminAreas.hashCode();
        h *= 1000003;
        h ^= (administrativeArea == null) ? 0 : administrativeArea.hashCode();
        h *= 1000003;
        h ^= (country == null) ? 0 : country.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Location> {
      /**
       * Each nested mapper is made once per Location.Mapper and reused for every object or list
       * element of its kind.
       */
      final SupplementalAdminArea.Mapper supplementalAdminAreaFieldMapper = new SupplementalAdminArea.Mapper();

      final AdministrativeArea.Mapper administrativeAreaFieldMapper = new AdministrativeArea.Mapper();

      final Country.Mapper countryFieldMapper = new Country.Mapper();

      @Override
      public Location map(ResponseReader reader) {
        // The three scalar fields are read before the nested objects, following the index order of
        // $responseFields.
        final String __typename = reader.readString($responseFields[0]);
        final String localizedName = reader.readString($responseFields[1]);
        final String englishName = reader.readString($responseFields[2]);
        // readList calls this ListReader once per element, and each call maps one
        // SupplementalAdminArea through the shared mapper, so element order follows the response.
        final List<SupplementalAdminArea> supplementalAdminAreas = reader.readList($responseFields[3], new ResponseReader.ListReader<SupplementalAdminArea>() {
          @Override
          public SupplementalAdminArea read(ResponseReader.ListItemReader listItemReader) {
            // Each list element is itself an object, so it is read through readObject with its own
            // sub-reader.
            return listItemReader.readObject(new ResponseReader.ObjectReader<SupplementalAdminArea>() {
              @Override
              public SupplementalAdminArea read(ResponseReader reader) {
                return supplementalAdminAreaFieldMapper.map(reader);
              }
            });
          }
        });
        // Same pattern as country below: a sub-reader for the nested object, mapped by the mapper
        // held by this Mapper.
        final AdministrativeArea administrativeArea = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<AdministrativeArea>() {
          @Override
          public AdministrativeArea read(ResponseReader reader) {
            return administrativeAreaFieldMapper.map(reader);
          }
        });
        // The nested country here has the five-field shape of this file's Country class.
        final Country country = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Country>() {
          @Override
          public Country read(ResponseReader reader) {
            return countryFieldMapper.map(reader);
          }
        });
        // The constructor checks __typename, so a response without it fails at this point.
        return new Location(__typename, localizedName, englishName, supplementalAdminAreas, administrativeArea, country);
      }
    }
  }

  public static class SupplementalAdminArea {
    /**
     * Five fields. Only __typename is required, and level is declared with forInt, so it is read
     * and written as an Integer.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("localizedName", "localizedName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("englishName", "englishName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("level", "level", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String localizedName;

    final String englishName;

    /**
     * Boxed Integer so a missing level stays null instead of becoming 0.
     */
    final Integer level;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public SupplementalAdminArea(final String __typename, final String id, final String localizedName, final String englishName, final Integer level) {
      // __typename is the only required value; id, both names and level are accepted as null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.localizedName = localizedName;
      this.englishName = englishName;
      this.level = level;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String localizedName() {
      return this.localizedName;
    }

    public String englishName() {
      return this.englishName;
    }

    public Integer level() {
      return this.level;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], localizedName);
          writer.writeString($responseFields[3], englishName);
          // writeInt takes the boxed level, so a null level is passed through as null.
          writer.writeInt($responseFields[4], level);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SupplementalAdminArea{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "localizedName=" + localizedName + ", "
          + "englishName=" + englishName + ", "
          + "level=" + level
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SupplementalAdminArea) {
        SupplementalAdminArea that = (SupplementalAdminArea) o;
        // Every nullable field, level included, is compared null-aware; level uses Integer.equals,
        // so 2 equals 2 regardless of boxing identity.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.localizedName == null) ? (that.localizedName == null) : this.localizedName.equals(that.localizedName))
         && ((this.englishName == null) ? (that.englishName == null) : this.englishName.equals(that.englishName))
         && ((this.level == null) ? (that.level == null) : this.level.equals(that.level));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Five rounds of multiply-by-1000003 then XOR. A level of 2 contributes Integer.hashCode 2
      // in the last round, and a null level contributes 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (localizedName == null) ? 0 : localizedName.hashCode();
        h *= 1000003;
        h ^= (englishName == null) ? 0 : englishName.hashCode();
        h *= 1000003;
        h ^= (level == null) ? 0 : level.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Stateless; one instance is reused by Location.Mapper for every list element.
     */
    public static final class Mapper implements ResponseFieldMapper<SupplementalAdminArea> {
      @Override
      public SupplementalAdminArea map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String localizedName = reader.readString($responseFields[2]);
        final String englishName = reader.readString($responseFields[3]);
        // readInt returns the level as an Integer, which stays null when the response has no
        // value.
        final Integer level = reader.readInt($responseFields[4]);
        return new SupplementalAdminArea(__typename, id, localizedName, englishName, level);
      }
    }
  }

  public static class AdministrativeArea {
    /**
     * The same five fields as SupplementalAdminArea, but a separate class, so the two never
     * compare equal to each other.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("localizedName", "localizedName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("englishName", "englishName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("level", "level", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String localizedName;

    final String englishName;

    final Integer level;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public AdministrativeArea(final String __typename, final String id, final String localizedName, final String englishName, final Integer level) {
      // Fails on a missing __typename; all other values may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.localizedName = localizedName;
      this.englishName = englishName;
      this.level = level;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String localizedName() {
      return this.localizedName;
    }

    public String englishName() {
      return this.englishName;
    }

    public Integer level() {
      return this.level;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], localizedName);
          writer.writeString($responseFields[3], englishName);
          // Written in the order __typename, id, localizedName, englishName, level, matching
          // indices 0 to 4.
          writer.writeInt($responseFields[4], level);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AdministrativeArea{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "localizedName=" + localizedName + ", "
          + "englishName=" + englishName + ", "
          + "level=" + level
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AdministrativeArea) {
        AdministrativeArea that = (AdministrativeArea) o;
        // The instanceof check limits equality to AdministrativeArea instances; the field checks
        // mirror SupplementalAdminArea.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.localizedName == null) ? (that.localizedName == null) : this.localizedName.equals(that.localizedName))
         && ((this.englishName == null) ? (that.englishName == null) : this.englishName.equals(that.englishName))
         && ((this.level == null) ? (that.level == null) : this.level.equals(that.level));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once with the same five-round scheme; the cached value depends only on the five
      // final fields.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (localizedName == null) ? 0 : localizedName.hashCode();
        h *= 1000003;
        h ^= (englishName == null) ? 0 : englishName.hashCode();
        h *= 1000003;
        h ^= (level == null) ? 0 : level.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AdministrativeArea> {
      @Override
      public AdministrativeArea map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String localizedName = reader.readString($responseFields[2]);
        final String englishName = reader.readString($responseFields[3]);
        // level is read last, after the three string fields, following the array order.
        final Integer level = reader.readInt($responseFields[4]);
        return new AdministrativeArea(__typename, id, localizedName, englishName, level);
      }
    }
  }

  public static class Country {
    /**
     * Five-field shape with id and level, distinct from the two-field Country in
     * GetCountryEnglishNameQuery.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("localizedName", "localizedName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("englishName", "englishName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("level", "level", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String localizedName;

    final String englishName;

    final Integer level;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Country(final String __typename, final String id, final String localizedName, final String englishName, final Integer level) {
      // Only __typename is required; a country without id, names or level still constructs.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.localizedName = localizedName;
      this.englishName = englishName;
      this.level = level;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String localizedName() {
      return this.localizedName;
    }

    public String englishName() {
      return this.englishName;
    }

    public Integer level() {
      return this.level;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          writer.writeString($responseFields[2], localizedName);
          writer.writeString($responseFields[3], englishName);
          // Writes a null level as null rather than as 0.
          writer.writeInt($responseFields[4], level);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Country{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "localizedName=" + localizedName + ", "
          + "englishName=" + englishName + ", "
          + "level=" + level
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
        // Two Country objects are equal only if all five fields match, with null matching only
        // null.
        return this.__typename.equals(that.__typename)
         && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
         && ((this.localizedName == null) ? (that.localizedName == null) : this.localizedName.equals(that.localizedName))
         && ((this.englishName == null) ? (that.englishName == null) : this.englishName.equals(that.englishName))
         && ((this.level == null) ? (that.level == null) : this.level.equals(that.level));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Cached after the first call. For example, with __typename hash t and every other field
      // null, the result is (1000003 ^ t) multiplied by 1000003 four times, with int overflow.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (id == null) ? 0 : id.hashCode();
        h *= 1000003;
        h ^= (localizedName == null) ? 0 : localizedName.hashCode();
        h *= 1000003;
        h ^= (englishName == null) ? 0 : englishName.hashCode();
        h *= 1000003;
        h ^= (level == null) ? 0 : level.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Country> {
      @Override
      public Country map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        final String localizedName = reader.readString($responseFields[2]);
        final String englishName = reader.readString($responseFields[3]);
        final Integer level = reader.readInt($responseFields[4]);
        // All five values go to the constructor in declaration order; only a null __typename makes
        // it fail.
        return new Country(__typename, id, localizedName, englishName, level);
      }
    }
  }
}
