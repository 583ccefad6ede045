package com.solvino.map;

import android.location.Location;

/**
 * A data class containing information about a point record.
 */
public class SolvinoMapPolnavPointRecord
{
  /**
   * Record type codes run from 0 to 9. The default constructor picks TYPE_POI (0), so an unset
   * record is treated as a POI, including by getAddress.
   */
  public static final int
     TYPE_POI           = 0;
  public static final int
     TYPE_CITY_CENTER        = 1,
     TYPE_STREET_CENTER      = 2,
     TYPE_INTERSECTION_ROAD  = 3,
     TYPE_HOUSE_ADDRESS      = 4,
     TYPE_COORDINATE         = 5,
     TYPE_GPS_PHOTO          = 6;
  public static final int
     TYPE_FAVORITE      = 7,
     TYPE_GEO           = 8,
     TYPE_MY_HOME       = 9; //!< Type of "My home"
  /**
   * Any int is accepted here. Nothing checks that the value falls within 0 to 9.
   */
  private int      type;          //!< The type of the Polnav point record.
                                  //!< 0 - POI; 1 - City center; 2 - Street center; 3 - Intersection road; 4 - House address;
                                  //!< 5 - Coordinate; 6 - GPS photo; 7 - Favorite; 8 - GEO; 9 - My home;
  private String   name;          //!< The point name of the point record.
  private Location shownLocation; //!< The actual location of the point record for showing on the map.
  private Location routedLocation;//!< The actual location of the point record for routing.
  private String   countryName;   //!< The country name of the location of the point record.
  private String   countryLocalName;//!< The country local name of the location of the point record.
  private String   cityName;      //!< The city name of the location of the point record.
  private String   phoneNum;      //!< The phone number of the point record.
  /**
   * Meters held as a float, so fractions are kept. The POI data class holds the same quantity as a
   * whole-meter int.
   */
  private float    distance;      //!< The distance from the point record to the current vehicle location. (in meters)
  /**
   * This is kept apart from distance. setDistance does not update it, so callers must set both to
   * keep them in step.
   */
  private SolvinoMapCommonValueUnitData
                   formatDistanceData; // The formatted distance data.
  private float    directionToCarHead;//!< The direction from the point record to the vehicle head direction.

  /**
   * The default constructor.
   */
  public SolvinoMapPolnavPointRecord()
  {
     // References start null and numbers start at zero. The type starts as a POI, not as an
     // unknown value.
     this.type              = TYPE_POI;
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
  }

  /**
   * The constructor with initialization.
   *
   * @param type              The type of the point record.
   * @param name              The point name of the point record.
   * @param shownLocation     The actual location of the point record for showing on the map.
   * @param routedLocation    The actual location of the point record for routing.
   * @param countryName       The country name of the location of the point record.
   * @param countryLocalName  The country local name of the location of the point record.
   * @param cityName          The city name of the location of the point record.
   * @param phoneNum          The phone number of the point record.
   * @param distance          The distance from the point record to the current vehicle location. (in meters)
   * @param formatDistanceData The formatted distance data.
   * @param directionToCarHead The direction from the point record to the vehicle head direction.
   */
  public SolvinoMapPolnavPointRecord(
     int type, String name, Location shownLocation, Location routedLocation, String countryName,
     String countryLocalName, String cityName, String phoneNum, float distance, SolvinoMapCommonValueUnitData formatDistanceData,
     float directionToCarHead)
  {
     // References are stored as given, not copied. Later changes to a passed Location show through
     // this record.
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
  }

  /**
   * Gets the type of the point record.
   * @return The type of the point record.
   */
  public int getType()
  {
     return this.type;
  }

  /**
   * Sets the type of the point record.
   * @param type The type of the point record.
   */
  public void setType(int type)
  {
     this.type = type;
  }

  /**
   * Gets the point name of the point record.
   * @return The point name of the point record.
   */
  public String getName()
  {
     return this.name;
  }

  /**
   * Sets the point name of the point record.
   * @param name The point name of the point record.
   */
  public void setName(String name)
  {
     this.name = name;
  }

  /**
   * Gets the actual location of the point record for showing on the map.
   * @return The actual location of the point record for showing on the map.
   */
  public Location getShownLocation()
  {
     return this.shownLocation;
  }

  /**
   * Sets the actual location of the point record for showing on the map.
   * @param shownLocation The actual location of the point record  for showing on the map.
   */
  public void setShownLocation(Location shownLocation)
  {
     this.shownLocation = shownLocation;
  }

  /**
   * Gets the actual location of the point record for routing.
   * @return The actual location of the point record for routing.
   */
  public Location getRoutedLocation()
  {
     return this.routedLocation;
  }

  /**
   * Sets the actual location of the point record for routing.
   * @param routedLocation The actual location of the point record for routing.
   */
  public void setRoutedLocation(Location routedLocation)
  {
     this.routedLocation = routedLocation;
  }

  /**
   * Gets the country name of the location of the point record.
   * @return The country name of the location of the point record.
   */
  public String getCountryName()
  {
     return this.countryName;
  }

  /**
   * Sets the country name of the location of the point record.
   * @param countryName The country name of the location of the point record.
   */
  public void setCountryName(String countryName)
  {
     this.countryName = countryName;
  }

  /**
   * Gets the country local name of the location of the point record.
   * @return The country local name of the location of the point record.
   */
  public String getCountryLocalName()
  {
     return this.countryLocalName;
  }

  /**
   * Sets the country local name of the location of the point record.
   * @param countryLocalName The country local name of the location of the point record.
   */
  public void setCountryLocalName(String countryLocalName)
  {
     this.countryLocalName = countryLocalName;
  }

  /**
   * Gets the city name of the location of the point record.
   * @return The city name of the location of the point record.
   */
  public String getCityName()
  {
     return this.cityName;
  }

  /**
   * Sets the city name of the location of the point record.
   * @param cityName The city name of the location of the point record.
   */
  public void setCityName(String cityName)
  {
     this.cityName = cityName;
  }

  /**
   * Gets the phone number of the point record.
   * @return The phone number of the point record.
   */
  public String getPhoneNum()
  {
     return this.phoneNum;
  }

  /**
   * Set the phone number of the point record.
   * @param phoneNum The phone number of the point record.
   */
  public void setPhoneNum(String phoneNum)
  {
     this.phoneNum = phoneNum;
  }

  /**
   * Gets the distance from the point record to the current vehicle location. (in meters)
   * @return The distance from the point record to the current vehicle location. (in meters)
   */
  public float getDistance()
  {
     return this.distance;
  }

  /**
   * Sets the distance from the point record to the current vehicle location. (in meters)
   * @param distance The distance from the point record to the current vehicle location. (in meters)
   */
  public void setDistance(float distance)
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
   * Gets the direction from the point record to the vehicle head direction.
   * @return The direction from the point record to the vehicle head direction.
   */
  public float getDirectionToCarHead()
  {
     return this.directionToCarHead;
  }

  /**
   * Sets the direction from the point record to the vehicle head direction.
   * @param directionToCarHead The direction from the point record to the vehicle head direction.
   */
  public void setDirectionToCarHead(float directionToCarHead)
  {
     this.directionToCarHead = directionToCarHead;
  }

  /**
   * Gets the point record string for showing on UI.
   * For example, if the point name is "Place, District, City, Country",
   * the string for showing on UI will be "Place".
   * @return The point record string for showing on UI.
   */
  public String getAddress()
  {

     // This check runs before any name handling. A coordinate record returns cityName even when
     // cityName is null and a name is set.
     if (type == TYPE_COORDINATE)
     {
        // Coordinate records return the city name instead of a part of the point name.
        return this.cityName;
     }

     if (name != null)
     {
        // The pieces are not trimmed, and trailing empty pieces are dropped. "Place, City" gives
        // "Place". "Place," gives the whole name, comma included.
        String[] nameSplit = name.split(",");
        if (nameSplit.length > 1)
           return nameSplit[0];
        else
           return name;
     }
     return null;
  }

  /**
   * Gets the actual location of the point record.
   * @return The actual location of the point record.
   */
  public Location getLocation()
  {
     // Returns the routed location. A map marker should use getShownLocation.
     return this.routedLocation;
  }
}
