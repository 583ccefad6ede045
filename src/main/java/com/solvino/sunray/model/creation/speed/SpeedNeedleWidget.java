/*
 * Describes a gauge needle and its centre cap, each a transient image loaded from a file named
 * after speedNeedleType under the needle root path and tinted with its own gradient. The getters
 * build the images lazily, and setSpeedNeedleType rebuilds both eagerly. The colour setters
 * recolour an existing image in place rather than rebuilding it. The needle and centre size
 * setters neither notify nor rebuild, so they affect only images built afterwards. rotateDegrees
 * is a transient angle that starts at -55 and is not persisted.
 */
package com.solvino.sunray.model.creation.speed;

import com.google.gson.annotations.Expose;
import com.solvino.sunray.editor.controls.preset.ChangeablePreset;
import com.solvino.sunray.editor.controls.preset.PresetTypeVisitor;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.model.creation.property.HasPresetSpeedNeedleTypeProperty;
import com.solvino.sunray.model.creation.property.HasSpeedNeedleColorProperty;

import java.util.List;

public class SpeedNeedleWidget extends SunrayWidget implements HasGeneralProperty,
                                                               HasPresetSpeedNeedleTypeProperty,
                                                               HasSpeedNeedleColorProperty,
                                                               ChangeablePreset,
                                                               HasPresetColorsProperty{

    private int width;
    private int height;
    private int centerX;
    private int centerY;
    private int needleWidth;
    private int needleHeight;
    private int centerWidth;
    private int centerHeight;
    private boolean visible;
    @Expose(serialize = false)
    private String speedNeedleType;
    private List<String> presetColors;

    private Gradient speedNeedleColor;
    private Gradient speedCenterColor;

    /**
     * Transient, so they are rebuilt from type, colour and size after loading rather than
     * serialized.
     */
    private transient Image center;
    private transient Image needle;

    /**
     * A per-instance transient field despite its constant-style name; it only supplies the
     * starting value of rotateDegrees.
     */
    private transient int DEFAULT_ROTATE_DEGREES = -55;
    private transient int rotateDegrees = DEFAULT_ROTATE_DEGREES;

    public SpeedNeedleWidget() {
        this.type = "SpeedNeedleWidget";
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

    private void setUpNeedleByType() {
        // For type "2" this loads img_speed_needle_2.png from the needle root, tinted with the
        // needle colour and sized by needleWidth × needleHeight.
        String needleUri = String.format("file://%s/%s", getRootPath(), String.format("img_speed_needle_%s.png", speedNeedleType));
        Image needle = new Image(needleUri, getSpeedNeedleColor(), getNeedleWidth(), getNeedleHeight());
        // Going through setNeedle means every rebuild also notifies listeners.
        setNeedle(needle);
    }

    private void setUpCenterByType() {
        // The same type picks img_speed_center_<type>.png, tinted with the centre colour rather
        // than the needle colour.
        String centerUri = String.format("file://%s/%s", getRootPath(), String.format("img_speed_center_%s.png", speedNeedleType));
        Image center = new Image(centerUri, getSpeedCenterColor(), getCenterWidth(), getCenterHeight());
        setCenter(center);
    }

    public Image getNeedle() {
        if (needle == null) {
            setUpNeedleByType();
        }
        return needle;
    }

    public Image getCenter() {
        if (center == null) {
            setUpCenterByType();
        }
        return center;
    }

    public void setNeedle(Image image) {
        needle = image;
        notifyPropertyChanged(0);
    }

    public void setCenter(Image image) {
        center = image;
        notifyPropertyChanged(0);
    }

    @Override
    public Gradient getSpeedNeedleColor() {
        return speedNeedleColor;
    }

    @Override
    public void setSpeedNeedleColor(Gradient color) {
        speedNeedleColor = color;
        // Only an image that already exists is recoloured; if none exists, the later lazy build
        // reads speedNeedleColor anyway.
        if (needle != null) {
            needle.setColor(color);
        }
        notifyPropertyChanged(0);
    }

    @Override
    public Gradient getSpeedCenterColor() {
        return speedCenterColor;
    }

    @Override
    public void setSpeedCenterColor(Gradient color) {
        speedCenterColor = color;
        if (center != null) {
            center.setColor(color);
        }
        notifyPropertyChanged(0);
    }

    @Override
    public void setSpeedNeedleType(String value) {
        speedNeedleType = value;
        // Both images are rebuilt with the new type, so listeners get three notifications: one
        // from each setter and one below.
        setUpCenterByType();
        setUpNeedleByType();

        notifyPropertyChanged(0);
    }

    @Override
    public String getSpeedNeedleType() {
        return speedNeedleType;
    }

    public int getRotateDegrees() {
        return rotateDegrees;
    }

    /**
     * No range check is applied; the value is stored as given.
     */
    public void setRotateDegrees(int value) {
        rotateDegrees = value;
        notifyPropertyChanged(0);
    }

    @Override
    public String getRootPath() {
        return super.getRootPath() + "/preset/speed/needle";
    }

    public int getNeedleWidth() {
        return needleWidth;
    }

    /**
     * Does not notify or rebuild; the new size is used by the next needle build.
     */
    public void setNeedleWidth(int needleWidth) {
        this.needleWidth = needleWidth;
    }

    public int getNeedleHeight() {
        return needleHeight;
    }

    public void setNeedleHeight(int needleHeight) {
        this.needleHeight = needleHeight;
    }

    public int getCenterWidth() {
        return centerWidth;
    }

    /**
     * Like the needle size setters, this affects only the next centre build.
     */
    public void setCenterWidth(int centerWidth) {
        this.centerWidth = centerWidth;
    }

    public int getCenterHeight() {
        return centerHeight;
    }

    public void setCenterHeight(int centerHeight) {
        this.centerHeight = centerHeight;
    }

    @Override
    public void acceptVisitor(PresetTypeVisitor visitor) {
        // Double dispatch, so the preset visitor runs its needle-specific handling.
        visitor.processNeedle(this);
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

}
