/*
 * Holds the layout and look of a speed bar: position, size, visibility, preset colours, a gradient
 * colour and a type string that picks bundled image files under this widget's root path. A main
 * bar image and an optional dot image are transient and built from type, colour and bar size. They
 * are built lazily on first get, and rebuilt at once whenever the type or colour changes. Most
 * setters notify listeners with id 0, while setKm uses ANGLE_ID. The bar width and height setters
 * neither notify nor rebuild, so they must be set before the type, the colour or the first image
 * get to affect the images.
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
import com.solvino.sunray.model.creation.property.HasPresetSpeedBarTypeProperty;
import com.solvino.sunray.model.creation.property.HasSpeedBarColorProperty;

import java.util.List;

public class SpeedBarWidget extends SunrayWidget implements HasGeneralProperty,
        HasPresetSpeedBarTypeProperty,
        HasPresetColorsProperty,
        HasSpeedBarColorProperty,
        ChangeablePreset {
    private int width;
    private int height;
    private int centerX;
    private int centerY;
    private int speedBarWidth;
    private int speedBarHeight;
    @Expose(serialize = false)
    private String speedBarType;
    private boolean visible;
    private List<String> presetColors;
    private Gradient speedBarColor;

    /**
     * Transient, so these images are not serialized and are rebuilt from type, colour and bar size
     * after loading.
     */
    private transient Image speedBarImage;
    private transient Image speedBarDotImage;

    public SpeedBarWidget() {
        this.type = "SpeedBarWidget";
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
        notifyPropertyChanged(0);
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
        notifyPropertyChanged(0);
    }

    @Override
    public int getCenterX() {
        return centerX;
    }

    @Override
    public void setCenterX(int centerX) {
        this.centerX = centerX;
        notifyPropertyChanged(0);
    }

    @Override
    public int getCenterY() {
        return centerY;
    }

    @Override
    public void setCenterY(int centerY) {
        this.centerY = centerY;
        notifyPropertyChanged(0);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visibility) {
        visible = visibility;
        notifyPropertyChanged(0);
    }

    private void setUpSpeedBarImageByType() {
        String imageUri = String.format("file://%s/%s",
                getRootPath(), String.format("img_speedlines_digital_%s.png", speedBarType));

        this.speedBarImage = new Image(imageUri, speedBarColor, speedBarWidth, speedBarHeight);
    }

    private void setUpSpeedBarDotImageByType() {
        // Only types "4", "5" and "6" get a dot image, always sized 186×480 whatever the bar size;
        // any other type clears it. speedBarType must be non-null here because equals is called on
        // it.
        if (speedBarType.equals("4") || speedBarType.equals("5") || speedBarType.equals("6")) {
            String digitImageUri = String.format("file://%s/%s",
                    getRootPath(), String.format("img_speedlines_digital_%sb.png", speedBarType));

            this.speedBarDotImage = new Image(digitImageUri, speedBarColor, 186, 480);
        } else {
            // Clearing matters when the type changes from, say, "5" to "2", so a stale dot image
            // is not kept.
            this.speedBarDotImage = null;
        }
    }

    public Image getSpeedBarImage() {
        if (speedBarImage == null) {
            setUpSpeedBarImageByType();
        }
        return speedBarImage;
    }

    public Image getSpeedBarDotImage() {
        // For types without a dot image the field stays null, so every call reruns the setup and
        // returns null.
        if (speedBarDotImage == null) {
            setUpSpeedBarDotImageByType();
        }
        return speedBarDotImage;
    }

    @Override
    public List<String> getPresetColors() {
        return presetColors;
    }

    @Override
    public void setPresetColors(List<String> colors) {
        presetColors = colors;
        notifyPropertyChanged(0);
    }


    @Override
    public Gradient getSpeedBarColor() {
        return speedBarColor;
    }

    @Override
    public void setSpeedBarColor(Gradient color) {
        speedBarColor = color;
        // Both images are rebuilt rather than recoloured, so each picks up the new gradient along
        // with the current type and size.
        setUpSpeedBarImageByType();
        setUpSpeedBarDotImageByType();
        notifyPropertyChanged(0);
    }

    @Override
    public void setSpeedBarType(String value) {
        speedBarType = value;
        setUpSpeedBarImageByType();
        setUpSpeedBarDotImageByType();
        notifyPropertyChanged(0);
    }

    @Override
    public String getSpeedBarType() {
        return speedBarType;
    }

    @Override
    public String getRootPath() {
        // Extends the base root, so every image URI built here points into the speed bar preset
        // folder.
        return super.getRootPath() + "/preset/speed/bar";
    }

    public int getSpeedBarWidth() {
        return speedBarWidth;
    }

    /**
     * Does not notify or rebuild; the new size is used only by the next image build.
     */
    public void setSpeedBarWidth(int speedBarWidth) {
        this.speedBarWidth = speedBarWidth;
    }

    public int getSpeedBarHeight() {
        return speedBarHeight;
    }

    public void setSpeedBarHeight(int speedBarHeight) {
        this.speedBarHeight = speedBarHeight;
    }

    /**
     * Distinguishes km changes from the generic id 0 used by the other setters.
     */
    public static final int ANGLE_ID = 839;

    @Override
    public void acceptVisitor(PresetTypeVisitor visitor) {
        visitor.processSpeedBar(this);
    }

    /**
     * Not persisted; each instance starts at 36.
     */
    private transient int km = 36;

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
        // Notifies with ANGLE_ID rather than 0, so listeners can tell this change apart from
        // layout or appearance changes.
        notifyPropertyChanged(ANGLE_ID);
    }

}
