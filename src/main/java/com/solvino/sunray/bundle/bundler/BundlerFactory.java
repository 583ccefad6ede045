/*
 * Selects the bundler for a widget's foreground content by matching its type string. It casts the
 * widget to the model class that bundler expects and passes along the context and files folder
 * path. Clock, weather, speed and discovery widgets each map to their own bundler class. The
 * returned bundler is created but not run. Unknown types, and BatteryWidget when the power
 * resource type setting equals 1, yield null.
 */
package com.solvino.sunray.bundle.bundler;

import android.content.Context;

import com.solvino.sunray.bundle.bundler.clock.ClockDigitBundler;
import com.solvino.sunray.bundle.bundler.clock.WatchHandBundler;
import com.solvino.sunray.bundle.bundler.discovery.DirectionRingBundler;
import com.solvino.sunray.bundle.bundler.discovery.DirectionTextBundler;
import com.solvino.sunray.bundle.bundler.discovery.DistanceBundler;
import com.solvino.sunray.bundle.bundler.discovery.DistanceTextBundler;
import com.solvino.sunray.bundle.bundler.discovery.EtaTextBundler;
import com.solvino.sunray.bundle.bundler.discovery.LocationsBundler;
import com.solvino.sunray.bundle.bundler.discovery.MembersBundler;
import com.solvino.sunray.bundle.bundler.discovery.RadarBundler;
import com.solvino.sunray.bundle.bundler.speed.BatteryBundler;
import com.solvino.sunray.bundle.bundler.speed.OdometerBundler;
import com.solvino.sunray.bundle.bundler.speed.SpeedBarBundler;
import com.solvino.sunray.bundle.bundler.speed.SpeedDigitBundler;
import com.solvino.sunray.bundle.bundler.speed.SpeedNeedleBundler;
import com.solvino.sunray.bundle.bundler.weather.AirQualityBundler;
import com.solvino.sunray.bundle.bundler.weather.ConditionTextBundler;
import com.solvino.sunray.bundle.bundler.weather.ForecastBundler;
import com.solvino.sunray.bundle.bundler.weather.LocationBundler;
import com.solvino.sunray.bundle.bundler.weather.TemperatureBundler;
import com.solvino.sunray.bundle.bundler.weather.WeatherConditionBundler;
import com.solvino.sunray.bundle.bundler.weather.WeatherEffectsBundler;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.clock.ClockDigitWidget;
import com.solvino.sunray.model.creation.clock.DateWidget;
import com.solvino.sunray.model.creation.clock.WatchHandWidget;
import com.solvino.sunray.model.creation.discovery.DirectionRingWidget;
import com.solvino.sunray.model.creation.discovery.DirectionTextWidget;
import com.solvino.sunray.model.creation.discovery.DistanceTextWidget;
import com.solvino.sunray.model.creation.discovery.DistanceWidget;
import com.solvino.sunray.model.creation.discovery.EtaTextWidget;
import com.solvino.sunray.model.creation.discovery.LocationsWidget;
import com.solvino.sunray.model.creation.discovery.MembersWidget;
import com.solvino.sunray.model.creation.discovery.RadarWidget;
import com.solvino.sunray.model.creation.speed.BatteryWidget;
import com.solvino.sunray.model.creation.speed.CenterImageWidget;
import com.solvino.sunray.model.creation.speed.OdometerWidget;
import com.solvino.sunray.model.creation.speed.SpeedBarWidget;
import com.solvino.sunray.model.creation.speed.SpeedDigitWidget;
import com.solvino.sunray.model.creation.speed.SpeedNeedleWidget;
import com.solvino.sunray.model.creation.weather.AirQualityWidget;
import com.solvino.sunray.model.creation.weather.ConditionTextWidget;
import com.solvino.sunray.model.creation.weather.ForecastWidget;
import com.solvino.sunray.model.creation.weather.LocationWidget;
import com.solvino.sunray.model.creation.weather.TemperatureWidget;
import com.solvino.sunray.model.creation.weather.WeatherConditionWidget;
import com.solvino.sunray.model.creation.weather.WeatherEffectsWidget;
import com.solvino.sunray.preference.AppSettings;

public class BundlerFactory {

    /**
     * appSettings is dereferenced only in the BatteryWidget case, so a null settings object fails
     * only for that type. The return is a raw Bundler, so callers receive bundle() as a plain
     * Bundle and the listener form is unchecked.
     */
    public static Bundler create(Context context, String filesFolderPath, SunrayWidget sunrayWidget, AppSettings appSettings) {
        BaseBundler bundler = null;
        // Matching is exact and case-sensitive: "DateWidget" selects DateBundler, while
        // "dateWidget" falls through to null. A null type throws NullPointerException at the
        // switch.
        final String type = sunrayWidget.getType();
        // Each cast assumes the widget's runtime class agrees with its type string; a widget
        // reporting "RadarWidget" that is not a RadarWidget throws ClassCastException here rather
        // than returning null.
        switch(type) {
            case "ClockDigitWidget":
                // Constructing a bundler only stores the context, widget and folder path in
                // BaseBundler; nothing is rendered until bundle() is called on the result.
                bundler = new ClockDigitBundler(context, (ClockDigitWidget) sunrayWidget, filesFolderPath);
                break;
            case "BatteryWidget":
                // no battery bundle for power resource type 1
                if (appSettings.getPowerResourceType() != 1) {
                    // Any other value, for example 0 or 2, creates the battery bundler. The
                    // setting is read on every call, so a change takes effect on the next create.
                    bundler = new BatteryBundler(context, (BatteryWidget) sunrayWidget, filesFolderPath);
                }
                break;
            case "WatchHandWidget":
                bundler = new WatchHandBundler(context, (WatchHandWidget) sunrayWidget, filesFolderPath);
                break;
            case "DateWidget":
                // DateBundler and CenterImageBundler come from this same package, since neither is
                // imported.
                bundler = new DateBundler(context, (DateWidget) sunrayWidget, filesFolderPath);
                break;
            case "CenterImageWidget":
                bundler = new CenterImageBundler(context, (CenterImageWidget) sunrayWidget, filesFolderPath);
                break;
            case "TemperatureWidget":
                bundler = new TemperatureBundler(context, (TemperatureWidget) sunrayWidget, filesFolderPath);
                break;
            case "WeatherConditionWidget":
                bundler = new WeatherConditionBundler(context, (WeatherConditionWidget) sunrayWidget, filesFolderPath);
                break;
            case "ConditionTextWidget":
                bundler = new ConditionTextBundler(context, (ConditionTextWidget) sunrayWidget, filesFolderPath);
                break;
            case "ForecastWidget":
                bundler = new ForecastBundler(context, (ForecastWidget) sunrayWidget, filesFolderPath);
                break;
            case "LocationWidget":
                bundler = new LocationBundler(context, (LocationWidget) sunrayWidget, filesFolderPath);
                break;
            case "AirQualityWidget":
                bundler = new AirQualityBundler(context, (AirQualityWidget) sunrayWidget, filesFolderPath);
                break;
            case "SpeedBarWidget":
                bundler = new SpeedBarBundler(context, (SpeedBarWidget) sunrayWidget, filesFolderPath);
                break;
            case "SpeedDigitWidget":
                bundler = new SpeedDigitBundler(context, (SpeedDigitWidget) sunrayWidget, filesFolderPath);
                break;
            case "SpeedNeedleWidget":
                bundler = new SpeedNeedleBundler(context, (SpeedNeedleWidget) sunrayWidget, filesFolderPath);
                break;
            // BackgroundBundlerFactory maps OdometerWidget to OdometerBackgroundBundler, so the
            // same odometer model can produce bundles from both factories.
            case "OdometerWidget":
                bundler = new OdometerBundler(context, (OdometerWidget) sunrayWidget, filesFolderPath);
                break;
            case "RadarWidget":
                bundler = new RadarBundler(context, (RadarWidget) sunrayWidget, filesFolderPath);
                break;
            case "DirectionRingWidget":
                bundler = new DirectionRingBundler(context, (DirectionRingWidget) sunrayWidget, filesFolderPath);
                break;
            case "LocationsWidget":
                bundler = new LocationsBundler(context, (LocationsWidget) sunrayWidget, filesFolderPath);
                break;
            case "DirectionTextWidget":
                bundler = new DirectionTextBundler(context, (DirectionTextWidget) sunrayWidget, filesFolderPath);
                break;
            case "DistanceTextWidget":
                bundler = new DistanceTextBundler(context, (DistanceTextWidget) sunrayWidget, filesFolderPath);
                break;
            case "MembersWidget":
                bundler = new MembersBundler(context, (MembersWidget) sunrayWidget, filesFolderPath);
                break;
            case "DistanceWidget":
                bundler = new DistanceBundler(context, (DistanceWidget) sunrayWidget, filesFolderPath);
                break;
            case "EtaTextWidget":
                bundler = new EtaTextBundler(context, (EtaTextWidget) sunrayWidget, filesFolderPath);
                break;
            case "WeatherEffectsWidget":
                bundler = new WeatherEffectsBundler(context, (WeatherEffectsWidget) sunrayWidget, filesFolderPath);
                break;
        }
        // There is no default case. Background types such as BackgroundWidget or
        // HourlyBackgroundWidget, and any unknown name, return null here; BackgroundBundlerFactory
        // handles those background types.
        return bundler;
    }
}
