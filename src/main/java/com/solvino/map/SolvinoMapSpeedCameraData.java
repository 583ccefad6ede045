package com.solvino.map;

/**
 * A data structure that stored the information of the speed camera.
 */
public class SolvinoMapSpeedCameraData
{
  /**
   * The limit is held as text, exactly as given. It is never parsed or converted.
   */
  private String limit;           //!< The speed limit of the speed camera.
  /**
   * Despite its name, this field holds a formatted value-and-unit pair. Its accessors are named
   * DistanceValueUnitData.
   */
  private SolvinoMapCommonValueUnitData
                 distance;        //!< The distance from the current vehicle location to the speed camera.

  /**
   * The constructor with initialization.
   * @param speedLimit The speed limit of the speed camera.
   * @param distanceValueUnitData The distance from the current vehicle location to the speed camera.
   */
  public SolvinoMapSpeedCameraData(String speedLimit, SolvinoMapCommonValueUnitData distanceValueUnitData)
  {
     this.limit = speedLimit;
     this.distance = distanceValueUnitData;
  }

  /**
   * The default constructor.
   */
  public SolvinoMapSpeedCameraData()
  {
     // Both fields start null, so callers must check before display.
     this.limit = null;
     this.distance = null;
  }

  /**
   * Gets the speed limit of the speed camera.
   * @return The speed limit of the speed camera.
   */
  public String getSpeedLimit()
  {
     return this.limit;
  }

  /**
   * Sets the speed limit of the speed camera.
   * @param speedLimit The speed limit of the speed camera.
   */
  public void setSpeedLimit(String speedLimit)
  {
     this.limit = speedLimit;
  }

  /**
   * Gets the distance from the current vehicle location to the speed camera.
   * @return The distance from the current vehicle location to the speed camera.
   */
  public SolvinoMapCommonValueUnitData getDistanceValueUnitData()
  {
     return this.distance;
  }

  /**
   * Sets the distance from the current vehicle location to the speed camera.
   * @param distanceValueUnitData The distance from the current vehicle location to the speed camera.
   */
  public void setDistanceValueUnitData(SolvinoMapCommonValueUnitData distanceValueUnitData)
  {
     this.distance = distanceValueUnitData;
  }
}
