/*
 * Base for settings rows offering a choice among one to three chips, each a name resource paired
 * by position with a value of type T; construction throws unless both lists fit that range and
 * match in size.
 */
package com.solvino.sunray.ui.settings.model.base

import com.solvino.sunray.ui.settings.model.item.SettingItem

abstract class ChipSettings<T>(
    settingItem: SettingItem
) : BaseSettings(settingItem) {

    companion object {
        private const val MAX_NUM_OF_CHIP_SIZE = 3
    }

    init {
        assertNotSupportedChipSize()
    }

    /**
     * Runs while ChipSettings is constructed, before subclass property initializers, so both list
     * getters must not depend on the subclass's own constructor state. Checks go in order: name
     * count, then value count, then equal sizes; two names with three values pass the first two
     * and fail the third.
     */
    private fun assertNotSupportedChipSize() {
        when {
            getChipNameList().size > MAX_NUM_OF_CHIP_SIZE || getChipNameList().isEmpty() ->
                throw UnsupportedOperationException(
                    "getChipNameList(): exceed supported max number of chip size: " +
                            "$MAX_NUM_OF_CHIP_SIZE, currentSize: ${getChipNameList().size}"
                )
            getChipValueList().size > MAX_NUM_OF_CHIP_SIZE || getChipValueList().isEmpty() ->
                throw UnsupportedOperationException(
                    "getChipValueList(): exceed supported max number of chip size: " +
                            "$MAX_NUM_OF_CHIP_SIZE, currentSize: ${getChipValueList().size}"
                )

            getChipNameList().size != getChipValueList().size ->
                throw UnsupportedOperationException("getChipNameList() and getChipValueList() should have the same size.")
        }
    }

    abstract fun getChipNameList(): List<Int>
    abstract fun getChipValueList(): List<T>
    abstract fun getSelectedChipValue(): T
    abstract fun onValueChanged(value: T)
}
