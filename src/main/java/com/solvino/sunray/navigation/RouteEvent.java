/*
 * Carries a route id, a state of START (0) or CANCEL (-1), and a start UI type defaulting to
 * GENERAL.
 */
package com.solvino.sunray.navigation;

import com.solvino.sunray.cmu.library.version_1_5.BTNavApiHandler;

public class RouteEvent {
  public String routeId;

  public static final int START = 0;

  public static final int CANCEL = -1;

  public int state;

  public BTNavApiHandler.NavStartUIType navStartUIType = BTNavApiHandler.NavStartUIType.GENERAL;
}
