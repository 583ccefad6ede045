/*
 * Immutable paging parameters for a journeys query, all optional: a sort order, a page size and
 * the journey id to continue after. The Builder starts every field absent, build() applies no
 * checks, and marshaller() writes only the fields that were set. Equality and the cached hash
 * compare the Input wrappers, so set versus unset counts.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class JourneyPaginationInput implements InputType {
  private final Input<JourneysOrderByInput> order;

  private final Input<Integer> first;

  private final Input<String> afterJourneyId;

  /**
   * Cached hash, valid only once $hashCodeMemoized is true; the hash is written before the flag,
   * and both are volatile, so a reader that sees the flag true also sees the hash.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  JourneyPaginationInput(Input<JourneysOrderByInput> order, Input<Integer> first,
      Input<String> afterJourneyId) {
    this.order = order;
    this.first = first;
    this.afterJourneyId = afterJourneyId;
  }

  public JourneysOrderByInput order() {
    return this.order.value;
  }

  public Integer first() {
    return this.first.value;
  }

  public String afterJourneyId() {
    return this.afterJourneyId.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (JourneyPaginationInput.this.order.defined) {
          // The enum goes out as its raw string value, not its Java constant name; an order set to
          // null is written as null.
          writer.writeString("order", JourneyPaginationInput.this.order.value != null ? JourneyPaginationInput.this.order.value.rawValue() : null);
        }
        if (JourneyPaginationInput.this.first.defined) {
          // Example: Builder.first(20) with nothing else set writes only first = 20; order and
          // afterJourneyId are omitted entirely.
          writer.writeInt("first", JourneyPaginationInput.this.first.value);
        }
        if (JourneyPaginationInput.this.afterJourneyId.defined) {
          // Sent through the schema's ID custom scalar mapping rather than writeString, even
          // though the value is held as a String.
          writer.writeCustom("afterJourneyId", CustomType.ID, JourneyPaginationInput.this.afterJourneyId.value != null ? JourneyPaginationInput.this.afterJourneyId.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Cached on first call; the hash folds in the three wrappers in declaration order by
    // multiply-by-1000003 then XOR.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= order.hashCode();
      h *= 1000003;
      h ^= first.hashCode();
      h *= 1000003;
      h ^= afterJourneyId.hashCode();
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
    if (o instanceof JourneyPaginationInput) {
      JourneyPaginationInput that = (JourneyPaginationInput) o;
      return ((this.order.equals(that.order))) 
       && ((this.first.equals(that.first))) 
       && ((this.afterJourneyId.equals(that.afterJourneyId)));
    }
    return false;
  }

  public static final class Builder {
    private Input<JourneysOrderByInput> order = Input.absent();

    private Input<Integer> first = Input.absent();

    private Input<String> afterJourneyId = Input.absent();

    Builder() {
    }

    public Builder order(JourneysOrderByInput order) {
      this.order = Input.fromNullable(order);
      return this;
    }

    /**
     * Passing null still marks first as defined, so a null is written for it;
     * firstInput(Input.absent()) leaves it out instead.
     */
    public Builder first(Integer first) {
      this.first = Input.fromNullable(first);
      return this;
    }

    public Builder afterJourneyId(String afterJourneyId) {
      this.afterJourneyId = Input.fromNullable(afterJourneyId);
      return this;
    }

    public Builder orderInput(Input<JourneysOrderByInput> order) {
      this.order = Utils.checkNotNull(order, "order == null");
      return this;
    }

    public Builder firstInput(Input<Integer> first) {
      this.first = Utils.checkNotNull(first, "first == null");
      return this;
    }

    public Builder afterJourneyIdInput(Input<String> afterJourneyId) {
      this.afterJourneyId = Utils.checkNotNull(afterJourneyId, "afterJourneyId == null");
      return this;
    }

    /**
     * No field is required, so an empty builder yields an instance that marshals to no fields at
     * all.
     */
    public JourneyPaginationInput build() {
      return new JourneyPaginationInput(order, first, afterJourneyId);
    }
  }
}
