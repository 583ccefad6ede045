/*
 * Pairs a value string with its unit string; both are fixed at construction and read back through
 * getters.
 */
package com.dorritec.polnav.noodoesdk.shell;

public class CommonValueUnitData {

	private String value;
	private String unit;
	
	public CommonValueUnitData(String valueStr, String unitStr){
		this.value = valueStr;
		this.unit = unitStr;
	}
	
	public String getUnit() {
		return unit;
	}
	
	public String getValue() {
		return value;
	}

	/**
	 * Both parts are wrapped in single quotes, so a null one prints as 'null'.
	 */
	@Override
	public String toString() {
        String valueUnitDataString;
        valueUnitDataString = "CommonValueUnitData{";
        valueUnitDataString += "value='"+this.value+"'";
        valueUnitDataString += ", unit='"+this.unit+"'";
        valueUnitDataString += "}";
        
        return valueUnitDataString;
	}
}
