/*
 * Static Koin state: a started flag, false by default, and a KoinApplication reference, null by
 * default.
 */
package com.solvino.obfuscated.ble;

import org.koin.core.KoinApplication;

public final class KoinState {

  public static final KoinState instance;

  public static boolean started;

  public static KoinApplication koinApplication;

  static {
    instance = new KoinState();
  }
}
