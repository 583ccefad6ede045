/*
 * Describes a finished trip for GraphQL input: integer distance and duration, start and end times,
 * a nested route image and an optional actual displacement. Every field except actualDisplacement
 * is written on each marshal. The two times go through the DATETIME custom type and the route
 * image through its own marshaller, while actualDisplacement is written only when its Input is
 * defined. Builder.build checks the three required references, so marshalling, hashing and equals
 * never meet a null there.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Date;

/**
 * TripInput
 */
public final class TripInput implements InputType {
  /**
   * Primitive int; the builder defaults it to 0 when it is never set, and build does not check it.
   */
  private final int distance;

  private final int duration;

  private final Date startTime;

  private final Date endTime;

  private final ImageInput routeImage;

  private final Input<Integer> actualDisplacement;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  TripInput(int distance, int duration, Date startTime, Date endTime, ImageInput routeImage,
      Input<Integer> actualDisplacement) {
    this.distance = distance;
    this.duration = duration;
    this.startTime = startTime;
    this.endTime = endTime;
    this.routeImage = routeImage;
    this.actualDisplacement = actualDisplacement;
  }

  public int distance() {
    return this.distance;
  }

  public int duration() {
    return this.duration;
  }

  public Date startTime() {
    return this.startTime;
  }

  public Date endTime() {
    return this.endTime;
  }

  public ImageInput routeImage() {
    return this.routeImage;
  }

  public Integer actualDisplacement() {
    return this.actualDisplacement.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeInt("distance", TripInput.this.distance);
        writer.writeInt("duration", TripInput.this.duration);
        writer.writeCustom("startTime", CustomType.DATETIME, TripInput.this.startTime);
        writer.writeCustom("endTime", CustomType.DATETIME, TripInput.this.endTime);
        // routeImage cannot be null after build, so its marshaller is called without a check and
        // its fields are nested under routeImage.
        writer.writeObject("routeImage", TripInput.this.routeImage.marshaller());
        if (TripInput.this.actualDisplacement.defined) {
          // A defined null writes an explicit null; an absent Input skips the field.
          writer.writeInt("actualDisplacement", TripInput.this.actualDisplacement.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // Ints are XOR-ed in directly as their own hash. With distance 5: 1000003 XOR 5 gives
      // 1000006, which is then multiplied by 1000003 (wrapping on int overflow) before duration is
      // mixed in.
      h ^= distance;
      h *= 1000003;
      h ^= duration;
      h *= 1000003;
      h ^= startTime.hashCode();
      h *= 1000003;
      h ^= endTime.hashCode();
      h *= 1000003;
      h ^= routeImage.hashCode();
      h *= 1000003;
      h ^= actualDisplacement.hashCode();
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
    if (o instanceof TripInput) {
      TripInput that = (TripInput) o;
      // The times are compared with Date.equals, which compares their millisecond instants.
      return this.distance == that.distance
       && this.duration == that.duration
       && this.startTime.equals(that.startTime)
       && this.endTime.equals(that.endTime)
       && this.routeImage.equals(that.routeImage)
       && this.actualDisplacement.equals(that.actualDisplacement);
    }
    return false;
  }

  public static final class Builder {
    private int distance;

    private int duration;

    private Date startTime;

    private Date endTime;

    private ImageInput routeImage;

    private Input<Integer> actualDisplacement = Input.<Integer>absent();

    Builder() {
    }

    public Builder distance(int distance) {
      this.distance = distance;
      return this;
    }

    public Builder duration(int duration) {
      this.duration = duration;
      return this;
    }

    public Builder startTime(Date startTime) {
      this.startTime = startTime;
      return this;
    }

    public Builder endTime(Date endTime) {
      this.endTime = endTime;
      return this;
    }

    public Builder routeImage(ImageInput routeImage) {
      this.routeImage = routeImage;
      return this;
    }

    public Builder actualDisplacement(Integer actualDisplacement) {
      this.actualDisplacement = Input.<Integer>fromNullable(actualDisplacement);
      return this;
    }

    public Builder actualDisplacementInput(Input<Integer> actualDisplacement) {
      this.actualDisplacement = Utils.<Input<Integer>>checkNotNull(actualDisplacement, "actualDisplacement == null");
      return this;
    }

    /**
     * distance and duration are not validated, so zero or negative values pass through unchanged.
     */
    public TripInput build() {
      Utils.checkNotNull(startTime, "startTime == null");
      Utils.checkNotNull(endTime, "endTime == null");
      Utils.checkNotNull(routeImage, "routeImage == null");
      return new TripInput(distance, duration, startTime, endTime, routeImage, actualDisplacement);
    }
  }
}
