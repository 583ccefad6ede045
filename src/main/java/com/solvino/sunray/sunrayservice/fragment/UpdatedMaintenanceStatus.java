/*
 * Holds one maintenance-status result read from a GraphQL response, with a list of per-item status
 * entries, and writes it back out as response fields. The outer Mapper reads the eight fields in
 * $responseFields order, hands each itemsStatus element to ItemsStatus.Mapper, and passes the
 * values to the constructor. The constructor rejects null for every field but
 * previousDashboardMAC. marshaller() writes the same fields in the same order, with each nested
 * item writing itself. Instances are immutable, and toString and hashCode cache their results in
 * transient volatile fields on first use.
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
import java.util.List;

public class UpdatedMaintenanceStatus implements GraphqlFragment {
  /**
   * GraphQL selection text for this fragment; its top-level fields match $responseFields in the
   * same order, and itemsStatus expands to the six fields that ItemsStatus reads and writes.
   */
  public static final String FRAGMENT_DEFINITION = "fragment UpdatedMaintenanceStatus on MaintenanceStatus {\n"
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

  /**
   * Field descriptors addressed by position: both the marshaller and the Mapper use
   * $responseFields[0] to [7], so reordering this array changes which value goes to which field.
   * The fourth argument marks a field as optional, and only previousDashboardMAC is true, matching
   * the one constructor argument that is not null-checked.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("vinNumber", "vinNumber", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("itemsStatus", "itemsStatus", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("latestODO", "latestODO", null, false, CustomType.UNSIGNEDINT, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("latestDashboardMAC", "latestDashboardMAC", null, false, CustomType.MAC, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("previousDashboardMAC", "previousDashboardMAC", null, true, CustomType.MAC, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.LONGINT, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("offset", "offset", null, false, CustomType.UNSIGNEDINT, Collections.<ResponseField.Condition>emptyList())
  };

  final String __typename;

  final String vinNumber;

  final List<ItemsStatus> itemsStatus;

  final Integer latestODO;

  final String latestDashboardMAC;

  final String previousDashboardMAC;

  final Long updatedAt;

  final Integer offset;

  /**
   * Lazily built string form; it stays null until toString first runs, and it is skipped by
   * serialization because it is transient.
   */
  private transient volatile String $toString;

  /**
   * Cached hash, valid only once $hashCodeMemoized is true; hashCode sets the flag after storing
   * this value.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Every argument except previousDashboardMAC goes through Utils.checkNotNull, which throws with
   * the given message when the value is null. A response missing a required field therefore fails
   * here rather than later in an accessor.
   */
  public UpdatedMaintenanceStatus(String __typename, String vinNumber,
      List<ItemsStatus> itemsStatus, Integer latestODO,
      String latestDashboardMAC, String previousDashboardMAC,
      Long updatedAt, Integer offset) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.vinNumber = Utils.checkNotNull(vinNumber, "vinNumber == null");
    this.itemsStatus = Utils.checkNotNull(itemsStatus, "itemsStatus == null");
    this.latestODO = Utils.checkNotNull(latestODO, "latestODO == null");
    this.latestDashboardMAC = Utils.checkNotNull(latestDashboardMAC, "latestDashboardMAC == null");
    // Stored as given; null is allowed here, and equals and hashCode handle it explicitly.
    this.previousDashboardMAC = previousDashboardMAC;
    this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
    this.offset = Utils.checkNotNull(offset, "offset == null");
  }

  public String __typename() {
    return this.__typename;
  }

  public String vinNumber() {
    return this.vinNumber;
  }

  public List<ItemsStatus> itemsStatus() {
    return this.itemsStatus;
  }

  public Integer latestODO() {
    return this.latestODO;
  }

  public String latestDashboardMAC() {
    return this.latestDashboardMAC;
  }

  public String previousDashboardMAC() {
    return this.previousDashboardMAC;
  }

  public Long updatedAt() {
    return this.updatedAt;
  }

  public Integer offset() {
    return this.offset;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    // Writes the fields in $responseFields order, and each list element supplies its own
    // marshaller, so ItemsStatus decides how its six fields are written.
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], vinNumber);
        writer.writeList($responseFields[2], itemsStatus, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            // Unchecked cast: the callback receives the raw list that was passed to writeList,
            // which here is itemsStatus.
            for (ItemsStatus item : (List<ItemsStatus>) items) {
              listItemWriter.writeObject(item.marshaller());
            }
          }
        });
        // Custom scalars go through writeCustom with a CustomTypeField cast, because
        // $responseFields[3] to [7] were built with forCustomType; the cast would throw
        // ClassCastException if one of those entries were built as a plain field.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], latestODO);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], latestDashboardMAC);
        // previousDashboardMAC may be null and is passed to the writer unchanged.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], previousDashboardMAC);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], updatedAt);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], offset);
      }
    };
  }

  @Override
  public String toString() {
    // Built on the first call and cached in $toString, so later calls return the same string
    // without rebuilding it.
    if ($toString == null) {
      $toString = "UpdatedMaintenanceStatus{"
        + "__typename=" + __typename + ", "
        + "vinNumber=" + vinNumber + ", "
        + "itemsStatus=" + itemsStatus + ", "
        + "latestODO=" + latestODO + ", "
        + "latestDashboardMAC=" + latestDashboardMAC + ", "
        + "previousDashboardMAC=" + previousDashboardMAC + ", "
        + "updatedAt=" + updatedAt + ", "
        + "offset=" + offset
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UpdatedMaintenanceStatus) {
      UpdatedMaintenanceStatus that = (UpdatedMaintenanceStatus) o;
      // Compares all eight fields. The required fields call equals directly, because the
      // constructor guarantees they are non-null, while previousDashboardMAC treats two nulls as
      // equal.
      return this.__typename.equals(that.__typename)
       && this.vinNumber.equals(that.vinNumber)
       && this.itemsStatus.equals(that.itemsStatus)
       && this.latestODO.equals(that.latestODO)
       && this.latestDashboardMAC.equals(that.latestDashboardMAC)
       && ((this.previousDashboardMAC == null) ? (that.previousDashboardMAC == null) : this.previousDashboardMAC.equals(that.previousDashboardMAC))
       && this.updatedAt.equals(that.updatedAt)
       && this.offset.equals(that.offset);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computed once and cached. The volatile flag is set only after $hashCode is stored, so a
    // thread that sees the flag as true also sees the stored hash.
    if (!$hashCodeMemoized) {
      int h = 1;
      // Each field is mixed in by multiplying the running value by 1000003 and then XOR-ing in the
      // field's hash, and int overflow wraps silently. For example, starting from h = 1, the first
      // step gives 1000003, and then 1000003 ^ __typename.hashCode().
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= vinNumber.hashCode();
      h *= 1000003;
      h ^= itemsStatus.hashCode();
      h *= 1000003;
      h ^= latestODO.hashCode();
      h *= 1000003;
      h ^= latestDashboardMAC.hashCode();
      h *= 1000003;
      // A null previousDashboardMAC contributes 0, which keeps the hash consistent with equals
      // treating two nulls as equal.
      h ^= (previousDashboardMAC == null) ? 0 : previousDashboardMAC.hashCode();
      h *= 1000003;
      h ^= updatedAt.hashCode();
      h *= 1000003;
      h ^= offset.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * One entry of itemsStatus, immutable and built like the outer class. Its Mapper reads six
   * fields, the constructor null-checks every object field, and marshaller writes the fields back
   * in the same order.
   */
  public static class ItemsStatus {
    /**
     * Both Mapper and marshaller use indices 0 to 5 below. item and type are declared as strings
     * here and converted to and from their enum types in code.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("item", "item", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("nextMaintenanceODO", "nextMaintenanceODO", null, false, CustomType.UNSIGNEDINT, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("checkPeriod", "checkPeriod", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("finishedAt", "finishedAt", null, false, CustomType.LONGINT, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final MaintenanceItemName item;

    final MaintenanceType type;

    final Integer nextMaintenanceODO;

    /**
     * A primitive int, so it can never be null and is not passed through checkNotNull; it is read
     * with readInt and written with writeInt.
     */
    final int checkPeriod;

    final Long finishedAt;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ItemsStatus(String __typename, MaintenanceItemName item,
        MaintenanceType type, Integer nextMaintenanceODO, int checkPeriod,
        Long finishedAt) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.item = Utils.checkNotNull(item, "item == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.nextMaintenanceODO = Utils.checkNotNull(nextMaintenanceODO, "nextMaintenanceODO == null");
      this.checkPeriod = checkPeriod;
      this.finishedAt = Utils.checkNotNull(finishedAt, "finishedAt == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public MaintenanceItemName item() {
      return this.item;
    }

    public MaintenanceType type() {
      return this.type;
    }

    public Integer nextMaintenanceODO() {
      return this.nextMaintenanceODO;
    }

    public int checkPeriod() {
      return this.checkPeriod;
    }

    public Long finishedAt() {
      return this.finishedAt;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The enums are written as their rawValue strings, the form the Mapper reads back
          // through safeValueOf.
          writer.writeString($responseFields[1], item.rawValue());
          writer.writeString($responseFields[2], type.rawValue());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], nextMaintenanceODO);
          writer.writeInt($responseFields[4], checkPeriod);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], finishedAt);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ItemsStatus{"
          + "__typename=" + __typename + ", "
          + "item=" + item + ", "
          + "type=" + type + ", "
          + "nextMaintenanceODO=" + nextMaintenanceODO + ", "
          + "checkPeriod=" + checkPeriod + ", "
          + "finishedAt=" + finishedAt
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ItemsStatus) {
        ItemsStatus that = (ItemsStatus) o;
        return this.__typename.equals(that.__typename)
         && this.item.equals(that.item)
         && this.type.equals(that.type)
         && this.nextMaintenanceODO.equals(that.nextMaintenanceODO)
         && this.checkPeriod == that.checkPeriod
         && this.finishedAt.equals(that.finishedAt);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= item.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= nextMaintenanceODO.hashCode();
        h *= 1000003;
        // The int is XOR-ed in directly, since a primitive has no hashCode method; for example,
        // checkPeriod = 3 flips the two lowest bits of h.
        h ^= checkPeriod;
        h *= 1000003;
        h ^= finishedAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ItemsStatus> {
      @Override
      public ItemsStatus map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final MaintenanceItemName item;
        String item_value = reader.readString($responseFields[1]);
        // A missing string leaves item null, and the constructor then throws because item is
        // required; a present string is converted by safeValueOf. type below follows the same
        // pattern.
        if (item_value != null) {
          item = MaintenanceItemName.safeValueOf(item_value);
        } else {
          item = null;
        }
        final MaintenanceType type;
        String type_value = reader.readString($responseFields[2]);
        if (type_value != null) {
          type = MaintenanceType.safeValueOf(type_value);
        } else {
          type = null;
        }
        // readCustomType is generic, so the Integer type comes from this assignment.
        final Integer nextMaintenanceODO = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final int checkPeriod = reader.readInt($responseFields[4]);
        final Long finishedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        // Values are passed in constructor parameter order; a null from the reader for any object
        // field here makes the constructor throw.
        return new ItemsStatus(__typename, item, type, nextMaintenanceODO, checkPeriod, finishedAt);
      }
    }
  }

  /**
   * Reads a whole fragment from a response reader, keeping one ItemsStatus.Mapper and reusing it
   * for every list element.
   */
  public static final class Mapper implements ResponseFieldMapper<UpdatedMaintenanceStatus> {
    final ItemsStatus.Mapper itemsStatusFieldMapper = new ItemsStatus.Mapper();

    @Override
    public UpdatedMaintenanceStatus map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String vinNumber = reader.readString($responseFields[1]);
      // Each list element is read as a nested object and handed to itemsStatusFieldMapper, so the
      // list holds ItemsStatus instances built by that mapper.
      final List<ItemsStatus> itemsStatus = reader.readList($responseFields[2], new ResponseReader.ListReader<ItemsStatus>() {
        @Override
        public ItemsStatus read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<ItemsStatus>() {
            @Override
            public ItemsStatus read(ResponseReader reader) {
              return itemsStatusFieldMapper.map(reader);
            }
          });
        }
      });
      final Integer latestODO = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
      // Both MAC fields are read as custom scalars but held as String. previousDashboardMAC may be
      // null, and it is the only value here that the constructor accepts as null.
      final String latestDashboardMAC = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
      final String previousDashboardMAC = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
      final Long updatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
      final Integer offset = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
      return new UpdatedMaintenanceStatus(__typename, vinNumber, itemsStatus, latestODO, latestDashboardMAC, previousDashboardMAC, updatedAt, offset);
    }
  }
}
