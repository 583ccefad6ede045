package com.dorritec.polnav.noodoesdk.shell;

/**
 * One sub region of a search region: name, local name and an int id.
 */
public class FtsSubRegionData {
	private String name;
	private String localName;
	private int id;

	public FtsSubRegionData(String name, String localName, int id) {
		this.name = name;
		this.localName = localName;
		this.id = id;
	}
	
	/**
	 * Get the ID of the sub search region
	 * @return {@link java.lang.Integer}
	 */
	public int getID() {
		return id;
	}

	/**
	 * Get the local name of the sub search region
	 * @return {@link java.lang.String}
	 */
	public String getLocalName() {
		return localName;
	}

	/**
	 * Get the name of the sub search region
	 * @return {@link java.lang.String}
	 */
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
        String ftsSubRegionDataString;
        ftsSubRegionDataString = "FtsSubRegionData{";
        ftsSubRegionDataString += "Name='"+this.name+"'";
        ftsSubRegionDataString += ", LocalName='"+this.localName+"'";
        // The id prints unquoted, the names quoted.
        ftsSubRegionDataString += ", ID="+this.id;
        ftsSubRegionDataString += "}";
        
        return ftsSubRegionDataString;
	}
	
}
