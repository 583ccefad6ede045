/*
 * Turns typed outgoing command objects into byte payloads and hands each one to the Bluetooth
 * service as a command task. addOutputCommand checks on the caller's thread that the command's
 * class matches its command code. It then posts the command as a message to a handler on the
 * transfer task manager's thread. There handleAddOutputCommand drops codes the connected device
 * type does not support, and writes every other command's fields into a buffer in a fixed order
 * and width for each code. It wraps the bytes with the caller's identifier and listener in a
 * CommandTask for sendBTCommand, so building and sending run one message at a time on that single
 * thread.
 */
package com.solvino.sunray.cmu.service.task;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT16;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT32;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT16;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.pelnetro.iv01.cmu.utils.Helpers;
import com.solvino.sunray.cmu.library.handler.GetScooterOQCInfoHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTTaskStructure.CommandFormat;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.cmu.service.task.utils.CommandTask;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.MaintenancePlanDetail;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.MaintenanceServiceInfo;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.MaintenanceSetting;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.NearByChargingSiteInfo;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.OqcData;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.OqcDataExt;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.PreferenceSettings;
import com.solvino.sunray.cmu.service.task.utils.ICommandOutputListener;
import com.solvino.sunray.cmu.service.task.utils.IonexCommandStruct.ReadMeterProfileCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandBase;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.DeviceChangeSettingsReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.FactoryResetCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.FileNegotiateCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.GetChargingSitesCountNearByReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.GetDeviceInfoCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.GetDiagnosticResultCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.GetLatestStatusCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.GetPlayerStatusReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.GetRidingStatusCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.GetRidingStatusCommandV2;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.GroupOutputCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.MusicControlCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.NavigationOutputCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.NotifyCallCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.NotifyErrorCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.PoiOutputCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.ReadMaintenanceStatusCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.ReadOqcDataCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.ReadOqcDataExtCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.ReadSupportAdvanceSettingsCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.RequestNavigateToChargingSiteReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.SOSOperationReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.SOSSentStatusCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.SendAacOnSettingsCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.SendAppMessageCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.SendIsVersionMatchCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.SendMobileStatusCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.SendPreferenceExtSettingsCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.SendPreferenceSettingsCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.SendSMSCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.SetBreathingLightCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.SetOqcModeCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.SetSOSCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.UpdateMaintenanceCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.UpdatePlayerStatusCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.WeatherOutputCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.WriteMaintenanceCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.WriteNearByChargingSiteInfoCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.WriteOqcDataCommand;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct.WriteOqcDataExtCommand;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands;
import com.solvino.sunray.cmu.utils.SunrayCMUConstants;
import com.solvino.sunray.cmu.utils.SunrayDateTimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The class keeps no state from one command to the next. What its methods share is the injected
 * service, the transfer task manager, and the handler built once in the constructor on the
 * manager's looper. Because handleAddOutputCommand runs only from that handler, commands from
 * several callers are built and sent one at a time, in the order they were posted.
 */
public class OutputCommandProcessor {

    /**
     * Message.what code for a queued command. handleMessage and getMessageString both switch on
     * it, so a new message type needs its own distinct value and a case in each of them.
     */
    private static final int ADD_OUTPUT_COMMAND = 0x92701;

    /**
     * Used in two places: getDeviceType feeds the per-device support check, and every finished
     * CommandTask goes to its sendBTCommand.
     */
    @Inject
    SunrayBTService mSunrayBTService;

    /**
     * Injected here only to lend its HandlerThread, so output commands are built on the same
     * thread that the transfer task manager uses.
     */
    @Inject
    SunrayTransferTaskManager mTransferTaskManager;

    /**
     * Thread borrowed from the transfer task manager. This class never starts or quits it, so the
     * thread must already be running when the constructor calls getLooper; a HandlerThread that is
     * not alive returns no looper.
     */
    private HandlerThread mTaskHandlerThread;
    /**
     * Built once and bound to the borrowed thread's looper. Every OutputCommand posted by
     * addOutputCommand is processed through this handler in the order it was posted.
     */
    private OutputCommandHandler mOutputCommandHandler;

    /**
     * The order of the three lines matters. mTransferTaskManager and mSunrayBTService stay null
     * until btServiceComponent.inject(this) runs, and the next two lines read mTransferTaskManager
     * to get the thread and build the handler on its looper.
     */
    public OutputCommandProcessor(BTServiceComponent btServiceComponent) {
        btServiceComponent.inject(this);
        mTaskHandlerThread = mTransferTaskManager.getHandlerThread();
        mOutputCommandHandler = new OutputCommandHandler(mTaskHandlerThread.getLooper());
    }

    /**
     * Validates on the calling thread, then queues. A null command, or one whose class is not the
     * class isCorrectCommandClass pairs with its code, is reported at once through
     * onOutputDataFail and is never queued. The code reported is INVALID when the command is null,
     * or the command's own code otherwise, and a null listener simply skips the report. A valid
     * command returns before any bytes are built, so success is never signalled from here.
     */
    public void addOutputCommand(OutputCommandBase command, Object identifier, ICommandOutputListener listener) {
        // The null test comes first so isCorrectCommandClass never receives a null command. The
        // log call below guards null the same way in both of its arguments.
        if (command == null || !isCorrectCommandClass(command)) {
            Timber.i("not a valid command: %s, command class: %s", command == null? "null": command.toString(), command == null? "null": command.getClass().getSimpleName());
            if (listener != null) {
                listener.onOutputDataFail(command == null ? Sunray_1_5_Commands.COMMAND_CODE_1_5.INVALID : command.getCommand(), identifier);
            }
            return;
        } else {
            Timber.v("add output command: %s", command.toString());
        }
        // obtainMessage takes a pooled Message whose obj carries the command together with its
        // identifier and listener. handleMessage casts obj back to OutputCommand when it handles
        // this code.
        Message msg = mOutputCommandHandler.obtainMessage(ADD_OUTPUT_COMMAND, new OutputCommand(command, identifier, listener));
        mOutputCommandHandler.sendMessage(msg);
    }

    /// Handle all operation for outputting command in this thread
    /// All command handling function should run in this thread. Don't call this function by yourself!
    private void handleAddOutputCommand(OutputCommand outputCommand) {
        // Runs only on the handler thread, because handleMessage is its only caller. The support
        // check uses the device type that the service reports when the message is handled, not
        // when it was queued. An unsupported code is logged at warning level and dropped without
        // calling the listener.
        OutputCommandBase command = outputCommand.mOutputCommand;
        if (!Sunray_1_5_Commands.isSupportCommand(mSunrayBTService.getDeviceType(), command.getCommand())) {
            Timber.w("not support command: %s", command.getCommand());
            return;
        }
        // Every case that reads fields first casts the command to the class that
        // isCorrectCommandClass pairs with its code, so the two switches must stay in step.
        // Changing the class in one and not the other either rejects valid commands up front or
        // makes the cast here throw ClassCastException on the handler thread.
        switch (command.getCommand()) {
            case MOBILE_STATUS:
                // Mobile status payload: the bytes from getTimeSyncData come first, followed by
                // GPS state, internet state, GPS accuracy, battery level and map availability in
                // that order. The time data is taken when the message is handled, so a command
                // queued behind others carries the handling time rather than the time it was
                // queued.
                SendMobileStatusCommand mobileStatusCommand = (SendMobileStatusCommand) command;
                // Pattern used by every case that builds a payload: the Closer owns the
                // ByteArrayOutputStream registered with it and closes it in the finally block
                // whether or not building succeeded. An IOException while building is logged at
                // error level; in that case no task is sent and the listener is not called from
                // here.
                Closer writeBuffer = Closer.create();
                try {
                    ByteArrayOutputStream bas = writeBuffer.register(new ByteArrayOutputStream());
                    bas.write(SunrayDateTimeUtils.getTimeSyncData());
                    bas.write(mobileStatusCommand.getGpsState());
                    bas.write(mobileStatusCommand.getInternetState());
                    bas.write(mobileStatusCommand.getGPSAccuracy());
                    bas.write(mobileStatusCommand.getBatteryLevel());
                    bas.write(mobileStatusCommand.getMapAvailability());
                    // CommandFormat pairs the command code, the finished payload and the caller's
                    // identifier. The CommandTask then adds the listener, so both values travel
                    // unchanged from addOutputCommand to the service.
                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    // sendBTCommand is called here on the handler thread, after the whole payload
                    // has been written. A failure part way through the writes therefore never
                    // sends a partial payload.
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        writeBuffer.close();
                    } catch (IOException ex) {
                        // Close failures are logged only at debug level. They come after the send
                        // decision and do not change whether the command went out.
                        Timber.d(ex.getStackTrace().toString());
                    }
                }
                break;
            case PREFERENCE_SETTING:
                // The preference settings object is read once, before the try, and every field
                // below comes from that one instance. The first eight fields, from distance unit
                // to shutdown time, are written in a fixed order.
                SendPreferenceSettingsCommand preferenceSettingsCommand = (SendPreferenceSettingsCommand) command;
                Closer writeBuffer1 = Closer.create();
                PreferenceSettings pref = preferenceSettingsCommand.getPreferenceSettings();
                try {
                    ByteArrayOutputStream bas = writeBuffer1.register(new ByteArrayOutputStream());
                    bas.write(pref.getDistanceUnit());
                    bas.write(pref.getTemperatureUnit());
                    bas.write(pref.getTimeFormat());
                    bas.write(pref.getBreathingLightExperience());
                    bas.write(pref.getDisplayBrightness());
                    bas.write(pref.getEnableDefaultDashboard());
                    bas.write(pref.getLanguage());
                    // The shutdown time is written through getValue, so the byte sent is that
                    // method's result and not the position of the constant in its enum. The
                    // notify-on-navigation value below is handled the same way.
                    bas.write(pref.getShutDownTime().getValue());
                    // TextUtils.isEmpty is true for both null and "". Either case sends the single
                    // byte 0xFF in place of the name, so the name field always takes just one byte
                    // when there is no name.
                    if (TextUtils.isEmpty(pref.getUserName())) {
                        bas.write(0xFF);
                    } else {
                        // A non-empty user name is encoded in the display charset through the
                        // helper, with 58 passed as its limit argument.
                        bas.write(Helpers.createStringBytesWithLimitAnd1ByteLength(pref.getUserName(), SunrayCMUConstants.DISPLAY_STRING_CHARSET_NAME, 58));
                    }
                    // Notify-on-navigation closes the payload. It therefore sits right after the
                    // name, whichever form the name took.
                    bas.write(pref.getNotifyOnNav().getValue());
                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        writeBuffer1.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }
                break;
            case DEVICE_INFO:
                // Request-only code: the payload is null, so the task carries just the code and
                // the caller's identifier. RIDING_STATUS, FACTORY_RESET, OQC_DATA_ACCESS_READ,
                // GET_METER_PROFILE, RIDING_STATUS_V2, MAINTENANCE_PLAN,
                // SUPPORT_ADVANCED_SETTINGS, GET_LATEST_STATUS, GET_DIAGNOSTIC_RESULT and
                // OQC_DATA_EXT_ACCESS follow the same shape. Their command objects are still
                // class-checked in addOutputCommand even though no field of them is read here.
                CommandFormat deviceInfoCommand = new CommandFormat(command.getCommand(), null, outputCommand.mIdentifier);
                mSunrayBTService.sendBTCommand(new CommandTask(deviceInfoCommand, outputCommand.mListener));
                break;
            case UPDATE_POI:
                // POI payload: the POI type's byte code comes first, then the position and the
                // place id.
                PoiOutputCommand setMobileScanModeCommand = (PoiOutputCommand) command;
                Closer writeBuffer2 = Closer.create();

                try {
                    ByteArrayOutputStream bas = writeBuffer2.register(new ByteArrayOutputStream());
                    /// put all parameter as byte to array
                    bas.write(setMobileScanModeCommand.getPOIPositionInfo().getType().getPOITypeByteCode());
                    // X and Y are each written through getIntByteValue as little-endian
                    // FORMAT_SINT16 values, two bytes apiece. X always comes before Y.
                    bas.write(GattUtils.getIntByteValue(setMobileScanModeCommand.getPOIPositionInfo().getPositionX(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(GattUtils.getIntByteValue(setMobileScanModeCommand.getPOIPositionInfo().getPositionY(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    // A place id of -1 becomes four zero bytes instead of being encoded. Any other
                    // id is written as a little-endian FORMAT_SINT32 value, so an id of 0 and an
                    // id of -1 give the same four bytes on the wire.
                    if (setMobileScanModeCommand.getPOIPositionInfo().getPOIPlaceId() == -1) {
                        bas.write(new byte[4]);
                    } else {
                        bas.write(GattUtils.getIntByteValue(setMobileScanModeCommand.getPOIPositionInfo().getPOIPlaceId(), FORMAT_SINT32, GattUtils.LITTLE_ENDIAN));
                    }
                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        writeBuffer2.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }

                break;
            case UPDATE_GROUP_MEMBER:
                // Group member payload: member id, X and Y, each written as a little-endian
                // FORMAT_SINT16 value, which makes a fixed six bytes.
                GroupOutputCommand updateMemberLocationCommand = (GroupOutputCommand) command;
                Closer writeBuffer3 = Closer.create();

                try {
                    ByteArrayOutputStream bas = writeBuffer3.register(new ByteArrayOutputStream());
                    bas.write(GattUtils.getIntByteValue(updateMemberLocationCommand.getMemberPositionInfo().getMemberId(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(GattUtils.getIntByteValue(updateMemberLocationCommand.getMemberPositionInfo().getPositionX(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(GattUtils.getIntByteValue(updateMemberLocationCommand.getMemberPositionInfo().getPositionY(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        writeBuffer3.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }

                break;
            case UPDATE_NAVIGATION:
                // Navigation payload. The order of the writes is the wire layout, so inserting,
                // removing or reordering one shifts every field after it. Every value here comes
                // from the one NavigationUpdateInfo returned by getNavigationUpdateInfo.
                NavigationOutputCommand updateNavigationCommand = (NavigationOutputCommand) command;
                Closer writeBuffer4 = Closer.create();

                try {
                    ByteArrayOutputStream bas = writeBuffer4.register(new ByteArrayOutputStream());
                    /// put all parameter as byte to array
                    bas.write(GattUtils.getIntByteValue(updateNavigationCommand.getNavigationUpdateInfo().getNextTurnDistanceInMeter(), FORMAT_SINT32, GattUtils.LITTLE_ENDIAN));
                    // The next-turn distance just above is a four-byte FORMAT_SINT32 value. The
                    // block count here and the file ids and view coordinates that follow are
                    // two-byte FORMAT_SINT16 values, all little-endian.
                    bas.write(GattUtils.getIntByteValue(updateNavigationCommand.getNavigationUpdateInfo().getBlockCount(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    // The navigation icon is written as it comes from the info, with no
                    // conversion, between the block count and the file ids.
                    bas.write(updateNavigationCommand.getNavigationUpdateInfo().getNavigationIcon());
                    bas.write(GattUtils.getIntByteValue(updateNavigationCommand.getNavigationUpdateInfo().getNextTurnFileId(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(GattUtils.getIntByteValue(updateNavigationCommand.getNavigationUpdateInfo().getCurrentRoadFileId(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(GattUtils.getIntByteValue(updateNavigationCommand.getNavigationUpdateInfo().getNextRoadFileId(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(GattUtils.getIntByteValue(updateNavigationCommand.getNavigationUpdateInfo().getOverallStatusFileId(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(GattUtils.getIntByteValue(updateNavigationCommand.getNavigationUpdateInfo().getBestFitViewFileId(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));

                    bas.write(GattUtils.getIntByteValue(updateNavigationCommand.getNavigationUpdateInfo().getBestFitViewLocationX(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(GattUtils.getIntByteValue(updateNavigationCommand.getNavigationUpdateInfo().getBestFitViewLocationY(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));

                    //2D Map ID
                    bas.write(GattUtils.getIntByteValue(updateNavigationCommand.getNavigationUpdateInfo().getM2DViewFileId(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(GattUtils.getIntByteValue(updateNavigationCommand.getNavigationUpdateInfo().getM2DViewLocationX(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(GattUtils.getIntByteValue(updateNavigationCommand.getNavigationUpdateInfo().getM2DViewLocationY(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));

                    bas.write(GattUtils.getIntByteValue(updateNavigationCommand.getNavigationUpdateInfo().getNextTurnLocationX(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(GattUtils.getIntByteValue(updateNavigationCommand.getNavigationUpdateInfo().getNextTurnLocationY(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    // The left-driving and night-mode values are written unconverted. They are the
                    // last fields written on every path before the optional speed camera block.
                    bas.write(updateNavigationCommand.getNavigationUpdateInfo().getIsLeftDriving());
                    bas.write(updateNavigationCommand.getNavigationUpdateInfo().getIsNightMode());

                    // IS_SPEED_CAMERA_ENABLED is a static flag of NavigationOutputCommand, not a
                    // value of this command. When it is false, the speed limit, unit, camera flag
                    // and camera distance are all left out, and the best-fit view angle follows
                    // the night-mode value directly.
                    if (NavigationOutputCommand.IS_SPEED_CAMERA_ENABLED) {
                        // Only these three statuses write a speed limit and unit. NO_DATA writes a
                        // limit of 0 with unit 0, and CONTAINS_SPEED_LIMIT writes the command's
                        // own limit and unit.
                        switch (updateNavigationCommand.getNavigationUpdateInfo().getSpeedLimitStatus()) {
                            case NO_DATA:
                                // speed limited
                                bas.write(GattUtils.getIntByteValue(0, FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                                // speed limited unit
                                bas.write(0);
                                break;
                            // With a known limit, the limit goes out as a little-endian
                            // FORMAT_SINT16 value and the unit is written as given by the info.
                            case CONTAINS_SPEED_LIMIT:
                                bas.write(GattUtils.getIntByteValue(updateNavigationCommand.getNavigationUpdateInfo().getSpeedLimit(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                                bas.write(updateNavigationCommand.getNavigationUpdateInfo().getSpeedLimitUnit());
                                break;
                            // SPEED_UNLIMITED passes 0xFFFF as the limit with unit 0, which keeps
                            // it distinct from the 0 written for NO_DATA.
                            case SPEED_UNLIMITED:
                                bas.write(GattUtils.getIntByteValue(0xFFFF, FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                                bas.write(0);
                                break;
                        }
                        // is near Speed Camera
                        bas.write(updateNavigationCommand.getNavigationUpdateInfo().getIsNearSpeedCamera());
                        // distance of Speed Camera
                        bas.write(GattUtils.getIntByteValue(updateNavigationCommand.getNavigationUpdateInfo().getSpeedCameraDistanceInMeter(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    }

                    //bestFitView angel
                    bas.write(GattUtils.getIntByteValue(updateNavigationCommand.getNavigationUpdateInfo().getBestFitViewAngel(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    // The icon after the turn is the final field. It comes right after the
                    // two-byte angle, whether or not the speed camera block was written.
                    bas.write(updateNavigationCommand.getNavigationUpdateInfo().getNavigationIconAfterTurn());

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        writeBuffer4.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }
                break;
            case UPDATE_WEATHER:
                // Weather payload: location name, air quality, current temperature and condition,
                // then three forecast slots.
                WeatherOutputCommand weatherCommand = (WeatherOutputCommand) command;
                Closer writeBuffer5 = Closer.create();

                try {
                    ByteArrayOutputStream bas = writeBuffer5.register(new ByteArrayOutputStream());
                    // The location name comes first, encoded in the display charset through the
                    // helper, with 32 passed as its limit argument.
                    bas.write(Helpers.createStringBytesWith1ByteLength(weatherCommand.getWeatherData().getLocationName(), SunrayCMUConstants.DISPLAY_STRING_CHARSET_NAME, 32));
                    // Integer.MIN_VALUE is treated as a marker and replaced by 0xFF. Any other air
                    // quality is cast to short before conversion, so a value outside the short
                    // range keeps only its low 16 bits.
                    if (weatherCommand.getWeatherData().getAirQuality() == Integer.MIN_VALUE) {
                        bas.write(Helpers.GetShortBytes((short) 0xFF, 1));
                    } else {
                        bas.write(Helpers.GetShortBytes((short) weatherCommand.getWeatherData().getAirQuality(), 1));
                    }
                    // The current temperature and condition type are cast to short the same way. A
                    // negative temperature such as -5 stays -5 after the cast.
                    bas.write(Helpers.GetShortBytes((short)weatherCommand.getWeatherData().getCurrentData().getTemperature(), 1));
                    bas.write(Helpers.GetShortBytes((short)weatherCommand.getWeatherData().getCurrentData().getConditionType(), 1));

                    // Exactly three forecast slots are always written, from indexes 0, 1 and 2 of
                    // the forecast array. A null array or a null slot writes the 0xFF pair for
                    // that slot, so each slot contributes two values either way.
                    for (int i = 0; i < 3; ++i) {
                        if (weatherCommand.getWeatherData().getForecastData() != null && weatherCommand.getWeatherData().getForecastData()[i] != null) {
                            bas.write(Helpers.GetShortBytes((short)weatherCommand.getWeatherData().getForecastData()[i].getTemperature(), 1));
                            bas.write(Helpers.GetShortBytes((short)weatherCommand.getWeatherData().getForecastData()[i].getConditionType(), 1));
                        } else {
                            bas.write(Helpers.GetShortBytes((short)0xFF, 1));
                            bas.write(Helpers.GetShortBytes((short)0xFF, 1));
                        }
                    }

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        writeBuffer5.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }

                break;
            case FILE_TRANSFER_NEGOTIATE:
                // Negotiation payload: a header of task id, transfer type value and location id,
                // then a four-byte size field, the task attribute, and a 16-byte tail.
                FileNegotiateCommand fileNegotiateCommand = (FileNegotiateCommand) command;
                Closer writeBuffer6 = Closer.create();

                try {
                    ByteArrayOutputStream bas = writeBuffer6.register(new ByteArrayOutputStream());
                    /// put all parameter as byte to array
                    bas.write(GattUtils.getIntByteValue(fileNegotiateCommand.getTaskId(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    // The transfer type and location id go out as their getValue results in
                    // little-endian FORMAT_SINT16, so their enum order has no effect on the wire.
                    bas.write(GattUtils.getIntByteValue(fileNegotiateCommand.getTransferType().getValue(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(GattUtils.getIntByteValue(fileNegotiateCommand.getLocationId().getValue(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));

                    // Only FILE and DATA write the size field. FILE writes the total transfer size
                    // as a little-endian FORMAT_SINT32 value, and DATA writes four zero bytes in
                    // its place so that the attribute and tail keep the same offsets.
                    switch (fileNegotiateCommand.getTransferType()) {
                        case FILE:
                            bas.write(GattUtils.getIntByteValue(fileNegotiateCommand.getTotalTransferSize(), FORMAT_SINT32, GattUtils.LITTLE_ENDIAN));
                            break;
                        case DATA:
                            bas.write(new byte[4]);
                            break;
                    }

                    // The task attribute goes in as its getValue result, between the size field
                    // and the 16-byte tail.
                    bas.write(fileNegotiateCommand.getTaskAttr().getValue());

                    /// Add ContentId, TimeoutSeconds or region settings, padded to 16 bytes
                    if (!TextUtils.isEmpty(fileNegotiateCommand.getContentId())) { ///ContentId
                        // The content id is a hex string converted to raw bytes by
                        // hexStringToByteArray. Zero bytes are added only when the result is
                        // shorter than 16; for example, if the id converts to 10 bytes, 6 zero
                        // bytes follow.
                        byte[] bytes = GattUtils.hexStringToByteArray(fileNegotiateCommand.getContentId());
                        bas.write(bytes);
                        if (bytes.length < 16) {
                            byte[] reversedBytes = new byte[16-bytes.length];
                            bas.write(reversedBytes);
                        }
                    } else /// TimeoutSeconds
                        if (fileNegotiateCommand.getTimeoutSeconds() > 0) {
                            bas.write(GattUtils.getIntByteValue(fileNegotiateCommand.getTimeoutSeconds(), FORMAT_SINT32, GattUtils.LITTLE_ENDIAN));
                            byte[] zeroBytes = new byte[12];
                            bas.write(zeroBytes);
                        } else ///Region, net status and nav start UI type
                            if (fileNegotiateCommand.getRegionValue() > 0 || fileNegotiateCommand.getDisplayNetStatus() || fileNegotiateCommand.getNavStartUIType() > 0) {
                                bas.write(fileNegotiateCommand.getRegionValue());
                                bas.write(fileNegotiateCommand.getDisplayNetStatus() ? 1 : 0);
                                bas.write(fileNegotiateCommand.getNavStartUIType());

                                byte[] zeroBytes = new byte[13];
                                bas.write(zeroBytes);
                            } else {
                                // With none of the options set, the tail is 16 zero bytes, so a
                                // negotiation with no options still carries the full tail.
                                bas.write(new byte[16]);
                            }

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        writeBuffer6.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }
                break;
            case RIDING_STATUS:
                CommandFormat ridingStatusCommand = new CommandFormat(command.getCommand(), null, outputCommand.mIdentifier);
                mSunrayBTService.sendBTCommand(new CommandTask(ridingStatusCommand, outputCommand.mListener));
                break;
            case BREATHING_LIGHT:
                // The payload is one breathing-light state value. Only single-value writes happen
                // here, and ByteArrayOutputStream.write(int) throws no checked exception, so this
                // case and others like it need no catch block, only the finally that closes the
                // Closer.
                SetBreathingLightCommand setBreathingLightCommand = (SetBreathingLightCommand) command;
                Closer writeBuffer7 = Closer.create();

                try {
                    ByteArrayOutputStream bas = writeBuffer7.register(new ByteArrayOutputStream());
                    // write(int) keeps only the low 8 bits of its argument, so whatever
                    // getBreathingLightState returns is sent as one byte.
                    bas.write(setBreathingLightCommand.getBreathingLightState());
                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } finally {
                    try {
                        writeBuffer7.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }

                break;
            case FACTORY_RESET:
                CommandFormat factoryReset = new CommandFormat(command.getCommand(), null, outputCommand.mIdentifier);
                mSunrayBTService.sendBTCommand(new CommandTask(factoryReset, outputCommand.mListener));
                break;
            case CALL_STATUS:
                // Call status payload: the status's byte code, then the caller string.
                NotifyCallCommand notifyCallCommand = (NotifyCallCommand) command;
                Closer CallBuffer = Closer.create();

                try {
                    ByteArrayOutputStream bas = CallBuffer.register(new ByteArrayOutputStream());
                    // The caller string goes through createStringBytes in the display charset. It
                    // is the last field, so nothing follows whatever length the helper produces.
                    bas.write(notifyCallCommand.getCallStatus().getStatusByteCode());
                    bas.write(Helpers.createStringBytes(notifyCallCommand.getCallerString(), SunrayCMUConstants.DISPLAY_STRING_CHARSET_NAME));

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        CallBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }
                break;
            case SMS:
                // SMS payload: two strings from createStringBytes, caller first and message
                // second, both in the display charset.
                SendSMSCommand sendSMSCommand = (SendSMSCommand) command;
                Closer SMSBuffer = Closer.create();

                try {
                    ByteArrayOutputStream bas = SMSBuffer.register(new ByteArrayOutputStream());
                    bas.write(Helpers.createStringBytes(sendSMSCommand.getCallerString(), SunrayCMUConstants.DISPLAY_STRING_CHARSET_NAME));
                    bas.write(Helpers.createStringBytes(sendSMSCommand.getMessage(), SunrayCMUConstants.DISPLAY_STRING_CHARSET_NAME));

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        SMSBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }

                break;
            case APP_NOTIFICATION:
                SendAppMessageCommand sendAppMessageCommand = (SendAppMessageCommand) command;
                Closer AppMessageBuffer = Closer.create();

                try {
                    ByteArrayOutputStream bas = AppMessageBuffer.register(new ByteArrayOutputStream());
                    // The app id is encoded with the id charset constant, while the app name and
                    // notification text below use the display charset. The order is app id, name,
                    // then notification.
                    bas.write(Helpers.createStringBytes(sendAppMessageCommand.getAppId(), SunrayCMUConstants.ID_STRING_CHARSET_NAME));
                    bas.write(Helpers.createStringBytes(sendAppMessageCommand.getAppName(), SunrayCMUConstants.DISPLAY_STRING_CHARSET_NAME));
                    bas.write(Helpers.createStringBytes(sendAppMessageCommand.getNotification(), SunrayCMUConstants.DISPLAY_STRING_CHARSET_NAME));

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        AppMessageBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }

                break;
            case OQC_DATA_ACCESS_READ:
                CommandFormat ReadOQCDataCommand = new CommandFormat(command.getCommand(), null, outputCommand.mIdentifier);
                mSunrayBTService.sendBTCommand(new CommandTask(ReadOQCDataCommand, outputCommand.mListener));
                break;
            case OQC_DATA_ACCESS_WRITE:
                // OQC data write: a fixed-layout record that mixes fixed-width ASCII text with
                // numeric fields, all taken from the single OqcData returned by getOqcData.
                WriteOqcDataCommand writeOqcDataCommand = (WriteOqcDataCommand) command;
                Closer OqcDataBuffer = Closer.create();

                OqcData oqcData = writeOqcDataCommand.getOqcData();

                try {
                    ByteArrayOutputStream bas = OqcDataBuffer.register(new ByteArrayOutputStream());
                    // Each text field has a fixed width: Arrays.copyOf pads a short value with
                    // zero bytes and cuts a long one. A 6-character part number becomes 6 bytes
                    // and 10 zeros, while a 20-character one keeps only its first 16 bytes.
                    // Characters that US_ASCII cannot encode become '?'. The five widths here are
                    // 16, 18, 6, 12 and 10 bytes, 62 in all.
                    bas.write(Arrays.copyOf(oqcData.getPartialNo().getBytes(StandardCharsets.US_ASCII), 16));
                    bas.write(Arrays.copyOf(oqcData.getSerialNo().getBytes(StandardCharsets.US_ASCII), 18));
                    bas.write(Arrays.copyOf(oqcData.getPCBAVer().getBytes(StandardCharsets.US_ASCII), 6));
                    bas.write(Arrays.copyOf(oqcData.getMac().getBytes(StandardCharsets.US_ASCII), 12));
                    bas.write(Arrays.copyOf(oqcData.getModel().getBytes(StandardCharsets.US_ASCII), 10));
                    // The PIN goes through GetIntUnsignedShortBytes, the helper also used below
                    // for max speed, language, the two firmware version parts, panel version and
                    // motor series.
                    bas.write(Helpers.GetIntUnsignedShortBytes(oqcData.getPin(), 1));
                    // Exactly ten backlight thresholds are written, from indexes 0 to 9 of the
                    // array, each converted by GetLongUnsignedIntBytes.
                    for (int i = 0; i < 10; ++i) {
                        bas.write(Helpers.GetLongUnsignedIntBytes(oqcData.getBackLightThreshold()[i], 1));
                    }
                    bas.write(Helpers.GetIntUnsignedShortBytes(oqcData.getMaxSpeed(), 1));
                    bas.write(Helpers.GetIntUnsignedShortBytes(oqcData.getLanguage(), 1));
                    bas.write(Helpers.GetIntUnsignedShortBytes(oqcData.getFwVer_MJ(), 1));
                    bas.write(Helpers.GetIntUnsignedShortBytes(oqcData.getFwVer_MN(), 1));
                    // The assembly number uses the same 16-byte, zero-padded ASCII form as the
                    // part number.
                    bas.write(Arrays.copyOf(oqcData.getAssyNo().getBytes(StandardCharsets.US_ASCII), 16));
                    bas.write(Helpers.GetIntUnsignedShortBytes(oqcData.getPanelVer(), 1));
                    // The unit is not sent as stored. fromValue maps the stored value to a Unit
                    // constant, and the byte written is that constant's valueOnProductionProcess.
                    bas.write(GetScooterOQCInfoHandler.Unit.fromValue(oqcData.getUnit()).valueOnProductionProcess());
                    bas.write(oqcData.getType());
                    bas.write(oqcData.getLangPack());
                    bas.write(Helpers.GetIntUnsignedShortBytes(oqcData.getMotorSeries(), 1));

                    // The resource and dashboard ids close the record and are written as they come
                    // from OqcData.
                    bas.write(oqcData.getResourceID());
                    bas.write(oqcData.getDashboardID());


                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        OqcDataBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }

                break;
            case OQC_TEST:
                SetOqcModeCommand setOqcModeCommand = (SetOqcModeCommand) command;
                Closer OqcModeBuffer = Closer.create();

                try {
                    ByteArrayOutputStream bas = OqcModeBuffer.register(new ByteArrayOutputStream());
                    // The payload is one OQC test state value, written through write(int) so only
                    // its low 8 bits are sent.
                    bas.write(setOqcModeCommand.getOqcTestState());

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } finally {
                    try {
                        OqcModeBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }

                break;

            case GET_METER_PROFILE:
                CommandFormat getMeterProfile = new CommandFormat(command.getCommand(), null, outputCommand.mIdentifier);
                mSunrayBTService.sendBTCommand(new CommandTask(getMeterProfile, outputCommand.mListener));
                break;
            case MUSIC_CTRL_SETTING:
                MusicControlCommand musicControlCommand = (MusicControlCommand) command;
                Closer musicCtrlSettingBuffer = Closer.create();

                try {
                    ByteArrayOutputStream bas = musicCtrlSettingBuffer.register(new ByteArrayOutputStream());
                    // The orange-button operation is sent as its enum ordinal, not as a mapped
                    // value. Reordering or inserting constants in that enum therefore changes the
                    // byte the device receives; the speed limit follows as one byte.
                    bas.write(musicControlCommand.getControlSettings().getOrangeButtonOperation().ordinal());
                    bas.write(musicControlCommand.getControlSettings().getSpeedLimit());

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } finally {
                    try {
                        musicCtrlSettingBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }

                break;
            case SET_SOS:
                SetSOSCommand setSOSCommand = (SetSOSCommand) command;
                Closer setSOSBuffer = Closer.create();

                try {
                    ByteArrayOutputStream bas = setSOSBuffer.register(new ByteArrayOutputStream());
                    // SOS settings payload: the on/off option through getOptionValue, then the
                    // wait duration. Both go through write(int), which keeps the low 8 bits, so a
                    // wait of 300 seconds would be sent as 44.
                    bas.write(setSOSCommand.getSOSSettings().getIsOnOption().getOptionValue());
                    bas.write(setSOSCommand.getSOSSettings().getWaitDurationInSecond());

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } finally {
                    try {
                        setSOSBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }

                break;
            case RIDING_STATUS_V2:
                CommandFormat getRidingStatusCommandV2Format = new CommandFormat(command.getCommand(), null, outputCommand.mIdentifier);
                mSunrayBTService.sendBTCommand(new CommandTask(getRidingStatusCommandV2Format, outputCommand.mListener));
                break;
            case SOS_SENT:
                SOSSentStatusCommand setSOSSentStatusCommand = (SOSSentStatusCommand) command;
                Closer setSOSStatusBuffer = Closer.create();

                try {
                    ByteArrayOutputStream bas = setSOSStatusBuffer.register(new ByteArrayOutputStream());
                    // The payload is one SOS-sent status value, taken from getStatusValue rather
                    // than from the constant's position in its enum.
                    bas.write(setSOSSentStatusCommand.getIsSOSSent().getStatusValue());

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } finally {
                    try {
                        setSOSStatusBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }

                break;
            case OQC_SET_MAINTENANCE_PERIOD:
                UpdateMaintenanceCommand updateMaintenanceCommand = (UpdateMaintenanceCommand) command;
                Closer updateMaintenanceBuffer = Closer.create();

                try {
                    ByteArrayOutputStream bas = updateMaintenanceBuffer.register(new ByteArrayOutputStream());
                    // A count byte, then three single-byte fields per setting: unit index, check
                    // ODO and action value. Two settings give 1 + 6 = 7 bytes. The count uses
                    // write(int), so only its low 8 bits are sent, and 256 settings would be
                    // counted as 0.
                    List<MaintenanceSetting> settings = updateMaintenanceCommand.getMaintenanceSettings();
                    bas.write(settings.size());
                    for (MaintenanceSetting setting: settings) {
                        bas.write(setting.getUnit().getIndex());
                        // The check ODO here is already expressed in units and is written as is.
                        // The extended OQC case below divides its raw check value by ODO_UNIT
                        // instead.
                        bas.write(setting.getCheckODOInUnit());
                        bas.write(setting.getAction().getValue());
                    }

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } finally {
                    try {
                        updateMaintenanceBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }

                break;
            case SOS_OPERATION:
                SOSOperationReplyCommand sosOperationReplyCommand = (SOSOperationReplyCommand) command;
                Closer sosOperationBuffer = Closer.create();

                try {
                    ByteArrayOutputStream bas = sosOperationBuffer.register(new ByteArrayOutputStream());
                    // Reply payloads begin with the reply status as a two-byte little-endian
                    // FORMAT_UINT16 value. Here the SOS countdown operation value follows it.
                    bas.write(GattUtils.getIntByteValue(sosOperationReplyCommand.getReply().getValue(), FORMAT_UINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(sosOperationReplyCommand.getSOSCountDownOperation().getValue());

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        sosOperationBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }
                break;
            case UPDATE_PLAYER_STATE:
                UpdatePlayerStatusCommand updatePlayerStatusCommand = (UpdatePlayerStatusCommand) command;
                Closer updatePlayerStateBuffer = Closer.create();

                try {
                    ByteArrayOutputStream bas = updatePlayerStateBuffer.register(new ByteArrayOutputStream());
                    // The player status value comes first; the current track name follows through
                    // the helper in the display charset, with 50 passed as its limit argument.
                    bas.write(updatePlayerStatusCommand.getStatus().getValue());
                    bas.write(Helpers.createStringBytesWithLimitAnd1ByteLength(updatePlayerStatusCommand.getCurrentTrackName(), SunrayCMUConstants.DISPLAY_STRING_CHARSET_NAME, 50));

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        updatePlayerStateBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }
                break;
            case MAINTENANCE_PLAN:
                CommandFormat requestMaintenancePlanFormat = new CommandFormat(command.getCommand(), null, outputCommand.mIdentifier);
                mSunrayBTService.sendBTCommand(new CommandTask(requestMaintenancePlanFormat, outputCommand.mListener));
                break;
            case MAINTENANCE_PLAN_WRITE:
                WriteMaintenanceCommand writeMaintenanceCommand = (WriteMaintenanceCommand) command;
                Closer writeMaintenancePlanBuffer = Closer.create();

                try {
                    ByteArrayOutputStream bas = writeMaintenancePlanBuffer.register(new ByteArrayOutputStream());
                    // A count byte, then ten bytes per plan detail: unit index (1), remind ODO as
                    // little-endian FORMAT_SINT32 (4), action (1), date (3) and check ODO (1). Two
                    // details therefore give 21 bytes, and the count keeps only its low 8 bits.
                    bas.write(writeMaintenanceCommand.getMaintenancePlanDetails().size());
                    for (MaintenancePlanDetail detail: writeMaintenanceCommand.getMaintenancePlanDetails()) {
                        bas.write(detail.getMaintenanceSetting().getUnit().getIndex());
                        bas.write(GattUtils.getIntByteValue(detail.getMaintenanceSetting().getRemindODO(), FORMAT_SINT32, GattUtils.LITTLE_ENDIAN));
                        bas.write(detail.getMaintenanceSetting().getAction().getValue());
                        // An updated date of 0 is sent as three zero bytes. Any other value is
                        // read as epoch milliseconds.
                        if (detail.getUpdatedDate() == 0) {
                            bas.write(new byte[]{0,0,0});
                        } else {
                            // The calendar is fixed to UTC, so the day sent does not shift with
                            // the phone's time zone. The year goes out as an offset from 2000. The
                            // month is raised by one because Calendar.MONTH counts from 0, so the
                            // first month is sent as 1.
                            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                            calendar.setTimeInMillis(detail.getUpdatedDate());
                            bas.write(calendar.get(Calendar.YEAR) - 2000);
                            bas.write(calendar.get(Calendar.MONTH) + 1);
                            bas.write(calendar.get(Calendar.DAY_OF_MONTH));
                        }
                        // The check ODO is the last field of each detail, after the date, so the
                        // ten-byte stride holds for every entry.
                        bas.write(detail.getMaintenanceSetting().getCheckODOInUnit());
                    }

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        writeMaintenancePlanBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }

                break;
            case PREFERENCE_EXT:
                SendPreferenceExtSettingsCommand preferenceExtSettingsCommand = (SendPreferenceExtSettingsCommand) command;
                Closer writeExtPreferenceSetting = Closer.create();

                try {
                    ByteArrayOutputStream bas = writeExtPreferenceSetting.register(new ByteArrayOutputStream());
                    // Extended preference payload. The order of the writes is the wire layout, and
                    // the charge schedule is sent as start hour, start minute, stop hour, stop
                    // minute.
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getOilConsumptionUnit().getValue());
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getTirePressureUnit().getValue());
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getAAMLevel());
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getTCS());
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getBlindSpot());
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getQS());
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getLiftControl());
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getEnergyRecycle());
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getNaviToNearbyChargingStation());
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getBatteryThreshold());
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getSAM());
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getChargeSpeed().getValue());
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getChargeLimit().getValue());
                    // isChargingRightNow goes through write like the fields around it, so its
                    // value is sent as a single byte holding the low 8 bits.
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().isChargingRightNow());
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getChargeStartHour());
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getChargeStartMinute());
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getChargeStopHour());
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getChargeStopMinute());
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getAAMMode());
                    bas.write(preferenceExtSettingsCommand.getPreferenceExtension().getRPMNotify());
                    //padding zero
                    int remainingBytes = 32 - bas.size();
                    // Padding is worked out from the bytes already written, so the payload is at
                    // least 32 bytes long. If the fields total 20 bytes, 12 zeros follow; if they
                    // reach or pass 32, nothing is added and nothing is cut.
                    if (remainingBytes > 0) {
                        bas.write(new byte[remainingBytes]);
                    }
                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        writeExtPreferenceSetting.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }
                break;
            case AAC_ON_SETTING:
                SendAacOnSettingsCommand aacOnSettingsCommand = (SendAacOnSettingsCommand) command;
                Closer writeAacOnSetting = Closer.create();

                try {
                    ByteArrayOutputStream bas = writeAacOnSetting.register(new ByteArrayOutputStream());
                    // The AAC-on payload starts with the low-speed and over-speed notification
                    // values.
                    bas.write(aacOnSettingsCommand.getAacOnSettings().getLowSpeedNotification());
                    bas.write(aacOnSettingsCommand.getAacOnSettings().getOverSpeedNotification());
                    // The custom audio theme id goes through GetLongUnsignedIntBytes. The eight
                    // zero bytes after the last field are appended no matter how long the payload
                    // already is, unlike the pad-to-32 cases.
                    bas.write(Helpers.GetLongUnsignedIntBytes(aacOnSettingsCommand.getAacOnSettings().getCustomAudioThemeId(), 1));
                    bas.write(aacOnSettingsCommand.getAacOnSettings().getSelectedAudioIndex());
                    bas.write(aacOnSettingsCommand.getAacOnSettings().getAudioThemeEnabled());
                    // padding zero
                    bas.write(new byte[8]);
                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        writeAacOnSetting.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }
                break;
            case IS_VERSION_MATCHED:
                SendIsVersionMatchCommand sendIsVersionMatchCommand = (SendIsVersionMatchCommand) command;
                Closer versionMatchBuffer = Closer.create();

                try {
                    ByteArrayOutputStream bas = versionMatchBuffer.register(new ByteArrayOutputStream());
                    // The payload is one version-match value, written through write(int) so only
                    // its low 8 bits are sent.
                    bas.write(sendIsVersionMatchCommand.getIsMatched());
                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } finally {
                    try {
                        versionMatchBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }
                break;
            case SUPPORT_ADVANCED_SETTINGS:
                CommandFormat requestSupportAdvancedSettingsFormat = new CommandFormat(command.getCommand(), null, outputCommand.mIdentifier);
                mSunrayBTService.sendBTCommand(new CommandTask(requestSupportAdvancedSettingsFormat, outputCommand.mListener));
                break;
            case GET_LATEST_STATUS:
                CommandFormat requestLatestStatusFormat = new CommandFormat(command.getCommand(), null, outputCommand.mIdentifier);
                mSunrayBTService.sendBTCommand(new CommandTask(requestLatestStatusFormat, outputCommand.mListener));
                break;
            case GET_DIAGNOSTIC_RESULT:
                CommandFormat requestDiagnosticResultFormat = new CommandFormat(command.getCommand(), null, outputCommand.mIdentifier);
                mSunrayBTService.sendBTCommand(new CommandTask(requestDiagnosticResultFormat, outputCommand.mListener));
                break;
            case NEAR_BY_CHARGING_SITE_INFO:
                WriteNearByChargingSiteInfoCommand writeNearByChargingSiteInfoCommand = (WriteNearByChargingSiteInfoCommand) command;
                Closer writeNearByChargingSiteInfoBuffer = Closer.create();

                try {
                    ByteArrayOutputStream bas = writeNearByChargingSiteInfoBuffer.register(new ByteArrayOutputStream());
                    // A count byte, then, for each site, its index, site type value, distance and
                    // the two slot counts, followed by the site name. The name is encoded in the
                    // display charset through the helper, with 20 passed as its limit argument.
                    // The count keeps only its low 8 bits.
                    bas.write(writeNearByChargingSiteInfoCommand.getNearByChargingSiteInfos().size());
                    for (NearByChargingSiteInfo siteInfo: writeNearByChargingSiteInfoCommand.getNearByChargingSiteInfos()) {
                        bas.write(siteInfo.getSiteIndex());
                        bas.write(siteInfo.getSiteTypeValue());
                        bas.write(siteInfo.getDistance());
                        bas.write(siteInfo.getavailableExchangeSlots());
                        bas.write(siteInfo.getAvailableChargingSlots());
                        bas.write(Helpers.createStringBytesWith1ByteLength(siteInfo.getSiteName(), SunrayCMUConstants.DISPLAY_STRING_CHARSET_NAME, 20));
                    }

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        writeNearByChargingSiteInfoBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }
                break;
            case GET_PLAYER_STATUS:
                GetPlayerStatusReplyCommand getPlayerStatusReplyCommand = (GetPlayerStatusReplyCommand) command;
                Closer getPlayerStatusBuffer = Closer.create();

                try {
                    ByteArrayOutputStream bas = getPlayerStatusBuffer.register(new ByteArrayOutputStream());
                    // The two-byte FORMAT_UINT16 reply comes first, then the player status value.
                    bas.write(GattUtils.getIntByteValue(getPlayerStatusReplyCommand.getReply().getValue(), FORMAT_UINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(getPlayerStatusReplyCommand.getStatus().getValue());

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        getPlayerStatusBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }
                break;
            case CHANGE_SETTINGS:
                DeviceChangeSettingsReplyCommand deviceChangeSettingsReplyCommand = (DeviceChangeSettingsReplyCommand) command;
                Closer changeSettingsBuffer = Closer.create();

                try {
                    ByteArrayOutputStream bas = changeSettingsBuffer.register(new ByteArrayOutputStream());
                    // The two-byte FORMAT_UINT16 reply comes first and counts toward the 32-byte
                    // minimum. The changeable settings follow in a fixed order, starting with
                    // display brightness and ending with the charge-now flag.
                    bas.write(GattUtils.getIntByteValue(deviceChangeSettingsReplyCommand.getReply().getValue(), FORMAT_UINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(deviceChangeSettingsReplyCommand.getDeviceChangeableSettings().getDisplayBrightness());
                    bas.write(deviceChangeSettingsReplyCommand.getDeviceChangeableSettings().getAAMLevel());
                    bas.write(deviceChangeSettingsReplyCommand.getDeviceChangeableSettings().getTCS());
                    bas.write(deviceChangeSettingsReplyCommand.getDeviceChangeableSettings().getBlindSpot());
                    bas.write(deviceChangeSettingsReplyCommand.getDeviceChangeableSettings().getQS());
                    bas.write(deviceChangeSettingsReplyCommand.getDeviceChangeableSettings().getLiftControl());
                    bas.write(deviceChangeSettingsReplyCommand.getDeviceChangeableSettings().getChargeSpeed());
                    bas.write(deviceChangeSettingsReplyCommand.getDeviceChangeableSettings().getChargeLimit());
                    bas.write(deviceChangeSettingsReplyCommand.getDeviceChangeableSettings().getAAMMode());
                    bas.write(deviceChangeSettingsReplyCommand.getDeviceChangeableSettings().getIsChargeNow());

                    //padding zero
                    int remainingBytes = 32 - bas.size();
                    // As with the extended preferences, zeros are added only up to 32 bytes in
                    // total, and a longer payload is left as it is.
                    if (remainingBytes > 0) {
                        bas.write(new byte[remainingBytes]);
                    }

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        changeSettingsBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }
                break;
            case OQC_DATA_EXT_ACCESS:
                CommandFormat ReadOQCDataExtCommand = new CommandFormat(command.getCommand(), null, outputCommand.mIdentifier);
                mSunrayBTService.sendBTCommand(new CommandTask(ReadOQCDataExtCommand, outputCommand.mListener));
                break;
            case OQC_DATA_EXT_ACCESS_WRITE:
                WriteOqcDataExtCommand writeOqcDataExtCommand = (WriteOqcDataExtCommand) command;
                Closer OqcDataExtBuffer = Closer.create();

                OqcDataExt oqcDataExt = writeOqcDataExtCommand.getOqcDataExt();

                try {
                    ByteArrayOutputStream bas = OqcDataExtBuffer.register(new ByteArrayOutputStream());
                    // The shutdown threshold is written first. The three accelerometer offsets (X,
                    // Y, Z) and the four SOS thresholds (max and min, horizontal then vertical)
                    // follow, each as a little-endian FORMAT_SINT16 value.
                    bas.write(oqcDataExt.getShutdownThreshold());
                    bas.write(GattUtils.getIntByteValue(oqcDataExt.getOffsetAccX(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(GattUtils.getIntByteValue(oqcDataExt.getOffsetAccY(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(GattUtils.getIntByteValue(oqcDataExt.getOffsetAccZ(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(GattUtils.getIntByteValue(oqcDataExt.getSOSThresholdMaxH(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(GattUtils.getIntByteValue(oqcDataExt.getSOSThresholdMinH(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(GattUtils.getIntByteValue(oqcDataExt.getSOSThresholdMaxV(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(GattUtils.getIntByteValue(oqcDataExt.getSOSThresholdMinV(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));
                    // A count byte, then the unit index, check value and action for each
                    // maintenance service entry.
                    bas.write(oqcDataExt.getMaintenanceServiceInfoList().size());
                    for (MaintenanceServiceInfo info: oqcDataExt.getMaintenanceServiceInfoList()) {
                        bas.write(info.getUnit().getIndex());
                        // The raw check ODO is divided by MaintenanceSetting.ODO_UNIT before it is
                        // written. The quotient must be integral for write(int) to accept it, so
                        // any remainder is dropped, and the byte sent keeps only the low 8 bits of
                        // the quotient.
                        bas.write(info.getCheckODO() / MaintenanceSetting.ODO_UNIT);
                        bas.write(info.getAction().getValue());
                    }
                    // The list is filled out to 50 entries of three bytes with 0xFF. With 3
                    // entries, (50 - 3) × 3 = 141 filler bytes are written; with 50 or more
                    // entries, nothing is added.
                    if (oqcDataExt.getMaintenanceServiceInfoList().size() < 50) {
                        for (int i = 0; i < (50 - oqcDataExt.getMaintenanceServiceInfoList().size()) * 3; ++i) {
                            bas.write(0xFF);
                        }
                    }
                    // The water temperature threshold comes after the filler as a little-endian
                    // FORMAT_SINT16 value and closes the record.
                    bas.write(GattUtils.getIntByteValue(oqcDataExt.getThresholdWaterTemp(), FORMAT_SINT16, GattUtils.LITTLE_ENDIAN));

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        OqcDataExtBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }

                break;
            case GET_CHARGING_SITES_COUNT_NEAR_BY:
                GetChargingSitesCountNearByReplyCommand getChargingSitesCountNearByReplyCommand = (GetChargingSitesCountNearByReplyCommand) command;
                Closer getChargingSitesCountNearByBuffer = Closer.create();

                try {
                    ByteArrayOutputStream bas = getChargingSitesCountNearByBuffer.register(new ByteArrayOutputStream());
                    // The two-byte FORMAT_UINT16 reply comes first, then the nearby site count.
                    bas.write(GattUtils.getIntByteValue(getChargingSitesCountNearByReplyCommand.getReply().getValue(), FORMAT_UINT16, GattUtils.LITTLE_ENDIAN));
                    bas.write(getChargingSitesCountNearByReplyCommand.getSiteCount());

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        getChargingSitesCountNearByBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }
                break;
            case REQUEST_NAVIGATE_TO_CHARGING_SITE:
                RequestNavigateToChargingSiteReplyCommand requestNavigateToChargingSiteReplyCommand = (RequestNavigateToChargingSiteReplyCommand) command;
                Closer requestNavigateToChargingSiteBuffer = Closer.create();

                try {
                    ByteArrayOutputStream bas = requestNavigateToChargingSiteBuffer.register(new ByteArrayOutputStream());
                    // The payload is only the two-byte FORMAT_UINT16 reply status.
                    bas.write(GattUtils.getIntByteValue(requestNavigateToChargingSiteReplyCommand.getReply().getValue(), FORMAT_UINT16, GattUtils.LITTLE_ENDIAN));

                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } catch (IOException ex) {
                    Timber.e(ex, "addOutputCommand fail");
                } finally {
                    try {
                        requestNavigateToChargingSiteBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }
                break;
            case NOTIFY_ERROR:
                NotifyErrorCommand notifyErrorCommand = (NotifyErrorCommand) command;
                Closer notifyErrorBuffer = Closer.create();

                try {
                    ByteArrayOutputStream bas = notifyErrorBuffer.register(new ByteArrayOutputStream());
                    // Three single values follow in order: the id of the command that failed, its
                    // attribute and the reply status. Each goes through write(int), so the payload
                    // is three bytes.
                    bas.write(notifyErrorCommand.getErrorCommandId());
                    bas.write(notifyErrorCommand.getAttribute());
                    bas.write(notifyErrorCommand.getReplyStatus());
                    CommandFormat commandFormat = new CommandFormat(command.getCommand(), bas.toByteArray(), outputCommand.mIdentifier);
                    CommandTask commandTask = new CommandTask(commandFormat, outputCommand.mListener);
                    mSunrayBTService.sendBTCommand(commandTask);
                } finally {
                    try {
                        notifyErrorBuffer.close();
                    } catch (IOException ex) {
                        Timber.d(ex.getStackTrace().toString());
                    }
                }
                break;
            // These codes are only logged at warning level. No payload is built, nothing is sent,
            // and the listener is not called.
            case NOTIFY_OQC_TEST_RESULT:
            case REQUEST_APP_UPDATE_TIME:
            case UPDATE_BATTERY_DATA:
            case BASIC_FIRMWARE_UPGRADE:
            case FILE_QUERY:
            case FILE_TRANSFER_CONTROL:
            case FILE_TRANSFER:
            case NOTIFY_RUNNING_CREATION:
            case NOTIFY_RUNNING_CREATION_V20:
            case NOTIFY_RIDING:
            case NOTIFY_KEY_ON:
            case INVALID:
                Timber.w("invalid output commandCode from mobile: %s, outputCommand=%s", command.getCommand().toString(), command.toString());
                break;
            // Any other code falls through silently, with no log, no send and no callback.
            default:
                // do not handle this message
        }
    }

    /**
     * Pairs each supported output code with the one class allowed to carry it by comparing
     * getSimpleName strings. The match is therefore by simple name only: a class with the same
     * simple name in another package passes, and a subclass of a listed class fails. Codes with no
     * case here return false, so addOutputCommand rejects them. A new command needs a case here
     * and a matching case in handleAddOutputCommand.
     */
    private boolean isCorrectCommandClass(OutputCommandBase command) {
        switch (command.getCommand()) {
            case MOBILE_STATUS:
                // Each case returns true only on a name match. A mismatch breaks out to the shared
                // return false at the end instead of falling into the next case.
                if (command.getClass().getSimpleName().equals(SendMobileStatusCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case PREFERENCE_SETTING:
                if (command.getClass().getSimpleName().equals(SendPreferenceSettingsCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case DEVICE_INFO:
                if (command.getClass().getSimpleName().equals(GetDeviceInfoCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case UPDATE_POI:
                if (command.getClass().getSimpleName().equals(PoiOutputCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case UPDATE_GROUP_MEMBER:
                if (command.getClass().getSimpleName().equals(GroupOutputCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case UPDATE_NAVIGATION:
                if (command.getClass().getSimpleName().equals(NavigationOutputCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case UPDATE_WEATHER:
                if (command.getClass().getSimpleName().equals(WeatherOutputCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case FILE_TRANSFER_NEGOTIATE:
                if (command.getClass().getSimpleName().equals(FileNegotiateCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case RIDING_STATUS:
                if (command.getClass().getSimpleName().equals(GetRidingStatusCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case BREATHING_LIGHT:
                if (command.getClass().getSimpleName().equals(SetBreathingLightCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case FACTORY_RESET:
                if (command.getClass().getSimpleName().equals(FactoryResetCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case CALL_STATUS:
                if (command.getClass().getSimpleName().equals(NotifyCallCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case SMS:
                if (command.getClass().getSimpleName().equals(SendSMSCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case APP_NOTIFICATION:
                if (command.getClass().getSimpleName().equals(SendAppMessageCommand.class.getSimpleName())) {
                    return true;
                }
                break;

            case OQC_DATA_ACCESS_READ:
                if (command.getClass().getSimpleName().equals(ReadOqcDataCommand.class.getSimpleName())) {
                    return true;
                }
                break;

            case OQC_DATA_ACCESS_WRITE:
                if (command.getClass().getSimpleName().equals(WriteOqcDataCommand.class.getSimpleName())) {
                    return true;
                }
                break;

            case OQC_TEST:
                if (command.getClass().getSimpleName().equals(SetOqcModeCommand.class.getSimpleName())) {
                    return true;
                }
                break;

            case GET_METER_PROFILE:
                // GET_METER_PROFILE is paired with ReadMeterProfileCommand from a separate
                // command-struct class, while most other codes here use classes from
                // OutputCommandStruct.
                if (command.getClass().getSimpleName().equals(ReadMeterProfileCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case MUSIC_CTRL_SETTING:
                if (command.getClass().getSimpleName().equals(MusicControlCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case SET_SOS:
                if (command.getClass().getSimpleName().equals(SetSOSCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case RIDING_STATUS_V2:
                if (command.getClass().getSimpleName().equals(GetRidingStatusCommandV2.class.getSimpleName())) {
                    return true;
                }
                break;
            case SOS_SENT:
                if (command.getClass().getSimpleName().equals(SOSSentStatusCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case OQC_SET_MAINTENANCE_PERIOD:
                if (command.getClass().getSimpleName().equals(UpdateMaintenanceCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case SOS_OPERATION:
                if (command.getClass().getSimpleName().equals(SOSOperationReplyCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case UPDATE_PLAYER_STATE:
                if (command.getClass().getSimpleName().equals(UpdatePlayerStatusCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case MAINTENANCE_PLAN:
                if (command.getClass().getSimpleName().equals(ReadMaintenanceStatusCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case MAINTENANCE_PLAN_WRITE:
                if (command.getClass().getSimpleName().equals(WriteMaintenanceCommand.class.getSimpleName())) {
                    return true;
                }
                break;
            case PREFERENCE_EXT:
                if (command.getClass().getSimpleName().equals(SendPreferenceExtSettingsCommand.class.getSimpleName()))
                    return true;
                break;
            case AAC_ON_SETTING:
                if (command.getClass().getSimpleName().equals(SendAacOnSettingsCommand.class.getSimpleName()))
                    return true;
                break;
            case IS_VERSION_MATCHED:
                if (command.getClass().getSimpleName().equals(SendIsVersionMatchCommand.class.getSimpleName()))
                    return true;
                break;
            case SUPPORT_ADVANCED_SETTINGS:
                if (command.getClass().getSimpleName().equals(ReadSupportAdvanceSettingsCommand.class.getSimpleName()))
                    return true;
                break;
            case GET_LATEST_STATUS:
                if (command.getClass().getSimpleName().equals(GetLatestStatusCommand.class.getSimpleName()))
                    return true;
                break;
            case GET_DIAGNOSTIC_RESULT:
                if (command.getClass().getSimpleName().equals(GetDiagnosticResultCommand.class.getSimpleName()))
                    return true;
                break;
            case NEAR_BY_CHARGING_SITE_INFO:
                if (command.getClass().getSimpleName().equals(WriteNearByChargingSiteInfoCommand.class.getSimpleName()))
                    return true;
                break;
            case GET_PLAYER_STATUS:
                if (command.getClass().getSimpleName().equals(GetPlayerStatusReplyCommand.class.getSimpleName()))
                    return true;
                break;
            case CHANGE_SETTINGS:
                if (command.getClass().getSimpleName().equals(DeviceChangeSettingsReplyCommand.class.getSimpleName()))
                    return true;
                break;
            case OQC_DATA_EXT_ACCESS:
                if (command.getClass().getSimpleName().equals(ReadOqcDataExtCommand.class.getSimpleName()))
                    return true;
                break;
            case OQC_DATA_EXT_ACCESS_WRITE:
                if (command.getClass().getSimpleName().equals(WriteOqcDataExtCommand.class.getSimpleName()))
                    return true;
                break;

            case GET_CHARGING_SITES_COUNT_NEAR_BY:
                if (command.getClass().getSimpleName().equals(GetChargingSitesCountNearByReplyCommand.class.getSimpleName()))
                    return true;
                break;
            case REQUEST_NAVIGATE_TO_CHARGING_SITE:
                if (command.getClass().getSimpleName().equals(RequestNavigateToChargingSiteReplyCommand.class.getSimpleName()))
                    return true;
                break;
            case NOTIFY_ERROR:
                if (command.getClass().getSimpleName().equals(NotifyErrorCommand.class.getSimpleName()))
                    return true;
                break;
        }
        // Reached for a mismatched class or for any code not listed above.
        return false;
    }

    /**
     * Gives a readable name for a Message.what value in the log line of handleMessage, its only
     * caller. Any value other than ADD_OUTPUT_COMMAND is shown as NOT_SUPPORT_MESSAGE.
     */
    private String getMessageString(int message) {
        switch (message) {
            case ADD_OUTPUT_COMMAND: return "ADD_OUTPUT_COMMAND";
        }
        return "NOT_SUPPORT_MESSAGE";
    }

    /**
     * An inner, non-static class so it can call the outer handleAddOutputCommand. It runs on
     * whatever looper it is given, which here is the transfer task manager's thread.
     */
    private class OutputCommandHandler extends Handler {

        public OutputCommandHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message is logged with its code in hex and its name before dispatch.
            Timber.i("OutputCommandHandler handle message: 0x%X, messageName: %s", msg.what, getMessageString(msg.what));
            switch (msg.what) {
                // For this code, msg.obj is an OutputCommand, because addOutputCommand is the only
                // place that posts ADD_OUTPUT_COMMAND and it always attaches one.
                case ADD_OUTPUT_COMMAND:
                    /// Handle command in worker thread
                    handleAddOutputCommand((OutputCommand) msg.obj);
                    break;
                default:
                    // Other codes go to Handler's own handleMessage, which does nothing by
                    // default.
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Carries a command with its caller's identifier and listener across the thread hop. The
     * fields are package-private and are read directly by handleAddOutputCommand.
     */
    public static class OutputCommand {
        OutputCommandBase mOutputCommand;
        Object mIdentifier;
        ICommandOutputListener mListener;

        /**
         * Stores the three references as given, with no checks. addOutputCommand has already
         * rejected a null command, while the identifier and listener may still be null.
         */
        public OutputCommand(OutputCommandBase outputCommand, Object identifier, ICommandOutputListener listener) {
            mOutputCommand = outputCommand;
            mIdentifier = identifier;
            mListener = listener;
        }
    }
}
