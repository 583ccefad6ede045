/*
 * Defines two custom issue kinds, NO_VIN_NUMBER_FOUND and DELETE_USER_ACCOUNT.
 */
package com.solvino.sunray.ui.settings

enum class CustomIssueType {
    NO_VIN_NUMBER_FOUND,
    DELETE_USER_ACCOUNT
}
