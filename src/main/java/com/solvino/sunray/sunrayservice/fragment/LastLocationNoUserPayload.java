/*
 * Represents the LastLocationNoUserPayload GraphQL fragment, a creation timestamp, a nested
 * lat/lon Location, an optional note and a vinNumber, as an immutable value. The Mapper reads the
 * fields from a ResponseReader and delegates the nested object to Location.Mapper; marshaller()
 * writes them back in the same order. Both sides index the $responseFields arrays by position, so
 * the arrays, the mapper argument order and the marshaller indexes must change together. toString
 * and hashCode are cached after the first call.
 */
package com.solvino.sunray.sunrayservice.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.solvino.sunray.sunrayservice.type.CustomType;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LastLocationNoUserPayload implements GraphqlFragment {
  /**
   * Positions 0 to 4 are __typename, createdAt, location, note and vinNumber; only note (index 3)
   * is marked optional, matching the only nullable constructor argument.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
    ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.LONGINT, Collections.emptyList()),
    ResponseField.forObject("location", "location", null, false, Collections.emptyList()),
    ResponseField.forString("note", "note", null, true, Collections.emptyList()),
    ResponseField.forString("vinNumber", "vinNumber", null, false, Collections.emptyList())
  };
  
  /**
   * Fragment selection set; the nested location selection matches Location.$responseFields.
   */
  public static final String FRAGMENT_DEFINITION = "fragment LastLocationNoUserPayload on LastLocationPayload {\n"
     + "  __typename\n"
     + "  createdAt\n"
     + "  location {\n"
     + "    __typename\n"
     + "    lat\n"
     + "    lon\n"
     + "  }\n"
     + "  note\n"
     + "  vinNumber\n"
     + "}";
  
  final @NotNull String __typename;
  
  final @NotNull Long createdAt;
  
  /**
   * A nested object, required by both the schema descriptor and the constructor check.
   */
  final @NotNull Location location;
  
  final @Nullable String note;
  
  final @NotNull String vinNumber;
  
  private transient volatile String $toString;
  
  private transient volatile int $hashCode;
  
  private transient volatile boolean $hashCodeMemoized;
  
  /**
   * Rejects null for every argument except note.
   */
  public LastLocationNoUserPayload(@NotNull String __typename, @NotNull Long createdAt,
      @NotNull Location location, @Nullable String note, @NotNull String vinNumber) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.createdAt = Utils.checkNotNull(createdAt, "createdAt == null");
    this.location = Utils.checkNotNull(location, "location == null");
    // Stored without a check because the note field is optional in the schema.
    this.note = note;
    this.vinNumber = Utils.checkNotNull(vinNumber, "vinNumber == null");
  }
  
  public @NotNull String __typename() {
    return this.__typename;
  }
  
  public @NotNull Long createdAt() {
    return this.createdAt;
  }
  
  public @NotNull Location location() {
    return this.location;
  }
  
  public @Nullable String note() {
    return this.note;
  }
  
  public @NotNull String vinNumber() {
    return this.vinNumber;
  }
  
  /**
   * Writes the five fields in descriptor order; the location is written as a nested object through
   * its own marshaller.
   */
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString(LastLocationNoUserPayload.$responseFields[0], LastLocationNoUserPayload.this.__typename);
          writer.writeCustom((ResponseField.CustomTypeField)LastLocationNoUserPayload.$responseFields[1], LastLocationNoUserPayload.this.createdAt);
          writer.writeObject(LastLocationNoUserPayload.$responseFields[2], LastLocationNoUserPayload.this.location.marshaller());
          // note may be null here, which the optional descriptor at index 3 permits.
          writer.writeString(LastLocationNoUserPayload.$responseFields[3], LastLocationNoUserPayload.this.note);
          writer.writeString(LastLocationNoUserPayload.$responseFields[4], LastLocationNoUserPayload.this.vinNumber);
        }
      };
  }
  
  /**
   * Built once and cached; the text includes Location's own toString for the nested object.
   */
  public String toString() {
    if (this.$toString == null)
      this.$toString = "LastLocationNoUserPayload{__typename=" + this.__typename + ", createdAt=" + this.createdAt + ", location=" + this.location + ", note=" + this.note + ", vinNumber=" + this.vinNumber + "}"; 
    return this.$toString;
  }
  
  public boolean equals(Object o) {
    if (o == this)
      return true; 
    if (o instanceof LastLocationNoUserPayload) {
      LastLocationNoUserPayload that = (LastLocationNoUserPayload)o;
      // note is compared null-aware, and location is compared through Location.equals.
      return (this.__typename.equals(that.__typename) && this.createdAt
        .equals(that.createdAt) && this.location
        .equals(that.location) && ((this.note == null) ? (that.note == null) : this.note
        .equals(that.note)) && this.vinNumber
        .equals(that.vinNumber));
    } 
    return false;
  }
  
  /**
   * Hash scheme h = (h * 1000003) ^ fieldHash over the same fields equals compares, cached once
   * computed.
   */
  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.__typename.hashCode();
      h *= 1000003;
      h ^= this.createdAt.hashCode();
      h *= 1000003;
      h ^= this.location.hashCode();
      h *= 1000003;
      // A null note contributes 0, matching the equals branch where two nulls are equal.
      h ^= ((this.note == null) ? 0 : this.note.hashCode());
      h *= 1000003;
      h ^= this.vinNumber.hashCode();
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    } 
    return this.$hashCode;
  }
  
  /**
   * Builds the payload from a ResponseReader, holding one Location mapper that it reuses for each
   * payload it maps.
   */
  public static final class Mapper implements ResponseFieldMapper<LastLocationNoUserPayload> {
    final LastLocationNoUserPayload.Location.Mapper locationFieldMapper = new LastLocationNoUserPayload.Location.Mapper();
    
    /**
     * Values are read in $responseFields order and passed to the constructor, which throws if any
     * required one is null.
     */
    public LastLocationNoUserPayload map(ResponseReader reader) {
      return new LastLocationNoUserPayload(reader
          .readString(LastLocationNoUserPayload.$responseFields[0]), (Long)reader
          .readCustomType((ResponseField.CustomTypeField)LastLocationNoUserPayload.$responseFields[1]), reader
          
          .readObject(LastLocationNoUserPayload.$responseFields[2], new ResponseReader.ObjectReader<LastLocationNoUserPayload.Location>() {
              // Reads the nested location object by delegating to the shared locationFieldMapper.
              public LastLocationNoUserPayload.Location read(ResponseReader reader) {
                return LastLocationNoUserPayload.Mapper.this.locationFieldMapper.map(reader);
              }
            }), reader
          .readString(LastLocationNoUserPayload.$responseFields[3]), reader
          .readString(LastLocationNoUserPayload.$responseFields[4]));
    }
  }
  
  /**
   * The nested coordinate pair with its own descriptors, marshaller and Mapper.
   */
  public static class Location {
    /**
     * Positions 0 to 2 are __typename, lat and lon; both coordinates are required GraphQL Floats
     * read as doubles.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forDouble("lat", "lat", null, false, Collections.emptyList()),
      ResponseField.forDouble("lon", "lon", null, false, Collections.emptyList())
    };
    
    final @NotNull String __typename;
    
    /**
     * A primitive double, so there is no null check and equality is done on its bit pattern.
     */
    final double lat;
    
    final double lon;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    /**
     * Only __typename needs a null check; the coordinates are primitives and take any double
     * value, with no range check.
     */
    public Location(@NotNull String __typename, double lat, double lon) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.lat = lat;
      this.lon = lon;
    }
    
    public @NotNull String __typename() {
      return this.__typename;
    }
    
    public double lat() {
      return this.lat;
    }
    
    public double lon() {
      return this.lon;
    }
    
    /**
     * Writes the coordinates with writeDouble in the order lat, then lon, matching the descriptor
     * indexes.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
          public void marshal(ResponseWriter writer) {
            writer.writeString(LastLocationNoUserPayload.Location.$responseFields[0], LastLocationNoUserPayload.Location.this.__typename);
            writer.writeDouble(LastLocationNoUserPayload.Location.$responseFields[1], LastLocationNoUserPayload.Location.this.lat);
            writer.writeDouble(LastLocationNoUserPayload.Location.$responseFields[2], LastLocationNoUserPayload.Location.this.lon);
          }
        };
    }
    
    public String toString() {
      if (this.$toString == null)
        this.$toString = "Location{__typename=" + this.__typename + ", lat=" + this.lat + ", lon=" + this.lon + "}"; 
      return this.$toString;
    }
    
    /**
     * Coordinates are compared by their bit patterns, not with ==.
     */
    public boolean equals(Object o) {
      if (o == this)
        return true; 
      if (o instanceof Location) {
        Location that = (Location)o;
        // With doubleToLongBits, NaN equals NaN and 0.0 differs from -0.0, so equals stays
        // consistent with the Double-based hash below.
        return (this.__typename.equals(that.__typename)
          && Double.doubleToLongBits(this.lat) == Double.doubleToLongBits(that.lat)
          && Double.doubleToLongBits(this.lon) == Double.doubleToLongBits(that.lon));
      } 
      return false;
    }
    
    /**
     * Same cached multiply-and-XOR hash as the outer class.
     */
    public int hashCode() {
      if (!this.$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        // Double.hashCode XORs the two 32-bit halves of the bits: 0.0 hashes to 0, while -0.0,
        // whose bits have only the sign bit set, hashes to 0x80000000.
        h ^= Double.valueOf(this.lat).hashCode();
        h *= 1000003;
        h ^= Double.valueOf(this.lon).hashCode();
        this.$hashCode = h;
        this.$hashCodeMemoized = true;
      } 
      return this.$hashCode;
    }
    
    /**
     * Stateless mapper for the nested location object.
     */
    public static final class Mapper implements ResponseFieldMapper<Location> {
      /**
       * Reads __typename, lat and lon in descriptor order; the boxed doubles are unboxed into the
       * constructor's primitive parameters.
       */
      public LastLocationNoUserPayload.Location map(ResponseReader reader) {
        return new LastLocationNoUserPayload.Location(reader
            .readString(LastLocationNoUserPayload.Location.$responseFields[0]), reader
            .readDouble(LastLocationNoUserPayload.Location.$responseFields[1]), reader
            .readDouble(LastLocationNoUserPayload.Location.$responseFields[2]));
      }
    }
  }
}
