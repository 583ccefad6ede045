/*
 * Contract for objects that edit a group of widgets as one: add, remove, clear and list members.
 */
package com.solvino.sunray.model.creation.proxy;

import com.solvino.sunray.model.creation.SunrayWidget;

import java.util.List;

public interface WidgetProxy {

    void addWidget(SunrayWidget widget);

    void removeWidget(SunrayWidget widget);

    void clearWidgets();

    List<SunrayWidget> getWidgets();
}
