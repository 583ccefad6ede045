/*
 * Holds six required version and identity strings for a CCU issue report and serializes them as a
 * GraphQL input object. Callers fill a Builder, whose build() rejects any missing field, then hand
 * the instance to Apollo, which calls marshaller() to write each field as a string in a fixed
 * order. equals and the lazily cached hashCode compare all six fields and dereference them
 * directly, relying on build() having ruled out null.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class CCUReportIssueInput implements InputType {
  private final String hardwareVersion;

  private final String hostMCUVersion;

  private final String commMCUVersion;

  private final String modemVersion;

  private final String imei;

  private final String iccid;

  /**
   * Lazily filled by hashCode(); transient keeps it out of Java serialization, and volatile lets
   * another thread that sees the flag also see the value.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  CCUReportIssueInput(String hardwareVersion, String hostMCUVersion, String commMCUVersion,
      String modemVersion, String imei, String iccid) {
    this.hardwareVersion = hardwareVersion;
    this.hostMCUVersion = hostMCUVersion;
    this.commMCUVersion = commMCUVersion;
    this.modemVersion = modemVersion;
    this.imei = imei;
    this.iccid = iccid;
  }

  public String hardwareVersion() {
    return hardwareVersion;
  }

  public String hostMCUVersion() {
    return hostMCUVersion;
  }

  public String commMCUVersion() {
    return commMCUVersion;
  }

  public String modemVersion() {
    return modemVersion;
  }

  public String imei() {
    return imei;
  }

  public String iccid() {
    return iccid;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call returns a new marshaller that reads this instance's final fields; the key strings
   * become the field names in the request payload, so renaming a Java field must not change them.
   */
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("hardwareVersion", hardwareVersion);
        writer.writeString("hostMCUVersion", hostMCUVersion);
        writer.writeString("commMCUVersion", commMCUVersion);
        writer.writeString("modemVersion", modemVersion);
        writer.writeString("imei", imei);
        writer.writeString("iccid", iccid);
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Each step multiplies by 1000003 before XORing in the next field, so position matters:
      // swapping the hardwareVersion and hostMCUVersion values gives a different hash even though
      // the same strings are present.
      int h = 1;
      h *= 1000003;
      h ^= hardwareVersion.hashCode();
      h *= 1000003;
      h ^= hostMCUVersion.hashCode();
      h *= 1000003;
      h ^= commMCUVersion.hashCode();
      h *= 1000003;
      h ^= modemVersion.hashCode();
      h *= 1000003;
      h ^= imei.hashCode();
      h *= 1000003;
      h ^= iccid.hashCode();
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
    if (o instanceof CCUReportIssueInput) {
      CCUReportIssueInput that = (CCUReportIssueInput) o;
      // Compares all six fields in turn; a difference in iccid alone makes the objects unequal,
      // which matches the hash mixing in every field.
      return this.hardwareVersion.equals(that.hardwareVersion)
       && this.hostMCUVersion.equals(that.hostMCUVersion)
       && this.commMCUVersion.equals(that.commMCUVersion)
       && this.modemVersion.equals(that.modemVersion)
       && this.imei.equals(that.imei)
       && this.iccid.equals(that.iccid);
    }
    return false;
  }

  public static final class Builder {
    private String hardwareVersion;

    private String hostMCUVersion;

    private String commMCUVersion;

    private String modemVersion;

    private String imei;

    private String iccid;

    Builder() {
    }

    public Builder hardwareVersion(String hardwareVersion) {
      this.hardwareVersion = hardwareVersion;
      return this;
    }

    public Builder hostMCUVersion(String hostMCUVersion) {
      this.hostMCUVersion = hostMCUVersion;
      return this;
    }

    public Builder commMCUVersion(String commMCUVersion) {
      this.commMCUVersion = commMCUVersion;
      return this;
    }

    public Builder modemVersion(String modemVersion) {
      this.modemVersion = modemVersion;
      return this;
    }

    public Builder imei(String imei) {
      this.imei = imei;
      return this;
    }

    public Builder iccid(String iccid) {
      this.iccid = iccid;
      return this;
    }

    public CCUReportIssueInput build() {
      // Checks run in field order and the first null throws a NullPointerException carrying its
      // message, so a builder missing both imei and iccid reports only imei.
      Utils.checkNotNull(hardwareVersion, "hardwareVersion == null");
      Utils.checkNotNull(hostMCUVersion, "hostMCUVersion == null");
      Utils.checkNotNull(commMCUVersion, "commMCUVersion == null");
      Utils.checkNotNull(modemVersion, "modemVersion == null");
      Utils.checkNotNull(imei, "imei == null");
      Utils.checkNotNull(iccid, "iccid == null");
      return new CCUReportIssueInput(hardwareVersion, hostMCUVersion, commMCUVersion, modemVersion, imei, iccid);
    }
  }
}
