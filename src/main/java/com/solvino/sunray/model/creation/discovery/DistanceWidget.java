/*
 * Models the main distance readout with the same per-character image scheme: 13 images at
 * characterImageHeight (default 125), whose files come from the font name. It also holds a
 * separate list of customizable images, a location and a distance value, and splits the distance
 * into an integer part and a rounded tenth for display. Setters for position, size, visibility,
 * color, font, images, location, alpha and distance report through notifyPropertyChanged; the font
 * size and character height setters only store. With no constructor, fontName and fontColor start
 * null and the sizes start at 0.
 */
package com.solvino.sunray.model.creation.discovery;

import com.solvino.sunray.editor.controls.image.picker.CustomizableImageControl;
import com.solvino.sunray.editor.controls.image.picker.CustomizableImageVisitor;
import com.solvino.sunray.model.creation.CharacterImageHeightVisitor;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.model.creation.property.HasCharacterImageHeight;
import com.solvino.sunray.model.creation.property.HasFontColorProperty;
import com.solvino.sunray.model.creation.property.HasFontNameProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasImagesProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.model.data.Location;
import com.solvino.sunray.utils.AssetsUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 距离控件
 */
public class DistanceWidget extends SunrayWidget implements HasGeneralProperty,
        HasFontNameProperty, HasFontColorProperty, HasImagesProperty,
        HasPresetColorsProperty, HasCharacterImageHeight, CustomizableImageControl, HasAnimationProperty {

    /**
     * Index order matters: 0 to 9 are digits, 10 is the dot, and 11 and 12 are the km and mi unit
     * images. The font-change rebuild replaces entries index by index.
     */
    private static final String[] CHARACTERS = {"0","1","2","3","4","5","6","7","8","9","dot","km","mi"};
    private static final int DEFAULT_IMAGE_HEIGHT = 125;
    private static final float DEFAULT_FONT_SIZE = 40f;

    public static final int FONT_NAME_ID = 104;

    private boolean visible;
    private int centerX;
    private int centerY;
    private int width;
    private int height;
    private String fontColor;
    private List<String> presetColors;
    private String fontName;
    private transient List<Image> digitImages;
    private List<Image> images;
    /**
     * fontSize is serialized and has no link to the digit images; its setter neither resizes them
     * nor notifies.
     */
    private float fontSize;
    private int characterImageHeight;
    /**
     * Location, alpha, scale and distance are transient, so they are left out of serialized state;
     * alpha and scale start at 1 and distance at 0.
     */
    private transient Location location;
    private transient float alpha = 1f;
    private transient float scale = 1f;

    private transient float distance = 0f;

    @Override
    public void setCenterX(final int centerX) {
        this.centerX = centerX;
        notifyPropertyChanged(0);
    }

    @Override
    public int getCenterX() {
        return centerX;
    }

    @Override
    public void setCenterY(final int centerY) {
        this.centerY = centerY;
        notifyPropertyChanged(0);
    }

    @Override
    public int getCenterY() {
        return centerY;
    }

    @Override
    public void setWidth(final int width) {
        this.width = width;
        notifyPropertyChanged(0);
    }

    @Override
    public void setHeight(final int height) {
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
    public void setVisible(final boolean visible) {
        this.visible = visible;
        notifyPropertyChanged(0);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setFontColor(String color) {
        this.fontColor = color;
        // getDigitImages builds the images first if needed; the color comes from the field just
        // assigned, with one new Gradient per image.
        for (final Image digitImage : getDigitImages()) {
            digitImage.setColor(new Gradient(fontColor));
        }
        notifyPropertyChanged(0);
    }

    @Override
    public String getFontColor() {
        return fontColor;
    }

    @Override
    public void setFontName(final String fontName) {
        this.fontName = fontName;
        setUpDigitImages();
        notifyPropertyChanged(FONT_NAME_ID);
    }

    @Override
    public String getFontName() {
        return fontName;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(final float fontSize) {
        this.fontSize = fontSize;
    }

    @Override
    public void setImages(final List<Image> images) {
        this.images = images;
        notifyPropertyChanged(0);
    }

    @Override
    public void setImage(int position, Image image) {
        // Replaces one entry in place: images must be non-null and position must be within its
        // size, or List.set throws.
        images.set(position, image);
        notifyPropertyChanged(0);
    }

    @Override
    public List<Image> getImages() {
        return images;
    }

    @Override
    public void setPresetColors(final List<String> presetColors) {
        this.presetColors = presetColors;
        notifyPropertyChanged(0);
    }

    @Override
    public List<String> getPresetColors() {
        return presetColors;
    }

    public List<Image> getDigitImages() {
        if(digitImages == null) {
            setUpDigitImages();
        }
        return digitImages;
    }

    private void setUpDigitImages() {
        // On a font change each entry is swapped at the same index for the new font's file,
        // keeping the old width and height and taking the current color and alpha.
        if(digitImages != null) {
            // 字体变更时沿用原有图片尺寸
            for (int i = 0; i < CHARACTERS.length; i++) {
                final String character = CHARACTERS[i];
                final String imageUrl = String.format("file://%s/%s/%s", getFontImageRootPath(), AssetsUtils.fetchFontFolderNameByFontName(fontName), character+".png");
                final Image oldImage = digitImages.get(i);
                final Image newImage = new Image(imageUrl, new Gradient(fontColor), oldImage.getWidth(), oldImage.getHeight());
                newImage.setAlpha(alpha);
                digitImages.set(i, newImage);
            }
            return;
        }

        // First build: every image is characterImageHeight high, with the width ImageUtils gives
        // for that height, so the height must be set before the first request.
        digitImages = new ArrayList<>();
        for (final String character : CHARACTERS) {
            final String imageUrl = String.format("file://%s/%s/%s", getFontImageRootPath(), AssetsUtils.fetchFontFolderNameByFontName(fontName), character+".png");
            final int width = ImageUtils.fetchImageWidthWithSameHeightProportion(characterImageHeight, imageUrl);
            final Image digitImage = new Image(imageUrl, new Gradient(fontColor), width, characterImageHeight);
            digitImage.setAlpha(alpha);
            digitImages.add(digitImage);
        }
    }

    @Override
    public void setCharacterImageHeight(final int characterImageHeight) {
        // Stores only; images already built keep their size.
        this.characterImageHeight = characterImageHeight;
    }

    @Override
    public int getCharacterImageHeight() {
        return characterImageHeight;
    }

    @Override
    public void acceptVisitor(final CharacterImageHeightVisitor visitor) {
        // Double dispatch to the visitor's distance-widget handler.
        visitor.processDistance(this);
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(final Location location) {
        this.location = location;
        notifyPropertyChanged(0);
    }

    @Override
    public void accept(final CustomizableImageVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        // Alpha is pushed into both the customizable images and any digit images already built;
        // either list may still be null.
        if(images != null) {
            for (final Image image : images) {
                image.setAlpha(alpha);
            }
        }
        if(digitImages != null) {
            for (final Image digitImage : digitImages) {
                digitImage.setAlpha(alpha);
            }
        }
        notifyPropertyChanged(0);
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
        notifyPropertyChanged(0);
    }

    public void setDistance(final float distance) {
        this.distance = distance;
        notifyPropertyChanged(0);
    }

    public int getDistanceInteger() {
        // The cast truncates toward zero, so 12.96 gives 12.
        return (int)distance;
    }

    /**
     * 小数部分保留一位(四舍五入)，返回 0-10
     */
    public int getDistanceFraction() {
        // An exact zero returns 0 before any BigDecimal work.
        if(distance == 0) {
            return 0;
        }

        // The fraction is rounded half up to one place and scaled to tenths: 12.34 gives 0.34,
        // then 0.3, then 3. 12.96 gives 1.0 and so 10, while the integer part stays 12.
        return (int) (new BigDecimal((distance - Math.floor(distance))).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() * 10);
    }

    @Override
    public int getDefaultCharacterImageHeight() {
        // Reports 125 as the default character image height; nothing in this class reads it.
        return DEFAULT_IMAGE_HEIGHT;
    }
}
