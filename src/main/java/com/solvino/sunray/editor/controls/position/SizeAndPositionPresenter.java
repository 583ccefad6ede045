/*
 * Converts between a widget's font size or centre coordinates and 0–100 bar percentages. loadData
 * reads the widget and pushes percentages and bar states to the view. setSize,
 * setHorizontalPosition and setVerticalPosition convert a percentage back and write it into the
 * widget. Positions assume a 480 by 480 area, and font sizes 12 to 32 map onto 0 to 100. Every
 * property change triggers loadData again.
 */
package com.solvino.sunray.editor.controls.position;

import android.content.Context;

import androidx.databinding.Observable;

import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.property.HasFontSizeProperty;
import com.solvino.sunray.model.creation.property.HasPositionProperty;

public class SizeAndPositionPresenter extends ControlPresenter<SizeAndPositionView> {
    /**
     * Range of font sizes covered by the bar: going from 0 to 100 percent adds 0 to 20 to the base
     * size.
     */
    private static final float FONT_DEFAULT_SIZE = 20;
    /**
     * Font size shown at 0 percent.
     */
    private static final float BASE_FONT_DEFAULT_SIZE = 12;

    public SizeAndPositionPresenter(Context context) {
        super(context);
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        super.onPropertyChanged(sender, propertyId);
        // Reloads everything whatever propertyId changed, so all bars follow the widget.
        loadData();
    }

    public void loadData() {
        // The size bar is set up before the position bars. Widgets without a font size keep
        // whatever size the bar already shows.
        setUpSizeControlByWidgetType();

        SunrayWidget widget = getWidget();

        if (widget instanceof HasPositionProperty) {
            HasPositionProperty hasPositionProperty = (HasPositionProperty) widget;

            // w = 480, h = 480
            int width = 480;
            int height = 480;
            int x = hasPositionProperty.getCenterX();
            int y = hasPositionProperty.getCenterY();

            // Math.round picks the nearest percentage. For example, x = 100 gives 20.83, so the bar
            // shows 21. Setting 21 back gives x = 100, so a percentage set on the bar survives the
            // round trip. x = 240 gives 50.
            int xPercentage = Math.round(x / (float) width * 100);
            int yPercentage = Math.round(y / (float) height * 100);
            getView().setHorizontalPosition(xPercentage);
            getView().setVerticalPosition(yPercentage);
        } else {
            // Widgets without a position get both bars centred at 50 and disabled.
            getView().setHorizontalPosition(50);
            getView().setHorizontalPositionBarEnabled(false);
            getView().setVerticalPosition(50);
            getView().setVerticalPositionBarEnabled(false);
        }
    }

    private void setUpSizeControlByWidgetType() {
        SunrayWidget widget = getWidget();

        if (widget instanceof HasFontSizeProperty) {
            // percentage = (fontSize - 12) / 20 * 100. For example, 22 gives 50, 12 gives 0 and 32
            // gives 100. Sizes below 12 give negative values, and Math.round rounds to the nearest
            // whole percentage.
            int percentage = Math.round((((HasFontSizeProperty) widget).getFontSize() - BASE_FONT_DEFAULT_SIZE) / FONT_DEFAULT_SIZE * 100);
            getView().setSize(percentage);
        }

        // Matches the type as a string. Types not listed leave the size bar's visibility and
        // enabled state unchanged.
        switch (widget.getType()) {
            case "OdometerWidget":
            case "BatteryWidget":
                getView().setSizeBarVisible(false);
                getView().setSizeBaTitleVisible(false);
                break;
            case "AirQualityWidget":
            case "ForecastWidget":
            case "LocationWidget":
                getView().setSizeBarEnabled(false);
                break;
        }
    }

    public void setSize(final int percentage) {
        SunrayWidget widget = getWidget();
        // Inverse of the mapping in setUpSizeControlByWidgetType: 50 gives 12 + 0.5 * 20 = 22, and
        // 0 gives 12.
        if (widget instanceof HasFontSizeProperty) {
            ((HasFontSizeProperty) widget).setFontSize(BASE_FONT_DEFAULT_SIZE + percentage / 100f * FONT_DEFAULT_SIZE);
        }
    }

    public void setHorizontalPosition(int percentage) {
        SunrayWidget widget = getWidget();
        if (widget instanceof HasPositionProperty) {
            // percentage * 480 is integer arithmetic before dividing by 100f, then floored: 21
            // gives 100.8, stored as 100; 50 gives 240; 100 gives 480.
            int x = (int) Math.floor(percentage * 480 / 100f);
            ((HasPositionProperty) widget).setCenterX(x);
        }
    }

    public void setVerticalPosition(int percentage) {
        SunrayWidget widget = getWidget();
        if (widget instanceof HasPositionProperty) {
            // Same mapping as the horizontal bar, using the same 480 for height.
            int y = (int) Math.floor(percentage * 480 / 100f);
            ((HasPositionProperty) widget).setCenterY(y);
        }
    }
}
