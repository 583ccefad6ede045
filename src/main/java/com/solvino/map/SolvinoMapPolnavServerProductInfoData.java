package com.solvino.map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A data structure that stored the information of Polnav server product.
 */
public class SolvinoMapPolnavServerProductInfoData
{
  /**
   * Each display name has a local counterpart. There is no fallback between the two, so a missing
   * local name reads as null.
   */
  private String productDisplayName;      //!< The product display name of the Polnav server product.
  private String productDisplayLocalName; //!< The product local display name of the Polnav server product.
  private String mapDisplayName;          //!< The map display name of the Polnav server product.
  private String mapDisplayLocalName;     //!< The map local display name of the Polnav server product.
  private String mapName;                 //!< The map name of the Polnav server product.

  /**
   * From JSONObject into object data.
   * @return  SolvinoMapPolnavServerProductInfoData
   *
   * @throws  JSONException
   */
  public SolvinoMapPolnavServerProductInfoData fromJSONObject(JSONObject obj) throws JSONException
  {
     // Fills this object in place and returns it. A null obj clears every field, and each absent
     // key reads as null.
     if (obj != null)
     {
        this.productDisplayName = obj.optString("productDisplayName", null);
        this.productDisplayLocalName = obj.optString("productDisplayLocalName", null);
        this.mapDisplayName = obj.optString("mapDisplayName", null);
        this.mapDisplayLocalName = obj.optString("mapDisplayLocalName", null);
        this.mapName = obj.optString("mapName", null);
     }
     else
     {
        this.productDisplayName = null;
        this.productDisplayLocalName = null;
        this.mapDisplayName = null;
        this.mapDisplayLocalName = null;
        this.mapName = null;
     }

     return this;
  }

  /**
   * From object data into JSONObject.
   * @return  JSONObject
   *
   * @throws  JSONException
   */
  public JSONObject toJSONObject() throws JSONException
  {
     // Null fields are left out. An all-null object becomes {} and reads back as all null, so a
     // round trip keeps the nulls.
     JSONObject obj = new JSONObject();

     if ( this.productDisplayName != null )
        obj.put("productDisplayName", this.productDisplayName);

     if ( this.productDisplayLocalName != null )
        obj.put("productDisplayLocalName", this.productDisplayLocalName);

     if ( this.mapDisplayName != null )
        obj.put("mapDisplayName", this.mapDisplayName);

     if ( this.mapDisplayLocalName != null )
        obj.put("mapDisplayLocalName", this.mapDisplayLocalName);

     if ( this.mapName != null )
        obj.put("mapName", this.mapName);

     return obj;
  }

  /**
   * The constructor with JSONObject initialization.
   *
   * @throws  JSONException
   */
  public SolvinoMapPolnavServerProductInfoData(JSONObject obj) throws JSONException
  {
     // A null obj leaves every field null, the same state as the default constructor.
     this.productDisplayName = null;
     this.productDisplayLocalName = null;
     this.mapDisplayName = null;
     this.mapDisplayLocalName = null;
     this.mapName = null;

     fromJSONObject(obj);
  }

  /**
   * The constructor with initialization.
   * @param productDisplayName      The product display name of the Polnav server product.
   * @param productDisplayLocalName The product local display name of the Polnav server product.
   * @param mapDisplayName          The map display name of the Polnav server product.
   * @param mapDisplayLocalName     The map local display name of the Polnav server product.
   * @param mapName                 The map name of the Polnav server product.
   */
  public SolvinoMapPolnavServerProductInfoData(String productDisplayName, String productDisplayLocalName, String mapDisplayName,
      String mapDisplayLocalName, String mapName)
  {
     this.productDisplayName = productDisplayName;
     this.productDisplayLocalName = productDisplayLocalName;
     this.mapDisplayName = mapDisplayName;
     this.mapDisplayLocalName = mapDisplayLocalName;
     this.mapName = mapName;
  }

  /**
   * The default constructor.
   */
  public SolvinoMapPolnavServerProductInfoData()
  {
     this.productDisplayName = null;
     this.productDisplayLocalName = null;
     this.mapDisplayName = null;
     this.mapDisplayLocalName = null;
     this.mapName = null;
  }

  /**
   * Gets the product display name of the Polnav server product.
   * @return The product display name of the Polnav server product.
   */
  public String getProductDisplayName()
  {
     return this.productDisplayName;
  }

  /**
   * Sets the product display name of the Polnav server product.
   * @param productDisplayName The product display name of the Polnav server product.
   */
  public void setProductDisplayName(String productDisplayName)
  {
     this.productDisplayName = productDisplayName;
  }

  /**
   * Gets the product local display name of the Polnav server product.
   * @return The product local display name of the Polnav server product.
   */
  public String getProductDisplayLocalName()
  {
     return this.productDisplayLocalName;
  }

  /**
   * Sets the product local display name of the Polnav server product.
   * @param productDisplayLocalName The product local display name of the Polnav server product.
   */
  public void setProductDisplayLocalName(String productDisplayLocalName)
  {
     this.productDisplayLocalName = productDisplayLocalName;
  }

  /**
   * Gets the map display name of the Polnav server product.
   * @return The map display name of the Polnav server product.
   */
  public String getMapDisplayName()
  {
     return this.mapDisplayName;
  }

  /**
   * Sets the map display name of the Polnav server product.
   * @param mapDisplayName The map display name of the Polnav server product.
   */
  public void setMapDisplayName(String mapDisplayName)
  {
     this.mapDisplayName = mapDisplayName;
  }

  /**
   * Gets the map local display name of the Polnav server product.
   * @return The map local display name of the Polnav server product.
   */
  public String getMapDisplayLocalName()
  {
     return this.mapDisplayLocalName;
  }

  /**
   * Sets the map local display name of the Polnav server product.
   * @param mapDisplayLocalName The map local display name of the Polnav server product.
   */
  public void setMapDisplayLocalName(String mapDisplayLocalName)
  {
     this.mapDisplayLocalName = mapDisplayLocalName;
  }

  /**
   * Gets the map name of the Polnav server product.
   * @return The map name of the Polnav server product.
   */
  public String getMapName()
  {
     return this.mapName;
  }

  /**
   * Sets the map name of the Polnav server product.
   * @param mapName The map name of the Polnav server product.
   */
  public void setMapName(String mapName)
  {
     this.mapName = mapName;
  }
}
