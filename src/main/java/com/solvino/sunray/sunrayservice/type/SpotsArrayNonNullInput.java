/*
 * Wraps a required list of SpotInput under a single field named value and writes each element
 * through that element's own marshaller. Builder.build rejects a null list, and the list reference
 * is kept as given. Hash and equality both delegate to the list.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

/**
 * SpotsArrayNonNullInput
 */
public final class SpotsArrayNonNullInput implements InputType {
  private final List<SpotInput> value;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  SpotsArrayNonNullInput(List<SpotInput> value) {
    this.value = value;
  }

  public List<SpotInput> value() {
    return this.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeList("value", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            // Elements are written in list order; a null element becomes a null object, and each
            // other element marshals its own fields.
            for (SpotInput $item : SpotsArrayNonNullInput.this.value) {
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // List.hashCode depends on element order and on each SpotInput's hash, so the same spots in
      // a different order give a different hash, just as equals treats them as unequal.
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
    if (o instanceof SpotsArrayNonNullInput) {
      SpotsArrayNonNullInput that = (SpotsArrayNonNullInput) o;
      return this.value.equals(that.value);
    }
    return false;
  }

  public static final class Builder {
    private List<SpotInput> value;

    Builder() {
    }

    public Builder value(List<SpotInput> value) {
      this.value = value;
      return this;
    }

    /**
     * Only null is refused; an empty list passes and is written as an empty list.
     */
    public SpotsArrayNonNullInput build() {
      Utils.checkNotNull(value, "value == null");
      return new SpotsArrayNonNullInput(value);
    }
  }
}
