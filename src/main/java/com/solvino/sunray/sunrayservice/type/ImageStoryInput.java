/*
 * Pairs a required ImageInput photo with a required description as a GraphQL input object. The
 * marshaller nests the photo by handing its marshaller to writeObject, so the photo's own rules,
 * such as skipping absent optional sizes, apply inside the story. equals and the cached hashCode
 * delegate to ImageInput's versions for the photo.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * ImageStory Type
 */
public final class ImageStoryInput implements InputType {
  private final ImageInput photo;

  private final String description;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  ImageStoryInput(ImageInput photo, String description) {
    this.photo = photo;
    this.description = description;
  }

  public ImageInput photo() {
    return photo;
  }

  public String description() {
    return description;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // photo is dereferenced without a check; build() has already rejected a null photo.
        writer.writeObject("photo", photo.marshaller());
        writer.writeString("description", description);
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // ImageInput caches its own hash, so after the photo's first hashing this costs one field
      // read.
      h ^= photo.hashCode();
      h *= 1000003;
      h ^= description.hashCode();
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
    if (o instanceof ImageStoryInput) {
      ImageStoryInput that = (ImageStoryInput) o;
      return this.photo.equals(that.photo)
       && this.description.equals(that.description);
    }
    return false;
  }

  public static final class Builder {
    private ImageInput photo;

    private String description;

    Builder() {
    }

    public Builder photo(ImageInput photo) {
      this.photo = photo;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    /**
     * Both checks must pass; the photo is stored as given, so this story's equality and hash
     * follow that same ImageInput instance.
     */
    public ImageStoryInput build() {
      Utils.checkNotNull(photo, "photo == null");
      Utils.checkNotNull(description, "description == null");
      return new ImageStoryInput(photo, description);
    }
  }
}
