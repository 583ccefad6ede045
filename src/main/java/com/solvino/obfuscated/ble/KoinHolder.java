/*
 * Static holder for a KoinApplication reference, which stays null until some code assigns it.
 */
package com.solvino.obfuscated.ble;

import org.koin.core.KoinApplication;

public final class KoinHolder {

  public static final KoinHolder instance;

  public static KoinApplication koinApplication;

  static {
    instance = new KoinHolder();
  }
}
