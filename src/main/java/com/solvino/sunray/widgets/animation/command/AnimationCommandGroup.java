/*
 * Records AnimationCommands and replays them on the main thread with their original spacing.
 * addCommand rewrites each timestamp relative to the first recorded command. execute walks the
 * list with a shared iterator, groups consecutive commands that share a timestamp into one batch,
 * and posts each batch after the gap since the previous batch. The listener hears onStart before
 * the replay, onExecute with each batch, and onEnd once the list runs out. The iterator is then
 * cleared, so the next execute starts over from the beginning.
 */
package com.solvino.sunray.widgets.animation.command;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;

public class AnimationCommandGroup extends CommandGroups {
    /**
     * Static, so every group posts to the one main-looper handler and all batches run on the UI
     * thread.
     */
    private static final Handler uiThreadHandler = new Handler(Looper.getMainLooper());

    private Iterator<Command> iterator;
    private OnExecuteListener onExecuteListener;

    /**
     * Absolute creation time of the first command added while the list was empty; it is subtracted
     * from later timestamps.
     */
    private long firstCommandTimestamp = 0;

    @Override
    public void execute() {
        if (commands == null || commands.isEmpty()) {
            return;
        }
        Command firstCommand = commands.get(0);
        // Replay starts only when the first command has a timestamp; otherwise nothing runs and no
        // listener is called.
        if (firstCommand instanceof Timestampable) {
            if (onExecuteListener != null) {
                onExecuteListener.onStart();
            }
            // Passing the first command's own timestamp as the previous one gives the first batch
            // a delay of zero.
            processCommand(getNextCommand(), ((Timestampable) firstCommand).getTimestamp());
        }
    }

    @Override
    public void addCommand(Command command) {
        if (command instanceof AnimationCommand) {
            // The first added command's timestamp becomes the base time of all commands.
            if (commands != null && commands.isEmpty()) {
                firstCommandTimestamp = ((AnimationCommand) command).getTimestamp();
            }
            // Each animation command is wrapped so that its timestamp becomes elapsed
            // milliseconds: commands created at 1000 and 1016 with base 1000 report 0 and 16.
            command = new TimeElapsedAnimationCommand((AnimationCommand) command, firstCommandTimestamp);
        }

        super.addCommand(command);
    }

    public void setOnExecuteListener(OnExecuteListener onExecuteListener) {
        this.onExecuteListener = onExecuteListener;
    }

    private void processCommand(final Command firstCommand, final long previousTimestamp) {
        // A null or untimed command ends the replay.
        if (firstCommand == null || !(firstCommand instanceof Timestampable)) {
            iterator = null;
            if (onExecuteListener != null) {
                onExecuteListener.onEnd();
            }
            return;
        }

        final long currentTimestamp = ((Timestampable) firstCommand).getTimestamp();
        final SimpleCommandGroups commandGroups = new SimpleCommandGroups();
        commandGroups.addCommand(firstCommand);

        Command nextCommand = getNextCommand();
        // Only consecutive equal timestamps merge. For example, 0, 0, 16, 40 become the batches
        // [0,0], [16] and [40], posted after 0, 16 and 24 ms.
        while (nextCommand != null
                && nextCommand instanceof Timestampable
                && ((Timestampable) nextCommand).getTimestamp() == currentTimestamp) {
            commandGroups.addCommand(nextCommand);

            nextCommand = getNextCommand();
        }
        // The first command past the batch has already been taken from the iterator, so it is
        // carried into the next call to stay in the replay.
        final Command pendingCommand = nextCommand;
        uiThreadHandler.postDelayed(
                () -> {
                    commandGroups.execute();
                    if (onExecuteListener != null) {
                        onExecuteListener.onExecute(commandGroups);
                    }
                    processCommand(pendingCommand, currentTimestamp);
                },
                currentTimestamp - previousTimestamp);
    }

    /**
     * The iterator is created lazily and kept between calls; the method is protected so subclasses
     * can call or override it.
     */
    protected Command getNextCommand() {
        if (iterator == null) {
            iterator = commands.iterator();
        }

        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }

    /**
     * A batch of commands that share one timestamp; it reports the timestamp of its last command,
     * or 0 when empty.
     */
    private static class SimpleCommandGroups extends CommandGroups implements Timestampable {

        @Override
        public void execute() {
            for (Command command : commands) {
                command.execute();
            }
        }

        @Override
        public long getTimestamp() {
            if (commands != null && !commands.isEmpty()) {
                Command lastCommand = commands.get(commands.size() - 1);
                if (lastCommand instanceof Timestampable) {
                    return ((Timestampable) lastCommand).getTimestamp();
                }
            }
            return 0;
        }
    }

    /**
     * Runs the wrapped command but reports its timestamp relative to basetime.
     */
    private static class TimeElapsedAnimationCommand extends AnimationCommand {
        private final AnimationCommand command;
        private final long basetime;

        public TimeElapsedAnimationCommand(final AnimationCommand command, final long basetime) {
            this.command = command;
            this.basetime = basetime;
        }

        @Override
        public void execute() {
            command.execute();
        }

        @Override
        public long getTimestamp() {
            return this.command.getTimestamp() - basetime;
        }
    }

    public interface OnExecuteListener {
        void onStart();

        void onExecute(Command command);

        void onEnd();
    }
}
