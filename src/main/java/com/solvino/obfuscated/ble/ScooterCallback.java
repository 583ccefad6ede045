package com.solvino.obfuscated.ble;

/**
 * An empty interface; any class can implement it without writing extra code.
 */
public interface ScooterCallback {}
