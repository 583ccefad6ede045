package com.solvino.obfuscated.ble;

import org.koin.core.KoinComponent;

/**
 * Implementers gain KoinComponent access without declaring any methods of their own.
 */
public interface AppComponent extends KoinComponent {}
