package com.dorritec.polnav.noodoesdk.listener;

/**
 * Told by ListenerManager when the engine starts and ends playing a voice prompt.
 */
public interface AudioPlayListener {
	public void onAudioPlayStart();

	public void onAudioPlayEnd();
}
