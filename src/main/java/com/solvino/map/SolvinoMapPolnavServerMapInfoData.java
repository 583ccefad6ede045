package com.solvino.map;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A data structure that stored the information of Polnav server map.
 */
public class SolvinoMapPolnavServerMapInfoData
{
  private String mapName;     //!< The map name of the Polnav server map.
  private String mapFileName; //!< The map file name of the Polnav server map.
  private Date   buildTime;   //!< The build time of the Polnav server map.
  private String mapCode;     //!< The map code of the Polnav server map.
  /**
   * Bytes installed so far. Nothing checks that it stays at or below fullSize.
   */
  private long   fileSize;    //!< The file size in bytes that the current device has already installed.
  private long   fullSize;    //!< The file size in bytes after installed completely.
  private int    warrantyStatus;//!< The warranty status of the Polnav server map.
  private boolean isKeyInstalled; //!< Whether the Solvino key is installed for the map.
  private boolean isMapInstalled; //!< Whether the Polnav map is installed for the map.

  /**
   * From JSONObject into object data.
   * @return  SolvinoMapPolnavServerMapInfoData
   *
   * @throws  JSONException
   */
  public SolvinoMapPolnavServerMapInfoData fromJSONObject(JSONObject obj) throws JSONException
  {
     // Fills this object in place and returns it, so the call can be chained. A null obj resets
     // every field to its default instead of keeping old values. Each absent key gets the same
     // default.
     if (obj != null)
     {
        this.mapName = obj.optString("mapName", null);
        this.mapFileName = obj.optString("mapFileName", null);
        // -1 marks a missing build time. The value is milliseconds since the epoch, as
        // toJSONObject writes it. A stored time of exactly -1 ms reads back as null, while 0 reads
        // back as the epoch itself.
        long timestamp = obj.optLong("buildTime", -1);
        this.buildTime = ( timestamp != -1 ) ? new Date(timestamp) : null;
        this.mapCode = obj.optString("mapCode", null);
        this.fileSize = obj.optLong("fileSize", 0);
        this.fullSize = obj.optLong("fullSize", 0);
        // Defaults to 0 when the key is missing. A missing key therefore looks the same as an
        // explicit 0.
        this.warrantyStatus = obj.optInt("warrantyStatus", 0);
        this.isKeyInstalled = obj.optBoolean("isKeyInstalled", false);
        this.isMapInstalled = obj.optBoolean("isMapInstalled", false);
     }
     else
     {
        this.mapName = null;
        this.mapFileName = null;
        this.buildTime = null;
        this.mapCode = null;
        this.fileSize = 0;
        this.fullSize = 0;
        this.warrantyStatus = 0;
        this.isKeyInstalled = false;
        this.isMapInstalled = false;
     }

     return this;
  }

  /**
   * From object data into JSONObject.
   * @return JSONObject
   *
   * @throws JSONException
   */
  public JSONObject toJSONObject() throws JSONException
  {
     // Null strings and a null buildTime are left out, not written as JSON null. fromJSONObject
     // reads a missing key as null, so those nulls survive a round trip. Numbers and booleans are
     // always written.
     JSONObject obj = new JSONObject();

     if ( this.mapName != null )
        obj.put("mapName", this.mapName);

     if ( this.mapFileName != null )
        obj.put("mapFileName", this.mapFileName);

     if ( this.buildTime != null )
        obj.put("buildTime", this.buildTime.getTime()); //!< In milliseconds.

     if ( this.mapCode != null )
        obj.put("mapCode", this.mapCode);

     obj.put("fileSize", this.fileSize);

     obj.put("fullSize", this.fullSize);

     obj.put("warrantyStatus", this.warrantyStatus);

     obj.put("isKeyInstalled", this.isKeyInstalled);

     obj.put("isMapInstalled", this.isMapInstalled);

     return obj;
  }

  /**
   * The constructor with initialization.
   * @param mapName       The map name of the Polnav server map.
   * @param mapFileName   The map file name of the Polnav server map.
   * @param buildTime     The build time of the Polnav server map.
   * @param mapCode       The map code of the Polnav server map.
   * @param fileSize      The file size in bytes that the current device has already installed.
   * @param fullSize      The file size in bytes after installed completely.
   * @param warrantyStatus The warranty status of the Polnav server map.
   * @param isKeyInstalled Whether the Solvino key is installed for the map.
   * @param isMapInstalled Whether the Polnav map is installed for the map.
   */
  public SolvinoMapPolnavServerMapInfoData(String mapName, String mapFileName, Date buildTime, String mapCode, long fileSize, long fullSize, int warrantyStatus,
       boolean isKeyInstalled, boolean isMapInstalled)
  {
     this.mapName    = mapName;
     this.mapFileName = mapFileName;
     this.buildTime  = buildTime;
     this.mapCode    = mapCode;
     this.fileSize   = fileSize;
     this.fullSize   = fullSize;
     this.warrantyStatus = warrantyStatus;
     this.isKeyInstalled = isKeyInstalled;
     this.isMapInstalled = isMapInstalled;
  }

  /**
   * The constructor with JSONObject initialization.
   * @throws  JSONException
   */
  public SolvinoMapPolnavServerMapInfoData(JSONObject obj) throws JSONException
  {
     // Fields start from the defaults and then fromJSONObject fills them. A null obj gives the
     // same state as the default constructor.
     this.mapName = null;
     this.mapFileName = null;
     this.buildTime = null;
     this.mapCode = null;
     this.fileSize = 0;
     this.fullSize = 0;
     this.warrantyStatus = 0;
     this.isKeyInstalled = false;
     this.isMapInstalled = false;

     fromJSONObject(obj);
  }

  /**
   * The default constructor.
   */
  public SolvinoMapPolnavServerMapInfoData()
  {
     this.mapName = null;
     this.mapFileName = null;
     this.buildTime = null;
     this.mapCode = null;
     this.fileSize = 0;
     this.fullSize = 0;
     this.warrantyStatus = 0;
     this.isKeyInstalled = false;
     this.isMapInstalled = false;
  }

  /**
   * Gets the map name of the Polnav server map.
   * @return The map name of the Polnav server map.
   */
  public String getMapName()
  {
     return this.mapName;
  }

  /**
   * Sets the map name of the Polnav server map.
   * @param mapName The map name of the Polnav server map.
   */
  public void setMapName(String mapName)
  {
     this.mapName = mapName;
  }

  /**
   * Gets the map file name of the Polnav server map.
   * @return The map file name of the Polnav server map.
   */
  public String getMapFileName()
  {
     return this.mapFileName;
  }

  /**
   * Sets the map file name of the Polnav server map.
   * @param mapFileName The map file name of the Polnav server map.
   */
  public void setMapFileName(String mapFileName)
  {
     this.mapFileName = mapFileName;
  }

  /**
   * Gets the build time of the Polnav server map.
   * @return The build time of the Polnav server map.
   */
  public Date getBuildTime()
  {
     return this.buildTime;
  }

  /**
   * Sets the build time of the Polnav server map.
   * @param buildTime The build time of the Polnav server map.
   */
  public void setBuildTime(Date buildTime)
  {
     this.buildTime = buildTime;
  }

  /**
   * Gets the map code of the Polnav server map.
   * @return The map code of the Polnav server map.
   */
  public String getMapCode()
  {
     return this.mapCode;
  }

  /**
   * Sets the map code of the Polnav server map.
   * @param mapCode The map code of the Polnav map.
   */
  public void setMapCode(String mapCode)
  {
     this.mapCode = mapCode;
  }

  /**
   * Gets the file size in bytes that the current device has already installed.
   * @return The file size in bytes that the current device has already installed.
   */
  public long getFileSize()
  {
     return this.fileSize;
  }

  /**
   * Sets the file size in bytes that the current device has already installed.
   * @param fileSize The file size in bytes that the current device has already installed.
   */
  public void setFileSize(long fileSize)
  {
     this.fileSize = fileSize;
  }

  /**
   * Gets the file size in bytes after installed completely.
   * @return The file size in bytes after installed completely.
   */
  public long getFullSize()
  {
     return this.fullSize;
  }

  /**
   * Sets the file size in bytes after installed completely.
   * @param fullSize The file size in bytes after installed completely.
   */
  public void setFullSize(long fullSize)
  {
     this.fullSize = fullSize;
  }

  /**
   * Gets the warranty status of the Polnav server map.
   * @return The warranty status of the Polnav server map.
   */
  public int getWarrantyStatus()
  {
     return this.warrantyStatus;
  }

  /**
   * Sets the warranty status of the Polnav server map.
   * @param warrantyStatus The warranty status of the Polnav server map.
   */
  public void setWarrantyStatus(int warrantyStatus)
  {
     this.warrantyStatus = warrantyStatus;
  }

  /**
   * Gets whether the Solvino key is installed for the map.
   * @return {@code true} if the Solvino key is installed for the map.
   */
  public boolean isKeyInstalled()
  {
     return this.isKeyInstalled;
  }

  /**
   * Sets whether the Solvino key is installed for the map.
   * @param isKeyInstalled Whether the Solvino key is installed for the map.
   */
  public void setKeyInstalled(boolean isKeyInstalled)
  {
     this.isKeyInstalled = isKeyInstalled;
  }

  /**
   * Gets whether the Polnav map is installed for the map.
   * @return {@code true} if the Polnav map is installed for the map.
   */
  public boolean isMapInstalled()
  {
     return this.isMapInstalled;
  }

  /**
   * Sets whether the Polnav map is installed for the map.
   * @param isMapInstalled Whether the Polnav map is installed for the map.
   */
  public void setMapInstalled(boolean isMapInstalled)
  {
     this.isMapInstalled = isMapInstalled;
  }
}
