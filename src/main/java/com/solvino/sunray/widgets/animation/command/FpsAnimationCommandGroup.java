/*
 * Wraps an AnimationCommandGroup and delegates every command operation to it. getNextCommand
 * gathers the wrapped group's commands into time windows of msPerFrame milliseconds. The first
 * command that falls outside the current window is held back for the next call.
 */
package com.solvino.sunray.widgets.animation.command;

public class FpsAnimationCommandGroup extends AnimationCommandGroup {
    /**
     * Window width in elapsed milliseconds; a command at 30 falls in the second window, [28, 56).
     */
    private final long msPerFrame = 28L;
    private long currentAnimationTime = 0L;
    /**
     * The first command beyond the last window; it has already been read from the wrapped
     * iterator, so it is kept to avoid skipping it.
     */
    private Command pendingCommand;

    private AnimationCommandGroup animationCommandGroup;

    public FpsAnimationCommandGroup(AnimationCommandGroup animationCommandGroup) {
        super();
        this.animationCommandGroup = animationCommandGroup;
    }

    @Override
    public void execute() {
        // The wrapped group replays its own commands.
        this.animationCommandGroup.execute();
    }

    @Override
    public void addCommand(Command command) {
        this.animationCommandGroup.addCommand(command);
    }

    @Override
    public void setOnExecuteListener(AnimationCommandGroup.OnExecuteListener onExecuteListener) {
        this.animationCommandGroup.setOnExecuteListener(onExecuteListener);
    }

    @Override
    public void clear() {
        // Also clears the window state, so the next pass starts at time 0 with no held command.
        this.animationCommandGroup.clear();
        pendingCommand = null;
        currentAnimationTime = 0L;
    }

    @Override
    protected Command getNextCommand() {
        // With currentAnimationTime at 0, commands at 0, 10 and 27 join one group and 30 is held;
        // the next call covers [28, 56) and starts with 30.
        final long timeWindowEnd = currentAnimationTime + msPerFrame;
        Command command = pendingCommand != null ? pendingCommand : animationCommandGroup.getNextCommand();
        pendingCommand = null;
        // When the wrapped group is exhausted, the window restarts at 0 for a later pass.
        if (command == null) {
            currentAnimationTime = 0L;
            return null;
        }

        TimeWindowCommandGroup timeWindowCommandGroup = null;
        if (command instanceof Timestampable) {
            while (command != null) {
                if (((Timestampable) command).getTimestamp() >= currentAnimationTime
                        && ((Timestampable) command).getTimestamp() < timeWindowEnd) {
                    if (timeWindowCommandGroup == null) {
                        timeWindowCommandGroup = new TimeWindowCommandGroup();
                    }
                    timeWindowCommandGroup.addCommand(command);

                    command = animationCommandGroup.getNextCommand();
                } else {
                    pendingCommand = command;
                    break;
                }
            }
        }

        // The window advances by one frame on every call, whether or not any command fell inside
        // it.
        currentAnimationTime = timeWindowEnd;
        return timeWindowCommandGroup;
    }

    /**
     * One frame's commands; reports its last command's timestamp, or 0 if that command isn't an
     * AnimationCommand.
     */
    private static class TimeWindowCommandGroup extends CommandGroups implements Timestampable {

        @Override
        public void execute() {
            for (Command command : commands) {
                command.execute();
            }
        }

        @Override
        public long getTimestamp() {
            final Command lastCommand = commands.get(commands.size() - 1);
            if (lastCommand instanceof AnimationCommand) {
                return ((AnimationCommand) lastCommand).getTimestamp();
            }

            return 0;
        }
    }
}
