/*
 * Describes an image for a GraphQL request: a required URL plus an optional thumbnail URL, width
 * and height. The optional fields are held as Apollo Input wrappers, so the marshaller can tell a
 * field never set, which it omits, from one set to null, which it writes as an explicit null. The
 * URL fields go through writeCustom with the URL scalar from CustomType, the sizes through
 * writeInt.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Image Type
 */
public final class ImageInput implements InputType {
  private final String imageUrl;

  /**
   * Starts as Input.absent() in the Builder; only a setter call makes it defined.
   */
  private final Input<String> thumbnailUrl;

  private final Input<Integer> width;

  private final Input<Integer> height;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  ImageInput(String imageUrl, Input<String> thumbnailUrl, Input<Integer> width,
      Input<Integer> height) {
    this.imageUrl = imageUrl;
    this.thumbnailUrl = thumbnailUrl;
    this.width = width;
    this.height = height;
  }

  public String imageUrl() {
    return imageUrl;
  }

  /**
   * Returns the wrapped value, so null here can mean either never set or set to null; only the
   * Input field keeps that difference.
   */
  public String thumbnailUrl() {
    return thumbnailUrl.value;
  }

  public Integer width() {
    return width.value;
  }

  public Integer height() {
    return height.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeCustom("imageUrl", CustomType.URL, imageUrl);
        // Absent fields are skipped entirely; after thumbnailUrl(null) the field is defined, so
        // the payload carries the key with a null value.
        if (thumbnailUrl.defined) {
          writer.writeCustom("thumbnailUrl", CustomType.URL, thumbnailUrl.value != null ? thumbnailUrl.value : null);
        }
        if (width.defined) {
          writer.writeInt("width", width.value);
        }
        if (height.defined) {
          writer.writeInt("height", height.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= imageUrl.hashCode();
      h *= 1000003;
      h ^= thumbnailUrl.hashCode();
      h *= 1000003;
      h ^= width.hashCode();
      h *= 1000003;
      h ^= height.hashCode();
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
    if (o instanceof ImageInput) {
      ImageInput that = (ImageInput) o;
      return this.imageUrl.equals(that.imageUrl)
       && this.thumbnailUrl.equals(that.thumbnailUrl)
       && this.width.equals(that.width)
       && this.height.equals(that.height);
    }
    return false;
  }

  public static final class Builder {
    private String imageUrl;

    private Input<String> thumbnailUrl = Input.absent();

    private Input<Integer> width = Input.absent();

    private Input<Integer> height = Input.absent();

    Builder() {
    }

    public Builder imageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    /**
     * Wraps with Input.fromNullable, so any call, even with null, marks the field as defined.
     */
    public Builder thumbnailUrl(String thumbnailUrl) {
      this.thumbnailUrl = Input.fromNullable(thumbnailUrl);
      return this;
    }

    public Builder width(Integer width) {
      this.width = Input.fromNullable(width);
      return this;
    }

    public Builder height(Integer height) {
      this.height = Input.fromNullable(height);
      return this;
    }

    /**
     * Takes a ready Input, for example Input.absent() to undo an earlier setter call; a null Input
     * reference itself throws.
     */
    public Builder thumbnailUrlInput(Input<String> thumbnailUrl) {
      this.thumbnailUrl = Utils.checkNotNull(thumbnailUrl, "thumbnailUrl == null");
      return this;
    }

    public Builder widthInput(Input<Integer> width) {
      this.width = Utils.checkNotNull(width, "width == null");
      return this;
    }

    public Builder heightInput(Input<Integer> height) {
      this.height = Utils.checkNotNull(height, "height == null");
      return this;
    }

    /**
     * Only imageUrl is checked; the optional fields are non-null Input objects because they start
     * absent, fromNullable wraps any value, and the Input setters reject null.
     */
    public ImageInput build() {
      Utils.checkNotNull(imageUrl, "imageUrl == null");
      return new ImageInput(imageUrl, thumbnailUrl, width, height);
    }
  }
}
