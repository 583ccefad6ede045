/*
 * Wraps one optional ImageInput under the key "value", keeping three states apart: not set, set to
 * null, and set to an image. When the field is defined, the marshaller writes the image's own
 * marshaller as a nested object, or a null; when it is absent, it writes nothing.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class ImageNullableInput implements InputType {
  private final Input<ImageInput> value;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  ImageNullableInput(Input<ImageInput> value) {
    this.value = value;
  }

  /**
   * Null both when no image was set and when null was set explicitly.
   */
  public ImageInput value() {
    return value.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (value.defined) {
          writer.writeObject("value", value.value != null ? value.value.marshaller() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= value.hashCode();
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
    if (o instanceof ImageNullableInput) {
      ImageNullableInput that = (ImageNullableInput) o;
      return this.value.equals(that.value);
    }
    return false;
  }

  public static final class Builder {
    private Input<ImageInput> value = Input.absent();

    Builder() {
    }

    /**
     * Any call, including value(null), makes the field defined; valueInput(Input.absent()) clears
     * it again.
     */
    public Builder value(ImageInput value) {
      this.value = Input.fromNullable(value);
      return this;
    }

    public Builder valueInput(Input<ImageInput> value) {
      this.value = Utils.checkNotNull(value, "value == null");
      return this;
    }

    /**
     * With no required fields, build() cannot fail, and an untouched builder yields an instance
     * whose marshaller writes no field.
     */
    public ImageNullableInput build() {
      return new ImageNullableInput(value);
    }
  }
}
