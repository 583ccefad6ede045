package com.solvino.map;

/**
 * A data structure that stored the trip information.
 */
public class SolvinoMapTripInfoData
{
  /**
   * Whole seconds as a long. For example, 3725 seconds is 1 h 2 min 5 s.
   */
  private long totalSecondsToFirstWayPoint;      //!< The number of seconds to the first way point of the route.
  /**
   * Formatted value and unit, not raw meters. The seconds field is not updated when this changes,
   * or the other way round.
   */
  private SolvinoMapCommonValueUnitData
               formatDistanceToFirstWayPoint;    //!< The distance from the current location to the first way point of the route.
  private long totalSecondsToDestination;        //!< The number of seconds to the destination of the route.
  private SolvinoMapCommonValueUnitData
               formatDistanceToDestination;      //!< The distance from the current location to the destination of the route.

  /**
   * The constructor with initialization.
   * @param totalNumOfSecondsToFirstWayPoint The number of seconds to the first way point of the route.
   * @param formatDistanceToFirstWayPoint The distance from the current location to the first way point of the route.
   * @param totalSecondsToDestination The number of seconds to the destination of the route.
   * @param formatDistanceToDestination The distance from the current location to the destination of the route.
   */
  public SolvinoMapTripInfoData(long totalNumOfSecondsToFirstWayPoint, SolvinoMapCommonValueUnitData formatDistanceToFirstWayPoint,
          long totalSecondsToDestination, SolvinoMapCommonValueUnitData formatDistanceToDestination)
  {
     // The constructor parameter totalNumOfSecondsToFirstWayPoint fills
     // totalSecondsToFirstWayPoint.
     this.totalSecondsToFirstWayPoint      = totalNumOfSecondsToFirstWayPoint;
     this.formatDistanceToFirstWayPoint    = formatDistanceToFirstWayPoint;
     this.totalSecondsToDestination        = totalSecondsToDestination;
     this.formatDistanceToDestination      = formatDistanceToDestination;
  }

  /**
   * The default constructor.
   */
  public SolvinoMapTripInfoData()
  {
     // Times start at 0 and distances start null. A 0 here looks the same as a trip with zero
     // seconds left.
     this.totalSecondsToFirstWayPoint      = 0;
     this.formatDistanceToFirstWayPoint    = null;
     this.totalSecondsToDestination        = 0;
     this.formatDistanceToDestination = null;
  }

  /**
   * Gets the number of seconds to the first way point of the route.
   * @return The number of seconds to the first way point of the route.
   */
  public long getTotalSecondsToFirstWayPoint()
  {
     return this.totalSecondsToFirstWayPoint;
  }

  /**
   * Sets the number of seconds to the first way point of the route.
   * @param totalSeconds The number of seconds to the first way point of the route.
   */
  public void setTotalSecondsToFirstWayPoint(long totalSeconds)
  {
     this.totalSecondsToFirstWayPoint = totalSeconds;
  }

  /**
   * Gets the distance from the current location to the first way point of the route.
   * @return The distance from the current location to the first way point of the route.
   */
  public SolvinoMapCommonValueUnitData getFormatDistanceToFirstWayPoint()
  {
     return this.formatDistanceToFirstWayPoint;
  }

  /**
   * Sets the distance from the current location to the first way point of the route.
   * @param formatDistanceData The distance from the current location to the first way point of the route.
   */
  public void setFormatDistanceToFirstWayPoint(SolvinoMapCommonValueUnitData formatDistanceData)
  {
     this.formatDistanceToFirstWayPoint = formatDistanceData;
  }

  /**
   * Gets the number of seconds to the destination of the route.
   * @return The number of seconds to the destination of the route.
   */
  public long getTotalSecondsToDestination()
  {
     return this.totalSecondsToDestination;
  }

  /**
   * Sets the number of seconds to the destination of the route.
   * @param totalSeconds The number of seconds to the destination of the route.
   */
  public void setTotalSecondsToDestination(long totalSeconds)
  {
     this.totalSecondsToDestination = totalSeconds;
  }

  /**
   * Gets the distance from the current location to the destination of the route.
   * @return The distance from the current location to the destination of the route.
   */
  public SolvinoMapCommonValueUnitData getFormatDistanceToDestination()
  {
     return this.formatDistanceToDestination;
  }

  /**
   * Sets the distance from the current location to the destination of the route.
   * @param formatDistanceData The distance from the current location to the destination of the route.
   */
  public void setFormatDistanceToDestination(SolvinoMapCommonValueUnitData formatDistanceData)
  {
     this.formatDistanceToDestination = formatDistanceData;
  }
}
