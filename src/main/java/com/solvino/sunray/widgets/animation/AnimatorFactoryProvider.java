/*
 * Chooses the AnimatorFactory for the flick category from the widgets of a creation. The widgets
 * are scanned in list order, and the first one whose type string matches a known widget decides
 * the factory; if none match, a DummyAnimatorFactory is returned, so this method never returns
 * null.
 */
package com.solvino.sunray.widgets.animation;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.widgets.animation.clock.AnalogClockAnimatorFactory;
import com.solvino.sunray.widgets.animation.clock.DigitClockAnimatorFactory;
import com.solvino.sunray.widgets.animation.compass.DestinationAnimatorFactory;
import com.solvino.sunray.widgets.animation.compass.DiscoveryAnimatorFactory;
import com.solvino.sunray.widgets.animation.compass.GroupAnimatorFactory;
import com.solvino.sunray.widgets.animation.speed.AnalogSpeedAnimatorFactory;
import com.solvino.sunray.widgets.animation.speed.DigitSpeedAnimatorFactory;
import com.solvino.sunray.widgets.animation.weather.WeatherAnimatorFactory;

import java.util.List;

public class AnimatorFactoryProvider {
    public static AnimatorFactory getAnimatorFactory(final SunrayCreation sunrayCreation) {
        List<SunrayWidget> sunrayWidgets = sunrayCreation.getWidgets();
        // Order matters: for a creation with a WeatherConditionWidget followed by a
        // WatchHandWidget, the weather factory is chosen and the clock widget is ignored.
        for (SunrayWidget sunrayWidget : sunrayWidgets) {
            AnimatorFactory animatorFactory = createAnimatorFactoryByWidget(sunrayWidget);
            if (animatorFactory != null) {
                return animatorFactory;
            }
        }
        return new DummyAnimatorFactory();
    }

    private static AnimatorFactory createAnimatorFactoryByWidget(final SunrayWidget sunrayWidget) {
        String type = sunrayWidget.getType();
        // Type strings are matched exactly and case-sensitively; an unknown type yields null, so
        // the scan moves on to the next widget.
        switch (type) {
            case "WatchHandWidget":
                return new AnalogClockAnimatorFactory();
            case "SpeedNeedleWidget":
                return new AnalogSpeedAnimatorFactory();
            case "MembersWidget":
                return new GroupAnimatorFactory();
            case "LocationsWidget":
                return new DiscoveryAnimatorFactory();
            case "SpeedDigitWidget":
                return new DigitSpeedAnimatorFactory();
            case "ClockDigitWidget":
                return new DigitClockAnimatorFactory();
            case "WeatherConditionWidget":
                return new WeatherAnimatorFactory();
            case "DistanceWidget":
                return new DestinationAnimatorFactory();
        }
        return null;
    }
}
