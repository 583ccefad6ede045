/*
 * Represents the CurrentMaintenanceStatus GraphQL fragment as an immutable value with a list of
 * nested ItemsStatus entries. The Mapper reads a response through an Apollo ResponseReader, and
 * ItemsStatus.Mapper handles each list element. marshaller() writes the same fields back through a
 * ResponseWriter. Both directions address fields by their index in the $responseFields arrays, so
 * each array's order, the mapper's argument order and the marshaller's indexes must change
 * together. toString and hashCode are computed on first use and cached in volatile fields; every
 * value field is final.
 */
package com.solvino.sunray.sunrayservice.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.solvino.sunray.sunrayservice.type.CustomType;
import com.solvino.sunray.sunrayservice.type.MaintenanceItemName;
import com.solvino.sunray.sunrayservice.type.MaintenanceType;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CurrentMaintenanceStatus implements GraphqlFragment {
  /**
   * Field descriptors in the order the Mapper and marshaller index them (0 = __typename through 7
   * = offset). The boolean argument marks a field optional, and only previousDashboardMAC (index
   * 5) is true, which matches the only nullable constructor parameter.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
    ResponseField.forString("vinNumber", "vinNumber", null, false, Collections.emptyList()),
    ResponseField.forList("itemsStatus", "itemsStatus", null, false, Collections.emptyList()),
    ResponseField.forCustomType("latestODO", "latestODO", null, false, CustomType.UNSIGNEDINT, Collections.emptyList()),
    ResponseField.forCustomType("latestDashboardMAC", "latestDashboardMAC", null, false, CustomType.MAC, Collections.emptyList()),
    ResponseField.forCustomType("previousDashboardMAC", "previousDashboardMAC", null, true, CustomType.MAC, Collections.emptyList()),
    ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.LONGINT, Collections.emptyList()),
    ResponseField.forCustomType("offset", "offset", null, false, CustomType.UNSIGNEDINT, Collections.emptyList())
  };
  
  /**
   * GraphQL text for the fragment; its selection set lists the same fields as $responseFields plus
   * the nested itemsStatus selection read by ItemsStatus.$responseFields.
   */
  public static final String FRAGMENT_DEFINITION = "fragment CurrentMaintenanceStatus on MaintenanceStatus {\n"
     + "  __typename\n"
     + "  vinNumber\n"
     + "  itemsStatus {\n"
     + "    __typename\n"
     + "    item\n"
     + "    type\n"
     + "    nextMaintenanceODO\n"
     + "    checkPeriod\n"
     + "    finishedAt\n"
     + "  }\n"
     + "  latestODO\n"
     + "  latestDashboardMAC\n"
     + "  previousDashboardMAC\n"
     + "  updatedAt\n"
     + "  offset\n"
     + "}";
  
  final @NotNull String __typename;
  
  final @NotNull String vinNumber;
  
  /**
   * The list is stored as passed, without a copy, so equals, hashCode and toString see whatever
   * the caller's list holds when they run.
   */
  final @NotNull List<ItemsStatus> itemsStatus;
  
  final @NotNull Integer latestODO;
  
  final @NotNull String latestDashboardMAC;
  
  /**
   * The only field allowed to be null; equals and hashCode treat it with explicit null checks.
   */
  final @Nullable String previousDashboardMAC;
  
  final @NotNull Long updatedAt;
  
  final @NotNull Integer offset;
  
  /**
   * Cached result of toString, built on the first call; the fields are final, so the text cannot
   * go out of date through reassignment.
   */
  private transient volatile String $toString;
  
  /**
   * Cached hash; it is only read once $hashCodeMemoized is true, because 0 is itself a valid hash
   * and cannot mark "not computed".
   */
  private transient volatile int $hashCode;
  
  private transient volatile boolean $hashCodeMemoized;
  
  /**
   * Rejects null for every argument except previousDashboardMAC, so a Mapper given a response
   * missing a required field fails here rather than building a partial object.
   */
  public CurrentMaintenanceStatus(@NotNull String __typename, @NotNull String vinNumber,
      @NotNull List<ItemsStatus> itemsStatus, @NotNull Integer latestODO,
      @NotNull String latestDashboardMAC, @Nullable String previousDashboardMAC,
      @NotNull Long updatedAt, @NotNull Integer offset) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.vinNumber = Utils.checkNotNull(vinNumber, "vinNumber == null");
    this.itemsStatus = Utils.checkNotNull(itemsStatus, "itemsStatus == null");
    this.latestODO = Utils.checkNotNull(latestODO, "latestODO == null");
    this.latestDashboardMAC = Utils.checkNotNull(latestDashboardMAC, "latestDashboardMAC == null");
    // Stored without a null check because the schema marks this field optional.
    this.previousDashboardMAC = previousDashboardMAC;
    this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
    this.offset = Utils.checkNotNull(offset, "offset == null");
  }
  
  public @NotNull String __typename() {
    return this.__typename;
  }
  
  public @NotNull String vinNumber() {
    return this.vinNumber;
  }
  
  public @NotNull List<ItemsStatus> itemsStatus() {
    return this.itemsStatus;
  }
  
  public @NotNull Integer latestODO() {
    return this.latestODO;
  }
  
  public @NotNull String latestDashboardMAC() {
    return this.latestDashboardMAC;
  }
  
  public @Nullable String previousDashboardMAC() {
    return this.previousDashboardMAC;
  }
  
  public @NotNull Long updatedAt() {
    return this.updatedAt;
  }
  
  public @NotNull Integer offset() {
    return this.offset;
  }
  
  /**
   * Returns a marshaller that captures this instance and writes its fields in $responseFields
   * order when the writer invokes marshal.
   */
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], CurrentMaintenanceStatus.this.__typename);
        writer.writeString($responseFields[1], CurrentMaintenanceStatus.this.vinNumber);
        // The list writer hands each ItemsStatus its own marshaller, so nested objects are written
        // with ItemsStatus.$responseFields rather than this class's array.
        writer.writeList($responseFields[2], CurrentMaintenanceStatus.this.itemsStatus, new ResponseWriter.ListWriter() {
              public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                for (Iterator<CurrentMaintenanceStatus.ItemsStatus> iterator = items.iterator(); iterator.hasNext(); ) {
                  CurrentMaintenanceStatus.ItemsStatus $item = iterator.next();
                  listItemWriter.writeObject($item.marshaller());
                } 
              }
            });
        // Custom scalars go through writeCustom with the CustomTypeField descriptor so the writer
        // can pick the adapter registered for UNSIGNEDINT, MAC or LONGINT.
        writer.writeCustom((ResponseField.CustomTypeField)$responseFields[3], CurrentMaintenanceStatus.this.latestODO);
        writer.writeCustom((ResponseField.CustomTypeField)$responseFields[4], CurrentMaintenanceStatus.this.latestDashboardMAC);
        // May pass null, which the descriptor at index 5 allows because it is marked optional.
        writer.writeCustom((ResponseField.CustomTypeField)$responseFields[5], CurrentMaintenanceStatus.this.previousDashboardMAC);
        writer.writeCustom((ResponseField.CustomTypeField)$responseFields[6], CurrentMaintenanceStatus.this.updatedAt);
        writer.writeCustom((ResponseField.CustomTypeField)$responseFields[7], CurrentMaintenanceStatus.this.offset);
      }
    };
  }
  
  /**
   * Two threads may both build the string on a race, but they produce equal text from the same
   * final fields, so the last write is harmless.
   */
  public String toString() {
    if (this.$toString == null)
      this
        .$toString = "CurrentMaintenanceStatus{__typename=" + this.__typename + ", vinNumber=" + this.vinNumber + ", itemsStatus=" + this.itemsStatus + ", latestODO=" + this.latestODO + ", latestDashboardMAC=" + this.latestDashboardMAC + ", previousDashboardMAC=" + this.previousDashboardMAC + ", updatedAt=" + this.updatedAt + ", offset=" + this.offset + "}"; 
    return this.$toString;
  }
  
  /**
   * Compares every field; the list comparison delegates to List.equals, which compares ItemsStatus
   * elements in order through ItemsStatus.equals.
   */
  public boolean equals(Object o) {
    if (o == this)
      return true; 
    if (o instanceof CurrentMaintenanceStatus) {
      CurrentMaintenanceStatus that = (CurrentMaintenanceStatus)o;
      // previousDashboardMAC is compared null-aware: two nulls are equal, and null never equals a
      // non-null value.
      return (this.__typename.equals(that.__typename) && this.vinNumber
        .equals(that.vinNumber) && this.itemsStatus
        .equals(that.itemsStatus) && this.latestODO
        .equals(that.latestODO) && this.latestDashboardMAC
        .equals(that.latestDashboardMAC) && ((this.previousDashboardMAC == null) ? (that.previousDashboardMAC == null) : this.previousDashboardMAC
        .equals(that.previousDashboardMAC)) && this.updatedAt
        .equals(that.updatedAt) && this.offset
        .equals(that.offset));
    } 
    return false;
  }
  
  /**
   * Computes the hash once and caches it, using the same fields as equals so equal objects hash
   * alike.
   */
  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      // Each step is h = (h * 1000003) ^ fieldHash in 32-bit arithmetic that wraps on overflow;
      // starting from 1, the first multiply gives 1000003 before the __typename hash is XORed in.
      int h = 1;
      h *= 1000003;
      h ^= this.__typename.hashCode();
      h *= 1000003;
      h ^= this.vinNumber.hashCode();
      h *= 1000003;
      h ^= this.itemsStatus.hashCode();
      h *= 1000003;
      h ^= this.latestODO.hashCode();
      h *= 1000003;
      h ^= this.latestDashboardMAC.hashCode();
      h *= 1000003;
      // A null previousDashboardMAC contributes 0, mirroring the null-aware branch in equals.
      h ^= ((this.previousDashboardMAC == null) ? 0 : this.previousDashboardMAC.hashCode());
      h *= 1000003;
      h ^= this.updatedAt.hashCode();
      h *= 1000003;
      h ^= this.offset.hashCode();
      // The hash is written before the flag, and both fields are volatile, so a thread that sees
      // the flag as true also sees the stored hash.
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    } 
    return this.$hashCode;
  }
  
  /**
   * Builds a CurrentMaintenanceStatus from a ResponseReader; one instance holds a reusable
   * ItemsStatus mapper for the list elements.
   */
  public static final class Mapper implements ResponseFieldMapper<CurrentMaintenanceStatus> {
    final CurrentMaintenanceStatus.ItemsStatus.Mapper itemsStatusFieldMapper = new CurrentMaintenanceStatus.ItemsStatus.Mapper();
    
    /**
     * Arguments are read in $responseFields order and passed straight to the constructor, so any
     * required value the reader returns as null makes the constructor throw.
     */
    public CurrentMaintenanceStatus map(ResponseReader reader) {
      return new CurrentMaintenanceStatus(reader
          .readString(CurrentMaintenanceStatus.$responseFields[0]), reader
          .readString(CurrentMaintenanceStatus.$responseFields[1]), reader
          
          .readList(CurrentMaintenanceStatus.$responseFields[2], new ResponseReader.ListReader<CurrentMaintenanceStatus.ItemsStatus>() {
              // Called once per list element; each element is read as a nested object and
              // delegated to itemsStatusFieldMapper.
              public CurrentMaintenanceStatus.ItemsStatus read(ResponseReader.ListItemReader listItemReader) {
                return (CurrentMaintenanceStatus.ItemsStatus)listItemReader.readObject(new ResponseReader.ObjectReader<CurrentMaintenanceStatus.ItemsStatus>() {
                      public CurrentMaintenanceStatus.ItemsStatus read(ResponseReader reader) {
                        // Reuses the enclosing Mapper's field mapper instead of creating one per
                        // element.
                        return CurrentMaintenanceStatus.Mapper.this.itemsStatusFieldMapper.map(reader);
                      }
                    });
              }
            }), (Integer)reader
          
          .readCustomType((ResponseField.CustomTypeField)CurrentMaintenanceStatus.$responseFields[3]), (String)reader
          .readCustomType((ResponseField.CustomTypeField)CurrentMaintenanceStatus.$responseFields[4]), (String)reader
          .readCustomType((ResponseField.CustomTypeField)CurrentMaintenanceStatus.$responseFields[5]), (Long)reader
          .readCustomType((ResponseField.CustomTypeField)CurrentMaintenanceStatus.$responseFields[6]), (Integer)reader
          .readCustomType((ResponseField.CustomTypeField)CurrentMaintenanceStatus.$responseFields[7]));
    }
  }
  
  /**
   * One entry of the itemsStatus list, with its own field descriptors, accessors, marshaller and
   * Mapper that mirror the outer class.
   */
  public static class ItemsStatus {
    /**
     * Index order used by ItemsStatus.Mapper and marshaller: 0 __typename, 1 item, 2 type, 3
     * nextMaintenanceODO, 4 checkPeriod, 5 finishedAt. item and type are plain strings on the wire
     * and are converted to enums by the Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("item", "item", null, false, Collections.emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.emptyList()),
      ResponseField.forCustomType("nextMaintenanceODO", "nextMaintenanceODO", null, false, CustomType.UNSIGNEDINT, Collections.emptyList()),
      ResponseField.forInt("checkPeriod", "checkPeriod", null, false, Collections.emptyList()),
      ResponseField.forCustomType("finishedAt", "finishedAt", null, false, CustomType.LONGINT, Collections.emptyList())
    };
    
    final @NotNull String __typename;
    
    final @NotNull MaintenanceItemName item;
    
    final @NotNull MaintenanceType type;
    
    final @NotNull Integer nextMaintenanceODO;
    
    /**
     * A primitive int, so it needs no null check and is compared with == in equals.
     */
    final int checkPeriod;
    
    final @NotNull Long finishedAt;
    
    private transient volatile String $toString;
    
    private transient volatile int $hashCode;
    
    private transient volatile boolean $hashCodeMemoized;
    
    /**
     * Every reference argument is required; a null item or type, including one produced by the
     * Mapper when the response lacks the string, throws here.
     */
    public ItemsStatus(@NotNull String __typename, @NotNull MaintenanceItemName item,
        @NotNull MaintenanceType type, @NotNull Integer nextMaintenanceODO, int checkPeriod,
        @NotNull Long finishedAt) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.item = Utils.checkNotNull(item, "item == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.nextMaintenanceODO = Utils.checkNotNull(nextMaintenanceODO, "nextMaintenanceODO == null");
      this.checkPeriod = checkPeriod;
      this.finishedAt = Utils.checkNotNull(finishedAt, "finishedAt == null");
    }
    
    public @NotNull String __typename() {
      return this.__typename;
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
    
    public int checkPeriod() {
      return this.checkPeriod;
    }
    
    public @NotNull Long finishedAt() {
      return this.finishedAt;
    }
    
    /**
     * Writes item and type as their raw string values, the inverse of the conversion done in
     * ItemsStatus.Mapper.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
          public void marshal(ResponseWriter writer) {
            writer.writeString(CurrentMaintenanceStatus.ItemsStatus.$responseFields[0], CurrentMaintenanceStatus.ItemsStatus.this.__typename);
            writer.writeString(CurrentMaintenanceStatus.ItemsStatus.$responseFields[1], CurrentMaintenanceStatus.ItemsStatus.this.item.rawValue());
            writer.writeString(CurrentMaintenanceStatus.ItemsStatus.$responseFields[2], CurrentMaintenanceStatus.ItemsStatus.this.type.rawValue());
            writer.writeCustom((ResponseField.CustomTypeField)CurrentMaintenanceStatus.ItemsStatus.$responseFields[3], CurrentMaintenanceStatus.ItemsStatus.this.nextMaintenanceODO);
            // checkPeriod is a built-in GraphQL Int, so it is written with writeInt rather than
            // through a custom-type adapter.
            writer.writeInt(CurrentMaintenanceStatus.ItemsStatus.$responseFields[4], CurrentMaintenanceStatus.ItemsStatus.this.checkPeriod);
            writer.writeCustom((ResponseField.CustomTypeField)CurrentMaintenanceStatus.ItemsStatus.$responseFields[5], CurrentMaintenanceStatus.ItemsStatus.this.finishedAt);
          }
        };
    }
    
    public String toString() {
      if (this.$toString == null)
        this.$toString = "ItemsStatus{__typename=" + this.__typename + ", item=" + this.item + ", type=" + this.type + ", nextMaintenanceODO=" + this.nextMaintenanceODO + ", checkPeriod=" + this.checkPeriod + ", finishedAt=" + this.finishedAt + "}"; 
      return this.$toString;
    }
    
    /**
     * Field-by-field equality; checkPeriod is compared as a primitive, and the enum fields are
     * compared with their own equals.
     */
    public boolean equals(Object o) {
      if (o == this)
        return true; 
      if (o instanceof ItemsStatus) {
        ItemsStatus that = (ItemsStatus)o;
        return (this.__typename.equals(that.__typename) && this.item
          .equals(that.item) && this.type
          .equals(that.type) && this.nextMaintenanceODO
          .equals(that.nextMaintenanceODO) && this.checkPeriod == that.checkPeriod && this.finishedAt
          .equals(that.finishedAt));
      } 
      return false;
    }
    
    /**
     * Same 1000003 multiply-and-XOR scheme as the outer class, cached on first call.
     */
    public int hashCode() {
      if (!this.$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.item.hashCode();
        h *= 1000003;
        h ^= this.type.hashCode();
        h *= 1000003;
        h ^= this.nextMaintenanceODO.hashCode();
        h *= 1000003;
        // The primitive int is XORed in directly, which for an int is the same as
        // Integer.hashCode.
        h ^= this.checkPeriod;
        h *= 1000003;
        h ^= this.finishedAt.hashCode();
        this.$hashCode = h;
        this.$hashCodeMemoized = true;
      } 
      return this.$hashCode;
    }
    
    /**
     * Stateless mapper that reads one list element; the outer Mapper keeps a single instance of
     * it.
     */
    public static final class Mapper implements ResponseFieldMapper<ItemsStatus> {
      public CurrentMaintenanceStatus.ItemsStatus map(ResponseReader reader) {
        String __typename = reader.readString(CurrentMaintenanceStatus.ItemsStatus.$responseFields[0]);
        String itemStr = reader.readString(CurrentMaintenanceStatus.ItemsStatus.$responseFields[1]);
        // The enum conversion is applied only to a non-null string; a missing value stays null and
        // is then rejected by the constructor.
        MaintenanceItemName item = (itemStr != null) ? MaintenanceItemName.safeValueOf(itemStr) : null;
        String typeStr = reader.readString(CurrentMaintenanceStatus.ItemsStatus.$responseFields[2]);
        MaintenanceType type = (typeStr != null) ? MaintenanceType.safeValueOf(typeStr) : null;
        // The casts require the adapters for UNSIGNEDINT and LONGINT to return Integer and Long;
        // readInt's boxed result is unboxed for the primitive checkPeriod parameter.
        return new CurrentMaintenanceStatus.ItemsStatus(__typename, item, type, (Integer)reader
            .readCustomType((ResponseField.CustomTypeField)CurrentMaintenanceStatus.ItemsStatus.$responseFields[3]), reader
            .readInt(CurrentMaintenanceStatus.ItemsStatus.$responseFields[4]).intValue(), (Long)reader
            .readCustomType((ResponseField.CustomTypeField)CurrentMaintenanceStatus.ItemsStatus.$responseFields[5]));
      }
    }
  }
}
