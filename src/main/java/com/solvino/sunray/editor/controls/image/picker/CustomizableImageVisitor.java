/*
 * Declares one callback for each widget type whose images the picker can edit, so a caller can
 * choose behaviour per type without instanceof checks. A widget that implements
 * CustomizableImageControl receives a visitor in accept and calls the visit overload for its own
 * type. Adding a widget type to the picker means adding an overload here, and every implementing
 * visitor, such as the one in ImagePickerPresenter.loadData, must then handle it.
 */
package com.solvino.sunray.editor.controls.image.picker;

import com.solvino.sunray.model.creation.BackgroundWidget;
import com.solvino.sunray.model.creation.clock.ClockDigitWidget;
import com.solvino.sunray.model.creation.clock.HourlyBackgroundWidget;
import com.solvino.sunray.model.creation.discovery.DistanceBackgroundWidget;
import com.solvino.sunray.model.creation.discovery.DistanceWidget;
import com.solvino.sunray.model.creation.discovery.MyPositionWidget;
import com.solvino.sunray.model.creation.speed.CenterImageWidget;
import com.solvino.sunray.model.creation.speed.SpeedDigitWidget;
import com.solvino.sunray.model.creation.weather.WeatherBackgroundWidget;
import com.solvino.sunray.model.creation.weather.WeatherConditionWidget;

public interface CustomizableImageVisitor {
    void visit(BackgroundWidget widget);
    void visit(ClockDigitWidget widget);
    void visit(HourlyBackgroundWidget widget);
    void visit(DistanceBackgroundWidget widget);
    void visit(DistanceWidget widget);
    void visit(MyPositionWidget widget);
    void visit(CenterImageWidget widget);
    void visit(SpeedDigitWidget widget);
    void visit(WeatherBackgroundWidget widget);
    void visit(WeatherConditionWidget widget);
}
