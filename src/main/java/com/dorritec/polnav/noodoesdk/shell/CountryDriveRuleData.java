package com.dorritec.polnav.noodoesdk.shell;

/**
 * A country's names together with its driving side.
 */
public class CountryDriveRuleData {
	
	/** Left-hand drive **/
	public static int DRIVE_RULE_LHD = 1;
	
	/** Right-hand drive **/
	public static int DRIVE_RULE_RHD = 0;
	
	private String countryName;
	private String countryLocalName;
	private int driveRule;
	
	/**
	 * driveRule is stored unchecked; it is meant to be DRIVE_RULE_LHD (1) or DRIVE_RULE_RHD (0).
	 */
	public CountryDriveRuleData(String countryName, String countryLocalName, int driveRule) {
		this.countryName = countryName;
		this.countryLocalName = countryLocalName;
		this.driveRule = driveRule;
	}

	/**
	 * Get country local name
	 * @return {@link java.lang.String}
	 */
	public String getCountryLocalName() {
		return countryLocalName;
	}

	/**
	 * Get country name
	 * @return {@link java.lang.String}
	 */
	public String getCountryName() {
		return countryName;
	}

	/**
	 * Get drive rule
	 * @return {@link java.lang.Integer}
	 * @see com.dorritec.polnav.noodoesdk.shell.CountryDriveRuleData#DRIVE_RULE_LHD
	 * @see com.dorritec.polnav.noodoesdk.shell.CountryDriveRuleData#DRIVE_RULE_RHD
	 */
	public int getDriveRule() {
		return driveRule;
	}

	@Override
	public String toString() {
        String driveRuleString;
        driveRuleString = "CountryDriveRuleData{";
        driveRuleString += "country='"+this.countryName+"'";
        driveRuleString += ", countryLocalName='"+this.countryLocalName+"'";
        // The rule prints as the raw number, 1 for left-hand and 0 for right-hand drive.
        driveRuleString += ", rule="+this.driveRule;
        driveRuleString += "}";
        
        return driveRuleString;
	}
	
}
