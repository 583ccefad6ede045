/*
 * Statuses a command response can carry, tagged with codes 0 to 5, 254 and 255.
 */
package com.solvino.obfuscated.ble;

public enum ResponseCode {
    RSP_OK(0),
    RSP_INVALID_CMD(1),
    RSP_INVALID_CMD_PARAM(2),
    RSP_TIMEOUT(3),
    RSP_INVALID_SEQ_NUM(4),
    RSP_INVALID_SIGNATURE(5),
    RSP_FAIL(254),
    OUTPUT_FAIL(255);

    ResponseCode(int code) {}
}
