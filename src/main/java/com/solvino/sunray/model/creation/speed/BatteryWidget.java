/*
 * Models a battery indicator widget with position, size, visibility, preset colours and a gradient
 * colour. Its image is built lazily from a fixed file under the widget's speed preset folder and
 * sized when it is built. The image's colour is kept in step with the gradient. Every setter
 * stores its value and then notifies listeners with id 0.
 */
package com.solvino.sunray.model.creation.speed;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasGradientProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;

import java.util.List;

public class BatteryWidget extends SunrayWidget implements HasGeneralProperty, HasGradientProperty,
        HasPresetColorsProperty {

    private static final String DEFAULT_FONT_COLOR = "#FFFFFFFF";

    public BatteryWidget() {
        super();
        type = "BatteryWidget";
        // The gradient starts from DEFAULT_FONT_COLOR rather than null, so getBatteryImage
        // initially has a colour to pass on.
        batteryColor = new Gradient(DEFAULT_FONT_COLOR);
        width = DEFAULT_WIDTH;
        height = DEFAULT_HEIGHT;
    }

    private static final int DEFAULT_WIDTH = 240;
    private static final int DEFAULT_HEIGHT = 101;

    private int width;
    private int height;
    private int centerX;
    private int centerY;
    private boolean visible;
    private List<String> presetColors;

    private Gradient batteryColor;
    /**
     * Transient, so Java serialization skips it; getBatteryImage rebuilds it on demand.
     */
    private transient Image batteryImage;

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
    public void setCenterX(int x) {
        this.centerX = x;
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
    public String getRootPath() {
        return super.getRootPath() + "/preset/speed/bottom";
    }

    public Image getBatteryImage(){
        // The size is taken once, at the first call; later setWidth or setHeight calls don't
        // resize a cached image.
        if( batteryImage == null){
            final String fileName = "img_widget_fuel_battery_100.png";
            final String uri = String.format("file://%s/%s", getRootPath(),fileName);
            batteryImage = new Image(uri,batteryColor, width, height);
        }

        return batteryImage;
    }

    @Override
    public void setPresetColors(List<String> colors) {
        this.presetColors = colors;
        notifyPropertyChanged(0);
    }

    @Override
    public List<String> getPresetColors() {
        return presetColors;
    }

    @Override
    public void setGradient(Gradient gradient) {
        this.batteryColor = gradient;

        // Only an already-built image needs recolouring; one built later reads batteryColor at
        // that point.
        if(batteryImage != null){
            batteryImage.setColor(batteryColor);
        }

        notifyPropertyChanged(0);
    }

    @Override
    public Gradient getGradient() {
        return batteryColor;
    }
}
