/*
 * Value holder that pairs a country's name and local name with an int drive rule, written as one
 * of the RULE_ constants.
 */
package com.solvino.map;

public class SolvinoMapCountryDriveRuleData {

    public static int RULE_LHD = 1;
    /**
     * Never assigned, so it holds Java's default 0 unless some code writes to it; both constants
     * are mutable statics.
     */
    public static int RULE_RHD;

    private String country;
    private String countryLocalName;
    private int rule;

    public SolvinoMapCountryDriveRuleData(String country,
                                         String countryLocalName, int rule) {
        this.country = country;
        this.countryLocalName = countryLocalName;
        this.rule = rule;
    }

    public SolvinoMapCountryDriveRuleData() {
        this.country = null;
        this.countryLocalName = null;
        // Reads RULE_RHD when the object is built, so a default instance gets 0 unless that static
        // was changed first.
        this.rule = SolvinoMapCountryDriveRuleData.RULE_RHD;
    }

	/* GETTERS & SETTERS */

    public String getCountryName() {
        return country;
    }

    public void setCountryName(String country) {
        this.country = country;
    }

    public String getCountryLocalName() {
        return countryLocalName;
    }

    public void setCountryLocalName(String countryLocalName) {
        this.countryLocalName = countryLocalName;
    }

    public int getDriveRule() {
        return rule;
    }

    public void setDriveRule(int rule) {
        this.rule = rule;
    }
}
