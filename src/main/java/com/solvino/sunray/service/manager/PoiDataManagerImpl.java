/*
 * Finds the nearest kymco stations, gas stations and convenience stores around a point, answering
 * from an in-memory cache when it can and otherwise querying the map SDK. getPlaceList first asks
 * findPlaceFromCache for each type, and only types without a cache hit go to getPlacesFromSources,
 * whose single emitted list is stored by addNewData and then trimmed to POI_DISPLAY_COUNT per
 * type. Each SDK query also reports map availability through the command handler and may post a
 * usage record through recordPoiUsage. The three per-type cache lists are plain ArrayLists shared
 * by these methods, newest entry first.
 */
package com.solvino.sunray.service.manager;

import android.location.Location;
import android.text.TextUtils;

import com.solvino.map.SolvinoMapNaviMatrixData;
import com.solvino.map.SolvinoMapPolnavPoiData;
import com.solvino.map.SolvinoMapSdk;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.library.version_1_5.BTApiUtils;
import com.solvino.sunray.cmu.library.version_1_5.BTCommandApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.PoiUsageRequest;
import com.solvino.sunray.model.data.PoiUsageResponse;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.restapi.SunrayServiceClient;
import com.solvino.sunray.service.pojo.Place;
import com.solvino.sunray.service.services.SunrayService;
import com.solvino.sunray.utils.AsyncRunnable;
import com.solvino.sunray.utils.LocationUtil;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import timber.log.Timber;

import static com.solvino.sunray.service.POITypes.POIType.CONVENIENCE_STORE;
import static com.solvino.sunray.service.POITypes.POIType.GAS_STATION;
import static com.solvino.sunray.service.POITypes.POIType.KYMCO_STATION;

public class PoiDataManagerImpl implements PoiDataManager {

    @Inject
    SunrayService sunrayService;
    @Inject
    AppSettings appSettings;
    @Inject
    Lazy<SolvinoMapSdk> solvinoMapSdk;
    @Inject
    UserManager userManager;

    /**
     * Meters; a fresh SDK result is kept only if its routed location lies within this distance of
     * the query point.
     */
    private final static int DEFAULT_RADIUS = 2000;//m
    private final static int POI_USAGE_LIST_SIZE = 10;
    private static final int LIMIT_ON_EACH_TYPE = 20;
    /**
     * Maximum cached query results per type; addNewData drops the oldest once a list grows past
     * it.
     */
    private static int CACHE_QUERY_COUNT = 5;
    /**
     * Places returned per type, both from cache and from a fresh query.
     */
    private static int POI_DISPLAY_COUNT = 1;
    /**
     * Error message that travels down the Rx error path when the SDK reports no country for the
     * current map; doOnError matches it by text.
     */
    private static final String SDK_NO_SUITABLE_MAP_INSTALLED = "SDK_NO_SUITABLE_MAP_INSTALLED";
    /**
     * Values passed to updateMapAvailability.
     */
    private static final int MAP_NOT_AVAILABLE = 0;
    private static final int MAP_AVAILABLE = 1;

    /**
     * Per-type caches, each ordered newest first and capped at CACHE_QUERY_COUNT items; an unknown
     * type has no list.
     */
    private List<PoiCacheItem> listKymcoCacheItems = new ArrayList<>();
    private List<PoiCacheItem> listGasStationCacheItems = new ArrayList<>();
    private List<PoiCacheItem> listConvStoreCacheItems = new ArrayList<>();
    /**
     * Usage records loaded from settings on each recordPoiUsage call and appended to when the
     * server accepts a new one.
     */
    private CopyOnWriteArrayList<PoiUsageRequest> existedRecords;
    /**
     * Fetched on the first SDK query and reused after that.
     */
    private BTCommandApiHandler btApiHandler;

    public PoiDataManagerImpl() {
        ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);
    }

    /**
     * Splits a fresh result by type into one PoiCacheItem per type, all centered on the query
     * point, and pushes each onto the front of its cache list. A type is cached only if it was
     * requested and got at least one place, so an empty answer never becomes a cache entry; places
     * of other types are ignored.
     */
    private void addNewData(List<String> types, List<Place> places, float fromLat, float fromLng) {
        if(types == null || types.isEmpty()){
            Timber.e("addNewData : invalid poi type list");
            return;
        }

        if(places == null || places.isEmpty()){
            Timber.e("addNewData : invalid place list");
            return;
        }

        PoiCacheItem kymcoItem = new PoiCacheItem(fromLat, fromLng);
        PoiCacheItem gasStationItem = new PoiCacheItem(fromLat, fromLng);
        PoiCacheItem CsItem = new PoiCacheItem(fromLat, fromLng);

        for (Place place : places) {
            if(KYMCO_STATION.getTypeString().equals(place.type)) {
                kymcoItem.addPlace(place);
            } else if(CONVENIENCE_STORE.getTypeString().equals(place.type)){
                CsItem.addPlace(place);
            } else if(GAS_STATION.getTypeString().equals(place.type)){
                gasStationItem.addPlace(place);
            }
        }

        // Example: with five kymco items cached, a sixth is inserted at index 0 and the one now at
        // index 5, the oldest, is removed, keeping the size at CACHE_QUERY_COUNT.
        if(types.contains(KYMCO_STATION.getTypeString()) && !kymcoItem.places.isEmpty()) {
            listKymcoCacheItems.add(0, kymcoItem);
            if(listKymcoCacheItems.size() > CACHE_QUERY_COUNT) {
                listKymcoCacheItems.remove(listKymcoCacheItems.size()-1);
            }
            Timber.d("addNewData " + kymcoItem.places.size() + " KYMCO STATION");
        }
        if(types.contains(CONVENIENCE_STORE.getTypeString()) && !CsItem.places.isEmpty()) {
            listConvStoreCacheItems.add(0, CsItem);
            if(listConvStoreCacheItems.size() > CACHE_QUERY_COUNT) {
                listConvStoreCacheItems.remove(listConvStoreCacheItems.size()-1);
            }
            Timber.d("addNewData " + CsItem.places.size() + " CONV STORE");
        }
        if(types.contains(GAS_STATION.getTypeString()) && !gasStationItem.places.isEmpty()) {
            listGasStationCacheItems.add(0, gasStationItem);
            if(listGasStationCacheItems.size() > CACHE_QUERY_COUNT) {
                listGasStationCacheItems.remove(listGasStationCacheItems.size()-1);
            }
            Timber.d("addNewData " + gasStationItem.places.size() + " GAS STATION");
        }
    }

    /**
     * Returns up to POI_DISPLAY_COUNT places for each requested type, cache hits first and fresh
     * ones after; null for a null or empty type list. Types found in cache are not queried again.
     */
    @Override
    public List<Place> getPlaceList(List<String> types, float lat, float lng) {
        if(types == null || types.isEmpty()){
            Timber.e("getPlaceList : invalid types");
            return null;
        }


        // Copy, so types can be removed as cache hits arrive without changing the caller's list.
        List<String> nocacheTypes = new ArrayList<>(types);
        List<Place> resultPlace = new ArrayList<>();

        for (String type : types) {
            List<Place> list = findPlaceFromCache(type, lat, lng);
            if(list != null && !list.isEmpty()){
                nocacheTypes.remove(type);
                resultPlace.addAll(list);
            }
        }

        // Every type was answered from cache, so no SDK query is made.
        if(nocacheTypes.isEmpty()){
            return resultPlace;
        }

        for (String noCacheType : nocacheTypes) {
            Timber.d("query type " + noCacheType);
        }

        // The query outcome is handed to finish inside the AsyncRunnable: on success the cache
        // hits plus the new places, on error null with the error flag set.
        return AsyncRunnable.wait(new AsyncRunnable<List<Place>>() {
            @Override
            protected void run(final AtomicReference<List<Place>> notifier) {
                getPlacesFromSources(lat, lng, nocacheTypes)
                        .subscribe(new Observer<List<Place>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<Place> places) {
                                Timber.e("xxxxplaces" +  places);
                                // The full result is cached before trimming, so later calls near
                                // this point can be served without a query.
                                addNewData(nocacheTypes, places, lat, lng);

                                // Per-type quota of POI_DISPLAY_COUNT; a type leaves the map once
                                // its quota is used, and the loop stops when no type is left.
                                // Example with POI_DISPLAY_COUNT 1 and types gas and kymco: the
                                // first gas place is kept and gas removed, then the first kymco
                                // place is kept and kymco removed, the map is empty and the loop
                                // breaks.
                                Map<String, Integer> mapLimitCount = new HashMap<>();
                                for (String noCacheType : nocacheTypes) {
                                    mapLimitCount.put(noCacheType, POI_DISPLAY_COUNT);
                                }
                                List<Place> places2Add = new ArrayList<>();
                                for (Place place : places) {
                                    Integer countLimit = mapLimitCount.get(place.type);
                                    // Type not requested, or its quota is already filled.
                                    if(countLimit == null){
                                        continue;
                                    }

                                    if(countLimit > 0) {
                                        places2Add.add(place);
                                    }
                                    countLimit--;

                                    if(countLimit <= 0) {
                                        mapLimitCount.remove(place.type);
                                    } else {
                                        mapLimitCount.put(place.type, countLimit);
                                    }

                                    if(mapLimitCount.isEmpty()) {
                                        break;
                                    }
                                }

                                resultPlace.addAll(places2Add);
                                finish(notifier, resultPlace, false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, " Poi onError");
                                // Passes null rather than resultPlace, so the cache hits gathered
                                // above are not handed on.
                                finish(notifier, null, true);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    //Query nearby places from the Solvino map SDK
    private Observable<List<Place>> getPlacesFromSources(float lat, float lng, List<String> nocacheTypes) {
        // On success emits one list: one SDK query per type, keeping at most the first result of
        // each when it is within DEFAULT_RADIUS, converted to Place. An error from any step ends
        // the stream with no list.
        if(btApiHandler == null) {
            btApiHandler = BTApiUtils.getBTCommandApiHandler(SunrayApplication.getAppContext());
        }

        // Empty provider name; the Location only carries the query coordinates for the SDK search.
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lng);

        // Each type string becomes an SDK code list, and concatMap runs one search per type, one
        // after another, in the order of nocacheTypes.
        Observable<Place> poiObservable = Observable
                .fromIterable(nocacheTypes)
                .flatMap(type -> Observable.just(toPoiQueryTypes(type)))
                .concatMap(poiQueryTypes -> {
                    // Checked before each query: drive rule data with an empty country name means
                    // the installed map does not cover this location, and the stream fails with
                    // SDK_NO_SUITABLE_MAP_INSTALLED.
                    SolvinoMapNaviMatrixData naviMatrixData = solvinoMapSdk.get().getNaviMatrixData(solvinoMapSdk.get().getVehicleSpeed());
                    if (naviMatrixData != null && naviMatrixData.getCountryDriveRuleData() != null
                            && TextUtils.isEmpty(naviMatrixData.getCountryDriveRuleData().getCountryName())) {
                        Timber.d("SDK tells us that not suitable map installed based on current location");
                        return Observable.error(new Throwable(SDK_NO_SUITABLE_MAP_INSTALLED));
                    }
                    // Country name, or empty when no drive rule data exists; recordPoiUsage does
                    // nothing for an empty country.
                    recordPoiUsage(naviMatrixData != null && naviMatrixData.getCountryDriveRuleData() != null ?
                            naviMatrixData.getCountryDriveRuleData().getCountryName() : "");
                    Timber.e("Query %s", poiQueryTypes.toString());
                    return solvinoMapSdk.get().searchNearByPoi(location, poiQueryTypes);
                })//query poi from Solvino map sdk
                .flatMap(poiDataList -> {
                    // Only the first SDK result per type is considered; the others are dropped.
                    SolvinoMapPolnavPoiData poiData = null;
                    if (poiDataList != null && !poiDataList.isEmpty()) {
                        poiData = poiDataList.get(0);
                    }
                    Timber.e("xxxpoiData%s", poiData);
                    if (poiData == null || poiData.getRoutedLocation() == null) {
                        return Observable.empty();
                    }
                    Location l = poiData.getRoutedLocation();
                    // Example: a first result 1800 m away is kept, while one 2100 m away yields
                    // nothing for that type.
                    if (LocationUtil.distanceBetween(lat, lng, l.getLatitude(), l.getLongitude()) <= DEFAULT_RADIUS) {
                        return Observable.just(poiData);
                    }
                    return Observable.empty();
                })//limit distance to 2km
        .flatMap(poiData -> {
            if(poiData != null) {
                Place place = new Place();
                // The id is the string form of latitude plus longitude; for example 25.0 and 121.5
                // give "146.5".
                place.placeId = String.valueOf(poiData.getRoutedLocation().getLatitude() + poiData.getRoutedLocation().getLongitude());
                place.name = poiData.getName();
                Location l = poiData.getRoutedLocation();
                com.solvino.sunray.service.pojo.Location location1 = new com.solvino.sunray.service.pojo.Location();
                location1.lat = (float) l.getLatitude();
                location1.lng = (float) l.getLongitude();
                place.location = location1;
                // Provider is the runtime class name of the SDK instance.
                place.provider = solvinoMapSdk.get().getClass().getSimpleName();
                // SDK POI type codes, the same ones used in toPoiQueryTypes
                switch (poiData.getType()) {
                    // Any other code leaves place.type null; getPlaceList then skips the place
                    // because it has no quota, and addNewData ignores it.
                    case 0:
                        place.type = KYMCO_STATION.getTypeString();
                        break;
                    case 1:
                        place.type = GAS_STATION.getTypeString();
                        break;
                    case 2:
                        place.type = CONVENIENCE_STORE.getTypeString();
                        break;
                }
                Timber.d("Found " + place.name + " of "+ place.type +" @ " + place.location.lat + "/" + place.location.lng);
                if(btApiHandler != null) {
                    // A found place is taken to mean a usable map is installed; the command result
                    // is only logged.
                    btApiHandler.updateMapAvailability(MAP_AVAILABLE, (requestID, result) -> Timber.d("Update map availability to MAP_AVAILABLE" + (result == IOutputCommandListener.OUTPUT_RESULT.SUCCESS ? " succeed " : " failed")));
                }

                Timber.d("Found " + place.name + " of "+ place.type +" @ " + place.location.lat + "/" + place.location.lng);
                return Observable.just(place);
            } else {
                return null;
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
        .doOnError(e -> {
            // Side effect only, so the error still reaches the subscriber. Only the
            // no-suitable-map error, matched by message text, reports the map as unavailable.
            Timber.e(e, e.getMessage());
            if (TextUtils.equals(e.getMessage(), SDK_NO_SUITABLE_MAP_INSTALLED)) {
                if (btApiHandler != null) {
                    btApiHandler.updateMapAvailability(MAP_NOT_AVAILABLE, (requestID, result) -> Timber.d("Update map availability to MAP_NOT_AVAILABLE" + (result == IOutputCommandListener.OUTPUT_RESULT.SUCCESS ? " succeed " : " failed")));
                }
            }
        });

        // Gathers every emitted Place into one list, emitted on completion; the list is empty when
        // no type produced a nearby result.
        return poiObservable.toList().toObservable();
    }

    /**
     * Maps a type string to the one-element code list the SDK search takes: kymco 0, gas 1,
     * convenience store 2, the same codes read back when building a Place. Unknown types give
     * null.
     */
    private ArrayList<Integer> toPoiQueryTypes(String type) {
        if (type.equals(KYMCO_STATION.getTypeString())) {
            return new ArrayList<Integer>() {{
                add(0);
            }};
        } else if (type.equals(CONVENIENCE_STORE.getTypeString())) {
            return new ArrayList<Integer>() {{
                add(2);
            }};
        } else if (type.equals(GAS_STATION.getTypeString())) {
            return new ArrayList<Integer>() {{
                add(1);
            }};
        } else {
            return null;
        }
    }

    /**
     * Returns the POI_DISPLAY_COUNT cached places of one type nearest to the point, or null when
     * the type is unknown or too few cached places qualify. A null result makes getPlaceList query
     * the SDK instead.
     */
    private List<Place> findPlaceFromCache(String type, float lat, float lng) {
        List<PoiCacheItem> cacheList = null;
        if(KYMCO_STATION.getTypeString().equals(type)) {
            cacheList = listKymcoCacheItems;
        } else if(CONVENIENCE_STORE.getTypeString().equals(type)){
            cacheList = listConvStoreCacheItems;
        } else if(GAS_STATION.getTypeString().equals(type)){
            cacheList = listGasStationCacheItems;
        }

        if(cacheList == null) {
            Timber.e("findPlaceFromCache : invalid type " + type);
            return null;
        } else {
            List<Place> tempPlaces = new ArrayList<>();
            //TODO: multiple threads?
            //TODO: too many poi at one place?
            for (int i = 0; i < cacheList.size(); i++) {
                // Items are scanned newest first, and the scan stops once enough places are
                // collected, so a newer matching item wins over older ones.
                PoiCacheItem cacheItem = cacheList.get(i);
                if(cacheItem == null) continue;
                List<Place> places4Item = findPlaceFromCacheItem(cacheItem, lat, lng);
                if(places4Item != null) {
                    tempPlaces.addAll(places4Item);
                    if(tempPlaces.size() >= POI_DISPLAY_COUNT) {
                        break;
                    }
                }
            }
            if(tempPlaces.size() < POI_DISPLAY_COUNT) {
                return null;
            }

            // Sorting before the cut keeps the nearest places; subList returns a view over
            // tempPlaces.
            Collections.sort(tempPlaces, new DistanceFromMeComparator(lat, lng));
            return tempPlaces.subList(0, POI_DISPLAY_COUNT);
        }
    }

    /**
     * Returns the nearest cached places of an item that surely lie inside its circle. The result
     * is an empty list if the nearest is too far, or null if the point is outside the circle. The
     * circle is centered on the earlier query point, with its radius set by the farthest cached
     * place. A place within the radius minus the new point's offset is, by the triangle
     * inequality, inside that circle. Example: a radius of 1500 m with the new point 400 m from
     * the center gives a limit of 1100 m, so a place 1200 m from the new point is rejected.
     */
    private List<Place> findPlaceFromCacheItem(PoiCacheItem cacheItem, float lat, float lng){
        List<Place> allPlaces = new ArrayList<>(cacheItem.getPlaces());
        List<Place> places = new ArrayList<>();
        double originDistance = LocationUtil.distanceBetween(lat, lng, cacheItem.getCenterLat(), cacheItem.getCenterLng());
        double limitedDistance = cacheItem.getRadius() - originDistance;
        if(limitedDistance < 0){
            return null;
        }
        Collections.sort(allPlaces, new DistanceFromMeComparator(lat, lng));
        // Only the POI_DISPLAY_COUNT nearest places are tested against the limit.
        if(allPlaces.size() > POI_DISPLAY_COUNT) {
            allPlaces = allPlaces.subList(0, POI_DISPLAY_COUNT);
        }

        for(Place place : allPlaces) {
            if(LocationUtil.distanceBetween(lat, lng, place.location.lat, place.location.lng) <= limitedDistance){
                places.add(place);
            }
        }
        return places;
    }

    /**
     * Posts a usage record for the country when VIN, user id and country are all present, and
     * skips it if an equal record is already stored in settings. contains relies on
     * PoiUsageRequest's equals, so that method decides whether two records match.
     */
    private void recordPoiUsage(String country) {
        if (!TextUtils.isEmpty(appSettings.getVinNumber()) && !TextUtils.isEmpty(appSettings.getUserId()) && !TextUtils.isEmpty(country)) {
            Timber.d("[recordPoiUsage] Get the POI Usage Information");
            PoiUsageRequest poiUsageRequest = new PoiUsageRequest.Builder()
                    .withDashboardMAC(appSettings.getMacAddress())
                    .withUserId(appSettings.getUserId())
                    .withTimestamp(System.currentTimeMillis())
                    .withModelId(appSettings.getModelNo())
                    .withCountry(country)
                    .withVinNumber(appSettings.getVinNumber())
                    .withPolstarUUID("")
                    .withDashboardModel(appSettings.getDashboardModel())
                    .withDashboardId(appSettings.getDashboardId())
                    .build();
            Timber.d("[poiUsageRequest] : " + poiUsageRequest.toString());

            existedRecords = appSettings.getPoiUsageRecords();
            if (existedRecords != null) {
                if (existedRecords.size() > 0 && existedRecords.contains(poiUsageRequest)) {
                    Timber.d("[recordPoiUsage] Already have duplicated POI usage in pref: " + existedRecords.toString());
                    return;
                }
            }

            Timber.d("[recordPoiUsage] Start to post the request of recording POI usage");
            // Gets the id token first, then posts with a bearer header; the work runs on the io
            // scheduler and the outcome is only logged or stored.
            userManager.getIdToken(appSettings.getFirebaseToken())
                    .concatMap(idToken -> {
                        if (!TextUtils.isEmpty(idToken)) {
                            return SunrayServiceClient.getClient().recordPoiUsage("Bearer " + idToken, poiUsageRequest);
                        } else {
                            return null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<PoiUsageResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(PoiUsageResponse poiUsageResponse) {
                            // Only a response with a result is saved, so a failed post is tried
                            // again on a later query.
                            if (poiUsageResponse.getResult() != null) {
                                Timber.v("[recordPoiUsage] Successful Response: " + poiUsageResponse.getResult());
                                if (existedRecords == null) {
                                    existedRecords = new CopyOnWriteArrayList<>();
                                }
                                // Appends to the list loaded at the start of this call and writes
                                // the whole list back to settings.
                                existedRecords.add(poiUsageRequest);
                                appSettings.setPoiUsageRecords(existedRecords);
                            } else if (poiUsageResponse.getError() != null) {
                                Timber.v("[recordPoiUsage] Failed Response:" + poiUsageResponse.getError());
                            } else {
                                Timber.v("[recordPoiUsage] Unknown Response");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e("[recordPoiUsage] Error Occurred: " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            Timber.v("[recordPoiUsage] Complete");
                        }
                    });
        }
    }

    /**
     * One cached query result of a single type: the center is the query point and the radius is
     * the distance to its farthest place, NaN until the first addPlace. addNewData caches an item
     * only after adding at least one place, so a cached radius is never NaN.
     */
    private class PoiCacheItem {
        private List<Place> places = new ArrayList<>();
        private float centerLat;
        private float centerLng;
        private Double radius;

        PoiCacheItem(float lat, float lng){
            this.centerLat = lat;
            this.centerLng = lng;
            this.radius = Double.NaN;
        }

        public void addPlace(Place place){
            places.add(place);
            double distance = LocationUtil.distanceBetween(centerLat, centerLng, place.location.lat, place.location.lng);
            // Example: places at 300 m, then 900 m, then 500 m leave the radius at 900 m.
            if(radius.isNaN() || distance > radius){
                radius = distance;
            }
        }

        public List<Place> getPlaces() {
            return places;
        }

        public double getRadius(){
            return radius;
        }

        public float getCenterLat() {
            return centerLat;
        }

        public float getCenterLng() {
            return centerLng;
        }
    }

    /**
     * Orders places by ascending distance from the given point; equal distances compare as 0.
     */
    private class DistanceFromMeComparator implements Comparator<Place> {
        private float lat;
        private float lng;

        DistanceFromMeComparator(float lat, float lng){
            this.lat = lat;
            this.lng = lng;
        }

        @Override
        public int compare(Place p1, Place p2) {
            double distance1 = LocationUtil.distanceBetween(lat, lng, p1.location.lat, p1.location.lng);
            double distance2 = LocationUtil.distanceBetween(lat, lng, p2.location.lat, p2.location.lng);
            if(distance1 > distance2){
                return 1;
            } else if (distance1 < distance2){
                return -1;
            } else {
                return 0;
            }
        }
    }
}
