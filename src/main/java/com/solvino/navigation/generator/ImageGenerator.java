/*
 * Renders navigation capture images to files and hands them back as Rx streams of
 * CaptureImageData. Road-name and system text goes through an off-screen AutofitTextView, and trip
 * summaries through a ConstraintLayout inflated with a day or night theme. Each view is measured
 * and laid out at a fixed pixel size and snapshotted through its drawing cache; system text and
 * summaries are then masked to a circle by getCroppedBitmap. getFile compresses the bitmap into
 * STORE_DIRECTORY under a name built from the options key's hash and the current time, recycles
 * the bitmap, and returns null for files over 40960 bytes. generateText waits on mutex while
 * deleteFailNotComplete is true, so any code that sets the flag must clear it and notify mutex.
 */
package com.solvino.navigation.generator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.solvino.map.utils.ImageUtils;
import com.solvino.navigation.data.CaptureImageData;
import com.solvino.sunray.service.pojo.weather.WeatherType;
import com.dorritec.polnav.noodoesdkreference.R;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import me.grantland.widget.AutofitTextView;

import timber.log.Timber;

/**
 * Generates capture images:
 * 1) images described by {@link ImageOptions}
 * 2) trip summary images
 * 3) road name and system text images
 */
public abstract class ImageGenerator {
  /**
   * Edge length in pixels of the square summary captures; both measure and layout use it as an
   * exact size.
   */
  public static final int CAPTURE_DEFAULT_SIZE = 480;
  /**
   * Width and height in pixels of the box that getSystemBitmap draws system text into.
   */
  public static final int CAPTURE_JUNCTION_VIEW_SIZE = 265;

  /**
   * Monitor that generateText waits on while deleteFailNotComplete is true; clearing the flag
   * without a notify on this object leaves waiting callers blocked.
   */
  protected final Object mutex = new Object();
  /**
   * Quality values passed to Bitmap.compress; every call shown here passes IMG_QUALITY_MEDIUM.
   */
  protected final int IMG_QUALITY_HIGH = 50;
  protected final int IMG_QUALITY_MEDIUM = 35;
  protected final int IMG_QUALITY_LOW = 19;
  /**
   * While true, generateText blocks before it renders anything.
   */
  protected boolean deleteFailNotComplete = false;
  protected int junctionCaptureType;
  protected Context mContext;
  /**
   * Directory returned by getStoreDirectory at construction; every file created by newFile goes
   * here.
   */
  protected File STORE_DIRECTORY;
  /**
   * Placeholder shown in a summary value field when the matching option string is null or empty.
   */
  private final String NA_VAL = "N/A";
  /**
   * Upper bound on a written image; getFile returns null for any file longer than this.
   */
  private static final int MAX_FILE_LIMIT = 40960;  // bytes
  protected boolean isNavDebugEnabled = false;
  /**
   * Source of localized strings; mContext's own strings are read only to recognise the
   * anonymous-road and off-road texts in getRoadBitmap.
   */
  private Resources fwLangResources;
  /**
   * Selected per request by the night-mode flag, so summary layouts inflate with day or night
   * styling.
   */
  private final ContextThemeWrapper DAY_THEME_WRAPPER;
  private final ContextThemeWrapper NIGHT_THEME_WRAPPER;

  /**
   * Pixel box for current-road text; next-road text uses the larger box below.
   */
  private static final int CURRENT_ROAD_IMG_WIDTH = 251;
  private static final int CURRENT_ROAD_IMG_HEIGHT = 77;
  private static final int NEXT_ROAD_IMG_WIDTH = 265;
  private static final int NEXT_ROAD_IMG_HEIGHT = 92;
  /**
   * Autofit bounds in pixels: current-road text shrinks from 30 to no less than 24, next-road text
   * from 36 to 24.
   */
  private static final int CURRENT_ROAD_FONT_SIZE = 30;
  private static final int CURRENT_ROAD_MIN_FONT_SIZE = 24;
  private static final int NEXT_ROAD_FONT_SIZE = 36;
  private static final int NEXT_ROAD_MIN_FONT_SIZE = 24;


  /**
   * The abstract getStoreDirectory runs inside this constructor, before any subclass field
   * initialisers, so an override must not depend on subclass fields.
   */
  public ImageGenerator(Context context) {
    mContext = context;
    STORE_DIRECTORY = getStoreDirectory();
    if (!STORE_DIRECTORY.exists()) {
      // mkdir creates only the last path element, so the parent directory must already exist.
      STORE_DIRECTORY.mkdir();
    }
    DAY_THEME_WRAPPER = new ContextThemeWrapper(mContext, R.style.DayTheme);
    NIGHT_THEME_WRAPPER = new ContextThemeWrapper(mContext, R.style.NightTheme);
  }

  /**
   * Must return a non-null directory; it is dereferenced straight away in the constructor.
   */
  protected abstract File getStoreDirectory();

  public void setNavDebugEnabled(boolean navDebugEnabled) {
    isNavDebugEnabled = navDebugEnabled;
  }

  public void setJunctionCaptureType(int junctionCaptureType) {
    this.junctionCaptureType = junctionCaptureType;
  }


  /**
   * A null argument falls back to the context's resources, so fwLangResources is non-null after
   * any call to this method.
   */
  public void setFwLangResources(Resources fwLangResources) {
    this.fwLangResources = fwLangResources;
    if (this.fwLangResources == null) {
      this.fwLangResources = mContext.getResources();
    }
  }

  public abstract Flowable<CaptureImageData> generateImage(ImageOptions imageOptions);

  /**
   * 建立文字圖片
   */
  public Observable<CaptureImageData> generateText(TextOptions textOptions) {
    // Blocks the calling thread until the flag is cleared; an interrupt is logged and the loop
    // checks the flag again, so an interrupt does not end the wait.
    synchronized (mutex) {
      while (deleteFailNotComplete) {
        try {
          mutex.wait();
        } catch (InterruptedException e) {
          Timber.e(e, "error");
        }
      }
    }

    Timber.d("int thread %s", Thread.currentThread());
    Bitmap bitmap;
    // Each text type picks a renderer and its arguments; an unknown type leaves bitmap null, and
    // the method then returns an empty Observable.
    switch (textOptions.type) {
      case TextOptions.CURRENT_ROAD:
        bitmap = getRoadBitmap(true, textOptions.name, true, textOptions.nightMode);
        break;
      // For a waypoint or goal the name is always replaced by the "ahead" string, even when a name
      // is set; a plain junction keeps its name. All three cases are drawn emphasized.
      case TextOptions.NEXT_ROAD_FAR:
        String infoTextFar = textOptions.name;
        if (textOptions.roadType == TextOptions.ROAD_TYPE_WAYPOINT) {
          // fwLangResources is read directly here, so setFwLangResources must have been called
          // before waypoint or goal text is requested.
          infoTextFar = fwLangResources.getString(R.string.waypoint_ahead);
        } else if (textOptions.roadType == TextOptions.ROAD_TYPE_GOAL) {
          infoTextFar = fwLangResources.getString(R.string.destination_ahead);
        }
        bitmap = getRoadBitmap(false, infoTextFar, true, textOptions.nightMode);
        break;
      // Waypoint and goal keep a non-empty name and fall back to the "approaching" string only
      // when it is empty; they are drawn emphasized, while a plain junction gets the secondary
      // colour.
      case TextOptions.NEXT_ROAD_NEAR:
        String infoTextNear = textOptions.name;
        boolean isPrimary = false;
        if (textOptions.roadType == TextOptions.ROAD_TYPE_WAYPOINT) {
          infoTextNear = TextUtils.isEmpty(infoTextNear) ? fwLangResources.getString(R.string.waypoint_approaching) : infoTextNear;
          isPrimary = true;
        } else if (textOptions.roadType == TextOptions.ROAD_TYPE_GOAL) {
          infoTextNear = TextUtils.isEmpty(infoTextNear) ? fwLangResources.getString(R.string.destination_approaching) : infoTextNear;
          isPrimary = true;
        }
        bitmap = getRoadBitmap(false, infoTextNear, isPrimary, textOptions.nightMode);
        break;
      // Any roadType other than GOAL, including JUNCTION, falls back to the waypoint-arrived
      // string; arrival text is never emphasized.
      case TextOptions.NEXT_ROAD_ARRIVED:
        String infoTextArrived = textOptions.name;
        if (textOptions.roadType == TextOptions.ROAD_TYPE_GOAL) {
          infoTextArrived = TextUtils.isEmpty(infoTextArrived) ? fwLangResources.getString(R.string.destination_arrived) : infoTextArrived;
        } else {
          infoTextArrived = TextUtils.isEmpty(infoTextArrived) ? fwLangResources.getString(R.string.waypoint_arrived) : infoTextArrived;
        }
        bitmap = getRoadBitmap(false, infoTextArrived, false, textOptions.nightMode);
        break;
      case TextOptions.SYSTEM_TEXT:
        bitmap = getSystemBitmap(textOptions.name);
        break;
      default:
        bitmap = null;
        break;
    }

    CaptureImageData captureImageData;
    // getFile recycles the bitmap whatever the outcome. It can also return null, after a write
    // error or for a file above MAX_FILE_LIMIT, and that null is still wrapped and emitted.
    if (bitmap != null) {
      try {
        File fileJunction = getFile(textOptions.getKey(), bitmap, Bitmap.CompressFormat.PNG,
            IMG_QUALITY_MEDIUM);
        captureImageData = new CaptureImageData(fileJunction);
        return Observable.just(captureImageData);
      } catch (FileNotFoundException e) {
        Timber.e(e, "file not found");
      }
    }
    return Observable.empty();
  }

  /**
   * Rendering and file writing run on the calling thread when this method is called, not when the
   * Observable is subscribed.
   */
  public Observable<CaptureImageData> generateSummaryHalfWayImage(SummaryHalfWayOptions summaryHalfWayOptions) {
    return Observable.just(generateSummaryInputStream(summaryHalfWayOptions));
  }

  public void cleanData(boolean ignoreLastImages) {

  }

  public abstract void setStopCapture(boolean stop);

  /**
   * 建立摘要目的地圖片
   */
  public Observable<CaptureImageData> generateSummeryGoalImage(SummaryGoalOptions summaryGoalOptions) {
    // Renders eagerly on the calling thread; generateSummaryFile returns null on failure, and that
    // null becomes the wrapped file.
    return Observable.just(new CaptureImageData(generateSummaryFile(summaryGoalOptions)));
  }

  /**
   * Mutable text request. The factories set matching type and roadType pairs, and getKey feeds
   * newFile's file-name hash.
   */
  public static class TextOptions implements Options {
    public static final int CURRENT_ROAD = 0;
    public static final int NEXT_ROAD_FAR = 1;
    public static final int NEXT_ROAD_NEAR = 2;
    public static final int NEXT_ROAD_ARRIVED = 3;
    public static final int SYSTEM_TEXT = 4;
    public static final int ROAD_TYPE_JUNCTION = 0;
    public static final int ROAD_TYPE_WAYPOINT = 1;
    public static final int ROAD_TYPE_GOAL = 2;

    public int type;
    public String name;
    public int roadType;
    public boolean nightMode;

    @Override
    public String getKey() {
      // All four fields go into the key, so the same road name in day and night mode hashes
      // differently. A null name is appended as the text "null".
      return "type:" + type + ",roadtype:" + roadType + ",name:" + name + ",nightMode:" + nightMode;
    }

    /**
     * roadType stays 0 (ROAD_TYPE_JUNCTION) and nightMode stays false; generateText ignores both
     * for SYSTEM_TEXT.
     */
    public static TextOptions newSystemMessage(String name) {
      TextOptions option = new TextOptions();
      option.name = name;
      option.type = SYSTEM_TEXT;
      return option;
    }

    public static TextOptions newCurrentRoadName(String name, boolean nightMode) {
      TextOptions option = new TextOptions();
      option.nightMode = nightMode;
      option.name = name;
      option.type = CURRENT_ROAD;
      option.roadType = ROAD_TYPE_JUNCTION;
      return option;
    }

    /**
     * If isWayPoint and isGoal are both true, the waypoint wins.
     */
    public static TextOptions newNextRoadName(String nextRoadName, boolean far, boolean isWayPoint, boolean isGoal, boolean nightMode) {
      TextOptions textOption = new TextOptions();
      textOption.name = nextRoadName;
      textOption.nightMode = nightMode;

      textOption.type = far ? NEXT_ROAD_FAR : NEXT_ROAD_NEAR;
      if (isWayPoint) {
        textOption.roadType = ROAD_TYPE_WAYPOINT;
      } else if (isGoal) {
        textOption.roadType = ROAD_TYPE_GOAL;
      } else {
        textOption.roadType = ROAD_TYPE_JUNCTION;
      }
      return textOption;
    }

    public int getType() {
      return type;
    }

    /**
     * Arrival for a goal; generateText falls back to the destination-arrived string when goalName
     * is empty.
     */
    public static TextOptions newGoalArrived(String goalName, boolean nightMode) {
      TextOptions textOption = new TextOptions();
      textOption.name = goalName;
      textOption.nightMode = nightMode;

      textOption.type = NEXT_ROAD_ARRIVED;
      textOption.roadType = ROAD_TYPE_GOAL;
      return textOption;
    }

    public static TextOptions newWayPointArrived(String wpName, boolean nightMode) {
      TextOptions textOption = new TextOptions();
      textOption.name = wpName;
      textOption.nightMode = nightMode;

      textOption.type = NEXT_ROAD_ARRIVED;
      textOption.roadType = ROAD_TYPE_WAYPOINT;
      return textOption;
    }
  }

  /**
   * Image request built only through the static factories or the two subclasses, because the
   * constructor is private.
   */
  public static class ImageOptions implements Options {
    public static final int JUNCTION_FAR = 0;
    public static final int JUNCTION_NEAR = 1;
    public static final int TWO_D_VIEW = 2;
    public static final int SUMMARY_HALF_WAY = 3;
    public static final int SUMMARY_GOAL = 4;
    public static final int BEST_FIT_VIEW = 5;
    private static final float UPDATE_THRESHOLD_METER = 1000f;

    public int type;
    public String signature;
    public Location location;
    /**
     * Set only by newEndImageNav2DOption; when true, getKey ignores every other field.
     */
    protected boolean endImage = false;

    protected String waypointKey;      // for end of stop
    protected int version = 0;        // for end of stop

    /**
     * Defaults to true, so a SummaryGoalOptions renders in night style unless setNightMode(false)
     * is called.
     */
    protected boolean isNightMode = true;

    private ImageOptions() {
    }


    /**
     * Any junctionType other than JUNCTION_FAR, for example BEST_FIT_VIEW, produces a near option.
     */
    public static ImageOptions newJunctionOption(String signature, int junctionType, boolean nightMode) {
      if (junctionType == JUNCTION_FAR) {
        return newJunctionFarOption(signature, nightMode);
      } else {
        return newJunctionNearOption(signature, nightMode);
      }
    }

    /**
     * 最後一次 2D view
     */
    public static ImageOptions newEndImageNav2DOption(int version, boolean isNightMode) {
      ImageOptions option = new ImageOptions();
      option.type = TWO_D_VIEW;
      option.endImage = true;
      option.version = version;
      option.isNightMode = isNightMode;
      return option;
    }

    /**
     * The type is stored unchecked; with a null signature and a non-null waypointKey, getKey keys
     * the request by version and waypointKey.
     */
    public static ImageOptions newStopImageOption(int type, int version, String waypointKey, boolean isNightMode) {
      ImageOptions option = new ImageOptions();
      option.type = type;
      option.waypointKey = waypointKey;
      option.version = version;
      option.isNightMode = isNightMode;
      return option;
    }

    public static ImageOptions newJunctionNearOption(String signature, boolean isNightMode) {
      ImageOptions option = new ImageOptions();
      option.type = JUNCTION_NEAR;
      option.signature = signature;
      option.isNightMode = isNightMode;
      return option;
    }

    public static ImageOptions newJunctionFarOption(String signature, boolean isNightMode) {
      ImageOptions option = new ImageOptions();
      option.type = JUNCTION_FAR;
      option.signature = signature;
      option.isNightMode = isNightMode;
      return option;
    }

    /**
     * Parts are joined without separators except between version and waypointKey. A near junction
     * with signature "abc" in day mode gives "type:1signature:abcisNightMode:false"; a stop option
     * of type 3 with version 2, waypointKey "wp" and night mode gives
     * "type:3version:2,waypointKey:wpisNightMode:true".
     */
    @Override
    public String getKey() {
      StringBuilder key = new StringBuilder();

      key.append("type:").append(type);
      // A missing signature only logs a warning with a stack trace, and the key is still built.
      if (type == JUNCTION_FAR && signature == null) {
        Timber.w(new Exception(), "calling error wrong type or signature");
      }

      // The early return leaves out the night flag, so day and night end views share the key
      // "type:2endNav2DView".
      if (endImage) {
        return key.append("endNav2DView").toString();
      } else if (signature != null || waypointKey == null) {
        key.append("signature:").append(signature);
      } else {
        key.append("version:").append(version);
        key.append(",waypointKey:").append(waypointKey);
      }

      key.append("isNightMode:").
          append(isNightMode ? "true" : "false");

      return key.toString();

    }

    public boolean isNightMode() {
      return isNightMode;
    }
  }

  /**
   * Goal trip summary filled through chained setters. Its key is the constant "endSummary", so
   * every goal file gets the same hash prefix and differs only by newFile's timestamp.
   */
  public static class SummaryGoalOptions extends ImageOptions {
    private String startTime;
    private String endTime;
    private String duration;
    private String totalDistance;
    private String avgSpeed;
    private boolean isCharging;
    private int batteryLevel;


    public SummaryGoalOptions() {
      this.type = SUMMARY_GOAL;
    }

    public int getType() {
      return type;
    }

    public String getStartTime() {
      return startTime;
    }

    public String getEndTime() {
      return endTime;
    }

    public String getDuration() {
      return duration;
    }

    public String getTotalDistance() {
      return totalDistance;
    }

    public String getAvgSpeed() {
      return avgSpeed;
    }

    public boolean isCharging() {
      return isCharging;
    }

    public int getBatteryLevel() {
      return batteryLevel;
    }

    /**
     * Returns the location field inherited from ImageOptions, which location(Location) sets.
     */
    public Location getLocation() {
      return location;
    }

    public SummaryGoalOptions startTime(String startTime) {
      this.startTime = startTime;
      return this;
    }

    public SummaryGoalOptions endTime(String endTime) {
      this.endTime = endTime;
      return this;
    }

    public SummaryGoalOptions duration(String duration) {
      this.duration = duration;
      return this;
    }

    public SummaryGoalOptions totalDistance(String totalDistance) {
      this.totalDistance = totalDistance;
      return this;
    }

    public SummaryGoalOptions avgSpeed(String avgSpeed) {
      this.avgSpeed = avgSpeed;
      return this;
    }

    public SummaryGoalOptions isCharging(boolean isCharging) {
      this.isCharging = isCharging;
      return this;
    }

    public SummaryGoalOptions batteryLevel(int batteryLevel) {
      this.batteryLevel = batteryLevel;
      return this;
    }

    public SummaryGoalOptions location(Location location) {
      this.location = location;
      return this;
    }

    public SummaryGoalOptions setNightMode(boolean nightMode) {
      this.isNightMode = nightMode;
      return this;
    }

    @Override
    public String getKey() {
      return "endSummary";
    }
  }

  /**
   * Half-way summary keyed by version and waypointKey. It declares its own private location, which
   * hides ImageOptions.location, so location() and getLocation() here never touch the inherited
   * field.
   */
  public static class SummaryHalfWayOptions extends ImageOptions {
    private String ttg;
    private String eta;
    private String dtg;
    private WeatherType weatherType;
    private boolean isCharging;
    private int batteryLevel;
    private boolean isDestination;
    private Location location;

    public SummaryHalfWayOptions(int version, String waypointKey, boolean isNightMode) {
      this.type = SUMMARY_HALF_WAY;
      this.version = version;
      this.waypointKey = waypointKey;
      this.isNightMode = isNightMode;
    }

    public int getType() {
      return type;
    }

    public String getTtg() {
      return ttg;
    }

    public String getEta() {
      return eta;
    }

    public String getDtg() {
      return dtg;
    }

    public WeatherType getWeatherType() {
      return weatherType;
    }

    public boolean isCharging() {
      return isCharging;
    }

    public int getBatteryLevel() {
      return batteryLevel;
    }

    public Location getLocation() {
      return location;
    }

    public SummaryHalfWayOptions destination(boolean destination) {
      this.isDestination = destination;
      return this;
    }

    public SummaryHalfWayOptions ttg(String ttg) {
      this.ttg = ttg;
      return this;
    }

    public SummaryHalfWayOptions eta(String eta) {
      this.eta = eta;
      return this;
    }

    public SummaryHalfWayOptions dtg(String dtg) {
      this.dtg = dtg;
      return this;
    }

    public SummaryHalfWayOptions weatherType(WeatherType weatherType) {
      this.weatherType = weatherType;
      return this;
    }

    public SummaryHalfWayOptions isCharging(boolean isCharging) {
      this.isCharging = isCharging;
      return this;
    }

    public SummaryHalfWayOptions batteryLevel(int batteryLevel) {
      this.batteryLevel = batteryLevel;
      return this;
    }

    public SummaryHalfWayOptions location(Location location) {
      this.location = location;
      return this;
    }

    public boolean isDestination() {
      return isDestination;
    }

    public SummaryHalfWayOptions nightMode(boolean nightMode) {
      isNightMode = nightMode;
      return this;
    }

    @Override
    public String getKey() {
      // Because the constructor sets waypointKey and no signature, this takes ImageOptions'
      // version-and-waypointKey branch; a null waypointKey gives "signature:null" instead.
      return super.getKey();
    }
  }

  public interface Options {
    String getKey();
  }

  /**
   * Bundle of a bitmap with how to store it; the signature-only constructor leaves bitmap null, so
   * isInvalidBitmap reports true.
   */
  public static class CaptureInfo {

    public String signature;
    public String attribute;
    public Bitmap bitmap;
    public Bitmap.CompressFormat format;
    public boolean withAlpha;

    public CaptureInfo(
        Bitmap bitmap, String signature, String attribute, Bitmap.CompressFormat format,
        boolean withAlpha) {

      this.bitmap = bitmap;
      this.signature = signature;
      this.attribute = attribute;
      this.format = format;
      this.withAlpha = withAlpha;
    }

    public CaptureInfo(String signature) {

      this.signature = signature;
    }

    public boolean isInvalidBitmap() {

      return bitmap == null;
    }
  }



  /**
   * Builds the half-way or destination summary: inflate with the theme, fill static labels and
   * values, render at 480x480, mask to a circle and write a JPEG. Returns null if the drawing
   * cache is missing or the write throws FileNotFoundException.
   */
  private CaptureImageData generateSummaryInputStream(SummaryHalfWayOptions summaryHalfWayOptions) {
    if (fwLangResources == null) {
      fwLangResources = mContext.getResources();
    }

    Context themeAwareContext = summaryHalfWayOptions.isNightMode() ? NIGHT_THEME_WRAPPER : DAY_THEME_WRAPPER;

    ConstraintLayout summaryLayout = (ConstraintLayout) LayoutInflater.from(themeAwareContext).
        inflate(R.layout.summary_half_way_layout, null, false);

    // The background drawable is chosen in code on top of the themed inflation, so day and night
    // differ even when the layout's own background does not.
    summaryLayout.setBackgroundResource(summaryHalfWayOptions.isNightMode() ? R.drawable.circle_background_dark : R.drawable.circle_background_light);

    AutofitTextView summaryTitle = summaryLayout.findViewById(R.id.summary_title);
    if (summaryHalfWayOptions.isDestination()) {
      summaryTitle.setText(fwLangResources.getString(R.string.summary_destination));
    } else {
      summaryTitle.setText(fwLangResources.getString(R.string.summary_half_way_next_way_point));
    }

    // The title autofits between 32 and 24 pixels, and the negative extra spacing pulls a wrapped
    // second line closer.
    summaryTitle.setMaxTextSize(TypedValue.COMPLEX_UNIT_PX, 32);
    summaryTitle.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
    summaryTitle.setLineSpacing(-5, 1f);

    TextView etaTextStatic = summaryLayout.findViewById(R.id.eta);
    etaTextStatic.setText(fwLangResources.getString(R.string.eta));

    TextView ttgTextStatic = summaryLayout.findViewById(R.id.time_to_goal);
    ttgTextStatic.setText(fwLangResources.getString(R.string.estimate_time));

    TextView dtgTextStatic = summaryLayout.findViewById(R.id.distance_to_goal);
    dtgTextStatic.setText(fwLangResources.getString(R.string.distance_remain));

    TextView weatherTextStatic = summaryLayout.findViewById(R.id.waypoint_weather);
    weatherTextStatic.setText(fwLangResources.getString(R.string.weather_at_goal));

    TextView batteryStatic = summaryLayout.findViewById(R.id.phone_battery);
    batteryStatic.setText(fwLangResources.getString(R.string.phone_battery));

    TextView ttgTextDynamic = summaryLayout.findViewById(R.id.ttg_value);
    ttgTextDynamic.setText(TextUtils.isEmpty(summaryHalfWayOptions.getTtg()) ? NA_VAL : summaryHalfWayOptions.getTtg());
    TextView etaTextDynamic = summaryLayout.findViewById(R.id.eta_value);
    etaTextDynamic.setText(TextUtils.isEmpty(summaryHalfWayOptions.getEta()) ? NA_VAL : summaryHalfWayOptions.getEta());
    TextView dtgTextDynamic = summaryLayout.findViewById(R.id.dtg_value);
    dtgTextDynamic.setText(TextUtils.isEmpty(summaryHalfWayOptions.getDtg()) ? NA_VAL : summaryHalfWayOptions.getDtg());
    ImageView weatherIconDynamic = summaryLayout.findViewById(R.id.weather_condition_icon);
    // weatherType must be set before this call, because a switch on a null enum throws
    // NullPointerException; an enum value not listed here keeps the layout's default icon.
    switch (summaryHalfWayOptions.getWeatherType()) {
      case Clear:
        weatherIconDynamic.setImageResource(summaryHalfWayOptions.isNightMode() ?
            R.drawable.ic_clearsky_dark_night : R.drawable.ic_clearsky_light_day);
        break;
      case FewClouds:
        weatherIconDynamic.setImageResource(summaryHalfWayOptions.isNightMode() ?
            R.drawable.ic_cloudy_dark_day_or_night : R.drawable.ic_cloudy_light_day_or_night);
        break;
      case Cloudy:
        weatherIconDynamic.setImageResource(summaryHalfWayOptions.isNightMode() ?
            R.drawable.ic_mostlycloudy_dark_night : R.drawable.ic_mostlycloudy_light_day);
        break;
      case LightRain:
        weatherIconDynamic.setImageResource(summaryHalfWayOptions.isNightMode() ?
            R.drawable.ic_lightrain_dark_night : R.drawable.ic_lightrain_light_day);
        break;
      case Rain:
        weatherIconDynamic.setImageResource(summaryHalfWayOptions.isNightMode() ?
            R.drawable.ic_rain_dark_night : R.drawable.ic_rain_light_day);
        break;
      case MostCloudy:
        weatherIconDynamic.setImageResource(summaryHalfWayOptions.isNightMode() ?
            R.drawable.ic_mostlyclear_dark_night : R.drawable.ic_mostlyclear_light_day);
        break;
      case ThunderStorm:
        weatherIconDynamic.setImageResource(summaryHalfWayOptions.isNightMode() ?
            R.drawable.ic_thunderstorm_night : R.drawable.ic_thunderstorm_day);
        break;
      case Fog:
        weatherIconDynamic.setImageResource(summaryHalfWayOptions.isNightMode() ?
            R.drawable.ic_fog_dark_day_or_night : R.drawable.ic_fog_light_day_or_night);
        break;
      case Snow:
        weatherIconDynamic.setImageResource(summaryHalfWayOptions.isNightMode() ?
            R.drawable.ic_snow_dark_night : R.drawable.ic_snow_light_day);
        break;
      case Unknown:
        weatherIconDynamic.setImageResource(summaryHalfWayOptions.isNightMode ? R.drawable.ic_unknown_dark : R.drawable.ic_unknown_light);
        break;

    }

    ImageView batteryIconDynamic = summaryLayout.findViewById(R.id.battery_icon);
    TextView batteryLevelDynamic = summaryLayout.findViewById(R.id.battery_level);
    updateBatteryOption(batteryIconDynamic, batteryLevelDynamic, summaryHalfWayOptions.isNightMode,
        summaryHalfWayOptions.getBatteryLevel(), summaryHalfWayOptions.isCharging());

    summaryLayout.getLayoutParams();
    summaryLayout.setDrawingCacheEnabled(true);

    // A view inflated with no parent has no size until measured and laid out; both passes force
    // exactly 480x480 so the snapshot matches CAPTURE_DEFAULT_SIZE.
    summaryLayout.measure(
        View.MeasureSpec.makeMeasureSpec(
            CAPTURE_DEFAULT_SIZE,
            View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(
            CAPTURE_DEFAULT_SIZE,
            View.MeasureSpec.EXACTLY));
    summaryLayout.layout(
        0,
        0,
        CAPTURE_DEFAULT_SIZE,
        CAPTURE_DEFAULT_SIZE);
    summaryLayout.buildDrawingCache(true);
    if (summaryLayout.getDrawingCache() != null) {
      // withAlpha false copies to RGB_565, which has no alpha channel, so the transparent area
      // outside the circle loses its transparency in the JPEG.
      Bitmap bitmap = getCroppedBitmap(summaryLayout.getDrawingCache(), false);

      // The cache is released only after getCroppedBitmap has drawn it into a new bitmap; that new
      // bitmap is the one getFile recycles.
      summaryLayout.setDrawingCacheEnabled(false);

      CaptureImageData captureImageData;

      try {
        File fileJunction = getFile(
            summaryHalfWayOptions.getKey(),
            bitmap,
            Bitmap.CompressFormat.JPEG,
            IMG_QUALITY_MEDIUM);
        captureImageData = new CaptureImageData(fileJunction);

        return captureImageData;

      } catch (FileNotFoundException e) {
        Timber.e(e, "error");
      }
    }
    return null;
  }

  /**
   * Levels at or below 20 get the low colour and low icon, and bounds are inclusive: 20 is low and
   * 21 falls in the 40 bucket. Charging swaps only the icon, so 35 while charging at night shows
   * ic_battery_charging_night with white "35%". Values are not clamped: negative levels fall in
   * the low bucket and levels above 100 in the full one.
   */
  private void updateBatteryOption(ImageView batteryIconDynamic, TextView batteryLevelDynamic, boolean isNightMode, int batteryLevel, boolean isCharging) {
    if (isNightMode) {
      batteryLevelDynamic.setTextColor(batteryLevel <= 20 ?
          ContextCompat.getColor(mContext, R.color.low_battery_color_night)
          : ContextCompat.getColor(mContext, R.color.white));
    } else {
      batteryLevelDynamic.setTextColor(batteryLevel <= 20 ? ContextCompat.getColor(mContext, R.color.low_battery_color)
          : ContextCompat.getColor(mContext, R.color.colorPrimaryImgCapture));
    }
    batteryLevelDynamic.setText(String.valueOf(batteryLevel) + "%");

    if (isNightMode) {
      if (batteryLevel <= 20) {
        batteryIconDynamic.setImageResource(isCharging ?
            R.drawable.ic_battery_low_charging_night : R.drawable.ic_battery_20_night);
      } else if (batteryLevel <= 40) {
        batteryIconDynamic.setImageResource(isCharging ?
            R.drawable.ic_battery_charging_night : R.drawable.ic_battery_40_night);
      } else if (batteryLevel <= 60) {
        batteryIconDynamic.setImageResource(isCharging ?
            R.drawable.ic_battery_charging_night : R.drawable.ic_battery_60_night);
      } else if (batteryLevel <= 80) {
        batteryIconDynamic.setImageResource(isCharging ?
            R.drawable.ic_battery_charging_night : R.drawable.ic_battery_80_night);
      } else {
        batteryIconDynamic.setImageResource(isCharging ?
            R.drawable.ic_battery_charging_night : R.drawable.ic_battery_100_night);
      }
    } else {
      if (batteryLevel <= 20) {
        batteryIconDynamic.setImageResource(isCharging ?
            R.drawable.ic_battery_low_charging : R.drawable.ic_battery_20);
      } else if (batteryLevel <= 40) {
        batteryIconDynamic.setImageResource(isCharging ?
            R.drawable.ic_battery_charging_day : R.drawable.ic_battery_40);
      } else if (batteryLevel <= 60) {
        batteryIconDynamic.setImageResource(isCharging ?
            R.drawable.ic_battery_charging_day : R.drawable.ic_battery_60);
      } else if (batteryLevel <= 80) {
        batteryIconDynamic.setImageResource(isCharging ?
            R.drawable.ic_battery_charging_day : R.drawable.ic_battery_80);
      } else {
        batteryIconDynamic.setImageResource(isCharging ?
            R.drawable.ic_battery_charging_day : R.drawable.ic_battery_100);
      }
    }
  }

  /**
   * Goal summary counterpart of generateSummaryInputStream, with the same 480x480 circular JPEG
   * pipeline. It sets no background drawable in code, and its title is a plain TextView.
   */
  private File generateSummaryFile(SummaryGoalOptions summaryGoalOptions) {
    if (fwLangResources == null) {
      fwLangResources = mContext.getResources();
    }

    Context themeAwareContext = summaryGoalOptions.isNightMode() ? NIGHT_THEME_WRAPPER : DAY_THEME_WRAPPER;
    ConstraintLayout summaryLayout = (ConstraintLayout) LayoutInflater.from(themeAwareContext).
        inflate(R.layout.summary_goal_layout, null, false);

    TextView summaryTitle = summaryLayout.findViewById(R.id.summary_title);
    summaryTitle.setText(fwLangResources.getString(R.string.summary_goal_journey));

    TextView departureTime = summaryLayout.findViewById(R.id.departure_time);
    departureTime.setText(fwLangResources.getString(R.string.departure_time));

    TextView arrivalTime = summaryLayout.findViewById(R.id.arrival_time);
    arrivalTime.setText(fwLangResources.getString(R.string.arrival_time));

    TextView duration = summaryLayout.findViewById(R.id.trip_duration);
    duration.setText(fwLangResources.getString(R.string.trip_duration));
    TextView distance = summaryLayout.findViewById(R.id.total_distance);
    distance.setText(fwLangResources.getString(R.string.total_distance));
    TextView avgSpeed = summaryLayout.findViewById(R.id.avg_speed);
    avgSpeed.setText(fwLangResources.getString(R.string.avg_speed));
    TextView battery = summaryLayout.findViewById(R.id.phone_battery);
    battery.setText(fwLangResources.getString(R.string.phone_battery));

    TextView departureTimeDynamic = summaryLayout.findViewById(R.id.departure_value);
    departureTimeDynamic.setText(TextUtils.isEmpty(summaryGoalOptions.getStartTime()) ? NA_VAL : summaryGoalOptions.getStartTime());
    TextView arrivalTimeDynamic = summaryLayout.findViewById(R.id.arrival_time_value);
    arrivalTimeDynamic.setText(TextUtils.isEmpty(summaryGoalOptions.getEndTime()) ? NA_VAL : summaryGoalOptions.getEndTime());
    TextView durationDynamic = summaryLayout.findViewById(R.id.duration_value);
    durationDynamic.setText(TextUtils.isEmpty(summaryGoalOptions.getDuration()) ? NA_VAL : summaryGoalOptions.getDuration());
    TextView avgSpeedDynamic = summaryLayout.findViewById(R.id.avg_speed_value);
    avgSpeedDynamic.setText(TextUtils.isEmpty(summaryGoalOptions.getAvgSpeed()) ? NA_VAL : summaryGoalOptions.getAvgSpeed());
    TextView distanceDynamic = summaryLayout.findViewById(R.id.distance_value);
    distanceDynamic.setText(TextUtils.isEmpty(summaryGoalOptions.getTotalDistance()) ? NA_VAL : summaryGoalOptions.getTotalDistance());

    ImageView batteryIconDynamic = summaryLayout.findViewById(R.id.battery_icon);
    TextView batteryLevelDynamic = summaryLayout.findViewById(R.id.battery_level);
    updateBatteryOption(batteryIconDynamic, batteryLevelDynamic, summaryGoalOptions.isNightMode,
        summaryGoalOptions.getBatteryLevel(), summaryGoalOptions.isCharging());
    summaryLayout.setDrawingCacheEnabled(true);

    summaryLayout.measure(
        View.MeasureSpec.makeMeasureSpec(
            CAPTURE_DEFAULT_SIZE,
            View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(
            CAPTURE_DEFAULT_SIZE,
            View.MeasureSpec.EXACTLY));
    summaryLayout.layout(
        0,
        0,
        CAPTURE_DEFAULT_SIZE,
        CAPTURE_DEFAULT_SIZE);
    summaryLayout.buildDrawingCache(true);
    if (summaryLayout.getDrawingCache() != null) {
      Bitmap bitmap = getCroppedBitmap(summaryLayout.getDrawingCache(), false);

      summaryLayout.setDrawingCacheEnabled(false);

      try {
        return getFile(
            summaryGoalOptions.getKey(),
            bitmap,
            Bitmap.CompressFormat.JPEG,
            IMG_QUALITY_MEDIUM);

      } catch (FileNotFoundException e) {
        Timber.e(e, "error");
      }
    }
    return null;
  }

  /**
   * 建立文字圖片
   */
  private Bitmap getSystemBitmap(String infoText) {
    // Draws system text bold at a fixed 36 pixels, since min and max autofit sizes are equal,
    // centred in a 265x265 transparent box and masked to a circle with alpha kept for PNG.
    Timber.d("getSystemBitmap %s", infoText);

    AutofitTextView infoTextView = new AutofitTextView(mContext);
    int viewWidth = ImageGenerator.CAPTURE_JUNCTION_VIEW_SIZE;
    int viewHeight = ImageGenerator.CAPTURE_JUNCTION_VIEW_SIZE;

    infoTextView.setText(infoText);
    infoTextView.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
    infoTextView.setMaxTextSize(TypedValue.COMPLEX_UNIT_PX, 36);

    infoTextView.setTypeface(Typeface.DEFAULT_BOLD);
    infoTextView.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, viewHeight));
    infoTextView.setGravity(Gravity.CENTER);
    // The text colour comes from mContext's resources, not a theme wrapper, so system text looks
    // the same in day and night.
    infoTextView.setTextColor(
        mContext.getResources().getColor(R.color.black));

    infoTextView.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
    infoTextView.measure(
        View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY));
    infoTextView.layout(0, 0, viewWidth, viewHeight);

    infoTextView.buildDrawingCache();

    Bitmap bitmap = null;
    // A missing cache leaves the result null, which generateText turns into an empty Observable.
    if (infoTextView.getDrawingCache() != null) {
      bitmap = getCroppedBitmap(infoTextView.getDrawingCache(), true);
    }

    return bitmap;
  }

  /**
   * Renders road text into a rectangular transparent bitmap. The box size and colour set depend on
   * isJunctionText, and the emphasize flag picks primary or secondary colour for next-road text.
   * infoText must be non-null, because indexOf is called on it.
   */
  private Bitmap getRoadBitmap(boolean isJunctionText, String infoText, boolean emphasize, boolean night) {
    Timber.d("get bitmap %s", infoText);

    // Text equal to the app-locale anonymous-road or off-road string is swapped for the
    // fwLangResources version; other text passes through unchanged.
    infoText = TextUtils.equals(infoText, mContext.getString(R.string.anonymous_road)) ? fwLangResources.getString(R.string.anonymous_road) : infoText;
    infoText = TextUtils.equals(infoText, mContext.getString(R.string.off_road)) ? fwLangResources.getString(R.string.off_road) : infoText;

    AutofitTextView infoTextView;
    if (isJunctionText) {
      infoTextView = new AutofitTextView(mContext);
      infoTextView.setLayoutParams(new LinearLayout.LayoutParams(CURRENT_ROAD_IMG_WIDTH, CURRENT_ROAD_IMG_HEIGHT));
    } else {
      infoTextView = new AutofitTextView(mContext);
      infoTextView.setLayoutParams(new LinearLayout.LayoutParams(NEXT_ROAD_IMG_WIDTH, NEXT_ROAD_IMG_HEIGHT));
    }

    // 字串中有 '(' 的時候，要換行
    int indexOf = infoText.indexOf('(', 1);
    // The search starts at index 1, so a leading '(' never splits. "Main St(East)" becomes "Main
    // St\n(East)", and only the first '(' from index 1 on causes a break.
    if (indexOf != -1) {
      int startIdex1 = 0;
      int endIdex1 = indexOf;
      int startIdex2 = indexOf;
      int endIdex2 = infoText.length();
      String revisedText = infoText.substring(startIdex1, endIdex1) + "\n" + infoText.substring(startIdex2, endIdex2);
      infoTextView.setText(revisedText);
    } else {
      infoTextView.setText(infoText);
    }
    // Negative spacing for current-road text helps two lines fit the 77-pixel-high box; next-road
    // text gets 2 pixels extra.
    infoTextView.setLineSpacing(isJunctionText ? -2 : 2, 1f);

    infoTextView.setGravity(Gravity.CENTER);
    // Exactly two lines are reserved, so single-line text is still centred vertically across a
    // two-line height.
    infoTextView.setLines(2);
    infoTextView.setMaxLines(2);
    if (night) {
      if (isJunctionText) {
        infoTextView.setTextColor(
            ContextCompat.getColor(mContext, R.color.colorCurrentRoad_light));
      } else {
        infoTextView.setTextColor(
            ContextCompat.getColor(mContext, emphasize ? R.color.colorPrimaryRoad_dark : R.color.colorSecondaryRoad_dark));
      }
    } else {
      if (isJunctionText) {
        infoTextView.setTextColor(
            ContextCompat.getColor(mContext, R.color.colorCurrentRoad_dark));
      } else {
        infoTextView.setTextColor(
            ContextCompat.getColor(mContext, emphasize ? R.color.colorPrimaryRoad : R.color.colorSecondaryRoad));
      }
    }

    infoTextView.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));

    infoTextView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    // Turns on autofit, which shrinks text between the max and min sizes set next until it fits
    // the box.
    infoTextView.setSizeToFit();
    if (isJunctionText) {
      infoTextView.setMaxTextSize(TypedValue.COMPLEX_UNIT_PX, CURRENT_ROAD_FONT_SIZE);
      infoTextView.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, CURRENT_ROAD_MIN_FONT_SIZE);
    } else {
      infoTextView.setMaxTextSize(TypedValue.COMPLEX_UNIT_PX, NEXT_ROAD_FONT_SIZE);
      infoTextView.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, NEXT_ROAD_MIN_FONT_SIZE);
    }
    infoTextView.setDrawingCacheEnabled(true);
    if (isJunctionText) {
      infoTextView.measure(
          View.MeasureSpec.makeMeasureSpec(CURRENT_ROAD_IMG_WIDTH, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(CURRENT_ROAD_IMG_HEIGHT, View.MeasureSpec.EXACTLY));
      infoTextView.layout(0, 0, CURRENT_ROAD_IMG_WIDTH, CURRENT_ROAD_IMG_HEIGHT);
    } else {
      infoTextView.measure(
          View.MeasureSpec.makeMeasureSpec(NEXT_ROAD_IMG_WIDTH, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(NEXT_ROAD_IMG_HEIGHT, View.MeasureSpec.EXACTLY));
      infoTextView.layout(0, 0, NEXT_ROAD_IMG_WIDTH, NEXT_ROAD_IMG_HEIGHT);
    }

    infoTextView.buildDrawingCache();

    // Returns the view's own cache bitmap with no circle crop, so road images keep their full
    // rectangle and transparent background; getFile later recycles it.
    return infoTextView.getDrawingCache();
  }

  /**
   * Masks the image to a circle centred in the bitmap with radius half its width: a 480x480 input
   * keeps a disc of radius 240, and everything outside becomes transparent. SRC_IN keeps source
   * pixels only where the circle was drawn. withAlpha true keeps ARGB_4444; false copies to
   * RGB_565 and drops alpha. The input bitmap is not recycled here.
   */
  protected Bitmap getCroppedBitmap(Bitmap bitmap, boolean withAlpha) {
    Bitmap output =
        Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(output);

    final Paint paint = new Paint();
    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

    paint.setAntiAlias(true);
    canvas.drawCircle(
        bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, bitmap.getWidth() / 2f, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);

    if (withAlpha) {
      Timber.d("Return bitmap with alpha.");
      return output.copy(Bitmap.Config.ARGB_4444, false);
    } else {
      Timber.d("Return bitmap without alpha.");
      return output.copy(Bitmap.Config.RGB_565, false);
    }
  }

  /**
   * Writes the bitmap and returns the file, or null on an IO error or when the file exceeds
   * MAX_FILE_LIMIT. The bitmap is always recycled in finally, so callers must not use it
   * afterwards.
   */
  protected File getFile(String signature, Bitmap bitmap, Bitmap.CompressFormat format, int quality)
      throws FileNotFoundException {
    Timber.d("bitmap " + bitmap.getWidth() + " " + bitmap.getHeight() + " size " + bitmap.getByteCount());
    File file = newFile(signature, format);

    Timber.d("store file to %s", file.getPath());
    // A FileNotFoundException from opening the stream is an IOException, so it is caught here and
    // becomes a null return instead of reaching the caller.
    try {
      saveToFile(bitmap, format, quality, file);

      long fileLen = file.length();
      Timber.d("fileLen %s", fileLen);
      // Only a JPEG written above medium quality is retried, at IMG_QUALITY_MEDIUM. A 50,000-byte
      // JPEG at quality 50 is rewritten at 35; a PNG, or a JPEG already at 35, is not retried and
      // fails the final size check.
      if (fileLen > MAX_FILE_LIMIT) {
        if (format == Bitmap.CompressFormat.JPEG && quality > IMG_QUALITY_MEDIUM) {
          saveToFile(bitmap, format, IMG_QUALITY_MEDIUM, file);
        }
      }
    } catch (IOException e) {
      Timber.e(e, "error");
      return null;
    } finally {
      if (bitmap != null) {
        bitmap.recycle();
      }
    }
    if (file.length() > MAX_FILE_LIMIT) {
      return null;
    }
    return file;
  }

  /**
   * Each call truncates and rewrites the file. flush and close run in finally, so the stream is
   * closed before the size is read or the PNG post-processing runs.
   */
  private void saveToFile(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File file) throws IOException {
    FileOutputStream outputStream = null;
    try {
      outputStream = new FileOutputStream(file);
      bitmap.compress(format, quality, outputStream);
    } finally {
      if (outputStream != null) {
        outputStream.flush();
        outputStream.close();
      }
    }
    // Runs after the stream is closed, so ImageUtils.pngRemoveEmptyIdatChunk sees the complete PNG
    // file.
    if (format == Bitmap.CompressFormat.PNG) {
      ImageUtils.pngRemoveEmptyIdatChunk(file);
    }
  }


  /**
   * Name is the key's hashCode, an underscore, the current millisecond time and the format's enum
   * name. A key hashing to -12345 saved as PNG at time 1000 gives "-12345_1000.PNG". Two saves of
   * the same key in the same millisecond share a name, and signature must be non-null.
   */
  public File newFile(String signature, Bitmap.CompressFormat format) {
    return new File(
        STORE_DIRECTORY, signature.hashCode() + "_" + System.currentTimeMillis() + "." + format.name());
  }
}
