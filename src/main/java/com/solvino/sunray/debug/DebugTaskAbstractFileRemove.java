/*
 * Deletes the files under a subclass-chosen root that pass the task's i: include and e: exclude
 * paths, reporting progress. perform runs deleteFiles twice with one filter: a simulated pass that
 * only counts accepted entries, then a real pass whose counter reports each processed entry to
 * onProcessed and as a percentage of that count.
 */
package com.solvino.sunray.debug;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

public abstract class DebugTaskAbstractFileRemove extends DebugTask {

    protected List<String> includes = new ArrayList<>();
    protected List<String> excludes = new ArrayList<>();


    public DebugTaskAbstractFileRemove(String parametersInfo) {
        parseParameters(parametersInfo, includes, excludes);
    }

    public DebugTaskAbstractFileRemove() {
        this(null);
    }


    public abstract File getRoot();

    /**
     * Receives the running count of entries handled in the real pass, directories and the root
     * included.
     */
    public abstract void onProcessed(double processed);

    @Override
    public void perform(ZipOutputStream zosOut, TaskRunner taskRunner, TaskMonitor taskMonitor) throws Exception {
        File fRoot = getRoot();

        Counter counterExpected = new Counter();
        IEFileFilter ieFileFilter = new IEFileFilter(fRoot, includes, excludes);

        // The dry run sets the denominator; with 40 entries counted and 10 handled the real pass
        // reports 25, and with 0 counted it reports 0.
        deleteFiles(fRoot, ieFileFilter, true, true, taskRunner, counterExpected, null);

        if (taskMonitor != null) {
            taskMonitor.onDebugTaskProgressChanged(this, 0, 100);
        }

        deleteFiles(fRoot, ieFileFilter, true, false, taskRunner, new Counter(count -> {
            onProcessed(count);

            if (taskMonitor != null) {
                taskMonitor.onDebugTaskProgressChanged(DebugTaskAbstractFileRemove.this, counterExpected.get() > 0 ?
                        (int) (100 * count / counterExpected.get()) : 0,
                        100);
            }
        }), null);
    }
}
