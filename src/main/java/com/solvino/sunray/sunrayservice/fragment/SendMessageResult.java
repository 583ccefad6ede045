/*
 * Carries a MessageResult response: its type name and a messageStatus enum. Mapper.map reads
 * messageStatus as a raw string, converts it with MessageStatus.safeValueOf, and builds the
 * object; the constructor rejects a null type name or status. marshaller turns the enum back into
 * its raw string with rawValue(), so a round trip goes string to enum to string. Instances are
 * immutable and cache toString and hashCode.
 */
package com.solvino.sunray.sunrayservice.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.solvino.sunray.sunrayservice.type.MessageStatus;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SendMessageResult implements GraphqlFragment {
  public static final String FRAGMENT_DEFINITION = "fragment sendMessageResult on MessageResult {\n"
      + "  __typename\n"
      + "  messageStatus\n"
      + "}";

  /**
   * messageStatus is declared as an enum field, but it travels as a plain string; the Mapper and
   * marshaller handle the enum conversion themselves.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forEnum("messageStatus", "messageStatus", null, false, Collections.<ResponseField.Condition>emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList( "MessageResult"));

  final String __typename;

  final MessageStatus messageStatus;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public SendMessageResult(final String __typename, final MessageStatus messageStatus) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.messageStatus = Utils.checkNotNull(messageStatus, "messageStatus == null");
  }

  public String __typename() {
    return this.__typename;
  }

  public MessageStatus messageStatus() {
    return this.messageStatus;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // The enum is written as its rawValue() string, the same form Mapper parses on the way in.
        writer.writeString($responseFields[1], messageStatus != null ? messageStatus.rawValue() : null);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "SendMessageResult{"
        + "__typename=" + __typename + ", "
        + "messageStatus=" + messageStatus
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SendMessageResult) {
      SendMessageResult that = (SendMessageResult) o;
      return this.__typename.equals(that.__typename)
       && this.messageStatus.equals(that.messageStatus);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Two rounds of h = (h * 1000003) ^ hash: first over __typename, then over messageStatus.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= messageStatus.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<SendMessageResult> {
    @Override
    public SendMessageResult map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // The enum is received as its string form, so the null case is handled before conversion.
      final String messageStatusStr = reader.readString($responseFields[1]);
      final MessageStatus messageStatus;
      if (messageStatusStr != null) {
        messageStatus = MessageStatus.safeValueOf(messageStatusStr);
      } else {
        // A missing status stays null here, and the constructor then rejects it, so map fails
        // instead of returning an object without a status.
        messageStatus = null;
      }
      return new SendMessageResult(__typename, messageStatus);
    }
  }
}
