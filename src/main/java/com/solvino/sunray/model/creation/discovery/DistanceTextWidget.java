/*
 * Models a distance label drawn from per-character PNG images: digits 0 to 9, a dot and two unit
 * marks, one image each, loaded from a folder chosen by the font name. The images are built lazily
 * at characterImageHeight, with widths from ImageUtils. A font change rebuilds them at their
 * current sizes, and setFontSize resizes them relative to the default size 25. The color and alpha
 * setters recolor or fade them. characterImageHeight itself is set from outside, through the
 * visitor passed to acceptVisitor.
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

/**
 * 距离文字
 */
public class DistanceTextWidget extends SunrayWidget implements HasGeneralProperty,
        HasPositionProperty, HasFontColorProperty, HasFontSizeProperty, HasFontNameProperty, HasPresetColorsProperty,
        HasCharacterImageHeight, HasAnimationProperty {

    private boolean visible;
    private int centerX;
    private int centerY;
    private int width;
    private int height;
    private String fontColor;
    private List<String> presetColors;
    private String fontName;
    private transient List<Image> digitImages;
    /**
     * Font size is transient and not stored; when it reads 0, getFontSize rebuilds it from the
     * first image's height.
     */
    private transient float fontSize;
    private int characterImageHeight;
    private transient float alpha = 1f;
    private transient float scale = 1f;

    private static final int DEFAULT_WIDTH = 240;
    private static final int DEFAULT_HEIGHT = 100;
    private static final int DEFAULT_FONT_SIZE = 25;
    private static final String DEFAULT_FONT_COLOR = "#FFFFFFFF";
    private static final String DEFAULT_FONT_NAME = "Lato-Light";

    /**
     * The order fixes each image's index in digitImages: 0 to 9 for the digits, 10 for the dot,
     * and 11 and 12 for the unit images. The font-change rebuild depends on this order because it
     * replaces entries index by index.
     */
    private static final String[] CHARACTERS = {"0","1","2","3","4","5","6","7","8","9","dot","km_small","mi_small"};

    private static final int DEFAULT_IMAGE_HEIGHT = 30;

    public static final int FONT_NAME_ID = 725;

    public DistanceTextWidget() {
        type = "DistanceTextWidget";
        this.width = DEFAULT_WIDTH;
        this.height = DEFAULT_HEIGHT;
        this.fontName = DEFAULT_FONT_NAME;
        this.fontColor = DEFAULT_FONT_COLOR;
        this.fontSize = DEFAULT_FONT_SIZE;
    }

    @Override
    public void setFontColor(final String color) {
        this.fontColor = color;
        // Going through getDigitImages builds the images first if they do not exist, and each
        // image gets its own Gradient.
        for (final Image image : getDigitImages()) {
            image.setColor(new Gradient(color));
        }
        notifyPropertyChanged(0);
    }

    @Override
    public String getFontColor() {
        return fontColor;
    }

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
    public void setFontName(final String fontName) {
        this.fontName = fontName;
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
        // Sizes are taken from characterImageHeight, not from the images' current size, so
        // repeated calls do not compound. For example, font size 50 gives ratio 2, so with a
        // character height of 30 every image becomes 60 high and twice its width at height 30,
        // truncated to int.
        final float ratio = fontSize / DEFAULT_FONT_SIZE;
        final float height = characterImageHeight;
        // Only images already built are resized; images built later use characterImageHeight and
        // ignore the font size.
        if (digitImages != null && digitImages.size() > 0) {
            for (final Image image : this.digitImages) {
                final int imageWidth = ImageUtils.fetchImageWidthWithSameHeightProportion(characterImageHeight, image.getUri());
                image.setWidth((int) (imageWidth * ratio));
                image.setHeight((int) (height * ratio));
            }
        }
        notifyPropertyChanged(0);
    }

    @Override
    public float getFontSize() {
        if(fontSize == 0) {
            // Derives the size from the first image, the digit 0: a height of 60 with a character
            // height of 30 gives 60 / 30 * 25 = 50. The cast makes the division float, and
            // characterImageHeight must be nonzero for a finite result.
            fontSize = (float) getDigitImages().get(0).getHeight() / characterImageHeight * DEFAULT_FONT_SIZE;
        }
        return fontSize;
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
        // Rebuild after a font change: each entry is replaced at the same index with the new
        // font's file, keeping the old width and height and taking the current color and alpha, so
        // a resized label keeps its size.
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

        // First build: each image is characterImageHeight high, with the width ImageUtils returns
        // for that height and file, so characterImageHeight should be set before the images are
        // first requested.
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
        // Only stores the height, without notifying or resizing existing images; it affects later
        // first builds and the size math in setFontSize and getFontSize.
        this.characterImageHeight = characterImageHeight;
    }

    @Override
    public int getCharacterImageHeight() {
        return characterImageHeight;
    }

    @Override
    public void acceptVisitor(final CharacterImageHeightVisitor visitor) {
        // Double dispatch: the visitor receives this widget through its text-specific
        // processDistanceText method.
        visitor.processDistanceText(this);
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        // Alpha reaches only images already built here. Images created later get it when built.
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

    @Override
    public int getDefaultCharacterImageHeight() {
        // Reports 30; nothing in this class reads it.
        return DEFAULT_IMAGE_HEIGHT;
    }
}
