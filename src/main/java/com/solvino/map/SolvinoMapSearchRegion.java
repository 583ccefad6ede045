package com.solvino.map;

/**
 * A region that the full-text search can be limited to: its name and its localized name, which
 * may be null.
 */
public class SolvinoMapSearchRegion
{
  private String name;            //!< The name of the region, passed back to setSearchRegion.
  private String localizedName;   //!< The localized display name of the region.

  /**
   * The constructor with initialization.
   * @param name The name of the region.
   * @param localizedName The localized display name of the region.
   */
  public SolvinoMapSearchRegion(String name, String localizedName)
  {
     this.name = name;
     this.localizedName = localizedName;
  }

  public String getName()
  {
     return this.name;
  }

  public String getLocalizedName()
  {
     return this.localizedName;
  }
}
