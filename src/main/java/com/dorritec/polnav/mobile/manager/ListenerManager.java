/*
 * Holds six independent listener lists and fans each notify call out to every listener in the
 * matching list, in the order they were added, passing the call's arguments through unchanged. The
 * put methods register a listener at most once per list, and the remove methods drop it. Notify
 * methods run on the caller's thread and return only after all listeners have handled the event. A
 * listener that throws stops the loop, so later listeners in that list miss the event and the
 * exception reaches the caller.
 */
package com.dorritec.polnav.mobile.manager;

import android.graphics.Bitmap;

import com.dorritec.polnav.noodoesdk.listener.AudioPlayListener;
import com.dorritec.polnav.noodoesdk.listener.GuidableListener;
import com.dorritec.polnav.noodoesdk.shell.ICaptureNaviImageListener;
import com.dorritec.polnav.noodoesdk.shell.IFtsResponseListener;
import com.dorritec.polnav.noodoesdk.shell.ILicenseListener;
import com.dorritec.polnav.noodoesdk.shell.IRouteListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that keeps the listeners for route, audio, capture, search and license events
 * and notifies them.
 *
 */
public class ListenerManager {
	private static final String TAG = ListenerManager.class.getSimpleName();

	private static ListenerManager uniqueInstance;

	/**
	 * Copy-on-write lists let notify loops iterate a snapshot, so a listener may add or remove
	 * listeners while being notified without a ConcurrentModificationException. The change takes
	 * effect from the next notification.
	 */
	private final List<GuidableListener> guidableListenerLists = new CopyOnWriteArrayList<GuidableListener>();

	private final List<IRouteListener> routeListenerLists = new CopyOnWriteArrayList<IRouteListener>();

	private final List<AudioPlayListener> audioPlayListenerLists = new CopyOnWriteArrayList<AudioPlayListener>();

    private final List<ICaptureNaviImageListener> captureNaviImageListeners = new CopyOnWriteArrayList<ICaptureNaviImageListener>();

    private final List<IFtsResponseListener> ftsResponseListeners = new CopyOnWriteArrayList<IFtsResponseListener>();

	private final List<ILicenseListener> licenseListeners = new CopyOnWriteArrayList<ILicenseListener>();

	private ListenerManager() {

	}

	/**
	 * Created lazily on the first call; every caller then shares the same lists.
	 */
	public static ListenerManager getInstance() {

		if (uniqueInstance == null) {
			uniqueInstance = new ListenerManager();

		}
		return uniqueInstance;
	}

	//============================================================================================================
	//		AUDIO PLAY LISTENER
	//============================================================================================================
	public void notifyAudioPlayEnd()
	{
		// An empty list makes this and every other notify method a no-op.
		for (AudioPlayListener audioPlayListener : audioPlayListenerLists)
		{
			audioPlayListener.onAudioPlayEnd();
		}
	}

	public void notifyAudioPlayStart()
	{
		for (AudioPlayListener audioPlayListener : audioPlayListenerLists)
		{
			audioPlayListener.onAudioPlayStart();
		}
	}

	//============================================================================================================
	//		GUIDABLE LISTENER
	//============================================================================================================
	public void notifyGuidable() {
		// Only listeners registered through putGuidaleListener receive this; the other lists are
		// untouched.
		for (GuidableListener guidableListener : guidableListenerLists) {
			guidableListener.guidableUpdate();
		}
	}

	//============================================================================================================
	//		IROUTE LISTENER
	//============================================================================================================
	public void notifyOnCalculateFailed() {
		for (IRouteListener routeListener : routeListenerLists) {
			routeListener.OnCalculateFailed();
		}
	}

	public void notifyOnCalculateFinish() {
		for (IRouteListener routeListener : routeListenerLists) {
			routeListener.OnCalculateFinish();
		}
	}

	/**
	 * The event code is passed to each route listener exactly as received; no value is checked or
	 * mapped here.
	 */
	public void notifyOnDoRouteFailed(int event) {
		for (IRouteListener routeListener : routeListenerLists) {
			routeListener.OnDoRouteFailed(event);
		}
	}

	public void notifyOnDoRouteFinish() {
		for (IRouteListener routeListener : routeListenerLists) {
			routeListener.OnDoRouteFinish();
		}
	}

	/**
	 * This and the other parameterless route notifications carry nothing but the event itself.
	 */
	public void notifyOnOffRoute() {
		for (IRouteListener routeListener : routeListenerLists) {
			routeListener.OnOffRoute();
		}
	}

	public void notifyOnReachDestination(int event) {
		for (IRouteListener routeListener : routeListenerLists) {
			routeListener.OnReachDestination(event);
		}
	}

	/**
	 * Each listener sees the same progress value; no range check is made here.
	 */
	public void notifyOnUpdateRoutingProgress(int progressValue) {
		for (IRouteListener routeListener : routeListenerLists) {
			routeListener.OnUpdateRoutingProgress(progressValue);
		}
	}

    //============================================================================================================
    //		ICaptureNaviImage LISTENER
    //============================================================================================================
    public void notifyOnCaptureFinish(int event, Bitmap bitmap, String actualResolution, String displayResolution) {
        // The bitmap and both resolution strings are handed by reference to every listener, so if
        // one listener changes the bitmap, later listeners see the change.
        for (ICaptureNaviImageListener listener : captureNaviImageListeners) {
            listener.OnCaptureFinish(event, bitmap, actualResolution, displayResolution);
        }
    }


	//============================================================================================================
	//		IFtsResponse LISTENER
	//============================================================================================================
	public void notifyOnFtsQueryFinish() {
		// Reports only that a query finished; no results pass through this call.
		for (IFtsResponseListener listener : ftsResponseListeners) {
			listener.OnQueryFinish();
		}
	}


	//============================================================================================================
	//		ILicense LISTENER
	//============================================================================================================
	public void notifyInstallLicenseKeyFailed(String keyStr, String feature){
		// keyStr and feature reach listeners exactly as given, null included.
		for (ILicenseListener licenseListener : licenseListeners) {
			licenseListener.installLicenseKeyFailed(keyStr, feature);
		}
	}

	public void notifyInstallLicenseKeySuccess(String keyStr, String feature){
		for (ILicenseListener licenseListener : licenseListeners) {
			licenseListener.installLicenseKeySuccess(keyStr, feature);
		}
	}

	/**
	 * Like the product map and voice notifications below, this sends no payload, only the fact
	 * that the event happened.
	 */
	public void notifyMapCCValueChanged(){
		for (ILicenseListener licenseListener : licenseListeners) {
			licenseListener.mapCCValueChanged();
		}
	}

	public void notifyUpdateProductMapVoiceInfoFailed(){
		for (ILicenseListener licenseListener : licenseListeners) {
			licenseListener.updateProductMapVoiceInfoFailed();
		}
	}

	public void notifyUpdateProductMapVoiceInfoSuccess(){
		for (ILicenseListener licenseListener : licenseListeners) {
			licenseListener.updateProductMapVoiceInfoSuccess();
		}
	}

	//============================================================================================================
	//		LISTENER ADD
	//============================================================================================================
	public void putAudioPlayListener(AudioPlayListener listener)
	{
		// contains compares by equals, so registering the same listener again, or one equal to it,
		// is ignored and the listener is notified once per event.
		if(!audioPlayListenerLists.contains(listener))
			audioPlayListenerLists.add(listener);
	}

	public void putGuidaleListener(GuidableListener listener) {
		if (!guidableListenerLists.contains(listener))
			guidableListenerLists.add(listener);
	}

	/**
	 * A listener that implements several listener interfaces must be put into each list separately
	 * to receive those events.
	 */
	public void putRouteListener(IRouteListener listener) {
		if (!routeListenerLists.contains(listener))
			routeListenerLists.add(listener);
	}

    public void putCaptureNaviImageListener(ICaptureNaviImageListener listener) {
        if (!captureNaviImageListeners.contains(listener)) {
            captureNaviImageListeners.add(listener);
        }
    }

	public void putFtsResponseListener(IFtsResponseListener listener) {
		if (!ftsResponseListeners.contains(listener))
			ftsResponseListeners.add(listener);
	}

	public void putLicenseListener(ILicenseListener listener) {
		if (!licenseListeners.contains(listener)) {
			this.licenseListeners.add(listener);
		}

	}


	//============================================================================================================
	//		LISTENER REMOVE
	//============================================================================================================

	public void removeGuidaleListener(GuidableListener listener)
	{
		// Removal also matches by equals; removing a listener that was never added does nothing.
		guidableListenerLists.remove(listener);
	}

	public void removeRouteListener(IRouteListener listener)
	{
		routeListenerLists.remove(listener);
	}

	public void removeAudioPlayListener(AudioPlayListener listener)
	{
		audioPlayListenerLists.remove(listener);
	}

    public void removeCaptureNaviImageListener(ICaptureNaviImageListener listener)
    {
        captureNaviImageListeners.remove(listener);
    }

	public void removeFtsResponseListener(IFtsResponseListener listener)
	{
		ftsResponseListeners.remove(listener);
	}

	public void removeLicenseListener(ILicenseListener listener)
	{
		// A removal made during a notify loop does not stop that loop from reaching the removed
		// listener, because the loop walks the earlier snapshot.
		licenseListeners.remove(listener);
	}

}
