/*
 * Holds a digital speed readout drawn from one PNG per digit 0–9, taken from a font folder and
 * tinted with fontColor. getImages builds the ten images lazily from font name, colour and
 * characterImageHeight, giving each a width that keeps the source file's proportions at that
 * height. setFontSize rescales the images relative to a 50-point base, and getFontSize works the
 * size back out from the first image's height. Most setters notify with id 0, while image and
 * font-name changes use IMAGES_ID and FONT_NAME_ID. setFontName only stores the name and does not
 * rebuild images.
 */
package com.solvino.sunray.model.creation.speed;

import com.solvino.sunray.editor.controls.image.picker.CustomizableImageControl;
import com.solvino.sunray.editor.controls.image.picker.CustomizableImageVisitor;
import com.solvino.sunray.model.creation.CharacterImageHeightVisitor;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasCharacterImageHeight;
import com.solvino.sunray.model.creation.property.HasFontColorProperty;
import com.solvino.sunray.model.creation.property.HasFontImagesProperty;
import com.solvino.sunray.model.creation.property.HasFontNameProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.utils.AssetsUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeedDigitWidget extends SunrayWidget implements HasGeneralProperty,
        HasPresetColorsProperty,
        HasFontColorProperty,
        HasFontImagesProperty,
        HasFontNameProperty,
        HasCharacterImageHeight,
        CustomizableImageControl {

    // Default value
    private static final transient String DEFAULT_DIGIT = "36";
    /**
     * The order defines the index mapping: fontImages.get(i) is the image for digit CHARACTERS[i],
     * which setImage's index and getDefaultCharacters rely on.
     */
    private static final String[] CHARACTERS = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    /**
     * The font size at which images are exactly characterImageHeight tall; setFontSize scales by
     * value / 50.
     */
    private static final float DEFAULT_FONT_SIZE = 50;
    /**
     * Fallback base height for getFontSize when characterImageHeight is 0 or negative.
     */
    private static final int DEFAULT_IMAGE_HEIGHT = 125;


    private int width;
    private int height;
    private int centerX;
    private int centerY;
    private boolean visible;
    private String fontName;
    private String fontColor;
    private List<String> presetColors;
    private List<Image> fontImages;
    private int characterImageHeight;
    /**
     * Transient, and 0 means "not yet known", which makes getFontSize derive it from the images.
     */
    private transient float fontSize;

    /**
     * Not persisted; each instance shows "36" until setCurrentDigit is called.
     */
    private transient String currentDigit = DEFAULT_DIGIT;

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

    @Override
    public void setFontColor(String color) {
        fontColor = color;

        // Each existing image is given a fresh Gradient built from the colour string; a null or
        // empty list is skipped and only the notification fires.
        if (fontImages!=null && fontImages.size() > 0) {
            for (Image image : fontImages) {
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
    public void setImages(List<Image> images) {
        fontImages = images;
        notifyPropertyChanged(IMAGES_ID);
    }

    @Override
    public void setImage(int index, Image image) {
        // A null list or an out-of-range index is silently ignored and sends no notification.
        if (fontImages != null && (index >= 0 && index < fontImages.size())) {
            fontImages.set(index, image);
            notifyPropertyChanged(IMAGES_ID);
        }
    }

    @Override
    public List<Image> getImages() {
        // Builds the ten digit images on first access, so callers never see null after this.
        if (fontImages == null) {
            setUpDigitImages();
        }

        return fontImages;
    }

    private void setUpDigitImages() {
        // This branch keeps each image's current width and height and replaces only the file and
        // colour; it reads indexes 0–9, so the list must hold at least ten entries.
        if (fontImages != null) {
            // Keep the existing sizes and only swap the image files for the current font
            for (int i = 0; i < CHARACTERS.length; i++) {
                String character = CHARACTERS[i];
                String filename = character + ".png";
                String uri = String.format("file://%s/%s/%s",
                        getFontImageRootPath(), AssetsUtils.fetchFontFolderNameByFontName(fontName), filename);

                Image oldImage = fontImages.get(i);

                Image newImage = new Image(uri, new Gradient(fontColor), oldImage.getWidth(), oldImage.getHeight());
                fontImages.set(i, newImage);
            }
        } else {
            fontImages = new ArrayList<>();
            for (String character : CHARACTERS) {
                String filename = character + ".png";
                String uri = String.format("file://%s/%s/%s",
                        getFontImageRootPath(), AssetsUtils.fetchFontFolderNameByFontName(fontName), filename);

                // The width is derived from the file so the digit keeps its aspect ratio at
                // characterImageHeight; digits of different widths therefore get different widths.
                int width = ImageUtils.fetchImageWidthWithSameHeightProportion(characterImageHeight, uri);
                Image image = new Image(uri, new Gradient(fontColor), width, characterImageHeight);

                fontImages.add(image);

            }
        }
    }

    @Override
    public void setPresetColors(List<String> colors) {
        presetColors = colors;
        notifyPropertyChanged(0);
    }

    @Override
    public List<String> getPresetColors() {
        return presetColors;
    }

    public void setFontSize(float value) {
        fontSize = value;
        // Example: value 75 gives scale 1.5; with characterImageHeight 125 each image becomes
        // (int)187.5 = 187 tall. Each width is recomputed from the file at the base height before
        // scaling, so repeated calls don't compound.
        float scale = value / DEFAULT_FONT_SIZE;
        float imgHeight = characterImageHeight;
        if (fontImages != null && fontImages.size() > 0) {
            for (Image image : fontImages) {
                int width = ImageUtils.fetchImageWidthWithSameHeightProportion(characterImageHeight, image.getUri());
                image.setWidth((int) (width * scale));
                image.setHeight((int) (imgHeight * scale));
            }
        }

        notifyPropertyChanged(0);
    }

    public float getFontSize() {
        if (fontSize == 0) {
            int baseHeight = characterImageHeight > 0 ? characterImageHeight : DEFAULT_IMAGE_HEIGHT;
            // Example: first image 150 tall with characterImageHeight 0 uses base 125, giving 150
            // / 125 × 50 = 60. The float cast prevents integer division, and getImages may build
            // the images first.
            fontSize = (float) getImages().get(0).getHeight() / baseHeight * DEFAULT_FONT_SIZE;
        }
        return fontSize;
    }

    @Override
    public void setFontName(String name) {
        fontName = name;
        notifyPropertyChanged(FONT_NAME_ID);
    }

    @Override
    public String getFontName() {
        return fontName;
    }

    @Override
    public void setCharacterImageHeight(int value) {
        // Does not notify or resize existing images; it affects only later builds and setFontSize.
        characterImageHeight = value;
    }

    @Override
    public int getCharacterImageHeight() {
        return characterImageHeight;
    }

    @Override
    public void acceptVisitor(CharacterImageHeightVisitor visitor) {
        // Double dispatch, so the height visitor runs its speed-digit-specific handling.
        visitor.processSpeedDigit(this);
    }

    @Override
    public int getDefaultCharacterImageHeight() {
        return DEFAULT_IMAGE_HEIGHT;
    }

    @Override
    public String[] getDefaultCharacters() {
        return CHARACTERS;
    }

    public String getCurrentDigit() {
        return currentDigit;
    }

    public void setCurrentDigit(String currentDigit) {
        this.currentDigit = currentDigit;
        notifyPropertyChanged(0);
    }

    @Override
    public void accept(CustomizableImageVisitor visitor) {
        visitor.visit(this);
    }


    public SpeedDigitWidget() {
        this.type="SpeedDigitWidget";
    }
    /**
     * Notification ids passed to notifyPropertyChanged, so listeners can tell font-name and image
     * changes from the generic id 0.
     */
    public static final int FONT_NAME_ID = 252;
    public static final transient int IMAGES_ID = 465;
}
