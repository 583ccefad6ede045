/*
 * Models a widget that shows an estimated-arrival value as a row of character images: one PNG per
 * digit plus three symbol images, taken from a font folder chosen by the font name. getDigitImages
 * builds the image list lazily, and setFontName rebuilds it in place. The colour, alpha and size
 * setters push their changes into those cached images. Character image height comes from a
 * visitor, and font size scales the images against that height with a base of 40. Setters report
 * changes through notifyPropertyChanged, using FONT_NAME_ID only for a font change and 0
 * otherwise.
 */
package com.solvino.sunray.model.creation.discovery;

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
import com.solvino.sunray.model.creation.property.HasPositionProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.utils.AssetsUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class EtaTextWidget extends SunrayWidget implements HasGeneralProperty, HasPositionProperty,
        HasFontColorProperty, HasFontSizeProperty, HasFontNameProperty, HasPresetColorsProperty, HasCharacterImageHeight, HasAnimationProperty {
    /**
     * Property ID that setFontName passes to notifyPropertyChanged; every other setter here passes
     * 0.
     */
    public static final int FONT_NAME_ID = 104;

    private int width;
    private int height;
    private boolean visible;
    private int centerX;
    private int centerY;
    private List<String> presetColors;
    private String fontName;
    private String fontColor;
    /**
     * Transient fields are left out by serialization; getFontSize rebuilds fontSize from the image
     * height whenever it reads 0.
     */
    private transient float fontSize;
    /**
     * Capped at 9 by setMinute; values below zero are stored unchanged.
     */
    private transient int minute;
    /**
     * Base height in pixels for the character images; each image's width follows from this height
     * and the PNG's proportions.
     */
    private int characterImageHeight;
    private static final String DEFAULT_FONT_COLOR = "#FFFFFFFF";
    private static final String DEFAULT_FONT_NAME = "Lato-Light";
    private static final int DEFAULT_WIDTH = 240;
    private static final int DEFAULT_HEIGHT = 100;
    private static final int DEFAULT_FONT_SIZE = 40;
    private static final int DEFAULT_IMAGE_HEIGHT = 30;

    private transient float alpha = 1.0f;
    private transient float scale = 1.0f;

    /**
     * The order fixes each image's index in digitImages: indices 0 to 9 are the digits and 10, 11
     * and 12 are "dot", "aprx" and "min". Each entry names a file <entry>.png in the font folder.
     */
    private static final String[] CHARACTERS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "dot", "aprx", "min"};

    /**
     * Built lazily with exactly one Image per CHARACTERS entry, in the same order;
     * setUpDigitImages relies on that size when it replaces entries by index.
     */
    private transient List<Image> digitImages;

    public EtaTextWidget() {
        this.type = "EtaTextWidget";
        this.width = DEFAULT_WIDTH;
        this.height = DEFAULT_HEIGHT;
        this.fontName = DEFAULT_FONT_NAME;
        this.fontColor = DEFAULT_FONT_COLOR;
        this.fontSize = DEFAULT_FONT_SIZE;
    }

    @Override
    public void setFontColor(String colorStr) {
        this.fontColor = colorStr;
        // getDigitImages builds the list if needed, so this call may load the images before
        // tinting them.
        for (Image image : getDigitImages()) {
            image.setColor(new Gradient(colorStr));
        }
        notifyPropertyChanged(0);
    }

    @Override
    public String getFontColor() {
        return fontColor;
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
    public void setFontName(String fontName) {
        this.fontName = fontName;
        // Swaps in images from the new font folder while keeping each image's current width and
        // height.
        setUpDigitImages();
        notifyPropertyChanged(FONT_NAME_ID);
    }

    @Override
    public String getFontName() {
        return fontName;
    }

    @Override
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        // Example: setting 60 gives sizeFactor 1.5. With characterImageHeight 30, each image
        // becomes 45 high and 1.5 times its proportional width at height 30.
        float sizeFactor = fontSize / DEFAULT_FONT_SIZE;
        float imageFactor = (float) characterImageHeight;

        // Resizes only images already built; a null list stays null and this call builds nothing.
        if (digitImages != null && digitImages.size() > 0) {
            for (Image image : digitImages) {
                image.setWidth((int) ((float) ImageUtils.fetchImageWidthWithSameHeightProportion(characterImageHeight, image.getUri()) * sizeFactor));
                image.setHeight((int) (imageFactor * sizeFactor));
            }
        }
        notifyPropertyChanged(0);
    }

    @Override
    public float getFontSize() {
        // Inverts the setFontSize scaling using the first image (digit 0): height 45 with
        // characterImageHeight 30 gives 45 / 30 * 40 = 60. The float cast keeps the division from
        // truncating.
        if (fontSize == 0) {
            fontSize = (float) getDigitImages().get(0).getHeight() / characterImageHeight * DEFAULT_FONT_SIZE;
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
        if (digitImages == null) {
            setUpDigitImages();
        }
        return digitImages;
    }

    private void setUpDigitImages() {
        // Rebuild branch: keeps each slot's size and applies the current fontColor and alpha, so
        // earlier resizing survives a font change.
        if (digitImages != null) {
            for (int i = 0; i < CHARACTERS.length; i++) {
                String character = CHARACTERS[i];
                String imageUri = String.format("file://%s/%s/%s", getFontImageRootPath(),
                        AssetsUtils.fetchFontFolderNameByFontName(fontName), character + ".png");

                Image originalImage = digitImages.get(i);
                Image replaceImage = new Image(imageUri, new Gradient(fontColor),
                        originalImage.getWidth(), originalImage.getHeight());
                replaceImage.setAlpha(alpha);
                digitImages.set(i, replaceImage);
            }
        } else {
            // First build: each image is characterImageHeight high and as wide as the PNG's
            // proportions give at that height.
            digitImages = new ArrayList<>();

            for (String character : CHARACTERS) {
                String imageUri = String.format("file://%s/%s/%s", getFontImageRootPath(),
                        AssetsUtils.fetchFontFolderNameByFontName(fontName), character + ".png");
                int width = ImageUtils.fetchImageWidthWithSameHeightProportion(characterImageHeight, imageUri);
                digitImages.add(new Image(imageUri, new Gradient(fontColor), width, characterImageHeight));
            }
        }
    }

    @Override
    public void setCharacterImageHeight(int height) {
        // Stores the value only; existing images are not resized and no change is reported.
        this.characterImageHeight = height;
    }

    @Override
    public int getCharacterImageHeight() {
        return characterImageHeight;
    }

    @Override
    public int getDefaultCharacterImageHeight() {
        return DEFAULT_IMAGE_HEIGHT;
    }

    @Override
    public void acceptVisitor(CharacterImageHeightVisitor visitor) {
        // Double dispatch that lets the visitor apply its EtaText-specific handling to this
        // widget.
        visitor.processEtaText(this);
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;

        // Applied to every cached image, building the list first if needed, so the images match
        // the widget alpha.
        for (Image image : getDigitImages()) {
            image.setAlpha(alpha);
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

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        // Caps the value at 9, so 12 is stored as 9; there is no lower bound.
        if (minute > 9) {
            this.minute = 9;
        } else {
            this.minute = minute;
        }
        notifyPropertyChanged(0);
    }
}
