package com.solvino.obfuscated.ble

class CommandUtils {

    companion object {
        // Next value of a counter running from 0 - 255 (FF), wrapping back to 0
        fun nextByte(value: Int): Int {
            // Wraps 0xFF back to 0, so 254 → 255 → 0. Inputs above 0xFF are not clamped.
            return if (value == 0xFF) {
                0
            } else {
                value + 1
            }
        }

        // Whether the command is one of the target commands
        fun containsCommand(commandCode: CommandCode, vararg targetCommands: CommandCode): Boolean {
            return targetCommands.contains(commandCode)
        }

        // Next value of a counter running from 0 - Integer.MAX_VALUE, wrapping back to 0
        fun nextInt(value: Int): Int {
            // Wraps at Int.MAX_VALUE so the counter never overflows into negative values.
            return if (value == Int.MAX_VALUE) {
                0
            } else {
                value + 1
            }
        }

        // Matches the command (compares the wire byte)
        fun matchesCommand(commandCode: CommandCode, vararg targetCommands: CommandCode): Boolean {
            // Also true when distinct codes share the same wire byte.
            return containsCommand(commandCode, *targetCommands) ||
                    targetCommands.any { it.wireCode == commandCode.wireCode }
        }
    }
}
