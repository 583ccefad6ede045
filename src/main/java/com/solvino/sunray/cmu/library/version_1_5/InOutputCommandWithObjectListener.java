package com.solvino.sunray.cmu.library.version_1_5;

/**
 * The type of resultObject depends on the command, so the listener must cast it. A wrong cast
 * fails at runtime with ClassCastException.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public interface InOutputCommandWithObjectListener {

    /**
     * Use it to listen to the result for the command that has object responses.
     *
     * @param commandId the result command id
     * @param resultObject object of the return result, the type depends on the output command
     */
    void onOutputCommandResult(int commandId, IOutputCommandListener.OUTPUT_RESULT outputResult, Object resultObject);

}
