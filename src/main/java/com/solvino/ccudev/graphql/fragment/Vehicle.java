/*
 * Represents the vehicle fragment selected on VehicleCertificationOutput: imei, vin, plateNo and a
 * bleAddress, which is a MAC custom scalar. VehicleMapper reads the fields by their
 * $responseFields index into the null-rejecting constructor. marshaller() writes them back at the
 * same indexes, sending bleAddress through the custom-type path. Final fields let toString and
 * hashCode cache their results after the first call.
 */
package com.solvino.ccudev.graphql.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.solvino.ccudev.graphql.type.CustomType;
import com.solvino.obfuscated.ble.CcuUtils;

import java.util.Collections;

/**
 * VehicleCertificationOutput
 */
public class Vehicle implements GraphqlFragment {
  public static final String FRAGMENT_DEFINITION = 
      "fragment vehicle on VehicleCertificationOutput {\n" +
      "  __typename\n" +
      "  imei\n" +
      "  vin\n" +
      "  plateNo\n" +
      "  bleAddress\n" +
      "}";

  /**
   * Only index 4 differs from a plain string entry: it is declared as CustomType.MAC, so the
   * reader and writer route it through their custom-type handling, even though the Java field is a
   * String.
   */
  public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("imei", "imei", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("vin", "vin", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("plateNo", "plateNo", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("bleAddress", "bleAddress", null, false, CustomType.MAC, Collections.<ResponseField.Condition>emptyList())
  };

  public final String __typename;

  public final String imei;

  public final String vin;

  public final String plateNo;

  public final String bleAddress;

  public transient volatile String $toString;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  /**
   * Any null argument fails here, so a Vehicle always holds all five values.
   */
  public Vehicle(String __typename, String imei, String vin,
      String plateNo, String bleAddress) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.imei = Utils.checkNotNull(imei, "imei == null");
    this.vin = Utils.checkNotNull(vin, "vin == null");
    this.plateNo = Utils.checkNotNull(plateNo, "plateNo == null");
    this.bleAddress = Utils.checkNotNull(bleAddress, "bleAddress == null");
  }

  public String __typename() {
    return this.__typename;
  }

  public String imei() {
    return this.imei;
  }

  public String vin() {
    return this.vin;
  }

  public String plateNo() {
    return this.plateNo;
  }

  public String bleAddress() {
    return this.bleAddress;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], imei);
        writer.writeString($responseFields[2], vin);
        writer.writeString($responseFields[3], plateNo);
        // The cast turns the generic ResponseField back into the CustomTypeField that writeCustom
        // requires for the MAC scalar.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], bleAddress);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      // Computed only while the cache is null; later calls return the same text without rebuilding
      // it.
      $toString = CcuUtils.createStringBuilder("Vehicle{")
        .append("__typename=").append(__typename).append(", ")
        .append("imei=").append(imei).append(", ")
        .append("vin=").append(vin).append(", ")
        .append("plateNo=").append(plateNo).append(", ")
        .append("bleAddress=").append(bleAddress)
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
    if (o instanceof Vehicle) {
      Vehicle that = (Vehicle) o;
      // Compares all five strings by value, so two instances parsed from identical responses are
      // equal.
      return this.__typename.equals(that.__typename)
       && this.imei.equals(that.imei)
       && this.vin.equals(that.vin)
       && this.plateNo.equals(that.plateNo)
       && this.bleAddress.equals(that.bleAddress);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiply-then-XOR over the five fields in declaration order. For instance, if __typename
    // hashed to 0, h would still be 1000003 when imei is mixed in, and the next multiply would
    // wrap past the int range.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= imei.hashCode();
      h *= 1000003;
      h ^= vin.hashCode();
      h *= 1000003;
      h ^= plateNo.hashCode();
      h *= 1000003;
      h ^= bleAddress.hashCode();
      $hashCode = h;
      // Written after $hashCode so that a thread seeing true also sees the stored hash.
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class VehicleMapper implements ResponseFieldMapper<Vehicle> {
    @Override
    public Vehicle map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String imei = reader.readString($responseFields[1]);
      final String vin = reader.readString($responseFields[2]);
      final String plateNo = reader.readString($responseFields[3]);
      // readCustomType returns the adapter's decoded value; casting it to String assumes the MAC
      // adapter yields a String.
      final String bleAddress = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
      return new Vehicle(__typename, imei, vin, plateNo, bleAddress);
    }
  }
}
