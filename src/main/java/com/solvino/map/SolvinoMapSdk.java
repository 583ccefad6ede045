/*
 * Provides the shared base of a map and navigation engine wrapper, leaving engine work such as
 * routing, capture, search and simulation to subclasses through abstract methods. It caches user,
 * scooter, network and setting state in fields and mirrors most of it in one private
 * SharedPreferences file, with a plain getter for the cached value and a "Persistent" getter that
 * reads the stored one. Lifecycle calls (network, login, scooter connect and unpair, warranty
 * updates) store what they get, then call the subclass's init, invalid or obsolete depending on
 * isInitialized and whether the identity changed. Static file helpers unpack a bundled asset zip
 * into the SDK directory, keeping map and sound files the archive lacks, and apply changes staged
 * in ".pending" folders. Three copy-on-write listener lists carry state, routing and capture
 * events to registered callers.
 */
package com.solvino.map;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.dorritec.polnav.noodoesdkreference.R;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Most state reads and lifecycle methods lock on this instance, so a subclass that calls init,
 * invalid or obsolete from them already holds that monitor; the listener lists use their own list
 * objects as locks instead.
 */
public abstract class SolvinoMapSdk {

	/**
	 * Time display modes; the two values are 0 and 1.
	 */
	public final static int TIME_FORMAT_MODE_24HR = 0;
	public final static int TIME_FORMAT_MODE_12HR = 1;

	/**
	 * Distance unit codes for setUnitDistance and getUnitDistance.
	 */
	public final static int DISTANCE_UNIT_MODE_KM_M = 0;
	public final static int DISTANCE_UNIT_MODE_MILE_FEET = 1;
	public final static int DISTANCE_UNIT_MODE_MILE_YARD = 2;

	/**
	 * These are option indexes, not metres: for example the 300 m setting is the value 1 and 1 km
	 * is 4.
	 */
	public final static int SPEED_CAMERA_ALERT_DISTANCE_AUTO = 0;
	public final static int SPEED_CAMERA_ALERT_DISTANCE_300M = 1;
	public final static int SPEED_CAMERA_ALERT_DISTANCE_500M = 2;
	public final static int SPEED_CAMERA_ALERT_DISTANCE_800M = 3;
	public final static int SPEED_CAMERA_ALERT_DISTANCE_1KM = 4;

	public final static int DEFAULT_ROAD_SIGN_SIZE = 45;
	public final static int DEFAULT_VEHICLE_SPEED = 150;
	public final static int DEFAULT_MOTOR_CLOSED_PROMPT_VOICE_PERIOD = 0;

	/**
	 * Map view modes passed to changeMapMode; 0 to 2 are the navigation views, 3 the plain map
	 * view.
	 */
	public final static int MAP_MODE_NAVIVIEW_HEADING_UP_3D = 0;
	public final static int MAP_MODE_NAVIVIEW_HEADING_UP_2D = 1;
	public final static int MAP_MODE_NAVIVIEW_NORTH_UP_2D = 2;
	public final static int MAP_MODE_MAPVIEW = 3;

	/**
	 * Day and night codes; AUTO is both the field default and the fallback of
	 * getPersistentDayNightMode when nothing is stored.
	 */
	public final static int DAY_NIGHT_MODE_AUTO = 0;
	public final static int DAY_NIGHT_MODE_DAY = 1;
	public final static int DAY_NIGHT_MODE_NIGHT = 2;

	/**
	 * Map status codes, with -1 for a status that cannot be told.
	 */
	public final static int MAP_STATUS_UNKNOWN = -1;
	public final static int MAP_STATUS_UNDER_WARRANTY = 0;
	public final static int MAP_STATUS_WARRANTY_EXPIRED = 1;

	/**
	 * Capture type codes handed to SolvinoMapCaptureNaviImageListener as captureType, with -1 for
	 * an unknown kind.
	 */
	public final static int CAPTURE_UNKNOWN = -1;
	public final static int CAPTURE_NAVI_VIEW_2D = 0;
	public final static int CAPTURE_NAVI_VIEW_3D = 1;
	public final static int CAPTURE_JUNCTION_VIEW_2D = 2;
	public final static int CAPTURE_JUNCTION_VIEW_3D = 3;
	public final static int CAPTURE_BEST_FIT = 4;
	public final static int CAPTURE_LOCATION_VIEW = 5;

	/**
	 * Route plan options are separate powers of two so several can be OR-ed into one int and
	 * tested with AND; for example AVOID_HIGHWAY | AVOID_TOLLWAY is 4 + 8 = 12, and NONE (0) sets
	 * no bit.
	 */
	public final static int ROUTE_PLAN_NONE = 0;
	public final static int ROUTE_PLAN_DISTANCE_FIRST = 1;
	public final static int ROUTE_PLAN_TIME_FIRST = 2;
	public final static int ROUTE_PLAN_AVOID_HIGHWAY = 4;
	public final static int ROUTE_PLAN_AVOID_TOLLWAY = 8;
	public final static int ROUTE_PLAN_AVOID_TRAIL = 16;
	public final static int ROUTE_PLAN_AVOID_FERRY = 32;
	public final static int ROUTE_PLAN_AVOID_EXPRESSWAY = 64;
	public final static int ROUTE_PLAN_AVOID_CONGESTION = 128;

	/**
	 * Name of the single preferences file; every read and write in this class opens it with mode
	 * 0, which is Context.MODE_PRIVATE.
	 */
	protected final static String SHARED_PREFERENCES_NAME = "SolvinoMapSdk";
	protected final static String PERSISTENT_DASHBOARD_ID = "DASHBOARD_ID";
	protected final static String PERSISTENT_SCOOTER_ID = "SCOOTER_ID";
	protected final static String PERSISTENT_CC_VALUE = "CC_VALUE";
	protected final static String PERSISTENT_USER_ID = "USER_ID";
	protected final static String PERSISTENT_LAST_NETWORK_CONNECTED_TIMESTAMP = "LAST_NETWORK_CONNECTED_TIMESTAMP";
	protected final static String PERSISTENT_LAST_SCOOTER_CONNECTED_TIMESTAMP = "LAST_SCOOTER_CONNECTED_TIMESTAMP";
	/**
	 * Format key that keeps one warranty list per scooter: String.format with scooter id "A1"
	 * gives "MAP_WARRANTY_DATA[A1]", and a null id gives "MAP_WARRANTY_DATA[null]".
	 */
	protected final static String PERSISTENT_MAP_WARRANTY_DATA = "MAP_WARRANTY_DATA[%s]";
	protected final static String PERSISTENT_SEARCH_REGION = "SEARCH_REGION";
	protected final static String PERSISTENT_VOICE_LANGUAGE = "VOICE_LANGUAGE";
	protected final static String PERSISTENT_VOICE_MUTE = "VOICE_MUTE";
	protected final static String PERSISTENT_IS_CAR_MODE = "IS_CAR_MODE";
	protected final static String PERSISTENT_DAY_NIGHT_MODE = "DAY_NIGHT_MODE";
	protected final static String PERSISTENT_DISTANCE_UNIT = "DISTANCE_UNIT";
	protected final static String PERSISTENT_TIME_FORMAT = "TIME_FORMAT";
	protected final static String PERSISTENT_ROUTE_PLAN = "ROUTE_PLAN";

	/**
	 * Matches staged-deletion markers; group 1 is the name before the suffix, so "roads.deleted"
	 * yields "roads".
	 */
	protected final static Pattern PATTERN_PENDING_DELETED = Pattern.compile("(.*).deleted");

	/**
	 * Cached state; accessors below read these fields under synchronized(this), and the
	 * constructor fills only the context, path, device id and the two timestamps.
	 */
	protected Context context = null;
	protected String sdkPath = null;
	protected String phoneId = null;
	protected String userId = null;
	/**
	 * A value of -1 means no connection has been recorded; the constructor replaces it with the
	 * stored value, which also defaults to -1.
	 */
	protected long lastNetworkConnectedTimestamp = -1L;
	protected long lastScooterConnectedTimestamp = -1L;
	protected String dashboardId = null;
	protected String scooterId = null;
	/**
	 * -1 stands for no value, the same fallback getPersistentCcValue uses.
	 */
	protected int ccValue = -1;
	/**
	 * Compared by setMapWarrantyData with an incoming list to decide whether obsolete must be
	 * called.
	 */
	protected List<SolvinoMapWarrantyData> mapWarrantyData = null;
	protected String searchRegion = null;
	protected String voiceLanguage = null;
	protected boolean voiceMute = false;
	protected int dayNightMode = DAY_NIGHT_MODE_AUTO;
	/**
	 * Defaults to 0; setVehicleSpeed and getVehicleSpeed touch it only while isInitialized is
	 * true.
	 */
	protected int vehicleSpeed;

	//////////////////////////////////////////////////////////////////
	protected int routePlan = ROUTE_PLAN_NONE;
	/**
	 * While true, testSDKMethodCall reports engine calls as unavailable and raises
	 * sdkMethodCallFailed.
	 */
	protected boolean doRouteIng = false;

	/**
	 * Only the two timestamps are loaded from storage here; ids, region, voice and route plan stay
	 * at their field defaults until a subclass or a lifecycle call sets them.
	 */
	protected SolvinoMapSdk(Context context, String sdkPath) {
		super();
		this.context = context;
		this.sdkPath = sdkPath;
		// ANDROID_ID is read once per instance and then served by getPhoneId.
		this.phoneId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
		lastNetworkConnectedTimestamp = preferences.getLong(PERSISTENT_LAST_NETWORK_CONNECTED_TIMESTAMP, -1L);
		lastScooterConnectedTimestamp = preferences.getLong(PERSISTENT_LAST_SCOOTER_CONNECTED_TIMESTAMP, -1L);
	}

	//////////////////////////////////////////////////////////////////

	public Observable<Boolean> installLicenseKey(String filename, String animation, String filename_debug, String animation_debug) {
		// Same as the five-argument form with a null source object.
		return installLicenseKey(null, filename, animation, filename_debug, animation_debug);
	}

	/**
	 * Returns an RxJava Observable; its emission depends on the subclass.
	 */
	public abstract Observable<Boolean> updateSDKInfo();

	/**
	 * Paired with isActivityBinded and isActivityRequired, which let callers check whether an
	 * Activity must be bound before use.
	 */
	public abstract void bindActivity(Activity activity);

	public abstract boolean isActivityBinded();

	public abstract boolean isActivityRequired();

	public abstract boolean isNetworkRequired();

	public abstract boolean licenseRequired();

	public abstract boolean isInitialized();

	/**
	 * isInvalid is read with isInitialized in setMapWarrantyData: only the initialized-and-invalid
	 * combination skips persisting warranty data.
	 */
	public abstract boolean isInvalid();

	public abstract boolean isObsolete();

	public abstract boolean canUseMap();

	//////////////////////////////////////////////////////////////////

	protected static void delete(File file, boolean recursive, File... exceptual) {
		if (file != null) {
			if (exceptual != null && exceptual.length > 0) {
				for (File except : exceptual) {
					if (except != null && except.equals(file)) {
						return;
					}
				}
			}
			// Children go first because File.delete removes only empty directories.
			if (recursive && file.isDirectory()) {
				File[] files = file.listFiles();
				if (files != null) {
					for (File f : files) {
						if (f != null) {
							delete(f, recursive, exceptual);
						}
					}
				}
			}
			// The boolean result is ignored, so a failed delete leaves the file in place without
			// any report.
			file.delete();
		}
	}

	/**
	 * Extracts every entry of a zip stream under directory and returns true only when all entries
	 * are written. Each created path is recorded in order so a failure can remove them again. The
	 * archive must list directory entries before the files inside them, since file entries get no
	 * parent directories made; a missing parent makes FileOutputStream throw and the whole
	 * extraction rolls back.
	 */
	protected static boolean unzip(InputStream inputStream, File directory) {
		if (inputStream != null) {
			List<File> files = new ArrayList<>();
			try {
				// Goes on only if directory is absent or already a directory; an existing plain
				// file with that name makes the method return false without reading the stream.
				if (!directory.exists() || directory.isDirectory()) {
					// Only a directory created here is recorded, so a rollback never removes a
					// directory that existed before the call.
					if (!directory.exists()) {
						files.add(directory);
						directory.mkdirs();
					}
					if (directory.exists() && directory.isDirectory()) {
						ZipInputStream zipInputStream = new ZipInputStream(inputStream);
						try {
							ZipEntry zipEntry = null;
							while ((zipEntry = zipInputStream.getNextEntry()) != null) {
								if (zipEntry.isDirectory()) {
									File sub = new File(directory, zipEntry.getName());
									files.add(sub);
									sub.mkdirs();
								} else {
									// Copies in 2 KB blocks; read returns -1 at the end of the
									// current entry, not at the end of the archive.
									final int BLOCK_SIZE = 2048;
									File file = new File(directory, zipEntry.getName());
									files.add(file);
									// An existing file at this path is overwritten and still
									// recorded, so a rollback deletes it as well.
									FileOutputStream fileOutputStream = new FileOutputStream(file);
									try {
										byte buffer[] = new byte[BLOCK_SIZE];
										int read = 0;
										while ((read = zipInputStream.read(buffer)) != -1) {
											fileOutputStream.write(buffer, 0, read);
										}
										fileOutputStream.flush();
									} finally {
										fileOutputStream.close();
									}
								}
							}
							// Returned from inside the try, so the finally still closes the
							// ZipInputStream and with it the source stream.
							return true;
						} finally {
							zipInputStream.close();
						}
					}
				}
			} catch (Exception e) {
				Timber.e(e, e.getMessage());
				// Roll back everything created so far, deepest first
				for (int i = files.size() - 1; i >= 0; --i) {
					// Recorded directories are removed only once emptied by earlier deletes in
					// this loop, because File.delete skips non-empty directories.
					files.get(i).delete();
				}
			}
		}
		// Reached for a null stream, a target that is a plain file, or after a rollback.
		return false;
	}

	/**
	 * Opens the file and delegates to the stream form; a missing file, a directory or an open
	 * failure gives false.
	 */
	protected static boolean unzip(File file, File directory) {
		try {
			if (file != null && file.exists() && file.isFile()) {
				FileInputStream inputStream = new FileInputStream(file);
				try {
					return unzip(inputStream, directory);
				} finally {
					inputStream.close();
				}
			}
		} catch (Exception e) {
			Timber.e(e, e.getMessage());
		}
		return false;
	}

	/**
	 * Reads the rest of the stream into memory, parses it as one JSON object and returns its
	 * "code" value, or null when the key is missing, the text is not JSON or reading fails. The
	 * stream is left open, because the zip variant passes a ZipInputStream positioned on one
	 * entry.
	 */
	protected static String fetchPolnavMobileVersionCode(InputStream inputStream) {
		String code = null;
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			try {
				final int BLOCK_SIZE = 1024;
				byte[] buffer = new byte[BLOCK_SIZE];
				// For a ZipInputStream this loop stops at the end of the current entry, so only
				// the version entry's bytes are parsed.
				for (int read = -1; (read = inputStream.read(buffer)) != -1; ) {
					byteArrayOutputStream.write(buffer, 0, read);
				}
				byteArrayOutputStream.flush();
			} finally {
				byteArrayOutputStream.close();
			}
			// optString turns a numeric "code" into its string form, so 12 and "12" both come back
			// as "12".
			code = new JSONObject(new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8)).optString("code", null);
		} catch (Exception e) {
			Timber.e(e, e.getMessage());
		}
		return code;
	}

	/**
	 * Returns null for a null, missing or non-regular file; otherwise the stream form reads it and
	 * the stream is closed here.
	 */
	protected static String fetchPolnavMobileVersionCode(File file) {
		String code = null;
		try {
			if (file != null && file.exists() && file.isFile()) {
				FileInputStream inputStream = new FileInputStream(file);
				try {
					return fetchPolnavMobileVersionCode(inputStream);
				} finally {
					inputStream.close();
				}
			}
		} catch (Exception e) {
			Timber.e(e, e.getMessage());
		}
		return code;
	}

	/**
	 * Scans entries until one named exactly ".version" that is not a directory, then parses just
	 * that entry; a nested "data/.version" does not match. An existing ZipInputStream is reused
	 * from its current position rather than wrapped again. The stream is not closed here; the
	 * caller closes it.
	 */
	protected static String fetchPolnavMobileVersionCodeFromZip(InputStream inputStream) {
		String code = null;
		try {
			if (inputStream != null) {
				ZipInputStream zipInputStream = null;
				if (inputStream instanceof ZipInputStream) {
					zipInputStream = (ZipInputStream) inputStream;
				} else {
					zipInputStream = new ZipInputStream(inputStream);
				}
				while (true) {
					ZipEntry zipEntry = zipInputStream.getNextEntry();
					if (zipEntry != null) {
						if (!zipEntry.isDirectory() && ".version".equals(zipEntry.getName())) {
							code = fetchPolnavMobileVersionCode(zipInputStream);
							break;
						}
					} else {
						break;
					}
				}
			}
		} catch (Exception e) {
			Timber.e(e, e.getMessage());
		}
		return code;
	}

	/**
	 * Installs or refreshes the unpacked asset tree in directory. It unpacks the asset only when
	 * the installed ".version" is missing or unreadable or its code differs from the archive's
	 * after trimming. An update unpacks into a sibling ".temp" folder, carries over top-level Map
	 * and Sound entries the new archive lacks, then swaps the new tree in.
	 */
	protected static void unzipPolnavMobileAssets(File directory, AssetManager assets, String asset) {
		if (directory != null && assets != null && asset != null) {
			// A ".pending.deleted" marker in the root wipes the whole tree first, which leaves no
			// ".version" and so forces a full unpack below.
			if (new File(directory, ".pending.deleted").exists()) {
				delete(directory, true);
			}
			File version = new File(directory, ".version");
			boolean updatable = false;
			if (version.exists() && version.isFile()) {
				String versionCode = fetchPolnavMobileVersionCode(version);
				if (versionCode != null) {
					try {
						InputStream assetStream = assets.open(asset);
						String versionCode_ = null;
						try {
							versionCode_ = fetchPolnavMobileVersionCodeFromZip(assetStream);
						} finally {
							assetStream.close();
						}
						// Example: installed "1.2" and archive "1.3" gives an update, while "1.2 "
						// against "1.2" does not, because both sides are trimmed. An archive
						// without a ".version" entry returns null and never triggers an update.
						if (versionCode_ != null && !versionCode_.trim().equals(versionCode.trim())) {
							updatable = true;
						}
					} catch (Exception e) {
						// A failure to open or read the asset keeps the current install instead of
						// replacing it.
						Timber.e(e, e.getMessage());
					}
				} else {
					updatable = true;
				}
			} else {
				updatable = true;
			}
			if (updatable) {
				// The temp tree sits beside directory: "/data/app/sdk" unpacks into
				// "/data/app/.temp/sdk". With no parent, the relative ".temp" is resolved against
				// the process's working directory.
				File temp = null;
				if (directory.getParentFile() != null) {
					temp = new File(new File(directory.getParentFile(), ".temp"), directory.getName());
				} else {
					temp = new File(new File(".temp"), directory.getName());
				}
				try {
					// Clears leftovers from an earlier run that stopped part way, so old files
					// cannot mix into the new tree.
					delete(temp, true);
					InputStream inputStream = assets.open(asset);
					try {
						if (unzip(inputStream, temp)) {
							// Map
							File directory_ = new File(directory, "Map");
							File temp_ = new File(temp, "Map");
							File[] files = directory_.listFiles();
							if (files != null) {
								// Only names the archive does not ship are moved over, so archive
								// files win over installed ones while extra downloaded maps are
								// kept; renameTo results are ignored.
								for (File file : files) {
									File file_ = new File(temp_, file.getName());
									if (!file_.exists()) {
										file.renameTo(file_);
									}
								}
							}
							// Sound
							directory_ = new File(directory, "Sound");
							temp_ = new File(temp, "Sound");
							files = directory_.listFiles();
							if (files != null) {
								for (File file : files) {
									File file_ = new File(temp_, file.getName());
									if (!file_.exists()) {
										file.renameTo(file_);
									}
								}
							}
							// If the process stops between this delete and the rename, the next
							// call finds no ".version" and unpacks the asset again.
							delete(directory, true);
							temp.renameTo(directory);
							Timber.i("SolvinoMapSdk unzip SUCCESS");
						} else {
							Timber.e("SolvinoMapSdk unzip FAILED");
						}
					} finally {
						inputStream.close();
					}
				} catch (IOException e) {
					Timber.e(e, e.getMessage());
				}
			}
		}
	}

	/**
	 * Applies changes staged under "Map/.pending" and "Sound/.pending". An entry "<name>.deleted"
	 * removes the staged and live "<name>" and the marker; a staged directory replaces the live
	 * one of the same name; any other staged plain file is dropped when the pending folder is
	 * deleted at the end.
	 */
	protected static void solvePolnavMobilePendingFiles(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			// Map
			File directory_ = new File(directory, "Map");
			File pending = new File(directory_, ".pending");
			if (pending.exists()) {
				if (pending.isDirectory()) {
					File[] pendings = pending.listFiles();
					if (pendings != null) {
						for (File pending_ : pendings) {
							// The exists() check matters because listFiles took a snapshot: if
							// "x.deleted" is handled first it removes staged "x", and the later
							// "x" entry is skipped. If "x" comes first it is moved in and then
							// deleted by its marker, so either order ends with "x" gone.
							if (pending_ != null && pending_.exists()) {
								Matcher matcher = PATTERN_PENDING_DELETED.matcher(pending_.getName());
								if (matcher.matches()) {
									String pendingName = matcher.group(1);
									delete(new File(pending, pendingName), true);
									delete(new File(directory_, pendingName), true);
									delete(pending_, true);
								} else if (pending_.isDirectory()) {
									File file = new File(directory_, pending_.getName());
									if (file.exists()) {
										delete(file, true);
									}
									if (file.getParentFile() != null && !file.getParentFile().exists()) {
										file.getParentFile().mkdirs();
									}
									// renameTo's result is not checked; a staged directory that
									// cannot be moved is removed with the pending folder below.
									pending_.renameTo(file);
								}
							}
						}
					}
				}
				// Removes the pending folder with anything left in it, including when ".pending"
				// was a plain file rather than a folder.
				delete(pending, true);
			}
			// Sound
			directory_ = new File(directory, "Sound");
			pending = new File(directory_, ".pending");
			if (pending.exists()) {
				if (pending.isDirectory()) {
					File[] pendings = pending.listFiles();
					if (pendings != null) {
						for (File pending_ : pendings) {
							if (pending_ != null && pending_.exists()) {
								Matcher matcher = PATTERN_PENDING_DELETED.matcher(pending_.getName());
								if (matcher.matches()) {
									String pendingName = matcher.group(1);
									delete(new File(pending, pendingName), true);
									delete(new File(directory_, pendingName), true);
									delete(pending_, true);
								} else if (pending_.isDirectory()) {
									File file = new File(directory_, pending_.getName());
									if (file.exists()) {
										delete(file, true);
									}
									if (file.getParentFile() != null && !file.getParentFile().exists()) {
										file.getParentFile().mkdirs();
									}
									pending_.renameTo(file);
								}
							}
						}
					}
				}
				delete(pending, true);
			}
		}
	}

	//////////////////////////////////////////////////////////////////

	protected List<SolvinoMapSdkStateListener> solvinoMapSdkStateListeners = new CopyOnWriteArrayList<>();

	/**
	 * Receives one boolean state change; its meaning is set by the subclass that calls
	 * fireSolvinoMapSdkStateChanged.
	 */
	public interface SolvinoMapSdkStateListener {
		void onSolvinoMapSdkStateChanged(boolean state);
	}

	/**
	 * The lock makes the contains-then-add pair atomic, so a listener equal to one already present
	 * is never added twice.
	 */
	public void registerSolvinoMapSdkStateListener(SolvinoMapSdkStateListener listener) {
		synchronized (solvinoMapSdkStateListeners) {
			if (!this.solvinoMapSdkStateListeners.contains(listener)) {
				this.solvinoMapSdkStateListeners.add(listener);
			}
		}
	}

	public void unregisterSolvinoMapSdkStateListener(SolvinoMapSdkStateListener listener) {
		synchronized (solvinoMapSdkStateListeners) {
			this.solvinoMapSdkStateListeners.remove(listener);
		}
	}

	/**
	 * Listeners run on the caller's thread while the list lock is held; iteration works on a
	 * snapshot, so register or unregister calls from inside a callback do not affect the current
	 * pass. An exception from one listener stops delivery to the rest.
	 */
	protected void fireSolvinoMapSdkStateChanged(boolean state) {
		synchronized (solvinoMapSdkStateListeners) {
			for (SolvinoMapSdkStateListener l : solvinoMapSdkStateListeners) {
				l.onSolvinoMapSdkStateChanged(state);
			}
		}
	}

	//////////////////////////////////////////////////////////////////

	protected List<SolvinoMapSdkListener> solvinoMapSdkListeners = new CopyOnWriteArrayList<>();

	/**
	 * Route error codes passed as the error argument of the failure callbacks; the numbers are
	 * fixed and not contiguous, so match them by constant rather than by range.
	 */
	public interface SolvinoMapSdkListener {
		int ROUTE_INDEX_UNKNOWN = -1;

		int ROUTE_ERROR_UNKNOWN = -1;
		int ROUTE_ERROR_CONNECTION = 2;
		int ROUTE_ERROR_START_POINT = 3;
		int ROUTE_ERROR_PROTOCOL = 4;
		int ROUTE_ERROR_END_POINT = 6;
		int ROUTE_ERROR_ENCODER = 7;
		int ROUTE_ERROR_PREVIEW = 8;
		int ROUTE_ERROR_BUF = 9;
		int ROUTE_ERROR_NO_ROAD_FOR_START_POINT = 10;
		int ROUTE_ERROR_NO_ROAD_FOR_END_POINT = 11;
		int ROUTE_ERROR_NO_ROAD_FOR_WAYPOINT = 12;
		int ROUTE_ERROR_INVALID_USER_KEY = 13;
		int ROUTE_ERROR_SERVICE_NOT_EXIST = 14;
		int ROUTE_ERROR_SERVICE_RESPONSE_ERROR = 15;
		int ROUTE_ERROR_INSUFFICIENT_PRIVILEGES = 16;
		int ROUTE_ERROR_OVER_QUOTA = 17;
		int ROUTE_ERROR_INVALID_PARAMS = 18;
		int ROUTE_ERROR_DISTANCE = 20;
		int ROUTE_ERROR_WAYPOINT = 21;
		int ROUTE_ERROR_INVALID_USER_SCODE = 22;
		int ROUTE_ERROR_ACCESS_TOO_FREQUENT = 23;
		int ROUTE_ERROR_USER_KEY_PLAT_NO_MATCH = 24;
		int ROUTE_ERROR_OUT_OF_SERVICE = 25;
		int ROUTE_ERROR_OVER_DIRECTION_RANGE = 26;
		int ROUTE_ERROR_DISABLE_RESTRICT = 27;
		int ROUTE_ERROR_NAVI_PARAMS = 28;

		void onSolvinoMapCalculateFinish();

		void onSolvinoMapCalculateFailed(int error);

		void onSolvinoMapUpdateRoutingProgress(int progress);

		void onSolvinoMapDoRouteFinish();

		void onSolvinoMapDoRouteFailed(int error, int index);

		void onSolvinoMapOffRoute();

		void onSolvinoMapReachDestination(int destinationIndex);

		/**
		 * Receives the boolean that fireSolvinoMapRouteFinish was given, unchanged.
		 */
		void onSolvinoMapRouteFinish(boolean doingRoute);

		void onSolvinoMapRouteFailed(boolean doingRoute, int error, int index);

		void onSolvinoMapChanged(Object source);

	}

	/**
	 * Same register rule as for state listeners: duplicates by equals are ignored.
	 */
	public void registerSolvinoMapSdkListener(SolvinoMapSdkListener listener) {
		synchronized (solvinoMapSdkListeners) {
			if (!this.solvinoMapSdkListeners.contains(listener)) {
				this.solvinoMapSdkListeners.add(listener);
			}
		}
	}

	public void unregisterSolvinoMapSdkListener(SolvinoMapSdkListener listener) {
		synchronized (solvinoMapSdkListeners) {
			this.solvinoMapSdkListeners.remove(listener);
		}
	}

	protected void fireSolvinoMapReachDestination(final int destinationIndex) {
		synchronized (solvinoMapSdkListeners) {
			for (SolvinoMapSdkListener l : solvinoMapSdkListeners) {
				l.onSolvinoMapReachDestination(destinationIndex);
			}
		}
	}

	protected void fireSolvinoMapCalculateFinish() {
		synchronized (solvinoMapSdkListeners) {
			for (SolvinoMapSdkListener l : solvinoMapSdkListeners) {
				l.onSolvinoMapCalculateFinish();
			}
		}
	}

	protected void fireSolvinoMapCalculateFailed(final int error) {
		synchronized (solvinoMapSdkListeners) {
			for (SolvinoMapSdkListener l : solvinoMapSdkListeners) {
				l.onSolvinoMapCalculateFailed(error);
			}
		}
	}

	protected void fireSolvinoMapUpdateRoutingProgress(final int progress) {
		synchronized (solvinoMapSdkListeners) {
			for (SolvinoMapSdkListener l : solvinoMapSdkListeners) {
				l.onSolvinoMapUpdateRoutingProgress(progress);
			}
		}
	}

	protected void fireSolvinoMapDoRouteFinish() {
		synchronized (solvinoMapSdkListeners) {
			for (SolvinoMapSdkListener l : solvinoMapSdkListeners) {
				l.onSolvinoMapDoRouteFinish();
			}
		}
	}

	/**
	 * desc is forwarded unchanged as the index argument of onSolvinoMapDoRouteFailed.
	 */
	protected void fireSolvinoMapDoRouteFailed(final int error, final int desc) {
		synchronized (solvinoMapSdkListeners) {
			for (SolvinoMapSdkListener l : solvinoMapSdkListeners) {
				l.onSolvinoMapDoRouteFailed(error, desc);
			}
		}
	}

	protected void fireSolvinoMapOffRoute() {
		synchronized (solvinoMapSdkListeners) {
			for (SolvinoMapSdkListener l : solvinoMapSdkListeners) {
				l.onSolvinoMapOffRoute();
			}
		}
	}

	/**
	 * The reroute flag is forwarded as the doingRoute argument.
	 */
	protected void fireSolvinoMapRouteFinish(final boolean reroute) {
		synchronized (solvinoMapSdkListeners) {
			for (SolvinoMapSdkListener l : solvinoMapSdkListeners) {
				l.onSolvinoMapRouteFinish(reroute);
			}
		}
	}

	/**
	 * Forwards reroute as doingRoute and desc as index.
	 */
	protected void fireSolvinoMapRouteFailed(final boolean reroute, final int error, final int desc) {
		synchronized (solvinoMapSdkListeners) {
			for (SolvinoMapSdkListener l : solvinoMapSdkListeners) {
				l.onSolvinoMapRouteFailed(reroute, error, desc);
			}
		}
	}

	/**
	 * source is passed through so a listener can tell which caller started the change.
	 */
	protected void fireSolvinoMapChanged(Object source) {
		synchronized (solvinoMapSdkListeners) {
			for (SolvinoMapSdkListener l : solvinoMapSdkListeners) {
				l.onSolvinoMapChanged(source);
			}
		}
	}

	//////////////////////////////////////////////////////////////////

	protected List<SolvinoMapCaptureNaviImageListener> solvinoMapCaptureNaviImageListeners = new CopyOnWriteArrayList<>();

	/**
	 * Receives a captured bitmap with a captureType, expected to be one of the CAPTURE_ codes,
	 * plus an id and position string supplied by the caller of fireSolvinoMapCaptureFinish.
	 */
	public interface SolvinoMapCaptureNaviImageListener {

		void onSolvinoMapCaptureFinish(int captureType, Bitmap bitmap, String id, String position);

	}

	public void registerSolvinoMapCaptureNaviImageListener(SolvinoMapCaptureNaviImageListener listener) {
		synchronized (solvinoMapCaptureNaviImageListeners) {
			if (!this.solvinoMapCaptureNaviImageListeners.contains(listener)) {
				this.solvinoMapCaptureNaviImageListeners.add(listener);
			}
		}
	}

	public void unregisterSolvinoMapCaptureNaviImageListener(SolvinoMapCaptureNaviImageListener listener) {
		synchronized (solvinoMapCaptureNaviImageListeners) {
			this.solvinoMapCaptureNaviImageListeners.remove(listener);
		}
	}

	/**
	 * Delivered while holding the capture list lock, with the same snapshot and exception
	 * behaviour as the other fire methods.
	 */
	protected void fireSolvinoMapCaptureFinish(final int captureType, final Bitmap bitmap, final String id, final String position) {
		synchronized (solvinoMapCaptureNaviImageListeners) {
			for (SolvinoMapCaptureNaviImageListener l : solvinoMapCaptureNaviImageListeners) {
				l.onSolvinoMapCaptureFinish(captureType, bitmap, id, position);
			}
		}
	}

	//////////////////////////////////////////////////////////////////

	public void init() {
		// Delegates to the subclass's init with a null source.
		init(null);
	}

	public Context getContext() {
		// Locks on this so a read waits for any lifecycle method that is changing state.
		synchronized (this) {
			return context;
		}
	}

	public String getSdkPath() {
		synchronized (this) {
			return sdkPath;
		}
	}

	/**
	 * Checks that the SDK path can be created, written and read by writing one random byte to a
	 * ".temp" file inside it, reading it back and deleting the file. A null path or any I/O error
	 * makes the method return false. This ".temp" file sits inside the SDK directory, apart from
	 * the ".temp" folder the asset installer uses beside it.
	 */
	public boolean isSdkPathAccessible() {
		boolean accessibility = false;
		try {
			File directory = new File(getSdkPath());
			if (!directory.exists()) {
				directory.mkdirs();
			}
			File file = new File(directory, ".temp");
			try {
				// Write a random byte and read it back
				int value = (new Random().nextInt() % 255 + 1) & 0xFF;
				FileOutputStream outputStream = new FileOutputStream(file);
				try {
					outputStream.write(value);
					outputStream.flush();
				} finally {
					outputStream.close();
				}
				FileInputStream inputStream = new FileInputStream(file);
				try {
					accessibility = (inputStream.read() == value);
				} finally {
					inputStream.close();
				}
			} finally {
				// Runs even when the check fails, so the probe file is not left behind.
				file.delete();
			}
		} catch (Exception e) {
			Timber.e(e, e.getMessage());
			accessibility = false;
		}
		return accessibility;
	}

	public String getPhoneId() {
		synchronized (this) {
			return phoneId;
		}
	}

	public String getUserId() {
		synchronized (this) {
			return userId;
		}
	}

	/**
	 * Reads the stored value on every call instead of the cached field; null when no context is
	 * set or nothing was stored.
	 */
	public String getPersistentUserId() {
		synchronized (this) {
			if (context != null) {
				SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
				return preferences.getString(PERSISTENT_USER_ID, null);
			}
			return null;
		}
	}

	public long getLastNetworkConnectedTimestamp() {
		synchronized (this) {
			return lastNetworkConnectedTimestamp;
		}
	}

	/**
	 * Returns -1 when no context is set or no connect was ever stored.
	 */
	public long getPersistentLastNetworkConnectedTimestamp() {
		synchronized (this) {
			if (context != null) {
				SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
				return preferences.getLong(PERSISTENT_LAST_NETWORK_CONNECTED_TIMESTAMP, -1L);
			}
			return -1L;
		}
	}

	public long getLastScooterConnectedTimestamp() {
		synchronized (this) {
			return lastScooterConnectedTimestamp;
		}
	}

	public long getPersistentLastScooterConnectedTimestamp() {
		synchronized (this) {
			if (context != null) {
				SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
				return preferences.getLong(PERSISTENT_LAST_SCOOTER_CONNECTED_TIMESTAMP, -1L);
			}
			return -1L;
		}
	}

	public String getDashboardId() {
		synchronized (this) {
			return dashboardId;
		}
	}

	public String getPersistentDashboardId() {
		synchronized (this) {
			if (context != null) {
				SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
				return preferences.getString(PERSISTENT_DASHBOARD_ID, null);
			}
			return null;
		}
	}

	public String getScooterId() {
		synchronized (this) {
			return scooterId;
		}
	}

	public String getPersistentScooterId() {
		synchronized (this) {
			if (context != null) {
				SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
				return preferences.getString(PERSISTENT_SCOOTER_ID, null);
			}
			return null;
		}
	}

	public int getCcValue() {
		synchronized (this) {
			return ccValue;
		}
	}

	/**
	 * Falls back to -1, the same marker used for an unset ccValue field.
	 */
	public int getPersistentCcValue() {
		synchronized (this) {
			if (context != null) {
				SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
				return preferences.getInt(PERSISTENT_CC_VALUE, -1);
			}
			return -1;
		}
	}

	/**
	 * Stores the warranty list under the key of the cached scooterId, unless the SDK is both
	 * initialized and invalid. If the SDK is initialized and valid and the list differs from the
	 * cached one, obsolete(source) runs; if it is not initialized, or is invalid, init(source)
	 * runs instead. A JSONException is logged and stops both steps.
	 */
	public void setMapWarrantyData(Object source, List<SolvinoMapWarrantyData> mapWarrantyData) {
		synchronized (this) {
			try {
				if (!isInitialized() || !isInvalid()) {
					SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
					SharedPreferences.Editor editor = preferences.edit();
					if (mapWarrantyData != null) {
						JSONArray array = new JSONArray();
						for (SolvinoMapWarrantyData data : mapWarrantyData) {
							JSONObject object = new JSONObject();
							object.put("mapName", data.getMapName());
							// A null expiry is written as -1, and getPersistentMapWarrantyData
							// drops entries with -1, so such an entry does not come back when
							// read.
							object.put("expiredTime", (data.getExpiredTime() != null ? data.getExpiredTime().getTime() : -1L));
							array.put(object);
						}
						editor.putString(String.format(PERSISTENT_MAP_WARRANTY_DATA, scooterId), array.toString());
					} else {
						// A null list removes the stored entry for this scooter rather than
						// writing an empty array.
						editor.remove(String.format(PERSISTENT_MAP_WARRANTY_DATA, scooterId));
					}
					editor.apply();
				}
				if (isInitialized() && !isInvalid()) {
					// Different references count as different at first; the element check below
					// runs only when both lists exist and have the same size. A cached null
					// against a new list, or lists of different lengths, go straight to obsolete.
					boolean different = (this.mapWarrantyData != mapWarrantyData);
					if (different && this.mapWarrantyData != null && mapWarrantyData != null && this.mapWarrantyData.size() == mapWarrantyData.size()) {
						different = false;
						for (int i = 0; i < this.mapWarrantyData.size(); ++i) {
							SolvinoMapWarrantyData mapWarrantyData_this = this.mapWarrantyData.get(i);
							SolvinoMapWarrantyData mapWarrantyData_that = mapWarrantyData.get(i);
							different = (mapWarrantyData_this != mapWarrantyData_that);
							if (different) {
								// Elements match when both hold the same map name and the same
								// expiry in milliseconds, with a null expiry read as -1; for
								// example cached "A" expiring at 1000 equals a new "A" at 1000 but
								// not one at 2000.
								different = (mapWarrantyData_this == null || mapWarrantyData_that == null
										|| !TextUtils.equals(mapWarrantyData_this.getMapName(), mapWarrantyData_that.getMapName())
										|| (mapWarrantyData_this.getExpiredTime() != null ? mapWarrantyData_this.getExpiredTime().getTime() : -1L)
										!= (mapWarrantyData_that.getExpiredTime() != null ? mapWarrantyData_that.getExpiredTime().getTime() : -1L));
							}
							if (different) {
								break;
							}
						}
					}
					if (different) {
						obsolete(source);
					}
				} else {
					init(source);
				}
			} catch (JSONException e) {
				Timber.e(e, e.getMessage());
			}
		}
	}

	public void setMapWarrantyData(List<SolvinoMapWarrantyData> mapWarrantyData) {
		setMapWarrantyData(null, mapWarrantyData);
	}

	public List<SolvinoMapWarrantyData> getMapWarrantyData() {
		synchronized (this) {
			return mapWarrantyData;
		}
	}

	/**
	 * Always returns a new list, empty when there is no context, no stored value, or the JSON does
	 * not parse. Array items that are not objects, lack a mapName, or have no expiry or an expiry
	 * of -1 are skipped.
	 */
	public List<SolvinoMapWarrantyData> getPersistentMapWarrantyData(String scooterId) {
		List<SolvinoMapWarrantyData> mapWarrantyData = new ArrayList<>();
		synchronized (this) {
			if (context != null) {
				SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
				try {
					String json = preferences.getString(String.format(PERSISTENT_MAP_WARRANTY_DATA, scooterId), null);
					if (json != null && json.trim().length() > 0) {
						JSONArray array = new JSONArray(json);
						for (int i = 0; i < array.length(); ++i) {
							JSONObject object = array.optJSONObject(i);
							if (object != null) {
								String mapName = object.optString("mapName", null);
								long expiredTime = object.optLong("expiredTime", -1L);
								if (mapName != null && expiredTime != -1L) {
									SolvinoMapWarrantyData mapWarrantyData_ = new SolvinoMapWarrantyData(mapName, new Date(expiredTime));
									// Merge duplicates, keeping the latest expiry
									if (mapWarrantyData.contains(mapWarrantyData_)) {
										// Finding the match relies on
										// SolvinoMapWarrantyData.equals; with stored expiries 100
										// and 200 for one match the result holds a single entry
										// ending at 200, changed in place.
										final int index = mapWarrantyData.indexOf(mapWarrantyData_);
										if (mapWarrantyData.get(index).getExpiredTime().getTime() < mapWarrantyData_.getExpiredTime().getTime()) {
											mapWarrantyData.get(index).setExpiredTime(mapWarrantyData_.getExpiredTime());
										}
									} else {
										mapWarrantyData.add(mapWarrantyData_);
									}
								}
							}
						}
					}
				} catch (JSONException e) {
					Timber.e(e, e.getMessage());
				}
			}
		}
		return mapWarrantyData;
	}

	public List<SolvinoMapWarrantyData> getPersistentMapWarrantyData() {
		// Uses the stored scooter id; with none stored the key becomes "MAP_WARRANTY_DATA[null]".
		return getPersistentMapWarrantyData(getPersistentScooterId());
	}

	public abstract List<SolvinoMapSearchRegion> getSupportedSearchRegions();

	/**
	 * Cached region; getPersistentSearchRegion reads the stored one.
	 */
	public String getSearchRegion() {
		synchronized (this) {
			return searchRegion;
		}
	}

	public String getPersistentSearchRegion() {
		synchronized (this) {
			if (context != null) {
				SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
				return preferences.getString(PERSISTENT_SEARCH_REGION, null);
			}
			return null;
		}
	}

	public void setSearchRegion(String searchRegion) {
		// Delegates to the subclass form with a null source.
		setSearchRegion(null, searchRegion);
	}

	public abstract List<SolvinoMapPolnavServerProductInfoData> getProductInfoData();

	public abstract List<SolvinoMapPolnavServerMapInfoData> getMapInfoData();

	public abstract List<SolvinoMapDeviceValidInstalledMapInfoData> getDeviceValidInstalledMapInfoDataList();

	public abstract List<SolvinoMapPolnavServerVoiceInfoData> getVoiceInfoData();

	public abstract List<SolvinoMapDeviceValidInstalledVoiceInfoData> getDeviceValidInstalledVoiceInfoDataList();

	public String getVoiceLanguage() {
		synchronized (this) {
			return voiceLanguage;
		}
	}

	/**
	 * Null when no context is set or no language was stored.
	 */
	public String getPersistentVoiceLanguage() {
		synchronized (this) {
			if (context != null) {
				SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
				return preferences.getString(PERSISTENT_VOICE_LANGUAGE, null);
			}
			return null;
		}
	}

	public void setVoiceLanguage(String voiceLanguage) {
		setVoiceLanguage(null, voiceLanguage);
	}

	public abstract String getVoiceFileServerURL();

	public abstract String getMapFileServerURL(String path);

	public boolean isVoiceMute() {
		synchronized (this) {
			return voiceMute;
		}
	}

	/**
	 * False when no context is set or nothing was stored.
	 */
	public boolean isPersistentVoiceMute() {
		synchronized (this) {
			if (context != null) {
				SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
				return preferences.getBoolean(PERSISTENT_VOICE_MUTE, false);
			}
			return false;
		}
	}

	public void setVoiceMute(boolean mute) {
		setVoiceMute(null, mute);
	}

	public abstract boolean setUnitDistance(int distanceUnitMode);

	public abstract int getUnitDistance();

	/**
	 * Returns the current day/night mode: {@link SolvinoMapSdk#DAY_NIGHT_MODE_AUTO}, {@link
	 * SolvinoMapSdk#DAY_NIGHT_MODE_DAY} or {@link SolvinoMapSdk#DAY_NIGHT_MODE_NIGHT}.
	 */
	public int getDayNightMode() {
		synchronized (this) {
			return dayNightMode;
		}
	}

	/**
	 * Falls back to DAY_NIGHT_MODE_AUTO both without a context and when no mode was stored.
	 */
	public int getPersistentDayNightMode() {
		synchronized (this) {
			if (context != null) {
				SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
				return preferences.getInt(PERSISTENT_DAY_NIGHT_MODE, DAY_NIGHT_MODE_AUTO);
			}
			return DAY_NIGHT_MODE_AUTO;
		}
	}

	public void setDayNightMode(int dayNightMode) {
		setDayNightMode(null, dayNightMode);
	}

	public abstract int getMapDayNightMode();

	public abstract void changeMapMode(int mapMode);

	public abstract boolean getIsCar();

	public abstract void setIsCarMode();

	public abstract void setIsMotor();

	public abstract void setMapItinerary(boolean showEnterTime, boolean showHighwayNo, boolean clearItinerary);

	public abstract void setStreetTextRatio(float ratio);

	public abstract void setMapStreetTextRatio(float ratio);

	/**
	 * 设置车辆速度
	 *
	 * @param speed 车速
	 */
	public void setVehicleSpeed(int speed) {
		// Ignored until isInitialized is true, so a speed set earlier is lost and the field keeps
		// its previous value.
		synchronized (this) {
			if (isInitialized()) {
				vehicleSpeed = speed;
			}
		}
	}

	/**
	 * Returns 0 when not initialized, whatever was stored in the field.
	 */
	public int getVehicleSpeed() {
		synchronized (this) {
			if (isInitialized()) {
				return vehicleSpeed;
			}
			return 0;
		}
	}

	/**
	 * Set the distance at which speed cameras are alerted.
	 *
	 * @param alertDistance {@link SolvinoMapSdk#SPEED_CAMERA_ALERT_DISTANCE_AUTO}, {@link SolvinoMapSdk#SPEED_CAMERA_ALERT_DISTANCE_300M},
	 * {@link SolvinoMapSdk#SPEED_CAMERA_ALERT_DISTANCE_500M}, {@link SolvinoMapSdk#SPEED_CAMERA_ALERT_DISTANCE_800M}
	 * or {@link SolvinoMapSdk#SPEED_CAMERA_ALERT_DISTANCE_1KM}
	 */
	public abstract void setSpeedCameraDistance(int alertDistance);

	/**
	 * Default period value is DEFAULT_MOTOR_CLOSED_PROMPT_VOICE_PERIOD, which is 0.
	 */
	public abstract void setMotorClosedPromptVoicePeriod(int period);

	public abstract void promptMotorClosedVoice();

	/**
	 * Returns the cached bitmask that each isRoutePlan... helper below tests for one bit.
	 */
	public int getRoutePlan() {
		synchronized (this) {
			Timber.tag("alex").e("routePlan:"+routePlan);
			return routePlan;
		}
	}

	public boolean isRoutePlanDistanceFirstEnabled() {
		// Example: with routePlan 12 only the highway and tollway checks are true, and this one is
		// false.
		return ((getRoutePlan() & ROUTE_PLAN_DISTANCE_FIRST) != 0);
	}

	public boolean isRoutePlanTimeFirstEnabled() {
		return ((getRoutePlan() & ROUTE_PLAN_TIME_FIRST) != 0);
	}

	public boolean isRoutePlanAvoidHighwayEnabled() {
		Timber.tag("alex").e("getRoutePlan():"+getRoutePlan());
		Timber.tag("alex").e("isRoutePlanAvoidHighwayEnabled:"+((getRoutePlan() & ROUTE_PLAN_AVOID_HIGHWAY) != 0));
		return ((getRoutePlan() & ROUTE_PLAN_AVOID_HIGHWAY) != 0);
	}

	public boolean isRoutePlanAvoidTollwayEnabled() {
		return ((getRoutePlan() & ROUTE_PLAN_AVOID_TOLLWAY) != 0);
	}

	public boolean isRoutePlanAvoidTrailEnabled() {
		return ((getRoutePlan() & ROUTE_PLAN_AVOID_TRAIL) != 0);
	}

	public boolean isRoutePlanAvoidFerryEnabled() {
		return ((getRoutePlan() & ROUTE_PLAN_AVOID_FERRY) != 0);
	}

	public boolean isRoutePlanAvoidExpresswayEnabled() {
		return ((getRoutePlan() & ROUTE_PLAN_AVOID_EXPRESSWAY) != 0);
	}

	public boolean isRoutePlanAvoidCongestionEnabled() {
		return ((getRoutePlan() & ROUTE_PLAN_AVOID_CONGESTION) != 0);
	}

	/**
	 * Reads the stored mask each call, falling back to ROUTE_PLAN_NONE (no bits) when nothing is
	 * stored or there is no context.
	 */
	public int getPersistentRoutePlan() {
		synchronized (this) {
			if (context != null) {
				SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
				return preferences.getInt(PERSISTENT_ROUTE_PLAN, ROUTE_PLAN_NONE);
			}
			return ROUTE_PLAN_NONE;
		}
	}

	public boolean isPersistentRoutePlanDistanceFirstEnabled() {
		return ((getPersistentRoutePlan() & ROUTE_PLAN_DISTANCE_FIRST) != 0);
	}

	public boolean isPersistentRoutePlanTimeFirstEnabled() {
		return ((getPersistentRoutePlan() & ROUTE_PLAN_TIME_FIRST) != 0);
	}

	public boolean isPersistentRoutePlanAvoidHighwayEnabled() {
		return ((getPersistentRoutePlan() & ROUTE_PLAN_AVOID_HIGHWAY) != 0);
	}

	public boolean isPersistentRoutePlanAvoidTollwayEnabled() {
		return ((getPersistentRoutePlan() & ROUTE_PLAN_AVOID_TOLLWAY) != 0);
	}

	public boolean isPersistentRoutePlanAvoidTrailEnabled() {
		return ((getPersistentRoutePlan() & ROUTE_PLAN_AVOID_TRAIL) != 0);
	}

	public boolean isPersistentRoutePlanAvoidFerryEnabled() {
		return ((getPersistentRoutePlan() & ROUTE_PLAN_AVOID_FERRY) != 0);
	}

	public boolean isPersistentRoutePlanAvoidExpresswayEnabled() {
		return ((getPersistentRoutePlan() & ROUTE_PLAN_AVOID_EXPRESSWAY) != 0);
	}

	public boolean isPersistentRoutePlanAvoidCongestionEnabled() {
		return ((getPersistentRoutePlan() & ROUTE_PLAN_AVOID_CONGESTION) != 0);
	}

	public int setRoutePlan(int routePlan) {
		// The returned int comes from the subclass's form, called with a null source.
		return setRoutePlan(null, routePlan);
	}

	public int enableRoutePlanDistanceFirst(boolean enabled) {
		// Each enable... wrapper below passes a null source and returns the subclass's result
		// unchanged.
		return enableRoutePlanDistanceFirst(null, enabled);
	}

	public int enableRoutePlanTimeFirst(boolean enabled) {
		return enableRoutePlanTimeFirst(null, enabled);
	}

	public int enableRoutePlanAvoidHighway(boolean enabled) {
		return enableRoutePlanAvoidHighway(null, enabled);
	}

	public int enableRoutePlanAvoidTollway(boolean enabled) {
		return enableRoutePlanAvoidTollway(null, enabled);
	}

	public int enableRoutePlanAvoidTrail(boolean enabled) {
		return enableRoutePlanAvoidTrail(null, enabled);
	}

	public int enableRoutePlanAvoidFerry(boolean enabled) {
		return enableRoutePlanAvoidFerry(null, enabled);
	}

	public int enableRoutePlanAvoidExpressway(boolean enabled) {
		return enableRoutePlanAvoidExpressway(null, enabled);
	}

	public int enableRoutePlanAvoidCongestion(boolean enabled) {
		return enableRoutePlanAvoidCongestion(null, enabled);
	}

	////////////////////////////////////////////////////////////////////////////

	public abstract Integer getInitState();

	/**
	 * Called by the lifecycle methods below whenever they find isInitialized false.
	 */
	public abstract void init(Object source);

	public abstract void obsolete(Object source);

	/**
	 * Delegates to the subclass form with a null source.
	 */
	public void obsolete() {
		obsolete(null);
	}

	public abstract void invalid(Object source);

	public void invalid() {
		invalid(null);
	}

	/**
	 * Records the time in the field and in storage first, so the timestamp is kept even if init
	 * then fails; init runs only when not yet initialized.
	 */
	public void networkConnected(Object source) {
		synchronized (this) {
			lastNetworkConnectedTimestamp = System.currentTimeMillis();
			SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong(PERSISTENT_LAST_NETWORK_CONNECTED_TIMESTAMP, lastNetworkConnectedTimestamp);
			editor.apply();
			if (!isInitialized()) {
				init(source);
			}
		}
	}

	public void networkConnected() {
		networkConnected(null);
	}

	/**
	 * Does nothing here: only connects are recorded, so the last-connected timestamp stays as it
	 * was.
	 */
	public void networkDisconnected(Object source) {
	}

	public void networkDisconnected() {
		networkDisconnected(null);
	}

	/**
	 * A null userId removes the stored id instead of writing null. When initialized, invalid runs
	 * only if the id differs from the cached userId field, which this method leaves unchanged;
	 * TextUtils.equals treats two nulls as equal, so a null login with no cached user does
	 * nothing.
	 */
	public void userLoggedIn(Object source, String userId) {
		synchronized (this) {
			SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
			SharedPreferences.Editor editor = preferences.edit();
			try {
				if (userId != null) {
					editor.putString(PERSISTENT_USER_ID, userId);
				} else {
					editor.remove(PERSISTENT_USER_ID);
				}
			} finally {
				editor.apply();
			}
			if (isInitialized()) {
				if (!TextUtils.equals(this.userId, userId)) {
					invalid(source);
				}
			} else {
				init(source);
			}
		}
	}

	public void userLoggedIn(String userId) {
		userLoggedIn(null, userId);
	}

	/**
	 * Removes the stored id; invalid runs only when initialized with a cached user, and nothing
	 * starts init here.
	 */
	public void userLoggedOut(Object source) {
		synchronized (this) {
			SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
			SharedPreferences.Editor editor = preferences.edit();
			try {
				editor.remove(PERSISTENT_USER_ID);
			} finally {
				editor.apply();
			}
			if (isInitialized() && this.userId != null) {
				invalid(source);
			}
		}
	}

	public void userLoggedOut() {
		userLoggedOut(null);
	}

	/**
	 * Dashboard and scooter ids are stored only when not null, while ccValue is always written.
	 * Since && binds tighter than ||, invalid runs when either a non-empty dashboard id or a
	 * non-empty scooter id differs from its cached field. For example, with cached "D1"/"S1", a
	 * call ("D1", null, 125) keeps state, while (null, "S2", 125) invalidates; a ccValue change
	 * alone never does.
	 */
	public void scooterConnected(Object source, String dashboardId, String scooterId, int ccValue) {
		Timber.tag("alex").e("MapSdkscooterConnected");
		synchronized (this) {
			lastScooterConnectedTimestamp = System.currentTimeMillis();
			SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong(PERSISTENT_LAST_SCOOTER_CONNECTED_TIMESTAMP, lastScooterConnectedTimestamp);
			if (dashboardId != null) {
				editor.putString(PERSISTENT_DASHBOARD_ID, dashboardId);
			}
			if (scooterId != null) {
				editor.putString(PERSISTENT_SCOOTER_ID, scooterId);
			}
			editor.putInt(PERSISTENT_CC_VALUE, ccValue);
			editor.apply();
			if (isInitialized()) {
				Timber.tag("alex").e("MapSdkisInitialized");
				if (!TextUtils.isEmpty(dashboardId) && !TextUtils.equals(this.dashboardId, dashboardId)
						|| !TextUtils.isEmpty(scooterId) && !TextUtils.equals(this.scooterId, scooterId)) {
					Timber.tag("alex").e("MapSdkinvalidinvalidinvalid");
					invalid(source);
				}
			} else {
				init(source);
			}
		}
	}

	public void scooterConnected(String dashboardId, String scooterId, int ccValue) {
		scooterConnected(null, dashboardId, scooterId, ccValue);
	}

	/**
	 * Does nothing here; stored ids and timestamps stay until scooterUnpaired.
	 */
	public void scooterDisconnected(Object source) {
	}

	public void scooterDisconnected() {
		scooterDisconnected(null);
	}

	/**
	 * Removes the three stored scooter values but not per-scooter warranty entries, which stay
	 * under their own keys; invalid runs only if initialized.
	 */
	public void scooterUnpaired(Object source) {
		synchronized (this) {
			SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
			SharedPreferences.Editor editor = preferences.edit();
			try {
				editor.remove(PERSISTENT_DASHBOARD_ID);
				editor.remove(PERSISTENT_SCOOTER_ID);
				editor.remove(PERSISTENT_CC_VALUE);
			} finally {
				editor.apply();
			}
			if (isInitialized()) {
				invalid(source);
			}
		}
	}

	public void scooterUnpaired() {
		scooterUnpaired(null);
	}

	//////////////////////////////////////////////////////////////////////////////////

	public String getETA() {
		// Returns whole hours when over 3600 s and whole minutes when over 60 s, joined to the
		// unit string with no space. For example 5400 s gives "1" plus the hour string, exactly
		// 3600 s gives "60" plus the minute string, and 60 s or less gives an empty string. "N/A"
		// means no route or no trip data.
		synchronized (this) {
			if (isInitialized() && hasRoute()) {
				// The current vehicle speed is passed as the simulate speed argument;
				// getVehicleSpeed is 0 only before init, which the condition above already
				// excludes.
				SolvinoMapNaviMatrixData naviMatrixData = getNaviMatrixData(getVehicleSpeed());
				if (naviMatrixData != null) {
					SolvinoMapTripInfoData tripInfoData = naviMatrixData.getTripInfoData();
					if (tripInfoData != null) {
						long totalSecondsToDestination = tripInfoData.getTotalSecondsToDestination();
						String value = "";
						String unit = "";
						if (totalSecondsToDestination > 3600L) {
							value = String.valueOf(totalSecondsToDestination / 3600L);
							unit = context.getString(R.string.hr);
						} else if (totalSecondsToDestination > 60L) {
							value = String.valueOf(totalSecondsToDestination / 60L);
							unit = context.getString(R.string.min);
						}
						return value + unit;
					}
				}
			}
			return "N/A";
		}
	}

	/**
	 * Formats the distance left as value, space, unit from the engine's preformatted pair; "N/A"
	 * when any step yields nothing.
	 */
	public String getDTG() {
		synchronized (this) {
			if (isInitialized() && hasRoute()) {
				SolvinoMapNaviMatrixData naviMatrixData = getNaviMatrixData(getVehicleSpeed());
				if (naviMatrixData != null) {
					SolvinoMapTripInfoData tripInfoData = naviMatrixData.getTripInfoData();
					if (tripInfoData != null) {
						SolvinoMapCommonValueUnitData distance = tripInfoData.getFormatDistanceToDestination();
						if (distance != null) {
							return distance.getValue() + " " + distance.getUnit();
						}
					}
				}
			}
			return "N/A";
		}
	}

	/**
	 * Adds the remaining seconds to the current time and formats the arrival clock time with
	 * pattern "HH:mma" in the default locale and time zone. For example 14:00 plus 5400 s gives
	 * "15:30" followed by the locale's PM marker. An empty string means no route or data.
	 */
	public String getTTG() {
		synchronized (this) {
			if (isInitialized() && hasRoute()) {
				SolvinoMapNaviMatrixData naviMatrixData = getNaviMatrixData(getVehicleSpeed());
				if (naviMatrixData != null) {
					SolvinoMapTripInfoData tripInfoData = naviMatrixData.getTripInfoData();
					if (tripInfoData != null) {
						long totalSecondsToDestination = tripInfoData.getTotalSecondsToDestination();
						long arrivalTime = System.currentTimeMillis() + totalSecondsToDestination * 1000L;
						return new SimpleDateFormat("HH:mma").format(new Date(arrivalTime));
					}
				}
			}
			return "";
		}
	}

	//////////////////////////////////////////////////////////////////////////////////

	public abstract boolean hasRoute();

	/**
	 * Route and simulation calls below are engine-backed; getETA, getDTG and getTTG depend on
	 * hasRoute and getNaviMatrixData.
	 */
	public abstract boolean canRoute(Location location);

	public abstract boolean doRoute(Location srcLocation, List<Location> toLocations);

	public abstract boolean drawRoute(Location srcLocation, List<Location> toLocations);

	public abstract void startSimulate(int extraTime);

	public abstract void setRepeatSimulate(boolean repeat);

	public abstract void startPlayNMEALog(String filename);

	public abstract void setGPSListenerEnabled(boolean enabled);

	public abstract boolean isSimulate();

	public abstract boolean isSimulatePause();

	public abstract void pauseSimulate();

	public abstract void resumeSimulate();

	public abstract void stopSimulate();

	public abstract void stopPlayNEMALog();

	/**
	 * Called by getETA, getDTG and getTTG with the current vehicle speed.
	 */
	public abstract SolvinoMapNaviMatrixData getNaviMatrixData(int simulateSpeed);

	public abstract boolean cancelRoute();

	public abstract SolvinoMapTurnInfoData getTurnInfo(int i);

	public abstract int getTurnInfoCount();

	//////////////////////////////////////////////////////////////////////////////////

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onDestroy();

	//////////////////////////////////////////////////////////////////////////////////

	public abstract SolvinoMapGeoCodeResponseData getAddressFrom(Location coordinate);

	public abstract Observable<List<SolvinoMapPolnavPoiData>> searchNearByPoi(Location location, List<Integer> categories);

	public abstract Observable<List<SolvinoMapPolnavPoiData>> moreNearByPoi();

	public abstract Observable<List<SolvinoMapFtsResultData>> searchPoi(String keyword, boolean more);

	public abstract Observable<List<SolvinoMapFtsResultData>> morePoi();

	public abstract float getCurrentMapScale();

	public abstract int getMapRotateAngle();

	public abstract int getSelectMultiPoiCount();

	public abstract SolvinoMapPolnavPoiData getSelectMultiPoiDataInList(int i);

	public abstract Observable<SolvinoMapPolnavPointRecord> getSelectPointInfo();

	//////////////////////////////////////////////////////////////////////////////////

	public abstract boolean includeWaypointIndex();

	/**
	 * The two overloads differ by the extra minWaypointsToImpactColor argument in the second one.
	 */
	public abstract boolean captureNaviImage(int captureWidth, int captureHeight, float zoomLevelOffset, boolean autoZoomLevel, boolean isTwoDimensionMap, boolean isNoCar, boolean isCCW90, boolean bOpenGlesTransform, SolvinoMapPolnavColorData naviMapColorData, int maxWayPointSize, float zoomOffsetOneNumber, int currentIndex, boolean bIsNaviView);

	public abstract boolean captureNaviImage(int captureWidth, int captureHeight, float zoomLevelOffset, boolean autoZoomLevel, boolean isTwoDimensionMap, boolean isNoCar, boolean isCCW90, boolean bOpenGlesTransform, SolvinoMapPolnavColorData naviMapColorData, int minWaypointsToImpactColor, int maxWayPointSize, float zoomOffsetOneNumber, int currentIndex, boolean isNaviView);

	public abstract boolean captureJunctionImage(int captureWidth, int captureHeight, float zoomLevelOffset, boolean autoZoomLevel, boolean isTwoDimensionMap, boolean isNoCar, boolean isCCW90, boolean bOpenGlesTransform, SolvinoMapPolnavColorData naviMapColorData,SolvinoMapPolnavColorData junctionViewColorData, int maxWayPointSize, int currentIndex, float zoomOffsetOneNumber, boolean isNaviView, int minDistInMeterForJunction, int maxDistInMeterForJunction, float auto_2d_zoom_offset_one_number, int fov_for_js_scaling, int auto_2d_zoom_level_offset_junction_view);

	/**
	 * The two best-fit overloads take different colour, waypoint and trailing arguments
	 * (extraRotate against currentZoomLevel).
	 */
	public abstract boolean captureBestFitImage(int captureWidth, int captureHeight, float zoomLevelOffset, boolean autoZoomLevel, boolean isTwoDimensionMap, boolean isNoCar, boolean isCCW90, boolean bOpenGlesTransform, SolvinoMapPolnavColorData junctionViewColorData, int minDistForJunction, float zoomOffsetOneNumber, int minWaypointsToImpactColor, boolean isNaviMap, float extraRotate);

	public abstract boolean captureBestFitImage(int captureWidth, int captureHeight, float zoomLevelOffset, boolean autoZoomLevel, boolean isTwoDimensionMap, boolean isNoCar, boolean isCCW90, boolean bOpenGlesTransform, SolvinoMapPolnavColorData naviMapColorData, int minWaypointsToImpactColor, int maxWayPointSize, float zoomOffsetOneNumber, int currentIndex, boolean isNaviMap, float currentZoomLevel);

	public abstract boolean captureLocationImage(Location mapPoint, int captureWidth, boolean is_two_dimension_map, boolean isCCW90, boolean bOpenGlesTransform, boolean cursorOn, boolean showCurrentNaviRoute, boolean isNaviMap, int cursorType, float currentZoomLevel, float customizeAzimuth, boolean isHideRoute);

	public abstract void getImagesJSON(String path);

	public abstract boolean cancelDrawRoute();

	//////////////////////////////////////////////////////////////////////////////////
	public abstract Point transformLocationToCapturedImagePosition(String imageId, Location mapPoint);

	public abstract Point getDevPoint(Location mapPoint);

	public abstract Location getLocationCoordinate(Point point);

	public abstract void moveToDeviceCenter(Location mapPoint, float mapLevel, int animateMiliSeconds);

	public abstract void panMapBy(int shiftX, int shiftY);

	//////////////////////////////////////////////////////////////////////////////////

	public abstract void setSearchRegion(Object source, String search_region_name);

	public abstract void setVoiceLanguage(Object source, String voiceLanguage);

	public abstract void setVoiceMute(Object source, boolean mute);

	public abstract void setDayNightMode(Object source, int dayNightMode);

	public abstract int setRoutePlan(Object source, int routePlan);

	public abstract int enableRoutePlanDistanceFirst(Object source, boolean enabled);

	public abstract int enableRoutePlanTimeFirst(Object source, boolean enabled);

	public abstract int enableRoutePlanAvoidHighway(Object source, boolean enabled);

	public abstract int enableRoutePlanAvoidTollway(Object source, boolean enabled);

	public abstract int enableRoutePlanAvoidTrail(Object source, boolean enabled);

	public abstract int enableRoutePlanAvoidFerry(Object source, boolean enabled);

	public abstract int enableRoutePlanAvoidExpressway(Object source, boolean enabled);

	public abstract int enableRoutePlanAvoidCongestion(Object source, boolean enabled);

	public abstract void setDebugEnabled(boolean enabled);

	public abstract void showBestFitView(float extraRotate);

	public abstract void enableGhostCar(boolean ghostCar);

	public abstract void showPoiCategoriesOnMap(List<Integer> categories);

	public abstract void showBestFitViewByBBox(Location dst, Location src);

	//////////////////////////////////////////////////////////////////////////////////

	// To install License Key.
	public abstract Observable<Boolean> installLicenseKey(Object source, String filename, String animation, String filename_debug, String animation_debug);

	/**
	 * Reports the result of the most recent testSDKMethodCall: true after a check made during
	 * routing, false again after the next check made outside routing.
	 */
	public boolean hasSDKMethodCallBeenFailed() {
		return sdkMethodCallFailed.get();
	}

	/**
	 * Returns false while doRouteIng is set, raising the failure flag and logging a warning with a
	 * new Exception so the log shows the calling stack. Outside routing it clears the flag and
	 * returns true.
	 */
	protected boolean testSDKMethodCall() {
		synchronized (this) {
			if (doRouteIng) {
				sdkMethodCallFailed.compareAndSet(false, true);
				Timber.w(new Exception(), "PolnavSDKShell method been called during routing.");
			} else {
				sdkMethodCallFailed.compareAndSet(true, false);
			}
			return !doRouteIng;
		}
	}

	/**
	 * Atomic so hasSDKMethodCallBeenFailed can read it without taking the instance lock.
	 */
	protected AtomicBoolean sdkMethodCallFailed = new AtomicBoolean(false);

	/**
	 * Public entry to the same check, so it also updates the flag read by
	 * hasSDKMethodCallBeenFailed.
	 */
	public boolean checkSDKMethodCallAvailable() {
		return testSDKMethodCall();
	}
}
