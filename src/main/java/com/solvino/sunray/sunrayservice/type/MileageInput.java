/*
 * Holds one ride's mileage record as an immutable GraphQL input object. It carries speeds,
 * duration, distance, odometer readings, start and end times, user and dashboard identifiers, app
 * and phone details, and optional start and end locations. Callers fill a Builder, whose build()
 * rejects null for the two times and the eight strings and then hands all eighteen fields to the
 * package-private constructor. marshaller() later writes the fields to an InputFieldWriter in a
 * fixed order, sending the two locations only when their Input wrappers are defined. equals() and
 * a memoized hashCode() compare by value over every field.
 */
package com.solvino.sunray.sunrayservice.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class MileageInput implements InputType {
  private final int averageSpeed;

  private final int maximumSpeed;

  private final int ridingDuration;

  private final int distance;

  private final int startODO;

  private final int endODO;

  /**
   * Sent as the LONGINT custom scalar rather than as a plain int; build() refuses null here and
   * for endTime.
   */
  private final Long startTime;

  private final Long endTime;

  private final String userId;

  private final String dashboardId;

  private final String dashboardMacAddress;

  private final String vinNumber;

  private final String dashboardFirmwareVersion;

  private final String appVersion;

  private final String phoneModel;

  private final String osInfo;

  /**
   * The Input wrapper keeps three states apart: absent (field left out of the request), defined
   * with null (explicit null sent) and defined with a value. When built through the Builder it is
   * never null itself, because the Builder starts from Input.absent() and its setters either wrap
   * or null-check.
   */
  private final Input<LocationInput> startLocation;

  private final Input<LocationInput> endLocation;

  /**
   * Cache for hashCode(). It is transient so Java serialization skips it, and every field it
   * covers is final, so one computation stays valid for the object's life.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private, so code outside the package reaches it only through Builder.build(). That
   * method enforces the non-null rules that equals() and hashCode() rely on when they call methods
   * on the reference fields.
   */
  MileageInput(int averageSpeed, int maximumSpeed, int ridingDuration, int distance, int startODO,
      int endODO, Long startTime, Long endTime, String userId, String dashboardId,
      String dashboardMacAddress, String vinNumber, String dashboardFirmwareVersion,
      String appVersion, String phoneModel, String osInfo, Input<LocationInput> startLocation,
      Input<LocationInput> endLocation) {
    this.averageSpeed = averageSpeed;
    this.maximumSpeed = maximumSpeed;
    this.ridingDuration = ridingDuration;
    this.distance = distance;
    this.startODO = startODO;
    this.endODO = endODO;
    this.startTime = startTime;
    this.endTime = endTime;
    this.userId = userId;
    this.dashboardId = dashboardId;
    this.dashboardMacAddress = dashboardMacAddress;
    this.vinNumber = vinNumber;
    this.dashboardFirmwareVersion = dashboardFirmwareVersion;
    this.appVersion = appVersion;
    this.phoneModel = phoneModel;
    this.osInfo = osInfo;
    this.startLocation = startLocation;
    this.endLocation = endLocation;
  }

  public int averageSpeed() {
    return this.averageSpeed;
  }

  public int maximumSpeed() {
    return this.maximumSpeed;
  }

  public int ridingDuration() {
    return this.ridingDuration;
  }

  public int distance() {
    return this.distance;
  }

  public int startODO() {
    return this.startODO;
  }

  public int endODO() {
    return this.endODO;
  }

  public Long startTime() {
    return this.startTime;
  }

  public Long endTime() {
    return this.endTime;
  }

  public String userId() {
    return this.userId;
  }

  public String dashboardId() {
    return this.dashboardId;
  }

  public String dashboardMacAddress() {
    return this.dashboardMacAddress;
  }

  public String vinNumber() {
    return this.vinNumber;
  }

  public String dashboardFirmwareVersion() {
    return this.dashboardFirmwareVersion;
  }

  public String appVersion() {
    return this.appVersion;
  }

  public String phoneModel() {
    return this.phoneModel;
  }

  public String osInfo() {
    return this.osInfo;
  }

  /**
   * Returns the unwrapped value, so an absent field and an explicit null both read as null here;
   * only the field itself and marshal() keep the two apart.
   */
  public LocationInput startLocation() {
    return this.startLocation.value;
  }

  public LocationInput endLocation() {
    return this.endLocation.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // Each call returns a fresh anonymous marshaller that reads this object's final fields when
    // marshal runs.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // The six int fields are always written; one never set on the Builder goes out as 0, the
        // Java default.
        writer.writeInt("averageSpeed", averageSpeed);
        writer.writeInt("maximumSpeed", maximumSpeed);
        writer.writeInt("ridingDuration", ridingDuration);
        writer.writeInt("distance", distance);
        writer.writeInt("startODO", startODO);
        writer.writeInt("endODO", endODO);
        writer.writeCustom("startTime", CustomType.LONGINT, startTime);
        writer.writeCustom("endTime", CustomType.LONGINT, endTime);
        writer.writeString("userId", userId);
        writer.writeString("dashboardId", dashboardId);
        writer.writeString("dashboardMacAddress", dashboardMacAddress);
        writer.writeString("vinNumber", vinNumber);
        writer.writeString("dashboardFirmwareVersion", dashboardFirmwareVersion);
        writer.writeString("appVersion", appVersion);
        writer.writeString("phoneModel", phoneModel);
        writer.writeString("osInfo", osInfo);
        // An absent location is skipped entirely. A defined null writes the field with a null
        // object, and a defined value nests that LocationInput's own marshaller.
        if (startLocation.defined) {
          writer.writeObject("startLocation", startLocation.value != null ? startLocation.value.marshaller() : null);
        }
        if (endLocation.defined) {
          writer.writeObject("endLocation", endLocation.value != null ? endLocation.value.marshaller() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Computed once. Starting from 1, each field in declaration order multiplies h by 1000003 and
    // then XORs in the field's hash, with int overflow wrapping. For example, with averageSpeed 5
    // the first step gives 1000003 ^ 5 = 1000006.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= averageSpeed;
      h *= 1000003;
      h ^= maximumSpeed;
      h *= 1000003;
      h ^= ridingDuration;
      h *= 1000003;
      h ^= distance;
      h *= 1000003;
      h ^= startODO;
      h *= 1000003;
      h ^= endODO;
      h *= 1000003;
      // hashCode() is called on each reference field without a null check; this holds because
      // build() rejected nulls and the Input fields start as Input.absent().
      h ^= startTime.hashCode();
      h *= 1000003;
      h ^= endTime.hashCode();
      h *= 1000003;
      h ^= userId.hashCode();
      h *= 1000003;
      h ^= dashboardId.hashCode();
      h *= 1000003;
      h ^= dashboardMacAddress.hashCode();
      h *= 1000003;
      h ^= vinNumber.hashCode();
      h *= 1000003;
      h ^= dashboardFirmwareVersion.hashCode();
      h *= 1000003;
      h ^= appVersion.hashCode();
      h *= 1000003;
      h ^= phoneModel.hashCode();
      h *= 1000003;
      h ^= osInfo.hashCode();
      h *= 1000003;
      h ^= startLocation.hashCode();
      h *= 1000003;
      h ^= endLocation.hashCode();
      // The value is stored before the flag is set, so a thread that sees the volatile flag as
      // true also sees the finished hash. Two threads racing here compute the same value.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut. Otherwise every field must match, ints by == and references by equals();
    // null or another type gives false.
    if (o == this) {
      return true;
    }
    if (o instanceof MileageInput) {
      MileageInput that = (MileageInput) o;
      return this.averageSpeed == that.averageSpeed
       && this.maximumSpeed == that.maximumSpeed
       && this.ridingDuration == that.ridingDuration
       && this.distance == that.distance
       && this.startODO == that.startODO
       && this.endODO == that.endODO
       && this.startTime.equals(that.startTime)
       && this.endTime.equals(that.endTime)
       && this.userId.equals(that.userId)
       && this.dashboardId.equals(that.dashboardId)
       && this.dashboardMacAddress.equals(that.dashboardMacAddress)
       && this.vinNumber.equals(that.vinNumber)
       && this.dashboardFirmwareVersion.equals(that.dashboardFirmwareVersion)
       && this.appVersion.equals(that.appVersion)
       && this.phoneModel.equals(that.phoneModel)
       && this.osInfo.equals(that.osInfo)
       && this.startLocation.equals(that.startLocation)
       && this.endLocation.equals(that.endLocation);
    }
    return false;
  }

  /**
   * Mutable accumulator that does no validation until build(). Setters return this for chaining,
   * and a later call to a setter replaces the earlier value.
   */
  public static final class Builder {
    private int averageSpeed;

    private int maximumSpeed;

    private int ridingDuration;

    private int distance;

    private int startODO;

    private int endODO;

    private Long startTime;

    private Long endTime;

    private String userId;

    private String dashboardId;

    private String dashboardMacAddress;

    private String vinNumber;

    private String dashboardFirmwareVersion;

    private String appVersion;

    private String phoneModel;

    private String osInfo;

    /**
     * Starts absent, so a Builder that never sets a location leaves it out of the marshalled
     * output.
     */
    private Input<LocationInput> startLocation = Input.absent();

    private Input<LocationInput> endLocation = Input.absent();

    Builder() {
    }

    public Builder averageSpeed(int averageSpeed) {
      this.averageSpeed = averageSpeed;
      return this;
    }

    public Builder maximumSpeed(int maximumSpeed) {
      this.maximumSpeed = maximumSpeed;
      return this;
    }

    public Builder ridingDuration(int ridingDuration) {
      this.ridingDuration = ridingDuration;
      return this;
    }

    public Builder distance(int distance) {
      this.distance = distance;
      return this;
    }

    public Builder startODO(int startODO) {
      this.startODO = startODO;
      return this;
    }

    public Builder endODO(int endODO) {
      this.endODO = endODO;
      return this;
    }

    public Builder startTime(Long startTime) {
      this.startTime = startTime;
      return this;
    }

    public Builder endTime(Long endTime) {
      this.endTime = endTime;
      return this;
    }

    public Builder userId(String userId) {
      this.userId = userId;
      return this;
    }

    public Builder dashboardId(String dashboardId) {
      this.dashboardId = dashboardId;
      return this;
    }

    public Builder dashboardMacAddress(String dashboardMacAddress) {
      this.dashboardMacAddress = dashboardMacAddress;
      return this;
    }

    public Builder vinNumber(String vinNumber) {
      this.vinNumber = vinNumber;
      return this;
    }

    public Builder dashboardFirmwareVersion(String dashboardFirmwareVersion) {
      this.dashboardFirmwareVersion = dashboardFirmwareVersion;
      return this;
    }

    public Builder appVersion(String appVersion) {
      this.appVersion = appVersion;
      return this;
    }

    public Builder phoneModel(String phoneModel) {
      this.phoneModel = phoneModel;
      return this;
    }

    public Builder osInfo(String osInfo) {
      this.osInfo = osInfo;
      return this;
    }

    /**
     * Input.fromNullable marks the value as defined, so passing null sends an explicit null rather
     * than omitting the field.
     */
    public Builder startLocation(LocationInput startLocation) {
      this.startLocation = Input.fromNullable(startLocation);
      return this;
    }

    public Builder endLocation(LocationInput endLocation) {
      this.endLocation = Input.fromNullable(endLocation);
      return this;
    }

    /**
     * Sets {@link LocationInput} optional argument. This value is mutually exclusive with 
     * {@link #startLocation(LocationInput)} (a variable can be set to null for graphql mutation).
     */
    public Builder startLocationInput(Input<LocationInput> startLocation) {
      // Stores the wrapper as given; passing Input.absent() drops the field again. It writes the
      // same field as startLocation(LocationInput), so whichever is called last wins.
      this.startLocation = Utils.checkNotNull(startLocation, "startLocation == null");
      return this;
    }

    /**
     * Sets {@link LocationInput} optional argument. This value is mutually exclusive with 
     * {@link #endLocation(LocationInput)} (a variable can be set to null for graphql mutation).
     */
    public Builder endLocationInput(Input<LocationInput> endLocation) {
      this.endLocation = Utils.checkNotNull(endLocation, "endLocation == null");
      return this;
    }

    /**
     * Checks only the ten reference fields that must not be null: the two times and the eight
     * strings. Ints need no check, and locations may stay absent. A failing check throws before
     * any object is created.
     */
    public MileageInput build() {
      Utils.checkNotNull(startTime, "startTime == null");
      Utils.checkNotNull(endTime, "endTime == null");
      Utils.checkNotNull(userId, "userId == null");
      Utils.checkNotNull(dashboardId, "dashboardId == null");
      Utils.checkNotNull(dashboardMacAddress, "dashboardMacAddress == null");
      Utils.checkNotNull(vinNumber, "vinNumber == null");
      Utils.checkNotNull(dashboardFirmwareVersion, "dashboardFirmwareVersion == null");
      Utils.checkNotNull(appVersion, "appVersion == null");
      Utils.checkNotNull(phoneModel, "phoneModel == null");
      Utils.checkNotNull(osInfo, "osInfo == null");
      return new MileageInput(averageSpeed, maximumSpeed, ridingDuration, distance, startODO, endODO, startTime, endTime, userId, dashboardId, dashboardMacAddress, vinNumber, dashboardFirmwareVersion, appVersion, phoneModel, osInfo, startLocation, endLocation);
    }
  }
}
