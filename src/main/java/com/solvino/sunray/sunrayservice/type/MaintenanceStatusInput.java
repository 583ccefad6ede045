/*
 * Packs vinNumber, a list of ItemStatusInput, latestODO, latestDashboardMAC and an optional offset
 * into an immutable input object. Builder gathers the values, and build rejects a null for any of
 * the four required ones. marshaller then writes them in order, sending latestODO and offset
 * through the UNSIGNEDINT custom type and latestDashboardMAC through the MAC custom type. offset
 * is wrapped in Input so that leaving it unset, which drops the key, differs from setting it to
 * null.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

public final class MaintenanceStatusInput implements InputType {
  private final String vinNumber;

  private final List<ItemStatusInput> itemsStatus;

  private final Integer latestODO;

  private final String latestDashboardMAC;

  /**
   * offset(Integer) always makes it defined, even for null; offsetInput stores whatever Input it
   * is given, including an absent one.
   */
  private final Input<Integer> offset;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  MaintenanceStatusInput(String vinNumber, List<ItemStatusInput> itemsStatus, Integer latestODO,
      String latestDashboardMAC, Input<Integer> offset) {
    this.vinNumber = vinNumber;
    this.itemsStatus = itemsStatus;
    this.latestODO = latestODO;
    this.latestDashboardMAC = latestDashboardMAC;
    this.offset = offset;
  }

  public String vinNumber() {
    return this.vinNumber;
  }

  public List<ItemStatusInput> itemsStatus() {
    return this.itemsStatus;
  }

  public Integer latestODO() {
    return this.latestODO;
  }

  public String latestDashboardMAC() {
    return this.latestDashboardMAC;
  }

  /**
   * Returns null both when offset is absent and when it was set to null; this accessor cannot tell
   * the two apart.
   */
  public Integer offset() {
    return this.offset.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("vinNumber", MaintenanceStatusInput.this.vinNumber);
        writer.writeList("itemsStatus", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            // Each entry is written as a nested object through its own marshaller; a null entry is
            // written as a null item, so list positions are kept.
            for (ItemStatusInput $item : MaintenanceStatusInput.this.itemsStatus) {
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        writer.writeCustom("latestODO", CustomType.UNSIGNEDINT, MaintenanceStatusInput.this.latestODO);
        writer.writeCustom("latestDashboardMAC", CustomType.MAC, MaintenanceStatusInput.this.latestDashboardMAC);
        // Skipping the write when undefined leaves the offset key out entirely, while a defined
        // null writes an explicit null.
        if (MaintenanceStatusInput.this.offset.defined) {
          writer.writeCustom("offset", CustomType.UNSIGNEDINT, MaintenanceStatusInput.this.offset.value != null ? (Integer) MaintenanceStatusInput.this.offset.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Cached after the first call, folding the five fields with the same multiply-then-xor step;
    // objects made through build have the required fields non-null, so no null guard is needed.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= vinNumber.hashCode();
      h *= 1000003;
      h ^= itemsStatus.hashCode();
      h *= 1000003;
      h ^= latestODO.hashCode();
      h *= 1000003;
      h ^= latestDashboardMAC.hashCode();
      h *= 1000003;
      h ^= offset.hashCode();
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
    if (o instanceof MaintenanceStatusInput) {
      MaintenanceStatusInput that = (MaintenanceStatusInput) o;
      return this.vinNumber.equals(that.vinNumber)
       && this.itemsStatus.equals(that.itemsStatus)
       && this.latestODO.equals(that.latestODO)
       && this.latestDashboardMAC.equals(that.latestDashboardMAC)
       && this.offset.equals(that.offset);
    }
    return false;
  }

  public static final class Builder {
    private String vinNumber;

    private List<ItemStatusInput> itemsStatus;

    private Integer latestODO;

    private String latestDashboardMAC;

    /**
     * Starts absent, so an offset that is never set is left out of the marshalled input.
     */
    private Input<Integer> offset = Input.absent();

    Builder() {
    }

    public Builder vinNumber(String vinNumber) {
      this.vinNumber = vinNumber;
      return this;
    }

    public Builder itemsStatus(List<ItemStatusInput> itemsStatus) {
      this.itemsStatus = itemsStatus;
      return this;
    }

    public Builder latestODO(Integer latestODO) {
      this.latestODO = latestODO;
      return this;
    }

    public Builder latestDashboardMAC(String latestDashboardMAC) {
      this.latestDashboardMAC = latestDashboardMAC;
      return this;
    }

    public Builder offset(Integer offset) {
      this.offset = Input.fromNullable(offset);
      return this;
    }

    public Builder offsetInput(Input<Integer> offset) {
      this.offset = Utils.checkNotNull(offset, "offset == null");
      return this;
    }

    /**
     * Only the four required fields are checked; offset may stay absent or hold null, and list
     * entries are not checked, so null items pass through.
     */
    public MaintenanceStatusInput build() {
      Utils.checkNotNull(vinNumber, "vinNumber == null");
      Utils.checkNotNull(itemsStatus, "itemsStatus == null");
      Utils.checkNotNull(latestODO, "latestODO == null");
      Utils.checkNotNull(latestDashboardMAC, "latestDashboardMAC == null");
      return new MaintenanceStatusInput(vinNumber, itemsStatus, latestODO, latestDashboardMAC, offset);
    }
  }
}
