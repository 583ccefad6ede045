package com.dorritec.polnav.noodoesdk.route;

import android.content.Context;

import com.dorritec.polnav.noodoesdk.gps.PolnavManager;
import com.googlecode.javacpp.IntPointer;

/**
 * Runs the route calculation on the engine's planner once the start and vias are set. Only the
 * first caller's context is kept.
 */
public class DeviceInstallChecker {

	private static DeviceInstallChecker instance;
	private final Context context;

	private DeviceInstallChecker(Context context) {
		this.context = context.getApplicationContext();
	}

	public static DeviceInstallChecker getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInstallChecker(context);
		}
		return instance;
	}

	/**
	 * Returns whether a route was found; on failure the planner's reason code is left in
	 * failCode.
	 */
	public boolean calculateRoute(IntPointer failCode) {
		return PolnavManager.getInstance(context).getNavEngine().getRoutePlanner().DoRoute(failCode);
	}
}
