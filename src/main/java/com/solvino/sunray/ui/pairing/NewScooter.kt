/*
 * Three cases of a new scooter, named by the constants below.
 */
package com.solvino.sunray.ui.pairing

enum class NewScooter {
    NEW_SCOOTER_WITH_VIN,
    NEW_SCOOTER_WO_VIN,
    NO_NEW_SCOOTER
}
