/*
 * Packages a contact name and phone number, both required, as a GraphQL input object. A Builder
 * collects the two strings and build() throws if either is missing; marshaller() writes them as
 * plain strings under contactName and phoneNumber. equals and the lazily cached hashCode both use
 * the two fields, so equal instances hash alike and can serve as map keys.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * EmergencyContact type
 */
public final class EmergencyContactInput implements InputType {
  private final String contactName;

  private final String phoneNumber;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private, so code outside this package must go through the Builder's null checks;
   * equals and hashCode dereference both fields without checking.
   */
  EmergencyContactInput(String contactName, String phoneNumber) {
    this.contactName = contactName;
    this.phoneNumber = phoneNumber;
  }

  public String contactName() {
    return contactName;
  }

  public String phoneNumber() {
    return phoneNumber;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("contactName", contactName);
        writer.writeString("phoneNumber", phoneNumber);
      }
    };
  }

  @Override
  public int hashCode() {
    // For contactName "A" (hash 65): 1000003 ^ 65 = 999938, then that is multiplied by 1000003,
    // wrapping in int, and XORed with the phone number's hash.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= contactName.hashCode();
      h *= 1000003;
      h ^= phoneNumber.hashCode();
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
    if (o instanceof EmergencyContactInput) {
      EmergencyContactInput that = (EmergencyContactInput) o;
      return this.contactName.equals(that.contactName)
       && this.phoneNumber.equals(that.phoneNumber);
    }
    return false;
  }

  public static final class Builder {
    private String contactName;

    private String phoneNumber;

    Builder() {
    }

    public Builder contactName(String contactName) {
      this.contactName = contactName;
      return this;
    }

    public Builder phoneNumber(String phoneNumber) {
      this.phoneNumber = phoneNumber;
      return this;
    }

    public EmergencyContactInput build() {
      Utils.checkNotNull(contactName, "contactName == null");
      Utils.checkNotNull(phoneNumber, "phoneNumber == null");
      return new EmergencyContactInput(contactName, phoneNumber);
    }
  }
}
