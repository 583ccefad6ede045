/*
 * Carries requests from the app side to the connected device for a fixed set of command codes, and
 * answers commands the device starts itself, doing all of its bookkeeping on the transfer
 * manager's handler thread. Each public request posts a message; handleControlCommand records a
 * pending status in that command's list and queues an output command. The device's reply comes
 * back through onCommandInput, filtered by isTargetCommand, and is turned into ON_COMMAND_SUCCESS
 * or ON_COMMAND_FAIL, which calls the waiting listener and removes the pending status. Commands
 * the device starts (SOS operation, settings change, charging-site count, navigate request) go to
 * registered listeners and are answered with a reply command.
 */
package com.solvino.sunray.cmu.service.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.solvino.sunray.cmu.library.version_1_5.IDeviceChangeSettingsListener;
import com.solvino.sunray.cmu.library.version_1_5.IGetChargingSiteCountListener;
import com.solvino.sunray.cmu.library.version_1_5.IGetChargingSiteCountListener.IRequestChargingSiteCountCallback;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.IRequestNavToChargeListener;
import com.solvino.sunray.cmu.library.version_1_5.ISOSOperationListener;
import com.solvino.sunray.cmu.library.version_1_5.InOutputCommandWithObjectListener;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.task.listener.IInputCommandListener;
import com.solvino.sunray.cmu.service.task.utils.CommonCommandStruct.OutputCommandWithReplyStatus;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.NearByChargingSiteInfo;
import com.solvino.sunray.cmu.service.task.utils.InputCommandBase;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.AacOnSettingsReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.DeviceChangeSettingsCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.DiagnosticResultReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.GetChargingSitesCountNearByCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.MaintenancePlanReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.MusicControlReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.NearByChargingSiteInfoReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.PreferenceExtSettingsReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.RequestNavigateToChargingSiteCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.SOSOperationCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.SOSSentStatusReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.SetSOSReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.SupportAdvanceSettingsReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.UpdateMaintenanceReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.UpdatePlayerStatusReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.DeviceChangeSettingsReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.GetChargingSitesCountNearByReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.GetDiagnosticResultCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.MusicControlCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.ReadMaintenanceStatusCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.ReadSupportAdvanceSettingsCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.RequestNavigateToChargingSiteReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.SOSOperationReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.SOSSentStatusCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.SOSSentStatusCommand.SOS_SENT_STATUS;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.SendAacOnSettingsCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.SendPreferenceExtSettingsCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.SetSOSCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.UpdateMaintenanceCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.UpdatePlayerStatusCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.WriteMaintenanceCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.WriteNearByChargingSiteInfoCommand;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Serves both as the input listener that receives parsed device commands and as the callback
 * object handed to addOutputCommand, which is why it overrides the onOutputData methods.
 */
public class SunrayControlCommandV20Handler extends BaseCommandHandler
    implements IInputCommandListener {
  /**
   * Message "what" codes for ControlCommandInternalHandler; they only need to be distinct from
   * each other, and getMessageString turns each one back into a name for the log line in
   * handleMessage.
   */
  private static final int ON_COMMAND_RETRIEVE = 0x19101901;
  private static final int SET_MUSIC_CONTROL = 0x19101902;
  private static final int ON_COMMAND_SUCCESS = 0x19101903;
  private static final int ON_COMMAND_FAIL = 0x19101904;
  private static final int SET_SOS_SETTINGS = 0x19101905;
  private static final int SOS_SENT = 0x19101906;
  private static final int UPDATE_MAINTENANCE = 0x19101907;
  private static final int ADD_SOS_LISTENER = 0x19101908;
  private static final int REMOVE_SOS_LISTENER = 0x19101909;
  private static final int UPDATE_PLAYER_STATE = 0x1910190A;
  private static final int READ_MAINTENANCE = 0x1910190B;
  private static final int WRITE_MAINTENANCE = 0x1910190C;
  private static final int SEND_PREFERENCE_EXT = 0x1910190D;
  private static final int READ_SUPPORT_ADVANCE_SETTINGS = 0x1910190E;
  private static final int ADD_DEVICE_CHANGE_STATUS_LISTENER = 0x1910190F;
  private static final int REMOVE_DEVICE_CHANGE_STATUS_LISTENER = 0x19101910;
  private static final int READ_DIAGNOSTIC_RESULT = 0x19101911;
  private static final int WRITE_NEAR_BY_CHARGING_SITE_INFO = 0x19101912;
  private static final int ON_GET_CHARGING_SITES_COUNT_NEAR_BY_REPLY_TIMEOUT = 0x19101913;
  private static final int ON_REPLY_COMMAND = 0x19101914;
  private static final int REGISTER_GET_CHARGING_SITES_COUNT_NEAR_BY_LISTENER = 0x19101915;
  private static final int UNREGISTER_GET_CHARGING_SITES_COUNT_NEAR_BY_LISTENER = 0x19101916;
  private static final int ADD_NAV_TO_CHARGE_LISTENER = 0x19101917;
  private static final int REMOVE_NAV_TO_CHARGE_LISTENER = 0x19101918;
  private static final int SEND_AAC_ON_SETTINGS = 0x19101919;

  /**
   * Runs every posted message on the looper of mTaskHandlerThread, so the lists below are read and
   * changed one message at a time on that single thread.
   */
  private ControlCommandInternalHandler mControlInternalHandler;
  /**
   * Taken from the transfer task manager rather than created here, so this handler shares its
   * thread and looper with the rest of the transfer work; handleControlCommand and
   * handleReplyCommandOutput assert they run on it.
   */
  private HandlerThread mTaskHandlerThread;
  /**
   * Filled by component.inject in the constructor; the parser delivers every decoded device
   * command to onCommandInput once this handler has been added as a listener.
   */
  @Inject InputCommandParser mInputCommandParser;
  @Inject SunrayTransferTaskManager mTransferTaskManager;
  /**
   * Pending requests, one list per command code; an entry is added in handleControlCommand when
   * the output command is queued and removed in setOnCommandWithReplySuccess or
   * setOnCommandWithReplyFail when the reply or a send failure arrives.
   */
  private List<OutputCommandWithReplyStatus> mSetMusicControlStatusList = new ArrayList<>();
  private List<OutputCommandWithReplyStatus> mSetSOSControlStatusList = new ArrayList<>();
  private List<OutputCommandWithReplyStatus> mSOSSentStatusList = new ArrayList<>();
  private List<OutputCommandWithReplyStatus> mUpdateMaintenanceStatusList = new ArrayList<>();
  /**
   * Listeners told about SOS_OPERATION commands from the device; add and remove go through handler
   * messages, and contains checks keep each listener in the list at most once.
   */
  private ArrayList<ISOSOperationListener> mSOSListeners = new ArrayList<>();
  private List<OutputCommandWithReplyStatus> mUpdatePlayerStateStatusList = new ArrayList<>();
  private List<OutputCommandWithReplyStatus> mReadMaintenanceStatusList = new ArrayList<>();
  private List<OutputCommandWithReplyStatus> mWriteMaintenanceStatusList = new ArrayList<>();
  private List<OutputCommandWithReplyStatus> mSendPreferenceExtList = new ArrayList<>();
  private List<OutputCommandWithReplyStatus> mSendAacOnList = new ArrayList<>();
  private List<OutputCommandWithReplyStatus> mReadSupportAdvanceSettingsStatusList = new ArrayList<>();
  private List<OutputCommandWithReplyStatus> mReadDiagnosticResultStatusList = new ArrayList<>();
  private List<OutputCommandWithReplyStatus> mWriteNearByChargingSiteInfoStatusList = new ArrayList<>();
  /**
   * Listeners told about CHANGE_SETTINGS commands from the device, kept free of duplicates the
   * same way as mSOSListeners.
   */
  private ArrayList<IDeviceChangeSettingsListener> mDeviceChangeSettingsListeners =
    new ArrayList<>();
  /**
   * Holds at most one listener; a register message is ignored while one is set, so a second caller
   * must wait until the first unregisters. When this is null, GET_CHARGING_SITES_COUNT_NEAR_BY is
   * answered only by the timeout.
   */
  private IGetChargingSiteCountListener mGetChargingSiteCountListener = null;
  /**
   * Listeners told when the device sends REQUEST_NAVIGATE_TO_CHARGING_SITE; the device gets a
   * SUCCESS reply after all of them have been called.
   */
  private ArrayList<IRequestNavToChargeListener> mRequestNavToChargeListeners = new ArrayList<>();
  /**
   * Delay in milliseconds (10 seconds) before an unanswered charging-site count request is replied
   * to with ERROR_TIMEOUT.
   */
  private static final long GET_CHARGING_SITES_COUNT_NEAR_BY_TIMEOUT_M_S = 10000;

  /**
   * The HandlerThread behind mTransferTaskManager must already be started so that getLooper has a
   * looper to return for the internal handler.
   */
  public SunrayControlCommandV20Handler(BTServiceComponent component) {
    super(component);
    // Must come first: mTransferTaskManager and mInputCommandParser are injected fields and are
    // null until this call fills them.
    component.inject(this);
    mTaskHandlerThread = mTransferTaskManager.getHandlerThread();
    mControlInternalHandler = new ControlCommandInternalHandler(mTaskHandlerThread.getLooper());
    // Registered last, so any command delivered to onCommandInput finds mControlInternalHandler
    // already built.
    mInputCommandParser.addInputCommandListener(this);
  }

  /**
   * Like every request method below, this only wraps the arguments in a status object with id 0
   * and posts it; the send and all later callbacks happen on the handler thread, so the call
   * returns before anything reaches the device.
   */
  public void setMusicControl(
      CommonStruct.MusicControlSettings settings, InOutputCommandWithObjectListener listener) {
    Message message =
        mControlInternalHandler.obtainMessage(
            SET_MUSIC_CONTROL,
            new SetMusicControlStatus(
                Sunray_1_5_Commands.COMMAND_CODE_1_5.MUSIC_CTRL_SETTING, 0, listener, settings));
    mControlInternalHandler.sendMessage(message);
  }

  /**
   * The SOS settings are stored in a SetSOSControlStatus; the device's SET_SOS reply later goes to
   * the listener, carrying the settings the device echoes back.
   */
  public void setSOSOSettings(
      CommonStruct.SOSSettings settings, InOutputCommandWithObjectListener listener) {
    Message message =
        mControlInternalHandler.obtainMessage(
            SET_SOS_SETTINGS,
            new SetSOSControlStatus(
                Sunray_1_5_Commands.COMMAND_CODE_1_5.SET_SOS, 0, listener, settings));
    mControlInternalHandler.sendMessage(message);
  }

  /**
   * Reports to the device whether an SOS was sent; a SUCCESS reply resolves the listener with the
   * value from getIsSOSSent of the device's reply.
   */
  public void sosSent(
      SOS_SENT_STATUS status, InOutputCommandWithObjectListener listener) {
    Message message =
        mControlInternalHandler.obtainMessage(
            SOS_SENT,
            new SOSSentStatus(Sunray_1_5_Commands.COMMAND_CODE_1_5.SOS_SENT, 0, listener, status));
    mControlInternalHandler.sendMessage(message);
  }

  /**
   * Queued under OQC_SET_MAINTENANCE_PERIOD; on success the listener receives the maintenance
   * settings list taken from the device's reply, not the list passed in here.
   */
  public void updateMaintenanceSettings(
      List<CommonStruct.MaintenanceSetting> settings, InOutputCommandWithObjectListener listener) {
    Message message =
        mControlInternalHandler.obtainMessage(
            UPDATE_MAINTENANCE,
            new UpdateMaintenanceStatus(
                Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_SET_MAINTENANCE_PERIOD, 0, listener,
                settings));
    mControlInternalHandler.sendMessage(message);
  }

  /**
   * The track name and player status are forwarded as they are; on success the listener's result
   * is null because the ON_COMMAND_SUCCESS message for this command carries no object.
   */
  public void updatePlayerState(
      String trackName, CommonStruct.PLAYER_STATUS status, InOutputCommandWithObjectListener listener) {
    Message message =
        mControlInternalHandler.obtainMessage(
            UPDATE_PLAYER_STATE,
            new UpdatePlayerStateStatus(
                Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_PLAYER_STATE, 0, listener, trackName,
                status));
    mControlInternalHandler.sendMessage(message);
  }

  /**
   * A read request with no payload; the MAINTENANCE_PLAN reply's maintenance details become the
   * listener's result.
   */
  public void readMaintenanceSettings(InOutputCommandWithObjectListener listener) {
    Message message =
        mControlInternalHandler.obtainMessage(
            READ_MAINTENANCE,
            new ReadMaintenanceStatus(
                Sunray_1_5_Commands.COMMAND_CODE_1_5.MAINTENANCE_PLAN, 0, listener));
    mControlInternalHandler.sendMessage(message);
  }

  /**
   * Uses MAINTENANCE_PLAN_WRITE; the reply is parsed as the same MaintenancePlanReplyCommand type
   * as a read, but its own command code sends it to mWriteMaintenanceStatusList instead of the
   * read list.
   */
  public void writeMaintenanceSettings(
      List<CommonStruct.MaintenancePlanDetail> details,
      InOutputCommandWithObjectListener listener) {
    Message message =
        mControlInternalHandler.obtainMessage(
            WRITE_MAINTENANCE,
            new WriteMaintenanceStatus(
                Sunray_1_5_Commands.COMMAND_CODE_1_5.MAINTENANCE_PLAN_WRITE, 0, listener,
                details));
    mControlInternalHandler.sendMessage(message);
  }

  /**
   * On success the listener receives getPreferenceExtension from the device's reply.
   */
  public void sendPreferenceExtSettings(
      CommonStruct.PreferenceExtension extension, InOutputCommandWithObjectListener listener) {
    Message message =
        mControlInternalHandler.obtainMessage(
            SEND_PREFERENCE_EXT,
            new SendPreferenceExtSettingsStatus(
                Sunray_1_5_Commands.COMMAND_CODE_1_5.PREFERENCE_EXT, 0, listener, extension));
    mControlInternalHandler.sendMessage(message);
  }

  /**
   * On success the listener receives getAacOnSettings from the device's reply.
   */
  public void sendAacOnSettings(
    CommonStruct.AacOnSettings settings, InOutputCommandWithObjectListener listener) {
    Message message =
      mControlInternalHandler.obtainMessage(
        SEND_AAC_ON_SETTINGS,
        new SendAacOnSettingsStatus(
          Sunray_1_5_Commands.COMMAND_CODE_1_5.AAC_ON_SETTING, 0, listener, settings));
    mControlInternalHandler.sendMessage(message);
  }

  /**
   * A read request with no payload; on success the listener receives getSupportAdvancedSettings
   * from the reply.
   */
  public void readSupportAdvanceSettings(InOutputCommandWithObjectListener listener) {
    Message message =
        mControlInternalHandler.obtainMessage(
            READ_SUPPORT_ADVANCE_SETTINGS,
            new ReadSupportAdvanceSettingsStatus(
                Sunray_1_5_Commands.COMMAND_CODE_1_5.SUPPORT_ADVANCED_SETTINGS, 0, listener));
    mControlInternalHandler.sendMessage(message);
  }

  /**
   * A read request with no payload; on success the listener receives getDiagnosticResult from the
   * reply.
   */
  public void readDiagnosticResult(InOutputCommandWithObjectListener listener) {
    Message message =
      mControlInternalHandler.obtainMessage(
        READ_DIAGNOSTIC_RESULT,
        new ReadDiagnosticResultStatus(
          Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_DIAGNOSTIC_RESULT, 0, listener));
    mControlInternalHandler.sendMessage(message);
  }

  /**
   * On success the listener receives getSelectedSiteIndex from the device's reply rather than a
   * copy of the list sent.
   */
  public void writeNearByChargingSiteInfo(
    List<CommonStruct.NearByChargingSiteInfo> infos, InOutputCommandWithObjectListener listener) {
    Message message =
      mControlInternalHandler.obtainMessage(
        WRITE_NEAR_BY_CHARGING_SITE_INFO,
        new WriteNearByChargingSiteInfoStatus(
          Sunray_1_5_Commands.COMMAND_CODE_1_5.NEAR_BY_CHARGING_SITE_INFO, 0, listener,
          infos));
    mControlInternalHandler.sendMessage(message);
  }

  /**
   * Listener changes are posted like requests, so they take effect in order with the other
   * messages and never while handleCommandInput is walking mSOSListeners on the handler thread.
   */
  public void addSOSOperationListener(ISOSOperationListener listener) {
    Message message = mControlInternalHandler.obtainMessage(ADD_SOS_LISTENER, listener);
    mControlInternalHandler.sendMessage(message);
  }

  public void removeSOSOperationListener(ISOSOperationListener listener) {
    Message message = mControlInternalHandler.obtainMessage(REMOVE_SOS_LISTENER, listener);
    mControlInternalHandler.sendMessage(message);
  }

  /**
   * Posted to the handler thread; adding a listener already in the list does nothing.
   */
  public void addDeviceChangeSettingsListener(IDeviceChangeSettingsListener listener) {
    Message message =
      mControlInternalHandler.obtainMessage(ADD_DEVICE_CHANGE_STATUS_LISTENER, listener);
    mControlInternalHandler.sendMessage(message);
  }

  public void removeDeviceChangeSettingsListener(IDeviceChangeSettingsListener listener) {
    Message message =
      mControlInternalHandler.obtainMessage(REMOVE_DEVICE_CHANGE_STATUS_LISTENER, listener);
    mControlInternalHandler.sendMessage(message);
  }

  /**
   * Ignored on the handler thread if a listener is already registered, even if it is a different
   * one.
   */
  public void registerGetChargingSitesCountListener(IGetChargingSiteCountListener listener) {
    Message message =
      mControlInternalHandler.obtainMessage(
        REGISTER_GET_CHARGING_SITES_COUNT_NEAR_BY_LISTENER, listener);
    mControlInternalHandler.sendMessage(message);
  }

  /**
   * Clears the slot only when the stored listener equals the one given; a non-matching or repeated
   * call does nothing.
   */
  public void unregisterGetChargingSitesCountListener(IGetChargingSiteCountListener listener) {
    Message message =
      mControlInternalHandler.obtainMessage(
        UNREGISTER_GET_CHARGING_SITES_COUNT_NEAR_BY_LISTENER, listener);
    mControlInternalHandler.sendMessage(message);
  }

  /**
   * Posted to the handler thread; adding the same listener twice keeps one entry.
   */
  public void addRequestNavToChargeListener(IRequestNavToChargeListener listener) {
    Message message =
        mControlInternalHandler.obtainMessage(ADD_NAV_TO_CHARGE_LISTENER, listener);
    mControlInternalHandler.sendMessage(message);
  }

  public void removeRequestNavToChargeListener(IRequestNavToChargeListener listener) {
    Message message =
        mControlInternalHandler.obtainMessage(REMOVE_NAV_TO_CHARGE_LISTENER, listener);
    mControlInternalHandler.sendMessage(message);
  }

  /**
   * Runs on whatever thread the parser delivers on; it only filters and forwards, and the real
   * handling happens in handleCommandInput on the handler thread.
   */
  @Override
  public void onCommandInput(InputCommandBase command) {
    // Commands outside the isTargetCommand set are left for other handlers, so adding a new
    // command code here also needs it in that list.
    if (!isTargetCommand(command.getCommand())) return;

    Message message = mControlInternalHandler.obtainMessage(ON_COMMAND_RETRIEVE, command);
    mControlInternalHandler.sendMessage(message);
  }

  /**
   * Progress is not reported to request listeners.
   */
  @Override
  public void onOutputDataProgress(
      Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Object params, int progress) {}

  /**
   * A finished send does not resolve a request; the pending status waits for the device's reply
   * command in handleCommandInput.
   */
  @Override
  public void onOutputDataSuccess(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Object result) {}

  /**
   * Called when an output command fails to go out; the pending status for that code is then failed
   * with INVALID so its listener is not left waiting.
   */
  @Override
  public void onOutputDataFail(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Object result) {
    // Keeps whatever handling BaseCommandHandler has for a failed send before this class resolves
    // its own pending status.
    super.onOutputDataFail(commandCode, result);
    if (isTargetCommand(commandCode)) {
      Message message = mControlInternalHandler.obtainMessage(ON_COMMAND_FAIL);
      // The command code travels as its ordinal in arg1 and is turned back with fromInt in
      // handleMessage; the status travels as its numeric value in arg2.
      message.arg1 = commandCode.ordinal();
      message.arg2 = Sunray_1_5_Commands.REPLY_STATUS.INVALID.getValue();
      mControlInternalHandler.sendMessage(message);
    }
  }

  /**
   * Receives every message this class posts; because it runs on mTaskHandlerThread, each case
   * changes the shared lists without other threads in between.
   */
  private class ControlCommandInternalHandler extends Handler {
    public ControlCommandInternalHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      Timber.i(
          "ControlCommandHandler handle message: 0x%X, messageName: %s",
          msg.what, getMessageString(msg.what));
      switch (msg.what) {
        // Parsed device commands posted by onCommandInput; handleCommandInput may post further
        // success, fail or reply messages that are handled later in queue order.
        case ON_COMMAND_RETRIEVE:
          handleCommandInput((InputCommandBase) msg.obj);
          break;
        // Every request message carries an OutputCommandWithReplyStatus subclass, and
        // handleControlCommand selects the branch by its command code, not by msg.what.
        case SET_MUSIC_CONTROL:
        case SET_SOS_SETTINGS:
        case UPDATE_MAINTENANCE:
        case UPDATE_PLAYER_STATE:
        case READ_SUPPORT_ADVANCE_SETTINGS:
        case SEND_PREFERENCE_EXT:
        case SEND_AAC_ON_SETTINGS:
        case SOS_SENT:
        case READ_MAINTENANCE:
        case WRITE_MAINTENANCE:
        case READ_DIAGNOSTIC_RESULT:
        case WRITE_NEAR_BY_CHARGING_SITE_INFO:
          handleControlCommand((OutputCommandWithReplyStatus) msg.obj);
          break;
        case ON_COMMAND_SUCCESS:
          // msg.obj is the value taken from the device's reply, or null for UPDATE_PLAYER_STATE,
          // and becomes the listener's result.
          handleCommandSuccess(Sunray_1_5_Commands.COMMAND_CODE_1_5.fromInt(msg.arg1), msg.obj);
          break;
        case ON_COMMAND_FAIL:
          // A fail message has two sources: a device reply whose status is not SUCCESS, or
          // onOutputDataFail with INVALID.
          handleCommandFail(Sunray_1_5_Commands.COMMAND_CODE_1_5.fromInt(msg.arg1), Sunray_1_5_Commands.REPLY_STATUS.fromValue(msg.arg2));
          break;
        case ADD_SOS_LISTENER:
          ISOSOperationListener listener = (ISOSOperationListener) msg.obj;
          // Returning here instead of breaking has the same effect, since nothing follows the
          // switch.
          if (mSOSListeners.contains(listener)) return;

          mSOSListeners.add(listener);
          break;
        case REMOVE_SOS_LISTENER:
          listener = (ISOSOperationListener) msg.obj;
          if (!mSOSListeners.contains(listener)) return;

          mSOSListeners.remove(listener);
          break;
        case ADD_DEVICE_CHANGE_STATUS_LISTENER:
          IDeviceChangeSettingsListener deviceChangeSettingsListener =
              (IDeviceChangeSettingsListener) msg.obj;
          if (mDeviceChangeSettingsListeners.contains(deviceChangeSettingsListener)) return;

          mDeviceChangeSettingsListeners.add(deviceChangeSettingsListener);
          break;
        case REMOVE_DEVICE_CHANGE_STATUS_LISTENER:
          deviceChangeSettingsListener = (IDeviceChangeSettingsListener) msg.obj;
          if (!mDeviceChangeSettingsListeners.contains(deviceChangeSettingsListener)) return;

          mDeviceChangeSettingsListeners.remove(deviceChangeSettingsListener);
          break;
        // Sends a reply command for a device-started request; arg2 is SUCCESS from the count
        // callback or the navigate branch, or ERROR_TIMEOUT from the timeout case below.
        case ON_REPLY_COMMAND:
          handleReplyCommandOutput(
              Sunray_1_5_Commands.COMMAND_CODE_1_5.fromInt(msg.arg1),
              Sunray_1_5_Commands.REPLY_STATUS.fromValue(msg.arg2),
              msg.obj);
          break;
        // Fires 10000 ms after a count request unless the callback removed it first; it turns
        // itself into an ON_REPLY_COMMAND with ERROR_TIMEOUT so the device still gets a reply.
        case ON_GET_CHARGING_SITES_COUNT_NEAR_BY_REPLY_TIMEOUT:
          Message message = mControlInternalHandler.obtainMessage(ON_REPLY_COMMAND);
          // arg1 still holds the GET_CHARGING_SITES_COUNT_NEAR_BY ordinal set when the timeout was
          // scheduled, so handleReplyCommandOutput picks that branch.
          message.arg1 = msg.arg1;
          message.arg2 = Sunray_1_5_Commands.REPLY_STATUS.ERROR_TIMEOUT.getValue();
          mControlInternalHandler.sendMessage(message);
          break;
        case REGISTER_GET_CHARGING_SITES_COUNT_NEAR_BY_LISTENER:
          // A single-slot registration: the first listener wins and later ones are dropped until
          // it is unregistered.
          if (mGetChargingSiteCountListener != null) return;
          mGetChargingSiteCountListener = (IGetChargingSiteCountListener) msg.obj;
          break;
        case UNREGISTER_GET_CHARGING_SITES_COUNT_NEAR_BY_LISTENER:
          if (mGetChargingSiteCountListener == null) return;
          IGetChargingSiteCountListener listenerParam = (IGetChargingSiteCountListener) msg.obj;
          // Uses equals on the stored listener, so a null argument or a different listener leaves
          // the registration in place.
          if (mGetChargingSiteCountListener.equals(listenerParam)) {
            mGetChargingSiteCountListener = null;
          }
          break;
        case ADD_NAV_TO_CHARGE_LISTENER:
          IRequestNavToChargeListener toChargeListener = (IRequestNavToChargeListener) msg.obj;
          if (mRequestNavToChargeListeners.contains(toChargeListener)) return;
          mRequestNavToChargeListeners.add(toChargeListener);
          break;
        case REMOVE_NAV_TO_CHARGE_LISTENER:
          toChargeListener = (IRequestNavToChargeListener) msg.obj;
          if (!mRequestNavToChargeListeners.contains(toChargeListener)) return;
          mRequestNavToChargeListeners.remove(toChargeListener);
          break;
        default:
          // Unknown message codes fall through to the default Handler handling.
          super.handleMessage(msg);
          break;
      }
    }
  }

  /**
   * Must run on mTaskHandlerThread: it records the pending status before queuing the output
   * command, so a reply or send failure handled later on the same thread always finds the entry to
   * resolve.
   */
  public void handleControlCommand(OutputCommandWithReplyStatus command) {
    TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);
    // Each branch does the same three steps for one command code: cast to the matching status
    // class, append it to that code's pending list, and queue an output command built from the
    // stored payload.
    if (command.getCommandCode() == Sunray_1_5_Commands.COMMAND_CODE_1_5.MUSIC_CTRL_SETTING) {
      SetMusicControlStatus status = (SetMusicControlStatus) command;
      mSetMusicControlStatusList.add(status);

      MusicControlCommand outputMusicCommand =
          new MusicControlCommand(
              Sunray_1_5_Commands.COMMAND_CODE_1_5.MUSIC_CTRL_SETTING, status.mMusicControlSettings);
      // Passing this as the callback routes send failures to onOutputDataFail; the 0 matches the
      // id every status here is created with.
      mOutputCommandProcessor.addOutputCommand(outputMusicCommand, 0, this);
    } else if (command.getCommandCode() == Sunray_1_5_Commands.COMMAND_CODE_1_5.SET_SOS) {
      SetSOSControlStatus status = (SetSOSControlStatus) command;
      mSetSOSControlStatusList.add(status);

      SetSOSCommand setSOSCommand =
          new SetSOSCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.SET_SOS, status.mSOSSettings);
      mOutputCommandProcessor.addOutputCommand(setSOSCommand, 0, this);
    } else if (command.getCommandCode() == Sunray_1_5_Commands.COMMAND_CODE_1_5.SOS_SENT) {
      SOSSentStatus status = (SOSSentStatus) command;
      mSOSSentStatusList.add(status);

      SOSSentStatusCommand sosSentStatusCommand =
          new SOSSentStatusCommand(
              Sunray_1_5_Commands.COMMAND_CODE_1_5.SOS_SENT,
              status.mIsSOSSent);
      mOutputCommandProcessor.addOutputCommand(sosSentStatusCommand, 0, this);
    } else if (command.getCommandCode()
        == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_SET_MAINTENANCE_PERIOD) {
      UpdateMaintenanceStatus status = (UpdateMaintenanceStatus) command;
      mUpdateMaintenanceStatusList.add(status);

      UpdateMaintenanceCommand updateMaintenanceCommand =
          new UpdateMaintenanceCommand(
              Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_SET_MAINTENANCE_PERIOD);
      updateMaintenanceCommand.setMaintenanceSettings(status.mMaintenanceSettings);
      mOutputCommandProcessor.addOutputCommand(updateMaintenanceCommand, 0, this);
    } else if (command.getCommandCode() == Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_PLAYER_STATE) {
      UpdatePlayerStateStatus status = (UpdatePlayerStateStatus) command;
      mUpdatePlayerStateStatusList.add(status);

      UpdatePlayerStatusCommand updatePlayerStatusCommand =
          new UpdatePlayerStatusCommand(
              Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_PLAYER_STATE, status.mCurrentTrackName, status.mStatus);
      mOutputCommandProcessor.addOutputCommand(updatePlayerStatusCommand, 0, this);
    } else if (command.getCommandCode() == Sunray_1_5_Commands.COMMAND_CODE_1_5.MAINTENANCE_PLAN) {
      // The read request has no payload; the command is built from the code alone.
      ReadMaintenanceStatus status = (ReadMaintenanceStatus) command;
      mReadMaintenanceStatusList.add(status);

      ReadMaintenanceStatusCommand readMaintenanceCommand =
          new ReadMaintenanceStatusCommand(
              Sunray_1_5_Commands.COMMAND_CODE_1_5.MAINTENANCE_PLAN);
      mOutputCommandProcessor.addOutputCommand(readMaintenanceCommand, 0, this);
    } else if (command.getCommandCode() == Sunray_1_5_Commands.COMMAND_CODE_1_5.MAINTENANCE_PLAN_WRITE) {
      WriteMaintenanceStatus status = (WriteMaintenanceStatus) command;
      mWriteMaintenanceStatusList.add(status);

      WriteMaintenanceCommand writeMaintenanceCommand =
          new WriteMaintenanceCommand(
              Sunray_1_5_Commands.COMMAND_CODE_1_5.MAINTENANCE_PLAN_WRITE,
              status.mMaintenancePlanDetails);
      mOutputCommandProcessor.addOutputCommand(writeMaintenanceCommand, 0, this);
    } else if (command.getCommandCode() == Sunray_1_5_Commands.COMMAND_CODE_1_5.PREFERENCE_EXT) {
      SendPreferenceExtSettingsStatus status = (SendPreferenceExtSettingsStatus) command;
      mSendPreferenceExtList.add(status);

      SendPreferenceExtSettingsCommand sendPreferenceExtSettingsCommand =
          new SendPreferenceExtSettingsCommand(
              Sunray_1_5_Commands.COMMAND_CODE_1_5.PREFERENCE_EXT, status.mExtension);
      mOutputCommandProcessor.addOutputCommand(sendPreferenceExtSettingsCommand, 0, this);
    } else if (command.getCommandCode() == Sunray_1_5_Commands.COMMAND_CODE_1_5.AAC_ON_SETTING) {
      SendAacOnSettingsStatus status = (SendAacOnSettingsStatus) command;
      mSendAacOnList.add(status);

      SendAacOnSettingsCommand sendAacOnSettingsCommand =
        new SendAacOnSettingsCommand(
          Sunray_1_5_Commands.COMMAND_CODE_1_5.AAC_ON_SETTING, status.mAacOnSettings);
      mOutputCommandProcessor.addOutputCommand(sendAacOnSettingsCommand, 0, this);
    } else if (command.getCommandCode() == Sunray_1_5_Commands.COMMAND_CODE_1_5.SUPPORT_ADVANCED_SETTINGS) {
      ReadSupportAdvanceSettingsStatus status = (ReadSupportAdvanceSettingsStatus) command;
      mReadSupportAdvanceSettingsStatusList.add(status);

      ReadSupportAdvanceSettingsCommand readSupportAdvanceSettingsCommand =
          new ReadSupportAdvanceSettingsCommand(
              Sunray_1_5_Commands.COMMAND_CODE_1_5.SUPPORT_ADVANCED_SETTINGS);
      mOutputCommandProcessor.addOutputCommand(readSupportAdvanceSettingsCommand, 0, this);
    } else if (command.getCommandCode() == Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_DIAGNOSTIC_RESULT) {
      ReadDiagnosticResultStatus status = (ReadDiagnosticResultStatus) command;
      mReadDiagnosticResultStatusList.add(status);

      GetDiagnosticResultCommand getDiagnosticResultCommand =
        new GetDiagnosticResultCommand(
          Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_DIAGNOSTIC_RESULT);
      mOutputCommandProcessor.addOutputCommand(getDiagnosticResultCommand, 0, this);
    } else if (command.getCommandCode() == Sunray_1_5_Commands.COMMAND_CODE_1_5.NEAR_BY_CHARGING_SITE_INFO) {
      WriteNearByChargingSiteInfoStatus status = (WriteNearByChargingSiteInfoStatus) command;
      mWriteNearByChargingSiteInfoStatusList.add(status);

      WriteNearByChargingSiteInfoCommand writeNearByChargingSiteInfoCommand =
        new WriteNearByChargingSiteInfoCommand(
          Sunray_1_5_Commands.COMMAND_CODE_1_5.NEAR_BY_CHARGING_SITE_INFO,
          status.mNearByChargingSiteInfos);
      mOutputCommandProcessor.addOutputCommand(writeNearByChargingSiteInfoCommand, 0, this);
    }
  }

  /**
   * Runs on the handler thread via ON_COMMAND_RETRIEVE. Replies to app requests are turned into
   * success or fail messages instead of resolving listeners directly, so all resolving goes
   * through handleCommandSuccess and handleCommandFail; device-started commands are dispatched to
   * listeners here and answered.
   */
  @Override
  protected void handleCommandInput(InputCommandBase command) {
    // Gives BaseCommandHandler its handling of the input before this class's own branches.
    super.handleCommandInput(command);

    if (command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.MUSIC_CTRL_SETTING) {
      MusicControlReplyCommand mMusicControlReplyCommand = (MusicControlReplyCommand)command;

      // A SUCCESS reply without settings is still treated as a failure, since the listener would
      // otherwise get a null result.
      if (mMusicControlReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS
              || mMusicControlReplyCommand.getControlSettings() == null) {
        Timber.d("music control settings failed!");

        Message message = mControlInternalHandler.obtainMessage(ON_COMMAND_FAIL, mMusicControlReplyCommand);
        message.arg1 = mMusicControlReplyCommand.getCommand().ordinal();
        // Keeps the device's failure status where there is one; for example a SUCCESS reply with
        // null settings is reported as INVALID, while an error reply keeps its own value.
        message.arg2 =
            mMusicControlReplyCommand.getReply() == Sunray_1_5_Commands.REPLY_STATUS.SUCCESS
                ? Sunray_1_5_Commands.REPLY_STATUS.INVALID.getValue()
                : mMusicControlReplyCommand.getReply().getValue();
        mControlInternalHandler.sendMessage(message);
      } else {
        Timber.d("music control settings : %s", mMusicControlReplyCommand.getControlSettings().toString());

        Message message =
            mControlInternalHandler.obtainMessage(
              ON_COMMAND_SUCCESS, mMusicControlReplyCommand.getControlSettings());
        message.arg1 = mMusicControlReplyCommand.getCommand().ordinal();
        mControlInternalHandler.sendMessage(message);
      }
    } else if (command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.SET_SOS) {
      // Same rule as music control: a SUCCESS reply lacking SOS settings fails as INVALID.
      SetSOSReplyCommand mSetSOSReplyCommand = (SetSOSReplyCommand)command;
      if (mSetSOSReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS || mSetSOSReplyCommand.getSOSSettings() == null) {
        Timber.d("set sos settings failed!");

        Message message = mControlInternalHandler.obtainMessage(ON_COMMAND_FAIL, mSetSOSReplyCommand);
        message.arg1 = mSetSOSReplyCommand.getCommand().ordinal();
        message.arg2 =
            mSetSOSReplyCommand.getReply() == Sunray_1_5_Commands.REPLY_STATUS.SUCCESS
                ? Sunray_1_5_Commands.REPLY_STATUS.INVALID.getValue()
                : mSetSOSReplyCommand.getReply().getValue();
        mControlInternalHandler.sendMessage(message);
      } else {
        Timber.d("set sos settings : %s", mSetSOSReplyCommand.getSOSSettings().toString());
        Message message = mControlInternalHandler.obtainMessage(
          ON_COMMAND_SUCCESS, mSetSOSReplyCommand.getSOSSettings());
        message.arg1 = mSetSOSReplyCommand.getCommand().ordinal();
        mControlInternalHandler.sendMessage(message);
      }
    } else if (command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.SOS_SENT) {
      SOSSentStatusReplyCommand sosSentStatusReplyCommand = (SOSSentStatusReplyCommand)command;
      // Only the reply status is checked here; on success the value of getIsSOSSent becomes the
      // listener's result.
      if (sosSentStatusReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
        Timber.d("send sos sent failed!");

        Message message = mControlInternalHandler.obtainMessage(ON_COMMAND_FAIL, sosSentStatusReplyCommand);
        message.arg1 = sosSentStatusReplyCommand.getCommand().ordinal();
        message.arg2 = sosSentStatusReplyCommand.getReply().getValue();
        mControlInternalHandler.sendMessage(message);
      } else {
        Timber.d("send sos sent : %s", sosSentStatusReplyCommand.getIsSOSSent());
        Message message = mControlInternalHandler.obtainMessage(
          ON_COMMAND_SUCCESS, sosSentStatusReplyCommand.getIsSOSSent());
        message.arg1 = sosSentStatusReplyCommand.getCommand().ordinal();
        mControlInternalHandler.sendMessage(message);
      }
    } else if (command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_SET_MAINTENANCE_PERIOD) {
      UpdateMaintenanceReplyCommand updateMaintenanceReplyCommand = (UpdateMaintenanceReplyCommand)command;
      if (updateMaintenanceReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
        Timber.d("update maintenance failed!");

        Message message = mControlInternalHandler.obtainMessage(ON_COMMAND_FAIL, updateMaintenanceReplyCommand);
        message.arg1 = updateMaintenanceReplyCommand.getCommand().ordinal();
        message.arg2 = updateMaintenanceReplyCommand.getReply().getValue();
        mControlInternalHandler.sendMessage(message);
      } else {
        // The success log calls toArray on the returned list, so it expects getMaintenanceSettings
        // to be non-null when the reply is SUCCESS.
        Timber.d("update maintenance : %s", Arrays.toString(updateMaintenanceReplyCommand.getMaintenanceSettings().toArray()));

        Message message = mControlInternalHandler.obtainMessage(
          ON_COMMAND_SUCCESS, updateMaintenanceReplyCommand.getMaintenanceSettings());
        message.arg1 = updateMaintenanceReplyCommand.getCommand().ordinal();
        mControlInternalHandler.sendMessage(message);
      }
    } else if (command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.SOS_OPERATION) {
      SOSOperationCommand sosOperationCommand = (SOSOperationCommand)command;
      Timber.d("get sos operation : %s", sosOperationCommand.getSOSCountDownOperation().toString());

      // Listeners run synchronously on the handler thread, so a slow listener delays every later
      // message, including the reply to the device.
      for (ISOSOperationListener listener : mSOSListeners) {
        listener.onSOSOperationListener(sosOperationCommand.getSOSCountDownOperation());
      }

      SOSOperationReplyCommand sosOperationReplyCommand =
        new SOSOperationReplyCommand(
          Sunray_1_5_Commands.COMMAND_CODE_1_5.SOS_OPERATION,
          sosOperationCommand.getSOSCountDownOperation());
      // The reply is always SUCCESS and echoes the operation received, whatever the listeners did
      // with it.
      sosOperationReplyCommand.setReply(Sunray_1_5_Commands.REPLY_STATUS.SUCCESS);
      mOutputCommandProcessor.addOutputCommand(sosOperationReplyCommand, 0, this);
    } else if (command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_PLAYER_STATE) {
      UpdatePlayerStatusReplyCommand updatePlayerStatusReplyCommand = (UpdatePlayerStatusReplyCommand)command;
      if (updatePlayerStatusReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
        Timber.d("update player state failed!");

        Message message = mControlInternalHandler.obtainMessage(ON_COMMAND_FAIL, updatePlayerStatusReplyCommand);
        message.arg1 = updatePlayerStatusReplyCommand.getCommand().ordinal();
        message.arg2 = updatePlayerStatusReplyCommand.getReply().getValue();
        mControlInternalHandler.sendMessage(message);
      } else {
        Timber.d("update player state : %s", updatePlayerStatusReplyCommand.toString());

        // No object is attached, so the player-state listener's success result is null.
        Message message =
          mControlInternalHandler.obtainMessage(
          ON_COMMAND_SUCCESS);
        message.arg1 = updatePlayerStatusReplyCommand.getCommand().ordinal();
        mControlInternalHandler.sendMessage(message);
      }
    } else if (command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.MAINTENANCE_PLAN
        || command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.MAINTENANCE_PLAN_WRITE) {
      MaintenancePlanReplyCommand maintenancePlanReplyCommand = (MaintenancePlanReplyCommand)command;
      if (maintenancePlanReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
        Timber.d("%s failed!", command.getCommand().toString());

        Message message = mControlInternalHandler.obtainMessage(ON_COMMAND_FAIL, maintenancePlanReplyCommand);
        message.arg1 = maintenancePlanReplyCommand.getCommand().ordinal();
        message.arg2 = maintenancePlanReplyCommand.getReply().getValue();
        mControlInternalHandler.sendMessage(message);
      } else {
        Timber.d(
            "%s : %s",
            command.getCommand().toString(), Arrays.toString(maintenancePlanReplyCommand.getMaintenanceDetails().toArray()));

        Message message = mControlInternalHandler.obtainMessage(
          ON_COMMAND_SUCCESS, maintenancePlanReplyCommand.getMaintenanceDetails());
        message.arg1 = maintenancePlanReplyCommand.getCommand().ordinal();
        mControlInternalHandler.sendMessage(message);
      }
    } else if (command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.PREFERENCE_EXT) {
      PreferenceExtSettingsReplyCommand preferenceExtSettingsReplyCommand = (PreferenceExtSettingsReplyCommand)command;
      if (preferenceExtSettingsReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
        Timber.d("send preference extension failed!");

        Message message = mControlInternalHandler.obtainMessage(ON_COMMAND_FAIL, preferenceExtSettingsReplyCommand);
        message.arg1 = preferenceExtSettingsReplyCommand.getCommand().ordinal();
        message.arg2 = preferenceExtSettingsReplyCommand.getReply().getValue();
        mControlInternalHandler.sendMessage(message);
      } else {
        Timber.d("send preference extension: %s", preferenceExtSettingsReplyCommand.toString());

        Message message =
          mControlInternalHandler.obtainMessage(
            ON_COMMAND_SUCCESS, preferenceExtSettingsReplyCommand.getPreferenceExtension());
        message.arg1 = preferenceExtSettingsReplyCommand.getCommand().ordinal();
        mControlInternalHandler.sendMessage(message);
      }
    } else if (command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.AAC_ON_SETTING) {
      AacOnSettingsReplyCommand aacOnSettingsReplyCommand = (AacOnSettingsReplyCommand)command;
      if (aacOnSettingsReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
        Timber.d("send aac on settings failed!");

        Message message = mControlInternalHandler.obtainMessage(ON_COMMAND_FAIL, aacOnSettingsReplyCommand);
        message.arg1 = aacOnSettingsReplyCommand.getCommand().ordinal();
        message.arg2 = aacOnSettingsReplyCommand.getReply().getValue();
        mControlInternalHandler.sendMessage(message);
      } else {
        Timber.d("send aac on settings: %s", aacOnSettingsReplyCommand.toString());

        Message message = mControlInternalHandler.obtainMessage(
          ON_COMMAND_SUCCESS, aacOnSettingsReplyCommand.getAacOnSettings());
        message.arg1 = aacOnSettingsReplyCommand.getCommand().ordinal();
        mControlInternalHandler.sendMessage(message);
      }
    } else if (command.getCommand()  == Sunray_1_5_Commands.COMMAND_CODE_1_5.SUPPORT_ADVANCED_SETTINGS) {
      SupportAdvanceSettingsReplyCommand supportAdvanceSettingsReplyCommand = (SupportAdvanceSettingsReplyCommand)command;
      if (supportAdvanceSettingsReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
        Timber.d("read support advanced settings failed!");

        Message message = mControlInternalHandler.obtainMessage(ON_COMMAND_FAIL, supportAdvanceSettingsReplyCommand);
        message.arg1 = supportAdvanceSettingsReplyCommand.getCommand().ordinal();
        message.arg2 = supportAdvanceSettingsReplyCommand.getReply().getValue();
        mControlInternalHandler.sendMessage(message);
      } else {
        Timber.d("read support advanced settings: %s", supportAdvanceSettingsReplyCommand.toString());

        Message message =
            mControlInternalHandler.obtainMessage(
                ON_COMMAND_SUCCESS, supportAdvanceSettingsReplyCommand.getSupportAdvancedSettings());
        message.arg1 = supportAdvanceSettingsReplyCommand.getCommand().ordinal();
        mControlInternalHandler.sendMessage(message);
      }
    } else if (command.getCommand()  == Sunray_1_5_Commands.COMMAND_CODE_1_5.CHANGE_SETTINGS) {
      DeviceChangeSettingsCommand deviceChangeSettingsCommand = (DeviceChangeSettingsCommand)command;
      Timber.d("get device change status : %s", deviceChangeSettingsCommand.getDeviceChangeableSettings());

      for (IDeviceChangeSettingsListener listener : mDeviceChangeSettingsListeners) {
        listener.onDeviceChangeSettings(deviceChangeSettingsCommand.getDeviceChangeableSettings());
      }

      OutputCommandStruct.DeviceChangeSettingsReplyCommand deviceChangeSettingsReplyCommand =
        new DeviceChangeSettingsReplyCommand(
          Sunray_1_5_Commands.COMMAND_CODE_1_5.CHANGE_SETTINGS, deviceChangeSettingsCommand.getDeviceChangeableSettings());
      // The reply is SUCCESS even with no listeners registered.
      deviceChangeSettingsReplyCommand.setReply(Sunray_1_5_Commands.REPLY_STATUS.SUCCESS);
      mOutputCommandProcessor.addOutputCommand(deviceChangeSettingsReplyCommand, 0, this);
    } else if (command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_DIAGNOSTIC_RESULT) {
      DiagnosticResultReplyCommand diagnosticResultReplyCommand = (DiagnosticResultReplyCommand)command;
      if (diagnosticResultReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
        Timber.d("read diagnostic result failed!");

        Message message = mControlInternalHandler.obtainMessage(ON_COMMAND_FAIL, diagnosticResultReplyCommand);
        message.arg1 = diagnosticResultReplyCommand.getCommand().ordinal();
        message.arg2 = diagnosticResultReplyCommand.getReply().getValue();
        mControlInternalHandler.sendMessage(message);
      } else {
        Timber.d("read diagnostic result: %s", diagnosticResultReplyCommand.toString());

        Message message = mControlInternalHandler.obtainMessage(
          ON_COMMAND_SUCCESS, diagnosticResultReplyCommand.getDiagnosticResult());
        message.arg1 = diagnosticResultReplyCommand.getCommand().ordinal();
        mControlInternalHandler.sendMessage(message);
      }
    } else if (command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.NEAR_BY_CHARGING_SITE_INFO) {
      NearByChargingSiteInfoReplyCommand nearByChargingSiteInfoReplyCommand = (NearByChargingSiteInfoReplyCommand)command;
      if (nearByChargingSiteInfoReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
        Timber.d("%s failed!", command.getCommand().toString());

        Message message = mControlInternalHandler.obtainMessage(ON_COMMAND_FAIL, nearByChargingSiteInfoReplyCommand);
        message.arg1 = nearByChargingSiteInfoReplyCommand.getCommand().ordinal();
        message.arg2 = nearByChargingSiteInfoReplyCommand.getReply().getValue();
        mControlInternalHandler.sendMessage(message);
      } else {
        Timber.d(
          "%s : %s",
          command.getCommand().toString(), nearByChargingSiteInfoReplyCommand.getSelectedSiteIndex());

        // The listener's result is the selected site index from the reply, not the list that was
        // written.
        Message message = mControlInternalHandler.obtainMessage(
          ON_COMMAND_SUCCESS, nearByChargingSiteInfoReplyCommand.getSelectedSiteIndex());
        message.arg1 = nearByChargingSiteInfoReplyCommand.getCommand().ordinal();
        mControlInternalHandler.sendMessage(message);
      }
    } else if (command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_CHARGING_SITES_COUNT_NEAR_BY) {
      GetChargingSitesCountNearByCommand chargingSitesCountNearByCommand =
        (GetChargingSitesCountNearByCommand)command;
      Timber.d(
        "%s : %s",
        command.getCommand().toString(), chargingSitesCountNearByCommand.toString());

      Message message =
        mControlInternalHandler.obtainMessage(ON_GET_CHARGING_SITES_COUNT_NEAR_BY_REPLY_TIMEOUT);
      message.arg1 = chargingSitesCountNearByCommand.getCommand().ordinal();
      // With no registered listener nothing cancels this message, so after 10000 ms the device
      // gets an ERROR_TIMEOUT reply.
      mControlInternalHandler.sendMessageDelayed(
        message, GET_CHARGING_SITES_COUNT_NEAR_BY_TIMEOUT_M_S);

      if (mGetChargingSiteCountListener != null) {
        mGetChargingSiteCountListener.onRequestChargingSiteCount(
          new IRequestChargingSiteCountCallback() {
            // May be called on any thread; it only cancels the timeout and posts, so the reply is
            // still built on the handler thread.
            @Override
            public void onChargingSiteCountReceived(int count) {
              if (mControlInternalHandler.hasMessages(ON_GET_CHARGING_SITES_COUNT_NEAR_BY_REPLY_TIMEOUT)) {
                // Removes every pending timeout message with this code, whatever its arg1, so the
                // timeout path cannot also reply to this request.
                mControlInternalHandler.removeMessages(ON_GET_CHARGING_SITES_COUNT_NEAR_BY_REPLY_TIMEOUT);
              }
              // The int count is boxed into msg.obj; handleReplyCommandOutput checks it is an
              // Integer before sending it.
              Message message = mControlInternalHandler.obtainMessage(ON_REPLY_COMMAND, count);
              message.arg1 = Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_CHARGING_SITES_COUNT_NEAR_BY.ordinal();
              message.arg2 = Sunray_1_5_Commands.REPLY_STATUS.SUCCESS.getValue();
              mControlInternalHandler.sendMessage(message);
            }
          });
      }
    } else if (command.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.REQUEST_NAVIGATE_TO_CHARGING_SITE) {
      RequestNavigateToChargingSiteCommand requestNavigateToChargingSiteCommand =
          (RequestNavigateToChargingSiteCommand) command;
      Timber.d(
          "%s : %s",
          command.getCommand().toString(), requestNavigateToChargingSiteCommand.toString());

      for (IRequestNavToChargeListener listener : mRequestNavToChargeListeners) {
        listener.onRequestNavigateToChargingSite();
      }

      Message message = mControlInternalHandler.obtainMessage(ON_REPLY_COMMAND);
      message.arg1 =
          Sunray_1_5_Commands.COMMAND_CODE_1_5
              .REQUEST_NAVIGATE_TO_CHARGING_SITE.ordinal();
      message.arg2 = Sunray_1_5_Commands.REPLY_STATUS.SUCCESS.getValue();
      mControlInternalHandler.sendMessage(message);
    }
  }

  /**
   * Builds and sends reply commands for the two device-started requests answered through
   * ON_REPLY_COMMAND; other codes are ignored.
   */
  private void handleReplyCommandOutput(
      Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Sunray_1_5_Commands.REPLY_STATUS status, Object replyObject) {
    TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);

    if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_CHARGING_SITES_COUNT_NEAR_BY) {
      GetChargingSitesCountNearByReplyCommand replyCommand =
          new GetChargingSitesCountNearByReplyCommand(commandCode);
      replyCommand.setReply(status);

      // A timeout or other failure is sent at once with its status and no site count.
      if (status != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
        Timber.d("%s : %s failed!", commandCode, status);
        mOutputCommandProcessor.addOutputCommand(replyCommand, 0, this);
        return;
      }

      // A SUCCESS whose object is not an Integer sends nothing, so the device receives no reply
      // for that request.
      if (!(replyObject instanceof Integer)) {
        Timber.d("%s : reply object is incorrect!", commandCode);
        return;
      }

      replyCommand.setSiteCount((Integer) replyObject);
      mOutputCommandProcessor.addOutputCommand(replyCommand, 0, this);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.REQUEST_NAVIGATE_TO_CHARGING_SITE) {
      RequestNavigateToChargingSiteReplyCommand replyCommand =
          new RequestNavigateToChargingSiteReplyCommand(commandCode);
      replyCommand.setReply(status);

      mOutputCommandProcessor.addOutputCommand(replyCommand, 0, this);
    }
  }

  /**
   * Chooses the pending list from the reply's command code; a code with no branch, or a list with
   * no matching entry, resolves nothing.
   */
  private void handleCommandSuccess(
      Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Object result) {
    if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.MUSIC_CTRL_SETTING) {
      setOnCommandWithReplySuccess(mSetMusicControlStatusList, 0, result);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.SET_SOS) {
      setOnCommandWithReplySuccess(mSetSOSControlStatusList, 0, result);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.SOS_SENT) {
      setOnCommandWithReplySuccess(mSOSSentStatusList, 0, result);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_SET_MAINTENANCE_PERIOD) {
      setOnCommandWithReplySuccess(mUpdateMaintenanceStatusList, 0, result);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_PLAYER_STATE) {
      setOnCommandWithReplySuccess(mUpdatePlayerStateStatusList, 0, result);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.MAINTENANCE_PLAN) {
      setOnCommandWithReplySuccess(mReadMaintenanceStatusList, 0, result);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.MAINTENANCE_PLAN_WRITE) {
      setOnCommandWithReplySuccess(mWriteMaintenanceStatusList, 0, result);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.PREFERENCE_EXT) {
      setOnCommandWithReplySuccess(mSendPreferenceExtList, 0, result);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.AAC_ON_SETTING) {
      setOnCommandWithReplySuccess(mSendAacOnList, 0, result);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.SUPPORT_ADVANCED_SETTINGS) {
      setOnCommandWithReplySuccess(mReadSupportAdvanceSettingsStatusList, 0, result);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_DIAGNOSTIC_RESULT) {
      setOnCommandWithReplySuccess(mReadDiagnosticResultStatusList, 0, result);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.NEAR_BY_CHARGING_SITE_INFO) {
      setOnCommandWithReplySuccess(mWriteNearByChargingSiteInfoStatusList, 0, result);
    }
  }

  /**
   * Same lookup as handleCommandSuccess; the status becomes the listener's output result, and the
   * listener gets a null result object.
   */
  private void handleCommandFail(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Sunray_1_5_Commands.REPLY_STATUS status) {
    if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.MUSIC_CTRL_SETTING) {
      setOnCommandWithReplyFail(mSetMusicControlStatusList, 0, status);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.SET_SOS) {
      setOnCommandWithReplyFail(mSetSOSControlStatusList, 0, status);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.SOS_SENT) {
      setOnCommandWithReplyFail(mSOSSentStatusList, 0, status);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_SET_MAINTENANCE_PERIOD) {
      setOnCommandWithReplyFail(mUpdateMaintenanceStatusList, 0, status);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_PLAYER_STATE) {
      setOnCommandWithReplyFail(mUpdatePlayerStateStatusList, 0, status);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.MAINTENANCE_PLAN) {
      setOnCommandWithReplyFail(mReadMaintenanceStatusList, 0, status);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.MAINTENANCE_PLAN_WRITE) {
      setOnCommandWithReplyFail(mWriteMaintenanceStatusList, 0, status);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.PREFERENCE_EXT) {
      setOnCommandWithReplyFail(mSendPreferenceExtList, 0, status);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.AAC_ON_SETTING) {
      setOnCommandWithReplyFail(mSendAacOnList, 0, status);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.SUPPORT_ADVANCED_SETTINGS) {
      setOnCommandWithReplyFail(mReadSupportAdvanceSettingsStatusList, 0, status);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_DIAGNOSTIC_RESULT) {
      setOnCommandWithReplyFail(mReadDiagnosticResultStatusList, 0, status);
    } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.NEAR_BY_CHARGING_SITE_INFO) {
      setOnCommandWithReplyFail(mWriteNearByChargingSiteInfoStatusList, 0, status);
    }
  }

  /**
   * Each status here is created with id 0 and the callers pass 0, so the id does not separate two
   * pending requests of one kind; the entry resolved is whichever getTargetStatus returns for id
   * 0.
   */
  private static void setOnCommandWithReplySuccess(
      List<OutputCommandWithReplyStatus> statuses, int id, Object result) {
    OutputCommandWithReplyStatus status =
        OutputCommandWithReplyStatus.getTargetStatus(statuses, id);
    if (status != null) {
      if (status.getListener() != null) {
        status
            .getListener()
            .onOutputCommandResult(
                status.getId(), IOutputCommandListener.OUTPUT_RESULT.SUCCESS, result);
      }
      // Removed even when it has no listener, so one reply resolves one pending entry and the list
      // does not grow.
      statuses.remove(status);
    } else {
      // Reached for a reply with nothing pending, such as a second reply to one request.
      Timber.w("there is no target command for the id: %d", id);
    }
  }

  private static void setOnCommandWithReplyFail(
      List<OutputCommandWithReplyStatus> statuses, int id, Sunray_1_5_Commands.REPLY_STATUS status) {
    OutputCommandWithReplyStatus targetStatus =
        OutputCommandWithReplyStatus.getTargetStatus(statuses, id);
    if (targetStatus != null) {
      if (targetStatus.getListener() != null) {
        targetStatus
            .getListener()
            .onOutputCommandResult(
                targetStatus.getId(), status.toOutputResult(), null);
      }
      // Removed after the callback, as on success, so a failed request is not answered again.
      statuses.remove(targetStatus);
    } else {
      Timber.w("there is no target command for the id: %d", id);
    }
  }

  /**
   * Codes accepted from the parser and on send failure; SOS_OPERATION, CHANGE_SETTINGS,
   * GET_CHARGING_SITES_COUNT_NEAR_BY and REQUEST_NAVIGATE_TO_CHARGING_SITE come from the device
   * and have no pending list.
   */
  private static boolean isTargetCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode) {
    return TaskHandleUtils.isTargetCommand(
        commandCode,
        Sunray_1_5_Commands.COMMAND_CODE_1_5.MUSIC_CTRL_SETTING,
        Sunray_1_5_Commands.COMMAND_CODE_1_5.SET_SOS,
        Sunray_1_5_Commands.COMMAND_CODE_1_5.SOS_SENT,
        Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_SET_MAINTENANCE_PERIOD,
        Sunray_1_5_Commands.COMMAND_CODE_1_5.SOS_OPERATION,
        Sunray_1_5_Commands.COMMAND_CODE_1_5.UPDATE_PLAYER_STATE,
        Sunray_1_5_Commands.COMMAND_CODE_1_5.MAINTENANCE_PLAN,
        Sunray_1_5_Commands.COMMAND_CODE_1_5.MAINTENANCE_PLAN_WRITE,
        Sunray_1_5_Commands.COMMAND_CODE_1_5.SUPPORT_ADVANCED_SETTINGS,
        Sunray_1_5_Commands.COMMAND_CODE_1_5.CHANGE_SETTINGS,
        Sunray_1_5_Commands.COMMAND_CODE_1_5.PREFERENCE_EXT,
        Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_DIAGNOSTIC_RESULT,
        Sunray_1_5_Commands.COMMAND_CODE_1_5.NEAR_BY_CHARGING_SITE_INFO,
        Sunray_1_5_Commands.COMMAND_CODE_1_5.GET_CHARGING_SITES_COUNT_NEAR_BY,
        Sunray_1_5_Commands.COMMAND_CODE_1_5.REQUEST_NAVIGATE_TO_CHARGING_SITE,
        Sunray_1_5_Commands.COMMAND_CODE_1_5.AAC_ON_SETTING);
  }

  /**
   * Holds the music settings from setMusicControl until handleControlCommand builds the
   * MusicControlCommand from them.
   */
  public static class SetMusicControlStatus extends OutputCommandWithReplyStatus {
    private CommonStruct.MusicControlSettings mMusicControlSettings;

    public SetMusicControlStatus(
        Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode,
        int id,
        InOutputCommandWithObjectListener listener,
        CommonStruct.MusicControlSettings settings) {
      super(commandCode, id, listener);
      this.mMusicControlSettings = settings;
    }
  }

  /**
   * Holds the SOS settings until the SetSOSCommand is built on the handler thread.
   */
  public static class SetSOSControlStatus extends OutputCommandWithReplyStatus {
    private CommonStruct.SOSSettings mSOSSettings;

    public SetSOSControlStatus(
        Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode,
        int id,
        InOutputCommandWithObjectListener listener,
        CommonStruct.SOSSettings settings) {
      super(commandCode, id, listener);
      this.mSOSSettings = settings;
    }
  }

  /**
   * Holds the SOS sent status passed to sosSent for the SOSSentStatusCommand.
   */
  public static class SOSSentStatus extends OutputCommandWithReplyStatus {
    private SOSSentStatusCommand.SOS_SENT_STATUS mIsSOSSent;

    public SOSSentStatus(
        Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode,
        int id,
        InOutputCommandWithObjectListener listener,
        SOSSentStatusCommand.SOS_SENT_STATUS isSOSSent) {
      super(commandCode, id, listener);
      this.mIsSOSSent = isSOSSent;
    }
  }

  /**
   * The settings field is package-private, unlike the other payloads, and is set on the command
   * through setMaintenanceSettings.
   */
  public static class UpdateMaintenanceStatus extends OutputCommandWithReplyStatus {
    List<CommonStruct.MaintenanceSetting> mMaintenanceSettings;

    public UpdateMaintenanceStatus(
        Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode,
        int id,
        InOutputCommandWithObjectListener listener,
        List<CommonStruct.MaintenanceSetting> MaintenanceSettings) {
      super(commandCode, id, listener);
      this.mMaintenanceSettings = MaintenanceSettings;
    }
  }

  /**
   * Holds both the track name and the player status; either is forwarded as given, including null.
   */
  public static class UpdatePlayerStateStatus extends OutputCommandWithReplyStatus {
    private String mCurrentTrackName;
    private CommonStruct.PLAYER_STATUS mStatus;

    public UpdatePlayerStateStatus(
        Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode,
        int id,
        InOutputCommandWithObjectListener listener,
        String trackName,
        CommonStruct.PLAYER_STATUS status) {
      super(commandCode, id, listener);
      this.mCurrentTrackName = trackName;
      this.mStatus = status;
    }
  }

  /**
   * Carries no payload; the status exists only to remember the listener until the MAINTENANCE_PLAN
   * reply.
   */
  public static class ReadMaintenanceStatus extends OutputCommandWithReplyStatus {
    public ReadMaintenanceStatus(
        Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode,
        int id,
        InOutputCommandWithObjectListener listener) {
      super(commandCode, id, listener);
    }
  }

  /**
   * Holds the plan details that handleControlCommand passes to WriteMaintenanceCommand.
   */
  public static class WriteMaintenanceStatus extends OutputCommandWithReplyStatus {
    private List<CommonStruct.MaintenancePlanDetail> mMaintenancePlanDetails;

    public WriteMaintenanceStatus(
        Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode,
        int id,
        InOutputCommandWithObjectListener listener,
        List<CommonStruct.MaintenancePlanDetail> details) {
      super(commandCode, id, listener);
      this.mMaintenancePlanDetails = details;
    }
  }

  /**
   * Holds the preference extension until the output command is built.
   */
  public static class SendPreferenceExtSettingsStatus extends OutputCommandWithReplyStatus {
    private CommonStruct.PreferenceExtension mExtension;

    public SendPreferenceExtSettingsStatus(
        Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode,
        int id,
        InOutputCommandWithObjectListener listener,
        CommonStruct.PreferenceExtension extension) {
      super(commandCode, id, listener);
      this.mExtension = extension;
    }
  }

  /**
   * Holds the settings until SendAacOnSettingsCommand is built.
   */
  public static class SendAacOnSettingsStatus extends OutputCommandWithReplyStatus {
    private CommonStruct.AacOnSettings mAacOnSettings;

    public SendAacOnSettingsStatus(
        Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode,
        int id,
        InOutputCommandWithObjectListener listener,
        CommonStruct.AacOnSettings settings) {
      super(commandCode, id, listener);
      this.mAacOnSettings = settings;
    }
  }

  /**
   * Carries no payload; it only keeps the listener until the reply resolves it.
   */
  public static class ReadSupportAdvanceSettingsStatus extends OutputCommandWithReplyStatus {
    public ReadSupportAdvanceSettingsStatus(
        Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode,
        int id,
        InOutputCommandWithObjectListener listener) {
      super(commandCode, id, listener);
    }
  }

  /**
   * Carries no payload; the diagnostic result arrives in the reply.
   */
  public static class ReadDiagnosticResultStatus extends OutputCommandWithReplyStatus {
    public ReadDiagnosticResultStatus(
      Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode,
      int id,
      InOutputCommandWithObjectListener listener) {
      super(commandCode, id, listener);
    }
  }

  /**
   * Holds the site list that becomes WriteNearByChargingSiteInfoCommand's payload.
   */
  public static class WriteNearByChargingSiteInfoStatus extends OutputCommandWithReplyStatus {
    private List<NearByChargingSiteInfo> mNearByChargingSiteInfos;

    public WriteNearByChargingSiteInfoStatus(
      Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode,
      int id,
      InOutputCommandWithObjectListener listener,
      List<NearByChargingSiteInfo> infos) {
      super(commandCode, id, listener);
      this.mNearByChargingSiteInfos = infos;
    }
  }

  /**
   * Used only for the log line in handleMessage; any code without a case is logged as
   * NOT_SUPPORT_MESSAGE.
   */
  private String getMessageString(int what) {
    String messageString = "NOT_SUPPORT_MESSAGE";
    switch (what) {
      case ON_COMMAND_RETRIEVE:
        messageString = "ON_COMMAND_RETRIEVE";
        break;
      case SET_MUSIC_CONTROL:
        messageString = "SET_MUSIC_CONTROL";
        break;
      case ON_COMMAND_SUCCESS:
        messageString = "ON_COMMAND_SUCCESS";
        break;
      case ON_COMMAND_FAIL:
        messageString = "ON_COMMAND_FAIL";
        break;
      case SET_SOS_SETTINGS:
        messageString = "SET_SOS_SETTINGS";
        break;
      case SOS_SENT:
        messageString = "SOS_SENT";
        break;
      case UPDATE_MAINTENANCE:
        // UPDATE_MAINTENANCE is logged under its command code name rather than its own constant
        // name.
        messageString = "OQC_SET_MAINTENANCE_PERIOD";
        break;
      case ADD_SOS_LISTENER:
        messageString = "ADD_SOS_LISTENER";
        break;
      case REMOVE_SOS_LISTENER:
        messageString = "REMOVE_SOS_LISTENER";
        break;
      case UPDATE_PLAYER_STATE:
        messageString = "UPDATE_PLAYER_STATE";
        break;
      case READ_MAINTENANCE:
        messageString = "READ_MAINTENANCE";
        break;
      case WRITE_MAINTENANCE:
        messageString = "WRITE_MAINTENANCE";
        break;
      case SEND_PREFERENCE_EXT:
        messageString = "SEND_PREFERENCE_EXT";
        break;
      case READ_SUPPORT_ADVANCE_SETTINGS:
        messageString = "READ_SUPPORT_ADVANCE_SETTINGS";
        break;
      case ADD_DEVICE_CHANGE_STATUS_LISTENER:
        messageString = "ADD_DEVICE_CHANGE_STATUS_LISTENER";
        break;
      case REMOVE_DEVICE_CHANGE_STATUS_LISTENER:
        messageString = "REMOVE_DEVICE_CHANGE_STATUS_LISTENER";
        break;
      case READ_DIAGNOSTIC_RESULT:
        messageString = "READ_DIAGNOSTIC_RESULT";
        break;
      case WRITE_NEAR_BY_CHARGING_SITE_INFO:
        messageString = "WRITE_NEAR_BY_CHARGING_SITE_INFO";
        break;
      case ON_GET_CHARGING_SITES_COUNT_NEAR_BY_REPLY_TIMEOUT:
        messageString = "ON_GET_CHARGING_SITES_COUNT_NEAR_BY_REPLY_TIMEOUT";
        break;
      case ON_REPLY_COMMAND:
        messageString = "ON_REPLY_COMMAND";
        break;
      case REGISTER_GET_CHARGING_SITES_COUNT_NEAR_BY_LISTENER:
        messageString = "REGISTER_GET_CHARGING_SITES_COUNT_NEAR_BY_LISTENER";
        break;
      case UNREGISTER_GET_CHARGING_SITES_COUNT_NEAR_BY_LISTENER:
        messageString = "UNREGISTER_GET_CHARGING_SITES_COUNT_NEAR_BY_LISTENER";
        break;
      case ADD_NAV_TO_CHARGE_LISTENER:
        messageString = "ADD_NAV_TO_CHARGE_LISTENER";
        break;
      case REMOVE_NAV_TO_CHARGE_LISTENER:
        messageString = "REMOVE_NAV_TO_CHARGE_LISTENER";
        break;
      case SEND_AAC_ON_SETTINGS:
        messageString = "SEND_AAC_ON_SETTINGS";
        break;
    }

    return messageString;
  }
}
