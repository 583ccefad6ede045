/*
 * Empty marker interface; it declares no methods, so implementing it adds only the type.
 */
package com.solvino.obfuscated.ble;

public interface ChangeMarker {
}
