package com.solvino.obfuscated.ble;

/**
 * Declares no methods, so implementing it adds a type but no behavior.
 */
public interface ScooterListener {}
