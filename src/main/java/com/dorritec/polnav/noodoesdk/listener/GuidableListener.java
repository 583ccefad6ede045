package com.dorritec.polnav.noodoesdk.listener;

/**
 * Told by ListenerManager.notifyGuidable when the engine's guidance data has changed.
 */
public interface GuidableListener {
	public void guidableUpdate();
}
