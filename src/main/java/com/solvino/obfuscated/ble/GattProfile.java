/*
 * Per-service GATT configuration: each query takes a service UUID and returns its notify, write or
 * read characteristic UUIDs, its MTU size or its RSSI read period.
 */
package com.solvino.obfuscated.ble;

public interface GattProfile {
    java.util.List<java.util.UUID> getNotifyCharacteristicUuids(java.util.UUID serviceUuid);
    java.util.List<java.util.UUID> getWriteCharacteristicUuids(java.util.UUID serviceUuid);
    java.util.List<java.util.UUID> getReadCharacteristicUuids(java.util.UUID serviceUuid);
    Integer getMtuSize(java.util.UUID serviceUuid);
    Long getReadRssiPeriod(java.util.UUID serviceUuid);
}
