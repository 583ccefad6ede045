package com.solvino.obfuscated.ble;

/**
 * Has no methods, so implementing it adds only a type, no obligations.
 */
public interface ScooterHandler {}
