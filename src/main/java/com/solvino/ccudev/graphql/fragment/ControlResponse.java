/*
 * Carries the controlResponse fragment's result of a vehicle command: an int tid, a CommandState,
 * an optional FAILURE_REASON and a LONGINT epochDate. ControlResponseMapper reads the raw strings
 * and converts the two enum fields with safeValueOf before constructing. The marshaller turns them
 * back into strings with rawValue(). Only failureReason may be null, and equals, hashCode and the
 * marshaller each branch on that one field.
 */
package com.solvino.ccudev.graphql.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.solvino.ccudev.graphql.type.CommandState;
import com.solvino.ccudev.graphql.type.CustomType;
import com.solvino.ccudev.graphql.type.FAILURE_REASON;
import com.solvino.obfuscated.ble.CcuUtils;

import java.util.Collections;

public class ControlResponse implements GraphqlFragment {
  public static final String FRAGMENT_DEFINITION = 
      "fragment controlResponse on VehicleControlResponse {\n" +
      "  __typename\n" +
      "  tid\n" +
      "  commandState\n" +
      "  failureReason\n" +
      "  epochDate\n" +
      "}";

  /**
   * Index 3 is the single entry passed true for optional, matching the unchecked failureReason
   * field. Index 4 is a custom scalar of CustomType.LONGINT rather than a plain string, so it is
   * read and written through the custom-type calls.
   */
  public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("tid", "tid", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("commandState", "commandState", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("failureReason", "failureReason", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("epochDate", "epochDate", null, false, CustomType.LONGINT, Collections.<ResponseField.Condition>emptyList())
  };

  public final String __typename;

  public final int tid;

  public final CommandState commandState;

  public final FAILURE_REASON failureReason;

  public final Long epochDate;

  public transient volatile String $toString;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  /**
   * tid is a primitive and failureReason is deliberately unchecked, so only the other three
   * arguments can trigger a null failure here.
   */
  public ControlResponse(String __typename, int tid, CommandState commandState,
      FAILURE_REASON failureReason, Long epochDate) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.tid = tid;
    this.commandState = Utils.checkNotNull(commandState, "commandState == null");
    this.failureReason = failureReason;
    this.epochDate = Utils.checkNotNull(epochDate, "epochDate == null");
  }

  public String __typename() {
    return this.__typename;
  }

  public int tid() {
    return this.tid;
  }

  public CommandState commandState() {
    return this.commandState;
  }

  public FAILURE_REASON failureReason() {
    return this.failureReason;
  }

  public Long epochDate() {
    return this.epochDate;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeInt($responseFields[1], tid);
        // Enums are sent as their rawValue strings, the same form the mapper feeds to safeValueOf.
        writer.writeString($responseFields[2], commandState.rawValue());
        // A null failureReason is written as null instead of calling rawValue on it.
        writer.writeString($responseFields[3], failureReason != null ? failureReason.rawValue() : null);
        // The cast is needed because writeCustom takes a CustomTypeField, which forCustomType
        // created at index 4.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], epochDate);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = CcuUtils.createStringBuilder("ControlResponse{")
        .append("__typename=").append(__typename).append(", ")
        .append("tid=").append(tid).append(", ")
        .append("commandState=").append(commandState).append(", ")
        .append("failureReason=").append(failureReason).append(", ")
        .append("epochDate=").append(epochDate)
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
    if (o instanceof ControlResponse) {
      ControlResponse that = (ControlResponse) o;
      // The failureReason term treats two nulls as equal and a null and a non-null value as
      // different, so it never dereferences a null.
      return this.__typename.equals(that.__typename)
       && this.tid == that.tid
       && this.commandState.equals(that.commandState)
       && (this.failureReason == null ? that.failureReason == null : this.failureReason.equals(that.failureReason))
       && this.epochDate.equals(that.epochDate);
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
      // tid is XORed in directly as its own int value; for example, tid 7 flips the low three bits
      // of h.
      h ^= tid;
      h *= 1000003;
      h ^= commandState.hashCode();
      h *= 1000003;
      // A null failureReason contributes 0, so the XOR leaves h unchanged at that step.
      h ^= (failureReason == null) ? 0 : failureReason.hashCode();
      h *= 1000003;
      h ^= epochDate.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class ControlResponseMapper implements ResponseFieldMapper<ControlResponse> {
    @Override
    public ControlResponse map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // The value from readInt is unboxed into the int local.
      final int tid = reader.readInt($responseFields[1]);
      final String commandStateStr = reader.readString($responseFields[2]);
      // If the string is absent, commandState stays null and the constructor's check fails.
      final CommandState commandState = commandStateStr != null ? CommandState.safeValueOf(commandStateStr) : null;
      final String failureReasonStr = reader.readString($responseFields[3]);
      final FAILURE_REASON failureReason = failureReasonStr != null ? FAILURE_REASON.safeValueOf(failureReasonStr) : null;
      // The cast assumes the LONGINT adapter yields a Long; epochDate must then be non-null for
      // the constructor to accept it.
      final Long epochDate = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
      return new ControlResponse(__typename, tid, commandState, failureReason, epochDate);
    }
  }
}
