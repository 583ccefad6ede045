/*
 * Carries three required strings, the dashboard's id, model and firmware version, as a GraphQL
 * input object for an issue report. The Builder gathers them and build() refuses a null in any
 * field; marshaller() then writes each under its own key as a string, and equals and the memoized
 * hashCode cover the same three fields.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class DashboardReportIssueInput implements InputType {
  private final String id;

  private final String model;

  private final String firmwareVersion;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  DashboardReportIssueInput(String id, String model, String firmwareVersion) {
    this.id = id;
    this.model = model;
    this.firmwareVersion = firmwareVersion;
  }

  public String id() {
    return id;
  }

  public String model() {
    return model;
  }

  public String firmwareVersion() {
    return firmwareVersion;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A fresh anonymous marshaller per call; nothing is written until the caller invokes marshal
   * with a writer, and any IOException from the writer propagates out.
   */
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("id", id);
        writer.writeString("model", model);
        writer.writeString("firmwareVersion", firmwareVersion);
      }
    };
  }

  @Override
  public int hashCode() {
    // With h0 = 1000003 after the first multiply, h becomes ((h0 ^ id) * 1000003 ^ model) *
    // 1000003 ^ firmwareVersion, using each String's hashCode; caching is sound because the fields
    // are final.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= model.hashCode();
      h *= 1000003;
      h ^= firmwareVersion.hashCode();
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
    if (o instanceof DashboardReportIssueInput) {
      DashboardReportIssueInput that = (DashboardReportIssueInput) o;
      return this.id.equals(that.id)
       && this.model.equals(that.model)
       && this.firmwareVersion.equals(that.firmwareVersion);
    }
    return false;
  }

  public static final class Builder {
    private String id;

    private String model;

    private String firmwareVersion;

    Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder model(String model) {
      this.model = model;
      return this;
    }

    public Builder firmwareVersion(String firmwareVersion) {
      this.firmwareVersion = firmwareVersion;
      return this;
    }

    /**
     * Unset fields stay null, so building after only id(...) fails on the model check.
     */
    public DashboardReportIssueInput build() {
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(model, "model == null");
      Utils.checkNotNull(firmwareVersion, "firmwareVersion == null");
      return new DashboardReportIssueInput(id, model, firmwareVersion);
    }
  }
}
