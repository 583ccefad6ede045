package com.solvino.obfuscated.ble;

/**
 * Carries no methods; implementers take on a type without any required behavior.
 */
public interface ScooterObserver {}
