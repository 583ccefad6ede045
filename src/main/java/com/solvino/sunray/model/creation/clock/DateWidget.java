/*
 * Holds the settings of a date display on a clock face, along with the glyph images it is drawn
 * from. Digits and month names are PNG files looked up by font folder. They live in three lazily
 * built lists: a combined list of all 22 glyphs, plus separate digit and month lists. The font
 * name, color, size and alpha setters push each change into whichever lists already exist, and
 * lists built later read the current fields instead. Most setters end with
 * notifyPropertyChanged(0), while a font name change reports FONT_NAME_ID.
 */
package com.solvino.sunray.model.creation.clock;

import com.solvino.sunray.model.creation.CharacterImageHeightVisitor;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasAnimationProperty;
import com.solvino.sunray.model.creation.property.HasCharacterImageHeight;
import com.solvino.sunray.model.creation.property.HasDateFormatProperty;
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

public class DateWidget extends SunrayWidget implements HasGeneralProperty, HasFontColorProperty, HasFontSizeProperty, HasPositionProperty, HasFontNameProperty, HasDateFormatProperty, HasPresetColorsProperty, HasCharacterImageHeight, HasAnimationProperty {

    /**
     * Pattern strings. setDateFormat and getFontSize compare the stored format with DATE_FORMAT to
     * decide whether the glyph images drive the font size.
     */
    public static final String DATE_FORMAT = "dd MMMM";
    public static final String DAY_FORMAT = "EEEE";
    public static final String PERIOD_FORMAT = "a";

    private static final String DEFAULT_FONT_NAME = "Lato-Light";
    private static final String DEFAULT_FONT_COLOR = "#FFFFFFFF";
    private static final int DEFAULT_FONT_SIZE = 25;
    private static final int DEFAULT_WIDTH = 240;
    private static final int DEFAULT_HEIGHT = 100;
    private static final String DEFAULT_WEEKDAY = "Friday";
    private static final String DEFAULT_DAY = "15";
    private static final String DEFAULT_MONTH = "6";
    private static final String DEFAULT_PERIOD = "PM";

    private static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private static final String[] MONTHS = {"month_1", "month_2", "month_3", "month_4", "month_5", "month_6", "month_7", "month_8", "month_9", "month_10", "month_11", "month_12"};

    /**
     * DIGITS followed by MONTHS, 22 entries in all. setUpCharacterImages relies on this order, so
     * index 0 is the "0" glyph and index 10 is month_1.
     */
    private static final String[] CHARACTERS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                                                 "month_1", "month_2", "month_3", "month_4", "month_5", "month_6", "month_7","month_8","month_9","month_10", "month_11","month_12"};

    /**
     * Glyph height that matches DEFAULT_FONT_SIZE. setFontSize scales it by fontSize / 25, and
     * setDateFormat resets it to this value.
     */
    private static final int DEFAULT_IMAGE_HEIGHT = 28;

    private int width;
    private int height;
    private int centerX;
    private int centerY;

    /**
     * Transient, so excluded from serialization; the copy constructor does not carry them over
     * either. A copied or restored widget starts with these defaults and its own construction
     * time.
     */
    private transient String currentDay = DEFAULT_DAY;
    private transient String currentMonth = DEFAULT_MONTH;
    private transient long currentTime = System.currentTimeMillis();
    private transient String currentWeekday = DEFAULT_WEEKDAY;
    private transient String currentPeriod = DEFAULT_PERIOD;

    /**
     * Animation values, also transient. alpha is pushed into each glyph image list that exists and
     * applied to images built later.
     */
    private transient float alpha = 1;
    private transient float scale = 1;

    public static final int FONT_NAME_ID = 252;

    private boolean visible = true;

    private String fontName;
    private String fontColor;
    private float fontSize;

    /**
     * Height in pixels used when sizing new glyph images. setDateFormat sets it to 0 for any
     * format other than DATE_FORMAT.
     */
    private int characterImageHeight;
    private String dateFormat;
    private List<String> presetColors;

    /**
     * Null until first built by a getter or by setFontName, which is why the setters that touch
     * these lists check for null first.
     */
    private transient List<Image> characterImages;
    private transient List<Image> digitImages;
    private transient List<Image> monthImages;

    public DateWidget() {
        super();
        type = "DateWidget";

        width = DEFAULT_WIDTH;
        height = DEFAULT_HEIGHT;
        fontName = DEFAULT_FONT_NAME;
        fontColor = DEFAULT_FONT_COLOR;
        fontSize = DEFAULT_FONT_SIZE;
        characterImageHeight = DEFAULT_IMAGE_HEIGHT;
    }

    /**
     * characterImageHeight is copied so lazily built images match the font size. The image lists
     * are not copied and are rebuilt lazily. Null preset colors stay null in the copy.
     */
    public DateWidget(DateWidget dateWidget) {
        // Runs the no-arg constructor first so type and the defaults are in place before the
        // source's values overwrite them.
        this();

        width = dateWidget.getWidth();
        height = dateWidget.getHeight();
        centerX = dateWidget.getCenterX();
        centerY = dateWidget.getCenterY();
        visible = dateWidget.isVisible();
        fontColor = dateWidget.getFontColor();
        fontSize = dateWidget.getFontSize();
        fontName = dateWidget.getFontName();
        characterImageHeight = dateWidget.getCharacterImageHeight();
        dateFormat = dateWidget.getDateFormat();
        // A new list, so later edits to one widget's preset colors leave the other's list alone.
        presetColors = dateWidget.getPresetColors() != null ? new ArrayList<>(dateWidget.getPresetColors()) : null;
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
    public void setVisible(boolean visible) {
        this.visible = visible;

        notifyPropertyChanged(0);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;

        // Each image gets its own Gradient built from the new color string. Lists not built yet
        // pick up fontColor when they are created.
        if (characterImages != null && characterImages.size() > 0) {
            for(Image image: characterImages) {
                image.setColor(new Gradient(this.fontColor));
            }
        }

        if (digitImages != null && digitImages.size() > 0) {
            for(Image image: digitImages) {
                image.setColor(new Gradient(this.fontColor));
            }
        }

        if (monthImages != null && monthImages.size() > 0) {
            for(Image image: monthImages) {
                image.setColor(new Gradient(this.fontColor));
            }
        }

        notifyPropertyChanged(0);
    }

    @Override
    public String getFontColor() {
        return fontColor;
    }

    @Override
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;

        // Glyph height scales with font size against the 25 / 28 base, and the int cast truncates
        // it. A size of 50 gives ratio 2 and height 56; a size of 30 gives 1.2 * 28 = 33.6, stored
        // as 33.
        float ratio = fontSize / DEFAULT_FONT_SIZE;
        characterImageHeight = (int) (ratio * DEFAULT_IMAGE_HEIGHT);

        if (characterImages != null && characterImages.size() > 0) {
            for(Image image: characterImages) {
                // Width is recomputed from the image file so the glyph keeps its aspect ratio at
                // the new height.
                image.setWidth(ImageUtils.fetchImageWidthWithSameHeightProportion(characterImageHeight, image.getUri()));

                image.setHeight(characterImageHeight);
            }
        }

        if (digitImages != null && digitImages.size() > 0) {
            for(Image image: digitImages) {
                image.setWidth(ImageUtils.fetchImageWidthWithSameHeightProportion(characterImageHeight, image.getUri()));
                image.setHeight(characterImageHeight);
            }
        }

        if (monthImages != null && monthImages.size() > 0) {
            for(Image image: monthImages) {
                image.setWidth(ImageUtils.fetchImageWidthWithSameHeightProportion(characterImageHeight, image.getUri()));
                image.setHeight(characterImageHeight);
            }
        }

        notifyPropertyChanged(0);
    }

    @Override
    public float getFontSize() {
        // Getter with a side effect: a zero size in DATE_FORMAT is derived from the first
        // character image and stored. For example, an image height of 56 with characterImageHeight
        // 28 gives 56 / 28 * 25 = 50. A null dateFormat is skipped.
        if (DATE_FORMAT.equals(dateFormat) && fontSize == 0) {
            fontSize = (float) getCharacterImages().get(0).getHeight() / characterImageHeight * DEFAULT_FONT_SIZE;
        }

        return fontSize;
    }

    @Override
    public void setFontName(String fontName) {
        this.fontName = fontName;

        // Character images are rebuilt in place and keep their old sizes. Digit and month lists
        // are rebuilt from scratch at characterImageHeight, with widths read from the new font's
        // files, so this also creates those lists if they did not exist yet.
        setUpCharacterImages();
        setUpDigitImages();
        setUpMonthImages();

        // Reports FONT_NAME_ID rather than 0, so a listener can tell a font change apart from the
        // other changes.
        notifyPropertyChanged(FONT_NAME_ID);
    }

    @Override
    public String getFontName() {
        return fontName;
    }

    @Override
    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;

        // dateFormat must not be null here, since equals is called on it. For DATE_FORMAT the
        // height is reset to 28 before the images are set up, and fontSize is then derived from
        // the first glyph. With a fresh list that image is 28 high, giving 28 / 28 * 25 = 25; an
        // existing list keeps its old height, so 56 gives 50.
        if (dateFormat.equals(DATE_FORMAT)) {
            characterImageHeight = DEFAULT_IMAGE_HEIGHT;
            setUpCharacterImages();

            fontSize = (float) getCharacterImages().get(0).getHeight() / characterImageHeight * DEFAULT_FONT_SIZE;
        } else {
            // Other formats zero the glyph height, so lists built afterwards get height 0, and
            // getFontSize stops deriving a size.
            characterImageHeight = 0;
        }

        notifyPropertyChanged(0);
    }

    @Override
    public String getDateFormat() {
        return dateFormat;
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

    /**
     * Lazy: the first call builds the list through the new-image branch of setUpCharacterImages.
     */
    public List<Image> getCharacterImages() {
        if(characterImages==null){
            setUpCharacterImages();
        }
        return characterImages;
    }

    @Override
    public void setCharacterImageHeight(int height) {
        // Only stores the value: existing images keep their size and no change is reported.
        characterImageHeight = height;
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
        // Dispatches to the visitor's date-specific method with this widget.
        visitor.processDate(this);
    }

    /**
     * Reuse path: assumes the list has CHARACTERS.length entries in the same order, and keeps each
     * entry's width and height. New path: sizes each image at characterImageHeight. In both paths,
     * the current alpha is applied to the new Image objects.
     */
    private void setUpCharacterImages() {
        if(characterImages != null) {
            // replace image, keeping the current sizes
            for (int i = 0; i < CHARACTERS.length; i++) {
                String folderName = AssetsUtils.fetchFontFolderNameByFontName(fontName);
                String fileName = CHARACTERS[i] + ".png";
                String file = String.format("file://%s/%s/%s", getFontImageRootPath(), folderName, fileName);
                Image currentImage = characterImages.get(i);
                Image image = new Image(file, new Gradient(fontColor), currentImage.getWidth(), currentImage.getHeight());
                image.setAlpha(alpha);
                characterImages.set(i, image);
            }
        } else { // init new image
            characterImages = new ArrayList<>();
            for (String item : CHARACTERS) {
                String folderName = AssetsUtils.fetchFontFolderNameByFontName(fontName);
                String fileName = item + ".png";
                String file = String.format("file://%s/%s/%s", getFontImageRootPath(), folderName, fileName);
                // Width is derived so the glyph keeps the file's proportions at
                // characterImageHeight.
                int width = ImageUtils.fetchImageWidthWithSameHeightProportion(characterImageHeight, file);
                Image image = new Image(file, new Gradient(fontColor), width, characterImageHeight);
                image.setAlpha(alpha);
                characterImages.add(image);
            }
        }

    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Stores the millis and reports a change, unlike the weekday and period setters.
     */
    public void setCurrentTime(long time) {
        currentTime = time;

        notifyPropertyChanged(0);
    }

    public String getCurrentWeekday() {
        return currentWeekday;
    }

    public void setCurrentWeekday(String weekday) {
        // Sets the field without calling notifyPropertyChanged.
        currentWeekday = weekday;
    }

    public String getCurrentPeriod() {
        return currentPeriod;
    }

    public void setCurrentPeriod(String period) {
        currentPeriod = period;
    }

    public List<Image> getDigitImages() {
        if(digitImages == null) {
            setUpDigitImages();
        }
        return digitImages;
    }

    /**
     * Always replaces the list with ten new images, one per digit file, sized at
     * characterImageHeight with the current color and alpha.
     */
    private void setUpDigitImages() {
        digitImages = new ArrayList<>();

        for(String item: DIGITS) {
            String folderName = AssetsUtils.fetchFontFolderNameByFontName(fontName);
            String fileName = item + ".png";
            String file = String.format("file://%s/%s/%s", getFontImageRootPath(), folderName, fileName);
            int width = ImageUtils.fetchImageWidthWithSameHeightProportion(characterImageHeight, file);
            Image image = new Image(file, new Gradient(fontColor), width, characterImageHeight);
            image.setAlpha(alpha);
            digitImages.add(image);
        }
    }

    public List<Image> getMonthImages() {
        if(monthImages == null) {
            setUpMonthImages();
        }
        return monthImages;
    }

    /**
     * Same scheme as setUpDigitImages, applied to the twelve month_1 to month_12 files.
     */
    private void setUpMonthImages() {
        monthImages = new ArrayList<>();

        for(String item: MONTHS) {
            String folderName = AssetsUtils.fetchFontFolderNameByFontName(fontName);
            String fileName = item + ".png";
            String file = String.format("file://%s/%s/%s",getFontImageRootPath(), folderName, fileName);
            int width = ImageUtils.fetchImageWidthWithSameHeightProportion(characterImageHeight, file);
            Image image = new Image(file, new Gradient(fontColor), width, characterImageHeight);
            image.setAlpha(alpha);
            monthImages.add(image);
        }
    }

    public String getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(String day) {
        currentDay = day;

        notifyPropertyChanged(0);
    }

    public String getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(String month){
        currentMonth = month;

        notifyPropertyChanged(0);
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    /**
     * Lists that are already built receive the alpha here. Lists created afterwards get it when built.
     */
    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;

        if (characterImages != null) {
            for(Image image: characterImages) {
                image.setAlpha(alpha);
            }
        }

        if (digitImages != null) {
            for(Image image: digitImages) {
                image.setAlpha(alpha);
            }
        }

        if (monthImages != null) {
            for(Image image: monthImages) {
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
        // Stored for animation only; no image is rescaled here.
        this.scale = scale;

        notifyPropertyChanged(0);
    }
}
