package com.solvino.obfuscated.ble;

/**
 * No methods are declared; it serves only as a type to implement.
 */
public interface ScooterEvents {}
