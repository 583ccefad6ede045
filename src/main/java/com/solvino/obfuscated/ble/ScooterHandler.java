package com.solvino.obfuscated.ble;

public interface ScooterHandler {
    void postDescriptorWriteEvent(DescriptorWriteEvent event);
}
