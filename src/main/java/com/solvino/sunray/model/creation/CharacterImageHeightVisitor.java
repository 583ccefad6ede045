/*
 * Visitor contract with one process method for each of eight widget types; an implementer supplies
 * handling for each type, and the caller picks the method that matches the widget it holds.
 */
package com.solvino.sunray.model.creation;

import com.solvino.sunray.model.creation.clock.ClockDigitWidget;
import com.solvino.sunray.model.creation.clock.DateWidget;
import com.solvino.sunray.model.creation.discovery.DistanceTextWidget;
import com.solvino.sunray.model.creation.discovery.DistanceWidget;
import com.solvino.sunray.model.creation.discovery.EtaTextWidget;
import com.solvino.sunray.model.creation.speed.OdometerWidget;
import com.solvino.sunray.model.creation.speed.SpeedDigitWidget;
import com.solvino.sunray.model.creation.weather.TemperatureWidget;

/**
 * There is no generic dispatch method, so adding a widget type here means adding a method and
 * updating every implementation.
 */
public interface CharacterImageHeightVisitor {
    void processSpeedDigit(final SpeedDigitWidget widget);

    void processOdometer(final OdometerWidget widget);

    void processTemperature(final TemperatureWidget widget);

    void processClockDigitWidget(final ClockDigitWidget widget);

    void processDate(final DateWidget widget);

    void processEtaText(final EtaTextWidget widget);

    void processDistance(final DistanceWidget widget);

    void processDistanceText(final DistanceTextWidget widget);
}
