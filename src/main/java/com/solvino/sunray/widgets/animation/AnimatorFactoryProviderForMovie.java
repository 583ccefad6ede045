/*
 * Chooses the AnimatorFactory for the movie category, mapping the same widget type strings as
 * AnimatorFactoryProvider to their Movie factory variants. Widgets are scanned in list order, the
 * first matching type wins, and a creation with no matching widget gets a DummyAnimatorFactory
 * rather than null.
 */
package com.solvino.sunray.widgets.animation;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.widgets.animation.clock.MovieAnalogClockAnimatorFactory;
import com.solvino.sunray.widgets.animation.clock.MovieDigitClockAnimatorFactory;
import com.solvino.sunray.widgets.animation.compass.MovieDestinationAnimatorFactory;
import com.solvino.sunray.widgets.animation.compass.MovieDiscoveryAnimatorFactory;
import com.solvino.sunray.widgets.animation.compass.MovieGroupAnimatorFactory;
import com.solvino.sunray.widgets.animation.speed.MovieAnalogSpeedAnimatorFactory;
import com.solvino.sunray.widgets.animation.speed.MovieDigitSpeedAnimatorFactory;
import com.solvino.sunray.widgets.animation.weather.MovieWeatherAnimatorFactory;

import java.util.List;

public class AnimatorFactoryProviderForMovie {
    public static AnimatorFactory getAnimatorFactory(final SunrayCreation sunrayCreation) {
        List<SunrayWidget> sunrayWidgets = sunrayCreation.getWidgets();
        // Example: widgets of types SpeedDigitWidget then DistanceWidget yield a
        // MovieDigitSpeedAnimatorFactory, and the distance widget is never looked at.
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
        // Each call builds a new factory instance, and unmatched types return null so the loop
        // keeps scanning; a type added to only one provider animates in one category and falls
        // back to the dummy factory in the other.
        switch (type) {
            case "WatchHandWidget":
                return new MovieAnalogClockAnimatorFactory();
            case "SpeedNeedleWidget":
                return new MovieAnalogSpeedAnimatorFactory();
            case "MembersWidget":
                return new MovieGroupAnimatorFactory();
            case "LocationsWidget":
                return new MovieDiscoveryAnimatorFactory();
            case "SpeedDigitWidget":
                return new MovieDigitSpeedAnimatorFactory();
            case "ClockDigitWidget":
                return new MovieDigitClockAnimatorFactory();
            case "WeatherConditionWidget":
                return new MovieWeatherAnimatorFactory();
            case "DistanceWidget":
                return new MovieDestinationAnimatorFactory();
        }
        return null;
    }
}
