/*
 * Command objects for two exchanges. The first is an outgoing meter-profile read request that
 * carries only its code. Its reply wraps a parsed MeterProfile and inherits a reply status. The
 * second is an incoming battery-info notification that wraps BatteryRunTimeInfo and has no reply
 * status. The toString overrides guard null payloads and append the superclass text for logging.
 */
package com.solvino.sunray.cmu.service.task.utils;

public class IonexCommandStruct {

    public static class ReadMeterProfileCommand extends OutputCommandBase {

        public ReadMeterProfileCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 command){
            super(command);
        }
    }

    /**
     * The reply status is not set by this constructor; it stays null until setReply is called.
     */
    public static class ReadMeterProfileReplyCommand extends ReplyInputCommandBase {
        private IonexCommonStruct.MeterProfile mMeterProfile;

        public ReadMeterProfileReplyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, IonexCommonStruct.MeterProfile profile) {
            super(commandCode);
            mMeterProfile = profile;
        }

        public IonexCommonStruct.MeterProfile getMeterProfile() {
            return mMeterProfile;
        }

        @Override
        public String toString() {
            return "ReadMeterProfileReplyCommand{" +
                    "mMeterProfile=" + (mMeterProfile == null ? "null" : mMeterProfile.toString()) +
                    ", super=" + super.toString() +
                    '}';
        }
    }

    /**
     * Extends InputCommandBase directly, so unlike the reply type it has no REPLY_STATUS.
     */
    public static class BatteryInfoNotifyCommand extends InputCommandBase {

        private IonexCommonStruct.BatteryRunTimeInfo mBatteryInfo;

        public BatteryInfoNotifyCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, IonexCommonStruct.BatteryRunTimeInfo batteryInfo) {
            super(commandCode);
            mBatteryInfo = batteryInfo;
        }

        public IonexCommonStruct.BatteryRunTimeInfo getBatteryInfo() {
            return mBatteryInfo;
        }

        @Override
        public String toString() {
            return "BatteryInfoNotifyCommand{" +
                    "mBatteryInfo=" + (mBatteryInfo == null ? "null" : mBatteryInfo.toString()) +
                    ", super=" + super.toString() +
                    '}';
        }
    }

}
