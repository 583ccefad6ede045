/*
 * Maps numeric response codes 0 to 9 to named statuses. fromCode searches them in order and
 * returns null for any other code.
 */
package com.solvino.obfuscated.ble

enum class ResponseStatus(val code: Int) {
	RSP_SIGNATURE_OK(0),
	RSP_INVALID_CMD(1),
	RSP_INVALID_CMD_PARAM(2),
	RSP_TIMEOUT(3),
	RSP_INVALID_SEQ_NUM(4),
	RSP_INVALID_SIGNATURE(5),
	RSP_CRC32_ERROR(6),
	RSP_FLASH_ERROR(7),
	RSP_LOCAL_COMPARE_ERROR(8),
	RSP_OTHER_ERROR(9)
	;

	companion object {
		fun fromCode(code: Int): ResponseStatus? {
			for (value in values()) {
				if (value.code == code) {
					return value
				}
			}

			return null
		}
	}
}
