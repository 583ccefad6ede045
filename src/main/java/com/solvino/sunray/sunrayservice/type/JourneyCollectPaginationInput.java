/*
 * Describes a page request for journey collects as an input whose three fields may each be left
 * out, sent as null, or given a value. Every field is wrapped in Input, which keeps "not set"
 * apart from "set". The Builder starts all three as Input.absent(), and marshaller() writes only
 * the fields whose defined flag is set. The getters unwrap the value, so they return null both for
 * an absent field and for an explicit null.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Journey collects pagination input.
 */
public final class JourneyCollectPaginationInput implements InputType {
  /**
   * When built through the Builder these wrappers are never null: the defaults are absent(), and
   * the ...Input setters reject a null wrapper.
   */
  private final @NotNull Input<JourneysCollectOrderByInput> order;

  private final @NotNull Input<Integer> amount;

  private final @NotNull Input<String> afterJourneyId;

  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  JourneyCollectPaginationInput(@NotNull Input<JourneysCollectOrderByInput> order, @NotNull Input<Integer> amount, @NotNull Input<String> afterJourneyId) {
    this.order = order;
    this.amount = amount;
    this.afterJourneyId = afterJourneyId;
  }

  /**
   * Order of the results.
   */
  public @Nullable JourneysCollectOrderByInput order() {
    return this.order.value;
  }

  /**
   * The number of journeys to return.
   */
  public @Nullable Integer amount() {
    return this.amount.value;
  }

  /**
   * Returns journey collects after given journey id.
   */
  public @Nullable String afterJourneyId() {
    return this.afterJourneyId.value;
  }

  public static @NotNull Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(InputFieldWriter writer) throws IOException {
        // An undefined field is left out of the written object entirely. A defined field whose
        // value is null is still written, as null.
        if (order.defined) {
          // A non-null order is sent as its rawValue() string.
          writer.writeString("order", order.value != null ? order.value.rawValue() : null);
        }
        if (amount.defined) {
          writer.writeInt("amount", amount.value);
        }
        if (afterJourneyId.defined) {
          // afterJourneyId is written as the ID custom scalar rather than as a plain string.
          writer.writeCustom("afterJourneyId", CustomType.ID, afterJourneyId.value != null ? afterJourneyId.value : null);
        }
      }
    };
  }

  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      // Hashes the Input wrappers rather than the unwrapped values, matching what equals below
      // compares.
      h$ ^= order.hashCode();
      h$ *= 1000003;
      h$ ^= amount.hashCode();
      h$ *= 1000003;
      h$ ^= afterJourneyId.hashCode();
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JourneyCollectPaginationInput) {
      JourneyCollectPaginationInput that = (JourneyCollectPaginationInput) o;
      return this.order.equals(that.order)
       && this.amount.equals(that.amount)
       && this.afterJourneyId.equals(that.afterJourneyId);
    }
    return false;
  }

  public static final class Builder {
    private Input<JourneysCollectOrderByInput> order = Input.absent();

    private Input<Integer> amount = Input.absent();

    private Input<String> afterJourneyId = Input.absent();

    Builder() {
    }

    /**
     * Order of the results.
     */
    public @NotNull Builder order(@Nullable JourneysCollectOrderByInput order) {
      // Input.fromNullable marks the field defined even when order is null. So order(null) sends
      // an explicit null, while never calling this leaves the field out.
      this.order = Input.fromNullable(order);
      return this;
    }

    /**
     * The number of journeys to return.
     */
    public @NotNull Builder amount(@Nullable Integer amount) {
      this.amount = Input.fromNullable(amount);
      return this;
    }

    /**
     * Returns journey collects after given journey id.
     */
    public @NotNull Builder afterJourneyId(@Nullable String afterJourneyId) {
      this.afterJourneyId = Input.fromNullable(afterJourneyId);
      return this;
    }

    /**
     * Sets exactly the value of {@link JourneyCollectPaginationInput#order} field for mutation input.
     * Order of the results.
     */
    public @NotNull Builder orderInput(@NotNull Input<JourneysCollectOrderByInput> order) {
      // Sets the exact Input, for example Input.absent() to undo an earlier order(...) call. A
      // null wrapper is rejected here rather than at build().
      this.order = Utils.checkNotNull(order, "order == null");
      return this;
    }

    /**
     * Sets exactly the value of {@link JourneyCollectPaginationInput#amount} field for mutation input.
     * The number of journeys to return.
     */
    public @NotNull Builder amountInput(@NotNull Input<Integer> amount) {
      this.amount = Utils.checkNotNull(amount, "amount == null");
      return this;
    }

    /**
     * Sets exactly the value of {@link JourneyCollectPaginationInput#afterJourneyId} field for mutation input.
     * Returns journey collects after given journey id.
     */
    public @NotNull Builder afterJourneyIdInput(@NotNull Input<String> afterJourneyId) {
      this.afterJourneyId = Utils.checkNotNull(afterJourneyId, "afterJourneyId == null");
      return this;
    }

    /**
     * Performs no checks because every field is optional; an untouched Builder yields an input
     * that marshals no fields at all.
     */
    public @NotNull JourneyCollectPaginationInput build() {
      return new JourneyCollectPaginationInput(order, amount, afterJourneyId);
    }
  }
}
