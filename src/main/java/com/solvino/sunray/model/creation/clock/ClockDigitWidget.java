/*
 * Holds the editable state of a digital hour-and-minute clock drawn from one PNG image per
 * character. The image list has one slot per CHARACTERS entry, the ten digits followed by the
 * delimiter. It is built on the first getImages call from fontName, fontColor,
 * characterImageHeight and alpha, so those should be set before images are first requested. Later
 * font size, color and alpha setters rewrite the existing images in place, and changes are
 * reported through notifyPropertyChanged: FONT_NAME_ID for font names, IMAGES_ID for image lists,
 * and 0 otherwise.
 */
package com.solvino.sunray.model.creation.clock;

import com.solvino.sunray.editor.controls.image.picker.CustomizableImageControl;
import com.solvino.sunray.editor.controls.image.picker.CustomizableImageVisitor;
import com.solvino.sunray.model.creation.CharacterImageHeightVisitor;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.WidgetTypes;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.model.creation.property.HasCharacterImageHeight;
import com.solvino.sunray.model.creation.property.HasFontColorProperty;
import com.solvino.sunray.model.creation.property.HasFontImagesProperty;
import com.solvino.sunray.model.creation.property.HasFontNameProperty;
import com.solvino.sunray.model.creation.property.HasFontSizeProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.utils.AssetsUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A digital clock using hour and minute
 */

public class ClockDigitWidget extends SunrayWidget implements HasGeneralProperty, HasPresetColorsProperty,
        HasFontColorProperty, HasFontSizeProperty, HasFontNameProperty, HasFontImagesProperty, HasCharacterImageHeight,
        HasAnimationProperty, CustomizableImageControl {

    /**
     * Reference size for scaling: setFontSize divides the requested size by 50, so 50 leaves
     * images at characterImageHeight and 100 doubles them.
     */
    private static final float DEFAULT_FONT_SIZE = 50f;
    private static final String DEFAULT_HOUR = "12";
    private static final String DEFAULT_MINUTE = "34";
    private static final int DEFAULT_IMAGE_HEIGHT = 125;

    /**
     * Property ids passed to notifyPropertyChanged for font name and image list changes, so they
     * are told apart from the generic id 0 used by the other setters.
     */
    public static final int FONT_NAME_ID = 170;
    public static final int IMAGES_ID = 200;

    /**
     * Order matters: slot i of fontImages holds the image for CHARACTERS[i], and setUpDigitImages
     * names each file after the entry, such as "7.png" or "delimiter.png".
     */
    private static final String[] CHARACTERS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "delimiter"};

    private int width;
    private int height;
    private int characterImageHeight;
    private int centerX;
    private int centerY;
    private boolean visible;
    /**
     * Marked transient, so serializers that honor the modifier leave these runtime values out.
     */
    private transient float alpha = 1.0f;
    private transient float scale = 1.0f;

    private boolean showHour;
    private boolean showMinute;
    private String fontColor;
    private String fontName;
    private transient float fontSize;
    private List<String> presetColors;
    private List<Image> fontImages;
    /**
     * Hour and minute are kept as strings, starting at "12" and "34" until the setters replace
     * them.
     */
    private transient String currentHour = DEFAULT_HOUR;
    private transient String currentMinute = DEFAULT_MINUTE;

    public boolean isShowHour() {
        return showHour;
    }

    public void setShowHour(boolean showHour) {
        this.showHour = showHour;
        // Visibility flags change only this widget's fields and report the generic id 0.
        notifyPropertyChanged(0);
    }

    public boolean isShowMinute() {
        return showMinute;
    }

    public void setShowMinute(boolean showMinute) {
        this.showMinute = showMinute;
        notifyPropertyChanged(0);
    }

    @Override
    public String getFontName() {
        return fontName;
    }

    @Override
    public void setFontName(String fontName) {
        // Only the name is stored; images already built keep their old file URIs, because
        // getImages rebuilds them only while the list is null.
        this.fontName = fontName;
        notifyPropertyChanged(FONT_NAME_ID);
    }

    @Override
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        // Example: fontSize 75 gives ratio 1.5, so with characterImageHeight 125 each height
        // becomes (int) 187.5 = 187.
        float changeSizeRatio = fontSize / DEFAULT_FONT_SIZE;
        int originHeight = characterImageHeight;
        if (null != fontImages && fontImages.size() > 0) {
            Image tempImage;
            for (int i = 0; i < fontImages.size(); i++) {
                tempImage = fontImages.get(i);
                // Widths are recomputed from characterImageHeight and the image file rather than
                // from the current width, so repeated calls do not compound and the ratio always
                // stays relative to the default size.
                tempImage.setWidth((int) (ImageUtils.fetchImageWidthWithSameHeightProportion(characterImageHeight, tempImage.getUri()) * changeSizeRatio));
                tempImage.setHeight((int) (originHeight * changeSizeRatio));
            }
        }
        notifyPropertyChanged(0);
    }

    @Override
    public float getFontSize() {
        return fontSize;
    }

    @Override
    public void setFontColor(String color) {
        this.fontColor = color;

        if (null != fontImages && fontImages.size() > 0) {
            for (Image image : fontImages) {
                // Each image gets its own new Gradient built from the color string; images passed
                // in later through setImage keep whatever color they carry.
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
    public void setImages(List<Image> fontImages) {
        this.fontImages = fontImages;
        // The list is stored as given, not copied, so later edits to the caller's list also change
        // this widget.
        notifyPropertyChanged(IMAGES_ID);
    }

    @Override
    public void setImage(int index, Image image) {
        // A null list or an index outside 0..size-1 is ignored without any notification.
        if (null != fontImages && index >= 0 && index < fontImages.size()) {
            fontImages.set(index, image);
            notifyPropertyChanged(IMAGES_ID);
        }
    }

    @Override
    public List<Image> getImages() {
        // Lazy creation: the first call builds all images from the font and height set so far.
        if (null == fontImages) {
            setUpDigitImages();
        }
        return fontImages;
    }

    private void setUpDigitImages() {
        // When a list already exists, each slot i is replaced by a new Image for the current
        // font's CHARACTERS[i] file, and the old width and height are kept. The list needs at
        // least as many entries as CHARACTERS, or get(i) throws IndexOutOfBoundsException.
        if (this.fontImages != null) {
            Image tempImage;
            String tempUri;
            for (int i = 0; i < CHARACTERS.length; i++) {
                String text = CHARACTERS[i];
                tempUri = String.format("file://%s/%s/%s", getFontImageRootPath(), AssetsUtils.fetchFontFolderNameByFontName(fontName), text + ".png");
                tempImage = fontImages.get(i);
                tempImage = new Image(tempUri, new Gradient(fontColor), tempImage.getWidth(), tempImage.getHeight());
                fontImages.set(i, tempImage);
            }
        } else {
            // Fresh list: each image's width comes from ImageUtils for the file at
            // characterImageHeight, and its height is characterImageHeight itself.
            fontImages = new ArrayList<>();
            String uri;
            int imageWidth;
            for (String text : CHARACTERS) {
                uri = String.format("file://%s/%s/%s", getFontImageRootPath(), AssetsUtils.fetchFontFolderNameByFontName(fontName), text + ".png");
                imageWidth = ImageUtils.fetchImageWidthWithSameHeightProportion(characterImageHeight, uri);
                Image image = new Image(uri, new Gradient(fontColor), imageWidth, characterImageHeight);
                // New images take the current alpha so they match what setAlpha has already
                // applied.
                image.setAlpha(alpha);
                fontImages.add(image);
            }
        }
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

    public ClockDigitWidget() {
        super();
        this.type = WidgetTypes.CLOCK_DIGIT_WIDGET;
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
    public void setCenterX(final int centerX) {
        this.centerX = centerX;
        notifyPropertyChanged(0);
    }

    @Override
    public void setCenterY(final int centerY) {
        this.centerY = centerY;
        notifyPropertyChanged(0);
    }

    @Override
    public void setVisible(final boolean visible) {
        this.visible = visible;
        notifyPropertyChanged(0);
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void setCharacterImageHeight(final int characterImageHeight) {
        // Sends no notification and does not resize existing images; the new height is used the
        // next time images are built or setFontSize runs.
        this.characterImageHeight = characterImageHeight;

    }

    @Override
    public int getCharacterImageHeight() {
        return this.characterImageHeight;
    }

    @Override
    public void acceptVisitor(final CharacterImageHeightVisitor visitor) {
        visitor.processClockDigitWidget(this);
    }

    @Override
    public String[] getDefaultCharacters() {
        return CHARACTERS;
    }

    @Override
    public void accept(CustomizableImageVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Get current hour
     *
     * @return hour
     */
    public String getCurrentHour() {
        return currentHour;
    }

    public void setCurrentHour(final String currentHour) {
        this.currentHour = currentHour;
        notifyPropertyChanged(0);
    }

    /**
     * Get current minute
     *
     * @return minute
     */
    public String getCurrentMinute() {
        return currentMinute;
    }

    public void setCurrentMinute(final String currentMinute) {
        this.currentMinute = currentMinute;
        notifyPropertyChanged(0);
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        // Pushes the new alpha into every existing image so the rendered characters follow the
        // widget's alpha.
        if (null != fontImages) {
            for (Image img : fontImages) {
                img.setAlpha(alpha);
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
