/*
 * Maps a widget's type string to the bundler for its background-layer bundle, casting the widget
 * to the model class that bundler takes. Four background widget types share BackgroundBundler,
 * which then picks the bundle class itself. SpeedMarkWidget and DigitalSpeedMarkWidget both go to
 * SpeedMarkBundler. Any other type yields null, so callers must check the result.
 */
package com.solvino.sunray.bundle.bundler;

import android.content.Context;

import com.solvino.sunray.bundle.bundler.clock.TimeMarkBundler;
import com.solvino.sunray.bundle.bundler.discovery.MyPositionBundler;
import com.solvino.sunray.bundle.bundler.discovery.ProximityRingBundler;
import com.solvino.sunray.bundle.bundler.speed.OdometerBackgroundBundler;
import com.solvino.sunray.bundle.bundler.speed.SpeedMarkBundler;
import com.solvino.sunray.model.creation.BackgroundWidget;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.clock.LogoTextWidget;
import com.solvino.sunray.model.creation.clock.TimeMarkWidget;
import com.solvino.sunray.model.creation.discovery.MyPositionWidget;
import com.solvino.sunray.model.creation.discovery.ProximityRingWidget;
import com.solvino.sunray.model.creation.speed.OdometerWidget;
import com.solvino.sunray.model.creation.speed.SpeedMarkWidget;

public class BackgroundBundlerFactory {

    public static Bundler create(Context context, String filesFolderPath, SunrayWidget sunrayWidget) {
        BaseBundler bundler = null;
        final String type = sunrayWidget.getType();
        // A null type throws NullPointerException. A widget whose runtime class does not match the
        // cast for its type string throws ClassCastException.
        switch(type) {
            case "SpeedMarkWidget":
            case "DigitalSpeedMarkWidget":
                bundler = new SpeedMarkBundler(context, (SpeedMarkWidget) sunrayWidget, filesFolderPath);
                break;
            case "TimeMarkWidget":
                bundler = new TimeMarkBundler(context, (TimeMarkWidget) sunrayWidget, filesFolderPath);
                break;
            case "ProximityRingWidget":
                bundler = new ProximityRingBundler(context, (ProximityRingWidget) sunrayWidget, filesFolderPath);
                break;
            case "MyPositionWidget":
                bundler = new MyPositionBundler(context, (MyPositionWidget) sunrayWidget, filesFolderPath);
                break;
            case "LogoTextWidget":
                bundler = new LogoTextBundler(context, (LogoTextWidget) sunrayWidget, filesFolderPath);
                break;
            // BundlerFactory maps OdometerWidget to OdometerBundler, so one odometer model can be
            // bundled by both factories.
            case "OdometerWidget":
                bundler = new OdometerBackgroundBundler(context, (OdometerWidget) sunrayWidget, filesFolderPath);
                break;
            // These four names are exactly the cases BackgroundBundler's own type switch handles.
            case "HourlyBackgroundWidget":
            case "BackgroundWidget":
            case "WeatherBackgroundWidget":
            case "DistanceBackgroundWidget":
                bundler = new BackgroundBundler(context, (BackgroundWidget) sunrayWidget, filesFolderPath);
                break;
        }
        return bundler;
    }
}
