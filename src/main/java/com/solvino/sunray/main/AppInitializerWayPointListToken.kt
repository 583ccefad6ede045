/*
 * Gson type token that describes a List of Waypoint for generic deserialisation.
 */
package com.solvino.sunray.main

import com.google.gson.reflect.TypeToken
import com.solvino.sunray.model.data.Waypoint

class AppInitializerWayPointListToken : TypeToken<List<Waypoint>>()
