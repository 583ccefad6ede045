/*
 * Names the stages of a command across the app, server, communication server and CCU, with a
 * success and a failure state at each; JSON uses the constant names.
 */
package com.solvino.ccu.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CommandState {

    APP_SEND_REQUEST,
    APP_FAIL_TO_SEND_REQUEST,
    APP_LISTEN_COMMAND_STATE,
    APP_RETRY_LISTEN_COMMAND_STATE,
    APP_FAIL_TO_LISTEN_COMMAND_STATE,
    SERVER_RECEIVE,
    COMM_SERVER_RECIEVE,
    COMM_SERVER_FAILS_TO_RECEIVE,
    CCU_RECEIVE,
    CCU_FAILS_TO_RECEIVE,
    CCU_FAILS_TO_EXECUTE_COMMAND,
    CCU_FINISH_COMMAND,


    UNKNOWN
}
