package com.solvino.sunray.model.maintenenace

/**
 * Order matters: getAction indexes these constants by position, so INVALID sits at index 0.
 */
enum class MaintenanceAction (var rawValue: String){
    INVALID("INVALID"),
    I("I"),
    R("R"),
    A("A"),
    C("C"),
    T("T");

    companion object {
        // Looks up an action by its ordinal position
        fun getAction (actionIndex : Int) : MaintenanceAction = values()[actionIndex]
    }
}
