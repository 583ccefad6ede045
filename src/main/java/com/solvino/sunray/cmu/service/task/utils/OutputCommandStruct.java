/*
 * Groups the outgoing command objects of the 1.5 command set as nested static classes. Each one is
 * built by passing a COMMAND_CODE_1_5 to the constructor of OutputCommandBase or, for replies,
 * ReplyOutputCommandBase, and then holds a payload that later code reads back through getters.
 * Payloads are stored as given, with no range or null checks, and constants such as
 * TRACK_NAME_LIMIT and WEATHER_LOCATION_NAME_LENGTH are declared but not enforced here. Nested
 * enums map states to the integer codes carried in payloads through getValue-style methods.
 * NotifyErrorCommand always sends the NOTIFY_ERROR code and derives its attribute from the command
 * that failed.
 */
package com.solvino.sunray.cmu.service.task.utils;

import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler.MemberPositionInfo;
import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler.POIPositionInfo;
import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler.WeatherWidgetData;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.AacOnSettings;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.DeviceChangableSettings;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.MaintenancePlanDetail;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.MaintenanceSetting;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.MusicControlSettings;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.NearByChargingSiteInfo;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.OqcData;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.OqcDataExt;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.PLAYER_STATUS;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.PreferenceExtension;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.PreferenceSettings;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.SOSSettings;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands.COMMAND_ATTRIBUTE;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands.COMMAND_CODE_1_5;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands.REPLY_STATUS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * Declares no fields or methods of its own and only encloses the command types; they are static
 * nested classes, so they can be created without an OutputCommandStruct instance.
 */
public class OutputCommandStruct {

  /**
   * Describes one transfer negotiation: a task id, whether raw data or a file moves, the target
   * area on the device, the total size and the transfer phase. The longer constructor adds a
   * timeout, a region, a display flag and a navigation UI type.
   */
  public static class FileNegotiateCommand extends OutputCommandBase {

    /**
     * Copied from the caller and returned unchanged by getTaskId; nothing here checks it for range
     * or uniqueness.
     */
    private int mTaskId;
    private TRANSFER_TYPE mTransferType;
    private LOCATION_ID mLocationId;
    private int mTotalTransferSize;
    private TRANSFER_ATTRIBUTE mTaskAttr;
    private String mContentId;
    /**
     * After the short constructor this reads 0, so a caller of getTimeoutSeconds cannot tell a
     * zero timeout from one that was never supplied.
     */
    private int mTimeoutSeconds;
    private int mRegionValue;
    private boolean mDisplayState;
    private int mNavStartUIType;

    public int getRegionValue() { return mRegionValue; }


    /**
     * The codes step by 0x100, which is 256: NAVIGATION is 256, CLOCK 512, and so on up to AUDIO
     * at 0xb00, which is 2816.
     */
    public enum LOCATION_ID {
      DEFAULT_DASHBOARD(0x000), NAVIGATION(0x100), CLOCK(0x200),
      WEATHER(0x300), SPEEDOMETER(0x400), POI(0x500),
      GALLERY(0x600), GROUP(0x700), FIRMWARE(0x800),
      RESOURCE(0x900), MUSIC(0xa00), AUDIO(0xb00) ;
      int mValue;
      LOCATION_ID(int value){ this.mValue = value;}
      public int getValue(){return mValue;}
      /**
       * Scans every constant in turn and returns null when none has the value; for example, 0x150
       * falls between two codes and matches nothing. This is an instance method, so it has to be
       * called on an existing constant.
       */
      public LOCATION_ID fromValue(int value) {
        for ( LOCATION_ID id : values() ) {
          if (id.getValue() == value) { return id; }
        }
        return null;
      }
      /**
       * Hands the full constant array and the id to Helpers.getEnum, so what comes back for an
       * unknown id depends on that helper rather than on the null rule of fromValue.
       */
      public static LOCATION_ID fromInt(final int id) {
        return Helpers.getEnum(LOCATION_ID.values(), id);
      }
    }

    /**
     * Returns the displayNetStatus argument of the long constructor, and false after the short
     * one.
     */
    public boolean getDisplayNetStatus(){ return mDisplayState; }
    public int getNavStartUIType(){ return mNavStartUIType; }

    /**
     * The wire codes are 1 and 2, while ordinal() gives 0 and 1, so encoding must use getValue.
     */
    public enum TRANSFER_TYPE {
      DATA(1), FILE(2);
      int mValue;
      TRANSFER_TYPE(int value){ this.mValue = value;}
      public int getValue(){return mValue;}
    }

    /**
     * Phases are numbered 1 to 6 in declaration order, so getValue equals ordinal()+1; for
     * example, TRANSFER_REMOVE has ordinal 3 and value 4.
     */
    public enum TRANSFER_ATTRIBUTE {
      TRANSFER_UPDATE_BEGIN(0x1), TRANSFER_UPDATE_CONTINUE(0x2),
      TRANSFER_UPDATE_DONE(0x3), TRANSFER_REMOVE(0x4), TRANSFER_RESET(0x5),
      TRANSFER_CANCEL(0x6);
      int mValue;
      TRANSFER_ATTRIBUTE(int value){ this.mValue = value;}
      public int getValue(){return mValue;}
    }

    /**
     * Constructor without timeout, region, display state and navigation start UI type;
     * those fields keep their default values.
     */
    public FileNegotiateCommand(COMMAND_CODE_1_5 cmdCode, int mTaskId, TRANSFER_TYPE transferType,
                                LOCATION_ID locationId, int totalTransferSize, TRANSFER_ATTRIBUTE attr, String contentId)
    {
      super(cmdCode);
      this.mTaskId = mTaskId;
      this.mTransferType = transferType;
      this.mLocationId = locationId;
      this.mTotalTransferSize = totalTransferSize;
      this.mTaskAttr = attr;
      this.mContentId = contentId;
    }

    /**
     * Sets every field, so each getter returns a caller-supplied value instead of a Java default.
     */
    public FileNegotiateCommand(COMMAND_CODE_1_5 cmdCode, int mTaskId, TRANSFER_TYPE transferType,
                                LOCATION_ID locationId, int totalTransferSize, TRANSFER_ATTRIBUTE attr,
                                String contentId, int timeoutSeconds, int regionValue, boolean displayNetStatus,
                                int navStartUIType)
    {
      super(cmdCode);
      this.mTaskId = mTaskId;
      this.mTransferType = transferType;
      this.mLocationId = locationId;
      this.mTotalTransferSize = totalTransferSize;
      this.mTaskAttr = attr;
      this.mContentId = contentId;
      this.mTimeoutSeconds = timeoutSeconds;
      this.mRegionValue = regionValue;
      this.mDisplayState = displayNetStatus;
      this.mNavStartUIType = navStartUIType;
    }

    public int getTaskId() {
      return mTaskId;
    }

    public TRANSFER_TYPE getTransferType() {
      return mTransferType;
    }

    public LOCATION_ID getLocationId() {
      return mLocationId;
    }

    public int getTotalTransferSize() {
      return mTotalTransferSize;
    }

    public TRANSFER_ATTRIBUTE getTaskAttr() {
      return mTaskAttr;
    }

    public final static int DATA_TRANSFER_TOTAL_SIZE_VALUE = -1;

    public String getContentId() {
      return mContentId;
    }

    public int getTimeoutSeconds() { return mTimeoutSeconds; }

    /**
     * Prints the optional fields too, which show 0 or false after the short constructor, and then
     * appends the base class text.
     */
    @Override
    public String toString() {
      return "FileNegotiateCommand{" +
          "mTaskId=" + mTaskId +
          ", mTransferType=" + mTransferType +
          ", mLocationId=" + mLocationId +
          ", mTotalTransferSize=" + mTotalTransferSize +
          ", mTaskAttr=" + mTaskAttr +
          ", mContentId=" + mContentId +
          ", mTimeoutSeconds=" + mTimeoutSeconds +
          ", mRegionValue=" + mRegionValue +
          ", displayNetStatus= " + mDisplayState +
          ", mNavStartUIType= " + mNavStartUIType +
          ", super=" + super.toString() +
          '}';
    }
  }

  /**
   * A request made up only of its command code; it has no payload fields.
   */
  public static class GetLatestStatusCommand extends OutputCommandBase{

    public GetLatestStatusCommand(COMMAND_CODE_1_5 commandCode) {
      super(commandCode);
    }
  }

  /**
   * Carries only the command code, like GetRidingStatusCommand below; the two differ only in type,
   * so a handler can tell them apart with instanceof.
   */
  public static class GetRidingStatusCommandV2 extends OutputCommandBase {

    public GetRidingStatusCommandV2(COMMAND_CODE_1_5 commandCode) { super(commandCode); }
  }

  public static class GetRidingStatusCommand extends OutputCommandBase {

    public GetRidingStatusCommand(COMMAND_CODE_1_5 commandCode) {
      super(commandCode);
    }
  }

  /**
   * A payload-free request; the command code passed in is its only content.
   */
  public static class GetDiagnosticResultCommand extends OutputCommandBase{

    public GetDiagnosticResultCommand(COMMAND_CODE_1_5 commandCode) {
      super(commandCode); }
  }

  /**
   * A payload-free request whose only state is held by the base class.
   */
  public static class GetDeviceInfoCommand extends OutputCommandBase{

    public GetDeviceInfoCommand(COMMAND_CODE_1_5 commandCode) {
      super(commandCode);
    }
  }

  /**
   * Wraps a single navigation update that is stored by reference and exposed unchanged.
   */
  public static class NavigationOutputCommand extends OutputCommandBase {

    /**
     * Public, static and non-final, so this one flag is shared by every NavigationOutputCommand
     * and by any code that writes it. It starts as true.
     */
    public static boolean IS_SPEED_CAMERA_ENABLED = true;

    /**
     * Stored as given; the constructor does not reject null, so readers must be prepared for a
     * null update.
     */
    private BTNavApiHandler.NavigationUpdateInfo mNavigationUpdateInfo;

    public BTNavApiHandler.NavigationUpdateInfo getNavigationUpdateInfo() {
      return mNavigationUpdateInfo;
    }

    public NavigationOutputCommand(COMMAND_CODE_1_5 commandCode, BTNavApiHandler.NavigationUpdateInfo navigationUpdateInfo) {
      super(commandCode);
      this.mNavigationUpdateInfo = navigationUpdateInfo;
    }
  }

  /**
   * Wraps one MemberPositionInfo, stored by reference without checks and returned as the same
   * object.
   */
  public static class GroupOutputCommand extends OutputCommandBase {

    private MemberPositionInfo mMemberPositionInfo;

    public GroupOutputCommand(COMMAND_CODE_1_5 commandCode, MemberPositionInfo memberPositionInfo) {
      super(commandCode);
      this.mMemberPositionInfo = memberPositionInfo;
    }

    public MemberPositionInfo getMemberPositionInfo() {
      return mMemberPositionInfo;
    }
  }

  /**
   * Wraps one POIPositionInfo, stored by reference and returned unchanged by getPOIPositionInfo.
   */
  public static class PoiOutputCommand extends OutputCommandBase {

    private POIPositionInfo mPOIPositionInfo;

    public PoiOutputCommand(COMMAND_CODE_1_5 commandCode, POIPositionInfo poiPositionInfo) {
      super(commandCode);
      this.mPOIPositionInfo = poiPositionInfo;
    }

    public POIPositionInfo getPOIPositionInfo() {
      return mPOIPositionInfo;
    }
  }

  /**
   * Carries one WeatherWidgetData payload as given, with no length or null checks.
   */
  public static class WeatherOutputCommand extends OutputCommandBase {

    private WeatherWidgetData mWeatherData;

    public WeatherOutputCommand(COMMAND_CODE_1_5 commandCode, WeatherWidgetData weatherData) {
      super(commandCode);
      this.mWeatherData = weatherData;
    }

    public WeatherWidgetData getWeatherData() {
      return mWeatherData;
    }

    /**
     * A limit of 32 that this class does not apply; the weather data is kept exactly as passed.
     */
    final static public int WEATHER_LOCATION_NAME_LENGTH = 32;

    /**
     * Tests for null before calling toString on the data, so a command built with null weather
     * data still prints instead of throwing.
     */
    @Override
    public String toString() {
      return "WeatherOutputCommand{" +
          "mWeatherData=" + (mWeatherData == null ? "null" : mWeatherData.toString()) +
          ", super=" + super.toString() +
          '}';
    }
  }

  public static class FactoryResetCommand extends OutputCommandBase{

    public FactoryResetCommand(COMMAND_CODE_1_5 commandCode) { super(commandCode);}
  }

  /**
   * Announces a call event: a status code together with the caller text.
   */
  public static class NotifyCallCommand extends OutputCommandBase{

    /**
     * Status codes run from 1 to 3, equal to ordinal()+1; for example, MISSED_CALL has ordinal 2
     * and code 3.
     */
    public enum CALL_STATUS{
      INCOMING_CALL(0x1), INCOMING_CALL_STOP(0x2), MISSED_CALL(0x3);

      private int mStatusByteCode;

      CALL_STATUS(int statusByteCode){ this.mStatusByteCode = statusByteCode;}

      public int getStatusByteCode(){ return mStatusByteCode;}
    }

    private CALL_STATUS mCallStatus;
    /**
     * Stored exactly as passed, so it may be null or empty.
     */
    private String mCallerString;

    public CALL_STATUS getCallStatus() {
      return mCallStatus;
    }

    public String getCallerString() {
      return mCallerString;
    }

    public NotifyCallCommand(COMMAND_CODE_1_5 commandCode, CALL_STATUS callStatus, String mCallerString) {
      super(commandCode);
      this.mCallStatus = callStatus;
      this.mCallerString = mCallerString;
    }

    @Override
    public String toString() {
      return "NotifyCallCommand{" +
          "mCallStatus=" + mCallStatus +
          ", mCallerString='" + mCallerString + '\'' +
          ", super=" + super.toString() +
          '}';
    }
  }

  /**
   * Pairs a caller string with message text, both stored without checks and returned unchanged.
   */
  public static class SendSMSCommand extends OutputCommandBase{

    private String mCallerString;
    private String mMessage;

    public String getCallerString() {
      return mCallerString;
    }

    public String getMessage() {
      return mMessage;
    }

    public SendSMSCommand(COMMAND_CODE_1_5 commandCode, String mCallerString, String mMessage) {
      super(commandCode);
      this.mCallerString = mCallerString;
      this.mMessage = mMessage;
    }

    @Override
    public String toString() {
      return "SendSMSCommand{" +
          "mCallerString='" + mCallerString + '\'' +
          ", mMessage='" + mMessage + '\'' +
          ", super=" + super.toString() +
          '}';
    }
  }

  /**
   * Holds three strings (an app id, an app name and the notification text), each stored as passed.
   */
  public static class SendAppMessageCommand extends OutputCommandBase{

    private String mAppId;
    private String mAppName;
    private String mNotification;

    public String getAppId() {
      return mAppId;
    }

    public String getAppName() {
      return mAppName;
    }

    public String getNotification() {
      return mNotification;
    }

    public SendAppMessageCommand(COMMAND_CODE_1_5 commandCode, String mAppId, String mAppName, String mNotification) {
      super(commandCode);
      this.mAppId = mAppId;
      this.mAppName = mAppName;
      this.mNotification = mNotification;
    }

    @Override
    public String toString() {
      return "SendAppMessageCommand{" +
          "mAppId='" + mAppId + '\'' +
          ", mAppName='" + mAppName + '\'' +
          ", mNotification='" + mNotification + '\'' +
          ", super=" + super.toString() +
          '}';
    }
  }

  /**
   * Builds its settings list step by step. The list starts empty, and each addMaintenanceSetting
   * call appends, keeping call order and duplicates.
   */
  public static class UpdateMaintenanceCommand extends OutputCommandBase{

    private List<MaintenanceSetting> mMaintenanceSettings;

    public UpdateMaintenanceCommand(COMMAND_CODE_1_5 commandCode) { super(commandCode);
    // Starting with an empty ArrayList lets addMaintenanceSetting work right after construction
    // without a null check.
    mMaintenanceSettings = new ArrayList<>();}

    public void addMaintenanceSetting(MaintenanceSetting maintenanceSetting){
      mMaintenanceSettings.add(maintenanceSetting);
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes alter the command.
     */
    public List<MaintenanceSetting> getMaintenanceSettings() {
      return mMaintenanceSettings;
    }

    /**
     * Replaces the list reference, so later adds go into the passed list. A null here makes the
     * next add or toString throw NullPointerException.
     */
    public void setMaintenanceSettings(List<MaintenanceSetting> mMaintenanceSettings) {
      this.mMaintenanceSettings = mMaintenanceSettings;
    }

    @Override
    public String toString() {
      // Converts the list to an array to print each element. Unlike several sibling classes, it
      // does not append the base class text.
      return "UpdateMaintenanceCommand{" +
          "mMaintenancePlanDetails=" + Arrays.toString(mMaintenanceSettings.toArray()) +
          '}';
    }
  }

  /**
   * Reports the player state together with the current track name.
   */
  public static class UpdatePlayerStatusCommand extends OutputCommandBase{

    /**
     * A limit of 50 that this class does not apply; the constructor stores a track name of any
     * length.
     */
    final public static int TRACK_NAME_LIMIT = 50;

    private String mCurrentTrackName;
    private PLAYER_STATUS mStatus;

    public String getCurrentTrackName() {
      return mCurrentTrackName;
    }

    public PLAYER_STATUS getStatus() {
      return mStatus;
    }

    public UpdatePlayerStatusCommand(COMMAND_CODE_1_5 commandCode, String mCurrentTrackName,
                                     PLAYER_STATUS mStatus) {
      super(commandCode);
      this.mCurrentTrackName = mCurrentTrackName;
      this.mStatus = mStatus;
    }

    @Override
    public String toString() {
      return "UpdatePlayerStateCommand{" +
          "mCurrentTrackName='" + mCurrentTrackName + '\'' +
          ", mStatus=" + mStatus +
          '}';
    }
  }

  /**
   * A payload-free read request.
   */
  public static class ReadMaintenanceStatusCommand extends OutputCommandBase{

    public ReadMaintenanceStatusCommand(COMMAND_CODE_1_5 commandCode) { super(commandCode); }
  }

  /**
   * Stores the caller's list by reference, so changes the caller makes after construction show up
   * when the list is read.
   */
  public static class WriteMaintenanceCommand extends OutputCommandBase{

    private List<MaintenancePlanDetail> mMaintenancePlanDetails;

    public WriteMaintenanceCommand(COMMAND_CODE_1_5 commandCode, List<MaintenancePlanDetail> maintenancePlanDetails) {
      super(commandCode);
      this.mMaintenancePlanDetails = maintenancePlanDetails;
    }

    public List<MaintenancePlanDetail> getMaintenancePlanDetails() {
      return mMaintenancePlanDetails;
    }

    @Override
    public String toString() {
      // Needs a non-null list, because toArray is called on it.
      return "WriteMaintenanceCommand{" +
          "mMaintenancePlanDetails=" + Arrays.toString(mMaintenancePlanDetails.toArray()) +
          '}';
    }
  }

  /**
   * A payload-free request whose only content is the command code.
   */
  public static class ReadSupportAdvanceSettingsCommand extends OutputCommandBase {

    public ReadSupportAdvanceSettingsCommand(COMMAND_CODE_1_5 commandCode) { super(commandCode); }
  }

  /**
   * A reply that carries a site count. The constructor does not set the count, so it reads 0 until
   * setSiteCount is called.
   */
  public static class GetChargingSitesCountNearByReplyCommand extends ReplyOutputCommandBase {

    private int mSiteCount;

    public int getSiteCount() {
      return mSiteCount;
    }

    public void setSiteCount(int mSiteCount) {
      this.mSiteCount = mSiteCount;
    }

    public GetChargingSitesCountNearByReplyCommand(COMMAND_CODE_1_5 commandCode) { super(commandCode); }

    @Override
    public String toString() {
      return "GetChargingSitesCountNearByReplyCommand{" +
          "mSiteCount=" + mSiteCount +
          '}';
    }
  }

  /**
   * A reply with no fields of its own; its toString prints only the class name and empty braces.
   */
  public static class RequestNavigateToChargingSiteReplyCommand extends ReplyOutputCommandBase {

    public RequestNavigateToChargingSiteReplyCommand(COMMAND_CODE_1_5 commandCode) { super(commandCode); }

    @Override
    public String toString() {
      return "RequestNavigateToChargingSiteReplyCommand{" +
          '}';
    }
  }

  /**
   * Holds the caller's list of charging-site entries by reference; toString calls toArray on it,
   * so the list must not be null.
   */
  public static class WriteNearByChargingSiteInfoCommand extends OutputCommandBase {

    private List<NearByChargingSiteInfo> mNearByChargingSiteInfos;

    public WriteNearByChargingSiteInfoCommand(COMMAND_CODE_1_5 commandCode, List<NearByChargingSiteInfo> nearByChargingSiteInfos) {
      super(commandCode);
      this.mNearByChargingSiteInfos = nearByChargingSiteInfos;
    }

    public List<NearByChargingSiteInfo> getNearByChargingSiteInfos() {
      return mNearByChargingSiteInfos;
    }

    @Override
    public String toString() {
      return "WriteNearByChargingSiteInfoCommand{" +
          "mNearByChargingSiteInfos=" + Arrays.toString(mNearByChargingSiteInfos.toArray()) +
          '}';
    }
  }

  /**
   * Reports a failure for another command. It always goes out under NOTIFY_ERROR, while the failed
   * command and its reply status are kept as payload.
   */
  public static class NotifyErrorCommand extends OutputCommandBase{

    /**
     * Static, because an instance field cannot be read in the call to super(). The constructor's
     * first argument is the failed command, not this command's own code.
     */
    private static final COMMAND_CODE_1_5 mCommand = COMMAND_CODE_1_5.NOTIFY_ERROR;
    private COMMAND_CODE_1_5 mErrorCommand;
    private REPLY_STATUS mReplyStatus;

    public NotifyErrorCommand(COMMAND_CODE_1_5 error_command, REPLY_STATUS reply_status) {
      super(mCommand);
      this.mErrorCommand = error_command;
      this.mReplyStatus = reply_status;
    }

    /**
     * Returns the integer value of the stored status; a null reply_status at construction makes
     * this throw NullPointerException.
     */
    public int getReplyStatus() {
      return mReplyStatus.getValue();
    }

    /**
     * Derives one attribute value from the failed command's two attributes, and rejects the case
     * where both are null. When the local attribute is REPLY and the device attribute is present,
     * the two values are merged with bitwise OR. Otherwise the local attribute is used when
     * present, so REPLY with a null device attribute returns REPLY's own value. A null local
     * attribute falls back to the device attribute.
     */
    public int getAttribute() {
      if (mErrorCommand.getAttribute() == null &&
          mErrorCommand.getAttributeFromDevice() == null)
      {
        throw new IllegalStateException("Command attributes should have at least 1 value!!");
      }

      // Only this case combines the two. A local attribute other than REPLY, with a device
      // attribute present, still returns just the local value below.
      if (mErrorCommand.getAttribute() == COMMAND_ATTRIBUTE.REPLY &&
          mErrorCommand.getAttributeFromDevice() != null)
      {
        return mErrorCommand.getAttribute().getValue() | mErrorCommand.getAttributeFromDevice().getValue();
      }

      if (mErrorCommand.getAttribute() != null) {
        return mErrorCommand.getAttribute().getValue();
      }
      else
        return mErrorCommand.getAttributeFromDevice().getValue();
    }

    /**
     * The id of the failed command, not of NOTIFY_ERROR.
     */
    public int getErrorCommandId(){ return mErrorCommand.getCommandId(); }

    /**
     * Calls getAttribute, so printing throws IllegalStateException when the failed command has
     * neither attribute.
     */
    @Override
    public String toString() {
      return "NotifyErrorCommand{" +
          "commandId=" + mErrorCommand.getCommandId() +
          "attribute=" + getAttribute() +
          "mReplyStatus=" + mReplyStatus +
          '}';
    }
  }

  /**
   * Tells the device whether an SOS was sent, using one of three status values.
   */
  public static class SOSSentStatusCommand extends OutputCommandBase{

    public SOSSentStatusCommand(COMMAND_CODE_1_5 commandCode, SOS_SENT_STATUS isSOSSent){
      super(commandCode);
      this.mIsSOSSent = isSOSSent;
    }

    public enum SOS_SENT_STATUS{
      NOT_SENT(0), IS_SENT(1), CANCELED_ON_APP(2);
      private int mStatusValue;

      SOS_SENT_STATUS(int statusValue){ this.mStatusValue = statusValue; }

      public int getStatusValue() { return mStatusValue; }

      /**
       * Never returns null. A known value maps directly, so fromValue(2) gives CANCELED_ON_APP,
       * while an unknown one is logged and mapped to NOT_SENT, so fromValue(7) also gives
       * NOT_SENT.
       */
      public static SOS_SENT_STATUS fromValue(int value){
        for( SOS_SENT_STATUS status : values() )
        {
          if (status.getStatusValue() == value)
            return status;
        }
        Timber.e("not a supported value for SOS_SENT_STATUS: %d, roll back to NOT_SENT", value);
        return NOT_SENT;
      }
    }

    private SOS_SENT_STATUS mIsSOSSent;

    public SOS_SENT_STATUS getIsSOSSent() {
      return mIsSOSSent;
    }

    @Override
    public String toString() {
      return "SOSSentStatusCommand{" +
          "mIsSOSSent=" + mIsSOSSent +
          ", super=" + super.toString() +
          '}';
    }
  }

  /**
   * A reply that echoes a countdown operation, typed by the enum nested in
   * InputCommandStruct.SOSOperationCommand and stored as passed.
   */
  public static class SOSOperationReplyCommand extends ReplyOutputCommandBase{

    private InputCommandStruct.SOSOperationCommand.SOS_COUNT_DOWN_OPERATION mSOSCountDownOperation;

    public InputCommandStruct.SOSOperationCommand.SOS_COUNT_DOWN_OPERATION getSOSCountDownOperation() {
      return mSOSCountDownOperation;
    }

    public SOSOperationReplyCommand(COMMAND_CODE_1_5 commandCode, InputCommandStruct.SOSOperationCommand.SOS_COUNT_DOWN_OPERATION sosCountDownOperation) {
      super(commandCode);
      this.mSOSCountDownOperation = sosCountDownOperation;
    }

    @Override
    public String toString() {
      return "SOSOperationCommand{" +
          "mSOSCountDownOperation=" + (mSOSCountDownOperation == null ? "null" : mSOSCountDownOperation.toString()) +
          ", super=" + super.toString() +
          '}';
    }
  }

  /**
   * Wraps SOSSettings, which setSOSSettings can replace after construction; toString tests for
   * null before printing them.
   */
  public static class SetSOSCommand extends OutputCommandBase{

    private SOSSettings mSOSSettings;

    public SetSOSCommand(COMMAND_CODE_1_5 commandCode, SOSSettings setSOSCommand) {
      super(commandCode);
      this.mSOSSettings = setSOSCommand;
    }

    public SOSSettings getSOSSettings() {
      return mSOSSettings;
    }

    public void setSOSSettings(SOSSettings mSOSSettings) {
      this.mSOSSettings = mSOSSettings;
    }

    @Override
    public String toString() {
      return "SetSOSCommand{" +
          "mSOSSettings=" + (mSOSSettings == null ? "null" : mSOSSettings.toString()) +
          ", super=" + super.toString() +
          '}';
    }
  }

  /**
   * Wraps MusicControlSettings, which can be replaced after construction; a null payload still
   * prints as null.
   */
  public static class MusicControlCommand extends OutputCommandBase{

    private MusicControlSettings mControlSettings;

    public MusicControlCommand(COMMAND_CODE_1_5 commandCode, MusicControlSettings controlSettings) {
      super(commandCode);
      this.mControlSettings = controlSettings;
    }

    public MusicControlSettings getControlSettings() {
      return mControlSettings;
    }

    public void setControlSettings(MusicControlSettings mControlSettings) {
      this.mControlSettings = mControlSettings;
    }

    @Override
    public String toString() {
      return "MusicControlCommand{" +
          "mControlSettings=" + (mControlSettings == null ? "null" : mControlSettings.toString()) +
          ", super=" + super.toString() +
          '}';
    }
  }

  public static class SetBreathingLightCommand extends OutputCommandBase{

    /**
     * Holds the codes 0 and 1. The command stores a plain int, so callers pass getValue(), and any
     * other int is accepted without checks.
     */
    public enum BREATHING_LIGHT_STATE{
      DISABLE(0), ENABLE(1);
      int mValue;
      BREATHING_LIGHT_STATE(int value) {this.mValue = value;}
      public int getValue() {return mValue;}
    }

    private int mBreathingLightState;

    public SetBreathingLightCommand(COMMAND_CODE_1_5 commandCode, int breathingLightState) {
      super(commandCode);
      this.mBreathingLightState = breathingLightState;
    }

    public int getBreathingLightState() {
      return mBreathingLightState;
    }

    public void setBreathingLightState(int mBreathingLightState) {
      this.mBreathingLightState = mBreathingLightState;
    }

    @Override
    public String toString() {
      return "SetBreathingLightCommand{" +
          "mBreathingLightState=" + mBreathingLightState +
          ", super=" + super.toString() +
          '}';
    }
  }

  /**
   * Carries a single int flag as given; its toString omits the base class text.
   */
  public static class SendIsVersionMatchCommand extends OutputCommandBase{

    private int mIsMatched;

    public SendIsVersionMatchCommand(COMMAND_CODE_1_5 commandCode, int isMatched) {
      super(commandCode);
      this.mIsMatched = isMatched;
    }

    public int getIsMatched() {
      return mIsMatched;
    }

    @Override
    public String toString() {
      return "SendIsVersionMatchCommand{" +
          "mIsMatched=" + mIsMatched +
          '}';
    }
  }

  /**
   * A reply that carries the current PLAYER_STATUS as passed, which may be null.
   */
  public static class GetPlayerStatusReplyCommand extends ReplyOutputCommandBase{

    private PLAYER_STATUS mStatus;

    public GetPlayerStatusReplyCommand(COMMAND_CODE_1_5 commandCode, PLAYER_STATUS status) {
      super(commandCode);
      this.mStatus = status;
    }

    public PLAYER_STATUS getStatus() {
      return mStatus;
    }

    @Override
    public String toString() {
      return "GetPlayerStatusReplyCommand{" +
          "mStatus=" + mStatus +
          '}';
    }
  }

  /**
   * A reply that wraps the device's changeable settings; toString tests for null before printing
   * them.
   */
  public static class DeviceChangeSettingsReplyCommand extends ReplyOutputCommandBase{

    private DeviceChangableSettings mDeviceChangeableSettings;

    public DeviceChangeSettingsReplyCommand(COMMAND_CODE_1_5 commandCode, DeviceChangableSettings deviceChangeableSettings) {
      super(commandCode);
      this.mDeviceChangeableSettings = deviceChangeableSettings;
    }

    public DeviceChangableSettings getDeviceChangeableSettings() {
      return mDeviceChangeableSettings;
    }

    @Override
    public String toString() {
      return "DeviceChangeSettingsReplyCommand{" +
          "mDeviceChangeableSettings=" + (mDeviceChangeableSettings == null ? "null" : mDeviceChangeableSettings.toString()) +
          '}';
    }
  }

  /**
   * Reports the phone's state to the device as plain ints: internet and GPS permission levels, GPS
   * accuracy, battery level and map availability.
   */
  public static class SendMobileStatusCommand extends OutputCommandBase{

    /**
     * This enum and INTERNET_STATE share the codes 0, 1 and 2. The command stores ints, so these
     * enums only supply values through getValue.
     */
    public enum GPS_STATE{
      NO_PERMISSION(0), LIMITED_PERMISSION(1), FULL_PERMISSION(2);
      int mValue;
      GPS_STATE(int value){this.mValue = value; }
      public int getValue() {return mValue;}
    }

    public enum INTERNET_STATE{
      NO_PERMISSION(0), LIMITED_PERMISSION(1), FULL_PERMISSION(2);
      int mValue;
      INTERNET_STATE(int value) {this.mValue = value;}
      public int getValue() {return mValue;}
    }

    public enum MAP_STATE{
      UNAVAILABLE(0), AVAILABLE(1);
      int mValue;
      MAP_STATE(int value) {this.mValue = value;}
      public int getValue() {return mValue;}
    }

    /**
     * The value 0xff, which is 255; the field initializers below start accuracy and battery at it.
     */
    final public static int NO_DATA_VALUE = 0xff;

    private int mGpsState;
    private int mInternetState;
    private int mGPSAccuracy = NO_DATA_VALUE;
    private int mBatteryLevel = NO_DATA_VALUE;
    private int mMapAvailability;

    /**
     * The argument order puts internetState before gpsState, the reverse of the field order, so
     * positional calls must follow the signature.
     */
    public SendMobileStatusCommand(COMMAND_CODE_1_5 commandCode, int internetState, int gpsState, int gpsAccuracy,
                                   int batteryLevel, int mapAvaliability) {
      super(commandCode);
      // This AVAILABLE value is replaced by mapAvaliability at the end, and the NO_DATA_VALUE
      // initializers are replaced by gpsAccuracy and batteryLevel. Every stored value therefore
      // comes from the arguments.
      this.mMapAvailability = MAP_STATE.AVAILABLE.getValue();
      this.mGpsState = gpsState;
      this.mInternetState = internetState;
      this.mGPSAccuracy = gpsAccuracy;
      this.mBatteryLevel = batteryLevel;
      this.mMapAvailability = mapAvaliability;
    }

    public int getGpsState() {
      return mGpsState;
    }

    public int getInternetState() {
      return mInternetState;
    }

    public int getGPSAccuracy() {
      return mGPSAccuracy;
    }

    public int getBatteryLevel() {
      return mBatteryLevel;
    }

    public int getMapAvailability() {
      return mMapAvailability;
    }
  }

  /**
   * A payload-free request for the preference settings.
   */
  public static class GetPreferenceSettingsCommand extends OutputCommandBase{

    public GetPreferenceSettingsCommand(COMMAND_CODE_1_5 commandCode) { super(commandCode); }
  }

  /**
   * Wraps PreferenceSettings, which can be replaced after construction; both a null payload and
   * the base class text are handled in toString.
   */
  public static class SendPreferenceSettingsCommand extends OutputCommandBase{

    private PreferenceSettings mPreferenceSettings;

    public SendPreferenceSettingsCommand(COMMAND_CODE_1_5 commandCode, PreferenceSettings preferenceSettings) {
      super(commandCode);
      this.mPreferenceSettings = preferenceSettings;
    }

    public PreferenceSettings getPreferenceSettings() {
      return mPreferenceSettings;
    }

    public void setPreferenceSettings(PreferenceSettings mPreferenceSettings) {
      this.mPreferenceSettings = mPreferenceSettings;
    }

    @Override
    public String toString() {
      return "SendPreferenceSettingsCommand{" +
          "mPreferenceSettings=" + (mPreferenceSettings == null ? "null" : mPreferenceSettings.toString()) +
          ", super=" + super.toString() +
          '}';
    }
  }

  /**
   * Wraps a PreferenceExtension that can be swapped later; its toString tests for null but does
   * not append the base class text.
   */
  public static class SendPreferenceExtSettingsCommand extends OutputCommandBase{

    private PreferenceExtension mPreferenceExtension;

    public SendPreferenceExtSettingsCommand(COMMAND_CODE_1_5 commandCode, PreferenceExtension withExtension) {
      super(commandCode);
      this.mPreferenceExtension = withExtension;
    }

    public PreferenceExtension getPreferenceExtension() {
      return mPreferenceExtension;
    }

    public void setPreferenceExtension(PreferenceExtension mPreferenceExtension) {
      this.mPreferenceExtension = mPreferenceExtension;
    }

    @Override
    public String toString() {
      return "SendPreferenceExtSettingsCommand{" +
          "mPreferenceExtension=" + (mPreferenceExtension == null ? "null" : mPreferenceExtension.toString()) +
          '}';
    }
  }

  /**
   * Wraps AacOnSettings, stored as passed and replaceable through setAacOnSettings.
   */
  public static class SendAacOnSettingsCommand extends OutputCommandBase{

    private AacOnSettings mAacOnSettings;

    public SendAacOnSettingsCommand(COMMAND_CODE_1_5 commandCode, AacOnSettings aacOnSettings) {
      super(commandCode);
      this.mAacOnSettings = aacOnSettings;
    }

    public AacOnSettings getAacOnSettings() {
      return mAacOnSettings;
    }

    public void setAacOnSettings(AacOnSettings mAacOnSettings) {
      this.mAacOnSettings = mAacOnSettings;
    }

    @Override
    public String toString() {
      return "SendAacOnSettingsCommand{" +
          "mAacOnSettings=" + (mAacOnSettings == null ? "null" : mAacOnSettings.toString()) +
          '}';
    }
  }

  /**
   * Wraps an OqcData payload that can be replaced after construction; toString tests for null
   * before printing it.
   */
  public static class WriteOqcDataCommand extends OutputCommandBase{

    private OqcData mOqcData;

    public WriteOqcDataCommand(COMMAND_CODE_1_5 commandCode, OqcData oqcData) {
      super(commandCode);
      this.mOqcData = oqcData;
    }

    public OqcData getOqcData() {
      return mOqcData;
    }

    public void setOqcData(OqcData mOqcData) {
      this.mOqcData = mOqcData;
    }

    @Override
    public String toString() {
      return "WriteOqcDataCommand{" +
          "mOqcData=" + (mOqcData == null ? "null" : mOqcData.toString()) +
          ", super=" + super.toString() +
          '}';
    }
  }

  /**
   * A payload-free read request.
   */
  public static class ReadOqcDataCommand extends OutputCommandBase{

    public ReadOqcDataCommand(COMMAND_CODE_1_5 commandCode) { super(commandCode); }
  }

  public static class SetOqcModeCommand extends OutputCommandBase{

    /**
     * START is declared first but numbered 1, so ordinal() and getValue() disagree: START has
     * ordinal 0 and value 1, and STOP has ordinal 1 and value 0. Encode with getValue.
     */
    public enum OQC_TEST_STATE{
      START(1), STOP(0);
      int mValue;
      OQC_TEST_STATE(int value){this.mValue = value;}
      public int getValue(){ return mValue; }
    }

    private int mOqcTestState;

    /**
     * Stores any int without checking that it matches an OQC_TEST_STATE value.
     */
    public SetOqcModeCommand(COMMAND_CODE_1_5 commandCode, int testState) {
      super(commandCode);
      this.mOqcTestState = testState;
    }

    public int getOqcTestState() {
      return mOqcTestState;
    }

    public void setOqcTestState(int mOqcTestState) {
      this.mOqcTestState = mOqcTestState;
    }

    @Override
    public String toString() {
      return "SetOqcModeCommand{" +
          "mOqcTestState=" + mOqcTestState +
          ", super=" + super.toString() +
          '}';
    }
  }

  /**
   * Its toString concatenates the field directly, which prints null for a null payload instead of
   * throwing.
   */
  public static class WriteOqcDataExtCommand extends OutputCommandBase{

    private OqcDataExt mOqcDataExt;

    public WriteOqcDataExtCommand(COMMAND_CODE_1_5 commandCode, OqcDataExt oqcDataExt) {
      super(commandCode);
      this.mOqcDataExt = oqcDataExt;
    }

    public OqcDataExt getOqcDataExt() {
      return mOqcDataExt;
    }

    @Override
    public String toString() {
      return "WriteOqcDataExtCommand{" +
          "mOqcDataExt=" + mOqcDataExt +
          '}';
    }
  }

  /**
   * A payload-free read request, the counterpart of WriteOqcDataExtCommand.
   */
  public static class ReadOqcDataExtCommand extends OutputCommandBase{

    public ReadOqcDataExtCommand(COMMAND_CODE_1_5 commandCode) { super(commandCode); }
  }

}
