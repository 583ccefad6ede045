/*
 * Holds one maintenance record edge from a GraphQL response as an immutable value: the outer
 * object carries the edge's type name, its creation time and a nested Node with the vehicle, item,
 * type, odometer readings, finish time and dashboard address. Reading goes through Mapper, which
 * pulls each field from a ResponseReader in the order of $responseFields and hands the nested
 * object to Node.Mapper. Writing goes back through marshaller(), which emits the same fields at
 * the same indexes. Every field is required, so both constructors reject nulls, and equality,
 * hashing and the string form compare fields directly. Each class caches its string and hash once
 * computed.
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

public class MaintenanceRecord implements GraphqlFragment {
  /**
   * Query text for the fragment. Its selections line up one-to-one with $responseFields here and
   * in Node, so adding a field means changing the text, the descriptor array, the constructor,
   * Mapper and marshaller together.
   */
  public static final String FRAGMENT_DEFINITION = "fragment MaintenanceRecord on MaintenanceRecordEdge {\n"
      + "  __typename\n"
      + "  node {\n"
      + "    __typename\n"
      + "    vinNumber\n"
      + "    item\n"
      + "    type\n"
      + "    expectedODO\n"
      + "    actualODO\n"
      + "    finishedAt\n"
      + "    dashboardMacAddress\n"
      + "  }\n"
      + "  createdAt\n"
      + "}";

  /**
   * Descriptors are addressed by position: marshaller() and Mapper use indexes 0, 1 and 2, so
   * reordering the array silently swaps fields. The false flag marks each field as non-optional,
   * and createdAt is read through the LONGINT custom type rather than as a plain number.
   */
  final static ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("node", "node", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.LONGINT, Collections.<ResponseField.Condition>emptyList())
  };

  final String __typename;

  final Node node;

  final Long createdAt;

  /**
   * Caches for toString and hashCode. They are transient so a serialized copy recomputes them, and
   * volatile so a value written by one thread is seen by others.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Set after $hashCode is stored, and both are volatile, so a thread that sees true also sees the
   * finished hash. A hash of 0 is a legal result, which is why a separate flag is used instead of
   * testing $hashCode for zero.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Every argument is required and a null fails here with the given message. This is also how a
   * missing field in a response surfaces when Mapper builds the object.
   */
  public MaintenanceRecord(String __typename, Node node, Long createdAt) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.node = Utils.checkNotNull(node, "node == null");
    this.createdAt = Utils.checkNotNull(createdAt, "createdAt == null");
  }

  public String __typename() {
    return this.__typename;
  }

  public Node node() {
    return this.node;
  }

  public Long createdAt() {
    return this.createdAt;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], MaintenanceRecord.this.__typename);
        // The nested node is written through its own marshaller, so the writer recurses into
        // Node's fields.
        writer.writeObject($responseFields[1], MaintenanceRecord.this.node.marshaller());
        // The cast is needed because writeCustom takes the custom-type descriptor that
        // forCustomType created at index 2.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], MaintenanceRecord.this.createdAt);
      }
    };
  }

  @Override
  public String toString() {
    // Built lazily on first call. Two threads racing here both build the same text, so the
    // duplicate only costs time.
    if ($toString == null) {
      $toString = "MaintenanceRecord{"
        + "__typename=" + __typename + ", "
        + "node=" + node + ", "
        + "createdAt=" + createdAt
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MaintenanceRecord) {
      MaintenanceRecord that = (MaintenanceRecord) o;
      // No null checks are needed because the constructor guarantees all three fields are set. The
      // node comparison recurses into Node.equals.
      return this.__typename.equals(that.__typename)
       && this.node.equals(that.node)
       && this.createdAt.equals(that.createdAt);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Multiply-then-xor over each field in turn, seeded with 1. After the first multiply h is
      // 1000003, and then __typename's hash is mixed in. Every later field repeats the multiply
      // and xor, so field order affects the result.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= node.hashCode();
      h *= 1000003;
      h ^= createdAt.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<MaintenanceRecord> {
    /**
     * One Node.Mapper is kept per Mapper and reused for every record it reads.
     */
    final Node.Mapper nodeFieldMapper = new Node.Mapper();

    @Override
    public MaintenanceRecord map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // readObject hands the nested reader to this callback, which forwards it to the shared Node
      // mapper.
      final Node node = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Node>() {
        @Override
        public Node read(ResponseReader reader) {
          return nodeFieldMapper.map(reader);
        }
      });
      // The cast assumes the adapter for LONGINT yields a Long; any other type would throw
      // ClassCastException here.
      final Long createdAt = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
      return new MaintenanceRecord(__typename, node, createdAt);
    }
  }

  /**
   * Inner object of the edge. All eight fields are required and held as immutable values.
   */
  public static class Node {
    /**
     * Mapper and marshaller() rely on this index order. item and type travel as strings and are
     * turned into enums in Mapper. The odometer fields use UNSIGNEDINT, finishedAt uses LONGINT
     * and the address uses MAC.
     */
    final static ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("vinNumber", "vinNumber", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("item", "item", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("expectedODO", "expectedODO", null, false, CustomType.UNSIGNEDINT, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("actualODO", "actualODO", null, false, CustomType.UNSIGNEDINT, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("finishedAt", "finishedAt", null, false, CustomType.LONGINT, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("dashboardMacAddress", "dashboardMacAddress", null, false, CustomType.MAC, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String vinNumber;

    final MaintenanceItemName item;

    final MaintenanceType type;

    final Integer expectedODO;

    final Integer actualODO;

    final Long finishedAt;

    final String dashboardMacAddress;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Node(String __typename, String vinNumber,
        MaintenanceItemName item, MaintenanceType type,
        Integer expectedODO, Integer actualODO, Long finishedAt,
        String dashboardMacAddress) {
      // Fields are checked in declaration order, so when several are null the first one listed is
      // the one reported.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.vinNumber = Utils.checkNotNull(vinNumber, "vinNumber == null");
      this.item = Utils.checkNotNull(item, "item == null");
      this.type = Utils.checkNotNull(type, "type == null");
      this.expectedODO = Utils.checkNotNull(expectedODO, "expectedODO == null");
      this.actualODO = Utils.checkNotNull(actualODO, "actualODO == null");
      this.finishedAt = Utils.checkNotNull(finishedAt, "finishedAt == null");
      this.dashboardMacAddress = Utils.checkNotNull(dashboardMacAddress, "dashboardMacAddress == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String vinNumber() {
      return this.vinNumber;
    }

    public MaintenanceItemName item() {
      return this.item;
    }

    public MaintenanceType type() {
      return this.type;
    }

    public Integer expectedODO() {
      return this.expectedODO;
    }

    public Integer actualODO() {
      return this.actualODO;
    }

    public Long finishedAt() {
      return this.finishedAt;
    }

    public String dashboardMacAddress() {
      return this.dashboardMacAddress;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Node.this.__typename);
          writer.writeString($responseFields[1], Node.this.vinNumber);
          // Enums go back to the wire as their raw string values, reversing the conversion done in
          // Mapper.
          writer.writeString($responseFields[2], Node.this.item.rawValue());
          writer.writeString($responseFields[3], Node.this.type.rawValue());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], Node.this.expectedODO);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], Node.this.actualODO);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], Node.this.finishedAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], Node.this.dashboardMacAddress);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Node{"
          + "__typename=" + __typename + ", "
          + "vinNumber=" + vinNumber + ", "
          + "item=" + item + ", "
          + "type=" + type + ", "
          + "expectedODO=" + expectedODO + ", "
          + "actualODO=" + actualODO + ", "
          + "finishedAt=" + finishedAt + ", "
          + "dashboardMacAddress=" + dashboardMacAddress
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Node) {
        Node that = (Node) o;
        return this.__typename.equals(that.__typename)
         && this.vinNumber.equals(that.vinNumber)
         && this.item.equals(that.item)
         && this.type.equals(that.type)
         && this.expectedODO.equals(that.expectedODO)
         && this.actualODO.equals(that.actualODO)
         && this.finishedAt.equals(that.finishedAt)
         && this.dashboardMacAddress.equals(that.dashboardMacAddress);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same multiply-xor scheme as the outer class, applied over all eight fields in declaration
      // order.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= vinNumber.hashCode();
        h *= 1000003;
        h ^= item.hashCode();
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= expectedODO.hashCode();
        h *= 1000003;
        h ^= actualODO.hashCode();
        h *= 1000003;
        h ^= finishedAt.hashCode();
        h *= 1000003;
        h ^= dashboardMacAddress.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Node> {
      @Override
      public Node map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String vinNumber = reader.readString($responseFields[1]);
        final String itemStr = reader.readString($responseFields[2]);
        // A null string stays null instead of reaching safeValueOf. The constructor then rejects
        // it, so a missing item or type ends mapping with the "item == null" or "type == null"
        // message.
        final MaintenanceItemName item = itemStr != null ? MaintenanceItemName.safeValueOf(itemStr) : null;
        final String typeStr = reader.readString($responseFields[3]);
        final MaintenanceType type = typeStr != null ? MaintenanceType.safeValueOf(typeStr) : null;
        // These casts rely on the adapters for UNSIGNEDINT, LONGINT and MAC yielding Integer, Long
        // and String respectively.
        final Integer expectedODO = (Integer) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Integer actualODO = (Integer) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final Long finishedAt = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final String dashboardMacAddress = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        return new Node(__typename, vinNumber, item, type, expectedODO, actualODO, finishedAt, dashboardMacAddress);
      }
    }
  }
}
