/*
 * Holds the command byte codes for the indexed config page query and for the file request, each
 * with its reply code taken from the CMU command table, plus page index values and the error code
 * used by the transmitter states.
 */
package com.solvino.sunray.communication.transmitter;

import com.solvino.sunray.cmu.utils.SunrayCMUConstants;

public class Constants {
    public static final byte CODE_PAGE_QUERY =
            SunrayCMUConstants.COMMAND_CODE.REQUEST_INDEXED_CONFIG_FILE
                    .getCommandByteCode();
    public static final byte CODE_REPLY_PAGE_QUERY =
            SunrayCMUConstants.COMMAND_CODE.REQUEST_INDEXED_CONFIG_FILE
                    .getReplyCommandByteCode();
    public static final byte CODE_GET_FILE =
            SunrayCMUConstants.COMMAND_CODE.REQUEST_FILE
                    .getCommandByteCode();
    public static final byte CODE_REPLY_GET_FILE =
            SunrayCMUConstants.COMMAND_CODE.REQUEST_FILE
                    .getReplyCommandByteCode();

    public static final int CODE_PAGE_OTA_REQUEST = 0;
    /**
     * Same page number that StatusBarNotifier treats as the resource page.
     */
    public static final int CODE_PAGE_RESOURCE_REQUEST = 80;
    public static final int CODE_PAGE_TYPE_BITS = 240;
    public static final int CODE_PAGE_TYPE_BITS_FOR_GALLERY = 32;
    public static final int CODE_PAGE_TYPE_BITS_FOR_CREATION = 16;

    /**
     * Same value as StatusBarNotifier's invalid page index.
     */
    public static final int CODE_ERROR_NO_SUCH_PAGE = 255;
}
