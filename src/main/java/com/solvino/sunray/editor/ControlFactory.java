/*
 * Turns a SunrayCreation's widgets into an ordered list of editor Control entries. Each entry
 * pairs a widget id and title with one or two fragment classes and, usually, an argument Bundle.
 * The public getControls first rebuilds two proxy widgets and inserts them at the front of the
 * creation, so their controls lead the list. One proxy gathers widgets with a font-name property;
 * the other gathers widgets with a preset-weather-icon or forecast-type property. It then walks
 * the top-level widgets and dispatches on each widget's type string; container bars recurse into
 * their single wrapped widget, with a title override placed in the shared Bundle. Some widget
 * types also stamp the creation's type, and only top-level widgets can do so because the recursion
 * passes a null creation.
 */
package com.solvino.sunray.editor;

import android.content.Context;
import android.os.Bundle;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.controls.clock.date.DateExpertControlFragment;
import com.solvino.sunray.editor.controls.clock.digit.ClockDigitExpertControlFragment;
import com.solvino.sunray.editor.controls.clock.hand.WatchHandExpertControlFragment;
import com.solvino.sunray.editor.controls.clock.mark.TimeMarkControlFragment;
import com.solvino.sunray.editor.controls.clock.mark.TimeMarkExpertControlFragment;
import com.solvino.sunray.editor.controls.color.ColorControlExpertFragment;
import com.solvino.sunray.editor.controls.color.ColorControlFragment;
import com.solvino.sunray.editor.controls.color.needle.NeedleColorControlExpertFragment;
import com.solvino.sunray.editor.controls.common.SizeAndPositionAndColorControlFragment;
import com.solvino.sunray.editor.controls.common.VisibilityControlFragment;
import com.solvino.sunray.editor.controls.discovery.DestinationPickerFragment;
import com.solvino.sunray.editor.controls.discovery.DiscoveryBottomExpertControlFragment;
import com.solvino.sunray.editor.controls.discovery.GroupPickerFragment;
import com.solvino.sunray.editor.controls.discovery.SolidColorWithImagePickerExpertFragment;
import com.solvino.sunray.editor.controls.distance.DistanceExpertControlFragment;
import com.solvino.sunray.editor.controls.font.FontPickerFragment;
import com.solvino.sunray.editor.controls.image.center.CenterImageControlExpertFragment;
import com.solvino.sunray.editor.controls.image.hand.CustomWatchHandFragment;
import com.solvino.sunray.editor.controls.logo.LogoTextExpertControlFragment;
import com.solvino.sunray.editor.controls.logo.LogoTextFragment;
import com.solvino.sunray.editor.controls.preset.PresetTypeControlFragment;
import com.solvino.sunray.editor.controls.speed.SpeedBottomExpertControlFragment;
import com.solvino.sunray.editor.controls.speed.digit.SpeedDigitExpertControlFragment;
import com.solvino.sunray.editor.controls.weather.WeatherConditionExpertControlFragment;
import com.solvino.sunray.editor.controls.weather.WeatherTopExpertControlFragment;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.discovery.DiscoveryBottomWidget;
import com.solvino.sunray.model.creation.property.HasFontNameProperty;
import com.solvino.sunray.model.creation.property.HasForecastTypeProperty;
import com.solvino.sunray.model.creation.property.HasPresetWeatherIconProperty;
import com.solvino.sunray.model.creation.property.HasWidgetProperty;
import com.solvino.sunray.model.creation.proxy.HasFontNamePropertyProxy;
import com.solvino.sunray.model.creation.proxy.HasPresetWeatherIconPropertyProxy;
import com.solvino.sunray.model.creation.proxy.WidgetProxy;
import com.solvino.sunray.model.creation.speed.SpeedBottomWidget;
import com.solvino.sunray.model.creation.weather.WeatherBottomWidget;
import com.solvino.sunray.model.creation.weather.WeatherTopWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder of static builders; package-private, so only classes in the editor package can
 * call getControls.
 */
class ControlFactory {

    /**
     * Bundle key under which container widgets store an override title; resolveTitle prefers it
     * over each widget's own string resource, so a widget nested in a top or bottom bar shows the
     * bar's title instead of its own label.
     */
    private static final String ARGS_CONTROL_TITLE = "args_control_title";


    /**
     * Order matters: the weather icon proxy is attached first and the font proxy second, and each
     * is inserted at index 0, so the font proxy ends up first. For example, widgets [Bg, Clock]
     * become [FontProxy, IconProxy, Bg, Clock] when both proxies find members. The proxies are
     * real widgets in the creation, so they pass through the same type switch as everything else.
     * A second call finds and clears the existing proxies rather than stacking new ones.
     */
    public static List<Control> getControls(final Context context, final SunrayCreation creation, Bundle
            args) {
        List<Control> controls = new ArrayList<>();
        attachHasPresetWeatherIconTypeProperty(creation);
        attachHasFontNamePropertyProxy(creation);
        // Each top-level widget gets a null args bundle, so the private getControls makes a fresh
        // Bundle per widget and titles or flags set for one widget never reach another; the
        // creation is passed so type-stamping cases can update it.
        for (SunrayWidget widget : creation.getWidgets()) {
            controls.addAll(getControls(context, creation, widget, null));
        }
        return controls;
    }

    /**
     * Rebuilds the font proxy: it reuses an existing one, found at top level or one wrapper deep,
     * after emptying it, or else creates a new one. It then removes the proxy from the creation
     * before scanning, so the later addWidget(0, ...) does not leave a second copy. If no widget
     * has a font-name property, the method returns with the proxy already removed, so no font
     * control is produced.
     */
    private static void attachHasFontNamePropertyProxy(final SunrayCreation creation) {
        final String proxyType = "HasFontNamePropertyProxy";
        SunrayWidget widget = findWidgetWithType(creation.getWidgets(), proxyType);
        if (widget == null) {
            widget = new HasFontNamePropertyProxy();
        } else {
            ((HasFontNamePropertyProxy) widget).clearWidgets();
        }
        creation.removeWidget(widget);
        List<SunrayWidget> list = findWidgetWithProperty(creation.getWidgets(),
                HasFontNameProperty.class);
        if (list == null || list.isEmpty()) {
            return;
        }
        // Every matching widget, whether top-level or the single child of a wrapper, becomes a
        // member of the proxy, so they are grouped behind one font control.
        for (SunrayWidget w : list) {
            ((WidgetProxy) widget).addWidget(w);
        }
        // Index 0 puts the proxy ahead of every other widget, so its control is built first in the
        // getControls loop.
        creation.addWidget(0, widget);
    }

    /**
     * Same rebuild as attachHasFontNamePropertyProxy, but membership is the union of widgets with
     * a preset weather icon property and widgets with a forecast type property. A widget
     * implementing both interfaces is added twice, since the two scan results are concatenated as
     * is.
     */
    private static void attachHasPresetWeatherIconTypeProperty(final SunrayCreation creation) {
        final String proxyType = "HasPresetWeatherIconPropertyProxy";
        SunrayWidget widget = findWidgetWithType(creation.getWidgets(), proxyType);
        if (widget == null) {
            widget = new HasPresetWeatherIconPropertyProxy();
        } else {
            ((HasPresetWeatherIconPropertyProxy) widget).clearWidgets();
        }
        creation.removeWidget(widget);
        List<SunrayWidget> list = findWidgetWithProperty(creation.getWidgets(),
                HasPresetWeatherIconProperty.class);
        // The second scan runs over the same widget list, so the members are all icon-property
        // widgets first, then all forecast-type widgets.
        list.addAll(findWidgetWithProperty(creation.getWidgets(), HasForecastTypeProperty.class));
        if (list == null || list.isEmpty()) {
            return;
        }
        for (SunrayWidget w : list) {
            ((WidgetProxy) widget).addWidget(w);
        }
        creation.addWidget(0, widget);
    }


    /**
     * Returns the first widget whose type string equals targetType, checking each top-level widget
     * and then the widget it wraps. The search goes only one level deep, so a proxy wrapped twice
     * is not found and the caller creates a new one. Returns null when nothing matches, which the
     * attach methods treat as "create a new proxy".
     */
    private static SunrayWidget findWidgetWithType(List<SunrayWidget> widgets, final String targetType) {
        for (SunrayWidget widget : widgets) {
            if (widget.getType().equals(targetType)) {
                return widget;
            }
            if (widget instanceof HasWidgetProperty) {
                HasWidgetProperty hasWidgetProperty = (HasWidgetProperty) widget;
                // The wrapped widget is dereferenced directly, so every HasWidgetProperty in the
                // list is expected to hold a non-null widget.
                if (hasWidgetProperty.getWidget().getType().equals(targetType)) {
                    return hasWidgetProperty.getWidget();
                }
            }
        }
        return null;
    }

    /**
     * Collects, in list order, the widgets that are instances of propertyClazz, looking at
     * top-level widgets and at the one child of each wrapper. It never returns null; an empty list
     * means no match. Example: [A(font), Wrapper(B(font)), C] yields [A, B].
     */
    private static List<SunrayWidget> findWidgetWithProperty(List<SunrayWidget> widgets, Class
            propertyClazz) {
        List<SunrayWidget> result = new ArrayList<>();
        for (SunrayWidget widget : widgets) {
            if (propertyClazz.isInstance(widget)) {
                result.add(widget);
                // A matching widget is taken as is and its child is not examined, so a wrapper and
                // its child are never both collected.
                continue;
            }
            if (widget instanceof HasWidgetProperty) {
                HasWidgetProperty hasWidgetProperty = (HasWidgetProperty) widget;
                if (propertyClazz.isInstance(hasWidgetProperty.getWidget())) {
                    result.add(hasWidgetProperty.getWidget());
                }
            }
        }
        return result;
    }

    /**
     * Dispatches one widget to its builder by exact type string; unlisted types yield an empty
     * list. When called from a container builder, creation is null and args already holds the
     * container's title, so the child's controls carry that title and cannot change the creation
     * type.
     */
    private static List<Control> getControls(final Context context, final SunrayCreation creation,
                                             final SunrayWidget widget, Bundle args) {
        ArrayList<Control> controls = new ArrayList<>();
        // A null bundle means a top-level call; the fresh Bundle gives the builders somewhere to
        // write title and flag entries.
        if (args == null) {
            args = new Bundle();
        }
        switch (widget.getType()) {
            case "SpeedDigitWidget":
                createSpeedDigitControl(context, widget, controls, args);
                // Types that identify the kind of creation stamp it after their controls are
                // built. If several such widgets are present, the last one in widget order
                // decides; for example, a SpeedDigitWidget followed by a WatchHandWidget leaves
                // clockAnalog.
                setSunrayCreationType(creation, "speedMeterDigital");
                break;
            case "SpeedNeedleWidget":
                createSpeedNeedleControl(context, widget, controls, args);
                setSunrayCreationType(creation, "speedMeterAnalog");
                break;
            case "WeatherBackgroundWidget":
                createWeatherBackgroundControl(context, widget, controls, args);
                break;
            case "BackgroundWidget":
                createBackgroundControl(context, widget, controls, args);
                break;
            case "MyPositionWidget":
                createMyPositionControl(context, widget, controls, args);
                break;
            case "DistanceBackgroundWidget":
                createDistanceBackgroundControl(context, widget, controls, args);
                break;
            case "DistanceWidget":
                createDistanceWidgetControl(context, widget, controls, args);
                setSunrayCreationType(creation, "navigation");
                break;
            case "SpeedBottomWidget":
                createBottomControl(context, widget, controls, args);
                break;
            case "HourlyBackgroundWidget":
                createHourlyBackgroundControl(context, widget, controls, args);
                break;
            case "OdometerWidget":
                createOdometerControl(context, widget, controls, args);
                break;
            case "BatteryWidget":
                createBatteryControl(context, widget, controls, args);
                break;
            case "ClockDigitWidget":
                createClockDigitControl(context, widget, controls, args);
                setSunrayCreationType(creation, "clockDigital");
                break;
            case "DateWidget":
                createDateWidgetControl(context, widget, controls, args);
                break;
            case "TimeMarkWidget":
                createTimeMarkControl(context, widget, controls, args);
                break;
            case "WatchHandWidget":
                createWatchHandControl(context, widget, controls, args);
                setSunrayCreationType(creation, "clockAnalog");
                break;
            case "CenterImageWidget":
                createCenterImageControl(context, widget, controls, args);
                break;
            case "ClockTopWidget":
                createClockTopControl(context, widget, controls, args);
                break;
            case "ClockBottomWidget":
                createClockBottomControl(context, widget, controls, args);
                break;
            case "WeatherBottomWidget":
                createWeatherBottomControl(context, widget, controls, args);
                break;
            // Proxy cases exist because the attach methods put these proxies into the creation's
            // widget list before this switch runs.
            case "HasFontNamePropertyProxy":
                createFontProxyControl(context, widget, controls, args);
                break;
            case "HasPresetWeatherIconPropertyProxy":
                createWeatherIconProxyControl(context, widget, controls, args);
                break;
            case "LocationWidget":
                createLocationWidgetControl(context, widget, controls, args);
                break;
            case "TemperatureWidget":
                createTemperatureWidgetControl(context, widget, controls, args);
                break;
            case "ConditionTextWidget":
                createConditionTextWidgetControl(context, widget, controls, args);
                break;
            case "ForecastWidget":
                createForecastWidgetControl(context, widget, controls, args);
                break;
            case "AirQualityWidget":
                createAirQualityWidgetControl(context, widget, controls, args);
                break;
            case "WeatherTopWidget":
                createWeatherTopControl(context, widget, controls, args);
                break;
            case "WeatherConditionWidget":
                createWeatherConditionControl(context, widget, controls, args);
                setSunrayCreationType(creation, "weather");
                break;
            case "WeatherEffectsWidget":
                createWeatherEffectsControl(context, widget, controls, args);
                break;
            case "DiscoveryBottomWidget":
                createDiscoveryBottomControl(context, widget, controls, args);
                break;
            case "MembersWidget":
                createMembersControl(context, widget, controls, args);
                setSunrayCreationType(creation, "radar");
                break;
            case "DistanceTextWidget":
                createDistanceTextWidgetControl(context, widget, controls, args);
                break;
            case "EtaTextWidget":
                createEtaTextWidgetControl(context, widget, controls, args);
                break;
            case "DirectionTextWidget":
                createDirectionTextWidgetControl(context, widget, controls, args);
                break;
            case "LogoTextWidget":
                createLogoTextControl(context, widget, controls, args);
                break;
            // Unlisted types, including the generic containers, add nothing and are skipped.
            default:
                break;
        }
        return controls;
    }

    /**
     * Chooses the second fragment by parent. Inside a SpeedBottomWidget the battery uses the
     * bottom-bar expert fragment; elsewhere it uses the generic size, position and color fragment.
     * The title falls back to the battery string unless a container has put its own title in args.
     */
    private static void createBatteryControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        if (widget.getParent() != null && widget
                .getParent() instanceof SpeedBottomWidget) {
            controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R
                    .string.battery)),
                    ColorControlFragment.class, SpeedBottomExpertControlFragment.class, args));
        } else {
            controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R
                    .string.battery)),
                    ColorControlFragment.class, SizeAndPositionAndColorControlFragment.class, args));
        }
    }

    /**
     * Same parent-based choice as createBatteryControl, with the odometer string as the default
     * title.
     */
    private static void createOdometerControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        if (widget.getParent() != null && widget.getParent() instanceof SpeedBottomWidget) {
            controls.add(new Control(widget.getId(),
                    resolveTitle(args, context.getString(R.string.odometer)),
                    ColorControlFragment.class, SpeedBottomExpertControlFragment.class, args));
        } else {
            controls.add(new Control(widget.getId(),
                    resolveTitle(args, context.getString(R.string.odometer)),
                    ColorControlFragment.class, SizeAndPositionAndColorControlFragment.class, args));
        }
    }

    /**
     * One control with the dedicated time-mark fragments; args is passed through, so any container
     * title also reaches the Control.
     */
    private static void createTimeMarkControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                .time_mark_color)),
                TimeMarkControlFragment.class, TimeMarkExpertControlFragment.class, args));
    }

    /**
     * Logo text gets its own pair of fragments and receives args unchanged.
     */
    private static void createLogoTextControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                .strings_logo_text)),
                LogoTextFragment.class, LogoTextExpertControlFragment.class, args));
    }

    /**
     * Adds two controls for the same widget id: a preset-type picker paired with the custom hand
     * fragment, then a color control paired with the watch hand expert fragment. Both use the
     * four-argument Control constructor, so neither receives args; args is only read to resolve
     * the titles.
     */
    private static void createWatchHandControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                .watch_hands)),
                PresetTypeControlFragment.class, CustomWatchHandFragment.class));
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                .watch_hands_color)),
                ColorControlFragment.class, WatchHandExpertControlFragment.class));
    }

    /**
     * The title may come from args, but the Control gets a new empty Bundle, so no container title
     * or flag is handed to its fragments.
     */
    private static void createHourlyBackgroundControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        Bundle argument = new Bundle();
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                .background)),
                ColorControlFragment.class, ColorControlExpertFragment.class, argument));
    }

    /**
     * Same shape as createHourlyBackgroundControl: default background title, color fragments and
     * an empty Bundle.
     */
    private static void createWeatherBackgroundControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        Bundle argument = new Bundle();
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                .background)),
                ColorControlFragment.class, ColorControlExpertFragment.class, argument));
    }

    /**
     * Container case: writes the bottom-bar title into args and recurses into the wrapped widget
     * with a null creation. The same args object is passed down and may be stored in the child's
     * Control, so the child's fragments see the title key too. The cast requires every widget
     * typed SpeedBottomWidget to implement HasWidgetProperty.
     */
    private static void createBottomControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        args.putString(ARGS_CONTROL_TITLE, context.getString(R.string.bottom_widget));
        controls.addAll(getControls(context, null, ((HasWidgetProperty) widget)
                .getWidget(), args));
    }

    /**
     * Two controls with the same id and title. The first has a preset picker and a null second
     * fragment; the second has a color fragment with the needle-specific expert fragment. Neither
     * receives args.
     */
    private static void createSpeedNeedleControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                .speed_needle)),
                PresetTypeControlFragment.class, null));
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                .speed_needle)),
                ColorControlFragment.class, NeedleColorControlExpertFragment.class));
    }

    /**
     * Like the background builders, the Control gets an empty Bundle, while the title still
     * honours a container override.
     */
    private static void createSpeedDigitControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        Bundle argument = new Bundle();
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                .speed_digit)),
                ColorControlFragment.class, SpeedDigitExpertControlFragment.class, argument));
    }

    /**
     * Uses a visibility fragment rather than a color fragment as the first class, with an empty
     * Bundle.
     */
    private static void createCenterImageControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        Bundle argument = new Bundle();
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                .center_image)),
                VisibilityControlFragment.class, CenterImageControlExpertFragment.class,
                argument));
    }

    /**
     * Plain background: color fragments, background title and an empty Bundle.
     */
    private static void createBackgroundControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        Bundle argument = new Bundle();
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                .background)),
                ColorControlFragment.class, ColorControlExpertFragment.class, argument));
    }

    /**
     * Same pattern as createBottomControl but with the top-bar title. For example, a
     * ClockTopWidget wrapping a DateWidget produces one date control titled with the top_widget
     * string. Its second fragment is DateExpertControlFragment unless the date's parent is a
     * weather top or bottom widget.
     */
    private static void createClockTopControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        args.putString(ARGS_CONTROL_TITLE, context.getString(R.string.top_widget));
        controls.addAll(getControls(context, null, ((HasWidgetProperty) widget)
                .getWidget(), args));
    }

    /**
     * Clock bottom bar: sets the bottom_widget title, then builds controls only for the wrapped
     * child.
     */
    private static void createClockBottomControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        args.putString(ARGS_CONTROL_TITLE, context.getString(R.string.bottom_widget));
        controls.addAll(getControls(context, null, ((HasWidgetProperty) widget)
                .getWidget(), args));
    }

    /**
     * Public, unlike its siblings. Inside a weather top or bottom widget, the date gets the
     * weather bar expert fragment and a position_and_size flag of true written into args.
     * Elsewhere it uses the date expert fragment and args is left unchanged.
     */
    public static void createDateWidgetControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        if (widget.getParent() != null && (widget
                .getParent() instanceof WeatherTopWidget || widget
                .getParent() instanceof WeatherBottomWidget)) {
            // The flag goes into the same args that the Control keeps, so it travels together with
            // any container title.
            args.putBoolean("position_and_size", true);
            controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                    .date)),
                    ColorControlFragment.class, WeatherTopExpertControlFragment.class, args));
        } else {
            controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                    .date)),
                    ColorControlFragment.class, DateExpertControlFragment.class, args));
        }
    }

    /**
     * Digital clock digits: color fragment plus the clock-digit expert fragment, with an empty
     * Bundle.
     */
    private static void createClockDigitControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        Bundle argument = new Bundle();
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                .clock_digit)),
                ColorControlFragment.class, ClockDigitExpertControlFragment.class, argument));
    }

    /**
     * Only a visibility fragment, with a null second fragment; args is passed through.
     */
    private static void createWeatherEffectsControl(Context context, SunrayWidget widget,
                                                    List<Control> controls, Bundle args) {
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                .title_weather_effects_control)),
                VisibilityControlFragment.class, null, args));
    }

    /**
     * A single control with a weather-condition expert fragment; the WeatherConditionWidget case
     * also stamps the creation as weather.
     */
    private static void createWeatherConditionControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        controls.add(new Control(widget.getId(),
                resolveTitle(args, context.getString(R.string.weather_condition)),
                ColorControlFragment.class, WeatherConditionExpertControlFragment.class, args));
    }

    /**
     * Same parent test as createDateWidgetControl; outside a weather bar, the generic size,
     * position and color fragment is used. position_and_size is true here, as it is for date,
     * location and condition text.
     */
    private static void createTemperatureWidgetControl(Context context, SunrayWidget widget,
                                                       List<Control> controls, Bundle args) {
        if (widget.getParent() != null && (widget
                .getParent() instanceof WeatherTopWidget || widget
                .getParent() instanceof WeatherBottomWidget)) {
            args.putBoolean("position_and_size", true);
            controls.add(new Control(widget.getId(),
                    resolveTitle(args, context.getString(R.string.temperature)),
                    ColorControlFragment.class, WeatherTopExpertControlFragment.class, args));
        } else {
            controls.add(new Control(widget.getId(),
                    resolveTitle(args, context.getString(R.string.temperature)),
                    ColorControlFragment.class, SizeAndPositionAndColorControlFragment.class, args));
        }
    }

    /**
     * Location follows the temperature branching exactly, with position_and_size true in the
     * weather-bar branch.
     */
    private static void createLocationWidgetControl(Context context, SunrayWidget widget,
                                                    List<Control> controls, Bundle args) {
        if (widget.getParent() != null && (widget
                .getParent() instanceof WeatherTopWidget || widget
                .getParent() instanceof WeatherBottomWidget)) {
            args.putBoolean("position_and_size", true);
            controls.add(new Control(widget.getId(),
                    resolveTitle(args, context.getString(R.string.option_location)),
                    ColorControlFragment.class, WeatherTopExpertControlFragment.class, args));
        } else {
            controls.add(new Control(widget.getId(),
                    resolveTitle(args, context.getString(R.string.option_location)),
                    ColorControlFragment.class, SizeAndPositionAndColorControlFragment.class, args));
        }
    }

    /**
     * Same branching as the temperature builder, but position_and_size is false in the weather-bar
     * branch, as it is for the forecast.
     */
    private static void createAirQualityWidgetControl(Context context, SunrayWidget widget,
                                                      List<Control> controls, Bundle args) {
        if (widget.getParent() != null && (widget
                .getParent() instanceof WeatherTopWidget || widget
                .getParent() instanceof WeatherBottomWidget)) {
            args.putBoolean("position_and_size", false);
            controls.add(new Control(widget.getId(),
                    resolveTitle(args, context.getString(R.string.option_air_quality)),
                    ColorControlFragment.class, WeatherTopExpertControlFragment.class, args));
        } else {
            controls.add(new Control(widget.getId(),
                    resolveTitle(args, context.getString(R.string.option_air_quality)),
                    ColorControlFragment.class, SizeAndPositionAndColorControlFragment.class, args));
        }
    }

    /**
     * Forecast uses the weather-bar branch with position_and_size false; the generic branch writes
     * no flag.
     */
    private static void createForecastWidgetControl(Context context, SunrayWidget widget,
                                                    List<Control> controls, Bundle args) {
        if (widget.getParent() != null && (widget
                .getParent() instanceof WeatherTopWidget || widget
                .getParent() instanceof WeatherBottomWidget)) {
            args.putBoolean("position_and_size", false);
            controls.add(new Control(widget.getId(),
                    resolveTitle(args, context.getString(R.string.option_forecast)),
                    ColorControlFragment.class, WeatherTopExpertControlFragment.class, args));
        } else {
            controls.add(new Control(widget.getId(),
                    resolveTitle(args, context.getString(R.string.option_forecast)),
                    ColorControlFragment.class, SizeAndPositionAndColorControlFragment.class, args));
        }
    }

    /**
     * Condition text uses the weather-bar branch with position_and_size true, like temperature and
     * location.
     */
    private static void createConditionTextWidgetControl(Context context, SunrayWidget widget,
                                                         List<Control> controls, Bundle args) {
        if (widget.getParent() != null && (widget
                .getParent() instanceof WeatherTopWidget || widget
                .getParent() instanceof WeatherBottomWidget)) {
            args.putBoolean("position_and_size", true);
            controls.add(new Control(widget.getId(),
                    resolveTitle(args, context.getString(R.string.option_condition)),
                    ColorControlFragment.class, WeatherTopExpertControlFragment.class, args));
        } else {
            controls.add(new Control(widget.getId(),
                    resolveTitle(args, context.getString(R.string.option_condition)),
                    ColorControlFragment.class, SizeAndPositionAndColorControlFragment.class, args));
        }
    }

    /**
     * Weather top container: sets the top_widget title and recurses into its single child with a
     * null creation.
     */
    private static void createWeatherTopControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        args.putString(ARGS_CONTROL_TITLE, context.getString(R.string.top_widget));
        controls.addAll(getControls(context, null, ((HasWidgetProperty) widget).getWidget(),
                args));
    }

    /**
     * Weather bottom container: same recursion as the top container, with the bottom_widget title.
     */
    private static void createWeatherBottomControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        args.putString(ARGS_CONTROL_TITLE, context.getString(R.string.bottom_widget));
        controls.addAll(getControls(context, null, ((HasWidgetProperty) widget).getWidget(),
                args));
    }

    /**
     * The Control's id is the proxy's own id, and there is no second fragment. This case is
     * reached only through the proxy inserted by attachHasFontNamePropertyProxy.
     */
    private static void createFontProxyControl(Context context, SunrayWidget widget,
                                               List<Control> controls, Bundle args) {
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                .string_font_capital_f)),
                FontPickerFragment.class, null, args));
    }

    /**
     * Icon-style control for the weather icon proxy; a preset picker with no second fragment,
     * reached only through attachHasPresetWeatherIconTypeProperty.
     */
    private static void createWeatherIconProxyControl(Context context, SunrayWidget widget,
                                                      List<Control> controls, Bundle args) {
        controls.add(new Control(widget.getId(), resolveTitle(args,
                context.getString(R.string.weather_condition_icon_style)),
                PresetTypeControlFragment.class, null, args));
    }

    /**
     * Discovery bottom container: after the title is set, its child text widgets pick the
     * discovery expert fragment when their parent is a DiscoveryBottomWidget.
     */
    private static void createDiscoveryBottomControl(Context context, SunrayWidget widget,
                                                     List<Control> controls, Bundle args) {
        args.putString(ARGS_CONTROL_TITLE, context.getString(R.string.bottom_widget));
        controls.addAll(getControls(context, null, ((HasWidgetProperty) widget)
                .getWidget(), args));
    }

    /**
     * The parent test here is on DiscoveryBottomWidget. Inside it, the discovery expert fragment
     * is used; otherwise the generic size, position and color fragment is used. No
     * position_and_size flag is written.
     */
    private static void createDistanceTextWidgetControl(Context context, SunrayWidget widget,
                                                        List<Control> controls, Bundle args) {
        if (widget.getParent() != null && widget
                .getParent() instanceof DiscoveryBottomWidget) {
            controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                    .option_distance)),
                    ColorControlFragment.class, DiscoveryBottomExpertControlFragment.class, args));
        } else {
            controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                    .option_distance)),
                    ColorControlFragment.class, SizeAndPositionAndColorControlFragment.class, args));
        }
    }

    /**
     * ETA text follows the same discovery-parent branching as the distance text.
     */
    private static void createEtaTextWidgetControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        if (widget.getParent() != null && widget
                .getParent() instanceof DiscoveryBottomWidget) {
            controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                    .option_eta)),
                    ColorControlFragment.class, DiscoveryBottomExpertControlFragment.class, args));
        } else {
            controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                    .option_eta)),
                    ColorControlFragment.class, SizeAndPositionAndColorControlFragment.class, args));
        }
    }

    /**
     * Direction text follows the same discovery-parent branching as the distance text.
     */
    private static void createDirectionTextWidgetControl(Context context, SunrayWidget widget,
                                                         List<Control> controls, Bundle args) {
        if (widget.getParent() != null && widget
                .getParent() instanceof DiscoveryBottomWidget) {
            controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                    .option_direction)),
                    ColorControlFragment.class, DiscoveryBottomExpertControlFragment.class, args));
        } else {
            controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                    .option_direction)),
                    ColorControlFragment.class, SizeAndPositionAndColorControlFragment.class, args));
        }
    }

    /**
     * Two controls for the same widget id: a center color control with an empty Bundle, then a
     * destination picker with args and no second fragment. The titles are resolved separately, so
     * inside a container both would take the container title.
     */
    private static void createDistanceWidgetControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        Bundle argument = new Bundle();
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string.center)),
                ColorControlFragment.class, DistanceExpertControlFragment.class, argument));
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string.destination)),
                DestinationPickerFragment.class, null, args));
    }

    /**
     * Distance background: color fragments, background title and an empty Bundle.
     */
    private static void createDistanceBackgroundControl(Context context, SunrayWidget widget,
                                                        List<Control> controls, Bundle args) {
        Bundle argument = new Bundle();
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                .background)),
                ColorControlFragment.class, ColorControlExpertFragment.class, argument));
    }

    /**
     * Position marker: color fragment paired with the solid-color-with-image expert fragment, with
     * an empty Bundle.
     */
    private static void createMyPositionControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        Bundle argument = new Bundle();
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string
                .my_position)),
                ColorControlFragment.class, SolidColorWithImagePickerExpertFragment.class, argument));
    }

    /**
     * Group picker only, with no second fragment; the MembersWidget case also stamps the creation
     * as radar.
     */
    private static void createMembersControl(Context context, SunrayWidget widget, List<Control>
            controls, Bundle args) {
        controls.add(new Control(widget.getId(), resolveTitle(args, context.getString(R.string.group)),
                GroupPickerFragment.class, null, args));
    }

    /**
     * Returns the container title stored under ARGS_CONTROL_TITLE if present, else defaultTitle; a
     * null args also yields defaultTitle. Example: when args holds the top_widget string, a
     * temperature widget's title becomes that string instead of the temperature label.
     */
    private static String resolveTitle(final Bundle args, final String defaultTitle) {
        return args == null ? defaultTitle : args.getString(ARGS_CONTROL_TITLE, defaultTitle);
    }

    /**
     * The guard is needed because nested calls pass a null creation, so only top-level widgets can
     * set the type.
     */
    private static void setSunrayCreationType(SunrayCreation creation, String type) {
        if (creation != null) {
            creation.setCreationType(type);
        }
    }
}
