/*
 * Edits a single solid color on whichever color property the current widget exposes, and shows
 * that color in the view. getWidgetColor and setWidgetColor check the widget's property interfaces
 * in the same order. The pick flags set by resolveLaunchOptions choose which sub-color is read or
 * written, so they must be resolved before loadData or changeColor run. loadData turns a missing
 * or multi-color value into a solid one and writes it back, and mutePropertyChangedCallback keeps
 * onPropertyChanged from calling loadData while it is set. saveState and restoreState carry a hex
 * string across recreation, and font images are recolored later through an Rx subscriber.
 */
package com.solvino.sunray.editor.controls.color.solid;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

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
import com.solvino.sunray.model.creation.property.HasForecastColorProperty;
import com.solvino.sunray.model.creation.property.HasGradientProperty;
import com.solvino.sunray.model.creation.property.HasImagesProperty;
import com.solvino.sunray.model.creation.property.HasProximityRingColorProperty;
import com.solvino.sunray.model.creation.property.HasRadarColorProperty;
import com.solvino.sunray.model.creation.property.HasSpeedBarColorProperty;
import com.solvino.sunray.model.creation.property.HasSpeedMarkColorProperty;
import com.solvino.sunray.model.creation.property.HasSpeedNeedleColorProperty;
import com.solvino.sunray.model.creation.property.HasTimeMarkColorProperty;
import com.solvino.sunray.model.creation.property.HasWatchHandColorsProperty;
import com.solvino.sunray.model.creation.property.HasWeatherIconColorProperty;
import com.solvino.sunray.utils.ColorUtils;
import com.solvino.sunray.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.internal.util.ScalarSynchronousObservable;
import rx.Subscriber;

public class SolidColorPickerPresenter extends ControlPresenter<SolidColorPickerView> {

    /**
     * Bundle key that saveState writes the first color of a solid gradient under and restoreState
     * reads back.
     */
    private static final String STATE_SOLID_COLOR = "state_solid_color";

    // flag used to mute property changed
    boolean mutePropertyChangedCallback;

    /**
     * Choose needle or center color on a HasSpeedNeedleColorProperty widget; the needle wins if
     * both are set, and with neither set nothing is read or written.
     */
    boolean pickSpeedNeedle;
    boolean pickSpeedCenter;

    /**
     * Checked hour, then minute, then second; with none set, a HasWatchHandColorsProperty widget
     * gets no color read or written.
     */
    boolean pickHourHand;
    boolean pickMinuteHand;
    boolean pickSecondHand;

    /**
     * Hour mark wins over minute mark; with neither set, a HasTimeMarkColorProperty widget is left
     * untouched.
     */
    boolean pickHourTimeMark;
    boolean pickMinuteTimeMark;

    /**
     * True edits the direction color and false the ring color; unlike the other flags, it is read
     * from the top-level options rather than the config bundle.
     */
    boolean pickDirectionColor;

    /**
     * Holds the latest pending font-image recolor, so setWidgetColor can cancel it before
     * scheduling a new one.
     */
    FontImagesSubscriber fontImagesSubscriber = new FontImagesSubscriber();

    public SolidColorPickerPresenter(Context context) {
        super(context);
    }

    /**
     * A user pick passes animate=true, so the widget write is muted and the view is told
     * immediate=false.
     */
    public void changeColor(int color) {
        changeColor(color, true);
    }

    /**
     * A null color becomes black and a multi-color gradient collapses to its solid string, and
     * either is written back while muted. If no pick flag matches, getWidgetColor returns null, so
     * black is passed to setWidgetColor, which may then write nothing.
     */
    public void loadData() {
        mutePropertyChangedCallback = true;

        Gradient gradient = getWidgetColor();
        if (gradient == null) {
            gradient = new Gradient(Color.BLACK);
            setWidgetColor(gradient);
        } else if (!gradient.isSolidColor()) {
            gradient = new Gradient(gradient.toSolidColorString());
            setWidgetColor(gradient);
        }

        mutePropertyChangedCallback = false;

        getView().setColor(gradient.toSolidColorString(), true);
    }

    @Override
    public void onPropertyChanged(final Observable observable, final int propertyId) {
        // The base handler runs before the mute check, so it sees every change, muted or not.
        super.onPropertyChanged(observable, propertyId);
        if (mutePropertyChangedCallback) {
            return;
        }
        loadData();
    }

    /**
     * Missing keys default to false. For example, a config with the hour-hand key true makes
     * getWidgetColor return getHourHandColor for watch widgets.
     */
    public void resolveLaunchOptions(Bundle options) {
        if (options == null) {
            return;
        }

        pickDirectionColor = options.getBoolean(SolidColorPickerView.ARGS_PICK_DIRECTION_COLOR, false);

        // If the nested config bundle is absent, the sub-color flags keep their current values.
        Bundle config = options.getBundle("arg_config");
        if (config == null) {
            return;
        }
        pickSpeedNeedle = config.getBoolean(SolidColorPickerView.ARGS_PICK_SPEED_NEEDLE_COLOR, false);
        pickSpeedCenter = config.getBoolean(SolidColorPickerView.ARGS_PICK_SPEED_CENTER_COLOR, false);

        pickHourHand = config.getBoolean(SolidColorPickerView.ARGS_PICK_HOUR_HAND_COLOR, false);
        pickMinuteHand = config.getBoolean(SolidColorPickerView.ARGS_PICK_MINUTE_HAND_COLOR, false);
        pickSecondHand = config.getBoolean(SolidColorPickerView.ARGS_PICK_SECOND_HAND_COLOR, false);

        pickHourTimeMark = config.getBoolean(SolidColorPickerView.ARGS_PICK_HOUR_TIME_MARK_COLOR, false);
        pickMinuteTimeMark = config.getBoolean(SolidColorPickerView.ARGS_PICK_MINUTE_TIME_MARK_COLOR, false);
    }

    /**
     * Reapplies the saved hex with animate=false, so the write is not muted and the view is set
     * immediately.
     */
    public void restoreState(Bundle savedState) {
        if (savedState == null) {
            return;
        }
        // Null installs an empty image list on widgets that have images but not font images.
        setImages(null);

        String hexColor = savedState.getString(STATE_SOLID_COLOR);
        if (!TextUtils.isEmpty(hexColor)) {
            changeColor(ColorUtils.colorStringToInt(hexColor), false);
        }
    }

    /**
     * Only HasGradientProperty widgets save a color, and only when it is solid. The mute flag is
     * then left set, so later property changes skip loadData until changeColor or loadData clears
     * it.
     */
    public void saveState(Bundle bundle) {
        Object item = getWidget();
        if (item instanceof HasGradientProperty) {
            Gradient gradient = ((HasGradientProperty) item).getGradient();
            if (gradient.isSolidColor()) {
                bundle.putString(STATE_SOLID_COLOR, gradient.getColors().get(0));
            }
        }
        mutePropertyChangedCallback = true;
    }

    /**
     * Returns the color of the first matching interface, so a widget that implements several only
     * exposes the earliest one checked. It returns null when nothing matches or when the matched
     * interface's sub-color flag is unset. Font and display colors are strings, which are wrapped
     * into new Gradients.
     */
    private Gradient getWidgetColor() {
        Gradient gradient = null;
        SunrayWidget widget = getWidget();
        if (widget instanceof HasGradientProperty) {
            gradient = ((HasGradientProperty) widget).getGradient();

        } else if (widget instanceof HasSpeedBarColorProperty) {
            gradient = ((HasSpeedBarColorProperty) widget).getSpeedBarColor();
        } else if (widget instanceof HasSpeedMarkColorProperty) {
            gradient = ((HasSpeedMarkColorProperty) widget).getSpeedMarkColor();
        } else if (widget instanceof HasSpeedNeedleColorProperty) {
            if (pickSpeedNeedle) {
                gradient = ((HasSpeedNeedleColorProperty) widget).getSpeedNeedleColor();
            } else if (pickSpeedCenter) {
                gradient = ((HasSpeedNeedleColorProperty) widget).getSpeedCenterColor();
            }
        } else if (widget instanceof HasFontColorProperty) {
            gradient = new Gradient(((HasFontColorProperty) widget).getFontColor());
        } else if (widget instanceof HasWatchHandColorsProperty) {
            if (pickHourHand) {
                gradient = ((HasWatchHandColorsProperty) widget).getHourHandColor();
            } else if (pickMinuteHand) {
                gradient = ((HasWatchHandColorsProperty) widget).getMinuteHandColor();
            } else if (pickSecondHand) {
                gradient = ((HasWatchHandColorsProperty) widget).getSecondHandColor();
            }
        } else if (widget instanceof HasTimeMarkColorProperty) {
            if (pickHourTimeMark) {
                gradient = ((HasTimeMarkColorProperty) widget).getHoursMarkColor();
            } else if (pickMinuteTimeMark) {
                gradient = ((HasTimeMarkColorProperty) widget).getMinutesMarkColor();
            }
        } else if (widget instanceof HasForecastColorProperty) {
            gradient = ((HasForecastColorProperty) widget).getForecastColor();
        } else if (widget instanceof HasDirectionRingColorProperty) {
            if (pickDirectionColor) {
                gradient = ((HasDirectionRingColorProperty) widget).getDirectionColor();
            } else {
                gradient = ((HasDirectionRingColorProperty) widget).getRingColor();
            }
        } else if (widget instanceof HasProximityRingColorProperty) {
            gradient = ((HasProximityRingColorProperty) widget).getRingColor();
        } else if (widget instanceof HasDisplayProperty) {
            // Only the first display item is read; a null or empty list yields black.
            int colorInt = Color.BLACK;
            List<LocationsWidget.DisplayItem> displays = ((HasDisplayProperty) widget).getDisplays();
            if (displays != null && !displays.isEmpty()) {
                LocationsWidget.DisplayItem firstItem = displays.get(0);
                colorInt = ColorUtils.colorStringToInt(firstItem.getColor());
            }
            gradient = new Gradient(colorInt);
        } else if (widget instanceof HasWeatherIconColorProperty) {
            gradient = ((HasWeatherIconColorProperty) widget).getWeatherIconColor();
        } else if (widget instanceof HasRadarColorProperty) {
            gradient = ((HasRadarColorProperty) widget).getShadowColor();
        }
        return gradient;
    }

    /**
     * Writes to the same slot getWidgetColor reads, except for radar widgets, where the shadow
     * color is read but both center and shadow are written.
     */
    private void setWidgetColor(Gradient gradient) {
        SunrayWidget widget = getWidget();
        if (widget instanceof HasGradientProperty) {
            ((HasGradientProperty) getWidget()).setGradient(gradient);
        } else if (widget instanceof HasSpeedBarColorProperty) {
            ((HasSpeedBarColorProperty) widget).setSpeedBarColor(gradient);
        } else if (widget instanceof HasSpeedMarkColorProperty) {
            ((HasSpeedMarkColorProperty) widget).setSpeedMarkColor(gradient);
        } else if (widget instanceof HasSpeedNeedleColorProperty) {
            if (pickSpeedNeedle) {
                ((HasSpeedNeedleColorProperty) widget).setSpeedNeedleColor(gradient);
            } else if (pickSpeedCenter) {
                ((HasSpeedNeedleColorProperty) widget).setSpeedCenterColor(gradient);
            }
        } else if (widget instanceof HasFontColorProperty) {
            ((HasFontColorProperty) widget).setFontColor(gradient.toSolidColorString());
            // Each change cancels the earlier recolor and uses a fresh subscriber, because an
            // unsubscribed RxJava Subscriber stays unsubscribed. The color int is emitted after a
            // 500-microsecond delay on RxJava's computation scheduler.
            if (widget instanceof HasFontImagesProperty) {
                if (!fontImagesSubscriber.isUnsubscribed()) {
                    fontImagesSubscriber.unsubscribe();
                }
                fontImagesSubscriber = new FontImagesSubscriber();
                ScalarSynchronousObservable
                        .create(gradient.toSolidColorInt())
                        .delay(500, TimeUnit.MICROSECONDS)
                        .subscribe(fontImagesSubscriber);
            }
        } else if (widget instanceof HasWatchHandColorsProperty) {
            if (pickHourHand) {
                ((HasWatchHandColorsProperty) widget).setHourHandColor(gradient);
            } else if (pickMinuteHand) {
                ((HasWatchHandColorsProperty) widget).setMinuteHandColor(gradient);
            } else if (pickSecondHand) {
                ((HasWatchHandColorsProperty) widget).setSecondHandColor(gradient);
            }
        } else if (widget instanceof HasTimeMarkColorProperty) {
            if (pickHourTimeMark) {
                ((HasTimeMarkColorProperty) widget).setHoursMarkColor(gradient);
            } else if (pickMinuteTimeMark) {
                ((HasTimeMarkColorProperty) widget).setMinutesMarkColor(gradient);
            }
        } else if (widget instanceof HasForecastColorProperty) {
            ((HasForecastColorProperty) widget).setForecastColor(gradient);
        } else if (widget instanceof HasDirectionRingColorProperty) {
            if (pickDirectionColor) {
                ((HasDirectionRingColorProperty) widget).setDirectionColor(gradient);
            } else {
                ((HasDirectionRingColorProperty) widget).setRingColor(gradient);
            }
        } else if (widget instanceof HasProximityRingColorProperty) {
            ((HasProximityRingColorProperty) widget).setRingColor(gradient);
        } else if (widget instanceof HasDisplayProperty) {
            // Every display item gets the same color string, and the same list, even if null, is
            // passed back through setDisplays.
            HasDisplayProperty locationsWidget = (HasDisplayProperty) widget;
            List<LocationsWidget.DisplayItem> displays = locationsWidget.getDisplays();
            if (displays != null) {
                for (LocationsWidget.DisplayItem displayItem : displays) {
                    displayItem.setColor(gradient.toSolidColorString());
                }
            }
            locationsWidget.setDisplays(displays);
        } else if (widget instanceof HasWeatherIconColorProperty) {
            ((HasWeatherIconColorProperty) widget).setWeatherIconColor(gradient);
        } else if (widget instanceof HasRadarColorProperty) {
            ((HasRadarColorProperty) widget).setCenterColor(gradient);
            ((HasRadarColorProperty) widget).setShadowColor(gradient);
        }
    }

    /**
     * Widgets that also have font images are skipped here; their images are recolored by
     * FontImagesSubscriber instead.
     */
    private void setImages(List<Image> images) {
        SunrayWidget widget = getWidget();
        if (widget instanceof HasImagesProperty && !(widget instanceof HasFontImagesProperty)) {
            if (images == null) {
                ((HasImagesProperty) widget).setImages(new ArrayList<Image>());
            } else {
                ((HasImagesProperty) widget).setImages(images);
            }
        }
    }

    /**
     * With animate=true (a user pick), the write is muted and the view gets immediate=false. With
     * animate=false (a restore), the write is unmuted, so onPropertyChanged may run loadData, and
     * the view updates immediately. The mute flag is cleared at the end in both cases.
     */
    private void changeColor(int color, boolean animate) {
        mutePropertyChangedCallback = animate;
        setWidgetColor(new Gradient(color));
        getView().setColor(ColorUtils.colorIntToString(color), !animate);
        mutePropertyChangedCallback = false;
    }

    /**
     * Completion and errors are ignored; only onNext does work.
     */
    class FontImagesSubscriber extends Subscriber<Integer> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Integer color) {
            // The cast is unchecked; this subscriber is only scheduled from setWidgetColor for
            // HasFontImagesProperty widgets. Each image's URI is replaced with a newly generated
            // image in the given color.
            List<Image> images = ((HasFontImagesProperty) getWidget()).getImages();
            for (Image image : images) {
                String newUri = ImageUtils.generateNewColorImage(getContext(), color, image.getUri());
                image.setUri(newUri);
            }
        }
    }
}
