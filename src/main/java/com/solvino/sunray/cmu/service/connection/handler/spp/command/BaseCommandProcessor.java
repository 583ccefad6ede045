/*
 * Batches command tasks into packets for one command type and reports each task's result to its
 * own listener. All queue and flag state lives on the connection handler thread. newCommandTask
 * queues a task and schedules a delayed send. The handler then packs as many queued tasks as fit
 * under the byte cap into one packet for PacketSequenceProcessor, and mIsSending holds back
 * further batches until that packet's result arrives. Completion schedules the next batch at once,
 * while a disconnect fails every queued and sent task.
 */
package com.solvino.sunray.cmu.service.connection.handler.spp.command;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.common.io.Closer;
import com.pelnetro.iv01.cmu.utils.GattUtils;
import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.connection.SunrayBTService;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.listener.IPacketOutputListener;
import com.solvino.sunray.cmu.service.connection.handler.spp.command.utils.CommandPacketUtils;
import com.solvino.sunray.cmu.service.task.utils.CommandTask;
import com.solvino.sunray.cmu.service.task.utils.Sunray_1_5_Commands;
import com.solvino.sunray.cmu.service.task.utils.TaskHandleUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Command Processor is responsible to handle sending commands in 3 steps in normal case.
 * 1. Put command task into queue, add those command tasks into queue in very short term period.
 * 2. Build request packet  and send packet to writing queue in Packet Sequence Processor.
 * 3. notify command output complete result back to commandListener
 */

public abstract class BaseCommandProcessor implements IPacketOutputListener{
    // Handler Operation Codes
    private static final int SEND_QUEUED_COMMAND = 0x91801;
    private static final int COMMAND_OUTPUT_SUCCESS = 0x91802;
    private static final int COMMAND_OUTPUT_FAIL = 0x91803;
    private static final int ON_DISCONNECT = 0x91804;

    /**
     * Byte cap for one batched packet, checked before each task after the first is added.
     */
    private static final int MAX_DATA_LENGTH_PER_PERIOD = 11834;
    /**
     * Delay after the first queued task before a send, so tasks queued within this window go out
     * together.
     */
    private static final int SENT_COMMAND_PERIOD_MS = 200;


    /**
     * Taken from the connection; the handler runs on its looper, so the lists and mIsSending are
     * touched only on that thread.
     */
    private HandlerThread mConnectionHandlerThread;
    private CommandProcessorHandler mCommandProcessorHandler;

    @Inject
    SunrayBTService mSunrayBTService;
    @Inject
    PacketSequenceProcessor mPacketSequenceProcessor;

    private List<CommandTask> mQueuedCommandTasks;
    private List<CommandTask> mSentCommandTasks;
    /**
     * True from handing a packet to PacketSequenceProcessor until its result is handled, so only
     * one batch is outstanding.
     */
    private boolean mIsSending;

    public BaseCommandProcessor(BTServiceComponent component){
        mQueuedCommandTasks = new ArrayList<>();
        mSentCommandTasks = new ArrayList<>();

        // Must run before the next line, which reads the injected mSunrayBTService.
        injectProcessor(component);
        mConnectionHandlerThread  = mSunrayBTService.getConnection().getConnectionHandlerThread();
        mCommandProcessorHandler = new CommandProcessorHandler(mConnectionHandlerThread.getLooper());



    }

    public  abstract void injectProcessor(BTServiceComponent component);
    public abstract Sunray_1_5_Commands.COMMAND_TYPE getCommandType();
    public abstract String getClassName();


    public void onDisconnected(){
        // Posted rather than handled inline, so the callbacks and clearing run on the connection
        // thread whatever thread calls this.
        Message message = mCommandProcessorHandler.obtainMessage(ON_DISCONNECT);
        mCommandProcessorHandler.sendMessage(message);
    }

    public void newCommandTask(CommandTask commandTask){
        TaskHandleUtils.assertThreadEquals(mConnectionHandlerThread);
        mQueuedCommandTasks.add(commandTask);
        // Only the first task in a window schedules the send, so the delay counts from the first
        // task, not the last.
        if(mCommandProcessorHandler.hasMessages(SEND_QUEUED_COMMAND)){
            return;
        }
        Message message = mCommandProcessorHandler.obtainMessage(SEND_QUEUED_COMMAND);
        mCommandProcessorHandler.sendMessageDelayed(message, SENT_COMMAND_PERIOD_MS);
    }

    @Override
    public void onOutputDataSuccess() {
        // Handled directly, so sent tasks are notified and the next batch is requested before this
        // returns.
        TaskHandleUtils.assertThreadEquals(mConnectionHandlerThread);
        handleCommandOutputSuccess();
    }

    @Override
    public void onOutputDataFail() {
        Message message = mCommandProcessorHandler.obtainMessage(COMMAND_OUTPUT_FAIL);
        mCommandProcessorHandler.sendMessage(message);
    }

    private class CommandProcessorHandler extends Handler {
        public CommandProcessorHandler(Looper lopper){
            super(lopper);
        }
        @Override
        public void handleMessage(Message msg) {
            Timber.i("%s: CommandProcessorHandler handle message: 0x%X, messageName: %s", getClassName(), msg.what, getMessageString(msg.what));
            switch (msg.what) {

                case SEND_QUEUED_COMMAND:
                    handleSendQueuedCommands();
                    break;
                case COMMAND_OUTPUT_SUCCESS:
                    handleCommandOutputSuccess();
                    break;
                case COMMAND_OUTPUT_FAIL:
                    handleCommandOutputFail();
                    break;
                case ON_DISCONNECT:
                    // notify command result fail
                    for(CommandTask commandTask : mQueuedCommandTasks){
                        commandTask.getCommandListener().onOutputDataFail(commandTask.getCommand(), commandTask.getIdentifier());
                    }

                    for(CommandTask commandTask : mSentCommandTasks){
                        commandTask.getCommandListener().onOutputDataFail(commandTask.getCommand(), commandTask.getIdentifier());
                    }

                    mQueuedCommandTasks.clear();
                    mSentCommandTasks.clear();
                    mIsSending = false;
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    private void handleSendQueuedCommands(){
        // A call while a batch is in flight does nothing; onOutputComplete requests another send
        // once the result arrives.
        if(mIsSending || mQueuedCommandTasks.size() == 0){
            return;
        }


        Closer closer = Closer.create();
        try {
            ByteArrayOutputStream packetBytesStream = closer.register(new ByteArrayOutputStream());
            int dataLength = 0;
            Iterator<CommandTask> commandTaskIterator = mQueuedCommandTasks.iterator();
            CommandTask commandTask;

            while(commandTaskIterator.hasNext()){
                commandTask = commandTaskIterator.next();

                // The first task is always taken, however large; each later one must fit with its
                // data length plus 10. With 11800 bytes packed, a task of 30 gives 11840, over
                // 11834, so the loop stops and that task waits for the next batch.
                if(dataLength == 0 || dataLength + commandTask.getDataLength() + 10 <= MAX_DATA_LENGTH_PER_PERIOD ){
                    byte[] commandPacket = CommandPacketUtils.composeCommandPacketBytes(commandTask);

                    Timber.v("commandPacket: %s, length: %d", GattUtils.bytesToHexString(commandPacket), commandPacket.length);
                    // The total uses the real packet length, not the estimate from the check.
                    dataLength += commandPacket.length;
                    packetBytesStream.write(commandPacket);

                    mSentCommandTasks.add(commandTask);
                    commandTaskIterator.remove();
                }else{
                    break;
                }
            }

            if(dataLength > 0){
                // Passing this processor as the listener routes the packet's outcome back to
                // onOutputDataSuccess or onOutputDataFail.
                mPacketSequenceProcessor.sentPacket(new PacketSequenceProcessor.PacketStructure(getCommandType(), packetBytesStream.toByteArray(), this));
                mIsSending = true;
            }

        } catch (IOException e) {
            Timber.e(e, "handleSendQueuedCommands error");
        } finally{
            try {
                closer.close();
            } catch (IOException e) {
                Timber.d(e.getStackTrace().toString());
            }
        }
    }

    private void handleCommandOutputSuccess(){
        // Every task in the batch gets the same outcome, in packing order.
        for(CommandTask commandTask : mSentCommandTasks){
            commandTask.getCommandListener().onOutputDataSuccess(commandTask.getCommand(), commandTask.getIdentifier());
        }

        onOutputComplete();
    }

    private void handleCommandOutputFail(){
        for(CommandTask commandTask : mSentCommandTasks){
            commandTask.getCommandListener().onOutputDataFail(commandTask.getCommand(), commandTask.getIdentifier());
        }
        onOutputComplete();
        
    }

    /**
     * Shared end step for success and failure: clears the finished batch and requests the next one
     * without the 200 ms delay.
     */
    private void onOutputComplete(){
        mSentCommandTasks.clear();
        mIsSending = false;

        // check have any remaining command need to send
        if(mCommandProcessorHandler.hasMessages(SEND_QUEUED_COMMAND)){
            return;
        }

        Message msg = mCommandProcessorHandler.obtainMessage(SEND_QUEUED_COMMAND);
        mCommandProcessorHandler.sendMessage(msg);
    }

    /**
     * Readable names for the log line in handleMessage.
     */
    private String getMessageString(int what){
        switch (what){
            case SEND_QUEUED_COMMAND:
                return "SEND_QUEUED_COMMAND";
            case COMMAND_OUTPUT_SUCCESS:
                return "COMMAND_OUTPUT_SUCCESS";
            case COMMAND_OUTPUT_FAIL:
                return "COMMAND_OUTPUT_FAIL";
            case ON_DISCONNECT:
                return "ON_DISCONNECT";
            default:
                return  "NOT_SUPPORT_MESSAGE";
        }
    }



}
