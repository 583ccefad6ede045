/*
 * Callback interface that takes a reply's sequence id, command code, response code and payload.
 */
package com.solvino.obfuscated.ble;

public interface CommandCallback {

  void onReply(int sequenceId, CommandCode commandCode, ResponseCode responseCode, Object payload);
}
