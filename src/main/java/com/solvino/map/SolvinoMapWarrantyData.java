package com.solvino.map;

import android.text.TextUtils;

import java.util.Date;

/**
 * A map name and the time its warranty expires. Two entries are equal when they name the same
 * map, so a list holds one entry per map and callers merge the expiry of duplicates.
 */
public class SolvinoMapWarrantyData
{
  private String mapName;         //!< The name of the map.
  private Date expiredTime;       //!< The time the warranty expires; may be null.

  /**
   * The constructor with initialization.
   * @param mapName The name of the map.
   * @param expiredTime The time the warranty expires.
   */
  public SolvinoMapWarrantyData(String mapName, Date expiredTime)
  {
     this.mapName = mapName;
     this.expiredTime = expiredTime;
  }

  public String getMapName()
  {
     return this.mapName;
  }

  public Date getExpiredTime()
  {
     return this.expiredTime;
  }

  public void setExpiredTime(Date expiredTime)
  {
     this.expiredTime = expiredTime;
  }

  @Override
  public boolean equals(Object o)
  {
     return o instanceof SolvinoMapWarrantyData && TextUtils.equals(mapName, ((SolvinoMapWarrantyData) o).mapName);
  }

  @Override
  public int hashCode()
  {
     return mapName != null ? mapName.hashCode() : 0;
  }
}
