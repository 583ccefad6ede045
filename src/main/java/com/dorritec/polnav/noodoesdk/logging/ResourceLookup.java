/*
 * Turns a name into display text through the app's string resources. resolve passes digit-only
 * text through unchanged. Otherwise it looks up a string resource of that name in the app package
 * and falls back to the name itself when none is found. One instance is shared by the whole
 * process.
 */
package com.dorritec.polnav.noodoesdk.logging;

import android.content.Context;

public class ResourceLookup {

	private static ResourceLookup instance;
	private Context context;

	private ResourceLookup(Context context) {
		this.context = context;
	}

	/**
	 * The first caller's Context is kept, and any Context passed later is ignored.
	 */
	public static ResourceLookup getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceLookup(context);
		}
		return instance;
	}

	public int getResourceId(String resourceName, String resourceType) {
		if (resourceName == null || resourceType == null) {
			return 0;
		}
		return context.getResources().getIdentifier(resourceName,
				resourceType, context.getPackageName());
	}

	public String getStringById(int resourceId) {
		return context.getString(resourceId);
	}

	public String resolve(String resourceName) {
		String result = "";
		if (isNumeric(resourceName)) {
			result = resourceName;
		} else {
			int resourceId = getStringId(resourceName);
			if (resourceId != 0) {
				result = getStringById(resourceId);
			} else {
				result = resourceName;
			}
		}
		return result;
	}

	public int getStringId(String resourceName) {
		return getResourceId(resourceName, "string");
	}

	/**
	 * More than one digit with a leading zero counts as non-numeric, so "0" and "42" pass but
	 * "042" does not. An empty string passes because the loop never runs.
	 */
	public boolean isNumeric(String value) {
		int length = value.length();
		if (length > 1 && value.startsWith("0")) {
			return false;
		}
		while (--length >= 0) {
			if (!Character.isDigit(value.charAt(length))) {
				return false;
			}
		}
		return true;
	}
}
