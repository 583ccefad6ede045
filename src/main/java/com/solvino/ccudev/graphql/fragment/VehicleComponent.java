/*
 * Models the vehicleComponent fragment as a component type and status, both enums received as
 * strings. VehicleComponentMapper converts each string with safeValueOf before calling the
 * null-checking constructor. marshaller() writes each enum's rawValue back at the same
 * $responseFields index. Cached toString and hashCode rely on the fields being final.
 */
package com.solvino.ccudev.graphql.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.solvino.ccudev.graphql.type.VEHICLE_COMPONENT_STATUS;
import com.solvino.ccudev.graphql.type.VEHICLE_COMPONENT_TYPE;
import com.solvino.obfuscated.ble.CcuUtils;

import java.util.Collections;

public class VehicleComponent implements GraphqlFragment {
  public static final String FRAGMENT_DEFINITION = 
      "fragment vehicleComponent on VehicleComponent {\n" +
      "  __typename\n" +
      "  type\n" +
      "  state\n" +
      "}";

  /**
   * type and state are declared as plain non-optional strings, and the enum conversion happens
   * only in the mapper and marshaller.
   */
  public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("state", "state", null, false, Collections.<ResponseField.Condition>emptyList())
  };

  public final String __typename;

  public final VEHICLE_COMPONENT_TYPE type;

  public final VEHICLE_COMPONENT_STATUS state;

  public transient volatile String $toString;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  /**
   * Both enums must be non-null, so the marshaller can call rawValue on them without a check.
   */
  public VehicleComponent(String __typename, VEHICLE_COMPONENT_TYPE type,
      VEHICLE_COMPONENT_STATUS state) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.type = Utils.checkNotNull(type, "type == null");
    this.state = Utils.checkNotNull(state, "state == null");
  }

  public String __typename() {
    return this.__typename;
  }

  public VEHICLE_COMPONENT_TYPE type() {
    return this.type;
  }

  public VEHICLE_COMPONENT_STATUS state() {
    return this.state;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // rawValue yields the same string form the mapper passes to safeValueOf.
        writer.writeString($responseFields[1], type.rawValue());
        writer.writeString($responseFields[2], state.rawValue());
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = CcuUtils.createStringBuilder("VehicleComponent{")
        .append("__typename=").append(__typename).append(", ")
        .append("type=").append(type).append(", ")
        .append("state=").append(state)
      .append("}")
      .toString();
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VehicleComponent) {
      VehicleComponent that = (VehicleComponent) o;
      // Enum equals compares by identity, so this matches when both constants are the same.
      return this.__typename.equals(that.__typename)
       && this.type.equals(that.type)
       && this.state.equals(that.state);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash mixes three fields in order: h becomes 1000003, then each field's hash is XORed in,
    // with a multiply by 1000003 between steps.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= type.hashCode();
      h *= 1000003;
      h ^= state.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class VehicleComponentMapper implements ResponseFieldMapper<VehicleComponent> {
    @Override
    public VehicleComponent map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String typeStr = reader.readString($responseFields[1]);
      // An absent type string leaves type null, which the constructor then rejects, so that case
      // fails instead of producing a component.
      final VEHICLE_COMPONENT_TYPE type = typeStr != null ? VEHICLE_COMPONENT_TYPE.safeValueOf(typeStr) : null;
      final String stateStr = reader.readString($responseFields[2]);
      // The state field follows the same rule: a null string gives a null state and the
      // constructor fails.
      final VEHICLE_COMPONENT_STATUS state = stateStr != null ? VEHICLE_COMPONENT_STATUS.safeValueOf(stateStr) : null;
      return new VehicleComponent(__typename, type, state);
    }
  }
}
