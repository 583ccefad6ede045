/*
 * Converts a list of places into per-type POI position records, relative to the current location
 * and heading, and sends each one through a BTServiceApiHandler. Home, work, favorite and the
 * three numbered locations are sent as they are, while KYMCO, gas station and convenience store
 * places are compared with the list kept from the previous send, so that slots no longer filled
 * are cleared. An atomic flag lets only one batch be in flight: sendPoiData claims it, and
 * onOutputCommandResult, restartSending or resetData release it. The flag starts false, so
 * restartSending, which also supplies the handler, must run before anything is sent.
 */
package com.solvino.sunray.service.adapter.poi;

import android.content.Context;
import android.location.Location;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.cmu.library.version_1_5.BTServiceApiHandler;
import com.solvino.sunray.cmu.library.version_1_5.IOutputCommandListener;
import com.solvino.sunray.model.location.LocationManager;
import com.solvino.sunray.preference.AppSettings;
import com.solvino.sunray.service.pojo.Place;
import com.solvino.sunray.utils.DateTimeUtils;
import com.solvino.sunray.utils.LocationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import timber.log.Timber;

public class PoiAdapterImpl implements PoiAdapter,
                                       IOutputCommandListener {
    /**
     * Provider name given to the Location objects built for POIs; only their latitude and
     * longitude are used.
     */
    private static final String POI_PROVIDER = "poi";

    @Inject
    AppSettings appSettings;
    @Inject
    LocationManager locationManager;

    private BTServiceApiHandler btServiceApiHandler;

    /**
     * Last list sent for each diffed type; it decides how many slots must be cleared on the next
     * send and is emptied by resetData.
     */
    private Map<BTServiceApiHandler.POI_TYPE, List<Place>> poiPlaceMap = new HashMap<>();
    /**
     * compareAndSet in sendPoiData makes the check and the claim one atomic step, so two
     * overlapping calls cannot both pass.
     */
    private AtomicBoolean canSendDataToBt = new AtomicBoolean();
    /**
     * Increasing id given to each sendPOIUpdate command; it is never reset, so ids keep rising
     * across batches and resets.
     */
    private AtomicInteger taskId = new AtomicInteger();

    /**
     * The application context of the given context must be a SunrayApplication
     */
    public PoiAdapterImpl(Context context) {
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    /**
     * Forgets the previous diffed lists, so the next send clears no old slots, and releases the
     * gate; the handler is left as it was.
     */
    @Override
    public void resetData() {
        poiPlaceMap.clear();
        canSendDataToBt.set(true);
    }

    /**
     * Releases the gate and replaces the handler that later sends go through.
     */
    @Override
    public void restartSending(BTServiceApiHandler btServiceApiHandler) {
        this.canSendDataToBt.set(true);
        this.btServiceApiHandler = btServiceApiHandler;
    }


    @Override
    public void sendPoiData(final Location myLocation, final List<Place> places) {
        // An empty or null list returns before the gate is claimed, so it neither sends nor blocks
        // later calls.
        if (places == null || places.size() == 0) return;
        // Claims the gate; if another batch still holds it, the call is dropped, not queued.
        if (!canSendDataToBt.compareAndSet(true, false)) return;

        if (places != null && places.size() != 0) {

            List<BTServiceApiHandler.POIPositionInfo> poiInfos = new ArrayList<>();

            // The diffed types are collected first so their positions can be numbered from 0 per
            // type; a place whose type matches no case is skipped.
            List<Place> kymcoPlaces = new ArrayList<>();
            List<Place> gasStationPlaces = new ArrayList<>();
            List<Place> storePlaces = new ArrayList<>();

            for (Place place : places) {
                switch (place.type) {
                    case TYPE_KYMCO:
                        kymcoPlaces.add(place);
                        break;
                    case TYPE_GAS_STATION:
                        gasStationPlaces.add(place);
                        break;
                    case TYPE_CONVENIENCE_STORE:
                        storePlaces.add(place);
                        break;
                    case TYPE_HOME:
                        // Each undiffed type goes out with slot 0, so two favorites both use the
                        // same slot.
                        poiInfos.add(convertLocationPlaceToPoi(BTServiceApiHandler.POI_TYPE.HOME, place, myLocation));
                        break;
                    case TYPE_WORK:
                        poiInfos.add(convertLocationPlaceToPoi(BTServiceApiHandler.POI_TYPE.OFFICE, place, myLocation));
                        break;
                    case TYPE_FAVORITE:
                        poiInfos.add(convertLocationPlaceToPoi(BTServiceApiHandler.POI_TYPE.FRIEND, place, myLocation));
                        break;
                    case TYPE_LOCATION_1:
                        poiInfos.add(convertLocationPlaceToPoi(BTServiceApiHandler.POI_TYPE.SPECIAL_1ST, place, myLocation));
                        break;
                    case TYPE_LOCATION_2:
                        poiInfos.add(convertLocationPlaceToPoi(BTServiceApiHandler.POI_TYPE.SPECIAL_2ND, place, myLocation));
                        break;
                    case TYPE_LOCATION_3:
                        poiInfos.add(convertLocationPlaceToPoi(BTServiceApiHandler.POI_TYPE.SPECIAL_3RD, place, myLocation));
                        break;
                }
            }

            // poiPlaceMap.get returns null for a type never sent, in which case nothing is cleared
            // for it.
            poiInfos.addAll(addAndUpdatePlaces(BTServiceApiHandler.POI_TYPE.KYMCO, myLocation, poiPlaceMap.get(BTServiceApiHandler.POI_TYPE.KYMCO), kymcoPlaces));
            poiInfos.addAll(addAndUpdatePlaces(BTServiceApiHandler.POI_TYPE.GAS_STATION, myLocation, poiPlaceMap.get(BTServiceApiHandler.POI_TYPE.GAS_STATION), gasStationPlaces));
            poiInfos.addAll(addAndUpdatePlaces(BTServiceApiHandler.POI_TYPE.CONVENIENT_STORE, myLocation, poiPlaceMap.get(BTServiceApiHandler.POI_TYPE.CONVENIENT_STORE), storePlaces));

            // The counts are used only for the log line below.
            HashMap<BTServiceApiHandler.POI_TYPE, Integer> countMap = getPOITypeCount(poiInfos);

            Timber.d("---> Sending POI data with totally : " + poiInfos.size() + " POIs "
                            + ",KYMCO: " + countMap.get(BTServiceApiHandler.POI_TYPE.KYMCO)
                            + " ,Gas Station : " + countMap.get(BTServiceApiHandler.POI_TYPE.GAS_STATION)
                            + " ,Convenient Store : " + countMap.get(BTServiceApiHandler.POI_TYPE.CONVENIENT_STORE)
                            + " ,Home : " + countMap.get(BTServiceApiHandler.POI_TYPE.HOME)
                            + " ,Work: " + countMap.get(BTServiceApiHandler.POI_TYPE.OFFICE)
                            + " ,Favorite: " + countMap.get(BTServiceApiHandler.POI_TYPE.FRIEND)
                            + " ,Location 1: " + countMap.get(BTServiceApiHandler.POI_TYPE.SPECIAL_1ST)
                            + " ,Location 2: " + countMap.get(BTServiceApiHandler.POI_TYPE.SPECIAL_2ND)
                            + " ,Location 3: " + countMap.get(BTServiceApiHandler.POI_TYPE.SPECIAL_3RD)
                            + " @ " + DateTimeUtils.getFormattedUpdateTime(System.currentTimeMillis())
            );

            // One command per record, each with its own id and this instance as listener; the
            // first result callback for any of them reopens the gate.
            for (BTServiceApiHandler.POIPositionInfo poiInfo : poiInfos) {
                btServiceApiHandler.sendPOIUpdate(taskId.getAndIncrement(), poiInfo, this);
            }
            // With no records no callback will come, so the gate is reopened here; this happens
            // when every place had an unknown type and no old slot needed clearing.
            if (poiInfos.isEmpty()) {
                canSendDataToBt.set(true);
            }
        }
    }

    /**
     * Tallies records per type and stores all nine types, zero included, so the log never prints
     * null; removal records count toward their type. For 2 KYMCO records and 1 HOME, KYMCO maps to
     * 2, HOME to 1 and the rest to 0.
     */
    private HashMap<BTServiceApiHandler.POI_TYPE, Integer> getPOITypeCount(List<BTServiceApiHandler.POIPositionInfo> poiList) {

        int kymco = 0;
        int gasStation = 0;
        int convenientStore = 0;
        int home = 0;
        int work = 0;
        int favorite = 0;
        int location1 = 0;
        int location2 = 0;
        int location3 = 0;

        for (BTServiceApiHandler.POIPositionInfo info : poiList) {
            switch (info.getType()) {
                case KYMCO:
                    kymco++;
                    break;
                case CONVENIENT_STORE:
                    convenientStore++;
                    break;
                case GAS_STATION:
                    gasStation++;
                    break;
                case HOME:
                    home++;
                    break;
                case OFFICE:
                    work++;
                    break;
                case FRIEND:
                    favorite++;
                    break;
                case SPECIAL_1ST:
                    location1++;
                    break;
                case SPECIAL_2ND:
                    location2++;
                    break;
                case SPECIAL_3RD:
                    location3++;
                    break;
            }
        }

        HashMap<BTServiceApiHandler.POI_TYPE, Integer> countMap = new HashMap<>();

        countMap.put(BTServiceApiHandler.POI_TYPE.KYMCO, kymco);
        countMap.put(BTServiceApiHandler.POI_TYPE.GAS_STATION, gasStation);
        countMap.put(BTServiceApiHandler.POI_TYPE.CONVENIENT_STORE, convenientStore);
        countMap.put(BTServiceApiHandler.POI_TYPE.HOME, home);
        countMap.put(BTServiceApiHandler.POI_TYPE.OFFICE, work);
        countMap.put(BTServiceApiHandler.POI_TYPE.FRIEND, favorite);
        countMap.put(BTServiceApiHandler.POI_TYPE.SPECIAL_1ST, location1);
        countMap.put(BTServiceApiHandler.POI_TYPE.SPECIAL_2ND, location2);
        countMap.put(BTServiceApiHandler.POI_TYPE.SPECIAL_3RD, location3);

        return countMap;
    }

    private BTServiceApiHandler.POIPositionInfo convertLocationPlaceToPoi(
            final BTServiceApiHandler.POI_TYPE type,
            final Place place,
            final Location currentLocation) {
        return convertLatLngToPoi(type, place.location.lat, place.location.lng, currentLocation);
    }

    private BTServiceApiHandler.POIPositionInfo convertLatLngToPoi(
            final BTServiceApiHandler.POI_TYPE type,
            final double latitude,
            final double longitude,
            final Location currentLocation) {
        Location poiLoc = new Location(POI_PROVIDER);
        poiLoc.setLatitude(latitude);
        poiLoc.setLongitude(longitude);

        // LocationUtil turns the two positions and the current heading into an X/Y pair, read as
        // xy[0] and xy[1]; the heading is read from locationManager at call time.
        int[] xy = LocationUtil.latLngAsXYCoordinate(currentLocation,
                                                     poiLoc,
                                                     locationManager.getCurrentHeading());

        // The last argument is 0, the same slot number that addAndUpdatePlaces gives its first
        // place.
        BTServiceApiHandler.POIPositionInfo poi =
                new BTServiceApiHandler.POIPositionInfo(xy[0], xy[1], type, 0);
        Timber.d("@ " + currentLocation.getLatitude() + ", " + currentLocation.getLongitude()
                             + " heading: " + locationManager.getCurrentHeading()
                             + " ," + type.name() + "@ X/Y: " + xy[0] + "/" + xy[1]);
        return poi;
    }

    /**
     * Builds records for one diffed type: place i in placeList becomes slot i with its X/Y pair,
     * then any slot the previous list filled but the new one does not is sent as -1, -1. If 5 gas
     * stations went out last time and 3 now, slots 0 to 2 carry positions and slots 3 and 4 are
     * cleared.
     */
    private List<BTServiceApiHandler.POIPositionInfo> addAndUpdatePlaces(BTServiceApiHandler.POI_TYPE type,
                                                                         final Location myLoc,
                                                                         List<Place> existingPlaces,
                                                                         List<Place> placeList) {
        List<BTServiceApiHandler.POIPositionInfo> result = new ArrayList<>();
        for (int i = 0; i < placeList.size(); i++) {
            Place place = placeList.get(i);
            Location poiLoc = new Location(POI_PROVIDER);
            poiLoc.setLatitude(place.location.lat);
            poiLoc.setLongitude(place.location.lng);
            int[] xy = LocationUtil.latLngAsXYCoordinate(myLoc,
                                                         poiLoc,
                                                         locationManager.getCurrentHeading());
            Timber.d("@ " + myLoc.getLatitude() + ", " + myLoc.getLongitude()
                                 + " ,heading: " + locationManager.getCurrentHeading()
                                 + " ," + type.name() + "@ X/Y: " + xy[0] + "/" + xy[1]);
            // Slot numbers follow list order, so reordering places moves them between slots.
            result.add(new BTServiceApiHandler.POIPositionInfo(xy[0], xy[1], type, i));
        }

        // Old places beyond the new count are removed by sending {-1, -1} for their index
        if (existingPlaces != null && existingPlaces.size() > placeList.size()) {
            for (int i = placeList.size(); i < existingPlaces.size(); i++) {
                Timber.d("Removing [POI " + type + "]");
                result.add(new BTServiceApiHandler.POIPositionInfo(-1, -1, type, i));
            }
        }

        // Stored after the records are built, so the next call diffs against this list; an empty
        // list is stored too, so the call after it clears nothing more.
        poiPlaceMap.put(type, placeList);
        return result;
    }

    @Override
    public void onOutputCommandResult(int id, IOutputCommandListener.OUTPUT_RESULT result) {
        // Reopens the gate whatever the result or id.
        canSendDataToBt.set(true);
    }
}
