/*
 * Runs OQC requests to the device: reading and writing OQC data, setting the test mode, and
 * reading and writing extended OQC data. All of it goes through one Handler on the transfer task
 * manager's HandlerThread. The public request methods and the parser and output-processor
 * callbacks only post messages, and OqcInternalHandler then runs each step on that one thread,
 * which is where the pending request lists are changed. A request is added to the pending list for
 * its kind and an output command is queued. The device's reply comes back through onCommandInput,
 * is posted again as a success or fail message, and the matching listeners are completed.
 * Test-result notifications answer no request and are forwarded to the service event bus.
 */
package com.solvino.sunray.cmu.service.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.solvino.fwk.ble.v02.bus.instance.NDBTServiceEventBus;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.IReadCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.InOutputCommandWithObjectListener;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.task.listener.IInputCommandListener;
import com.solvino.sunray.cmu.service.task.utils.CommonCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.service.task.utils.ICommandOutputListener;
import com.solvino.sunray.cmu.service.task.utils.InputCommandBase;
import com.solvino.sunray.cmu.service.task.utils.InputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Serves as the output listener for every command it queues, because it passes itself to
 * addOutputCommand. It also registers itself with the parser as an input listener. So both send
 * results and device replies arrive here.
 */
public class SunrayOqcCommandHandler implements ICommandOutputListener,IInputCommandListener {
    /**
     * Message codes for OqcInternalHandler. Request codes carry a status object, and ON_* codes
     * carry a reply result. getMessageString maps each code back to its name for the log, so a new
     * code needs a case in both switches.
     */
    private static final int ON_COMMAND_RETRIEVE = 0x21101;
    private static final int GET_OQC_DATA = 0x21102;
    private static final int ON_GET_OQC_DATA_SUCCESS = 0x21103;
    private static final int ON_GET_OQC_DATA_FAIL = 0x21104;
    private static final int SET_OQC_TEST_STATE = 0x21105;
    private static final int ON_SET_OQC_TEST_STATE_SUCCESS = 0x21106;
    private static final int ON_SET_OQC_TEST_STATE_FAIL = 0x21107;
    private static final int WRITE_OQC_DATA = 0x21108;
    private static final int ON_WRITE_OQC_DATA_SUCCESS = 0x21109;
    private static final int ON_WRITE_OQC_DATA_FAIL = 0x2110A;
    private static final int GET_OQC_DATA_EXT = 0x2110B;
    private static final int WRITE_OQC_DATA_EXT = 0x2110C;
    private static final int ON_COMMAND_FAIL = 0x2110D;
    private static final int ON_COMMAND_SUCCESS = 0x2110E;

    /**
     * Pending read requests. One read reply or send failure completes every entry at once and then
     * clears the list. For example, two getOqcData calls before any reply queue two read commands.
     * The first successful reply hands the same OqcData to both listeners. The second reply then
     * finds the list empty and notifies no one.
     */
    private List<ReadOqcDataStatus> mReadOqcDataStatusList;
    private List<SetOqcTestModeStatus> mSetOqcTestModeStatusList;
    private List<WriteOqcDataStatus> mWriteOqcDataStatusList;

    /**
     * Pending extended read and write requests. Unlike the lists above, each reply completes and
     * removes only the one entry that getTargetStatus returns for id 0, the id every entry here is
     * created with.
     */
    private List<CommonCommandStruct.OutputCommandWithReplyStatus> mReadOqcDataExtStatusList = new ArrayList<>();
    private List<CommonCommandStruct.OutputCommandWithReplyStatus> mWriteOqcDataExtStatusList = new ArrayList<>();

    /**
     * Taken from SunrayTransferTaskManager. Its looper drives OqcInternalHandler, and the public
     * handle methods assert that they run on this thread.
     */
    private HandlerThread mTaskHandlerThread;
    private OqcInternalHandler mOqcInternalHandler;

    @Inject SunrayTransferTaskManager mTransferTaskManager;
    @Inject OutputCommandProcessor mOutputCommandProcessor;
    @Inject InputCommandParser mInputCommandParser;

    /**
     * Injection must come first, because the task manager, output processor and parser are
     * injected fields and stay null until it runs.
     */
    public SunrayOqcCommandHandler(BTServiceComponent btServiceComponent) {
        //inject
        btServiceComponent.inject(this);

        mTaskHandlerThread = mTransferTaskManager.getHandlerThread();
        mInputCommandParser.addInputCommandListener(this);

        // The handler uses the task manager's looper, so every message posted below is processed
        // serially on that thread.
        mOqcInternalHandler = new OqcInternalHandler(mTaskHandlerThread.getLooper());
        mReadOqcDataStatusList = new ArrayList<>();
        mSetOqcTestModeStatusList = new ArrayList<>();
        mWriteOqcDataStatusList = new ArrayList<>();
    }

    /**
     * Posts the request instead of handling it here, so the pending list is only touched on the
     * handler thread. The listener is called later from that thread.
     */
    public void getOqcData(ReadOqcDataStatus status){
        Message message = mOqcInternalHandler.obtainMessage(GET_OQC_DATA, status);
        mOqcInternalHandler.sendMessage(message);
    }

    public void writeOqcData(WriteOqcDataStatus status){
        Message message = mOqcInternalHandler.obtainMessage(WRITE_OQC_DATA, status);
        mOqcInternalHandler.sendMessage(message);
    }

    public void setOqcMode(SetOqcTestModeStatus status){
        Message message = mOqcInternalHandler.obtainMessage(SET_OQC_TEST_STATE, status);
        mOqcInternalHandler.sendMessage(message);
    }

    /**
     * Wraps the listener in a status with id 0 and the extended read code. handleControlCommand
     * uses that code to choose the read branch.
     */
    public void getOqcDataExt(InOutputCommandWithObjectListener listener) {
        Message message = mOqcInternalHandler.obtainMessage(GET_OQC_DATA_EXT,
                new ReadOqcDataExtStatus(Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_EXT_ACCESS, 0, listener));
        mOqcInternalHandler.sendMessage(message);
    }

    /**
     * The data to write travels inside the status and is read back in handleControlCommand when
     * the output command is built.
     */
    public void writeOqcDataExt(CommonStruct.OqcDataExt oqcDataExt, InOutputCommandWithObjectListener listener) {
        Message message = mOqcInternalHandler.obtainMessage(WRITE_OQC_DATA_EXT,
                new WriteOqcDataExtStatus(Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_EXT_ACCESS_WRITE, 0, listener, oqcDataExt));
        mOqcInternalHandler.sendMessage(message);
    }

    @Override
    public void onCommandInput(InputCommandBase inputCommandBase) {
        if (!SunrayOqcCommandHandler.isTargetCommand(inputCommandBase.getCommand())){
            return;
        }

        Message message = mOqcInternalHandler.obtainMessage(ON_COMMAND_RETRIEVE, inputCommandBase);
        mOqcInternalHandler.sendMessage(message);
    }

    @Override
    public void onOutputDataSuccess(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Object sendData) {

    }

    @Override
    public void onOutputDataFail(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Object sendData) {
        if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_ACCESS_READ){
            Message message = mOqcInternalHandler.obtainMessage(ON_GET_OQC_DATA_FAIL, sendData);
            mOqcInternalHandler.sendMessage(message);
        }else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_TEST){
            Message message = mOqcInternalHandler.obtainMessage(ON_SET_OQC_TEST_STATE_FAIL, sendData);
            mOqcInternalHandler.sendMessage(message);
        }else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_ACCESS_WRITE){
            Message message = mOqcInternalHandler.obtainMessage(ON_WRITE_OQC_DATA_FAIL, sendData);
            mOqcInternalHandler.sendMessage(message);
        } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_EXT_ACCESS || commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_EXT_ACCESS_WRITE) {
            // Both extended commands share one fail message. The command goes in arg1 as its
            // ordinal and the status INVALID goes in arg2. handleMessage turns them back with
            // fromInt and fromValue, so each pair of conversions must stay matched.
            Message message = mOqcInternalHandler.obtainMessage(ON_COMMAND_FAIL);
            message.arg1 = commandCode.ordinal();
            message.arg2 = Sunray_1_5_Commands.REPLY_STATUS.INVALID.getValue();
            mOqcInternalHandler.sendMessage(message);
        }
    }

    /**
     * Runs on the handler thread. Each branch casts to the reply class for its code, so the parser
     * must build that class for that code. A reply counts as failed when its status is not
     * SUCCESS, or, for read and write, when it carries no data. Results are posted again instead
     * of being handled directly, so they queue behind any request messages already waiting.
     */
    private void handleCommandInput(InputCommandBase inputCommandBase){
        if (inputCommandBase.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_ACCESS_READ){
            InputCommandStruct.ReadOqcDataReplyCommand readOqcDataReplyCommand = (InputCommandStruct.ReadOqcDataReplyCommand)inputCommandBase;

            if (readOqcDataReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS || readOqcDataReplyCommand.getOqcData() == null){
                Timber.d("read oqc data failed!");

                Message message = mOqcInternalHandler.obtainMessage(ON_GET_OQC_DATA_FAIL);
                mOqcInternalHandler.sendMessage(message);

            }else {
                Timber.d("get oqc data : %s", readOqcDataReplyCommand.getOqcData().toString());

                Message message = mOqcInternalHandler.obtainMessage(ON_GET_OQC_DATA_SUCCESS, readOqcDataReplyCommand.getOqcData());
                mOqcInternalHandler.sendMessage(message);
            }
        }else if (inputCommandBase.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_ACCESS_WRITE){
            InputCommandStruct.WriteOqcDataReplyCommand writeOqcDataReplyCommand = (InputCommandStruct.WriteOqcDataReplyCommand)inputCommandBase;

            if (writeOqcDataReplyCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS || writeOqcDataReplyCommand.getOqcData() == null){
                Timber.d("write oqc data failed!");

                Message message = mOqcInternalHandler.obtainMessage(ON_WRITE_OQC_DATA_FAIL);
                mOqcInternalHandler.sendMessage(message);

            }else {
                Timber.d("get oqc data from write: %s", writeOqcDataReplyCommand.getOqcData().toString());

                Message message = mOqcInternalHandler.obtainMessage(ON_WRITE_OQC_DATA_SUCCESS, writeOqcDataReplyCommand.getOqcData());
                mOqcInternalHandler.sendMessage(message);
            }
        }else if(inputCommandBase.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_TEST){
            InputCommandStruct.SetOqcModeReplyCommand inputCommand = (InputCommandStruct.SetOqcModeReplyCommand)inputCommandBase;

            if (inputCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS){
                Timber.d("set oqc state failed!");

                Message message = mOqcInternalHandler.obtainMessage(ON_SET_OQC_TEST_STATE_FAIL);
                mOqcInternalHandler.sendMessage(message);

            }else {
                Timber.d("oqc state : %d", inputCommand.getOqcTestState());

                Message message = mOqcInternalHandler.obtainMessage(ON_SET_OQC_TEST_STATE_SUCCESS);
                mOqcInternalHandler.sendMessage(message);
            }
        }else if(inputCommandBase.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.NOTIFY_OQC_TEST_RESULT){
            InputCommandStruct.OqcTestDataNotifyCommand inputCommand = (InputCommandStruct.OqcTestDataNotifyCommand)inputCommandBase;

            if (inputCommand.getOQCTestData() == null){
                Timber.d("notify oqc test failed!");

            }else {
                Timber.v("oqc test data : %s", inputCommand.getOQCTestData().toString());

                NDBTServiceEventBus.getInstance().send(inputCommand.getOQCTestData());
            }
        } else if (inputCommandBase.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_EXT_ACCESS || inputCommandBase.getCommand() == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_EXT_ACCESS_WRITE) {
            InputCommandStruct.OqcDataExtReplyCommand readOqcDataExtCommand = (InputCommandStruct.OqcDataExtReplyCommand)inputCommandBase;

            if (readOqcDataExtCommand.getReply() != Sunray_1_5_Commands.REPLY_STATUS.SUCCESS) {
                Timber.d("%s failed!", inputCommandBase.getCommand().toString());

                Message message = mOqcInternalHandler.obtainMessage(ON_COMMAND_FAIL, readOqcDataExtCommand);
                message.arg1 = readOqcDataExtCommand.getCommand().ordinal();
                message.arg2 = readOqcDataExtCommand.getReply().getValue();
                mOqcInternalHandler.sendMessage(message);

            }else {
                Timber.d("%s : %s", inputCommandBase.getCommand().toString(), readOqcDataExtCommand.getOqcDataExt());

                Message message = mOqcInternalHandler.obtainMessage(ON_COMMAND_SUCCESS, readOqcDataExtCommand.getOqcDataExt());
                message.arg1 = readOqcDataExtCommand.getCommand().ordinal();
                mOqcInternalHandler.sendMessage(message);
            }
        }
    }

    /**
     * The status is recorded before the command is queued, so its reply, handled later on this
     * same thread, finds it in the list. Each call queues its own read command, even when another
     * read is already pending.
     */
    public void handleReadOqcData(ReadOqcDataStatus readOqcDataStatus){
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);

        mReadOqcDataStatusList.add(readOqcDataStatus);

        mOutputCommandProcessor.addOutputCommand(new OutputCommandStruct.ReadOqcDataCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_ACCESS_READ), 0,this);
    }

    /**
     * The chosen mode is sent to the device as its getValue(). The reply only reports success or
     * failure to every pending set-mode listener.
     */
    public void handleSetOqcState(SetOqcTestModeStatus setOqcTestModeStatus){
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);

        mSetOqcTestModeStatusList.add(setOqcTestModeStatus);

        mOutputCommandProcessor.addOutputCommand(new OutputCommandStruct.SetOqcModeCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_TEST, setOqcTestModeStatus.getTestMode().getValue()), 0,this);
    }

    /**
     * Every pending reader receives the same OqcData object. Entries with a null listener are
     * skipped but still cleared.
     */
    private void handleReadOqcDataSuccess(CommonStruct.OqcData oqcData){
        for (ReadOqcDataStatus status : mReadOqcDataStatusList ){
            if (status.getListener() != null){
                status.getListener().onReadCommandResult(IReadCommandListener.OUTPUT_RESULT.SUCCESS, oqcData);
            }
        }

        mReadOqcDataStatusList.clear();
    }

    /**
     * On failure each listener receives null data. The list is cleared so a later reply has
     * nothing left to complete.
     */
    private void handleReadOqcDataFail(){
        for (ReadOqcDataStatus status : mReadOqcDataStatusList ){
            if (status.getListener() != null){
                status.getListener().onReadCommandResult(IReadCommandListener.OUTPUT_RESULT.FAILED, null);
            }
        }

        mReadOqcDataStatusList.clear();
    }

    /**
     * Result id 0 is passed, which matches the id every SetOqcTestModeStatus is built with.
     */
    private void handleSetOqcStateSuccess(){
        for (SetOqcTestModeStatus status : mSetOqcTestModeStatusList ){
            if (status.getListener() != null){
                status.getListener().onOutputCommandResult(0, IOutputCommandListener.OUTPUT_RESULT.SUCCESS);
            }
        }

        mSetOqcTestModeStatusList.clear();
    }

    private void handleSetOqcStateFail(){
        for (SetOqcTestModeStatus status : mSetOqcTestModeStatusList ){
            if (status.getListener() != null){
                status.getListener().onOutputCommandResult(0, IOutputCommandListener.OUTPUT_RESULT.FAILED);
            }
        }

        mSetOqcTestModeStatusList.clear();
    }

    /**
     * The data is taken from the status while the command is built. A later setOqcData call on the
     * status does not change the object passed here.
     */
    public void handleWriteOqcData(WriteOqcDataStatus writeOqcDataStatus){
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);

        mWriteOqcDataStatusList.add(writeOqcDataStatus);

        mOutputCommandProcessor.addOutputCommand(new OutputCommandStruct.WriteOqcDataCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_ACCESS_WRITE, writeOqcDataStatus.getOqcData()), 0,this);
    }

    /**
     * Every pending write listener gets SUCCESS with result id 0 from a single reply, then the
     * list is cleared.
     */
    private void handleWriteOqcDataSuccess(CommonStruct.OqcData oqcData){
        for (WriteOqcDataStatus status : mWriteOqcDataStatusList ){
            if (status.getListener() != null){
                status.getListener().onOutputCommandResult(0, IOutputCommandListener.OUTPUT_RESULT.SUCCESS);
            }
        }

        mWriteOqcDataStatusList.clear();
    }

    private void handleWriteOqcDataFail(){
        for (WriteOqcDataStatus status : mWriteOqcDataStatusList ){
            if (status.getListener() != null){
                status.getListener().onOutputCommandResult(0, IOutputCommandListener.OUTPUT_RESULT.FAILED);
            }
        }

        mWriteOqcDataStatusList.clear();
    }

    /**
     * Routes by command code and casts to the matching status subclass, so a status whose code
     * disagrees with its class would fail the cast. Any other code is ignored: nothing is queued
     * and the listener is never called.
     */
    public void handleControlCommand(CommonCommandStruct.OutputCommandWithReplyStatus outputCommandWithReplyStatus) {
        TaskHandleUtils.assertThreadEquals(mTaskHandlerThread);

        if(outputCommandWithReplyStatus.getCommandCode() == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_EXT_ACCESS) {
            ReadOqcDataExtStatus readOqcDataExtStatus = (ReadOqcDataExtStatus)outputCommandWithReplyStatus;
            mReadOqcDataExtStatusList.add(readOqcDataExtStatus);

            OutputCommandStruct.ReadOqcDataExtCommand command = new OutputCommandStruct.ReadOqcDataExtCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_EXT_ACCESS);
            mOutputCommandProcessor.addOutputCommand(command, 0,this);

        } else if (outputCommandWithReplyStatus.getCommandCode() == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_EXT_ACCESS_WRITE) {
            WriteOqcDataExtStatus writeOqcDataExtStatus = (WriteOqcDataExtStatus)outputCommandWithReplyStatus;
            mWriteOqcDataExtStatusList.add(writeOqcDataExtStatus);

            OutputCommandStruct.WriteOqcDataExtCommand command = new OutputCommandStruct.WriteOqcDataExtCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_EXT_ACCESS_WRITE,
                    writeOqcDataExtStatus.mOqcData);
            mOutputCommandProcessor.addOutputCommand(command, 0,this);
        }
    }

    /**
     * Only the two extended codes have a pending list here; any other code decoded from arg1 is
     * dropped silently.
     */
    private void handleCommandFail(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Sunray_1_5_Commands.REPLY_STATUS reply_status){
        if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_EXT_ACCESS) {
            setOnCommandWithReplyFail(mReadOqcDataExtStatusList, 0, reply_status);

        } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_EXT_ACCESS_WRITE) {
            setOnCommandWithReplyFail(mWriteOqcDataExtStatusList, 0, reply_status);
        }
    }

    /**
     * Success has the same routing as failure; result is the extended data parsed from the reply.
     */
    private void handleCommandSuccess(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Object result){
        if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_EXT_ACCESS) {
            setOnCommandWithReplySuccess(mReadOqcDataExtStatusList, 0, result);

        } else if (commandCode == Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_EXT_ACCESS_WRITE) {
            setOnCommandWithReplySuccess(mWriteOqcDataExtStatusList, 0, result);
        }
    }

    /**
     * Completes the entry that getTargetStatus returns for the id, converting the reply status
     * with toOutputResult, then removes it. When no entry matches, as with a send failure after
     * its reply already completed the request, it only logs a warning.
     */
    private static void setOnCommandWithReplyFail(List<CommonCommandStruct.OutputCommandWithReplyStatus> list, int id, Sunray_1_5_Commands.REPLY_STATUS replyStatus) {
        CommonCommandStruct.OutputCommandWithReplyStatus status = CommonCommandStruct.OutputCommandWithReplyStatus.getTargetStatus(list, id);

        if (status != null) {
            if (status.getListener() != null) {
                status.getListener().onOutputCommandResult(status.getId(), replyStatus.toOutputResult(), null);
            }
            list.remove(status);

        } else {
            String log = "there is no target command for the id: " +  id;
            Timber.w(log);
        }
    }

    /**
     * Mirrors the fail path, but reports SUCCESS and passes the parsed extended data as the result
     * object.
     */
    private static void setOnCommandWithReplySuccess(List<CommonCommandStruct.OutputCommandWithReplyStatus> list, int id, Object result) {
        CommonCommandStruct.OutputCommandWithReplyStatus status = CommonCommandStruct.OutputCommandWithReplyStatus.getTargetStatus(list, id);

        if (status != null) {
            if (status.getListener() != null) {
                status.getListener().onOutputCommandResult(status.getId(), IOutputCommandListener.OUTPUT_RESULT.SUCCESS, result);
            }
            list.remove(status);

        } else {
            String log = "there is no target command for the id: " +  id;
            Timber.w(log);
        }
    }

    /**
     * The six codes this handler answers. A code added to handleCommandInput must also be listed
     * here, or its input never reaches the handler.
     */
    private static boolean isTargetCommand(Sunray_1_5_Commands.COMMAND_CODE_1_5 code) {
        return TaskHandleUtils.isTargetCommand(code, Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_ACCESS_READ
                , Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_ACCESS_WRITE
                , Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_TEST
                , Sunray_1_5_Commands.COMMAND_CODE_1_5.NOTIFY_OQC_TEST_RESULT
                , Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_EXT_ACCESS
                , Sunray_1_5_Commands.COMMAND_CODE_1_5.OQC_DATA_EXT_ACCESS_WRITE);
    }

    /**
     * Holds only the read listener, which may be null. It does not extend OutputCommandStatus, so
     * it has no id.
     */
    public static class ReadOqcDataStatus{
        private IReadCommandListener mListener;

        public ReadOqcDataStatus(IReadCommandListener listener){
            mListener = listener;
        }

        public IReadCommandListener getListener() {
            return mListener;
        }
    }

    /**
     * Built with id 0, the same id the set-mode callbacks report.
     */
    public static class SetOqcTestModeStatus extends CommonCommandStruct.OutputCommandStatus{
        private OutputCommandStruct.SetOqcModeCommand.OQC_TEST_STATE mTestMode;
        public SetOqcTestModeStatus(OutputCommandStruct.SetOqcModeCommand.OQC_TEST_STATE oqc_test_state, IOutputCommandListener listener) {
            super(0, listener);
            mTestMode = oqc_test_state;
        }

        public OutputCommandStruct.SetOqcModeCommand.OQC_TEST_STATE getTestMode() {
            return mTestMode;
        }
    }

    /**
     * Carries the data to send. handleWriteOqcData reads it once, when the output command is
     * built.
     */
    public static class WriteOqcDataStatus extends CommonCommandStruct.OutputCommandStatus{

        CommonStruct.OqcData mOqcData;

        public WriteOqcDataStatus(CommonStruct.OqcData oqcData, IOutputCommandListener listener){
            super(0, listener);

            mOqcData = oqcData;
        }

        public CommonStruct.OqcData getOqcData() {
            return mOqcData;
        }

        public void setOqcData(CommonStruct.OqcData oqcData) {
            this.mOqcData = oqcData;
        }
    }

    /**
     * getOqcDataExt always builds it with id 0, matching the id handleCommandSuccess and
     * handleCommandFail look up.
     */
    public static class ReadOqcDataExtStatus extends CommonCommandStruct.OutputCommandWithReplyStatus {

        public ReadOqcDataExtStatus(final Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, int id, final InOutputCommandWithObjectListener iListener) {
            super(commandCode, id, iListener);
        }
    }

    /**
     * mOqcData is the payload that handleControlCommand passes to the extended write command.
     */
    public static class WriteOqcDataExtStatus extends CommonCommandStruct.OutputCommandWithReplyStatus {
        CommonStruct.OqcDataExt mOqcData;

        public WriteOqcDataExtStatus(final Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, int id, final InOutputCommandWithObjectListener iListener, CommonStruct.OqcDataExt oqcData) {
            super(commandCode, id, iListener);

            mOqcData = oqcData;
        }
    }

    /**
     * Because this runs on the task manager's looper, each case runs one after another on that
     * thread. The pending lists are only changed from inside these cases.
     */
    private class OqcInternalHandler extends Handler {
        public OqcInternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Logs every message by name before dispatching it, so the order of requests and
            // replies can be followed in the log.
            Timber.i("ControlCommandHandler handle message: 0x%X, messageName: %s", msg.what, SunrayOqcCommandHandler.this.getMessageString(msg.what));

            switch (msg.what) {
                case ON_COMMAND_RETRIEVE: {
                    handleCommandInput((InputCommandBase) msg.obj);
                    break;
                }

                case GET_OQC_DATA: {
                    handleReadOqcData((ReadOqcDataStatus) msg.obj);
                    break;
                }

                case ON_GET_OQC_DATA_SUCCESS: {
                    handleReadOqcDataSuccess((CommonStruct.OqcData)msg.obj);
                    break;
                }

                case ON_GET_OQC_DATA_FAIL: {
                    handleReadOqcDataFail();
                    break;
                }

                case SET_OQC_TEST_STATE:{
                    handleSetOqcState((SetOqcTestModeStatus)msg.obj);
                    break;
                }

                case ON_SET_OQC_TEST_STATE_SUCCESS:{
                    handleSetOqcStateSuccess();
                    break;
                }

                case ON_SET_OQC_TEST_STATE_FAIL:{
                    handleSetOqcStateFail();
                    break;
                }

                case WRITE_OQC_DATA: {
                    handleWriteOqcData((WriteOqcDataStatus) msg.obj);
                    break;
                }

                case ON_WRITE_OQC_DATA_SUCCESS: {
                    handleWriteOqcDataSuccess((CommonStruct.OqcData)msg.obj);
                    break;
                }

                case ON_WRITE_OQC_DATA_FAIL: {
                    handleWriteOqcDataFail();
                    break;
                }

                // Both extended requests share one path; handleControlCommand tells them apart by
                // the command code in the status.
                case GET_OQC_DATA_EXT:
                case WRITE_OQC_DATA_EXT: {
                    handleControlCommand((CommonCommandStruct.OutputCommandWithReplyStatus) msg.obj);
                    break;
                }

                // Decodes the command from its ordinal in arg1 and the reply status from its value
                // in arg2, as set where the message was built.
                case ON_COMMAND_FAIL: {
                    handleCommandFail(Sunray_1_5_Commands.COMMAND_CODE_1_5.fromInt(msg.arg1)
                                    , Sunray_1_5_Commands.REPLY_STATUS.fromValue(msg.arg2));
                    break;
                }

                case ON_COMMAND_SUCCESS: {
                    handleCommandSuccess(Sunray_1_5_Commands.COMMAND_CODE_1_5.fromInt(msg.arg1)
                            , msg.obj);
                    break;
                }

                // Unknown codes fall through to Handler's default, which does nothing with them.
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Send progress is not reported to any listener.
     */
    @Override
    public void onOutputDataProgress(Sunray_1_5_Commands.COMMAND_CODE_1_5 commandCode, Object sendData, int progress) {

    }

    /**
     * Used only for the log line in handleMessage; any code without a case shows as
     * NOT_SUPPORT_MESSAGE.
     */
    private String getMessageString(int message){
        switch(message){
            case ON_COMMAND_RETRIEVE:{
                return "ON_COMMAND_RETRIEVE";
            }

            case GET_OQC_DATA:{
                return "GET_OQC_DATA";
            }

            case ON_GET_OQC_DATA_SUCCESS:{
                return "ON_GET_OQC_DATA_SUCCESS";
            }

            case ON_GET_OQC_DATA_FAIL:{
                return "ON_GET_OQC_DATA_FAIL";
            }

            case SET_OQC_TEST_STATE:{
                return "SET_OQC_TEST_STATE";
            }

            case ON_SET_OQC_TEST_STATE_SUCCESS:{
                return "ON_SET_OQC_TEST_STATE_SUCCESS";
            }

            case ON_SET_OQC_TEST_STATE_FAIL:{
                return "ON_SET_OQC_TEST_STATE_FAIL";
            }

            case WRITE_OQC_DATA:{
                return "WRITE_OQC_DATA";
            }

            case ON_WRITE_OQC_DATA_SUCCESS:{
                return "ON_WRITE_OQC_DATA_SUCCESS";
            }

            case ON_WRITE_OQC_DATA_FAIL:{
                return "ON_WRITE_OQC_DATA_FAIL";
            }

            case GET_OQC_DATA_EXT: {
                return "GET_OQC_DATA_EXT";
            }

            case WRITE_OQC_DATA_EXT: {
                return "WRITE_OQC_DATA_EXT";
            }

            case ON_COMMAND_FAIL: {
                return "ON_COMMAND_FAIL";
            }

            case ON_COMMAND_SUCCESS: {
                return "ON_COMMAND_SUCCESS";
            }

            default:
                return "NOT_SUPPORT_MESSAGE";
        }
    }
}
