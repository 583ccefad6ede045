/*
 * Single-method contract that receives a DescriptorWriteEvent through postDescriptorWriteEvent.
 */
package com.solvino.obfuscated.ble;

public interface DescriptorWriteListener {
    void postDescriptorWriteEvent(DescriptorWriteEvent event);
}
