/*
 * Carries the two required identifiers of a scooter for an issue report and writes both as string
 * input fields. Neither is wrapped in Input, so both are written on every marshal. Builder.build
 * rejects a null for either one, which is what lets hashCode and equals call methods on them
 * without null checks.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * ScooterReportIssueInput
 */
public final class ScooterReportIssueInput implements InputType {
  private final String model;

  private final String vinNumber;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  ScooterReportIssueInput(String model, String vinNumber) {
    this.model = model;
    this.vinNumber = vinNumber;
  }

  public String model() {
    return this.model;
  }

  public String vinNumber() {
    return this.vinNumber;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("model", ScooterReportIssueInput.this.model);
        writer.writeString("vinNumber", ScooterReportIssueInput.this.vinNumber);
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= model.hashCode();
      h *= 1000003;
      h ^= vinNumber.hashCode();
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
    if (o instanceof ScooterReportIssueInput) {
      ScooterReportIssueInput that = (ScooterReportIssueInput) o;
      return this.model.equals(that.model)
       && this.vinNumber.equals(that.vinNumber);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Both fields start null, so building without calling both setters fails.
     */
    private String model;

    private String vinNumber;

    Builder() {
    }

    public Builder model(String model) {
      this.model = model;
      return this;
    }

    public Builder vinNumber(String vinNumber) {
      this.vinNumber = vinNumber;
      return this;
    }

    /**
     * The checks run before construction, so a missing field fails here rather than later during
     * marshalling or hashing.
     */
    public ScooterReportIssueInput build() {
      Utils.checkNotNull(model, "model == null");
      Utils.checkNotNull(vinNumber, "vinNumber == null");
      return new ScooterReportIssueInput(model, vinNumber);
    }
  }
}
