package com.solvino.sunray.widgets.animation.command;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of commands that is itself a command; subclasses decide how executing it
 * replays them.
 */
public abstract class CommandGroups implements Command {
    protected final List<Command> commands = new ArrayList<>();

    public void addCommand(Command command) {
        commands.add(command);
    }

    public void clear() {
        commands.clear();
    }
}
