/*
 * Holds the settings of the hour and minute tick marks on a clock face and the two images drawn
 * for them. Each image is a PNG under getRootPath() whose file name carries timeMarkType; it is
 * sized by timeMarkWidth and timeMarkHeight and tinted with its own Gradient. The images are
 * transient and built lazily by getHoursMark and getMinutesMark. Changing the type rebuilds both
 * images, and the color and alpha setters go through the getters so the image exists before it is
 * changed. The show flags, position and size are stored and reported with change id 0 without
 * touching the images.
 */
package com.solvino.sunray.model.creation.clock;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.model.creation.property.HasPresetTimeMarkProperty;
import com.solvino.sunray.model.creation.property.HasTimeMarkColorProperty;
import com.solvino.sunray.model.creation.property.HasTimeMarkProperty;

import java.util.List;

public class TimeMarkWidget extends SunrayWidget implements HasGeneralProperty, HasPresetColorsProperty, HasPresetTimeMarkProperty, HasTimeMarkColorProperty, HasTimeMarkProperty, HasAnimationProperty {
    private int width;
    private int height;
    private int centerX;
    private int centerY;
    private boolean visible;

    /**
     * Number embedded in both mark file names: 3 selects img_clock_hourmarks_3.png and
     * img_clock_minutemarks_3.png.
     */
    private int timeMarkType;

    private int timeMarkHeight;
    private int timeMarkWidth;

    private boolean showHoursMark;
    private boolean showMinutesMark;

    private List<String> presetColors;

    private Gradient hoursMarkColor;
    private Gradient minutesMarkColor;

    /**
     * Transient, so absent after deserialization until a getter or setTimeMarkType builds them
     * again.
     */
    private transient Image hoursMark;
    private transient Image minutesMark;

    private transient float alpha = 1.0f;
    private transient float scale = 1.0f;

    public TimeMarkWidget() {
        super();

        type = "TimeMarkWidget";
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getCenterX() {
        return centerX;
    }

    @Override
    public int getCenterY() {
        return centerY;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;

        notifyPropertyChanged(0);
    }

    @Override
    public void setHeight(int height) {
        this.height = height;

        notifyPropertyChanged(0);
    }

    @Override
    public void setCenterX(int centerX) {
        this.centerX = centerX;

        notifyPropertyChanged(0);
    }

    @Override
    public void setCenterY(int centerY) {
        this.centerY = centerY;

        notifyPropertyChanged(0);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;

        notifyPropertyChanged(0);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setPresetColors(List<String> presetColors) {
        this.presetColors = presetColors;

        notifyPropertyChanged(0);
    }

    @Override
    public List<String> getPresetColors() {
        return presetColors;
    }

    @Override
    public void setTimeMarkType(int timeMarkType) {
        this.timeMarkType = timeMarkType;

        // Both images are replaced with new ones for the new type, taking the stored colors and
        // mark size, and the earlier Image objects are dropped.
        setUpHoursMarkImageByType();
        setUpMinutesMarkImageByType();

        notifyPropertyChanged(0);
    }

    @Override
    public int getTimeMarkType() {
        return timeMarkType;
    }

    @Override
    public Gradient getHoursMarkColor() {
        return hoursMarkColor;
    }

    /**
     * Uses getHoursMark(), so the image is built first if it does not exist yet.
     */
    @Override
    public void setHoursMarkColor(Gradient hourMarkColor) {
        this.hoursMarkColor = hourMarkColor;
        getHoursMark().setColor(hourMarkColor);

        notifyPropertyChanged(0);
    }

    @Override
    public Gradient getMinutesMarkColor() {
        return minutesMarkColor;
    }

    /**
     * Like setHoursMarkColor, minutesMark is built first if needed.
     */
    @Override
    public void setMinutesMarkColor(Gradient minuteMarkColor) {
        this.minutesMarkColor = minuteMarkColor;
        getMinutesMark().setColor(minuteMarkColor);

        notifyPropertyChanged(0);
    }

    @Override
    public void setShowHourMark(boolean shown) {
        // Only the flag changes; the hour image stays as it is either way.
        this.showHoursMark = shown;

        notifyPropertyChanged(0);
    }

    @Override
    public boolean getShowHoursMark() {
        return showHoursMark;
    }

    @Override
    public void setShowMinutesMark(boolean shown) {
        this.showMinutesMark = shown;

        notifyPropertyChanged(0);
    }

    @Override
    public boolean getShowMinutesMark() {
        return showMinutesMark;
    }

    @Override
    public String getRootPath() {
        return super.getRootPath() + "/preset/clock/mark";
    }

    public Image getHoursMark(){
        if(hoursMark == null) {
            setUpHoursMarkImageByType();
        }

        return hoursMark;
    }

    public Image getMinutesMark() {
        if (minutesMark == null) {
            setUpMinutesMarkImageByType();
        }

        return minutesMark;
    }

    private void setUpHoursMarkImageByType() {
        // Locale.US prints the type with ASCII digits whatever the default locale is, so the file
        // name stays predictable. A null hoursMarkColor is passed into the Image as is.
        hoursMark = new Image(String.format("file://%s/%s",
                getRootPath(), String.format(java.util.Locale.US, "img_clock_hourmarks_%d.png", timeMarkType)),
                hoursMarkColor, timeMarkWidth, timeMarkHeight);
    }

    private void setUpMinutesMarkImageByType() {
        // Mirror of the hour mark, using the minutemarks file and minutesMarkColor.
        minutesMark = new Image(String.format("file://%s/%s",
                getRootPath(), String.format(java.util.Locale.US, "img_clock_minutemarks_%d.png", timeMarkType)),
                minutesMarkColor, timeMarkWidth, timeMarkHeight);
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    /**
     * Both mark images are built first if needed, through their getters.
     */
    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        getHoursMark().setAlpha(alpha);
        getMinutesMark().setAlpha(alpha);

        notifyPropertyChanged(0);
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public void setScale(float scale) {
        // Scale is only stored; the mark images are not resized here.
        this.scale = scale;

        notifyPropertyChanged(0);
    }
}
