/*
 * Describes the analog speed scale marking, keeping two images, one for km/h and one for mph, and
 * returning one of them according to the distance unit. setUpSpeedMarkByType builds both from mark
 * type, colour, mark size and a max-speed bucket looked up through AssetsUtils. The getters
 * rebuild both images whenever either is null. setSpeedContext only stores unit and max speed, so
 * it must come before the images are built for its values to be reflected in the file names. Alpha
 * is applied to both images together, while scale is only stored.
 */
package com.solvino.sunray.model.creation.speed;

import com.google.gson.annotations.Expose;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.model.creation.property.HasSpeedMarkColorProperty;
import com.solvino.sunray.settings.device.Distance;
import com.solvino.sunray.utils.AssetsUtils;

import java.util.List;

import timber.log.Timber;

public class SpeedMarkWidget extends SunrayWidget implements HasGeneralProperty,
                                                             HasSpeedMarkColorProperty,
                                                             HasPresetColorsProperty,
                                                             HasAnimationProperty {
    /**
     * Inserted into the file names to pick the km/h or mph set of scale images.
     */
    private static final String ABBREVIATION_KMH = "kmh";
    private static final String ABBREVIATION_MPH = "mph";

    private int width;
    private int height;
    private int centerX;
    private int centerY;
    /**
     * Selects the image getSpeedMark returns: only Distance.KM yields the km image; any other
     * value, including null, yields the mile image.
     */
    private Distance unit;
    private int maxSpeed;
    private boolean visible;
    private int speedMarkWidth;
    private int speedMarkHeight;

    @Expose(serialize = false)
    private String speedMarkType;
    private List<String> presetColors;

    private Gradient speedMarkColor;

    private transient Image speedMarkKm;
    private transient Image speedMarkMile;
    /**
     * Transient and starting at 1.0; it is only stored and reported here, not applied to the
     * images.
     */
    private transient float scale = 1.0f;

    public SpeedMarkWidget() {
        this.type = "SpeedMarkWidget";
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
    public void setVisible(boolean visibility) {
        visible = visibility;
        notifyPropertyChanged(0);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public String getSpeedMarkType() {
        return speedMarkType;
    }

    public void setSpeedMarkType(String value) {
        speedMarkType = value;
        // Rebuilds both images at once; listeners get two notifications, one from the private
        // setSpeedMark and one below.
        setUpSpeedMarkByType();
        notifyPropertyChanged(0);
    }

    public Image getSpeedMark() {
        // Either image missing triggers a rebuild of both, so the pair always comes from the same
        // type, colour and max speed.
        if (speedMarkKm == null || speedMarkMile == null) {
            setUpSpeedMarkByType();
        }

        return unit == Distance.KM ? speedMarkKm : speedMarkMile;
    }

    public Image getSpeedMarkKm() {
        if (speedMarkKm == null || speedMarkMile == null) {
            setUpSpeedMarkByType();
        }

        return speedMarkKm;
    }

    public Image getSpeedMarkMile() {
        if (speedMarkKm == null || speedMarkMile == null) {
            setUpSpeedMarkByType();
        }

        return speedMarkMile;
    }

    /**
     * Puts the same image into both slots, so afterwards the unit no longer changes what
     * getSpeedMark returns.
     */
    public void setSpeedMark(Image speedMark) {
        this.speedMarkKm = speedMark;
        this.speedMarkMile = speedMark;
        notifyPropertyChanged(0);
    }

    @Override
    public Gradient getSpeedMarkColor() {
        return speedMarkColor;
    }

    @Override
    public void setSpeedMarkColor(Gradient color) {
        speedMarkColor = color;
        setUpSpeedMarkByType();
        notifyPropertyChanged(0);
    }

    @Override
    public String getRootPath() {
        return super.getRootPath() + "/preset/speed/mark";
    }

    @Override
    public void setPresetColors(List<String> colors) {
        // Unlike the other setters, this sends no notification.
        presetColors = colors;
    }

    @Override
    public List<String> getPresetColors() {
        return presetColors;
    }

    @Override
    public void setAlpha(float alpha) {
        // Goes through the getters so missing images are built first; both get the same alpha, and
        // getAlpha reads the km image.
        getSpeedMarkKm().setAlpha(alpha);
        getSpeedMarkMile().setAlpha(alpha);
        notifyPropertyChanged(0);
    }

    @Override
    public float getAlpha() {
        return getSpeedMarkKm().getAlpha();
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public void setScale(float value) {
        scale = value;
        notifyPropertyChanged(0);
    }

    public void setSpeedContext(Distance unit, int maxSpeed) {
        // unit.toString() runs before assignment, so a null unit throws a NullPointerException
        // here.
        Timber.d("setSpeedContext (%s, %d)", unit.toString(), maxSpeed);

        this.unit = unit;
        // Nothing is rebuilt, so existing images keep the old max speed until the type or colour
        // changes or the images are replaced.
        this.maxSpeed = maxSpeed;
    }

    protected void setUpSpeedMarkByType() {
        // maxSpeed is in km/h; 0.621371 converts it to mph
        String filenameKmh = String.format(java.util.Locale.US, "img_speedmark_analog_%s_%s_%d.png", ABBREVIATION_KMH, speedMarkType, AssetsUtils.MaxSpeedKMH.getMaxSpeed(maxSpeed).getValue());
        // Locale.US keeps %d in ASCII digits whatever the device locale. Example: maxSpeed 200
        // becomes 200 × 0.621371 = 124.27, truncated to 124 before the mph bucket lookup.
        String filenameMph = String.format(java.util.Locale.US, "img_speedmark_analog_%s_%s_%d.png", ABBREVIATION_MPH, speedMarkType, AssetsUtils.MaxSpeedMPH.getMaxSpeed((int) (maxSpeed * 0.621371)).getValue());

        String uriKmh = String.format("file://%s/%s",getRootPath(), filenameKmh);
        String uriMph = String.format("file://%s/%s",getRootPath(), filenameMph);

        // Both images share the mark colour and size; only the file name differs by unit.
        this.setSpeedMark(
                new Image(uriKmh, getSpeedMarkColor(), speedMarkWidth, speedMarkHeight),
                new Image(uriMph, getSpeedMarkColor(), speedMarkWidth, speedMarkHeight));
    }

    private void setSpeedMark(Image speedMarkKm, Image speedMarkMile) {
        this.speedMarkKm = speedMarkKm;
        this.speedMarkMile = speedMarkMile;

        notifyPropertyChanged(0);
    }


    /**
     * Read when the images are built; no setter appears in this class.
     */
    public int getSpeedMarkWidth() {
        return speedMarkWidth;
    }

    public int getSpeedMarkHeight() {
        return speedMarkHeight;
    }
}
