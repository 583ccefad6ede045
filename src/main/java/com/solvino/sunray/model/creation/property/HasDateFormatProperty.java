/*
 * Contract for objects holding a date format string that can be read and replaced.
 */
package com.solvino.sunray.model.creation.property;

public interface HasDateFormatProperty {

    public String getDateFormat();

    public void setDateFormat(final String dateFormat);
}
