/*
 * Common shape of the queued member operations; each shown class implements one path and returns
 * false from the other, and true means something was sent.
 */
package com.solvino.sunray.service.adapter.member.command;

import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.cmu.library.version_1_5.IOutputFileListener;

public interface Command {

    boolean executeFile(final BTServiceApiHandler btApiHandler, final IOutputFileListener listener);
    boolean executeCommand(final BTServiceApiHandler btApiHandler, final IOutputCommandListener listener);
}
