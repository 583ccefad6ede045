/*
 * Turns each new list of group members into Bluetooth commands and sends them one at a time
 * through a BTServiceApiHandler. sendMemberData compares the list with the members sent last time.
 * A new member takes a device id from a pool of 1 to 40 and gets an avatar file transfer, a
 * departed member frees its id and gets a delete, and each listed member gets a position update. A
 * member's updates wait until its avatar file is reported sent successfully. isProcessingCmd marks
 * a command in flight, and the result callbacks clear it and start the next queued command.
 */
package com.solvino.sunray.service.adapter.member;

import android.content.Context;
import android.location.Location;

import com.solvino.sunray.FlavorConfig;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.IFileTransferTaskListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputFileListener;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.service.adapter.member.command.AddCommand;
import com.solvino.sunray.service.adapter.member.command.Command;
import com.solvino.sunray.service.adapter.member.command.RemoveCommand;
import com.solvino.sunray.service.adapter.member.command.UpdateCommand;
import com.solvino.sunray.utils.LocationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Passes itself as the file and command listener to each command it runs, so the handler's result
 * callbacks come back to this object and drive the queue.
 */
public class MemberAdapterImpl implements MemberAdapter,
        IOutputFileListener,
        IFileTransferTaskListener,
        IOutputCommandListener {

    /**
     * Size of the device id pool: ids 1 to 40 are handed out, and a new member that finds the pool
     * empty gets no add command.
     */
    private static final int MAX_MEMBER_COUNT = 40;
    /**
     * Largest distance from the center, in the units LocationUtil.distanceBetween returns, at
     * which a member still gets screen coordinates; farther members keep (-1,-1).
     */
    private final static int MAX_RANGE = 2000;

    /**
     * Set only through restartSending; each command runs against whatever handler is current when
     * it is dequeued.
     */
    BTServiceApiHandler btServiceApiHandler;
    /**
     * Pending commands in FIFO order, read and changed only while this object's lock is held.
     */
    private final Queue<Command> commandQueue = new LinkedList<>();
    /**
     * Members from the previous sendMemberData call, keyed by member id; used to keep a member's
     * device id and to find who left.
     */
    private HashMap<String, Member> currentMembers = new HashMap<>();
    /**
     * Free device ids, guarded by their own monitor rather than this object's lock. Freed ids are
     * appended, so they are reused only after the ids still untouched.
     */
    private Queue<Integer> availableDeviceIds = new LinkedList<>();
    /**
     * True while a sent command waits for its result callback; sendMemberData starts the queue
     * only when this is false.
     */
    private Boolean isProcessingCmd = false;
    /**
     * Shared task id counter: add and remove commands take one id when created, while update
     * commands hold the counter and take one id per member when executed.
     */
    private AtomicInteger atomicInteger = new AtomicInteger();
    /**
     * Device id mapped to whether its avatar transfer last reported success; an absent or false
     * entry makes that member's updates wait in pendingUpdate.
     */
    private Map<Integer, Boolean> fileAvailableMap = new HashMap<>();
    /**
     * Device id of the add command in flight, or -1 when the running command is not an add, so
     * onOutputFileResult knows whose file the result belongs to.
     */
    private int currentSendingFileId;
    /**
     * True while resetData runs; result callbacks that arrive then return at once instead of
     * starting commands.
     */
    private AtomicBoolean resetFlag = new AtomicBoolean(false);
    /**
     * Latest held-back update per device id, queued once that id's file result is a success.
     */
    private Map<Integer, UpdateCommand> pendingUpdate = new HashMap<>();

    /**
     * Injected in the constructor; supplies the current heading passed to the coordinate
     * conversion.
     */
    @Inject
    LocationManager locationManager;

    /**
     * Injection has to happen before any sendMemberData call reads locationManager; the id pool is
     * then filled.
     */
    public MemberAdapterImpl(Context context){
        SunrayApplication application = (SunrayApplication)context.getApplicationContext();
        application.getAppComponent().inject(this);

        resetOccupiedList();
    }

    /**
     * Because currentMembers is emptied, the next sendMemberData treats every listed member as new
     * and sends its avatar again.
     */
    @Override
    public void resetData() {
        Timber.d("resetData");
        // Raised before taking the lock, so callbacks arriving during the reset return before they
        // would contend for it.
        resetFlag.set(true);
        synchronized (this) {
            // Forgets any command in flight, so the next sendMemberData starts the queue right
            // away.
            isProcessingCmd = false;
            currentSendingFileId = -1;
            fileAvailableMap.clear();
            pendingUpdate.clear();
            commandQueue.clear();
            currentMembers.clear();
            resetOccupiedList();
        }
        resetFlag.set(false);
    }

    /**
     * Only swaps the handler used by later commands; it neither clears nor restarts the queue.
     */
    @Override
    public void restartSending(BTServiceApiHandler apiHandler) {
        btServiceApiHandler = apiHandler;
    }

    /**
     * Queues in a fixed order: adds, then removes, then updates. Example: previous members {a, b}
     * and new list [b, c]. c gets a free id and an AddCommand, a's id returns to the pool with a
     * RemoveCommand, and b and c each get an update, with c's held in pendingUpdate until its
     * avatar file succeeds.
     */
    @Override
    public synchronized void sendMemberData(final Location centerLocation, final List<Member> memberList) {
        List<AddCommand> addCommands = new ArrayList<>();

        // Every member of the new list, keyed by id; becomes currentMembers at the end.
        HashMap<String, Member> updateCommand = new HashMap<>();
        HashMap<String, Member> removeCommand = new HashMap<>(currentMembers); // list for commands to be removed
        // check add new members
        Timber.d("send Member data %s", currentMembers.size());
        for (Member member: memberList) {
            Location location = member.getLocation();
            Timber.d("add member id %s", member.getId());
            // The id lookup decides new versus existing; an existing member keeps its device id,
            // since its avatar was sent under that id.
            Member existingMember = currentMembers.get(member.getId());
            if (existingMember == null){
                int id = getValidDeviceIdx();
                // With all ids taken, the member gets no device id and no add command, but it is
                // still placed in the update map below.
                if (id == -1) {
                    Timber.e("can not get valid deviceId. too many group member added ");
                } else {
                    setUseDeviceId(id, true);
                    member.setDeviceId(id);
                    addCommands.add(new AddCommand(member, atomicInteger.getAndIncrement()));
                }
            } else {
                // set existing cached device to member data
                member.setDeviceId(existingMember.getDeviceId());
            }

            // reset the position first to make sure it is in invalid, means if outside circle
            // the position will on the view will be hidden
            member.setDisplayX(-1);
            member.setDisplayY(-1);
            // A member without a location still gets an update, carrying (-1,-1).
            if (location != null) {
                double distance = LocationUtil.distanceBetween(centerLocation.getLatitude(), centerLocation.getLongitude(),
                        location.getLatitude(), location.getLongitude());

                // only member within the circle is displayed on ui
                // when out of the circle the location will be (-1,-1), will not be displayed on the ui
                if (distance <= MAX_RANGE) {
                    int[] xyPos = LocationUtil.latLngAsXYCoordinate(centerLocation,
                            member.getLocation(), locationManager.getCurrentHeading());
                    // A null or wrong-length result leaves the member at (-1,-1) even inside the
                    // range.
                    if (xyPos != null && xyPos.length == 2) {
                        // generate member x,y
                        member.setDisplayX(xyPos[0]);
                        member.setDisplayY(xyPos[1]);
                    }
                }
            }
            // add member to current map
            updateCommand.put(member.getId(), member);
            // After the loop, removeCommand holds only the members missing from this list.
            removeCommand.remove(member.getId());
        }

        Timber.d("add memeber command list %s", addCommands.size());

        // make the add member commands be executed in first priority
        // since they need to transfer image files
        for (Command command: addCommands) {
            commandQueue.offer(command);
        }
        
        // check remove members
        for (Member member: removeCommand.values()) {
            // A departed member's file flag and parked update are dropped with its id, so a later
            // member reusing the id must send its own avatar before its updates go out.
            setUseDeviceId(member.getDeviceId(), false);
            fileAvailableMap.remove(member.getDeviceId());
            pendingUpdate.remove(member.getDeviceId());
            commandQueue.offer(new RemoveCommand(member, atomicInteger.getAndIncrement()));
        }

        Timber.d("update size %s", updateCommand.size());

        // check update
        for (Member member: updateCommand.values()) {
            // One update per member, each in a single-element list, so queued duplicates can be
            // matched by member id.
            List<Member> memList = Arrays.asList(member);
            printMemberLogs(memList);
            UpdateCommand updateCommand1 = new UpdateCommand(memList, atomicInteger);
            // Without a recorded successful file for this id, the update is parked; put replaces
            // any earlier parked update for the same id, so only the newest position waits.
            if ((!fileAvailableMap.containsKey(member.getDeviceId()) || !fileAvailableMap.get(member.getDeviceId()))) {
                pendingUpdate.put(member.getDeviceId(), updateCommand1);
            } else {
                // Drops any queued update for the same member first, so the queue carries only the
                // latest position per member.
                removeSameUpdateCmd(updateCommand1);
                commandQueue.offer(updateCommand1);
            }
        }

        // The next call diffs against this list.
        currentMembers = updateCommand;

        Timber.d("isProcessingCmd %s", isProcessingCmd);
        // The method already holds this lock, so this block re-enters it. The queue starts only
        // when no command awaits a result; otherwise the next callback picks these commands up.
        synchronized (this) {
            if (!isProcessingCmd) {
                isProcessingCmd = executeNextCommand();
            }
        }
    }

    private void printMemberLogs(List<Member> memList) {
        if (memList == null) {
            Timber.d("---> member list is null.");
            return;
        }
        for (Member member : memList) {
            Timber.d("---> %s", member.toString());
        }
    }

    // Return a valid index from available list generated at beginning
    private int getValidDeviceIdx() {
        // Takes the head of the queue, so ids go out as 1, 2, 3 at first, then freed ids; -1 means
        // the pool is empty.
        Timber.d("getValidDeviceIdx");
        synchronized (availableDeviceIds) {
            if (availableDeviceIds.size() > 0) {
                return availableDeviceIds.poll();
            } else {
                return -1;
            }
        }
    }

    /**
     * Taking an id removes it from the pool, and freeing one appends it at the tail.
     */
    private void setUseDeviceId(final int id, final boolean use) {
        Timber.d("setUseDeviceId " + id + ", " + use);
        synchronized (availableDeviceIds) {
            if (use) {
                availableDeviceIds.remove(Integer.valueOf(id));
            } else {
                availableDeviceIds.offer(id);
            }
        }
    }

    /**
     * Rebuilds the pool as 1 to 40 in order, dropping its prior contents.
     */
    private void resetOccupiedList() {
        Timber.d("resetOccupiedList");
        synchronized (availableDeviceIds) {
            availableDeviceIds.clear();
            // Add all the available indexes into list, start index from 1
            for (int i = 1; i <= MAX_MEMBER_COUNT; i++) {
                availableDeviceIds.offer(i);
            }
        }
    }

    /**
     * True when the queue already holds an update for the same member ids in the same order; keeps
     * a released parked update from duplicating one already queued.
     */
    private boolean hasSameCommand(UpdateCommand inCmd) {
        for (Command cmd: commandQueue) {
            if (cmd instanceof UpdateCommand
                    && sameUpdateCmd(inCmd, (UpdateCommand)cmd)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every queued update matching inCmd's member ids through the iterator; add and remove
     * commands stay.
     */
    private void removeSameUpdateCmd(UpdateCommand inCmd) {
        Iterator<Command> iterator = commandQueue.iterator();
        while (iterator.hasNext()) {
            Command cmd = iterator.next();
            if (cmd instanceof UpdateCommand
                    && sameUpdateCmd(inCmd, (UpdateCommand)cmd)) {
                iterator.remove();
            }
        }
    }

    /**
     * Updates match when both lists are non-empty, equally long and hold equal member ids position
     * by position; coordinates are not compared. Example: [a] and [a] with different positions
     * match, [a] and [b] do not, and an empty list matches nothing.
     */
    private boolean sameUpdateCmd(UpdateCommand cmd1, UpdateCommand cmd2) {
        if (cmd1 == null || cmd2 == null) {
            return false;
        }
        List<Member> list1 = cmd1.getMembers();
        List<Member> list2 = cmd2.getMembers();
        if (list1 == null || list2 == null || list1.isEmpty() || list2.isEmpty()) {
            return false;
        }
        if (list1.size() != list2.size()) {
            return  false;
        }
        for (int i = 0; i < list1.size(); i++) {
            if (!list1.get(i).getId().equals(list2.get(i).getId())) {
                return false;
            }
        }
        return true;
    }

    // return false means the command is not executed
    private boolean executeNextCommand() {
        // Polls until a command reports it was sent; one whose execute call returns false is
        // dropped and the next is tried. Returns true when a command awaits a callback, false when
        // the queue ran empty.
        boolean executing = false;
        while (commandQueue.size() > 0 && !executing) {
            Command command = commandQueue.poll();
            // Reset for each command, so a file result for a remove is not recorded against an
            // earlier add's id.
            currentSendingFileId = -1;
            Timber.d("command %s", command);
            if (command != null) {
                // Updates go through executeCommand and report to onOutputCommandResult; adds and
                // removes go through executeFile and report to onOutputFileResult.
                if (command instanceof UpdateCommand) {
                    executing = command.executeCommand(btServiceApiHandler, this);
                } else {
                    if (command instanceof AddCommand) {
                        AddCommand addCommand = ((AddCommand) command);
                        currentSendingFileId = addCommand.getMember().getDeviceId();
                    }
                    executing = command.executeFile(btServiceApiHandler, this);
                }
            }
        }
        return executing;
    }

    @Override
    public void onTaskStatusUpdate(IFileTransferTaskListener.FILE_TRANSFER_TASK_STATUS status,
            OutputCommandStruct.FileNegotiateCommand.LOCATION_ID destLocId) {
        Timber.d("onTaskStatusUpdate %s", status);
    }

    @Override
    public void onInstallTaskProgressUpdate(int progress) {}

    @Override
    public BTNavApiHandler.Region getRegion() {
        return FlavorConfig.INSTANCE.isChina() ? BTNavApiHandler.Region.CHINA : BTNavApiHandler.Region.GLOBAL;
    }

    @Override
    public boolean getDisplayNetState() {
        return false;
    }

    @Override
    public BTNavApiHandler.NavStartUIType getNavStartUIType() {
        return null;
    }

    @Override
    public void onOutputFileProgress(int deviceId, int progress) {
        // no need
    }

    /**
     * Ends the current file transfer: records its outcome for the add's device id, releases a
     * parked update on success, then starts the next command.
     */
    @Override
    public void onOutputFileResult(int deviceId, IOutputFileListener.OUTPUT_RESULT result) {
        Timber.d("onOutputFileResult " + result + currentSendingFileId + "reset " + resetFlag.get());

        if (resetFlag.get()) {
            return;
        }
        synchronized (this) {
            isProcessingCmd = false;

            if (currentSendingFileId >= 0) {
                // add last send results to map, including failures
                fileAvailableMap.put(currentSendingFileId, result == IOutputFileListener.OUTPUT_RESULT.SUCCESS);

                // check if there's any pending update command, if the file sent success
                if (result == IOutputFileListener.OUTPUT_RESULT.SUCCESS && pendingUpdate.containsKey(currentSendingFileId)) {
                    UpdateCommand pendingUpdateCommand = pendingUpdate.remove(currentSendingFileId);
                    // Skipped when an update for the same member is already queued.
                    if (!hasSameCommand(pendingUpdateCommand)) {
                        commandQueue.offer(pendingUpdateCommand);
                    }
                }
            }

            isProcessingCmd = executeNextCommand();
        }
    }

    @Override
    public void onOutputCommandResult(int deviceId, IOutputCommandListener.OUTPUT_RESULT result) {
        Timber.d("onOutputCommandResult %s", result);
        if (resetFlag.get()) {
            return;
        }
        synchronized (this) {
            isProcessingCmd = false;
            isProcessingCmd = executeNextCommand();
        }
    }
}
