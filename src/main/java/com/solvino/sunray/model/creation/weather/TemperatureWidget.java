/*
 * Holds the state of a temperature widget whose digits are drawn from per-character image files.
 * The file set depends on the font name, the tint on fontColor, and the size on
 * characterImageHeight and the font size. digitImages holds one Image per CHARACTERS entry, in the
 * same order, and is built lazily by getDigitImages. setFontName, setFontColor, setFontSize and
 * setAlpha then update those images in place or replace them before calling notifyPropertyChanged.
 * characterImageHeight is supplied from outside through setCharacterImageHeight, and a
 * CharacterImageHeightVisitor reaches this widget through acceptVisitor.
 */
package com.solvino.sunray.model.creation.weather;

import com.solvino.sunray.model.creation.CharacterImageHeightVisitor;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.model.creation.property.HasCharacterImageHeight;
import com.solvino.sunray.model.creation.property.HasFontColorProperty;
import com.solvino.sunray.model.creation.property.HasFontNameProperty;
import com.solvino.sunray.model.creation.property.HasFontSizeProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.utils.AssetsUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TemperatureWidget.java
 * <p>
 * Widget for displaying current weather temperature, for example: 25°, 32°, etc
 */

public class TemperatureWidget extends SunrayWidget implements
        HasGeneralProperty, HasFontNameProperty,
        HasFontColorProperty, HasFontSizeProperty, HasPresetColorsProperty, HasCharacterImageHeight,
        HasAnimationProperty {

    private static final int DEFAULT_WIDTH = 240;
    private static final int DEFAULT_HEIGHT = 100;
    private static final String DEFAULT_FONT_NAME = "Lato-Light";
    private static final String DEFAULT_FONT_COLOR = "#FFFFFFFF";
    private static final String DEFAULT_TEMPERATURE = "36";
    private static final float DEFAULT_FONT_SIZE = 25;

    /**
     * Passed to notifyPropertyChanged only by setFontName, and every other setter passes 0.
     */
    public static final int FONT_NAME_ID = 252;
    /**
     * Returned by getDefaultCharacterImageHeight. This class itself never assigns it to
     * characterImageHeight.
     */
    private static final int DEFAULT_IMAGE_HEIGHT = 40;

    /**
     * Each entry names a file "<entry>.png" in the font's folder. The order must stay in step with
     * digitImages, because setUpDigitImages replaces images by index.
     */
    private static final String[] CHARACTERS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "degree"};

    private int centerX;
    private int centerY;
    private int width;
    private int height;
    private boolean visible;
    private List<String> presetColors;

    private String fontName;
    private String fontColor;
    /**
     * Unlike in the other widgets, fontSize is transient here. getFontSize derives it from the
     * digit images whenever it reads 0.
     */
    private transient float fontSize;
    private transient String currentTemperature = DEFAULT_TEMPERATURE;

    private transient float scale = 1f;
    private transient float alpha = 1f;

    /**
     * Persisted along with the other non-transient fields, so existing images keep their sizes
     * when the font is changed later.
     */
    private List<Image> digitImages;
    private int characterImageHeight;

    public TemperatureWidget() {
        type = "TemperatureWidget";
        width = DEFAULT_WIDTH;
        height = DEFAULT_HEIGHT;

        fontName = DEFAULT_FONT_NAME;
        fontColor = DEFAULT_FONT_COLOR;
        // A new widget starts at size 25, which makes scaleRatio 1 in setFontSize.
        fontSize = DEFAULT_FONT_SIZE;
    }


    @Override
    public void setCenterX(int centerX) {
        this.centerX = centerX;
        notifyPropertyChanged(0);
    }

    @Override
    public int getCenterX() {
        return centerX;
    }

    @Override
    public void setCenterY(int centerY) {
        this.centerY = centerY;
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
    public void setFontColor(String color) {
        fontColor = color;
        // Each image gets its own new Gradient built from the same color string.
        if (digitImages != null && digitImages.size() > 0) {
            for (Image image : digitImages) {
                image.setColor(new Gradient(fontColor));
            }
        }
        notifyPropertyChanged(0);
    }

    @Override
    public String getFontColor() {
        return fontColor;
    }

    @Override
    public void setFontName(String fontName) {
        this.fontName = fontName;
        // The images are rebuilt for the new font before listeners are notified, keeping their
        // current sizes.
        setUpDigitImages();
        notifyPropertyChanged(FONT_NAME_ID);
    }

    @Override
    public String getFontName() {
        return fontName;
    }

    @Override
    public void setFontSize(float targetSize) {
        fontSize = targetSize;
        // For example, targetSize 50 gives scaleRatio 2, so with characterImageHeight 40 every
        // image becomes 80 high. Each width is twice the width ImageUtils returns for that image
        // at height 40. If digitImages is still null, only fontSize changes.
        final float scaleRatio = targetSize / DEFAULT_FONT_SIZE;
        final float targetHeight = characterImageHeight;
        if (digitImages != null && digitImages.size() > 0) {
            for (Image image : digitImages) {
                image.setWidth((int) (scaleRatio * ImageUtils.fetchImageWidthWithSameHeightProportion(characterImageHeight, image.getUri())));
                image.setHeight((int) (targetHeight * scaleRatio));
            }
        }
        notifyPropertyChanged(0);
    }

    @Override
    public float getFontSize() {
        // When fontSize is 0, it is recovered from the first image's height. For example, image
        // height 60 with characterImageHeight 40 gives 60 / 40 * 25 = 37.5. When
        // characterImageHeight is 0, the default of 25 is used, which avoids dividing by zero.
        if (fontSize == 0) {
            fontSize = characterImageHeight == 0 ? DEFAULT_FONT_SIZE
                    : (float) getDigitImages().get(0).getHeight() / characterImageHeight * DEFAULT_FONT_SIZE;
        }

        return fontSize;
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

    public List<Image> getDigitImages() {
        // Built on first access, so the images use whatever characterImageHeight, fontName and
        // fontColor are set at that moment.
        if (digitImages == null) {
            setUpDigitImages();
        }
        return digitImages;
    }

    private void setUpDigitImages() {
        // When images already exist, each one is replaced by an image for the current font at the
        // old image's width and height. This keeps any size set by setFontSize. The replacement
        // relies on digitImages holding one entry per CHARACTERS index.
        if (digitImages != null) {
            for (int i = 0; i < CHARACTERS.length; i++) {
                final String character = CHARACTERS[i];
                String imagePath = String.format("file://%s/%s/%s", getFontImageRootPath(),
                        AssetsUtils.fetchFontFolderNameByFontName(fontName),
                        character + ".png");
                Image originImage = digitImages.get(i);
                Image newImage = new Image(imagePath, new Gradient(fontColor),
                        originImage.getWidth(), originImage.getHeight());
                // Alpha is applied again because the new Image objects do not inherit it from the
                // ones they replace.
                newImage.setAlpha(alpha);
                digitImages.set(i, newImage);
            }
            return;
        }
        // First build: every image is characterImageHeight high, and its width is taken from
        // ImageUtils for that height and file.
        digitImages = new ArrayList<>();
        for (String character : CHARACTERS) {
            String imagePath = String.format("file://%s/%s/%s", getFontImageRootPath(),
                    AssetsUtils.fetchFontFolderNameByFontName(fontName),
                    character + ".png");
            final int imageWidth = ImageUtils.fetchImageWidthWithSameHeightProportion(characterImageHeight, imagePath);
            Image newImage = new Image(imagePath, new Gradient(fontColor),
                    imageWidth, characterImageHeight);
            newImage.setAlpha(alpha);
            digitImages.add(newImage);
        }
    }

    @Override
    public void setCharacterImageHeight(int height) {
        this.characterImageHeight = height;
    }

    @Override
    public int getCharacterImageHeight() {
        return characterImageHeight;
    }

    @Override
    public void acceptVisitor(CharacterImageHeightVisitor visitor) {
        visitor.processTemperature(this);
    }

    public String getCurrentTemperature() {
        return currentTemperature;
    }

    public void setCurrentTemperature(String currentTemperature) {
        this.currentTemperature = currentTemperature;
        notifyPropertyChanged(0);
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        // Existing images are updated in place, and setUpDigitImages applies the same alpha to any
        // images it creates later.
        if (digitImages != null) {
            for (Image image : digitImages) {
                image.setAlpha(alpha);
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

    @Override
    public int getDefaultCharacterImageHeight() {
        return DEFAULT_IMAGE_HEIGHT;
    }
}
