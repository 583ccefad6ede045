/*
 * Builds the list of SolvinoMapTurnInfo for a route. Each turn is copied as given, except waypoint
 * and destination turns, whose street name is replaced from streetList: waypoint n takes entry n -
 * 1 and the destination takes the last entry. Turns whose position falls outside streetList are
 * dropped, so the result can be shorter than the input.
 */
package com.solvino.map.model;

import com.solvino.map.SolvinoMapTurnInfo;
import com.solvino.map.SolvinoMapTurnInfoData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class RoutingResult {
    private List<SolvinoMapTurnInfo> turnInfoList;

    public RoutingResult(List<String> streetList, List<SolvinoMapTurnInfoData> turnInfoDataList) {

        if(turnInfoDataList == null || turnInfoDataList.size() == 0 ) {
            throw new IllegalArgumentException("TurnInfoList can't be null or size 0");
        }

        turnInfoList = new ArrayList<>();

        for(SolvinoMapTurnInfoData tid : turnInfoDataList) {
            SolvinoMapTurnInfoData newTurnInfoData = null;
            int wpIndex = AnnotationTurnSymbol.waypointOrDestinationIndex(tid.getTurnSymbolFileName());
            if(wpIndex != AnnotationTurnSymbol.SYMBOL_NOT_FOUND) { //是FinishPoint或是Waypoint：依index取得對應的street
                //Destination使用最後一個街道
                if(wpIndex == AnnotationTurnSymbol.SYMBOL_DESTINATION) wpIndex = streetList.size();
                // With streetList ["A", "B"], a "turnlist_waypoint3" turn gives index 3, and since
                // 2 >= 2 the turn is skipped.
                if(wpIndex - 1 >= streetList.size()) continue;
                try {
                    String streetName = streetList.get(wpIndex - 1);
                    newTurnInfoData = new SolvinoMapTurnInfoData(tid.getSignature(), tid.getRealDistanceValue(),
                            tid.getFormatDistanceData(), tid.isTowards(), streetName, tid.getCityName(), tid.getTurnSymbolFileName(),
                            tid.getArriveTotalSeconds(), tid.getLocation(), tid.getRoundaboutExitNum());
                    turnInfoList.add(new SolvinoMapTurnInfo(newTurnInfoData));
                } catch(IndexOutOfBoundsException e) {
                    Timber.d(e.getMessage());
                }
            }else { //other turnInfo, add directly
                turnInfoList.add(new SolvinoMapTurnInfo(tid));
            }
        }
    }

    public List<SolvinoMapTurnInfo> getTurnInfoList() {
        // Returns the live list, not a copy.
        return turnInfoList == null ? Collections.<SolvinoMapTurnInfo>emptyList() : turnInfoList;
    }
}
