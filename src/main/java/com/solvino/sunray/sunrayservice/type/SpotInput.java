/*
 * Describes a spot to send as GraphQL input: a required name, coordinates, country and city string
 * lists, and an optional date, description and list of image stories. Required fields are stored
 * bare and checked in Builder.build. Optional fields are wrapped in Input, so omitted ones are
 * skipped while defined nulls are written as null. The marshaller writes scalars directly, lists
 * through ListWriter callbacks, and nested ImageStoryInput items through their own marshallers.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * SpotInput
 */
public final class SpotInput implements InputType {
  private final String name;

  /**
   * Primitive, so never null; if the builder never calls lat() or lon(), 0.0 is sent.
   */
  private final double lat;

  private final double lon;

  /**
   * Holds the same list reference that was passed to the builder; it is not copied.
   */
  private final List<String> country;

  private final List<String> city;

  private final Input<Date> date;

  private final Input<String> description;

  private final Input<List<ImageStoryInput>> imageStories;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  SpotInput(String name, double lat, double lon, List<String> country, List<String> city,
      Input<Date> date, Input<String> description, Input<List<ImageStoryInput>> imageStories) {
    this.name = name;
    this.lat = lat;
    this.lon = lon;
    this.country = country;
    this.city = city;
    this.date = date;
    this.description = description;
    this.imageStories = imageStories;
  }

  public String name() {
    return this.name;
  }

  public double lat() {
    return this.lat;
  }

  public double lon() {
    return this.lon;
  }

  public List<String> country() {
    return this.country;
  }

  public List<String> city() {
    return this.city;
  }

  public Date date() {
    return this.date.value;
  }

  public String description() {
    return this.description.value;
  }

  public List<ImageStoryInput> imageStories() {
    return this.imageStories.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("name", SpotInput.this.name);
        writer.writeDouble("lat", SpotInput.this.lat);
        writer.writeDouble("lon", SpotInput.this.lon);
        // The list is read inside the callback, so its strings are written at marshal time in list
        // order; country is non-null because build checks it.
        writer.writeList("country", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (String $item : SpotInput.this.country) {
              listItemWriter.writeString($item);
            }
          }
        });
        writer.writeList("city", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            for (String $item : SpotInput.this.city) {
              listItemWriter.writeString($item);
            }
          }
        });
        if (SpotInput.this.date.defined) {
          // Sent through the DATETIME custom type rather than as a plain string.
          writer.writeCustom("date", CustomType.DATETIME, SpotInput.this.date.value !=null ? SpotInput.this.date.value : null);
        }
        if (SpotInput.this.description.defined) {
          writer.writeString("description", SpotInput.this.description.value);
        }
        if (SpotInput.this.imageStories.defined) {
          // A defined null list passes a null ListWriter, which writes the field as null. Within a
          // non-null list, a null element is written as a null object and every other element is
          // written by its own marshaller.
          writer.writeList("imageStories", SpotInput.this.imageStories.value !=null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (ImageStoryInput $item : SpotInput.this.imageStories.value) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= name.hashCode();
      h *= 1000003;
      // Boxing to Double hashes the same bit pattern that equals compares, which keeps hash and
      // equality consistent.
      h ^= Double.valueOf(lat).hashCode();
      h *= 1000003;
      h ^= Double.valueOf(lon).hashCode();
      h *= 1000003;
      h ^= country.hashCode();
      h *= 1000003;
      h ^= city.hashCode();
      h *= 1000003;
      h ^= date.hashCode();
      h *= 1000003;
      h ^= description.hashCode();
      h *= 1000003;
      h ^= imageStories.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SpotInput) {
      SpotInput that = (SpotInput) o;
      // doubleToLongBits makes NaN equal to NaN and 0.0 unequal to -0.0, matching Double.hashCode.
      return this.name.equals(that.name)
       && Double.doubleToLongBits(this.lat) == Double.doubleToLongBits(that.lat)
       && Double.doubleToLongBits(this.lon) == Double.doubleToLongBits(that.lon)
       && this.country.equals(that.country)
       && this.city.equals(that.city)
       && this.date.equals(that.date)
       && this.description.equals(that.description)
       && this.imageStories.equals(that.imageStories);
    }
    return false;
  }

  public static final class Builder {
    private String name;

    /**
     * Defaults to 0.0 and is not checked in build.
     */
    private double lat;

    private double lon;

    private List<String> country;

    private List<String> city;

    private Input<Date> date = Input.<Date>absent();

    private Input<String> description = Input.<String>absent();

    private Input<List<ImageStoryInput>> imageStories = Input.<List<ImageStoryInput>>absent();

    Builder() {
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder lat(double lat) {
      this.lat = lat;
      return this;
    }

    public Builder lon(double lon) {
      this.lon = lon;
      return this;
    }

    public Builder country(List<String> country) {
      this.country = country;
      return this;
    }

    public Builder city(List<String> city) {
      this.city = city;
      return this;
    }

    public Builder date(Date date) {
      this.date = Input.<Date>fromNullable(date);
      return this;
    }

    public Builder description(String description) {
      this.description = Input.<String>fromNullable(description);
      return this;
    }

    public Builder imageStories(List<ImageStoryInput> imageStories) {
      this.imageStories = Input.<List<ImageStoryInput>>fromNullable(imageStories);
      return this;
    }

    public Builder dateInput(Input<Date> date) {
      this.date = Utils.<Input<Date>>checkNotNull(date, "date == null");
      return this;
    }

    public Builder descriptionInput(Input<String> description) {
      this.description = Utils.<Input<String>>checkNotNull(description, "description == null");
      return this;
    }

    public Builder imageStoriesInput(Input<List<ImageStoryInput>> imageStories) {
      this.imageStories = Utils.<Input<List<ImageStoryInput>>>checkNotNull(imageStories, "imageStories == null");
      return this;
    }

    /**
     * Only the three reference fields without Input wrappers are checked here; lat and lon cannot
     * be null, and the optional fields default to absent.
     */
    public SpotInput build() {
      Utils.checkNotNull(name, "name == null");
      Utils.checkNotNull(country, "country == null");
      Utils.checkNotNull(city, "city == null");
      return new SpotInput(name, lat, lon, country, city, date, description, imageStories);
    }
  }
}
