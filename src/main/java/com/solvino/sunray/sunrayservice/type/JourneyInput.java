/*
 * Immutable GraphQL input for creating a journey, serialized into a request's variables by Apollo.
 * A caller fills the nested Builder, whose build() insists on a title, and the resulting object's
 * marshaller() writes the fields in a fixed order: title every time, and each optional field only
 * if it was set. Optional fields sit in Apollo Input wrappers, so an unset field, which is left
 * out of the output, stays distinct from one set to null, which is written as an explicit null.
 * hashCode and equals work on these wrappers, and the hash is computed once and cached.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

public final class JourneyInput implements InputType {
  /**
   * The only required field, held bare rather than wrapped; build() rejects null here, and the
   * unconditional write in marshal and the direct hashCode and equals calls depend on that.
   */
  private final String title;

  /**
   * Each Input field carries a defined flag plus a value; marshal consults the flag, while the
   * public getters expose only the value.
   */
  private final Input<String> story;

  private final Input<String> musicId;

  private final Input<ImageInput> previewImage;

  private final Input<String> tripLog;

  private final Input<TripInput> trip;

  private final Input<List<SpotInput>> spots;

  private final Input<Boolean> isPublic;

  private final Input<String> reportState;

  /**
   * Cached result of hashCode, meaningful only once $hashCodeMemoized is true; transient keeps it
   * out of Java serialization.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private and unchecked; outside code goes through builder(), which supplies absent
   * wrappers for untouched fields and performs the title check.
   */
  JourneyInput(String title, Input<String> story, Input<String> musicId,
      Input<ImageInput> previewImage, Input<String> tripLog, Input<TripInput> trip,
      Input<List<SpotInput>> spots, Input<Boolean> isPublic, Input<String> reportState) {
    this.title = title;
    this.story = story;
    this.musicId = musicId;
    this.previewImage = previewImage;
    this.tripLog = tripLog;
    this.trip = trip;
    this.spots = spots;
    this.isPublic = isPublic;
    this.reportState = reportState;
  }

  public String title() {
    return this.title;
  }

  /**
   * Returns null both when story was never set and when it was set to null; the getters cannot
   * tell those apart, only marshal sees the defined flag.
   */
  public String story() {
    return this.story.value;
  }

  public String musicId() {
    return this.musicId.value;
  }

  public ImageInput previewImage() {
    return this.previewImage.value;
  }

  public String tripLog() {
    return this.tripLog.value;
  }

  public TripInput trip() {
    return this.trip.value;
  }

  public List<SpotInput> spots() {
    return this.spots.value;
  }

  public Boolean isPublic() {
    return this.isPublic.value;
  }

  public String reportState() {
    return this.reportState.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Written with no defined check, since build() guarantees a title.
        writer.writeString("title", JourneyInput.this.title);
        if (JourneyInput.this.story.defined) {
          writer.writeString("story", JourneyInput.this.story.value);
        }
        if (JourneyInput.this.musicId.defined) {
          writer.writeString("musicId", JourneyInput.this.musicId.value);
        }
        if (JourneyInput.this.previewImage.defined) {
          // Nested input objects serialize through their own marshaller; a field that is defined
          // but null is written as null, not skipped.
          writer.writeObject("previewImage", JourneyInput.this.previewImage.value != null ? JourneyInput.this.previewImage.value.marshaller() : null);
        }
        if (JourneyInput.this.tripLog.defined) {
          writer.writeString("tripLog", JourneyInput.this.tripLog.value);
        }
        if (JourneyInput.this.trip.defined) {
          writer.writeObject("trip", JourneyInput.this.trip.value != null ? JourneyInput.this.trip.value.marshaller() : null);
        }
        if (JourneyInput.this.spots.defined) {
          // A null list is written as null; otherwise this ListWriter emits one entry per element
          // in list order, so an empty list becomes an empty array rather than being omitted.
          writer.writeList("spots", JourneyInput.this.spots.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (SpotInput $item : JourneyInput.this.spots.value) {
                // Each element delegates to its own marshaller, and a null element becomes a null
                // entry, so positions stay aligned with the list.
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        if (JourneyInput.this.isPublic.defined) {
          // The Boolean is null when isPublic was set to null, and a null is then written.
          writer.writeBoolean("isPublic", JourneyInput.this.isPublic.value);
        }
        if (JourneyInput.this.reportState.defined) {
          writer.writeString("reportState", JourneyInput.this.reportState.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Computed lazily on first call. Each step multiplies by 1000003 and then XORs in the next
    // field's hash, so field order matters: with title "a" (hash 97), the first step gives 1 *
    // 1000003 = 1000003, then 1000003 ^ 97 = 999970. Overflow wraps silently, as int arithmetic
    // does.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= title.hashCode();
      h *= 1000003;
      h ^= story.hashCode();
      h *= 1000003;
      h ^= musicId.hashCode();
      h *= 1000003;
      h ^= previewImage.hashCode();
      h *= 1000003;
      h ^= tripLog.hashCode();
      h *= 1000003;
      h ^= trip.hashCode();
      h *= 1000003;
      h ^= spots.hashCode();
      h *= 1000003;
      h ^= isPublic.hashCode();
      h *= 1000003;
      h ^= reportState.hashCode();
      // The hash is stored before the flag is set; because both fields are volatile, a thread that
      // sees the flag true also sees the stored hash. Two threads may both compute it on first
      // use, which does no harm because the fields are final and the result is the same.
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
    if (o instanceof JourneyInput) {
      JourneyInput that = (JourneyInput) o;
      // Compares the Input wrappers, so an unset field and a field set to null can make two
      // otherwise equal instances unequal.
      return ((this.title.equals(that.title))) 
       && ((this.story.equals(that.story))) 
       && ((this.musicId.equals(that.musicId))) 
       && ((this.previewImage.equals(that.previewImage))) 
       && ((this.tripLog.equals(that.tripLog))) 
       && ((this.trip.equals(that.trip))) 
       && ((this.spots.equals(that.spots))) 
       && ((this.isPublic.equals(that.isPublic))) 
       && ((this.reportState.equals(that.reportState)));
    }
    return false;
  }

  /**
   * Starts with every optional field absent, so fields never touched are left out of the
   * marshalled output.
   */
  public static final class Builder {
    private String title;

    private Input<String> story = Input.absent();

    private Input<String> musicId = Input.absent();

    private Input<ImageInput> previewImage = Input.absent();

    private Input<String> tripLog = Input.absent();

    private Input<TripInput> trip = Input.absent();

    private Input<List<SpotInput>> spots = Input.absent();

    private Input<Boolean> isPublic = Input.absent();

    private Input<String> reportState = Input.absent();

    Builder() {
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    /**
     * The plain setters wrap with fromNullable, which marks the field defined even for null, so
     * passing null sends an explicit null instead of omitting the field.
     */
    public Builder story(String story) {
      this.story = Input.fromNullable(story);
      return this;
    }

    public Builder musicId(String musicId) {
      this.musicId = Input.fromNullable(musicId);
      return this;
    }

    public Builder previewImage(ImageInput previewImage) {
      this.previewImage = Input.fromNullable(previewImage);
      return this;
    }

    public Builder tripLog(String tripLog) {
      this.tripLog = Input.fromNullable(tripLog);
      return this;
    }

    public Builder trip(TripInput trip) {
      this.trip = Input.fromNullable(trip);
      return this;
    }

    public Builder spots(List<SpotInput> spots) {
      this.spots = Input.fromNullable(spots);
      return this;
    }

    public Builder isPublic(Boolean isPublic) {
      this.isPublic = Input.fromNullable(isPublic);
      return this;
    }

    public Builder reportState(String reportState) {
      this.reportState = Input.fromNullable(reportState);
      return this;
    }

    /**
     * The *Input setters take a ready-made wrapper, letting a caller pass Input.absent() to unset
     * a field again; the wrapper itself must not be null.
     */
    public Builder storyInput(Input<String> story) {
      this.story = Utils.checkNotNull(story, "story == null");
      return this;
    }

    public Builder musicIdInput(Input<String> musicId) {
      this.musicId = Utils.checkNotNull(musicId, "musicId == null");
      return this;
    }

    public Builder previewImageInput(Input<ImageInput> previewImage) {
      this.previewImage = Utils.checkNotNull(previewImage, "previewImage == null");
      return this;
    }

    public Builder tripLogInput(Input<String> tripLog) {
      this.tripLog = Utils.checkNotNull(tripLog, "tripLog == null");
      return this;
    }

    public Builder tripInput(Input<TripInput> trip) {
      this.trip = Utils.checkNotNull(trip, "trip == null");
      return this;
    }

    public Builder spotsInput(Input<List<SpotInput>> spots) {
      this.spots = Utils.checkNotNull(spots, "spots == null");
      return this;
    }

    public Builder isPublicInput(Input<Boolean> isPublic) {
      this.isPublic = Utils.checkNotNull(isPublic, "isPublic == null");
      return this;
    }

    public Builder reportStateInput(Input<String> reportState) {
      this.reportState = Utils.checkNotNull(reportState, "reportState == null");
      return this;
    }

    public JourneyInput build() {
      // The only validation: a missing title fails here with this message rather than later in
      // marshal or hashCode.
      Utils.checkNotNull(title, "title == null");
      return new JourneyInput(title, story, musicId, previewImage, tripLog, trip, spots, isPublic, reportState);
    }
  }
}
