/*
 * Converts the maintenance enums to and from strings for Room; writing uses rawValue, while
 * reading upper-cases the text and matches enum names.
 */
package com.solvino.sunray.model.maintenenace

import androidx.room.TypeConverter
import java.util.Locale

class MaintenanceTypeConverter () {

    @TypeConverter
    fun stringToMaintenanceUnit (unitString : String) : MaintenanceUnit {
        // DASHBOARD is stored as "dashboard", and upper-casing gives "DASHBOARD", which matches
        // its name; unknown text yields INVALID.
        return MaintenanceUnit.safeValueOf(unitString.uppercase(Locale.US))
    }

    @TypeConverter
    fun maintenanceUnitToString (maintenanceUnit : MaintenanceUnit) : String {
        return maintenanceUnit.rawValue
    }

    @TypeConverter
    fun stringToMaintenanceAction (actionString : String) : MaintenanceAction {
        // valueOf throws IllegalArgumentException for text matching no action name.
        return MaintenanceAction.valueOf(actionString.uppercase(Locale.US))
    }

    @TypeConverter
    fun maintenanceActionToString (maintenanceAction : MaintenanceAction) : String {
        return maintenanceAction.rawValue
    }
}
