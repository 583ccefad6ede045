/*
 * Sets up Android location listeners and a Google Play Services fused-location client, and holds
 * public fields for the latest fix, fix date and time, and four 256-slot per-satellite arrays. The
 * constructor only gathers what it needs: the nav engine, location manager, provider list and Play
 * Services status, a built API client and a location request. startGps has to run first, because
 * it creates gpsInterface, which startNativeGps and setNmeaEnabled use. startNativeGps then
 * initialises the native side, registers listeners through addGpsListeners, and starts it. Each
 * listener field is null-checked, so add and remove can be called repeatedly; onConnected
 * registers fused updates once the client connects.
 */
package com.dorritec.polnav.noodoesdk.gps;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.googlecode.javacpp.BytePointer;
import com.dorritec.polnav.mobile.manager.GPSManager;
import com.dorritec.polnav.noodoesdk.location.GnssStatusCallback;
import com.dorritec.polnav.noodoesdk.location.GpsLocationListener;
import com.dorritec.polnav.noodoesdk.location.GpsStatusListener;
import com.dorritec.polnav.noodoesdk.location.NetworkLocationListener;
import com.dorritec.polnav.noodoesdk.location.NmeaListener;
import com.dorritec.polnav.noodoesdk.jni.Polnav6;
import com.dorritec.polnav.noodoesdk.logging.LogManager;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Registers the GPS, GPS status, NMEA and fused location listeners
 * and holds the latest GPS values.
 * 
 * **/
public class GpsSetup implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Set from PolnavManager in the constructor; startGps hands gpsManager to it before the native
	 * GPS starts.
	 */
	private NavEngine engine = null;
	public final LocationManager locationManager;
	private final GPSManager gpsManager = GPSManager.getInstance();

	public long timestamp;
	public double latitude = 0.0d;
	public double longitude = 0.0d;
	public double altitude = 0.0d;

	public float speed = 0;
	public float bearing = 0;
	public float accuracy = 0;

	/**
	 * These arrays are final and always hold 256 entries, so callers can keep references to them;
	 * only their contents can change.
	 */
	public final int[] satelliteIds = new int[256];
	public final float[] satelliteSnr = new float[256];
	public final float[] satelliteElevation = new float[256];
	public final float[] satelliteAzimuth = new float[256];

	public final boolean[] satelliteUsed = new boolean[256];

	public int fixYear;
	public int fixDay;
	public int fixMonth;
	public int fixSecond;
	public int fixMinute;
	public int satellitesInFix;
	public int satellitesInView;

	public int fixHour;

	private GpsLocationListener locationListener = null;
	private NetworkLocationListener networkLocationListener = null;
	private NmeaListener nmeaListener = null;
	private GpsStatusListener gpsStatusListener = null;
	private GnssStatusCallback gnssStatusCallback = null;
	private final GoogleApiClient apiClient;
	private final LocationRequest locationRequest;

	/**
	 * Overwritten in the constructor; addGpsListeners connects the API client only while this
	 * equals SUCCESS.
	 */
	private int playServicesStatus = ConnectionResult.SUCCESS;

	/**
	 * Static, so every instance shares one 10240-byte buffer; startGps clears it, which resets
	 * position and limit but leaves the bytes in place.
	 */
	public static final ByteBuffer nmeaBuffer = ByteBuffer.allocate(10240);
	/**
	 * Static and replaced on each startGps call with the buffer of the newly created GPSInterface.
	 */
	public static BytePointer nmeaPointer = null;
	public boolean nmeaSupported = false;
	public Polnav6.GPSInterface gpsInterface = null;
	
	/**
	 * Compared case-insensitively with Build.MANUFACTURER; an NMEA listener is only added for
	 * these manufacturers.
	 */
	private final String qualifiedVendors[] = {
            "HTC",
            "SONY",
            "SAMSUNG",
            "GOOGLE",
            "LG",
	};
	
	/**
	 * Each entry is "vendor#model" and is split on '#'; the model matches by substring, so a MODEL
	 * of "HTC D820u dual" is excluded by "HTC D820u".
	 */
	private final String excludedModels[] = {
            "HTC#HTC_D820u",
            "HTC#HTC D820u",
            "SONY#D6708",
	};

	/**
	 * getProviders(false) also lists disabled providers, so the GPS listener is registered even
	 * when GPS is switched off at that moment.
	 */
	private List<String> providers = null;
	
	public boolean hasFix = false;
	public long lastLocationTime = 0;
	public long lastNmeaTime = 0;

	public boolean nmeaReceived = false;
	public boolean nmeaEnabled = false;

	public GpsSetup(Context context) {
			LogManager.logMessage("InitialLog", "GPSSetup");

			engine = PolnavManager.getInstance(context).getNavEngine();

			this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
			// Read once; providers added later are not seen by addGpsListeners.
			this.providers = this.locationManager.getProviders(false);
			this.playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

			// builds a new GoogleApiClient instance with access to the Google Location Services API.
			this.apiClient = new GoogleApiClient.Builder(context)
					.addApi(LocationServices.API)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.build();

			// Specify the accuracy parameters that will be used by the callbacks.
			this.locationRequest = LocationRequest.create();
			// Asks for a fix about every 1000 ms and accepts them as often as every 500 ms.
			this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
					.setInterval(1000)
					.setFastestInterval(500);
	}

	/**
	 * Native init must come before the listeners are added, and start comes last; gpsInterface
	 * must already exist.
	 */
	private void startNativeGps() {
			LogManager.logMessage("InitialLog", "GPSSetup::initProcedure_StartupGPS");
			gpsInterface.NativeGPSinit();
			addGpsListeners();
			gpsInterface.NativeGPSstart(1);
	}

	/**
	 * Returns true only when the manufacturer is listed and no exclusion matches. For example,
	 * "Sony" with model "D6708" matches SONY and then hits "SONY#D6708", so the result is false;
	 * "Motorola" matches nothing and also gives false.
	 */
	private boolean isVendorQualified() {
			String vendor = Build.MANUFACTURER;
			String model = Build.MODEL;

			for (String qualifiedVendor : qualifiedVendors) {
					if (vendor.equalsIgnoreCase(qualifiedVendor)) {
							LogManager.logMessage("InitialLog", "GPSSetup: Vendor is qualified for providing nmea. " + vendor);

							for (String entry : excludedModels) {
									String[] splitVendorAndModel = entry.split("#");

									String v = splitVendorAndModel[0];
									String m = splitVendorAndModel[1];

									// The vendor is checked again because the exclusion list holds
									// entries for all vendors.
									if (vendor.equalsIgnoreCase(v) && model.contains(m)) {
											LogManager.logMessage("InitialLog", "GPSSetup: Model is not qualified for providing nmea. " + model);
											return false;
									}
							}

							return true;
					}
			}

			return false;
	}

	/**
	 * Adds the necessary listeners to the gps instance
	 * **/
	public void addGpsListeners() {
			if (this.playServicesStatus == ConnectionResult.SUCCESS) {
					LogManager.logMessage("InitialLog", "GPSSetup::initProcedure_StartupGPS isGooglePlayServiceAvailable SUCCESS");

					if (!this.apiClient.isConnected()) {
							this.apiClient.connect();
					}
			}

			// If there is no GPS provider, the field stays null and a later call tries again.
			if (this.locationListener == null) {

					if (this.providers != null && this.providers.contains(LocationManager.GPS_PROVIDER)) {
							LogManager.logMessage("InitialLog", "GPSSetup::addGPSListeners new GPSLocationListener");

							this.locationListener = new GpsLocationListener();

							// A 500 ms minimum time and a 0 m minimum distance mean movement never
							// filters out updates.
							this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0, this.locationListener);

					}
			}

			// API 24 and later use the GnssStatus callback and older releases use GpsStatus;
			// removeGpsListeners follows the same split.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					if (this.gnssStatusCallback == null) {
                            this.gnssStatusCallback = new GnssStatusCallback();

							this.locationManager.registerGnssStatusCallback(this.gnssStatusCallback);
					}
			} else {
					if (this.gpsStatusListener == null) {
							LogManager.logMessage("InitialLog", "GPSSetup::addGPSListeners new gpsStatusListener");

                            this.gpsStatusListener = new GpsStatusListener();

							this.locationManager.addGpsStatusListener(this.gpsStatusListener);
					}
			}

			if (this.nmeaListener == null && isVendorQualified()) {
					LogManager.logMessage("GpsNmeaLog", "GPSSetup::addGPSListeners new GPSNmeaListener()");

                    this.nmeaListener = new NmeaListener();

                    this.locationManager.addNmeaListener(this.nmeaListener);
			}
	}

	/**
	 * Resets the timing and received flags in both cases. When enabling, gpsInterface must be
	 * non-null (startGps has run), and native NMEA support is reported as off until something sets
	 * it again.
	 */
	public void setNmeaEnabled(boolean enabled) {
			this.nmeaEnabled = enabled;
			this.lastLocationTime = 0;
			this.lastNmeaTime = 0;
			this.nmeaReceived = false;

			if (enabled) {
					this.nmeaSupported = false;
					this.gpsInterface.NativeGPSNmeaSupport(false);
			}
	}

	/**
	 * Clears only position, speed and altitude; bearing, accuracy, timestamp, fix time and the
	 * satellite arrays keep their values.
	 */
	public void resetFix() {
			this.hasFix = false;
			this.longitude = 0;
			this.latitude = 0;
			this.speed = 0;
			this.altitude = 0;
	}

	/**
	 * Each field is set back to null after removal, so a later addGpsListeners registers fresh
	 * listeners.
	 */
	public void removeGpsListeners() {
			LogManager.logMessage("InitialLog", "removeGPSListeners");


			if (this.locationListener != null) {
					this.locationManager.removeUpdates(this.locationListener);

					this.locationListener = null;
			}

			// Runs whether or not the client ever connected; networkLocationListener is kept, so
			// onConnected reuses it after reconnecting.
			this.apiClient.disconnect();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					if (this.gnssStatusCallback != null) {
							this.locationManager.unregisterGnssStatusCallback(this.gnssStatusCallback);

							this.gnssStatusCallback = null;
					}
			} else {
					if (this.gpsStatusListener != null) {
							// The listener gets a stop event before it is unregistered.
							this.gpsStatusListener.onGpsStatusChanged(2); /*GpsStatus.GPS_EVENT_STOPPED*/

							this.locationManager.removeGpsStatusListener(this.gpsStatusListener);

							this.gpsStatusListener = null;
					}
			}

			if (this.nmeaListener != null) {
					this.locationManager.removeNmeaListener(this.nmeaListener);

					this.nmeaListener = null;
			}
	}
	
	/**
	 * Initialize the GPS instance, then add its listeners to starts its functionality
	 * **/
	public void startGps() {
			LogManager.logMessage("InitialLog", "startGps");

	        // A new interface on every call replaces the previous one, and nmeaPointer is taken
	        // from it.
	        gpsInterface = new Polnav6.GPSInterface();
			nmeaPointer = gpsInterface.GetNmeaBuffer();
		    nmeaBuffer.clear();
		    // The engine gets the GPS manager before the native GPS starts.
		    engine.set_gps_manager(null, gpsManager);
		    startNativeGps();	
		}

	/**
	 * The listener is created once, but fused updates are requested again on every connection.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
			LogManager.logMessage("InitialLog", "GPSSetup::onConnected");

			if (this.networkLocationListener == null) {
					LogManager.logMessage("InitialLog", "Register Network Location Listener to GooglePlay.");

					this.networkLocationListener = new NetworkLocationListener();
			}

			LocationServices.FusedLocationApi.requestLocationUpdates(this.apiClient, this.locationRequest, this.networkLocationListener);
	}

	/**
	 * Only logs; no retry is made, and fused updates simply never start.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
			LogManager.logMessage("InitialLog", "GPSSetup::onConnectionFailed");
	}

	@Override
	public void onConnectionSuspended(int cause) {
			LogManager.logMessage("InitialLog", "GPSSetup::onConnectionSuspended");

			// Updates are removed only while still connected; clearing the field makes onConnected
			// create a new listener.
			if (this.networkLocationListener != null) {
					if (this.apiClient.isConnected()) {
							LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, this.networkLocationListener);
					}

					this.networkLocationListener = null;
			}
	}
	
}
