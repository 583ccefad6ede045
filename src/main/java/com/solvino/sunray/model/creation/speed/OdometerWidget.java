/*
 * Models the odometer of the speed preset: a digit display with position, size, font name and
 * colour, alpha and scale. It keeps one image per digit 0 to 9, indexed by digit, with files taken
 * from the font's folder. Changing the font rebuilds these images, while changing colour or alpha
 * updates them in place. Images are built on first read if absent. currentDigits, alpha and scale
 * are transient, so serialization leaves them out.
 */
package com.solvino.sunray.model.creation.speed;

import com.solvino.sunray.model.creation.CharacterImageHeightVisitor;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.model.creation.property.HasCharacterImageHeight;
import com.solvino.sunray.model.creation.property.HasFontColorProperty;
import com.solvino.sunray.model.creation.property.HasFontImagesProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.utils.AssetsUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class OdometerWidget extends SunrayWidget implements HasGeneralProperty, HasFontColorProperty,
        HasPresetColorsProperty, HasCharacterImageHeight, HasFontImagesProperty, HasAnimationProperty {

    public OdometerWidget() {
        super();
        type = "OdometerWidget";
        width = DEFAULT_WIDTH;
        height = DEFAULT_HEIGHT;
        fontName = DEFAULT_FONT_NAME;
        fontColor = DEFAULT_FONT_COLOR;
    }

    private static final int DEFAULT_WIDTH = 154;
    private static final int DEFAULT_HEIGHT = 65;
    /**
     * Index i of fontImages shows CHARACTERS[i], so the order here fixes the image order.
     */
    private static final String[] CHARACTERS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private static final int DEFAULT_IMAGE_HEIGHT = 28;
    private static final String DEFAULT_FONT_NAME = "Noto Sans";
    private static final String DEFAULT_FONT_COLOR = "#FFFFFFFF";
    /**
     * Digits shown until setCurrentDigits replaces them.
     */
    private static final String DEFAULT_DIGITS = "012345";

    /**
     * Property ids passed to notifyPropertyChanged so listeners can tell a font change or a single
     * image replacement from a general change, which uses 0.
     */
    public static final int FONT_NAME_ID = 252;
    public static final int IMAGE_ID = 146;

    private int width;
    private int height;
    /**
     * Starts at 0 and is only stored by its setter, with no rebuild or notification; it sizes
     * images only when they are first built.
     */
    private int characterImageHeight;
    private int centerX;
    private int centerY;
    private boolean visible;
    private List<String> presetColors;

    private String fontColor;
    private String fontName;
    private List<Image> fontImages;

    private transient String currentDigits = DEFAULT_DIGITS;
    private transient float alpha = 1.0f;
    private transient float scale = 1.0f;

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
    public void setFontColor(String color) {
        this.fontColor = color;

        // Without images there is nothing to recolour; images built later take fontColor then.
        if (fontImages != null && fontImages.size() > 0) {
            for (Image image : fontImages) {
                // Each image gets its own new Gradient rather than a shared one.
                image.setColor(new Gradient(fontColor));
            }
        }

        notifyPropertyChanged(0);
    }

    @Override
    public String getFontColor() {
        return fontColor;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String name) {
        this.fontName = name;
        // Images are rebuilt before notifying, so listeners see images for the new font.
        setUpDigitImages();
        notifyPropertyChanged(FONT_NAME_ID);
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

    private void setUpDigitImages() {
        // Existing images keep their sizes, and only uri, colour and alpha are swapped; this
        // branch expects at least ten images, one per digit.
        if (fontImages != null) {
            for (int i = 0; i < CHARACTERS.length; i++) {
                String name = CHARACTERS[i];
                final String fontFolder = AssetsUtils.fetchFontFolderNameByFontName(fontName);
                final String uri = String.format("file://%s/%s/%s", getFontImageRootPath(), fontFolder,
                        name + ".png");

                final Image originalImage = fontImages.get(i);
                final Image image = new Image(uri, new Gradient(fontColor), originalImage.getWidth(), originalImage.getHeight());
                image.setAlpha(alpha);
                fontImages.set(i, image);
            }
        } else {
            fontImages = new ArrayList<>();

            for (String name : CHARACTERS) {
                final String fontFolder = AssetsUtils.fetchFontFolderNameByFontName(fontName);
                final String uri = String.format("file://%s/%s/%s", getFontImageRootPath(), fontFolder,
                        name + ".png");
                // Width follows the digit file's proportions at height characterImageHeight, so
                // digits share a height but may differ in width.
                final int imageWidth = ImageUtils.fetchImageWidthWithSameHeightProportion(characterImageHeight, uri);
                final Image image = new Image(uri, new Gradient(fontColor), imageWidth, characterImageHeight);
                // Newly built images take the current alpha, so an earlier setAlpha call still
                // applies.
                image.setAlpha(alpha);
                fontImages.add(image);
            }
        }
    }

    @Override
    public String getRootPath() {
        return super.getRootPath() + "/preset/speed/bottom";
    }

    @Override
    public void setCharacterImageHeight(int height) {
        this.characterImageHeight = height;
    }

    @Override
    public int getCharacterImageHeight() {
        return characterImageHeight;
    }

    /**
     * Input is ignored: the list is managed only through setUpDigitImages and setImage.
     */
    @Override
    public void setImages(List<Image> images) {
        // do nothing
    }

    @Override
    public void setImage(int position, Image image) {
        // Out-of-range positions, or having no images yet, leave the list untouched and send no
        // notification.
        if (fontImages != null && position < fontImages.size()) {
            fontImages.set(position, image);
            notifyPropertyChanged(IMAGE_ID);
        }
    }

    @Override
    public int getDefaultCharacterImageHeight() {
        return DEFAULT_IMAGE_HEIGHT;
    }

    @Override
    public String[] getDefaultCharacters() {
        // Returns the shared array itself, which HasFontNamePropertyProxy also reads when
        // regenerating images.
        return CHARACTERS;
    }

    @Override
    public void acceptVisitor(CharacterImageHeightVisitor visitor) {
        visitor.processOdometer(this);
    }

    @Override
    public List<Image> getImages() {
        // An empty list is kept as is; only null triggers building.
        if(fontImages == null){
            setUpDigitImages();
        }

        return fontImages;
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;

        // Only images that already exist get the new alpha here; images built later get it then.
        if (fontImages != null) {
            for (Image image : fontImages) {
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
        // Only stored and announced; the images are not changed by it.
        this.scale = scale;
        notifyPropertyChanged(0);
    }

    public String getCurrentDigits() {
        return currentDigits;
    }

    public void setCurrentDigits(String digits) {
        this.currentDigits = digits;
        notifyPropertyChanged(0);
    }
}
