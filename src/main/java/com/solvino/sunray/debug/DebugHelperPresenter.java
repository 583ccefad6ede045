package com.solvino.sunray.debug;

import android.content.Context;
import android.net.Uri;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.preference.AppSettings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Runs the debug tasks that a "sunray.debug:{...}" link describes (see DebugTask), one after the
 * other on a DebugTask.TaskRunner thread, and reports them to the given TaskMonitor.
 */
public class DebugHelperPresenter extends BasePresenter<MvpView> {

    @Inject
    AppSettings appSettings;

    private final List<DebugTask> debugTasks = new ArrayList<>();

    private DebugTask.TaskRunner taskRunner = null;

    public DebugHelperPresenter(Context context) {
        super(context);

        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
    }

    /**
     * Replaces the pending tasks with those of the link; a link that is not a debug link leaves
     * none.
     */
    public List<DebugTask> loadDebugTasks(Uri debugUri) {
        debugTasks.clear();
        List<DebugTask> parsed = DebugTask.parseDebugTasks(debugUri);
        if (parsed != null) {
            debugTasks.addAll(parsed);
        }
        return debugTasks;
    }

    /**
     * Aborts a run still in progress before starting the pending tasks.
     */
    public void performDebugTasks(DebugTask.TaskMonitor taskMonitor) {
        abort();
        taskRunner = DebugTask.performTasks(debugTasks, taskMonitor);
    }

    public void abort() {
        if (taskRunner != null) {
            taskRunner.abort();
            taskRunner = null;
        }
    }

    @Override
    public void destroy() {
        abort();
        super.destroy();
    }
}
