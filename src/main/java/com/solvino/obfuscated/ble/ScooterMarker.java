/*
 * Declares no methods, so implementing it adds only a type, no behavior.
 */
package com.solvino.obfuscated.ble;

public interface ScooterMarker {}
