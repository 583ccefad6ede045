package com.solvino.sunray.cmu.library.version_1_5;

import com.solvino.sunray.cmu.service.connection.BTServiceComponent;
import com.solvino.sunray.cmu.service.task.SunrayOqcCommandHandler;
import com.solvino.sunray.cmu.service.task.utils.CommonStruct;
import com.solvino.sunray.cmu.service.task.utils.OutputCommandStruct;

import javax.inject.Inject;

/**
 * Thin front end over the OQC command handler. It wraps listeners and forwards calls, adding no
 * checks of its own.
 */
public class BTOqcApiHandler {

    @Inject
    SunrayOqcCommandHandler mOqcCommandHandler;

    /**
     * component.inject fills mOqcCommandHandler here. Every method below depends on that injection
     * having set a handler.
     */
    public BTOqcApiHandler(BTServiceComponent component) {
        component.inject(this);
    }

    /**
     * get the test data in OQC mode, in order to check if oqc testing
     * with previous data/value,
     */
    public void getOqcData(IReadCommandListener listener) {
        mOqcCommandHandler.getOqcData(new SunrayOqcCommandHandler.ReadOqcDataStatus(listener));
    }

    public void startOqcTest(IOutputCommandListener listener) {
        mOqcCommandHandler.setOqcMode(
                new SunrayOqcCommandHandler.SetOqcTestModeStatus(OutputCommandStruct.SetOqcModeCommand.OQC_TEST_STATE.START,
                        listener));
    }

    /**
     * Same command as startOqcTest; only the OQC_TEST_STATE differs (STOP instead of START).
     */
    public void stopOqcTest(IOutputCommandListener listener) {
        mOqcCommandHandler.setOqcMode(
                new SunrayOqcCommandHandler.SetOqcTestModeStatus(OutputCommandStruct.SetOqcModeCommand.OQC_TEST_STATE.STOP,
                        listener));
    }

    /**
     * write the test data in OQC mode
     */
    public void writeOqcData(CommonStruct.OqcData oqcData, IOutputCommandListener listener) {
        mOqcCommandHandler.writeOqcData(new SunrayOqcCommandHandler.WriteOqcDataStatus(oqcData, listener));
    }

    /**
     * get the test data in OQC mode, in order to check if oqc testing
     * with previous data/value,
     */
    public void getOqcDataExt(InOutputCommandWithObjectListener listener) {
        // The Ext read and write pass the listener straight to the handler. The older calls wrap
        // it in a status object first.
        mOqcCommandHandler.getOqcDataExt(listener);
    }

    /**
     * write the test data in OQC mode
     */
    public void writeOqcDataExt(CommonStruct.OqcDataExt oqcDataExt, InOutputCommandWithObjectListener listener) {
        mOqcCommandHandler.writeOqcDataExt(oqcDataExt, listener);
    }
}
