/*
 * Empty marker interface with no methods, used only as a type.
 */
package com.solvino.obfuscated.ble;

public interface WriteMarker {
}
