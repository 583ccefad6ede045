/*
 * Holds three optional paging arguments for a journey query and writes them out as GraphQL input
 * fields. Each argument is wrapped in an Input, which records both a value and whether it was set
 * at all, so the marshaller can tell an omitted field from an explicit null. Instances are built
 * through Builder, which starts every field absent. The hash is computed once on first use and
 * then cached in two volatile fields.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * QueryJourneyPaginationInput
 */
public final class QueryJourneyPaginationInput implements InputType {
  private final Input<JourneysOrderByInput> order;

  private final Input<Integer> size;

  private final Input<Integer> from;

  /**
   * Cached hash, meaningful only after $hashCodeMemoized has been set to true.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  QueryJourneyPaginationInput(Input<JourneysOrderByInput> order, Input<Integer> size, Input<Integer> from) {
    this.order = order;
    this.size = size;
    this.from = from;
  }

  public JourneysOrderByInput order() {
    return this.order.value;
  }

  public Integer size() {
    return this.size.value;
  }

  public Integer from() {
    return this.from.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Only defined fields are written, so an absent field is left out of the payload entirely,
        // while a defined null is written as an explicit null; the order value goes out as its
        // rawValue() string.
        if (QueryJourneyPaginationInput.this.order.defined) {
          writer.writeString("order", QueryJourneyPaginationInput.this.order.value != null ? QueryJourneyPaginationInput.this.order.value.rawValue() : null);
        }
        if (QueryJourneyPaginationInput.this.size.defined) {
          writer.writeInt("size", QueryJourneyPaginationInput.this.size.value);
        }
        if (QueryJourneyPaginationInput.this.from.defined) {
          writer.writeInt("from", QueryJourneyPaginationInput.this.from.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Mixes fields by multiplying by 1000003 and XOR-ing in the next field's hash. The hash is
    // stored before the flag, so a thread that reads the flag as true also sees the stored hash; a
    // race between threads only recomputes the same value.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= order.hashCode();
      h *= 1000003;
      h ^= size.hashCode();
      h *= 1000003;
      h ^= from.hashCode();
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
    if (o instanceof QueryJourneyPaginationInput) {
      QueryJourneyPaginationInput that = (QueryJourneyPaginationInput) o;
      return this.order.equals(that.order)
       && this.size.equals(that.size)
       && this.from.equals(that.from);
    }
    return false;
  }

  public static final class Builder {
    private Input<JourneysOrderByInput> order = Input.<JourneysOrderByInput>absent();

    private Input<Integer> size = Input.<Integer>absent();

    private Input<Integer> from = Input.<Integer>absent();

    Builder() {
    }

    /**
     * fromNullable marks the field defined even when the argument is null, so passing null sends
     * an explicit null rather than omitting the field.
     */
    public Builder order(JourneysOrderByInput order) {
      this.order = Input.<JourneysOrderByInput>fromNullable(order);
      return this;
    }

    public Builder size(Integer size) {
      this.size = Input.<Integer>fromNullable(size);
      return this;
    }

    public Builder from(Integer from) {
      this.from = Input.<Integer>fromNullable(from);
      return this;
    }

    /**
     * Takes a ready-made Input, which lets a caller set the field back to absent; the Input itself
     * must not be null.
     */
    public Builder orderInput(Input<JourneysOrderByInput> order) {
      this.order = Utils.<Input<JourneysOrderByInput>>checkNotNull(order, "order == null");
      return this;
    }

    public Builder sizeInput(Input<Integer> size) {
      this.size = Utils.<Input<Integer>>checkNotNull(size, "size == null");
      return this;
    }

    public Builder fromInput(Input<Integer> from) {
      this.from = Utils.<Input<Integer>>checkNotNull(from, "from == null");
      return this;
    }

    public QueryJourneyPaginationInput build() {
      return new QueryJourneyPaginationInput(order, size, from);
    }
  }
}
