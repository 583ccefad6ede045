/*
 * Empty listener interface; it declares no methods for implementers to supply.
 */
package com.solvino.obfuscated.ble;

public interface OutputListener {
}
