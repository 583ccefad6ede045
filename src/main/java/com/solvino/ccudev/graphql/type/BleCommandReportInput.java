/*
 * Bundles a vehicle certification, a list of command reports and an epoch timestamp into one
 * GraphQL input object. The Builder collects them and build() rejects any null, so all three are
 * required. marshaller() nests the certification's own marshaller, writes the reports as a list of
 * nested objects, and sends epochDate through the LONGINT custom scalar mapping.
 */
package com.solvino.ccudev.graphql.type;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.util.List;
import java.io.IOException;

public final class BleCommandReportInput implements InputType {
  public final VehicleCertificationInput vehicleCertificationInput;

  /**
   * Stored as passed to the Builder, without copying; its order is the order written to the
   * request.
   */
  public final List<VehicleCommandReport> commandReports;

  public final Long epochDate;

  public transient volatile int $hashCode;

  public transient volatile boolean $hashCodeMemoized;

  public BleCommandReportInput(VehicleCertificationInput vehicleCertificationInput,
      List<VehicleCommandReport> commandReports, Long epochDate) {
    this.vehicleCertificationInput = vehicleCertificationInput;
    this.commandReports = commandReports;
    this.epochDate = epochDate;
  }

  public VehicleCertificationInput vehicleCertificationInput() {
    return vehicleCertificationInput;
  }

  public List<VehicleCommandReport> commandReports() {
    return commandReports;
  }

  public Long epochDate() {
    return epochDate;
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Written as a nested object through the certification's own marshaller; the Builder
        // guarantees it is non-null.
        writer.writeObject("vehicleCertificationInput", vehicleCertificationInput.marshaller());
        writer.writeList("commandReports", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
            // Iterates in list order; an empty list yields an empty written list, and a null
            // element is passed on as null rather than skipped.
            for (VehicleCommandReport $item : commandReports) {
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
        // Goes through CustomType.LONGINT rather than a plain number write, so it is encoded by
        // whatever adapter is registered for that custom type.
        writer.writeCustom("epochDate", CustomType.LONGINT, epochDate);
      }
    };
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BleCommandReportInput) {
      BleCommandReportInput that = (BleCommandReportInput) o;
      // commandReports uses List.equals, so the same reports in a different order make the inputs
      // unequal.
      return this.vehicleCertificationInput.equals(that.vehicleCertificationInput)
       && this.commandReports.equals(that.commandReports)
       && this.epochDate.equals(that.epochDate);
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // Same fold as the other inputs: start at 1, then per field multiply by 1000003 and XOR its
      // hash; the list's hash depends on element order.
      h *= 1000003;
      h ^= vehicleCertificationInput.hashCode();
      h *= 1000003;
      h ^= commandReports.hashCode();
      h *= 1000003;
      h ^= epochDate.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public VehicleCertificationInput vehicleCertificationInput;

    public List<VehicleCommandReport> commandReports;

    public Long epochDate;

    public Builder() {
    }

    public Builder vehicleCertificationInput(
        VehicleCertificationInput vehicleCertificationInput) {
      this.vehicleCertificationInput = vehicleCertificationInput;
      return this;
    }

    public Builder commandReports(List<VehicleCommandReport> commandReports) {
      this.commandReports = commandReports;
      return this;
    }

    public Builder epochDate(Long epochDate) {
      this.epochDate = epochDate;
      return this;
    }

    public BleCommandReportInput build() {
      Utils.checkNotNull(vehicleCertificationInput, "vehicleCertificationInput == null");
      Utils.checkNotNull(commandReports, "commandReports == null");
      // epochDate has no default, so every report carries an explicit timestamp.
      Utils.checkNotNull(epochDate, "epochDate == null");
      return new BleCommandReportInput(vehicleCertificationInput, commandReports, epochDate);
    }
  }
}
