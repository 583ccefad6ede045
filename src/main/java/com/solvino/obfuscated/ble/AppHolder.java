/*
 * Static slots for values set once and read elsewhere: a Koin application, server and WebSocket
 * addresses, and a distance-detection flag.
 */
package com.solvino.obfuscated.ble;

import org.koin.core.KoinApplication;

/*
 * 儲存一次性需要的資訊。
 */

public final class AppHolder {

    public static final AppHolder INSTANCE = new AppHolder();

    public static KoinApplication koinApplication;

    public static String serverUrl;

    public static String webSocketUrl;

    public static boolean distanceDetectionEnabled;
}
