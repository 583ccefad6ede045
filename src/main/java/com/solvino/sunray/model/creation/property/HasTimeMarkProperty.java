/*
 * Contract for two boolean flags that show or hide the hour marks and the minute marks.
 */
package com.solvino.sunray.model.creation.property;

public interface HasTimeMarkProperty {

    public boolean getShowHoursMark();

    /**
     * Pairs with getShowHoursMark even though its own name uses the singular Hour.
     */
    public void setShowHourMark(final boolean showHoursMark);

    public boolean getShowMinutesMark();

    public void setShowMinutesMark(final boolean showMinutesMark);
}
