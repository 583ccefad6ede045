package com.solvino.map;

import android.graphics.Bitmap;
import android.location.Location;

/**
 * A data structure that stored the information of a POI.
 */
public class SolvinoMapPolnavPoiData
{
    /**
     * Category codes run from 0 to 17 with no gaps. TYPE_UNKNOWN (-1) lies outside that range, so
     * it can never be mistaken for a real category.
     */
    public static final int
            TYPE_KYMCO_SERVICE        =  0;
    public static final int TYPE_GAS_STATION          =  1;
    public static final int TYPE_CONVENIENCE_STORE    =  2;
    public static final int TYPE_PARKING_REST_AREA    =  3;
    public static final int TYPE_RESTAURANT           =  4;
    public static final int TYPE_COFFEE_STORE         =  5;
    public static final int TYPE_PHARMACY             =  6;
    public static final int TYPE_BANK_ATM             =  7;
    public static final int TYPE_HOTEL_GUEST_HOUSE    =  8;
    public static final int TYPE_HOSPITAL             =  9;
    public static final int TYPE_EMERGENCY            = 10;
    public static final int TYPE_ENTERTAINMENT        = 11;
    public static final int TYPE_GOVERNMENT_COMMUNITY = 12;
    public static final int TYPE_RELIGION             = 13;
    public static final int TYPE_TRANSPORTATION       = 14;
    public static final int TYPE_CAR_RENTAL_REPAIR    = 15;
    public static final int TYPE_POST_OFFICE          = 16;
    public static final int TYPE_BORDER_CROSSING      = 17;

    /**
     * The default constructor sets this value. An object built without arguments therefore reads
     * as unknown, not as the category coded 0.
     */
    public static final int TYPE_UNKNOWN = -1;

    private int      type;              //!< The type of a Polnav POI.
    private String   name;              //!< The point name of a Polnav POI.
    /**
     * The shown and routed locations may differ. getLocation returns the routed one, not this one.
     */
    private Location shownLocation;     //!< The actual location of a Polnav POI for showing on the map.
    private Location routedLocation;    //!< The actual location of a Polnav POI for routing.
    private String   countryName;       //!< The country name of the location of a Polnav POI.
    private String   countryLocalName;  //!< The country local name of the location of a Polnav POI.
    private String   cityName;          //!< The city name of the location of a Polnav POI.
    private String   phoneNum;          //!< The phone number of a Polnav POI.
    /**
     * Whole meters held as an int. The point record class holds the same quantity as a float.
     */
    private int      distance;          //!< The distance from the POI to the current vehicle location. (in meters)
    /**
     * This is kept apart from distance. setDistance does not touch it, so a caller that changes
     * one must also set the other to keep them in step.
     */
    private SolvinoMapCommonValueUnitData formatDistanceData; //!< The formatted distance data.
    private float    directionToCarHead;//!< The direction from the POI to the vehicle head direction.
    /**
     * Null when no icon is available. The default constructor also leaves it null, so draw code
     * must check before use.
     */
    private Bitmap   icon;              //!< POI icon that is displayed
                                        //!< on a map where appropriate. May be \b null if not available.

    /**
     * The constructor with initialization.
     * @param type              The type of the Polnav POI.
     * @param name              The point name of the Polnav POI.
     * @param shownLocation     The actual location of the Polnav POI for showing on the map.
     * @param routedLocation    The actual location of the Polnav POI for routing.
     * @param countryName       The country name of the location of the Polnav POI.
     * @param countryLocalName  The country local name of the location of the Polnav POI.
     * @param cityName          The city name of the location of the Polnav POI.
     * @param phoneNum          The phone number of the Polnav POI.
     * @param distance          The distance from the POI to the current vehicle location. (in meters)
     * @param formatDistanceData The formatted distance data.
     * @param directionToCarHead The direction from the POI to the vehicle head direction.
     * @param icon               POI icon that is displayed
     *                           on a map where appropriate. May be \b null if not available.
     */
    public SolvinoMapPolnavPoiData(
            int type, String name, Location shownLocation, Location routedLocation, String countryName,
            String countryLocalName, String cityName, String phoneNum, int distance, SolvinoMapCommonValueUnitData formatDistanceData,
            float directionToCarHead, Bitmap icon)
    {
        // References are stored as given, not copied. Location and Bitmap are mutable, so later
        // changes made by the caller show through this object.
        this.type              = type;
        this.name              = name;
        this.shownLocation     = shownLocation;
        this.routedLocation    = routedLocation;
        this.countryName       = countryName;
        this.countryLocalName  = countryLocalName;
        this.cityName          = cityName;
        this.phoneNum          = phoneNum;
        this.distance          = distance;
        this.formatDistanceData   = formatDistanceData;
        this.directionToCarHead = directionToCarHead;
        this.icon              = icon;
    }

    /**
     * The default constructor.
     */
    public SolvinoMapPolnavPoiData()
    {
        // Every reference field starts null and every number starts at zero. Names, locations,
        // formatDistanceData and icon all need a null check before use.
        this.type              = TYPE_UNKNOWN;
        this.name              = null;
        this.shownLocation     = null;
        this.routedLocation    = null;
        this.countryName       = null;
        this.countryLocalName  = null;
        this.cityName          = null;
        this.phoneNum          = null;
        this.distance          = 0;
        this.formatDistanceData   = null;
        this.directionToCarHead = 0.0f;
        this.icon              = null;
    }

    /**
     * Gets the type of the Polnav POI.
     * @return The type of the Polnav POI.
     */
    public int getType()
    {
        return this.type;
    }

    /**
     * Sets the type of the Polnav POI.
     * @param type The type of the Polnav POI.
     */
    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * Gets the point name of the Polnav POI.
     * @return The point name of the Polnav POI.
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * Sets the point name of the Polnav POI.
     * @param name The point name of the Polnav POI.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Gets the actual location of the Polnav POI for showing on the map.
     * @return The actual location of the Polnav POI for showing on the map.
     */
    public Location getShownLocation()
    {
        return this.shownLocation;
    }

    /**
     * Sets the actual location of the Polnav POI for showing on the map.
     * @param shownLocation The actual location of the Polnav POI  for showing on the map.
     */
    public void setShownLocation(Location shownLocation)
    {
        this.shownLocation = shownLocation;
    }

    /**
     * Gets the actual location of the Polnav POI for routing.
     * @return The actual location of the Polnav POI for routing.
     */
    public Location getRoutedLocation()
    {
        return this.routedLocation;
    }

    /**
     * Sets the actual location of the Polnav POI for routing.
     * @param routedLocation The actual location of the Polnav POI for routing.
     */
    public void setRoutedLocation(Location routedLocation)
    {
        this.routedLocation = routedLocation;
    }

    /**
     * Gets the country name of the location of the Polnav POI.
     * @return The country name of the location of the Polnav POI.
     */
    public String getCountryName()
    {
        return this.countryName;
    }

    /**
     * Sets the country name of the location of the Polnav POI.
     * @param countryName The country name of the location of the Polnav POI.
     */
    public void setCountryName(String countryName)
    {
        this.countryName = countryName;
    }

    /**
     * Gets the country local name of the location of the Polnav POI.
     * @return The country local name of the location of the Polnav POI.
     */
    public String getCountryLocalName()
    {
        return this.countryLocalName;
    }

    /**
     * Sets the country local name of the location of the Polnav POI.
     * @param countryLocalName The country local name of the location of the Polnav POI.
     */
    public void setCountryLocalName(String countryLocalName)
    {
        this.countryLocalName = countryLocalName;
    }

    /**
     * Gets the city name of the location of the Polnav POI.
     * @return The city name of the location of the Polnav POI.
     */
    public String getCityName()
    {
        return this.cityName;
    }

    /**
     * Sets the city name of the location of the Polnav POI.
     * @param cityName The city name of the location of the Polnav POI.
     */
    public void setCityName(String cityName)
    {
        this.cityName = cityName;
    }

    /**
     * Gets the phone number of the Polnav POI.
     * @return The phone number of the Polnav POI.
     */
    public String getPhoneNum()
    {
        return this.phoneNum;
    }

    /**
     * Set the phone number of the Polnav POI.
     * @param phoneNum The phone number of the Polnav POI.
     */
    public void setPhoneNum(String phoneNum)
    {
        this.phoneNum = phoneNum;
    }

    /**
     * Gets the distance from the Polnav POI to the current vehicle location. (in meters)
     * @return The distance from the Polnav POI to the current vehicle location. (in meters)
     */
    public int getDistance()
    {
        return this.distance;
    }

    /**
     * Sets the distance from the Polnav POI to the current vehicle location. (in meters)
     * @param distance The distance from the Polnav POI to the current vehicle location. (in meters)
     */
    public void setDistance(int distance)
    {
        this.distance = distance;
    }

    /**
     * Gets the formatted distance data.
     * @return The formatted distance data.
     */
    public SolvinoMapCommonValueUnitData getFormatDistanceData()
    {
        return this.formatDistanceData;
    }

    /**
     * Sets the formatted distance data.
     * @param formatDistanceData The formatted distance data.
     */
    public void setFormatDistanceData(SolvinoMapCommonValueUnitData formatDistanceData)
    {
        this.formatDistanceData = formatDistanceData;
    }

    /**
     * Gets the direction from the POI to the vehicle head direction.
     * @return The direction from the POI to the vehicle head direction.
     */
    public float getDirectionToCarHead()
    {
        return this.directionToCarHead;
    }

    /**
     * Sets the direction from the POI to the vehicle head direction.
     * @param directionToCarHead The direction from the POI to the vehicle head direction.
     */
    public void setDirectionToCarHead(float directionToCarHead)
    {
        this.directionToCarHead = directionToCarHead;
    }

    /**
     * Gets POI icon that is displayed on a map where appropriate. May be \b null if not available.
     * @return POI icon.
     */
    public Bitmap getIcon()
    {
        return this.icon;
    }

    /**
     * Sets POI icon that is displayed on a map where appropriate. May be \b null if not available.
     * @param icon The POI icon displayed on a map.
     */
    public void setIcon(Bitmap icon)
    {
        this.icon = icon;
    }

    /**
     * Gets the Polnav POI string for showing on UI.<br>
     * For example, if the point name is "Place, District, City, Country",
     * the string for showing on UI will be "Place".
     * @return The Polnav POI string for showing on UI.
     */
    public String getAddress()
    {
        // A null name gives null. A name with no comma gives the whole name, unchanged.
        if (name != null)
        {
            // The pieces are not trimmed, and split drops trailing empty pieces. "Place , City"
            // gives "Place " with its space. "Place," splits to one piece, so the whole "Place,"
            // comes back. ", City" gives an empty string.
            String[] nameSplit = name.split(",");
            if (nameSplit.length > 1)
                return nameSplit[0];
            else
                return name;
        }
        return null;
    }

    /**
     * Gets the actual location of a Polnav POI.
     * @return The actual location of a Polnav POI.
     */
    public Location getLocation()
    {
        // Routing uses this location. A map marker should use getShownLocation instead.
        return this.routedLocation;
    }
}
