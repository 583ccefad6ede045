/*
 * Outcome of a command, each constant tagged with code 0, 1 or 255.
 */
package com.solvino.obfuscated.ble;

public enum CommandResult {
    SUCCESS(0), FAILED(1), INVALID(255);

    CommandResult(int code) {}
}
