package com.solvino.obfuscated.ble;

public interface BleEventListener {
    io.reactivex.Completable clean();
}
