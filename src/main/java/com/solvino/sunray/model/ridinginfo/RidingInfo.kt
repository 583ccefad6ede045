/*
 * A marker type with no members, implemented by MainVoltage and OVLastRide.
 */
package com.solvino.sunray.model.ridinginfo

interface RidingInfo
