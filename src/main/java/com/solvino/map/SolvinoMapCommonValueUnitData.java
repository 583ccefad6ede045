package com.solvino.map;

/**
 * A value and its unit, both kept as strings exactly as given, for example "1.2" and "km".
 */
public class SolvinoMapCommonValueUnitData
{
  private String value;           //!< The value, as text.
  private String unit;            //!< The unit of the value.

  /**
   * The default constructor. Both fields start null.
   */
  public SolvinoMapCommonValueUnitData()
  {
  }

  /**
   * The constructor with initialization.
   * @param value The value, as text.
   * @param unit The unit of the value.
   */
  public SolvinoMapCommonValueUnitData(String value, String unit)
  {
     this.value = value;
     this.unit = unit;
  }

  public String getValue()
  {
     return this.value;
  }

  public void setValue(String value)
  {
     this.value = value;
  }

  public String getUnit()
  {
     return this.unit;
  }

  public void setUnit(String unit)
  {
     this.unit = unit;
  }
}
