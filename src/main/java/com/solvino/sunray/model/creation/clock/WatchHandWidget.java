/*
 * Models a clock-hands widget. It keeps its frame, custom hand images, preset hand styles with
 * per-hand colors and sizes, and a displayed time that is turned into rotation angles. Each setter
 * stores its value and then calls notifyPropertyChanged, except setPresetColors. The three preset
 * hand images are cached and built lazily from the root path, the chosen watchHandType, and each
 * hand's color and size. Changing the type rebuilds all three images, and the color setters push
 * the new gradient into the cached image. The hour, minute and second values are reduced modulo
 * their clock range and converted to degrees on read.
 */
package com.solvino.sunray.model.creation.clock;

import com.solvino.sunray.editor.controls.preset.ChangeablePreset;
import com.solvino.sunray.editor.controls.preset.PresetTypeVisitor;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.model.creation.property.HasPresetWatchHandTypeProperty;
import com.solvino.sunray.model.creation.property.HasWatchHandColorsProperty;
import com.solvino.sunray.model.creation.property.HasWatchHandImagesProperty;

import java.util.List;

public class WatchHandWidget extends SunrayWidget
        implements HasGeneralProperty, HasWatchHandImagesProperty, HasPresetWatchHandTypeProperty, ChangeablePreset, HasPresetColorsProperty, HasWatchHandColorsProperty {

    private static final transient int DEFAULT_HOUR = 10;
    private static final transient int DEFAULT_MINUTE = 9;
    private static final transient int DEFAULT_SECOND = 18;

    /**
     * Keys naming each hand.
     */
    public static final transient String HOUR = "hour";
    public static final transient String MINUTE = "minute";
    public static final transient String SECOND = "second";
    /**
     * Property id sent by setWatchHandType, where most setters send 0.
     */
    public static final int WATCH_HAND_TYPE_ID = 570;

    private int width;
    private int height;
    private int centerX;
    private int centerY;
    private boolean visible;

    private int watchHandType;
    private Image hourHandImage;
    private Image minuteHandImage;
    private Image secondHandImage;
    /**
     * Kept exactly as given; nothing in this class reads it.
     */
    private List<String> watchHandOrder;

    private int hourHandWidth;
    private int hourHandHeight;
    private Gradient hourHandColor;
    private int minuteHandWidth;
    private int minuteHandHeight;
    private Gradient minuteHandColor;
    private int secondHandWidth;
    private int secondHandHeight;
    private Gradient secondHandColor;

    private List<String> presetColors;

    /**
     * Transient, so default Java serialization skips the displayed time. Until a setter runs, the
     * hands show 10:09:18.
     */
    private transient float hour = DEFAULT_HOUR;
    private transient float minute = DEFAULT_MINUTE;
    private transient float second = DEFAULT_SECOND;

    private boolean showHourHand = true;
    private boolean showMinuteHand = true;
    private boolean showSecondHand = true;

    /**
     * Cached preset images. They are transient and are rebuilt on demand by the lazy getters
     * below.
     */
    private transient Image presetHourHandImage;
    private transient Image presetMinuteHandImage;
    private transient Image presetSecondHandImage;

    public WatchHandWidget() {
        this.type = "WatchHandWidget";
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
        return this.visible;
    }

    @Override
    public void setWatchHandType(int watchHandType) {
        // The type must be stored before the rebuild, because each setUp method reads
        // watchHandType into the file name. All three images are rebuilt even if they were never
        // requested.
        this.watchHandType = watchHandType;
        setUpPresetMinuteHandImage();
        setUpPresetHourHandImage();
        setUpPresetSecondHandImage();
        notifyPropertyChanged(WATCH_HAND_TYPE_ID);
    }

    @Override
    public int getWatchHandType() {
        return this.watchHandType;
    }

    @Override
    public void acceptVisitor(PresetTypeVisitor visitor) {
        // Double dispatch: the visitor gets this widget through its watch-hand callback.
        visitor.processWatchHand(this);
    }

    @Override
    public Image getHourWatchHandImage() {
        return hourHandImage;
    }

    @Override
    public void setHourWatchHandImage(Image watchHandImage) {
        hourHandImage = watchHandImage;
        notifyPropertyChanged(0);
    }

    @Override
    public Image getMinuteWatchHandImage() {
        return minuteHandImage;
    }

    @Override
    public void setMinuteWatchHandImage(Image watchHandImage) {
        this.minuteHandImage = watchHandImage;
        notifyPropertyChanged(0);
    }

    @Override
    public Image getSecondWatchHandImage() {
        return this.secondHandImage;
    }

    @Override
    public void setSecondWatchHandImage(Image watchHandImage) {
        this.secondHandImage = watchHandImage;
        notifyPropertyChanged(0);
    }

    @Override
    public String getRootPath() {
        String rootPath = super.getRootPath();
        // The parent's root path plus the preset hand folder, e.g. "R" becomes
        // "R/preset/clock/hand".
        return rootPath + "/preset/clock/hand";
    }

    public boolean isShowHourHand() {
        return this.showHourHand;
    }

    public void setShowHourHand(boolean showHourHand) {
        this.showHourHand = showHourHand;
        notifyPropertyChanged(0);
    }

    public boolean isShowMinuteHand() {
        return this.showMinuteHand;
    }

    public void setShowMinuteHand(boolean showMinuteHand) {
        this.showMinuteHand = showMinuteHand;
        notifyPropertyChanged(0);
    }

    public boolean isShowSecondHand() {
        return this.showSecondHand;
    }

    public void setShowSecondHand(boolean showSecondHand) {
        this.showSecondHand = showSecondHand;
        notifyPropertyChanged(0);
    }

    @Override
    public Gradient getHourHandColor() {
        return this.hourHandColor;
    }

    @Override
    public void setHourHandColor(Gradient hourHandColor) {
        // The field is stored first, so a preset image that the getter creates on the next line
        // already has this color.
        this.hourHandColor = hourHandColor;
        // presetHourHandImage is created through getPresetHourHandImage if it does not exist yet.
        getPresetHourHandImage().setColor(hourHandColor);
        notifyPropertyChanged(0);
    }

    @Override
    public Gradient getMinuteHandColor() {
        return this.minuteHandColor;
    }

    @Override
    public void setMinuteHandColor(Gradient minuteHandColor) {
        this.minuteHandColor = minuteHandColor;
        // Same as setHourHandColor, applied to the minute preset image.
        getPresetMinuteHandImage().setColor(minuteHandColor);
        notifyPropertyChanged(0);
    }

    @Override
    public Gradient getSecondHandColor() {
        return this.secondHandColor;
    }

    @Override
    public void setSecondHandColor(Gradient secondHandColor) {
        this.secondHandColor = secondHandColor;
        // Same as setHourHandColor, applied to the second preset image.
        getPresetSecondHandImage().setColor(secondHandColor);
        notifyPropertyChanged(0);
    }

    @Override
    public void setPresetColors(List<String> presetColors) {
        this.presetColors = presetColors;
    }

    @Override
    public List<String> getPresetColors() {
        return this.presetColors;
    }

    public List<String> getWatchHandOrder() {
        return this.watchHandOrder;
    }

    public void setWatchHandOrder(List<String> watchHandOrder) {
        this.watchHandOrder = watchHandOrder;
        notifyPropertyChanged(0);
    }

    /**
     * Lazy getter: builds the image on the first call and returns the cached instance afterwards.
     * A later change to color goes through the setter, and a change to type goes through
     * setWatchHandType.
     */
    public Image getPresetSecondHandImage() {
        if ( presetSecondHandImage == null) {
            setUpPresetSecondHandImage();
        }
        return presetSecondHandImage;
    }

    private void setUpPresetSecondHandImage() {
        presetSecondHandImage = new Image(String.format("file://%s/%s", getRootPath(), String.format("img_clock_hand_second_%s.png", watchHandType)), secondHandColor, secondHandWidth, secondHandHeight);
    }

    public Image getPresetMinuteHandImage() {
        if ( presetMinuteHandImage == null) {
            setUpPresetMinuteHandImage();
        }
        return presetMinuteHandImage;
    }

    private void setUpPresetMinuteHandImage() {
        presetMinuteHandImage = new Image(String.format("file://%s/%s", getRootPath(), String.format("img_clock_hand_minute_%s.png", watchHandType)), minuteHandColor, minuteHandWidth, minuteHandHeight);
    }

    public Image getPresetHourHandImage() {
        if ( presetHourHandImage == null) {
            setUpPresetHourHandImage();
        }
        return presetHourHandImage;
    }

    private void setUpPresetHourHandImage() {
        presetHourHandImage = new Image(String.format("file://%s/%s", getRootPath(), String.format("img_clock_hand_hour_%s.png", watchHandType)), hourHandColor, hourHandWidth, hourHandHeight);
    }

    public int getHourHandWidth() {
        return hourHandWidth;
    }

    public int getHourHandHeight() {
        return hourHandHeight;
    }

    public int getMinuteHandWidth() {
        return minuteHandWidth;
    }

    public int getMinuteHandHeight() {
        return minuteHandHeight;
    }

    public int getSecondHandWidth() {
        return secondHandWidth;
    }

    public int getSecondHandHeight() {
        return secondHandHeight;
    }

    public float getHourDegree() {
        // Twelve hours span 360 degrees, so the default 10 gives 300 degrees.
        return ( hour / 12.0f ) * 360.0f;
    }

    public void setHours(float hour) {
        // Java's % keeps the sign of its operand, so 15 becomes 3 (90 degrees) but -1 stays -1
        // (-30 degrees).
        this.hour = hour % 12;
        notifyPropertyChanged(0);
    }

    public float getMinuteDegree() {
        // Sixty minutes span 360 degrees; the default 9 gives 54 degrees.
        return minute / 60.0f * 360.0f;
    }

    public void setMinutes(float minute) {
        this.minute = minute % 60;
        notifyPropertyChanged(0);
    }

    public float getSecondDegree() {
        // Six degrees per second; the default 18 gives 108 degrees.
        return (second) * 360.0f / 60.0f;
    }

    public void setSeconds(float second) {
        // Fractional values pass through, so 61.5 becomes 1.5 (9 degrees).
        this.second = second % 60;
        notifyPropertyChanged(0);
    }
}
