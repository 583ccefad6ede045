/*
 * Carries three required strings, osVersion, number and model, as an immutable GraphQL input
 * object. The Builder collects them, build() refuses any that is null, and marshaller() always
 * writes all three in that order. equals() and a memoized hashCode() compare the same three
 * values.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class PhoneReportIssueInput implements InputType {
  private final String osVersion;

  private final String number;

  private final String model;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  PhoneReportIssueInput(String osVersion, String number, String model) {
    this.osVersion = osVersion;
    this.number = number;
    this.model = model;
  }

  public String osVersion() {
    return this.osVersion;
  }

  public String number() {
    return this.number;
  }

  public String model() {
    return this.model;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("osVersion", osVersion);
        writer.writeString("number", number);
        writer.writeString("model", model);
      }
    };
  }

  @Override
  public int hashCode() {
    // Computed once and cached. The chain multiplies by 1000003 and XORs in each string's hash in
    // field order, relying on build() having rejected nulls.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= osVersion.hashCode();
      h *= 1000003;
      h ^= number.hashCode();
      h *= 1000003;
      h ^= model.hashCode();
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
    if (o instanceof PhoneReportIssueInput) {
      PhoneReportIssueInput that = (PhoneReportIssueInput) o;
      // Compares field by field with String equality; a null or differently typed argument falls
      // through to false.
      return this.osVersion.equals(that.osVersion)
       && this.number.equals(that.number)
       && this.model.equals(that.model);
    }
    return false;
  }

  public static final class Builder {
    private String osVersion;

    private String number;

    private String model;

    Builder() {
    }

    public Builder osVersion(String osVersion) {
      this.osVersion = osVersion;
      return this;
    }

    public Builder number(String number) {
      this.number = number;
      return this;
    }

    public Builder model(String model) {
      this.model = model;
      return this;
    }

    /**
     * A missing field throws before construction. The checks run in the order osVersion, number,
     * model, so the first unset one is the one reported.
     */
    public PhoneReportIssueInput build() {
      Utils.checkNotNull(osVersion, "osVersion == null");
      Utils.checkNotNull(number, "number == null");
      Utils.checkNotNull(model, "model == null");
      return new PhoneReportIssueInput(osVersion, number, model);
    }
  }
}
