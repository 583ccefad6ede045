/*
 * Decodes binary frames from a Bluetooth-connected device into typed command objects and passes
 * each one to the registered IInputCommandListener instances. Callers on any thread use
 * onDataReceived, addInputCommandListener and removeInputCommandListener. These only post messages
 * to InputCommandHandler, which runs on the transfer task manager's thread, so parsing and every
 * change to the listener list happen on that one thread in the order they were posted. A frame
 * carries its command id in byte 0 and an attribute byte in byte 1, and its payload starts at
 * index 8. Many reply frames keep a little-endian 16-bit status at index 8. Frames that are too
 * short are logged and dropped, while an unexpected attribute is only logged and parsing goes on.
 */
package com.solvino.sunray.cmu.service.task;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT32;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT16;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT32;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.sunray.cmu.library.handler.GetScooterOQCInfoHandler;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.cmu.service.task.listener.IInputCommandListener;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.DeviceChangableSettings;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.MaintenanceSetting;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.MaintenanceSetting.MAINTENANCE_ACTION;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.MaintenanceSetting.MAINTENANCE_UNIT;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.OQCTestData;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.PreferenceExtension;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.PreferenceSettings;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct.ScooterDeviceInfo;
import com.solvino.sunray.cmu.service.task.utils.InputCommandBase;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.DeviceInfoReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.NotifyCallReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.NotifyRunningCreationCommand.POI_TYPE;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.OqcTestDataNotifyCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.SendAppMessageCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.SendMobileStatusReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.SendSMSCommand;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct.SetSOSReplyCommand;
import com.solvino.sunray.cmu.service.task.utils.IonexCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.IonexCommonStruct;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.ReplyInputCommandBase;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands.COMMAND_ATTRIBUTE;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands.COMMAND_CODE_1_5;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands.REPLY_STATUS;
import com.solvino.sunray.cmu.utils.SunrayCMUConstants;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Parses incoming commands on the transfer task handler thread
 * <pre>
 *     parsed commands are passed to the registered IInputCommandListener instances
 * </pre>
 */
public class InputCommandParser {
    /**
     * Message "what" codes that InputCommandHandler switches on. They only need to differ from
     * each other within this handler, and getMessageString turns them back into names for the log
     * line printed on every message.
     */
    private final static int ON_COMMAND_RECEIVE = 0x90801;
    private final static int ADD_LISTENER = 0x90802;
    private final static int REMOVE_LISTENER = 0x90803;
    /**
     * Registered listeners, in the order they were added, which is also the order they are
     * notified. The list is read and changed only on the handler thread, so it needs no lock.
     * Duplicates are rejected when a listener is added.
     */
    private final List<IInputCommandListener> mListeners = new ArrayList<IInputCommandListener>();
    /**
     * Borrowed from SunrayTransferTaskManager rather than created here. Parsing therefore shares a
     * thread, and the ordering of its queue, with the manager's other work.
     */
    private HandlerThread mTaskHandlerThread;
    private InputCommandHandler mInputCommandHandler;
    /**
     * Filled in by btServiceComponent.inject in the constructor. Its device type decides which
     * command codes handleReceivedCommand will parse at all.
     */
    @Inject
    SunrayBTService mSunrayBTService;
    @Inject
    SunrayTransferTaskManager mTransferTaskManager;

    /**
     * Injection must run before the handler is built, because mTransferTaskManager is null until
     * inject returns and the looper comes from that manager's thread. Reordering these lines would
     * throw a NullPointerException.
     */
    public InputCommandParser(BTServiceComponent btServiceComponent) {
        Timber.d("lifecycle");
        btServiceComponent.inject(this);
        mTaskHandlerThread = mTransferTaskManager.getHandlerThread();
        mInputCommandHandler = new InputCommandHandler(mTaskHandlerThread.getLooper());
    }

    /**
     * The array itself is placed in the message and is parsed later on the handler thread. A
     * caller that reuses or changes the buffer after this call would change what gets parsed. A
     * null or empty array is accepted here and dropped later by handleReceivedCommand.
     */
    public void onDataReceived(byte[] data) {
        Message message = mInputCommandHandler.obtainMessage(ON_COMMAND_RECEIVE, data);
        mInputCommandHandler.sendMessage(message);
    }

    /**
     * Registration takes effect asynchronously. Because messages on one handler are processed in
     * the order they are sent, a listener added before a later onDataReceived call will see that
     * frame, but not frames already queued ahead of it.
     */
    public void addInputCommandListener(IInputCommandListener listener) {
        Message message = mInputCommandHandler.obtainMessage(ADD_LISTENER, listener);
        mInputCommandHandler.sendMessage(message);
    }

    /**
     * Like adding, removal is queued. A listener can still receive commands that were already
     * queued ahead of the removal message.
     */
    public void removeInputCommandListener(IInputCommandListener listener) {
        Message message = mInputCommandHandler.obtainMessage(REMOVE_LISTENER, listener);
        mInputCommandHandler.sendMessage(message);
    }

    /**
     * contains uses equals, so a second registration of an equal listener is ignored with an info
     * log and the listener is still notified only once per command.
     */
    private void handleAddInputCommandListener(IInputCommandListener listener) {
        if (mListeners.contains(listener)) {
            Timber.i("already contains listener: " + listener.toString());
            return;
        }
        mListeners.add(listener);
    }

    /**
     * Removing a listener that was never added only logs. The contains check keeps that case out
     * of List.remove.
     */
    private void handleRemoveInputCommandListener(IInputCommandListener listener) {
        if (!mListeners.contains(listener)) {
            Timber.i("didn't contain listener: " + listener.toString());
            return;
        }
        mListeners.remove(listener);
    }

    /**
     * Runs on the handler thread and calls each listener synchronously, so a slow listener delays
     * parsing of the next frame. A listener that registers or unregisters from inside
     * onCommandInput only posts a message, so the list is not changed while this loop iterates
     * over it.
     */
    private void notifyInputCommand(InputCommandBase command) {
        Timber.v("notifyInputCommand: %s", command.toString());
        for (IInputCommandListener listener : mListeners) {
            listener.onCommandInput(command);
        }
    }

    /**
     * Maps the command id to a COMMAND_CODE_1_5, filters out codes the current device type does
     * not support, and then decodes the payload for that code. On any length failure it logs
     * through logInvalidCommandFormat and exits without notifying. Inside the switch, break and
     * return have the same effect, since nothing follows the switch.
     */
    private void handleReceivedCommand(byte[] data) {
        if (data == null || data.length == 0) {
            Timber.i("commandData null");
            return;
        }
        // Byte 0 is read as an unsigned 8-bit id, so values 0 to 255 are what fromCommandId
        // receives. The hex dump logged next includes the whole frame, header bytes included.
        COMMAND_CODE_1_5 commandCode = COMMAND_CODE_1_5.fromCommandId(GattUtils.getIntValue(data, FORMAT_UINT8, 0, GattUtils.LITTLE_ENDIAN));
        Timber.i("handleReceivedCommand, commandCode: %s, data: %s", commandCode.toString(), GattUtils.bytesToHexString(data));
        // Unsupported codes end here silently, before any length or attribute check, so their
        // frames are never logged as malformed.
        if (!Sunray_1_5_Commands.isSupportCommand(mSunrayBTService.getDeviceType(), commandCode)) {
            return;
        }
        // Shared by every case that reads a status. Each case assigns it from the 16-bit
        // little-endian value at index 8 before using it.
        REPLY_STATUS replyStatus;
        switch (commandCode) {
            // Preference settings: the status sits at index 8. A non-success status is still
            // delivered, but with null settings, and only 10 bytes are required for that. Success
            // needs at least 19 bytes: single-byte fields at 10 to 17, the silent-time string
            // length at 18, then the string itself.
            case PREFERENCE_SETTING: {
                if (data.length < 10) {
                    logInvalidCommandFormat(commandCode, data, 10);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for PREFERENCE_SETTING, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                if (replyStatus != REPLY_STATUS.SUCCESS) {
                    InputCommandStruct.PreferenceSettingsReplyCommand command = new InputCommandStruct.PreferenceSettingsReplyCommand(commandCode, null);
                    command.setReply(replyStatus);
                    notifyInputCommand(command);
                    return;
                }
                // Bytes 10 to 18 must exist before any field is read. The variable-length part is
                // checked separately once its length byte at 18 is known.
                if (data.length < 19) {
                    logInvalidCommandFormat(commandCode, data, 19);
                    break;
                }
                int volume = GattUtils.getIntValue(data, FORMAT_UINT8, 10, GattUtils.LITTLE_ENDIAN);
                int is24h = GattUtils.getIntValue(data, FORMAT_UINT8, 11, GattUtils.LITTLE_ENDIAN);
                int metric = GattUtils.getIntValue(data, FORMAT_UINT8, 12, GattUtils.LITTLE_ENDIAN);
                int extOn = GattUtils.getIntValue(data, FORMAT_UINT8, 13, GattUtils.LITTLE_ENDIAN);
                int cameraOn = GattUtils.getIntValue(data, FORMAT_UINT8, 14, GattUtils.LITTLE_ENDIAN);
                int powerSavingModeOn = GattUtils.getIntValue(data, FORMAT_UINT8, 15, GattUtils.LITTLE_ENDIAN);
                int langPackId = GattUtils.getIntValue(data, FORMAT_UINT8, 16, GattUtils.LITTLE_ENDIAN);
                int shutDownTime = GattUtils.getIntValue(data, FORMAT_UINT8, 17, GattUtils.LITTLE_ENDIAN);
                int silentTimeLength = GattUtils.getIntValue(data, FORMAT_UINT8, 18, GattUtils.LITTLE_ENDIAN);
                // The string is silentTimeLength bytes long and starts at 19. For example, a
                // length of 11 needs a frame of at least 30 bytes and copies bytes 19 to 29. A
                // length of 0 gives an empty copy.
                if (data.length < 19 + silentTimeLength) {
                    logInvalidCommandFormat(commandCode, data, 19 + silentTimeLength);
                    break;
                }
                byte[] silentTimeData = Arrays.copyOfRange(data, 19, 19 + silentTimeLength);

                // The copy is decoded with the display charset constant, not ASCII, so the device
                // may send non-ASCII text here.
                String silentTime = GattUtils.getStringValue(silentTimeData, 0, SunrayCMUConstants.DISPLAY_STRING_CHARSET_NAME);
                CommonStruct.PreferenceSettings settings = new CommonStruct.PreferenceSettings(
                        volume, is24h, metric,
                        extOn, cameraOn, powerSavingModeOn, langPackId, silentTime);
                settings.setShutDownTime(PreferenceSettings.SHUT_DOWN_TIME.valueOf(shutDownTime));
                // The push-on-navigation byte follows the string and is optional. With a string
                // length of 11 it sits at index 30, so a 30-byte frame leaves it unset, while a
                // frame of 31 bytes or more supplies it.
                if (data.length < 20 + silentTimeLength) {
                    Timber.d("not support pushOnNavOption yet: %s, length: %d", GattUtils.bytesToHexString(data), data.length);
                } else {
                    int pushOnNavOption = GattUtils.getIntValue(data, FORMAT_UINT8, 19 + silentTimeLength, GattUtils.LITTLE_ENDIAN);
                    settings.setNotifyOnNav(PreferenceSettings.PUSH_NOTIFY_ON_NAV.valueOf(pushOnNavOption));
                }
                InputCommandStruct.PreferenceSettingsReplyCommand command = new InputCommandStruct.PreferenceSettingsReplyCommand(commandCode, settings);
                command.setReply(replyStatus);
                notifyInputCommand(command);
                break;
            }

            // The extended preferences use isCommandDataLengthEnough, which counts bytes after the
            // 8-byte header. 2 needs 10 bytes in total for the status, and 32 needs 40 bytes
            // before the fields at 10 to 29 are read. A non-success reply is delivered with a null
            // extension.
            case PREFERENCE_EXT: {
                if (!isCommandDataLengthEnough(data, commandCode, 2)) return;
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for PREFERENCE_EXT, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                InputCommandStruct.PreferenceExtSettingsReplyCommand command = new InputCommandStruct.PreferenceExtSettingsReplyCommand(commandCode, null);
                if (replyStatus == REPLY_STATUS.SUCCESS) {
                    if (!isCommandDataLengthEnough(data, commandCode, 32)) return;
                    int fuelUnit = GattUtils.getIntValue(data, FORMAT_UINT8, 10, GattUtils.LITTLE_ENDIAN);
                    int tirePressureUnit = GattUtils.getIntValue(data, FORMAT_UINT8, 11, GattUtils.LITTLE_ENDIAN);
                    int enableNetwork = GattUtils.getIntValue(data, FORMAT_UINT8, 12, GattUtils.LITTLE_ENDIAN);
                    int enableGPS = GattUtils.getIntValue(data, FORMAT_UINT8, 13, GattUtils.LITTLE_ENDIAN);
                    int customizedUI = GattUtils.getIntValue(data, FORMAT_UINT8, 14, GattUtils.LITTLE_ENDIAN);
                    int motorLanguagePack = GattUtils.getIntValue(data, FORMAT_UINT8, 15, GattUtils.LITTLE_ENDIAN);
                    int motorResource = GattUtils.getIntValue(data, FORMAT_UINT8, 16, GattUtils.LITTLE_ENDIAN);
                    int kcamera = GattUtils.getIntValue(data, FORMAT_UINT8, 17, GattUtils.LITTLE_ENDIAN);
                    int wheelAlarmThreshold = GattUtils.getIntValue(data, FORMAT_UINT8, 18, GattUtils.LITTLE_ENDIAN);
                    int alarmOn = GattUtils.getIntValue(data, FORMAT_UINT8, 19, GattUtils.LITTLE_ENDIAN);
                    int fuelSavingModeOn = GattUtils.getIntValue(data, FORMAT_UINT8, 20, GattUtils.LITTLE_ENDIAN);
                    int alarmSpeed = GattUtils.getIntValue(data, FORMAT_UINT8, 21, GattUtils.LITTLE_ENDIAN);
                    int independentSpeedModeOn = GattUtils.getIntValue(data, FORMAT_UINT8, 22, GattUtils.LITTLE_ENDIAN);
                    int cruiseControlOn = GattUtils.getIntValue(data, FORMAT_UINT8, 23, GattUtils.LITTLE_ENDIAN);
                    int chargeSpeed = GattUtils.getIntValue(data, FORMAT_UINT8, 24, GattUtils.LITTLE_ENDIAN);
                    int FCRProtocol = GattUtils.getIntValue(data, FORMAT_UINT8, 25, GattUtils.LITTLE_ENDIAN);
                    int FCRConfig = GattUtils.getIntValue(data, FORMAT_UINT8, 26, GattUtils.LITTLE_ENDIAN);
                    int CVTUnitGearMode = GattUtils.getIntValue(data, FORMAT_UINT8, 27, GattUtils.LITTLE_ENDIAN);
                    int CVTUnitTyreSize = GattUtils.getIntValue(data, FORMAT_UINT8, 28, GattUtils.LITTLE_ENDIAN);
                    int CVTUnitFCRGear = GattUtils.getIntValue(data, FORMAT_UINT8, 29, GattUtils.LITTLE_ENDIAN);
                    CommonStruct.PreferenceExtension preferenceExt = new CommonStruct.PreferenceExtension(
                            PreferenceExtension.OIL_CONSUMPTION_UNIT.fromValue(fuelUnit),
                            PreferenceExtension.TIRE_PRESSURE_UNIT.fromValue(tirePressureUnit),
                            enableNetwork,
                            enableGPS,
                            customizedUI,
                            motorLanguagePack,
                            motorResource,
                            kcamera,
                            wheelAlarmThreshold,
                            alarmOn,
                            fuelSavingModeOn,
                            PreferenceExtension.CHARGE_SPEED_LEVEL.fromValue(alarmSpeed),
                            PreferenceExtension.CHARGE_LIMIT_PERCENT.fromValue(independentSpeedModeOn),
                            cruiseControlOn,
                            chargeSpeed,
                            FCRProtocol,
                            FCRConfig,
                            CVTUnitGearMode,
                            CVTUnitTyreSize,
                            CVTUnitFCRGear);
                    command.setPreferenceExtension(preferenceExt);
                }
                command.setReply(replyStatus);
                notifyInputCommand(command);
            }
            break;
            // The NOTIFY_RIDING, NOTIFY_KEY_ON, NOTIFY_BLOCKING_STATE and NOTIFY_CHARGING_STATE
            // frames carry no status. Their single value is the unsigned byte at index 8, so 9
            // bytes are enough.
            case NOTIFY_RIDING: {
                if (data.length < 9) {
                    logInvalidCommandFormat(commandCode, data, 9);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for NOTIFY_RIDING, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                int riding = GattUtils.getIntValue(data, FORMAT_UINT8, 8, GattUtils.LITTLE_ENDIAN);
                InputCommandStruct.NotifyRidingCommand command = new InputCommandStruct.NotifyRidingCommand(commandCode, riding);
                notifyInputCommand(command);
            }
            break;
            // Same layout as the riding notification: one unsigned byte at index 8, passed on
            // unchanged.
            case NOTIFY_KEY_ON: {
                if (data.length < 9) {
                    logInvalidCommandFormat(commandCode, data, 9);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for NOTIFY_KEY_ON, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                int popup = GattUtils.getIntValue(data, FORMAT_UINT8, 8, GattUtils.LITTLE_ENDIAN);
                InputCommandStruct.NotifyKeyOnCommand command = new InputCommandStruct.NotifyKeyOnCommand(commandCode, popup);
                notifyInputCommand(command);
            }
            break;
            // One unsigned byte at index 8, forwarded as the blocking state without range checks.
            case NOTIFY_BLOCKING_STATE: {
                if (data.length < 9) {
                    logInvalidCommandFormat(commandCode, data, 9);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for NOTIFY_BLOCKING_STATE, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                int blocking = GattUtils.getIntValue(data, FORMAT_UINT8, 8, GattUtils.LITTLE_ENDIAN);
                InputCommandStruct.NotifyBlockingStateCommand command = new InputCommandStruct.NotifyBlockingStateCommand(commandCode, blocking);
                notifyInputCommand(command);
            }
            break;
            // One unsigned byte at index 8, forwarded as the charging state without range checks.
            case NOTIFY_CHARGING_STATE: {
                if (data.length < 9) {
                    logInvalidCommandFormat(commandCode, data, 9);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for NOTIFY_CHARGING_STATE, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                int charging = GattUtils.getIntValue(data, FORMAT_UINT8, 8, GattUtils.LITTLE_ENDIAN);
                InputCommandStruct.NotifyChargingStateCommand command = new InputCommandStruct.NotifyChargingStateCommand(commandCode, charging);
                notifyInputCommand(command);
            }
            break;
            // Both versions share one layout that is shifted by startIndex. The original version
            // has one-byte foreground and background types at 8 and 9. V20 has two-byte types at 8
            // and 10, which moves everything after them by 2 and raises the minimum length from 75
            // to 77.
            case NOTIFY_RUNNING_CREATION_V20:
            case NOTIFY_RUNNING_CREATION: {
                if (data.length < 75 && commandCode == COMMAND_CODE_1_5.NOTIFY_RUNNING_CREATION) {
                    logInvalidCommandFormat(commandCode, data, 75);
                    break;
                }
                if (data.length < 77 && commandCode == COMMAND_CODE_1_5.NOTIFY_RUNNING_CREATION_V20) {
                    logInvalidCommandFormat(commandCode, data, 77);
                    break;
                }

                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for %s, expected: %d, actual: %d", commandCode.toString(), commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                InputCommandStruct.NotifyRunningCreationCommand command = new InputCommandStruct.NotifyRunningCreationCommand(commandCode);
                // startIndex names the offset just before the type fields. The group string then
                // starts at startIndex + 2: index 10 for the original version and 12 for V20.
                int startIndex = 8;
                int fgType;
                int bgType;
                if (commandCode == COMMAND_CODE_1_5.NOTIFY_RUNNING_CREATION) {
                    // These reads use the raw signed byte, so a type byte of 0x80 or above becomes
                    // negative before RUNNING_TYPE.fromValue sees it. The V20 branch reads
                    // unsigned 16-bit values instead.
                    fgType = data[8];
                    bgType = data[9];
                } else if (commandCode == COMMAND_CODE_1_5.NOTIFY_RUNNING_CREATION_V20) {
                    fgType = GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN);
                    bgType = GattUtils.getIntValue(data, FORMAT_UINT16, 10, GattUtils.LITTLE_ENDIAN);
                    startIndex += 2;
                } else {
                    fgType = 0;
                    bgType = 0;
                }

                command.setForegroundType(InputCommandStruct.NotifyRunningCreationCommand.RUNNING_TYPE.fromValue(fgType));
                command.setBackgroundType(InputCommandStruct.NotifyRunningCreationCommand.RUNNING_TYPE.fromValue(bgType));
                // Forty bytes follow the two type fields. For the original version that is indices
                // 10 to 49, followed by the data mask at index 50.
                String groupUUID = GattUtils.getStringValue(Arrays.copyOfRange(data, startIndex + 2, startIndex + 42), 0);
                command.setRunningGroupData(groupUUID);
                int dataMask = GattUtils.getIntValue(data, FORMAT_UINT8, startIndex + 42, GattUtils.LITTLE_ENDIAN);
                InputCommandStruct.NotifyRunningCreationCommand.Location[] locations = new InputCommandStruct.NotifyRunningCreationCommand.Location[3];
                // Three latitude and longitude pairs, each stored as a little-endian IEEE float,
                // eight bytes per pair. For the original version, pair 2 takes bytes 67 to 74,
                // which is why 75 bytes are required. Note that Location is given longitude first
                // even though latitude comes first in the frame.
                for (int i = 0; i < 3; i++) {
                    float latitude = Float.intBitsToFloat(GattUtils.getIntValue(data, FORMAT_SINT32, startIndex + 43 + i * 8, GattUtils.LITTLE_ENDIAN));
                    float longitude = Float.intBitsToFloat(GattUtils.getIntValue(data, FORMAT_SINT32, startIndex + 47 + i * 8, GattUtils.LITTLE_ENDIAN));
                    locations[i] = new InputCommandStruct.NotifyRunningCreationCommand.Location(longitude, latitude);
                }
                // Only a navigation foreground passes the whole mask to setNavigationView. Every
                // type still gets the POI flags below.
                if (command.getForegroundType() == InputCommandStruct.NotifyRunningCreationCommand.RUNNING_TYPE.NAVIGATION) {
                    command.setNavigationView(dataMask);
                }
                // Each POI flag is true when its POI_TYPE value shares any set bit with the mask
                // byte, so a mask of 0 clears all six flags.
                command.setPOIData(
                        (POI_TYPE.Kymco.getValue() & dataMask) > 0,
                        (POI_TYPE.Convenience_Store.getValue() & dataMask) > 0,
                        (POI_TYPE.Gas_Station.getValue() & dataMask) > 0,
                        (POI_TYPE.Home.getValue() & dataMask) > 0,
                        (POI_TYPE.Office.getValue() & dataMask) > 0,
                        (POI_TYPE.Favorite.getValue() & dataMask) > 0,
                        locations);
                notifyInputCommand(command);
            }
            break;
            // The mobile status reply carries only the 16-bit status, so 10 bytes suffice.
            case MOBILE_STATUS: {
                if (data.length < 10) {
                    logInvalidCommandFormat(commandCode, data, 10);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for MOBILE_STATUS, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                SendMobileStatusReplyCommand command = new SendMobileStatusReplyCommand(commandCode);
                command.setReply(replyStatus);
                notifyInputCommand(command);
            }
            break;
            // Device info is a fixed 90-byte layout ending with the dashboard id at index 89. All
            // fields are read even when the status is not success; the status is simply attached
            // to the command.
            case DEVICE_INFO: {
                if (data.length < 90) {
                    logInvalidCommandFormat(commandCode, data, 90);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for DEVICE_INFO, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                ScooterDeviceInfo scooterDeviceInfo = new ScooterDeviceInfo();

                int FirmwareMajorCode = GattUtils.getIntValue(data, FORMAT_UINT16, 10, GattUtils.LITTLE_ENDIAN);
                scooterDeviceInfo.setFirmwareMajorCode(FirmwareMajorCode);
                int FirmwareMinorCode = GattUtils.getIntValue(data, FORMAT_UINT16, 12, GattUtils.LITTLE_ENDIAN);
                scooterDeviceInfo.setFirmwareMinorCode(FirmwareMinorCode);
                int version = GattUtils.getIntValue(data, FORMAT_UINT8, 14, GattUtils.LITTLE_ENDIAN);
                // One byte packs both protocol version parts. For example, 0x15 gives minor 5 from
                // the low nibble and major 1 from the high nibble.
                scooterDeviceInfo.setProtocolVersionMinorCode(version & 0xF);
                scooterDeviceInfo.setProtocolVersionMajorCode(version >> 4);
                int HWVersion = GattUtils.getIntValue(data, FORMAT_UINT8, 15, GattUtils.LITTLE_ENDIAN);
                scooterDeviceInfo.setHWVersion(HWVersion);
                // Six raw bytes, indices 16 to 21, are formatted by GattUtils.bytesToMacAddress.
                String macAddress = GattUtils.bytesToMacAddress(Arrays.copyOfRange(data, 16, 22), 0);
                scooterDeviceInfo.setMacAddress(macAddress);
                int BootloaderMajorCode = GattUtils.getIntValue(data, FORMAT_UINT16, 22, GattUtils.LITTLE_ENDIAN);
                scooterDeviceInfo.setBootloaderMajorCode(BootloaderMajorCode);
                int BootloaderMinorCode = GattUtils.getIntValue(data, FORMAT_UINT16, 24, GattUtils.LITTLE_ENDIAN);
                scooterDeviceInfo.setBootloaderMinorCode(BootloaderMinorCode);
                int ResourceMajorCode = GattUtils.getIntValue(data, FORMAT_UINT16, 26, GattUtils.LITTLE_ENDIAN);
                scooterDeviceInfo.setResourceMajorCode(ResourceMajorCode);
                int ResourceMinorCode = GattUtils.getIntValue(data, FORMAT_UINT16, 28, GattUtils.LITTLE_ENDIAN);
                scooterDeviceInfo.setResourceMinorCode(ResourceMinorCode);
                int[] supportLanguageBitValues = new int[16];
                for (int i = 0; i < supportLanguageBitValues.length; i++) {
                    supportLanguageBitValues[i] = GattUtils.getIntValue(data, FORMAT_UINT8, 30 + i, GattUtils.LITTLE_ENDIAN);
                }
                scooterDeviceInfo.setSupportLanguageBitValues(supportLanguageBitValues);

                int resourceId = GattUtils.getIntValue(data, FORMAT_UINT8, 46, GattUtils.LITTLE_ENDIAN);
                scooterDeviceInfo.setResourceId(resourceId);

                int languagePackId = GattUtils.getIntValue(data, FORMAT_UINT8, 47, GattUtils.LITTLE_ENDIAN);
                scooterDeviceInfo.setLanguagePackId(languagePackId);

                // The fixed-width ASCII fields keep any padding bytes. The model name is always a
                // 10-character Java string, and trailing zero bytes become U+0000 characters.
                String modelName = new String(Arrays.copyOfRange(data, 48, 58), StandardCharsets.US_ASCII);
                scooterDeviceInfo.setModelName(modelName);

                int maxSpeed = GattUtils.getIntValue(data, FORMAT_UINT16, 58, GattUtils.LITTLE_ENDIAN);
                scooterDeviceInfo.setBikeMaxSpeed(maxSpeed);

                String bikeSeriesNumber = new String(Arrays.copyOfRange(data, 60, 78), StandardCharsets.US_ASCII);
                scooterDeviceInfo.setBikeSeriesNumber(bikeSeriesNumber);

                int bikeType = GattUtils.getIntValue(data, FORMAT_UINT8, 78, GattUtils.LITTLE_ENDIAN);
                scooterDeviceInfo.setBikeType(bikeType);

                int pinCode = GattUtils.getIntValue(data, FORMAT_UINT16, 79, GattUtils.LITTLE_ENDIAN);
                scooterDeviceInfo.setPinCode(pinCode);

                int motorSeries = GattUtils.getIntValue(data, FORMAT_UINT16, 81, GattUtils.LITTLE_ENDIAN);
                scooterDeviceInfo.setMotorSeries(motorSeries);

                String PCBAHardwareVer = new String(Arrays.copyOfRange(data, 83, 89), StandardCharsets.US_ASCII);
                scooterDeviceInfo.setPCBAHardwareVer(PCBAHardwareVer);

                int defaultDashboardId = GattUtils.getIntValue(data, FORMAT_UINT8, 89, GattUtils.LITTLE_ENDIAN);
                scooterDeviceInfo.setDefaultDashboardID(defaultDashboardId);

                DeviceInfoReplyCommand command = new DeviceInfoReplyCommand(commandCode, scooterDeviceInfo);
                command.setReply(replyStatus);
                notifyInputCommand(command);
            }
            break;
            // The negotiate reply has the status at 8, a 16-bit file id at 10 and a one-byte
            // maximum packet count at 12, so 13 bytes are needed.
            case FILE_TRANSFER_NEGOTIATE: {
                if (data.length < 13) {
                    logInvalidCommandFormat(commandCode, data, 13);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for FILE_TRANSFER_NEGOTIATE, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                int fileId = GattUtils.getIntValue(data, FORMAT_UINT16, 10, GattUtils.LITTLE_ENDIAN);
                int maxPacketNum = GattUtils.getIntValue(data, FORMAT_UINT8, 12, GattUtils.LITTLE_ENDIAN);
                InputCommandStruct.FileNegotiateReplyCommand command = new InputCommandStruct.FileNegotiateReplyCommand(commandCode, fileId, maxPacketNum);
                command.setReply(replyStatus);
                notifyInputCommand(command);
            }
            break;
            // File transfer replies are only logged at verbose level and reach no listener.
            case FILE_TRANSFER: {
                Timber.v("File Transfer Reply for FILE_TRANSFER, commandData.length=%d", data.length);
            }
            break;
            case OQC_TEST: {
                if (data.length < 11) {
                    logInvalidCommandFormat(commandCode, data, 11);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for OQC_TEST, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                int mode = GattUtils.getIntValue(data, FORMAT_UINT8, 10, GattUtils.LITTLE_ENDIAN);
                InputCommandStruct.SetOqcModeReplyCommand command = new InputCommandStruct.SetOqcModeReplyCommand(commandCode, mode);
                command.setReply(replyStatus);
                notifyInputCommand(command);
            }
            break;

            // Read and write replies share this 147-byte layout, which runs from the part number
            // at 10 to the dashboard id at 146. Strings are fixed-width ASCII, numbers are
            // little-endian, and the status is attached to the command, not used to skip decoding.
            case OQC_DATA_ACCESS_READ:
            case OQC_DATA_ACCESS_WRITE: {
                if (data.length < 147) {
                    logInvalidCommandFormat(commandCode, data, 147);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for OQC_DATA_ACCESS, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                CommonStruct.OqcData oqcDataInfo = new CommonStruct.OqcData();
                oqcDataInfo.setPartialNo(new String(Arrays.copyOfRange(data, 10, 26), StandardCharsets.US_ASCII));
                oqcDataInfo.setSerialNo(new String(Arrays.copyOfRange(data, 26, 44), StandardCharsets.US_ASCII));
                oqcDataInfo.setPCBAVer(new String(Arrays.copyOfRange(data, 44, 50), StandardCharsets.US_ASCII));
                oqcDataInfo.setMac(new String(Arrays.copyOfRange(data, 50, 62), StandardCharsets.US_ASCII));
                oqcDataInfo.setModel(new String(Arrays.copyOfRange(data, 62, 72), StandardCharsets.US_ASCII));
                oqcDataInfo.setPin(GattUtils.getIntValue(data, FORMAT_UINT16, 72, GattUtils.LITTLE_ENDIAN));

                long[] backLightThreshold = new long[10];
                // Ten unsigned 32-bit thresholds occupy 74 to 113. They are read as longs so that
                // values above Integer.MAX_VALUE stay positive.
                for (int i = 0; i < 10; i++) {
                    backLightThreshold[i] = GattUtils.getLongValue(data, FORMAT_UINT32, 74 + i * 4, GattUtils.LITTLE_ENDIAN);
                }
                oqcDataInfo.setBackLightThreshold(backLightThreshold);

                oqcDataInfo.setMaxSpeed(GattUtils.getIntValue(data, FORMAT_UINT16, 114, GattUtils.LITTLE_ENDIAN));
                oqcDataInfo.setLanguage(GattUtils.getIntValue(data, FORMAT_UINT16, 116, GattUtils.LITTLE_ENDIAN));
                oqcDataInfo.setFwVer_MJ(GattUtils.getIntValue(data, FORMAT_UINT16, 118, GattUtils.LITTLE_ENDIAN));
                oqcDataInfo.setFwVer_MN(GattUtils.getIntValue(data, FORMAT_UINT16, 120, GattUtils.LITTLE_ENDIAN));
                oqcDataInfo.setAssyNo(new String(Arrays.copyOfRange(data, 122, 138), StandardCharsets.US_ASCII));
                oqcDataInfo.setPanelVer(GattUtils.getIntValue(data, FORMAT_UINT16, 138, GattUtils.LITTLE_ENDIAN));
                // The production unit byte is mapped through fromValueOnProduction, and the
                // resulting value() is what gets stored, not the raw byte.
                oqcDataInfo.setUnit(GetScooterOQCInfoHandler.Unit.fromValueOnProduction(GattUtils.getIntValue(data, FORMAT_UINT8, 140, GattUtils.LITTLE_ENDIAN)).value());
                oqcDataInfo.setType(GattUtils.getIntValue(data, FORMAT_UINT8, 141, GattUtils.LITTLE_ENDIAN));
                oqcDataInfo.setLangPack(GattUtils.getIntValue(data, FORMAT_UINT8, 142, GattUtils.LITTLE_ENDIAN));
                oqcDataInfo.setMotorSeries(GattUtils.getIntValue(data, FORMAT_UINT16, 143, GattUtils.LITTLE_ENDIAN));
                oqcDataInfo.setResourceID(GattUtils.getIntValue(data, FORMAT_UINT8, 145, GattUtils.LITTLE_ENDIAN));
                oqcDataInfo.setDashboardID(GattUtils.getIntValue(data, FORMAT_UINT8, 146, GattUtils.LITTLE_ENDIAN));

                // The command class and code come from the attribute byte, not from commandCode. A
                // frame that arrives under either code is reported as a read only when both the
                // READ and REPLY bits are set.
                if (isReplyFromRead(data[1])) {
                    InputCommandStruct.ReadOqcDataReplyCommand command = new InputCommandStruct.ReadOqcDataReplyCommand(COMMAND_CODE_1_5.OQC_DATA_ACCESS_READ, oqcDataInfo);
                    command.setReply(replyStatus);
                    notifyInputCommand(command);
                } else {
                    InputCommandStruct.WriteOqcDataReplyCommand command = new InputCommandStruct.WriteOqcDataReplyCommand(COMMAND_CODE_1_5.OQC_DATA_ACCESS_WRITE, oqcDataInfo);
                    command.setReply(replyStatus);
                    notifyInputCommand(command);
                }
            }
            break;

            // This extended block skips the attribute check and, like the plain block, picks read
            // or write from the attribute bits. It needs at least 178 bytes because the water
            // temperature threshold sits at the fixed offset 176.
            case OQC_DATA_EXT_ACCESS:
            case OQC_DATA_EXT_ACCESS_WRITE: {
                if (data.length < 178) {
                    logInvalidCommandFormat(commandCode, data, 178);
                    break;
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                CommonStruct.OqcDataExt ext = new CommonStruct.OqcDataExt();
                // pos walks the packed header: the shutdown threshold at 10, seven 16-bit values
                // from 11 to 24, and the service count at 25, which leaves pos at 26.
                int pos = 10;

                ext.setShutdownThreshold(GattUtils.getIntValue(data, FORMAT_UINT8, pos++, GattUtils.LITTLE_ENDIAN));
                // Each 16-bit read is followed by two increments. The one inside the call and the
                // separate pos++ together advance pos by the field's two bytes.
                ext.setOffsetAccX(GattUtils.getIntValue(data, FORMAT_UINT16, pos++, GattUtils.LITTLE_ENDIAN));
                pos++;
                ext.setOffsetAccY(GattUtils.getIntValue(data, FORMAT_UINT16, pos++, GattUtils.LITTLE_ENDIAN));
                pos++;
                ext.setOffsetAccZ(GattUtils.getIntValue(data, FORMAT_UINT16, pos++, GattUtils.LITTLE_ENDIAN));
                pos++;
                ext.setSOSThresholdMaxH(GattUtils.getIntValue(data, FORMAT_UINT16, pos++, GattUtils.LITTLE_ENDIAN));
                pos++;
                ext.setSOSThresholdMinH(GattUtils.getIntValue(data, FORMAT_UINT16, pos++, GattUtils.LITTLE_ENDIAN));
                pos++;
                ext.setSOSThresholdMaxV(GattUtils.getIntValue(data, FORMAT_UINT16, pos++, GattUtils.LITTLE_ENDIAN));
                pos++;
                ext.setSOSThresholdMinV(GattUtils.getIntValue(data, FORMAT_UINT16, pos++, GattUtils.LITTLE_ENDIAN));
                pos++;
                int maintenanceServiceCount = GattUtils.getIntValue(data, FORMAT_UINT8, pos++, GattUtils.LITTLE_ENDIAN);
                // Each maintenance entry takes 3 bytes after index 26. For example, a count of 2
                // needs 32 bytes. Since 178 bytes are already required, this check can only fail
                // for counts above 50.
                int expectedLength = pos + maintenanceServiceCount * 3;
                if (data.length < expectedLength) {
                    logInvalidCommandFormat(commandCode, data, expectedLength);
                    break;
                }
                for (int i = 0; i < maintenanceServiceCount; i++) {
                    int mUnit = GattUtils.getIntValue(data, FORMAT_UINT8, pos++, GattUtils.LITTLE_ENDIAN);
                    int checkODOInUnit = GattUtils.getIntValue(data, FORMAT_UINT8, pos++, GattUtils.LITTLE_ENDIAN);
                    byte mAction = data[pos++];

                    // The one-byte ODO check value is scaled by MaintenanceSetting.ODO_UNIT here.
                    // The maintenance period reply below stores the unscaled byte through
                    // setCheckODOInUnit.
                    CommonStruct.MaintenanceServiceInfo serviceInfo = new CommonStruct.MaintenanceServiceInfo(
                            MAINTENANCE_UNIT.fromValue(mUnit),
                            MAINTENANCE_ACTION.fromValue(mAction),
                            checkODOInUnit * CommonStruct.MaintenanceSetting.ODO_UNIT);
                    ext.getMaintenanceServiceInfoList().add(serviceInfo);
                }

                // The entries do not move this field. It is read at 176 and 177 whatever the entry
                // count.
                pos = 176;
                ext.setThresholdWaterTemp(GattUtils.getIntValue(data, FORMAT_UINT16, pos, GattUtils.LITTLE_ENDIAN));

                COMMAND_CODE_1_5 cmd = isReplyFromRead(data[1]) ?
                        COMMAND_CODE_1_5.OQC_DATA_EXT_ACCESS : COMMAND_CODE_1_5.OQC_DATA_EXT_ACCESS_WRITE;
                InputCommandStruct.OqcDataExtReplyCommand command = new InputCommandStruct.OqcDataExtReplyCommand(cmd, ext);
                command.setReply(replyStatus);
                notifyInputCommand(command);
            }
            break;

            // The control reply has the status, a 16-bit action at 10, a 16-bit result at 12 and a
            // CRC at 14 to 17. The CRC is read as signed 32 bits, so the bit pattern is kept and
            // values with the top bit set appear negative.
            case FILE_TRANSFER_CONTROL: {
                if (data.length < 18) {
                    logInvalidCommandFormat(commandCode, data, 18);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for FILE_TRANSFER_CONTROL, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                int controlAction = GattUtils.getIntValue(data, FORMAT_UINT16, 10, GattUtils.LITTLE_ENDIAN);
                int controlResult = GattUtils.getIntValue(data, FORMAT_UINT16, 12, GattUtils.LITTLE_ENDIAN);
                int crc32 = GattUtils.getIntValue(data, FORMAT_SINT32, 14, GattUtils.LITTLE_ENDIAN);
                InputCommandStruct.FileTransferControlReplyCommand command = new InputCommandStruct.FileTransferControlReplyCommand(commandCode, controlAction, controlResult, crc32);
                command.setReply(replyStatus);
                notifyInputCommand(command);
            }
            break;
            // Breathing light reply: the status at 8 and a one-byte mode at 10.
            case BREATHING_LIGHT: {
                if (data.length < 11) {
                    logInvalidCommandFormat(commandCode, data, 11);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for BREATHING_LIGHT, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                int mode = GattUtils.getIntValue(data, FORMAT_UINT8, 10, GattUtils.LITTLE_ENDIAN);
                InputCommandStruct.SetBreathingLightReplyCommand command = new InputCommandStruct.SetBreathingLightReplyCommand(commandCode, mode);
                command.setReply(replyStatus);
                notifyInputCommand(command);
            }
            break;

            // The SMS reply only forwards the status read at index 8.
            case SMS: {
                if (data.length < 8) {
                    logInvalidCommandFormat(commandCode, data, 8);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for SMS, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                SendSMSCommand sms = new SendSMSCommand(commandCode);
                sms.setReply(replyStatus);
                notifyInputCommand(sms);
            }
            break;
            // Five payload bytes, 8 to 12, go to OQCTestData.parseOQCValues unchanged. This
            // notification carries no status.
            case NOTIFY_OQC_TEST_RESULT: {
                if (data.length < 13) {
                    logInvalidCommandFormat(commandCode, data, 13);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for NOTIFY_OQC_TEST_RESULT, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                OQCTestData testData = OQCTestData.parseOQCValues(Arrays.copyOfRange(data, 8, 13));
                OqcTestDataNotifyCommand command = new OqcTestDataNotifyCommand(commandCode, testData);
                notifyInputCommand(command);
            }
            break;
            // SOS settings reply: the status, an on/off option byte at 10 converted through
            // IS_ON_OPTION, and a wait duration in seconds at 11.
            case SET_SOS: {
                if (data.length < 12) {
                    logInvalidCommandFormat(commandCode, data, 12);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for SET_SOS, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                CommonStruct.SOSSettings sosSettings = new CommonStruct.SOSSettings();
                int isOn = GattUtils.getIntValue(data, FORMAT_UINT8, 10, GattUtils.LITTLE_ENDIAN);
                sosSettings.setIsOnOption(CommonStruct.SOSSettings.IS_ON_OPTION.fromValue(isOn));
                int waitDuration = GattUtils.getIntValue(data, FORMAT_UINT8, 11, GattUtils.LITTLE_ENDIAN);
                sosSettings.setWaitDurationInSecond(waitDuration);

                SetSOSReplyCommand sosReplyCommand = new SetSOSReplyCommand(commandCode, sosSettings);
                sosReplyCommand.setReply(replyStatus);
                notifyInputCommand(sosReplyCommand);
            }
            break;
            // The app notification reply only forwards the status read at index 8.
            case APP_NOTIFICATION: {
                if (data.length < 8) {
                    logInvalidCommandFormat(commandCode, data, 8);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for APP_NOTIFICATION, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                SendAppMessageCommand appMessageReplyCommand = new SendAppMessageCommand(commandCode);
                appMessageReplyCommand.setReply(replyStatus);
                notifyInputCommand(appMessageReplyCommand);
            }
            break;
            // A two-stage check again: 10 bytes for the status, and 19 for a success reply whose
            // fields end at index 18. A non-success reply uses the constructor without values.
            case RIDING_STATUS: {
                if (!isCommandDataLengthEnough(data, commandCode, 2)) return;
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for RIDING_STATUS, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                InputCommandStruct.RidingStatusReplyCommand command;
                if (replyStatus == REPLY_STATUS.SUCCESS) {
                    if (!isCommandDataLengthEnough(data, commandCode, 11)) return;
                    int mode = GattUtils.getIntValue(data, FORMAT_UINT8, 10, GattUtils.LITTLE_ENDIAN);
                    // The distance is read as signed 32 bits, while the V2 reply reads the same
                    // kind of field as unsigned 32 bits into a long.
                    int engineOilChangeDistance = GattUtils.getIntValue(data, FORMAT_SINT32, 11, GattUtils.LITTLE_ENDIAN);
                    int batteryChargeSpeed = GattUtils.getIntValue(data, FORMAT_UINT16, 15, GattUtils.LITTLE_ENDIAN);
                    int FCRMode = GattUtils.getIntValue(data, FORMAT_UINT8, 17, GattUtils.LITTLE_ENDIAN);
                    int units = GattUtils.getIntValue(data, FORMAT_UINT8, 18, GattUtils.LITTLE_ENDIAN);
                    command = new InputCommandStruct.RidingStatusReplyCommand(commandCode, mode, engineOilChangeDistance, batteryChargeSpeed, FCRMode, units);
                } else {
                    command = new InputCommandStruct.RidingStatusReplyCommand(commandCode);
                }
                command.setReply(replyStatus);
                notifyInputCommand(command);
            }
            break;
            // V2 extends the riding status layout up to the main stand status at index 35.
            case RIDING_STATUS_V2: {
                if (!isCommandDataLengthEnough(data, commandCode, 2)) return;
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for RIDING_STATUS_V2, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                InputCommandStruct.RidingStatusReplyCommandV2 command;
                if (replyStatus == REPLY_STATUS.SUCCESS) {
                    // a short reply is only logged here; the values below are read with defaults
                    isCommandDataLengthEnough(data, commandCode, 27);
                    int mode = GattUtils.getIntValue(data, FORMAT_UINT8, 10, GattUtils.LITTLE_ENDIAN, 0xFF);
                    long engineOilChangeDistanceInUnit = GattUtils.getLongValue(data, FORMAT_UINT32, 11, GattUtils.LITTLE_ENDIAN, 0L);
                    long engineOilChangeDistanceInKm = GattUtils.getLongValue(data, FORMAT_UINT32, 15, GattUtils.LITTLE_ENDIAN, 0L);
                    int batteryChargeSpeed = GattUtils.getIntValue(data, FORMAT_UINT16, 19, GattUtils.LITTLE_ENDIAN, 0);
                    int FCRMode = GattUtils.getIntValue(data, FORMAT_UINT16, 21, GattUtils.LITTLE_ENDIAN, 0);

                    int fulCRMode = GattUtils.getIntValue(data, FORMAT_UINT8, 23, GattUtils.LITTLE_ENDIAN, 0);
                    int eSCReset = GattUtils.getIntValue(data, FORMAT_UINT8, 24, GattUtils.LITTLE_ENDIAN, 0);
                    int tyrePressureFL = GattUtils.getIntValue(data, FORMAT_UINT16, 25, GattUtils.LITTLE_ENDIAN, 0);
                    int tyrePressureFR = GattUtils.getIntValue(data, FORMAT_UINT8, 27, GattUtils.LITTLE_ENDIAN, 0);
                    int tyrePressureRL = GattUtils.getIntValue(data, FORMAT_UINT8, 28, GattUtils.LITTLE_ENDIAN, 0);
                    int tyrePressureRR = GattUtils.getIntValue(data, FORMAT_UINT16, 29, GattUtils.LITTLE_ENDIAN, 0);

                    int gSensorStatus = GattUtils.getIntValue(data, FORMAT_UINT16, 31, GattUtils.LITTLE_ENDIAN, 0);
                    int tyrePressureUnit = GattUtils.getIntValue(data, FORMAT_UINT8, 33, GattUtils.LITTLE_ENDIAN, 0);

                    int gear = GattUtils.getIntValue(data, FORMAT_UINT8, 34, GattUtils.LITTLE_ENDIAN, 0);
                    int mainStandStatus = GattUtils.getIntValue(data, FORMAT_UINT8, 35, GattUtils.LITTLE_ENDIAN, 0);
                    // The unsigned 32-bit distance in units is narrowed to int here, so values
                    // above Integer.MAX_VALUE turn negative. The kilometre value is passed as a
                    // long.
                    command = new InputCommandStruct.RidingStatusReplyCommandV2(commandCode, mode,
                            (int) engineOilChangeDistanceInUnit, engineOilChangeDistanceInKm, batteryChargeSpeed,
                            FCRMode, fulCRMode,
                            eSCReset, tyrePressureFL, tyrePressureFR, tyrePressureRL, tyrePressureRR,
                            gSensorStatus, tyrePressureUnit, gear, mainStandStatus);
                } else {
                    command = new InputCommandStruct.RidingStatusReplyCommandV2(commandCode);
                }
                command.setReply(replyStatus);
                notifyInputCommand(command);
            }
            break;
            // The SOS countdown operation is one byte at index 8 with no status, converted through
            // SOS_COUNT_DOWN_OPERATION.
            case SOS_OPERATION: {
                if (data.length < 9) {
                    logInvalidCommandFormat(commandCode, data, 9);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for SOS_OPERATION, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                int operation = GattUtils.getIntValue(data, FORMAT_UINT8, 8, GattUtils.LITTLE_ENDIAN);
                InputCommandStruct.SOSOperationCommand sosOperationCommand = new InputCommandStruct.SOSOperationCommand(commandCode, InputCommandStruct.SOSOperationCommand.SOS_COUNT_DOWN_OPERATION.fromValue(operation));
                notifyInputCommand(sosOperationCommand);
            }
            break;
            // SOS sent reply: the status at 8 and a one-byte sent status at 10, converted through
            // the output-side SOS_SENT_STATUS enum.
            case SOS_SENT: {
                if (data.length < 11) {
                    logInvalidCommandFormat(commandCode, data, 11);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for SOS_SENT, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                int sosStatus = GattUtils.getIntValue(data, FORMAT_UINT8, 10, GattUtils.LITTLE_ENDIAN);
                InputCommandStruct.SOSSentStatusReplyCommand sosSentStatusReplyCommand = new InputCommandStruct.SOSSentStatusReplyCommand(commandCode, OutputCommandStruct.SOSSentStatusCommand.SOS_SENT_STATUS.fromValue(sosStatus));
                sosSentStatusReplyCommand.setReply(replyStatus);
                notifyInputCommand(sosSentStatusReplyCommand);
            }
            break;
            // The count byte at 10 is followed by 3-byte records: unit, ODO check and action. For
            // example, a count of 2 needs 17 bytes, with records at 11 and 14.
            case OQC_SET_MAINTENANCE_PERIOD: {
                if (data.length < 11) {
                    logInvalidCommandFormat(commandCode, data, 11);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for OQC_SET_MAINTENANCE_PERIOD, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                int settingCount = GattUtils.getIntValue(data, FORMAT_UINT8, 10, GattUtils.LITTLE_ENDIAN);
                int expectedLength = 11 + settingCount * 3;
                if (data.length < expectedLength) {
                    logInvalidCommandFormat(commandCode, data, expectedLength);
                    break;
                }
                InputCommandStruct.UpdateMaintenanceReplyCommand command = new InputCommandStruct.UpdateMaintenanceReplyCommand(commandCode);
                command.setReply(replyStatus);
                for (int s = 0; s < settingCount; s++) {
                    int pos = 11 + s * 3;
                    int mUnit = GattUtils.getIntValue(data, FORMAT_UINT8, pos, GattUtils.LITTLE_ENDIAN);
                    int checkODOInUnit = GattUtils.getIntValue(data, FORMAT_UINT8, pos + 1, GattUtils.LITTLE_ENDIAN);
                    byte mAction = data[pos + 2];
                    MaintenanceSetting maintenanceSetting = new MaintenanceSetting(MAINTENANCE_UNIT.fromValue(mUnit), MAINTENANCE_ACTION.fromValue(mAction));
                    maintenanceSetting.setCheckODOInUnit(checkODOInUnit);
                    command.addMaintenanceSetting(maintenanceSetting);
                }
                notifyInputCommand(command);
            }
            break;
            // Music control reply: the status, an operation byte at 10 mapped by
            // MUSIC_OPERATION.fromInt, and a speed limit byte at 11.
            case MUSIC_CTRL_SETTING: {
                if (data.length < 12) {
                    logInvalidCommandFormat(commandCode, data, 12);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for MUSIC_CTRL_SETTING, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                CommonStruct.MusicControlSettings musicControlSettings = new CommonStruct.MusicControlSettings();
                int operation = GattUtils.getIntValue(data, FORMAT_UINT8, 10, GattUtils.LITTLE_ENDIAN);
                musicControlSettings.setOrangeButtonOperation(CommonStruct.MusicControlSettings.MUSIC_OPERATION.fromInt(operation));
                int speedLimit = GattUtils.getIntValue(data, FORMAT_UINT8, 11, GattUtils.LITTLE_ENDIAN);
                musicControlSettings.setSpeedLimit(speedLimit);
                InputCommandStruct.MusicControlReplyCommand reply = new InputCommandStruct.MusicControlReplyCommand(commandCode, musicControlSettings);
                reply.setReply(replyStatus);
                notifyInputCommand(reply);
            }
            break;
            // The factory reset reply carries only the status.
            case FACTORY_RESET: {
                if (data.length < 8) {
                    logInvalidCommandFormat(commandCode, data, 8);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for FACTORY_RESET, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                InputCommandStruct.FactoryResetReplyCommand factoryResetReplyCommand = new InputCommandStruct.FactoryResetReplyCommand(commandCode);
                factoryResetReplyCommand.setReply(replyStatus);
                notifyInputCommand(factoryResetReplyCommand);
            }
            break;
            // The call status reply carries only the status.
            case CALL_STATUS: {
                if (data.length < 8) {
                    logInvalidCommandFormat(commandCode, data, 8);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for CALL_STATUS, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                NotifyCallReplyCommand notifyCallReplyCommand = new NotifyCallReplyCommand(commandCode);
                notifyCallReplyCommand.setReply(replyStatus);
                notifyInputCommand(notifyCallReplyCommand);
            }
            break;
            // A success reply needs 24 bytes. The warning timestamp is an unsigned 32-bit value at
            // 12 to 15, read into a long. A non-success reply leaves the settings null.
            case AAC_ON_SETTING: {
                if (!isCommandDataLengthEnough(data, commandCode, 2)) return;
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for AAC_ON_SETTING, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                InputCommandStruct.AacOnSettingsReplyCommand command = new InputCommandStruct.AacOnSettingsReplyCommand(commandCode, null);
                if (replyStatus == REPLY_STATUS.SUCCESS) {
                    if (!isCommandDataLengthEnough(data, commandCode, 16)) return;
                    int speedLimit = GattUtils.getIntValue(data, FORMAT_UINT8, 10, GattUtils.LITTLE_ENDIAN);
                    int batteryChargeLimit = GattUtils.getIntValue(data, FORMAT_UINT8, 11, GattUtils.LITTLE_ENDIAN);
                    long batteryProtectEarlyWarningTimestamp = GattUtils.getLongValue(data, FORMAT_UINT32, 12, GattUtils.LITTLE_ENDIAN);
                    int geofenceOn = GattUtils.getIntValue(data, FORMAT_UINT8, 16, GattUtils.LITTLE_ENDIAN);
                    int fuelSavings = GattUtils.getIntValue(data, FORMAT_UINT8, 17, GattUtils.LITTLE_ENDIAN);
                    CommonStruct.AacOnSettings accOnSettings = new CommonStruct.AacOnSettings(speedLimit, batteryChargeLimit, batteryProtectEarlyWarningTimestamp, geofenceOn, fuelSavings);
                    command.setAacOnSettings(accOnSettings);
                }
                command.setReply(replyStatus);
                notifyInputCommand(command);
            }
            break;
            // Read and write maintenance plan replies share this path. cmd, chosen from the
            // attribute bits, decides both the reported code and which attribute the check
            // compares against. A non-success status is delivered with no details.
            case MAINTENANCE_PLAN:
            case MAINTENANCE_PLAN_WRITE: {
                if (data.length < 10) {
                    logInvalidCommandFormat(commandCode, data, 10);
                    break;
                }
                COMMAND_CODE_1_5 cmd = isReplyFromRead(data[1]) ? COMMAND_CODE_1_5.MAINTENANCE_PLAN : COMMAND_CODE_1_5.MAINTENANCE_PLAN_WRITE;
                if (!isCorrectCommandAttribute(data[1], cmd)) {
                    Timber.w("invalid attribute for  %s, expected: %d, actual: %d", cmd, cmd.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                if (replyStatus != REPLY_STATUS.SUCCESS) {
                    InputCommandStruct.MaintenancePlanReplyCommand command = new InputCommandStruct.MaintenancePlanReplyCommand(cmd);
                    command.setReply(replyStatus);
                    notifyInputCommand(command);
                    return;
                }
                if (data.length < 11) {
                    logInvalidCommandFormat(cmd, data, 11);
                    break;
                }
                int serviceCount = GattUtils.getIntValue(data, FORMAT_UINT8, 10, GattUtils.LITTLE_ENDIAN);
                // Each service record is 10 bytes: unit, signed 32-bit reminder ODO, action, year,
                // month, day and ODO difference. For example, 3 services need 41 bytes, with
                // records at 11, 21 and 31.
                int expectedLength = 11 + serviceCount * 10;
                if (data.length < expectedLength) {
                    logInvalidCommandFormat(cmd, data, expectedLength);
                    break;
                }
                InputCommandStruct.MaintenancePlanReplyCommand command = new InputCommandStruct.MaintenancePlanReplyCommand(cmd);
                for (int s = 0; s < serviceCount; s++) {
                    int pos = 11 + s * 10;
                    int mUnit = GattUtils.getIntValue(data, FORMAT_UINT8, pos, GattUtils.LITTLE_ENDIAN);
                    int remindODO = GattUtils.getIntValue(data, FORMAT_SINT32, pos + 1, GattUtils.LITTLE_ENDIAN);
                    byte mAction = data[pos + 5];
                    int year = GattUtils.getIntValue(data, FORMAT_UINT8, pos + 6, GattUtils.LITTLE_ENDIAN);
                    int month = GattUtils.getIntValue(data, FORMAT_UINT8, pos + 7, GattUtils.LITTLE_ENDIAN);
                    int date = GattUtils.getIntValue(data, FORMAT_UINT8, pos + 8, GattUtils.LITTLE_ENDIAN);
                    int checkODODiff = GattUtils.getIntValue(data, FORMAT_UINT8, pos + 9, GattUtils.LITTLE_ENDIAN);

                    // The date bytes use two sentinels. All 0xFF becomes the value 0xFF (255) and
                    // all zero becomes 0, so neither is turned into a calendar date.
                    long updatedDate;
                    if (year == 0xFF && month == 0xFF && date == 0xFF) {
                        updatedDate = 0xFF;
                    } else if (year == 0x00 && month == 0x00 && date == 0x00) {
                        updatedDate = 0;
                    } else {
                        // Other dates are taken as midnight UTC, with the year byte added to 2000
                        // and the month lowered by one because Calendar months start at 0.
                        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        cal.set(year + 2000, month - 1, date, 0, 0, 0);
                        // Calendar.getInstance carries the current milliseconds, which set does
                        // not clear. Dividing by 1000 and multiplying back drops them so the same
                        // date always gives the same value.
                        updatedDate = (cal.getTimeInMillis() / 1000) * 1000;
                    }

                    MaintenanceSetting maintenanceSetting = new MaintenanceSetting(MAINTENANCE_UNIT.fromValue(mUnit), MAINTENANCE_ACTION.fromValue(mAction));
                    maintenanceSetting.setRemindODO(remindODO);
                    maintenanceSetting.setCheckODOInUnit(checkODODiff);

                    CommonStruct.MaintenancePlanDetail detail = new CommonStruct.MaintenancePlanDetail();
                    detail.setMaintenanceSetting(maintenanceSetting);
                    detail.setUpdatedDate(updatedDate);
                    command.addMaintenanceDetail(detail);
                }
                command.setReply(replyStatus);
                notifyInputCommand(command);
            }
            break;
            case UPDATE_PLAYER_STATE: {
                if (data.length < 10) {
                    logInvalidCommandFormat(commandCode, data, 10);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for UPDATE_PLAYER_STATE, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                InputCommandStruct.UpdatePlayerStatusReplyCommand command = new InputCommandStruct.UpdatePlayerStatusReplyCommand(commandCode);
                command.setReply(replyStatus);
                notifyInputCommand(command);
            }
            break;
            // These codes are not expected as input. They, and INVALID, are only logged with the
            // frame length and reach no listener.
            case FILE_QUERY:
            case NOTIFY_ERROR:
            case BASIC_FIRMWARE_UPGRADE:
            case UPDATE_POI:
            case UPDATE_GROUP_MEMBER:
            case UPDATE_NAVIGATION:
            case UPDATE_WEATHER:
            case INVALID:
                Timber.w("invalid input commandCode from device: %s, commandData.length=%d", commandCode.toString(), data.length);
                break;
            //Ionex
            case GET_METER_PROFILE: {
                if (data.length < 260) {
                    logInvalidCommandFormat(commandCode, data, 260);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for GET_METER_PROFILE, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                IonexCommonStruct.MeterProfile meterProfile = new IonexCommonStruct.MeterProfile();
                meterProfile.setVCUSerialNumber(GattUtils.bytesToHexString(Arrays.copyOfRange(data, 10, 26), GattUtils.LITTLE_ENDIAN));
                int meterFWVer = GattUtils.getIntValue(data, FORMAT_UINT8, 26, GattUtils.LITTLE_ENDIAN);
                meterProfile.setMeterFirmwareVersion(meterFWVer);
                IonexCommonStruct.FullBatteryProfile batteryProfile1 = new IonexCommonStruct.FullBatteryProfile();
                IonexCommonStruct.FullBatteryProfile.parseFromCommandBytes(batteryProfile1, data, 27, 4);
                meterProfile.setBatteryProfile1(batteryProfile1);
                IonexCommonStruct.FullBatteryProfile batteryProfile2 = new IonexCommonStruct.FullBatteryProfile();
                IonexCommonStruct.FullBatteryProfile.parseFromCommandBytes(batteryProfile2, data, 126, 4);
                meterProfile.setBatteryProfile2(batteryProfile2);
                IonexCommonStruct.DefaultBatteryProfile batteryProfile3 = new IonexCommonStruct.DefaultBatteryProfile();
                IonexCommonStruct.DefaultBatteryProfile.parseFromCommandBytes(batteryProfile3, data, 225, 0);
                meterProfile.setBatteryProfile3(batteryProfile3);
                IonexCommandStruct.ReadMeterProfileReplyCommand meterProfileReplyCommand = new IonexCommandStruct.ReadMeterProfileReplyCommand(COMMAND_CODE_1_5.GET_METER_PROFILE, meterProfile);
                meterProfileReplyCommand.setReply(replyStatus);
                notifyInputCommand(meterProfileReplyCommand);
            }
            break;
            // A success reply needs 35 bytes. Fields run from the ignition byte at 10 to the
            // battery status at 33 and 34, with 16-bit temperatures, voltage and current read
            // unsigned.
            case GET_LATEST_STATUS: {
                if (!isCommandDataLengthEnough(data, commandCode, 2)) return;
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for GET_LATEST_STATUS, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                InputCommandStruct.GetLatestStatusReplyCommand command;
                if (replyStatus == REPLY_STATUS.SUCCESS) {
                    if (!isCommandDataLengthEnough(data, commandCode, 27)) return;
                    int ignition = GattUtils.getIntValue(data, FORMAT_UINT8, 10, GattUtils.LITTLE_ENDIAN);
                    int rideEco = GattUtils.getIntValue(data, FORMAT_UINT8, 11, GattUtils.LITTLE_ENDIAN);
                    int customEco = GattUtils.getIntValue(data, FORMAT_UINT8, 12, GattUtils.LITTLE_ENDIAN);
                    int coreTemp = GattUtils.getIntValue(data, FORMAT_UINT16, 13, GattUtils.LITTLE_ENDIAN);
                    int VCUTemp = GattUtils.getIntValue(data, FORMAT_UINT16, 15, GattUtils.LITTLE_ENDIAN);
                    int bigBatteryTemp = GattUtils.getIntValue(data, FORMAT_UINT16, 17, GattUtils.LITTLE_ENDIAN);
                    int smallBatteryTemp = GattUtils.getIntValue(data, FORMAT_UINT16, 19, GattUtils.LITTLE_ENDIAN);
                    int batteryVoltage = GattUtils.getIntValue(data, FORMAT_UINT16, 21, GattUtils.LITTLE_ENDIAN);
                    int batteryCurrent = GattUtils.getIntValue(data, FORMAT_UINT16, 23, GattUtils.LITTLE_ENDIAN);
                    int errorCode = GattUtils.getIntValue(data, FORMAT_UINT8, 25, GattUtils.LITTLE_ENDIAN);
                    int meterStatus = GattUtils.getIntValue(data, FORMAT_UINT8, 26, GattUtils.LITTLE_ENDIAN);
                    int charging = GattUtils.getIntValue(data, FORMAT_UINT8, 27, GattUtils.LITTLE_ENDIAN);
                    int bigBatterySingleCellVoltage = GattUtils.getIntValue(data, FORMAT_UINT8, 28, GattUtils.LITTLE_ENDIAN);
                    int smallBatterySingleCellVoltage = GattUtils.getIntValue(data, FORMAT_UINT8, 29, GattUtils.LITTLE_ENDIAN);
                    int bigBatteryTimeToFP = GattUtils.getIntValue(data, FORMAT_UINT8, 30, GattUtils.LITTLE_ENDIAN);
                    int smallBatteryTimeToFP = GattUtils.getIntValue(data, FORMAT_UINT16, 31, GattUtils.LITTLE_ENDIAN);
                    int batteryStatus = GattUtils.getIntValue(data, FORMAT_UINT16, 33, GattUtils.LITTLE_ENDIAN);
                    command = new InputCommandStruct.GetLatestStatusReplyCommand(
                            commandCode, ignition, rideEco, customEco,
                            coreTemp, VCUTemp, bigBatteryTemp, smallBatteryTemp,
                            batteryVoltage, batteryCurrent, errorCode, meterStatus, charging, bigBatterySingleCellVoltage, smallBatterySingleCellVoltage,
                            bigBatteryTimeToFP, smallBatteryTimeToFP,
                            batteryStatus);
                } else {
                    command = new InputCommandStruct.GetLatestStatusReplyCommand(commandCode);
                }
                command.setReply(replyStatus);
                notifyInputCommand(command);
            }
            break;

            // A notification with no status. Two full battery status blocks start at 8 and 37, 29
            // bytes apart, and a default block starts at 66 within the 79 required bytes.
            case UPDATE_BATTERY_DATA: {
                if (data.length < 79) {
                    logInvalidCommandFormat(commandCode, data, 79);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for UPDATE_BATTERY_DATA, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                IonexCommonStruct.BatteryRunTimeInfo batteryRunTimeInfo = new IonexCommonStruct.BatteryRunTimeInfo();
                IonexCommonStruct.FullBatteryStatus status1 = new IonexCommonStruct.FullBatteryStatus();
                IonexCommonStruct.FullBatteryStatus.parseFromCommandBytes(status1, data, 8);
                batteryRunTimeInfo.setBatteryStatus1(status1);
                IonexCommonStruct.FullBatteryStatus status2 = new IonexCommonStruct.FullBatteryStatus();
                IonexCommonStruct.FullBatteryStatus.parseFromCommandBytes(status2, data, 37);
                batteryRunTimeInfo.setBatteryStatus2(status2);
                IonexCommonStruct.DefaultBatteryStatus status3 = new IonexCommonStruct.DefaultBatteryStatus();
                IonexCommonStruct.DefaultBatteryStatus.parseFromCommandBytes(status3, data, 66);
                batteryRunTimeInfo.setBatteryStatus3(status3);

                IonexCommandStruct.BatteryInfoNotifyCommand batteryInfoNotifyCommand = new IonexCommandStruct.BatteryInfoNotifyCommand(COMMAND_CODE_1_5.UPDATE_BATTERY_DATA, batteryRunTimeInfo);
                notifyInputCommand(batteryInfoNotifyCommand);
            }
            break;

            // The player status request, the nearby charging site count request and the navigation
            // request carry no payload to decode. Only the code reaches listeners.
            case GET_PLAYER_STATUS: {
                if (data.length < 8) {
                    logInvalidCommandFormat(commandCode, data, 8);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for GET_PLAYER_STATUS, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                InputCommandStruct.GetPlayerStatusCommand playerStatusCommand = new InputCommandStruct.GetPlayerStatusCommand(commandCode);
                notifyInputCommand(playerStatusCommand);
            }
            break;
            // Ten unsigned bytes at 8 to 17 hold the settings. There is no status field, so the
            // values start right after the header.
            case CHANGE_SETTINGS: {
                if (data.length < 40) {
                    logInvalidCommandFormat(commandCode, data, 40);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for CHANGE_SETTINGS, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                int chargingUpperBound = GattUtils.getIntValue(data, FORMAT_UINT8, 8, GattUtils.LITTLE_ENDIAN);
                int chargingLowerBound = GattUtils.getIntValue(data, FORMAT_UINT8, 9, GattUtils.LITTLE_ENDIAN);
                int drivingMode = GattUtils.getIntValue(data, FORMAT_UINT8, 10, GattUtils.LITTLE_ENDIAN);
                int drivingControllerLevel = GattUtils.getIntValue(data, FORMAT_UINT8, 11, GattUtils.LITTLE_ENDIAN);
                int maxSpeed = GattUtils.getIntValue(data, FORMAT_UINT8, 12, GattUtils.LITTLE_ENDIAN);
                int tpmsSetting = GattUtils.getIntValue(data, FORMAT_UINT8, 13, GattUtils.LITTLE_ENDIAN);
                int tpmsFLLowerBound = GattUtils.getIntValue(data, FORMAT_UINT8, 14, GattUtils.LITTLE_ENDIAN);
                int tpmsFRLowerBound = GattUtils.getIntValue(data, FORMAT_UINT8, 15, GattUtils.LITTLE_ENDIAN);
                int tpmsRLLowerBound = GattUtils.getIntValue(data, FORMAT_UINT8, 16, GattUtils.LITTLE_ENDIAN);
                int tpmsRRLowerBound = GattUtils.getIntValue(data, FORMAT_UINT8, 17, GattUtils.LITTLE_ENDIAN);

                DeviceChangableSettings changableSettings = new DeviceChangableSettings(chargingUpperBound, chargingLowerBound, drivingMode, drivingControllerLevel,
                        maxSpeed, tpmsSetting, tpmsFLLowerBound, tpmsFRLowerBound, tpmsRLLowerBound, tpmsRRLowerBound);
                InputCommandStruct.DeviceChangeSettingsCommand command = new InputCommandStruct.DeviceChangeSettingsCommand(commandCode, changableSettings);
                notifyInputCommand(command);
            }
            break;

            // The version match reply is delivered as a bare ReplyInputCommandBase holding the
            // status.
            case IS_VERSION_MATCHED: {
                if (data.length < 10) {
                    logInvalidCommandFormat(commandCode, data, 10);
                    break;
                }

                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for IS_VERSION_MATCHED, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));

                ReplyInputCommandBase command = new ReplyInputCommandBase(commandCode);
                command.setReply(replyStatus);
                notifyInputCommand(command);
            }
            break;
            // A success reply needs 24 bytes, and seven single-byte results are read from 10 to
            // 16. A non-success reply leaves the result unset.
            case GET_DIAGNOSTIC_RESULT: {
                if (!isCommandDataLengthEnough(data, commandCode, 2)) return;
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for GET_DIAGNOSTIC_RESULT, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                InputCommandStruct.DiagnosticResultReplyCommand command = new InputCommandStruct.DiagnosticResultReplyCommand(commandCode);
                if (replyStatus == REPLY_STATUS.SUCCESS) {
                    if (!isCommandDataLengthEnough(data, commandCode, 16)) return;
                    int tpmsRR = GattUtils.getIntValue(data, FORMAT_UINT8, 10, GattUtils.LITTLE_ENDIAN);
                    int tpmsRF = GattUtils.getIntValue(data, FORMAT_UINT8, 11, GattUtils.LITTLE_ENDIAN);
                    int tpmsRL = GattUtils.getIntValue(data, FORMAT_UINT8, 12, GattUtils.LITTLE_ENDIAN);
                    int bodyControlModule = GattUtils.getIntValue(data, FORMAT_UINT8, 13, GattUtils.LITTLE_ENDIAN);
                    int vehicleControlUnit = GattUtils.getIntValue(data, FORMAT_UINT8, 14, GattUtils.LITTLE_ENDIAN);
                    int battery = GattUtils.getIntValue(data, FORMAT_UINT8, 15, GattUtils.LITTLE_ENDIAN);
                    int headlight = GattUtils.getIntValue(data, FORMAT_UINT8, 16, GattUtils.LITTLE_ENDIAN);

                    command.setDiagnosticResult(new CommonStruct.DiagnosticResult(tpmsRR, tpmsRF, tpmsRL, bodyControlModule, vehicleControlUnit, battery, headlight));
                }
                command.setReply(replyStatus);
                notifyInputCommand(command);
            }
            break;
            // The advanced settings flag is an unsigned 32-bit value at 10 to 13, held in a long
            // so its top bit stays positive. Six single bytes follow at 14 to 19.
            case SUPPORT_ADVANCED_SETTINGS: {
                if (!isCommandDataLengthEnough(data, commandCode, 2)) return;
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for SUPPORT_ADVANCED_SETTINGS, expected: %d, actual: %d", commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                InputCommandStruct.SupportAdvanceSettingsReplyCommand command = new InputCommandStruct.SupportAdvanceSettingsReplyCommand(commandCode);
                if (replyStatus == REPLY_STATUS.SUCCESS) {
                    if (!isCommandDataLengthEnough(data, commandCode, 16)) return;
                    long supportAdvancedSettingFlag = GattUtils.getLongValue(data, FORMAT_UINT32, 10, GattUtils.LITTLE_ENDIAN);
                    int ecuType = GattUtils.getIntValue(data, FORMAT_UINT8, 14, GattUtils.LITTLE_ENDIAN);
                    int ecuFW = GattUtils.getIntValue(data, FORMAT_UINT8, 15, GattUtils.LITTLE_ENDIAN);
                    int hardware = GattUtils.getIntValue(data, FORMAT_UINT8, 16, GattUtils.LITTLE_ENDIAN);
                    int dashBoardFW = GattUtils.getIntValue(data, FORMAT_UINT8, 17, GattUtils.LITTLE_ENDIAN);
                    int vehicleModelIndex = GattUtils.getIntValue(data, FORMAT_UINT8, 18, GattUtils.LITTLE_ENDIAN);
                    int supportPreference = GattUtils.getIntValue(data, FORMAT_UINT8, 19, GattUtils.LITTLE_ENDIAN);
                    command.setSupportAdvancedSettings(new CommonStruct.SupportAdvancedSettings(supportAdvancedSettingFlag,
                            ecuType, ecuFW, hardware, dashBoardFW, vehicleModelIndex, supportPreference));
                }
                command.setReply(replyStatus);
                notifyInputCommand(command);
            }
            break;
            // Success requires 11 bytes so that the selected site index at 10 is present.
            // Otherwise only the status is delivered.
            case NEAR_BY_CHARGING_SITE_INFO: {
                if (!isCommandDataLengthEnough(data, commandCode, 2)) return;
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for NEAR_BY_CHARGING_SITE_INFO, expected: %d, actual: %d",
                            commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                replyStatus = REPLY_STATUS.fromValue(GattUtils.getIntValue(data, FORMAT_UINT16, 8, GattUtils.LITTLE_ENDIAN));
                InputCommandStruct.NearByChargingSiteInfoReplyCommand command = new InputCommandStruct.NearByChargingSiteInfoReplyCommand(commandCode);
                if (replyStatus == REPLY_STATUS.SUCCESS) {
                    if (!isCommandDataLengthEnough(data, commandCode, 3)) return;
                    int selectedSiteIndex = GattUtils.getIntValue(data, FORMAT_UINT8, 10, GattUtils.LITTLE_ENDIAN);
                    command.setSelectedSiteIndex(selectedSiteIndex);
                }
                command.setReply(replyStatus);
                notifyInputCommand(command);
            }
            break;
            case GET_CHARGING_SITES_COUNT_NEAR_BY: {
                if (data.length < 8) {
                    logInvalidCommandFormat(commandCode, data, 8);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for GET_CHARGING_SITES_COUNT_NEAR_BY, expected: %d, actual: %d",
                            commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                InputCommandStruct.GetChargingSitesCountNearByCommand command = new InputCommandStruct.GetChargingSitesCountNearByCommand(commandCode);
                notifyInputCommand(command);
            }
            break;

            case REQUEST_NAVIGATE_TO_CHARGING_SITE: {
                if (data.length < 8) {
                    logInvalidCommandFormat(commandCode, data, 8);
                    break;
                }
                if (!isCorrectCommandAttribute(data[1], commandCode)) {
                    Timber.w("invalid attribute for REQUEST_NAVIGATE_TO_CHARGING_SITE, expected: %d, actual: %d",
                            commandCode.getAttributeFromDevice().getValue(), data[1]);
                }
                InputCommandStruct.RequestNavigateToChargingSiteCommand command = new InputCommandStruct.RequestNavigateToChargingSiteCommand(commandCode);
                notifyInputCommand(command);
            }
            break;
            // Codes that reach here pass the support check but have no case, and are dropped
            // without a log line.
            default:
                break;
        }
    }

    /**
     * Logs the expected and actual lengths with a hex dump of the whole frame at error level, and
     * leaves dropping the frame to the caller.
     */
    private void logInvalidCommandFormat(COMMAND_CODE_1_5 commandCode, byte[] data, int expectedLength) {
        Timber.e("logInvalidCommandFormat for: %s", commandCode.toString());
        Timber.e("invalid commandData for %s, expected length: %d, length: %d: %s", commandCode.toString(), expectedLength, data.length, GattUtils.bytesToHexString(data));
    }

    /**
     * Passes when the device's attribute byte shares at least one bit with the expected attribute.
     * Callers only log a mismatch, so a wrong attribute never stops parsing.
     */
    private boolean isCorrectCommandAttribute(byte attributeFromDevice, COMMAND_CODE_1_5 command) {
        return (attributeFromDevice & command.getAttributeFromDevice().getValue()) > 0;
    }

    /**
     * True only when both the READ and REPLY bits are set. Any other combination, including a
     * missing REPLY bit, is treated as a write reply by its callers.
     */
    private boolean isReplyFromRead(byte attributeFromDevice) {
        return (COMMAND_ATTRIBUTE.READ.getValue() & attributeFromDevice) > 0 && (COMMAND_ATTRIBUTE.REPLY.getValue() & attributeFromDevice) > 0;
    }

    /**
     * The length counts the payload after the 8-byte header. For example, 16 requires a 24-byte
     * frame, and a failure is logged with the full expected length.
     */
    private boolean isCommandDataLengthEnough(byte[] data, COMMAND_CODE_1_5 commandCode, int expectedCommandDataLength) {
        if (data.length < 8 + expectedCommandDataLength) {
            logInvalidCommandFormat(commandCode, data, 8 + expectedCommandDataLength);
            return false;
        }
        return true;
    }

    /**
     * Runs on the looper passed in, here the transfer task manager's thread. Its three message
     * types serialize parsing and listener changes.
     */
    private class InputCommandHandler extends Handler {
        public InputCommandHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Timber.i("InputCommandHandler handle message: 0x%X, messageName: %s", msg.what, getMessageString(msg.what));
            switch (msg.what) {
                case ON_COMMAND_RECEIVE:
                    handleReceivedCommand((byte[]) msg.obj);
                    break;
                case ADD_LISTENER:
                    handleAddInputCommandListener((IInputCommandListener) msg.obj);
                    break;
                case REMOVE_LISTENER:
                    handleRemoveInputCommandListener((IInputCommandListener) msg.obj);
                    break;
                // Unknown codes go to Handler's default handleMessage. The log line above names
                // them NOT_SUPPORT_MESSAGE.
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Used only for logging. Any code other than the three message constants maps to
     * NOT_SUPPORT_MESSAGE.
     */
    private String getMessageString(int messageCode) {
        switch (messageCode) {

            case ON_COMMAND_RECEIVE:
                return "ON_COMMAND_RECEIVE";
            case ADD_LISTENER:
                return "ADD_LISTENER";
            case REMOVE_LISTENER:
                return "REMOVE_LISTENER";
            default:
                return "NOT_SUPPORT_MESSAGE";

        }
    }
}
