/*
 * Response codes numbered 0 to 8; each value is passed in explicitly, so code stays fixed if the
 * constants are reordered, unlike ordinal().
 */
package com.solvino.obfuscated.ble;

public enum NotifyResponseCode {
    RSP_OK(0),
    RSP_INVALID_CMD(1),
    RSP_INVALID_CMD_PARAM(2),
    RSP_TIMEOUT(3),
    RSP_INVALID_SEQ_NUM(4),
    RSP_INVALID_TRIP_ID(5),
    RSP_INVALID_IMEI(6),
    RSP_INVALID_ICCID(7),
    RSP_INVALID_SCOOTER_CTRL_REQ(8);

    public final int code;

    NotifyResponseCode(int code) {
        this.code = code;
    }
}
