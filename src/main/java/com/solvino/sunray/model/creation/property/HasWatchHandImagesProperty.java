/*
 * Contract for three separate Image values for the hour, minute and second watch hands, each of
 * which can be read or replaced without touching the other two.
 */
package com.solvino.sunray.model.creation.property;

import com.solvino.sunray.model.creation.data.Image;

public interface HasWatchHandImagesProperty {

    public Image getHourWatchHandImage();

    public void setHourWatchHandImage(final Image hourWatchHandImage);

    public Image getMinuteWatchHandImage();

    public void setMinuteWatchHandImage(final Image minuteWatchHandImage);

    public Image getSecondWatchHandImage();

    public void setSecondWatchHandImage(final Image secondWatchHandImage);
}
