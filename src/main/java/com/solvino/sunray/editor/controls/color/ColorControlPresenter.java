/*
 * Applies a picked preset colour to the current widget and reports back which colour is selected.
 * Each method tests the widget's property interfaces in a fixed order, and the first match decides
 * which colour fields are read or written. A widget implementing several interfaces is therefore
 * handled only through its earliest branch, and the order differs between isActivated,
 * onPropertyChanged and changeColor. changeColor turns the int into a Gradient, clears plain
 * images and writes one or more fields. onPropertyChanged reads those fields back and sends a
 * colour to the view.
 */
package com.solvino.sunray.editor.controls.color;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.databinding.Observable;

import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.discovery.LocationsWidget;
import com.solvino.sunray.model.creation.property.HasDirectionRingColorProperty;
import com.solvino.sunray.model.creation.property.HasDisplayProperty;
import com.solvino.sunray.model.creation.property.HasFontColorProperty;
import com.solvino.sunray.model.creation.property.HasFontImagesProperty;
import com.solvino.sunray.model.creation.property.HasFontNameProperty;
import com.solvino.sunray.model.creation.property.HasForecastColorProperty;
import com.solvino.sunray.model.creation.property.HasGradientProperty;
import com.solvino.sunray.model.creation.property.HasImagesProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.model.creation.property.HasProximityRingColorProperty;
import com.solvino.sunray.model.creation.property.HasRadarColorProperty;
import com.solvino.sunray.model.creation.property.HasSpeedBarColorProperty;
import com.solvino.sunray.model.creation.property.HasSpeedMarkColorProperty;
import com.solvino.sunray.model.creation.property.HasSpeedNeedleColorProperty;
import com.solvino.sunray.model.creation.property.HasWatchHandColorsProperty;
import com.solvino.sunray.model.creation.property.HasWeatherIconColorProperty;
import com.solvino.sunray.utils.ColorUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ColorControlPresenter extends ControlPresenter<ColorControlView> {

    /**
     * Preset colours as ints. Filled on the first successful loadData and reused after that.
     */
    private int[] colors;
    /**
     * When true, direction-ring widgets read and write their direction colour instead of their
     * ring colour.
     */
    private boolean pickDirectionColor;

    ColorControlPresenter(Context context) {
        super(context);
    }

    public void resolveArguments(Bundle arguments) {
        // Defaults to false when the key is absent, so only callers that set the flag edit the
        // direction colour.
        pickDirectionColor = arguments.getBoolean(ColorControlView.ARGS_PICK_DIRECTION_COLOR, false);
    }

    /**
     * Reports the control as active when the widget's current colour is not one of its presets.
     * Widgets that match none of the listed interfaces report false.
     */
    @Override
    public boolean isActivated() {
        SunrayWidget widget = getWidget();
        if (widget instanceof HasGradientProperty) {
            return !isPresetColor(((HasGradientProperty) widget).getGradient());
        } else if (widget instanceof HasSpeedBarColorProperty) {
            return !isPresetColor(((HasSpeedBarColorProperty) widget).getSpeedBarColor());
        } else if (widget instanceof HasSpeedMarkColorProperty) {
            return !isPresetColor(((HasSpeedMarkColorProperty) widget).getSpeedMarkColor());
        } else if (widget instanceof HasFontColorProperty) {
            // The font colour is stored as a string, so it is wrapped in a Gradient before the
            // preset check.
            return !isPresetColor(new Gradient(((HasFontColorProperty) widget).getFontColor()));
        } else if (widget instanceof HasForecastColorProperty) {
            return !isPresetColor(((HasForecastColorProperty) widget).getForecastColor());
        } else if (widget instanceof HasDirectionRingColorProperty) {
            return !isPresetColor(pickDirectionColor ? ((HasDirectionRingColorProperty) widget).getDirectionColor() : ((HasDirectionRingColorProperty) widget).getRingColor());
        } else if (widget instanceof HasProximityRingColorProperty) {
            return !isPresetColor(((HasProximityRingColorProperty) widget).getRingColor());
        } else if (widget instanceof HasDisplayProperty) {
            // Only the first display item's colour is checked. changeColor writes the same colour
            // to every item.
            String displaysColor = (((HasDisplayProperty) widget).getDisplays().get(0)).getColor();
            return !isPresetColor(new Gradient(displaysColor));
        } else if (widget instanceof HasWeatherIconColorProperty) {
            return !isPresetColor(((HasWeatherIconColorProperty) widget).getWeatherIconColor());
        } else if (widget instanceof HasRadarColorProperty) {
            return !isPresetColor(((HasRadarColorProperty) widget).getShadowColor());
        } else {
            return false;
        }
    }

    /**
     * Runs after the superclass handles a widget change and works out the selected swatch again
     * from the widget. Null colours return early and keep the previous selection, except in the
     * gradient branch.
     */
    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        super.onPropertyChanged(sender, propertyId);

        SunrayWidget widget = getWidget();
        if (widget instanceof HasGradientProperty) {
            Gradient gradient = ((HasGradientProperty) getWidget()).getGradient();
            // A missing or multi-colour gradient passes null, which setSelectedColor turns into
            // black, so a black preset then appears selected.
            if (gradient != null && gradient.isSolidColor()) {
                setSelectedColor(gradient.toSolidColorString());

            } else {
                setSelectedColor(null);
            }

        } else if (widget instanceof HasSpeedBarColorProperty) {
            Gradient speedBarColorGradient = ((HasSpeedBarColorProperty) getWidget()).getSpeedBarColor();
            if (speedBarColorGradient == null) {
                return;
            }
            setSelectedColor(speedBarColorGradient.toSolidColorString());

        } else if (widget instanceof HasSpeedMarkColorProperty) {
            Gradient speedMarkColorGradient = ((HasSpeedMarkColorProperty) getWidget()).getSpeedMarkColor();
            if (speedMarkColorGradient == null) {
                return;
            }
            setSelectedColor(speedMarkColorGradient.toSolidColorString());

        } else if (widget instanceof HasSpeedNeedleColorProperty) {
            Gradient speedNeedleColorGradient = ((HasSpeedNeedleColorProperty) getWidget()).getSpeedNeedleColor();
            Gradient speedCenterColorGradient = ((HasSpeedNeedleColorProperty) getWidget()).getSpeedCenterColor();
            if (speedNeedleColorGradient == null || speedCenterColorGradient == null) {
                return;
            }
            // Needle and centre share one selection only when their gradients are equal. If they
            // differ, the previous selection is kept.
            if (speedNeedleColorGradient.equals(speedCenterColorGradient)) {
                setSelectedColor(speedNeedleColorGradient.toSolidColorString());
            }

        } else if (widget instanceof HasFontColorProperty) {
            String fontColor = ((HasFontColorProperty) widget).getFontColor();
            if (fontColor == null) {
                return;
            }
            setSelectedColor(fontColor);

        } else if (widget instanceof HasWatchHandColorsProperty) {
            Gradient hourHandColorGradient = ((HasWatchHandColorsProperty) getWidget()).getHourHandColor();
            Gradient minuteHandColorGradient = ((HasWatchHandColorsProperty) getWidget()).getMinuteHandColor();
            Gradient secondHandColorGradient = ((HasWatchHandColorsProperty) getWidget()).getSecondHandColor();
            if (hourHandColorGradient == null || minuteHandColorGradient == null || secondHandColorGradient == null) {
                return;
            }
            // A colour is selected only when all three hands match. changeColor always writes the
            // same gradient to all three.
            if (hourHandColorGradient.equals(minuteHandColorGradient) && minuteHandColorGradient.equals(secondHandColorGradient)) {
                setSelectedColor(hourHandColorGradient.toSolidColorString());
            }

        } else if (widget instanceof HasForecastColorProperty) {
            String forecastColor = ((HasForecastColorProperty) widget).getForecastColor().toSolidColorString();
            if (forecastColor == null) {
                return;
            }
            setSelectedColor(forecastColor);

        } else if (widget instanceof HasDirectionRingColorProperty) {
            // Reads the same field that changeColor writes for the current pickDirectionColor
            // value.
            setSelectedColor(pickDirectionColor ? ((HasDirectionRingColorProperty) widget).getDirectionColor().toSolidColorString() : ((HasDirectionRingColorProperty) widget).getRingColor().toSolidColorString());

        } else if (widget instanceof HasProximityRingColorProperty) {
            setSelectedColor(((HasProximityRingColorProperty) widget).getRingColor().toSolidColorString());

        } else if (widget instanceof HasDisplayProperty) {
            setSelectedColor(((HasDisplayProperty) widget).getDisplays().get(0).getColor());

        } else if (widget instanceof HasWeatherIconColorProperty) {
            setSelectedColor(((HasWeatherIconColorProperty) widget).getWeatherIconColor().toSolidColorString());

        } else if (widget instanceof HasRadarColorProperty) {
            // Only the shadow colour is read back, while changeColor sets both the centre and the
            // shadow.
            setSelectedColor(((HasRadarColorProperty) widget).getShadowColor().toSolidColorString());

        }
    }

    private void setSelectedColor(String selectColor) {
        // Null becomes Color.BLACK. Otherwise ColorUtils parses the string into the int that the
        // adapter compares swatches against.
        getView().setSelectedColor(selectColor == null ? Color.BLACK : ColorUtils.colorStringToInt(selectColor));
    }

    /**
     * The widget must implement HasPresetColorsProperty, or the cast throws ClassCastException. A
     * null preset list leaves colors null, showColors receives null and the grid is empty. The
     * next call then tries the lookup again.
     */
    public void loadData() {
        if (colors == null) {
            List<String> presetColors = ((HasPresetColorsProperty) getWidget()).getPresetColors();
            if (presetColors != null) {
                colors = ColorUtils.colorStringsToIntArray(presetColors);
            }
        }
        getView().showColors(colors);
    }

    /**
     * Clears the widget's images first so the picked colour replaces an image background. It then
     * wraps the int in a Gradient and writes it through the first matching interface. Widgets
     * matching none of them only lose their images.
     */
    public void changeColor(int color) {
        setImages(null);

        SunrayWidget widget = getWidget();
        Gradient gradient = new Gradient(color);
        if (widget instanceof HasGradientProperty) {
            ((HasGradientProperty) widget).setGradient(gradient);

        } else if (widget instanceof HasSpeedMarkColorProperty) {
            ((HasSpeedMarkColorProperty) widget).setSpeedMarkColor(gradient);

        } else if (widget instanceof HasSpeedBarColorProperty) {
            ((HasSpeedBarColorProperty) widget).setSpeedBarColor(gradient);

        } else if (widget instanceof HasSpeedNeedleColorProperty) {
            ((HasSpeedNeedleColorProperty) widget).setSpeedNeedleColor(gradient);
            ((HasSpeedNeedleColorProperty) widget).setSpeedCenterColor(gradient);

        } else if (widget instanceof HasFontColorProperty) {
            ((HasFontColorProperty) widget).setFontColor(gradient.toSolidColorString());

            // Each font image is re-rendered in the picked colour by ImageUtils, and its uri is
            // replaced on the same Image object.
            if (widget instanceof HasFontImagesProperty) {
                List<Image> images = ((HasFontImagesProperty) widget).getImages();
                for (Image image : images) {
                    String imageUri = image.getUri();
                    imageUri = ImageUtils.generateNewColorImage(getContext(), color, imageUri);
                    image.setUri(imageUri);
                }
            }
        } else if (widget instanceof HasWatchHandColorsProperty) {
            ((HasWatchHandColorsProperty) widget).setHourHandColor(gradient);
            ((HasWatchHandColorsProperty) widget).setMinuteHandColor(gradient);
            ((HasWatchHandColorsProperty) widget).setSecondHandColor(gradient);

        } else if (widget instanceof HasForecastColorProperty) {
            ((HasForecastColorProperty) widget).setForecastColor(gradient);

        } else if (widget instanceof HasDirectionRingColorProperty) {
            // The flag picks the field, matching how isActivated and onPropertyChanged read it
            // back.
            if (pickDirectionColor) {
                ((HasDirectionRingColorProperty) widget).setDirectionColor(gradient);
            } else {
                ((HasDirectionRingColorProperty) widget).setRingColor(gradient);
            }

        } else if (widget instanceof HasProximityRingColorProperty) {
            ((HasProximityRingColorProperty) widget).setRingColor(gradient);

        } else if (widget instanceof HasDisplayProperty) {
            // Display colours are strings, so the int is formatted once and written to every item.
            // The list is then set back on the widget, even when it is null.
            String colorStr = ColorUtils.colorIntToString(color);
            List<LocationsWidget.DisplayItem> displays = ((HasDisplayProperty) widget).getDisplays();
            if (displays != null) {
                for (LocationsWidget.DisplayItem item : displays) {
                    item.setColor(colorStr);
                }
            }
            ((HasDisplayProperty) widget).setDisplays(displays);
        } else if (widget instanceof HasWeatherIconColorProperty) {
            ((HasWeatherIconColorProperty) widget).setWeatherIconColor(gradient);
        } else if (widget instanceof HasRadarColorProperty) {
            ((HasRadarColorProperty) widget).setCenterColor(gradient);
            ((HasRadarColorProperty) widget).setShadowColor(gradient);
        }
    }

    /**
     * An empty list is stored rather than null. Widgets that also have a font name are skipped and
     * keep their images.
     */
    private void setImages(List<Image> images) {
        SunrayWidget widget = getWidget();
        if (widget instanceof HasImagesProperty && (!(widget instanceof HasFontNameProperty))) {
            if (images == null) {
                ((HasImagesProperty) widget).setImages(new ArrayList<>());
            } else {
                ((HasImagesProperty) widget).setImages(images);
            }
        }
    }

    /**
     * Treats a gradient as a preset only when it has exactly two stops and both equal the same
     * preset string, ignoring case. For example, stops [c, c] match a preset c, while [c, d] never
     * match. A null gradient, any other stop count, or a widget without presets gives false.
     */
    private boolean isPresetColor(Gradient gradient) {
        if (gradient == null) {
            return false;
        }
        List<String> gradientColorList = gradient.getColors();
        if (gradientColorList == null || gradientColorList.size() != 2) {
            return false;
        }

        String color1 = gradientColorList.get(0);
        String color2 = gradientColorList.get(1);
        SunrayWidget widget = getWidget();
        if (widget instanceof HasPresetColorsProperty) {
            List<String> presetColorList = ((HasPresetColorsProperty) widget).getPresetColors();
            if (presetColorList != null) {
                for (String presetColor : presetColorList) {
                    // Plain case-insensitive string equality, so two spellings of one colour that
                    // differ in more than case do not match.
                    if (presetColor.equalsIgnoreCase(color1) && presetColor.equalsIgnoreCase(color2)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
