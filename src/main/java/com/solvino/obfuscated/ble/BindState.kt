/*
 * Maps bind-state integer values to enum constants; fromValue returns null for any value with no
 * matching constant.
 */
package com.solvino.obfuscated.ble

enum class BindState(val value: Int) {
	BINDED(0x00),
	UNBINDED(0x01);

	companion object {
		      internal fun fromValue(index: Int): BindState? {
			for (value in values()) {
				if (value.value == index) {
					return value
				}
			}
			return null
		}
	}
}
