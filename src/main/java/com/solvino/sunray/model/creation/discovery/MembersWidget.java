/*
 * Models a widget that shows group members, each drawn with a shared default avatar image and a
 * colour chosen by member position. The colours list and the general layout fields are serialized.
 * The group ID, translation, alpha and cached avatar image exist only in memory. Colour and layout
 * setters report changes through notifyPropertyChanged with ID 0.
 */
package com.solvino.sunray.model.creation.discovery;

import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAlphaProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasMembersColorProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.model.creation.property.HasTranslateProperty;

import java.util.ArrayList;
import java.util.List;

public class MembersWidget extends SunrayWidget implements HasGeneralProperty, HasPresetColorsProperty, HasMembersColorProperty, HasTranslateProperty, HasAlphaProperty {

    private int width;
    private int height;
    private boolean visible;
    private int centerX;
    private int centerY;
    private List<String> presetColors;

    /**
     * Runtime only; setGroupId stores it without reporting a change.
     */
    private transient String groupId;

    /**
     * Member colours indexed by position. The list starts empty, so getMemberColor and
     * setMemberColor need it filled first, for example through setMemberColors.
     */
    private List<String> colors = new ArrayList<>();

    private transient int translateX = 0;
    private transient int translateY = 0;
    private transient float alpha = 1.0f;

    private transient Image memberImage;

    public MembersWidget() {
        this.type = "MembersWidget";
    }

    @Override
    public void setCenterX(int x) {
        this.centerX = x;
        notifyPropertyChanged(0);
    }

    @Override
    public int getCenterX() {
        return centerX;
    }

    @Override
    public void setCenterY(int y) {
        this.centerY = y;
        notifyPropertyChanged(0);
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
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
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
    public String getMemberColor(int position) {
        // position must lie between 0 and size minus 1, otherwise List.get throws
        // IndexOutOfBoundsException.
        return colors.get(position);
    }

    @Override
    public List<String> getMemberColors() {
        return colors;
    }

    @Override
    public void setMemberColor(int position, String color) {
        // Replaces an existing entry only and cannot grow the list, so a position equal to the
        // size throws.
        colors.set(position, color);
        notifyPropertyChanged(0);
    }

    @Override
    public void setMemberColors(List<String> colors) {
        // Keeps the given list object itself, so later changes the caller makes to it show through
        // getMemberColors.
        this.colors = colors;
        notifyPropertyChanged(0);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getRootPath() {
        // Avatar files are looked up in this folder under the base root path.
        return super.getRootPath() + "/preset/compass/member";
    }

    public Image getMemberImage() {
        // Built once at a fixed 40 by 40 with null passed for the gradient; later calls return the
        // cached image.
        if (memberImage == null) {
            memberImage = new Image(String.format("file://%s/%s", getRootPath(),"img_default_avatar.png"),
                    null, 40, 40);
        }

        return memberImage;
    }

    @Override
    public void setTranslateX(int translateX) {
        this.translateX = translateX;
        notifyPropertyChanged(0);
    }

    @Override
    public int getTranslateX() {
        return translateX;
    }

    @Override
    public void setTranslateY(int translateY) {
        this.translateY = translateY;
        notifyPropertyChanged(0);
    }

    @Override
    public int getTranslateY() {
        return translateY;
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        notifyPropertyChanged(0);
    }
}
