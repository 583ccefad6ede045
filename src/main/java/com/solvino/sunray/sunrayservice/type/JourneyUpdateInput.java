/*
 * Immutable description of a partial update to a journey, in which each of the ten fields is
 * optional and wraps a nested input object. Only fields set on the Builder are marshalled, so an
 * update carries just the changes the caller chose, and each set field hands its content to the
 * nested object's own marshaller. The Builder starts all fields absent and build() validates
 * nothing, so an instance with no fields set is allowed and marshals to an empty object. hashCode
 * is computed once and cached; both it and equals compare the Input wrappers, so set versus unset
 * affects equality.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class JourneyUpdateInput implements InputType {
  /**
   * Unlike JourneyInput's required title, updateTitle is wrapped like every other field here, so
   * an update can leave it out.
   */
  private final Input<StringNonNullInput> updateTitle;

  private final Input<StringNullableInput> updateStory;

  private final Input<StringNullableInput> updateMusicId;

  private final Input<ImageNullableInput> updatePreviewImage;

  private final Input<StringNullableInput> updateTripLog;

  private final Input<TripNullableInput> updateTrip;

  /**
   * Typed as one nested object rather than a list, so it is written with writeObject, not
   * writeList as JourneyInput's spots is.
   */
  private final Input<SpotsArrayNonNullInput> updateSpots;

  private final Input<BooleanNonNullInput> updateIsPublic;

  private final Input<StringNullableInput> updateReportState;

  /**
   * This field has no counterpart in JourneyInput; it exists only on the update type.
   */
  private final Input<BooleanNonNullInput> updateIsDeleted;

  /**
   * Cached hash, meaningful only after $hashCodeMemoized becomes true; transient keeps it out of
   * Java serialization.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private and unchecked; instances are expected to come from builder(), which fills in
   * absent wrappers for every field not set.
   */
  JourneyUpdateInput(Input<StringNonNullInput> updateTitle, Input<StringNullableInput> updateStory,
      Input<StringNullableInput> updateMusicId, Input<ImageNullableInput> updatePreviewImage,
      Input<StringNullableInput> updateTripLog, Input<TripNullableInput> updateTrip,
      Input<SpotsArrayNonNullInput> updateSpots, Input<BooleanNonNullInput> updateIsPublic,
      Input<StringNullableInput> updateReportState, Input<BooleanNonNullInput> updateIsDeleted) {
    this.updateTitle = updateTitle;
    this.updateStory = updateStory;
    this.updateMusicId = updateMusicId;
    this.updatePreviewImage = updatePreviewImage;
    this.updateTripLog = updateTripLog;
    this.updateTrip = updateTrip;
    this.updateSpots = updateSpots;
    this.updateIsPublic = updateIsPublic;
    this.updateReportState = updateReportState;
    this.updateIsDeleted = updateIsDeleted;
  }

  /**
   * Getters unwrap to the nested object or null, and null covers both unset and set-to-null; only
   * marshal sees the defined flag that separates them.
   */
  public StringNonNullInput updateTitle() {
    return this.updateTitle.value;
  }

  public StringNullableInput updateStory() {
    return this.updateStory.value;
  }

  public StringNullableInput updateMusicId() {
    return this.updateMusicId.value;
  }

  public ImageNullableInput updatePreviewImage() {
    return this.updatePreviewImage.value;
  }

  public StringNullableInput updateTripLog() {
    return this.updateTripLog.value;
  }

  public TripNullableInput updateTrip() {
    return this.updateTrip.value;
  }

  public SpotsArrayNonNullInput updateSpots() {
    return this.updateSpots.value;
  }

  public BooleanNonNullInput updateIsPublic() {
    return this.updateIsPublic.value;
  }

  public StringNullableInput updateReportState() {
    return this.updateReportState.value;
  }

  public BooleanNonNullInput updateIsDeleted() {
    return this.updateIsDeleted.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Every field follows one pattern: skip it if absent, write null if defined with a null
        // value, otherwise delegate to the nested object's marshaller, which decides the inner
        // keys. Fields are emitted in declaration order.
        if (JourneyUpdateInput.this.updateTitle.defined) {
          writer.writeObject("updateTitle", JourneyUpdateInput.this.updateTitle.value != null ? JourneyUpdateInput.this.updateTitle.value.marshaller() : null);
        }
        if (JourneyUpdateInput.this.updateStory.defined) {
          writer.writeObject("updateStory", JourneyUpdateInput.this.updateStory.value != null ? JourneyUpdateInput.this.updateStory.value.marshaller() : null);
        }
        if (JourneyUpdateInput.this.updateMusicId.defined) {
          writer.writeObject("updateMusicId", JourneyUpdateInput.this.updateMusicId.value != null ? JourneyUpdateInput.this.updateMusicId.value.marshaller() : null);
        }
        if (JourneyUpdateInput.this.updatePreviewImage.defined) {
          writer.writeObject("updatePreviewImage", JourneyUpdateInput.this.updatePreviewImage.value != null ? JourneyUpdateInput.this.updatePreviewImage.value.marshaller() : null);
        }
        if (JourneyUpdateInput.this.updateTripLog.defined) {
          writer.writeObject("updateTripLog", JourneyUpdateInput.this.updateTripLog.value != null ? JourneyUpdateInput.this.updateTripLog.value.marshaller() : null);
        }
        if (JourneyUpdateInput.this.updateTrip.defined) {
          writer.writeObject("updateTrip", JourneyUpdateInput.this.updateTrip.value != null ? JourneyUpdateInput.this.updateTrip.value.marshaller() : null);
        }
        if (JourneyUpdateInput.this.updateSpots.defined) {
          // Written as a single nested object; the wrapper type's own marshaller decides how its
          // contents appear.
          writer.writeObject("updateSpots", JourneyUpdateInput.this.updateSpots.value != null ? JourneyUpdateInput.this.updateSpots.value.marshaller() : null);
        }
        if (JourneyUpdateInput.this.updateIsPublic.defined) {
          writer.writeObject("updateIsPublic", JourneyUpdateInput.this.updateIsPublic.value != null ? JourneyUpdateInput.this.updateIsPublic.value.marshaller() : null);
        }
        if (JourneyUpdateInput.this.updateReportState.defined) {
          writer.writeObject("updateReportState", JourneyUpdateInput.this.updateReportState.value != null ? JourneyUpdateInput.this.updateReportState.value.marshaller() : null);
        }
        if (JourneyUpdateInput.this.updateIsDeleted.defined) {
          writer.writeObject("updateIsDeleted", JourneyUpdateInput.this.updateIsDeleted.value != null ? JourneyUpdateInput.this.updateIsDeleted.value.marshaller() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Ten rounds of multiply-by-1000003 then XOR, one per field in declaration order, so
    // reordering the steps changes every hash value. With every field absent, each wrapper
    // contributes the same hash, so the result depends only on that value and the ten
    // multiplications.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= updateTitle.hashCode();
      h *= 1000003;
      h ^= updateStory.hashCode();
      h *= 1000003;
      h ^= updateMusicId.hashCode();
      h *= 1000003;
      h ^= updatePreviewImage.hashCode();
      h *= 1000003;
      h ^= updateTripLog.hashCode();
      h *= 1000003;
      h ^= updateTrip.hashCode();
      h *= 1000003;
      h ^= updateSpots.hashCode();
      h *= 1000003;
      h ^= updateIsPublic.hashCode();
      h *= 1000003;
      h ^= updateReportState.hashCode();
      h *= 1000003;
      h ^= updateIsDeleted.hashCode();
      // The hash is stored before the flag; with both fields volatile, a thread that reads the
      // flag as true is guaranteed to read the stored hash. A duplicate computation on first use
      // by two threads gives the same result, because the fields are final.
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
    if (o instanceof JourneyUpdateInput) {
      JourneyUpdateInput that = (JourneyUpdateInput) o;
      // Compares all ten wrappers, so two updates match only if the same fields are set and each
      // set field's nested object is equal.
      return ((this.updateTitle.equals(that.updateTitle))) 
       && ((this.updateStory.equals(that.updateStory))) 
       && ((this.updateMusicId.equals(that.updateMusicId))) 
       && ((this.updatePreviewImage.equals(that.updatePreviewImage))) 
       && ((this.updateTripLog.equals(that.updateTripLog))) 
       && ((this.updateTrip.equals(that.updateTrip))) 
       && ((this.updateSpots.equals(that.updateSpots))) 
       && ((this.updateIsPublic.equals(that.updateIsPublic))) 
       && ((this.updateReportState.equals(that.updateReportState))) 
       && ((this.updateIsDeleted.equals(that.updateIsDeleted)));
    }
    return false;
  }

  /**
   * Starts with all ten fields absent; each setter replaces one wrapper and returns the builder
   * for chaining.
   */
  public static final class Builder {
    private Input<StringNonNullInput> updateTitle = Input.absent();

    private Input<StringNullableInput> updateStory = Input.absent();

    private Input<StringNullableInput> updateMusicId = Input.absent();

    private Input<ImageNullableInput> updatePreviewImage = Input.absent();

    private Input<StringNullableInput> updateTripLog = Input.absent();

    private Input<TripNullableInput> updateTrip = Input.absent();

    private Input<SpotsArrayNonNullInput> updateSpots = Input.absent();

    private Input<BooleanNonNullInput> updateIsPublic = Input.absent();

    private Input<StringNullableInput> updateReportState = Input.absent();

    private Input<BooleanNonNullInput> updateIsDeleted = Input.absent();

    Builder() {
    }

    /**
     * Passing null marks the field as defined with a null value, so marshal writes an explicit
     * null for it rather than omitting it.
     */
    public Builder updateTitle(StringNonNullInput updateTitle) {
      this.updateTitle = Input.fromNullable(updateTitle);
      return this;
    }

    public Builder updateStory(StringNullableInput updateStory) {
      this.updateStory = Input.fromNullable(updateStory);
      return this;
    }

    public Builder updateMusicId(StringNullableInput updateMusicId) {
      this.updateMusicId = Input.fromNullable(updateMusicId);
      return this;
    }

    public Builder updatePreviewImage(ImageNullableInput updatePreviewImage) {
      this.updatePreviewImage = Input.fromNullable(updatePreviewImage);
      return this;
    }

    public Builder updateTripLog(StringNullableInput updateTripLog) {
      this.updateTripLog = Input.fromNullable(updateTripLog);
      return this;
    }

    public Builder updateTrip(TripNullableInput updateTrip) {
      this.updateTrip = Input.fromNullable(updateTrip);
      return this;
    }

    public Builder updateSpots(SpotsArrayNonNullInput updateSpots) {
      this.updateSpots = Input.fromNullable(updateSpots);
      return this;
    }

    public Builder updateIsPublic(BooleanNonNullInput updateIsPublic) {
      this.updateIsPublic = Input.fromNullable(updateIsPublic);
      return this;
    }

    public Builder updateReportState(StringNullableInput updateReportState) {
      this.updateReportState = Input.fromNullable(updateReportState);
      return this;
    }

    public Builder updateIsDeleted(BooleanNonNullInput updateIsDeleted) {
      this.updateIsDeleted = Input.fromNullable(updateIsDeleted);
      return this;
    }

    /**
     * The *Input setters accept a prepared wrapper, for example Input.absent() to drop a field set
     * earlier; a null wrapper is rejected at once with the given message.
     */
    public Builder updateTitleInput(Input<StringNonNullInput> updateTitle) {
      this.updateTitle = Utils.checkNotNull(updateTitle, "updateTitle == null");
      return this;
    }

    public Builder updateStoryInput(Input<StringNullableInput> updateStory) {
      this.updateStory = Utils.checkNotNull(updateStory, "updateStory == null");
      return this;
    }

    public Builder updateMusicIdInput(Input<StringNullableInput> updateMusicId) {
      this.updateMusicId = Utils.checkNotNull(updateMusicId, "updateMusicId == null");
      return this;
    }

    public Builder updatePreviewImageInput(Input<ImageNullableInput> updatePreviewImage) {
      this.updatePreviewImage = Utils.checkNotNull(updatePreviewImage, "updatePreviewImage == null");
      return this;
    }

    public Builder updateTripLogInput(Input<StringNullableInput> updateTripLog) {
      this.updateTripLog = Utils.checkNotNull(updateTripLog, "updateTripLog == null");
      return this;
    }

    public Builder updateTripInput(Input<TripNullableInput> updateTrip) {
      this.updateTrip = Utils.checkNotNull(updateTrip, "updateTrip == null");
      return this;
    }

    public Builder updateSpotsInput(Input<SpotsArrayNonNullInput> updateSpots) {
      this.updateSpots = Utils.checkNotNull(updateSpots, "updateSpots == null");
      return this;
    }

    public Builder updateIsPublicInput(Input<BooleanNonNullInput> updateIsPublic) {
      this.updateIsPublic = Utils.checkNotNull(updateIsPublic, "updateIsPublic == null");
      return this;
    }

    public Builder updateReportStateInput(Input<StringNullableInput> updateReportState) {
      this.updateReportState = Utils.checkNotNull(updateReportState, "updateReportState == null");
      return this;
    }

    public Builder updateIsDeletedInput(Input<BooleanNonNullInput> updateIsDeleted) {
      this.updateIsDeleted = Utils.checkNotNull(updateIsDeleted, "updateIsDeleted == null");
      return this;
    }

    /**
     * No field is required, so this never throws; calling it with no setters yields an update that
     * marshals to an empty object.
     */
    public JourneyUpdateInput build() {
      return new JourneyUpdateInput(updateTitle, updateStory, updateMusicId, updatePreviewImage, updateTripLog, updateTrip, updateSpots, updateIsPublic, updateReportState, updateIsDeleted);
    }
  }
}
