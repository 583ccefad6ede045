/*
 * Marker interface with no members of its own; it only adds the KoinComponent type.
 */
package com.solvino.obfuscated.ble;

import org.koin.core.KoinComponent;

public interface KoinInjectable extends KoinComponent {
}
