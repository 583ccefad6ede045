/*
 * Lets the user switch the widget in a weather slot between six widget types, chosen by radio
 * button id, and keeps the radio group matched to the current widget. A chosen id goes through
 * setWidgetType, which builds a fresh instance with getWidgetInstance. That instance takes
 * visibility, font color, font name, font size and preset colors from the current widget, and gets
 * a fixed center that depends on whether the parent is a WeatherTopWidget. swapWidget then hands
 * the new widget to the current widget's parent. The font settings are static fields shared by
 * every instance of this presenter, and any observed property change re-checks the radio button.
 */
package com.solvino.sunray.editor.controls.format;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.Observable;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.model.creation.CharacterImageHeightVisitor;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.clock.ClockDigitWidget;
import com.solvino.sunray.model.creation.clock.DateWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.discovery.DistanceTextWidget;
import com.solvino.sunray.model.creation.discovery.DistanceWidget;
import com.solvino.sunray.model.creation.discovery.EtaTextWidget;
import com.solvino.sunray.model.creation.property.HasCharacterImageHeight;
import com.solvino.sunray.model.creation.property.HasDateFormatProperty;
import com.solvino.sunray.model.creation.property.HasFontColorProperty;
import com.solvino.sunray.model.creation.property.HasFontNameProperty;
import com.solvino.sunray.model.creation.property.HasFontSizeProperty;
import com.solvino.sunray.model.creation.property.HasForecastColorProperty;
import com.solvino.sunray.model.creation.property.HasForecastTypeProperty;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;
import com.solvino.sunray.model.creation.property.HasPresetColorsProperty;
import com.solvino.sunray.model.creation.property.HasWidgetProperty;
import com.solvino.sunray.model.creation.speed.OdometerWidget;
import com.solvino.sunray.model.creation.speed.SpeedDigitWidget;
import com.solvino.sunray.model.creation.weather.AirQualityWidget;
import com.solvino.sunray.model.creation.weather.ConditionTextWidget;
import com.solvino.sunray.model.creation.weather.ForecastWidget;
import com.solvino.sunray.model.creation.weather.LocationWidget;
import com.solvino.sunray.model.creation.weather.TemperatureWidget;
import com.solvino.sunray.model.creation.weather.WeatherTopWidget;

import timber.log.Timber;

public class WeatherTopFormatPresenter extends ControlPresenter<WeatherTopFormatView> {

    // Font settings are remembered across swaps so they carry over to the next widget type.
    private static String fontColor;
    private static String fontName;
    /**
     * -1 means no font size has been read yet, and getWidgetInstance does not set a size while it
     * holds that value.
     */
    private static float fontSize = -1;

    /**
     * Center given to a new widget: the top pair when the current widget's parent is a
     * WeatherTopWidget, the bottom pair otherwise. Both X values are 240, so only Y differs.
     */
    private static final int DEFAULT_TOP_X = 240;
    private static final int DEFAULT_TOP_Y = 80;
    private static final int DEFAULT_BOTTOM_X = 240;
    private static final int DEFAULT_BOTTOM_Y = 400;

    public WeatherTopFormatPresenter(Context context) {
        super(context);
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        super.onPropertyChanged(sender, propertyId);
        // After the base handling, any property change re-checks the radio button for the current
        // widget's type.
        loadData();
    }

    public void loadData() {
        refreshWidgetTypes();
    }

    /**
     * Maps a radio button id to a widget class. An unknown id is logged and nothing is swapped.
     * The date pattern and forecast type are set after getWidgetInstance has carried over the old
     * settings.
     */
    public void setWidgetType(int id) {
        SunrayWidget widget = null;
        switch (id) {
            case R.id.radio_air_quality:
                widget = getWidgetInstance(getWidget(), AirQualityWidget.class);
                break;
            case R.id.radio_condition:
                widget = getWidgetInstance(getWidget(), ConditionTextWidget.class);
                break;
            case R.id.radio_day:
                widget = getWidgetInstance(getWidget(), DateWidget.class);
                if (widget instanceof HasDateFormatProperty) {
                    ((HasDateFormatProperty)widget).setDateFormat("EEEE");
                }
                break;
            case R.id.radio_forecast:
                widget = getWidgetInstance(getWidget(), ForecastWidget.class);
                if (widget instanceof HasForecastTypeProperty) {
                    ((HasForecastTypeProperty)widget).setForecastType(1);
                }
                break;
            case R.id.radio_location:
                widget = getWidgetInstance(getWidget(), LocationWidget.class);
                break;
            case R.id.radio_temperature:
                widget = getWidgetInstance(getWidget(), TemperatureWidget.class);
                break;
            default:
                Timber.e("Unknown widget type %d", id);
                return;
        }

        // If instantiation failed, widget is null here and is passed on unchanged.
        swapWidget(widget);
    }

    /**
     * Tests classes in order, so a widget that is an instance of several of them gets the first
     * match. With no widget, or no match, the view is left as it is.
     */
    private void refreshWidgetTypes() {
        SunrayWidget widget = getWidget();
        if (widget == null) return;

        int checkedWidgetTypeViewId = -1;
        if (widget instanceof DateWidget) {
            checkedWidgetTypeViewId = R.id.radio_day;
        } else if (widget instanceof TemperatureWidget) {
            checkedWidgetTypeViewId = R.id.radio_temperature;
        } else if (widget instanceof LocationWidget) {
            checkedWidgetTypeViewId = R.id.radio_location;
        } else if (widget instanceof AirQualityWidget) {
            checkedWidgetTypeViewId = R.id.radio_air_quality;
        } else if (widget instanceof ForecastWidget) {
            checkedWidgetTypeViewId = R.id.radio_forecast;
        } else if (widget instanceof ConditionTextWidget) {
            checkedWidgetTypeViewId = R.id.radio_condition;
        } else {
            Timber.e("Unknown widget type %s", widget.toString());
        }

        // -1 remains for an unmatched widget. The > 0 test works because Android resource ids are
        // positive.
        if (checkedWidgetTypeViewId > 0) {
            getView().setWidgetType(checkedWidgetTypeViewId);
        }
    }

    /**
     * The swap works by setting the new widget on the old widget's parent. With no current widget,
     * or a parent without a widget property, the new widget is dropped.
     */
    private void swapWidget(SunrayWidget newWidget) {
        SunrayWidget oldWidget = getWidget();
        if (oldWidget != null) {
            SunrayWidget parent = oldWidget.getParent();
            if (parent instanceof HasWidgetProperty) {
                    ((HasWidgetProperty)parent).setWidget(newWidget);
            }
        }
    }


    /**
     * Builds the widget through its no-argument constructor. It then sets, in order, the default
     * character image height, visibility and position, the font color, name and size (read into
     * the static fields before being written), and the preset colors.
     */
    private SunrayWidget getWidgetInstance(SunrayWidget currentWidget, Class<? extends SunrayWidget> newWidgetClazz) {
        try {
            SunrayWidget newWidget = newWidgetClazz.newInstance();

            // Character image height is reset to the new widget's own default and is not taken
            // from the old widget. Each visitor method does this for its concrete type.
            if (newWidget instanceof HasCharacterImageHeight) {
                ((HasCharacterImageHeight)newWidget).acceptVisitor(new CharacterImageHeightVisitor() {

                    @Override
                    public void processTemperature(TemperatureWidget temperatureWidget) {
                        temperatureWidget.setCharacterImageHeight(temperatureWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processClockDigitWidget(ClockDigitWidget clockDigitWidget) {
                        clockDigitWidget.setCharacterImageHeight(clockDigitWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processSpeedDigit(SpeedDigitWidget speedDigitWidget) {
                        speedDigitWidget.setCharacterImageHeight(speedDigitWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processOdometer(OdometerWidget odometerWidget) {
                        odometerWidget.setCharacterImageHeight(odometerWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processDistance(DistanceWidget distanceWidget) {
                        distanceWidget.setCharacterImageHeight(distanceWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processEtaText(EtaTextWidget etaTextWidget) {
                        etaTextWidget.setCharacterImageHeight(etaTextWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processDistanceText(DistanceTextWidget distanceTextWidget) {
                        distanceTextWidget.setCharacterImageHeight(distanceTextWidget.getDefaultCharacterImageHeight());
                    }

                    @Override
                    public void processDate(DateWidget dateWidget) {
                        dateWidget.setCharacterImageHeight(dateWidget.getDefaultCharacterImageHeight());
                    }
                });
            }

            // Visibility is kept only when both widgets have general properties. Position is
            // reset, not kept: under a WeatherTopWidget the widget goes to (240, 80), anywhere
            // else to (240, 400).
            if (newWidget instanceof HasGeneralProperty
                && currentWidget instanceof HasGeneralProperty) {
                 // The old widget's parent is the slot the new widget will occupy.
                 SunrayWidget parent = currentWidget.getParent();
                ((HasGeneralProperty)newWidget).setVisible(((HasGeneralProperty)currentWidget).isVisible());
                ((HasGeneralProperty)newWidget).setCenterX(parent instanceof WeatherTopWidget ? DEFAULT_TOP_X : DEFAULT_BOTTOM_X);
                ((HasGeneralProperty)newWidget).setCenterY(parent instanceof WeatherTopWidget ? DEFAULT_TOP_Y : DEFAULT_BOTTOM_Y);
            }

            // A forecast color is a Gradient, reduced to one solid color string so it can serve as
            // a plain font color. If the current widget has neither property, the color stored by
            // an earlier swap is used again.
            if (currentWidget instanceof HasFontColorProperty) {
                fontColor = ((HasFontColorProperty)currentWidget).getFontColor();
            } else if (currentWidget instanceof HasForecastColorProperty) {
                fontColor = ((HasForecastColorProperty)currentWidget).getForecastColor().toSolidColorString();
            }

            // Name and size also keep their earlier stored values when the current widget lacks
            // them.
            if (currentWidget instanceof HasFontNameProperty) {
                fontName = ((HasFontNameProperty)currentWidget).getFontName();
            }

            if (currentWidget instanceof HasFontSizeProperty) {
                fontSize = ((HasFontSizeProperty)currentWidget).getFontSize();
            }

            // Both branches call the same helper, which prefers font color over forecast color and
            // does nothing for an empty color.
            if (newWidget instanceof HasFontColorProperty) {
                setNewWidgetColor(newWidget, fontColor);
            }

            if (newWidget instanceof HasForecastColorProperty) {
                setNewWidgetColor(newWidget, fontColor);
            }

            // An empty or never-set name leaves the new widget's default font.
            if (newWidget instanceof HasFontNameProperty && !TextUtils.isEmpty(fontName)) {
                ((HasFontNameProperty)newWidget).setFontName(fontName);
            }

            if (newWidget instanceof HasFontSizeProperty) {
                // The size is applied only after some widget with a font size has been swapped
                // away. Before that, the new widget keeps its default.
                if (fontSize != -1) {
                    ((HasFontSizeProperty)newWidget).setFontSize(fontSize);
                }
            }

            // Preset colors move across only when both widgets support them.
            if (currentWidget instanceof HasPresetColorsProperty &&
                    newWidget instanceof HasPresetColorsProperty) {
                ((HasPresetColorsProperty) newWidget).setPresetColors(((HasPresetColorsProperty) currentWidget).getPresetColors());
            }

            return newWidget;
        } catch (InstantiationException e) {
            Timber.e(e, "Create widget instance failed!");
        } catch (IllegalAccessException e) {
            Timber.e(e, "Create widget instance failed!");
        }
        return null;
    }

    /**
     * Writes the stored color as a font color, or wraps it in a Gradient for a forecast color.
     * TextUtils.isEmpty skips both null and "".
     */
    private void setNewWidgetColor(SunrayWidget newWidget, String fontColor) {
        if (TextUtils.isEmpty(fontColor)) return;

        if (newWidget instanceof HasFontColorProperty) {
            ((HasFontColorProperty) newWidget).setFontColor(fontColor);
        } else if (newWidget instanceof HasForecastColorProperty) {
            ((HasForecastColorProperty) newWidget).setForecastColor(new Gradient(fontColor));
        }
    }
}
