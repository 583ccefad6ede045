/*
 * Turns a SolvinoMapTurnInfoData into display values: a resolved AnnotationTurnSymbol, a street
 * name and a distance string. The constructor resolves the symbol once with the far image
 * preferred, and setSymbol replaces it with a newly resolved one.
 */
package com.solvino.map;

import com.solvino.map.model.AnnotationTurnSymbol;

public class SolvinoMapTurnInfo {
	private AnnotationTurnSymbol turnSymbol = null;
	private String street = null;
	private String distance = null;
	
	public SolvinoMapTurnInfo(SolvinoMapTurnInfoData turnInfoData) {
		if(turnInfoData == null) throw new IllegalArgumentException("turnInfoData can't be Null.");
		
		AnnotationTurnSymbol s = new AnnotationTurnSymbol();
		// The file name must be non-null because setTurnSymbol calls startsWith on it; passing
		// true makes a "far" variant win when no exact name matches.
		s.setTurnSymbol(turnInfoData.getTurnSymbolFileName(), true);
		this.turnSymbol = s;
		
		this.setStreet(turnInfoData.getStreetName());
		// With value "1.2" and unit "km" the distance becomes "1.2 km"; without format data it
		// stays null.
		if(turnInfoData.getFormatDistanceData() != null) 
			this.setDistance(turnInfoData.getFormatDistanceData().getValue() + " " + turnInfoData.getFormatDistanceData().getUnit());
	}
	
	/** @see AnnotationTurnSymbol.TurnSymbol */
	public int getSymbolId() {
		if(this.turnSymbol != null) return this.turnSymbol.getTurnSymbolId();
        // 103 is AnnotationTurnSymbol.UNKNOWN_SYMBOL.
        return 103;
	}
	
	public String getSymbol() {
		if(this.turnSymbol != null) return this.turnSymbol.getTurnSymbolStr();
        return "";
	}
	
	public void setSymbol(String s, boolean distantTurnSymbol) {
		AnnotationTurnSymbol ats = new AnnotationTurnSymbol();
		ats.setTurnSymbol(s, distantTurnSymbol);
		this.turnSymbol = ats;
	}
	
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
}
