/*
 * Implementation of ControlMarker that holds no state and has no members of its own.
 */
package com.solvino.obfuscated.ble;

public final class DefaultControlMarker implements ControlMarker {
}
