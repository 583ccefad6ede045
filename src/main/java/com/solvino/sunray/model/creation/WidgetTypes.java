/*
 * Maps the string type names that identify widgets to the Java classes that implement them. Each
 * constant holds the simple name of the class it is paired with. The static map, filled once when
 * the class loads and only read afterwards, pairs every constant with that class, so a stored type
 * string can be turned back into a class through getWidgetClass. Widget constructors such as
 * ClockDigitWidget's set their type field from these same constants, which keeps a widget's stored
 * name and its lookup key in step.
 */
package com.solvino.sunray.model.creation;

import com.solvino.sunray.model.creation.clock.ClockBottomWidget;
import com.solvino.sunray.model.creation.clock.ClockDigitWidget;
import com.solvino.sunray.model.creation.clock.ClockTopWidget;
import com.solvino.sunray.model.creation.clock.DateWidget;
import com.solvino.sunray.model.creation.clock.HourlyBackgroundWidget;
import com.solvino.sunray.model.creation.clock.LogoTextWidget;
import com.solvino.sunray.model.creation.clock.TimeMarkWidget;
import com.solvino.sunray.model.creation.clock.WatchHandWidget;
import com.solvino.sunray.model.creation.discovery.DirectionRingWidget;
import com.solvino.sunray.model.creation.discovery.DirectionTextWidget;
import com.solvino.sunray.model.creation.discovery.DiscoveryBottomWidget;
import com.solvino.sunray.model.creation.discovery.DistanceBackgroundWidget;
import com.solvino.sunray.model.creation.discovery.DistanceTextWidget;
import com.solvino.sunray.model.creation.discovery.DistanceWidget;
import com.solvino.sunray.model.creation.discovery.EtaTextWidget;
import com.solvino.sunray.model.creation.discovery.LocationsWidget;
import com.solvino.sunray.model.creation.discovery.MembersWidget;
import com.solvino.sunray.model.creation.discovery.MyPositionWidget;
import com.solvino.sunray.model.creation.discovery.ProximityRingWidget;
import com.solvino.sunray.model.creation.discovery.RadarWidget;
import com.solvino.sunray.model.creation.proxy.HasFontNamePropertyProxy;
import com.solvino.sunray.model.creation.proxy.HasPresetWeatherIconPropertyProxy;
import com.solvino.sunray.model.creation.speed.BatteryWidget;
import com.solvino.sunray.model.creation.speed.CenterImageWidget;
import com.solvino.sunray.model.creation.speed.DigitalSpeedMarkWidget;
import com.solvino.sunray.model.creation.speed.OdometerWidget;
import com.solvino.sunray.model.creation.speed.SpeedBarWidget;
import com.solvino.sunray.model.creation.speed.SpeedBottomWidget;
import com.solvino.sunray.model.creation.speed.SpeedDigitWidget;
import com.solvino.sunray.model.creation.speed.SpeedMarkWidget;
import com.solvino.sunray.model.creation.speed.SpeedNeedleWidget;
import com.solvino.sunray.model.creation.weather.AirQualityWidget;
import com.solvino.sunray.model.creation.weather.ConditionTextWidget;
import com.solvino.sunray.model.creation.weather.ForecastWidget;
import com.solvino.sunray.model.creation.weather.LocationWidget;
import com.solvino.sunray.model.creation.weather.TemperatureWidget;
import com.solvino.sunray.model.creation.weather.WeatherBackgroundWidget;
import com.solvino.sunray.model.creation.weather.WeatherBottomWidget;
import com.solvino.sunray.model.creation.weather.WeatherConditionWidget;
import com.solvino.sunray.model.creation.weather.WeatherEffectsWidget;
import com.solvino.sunray.model.creation.weather.WeatherTopWidget;

import java.util.HashMap;
import java.util.Map;

public class WidgetTypes {

    /**
     * Type names for the speed and clock widgets. Each value is spelled exactly like the simple
     * name of its class and is also the key getWidgetClass expects. Changing a value therefore
     * changes the lookup key, and any type string saved with the old spelling will no longer
     * resolve.
     */
    public static final String BACKGROUND_WIDGET = "BackgroundWidget";
    public static final String HOURLY_BACKGROUND_WIDGET = "HourlyBackgroundWidget";
    public static final String SPEED_NEEDLE_WIDGET = "SpeedNeedleWidget";
    public static final String SPEED_MARK_WIDGET = "SpeedMarkWidget";
    public static final String DIGITAL_SPEED_MARK_WIDGET = "DigitalSpeedMarkWidget";
    public static final String CENTER_IMAGE_WIDGET = "CenterImageWidget";
    public static final String SPEED_BOTTOM_WIDGET = "SpeedBottomWidget";
    public static final String SPEED_DIGIT_WIDGET = "SpeedDigitWidget";
    public static final String SPEED_BAR_WIDGET = "SpeedBarWidget";
    public static final String WATCH_HAND_WIDGET = "WatchHandWidget";
    public static final String LOGO_TEXT_WIDGET = "LogoTextWidget";
    public static final String TIME_MARK_WIDGET = "TimeMarkWidget";
    public static final String CLOCK_TOP_WIDGET = "ClockTopWidget";
    public static final String CLOCK_BOTTOM_WIDGET = "ClockBottomWidget";
    public static final String DATE_WIDGET = "DateWidget";
    public static final String CLOCK_DIGIT_WIDGET = "ClockDigitWidget";

    /**
     * Weather widget names, following the same rule that the string equals the simple class name
     * it maps to.
     */
    public static final String WEATHER_CONDITION_WIDGET = "WeatherConditionWidget";
    public static final String WEATHER_EFFECTS_WIDGET = "WeatherEffectsWidget";
    public static final String TEMPERATURE_WIDGET = "TemperatureWidget";
    public static final String WEATHER_BACKGROUND_WIDGET = "WeatherBackgroundWidget";
    public static final String LOCATION_WIDGET = "LocationWidget";
    public static final String AIR_QUALITY_WIDGET = "AirQualityWidget";
    public static final String FORECAST_WIDGET = "ForecastWidget";
    public static final String CONDITION_TEXT_WIDGET = "ConditionTextWidget";
    public static final String WEATHER_TOP_WIDGET = "WeatherTopWidget";
    public static final String WEATHER_BOTTOM_WIDGET = "WeatherBottomWidget";

    /**
     * These two names point at classes in the proxy package, yet they go through the same lookup
     * as the widget names.
     */
    public static final String HAS_FONT_NAME_PROPERTY_PROXY = "HasFontNamePropertyProxy";
    public static final String HAS_PRESET_WEATHER_ICON_PROPERTY_PROXY = "HasPresetWeatherIconPropertyProxy";

    /**
     * Names for the discovery widgets, which map to classes in the discovery package.
     */
    public static final String DISTANCE_WIDGET = "DistanceWidget";
    public static final String DISCOVERY_BOTTOM_WIDGET = "DiscoveryBottomWidget";
    public static final String ETA_TEXT_WIDGET = "EtaTextWidget";
    public static final String DISTANCE_TEXT_WIDGET = "DistanceTextWidget";
    public static final String DIRECTION_TEXT_WIDGET = "DirectionTextWidget";
    public static final String DIRECTION_RING_WIDGET = "DirectionRingWidget";
    public static final String DISTANCE_BACKGROUND_WIDGET = "DistanceBackgroundWidget";
    public static final String MY_POSITION_WIDGET = "MyPositionWidget";
    public static final String PROXIMITY_RING_WIDGET = "ProximityRingWidget";
    public static final String MEMBERS_WIDGET = "MembersWidget";
    public static final String LOCATIONS_WIDGET = "LocationsWidget";
    public static final String RADAR_WIDGET = "RadarWidget";

    /**
     * Names that map to classes in the speed package even though they are listed apart from the
     * other speed names.
     */
    public static final String BATTERY_WIDGET = "BatteryWidget";
    public static final String ODOMETER_WIDGET = "OdometerWidget";

    /**
     * Built with double-brace initialization, an anonymous HashMap subclass whose instance
     * initializer runs the put calls once when WidgetTypes is loaded. Values are raw Class
     * objects, so the compiler does not check that each class is a SunrayWidget. Every constant
     * above has exactly one entry here. A new type needs both a constant and a put, otherwise
     * getWidgetClass returns null for it.
     */
    private static final Map<String, Class> mapWidgetClass = new HashMap<String, Class>() {{
        put(BACKGROUND_WIDGET, BackgroundWidget.class);
        put(HOURLY_BACKGROUND_WIDGET, HourlyBackgroundWidget.class);
        put(SPEED_NEEDLE_WIDGET, SpeedNeedleWidget.class);
        put(SPEED_MARK_WIDGET, SpeedMarkWidget.class);
        put(DIGITAL_SPEED_MARK_WIDGET, DigitalSpeedMarkWidget.class);
        put(CENTER_IMAGE_WIDGET, CenterImageWidget.class);
        put(SPEED_BOTTOM_WIDGET, SpeedBottomWidget.class);
        put(SPEED_DIGIT_WIDGET, SpeedDigitWidget.class);
        put(SPEED_BAR_WIDGET, SpeedBarWidget.class);
        put(WATCH_HAND_WIDGET, WatchHandWidget.class);
        put(LOGO_TEXT_WIDGET, LogoTextWidget.class);
        put(TIME_MARK_WIDGET, TimeMarkWidget.class);
        put(CLOCK_TOP_WIDGET, ClockTopWidget.class);
        put(CLOCK_BOTTOM_WIDGET, ClockBottomWidget.class);
        put(DATE_WIDGET, DateWidget.class);
        put(CLOCK_DIGIT_WIDGET, ClockDigitWidget.class);
        put(WEATHER_CONDITION_WIDGET, WeatherConditionWidget.class);
        put(WEATHER_EFFECTS_WIDGET, WeatherEffectsWidget.class);
        put(TEMPERATURE_WIDGET, TemperatureWidget.class);
        put(WEATHER_BACKGROUND_WIDGET, WeatherBackgroundWidget.class);
        put(LOCATION_WIDGET, LocationWidget.class);
        put(AIR_QUALITY_WIDGET, AirQualityWidget.class);
        put(FORECAST_WIDGET, ForecastWidget.class);
        put(CONDITION_TEXT_WIDGET, ConditionTextWidget.class);
        put(WEATHER_TOP_WIDGET, WeatherTopWidget.class);
        put(WEATHER_BOTTOM_WIDGET, WeatherBottomWidget.class);
        put(HAS_FONT_NAME_PROPERTY_PROXY, HasFontNamePropertyProxy.class);
        put(HAS_PRESET_WEATHER_ICON_PROPERTY_PROXY, HasPresetWeatherIconPropertyProxy.class);
        put(DISTANCE_WIDGET, DistanceWidget.class);
        put(DISCOVERY_BOTTOM_WIDGET, DiscoveryBottomWidget.class);
        put(ETA_TEXT_WIDGET, EtaTextWidget.class);
        put(DISTANCE_TEXT_WIDGET, DistanceTextWidget.class);
        put(DIRECTION_TEXT_WIDGET, DirectionTextWidget.class);
        put(DIRECTION_RING_WIDGET, DirectionRingWidget.class);
        put(DISTANCE_BACKGROUND_WIDGET, DistanceBackgroundWidget.class);
        put(MY_POSITION_WIDGET, MyPositionWidget.class);
        put(PROXIMITY_RING_WIDGET, ProximityRingWidget.class);
        put(MEMBERS_WIDGET, MembersWidget.class);
        put(LOCATIONS_WIDGET, LocationsWidget.class);
        put(RADAR_WIDGET, RadarWidget.class);
        put(BATTERY_WIDGET, BatteryWidget.class);
        put(ODOMETER_WIDGET, OdometerWidget.class);
    }};

    /**
     * get {@link SunrayWidget} by given type name
     *
     * @param type type name
     * @return {@link SunrayWidget} class
     */
    public static Class<SunrayWidget> getWidgetClass(String type) {
        // Returns null when type is null or not one of the constants, because the map holds no
        // null key and no other strings; callers need to check before using the result. The raw
        // Class value is returned as Class<SunrayWidget> through an unchecked conversion. Example:
        // "DateWidget" yields DateWidget.class, while "dateWidget" yields null because HashMap
        // keys are matched case-sensitively.
        return mapWidgetClass.get(type);
    }
}
