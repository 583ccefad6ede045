package com.dorritec.polnav.noodoesdk.shell;

import java.util.ArrayList;

/**
 * A main search region with its display names and its sub regions.
 */
public class FtsRegionData {
	
	private String mainRegionDisplayName;
	private String mainRegionDisplayLocalName;
	private ArrayList<FtsSubRegionData> subRegionList;
	
	public FtsRegionData(String mainRegionDisplayName, String mainRegionDisplayLocalName, ArrayList<FtsSubRegionData> subRegionList) {
		this.mainRegionDisplayName = mainRegionDisplayName;
		this.mainRegionDisplayLocalName = mainRegionDisplayLocalName;
		// The list is stored by reference, and getSubRegionList returns the same list, so later
		// changes by either side show up here. It may be null or empty.
		this.subRegionList = subRegionList;
	}

	/**
	 * Get the local name of the main search region
	 * @return {@link java.lang.String}
	 */
	public String getMainRegionDisplayLocalName() {
		return mainRegionDisplayLocalName;
	}

	/**
	 * Get the name of the main search region
	 * @return {@link java.lang.String}
	 */
	public String getMainRegionDisplayName() {
		return mainRegionDisplayName;
	}

	/**
	 * Get the sub regions of the main search region
	 * @return {@link java.util.ArrayList<com.dorritec.polnav.noodoesdk.shell.FtsSubRegionData>}
	 */
	public ArrayList<FtsSubRegionData> getSubRegionList() {
		return subRegionList;
	}

	@Override
	public String toString() {
        String ftsRegionDataString;
        ftsRegionDataString = "FtsRegionData{";
        ftsRegionDataString += "MainRegionDisplayName='"+this.mainRegionDisplayName+"'";
        ftsRegionDataString += ", MainRegionDisplayLocalName='"+this.mainRegionDisplayLocalName+"'";
        // Sub regions print through ArrayList's bracketed form, using each
        // FtsSubRegionData.toString.
        ftsRegionDataString += ", SubRegionList="+this.subRegionList;
        ftsRegionDataString += "}";
        
        return ftsRegionDataString;
	}

}
