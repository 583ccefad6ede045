/*
 * Adapts the navigation engine held in PolnavSDKShell to the SolvinoMapSdk API. Static converters
 * translate each data object, code and coordinate between shell types and SolvinoMap* types, and
 * instance methods check state, forward to the shell and convert results. Setup runs in two
 * stages: init(Object) checks persisted ids and connection timestamps on a worker thread, then the
 * six-argument init sets up the shell on the main looper and restores settings from the
 * "SolvinoMapSdk" preferences file. Setters update a field, write the same preferences file and
 * call fireSolvinoMapChanged. Route calls toggle canDrawRoute and doRouteIng, which the
 * IRouteListener callbacks read and reset, and POI searches page results through Observables
 * guarded by AtomicBoolean busy flags.
 */
package com.solvino.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solvino.logger.NavTimber;
import com.solvino.map.utils.StringUtils;
import com.dorritec.polnav.noodoesdk.shell.CaptureNaviImageRequestData;
import com.dorritec.polnav.noodoesdk.shell.CommonValueUnitData;
import com.dorritec.polnav.noodoesdk.shell.CountryDriveRuleData;
import com.dorritec.polnav.noodoesdk.shell.DeviceValidInstalledMapInfoData;
import com.dorritec.polnav.noodoesdk.shell.DeviceValidInstalledVoiceInfoData;
import com.dorritec.polnav.noodoesdk.shell.FtsRegionData;
import com.dorritec.polnav.noodoesdk.shell.FtsResultData;
import com.dorritec.polnav.noodoesdk.shell.FtsSubRegionData;
import com.dorritec.polnav.noodoesdk.shell.GeoCodeResponseData;
import com.dorritec.polnav.noodoesdk.shell.ICaptureNaviImageListener;
import com.dorritec.polnav.noodoesdk.shell.IFtsResponseListener;
import com.dorritec.polnav.noodoesdk.shell.ILicenseListener;
import com.dorritec.polnav.noodoesdk.shell.IRouteListener;
import com.dorritec.polnav.noodoesdk.shell.LocationCoordinate;
import com.dorritec.polnav.noodoesdk.shell.MapWarrantyData;
import com.dorritec.polnav.noodoesdk.shell.NaviMatrixData;
import com.dorritec.polnav.noodoesdk.shell.NextTurnCrossInfoData;
import com.dorritec.polnav.noodoesdk.shell.PolnavColorData;
import com.dorritec.polnav.noodoesdk.shell.PolnavPoiData;
import com.dorritec.polnav.noodoesdk.shell.PolnavPointRecord;
import com.dorritec.polnav.noodoesdk.shell.PolnavSDKShell;
import com.dorritec.polnav.noodoesdk.shell.PolnavServerMapInfoData;
import com.dorritec.polnav.noodoesdk.shell.PolnavServerProductInfoData;
import com.dorritec.polnav.noodoesdk.shell.PolnavServerVoiceInfoData;
import com.dorritec.polnav.noodoesdk.shell.RoutePlanOptionData;
import com.dorritec.polnav.noodoesdk.shell.SpeedCameraData;
import com.dorritec.polnav.noodoesdk.shell.TripInfoData;
import com.dorritec.polnav.noodoesdk.shell.TurnInfoData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Singleton bridge between the Solvino map API and PolnavSDKShell. Almost every public call takes
 * the instance monitor and returns a neutral default (null, false, 0, or an empty list or
 * Observable) unless initialized is true and testSDKMethodCall() passes. Shell exceptions are
 * logged and turned into that same default, except in the capture methods, where they reach the
 * caller.
 */
public class SolvinoMapSdkImpl extends SolvinoMapSdk implements IRouteListener, ICaptureNaviImageListener {

    /** 每页显示记录数(附近Poi搜索) */
    private static final int NEARBY_POI_SEARCH_PAGE_SIZE = 30;
    /** 每页显示记录数(其他Poi搜索) */
    private static final int POI_SEARCH_PAGE_SIZE = 30;
    /** 毫秒数/秒 */
    private static final long MILLISECOND_PER_SECOND = 1*1000;
    /** 毫秒数/分钟 */
    private static final long MILLISECOND_PER_MINUTE = 60*MILLISECOND_PER_SECOND;
    /** 毫秒数/小时 */
    private static final long MILLISECOND_PER_HOUR = 60*MILLISECOND_PER_MINUTE;
    /** 毫秒数/天 */
    private static final long MILLISECOND_PER_DAY = 24*MILLISECOND_PER_HOUR;
    /** 地图可使用毫秒数（30天）*/
    private static final long MILLISECOND_CAN_USE_MAP = 30*MILLISECOND_PER_DAY;
    /** 唯一实例 */
    private static SolvinoMapSdkImpl solvinoMapSdkImpl = null;
    /** 时间格式 */
    protected static final SimpleDateFormat FORMAT_TIMESTAMP = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /** 获取单例 */
    @SuppressLint("LongLogTag")
    public static synchronized SolvinoMapSdkImpl getInstance(final Context context, final String sdkPath) {
        // The method is static synchronized, so creation happens once under the class lock. Once
        // the instance exists, the context and sdkPath of later calls are ignored and the first
        // pair stays in effect.
        if(solvinoMapSdkImpl == null) solvinoMapSdkImpl = new SolvinoMapSdkImpl(context, sdkPath);
        return solvinoMapSdkImpl;
    }
    /** 初始化状态 */
    private Integer initState = null;
    /** 主线程Handler */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 是否开车模式 */
    private boolean isCarMode;

    /** SDK实现对象 */
    private PolnavSDKShell sdkShell = null;
    /** 已初始化 */
    protected boolean initialized = false;
    /** 正在初始化 */
    protected boolean initializing = false;
    /** 已过期 */
    protected boolean obsolete = false;
    /** 失效 */
    protected boolean invalid = false;

    /** 可描绘路径 */
    private boolean canDrawRoute = true;
    /** 导航返回信号灯是否开启，及时返回信号的消息 */
    private boolean gpsListenerEnabled = false;

    /** Poi搜索分页 */
    private AtomicBoolean nearbyPoiSearching = new AtomicBoolean(false);
    /**
     * Total number of hits reported by the last nearby search. nearbyPoiSearchRowCurrent counts
     * how many of them have been delivered so far, and moreNearByPoi stops once current reaches
     * the total. Both fields are read and written under the instance monitor.
     */
    private int nearbyPoiSearchRowCount = 0;
    private int nearbyPoiSearchRowCurrent = 0;

    /**
     * Busy flag for full-text search, playing the same role as nearbyPoiSearching. searchPoi or
     * morePoi claim it with compareAndSet and release it after a page is built, after a failure,
     * or when the subscription ends. poiSearchRowCount and poiSearchRowCurrent track paging in the
     * same way as the nearby pair.
     */
    private AtomicBoolean poiSearching = new AtomicBoolean(false);
    private int poiSearchRowCount = 0;
    private int poiSearchRowCurrent = 0;

    /**
     * 构造函数
     * @param context 上下文
     * @param sdkPath SDK文件路径
     */
    @SuppressLint("LongLogTag")
    private SolvinoMapSdkImpl(Context context ,String sdkPath) {
        // The superclass keeps the context and SDK path. Java requires the super call to run
        // first, before the duplicate check.
        super(context ,sdkPath);

        // getInstance already holds the class lock while it constructs, and this block re-enters
        // that lock. The static field is still null during the first construction, so the check
        // passes then. Any later construction, after getInstance has stored the instance, throws.
        synchronized (SolvinoMapSdkImpl.class) {
            if (SolvinoMapSdkImpl.solvinoMapSdkImpl != null) {
                throw new RuntimeException("Please use getInstance() method to get the single instance of SolvinoMapSdkImpl.");
            }
        }

        // The shell object is fetched once here. Every later call in this class goes through
        // sdkShell, so it is assigned before init() is called.
        sdkShell = PolnavSDKShell.getInstance(context);
        init();
    }

    /**
     * 将PolnavSDK数据对象转换为Noodoe数据对象
     * @param commonValueUnitData PolnavSDK数据对象
     * @return Noodoe数据对象
     */
    @SuppressLint("LongLogTag")
    private static SolvinoMapCommonValueUnitData toCommonValueUnitData(final CommonValueUnitData commonValueUnitData) {
        // Same pattern as every converter below: a null argument gives null, and otherwise a new
        // object is built field by field. Here value and unit are copied without any change.
        if(commonValueUnitData != null) {
            return new SolvinoMapCommonValueUnitData(commonValueUnitData.getValue(), commonValueUnitData.getUnit());
        } else return null;
    }

    /**
     * 将Noodoe数据对象转换为PolnavSDK数据对象
     * @param commonValueUnitData Noodoe数据对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    private static CommonValueUnitData toPolnavCommonValueUnitData(final SolvinoMapCommonValueUnitData commonValueUnitData) {
        // Mirror of toCommonValueUnitData; null stays null and value and unit are copied
        // unchanged.
        if(commonValueUnitData != null) {
            return new CommonValueUnitData(commonValueUnitData.getValue(), commonValueUnitData.getUnit());
        } else return null;
    }

    /**
     * 将PolnavSDK数据字段转换为Noodoe数据字段
     * @param countryDriveRuleDataDriveRule PolnavSDK数据字段
     * @return Noodoe数据字段
     */
    @SuppressLint("LongLogTag")
    private static int toCountryDriveRuleDataDriveRule(final int countryDriveRuleDataDriveRule) {
        // Only the RHD code keeps its meaning. LHD and any code the shell adds later both come out
        // as RULE_LHD, so an unknown rule reads as LHD.
        if(countryDriveRuleDataDriveRule == CountryDriveRuleData.DRIVE_RULE_RHD) {
            return SolvinoMapCountryDriveRuleData.RULE_RHD;
        } else if(countryDriveRuleDataDriveRule == CountryDriveRuleData.DRIVE_RULE_LHD) {
            return SolvinoMapCountryDriveRuleData.RULE_LHD;
        } else return SolvinoMapCountryDriveRuleData.RULE_LHD;
    }

    /**
     * 将PolnavSDK数据对象转换为Noodoe数据对象
     * @param countryDriveRuleData PolnavSDK数据对象
     * @return Noodoe数据对象
     */
    @SuppressLint("LongLogTag")
    private static SolvinoMapCountryDriveRuleData toCountryDriveRuleData(final CountryDriveRuleData countryDriveRuleData) {
        if(countryDriveRuleData != null) {
            // Country name and local name pass through unchanged; only the drive rule code is
            // translated.
            return new SolvinoMapCountryDriveRuleData(countryDriveRuleData.getCountryName(),
                    countryDriveRuleData.getCountryLocalName(), toCountryDriveRuleDataDriveRule(countryDriveRuleData.getDriveRule()));
        } else return null;
    }

    /**
     * 将Noodoe数据字段转换为PolnavSDK数据字段
     * @param countryDriveRuleDataDriveRule Noodoe数据字段
     * @return PolnavSDK据字段
     */
    @SuppressLint("LongLogTag")
    private static int toPolnavCountryDriveRuleDataDriveRule(final int countryDriveRuleDataDriveRule) {
        // Reverse of toCountryDriveRuleDataDriveRule with the same fallback: anything other than
        // RULE_RHD becomes DRIVE_RULE_LHD.
        if(countryDriveRuleDataDriveRule == SolvinoMapCountryDriveRuleData.RULE_RHD) {
            return CountryDriveRuleData.DRIVE_RULE_RHD;
        } else if(countryDriveRuleDataDriveRule == SolvinoMapCountryDriveRuleData.RULE_LHD) {
            return CountryDriveRuleData.DRIVE_RULE_LHD;
        } else return CountryDriveRuleData.DRIVE_RULE_LHD;
    }

    /**
     * 将Noodoe数据对象转换为PolnavSDK对象
     * @param countryDriveRuleData Noodoe数据对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    private static CountryDriveRuleData toPolnavCountryDriveRuleData(final SolvinoMapCountryDriveRuleData countryDriveRuleData) {
        // Mirror of toCountryDriveRuleData; names are copied and only the rule code is mapped.
        if(countryDriveRuleData != null) {
            return new CountryDriveRuleData(countryDriveRuleData.getCountryName(),
                    countryDriveRuleData.getCountryLocalName(), toPolnavCountryDriveRuleDataDriveRule(countryDriveRuleData.getDriveRule()));
        } else return null;
    }

    /**
     * 将PolnavSDK数据字段转换为Noodoe数据字段
     * @param ftsResultDataType PolnavSDK数据字段
     * @return Noodoe数据字段
     */
    @SuppressLint("LongLogTag")
    private static int toFtsResultDataType(final int ftsResultDataType) {
        // Result types 0, 1 and 2 keep their value and anything else becomes -1. A shell type of
        // 7, for example, reaches callers as -1.
        if(ftsResultDataType == 0) {
            return 0;
        } else if(ftsResultDataType == 1) {
            return 1;
        } else if(ftsResultDataType == 2) {
            return 2;
        } else return -1;
    }

    /**
     * 将Noodoe数据字段转换为PolnavSDK数据字段
     * @param type Noodoe数据字段
     * @return PolnavSDK数据字段
     */
    @SuppressLint("LongLogTag")
    private static int toPolnavFtsResultDataType(final int type) {
        // Same identity-or-minus-one rule in the other direction, so 0, 1 and 2 survive a round
        // trip and every other value ends as -1.
        if(type == 0) {
            return 0;
        } else if(type == 1) {
            return 1;
        } else if(type == 2) {
            return 2;
        } else
            return -1;
    }

    /**
     * 将PolnavSDK数据对象转换为Noodoe数据对象
     * @param ftsResultData PolnavSDK数据对象
     * @return Noodoe数据对象
     */
    @SuppressLint("LongLogTag")
    private static SolvinoMapFtsResultData toFtsResultData(final FtsResultData ftsResultData) {
        // Both the shown and the routed location go through toLocation, so their integer
        // coordinates are divided by 100000. The formatted distance is converted through
        // toCommonValueUnitData. Name, country, city, raw distance, heading to the car, phone
        // number and icon pass through as they are.
        if(ftsResultData != null) {
            return new SolvinoMapFtsResultData(toFtsResultDataType(ftsResultData.getType()), ftsResultData.getName(), ftsResultData.getCountryName(),
                    ftsResultData.getCountryLocalName(), ftsResultData.getCityName(), toLocation(ftsResultData.getShownLocation()), toLocation(ftsResultData.getRoutedLocation()),
                    ftsResultData.getDistance(), toCommonValueUnitData(ftsResultData.getFormatDistanceData()), ftsResultData.getDirectionToCarHead(),
                    ftsResultData.getPoiPhoneNum(), ftsResultData.getPoiIcon());
        } else return null;
    }

    /**
     * 将Noodoe数据对象转换为PolnavSDK数据对象
     * @param ftsResultData Noodoe数据对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    protected static FtsResultData toPolnavFtsResultData(final SolvinoMapFtsResultData ftsResultData) {
        // Reverse of toFtsResultData. Locations are scaled back to integers by
        // toPolnavLocationCoordinate, which truncates beyond the fifth decimal, so a round trip
        // can shift a coordinate by up to one unit.
        if(ftsResultData != null) {
            return new FtsResultData(toPolnavFtsResultDataType(ftsResultData.getType()), ftsResultData.getName(), ftsResultData.getCountryName(),
                    ftsResultData.getCountryLocalName(), ftsResultData.getCityName(), toPolnavLocationCoordinate(ftsResultData.getShownLocation()), toPolnavLocationCoordinate(ftsResultData.getRoutedLocation()),
                    ftsResultData.getDistance(), toPolnavCommonValueUnitData(ftsResultData.getFormatDistanceData()), ftsResultData.getDirectionToCarHead(),
                    ftsResultData.getPoiPhoneNum(), ftsResultData.getPoiIcon());
        } else return null;
    }

    /**
     * 将PolnavSDK数据对象转换为Noodoe数据对象
     * @param geoCodeResponseData PolnavSDK数据对象
     * @return Noodoe数据对象
     */
    @SuppressLint("LongLogTag")
    private static SolvinoMapGeoCodeResponseData toGeoCodeResponseData(final GeoCodeResponseData geoCodeResponseData) {
        // All five strings (country, local country name, city, street, map name) are copied one to
        // one.
        if(geoCodeResponseData != null) {
            return new SolvinoMapGeoCodeResponseData(geoCodeResponseData.getCountryName(),
                    geoCodeResponseData.getCountryLocalName(), geoCodeResponseData.getCityName(),
                    geoCodeResponseData.getStreetName(), geoCodeResponseData.getMapName());
        } else return null;
    }

    /**
     * 将Noodoe数据对象转换为PolnavSDK数据对象
     * @param geoCodeResponseData Noodoe数据对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    protected static GeoCodeResponseData toPolnavGeoCodeResponseData(final SolvinoMapGeoCodeResponseData geoCodeResponseData) {
        // Mirror of toGeoCodeResponseData with the same five fields in the same order.
        if(geoCodeResponseData != null) {
            return new GeoCodeResponseData(geoCodeResponseData.getCountryName(),
                    geoCodeResponseData.getCountryLocalName(), geoCodeResponseData.getCityName(),
                    geoCodeResponseData.getStreetName(), geoCodeResponseData.getMapName());
        } else return null;
    }

    /**
     * 将PolnavSDK数据对象转换为位置对象
     * @param locationCoordinate PolnavSDK数据对象
     * @return 位置对象
     */
    @SuppressLint("LongLogTag")
    private static Location toLocation(final LocationCoordinate locationCoordinate) {
        // Shell coordinates are integers holding degrees times 100000. A shell latitude of 2503456
        // becomes 25.03456 degrees, and a longitude of -7400000 becomes -74.0.
        if(locationCoordinate != null) {
            // Casting null to String picks the provider-name constructor. A bare null would be
            // ambiguous against the Location(Location) copy constructor. The provider stays null
            // because nothing here knows the source of the fix.
            Location location = new Location((String)null);
            location.setLatitude(locationCoordinate.getLatitude() / 100000D);
            location.setLongitude(locationCoordinate.getLongitude() / 100000D);
            return location;
        } else return null;
    }

    /**
     * 将位置对象转换为PolnavSDK数据对象
     * @param location 位置对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    private static LocationCoordinate toPolnavLocationCoordinate(final Location location) {
        if(location != null) {
            // The LocationCoordinate constructor takes longitude first, then latitude. The int
            // cast truncates toward zero: 121.565432 gives 12156543.2, which becomes 12156543, and
            // -33.868819 becomes -3386881. Digits beyond the fifth decimal are lost.
            return new LocationCoordinate((int)(location.getLongitude() * 100000D), (int)(location.getLatitude() * 100000D));
        } else return null;
    }

    /**
     * 将PolnavSDK数据对象转换为Noodoe数据对象
     * @param mapWarrantyData PolnavSDK数据对象
     * @return Noodoe数据对象
     */
    @SuppressLint("LongLogTag")
    protected static SolvinoMapWarrantyData toMapWarrantyData(final MapWarrantyData mapWarrantyData) {
        if(mapWarrantyData != null) {
            // The expiry Timestamp becomes a Date with the same epoch milliseconds, and a null
            // expiry stays null instead of being replaced by a default.
            return new SolvinoMapWarrantyData(mapWarrantyData.getMapName(), mapWarrantyData.getExpiredTime() != null ? new Date(mapWarrantyData.getExpiredTime().getTime()) : null);
        } else return null;
    }

    /**
     * 将Noodoe数据对象转换为PolnavSDK数据对象
     * @param mapWarrantyData Noodoe数据对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    private static MapWarrantyData toPolnavMapWarrantyData(final SolvinoMapWarrantyData mapWarrantyData) {
        // Mirror of toMapWarrantyData; it builds a java.sql.Timestamp from the Date's epoch
        // milliseconds and keeps null expiry as null.
        if(mapWarrantyData != null) {
            return new MapWarrantyData(mapWarrantyData.getMapName(), mapWarrantyData.getExpiredTime() != null ? new Timestamp(mapWarrantyData.getExpiredTime().getTime()) : null);
        } else return null;
    }

    /**
     * 将PolnavSDK数据对象转换为Noodoe数据对象
     * @param naviMatrixData PolnavSDK数据对象
     * @return Noodoe数据对象
     */
    @SuppressLint("LongLogTag")
    private static SolvinoMapNaviMatrixData toNaviMatrixData(final NaviMatrixData naviMatrixData) {
        // A null matrix gives null. Otherwise each nested object goes through its own converter,
        // and each of those also maps null to null.
        if(naviMatrixData != null) {

            // carLocation exists only for the debug log lines below. The constructor call converts
            // the same coordinate again.
            final Location carLocation = toLocation(naviMatrixData.getCurrentCarLocation());
            if(carLocation != null) Timber.tag("peter").e("CarLocation.Latitude:"+carLocation.getLatitude());
            if(carLocation != null) Timber.tag("peter").e("CarLocation.getLongitude:"+carLocation.getLongitude());

            // The constructor arguments are positional and many of them are booleans. Swapping two
            // arguments on either side would still compile but would silently mix up flags such as
            // off-road and off-route. The order here must match the order in
            // toPolnavNaviMatrixData.
            return new SolvinoMapNaviMatrixData(naviMatrixData.getCurrentStreetName(), naviMatrixData.getCurrentCityName(),
                    toLocation(naviMatrixData.getCurrentCarLocation()), naviMatrixData.IsExceedSpeedLimit(), toCommonValueUnitData(naviMatrixData.getCurrentStreetSpeedLimit()),
                    naviMatrixData.getCurrentRealSpeed(), toCommonValueUnitData(naviMatrixData.getCurrentFormatSpeedData()), naviMatrixData.getCarHeading(),
                    toSpeedCameraData(naviMatrixData.getSpeedCameraData()), naviMatrixData.getIsOffRoad(), naviMatrixData.hasRoute(),
                    naviMatrixData.getIsOffRoute(), toTripInfoData(naviMatrixData.getTripInfoData()), toTurnInfoData(naviMatrixData.getNextTurnInfoData()),
                    toNextTurnCrossInfoData(naviMatrixData.getNextTurnCrossInfoData()), toTurnInfoData(naviMatrixData.getNextNextTurnInfoData()),
                    toCountryDriveRuleData(naviMatrixData.getCountryDriveRuleData()), naviMatrixData.IsLocationFixed(),
                    naviMatrixData.IsDrMode(), naviMatrixData.IsOnHighway(), naviMatrixData.IsOnRoundabout(),
                    naviMatrixData.IsOnMotorClosedStreet(), naviMatrixData.getSolvinoSpeed());
        } else return null;
    }

    /**
     * 将Noodoe数据对象转换为PolnavSDK数据对象
     * @param naviMatrixData Noodoe数据对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    protected static NaviMatrixData toPolnavNaviMatrixData(final SolvinoMapNaviMatrixData naviMatrixData) {
        // Mirror of toNaviMatrixData. It uses the same argument order with the SolvinoMap* getters
        // (isOffRoad rather than getIsOffRoad, and so on) and the reverse nested converters.
        if(naviMatrixData != null) {
            return new NaviMatrixData(naviMatrixData.getCurrentStreetName(), naviMatrixData.getCurrentCityName(),
                    toPolnavLocationCoordinate(naviMatrixData.getCurrentCarLocation()), naviMatrixData.isExceedSpeedLimit(), toPolnavCommonValueUnitData(naviMatrixData.getCurrentStreetSpeedLimit()),
                naviMatrixData.getCurrentRealSpeed(), toPolnavCommonValueUnitData(naviMatrixData.getCurrentFormatSpeedData()), naviMatrixData.getCarHeading(),
                    toPolnavSpeedCameraData(naviMatrixData.getSpeedCameraData()), naviMatrixData.isOffRoad(), naviMatrixData.hasRoute(),
                    naviMatrixData.isOffRoute(), toPolnavTripInfoData(naviMatrixData.getTripInfoData()), toPolnavTurnInfoData(naviMatrixData.getNextTurnInfoData()),
                    toPolnavNextTurnCrossInfoData(naviMatrixData.getNextTurnCrossInfoData()), toPolnavTurnInfoData(naviMatrixData.getNextNextTurnInfoData()),
                    toPolnavCountryDriveRuleData(naviMatrixData.getCountryDriveRuleData()), naviMatrixData.isLocationFixed(),
                    naviMatrixData.isDrMode(), naviMatrixData.isOnHighway(), naviMatrixData.isOnRoundabout(),
                    naviMatrixData.isOnMotorClosedStreet(), naviMatrixData.getSolvinoSpeed());
        } else return null;
    }

    /**
     * 将PolnavSDK数据字段转换为Noodoe数据字段
     * @param turnSide PolnavSDK数据字段
     * @return Noodoe数据字段
     */
    @SuppressLint("LongLogTag")
    private static int toNextTurnCrossInfoDataTurnSide(final int turnSide) {
        // Turn sides -1 and 1 are kept, and every other value becomes 0; a shell value of 3, for
        // example, reads as 0.
        switch(turnSide) {
            case -1:
                return -1;

            case 1:
                return 1;
        }

        return 0;
    }

    /**
     * 将Noodoe数据字段转换为PolnavSDK数据字段
     * @param dataTurnSide Noodoe数据字段
     * @return PolnavSDK数据字段
     */
    @SuppressLint("LongLogTag")
    private static int toPolnavNextTurnCrossInfoDataTurnSide(final int dataTurnSide) {
        // Same mapping in the other direction, so any side other than -1 or 1 reaches the shell as
        // 0.
        switch(dataTurnSide) {
            case -1:
                return -1;

            case 1:
                return 1;
        }

        return 0;
    }

    /**
     * 将PolnavSDK数据对象转换为Noodoe数据对象
     * @param nextTurnCrossInfoData PolnavSDK数据对象
     * @return Noodoe数据对象
     */
    @SuppressLint("LongLogTag")
    private static SolvinoMapNextTurnCrossInfoData toNextTurnCrossInfoData(final NextTurnCrossInfoData nextTurnCrossInfoData) {
        // The three cross counts are copied and only the turn side goes through the mapping above.
        if(nextTurnCrossInfoData != null) {
            return new SolvinoMapNextTurnCrossInfoData(nextTurnCrossInfoData.getLeftCrossNum(), nextTurnCrossInfoData.getRightCrossNum(),
                    nextTurnCrossInfoData.getTotalCrossNum(), toNextTurnCrossInfoDataTurnSide(nextTurnCrossInfoData.getTurnSide()));
        } else return null;
    }

    /**
     * 将Noodoe数据对象转换为PolnavSDK数据对象
     * @param nextTurnCrossInfo Noodoe数据对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    private static NextTurnCrossInfoData toPolnavNextTurnCrossInfoData(final SolvinoMapNextTurnCrossInfoData nextTurnCrossInfo) {
        // Mirror of toNextTurnCrossInfoData; counts are copied and the side is mapped.
        if(nextTurnCrossInfo != null) {
            return new NextTurnCrossInfoData(nextTurnCrossInfo.getLeftCrossNum(), nextTurnCrossInfo.getRightCrossNum(),
                    nextTurnCrossInfo.getTotalCrossNum(), toPolnavNextTurnCrossInfoDataTurnSide(nextTurnCrossInfo.getTurnSide()));
        } else return null;
    }

    /**
     * 将PolnavSDK数据对象转换为Noodoe数据对象
     * @param colorData PolnavSDK数据对象
     * @return Noodoe数据对象
     */
    @SuppressLint("LongLogTag")
    protected static SolvinoMapPolnavColorData toColorData(final PolnavColorData colorData) {
        // The red, green, blue and alpha components are copied unchanged in that order.
        if(colorData != null) {
            return new SolvinoMapPolnavColorData(colorData.getRedValue(), colorData.getGreenValue(),
                    colorData.getBlueValue(), colorData.getAlphaValue());
        } else return null;
    }

    /**
     * 将Noodoe数据对象转换为PolnavSDK数据对象
     * @param colorData Noodoe数据对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    private static PolnavColorData toPolnavColorData(final SolvinoMapPolnavColorData colorData) {
        // Reverse of toColorData. The capture methods call it, so a null colour argument there
        // reaches the shell request as null.
        if(colorData != null) {
            return new PolnavColorData(colorData.getRedValue(), colorData.getGreenValue(),
                    colorData.getBlueValue(), colorData.getAlphaValue());
        } else return null;
    }

    /**
     * 将PolnavSDK数据对象转换为Noodoe数据对象
     * @param poiData PolnavSDK数据对象
     * @return Noodoe数据对象
     */
    @SuppressLint("LongLogTag")
    private static SolvinoMapPolnavPoiData toPoiData(final PolnavPoiData poiData) {
        // The category goes through toPoiDataType, so a shell code outside the known set becomes
        // -1. Locations are descaled by toLocation and the formatted distance is converted; the
        // other fields are copied.
        if(poiData != null) {
            return new SolvinoMapPolnavPoiData(toPoiDataType(poiData.getType()), poiData.getName(),
                    toLocation(poiData.getShownLocation()), toLocation(poiData.getRoutedLocation()),
                    poiData.getCountryName(), poiData.getCountryLocalName(), poiData.getCityName(),
                    poiData.getPhoneNum(), poiData.getDistance(), toCommonValueUnitData(poiData.getFormatDistanceData()),
                    poiData.getDirectionToCarHead(), poiData.getIcon());
        } else return null;
    }

    /**
     * 将Noodoe数据对象转换为PolnavSDK数据对象
     * @param poiData Noodoe数据对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    protected static PolnavPoiData toPolnavPoiData(final SolvinoMapPolnavPoiData poiData) {
        // Reverse of toPoiData. The category goes through toPolnavPoiDataType, which picks a
        // single shell code even for categories that cover several.
        if(poiData != null) {
            return new PolnavPoiData(toPolnavPoiDataType(poiData.getType()), poiData.getName(),
                    toPolnavLocationCoordinate(poiData.getShownLocation()), toPolnavLocationCoordinate(poiData.getRoutedLocation()),
                    poiData.getCountryName(), poiData.getCountryLocalName(), poiData.getCityName(),
                    poiData.getPhoneNum(), poiData.getDistance(), toPolnavCommonValueUnitData(poiData.getFormatDistanceData()),
                    poiData.getDirectionToCarHead(), poiData.getIcon());
        } else return null;
    }

    /**
     * 将Noodoe数据字段转换为PolnavSDK数据字段
     * @param poiDataType Noodoe数据字段
     * @return PolnavSDK数据字段
     */
    @SuppressLint("LongLogTag")
    private static int toPolnavPoiDataType(final int poiDataType) {
        // Categories 0 to 17 each map to one shell code and anything else gives -1. For categories
        // that toPolnavPoiDataTypes expands to several codes, only the first of them is used here:
        // category 12 gives 113 but never 114 or 121.
        switch(poiDataType) {
            case 0:
                return 27;

            case 1:
                return 25;

            case 2:
                return 34;

            case 3:
                return 21;

            case 4:
                return 97;

            case 5:
                return 98;

            case 6:
                return 35;

            case 7:
                return 163;

            case 8:
                return 145;

            case 9:
                return 129;

            case 10:
                return 130;

            case 11:
                return 66;

            case 12:
                return 113;

            case 13:
                return 122;

            case 14:
                return 17;

            case 15:
                return 22;

            case 16:
                return 161;

            case 17:
                return 26;
        }

        return -1;
    }

    /**
     * 将Noodoe数据对象组转换为PolnavSDK数据字段组
     * @param poiDataTypeList Noodoe数据字段组
     * @return PolnavSDK数据字段组
     */
    @SuppressLint("LongLogTag")
    private static List<Integer> toPolnavPoiDataTypes(final List<Integer> poiDataTypeList) {
        // Null input gives null and non-null input gives a new ArrayList. Null elements are
        // skipped and unknown categories add nothing, so [2, 12, 99] becomes [34, 33, 113, 114,
        // 118, 119, 120, 121]. The result can be empty.
        List<Integer> polnavPoiDataTypes = null;
        if(poiDataTypeList != null) {
            polnavPoiDataTypes = new ArrayList<Integer>();
            // Order follows the input, and repeated categories add their codes again. [7, 7]
            // therefore gives [163, 164, 163, 164].
            for(Integer poiDataType : poiDataTypeList) {
                if(poiDataType == null) continue;
                switch(poiDataType) {
                    case 0:
                        polnavPoiDataTypes.add(27);
                        break;
                    case 1:
                        polnavPoiDataTypes.add(25);
                        break;
                    case 2:
                        polnavPoiDataTypes.add(34);
                        polnavPoiDataTypes.add(33);
                        break;
                    case 3:
                        polnavPoiDataTypes.add(21);
                        break;
                    case 4:
                        polnavPoiDataTypes.add(97);
                        break;
                    case 5:
                        polnavPoiDataTypes.add(98);
                        break;
                    case 6:
                        polnavPoiDataTypes.add(35);
                        break;
                    case 7:
                        polnavPoiDataTypes.add(163);
                        polnavPoiDataTypes.add(164);
                        break;
                    case 8:
                        polnavPoiDataTypes.add(145);
                        polnavPoiDataTypes.add(146);
                        break;
                    case 9:
                        polnavPoiDataTypes.add(129);
                        break;
                    case 10:
                        polnavPoiDataTypes.add(130);
                        break;
                    case 11:
                        polnavPoiDataTypes.add(66);
                        polnavPoiDataTypes.add(67);
                        polnavPoiDataTypes.add(68);
                        break;
                    case 12:
                        polnavPoiDataTypes.add(113);
                        polnavPoiDataTypes.add(114);
                        polnavPoiDataTypes.add(118);
                        polnavPoiDataTypes.add(119);
                        polnavPoiDataTypes.add(120);
                        polnavPoiDataTypes.add(121);
                        break;
                    case 13:
                        polnavPoiDataTypes.add(122);
                        break;
                    case 14:
                        polnavPoiDataTypes.add(17);
                        polnavPoiDataTypes.add(18);
                        polnavPoiDataTypes.add(19);
                        polnavPoiDataTypes.add(20);
                        break;
                    case 15:
                        polnavPoiDataTypes.add(22);
                        polnavPoiDataTypes.add(23);
                        break;
                    case 16:
                        polnavPoiDataTypes.add(161);
                        break;
                    case 17:
                        polnavPoiDataTypes.add(26);
                        break;
                }
            }
        }
        return polnavPoiDataTypes;
    }

    /**
     * 将PolnavSDK数据字段转换为Noodoe数据字段
     * @param poiDataType PolnavSDK数据字段
     * @return Noodoe数据字段
     */
    @SuppressLint("LongLogTag")
    private static int toPoiDataType(final int poiDataType) {
        // Inverse of the expansion in toPolnavPoiDataTypes: every code listed there returns its
        // category, so 33 and 34 both give 2 and 118 gives 12. Any other code gives -1. Each
        // category sent through toPolnavPoiDataType comes back as itself.
        switch(poiDataType) {
            case 17:
            case 18:
            case 19:
            case 20:
                return 14;

            case 21:
                return 3;

            case 22:
            case 23:
                return 15;

            case 161:
                return 16;

            case 97:
                return 4;

            case 98:
                return 5;

            case 113:
            case 114:
            case 118:
            case 119:
            case 120:
            case 121:
                return 12;

            case 129:
                return 9;

            case 130:
                return 10;

            case 145:
            case 146:
                return 8;

            case 163:
            case 164:
                return 7;

            case 25:
                return 1;

            case 26:
                return 17;

            case 27:
                return 0;

            case 33:
            case 34:
                return 2;

            case 35:
                return 6;

            case 66:
            case 67:
            case 68:
                return 11;

            case 122:
                return 13;
        }

        return -1;
    }

    /**
     * 将PolnavSDK数据对象转换为Noodoe数据对象
     * @param pointRecord PolnavSDK数据对象
     * @return Noodoe数据对象
     */
    @SuppressLint("LongLogTag")
    private static SolvinoMapPolnavPointRecord toPointRecord(final PolnavPointRecord pointRecord) {
        // Built like toPoiData, but the record type goes through toPointRecordType and there is no
        // icon field.
        if(pointRecord != null) {
            return new SolvinoMapPolnavPointRecord(toPointRecordType(pointRecord.getType()), pointRecord.getName(),
                    toLocation(pointRecord.getShownLocation()), toLocation(pointRecord.getRoutedLocation()),
                    pointRecord.getCountryName(), pointRecord.getCountryLocalName(), pointRecord.getCityName(),
                    pointRecord.getPhoneNum(), pointRecord.getDistance(), toCommonValueUnitData(pointRecord.getFormatDistanceData()),
                    pointRecord.getDirectionToCarHead());
        } else return null;
    }

    /**
     * 将Noodoe数据字段转换为PolnavSDK数据字段
     * @param pointRecordType Noodoe数据字段
     * @return PolnavSDK数据字段
     */
    @SuppressLint("LongLogTag")
    private static int toPolnavPointRecordType(final int pointRecordType) {
        // Types 0 to 4 and 6 to 9 keep their value. Everything else, 5 included, comes out as 5,
        // so 5 serves as the fallback.
        switch(pointRecordType) {
            case 0:
                return 0;

            case 1:
                return 1;

            case 2:
                return 2;

            case 3:
                return 3;

            case 4:
                return 4;

            case 6:
                return 6;

            case 7:
                return 7;

            case 8:
                return 8;

            case 9:
                return 9;
        }

        // A value of 10 or -1 also ends here and reaches the shell as 5.
        return 5;
    }

    /**
     * 将PolnavSDK数据字段转换为Noodoe数据字段
     * @param pointRecordType PolnavSDK数据字段
     * @return Noodoe数据字段
     */
    @SuppressLint("LongLogTag")
    private static int toPointRecordType(final int pointRecordType) {
        // Same table as toPolnavPointRecordType, so an unknown shell type reads as 5 rather than
        // -1 as the other converters return.
        switch(pointRecordType) {
            case 0:
                return 0;

            case 1:
                return 1;

            case 2:
                return 2;

            case 3:
                return 3;

            case 4:
                return 4;

            case 6:
                return 6;

            case 7:
                return 7;

            case 8:
                return 8;

            case 9:
                return 9;
        }

        return 5;
    }

    /**
     * 将Noodoe数据对象转换为PolnavSDK数据对象
     * @param pointRecord Noodoe数据对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    protected static PolnavPointRecord toPolnavPointRecord(final SolvinoMapPolnavPointRecord pointRecord) {
        // Mirror of toPointRecord, with the type mapped through toPolnavPointRecordType and
        // locations scaled back to integers.
        if(pointRecord != null) {
            return new PolnavPointRecord(toPolnavPointRecordType(pointRecord.getType()), pointRecord.getName(),
                    toPolnavLocationCoordinate(pointRecord.getShownLocation()), toPolnavLocationCoordinate(pointRecord.getRoutedLocation()),
                    pointRecord.getCountryName(), pointRecord.getCountryLocalName(), pointRecord.getCityName(),
                    pointRecord.getPhoneNum(), pointRecord.getDistance(), toPolnavCommonValueUnitData(pointRecord.getFormatDistanceData()),
                    pointRecord.getDirectionToCarHead());
        } else return null;
    }

    /**
     * 将PolnavSDK数据对象转换为Noodoe数据对象
     * @param serverProductInfoData PolnavSDK数据对象
     * @return Noodoe数据对象
     */
    @SuppressLint("LongLogTag")
    private static SolvinoMapPolnavServerProductInfoData toServerProductInfoData(final PolnavServerProductInfoData serverProductInfoData) {
        // The five display and map name strings are copied as they are.
        if(serverProductInfoData != null) {
            return new SolvinoMapPolnavServerProductInfoData(serverProductInfoData.getProductDisplayName(), serverProductInfoData.getProductDisplayLocalName(),
                    serverProductInfoData.getMapDisplayName(), serverProductInfoData.getMapDisplayLocalName(),
                    serverProductInfoData.getMapName());
        } else return null;
    }

    /**
     * 将Noodoe数据对象转换为PolnavSDK数据对象
     * @param serverProductInfoData Noodoe数据对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    protected static PolnavServerProductInfoData toPolnavServerProductInfoData(final SolvinoMapPolnavServerProductInfoData serverProductInfoData) {
        // Mirror of toServerProductInfoData with the same five strings in the same order.
        if(serverProductInfoData != null) {
            return new PolnavServerProductInfoData(serverProductInfoData.getProductDisplayName(), serverProductInfoData.getProductDisplayLocalName(),
                    serverProductInfoData.getMapDisplayName(), serverProductInfoData.getMapDisplayLocalName(),
                    serverProductInfoData.getMapName());
        } else return null;
    }

    /**
     * 将PolnavSDK数据字段转换为Noodoe数据字段
     * @param serverMapInfoDataWarrantyStatus PolnavSDK数据字段
     * @return Noodoe数据字段
     */
    @SuppressLint("LongLogTag")
    private static int toServerMapInfoDataWarrantyStatus(final int serverMapInfoDataWarrantyStatus) {
        // Warranty statuses 0 and 1 are kept and any other value becomes -1.
        switch(serverMapInfoDataWarrantyStatus) {
            case 0:
                return 0;

            case 1:
                return 1;
        }

        return -1;
    }

    /**
     * 将Noodoe数据字段转换为PolnavSDK数据字段
     * @param serverMapInfoDataWarrantyStatus Noodoe数据字段
     * @return PolnavSDK数据字段
     */
    @SuppressLint("LongLogTag")
    private static int toPolnavServerMapInfoDataWarrantyStatus(final int serverMapInfoDataWarrantyStatus) {
        switch(serverMapInfoDataWarrantyStatus) {
            case 0:
                return 0;

            case 1:
                return 1;
        }

        return -1;
    }

    /**
     * 将PolnavSDK数据对象转换为Noodoe数据对象
     * @param serverMapInfoData PolnavSDK数据对象
     * @return Noodoe数据对象
     */
    @SuppressLint("LongLogTag")
    private static SolvinoMapPolnavServerMapInfoData toServerMapInfoData(final PolnavServerMapInfoData serverMapInfoData) {
        // The build time becomes a Date, the warranty status is mapped, and sizes, map code and
        // the two install flags are copied. The shell getters here are getIsKeyInstalled and
        // getIsMapInstalled.
        if(serverMapInfoData != null) {
            return new SolvinoMapPolnavServerMapInfoData(serverMapInfoData.getMapName(), serverMapInfoData.getMapFileName(),
                    serverMapInfoData.getBuildTime() != null ? new Date(serverMapInfoData.getBuildTime().getTime()) : null, serverMapInfoData.getMapCode(), serverMapInfoData.getFileSize(),
                    serverMapInfoData.getFullSize(), toServerMapInfoDataWarrantyStatus(serverMapInfoData.getWarrantyStatus()),
                    serverMapInfoData.getIsKeyInstalled(), serverMapInfoData.getIsMapInstalled());
        } else return null;
    }

    /**
     * 将Noodoe数据对象转换为PolnavSDK数据对象
     * @param serverMapInfoData Noodoe数据对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    protected static PolnavServerMapInfoData toPolnavServerMapInfoData(final SolvinoMapPolnavServerMapInfoData serverMapInfoData) {
        // Mirror of toServerMapInfoData. The build time becomes a Timestamp and the flags come
        // from isKeyInstalled and isMapInstalled.
        if(serverMapInfoData != null) {
            return new PolnavServerMapInfoData(serverMapInfoData.getMapName(), serverMapInfoData.getMapFileName(),
                    serverMapInfoData.getBuildTime() != null ? new Timestamp(serverMapInfoData.getBuildTime().getTime()) : null, serverMapInfoData.getMapCode(), serverMapInfoData.getFileSize(),
                    serverMapInfoData.getFullSize(), toPolnavServerMapInfoDataWarrantyStatus(serverMapInfoData.getWarrantyStatus()),
                    serverMapInfoData.isKeyInstalled(), serverMapInfoData.isMapInstalled());
        } else return null;
    }

    /**
     * 将PolnavSDK数据对象转换为Noodoe数据对象
     * @param serverVoiceInfoData PolnavSDK数据对象
     * @return Noodoe数据对象
     */
    @SuppressLint("LongLogTag")
    private static SolvinoMapPolnavServerVoiceInfoData toServerVoiceInfoData(final PolnavServerVoiceInfoData serverVoiceInfoData) {
        if(serverVoiceInfoData != null) {
            // Only the voice name is trimmed, through StringUtils.trim. The local name and file
            // name pass untouched, and the reverse converter below does not trim.
            String voiceName = serverVoiceInfoData.getVoiceName();
            if(voiceName != null) {
                voiceName = StringUtils.trim(voiceName);
            }
            return new SolvinoMapPolnavServerVoiceInfoData(voiceName, serverVoiceInfoData.getVoiceLocalName(),
                    serverVoiceInfoData.getVoiceFileName(), serverVoiceInfoData.getBuildTime() != null ? new Date(serverVoiceInfoData.getBuildTime().getTime()) : null,
                    serverVoiceInfoData.getFileSize(), serverVoiceInfoData.getFullSize(), serverVoiceInfoData.isVoiceInstalled());
        } else return null;
    }

    /**
     * 将Noodoe数据对象转换为PolnavSDK数据对象
     * @param serverVoiceInfoData Noodoe数据对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    protected static PolnavServerVoiceInfoData toPolnavServerVoiceInfoData(final SolvinoMapPolnavServerVoiceInfoData serverVoiceInfoData) {
        // Copies the voice name as stored, so a name trimmed by toServerVoiceInfoData goes back to
        // the shell in its trimmed form.
        if(serverVoiceInfoData != null) {
            return new PolnavServerVoiceInfoData(serverVoiceInfoData.getVoiceName(), serverVoiceInfoData.getVoiceLocalName(),
                    serverVoiceInfoData.getVoiceFileName(), serverVoiceInfoData.getBuildTime() != null ? new Timestamp(serverVoiceInfoData.getBuildTime().getTime()) : null,
                    serverVoiceInfoData.getFileSize(), serverVoiceInfoData.getFullSize(), serverVoiceInfoData.isVoiceInstalled());
        } else return null;
    }

    /**
     * 将PolnavSDK数据对象转换为Noodoe数据对象
     * @param deviceValidInstalledMapInfoData PolnavSDK数据对象
     * @return Noodoe数据对象
     */
    @SuppressLint("LongLogTag")
    private static SolvinoMapDeviceValidInstalledMapInfoData toDeviceValidInstalledMapInfoData(final DeviceValidInstalledMapInfoData deviceValidInstalledMapInfoData) {
        // Map name and map code are copied, and the build time becomes a Date or stays null.
        if(deviceValidInstalledMapInfoData != null) {
            return new SolvinoMapDeviceValidInstalledMapInfoData(deviceValidInstalledMapInfoData.getMapName(),
                    deviceValidInstalledMapInfoData.getBuildTime() != null ? new Date(deviceValidInstalledMapInfoData.getBuildTime().getTime()) : null, deviceValidInstalledMapInfoData.getMapCode());
        } else return null;
    }

    /**
     * 将Noodoe数据对象转换为PolnavSDK数据对象
     * @param deviceValidInstalledMapInfoData Noodoe数据对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    protected static DeviceValidInstalledMapInfoData toPolnavDeviceValidInstalledMapInfoData(final SolvinoMapDeviceValidInstalledMapInfoData deviceValidInstalledMapInfoData) {
        // Mirror of toDeviceValidInstalledMapInfoData, building a Timestamp from the Date's
        // milliseconds.
        if(deviceValidInstalledMapInfoData != null) {
            return new DeviceValidInstalledMapInfoData(deviceValidInstalledMapInfoData.getMapName(),
                    deviceValidInstalledMapInfoData.getBuildTime() != null ? new Timestamp(deviceValidInstalledMapInfoData.getBuildTime().getTime()) : null, deviceValidInstalledMapInfoData.getMapCode());
        } else return null;
    }

    /**
     * 将PolnavSDK数据对象转换为Noodoe数据对象
     * @param deviceValidInstalledVoiceInfoData PolnavSDK数据对象
     * @return Noodoe数据对象
     */
    @SuppressLint("LongLogTag")
    private static SolvinoMapDeviceValidInstalledVoiceInfoData toDeviceValidInstalledVoiceInfoData(final DeviceValidInstalledVoiceInfoData deviceValidInstalledVoiceInfoData) {
        // Only the voice name and build time exist on this type; the name is copied here without
        // trimming.
        if(deviceValidInstalledVoiceInfoData != null) {
            return new SolvinoMapDeviceValidInstalledVoiceInfoData(deviceValidInstalledVoiceInfoData.getVoiceName(),
                    deviceValidInstalledVoiceInfoData.getBuildTime() != null ? new Date(deviceValidInstalledVoiceInfoData.getBuildTime().getTime()) : null);
        } else return null;
    }

    /**
     * 将Noodoe数据对象转换为PolnavSDK数据对象
     * @param deviceValidInstalledVoiceInfoData Noodoe数据对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    protected static DeviceValidInstalledVoiceInfoData toPolnavDeviceValidInstalledVoiceInfoData(final SolvinoMapDeviceValidInstalledVoiceInfoData deviceValidInstalledVoiceInfoData) {
        // Mirror of toDeviceValidInstalledVoiceInfoData.
        if(deviceValidInstalledVoiceInfoData != null) {
            return new DeviceValidInstalledVoiceInfoData(deviceValidInstalledVoiceInfoData.getVoiceName(),
                    deviceValidInstalledVoiceInfoData.getBuildTime() != null ? new Timestamp(deviceValidInstalledVoiceInfoData.getBuildTime().getTime()) : null);
        } else return null;
    }

    /**
     * 将PolnavSDK数据对象转换为Noodoe数据对象
     * @param speedCameraData PolnavSDK数据对象
     * @return Noodoe数据对象
     */
    @SuppressLint("LongLogTag")
    private static SolvinoMapSpeedCameraData toSpeedCameraData(final SpeedCameraData speedCameraData) {
        // The speed limit is copied and the distance value and unit go through
        // toCommonValueUnitData.
        if(speedCameraData != null) {
            return new SolvinoMapSpeedCameraData(speedCameraData.getSpeedLimit(), toCommonValueUnitData(speedCameraData.getDistanceValueUnitData()));
        } else return null;
    }

    /**
     * 将Noodoe数据对象转换为PolnavSDK数据对象
     * @param speedCameraData Noodoe数据对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    private static SpeedCameraData toPolnavSpeedCameraData(final SolvinoMapSpeedCameraData speedCameraData) {
        // Mirror of toSpeedCameraData.
        if(speedCameraData != null) {
            return new SpeedCameraData(speedCameraData.getSpeedLimit(), toPolnavCommonValueUnitData(speedCameraData.getDistanceValueUnitData()));
        } else return null;
    }

    /**
     * 将PolnavSDK数据对象转换为Noodoe数据对象
     * @param tripInfoData PolnavSDK数据对象
     * @return Noodoe数据对象
     */
    @SuppressLint("LongLogTag")
    private static SolvinoMapTripInfoData toTripInfoData(final TripInfoData tripInfoData) {
        // Seconds to the first waypoint and to the destination are copied. Both formatted
        // distances are converted.
        if(tripInfoData != null) {
            return new SolvinoMapTripInfoData(tripInfoData.getTotalSecondsToFirstWayPoint(), toCommonValueUnitData(tripInfoData.getFormatDistanceToFirstWayPoint()),
                    tripInfoData.getTotalSecondsToDestination(), toCommonValueUnitData(tripInfoData.getFormatDistanceToDestination()));
        } else return null;
    }

    /**
     * 将Noodoe数据对象转换为PolnavSDK数据对象
     * @param tripInfoData Noodoe数据对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    private static TripInfoData toPolnavTripInfoData(final SolvinoMapTripInfoData tripInfoData) {
        // Mirror of toTripInfoData, with the same four fields in the same order.
        if(tripInfoData != null) {
            return new TripInfoData(tripInfoData.getTotalSecondsToFirstWayPoint(), toPolnavCommonValueUnitData(tripInfoData.getFormatDistanceToFirstWayPoint()),
                    tripInfoData.getTotalSecondsToDestination(), toPolnavCommonValueUnitData(tripInfoData.getFormatDistanceToDestination()));
        } else return null;
    }

    /**
     * 将PolnavSDK数据对象转换为Noodoe数据对象
     * @param turnInfoData PolnavSDK数据对象
     * @return Noodoe数据对象
     */
    @SuppressLint("LongLogTag")
    private static SolvinoMapTurnInfoData toTurnInfoData(final TurnInfoData turnInfoData) {
        // The turn location is descaled by toLocation and the formatted distance is converted.
        // Signature, real distance, street and city, symbol file name, arrival seconds and
        // roundabout exit number pass through.
        if(turnInfoData != null) {
            return new SolvinoMapTurnInfoData(turnInfoData.getSignature(), turnInfoData.getRealDistanceValue(),
                    toCommonValueUnitData(turnInfoData.getFormatDistanceData()), turnInfoData.isTowards(),
                    turnInfoData.getStreetName(), turnInfoData.getCityName(), turnInfoData.getTurnSymbolFileName(),
                    turnInfoData.getArriveTotalSeconds(), toLocation(turnInfoData.getLocation()), turnInfoData.getRoundaboutExitNum());
        } else return null;
    }

    /**
     * 将Noodoe数据对象转换为PolnavSDK数据对象
     * @param turnInfoData Noodoe数据对象
     * @return PolnavSDK数据对象
     */
    @SuppressLint("LongLogTag")
    private static TurnInfoData toPolnavTurnInfoData(final SolvinoMapTurnInfoData turnInfoData) {
        // Mirror of toTurnInfoData; the location is scaled back to integers.
        if(turnInfoData != null) {
            return new TurnInfoData(turnInfoData.getSignature(), turnInfoData.getRealDistanceValue(),
                    toPolnavCommonValueUnitData(turnInfoData.getFormatDistanceData()), turnInfoData.isTowards(),
                    turnInfoData.getStreetName(), turnInfoData.getCityName(), turnInfoData.getTurnSymbolFileName(),
                    turnInfoData.getArriveTotalSeconds(), toPolnavLocationCoordinate(turnInfoData.getLocation()), turnInfoData.getRoundaboutExitNum());
        } else return null;
    }

    /**
     * 将PolnavSDK数据字段转换为Noodoe数据字段
     * @param captureType PolnavSDK数据字段
     * @return Noodoe数据字段
     */
    @SuppressLint("LongLogTag")
    private static int toCaptureType(final int captureType) {
        // Capture types 0 to 5 keep their value and anything else becomes -1. OnCaptureFinish uses
        // this before forwarding a capture result.
        switch(captureType) {
            case 0:
                return 0;

            case 1:
                return 1;

            case 2:
                return 2;

            case 3:
                return 3;

            case 4:
                return 4;

            case 5:
                return 5;
        }

        return -1;
    }

    /**
     * 将Noodoe数据字段转换为PolnavSDK数据字段
     * @param captureType Noodoe数据字段
     * @return PolnavSDK数据字段
     */
    @SuppressLint("LongLogTag")
    private static int toPolnavCaptureType(final int captureType) {
        // Types 0 to 4 are kept. Everything else, including 5 and negative values, becomes 5, so
        // this is not the exact inverse of toCaptureType, which maps unknown values to -1.
        switch(captureType) {
            case 0:
                return 0;

            case 1:
                return 1;

            case 2:
                return 2;

            case 3:
                return 3;

            case 4:
                return 4;
        }

        return 5;
    }

    /**
     * 将PolnavSDK数据字段转换为Noodoe数据字段
     * @param dayNightMode PolnavSDK数据字段
     * @return Noodoe数据字段
     */
    @SuppressLint("LongLogTag")
    protected static int toDayNightMode(final int dayNightMode) {
        // Modes 1 and 2 keep their value and anything else becomes 0.
        switch(dayNightMode) {
            case 1:
                return 1;

            case 2:
                return 2;
        }

        return 0;
    }

    /**
     * 将Noodoe数据字段转换为PolnavSDK数据字段
     * @param dayNightMode Noodoe数据字段
     * @return PolnavSDK数据字段
     */
    @SuppressLint("LongLogTag")
    private static int toPolnavDayNightMode(final int dayNightMode) {
        // Same mapping toward the shell. init, setDayNightMode and the capture requests all pass
        // their mode through it.
        switch(dayNightMode) {
            case 1:
                return 1;

            case 2:
                return 2;
        }

        return 0;
    }

    /**
     * 初始化
     * @param source 调用者
     * @param userId 用户ID
     * @param dashboardId 仪表(中控)ID
     * @param scooterId 车机ID
     * @param ccValue 排气量
     * @param mapWarrantyData 地图保固期数据
     */
    @SuppressLint("LongLogTag")
    protected void init(final Object source, final String userId, final String dashboardId, final String scooterId, final int ccValue, final List<SolvinoMapWarrantyData> mapWarrantyData) {

        // The argument is logged before any checks, so it also appears for calls that return early
        // below.
        Timber.d("ccValue %s", ccValue);

        // The setup is wrapped in a Runnable so that it runs on the main looper. It runs inline
        // when already on the main thread and is posted through mainHandler otherwise.
        Runnable pollavMobileSDK = new Runnable() {
            @SuppressLint("ApplySharedPref")
            public void run() {
                // The whole setup holds the instance monitor. When init(Object) posts this from
                // its worker thread while holding the same monitor, the runnable waits until that
                // worker leaves its synchronized block.
                synchronized(SolvinoMapSdkImpl.this) {
                    try {
                        // Setup is skipped when the instance is already initialized, when ccValue
                        // is zero or negative, or when the warranty list is null. An empty list is
                        // accepted. In every case the finally block below still clears
                        // initializing.
                        if(initialized || ccValue <= 0 || mapWarrantyData == null) return;

                        // Each entry is converted in order. A null entry becomes a null element in
                        // the list handed to the shell.
                        ArrayList<MapWarrantyData> polnavMapWarrantyData = new ArrayList<MapWarrantyData>();
                        for(final SolvinoMapWarrantyData solvinoMapWarrantyData : mapWarrantyData) {
                            polnavMapWarrantyData.add(toPolnavMapWarrantyData(solvinoMapWarrantyData));
                        }
                        // initState keeps whatever code the shell returns, success or not, so
                        // getInitState can report a failed attempt. Only the value 109 is treated
                        // as success here. phoneId is inherited from the superclass.
                        initState = sdkShell.init(sdkPath, scooterId, phoneId, polnavMapWarrantyData, ccValue);
                        if(initState.intValue() == 109) {
                            initialized = true;
                            obsolete = false;
                            invalid = false;
                            // The session values are stored only after success, so a failed
                            // attempt leaves the previous values in place.
                            SolvinoMapSdkImpl.this.userId = userId;
                            SolvinoMapSdkImpl.this.dashboardId = dashboardId;
                            SolvinoMapSdkImpl.this.scooterId = scooterId;
                            SolvinoMapSdkImpl.this.ccValue = ccValue;
                            SolvinoMapSdkImpl.this.mapWarrantyData = mapWarrantyData;

                            // The listeners are added only on success, so route and capture
                            // callbacks reach this object only after a successful init.
                            sdkShell.addRouteListener(SolvinoMapSdkImpl.this);
                            sdkShell.addCaptureNaviImageListener(SolvinoMapSdkImpl.this);
                            // All persisted settings of this class live in the private
                            // "SolvinoMapSdk" preferences file. The keys read below are the ones
                            // the setters write.
                            SharedPreferences sharedPreferences = context.getSharedPreferences("SolvinoMapSdk", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            // The dashboard id is kept in the field but not written to preferences
                            // here.
                            edit.putString("USER_ID", userId).putString("SCOOTER_ID", scooterId).putInt("CC_VALUE", ccValue);

                            // Warranties are saved as a JSON array of objects holding mapName and
                            // expiredTime, with -1 for a missing expiry. The key embeds the
                            // scooter id: for scooter "S1" the key is MAP_WARRANTY_DATA[S1]. An
                            // empty list removes that key instead.
                            if(!mapWarrantyData.isEmpty()) {
                                try {
                                    JSONArray mapWarrantyDataJsonArray = new JSONArray();
                                    for(final SolvinoMapWarrantyData solvinoMapWarrantyData : mapWarrantyData) {
                                        JSONObject mapWarrantyDataJsonObject = new JSONObject();
                                        mapWarrantyDataJsonObject.put("mapName", solvinoMapWarrantyData.getMapName());
                                        mapWarrantyDataJsonObject.put("expiredTime", solvinoMapWarrantyData.getExpiredTime() != null ? solvinoMapWarrantyData.getExpiredTime().getTime() : -1L);
                                        mapWarrantyDataJsonArray.put(mapWarrantyDataJsonObject);
                                    }
                                    edit.putString(String.format("MAP_WARRANTY_DATA[%s]", scooterId), mapWarrantyDataJsonArray.toString());
                                } catch(JSONException jse) {
                                    Timber.e(jse);
                                }
                            } else edit.remove(String.format("MAP_WARRANTY_DATA[%s]", scooterId));
                            // apply updates the in-memory preferences at once and writes to disk
                            // later. The reads below use the same SharedPreferences object.
                            edit.apply();

                            try {
                                // A saved search region is restored only if a sub-region with
                                // exactly that name exists in the shell's current list. Otherwise
                                // searchRegion stays null, while the stored key is left in place.
                                searchRegion = null;
                                String searchRegionFromSharedPreferences = sharedPreferences.getString("SEARCH_REGION", null);
                                if(searchRegionFromSharedPreferences != null) {
                                    List<FtsRegionData> ftsRegionDataList = sdkShell.getFtsRegionList();
                                    if(ftsRegionDataList != null) {
                                        for(FtsRegionData ftsRegionData : ftsRegionDataList) {
                                            List<FtsSubRegionData> ftsSubRegionDataList = ftsRegionData.getSubRegionList();
                                            if(ftsSubRegionDataList != null) {
                                                for(FtsSubRegionData ftsSubRegionData : ftsSubRegionDataList) {
                                                    if(TextUtils.equals(searchRegionFromSharedPreferences, ftsSubRegionData.getName())) {
                                                        sdkShell.selectFtsRegion(ftsSubRegionData.getID());
                                                        searchRegion = searchRegionFromSharedPreferences;
                                                        break;
                                                    }
                                                }
                                                // The inner break leaves only the sub-region loop.
                                                // This check ends the outer region loop once a match
                                                // is found. Regions whose sub-region list is null
                                                // are passed over.
                                                if(TextUtils.equals(searchRegion, searchRegionFromSharedPreferences)) break;
                                            }
                                        }
                                    }
                                }
                            } catch(Exception e) {
                                Timber.e(e);
                            }

                            // The speed camera distance index is reset to 0 on every init.
                            // initialized is already true at this point, so the guard in
                            // setSpeedCameraDistance lets the call through.
                            setSpeedCameraDistance(0);

                            // The shell receives the current value of gpsListenerEnabled, which
                            // starts as false on a new instance.
                            sdkShell.setGPSListenerEnable(gpsListenerEnabled);
                            logSetGPSListenerEnable(gpsListenerEnabled);
                            Timber.i("SolvinoMapSdkImpl init.GPSListenerEnabled(" + gpsListenerEnabled + ")");

                            try {
                                // A stored VOICE_LANGUAGE is tried first. If the shell rejects it,
                                // voiceLanguage stays unchanged and no fallback is attempted.
                                // Without a stored value, the first installed voice the shell
                                // accepts is chosen.
                                String voiceLanguageFromSharedPreferences = sharedPreferences.getString("VOICE_LANGUAGE", null);
                                if(voiceLanguageFromSharedPreferences != null) {
                                    if(sdkShell.setVoiceLanguage(voiceLanguageFromSharedPreferences)) {
                                        voiceLanguage = voiceLanguageFromSharedPreferences;
                                    }
                                } else {
                                    // Null entries and entries without a voice name are passed
                                    // over. The loop stops at the first name that setVoiceLanguage
                                    // accepts.
                                    List<DeviceValidInstalledVoiceInfoData> deviceValidInstalledVoiceInfoDataList = sdkShell.getDeviceValidInstalledVoiceInfoDataList();
                                    if(deviceValidInstalledVoiceInfoDataList != null) {
                                        for(DeviceValidInstalledVoiceInfoData deviceValidInstalledVoiceInfoData : deviceValidInstalledVoiceInfoDataList) {
                                            final String deviceValidInstalledVoiceName = deviceValidInstalledVoiceInfoData != null ? deviceValidInstalledVoiceInfoData.getVoiceName() : null;
                                            if(deviceValidInstalledVoiceName != null) {
                                                if(sdkShell.setVoiceLanguage(deviceValidInstalledVoiceName)) {
                                                    voiceLanguage = deviceValidInstalledVoiceName;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch(Exception e) {
                                Timber.e(e);
                            }

                            try {
                                // The voiceMute field is restored from preferences, while the
                                // shell itself is muted here. doRoute later applies voiceMute when
                                // navigation starts.
                                voiceMute = sharedPreferences.getBoolean("VOICE_MUTE", false);
                                sdkShell.setVoiceMute(true);
                            } catch(Exception e) {
                                Timber.e(e);
                            }


                            try {
                                // getUnitDistance reads DISTANCE_UNIT, which defaults to 0. A
                                // stored 0 sends 0 and any other stored value sends 1.
                                sdkShell.setUnitDistance((getUnitDistance() == 0) ? 0 : 1);
                            } catch(Exception e) {
                                Timber.e("Error occurred while set distance unit: %s", e.getMessage());
                            }


                            try {
                                // The stored mode is a SolvinoMap value. It is converted for the
                                // shell and kept unconverted in dayNightMode, with 0 as the
                                // default when nothing was saved.
                                final int dayNightModeFromSharedPreferences = sharedPreferences.getInt("DAY_NIGHT_MODE", 0);
                                sdkShell.setDayNightMode(toPolnavDayNightMode(dayNightModeFromSharedPreferences));
                                logSetDayNightMode(toPolnavDayNightMode(dayNightModeFromSharedPreferences));
                                dayNightMode = dayNightModeFromSharedPreferences;
                            } catch(Exception e) {
                                Timber.e(e);
                            }

                            try {
                                // The default 46 is 0x20 + 8 + 4 + 2. Normalising keeps it
                                // unchanged because only bit 2 of the two low bits is set, so a
                                // fresh install starts with time first and the avoid bits 4, 8 and
                                // 0x20.
                                final int routePlanFromSharedPrefernces = normalizedRoutePlan(sharedPreferences.getInt("ROUTE_PLAN", 46));
                                sdkShell.setRoutePlanOption(toPolnavRoutePlanOptionData(routePlanFromSharedPrefernces));
                                routePlan = routePlanFromSharedPrefernces;
                            } catch(Exception e) {
                                Timber.e(e);
                            }

                            // if is Car mode, setIsCar
                            if(sharedPreferences.getBoolean("IS_CAR_MODE", false)){
                                // setIsCarMode calls changeToCarMode on the shell only if
                                // isCarMode is still false, and it writes IS_CAR_MODE back as
                                // true.
                                setIsCarMode();
                            }

                            try{
                                // The motor-closed prompt voice period is set to 0 on each init.
                                int settingTime = 0;
                                sdkShell.setMotorClosedPromptVoicePeriod(settingTime);
                            }catch (Exception e){
                                Timber.e(e);
                            }



                            // The change is reported only after all settings have been applied,
                            // while the monitor is still held.
                            fireSolvinoMapChanged(source);

                            try {
                                // Each non-null warranty is logged as name/expiry using
                                // FORMAT_TIMESTAMP, for example "A/2020/01/31 00:00:00", with
                                // entries joined by ", ". If building the string throws, a shorter
                                // success line is logged instead.
                                StringBuilder mapWarrantyDataLogString = new StringBuilder();
                                for(final SolvinoMapWarrantyData solvinoMapWarrantyData : mapWarrantyData) {
                                    if(solvinoMapWarrantyData == null) continue;
                                    mapWarrantyDataLogString.append(mapWarrantyDataLogString.length() > 0 ? ", " : "");
                                    mapWarrantyDataLogString.append(solvinoMapWarrantyData.getMapName() != null ? solvinoMapWarrantyData.getMapName() : "NULL").append("/")
                                            .append(solvinoMapWarrantyData.getExpiredTime() != null ? FORMAT_TIMESTAMP.format(solvinoMapWarrantyData.getExpiredTime()) : "NULL");
                                }
                                Timber.i("SolvinoMapSdkImpl init(userId:"
                                        + userId + ", dashboardId:" + dashboardId + ", scooterId:" + scooterId + ", ccValue:" + ccValue + ", mapWarrantyData:[" + mapWarrantyDataLogString.toString() + "]) SUCCESS");
                            } catch(Exception e) {
                                Timber.i("SolvinoMapSdkImpl init() SUCCESS");
                            }
                            // Returning here skips the failure log below; the finally block still
                            // runs.
                            return;
                        }
                        // This line is reached when the shell returns any state other than 109.
                        // initialized stays false, so every public guard keeps failing.
                        Timber.e("SolvinoMapSdkImpl init() FAILED : state=%s", initState);
                    } finally {
                        // initializing is cleared on every exit from the runnable: success,
                        // failure or early return. This completes the hand-over from init(Object),
                        // which leaves the flag set when it calls the six-argument init.
                        initializing = false;
                    }
                }
            }
        };
        // This check decides whether the shell setup runs on the caller's thread or is posted.
        // Either way the setup itself runs on the main looper thread.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            pollavMobileSDK.run();
        } else mainHandler.post(pollavMobileSDK);
    }

    /** 初始化 */
    @SuppressLint("LongLogTag")
    @Override
    public void init(final Object source) {
        // Restores a session from persisted values on a background thread and returns at once.
        // Success is reported through fireSolvinoMapChanged once the main-thread part has finished.
        new Thread() {
            // The whole body runs under the instance monitor on this new thread. The caller of
            // init(Object) is never blocked.
            public void run() {
                synchronized(SolvinoMapSdkImpl.this) {
                    // The body is skipped while another init is in flight, once initialized, or
                    // when the SDK path is not accessible. In those cases initializing is left as
                    // it was.
                    if(initializing || initialized || !isSdkPathAccessible()) return;
                    // The flag is set before the asset work, so concurrent init(Object) calls
                    // return at once.
                    initializing = true;
                    boolean ready = false;
                    try {
                        File sdkDirectory = new File(getSdkPath());
                        // The bundled asset archive is unpacked into the SDK directory before the
                        // directory check below.
                        unzipPolnavMobileAssets(sdkDirectory, context.getAssets(), "PolnavMobile.zip");
                        if(sdkDirectory.exists() && sdkDirectory.isDirectory()) {
                            // Pending files are handled only when the SDK path is an existing
                            // directory.
                            solvePolnavMobilePendingFiles(sdkDirectory);

                            // Each persisted id must be present. The first missing one stops the
                            // attempt with ready still false, and the finally block then clears
                            // initializing.
                            final String persistentUserId = getPersistentUserId();
                            if(persistentUserId != null) {
                                final String persistentDashboardId = getPersistentDashboardId();
                                if(persistentDashboardId != null) {
                                    final String persistentScooterId = getPersistentScooterId();
                                    if(persistentScooterId != null) {
                                        final int persistentCcValue = getPersistentCcValue();
                                        // Both connection timestamps are compared with one clock
                                        // reading taken here.
                                        long nowTimestamp = System.currentTimeMillis();
                                        long lastNetworkConnectedTimestamp = getPersistentLastNetworkConnectedTimestamp();
                                        // -1 means never connected. Both the network and the
                                        // scooter timestamps must be less than 30 days old, that
                                        // is 2,592,000,000 ms. A network connection 31 days ago
                                        // stops the attempt even if the scooter connected
                                        // yesterday.
                                        if(lastNetworkConnectedTimestamp != -1L && nowTimestamp - lastNetworkConnectedTimestamp < MILLISECOND_CAN_USE_MAP) {
                                            long lastScooterConnectedTimestamp = getPersistentLastScooterConnectedTimestamp();
                                            // Same 30-day rule for the last scooter connection.
                                            if(lastScooterConnectedTimestamp != -1L && nowTimestamp - lastScooterConnectedTimestamp < MILLISECOND_CAN_USE_MAP) {
                                                final List<SolvinoMapWarrantyData> persistentMapWarrantyData = getPersistentMapWarrantyData(persistentScooterId);
                                                // From here the six-argument init owns the
                                                // initializing flag. Its runnable clears the flag,
                                                // so ready is set to keep the finally block from
                                                // clearing it first.
                                                init(source, persistentUserId, persistentDashboardId, persistentScooterId, persistentCcValue, persistentMapWarrantyData);
                                                ready = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } finally {
                        // initializing is cleared here only when the attempt stopped before the
                        // hand-over.
                        if(!ready) {
                            initializing = false;
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * 获取初始化状态
     * @return 初始化状态，尚未初始化时为null
     */
    @Override
    public Integer getInitState() {
        // Read without the monitor. The value is null until the first shell init attempt and then
        // keeps the last code the shell returned.
        return initState;
    }

    /** 获取支持的搜索区域 */
    @SuppressLint("LongLogTag")
    @Override
    public List<SolvinoMapSearchRegion> getSupportedSearchRegions() {
        // The map is keyed by sub-region name and keeps the first entry for each name, in shell
        // order. A name listed under two regions therefore appears once.
        LinkedHashMap<String, SolvinoMapSearchRegion> supportedSearchRegions = new LinkedHashMap<String, SolvinoMapSearchRegion>();
        synchronized(this) {
            // A failed guard returns a new empty list rather than null.
            if(!initialized || !testSDKMethodCall()) return new ArrayList<SolvinoMapSearchRegion>(supportedSearchRegions.values());
            try {
                List<FtsRegionData> ftsRegionDataList = sdkShell.getFtsRegionList();
                if(ftsRegionDataList != null) {
                    for(FtsRegionData ftsRegionData : ftsRegionDataList) {
                        for(FtsSubRegionData ftsSubRegionData : ftsRegionData.getSubRegionList()) {
                            if(ftsSubRegionData == null) continue;
                            // The first sub-region wins, so its local name is the one returned for
                            // a duplicated name.
                            if(!supportedSearchRegions.containsKey(ftsSubRegionData.getName())) {
                                supportedSearchRegions.put(ftsSubRegionData.getName(), new SolvinoMapSearchRegion(ftsSubRegionData.getName(), ftsSubRegionData.getLocalName()));
                            }
                        }
                    }
                }
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        // A copy of the map values is returned. Entries gathered before a shell exception are
        // still included.
        return new ArrayList<SolvinoMapSearchRegion>(supportedSearchRegions.values());
    }

    /** 设置搜索区域 */
    @SuppressLint("LongLogTag")
    @Override
    public void setSearchRegion(final Object source, final String searchRegion) {
        synchronized(this) {
            // The guard runs before the comparison, so calls made before init are dropped and
            // nothing is persisted.
            if(!initialized || !testSDKMethodCall()) return;
            try {
                // Setting the region that is already active does nothing and sends no change
                // notification.
                if(!TextUtils.equals(this.searchRegion, searchRegion)) {
                    // The lookup and selection run on the main looper, inline or posted like init.
                    Runnable pollavMobileSDK = new Runnable() {
                        @SuppressLint("ApplySharedPref")
                        public void run() {
                            try {
                                synchronized(SolvinoMapSdkImpl.this) {
                                    // The field is cleared first, so a name that matches no
                                    // sub-region, or a null name, leaves searchRegion null.
                                    SolvinoMapSdkImpl.this.searchRegion = null;
                                    // A null region skips the lookup. The cleared field then
                                    // removes SEARCH_REGION from preferences below.
                                    if(searchRegion != null) {
                                        List<FtsRegionData> ftsRegionDataList = sdkShell.getFtsRegionList();
                                        if(ftsRegionDataList != null) {
                                            for(FtsRegionData ftsRegionData : ftsRegionDataList) {
                                                List<FtsSubRegionData> ftsSubRegionDataList = ftsRegionData.getSubRegionList();
                                                if(ftsSubRegionDataList != null) {
                                                    for(FtsSubRegionData ftsSubRegionData : ftsSubRegionDataList) {
                                                        if(TextUtils.equals(searchRegion, ftsSubRegionData.getName())) {
                                                            sdkShell.selectFtsRegion(ftsSubRegionData.getID());
                                                            SolvinoMapSdkImpl.this.searchRegion = searchRegion;
                                                            break;
                                                        }
                                                    }
                                                    // Ends the region loop once the inner loop has
                                                    // selected a match.
                                                    if(TextUtils.equals(SolvinoMapSdkImpl.this.searchRegion, searchRegion)) break;
                                                }
                                            }
                                        }
                                    }
                                    // Preferences store the name that was actually selected, not
                                    // the requested one. An unknown name therefore deletes the
                                    // stored region.
                                    SharedPreferences.Editor sharedPreferencesEdit = context.getSharedPreferences("SolvinoMapSdk", Activity.MODE_PRIVATE).edit();
                                    if(SolvinoMapSdkImpl.this.searchRegion != null) {
                                        sharedPreferencesEdit.putString("SEARCH_REGION", SolvinoMapSdkImpl.this.searchRegion);
                                    } else sharedPreferencesEdit.remove("SEARCH_REGION");
                                    sharedPreferencesEdit.apply();
                                }
                                // The notification is sent after the monitor is released, and only
                                // if no exception occurred above.
                                fireSolvinoMapChanged(source);
                            } catch(Exception e) {
                                Timber.e(e);
                            }
                        }
                    };
                    // Same main-thread rule as init: inline on the main looper, posted otherwise.
                    if(Looper.myLooper() == Looper.getMainLooper()) {
                        pollavMobileSDK.run();
                    } else mainHandler.post(pollavMobileSDK);
                }
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /** 设置语音语言 */
    @SuppressLint("LongLogTag")
    @Override
    public void setVoiceLanguage(final Object source, final String voiceLanguage) {
        synchronized(this) {
            // Calls made before init or when the guard fails are dropped without persisting
            // anything.
            if(!initialized || !testSDKMethodCall()) return;
            try {
                // The work proceeds when either the field or the persisted value differs from the
                // request. A language stored earlier but rejected by the shell is therefore sent
                // again.
                if(!TextUtils.equals(this.voiceLanguage, voiceLanguage) || !TextUtils.equals(getPersistentVoiceLanguage(), voiceLanguage)) {
                    Runnable pollavMobileSDK = new Runnable() {
                        @SuppressLint("ApplySharedPref")
                        public void run() {
                            try {
                                synchronized(SolvinoMapSdkImpl.this) {
                                    // The field changes only if the shell accepts the name.
                                    if(sdkShell.setVoiceLanguage(voiceLanguage)) {
                                        SolvinoMapSdkImpl.this.voiceLanguage = voiceLanguage;
                                    }
                                    // The preference is written whether or not the shell accepted
                                    // the name, so the next init tries the stored name again. A
                                    // null name removes the key.
                                    SharedPreferences.Editor sharedPreferencesEdit = context.getSharedPreferences("SolvinoMapSdk", Activity.MODE_PRIVATE).edit();
                                    if(voiceLanguage != null) {
                                        sharedPreferencesEdit.putString("VOICE_LANGUAGE", voiceLanguage);
                                    } else sharedPreferencesEdit.remove("VOICE_LANGUAGE");
                                    sharedPreferencesEdit.apply();
                                }
                                // The change is reported even when the shell rejected the
                                // language.
                                fireSolvinoMapChanged(source);
                            } catch(Exception e) {
                                Timber.e(e);
                            }
                        }
                    };
                    if(Looper.myLooper() == Looper.getMainLooper()) {
                        pollavMobileSDK.run();
                    } else mainHandler.post(pollavMobileSDK);
                }
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /** 设置语音静音 */
    @SuppressLint({"LongLogTag", "ApplySharedPref"})
    @Override
    public void setVoiceMute(final Object source, final boolean isVoiceMute) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return;
            try {
                // Repeating the current value does nothing.
                if(voiceMute != isVoiceMute) {
                    // Field and preference are updated at once on the calling thread; only the
                    // shell call is moved to the main looper.
                    voiceMute = isVoiceMute;
                    SharedPreferences.Editor sharedPreferencesEdit = context.getSharedPreferences("SolvinoMapSdk", Activity.MODE_PRIVATE).edit();
                    sharedPreferencesEdit.putBoolean("VOICE_MUTE", voiceMute);
                    sharedPreferencesEdit.apply();
                    // The shell is told only while canDrawRoute is false, which doRoute sets when
                    // navigation starts. Otherwise the shell stays muted and doRoute applies
                    // voiceMute later.
                    Runnable pollavMobileSDK = new Runnable() {
                        public void run() {
                            try {
                                synchronized(SolvinoMapSdkImpl.this) {
                                    // canDrawRoute is read when the runnable runs, which for a
                                    // posted runnable can be later than the call.
                                    if(!canDrawRoute) sdkShell.setVoiceMute(voiceMute);
                                }
                            } catch(Exception e) {
                                Timber.e(e);
                            }
                        }
                    };
                    if(Looper.myLooper() == Looper.getMainLooper()) {
                        pollavMobileSDK.run();
                    } else mainHandler.post(pollavMobileSDK);
                    // The notification is sent synchronously, possibly before a posted shell
                    // update has run.
                    fireSolvinoMapChanged(source);
                }
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /** 设置白天/夜晚模式 */
    @SuppressLint({"LongLogTag", "ApplySharedPref"})
    @Override
    public void setDayNightMode(final Object source, final int dayNightMode) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return;
            try {
                // The comparison uses the unconverted SolvinoMap value, so sending the current
                // mode again does nothing.
                if(SolvinoMapSdkImpl.this.dayNightMode != dayNightMode) {
                    Runnable pollavMobileSDK = new Runnable() {
                        public void run() {
                            try {
                                synchronized(SolvinoMapSdkImpl.this) {
                                    // The shell gets the mapped value. An unknown mode such as 5
                                    // reaches it as 0, while the field and preference still store
                                    // 5.
                                    sdkShell.setDayNightMode(toPolnavDayNightMode(dayNightMode));
                                    logSetDayNightMode(toPolnavDayNightMode(dayNightMode));
                                    // The Solvino value is stored and saved unconverted; only the
                                    // shell receives the mapped value.
                                    SolvinoMapSdkImpl.this.dayNightMode = dayNightMode;
                                    // The preference is written inside the same monitor block as
                                    // the field.
                                    SharedPreferences.Editor sharedPreferencesEdit = context.getSharedPreferences("SolvinoMapSdk", Activity.MODE_PRIVATE).edit();
                                    sharedPreferencesEdit.putInt("DAY_NIGHT_MODE", SolvinoMapSdkImpl.this.dayNightMode);
                                    sharedPreferencesEdit.apply();
                                }
                                fireSolvinoMapChanged(source);
                            } catch(Exception e) {
                                Timber.e(e);
                            }
                        }
                    };
                    if(Looper.myLooper() == Looper.getMainLooper()) {
                        pollavMobileSDK.run();
                    } else mainHandler.post(pollavMobileSDK);
                }
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * 将Noodoe数据字段转换为PolnavSDK数据字段
     * @param routePlan Noodoe数据字段
     * @return PolnavSDK数据字段
     */
    @SuppressLint("LongLogTag")
    private RoutePlanOptionData toPolnavRoutePlanOptionData(final int routePlan) {
        // Bit 2 selects priority type 1 and its absence gives 0, so bit 1 is never read directly.
        // After normalisation, exactly one of bits 1 and 2 is set.
        RoutePlanOptionData routePlanOptionData = new RoutePlanOptionData();
        int priorityType = 0;
        // Example: 46 has bit 2 set, so priority type 1 is chosen; 45 has it clear, so priority
        // type 0 is chosen.
        if ((routePlan & 2) != 0){
            priorityType = 1;
        }
        routePlanOptionData.setPriorityType(priorityType);
        // The avoid flags are taken from bits 4, 8, 0x10 and 0x20, in that argument order. For 46
        // this gives true, true, false, true.
        routePlanOptionData.setAvoidOption((routePlan & 4) != 0,
                (routePlan & 8) != 0, (routePlan & 0x10) != 0,
                (routePlan & 0x20) != 0);
        return routePlanOptionData;
    }

    /** 规范化规划类型：仅保留低6位，并确保距离优先(1)与时间优先(2)只设置其一，默认时间优先 */
    protected int normalizedRoutePlan(int routePlan) {
        // Examples: 0x47 keeps 0x07, both low bits are set, so bit 1 is cleared and 6 results.
        // 0x40 keeps 0, no low bit is set, so 2 results. 5 keeps 5 because only bit 1 is set.
        routePlan = routePlan & 0x3f;

        // Checking 0x3 looks only at the two priority bits. The avoid bits in 4 to 0x20 are left
        // as they are.
        if ((routePlan & 0x3) == 0) {
            routePlan |= 2;
        } else if ((routePlan & 0x3) == 0x3){
            routePlan &= ~1;
        }
        return routePlan;
    }

    /**
     * 设置规划路径选项
     * @param source 数据来源
     * @param routePlan 规划类型
     * @return 新的规划类型
     */
    @Override
    public int setRoutePlan(final Object source, int routePlan) {
        synchronized(this) {
            // A failed guard returns the current plan unchanged through getRoutePlan; nothing
            // reaches the shell or preferences.
            if(!initialized || !testSDKMethodCall()) return getRoutePlan();
            try {

                // The normalised value is the one sent to the shell, stored, persisted and
                // returned. A caller passing 3 therefore gets 2 back.
                routePlan = normalizedRoutePlan(routePlan);
                sdkShell.setRoutePlanOption(toPolnavRoutePlanOptionData(routePlan));
                // Debug log of the plan being applied.
                Timber.tag("peter").e("setRoutePlan:"+routePlan);
                // If the shell call above throws, the field and preferences are left at their
                // previous value and the catch below returns that old plan.
                SolvinoMapSdkImpl.this.routePlan = routePlan;
                SharedPreferences.Editor sharedPreferencesEdit = context.getSharedPreferences("SolvinoMapSdk", Activity.MODE_PRIVATE).edit();
                sharedPreferencesEdit.putInt("ROUTE_PLAN", SolvinoMapSdkImpl.this.routePlan);
                sharedPreferencesEdit.apply();
                fireSolvinoMapChanged(source);
                return SolvinoMapSdkImpl.this.routePlan;
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        // Reached only after an exception; it reports the plan still in effect.
        return getRoutePlan();
    }

    /**
     * 启用规划路径选项：距离优先
     * @param source 数据来源
     * @param isEnabled ture/false
     * @return 新的规划类型
     */
    @Override
    public int enableRoutePlanDistanceFirst(final Object source, final boolean isEnabled) {
        // Distance first and time first exclude each other. From 46, enabling gives (46|1)&~2 =
        // 45; disabling gives (46&~1)|2 = 46. setRoutePlan normalises either result.
        if(isEnabled) {
            return setRoutePlan(source, (getRoutePlan() | 1) & ~2);
        } else return setRoutePlan(source, (getRoutePlan() & ~1) | 2);
    }

    /**
     * 启用规划路径选项：时间优先
     * @param source 数据来源
     * @param isEnabled ture/false
     * @return 新的规划类型
     */
    @Override
    public int enableRoutePlanTimeFirst(final Object source, final boolean isEnabled) {
        // Disabling time first switches to distance first rather than leaving neither set: from
        // 46, disabling gives (46&~2)|1 = 45.
        if(isEnabled) {
            return setRoutePlan(source, (getRoutePlan() | 2) & ~1);
        } else return setRoutePlan(source, (getRoutePlan() & ~2) | 1);
    }

    /**
     * 启用规划路径选项：避开高速公路
     * @param source 数据来源
     * @param isEnabled ture/false
     * @return 新的规划类型
     */
    @Override
    public int enableRoutePlanAvoidHighway(final Object source, final boolean isEnabled) {

        Timber.tag("peter").e("enabled:"+isEnabled);

        // Sets or clears bit 4 without touching the others. From 46, disabling gives 42, which
        // normalisation keeps.
        if(isEnabled) {
            return setRoutePlan(source, getRoutePlan() | 4);
        } else return setRoutePlan(source, (getRoutePlan() & ~4));
    }

    /**
     * 启用规划路径选项：避开收费道路
     * @param source 数据来源
     * @param isEnabled ture/false
     * @return 新的规划类型
     */
    @Override
    public int enableRoutePlanAvoidTollway(final Object source, final boolean isEnabled) {
        // Sets or clears bit 8. From 46, disabling gives 38.
        if(isEnabled) {
            return setRoutePlan(source, getRoutePlan() | 8);
        } else return setRoutePlan(source, (getRoutePlan() & ~8));
    }

    /**
     * 启用规划路径选项：避开小径
     * @param source 数据来源
     * @param isEnabled ture/false
     * @return 新的规划类型
     */
    @Override
    public int enableRoutePlanAvoidTrail(final Object source, final boolean isEnabled) {
        // Sets or clears bit 0x10. From 46, enabling gives 62.
        if(isEnabled) {
            return setRoutePlan(source, getRoutePlan() | 0x10);
        } else return setRoutePlan(source, (getRoutePlan() & ~0x10));
    }

    /**
     * 启用规划路径选项：避开渡轮
     * @param source 数据来源
     * @param isEnabled ture/false
     * @return 新的规划类型
     */
    @Override
    public int enableRoutePlanAvoidFerry(final Object source, final boolean isEnabled) {
        // Sets or clears bit 0x20. From 46, disabling gives 14.
        if(isEnabled) {
            return setRoutePlan(source, getRoutePlan() | 0x20);
        } else return setRoutePlan(source, (getRoutePlan() & ~0x20));
    }

    /**
     * 启用规划路径选项：避开快速道路（不支持，不作修改）
     * @param source 数据来源
     * @param isEnabled ture/false
     * @return 当前的规划类型
     */
    @Override
    public int enableRoutePlanAvoidExpressway(final Object source, final boolean isEnabled) {
        // isEnabled is ignored: the current plan is returned and neither the shell nor preferences
        // are touched.
        return getRoutePlan();
    }

    /**
     * 启用规划路径选项：避开拥挤道路（不支持，不作修改）
     * @param source 数据来源
     * @param isEnabled ture/false
     * @return 当前的规划类型
     */
    @Override
    public int enableRoutePlanAvoidCongestion(final Object source, final boolean isEnabled) {
        // isEnabled is ignored here too and the current plan comes back unchanged.
        return getRoutePlan();
    }


    /** 是否已经初始化 */
    @Override
    public boolean isInitialized() {
        // Read under the monitor, so a caller never sees the flag while the six-argument init is
        // halfway through.
        synchronized(this) {
            return initialized;
        }
    }

    /** 设置为过期 */
    @Override
    public void obsolete(final Object source) {
        synchronized(this) {
            // Only the first transition to obsolete sends a notification. A successful init resets
            // the flag to false, and installLicenseKeySuccess also sets it.
            if(obsolete) return;
            obsolete = true;
            fireSolvinoMapChanged(source);
        }
    }

    /** 是否已经过期 */
    @Override
    public boolean isObsolete() {
        synchronized(this) {
            return obsolete;
        }
    }

    /** 设置为失效 */
    @Override
    public void invalid(final Object source) {
        synchronized(this) {
            // Debug log of the flag value before it changes.
            Timber.tag("peter").e("Mapinvalid"+invalid);
            // Like obsolete, the notification is sent only on the first transition. A successful
            // init clears the flag, and while it is set the server info and license methods return
            // their defaults.
            if(invalid) return;
            invalid = true;
            fireSolvinoMapChanged(source);
        }
    }

    /** 是否已经失效 */
    @Override
    public boolean isInvalid() {
        synchronized(this) {
            return invalid;
        }
    }

    /** 可使用地图 */
    @Override
    public boolean canUseMap() {
        synchronized(this) {
            // Returns false only when both the last network and the last scooter connection are 30
            // days old or older. One recent connection is enough here, whereas init(Object)
            // requires both to be recent.
            long nowTimestamp = System.currentTimeMillis();
            // A timestamp of -1 makes the difference larger than the current time, so it counts as
            // stale. Network 40 days ago and scooter 2 days ago gives true; both -1 gives false.
            return !(nowTimestamp - lastNetworkConnectedTimestamp >= MILLISECOND_CAN_USE_MAP && nowTimestamp - lastScooterConnectedTimestamp >= MILLISECOND_CAN_USE_MAP);
        }
    }

    /** 获取地图旋转角度 */
    @SuppressLint("LongLogTag")
    @Override
    public int getMapRotateAngle() {
        synchronized(this) {
            // 0 is returned both when the guard fails and when the shell throws.
            if(!initialized || !testSDKMethodCall()) return 0;
            try {
                return sdkShell.getMapRotateAngle();
            } catch(Exception e) {
                Timber.e(e);
                return 0;
            }
        }
    }

    /** 改变地图模式 */
    @SuppressLint("LongLogTag")
    @Override
    public void changeMapMode(final int mapMode) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return;
            try {
                // The mode value is passed to the shell unchanged.
                sdkShell.changeMapMode(mapMode);
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /** 获取选择的点信息 */
    @SuppressLint("LongLogTag")
    @Override
    public Observable<SolvinoMapPolnavPointRecord> getSelectPointInfo() {
        synchronized(this) {
            // The guard is checked when this method is called, not when the Observable is
            // subscribed.
            if(!initialized || !testSDKMethodCall()) return Observable.empty();
            try {
                // The shell is queried at call time. If it returns no record, toPointRecord gives
                // null, Observable.just rejects null with a NullPointerException, and the catch
                // turns that into Observable.empty().
                return Observable.just(toPointRecord(sdkShell.getSelectPointInfo()));
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return Observable.empty();
    }

    /** 根据位置获取屏幕上的点 */
    @SuppressLint("LongLogTag")
    @Override
    public Point getDevPoint(final Location location) {
        synchronized(this) {
            // Null is returned both for a failed guard and for a shell exception.
            if(!initialized || !testSDKMethodCall()) return null;
            try {
                // A null location becomes a null coordinate, which is passed to the shell as is.
                return sdkShell.getDevPoint(toPolnavLocationCoordinate(location));
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return null;
    }

    /** 根据屏幕上的点获取位置 */
    @SuppressLint("LongLogTag")
    @Override
    public Location getLocationCoordinate(final android.graphics.Point point) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return null;
            try {
                // The shell's integer coordinate is descaled; a null result stays null.
                return toLocation(sdkShell.getLocationCoordinate(point));
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return null;
    }

    /** 移动设备中心点到指定的位置 */
    @SuppressLint("LongLogTag")
    @Override
    public void moveToDeviceCenter(final Location location, final float zoomValue, final int duration) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return;
            try {
                // The location is scaled to integers; zoom and duration pass through unchanged.
                sdkShell.moveToDeviceCenter(toPolnavLocationCoordinate(location), zoomValue, duration);
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /** 设置地图街道文字比例 */
    @SuppressLint("LongLogTag")
    @Override
    public void setStreetTextRatio(final float streetTextRatio) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return;
            try {
                // The same shell call as setMapStreetTextRatio, but here behind the full guard and
                // with exceptions logged.
                sdkShell.setMapStreetTextRatio(streetTextRatio);
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /** 设置是否开启及时返回信号的消息 */
    @SuppressLint("LongLogTag")
    @Override
    public void setGPSListenerEnabled(final boolean isGPSListenerEnabled) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return;
            try {
                // The request is dropped while navigation runs, that is while canDrawRoute is
                // false, because doRoute forces the listener on. The field is not updated then,
                // and an unchanged value is also ignored.
                if(!canDrawRoute || gpsListenerEnabled == isGPSListenerEnabled) return;
                gpsListenerEnabled = isGPSListenerEnabled;
                // The field is set first, so cancelRoute restores this value when navigation ends.
                sdkShell.setGPSListenerEnable(isGPSListenerEnabled);
                logSetGPSListenerEnable(this.gpsListenerEnabled);
                Timber.i("SolvinoMapSdkImpl setGPSListenerEnabled.GPSListenerEnabled(" + gpsListenerEnabled + ")");
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /** 根据比例显示全部 */
    @SuppressLint("LongLogTag")
    @Override
    public void showBestFitView(final float ratio) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return;
            try {
                float ratioPL = ratio;
                // Ratios above 1 are capped, so 1.5 becomes 1.0. Lower values, including zero and
                // negative ones, pass unchanged.
                if(ratioPL > 1.0f) ratioPL = 1.0f;
                sdkShell.showBestfitView(ratioPL);
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /** 移动地图指定的偏移量 */
    @SuppressLint("LongLogTag")
    @Override
    public void panMapBy(final int x, final int y) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return;
            try {
                // The pixel offsets go to the shell unchanged.
                sdkShell.panMap(x, y);
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /** 获取当前缩放比例 */
    @SuppressLint("LongLogTag")
    @Override
    public float getCurrentMapScale() {
        synchronized(this) {
            // 1.0 is the fallback scale for a failed guard and for a shell exception.
            if(!initialized || !testSDKMethodCall()) return 1.0f;
            try {
                return sdkShell.getCurrentMapScale();
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return 1.0f;
    }

    /** 获取选择的Poi总条数 */
    @SuppressLint("LongLogTag")
    @Override
    public int getSelectMultiPoiCount() {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return 0;
            try {
                // 0 is returned when the guard fails or the shell throws.
                return sdkShell.getSelectMultiPoiCount();
            } catch(Exception e) {
                Timber.e(e);
                return 0;
            }
        }
    }

    /** 获取选择的Poi */
    @SuppressLint("LongLogTag")
    @Override
    public SolvinoMapPolnavPoiData getSelectMultiPoiDataInList(final int index) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return null;
            try {
                // The index is not checked here; a null or failing shell result gives null.
                return toPoiData(sdkShell.getSelectMultiPoiDataInList(index));
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return null;
    }

    /**
     * 根据两个位置区间显示全部
     * @param fromLocation 从位置
     * @param toLocation 到位置
     */
    @SuppressLint("LongLogTag")
    @Override
    public void showBestFitViewByBBox(final Location fromLocation, final Location toLocation) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return;
            try {
                // Both corners are scaled to integer coordinates before the shell call.
                sdkShell.showBestFitViewByBBox(toPolnavLocationCoordinate(fromLocation), toPolnavLocationCoordinate(toLocation));
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /** 根据位置搜索地址 */
    @SuppressLint("LongLogTag")
    @Override
    public SolvinoMapGeoCodeResponseData getAddressFrom(final Location location) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return null;
            try {
                // The shell's geocode result is converted, and null passes through as null.
                return toGeoCodeResponseData(sdkShell.mapGeoCodeSearchRequest(toPolnavLocationCoordinate(location)));
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return null;
    }

    /**
     * 根据位置画出路由路径（仅从起点到目的地）
     * @param destination 目的地
     * @param waypoints 经过点
     */
    @SuppressLint("LongLogTag")
    @Override
    public boolean drawRoute(final Location destination, final List<Location> waypoints) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return false;
            try {
                // Drawing a preview is refused during navigation; cancelRoute must end navigation
                // first.
                if(!canDrawRoute) return false;
                // A preview is silent and replaces any previous route: voice muted, old route
                // cancelled and every itinerary marker hidden before the new request.
                sdkShell.setVoiceMute(true);
                sdkShell.cancelRoute();
                sdkShell.setMapDrawItinerary(false, false, false);
                logSetMapDrawItinerary(false, false, false);
                try {
                    // Null waypoints give a null list for the shell. A null entry becomes a null
                    // coordinate in the list.
                    ArrayList<LocationCoordinate> polnavLocationCoordinateWaypoints = null;
                    if(waypoints != null) {
                        polnavLocationCoordinateWaypoints = new ArrayList<LocationCoordinate>();
                        for(Location waypoint : waypoints) {
                            polnavLocationCoordinateWaypoints.add(toPolnavLocationCoordinate(waypoint));
                        }
                    }
                    // doRouteIng is set before the shell request, so route callbacks arriving
                    // during it see true. OnDoRouteFinish and OnDoRouteFailed set it back to
                    // false.
                    doRouteIng = true;
                    fireSolvinoMapSdkStateChanged(false);
                    sdkShell.doRoute(toPolnavLocationCoordinate(destination), polnavLocationCoordinateWaypoints);
                    logDrawRoute(toPolnavLocationCoordinate(destination), polnavLocationCoordinateWaypoints);
                    return true;
                } catch(Exception e) {
                    // On failure the flag and the state notification are rolled back, and the
                    // exception is rethrown to the outer catch, which logs it and returns false.
                    doRouteIng = false;
                    fireSolvinoMapSdkStateChanged(true);
                    throw e;
                }
            } catch(Exception e) {
                // Any exception from the preparation steps or the rethrow above ends here, and the
                // method returns false.
                Timber.e(e);
            }
        }
        return false;
    }

    /**
     * 根据位置画出路由路径（仅从起点到目的地）并启动导航
     * @param destination 目的地
     * @param waypoints 经过点
     */
    @SuppressLint("LongLogTag")
    @Override
    public boolean doRoute(final Location destination, final List<Location> waypoints) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return false;
            try {
                // Cleared before any shell call, it blocks drawRoute, cancelDrawRoute and
                // setGPSListenerEnabled until cancelRoute sets it back to true.
                canDrawRoute = false;

                // Navigation always enables the GPS listener, whatever gpsListenerEnabled holds.
                sdkShell.setGPSListenerEnable(true);
                logSetGPSListenerEnable(true);
                Timber.i("SolvinoMapSdkImpl doRoute.GPSListenerEnabled(true)");

                // Unlike a preview, navigation uses the user's mute setting.
                sdkShell.setVoiceMute(voiceMute);
                sdkShell.cancelRoute();
                // Start marker hidden; waypoint and destination markers shown.
                sdkShell.setMapDrawItinerary(false, true, true);
                logSetMapDrawItinerary(false, true, true);
                try {
                    ArrayList<LocationCoordinate> polnavLocationCoordinateWaypoints = null;
                    if(waypoints != null) {
                        polnavLocationCoordinateWaypoints = new ArrayList<LocationCoordinate>();
                        for(Location waypoint : waypoints) {
                            polnavLocationCoordinateWaypoints.add(toPolnavLocationCoordinate(waypoint));
                        }
                    }
                    // Same flag protocol as drawRoute: set before the request and cleared by the
                    // route callbacks or by the catch below.
                    doRouteIng = true;
                    fireSolvinoMapSdkStateChanged(false);
                    sdkShell.doRoute(toPolnavLocationCoordinate(destination), polnavLocationCoordinateWaypoints);
                    logDoRoute(toPolnavLocationCoordinate(destination), polnavLocationCoordinateWaypoints);
                    return true;
                } catch(Exception e) {
                    // The catch restores doRouteIng and the state before rethrowing. canDrawRoute
                    // stays false until cancelRoute.
                    doRouteIng = false;
                    fireSolvinoMapSdkStateChanged(true);
                    throw e;
                }
            } catch(Exception e) {
                Timber.e(e);
                return false;
            }
        }
    }

    /**
     * 取消画路由路径
     */
    @SuppressLint("LongLogTag")
    @Override
    public boolean cancelDrawRoute() {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return false;
            try {
                // This only cancels a preview. During navigation it returns false and leaves the
                // route running.
                if(!canDrawRoute) return false;
                sdkShell.cancelRoute();
                doRouteIng = false;
                fireSolvinoMapSdkStateChanged(true);
                sdkShell.setMapDrawItinerary(false, false, false);
                logSetMapDrawItinerary(false, false, false);
                // The shell is muted again, as for a preview.
                sdkShell.setVoiceMute(true);
                return true;
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return false;
    }

    /** 取消路由 */
    @SuppressLint("LongLogTag")
    @Override
    public boolean cancelRoute() {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return false;
            try {
                // Works both in preview and in navigation. It cancels, clears doRouteIng and hides
                // the markers, like cancelDrawRoute.
                sdkShell.cancelRoute();
                doRouteIng = false;
                fireSolvinoMapSdkStateChanged(true);
                sdkShell.setMapDrawItinerary(false, false, false);
                logSetMapDrawItinerary(false, false, false);
                sdkShell.setVoiceMute(true);

                // The listener goes back to the value the user last set, undoing the forced true
                // from doRoute.
                sdkShell.setGPSListenerEnable(gpsListenerEnabled);
                logSetGPSListenerEnable(gpsListenerEnabled);
                Timber.i("SolvinoMapSdkImpl cancelRoute.GPSListenerEnabled(" + gpsListenerEnabled + ")");

                // Drawing is allowed again only after every shell call above succeeded. If one
                // throws, canDrawRoute keeps its previous value.
                canDrawRoute = true;
                return true;
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return false;
    }

    /** 是否存在路由路径 */
    @SuppressLint("LongLogTag")
    @Override
    public boolean hasRoute() {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return false;
            try {
                // false is returned when the guard fails or the shell throws.
                return sdkShell.hasRoute();
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return false;
    }

    /** 开启模拟导航 */
    @SuppressLint("LongLogTag")
    @Override
    public void startSimulate(final int simulateSpeed) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return;
            try {
                // The speed value goes to the shell unchanged.
                sdkShell.startSimulate(simulateSpeed);
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /** 暂停模拟导航 */
    @SuppressLint("LongLogTag")
    @Override
    public void pauseSimulate() {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return;
            try {
                // No state is kept here; pause and resume go straight to the shell.
                sdkShell.pauseSimulate();
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /** 恢复模拟导航 */
    @SuppressLint("LongLogTag")
    @Override
    public void resumeSimulate() {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return;
            try {
                // Pass-through like pauseSimulate.
                sdkShell.resumeSimulate();
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /** 停止模拟导航 */
    @SuppressLint("LongLogTag")
    @Override
    public void stopSimulate() {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return;
            try {
                // Stops the simulation in the shell. The repeat setting from setRepeatSimulate is
                // not changed.
                sdkShell.stopSimulate();
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /** 是否模拟导航 */
    @SuppressLint("LongLogTag")
    @Override
    public boolean isSimulate() {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return false;
            try {
                // false is the fallback for both a failed guard and a shell exception.
                return sdkShell.isSimulate();
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return false;
    }

    /** 是否暂停模拟导航 */
    @SuppressLint("LongLogTag")
    @Override
    public boolean isSimulatePause() {
        synchronized(this) {
            // The fallback here is true, so before init and after a shell exception callers see
            // the simulation as paused.
            if(!initialized || !testSDKMethodCall()) return true;
            try {
                return sdkShell.isSimulatePause();
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return true;
    }

    /** 获取转弯数据 */
    @SuppressLint("LongLogTag")
    @Override
    public SolvinoMapTurnInfoData getTurnInfo(final int index) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return null;
            try {
                // The index goes to the shell unchanged; a null result becomes null.
                return toTurnInfoData(sdkShell.getTurnInfo(index));
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return null;
    }

    /** 获取转弯数据的总数量 */
    @SuppressLint("LongLogTag")
    @Override
    public int getTurnInfoCount() {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return 0;
            try {
                // 0 is the fallback when the guard fails or the shell throws.
                return sdkShell.getTurnInfoCount();
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return 0;
    }

    /**
     * 获取导航数据信息
     * @param currentRealSpeed 当前车速
     * @return 导航数据信息
     */
    @SuppressLint("LongLogTag")
    @Override
    public SolvinoMapNaviMatrixData getNaviMatrixData(final int currentRealSpeed) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return null;
            try {
                // The speed is recorded through setVehicleSpeed first, then the same value goes to
                // the shell.
                setVehicleSpeed(currentRealSpeed);
                return toNaviMatrixData(sdkShell.getNaviMatrixData(currentRealSpeed));
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return null;
    }

    /**
     * Asks the shell whether a route to destination can be planned. It returns false when the
     * guard fails or the shell throws.
     */
    @SuppressLint("LongLogTag")
    @Override
    public boolean canRoute(final Location destination) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return false;
            try {
                return sdkShell.canRoute(toPolnavLocationCoordinate(destination));
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return false;
    }

    /**
     * Writes the unit to preferences and then applies it in the shell. It returns false when the
     * guard fails, the context is null or an exception occurs.
     */
    @SuppressLint("LongLogTag")
    @Override
    public boolean setUnitDistance(final int distanceUnit) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall() || context == null) return false;
            try {
                // The preference is normalised to 0 or 1 and written before the shell call, so it
                // is kept even if the shell returns false or throws. The shell receives the raw
                // value: 2 is stored as 1 but sent as 2.
                context.getSharedPreferences("SolvinoMapSdk", Context.MODE_PRIVATE).edit().putInt("DISTANCE_UNIT", distanceUnit == 0 ? 0 : 1).apply();
                return sdkShell.setUnitDistance(distanceUnit);
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return false;
    }

    /**
     * Reads the unit only from preferences, never from the shell.
     */
    @Override
    public int getUnitDistance() {
        synchronized(this) {
            // -1 means not initialized or no context. testSDKMethodCall is not checked here.
            if(!initialized || context == null) return -1;
            // 0 is the default when nothing has been stored.
            return context.getSharedPreferences("SolvinoMapSdk", Context.MODE_PRIVATE).getInt("DISTANCE_UNIT", 0);
        }
    }

    /**
     * 拍摄路口图片
     * @param imageWidth 图片宽度
     * @param imageHeight 图片高度
     * @param mapScale 缩放比例
     * @param showPOI 是否显示POI
     * @param showLocationMarker 是否显示我的位置
     * @param showTurnArrowOnMinMap 是否显示转弯箭头
     * @param showScaleArea 是否显示比例
     * @param showMapInfo 是否显示地图信息
     * @param turnArrowRGBColor 转弯箭头颜色
     * @param junctionCircleRGBColor 路口圆圈颜色
     * @param dayNight 白天/夜晚
     * @param drawWaypoint 路径点图标大小
     * @param turnArrowLineWidthScale 转弯箭头线宽
     * @param isDrawTMCInfo 是否绘制TMC信息
     * @param width 路口视图参数一
     * @param height 高度
     * @param frequency 频率
     * @param turnViewWidth 路口视图参数二
     * @param captureType 拍摄类型
     * @return 是否已发出拍摄请求
     */
    @Override
    public boolean captureJunctionImage(final int imageWidth, final int imageHeight, final float mapScale, final boolean showPOI, final boolean showLocationMarker, final boolean showTurnArrowOnMinMap,
                                        final boolean showScaleArea, final boolean showMapInfo, final SolvinoMapPolnavColorData turnArrowRGBColor, final SolvinoMapPolnavColorData junctionCircleRGBColor, final int dayNight,
                                        final int drawWaypoint, final float turnArrowLineWidthScale, final boolean isDrawTMCInfo, final int width, final int height, final float frequency,
                                        final int turnViewWidth, final int captureType) {
        synchronized(this) {
            // None of the capture methods catch shell exceptions, so they reach the caller.
            if(!initialized || !testSDKMethodCall()) return false;
            // The capture type goes through toPolnavCaptureType, so any value outside 0 to 4 is
            // requested as 5.
            CaptureNaviImageRequestData captureNaviImageRequestData = new CaptureNaviImageRequestData(toPolnavCaptureType(captureType), imageWidth, imageHeight);
            // The junction view uses width and turnViewWidth.
            captureNaviImageRequestData.setJunctionViewParam(width, turnViewWidth);
            captureNaviImageRequestData.setEnableMapComponent(showPOI, showLocationMarker, showTurnArrowOnMinMap, showScaleArea, showMapInfo);
            // The day/night value is mapped as in setDayNightMode, so an unknown value is
            // requested as 0.
            captureNaviImageRequestData.setDayNightMode(toPolnavDayNightMode(dayNight));
            captureNaviImageRequestData.setZoomScale(mapScale);
            captureNaviImageRequestData.setTurnArrowStyle(toPolnavColorData(turnArrowRGBColor), turnArrowLineWidthScale);
            captureNaviImageRequestData.setWayPointIconSize(drawWaypoint);
            captureNaviImageRequestData.setEnableVerbose(isDrawTMCInfo);
            // Road sign icon size is fixed at 45 in every capture request here.
            captureNaviImageRequestData.setRoadSignIconSize(45);
            // true means only that the request was handed over; the image comes back later through
            // OnCaptureFinish.
            sdkShell.captureNaviImage(captureNaviImageRequestData);
            logCaptureNaviImage(captureNaviImageRequestData);
            return true;
        }
    }

    /**
     * 拍摄最合适视图图片
     * @param imageWidth 图片宽度
     * @param imageHeight 图片高度
     * @param mapScale 缩放比例
     * @param showPOI 是否显示POI
     * @param showLocationMarker 是否显示我的位置
     * @param showTurnArrowOnMinMap 是否显示转弯箭头
     * @param showScaleArea 是否显示比例
     * @param showMapInfo 是否显示地图信息
     * @param turnArrowRGBColor 转弯箭头颜色
     * @param dayNight 白天/夜晚
     * @param turnArrowLineWidthScale 转弯箭头线宽
     * @param drawWaypoint 路径点（未使用）
     * @param isDrawTMCInfo 是否绘制TMC信息
     * @param bestFitRatio 比例
     * @return 是否已发出拍摄请求
     */
    @Override
    public boolean captureBestFitImage(final int imageWidth, final int imageHeight, final float mapScale, final boolean showPOI, final boolean showLocationMarker, final boolean showTurnArrowOnMinMap,
                                       final boolean showScaleArea, final boolean showMapInfo, final SolvinoMapPolnavColorData turnArrowRGBColor, final int dayNight,
                                       final float turnArrowLineWidthScale, final int drawWaypoint, final boolean isDrawTMCInfo, final float bestFitRatio) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return false;
            // Request type 4 is fixed here. A result is therefore reported through toCaptureType
            // as 4.
            CaptureNaviImageRequestData captureNaviImageRequestData = new CaptureNaviImageRequestData(4, imageWidth, imageHeight);
            // The best-fit ratio is passed unchanged; there is no cap at 1 as in showBestFitView.
            captureNaviImageRequestData.setBestFitViewParam(bestFitRatio);
            captureNaviImageRequestData.setEnableMapComponent(showPOI, showLocationMarker, showTurnArrowOnMinMap, showScaleArea, showMapInfo);
            captureNaviImageRequestData.setDayNightMode(toPolnavDayNightMode(dayNight));
            captureNaviImageRequestData.setZoomScale(mapScale);
            captureNaviImageRequestData.setTurnArrowStyle(toPolnavColorData(turnArrowRGBColor), turnArrowLineWidthScale);
            captureNaviImageRequestData.setEnableVerbose(isDrawTMCInfo);
            captureNaviImageRequestData.setRoadSignIconSize(45);
            sdkShell.captureNaviImage(captureNaviImageRequestData);
            logCaptureNaviImage(captureNaviImageRequestData);
            return true;
        }
    }

    /**
     * 拍摄最合适视图图片
     * @param imageWidth 图片宽度
     * @param imageHeight 图片高度
     * @param mapScale 缩放比例
     * @param showPOI 是否显示POI
     * @param showLocationMarker 是否显示我的位置
     * @param showTurnArrowOnMinMap 是否显示转弯箭头
     * @param showScaleArea 是否显示比例
     * @param showMapInfo 是否显示地图信息
     * @param turnArrowRGBColor 转弯箭头颜色
     * @param dayNight 白天/夜晚
     * @param wayPointIconSizeScale 路径点图标大小
     * @param turnArrowLineWidthScale 转弯箭头线宽
     * @param roadSignIconSizeScale 道路图标比例（未使用）
     * @param isDrawTMCInfo 是否绘制TMC信息
     * @param bestFitViewScale 比例
     * @return 是否已发出拍摄请求
     */
    @Override
    public boolean captureBestFitImage(final int imageWidth, final int imageHeight, final float mapScale, final boolean showPOI, final boolean showLocationMarker, final boolean showTurnArrowOnMinMap,
                                       final boolean showScaleArea, final boolean showMapInfo, final SolvinoMapPolnavColorData turnArrowRGBColor, final int dayNight,
                                       final int wayPointIconSizeScale, final float turnArrowLineWidthScale, final int roadSignIconSizeScale, final boolean isDrawTMCInfo, final float bestFitViewScale) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return false;
            // Same request as the overload above, with type 4 and the best-fit ratio.
            CaptureNaviImageRequestData captureNaviImageRequestData = new CaptureNaviImageRequestData(4, imageWidth, imageHeight);
            captureNaviImageRequestData.setBestFitViewParam(bestFitViewScale);
            captureNaviImageRequestData.setEnableMapComponent(showPOI, showLocationMarker, showTurnArrowOnMinMap, showScaleArea, showMapInfo);
            captureNaviImageRequestData.setDayNightMode(toPolnavDayNightMode(dayNight));
            captureNaviImageRequestData.setZoomScale(mapScale);
            captureNaviImageRequestData.setTurnArrowStyle(toPolnavColorData(turnArrowRGBColor), turnArrowLineWidthScale);
            captureNaviImageRequestData.setEnableVerbose(isDrawTMCInfo);
            // Unlike the other best-fit overload, this one also sets the waypoint icon size from
            // its argument.
            captureNaviImageRequestData.setWayPointIconSize(wayPointIconSizeScale);
            captureNaviImageRequestData.setRoadSignIconSize(45);
            sdkShell.captureNaviImage(captureNaviImageRequestData);
            logCaptureNaviImage(captureNaviImageRequestData);
            return true;
        }
    }

    /**
     * 拍摄导航视图图片
     * @param imageWidth 图片宽度
     * @param imageHeight 图片高度
     * @param mapScale 缩放比例
     * @param showPOI 是否显示POI
     * @param showLocationMarker 是否显示我的位置
     * @param showTurnArrowOnMinMap 是否显示转弯箭头
     * @param showScaleArea 是否显示比例
     * @param showMapInfo 是否显示地图信息
     * @param turnArrowRGBColor 转弯箭头颜色
     * @param dayNight 白天/夜晚
     * @param turnArrowLineWidthScale 转弯箭头线宽
     * @param setdrawWaypoint 路径点（未使用）
     * @param setisDrawTMCInfo 是否绘制TMC信息
     * @return 是否已发出拍摄请求
     */
    @Override
    public boolean captureNaviImage(final int imageWidth, final int imageHeight, final float mapScale, final boolean showPOI, final boolean showLocationMarker, final boolean showTurnArrowOnMinMap,
                                    final boolean showScaleArea, final boolean showMapInfo, final SolvinoMapPolnavColorData turnArrowRGBColor, final int dayNight,
                                    final float turnArrowLineWidthScale,final int setdrawWaypoint, final boolean setisDrawTMCInfo) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return false;
            // Request type 0 with no junction or best-fit parameters.
            CaptureNaviImageRequestData captureNaviImageRequestData = new CaptureNaviImageRequestData(0, imageWidth, imageHeight);
            captureNaviImageRequestData.setEnableMapComponent(showPOI, showLocationMarker, showTurnArrowOnMinMap, showScaleArea, showMapInfo);
            captureNaviImageRequestData.setDayNightMode(toPolnavDayNightMode(dayNight));
            captureNaviImageRequestData.setZoomScale(mapScale);
            captureNaviImageRequestData.setTurnArrowStyle(toPolnavColorData(turnArrowRGBColor), turnArrowLineWidthScale);
            captureNaviImageRequestData.setRoadSignIconSize(45);
            captureNaviImageRequestData.setEnableVerbose(setisDrawTMCInfo);
            sdkShell.captureNaviImage(captureNaviImageRequestData);
            logCaptureNaviImage(captureNaviImageRequestData);
            return true;
        }
    }

    /**
     * 拍摄导航视图图片比例
     * @param imageWidth 图片宽度
     * @param imageHeight 图片高度
     * @param mapScale 缩放比例
     * @param showPOI 是否显示POI
     * @param showLocationMarker 是否显示我的位置
     * @param showTurnArrowOnMinMap 是否显示转弯箭头
     * @param showScaleArea 是否显示比例
     * @param showMapInfo 是否显示地图信息
     * @param turnArrowRGBColor 转弯箭头颜色
     * @param dayNight 白天/夜晚
     * @param setwayPointIconSize 路径点图标大小
     * @param turnArrowLineWidthScale 转弯箭头线宽
     * @param setdrawWaypoint 路径点（未使用）
     * @param setisDrawTMCInfo 是否绘制TMC信息
     * @return 是否已发出拍摄请求
     */
    @Override
    public boolean captureNaviImage(final int imageWidth, final int imageHeight, final float mapScale, final boolean showPOI, final boolean showLocationMarker, final boolean showTurnArrowOnMinMap,
                                    final boolean showScaleArea, final boolean showMapInfo, final SolvinoMapPolnavColorData turnArrowRGBColor, final int dayNight,
                                    final int setwayPointIconSize, final float turnArrowLineWidthScale, final int setdrawWaypoint, final boolean setisDrawTMCInfo) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return false;
            // Same as the other captureNaviImage overload, plus the waypoint icon size.
            CaptureNaviImageRequestData captureNaviImageRequestData = new CaptureNaviImageRequestData(0, imageWidth, imageHeight);
            captureNaviImageRequestData.setEnableMapComponent(showPOI, showLocationMarker, showTurnArrowOnMinMap, showScaleArea, showMapInfo);
            captureNaviImageRequestData.setDayNightMode(toPolnavDayNightMode(dayNight));
            captureNaviImageRequestData.setZoomScale(mapScale);
            captureNaviImageRequestData.setTurnArrowStyle(toPolnavColorData(turnArrowRGBColor), turnArrowLineWidthScale);
            captureNaviImageRequestData.setWayPointIconSize(setwayPointIconSize);
            captureNaviImageRequestData.setRoadSignIconSize(45);
            captureNaviImageRequestData.setEnableVerbose(setisDrawTMCInfo);
            sdkShell.captureNaviImage(captureNaviImageRequestData);
            logCaptureNaviImage(captureNaviImageRequestData);
            return true;
        }
    }

    /**
     * 根据位置拍摄图像
     * @param location 位置
     * @param pinStyle Pin样式
     * @param showPOI 是否显示POI
     * @param showLocationMarker 是否显示设备位置
     * @param showTurnArrowOnMinMap 是否显示转弯箭头
     * @param showScaleArea 是否显示比例
     * @param showMapInfo 是否显示地图信息
     * @param showExtendMapInfo 是否显示扩展地图信息
     * @param dayNight 白天/夜晚
     * @param mapScale 缩放比例
     * @param turnArrowLineWidthScale 转弯箭头线宽
     * @param isDrawTMCInfo 是否绘制TMC信息
     * @return 是否已发出拍摄请求
     */
    @SuppressLint("LongLogTag")
    @Override
    public boolean captureLocationImage(final Location location, final int pinStyle, final boolean showPOI, final boolean showLocationMarker, final boolean showTurnArrowOnMinMap,
                                        final boolean showScaleArea, final boolean showMapInfo, final boolean showExtendMapInfo, final int dayNight, final float mapScale,
                                        final float turnArrowLineWidthScale, final boolean isDrawTMCInfo) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return false;
            // Goes through captureLocationView rather than a CaptureNaviImageRequestData and is
            // not logged. The location is scaled and the day/night value mapped like the other
            // requests.
            sdkShell.captureLocationView(toPolnavLocationCoordinate(location), pinStyle, showPOI, showLocationMarker, showTurnArrowOnMinMap, showScaleArea, showMapInfo, showExtendMapInfo, toPolnavDayNightMode(dayNight), mapScale, turnArrowLineWidthScale, isDrawTMCInfo);
            return true;
        }
    }

    /**
     * 将位置转换为拍摄图像上的位置
     * @param imageId 图像ID
     * @param location 位置
     * @return 图像上的位置，失败时为(0, 0)
     */
    @SuppressLint("LongLogTag")
    @Override
    public Point transformLocationToCapturedImagePosition(final String imageId, final Location location) {
        synchronized(this) {
            // (0, 0) is the fallback for a failed guard, a shell exception and a null point from
            // the shell. It cannot be told apart from a real position at that corner.
            if(!initialized || !testSDKMethodCall()) return new Point(0, 0);
            try {
                // The shell's Point object is modified in place and returned.
                Point location2Point = sdkShell.transformLocationToCapturedImagePosition(imageId, toPolnavLocationCoordinate(location));
                // The y axis is flipped against 480: a shell y of 100 becomes 380, and 480 becomes
                // 0.
                location2Point.y = 480 - location2Point.y;
                return location2Point;
            } catch(Exception e) {
                Timber.e(e);
            }
            // A shell exception, including one from a null point above, ends here.
            return new Point(0, 0);
        }
    }

    /** 搜索附近Poi */
    @SuppressLint("LongLogTag")
    @Override
    public Observable<List<SolvinoMapPolnavPoiData>> searchNearByPoi(final Location location, final List<Integer> poiDataTypes) {
        // The guard is checked when this method is called, not at subscription, so a later
        // subscriber can still run the search after the state has changed.
        synchronized(SolvinoMapSdkImpl.this) {
            boolean canSearch = false;
            if(initialized) {
                // Debug logs marking which guard passed.
                Timber.e("initialized");
                if(testSDKMethodCall()) {
                    Timber.e("testSDKMethodCall");
                    // The busy flag is claimed on subscribe and released once the first page is
                    // built or a shell call throws. A subscription made while another page fetch
                    // runs completes empty.
                    canSearch = true;
                }
            }
            if(!canSearch) {
                Timber.e("searchNearByPoiempty");
                return Observable.empty();
            }
        }

        // The work runs on the subscribing thread at each subscription. The shell calls run
        // outside the monitor; only the busy flag keeps them apart from other page fetches.
        return Observable.create(new ObservableOnSubscribe<List<SolvinoMapPolnavPoiData>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SolvinoMapPolnavPoiData>> emitter) throws Exception {
                // Claiming the flag with compareAndSet lets only one page fetch run at a time,
                // across this method and moreNearByPoi.
                if(!nearbyPoiSearching.compareAndSet(false, true)) {
                    emitter.onComplete();
                    return;
                }
                int nearByPoiListCount;
                List<SolvinoMapPolnavPoiData> solvinoMapPolnavPoiDataList = new ArrayList<SolvinoMapPolnavPoiData>();
                try {
                    // The cast works because toPolnavPoiDataTypes builds an ArrayList; null types
                    // pass null. Only the first page is read: a count of 75 yields 30 rows.
                    nearByPoiListCount = sdkShell.getNearByPoiListCount(toPolnavLocationCoordinate(location), (ArrayList<Integer>)toPolnavPoiDataTypes(poiDataTypes));
                    // A count of 0 or below skips the loop and emits an empty list.
                    for(int i=0;i<Math.min(NEARBY_POI_SEARCH_PAGE_SIZE, nearByPoiListCount);++i) {
                        solvinoMapPolnavPoiDataList.add(toPoiData(sdkShell.getPoiDataInList(i)));
                    }
                } catch(Exception e) {
                    nearbyPoiSearching.set(false);
                    throw e;
                }
                // Count and position are written together under the monitor, so moreNearByPoi
                // never sees one without the other. The flag is released in the same block.
                synchronized(SolvinoMapSdkImpl.this) {
                    SolvinoMapSdkImpl.this.nearbyPoiSearchRowCount = nearByPoiListCount;
                    SolvinoMapSdkImpl.this.nearbyPoiSearchRowCurrent = solvinoMapPolnavPoiDataList.size();
                    nearbyPoiSearching.set(false);
                }
                // The list is emitted after the flag is released, so an onNext handler can request
                // the next page straight away.
                emitter.onNext(solvinoMapPolnavPoiDataList);
                emitter.onComplete();
            }
        });
    }

    /** 搜索更多附近Poi */
    @Override
    public Observable<List<SolvinoMapPolnavPoiData>> moreNearByPoi() {
        // Observable.defer repeats the checks for each subscription, unlike searchNearByPoi, which
        // checks once at call time.
        return Observable.defer(() -> {
            synchronized(SolvinoMapSdkImpl.this) {
                if(!initialized) return Observable.empty();
                if(!testSDKMethodCall()) return Observable.empty();
                // Nothing is fetched once every row has been delivered, or before any search has
                // set a count.
                if(SolvinoMapSdkImpl.this.nearbyPoiSearchRowCurrent >= SolvinoMapSdkImpl.this.nearbyPoiSearchRowCount) return Observable.empty();
                // The flag is claimed inside the monitor after the other checks, so a refused call
                // leaves it untouched.
                if(!nearbyPoiSearching.compareAndSet(false, true)) return Observable.empty();
            }
            // The start row is the position already delivered. With a count of 75, the first page
            // covers rows 0 to 29, this call reads 30 to 59, the next 60 to 74, and then current
            // equals count and empty is returned.
            return Observable.just(SolvinoMapSdkImpl.this.nearbyPoiSearchRowCurrent).map(nearbyPoiSearchRowFrom -> {
                List<SolvinoMapPolnavPoiData> solvinoMapPolnavPoiDataList = new ArrayList<SolvinoMapPolnavPoiData>();
                int nearbyPoiSearchRowCount;
                synchronized(SolvinoMapSdkImpl.this) {
                    // The count is read under the monitor; the claimed flag keeps searchNearByPoi
                    // from changing it during the loop.
                    nearbyPoiSearchRowCount = SolvinoMapSdkImpl.this.nearbyPoiSearchRowCount;
                }
                try {
                    for(int i=nearbyPoiSearchRowFrom;i<Math.min(nearbyPoiSearchRowFrom+NEARBY_POI_SEARCH_PAGE_SIZE, nearbyPoiSearchRowCount);++i) {
                        solvinoMapPolnavPoiDataList.add(toPoiData(sdkShell.getPoiDataInList(i)));
                    }
                } catch(Exception e) {
                    nearbyPoiSearching.set(false);
                    throw e;
                }
                synchronized(SolvinoMapSdkImpl.this) {
                    // The position moves by the rows actually fetched, and the flag is released in
                    // the same block.
                    SolvinoMapSdkImpl.this.nearbyPoiSearchRowCurrent += solvinoMapPolnavPoiDataList.size();
                    nearbyPoiSearching.set(false);
                }
                return solvinoMapPolnavPoiDataList;
            });
        });
    }

    /** 搜索Poi */
    @Override
    public Observable<List<SolvinoMapFtsResultData>> searchPoi(final String poiKey, final boolean formatDistance) {
        // Observable.defer repeats the checks and the flag claim for each subscription.
        return Observable.defer(() -> {
            synchronized(SolvinoMapSdkImpl.this) {
                // Unlike morePoi, a refused call emits one empty list rather than completing with
                // no items.
                if(!initialized) return Observable.just(Collections.emptyList());
                if(!testSDKMethodCall()) return Observable.just(Collections.emptyList());
                // A search already in flight also yields one empty list.
                if(!poiSearching.compareAndSet(false, true)) return Observable.just(Collections.emptyList());
            }
            // The flag is already claimed when this inner Observable is built. Each of its exit
            // paths releases it through the released guard.
            return Observable.create(new ObservableOnSubscribe<List<SolvinoMapFtsResultData>>() {
                @Override
                public void subscribe(ObservableEmitter<List<SolvinoMapFtsResultData>> emitter) throws Exception {
                    // Guards a single release of poiSearching among the three paths: a response, a
                    // failed request, and cancellation.
                    final AtomicBoolean released = new AtomicBoolean(false);
                    // The listener builds the first page, capped at 30 rows, when the shell
                    // reports results, on whatever thread delivers the callback.
                    IFtsResponseListener ftsResponseListener = () -> {
                        int ftsReponseCount = sdkShell.getFtsResultCount();
                        List<SolvinoMapFtsResultData> solvinoMapFtsResultDataList = new ArrayList<SolvinoMapFtsResultData>();
                        for(int i=0;i<Math.min(NEARBY_POI_SEARCH_PAGE_SIZE, ftsReponseCount);++i) {
                            solvinoMapFtsResultDataList.add(toFtsResultData(sdkShell.getFtsResultData(i)));
                        }
                        synchronized(SolvinoMapSdkImpl.this) {
                            SolvinoMapSdkImpl.this.poiSearchRowCount = ftsReponseCount;
                            SolvinoMapSdkImpl.this.poiSearchRowCurrent = solvinoMapFtsResultDataList.size();
                            // Count, position and the flag release happen together under the
                            // monitor, as in the nearby search.
                            if(released.compareAndSet(false, true)) poiSearching.set(false);
                        }
                        // onComplete runs the cancellable registered below, which removes this
                        // listener.
                        emitter.onNext(solvinoMapFtsResultDataList);
                        emitter.onComplete();
                    };
                    // The listener is registered before the request is sent, so an immediate
                    // response is not missed.
                    sdkShell.addFtsResponseListener(ftsResponseListener);
                    try {
                        // true requests sort option 1 and false option 0.
                        if(formatDistance) {
                            sdkShell.changeFtsSortOption(1);
                        } else sdkShell.changeFtsSortOption(0);
                        sdkShell.ftsRequest(poiKey);
                    } catch(Exception e) {
                        sdkShell.removeFtsResponseListener(ftsResponseListener);
                        // On a failed request the listener is removed and the flag released before
                        // rethrowing, so the subscriber gets onError.
                        if(released.compareAndSet(false, true)) poiSearching.set(false);
                        throw e;
                    }
                    // RxJava runs this cancellable when the emitter completes or is disposed, so
                    // the listener is removed in both cases, and poiSearching is released if no
                    // response came. If the emitter has already completed, it runs at once.
                    emitter.setCancellable(() -> {
                        sdkShell.removeFtsResponseListener(ftsResponseListener);
                        if(released.compareAndSet(false, true)) poiSearching.set(false);
                    });
                }
            });
        });
    }

    /** 搜索更多Poi */
    @Override
    public Observable<List<SolvinoMapFtsResultData>> morePoi() {
        // Same paging scheme as moreNearByPoi, applied to the full-text results held by the shell.
        return Observable.defer(() -> {
            synchronized(SolvinoMapSdkImpl.this) {
                if(!initialized) return Observable.empty();
                if(!testSDKMethodCall()) return Observable.empty();
                // Nothing is fetched once every result has been delivered.
                if(SolvinoMapSdkImpl.this.poiSearchRowCurrent >= SolvinoMapSdkImpl.this.poiSearchRowCount) return Observable.empty();
                if(!poiSearching.compareAndSet(false, true)) return Observable.empty();
            }
            // Starts at the delivered position: with 45 results, searchPoi gives rows 0 to 29,
            // this gives 30 to 44, and the next call is empty.
            return Observable.just(SolvinoMapSdkImpl.this.poiSearchRowCurrent).map(nearbyPoiSearchRowFrom -> {
                List<SolvinoMapFtsResultData> solvinoMapFtsResultDataList = new ArrayList<SolvinoMapFtsResultData>();
                int nearbyPoiSearchRowCount;
                synchronized(SolvinoMapSdkImpl.this) {
                    nearbyPoiSearchRowCount = SolvinoMapSdkImpl.this.poiSearchRowCount;
                }
                for(int i=nearbyPoiSearchRowFrom;i<Math.min(nearbyPoiSearchRowFrom+NEARBY_POI_SEARCH_PAGE_SIZE, nearbyPoiSearchRowCount);++i) {
                    solvinoMapFtsResultDataList.add(toFtsResultData(sdkShell.getFtsResultData(i)));
                }
                synchronized(SolvinoMapSdkImpl.this) {
                    // The position moves by the rows fetched and the flag is released together
                    // with it.
                    SolvinoMapSdkImpl.this.poiSearchRowCurrent += solvinoMapFtsResultDataList.size();
                    poiSearching.set(false);
                }
                return solvinoMapFtsResultDataList;
            });
        });
    }

    /** 获取当前地图白天/夜晚模式 */
    @SuppressLint("LongLogTag")
    @Override
    public int getMapDayNightMode() {
        synchronized(this) {
            // 1 (day) is the fallback for a failed guard and for a shell exception.
            if(!initialized || !testSDKMethodCall()) return 1;
            try {
                // The shell reports only day or not day, so only 1 or 2 come out.
                return sdkShell.mapIsDayMode() ? 1 : 2;
            } catch(Exception e) {
                Timber.e(e);
            }
            return 1;
        }
    }

    /** 在地图上显示Poi */
    @SuppressLint("LongLogTag")
    @Override
    public void showPoiCategoriesOnMap(final List<Integer> poiDataTypes) {
        synchronized(this) {
            // A null list is ignored, while an empty list is passed on as an empty list.
            if(!initialized || !testSDKMethodCall() || poiDataTypes == null) return;
            try {
                // Categories are expanded to shell codes, and unknown ones are dropped, so [12]
                // shows six shell codes.
                sdkShell.setPoiShowOnMap(new ArrayList<Integer>(toPolnavPoiDataTypes(poiDataTypes)));
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * 设置地图上的路径是否可以绘制起点/途经点/目的地图标
     * @param isDrawStartMarker 是否绘制起点图标
     * @param isDrawWaypointMarker 是否绘制途经点图标
     * @param isDrawDestinationMarker 是否绘制目的地图标
     */
    @SuppressLint("LongLogTag")
    @Override
    public void setMapItinerary(final boolean isDrawStartMarker, final boolean isDrawWaypointMarker, final boolean isDrawDestinationMarker) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return;
            try {
                // The three flags pass straight through and are logged. A later drawRoute, doRoute
                // or cancel call overrides them.
                sdkShell.setMapDrawItinerary(isDrawStartMarker, isDrawWaypointMarker, isDrawDestinationMarker);
                logSetMapDrawItinerary(isDrawStartMarker, isDrawWaypointMarker, isDrawDestinationMarker);
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * 获取店家的产品信息数据
     * @return 店家的产品信息数据
     */
    @SuppressLint("LongLogTag")
    @Override
    public List<SolvinoMapPolnavServerProductInfoData> getProductInfoData() {
        synchronized(this) {
            // These server info methods also refuse while the instance is invalid, returning an
            // immutable empty list.
            if(!initialized || invalid || !testSDKMethodCall()) return Collections.emptyList();
            try {
                // Each call fetches the list from the shell again; nothing is cached here.
                ArrayList<PolnavServerProductInfoData> polnavServerProductInfoDataList = sdkShell.getPolnavServerProductInfoDataList();
                if(polnavServerProductInfoDataList != null) {
                    List<SolvinoMapPolnavServerProductInfoData> solvinoMapPolnavServerProductInfoDataList = new ArrayList<SolvinoMapPolnavServerProductInfoData>();
                    for(final PolnavServerProductInfoData polnavServerProductInfoData : polnavServerProductInfoDataList) {
                        solvinoMapPolnavServerProductInfoDataList.add(toServerProductInfoData(polnavServerProductInfoData));
                    }
                    // The success result is a new mutable ArrayList, unlike the fallback.
                    return solvinoMapPolnavServerProductInfoDataList;
                }
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return Collections.emptyList();
    }

    /**
     * 获取店家的地图信息数据
     * @return 店家的地图信息数据
     */
    @SuppressLint("LongLogTag")
    @Override
    public List<SolvinoMapPolnavServerMapInfoData> getMapInfoData() {
        synchronized(this) {
            // Same guard and fallbacks as getProductInfoData, applied to map info.
            if(!initialized || invalid || !testSDKMethodCall()) return Collections.emptyList();
            try {
                ArrayList<PolnavServerMapInfoData> polnavServerMapInfoDataList = sdkShell.getPolnavServerMapInfoDataList();
                if(polnavServerMapInfoDataList != null) {
                    List<SolvinoMapPolnavServerMapInfoData> solvinoMapPolnavServerMapInfoDataList = new ArrayList<SolvinoMapPolnavServerMapInfoData>();
                    for(final PolnavServerMapInfoData polnavServerMapInfoData : polnavServerMapInfoDataList) {
                        solvinoMapPolnavServerMapInfoDataList.add(toServerMapInfoData(polnavServerMapInfoData));
                    }
                    return solvinoMapPolnavServerMapInfoDataList;
                }
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return Collections.emptyList();
    }

    /**
     * 获取店家的语音信息数据
     * @return 店家的语音信息数据
     */
    @SuppressLint("LongLogTag")
    @Override
    public List<SolvinoMapPolnavServerVoiceInfoData> getVoiceInfoData() {
        synchronized(this) {
            // Same guard and fallbacks. The voice names in the result are trimmed by
            // toServerVoiceInfoData.
            if(!initialized || invalid || !testSDKMethodCall()) return Collections.emptyList();
            try {
                ArrayList<PolnavServerVoiceInfoData> polnavServerVoiceInfoDataList = sdkShell.getPolnavServerVoiceInfoDataList();
                if(polnavServerVoiceInfoDataList != null) {
                    List<SolvinoMapPolnavServerVoiceInfoData> solvinoMapPolnavServerVoiceInfoDataList = new ArrayList<SolvinoMapPolnavServerVoiceInfoData>();
                    for(final PolnavServerVoiceInfoData polnavServerVoiceInfoData : polnavServerVoiceInfoDataList) {
                        // Null entries become null elements, because the converter maps null to
                        // null.
                        solvinoMapPolnavServerVoiceInfoDataList.add(toServerVoiceInfoData(polnavServerVoiceInfoData));
                    }
                    return solvinoMapPolnavServerVoiceInfoDataList;
                }
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return Collections.emptyList();
    }

    /**
     * 更新Noodoe数据SDK信息
     * @return 是否更新成功
     */
    @SuppressLint("LongLogTag")
    @Override
    public Observable<Boolean> updateSDKInfo() {
        // The guard is checked at call time; a refused call emits false once.
        synchronized(this) {
            if(!initialized || invalid || !testSDKMethodCall()) {
                return Observable.just(false);
            }
            try {
                // The listener is created per subscription. Only the two update callbacks complete
                // the stream, with true or false; the license key callbacks are ignored.
                return Observable.<Boolean>create(emitter -> {
                    // Each subscription gets its own listener, so several subscribers trigger
                    // several update requests.
                    ILicenseListener iLicenseListener = new ILicenseListener() {
                        @Override
                        public void updateProductMapVoiceInfoSuccess() {
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                        @Override
                        public void updateProductMapVoiceInfoFailed() {
                            emitter.onNext(false);
                            emitter.onComplete();
                        }
                        @Override
                        public void installLicenseKeyFailed(String mapName, String mapCode) {

                        }
                        @Override
                        public void installLicenseKeySuccess(String mapName, String mapCode) {

                        }
                        @Override
                        public void mapCCValueChanged() {

                        }

                    };
                    // Registration and the request are posted together, so the listener is in
                    // place before the shell starts the update.
                    mainHandler.post(() -> {
                        sdkShell.addLicenseListener(iLicenseListener);
                        sdkShell.updateProductMapVoiceInfo();
                    });
                    // The cancellable runs on completion or disposal and posts the listener's
                    // removal to the main thread.
                    emitter.setCancellable(() -> mainHandler.post(() -> sdkShell.removeLicenseListener(iLicenseListener)));
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).cast(Boolean.class);
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return Observable.just(false);
    }

    /**
     * 安装Noodoe数据Key
     * @param source 数据来源
     * @param installedLicenseName 授权名称
     * @param installedLicenseKey 授权密钥
     * @param type 类型
     * @param productName 产品名称
     * @return 是否安装成功
     */
    @SuppressLint("LongLogTag")
    @Override
    public Observable<Boolean> installLicenseKey(final Object source, final String installedLicenseName, final String installedLicenseKey, final String type, final String productName) {
        // Same call-time guard as updateSDKInfo; a refused call emits false.
        synchronized(this) {
            if(!initialized || invalid || !testSDKMethodCall()) {
                return Observable.just(false);
            }
            try {
                // The stream completes only through one of the two license key callbacks; the
                // update callbacks are ignored here.
                return Observable.<Boolean>create(emitter -> {
                    ILicenseListener iLicenseListener = new ILicenseListener() {
                        @Override
                        public void updateProductMapVoiceInfoSuccess() {

                        }
                        @Override
                        public void updateProductMapVoiceInfoFailed() {

                        }
                        @Override
                        public void installLicenseKeyFailed(String mapName, String mapCode) {
                            Timber.e("SolvinoMapSdkImpl installLicenseKey(mapName:" + mapName + ", mapCode:" + mapCode + ", type:" + type + ", productName:" + productName + ") FAILED");
                            emitter.onNext(false);
                            emitter.onComplete();
                        }
                        @Override
                        public void installLicenseKeySuccess(String mapName, String mapCode) {
                            // A successful install marks the instance obsolete and notifies before
                            // true is emitted, unless the instance has meanwhile stopped being
                            // initialized or become invalid.
                            synchronized(SolvinoMapSdkImpl.this) {
                                if(SolvinoMapSdkImpl.this.initialized && !SolvinoMapSdkImpl.this.invalid) {
                                    SolvinoMapSdkImpl.this.obsolete = true;
                                    fireSolvinoMapChanged(source);
                                }
                            }
                            Timber.i("SolvinoMapSdkImpl installLicenseKey(mapName:" + mapName + ", mapCode:" + mapCode + ", type:" + type + ", productName:" + productName + ") SUCCESS");
                            // The emitted result follows the shell callback. obsolete changes only
                            // on success.
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                        @Override
                        public void mapCCValueChanged() {

                        }

                    };
                    // Registered on the subscribing thread, which subscribeOn makes the main
                    // thread, before the install request is posted.
                    sdkShell.addLicenseListener(iLicenseListener);
                    // The install itself runs later on the main looper, after this subscribe body
                    // has returned.
                    mainHandler.post(() -> sdkShell.installLicenseKey(installedLicenseName, installedLicenseKey, type, productName));
                    emitter.setCancellable(() -> mainHandler.post(() -> sdkShell.removeLicenseListener(iLicenseListener)));
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).cast(Boolean.class);
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return Observable.just(false);
    }

    /**
     * 获取Noodoe设备有效的地图信息
     * @return Noodoe设备有效的地图信息
     */
    @SuppressLint("LongLogTag")
    @Override
    public List<SolvinoMapDeviceValidInstalledMapInfoData> getDeviceValidInstalledMapInfoDataList() {
        synchronized(this) {
            // Null, not an empty list, is returned when the guard fails, the shell returns null or
            // an exception occurs. The server info methods return empty lists instead.
            if(!initialized || !testSDKMethodCall()) return null;
            try {
                ArrayList<DeviceValidInstalledMapInfoData> deviceValidInstalledMapInfoDataList = sdkShell.getDeviceValidInstalledMapInfoDataList();
                // A null list from the shell is passed on as null.
                if(deviceValidInstalledMapInfoDataList == null) return null;
                List<SolvinoMapDeviceValidInstalledMapInfoData> solvinoMapDeviceValidInstalledMapInfoDataList = new ArrayList<SolvinoMapDeviceValidInstalledMapInfoData>();
                for(final DeviceValidInstalledMapInfoData deviceValidInstalledMapInfoData : deviceValidInstalledMapInfoDataList) {
                    solvinoMapDeviceValidInstalledMapInfoDataList.add(toDeviceValidInstalledMapInfoData(deviceValidInstalledMapInfoData));
                }
                return solvinoMapDeviceValidInstalledMapInfoDataList;
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return null;
    }

    /**
     * 获取Noodoe设备有效的安装语音信息
     * @return Noodoe设备有效的安装语音信息
     */
    @SuppressLint("LongLogTag")
    @Override
    public List<SolvinoMapDeviceValidInstalledVoiceInfoData> getDeviceValidInstalledVoiceInfoDataList() {
        synchronized(this) {
            // Same null rules as the map list above; voice names are copied without trimming.
            if(!initialized || !testSDKMethodCall()) return null;
            try {
                ArrayList<DeviceValidInstalledVoiceInfoData> deviceValidInstalledVoiceInfoDataList = sdkShell.getDeviceValidInstalledVoiceInfoDataList();
                if(deviceValidInstalledVoiceInfoDataList == null) return null;
                List<SolvinoMapDeviceValidInstalledVoiceInfoData> solvinoMapDeviceValidInstalledVoiceInfoDataList = new ArrayList<SolvinoMapDeviceValidInstalledVoiceInfoData>();
                for(final DeviceValidInstalledVoiceInfoData deviceValidInstalledVoiceInfoData : deviceValidInstalledVoiceInfoDataList) {
                    solvinoMapDeviceValidInstalledVoiceInfoDataList.add(toDeviceValidInstalledVoiceInfoData(deviceValidInstalledVoiceInfoData));
                }
                return solvinoMapDeviceValidInstalledVoiceInfoDataList;
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return null;
    }

    /**
     * 根据地图文件名获取地图文件的URL
     * @param mapFileName 地图文件名
     * @return 地图文件的URL
     */
    @SuppressLint("LongLogTag")
    @Override
    public String getMapFileServerURL(final String mapFileName) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return null;
            try {
                // The file name goes to the shell unchanged; failures give null.
                return sdkShell.getMapFileServerURL(mapFileName);
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return null;
    }

    /**
     * 获取语音文件的URL
     * @return 语音文件的URL
     */
    @SuppressLint("LongLogTag")
    @Override
    public String getVoiceFileServerURL() {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return null;
            try {
                // Null on a failed guard or a shell exception.
                return sdkShell.getVoiceFileServerURL();
            } catch(Exception e) {
                Timber.e(e);
            }
        }
        return null;
    }

    /** 设置是否使用假车模式 */
    @SuppressLint("LongLogTag")
    @Override
    public void enableGhostCar(final boolean enabled) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return;
            try {
                // Pass-through toggle with the standard guard; nothing is persisted.
                sdkShell.setGhostCarEnable(enabled);
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * 回放NMEA日志
     * @param nmeaLogFilePath NMEA日志文件路径
     */
    @SuppressLint("LongLogTag")
    @Override
    public void startPlayNMEALog(final String nmeaLogFilePath) {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return;
            try {
                // The log file path goes to the shell unchanged.
                sdkShell.startPlayNMEALog(nmeaLogFilePath);
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /** 停止回放NMEA日志 */
    @SuppressLint("LongLogTag")
    @Override
    public void stopPlayNEMALog() {
        synchronized(this) {
            if(!initialized || !testSDKMethodCall()) return;
            try {
                // Stops the NMEA log replay started by startPlayNMEALog.
                sdkShell.stopPlayNMEALog();
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Writes the current isCarMode flag. Each caller holds the instance monitor and has just
     * changed the flag.
     */
    private void persistentIsCarSetting(){
        SharedPreferences sharedPreferences = context.getSharedPreferences("SolvinoMapSdk", Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // init reads this key to decide whether to call setIsCarMode again.
        edit.putBoolean("IS_CAR_MODE", isCarMode);
        edit.apply();
    }

    /**
     * Set mode to car mode
     */
    @SuppressLint("LongLogTag")
    @Override
    public void setIsCarMode() {
        synchronized(this){
            // Only initialized is checked, not testSDKMethodCall. A shell exception reaches the
            // caller and leaves the flag unchanged.
            if(!initialized) return;
            Timber.d("change to car mode");
            // The shell is switched only on a real change. The flag and the preference are updated
            // after the shell call.
            if (!this.isCarMode){
                sdkShell.changeToCarMode();
                this.isCarMode = true;
                persistentIsCarSetting();
            }
        }
    }

    /**
     * Get if should set car mode
     */
    @SuppressLint("LongLogTag")
    @Override
    public boolean getIsCar() {
        synchronized (this){
            // The field is restored from preferences only during init, so before init it reads
            // false even if car mode was saved.
            return this.isCarMode;
        }
    }


    /**
     * set to motor mode by using ccNum
     */
    @SuppressLint("LongLogTag")
    @Override
    public void setIsMotor() {
        synchronized (this){
            // Does nothing unless the instance is initialized and currently in car mode.
            if (!initialized || !this.isCarMode) return;
            // The cc value comes from persisted storage, not from the ccValue field.
            int ccNum = getPersistentCcValue();
            sdkShell.changeMotorCCValue(ccNum);
            this.isCarMode = false;
            persistentIsCarSetting();
        }
    }

    /**
     * 是否要重覆最後的模擬導航
     * @param isRepeat 是否重覆最後的模擬導航
     */
    @SuppressLint("LongLogTag")
    @Override
    public void setRepeatSimulate(boolean isRepeat){
        synchronized (this){
            if (!initialized)return;
            // Only initialized is checked; the flag goes to the shell without being persisted.
            sdkShell.setRepeatSimulateNavi(isRepeat);
        }
    }


    /**
     * 設置測速照相提示距離
     * @param index 距離索引，有效值為0~4
     */
    @SuppressLint("LongLogTag")
    @Override
    public void setSpeedCameraDistance(int index){
        synchronized (this){
            if (!initialized || !testSDKMethodCall()) return;

            try {
                // Only indices 0 to 4 reach the shell. 5 or -1 is logged and ignored.
                if ((index < 0) || (index > 4)) {
                    Timber.e("Invalid index value!");
                } else {
                    sdkShell.setSpeedCameraDistance(index);
                }
            } catch(Exception e) {
                Timber.e(e);
            }
        }
    }


    /**
     * 設定語音提示的時段
     * @param type 時段類型
     */
    @SuppressLint("LongLogTag")
    @Override
    public void setMotorClosedPromptVoicePeriod(int type){
        synchronized (this){
            if (!initialized)return;
            // Only initialized is checked. init sets this period to 0 each time, so a value set
            // here lasts until the next init.
            sdkShell.setMotorClosedPromptVoicePeriod(type);
        }
    }


    /**
     * 主動播放語音提示
     */
    @SuppressLint("LongLogTag")
    @Override
    public void promptMotorClosedVoice(){
        synchronized (this){
            if (!initialized)return;
            // Only initialized is checked, and shell exceptions reach the caller.
            sdkShell.promptMotorClosedVoice();
        }
    }

    /**
     * 設定地圖的街道文字的大小
     * @param streetTextRatio 街道文字的縮放比例
     */
    @SuppressLint("LongLogTag")
    @Override
    public void setMapStreetTextRatio(float streetTextRatio){
        synchronized (this){
            if (!initialized)return;
            // Unlike setStreetTextRatio, this skips testSDKMethodCall and does not catch
            // exceptions.
            sdkShell.setMapStreetTextRatio(streetTextRatio);
        }
    }

    /**
     * 返回消息 抵達站點
     * @param index 站點索引
     */
    @Override
    public void OnReachDestination(int index) {
        // Callbacks are not synchronized. The index is logged and forwarded unchanged.
        logOnReachDestination(index);
        fireSolvinoMapReachDestination(index);
    }

    /** 返回消息 計算路線完成 */
    @Override
    public void OnCalculateFinish() {
        // The calculate event is always forwarded.
        logOnCalculateFinish();
        fireSolvinoMapCalculateFinish();
        // The route-finish event with false is posted only when no drawRoute or doRoute request is
        // marked in progress; it runs later on the main thread.
        synchronized (this){
            if(!doRouteIng)
                mainHandler.post(() -> fireSolvinoMapRouteFinish(false));
        }
    }

    /** 返回消息 計算路線失敗 */
    @Override
    public void OnCalculateFailed() {
        // -1 fills the second argument. A failed-route event is posted only when doRouteIng is
        // false, as in OnCalculateFinish.
        logOnCalculateFailed();
        fireSolvinoMapCalculateFailed(-1);
        synchronized (this){
            if(!doRouteIng)
                mainHandler.post(() -> fireSolvinoMapRouteFailed(false, -1, -1));
        }
    }

    /** 返回消息 更新繪畫路徑進度 */
    @Override
    public void OnUpdateRoutingProgress(int progress) {
        // The progress value is logged and forwarded unchanged.
        logOnUpdateRoutingProgress(progress);
        fireSolvinoMapUpdateRoutingProgress(progress);
    }

    /** 返回消息 執行路線完成 */
    @Override
    public void OnDoRouteFinish() {
        // Logging and the do-route event come before the flag is cleared.
        logOnDoRouteFinish();
        fireSolvinoMapDoRouteFinish();
        // Clearing doRouteIng under the monitor lets later calculate callbacks post their own
        // route-finish events.
        synchronized (this){
            doRouteIng = false;
            fireSolvinoMapSdkStateChanged(true);
        }

        // Posted after the monitor is released; it runs later on the main thread.
        mainHandler.post(() -> {
            fireSolvinoMapRouteFinish(true);
        });
    }

    /** 返回消息 執行路線失敗 */
    @Override
    public void OnDoRouteFailed(int errorCode) {
        // The error code goes to both events, with -1 as the extra argument.
        logOnDoRouteFailed(errorCode);
        fireSolvinoMapDoRouteFailed(errorCode, -1);
        synchronized (this){
            doRouteIng = false;
            fireSolvinoMapSdkStateChanged(true);
        }
        // Posted to the main thread after doRouteIng is cleared.
        mainHandler.post(() -> fireSolvinoMapRouteFailed(true, errorCode, -1));
    }

    /** 返回消息 偏離路線 */
    @Override
    public void OnOffRoute() {
        // Logged and forwarded with no state change.
        logOnOffRoute();
        fireSolvinoMapOffRoute();
    }

    /**
     * 返回消息 捕獲的畫面回傳
     * @param captureType 捕捉類型
     * @param captureBitmap Bitmap
     * @param captureJSON 捕捉的JSON
     * @param captureImgId 捕捉的ImgId
     */
    @Override
    public void OnCaptureFinish(int captureType, Bitmap captureBitmap, String captureJSON, String captureImgId) {
        // Logs the raw shell values before conversion.
        logOnCaptureFinish(captureType, captureBitmap, captureJSON, captureImgId);
        // The type is mapped back through toCaptureType, so a code outside 0 to 5 reaches
        // listeners as -1. Bitmap, JSON and image id pass unchanged.
        fireSolvinoMapCaptureFinish(toCaptureType(captureType), captureBitmap, captureJSON, captureImgId);
    }

    /** 設定路線計劃選項 */
    protected void logSetRoutePlanOption(final int routePlan) {
        // Logs the plan value in the navigation log.
        NavTimber.d("setRoutePlanOption[option:" + routePlan + "]");
    }

    /**
     * 輸出路線選項
     * @param tag 標籤
     * @param destinationLocation 目的地位置
     * @param waypointLocations 路線選項
     */
    private void logRoute(final String tag, final LocationCoordinate destinationLocation, final List<LocationCoordinate> waypointLocations) {
        // The destination is written first under the label "start", followed by waypoints numbered
        // from 1. Coordinates are the scaled integers, for example
        // doRoute[start(Lat:2503000,Lng:12156500), waypoint#1(NULL)].
        StringBuilder sbLogString = new StringBuilder();
        // The separator check is false for the first entry because the builder is still empty.
        sbLogString.append(sbLogString.length() > 0 ? ", " : "").append("start(").append(destinationLocation != null ? "Lat:" + destinationLocation.getLatitude() + ",Lng:" + destinationLocation.getLongitude() : "NULL").append(")");
        if(waypointLocations != null) {
            for(int i=0; i<waypointLocations.size(); ++i) {
                LocationCoordinate waypointLocation = waypointLocations.get(i);
                sbLogString.append(sbLogString.length() > 0 ? ", " : "").append("waypoint#").append(i + 1).append("(").append(waypointLocation != null ? "Lat:" + waypointLocation.getLatitude() + ",Lng:" + waypointLocation.getLongitude() : "NULL").append(")");
            }
        }
        // The tag is "drawRoute" or "doRoute", followed by the entries in brackets.
        NavTimber.d(tag + "[" + sbLogString.toString() + "]");
    }

    /**
     * 輸出描繪路線選項
     * @param destinationLocation 目的地位置
     * @param waypointLocations 路線選項
     */
    private void logDrawRoute(final LocationCoordinate destinationLocation, final List<LocationCoordinate> waypointLocations) {
        // Logs a preview route request under the tag drawRoute.
        logRoute("drawRoute", destinationLocation, waypointLocations);
    }

    /**
     * 輸出執行路線選項
     * @param destinationLocation 目的地位置
     * @param waypointLocations 路線選項
     */
    private void logDoRoute(final LocationCoordinate destinationLocation, final List<LocationCoordinate> waypointLocations) {
        // Logs a navigation request under the tag doRoute.
        logRoute("doRoute", destinationLocation, waypointLocations);
    }

    /** 抵達目的地 */
    protected void logOnReachDestination(final int simulationType) {
        // The argument is the destination index from OnReachDestination, logged as index.
        NavTimber.d("OnReachDestination[index:" + simulationType + "]");
    }

    /** 計算結束 */
    protected void logOnCalculateFinish() {
        NavTimber.d("OnCalculateFinish");
    }

    /** 計算失敗 */
    private void logOnCalculateFailed() {
        NavTimber.d("OnCalculateFailed");
    }

    /** 更新繪畫路線進度 */
    private void logOnUpdateRoutingProgress(final int index) {
        NavTimber.d("OnUpdateRoutingProgress[progress:" + index + "]");
    }

    /** 執行路線結束 */
    private void logOnDoRouteFinish() {
        NavTimber.d("OnDoRouteFinish");
    }

    /** 執行路線失敗 */
    private void logOnDoRouteFailed(final int index) {
        NavTimber.d("OnDoRouteFailed[index:" + index + "]");
    }

    /** 偏離路線 */
    protected void logOnOffRoute() {
        NavTimber.d("OnOffRoute");
    }

    /** 捕獲導航圖像 */
    private void logCaptureNaviImage(final CaptureNaviImageRequestData captureNaviImageRequestData) {
        // Relies on the request object's string form.
        NavTimber.d("captureNaviImage[" + captureNaviImageRequestData + "]");
    }

    /**
     * 輸出捕獲的圖像資訊
     * @param requestType 請求類型
     * @param capturedImage 捕捉的圖片
     * @param imageAttributeDescription NaviListJSON
     * @param turnSignature capturedImgId
     */
    private void logOnCaptureFinish(final int requestType, final Bitmap capturedImage, final String imageAttributeDescription, final String turnSignature) {
        // Logs the raw capture type before the toCaptureType mapping.
        NavTimber.d("OnCaptureFinish[requestType:" + requestType + ", capturedImage:" + capturedImage + ", imageAttributeDescription:" + imageAttributeDescription + ", turnSignature:" + turnSignature + "]");
    }

    /** 設置GPS位置 */
    protected void logSetGPSListenerEnable(final boolean GPSListenerEnabled) {
        // Called next to every setGPSListenerEnable call on the shell.
        NavTimber.d("setGPSListenerEnable[enabled:" + GPSListenerEnabled + "]");
    }

    /** 設置白天/夜晚模式 */
    protected void logSetDayNightMode(final int dayNightMode) {
        // Logs the shell-side value after toPolnavDayNightMode.
        NavTimber.d("setDayNightMode[mode:" + dayNightMode + "]");
    }

    /** 設置地圖繪製的資訊 */
    protected void logSetMapDrawItinerary(final boolean drawStartFlag, final boolean drawWaypointFlag, final boolean drawDestinationFlag) {
        // Called next to each setMapDrawItinerary call on the shell.
        NavTimber.d("setMapDrawItinerary[startVisible:" + drawStartFlag + ", waypointVisible:" + drawWaypointFlag + ", endVisible:" + drawDestinationFlag + "]");
    }

    /**
     * Network is not required by this implementation.
     */
    @Override
    public boolean isNetworkRequired() {
        return false;
    }

    /**
     * No activity is ever bound here.
     */
    @Override
    public boolean isActivityBinded() {
        return false;
    }

    @Override
    public boolean isActivityRequired() {
        return false;
    }

    /**
     * License is required.
     */
    @Override
    public boolean licenseRequired() {
        return true;
    }

    /**
     * The lifecycle hooks do nothing in this implementation.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The debug flag is ignored.
     */
    @Override
    public void setDebugEnabled(boolean debugEnabled) {
    }

    /**
     * The passed JSON is ignored.
     */
    @Override
    public void getImagesJSON(String imagesJSON) {
    }

    /**
     * Waypoint indices are reported as included.
     */
    @Override
    public boolean includeWaypointIndex() {
        return true;
    }

    /**
     * The activity is ignored, which matches isActivityBinded returning false.
     */
    @Override
    public void bindActivity(Activity activity) {
    }
}
