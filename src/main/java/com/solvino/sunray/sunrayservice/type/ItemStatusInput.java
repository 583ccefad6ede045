/*
 * Carries one item status update as an immutable request input with five required values: two enum
 * values, two Integers and a Long. The Builder collects the values, and build() rejects any field
 * left null before it calls the package-private constructor. marshaller() writes the enums as raw
 * strings and the numbers as custom scalars. equals and the lazily cached hashCode compare all
 * five fields.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemStatusInput implements InputType {
  private final @NotNull MaintenanceItemName item;

  private final @NotNull MaintenanceType type;

  private final @NotNull Integer nextMaintenanceODO;

  private final @NotNull Integer checkPeriod;

  private final @NotNull Long finishedAt;

  /**
   * Written after $hashCode, so a reader that sees true through this volatile flag also sees the
   * finished hash. Racing first calls may each compute the hash, but the fields are final, so they
   * store the same value.
   */
  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  ItemStatusInput(@NotNull MaintenanceItemName item, @NotNull MaintenanceType type, @NotNull Integer nextMaintenanceODO, @NotNull Integer checkPeriod, @NotNull Long finishedAt) {
    this.item = item;
    this.type = type;
    this.nextMaintenanceODO = nextMaintenanceODO;
    this.checkPeriod = checkPeriod;
    this.finishedAt = finishedAt;
  }

  public @NotNull MaintenanceItemName item() {
    return this.item;
  }

  public @NotNull MaintenanceType type() {
    return this.type;
  }

  public @NotNull Integer nextMaintenanceODO() {
    return this.nextMaintenanceODO;
  }

  public @NotNull Integer checkPeriod() {
    return this.checkPeriod;
  }

  public @NotNull Long finishedAt() {
    return this.finishedAt;
  }

  public static @NotNull Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(InputFieldWriter writer) throws IOException {
        // item and type are sent as their enums' rawValue() strings, not their Java names.
        writer.writeString("item", ItemStatusInput.this.item.rawValue());
        writer.writeString("type", ItemStatusInput.this.type.rawValue());
        // Each of the three numbers goes through writeCustom tagged with its CustomType, so the
        // adapter for that scalar serialises it. Nothing here checks ranges, so a negative or zero
        // value is written exactly as given.
        writer.writeCustom("nextMaintenanceODO", CustomType.UNSIGNEDINT, ItemStatusInput.this.nextMaintenanceODO);
        writer.writeCustom("checkPeriod", CustomType.POSITIVEINT, ItemStatusInput.this.checkPeriod);
        writer.writeCustom("finishedAt", CustomType.LONGINT, ItemStatusInput.this.finishedAt);
      }
    };
  }

  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      // Same scheme across five fields: start at 1, and for each field multiply by 1000003 and
      // then XOR in its hash. After item the value is 1000003 ^ item.hashCode(), and int overflow
      // simply wraps.
      h$ ^= item.hashCode();
      h$ *= 1000003;
      h$ ^= type.hashCode();
      h$ *= 1000003;
      h$ ^= nextMaintenanceODO.hashCode();
      h$ *= 1000003;
      h$ ^= checkPeriod.hashCode();
      h$ *= 1000003;
      h$ ^= finishedAt.hashCode();
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false. Because the class is final, no
    // subclass can break symmetry.
    if (o instanceof ItemStatusInput) {
      ItemStatusInput that = (ItemStatusInput) o;
      return this.item.equals(that.item)
       && this.type.equals(that.type)
       && this.nextMaintenanceODO.equals(that.nextMaintenanceODO)
       && this.checkPeriod.equals(that.checkPeriod)
       && this.finishedAt.equals(that.finishedAt);
    }
    return false;
  }

  public static final class Builder {
    private @Nullable MaintenanceItemName item;

    private @Nullable MaintenanceType type;

    private @Nullable Integer nextMaintenanceODO;

    private @Nullable Integer checkPeriod;

    private @Nullable Long finishedAt;

    Builder() {
    }

    public @NotNull Builder item(@NotNull MaintenanceItemName item) {
      this.item = item;
      return this;
    }

    public @NotNull Builder type(@NotNull MaintenanceType type) {
      this.type = type;
      return this;
    }

    public @NotNull Builder nextMaintenanceODO(@NotNull Integer nextMaintenanceODO) {
      this.nextMaintenanceODO = nextMaintenanceODO;
      return this;
    }

    public @NotNull Builder checkPeriod(@NotNull Integer checkPeriod) {
      this.checkPeriod = checkPeriod;
      return this;
    }

    public @NotNull Builder finishedAt(@NotNull Long finishedAt) {
      this.finishedAt = finishedAt;
      return this;
    }

    /**
     * Setters store whatever they receive, including null, so this is the only place a missing
     * field is caught. The checks run in field order, so the first unset field names the error.
     */
    public @NotNull ItemStatusInput build() {
      Utils.checkNotNull(item, "item == null");
      Utils.checkNotNull(type, "type == null");
      Utils.checkNotNull(nextMaintenanceODO, "nextMaintenanceODO == null");
      Utils.checkNotNull(checkPeriod, "checkPeriod == null");
      Utils.checkNotNull(finishedAt, "finishedAt == null");
      return new ItemStatusInput(item, type, nextMaintenanceODO, checkPeriod, finishedAt);
    }
  }
}
