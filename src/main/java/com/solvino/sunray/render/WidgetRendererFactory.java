/*
 * Chooses the renderer for one widget from its type string. Each listed string maps to one
 * renderer class, and the same object is cast to the matching model class and passed along with
 * the root view. An unknown string yields null. Six container types share ContainerWidgetRenderer,
 * two speed-mark types share SpeedMarkWidgetRenderer, and both proxy types go to ProxyRenderer.
 */
package com.solvino.sunray.render;

import android.view.View;

import com.solvino.sunray.model.creation.BackgroundWidget;
import com.solvino.sunray.model.creation.SunrayWidget;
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
import com.solvino.sunray.model.creation.property.HasTypeProperty;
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
import com.solvino.sunray.render.renderers.BackgroundWidgetRenderer;
import com.solvino.sunray.render.renderers.ContainerWidgetRenderer;
import com.solvino.sunray.render.renderers.WidgetRenderer;
import com.solvino.sunray.render.renderers.clock.ClockDigitWidgetRenderer;
import com.solvino.sunray.render.renderers.clock.DateWidgetRenderer;
import com.solvino.sunray.render.renderers.clock.HourlyBackgroundWidgetRenderer;
import com.solvino.sunray.render.renderers.clock.LogoTextWidgetRenderer;
import com.solvino.sunray.render.renderers.clock.TimeMarkWidgetRenderer;
import com.solvino.sunray.render.renderers.clock.WatchHandWidgetRenderer;
import com.solvino.sunray.render.renderers.discovery.DirectionRingWidgetRenderer;
import com.solvino.sunray.render.renderers.discovery.DirectionTextWidgetRenderer;
import com.solvino.sunray.render.renderers.discovery.DistanceBackgroundWidgetRenderer;
import com.solvino.sunray.render.renderers.discovery.DistanceTextWidgetRenderer;
import com.solvino.sunray.render.renderers.discovery.DistanceWidgetRenderer;
import com.solvino.sunray.render.renderers.discovery.EtaTextWidgetRenderer;
import com.solvino.sunray.render.renderers.discovery.LocationsWidgetRenderer;
import com.solvino.sunray.render.renderers.discovery.MembersWidgetRenderer;
import com.solvino.sunray.render.renderers.discovery.MyPositionWidgetRenderer;
import com.solvino.sunray.render.renderers.discovery.ProximityRingWidgetRenderer;
import com.solvino.sunray.render.renderers.discovery.RadarWidgetRenderer;
import com.solvino.sunray.render.renderers.proxy.ProxyRenderer;
import com.solvino.sunray.render.renderers.speed.BatteryWidgetRenderer;
import com.solvino.sunray.render.renderers.speed.OdometerWidgetRenderer;
import com.solvino.sunray.render.renderers.speed.SpeedBarWidgetRenderer;
import com.solvino.sunray.render.renderers.speed.SpeedCenterImageWidgetRenderer;
import com.solvino.sunray.render.renderers.speed.SpeedDigitWidgetRenderer;
import com.solvino.sunray.render.renderers.speed.SpeedMarkWidgetRenderer;
import com.solvino.sunray.render.renderers.speed.SpeedNeedleWidgetRenderer;
import com.solvino.sunray.render.renderers.weather.AirQualityWidgetRenderer;
import com.solvino.sunray.render.renderers.weather.ConditionTextWidgetRenderer;
import com.solvino.sunray.render.renderers.weather.ForecastWidgetRenderer;
import com.solvino.sunray.render.renderers.weather.LocationWidgetRenderer;
import com.solvino.sunray.render.renderers.weather.TemperatureWidgetRenderer;
import com.solvino.sunray.render.renderers.weather.WeatherBackgroundWidgetRenderer;
import com.solvino.sunray.render.renderers.weather.WeatherConditionWidgetRenderer;
import com.solvino.sunray.render.renderers.weather.WeatherEffectsWidgetRenderer;

/**
 * The class holds no state, and create builds a new renderer on every call.
 */
public class WidgetRendererFactory {
    /**
     * Callers must handle null, which is returned for any type string not listed. The string must
     * match a class the object can be cast to, or the cast throws ClassCastException. A null type
     * throws NullPointerException from the string switch, and matching is exact and
     * case-sensitive.
     */
    public static WidgetRenderer create(final View rootView, final HasTypeProperty hasTypeProperty) {
        switch (hasTypeProperty.getType()) {
            case "BackgroundWidget":
                // Every renderer receives the same root view, passed through unchanged.
                return new BackgroundWidgetRenderer(rootView, (BackgroundWidget)hasTypeProperty);

            // Clock types start here. Each clock part has its own renderer except the top and
            // bottom containers.
            case "TimeMarkWidget":
                return new TimeMarkWidgetRenderer(rootView, (TimeMarkWidget)hasTypeProperty);

            case "WatchHandWidget":
                return new WatchHandWidgetRenderer(rootView, (WatchHandWidget)hasTypeProperty);

            case "ClockTopWidget":
                // Container types have no renderer of their own and are drawn by the generic
                // ContainerWidgetRenderer. The same holds for ClockBottomWidget,
                // SpeedBottomWidget, WeatherTopWidget, WeatherBottomWidget and
                // DiscoveryBottomWidget below.
                return new ContainerWidgetRenderer(rootView, (ClockTopWidget)hasTypeProperty);

            case "ClockDigitWidget":
                return new ClockDigitWidgetRenderer(rootView, (ClockDigitWidget)hasTypeProperty);

            case "LogoTextWidget":
                return new LogoTextWidgetRenderer(rootView, (LogoTextWidget)hasTypeProperty);

            case "DateWidget":
                return new DateWidgetRenderer(rootView, (DateWidget)hasTypeProperty);

            case "ClockBottomWidget":
                return new ContainerWidgetRenderer(rootView, (ClockBottomWidget)hasTypeProperty);

            case "HourlyBackgroundWidget":
                return new HourlyBackgroundWidgetRenderer(rootView, (HourlyBackgroundWidget)hasTypeProperty);

            // Speed types start here, beginning with their bottom container.
            case "SpeedBottomWidget":
                return new ContainerWidgetRenderer(rootView, (SpeedBottomWidget)hasTypeProperty);

            // Here the model and renderer names differ: CenterImageWidget is drawn by
            // SpeedCenterImageWidgetRenderer.
            case "CenterImageWidget":
                return new SpeedCenterImageWidgetRenderer(rootView, (CenterImageWidget)hasTypeProperty);

            case "OdometerWidget":
                return new OdometerWidgetRenderer(rootView, (OdometerWidget)hasTypeProperty);

            case "BatteryWidget":
                return new BatteryWidgetRenderer(rootView, (BatteryWidget)hasTypeProperty);

            case "SpeedNeedleWidget":
                return new SpeedNeedleWidgetRenderer(rootView, (SpeedNeedleWidget)hasTypeProperty);

            case "SpeedMarkWidget":
                return new SpeedMarkWidgetRenderer(rootView, (SpeedMarkWidget)hasTypeProperty);

            // DigitalSpeedMarkWidget reuses SpeedMarkWidgetRenderer, whose constructor accepts
            // both this and SpeedMarkWidget. Changing that constructor's parameter type affects
            // both cases.
            case "DigitalSpeedMarkWidget":
                return new SpeedMarkWidgetRenderer(rootView, (DigitalSpeedMarkWidget)hasTypeProperty);

            case "SpeedDigitWidget":
                return new SpeedDigitWidgetRenderer(rootView, (SpeedDigitWidget) hasTypeProperty);

            case "SpeedBarWidget":
                return new SpeedBarWidgetRenderer(rootView, (SpeedBarWidget)hasTypeProperty);

            // Weather types start here, with a dedicated background renderer and containers for
            // top and bottom.
            case "WeatherBackgroundWidget":
                return new WeatherBackgroundWidgetRenderer(rootView, (WeatherBackgroundWidget)hasTypeProperty);

            case "WeatherTopWidget":
                return new ContainerWidgetRenderer(rootView, (WeatherTopWidget)hasTypeProperty);

            case "LocationWidget":
                return new LocationWidgetRenderer(rootView, (LocationWidget)hasTypeProperty);

            case "WeatherConditionWidget":
                return new WeatherConditionWidgetRenderer(rootView, (WeatherConditionWidget)hasTypeProperty);

            case "AirQualityWidget":
                return new AirQualityWidgetRenderer(rootView, (AirQualityWidget)hasTypeProperty);

            case "WeatherEffectsWidget":
                return new WeatherEffectsWidgetRenderer(rootView, (WeatherEffectsWidget)hasTypeProperty);

            case "TemperatureWidget":
                return new TemperatureWidgetRenderer(rootView, (TemperatureWidget)hasTypeProperty);

            case "ConditionTextWidget":
                return new ConditionTextWidgetRenderer(rootView, (ConditionTextWidget)hasTypeProperty);

            case "ForecastWidget":
                return new ForecastWidgetRenderer(rootView, (ForecastWidget)hasTypeProperty);

            case "WeatherBottomWidget":
                return new ContainerWidgetRenderer(rootView, (WeatherBottomWidget)hasTypeProperty);

            // Discovery types start here, covering members, radar, positions, distance, direction
            // and proximity.
            case "MembersWidget":
                return new MembersWidgetRenderer(rootView, (MembersWidget)hasTypeProperty);

            case "RadarWidget":
                return new RadarWidgetRenderer(rootView, (RadarWidget)hasTypeProperty);

            case "MyPositionWidget":
                return new MyPositionWidgetRenderer(rootView, (MyPositionWidget)hasTypeProperty);

            case "LocationsWidget":
                return new LocationsWidgetRenderer(rootView, (LocationsWidget)hasTypeProperty);

            case "DiscoveryBottomWidget":
                return new ContainerWidgetRenderer(rootView, (DiscoveryBottomWidget)hasTypeProperty);

            case "DistanceWidget":
                return new DistanceWidgetRenderer(rootView, (DistanceWidget)hasTypeProperty);

            case "EtaTextWidget":
                return new EtaTextWidgetRenderer(rootView, (EtaTextWidget)hasTypeProperty);

            case "DirectionTextWidget":
                return new DirectionTextWidgetRenderer(rootView, (DirectionTextWidget)hasTypeProperty);

            case "ProximityRingWidget":
                return new ProximityRingWidgetRenderer(rootView, (ProximityRingWidget)hasTypeProperty);

            case "DirectionRingWidget":
                return new DirectionRingWidgetRenderer(rootView, (DirectionRingWidget)hasTypeProperty);

            case "DistanceBackgroundWidget":
                return new DistanceBackgroundWidgetRenderer(rootView, (DistanceBackgroundWidget)hasTypeProperty);

            case "DistanceTextWidget":
                return new DistanceTextWidgetRenderer(rootView, (DistanceTextWidget)hasTypeProperty);

            // Proxy types are cast only to SunrayWidget, so the object must implement it. Both
            // proxy strings lead to the same ProxyRenderer.
            case "HasFontNamePropertyProxy":
                return new ProxyRenderer(rootView, (SunrayWidget)hasTypeProperty);

            case "HasPresetWeatherIconPropertyProxy":
                return new ProxyRenderer(rootView, (SunrayWidget)hasTypeProperty);

            // Unlisted or misspelled type strings, including names of model classes not handled
            // above, return null rather than throwing.
            default:
                return null;
        }
    }
}
