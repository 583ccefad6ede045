/*
 * Observable model of a whole creation: a name, a write-once type, a 480 by 480 default size and
 * an ordered widget list. Each widget added through addWidget gets widgetCallback, which re-fires
 * that widget's property id on the creation, so one listener on the creation hears changes from
 * any widget.
 */
package com.solvino.sunray.model.creation;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;

import com.solvino.sunray.model.creation.property.HasWidgetProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class SunrayCreation extends BaseObservable {
    public static final int WIDTH = 480, HEIGHT = 480;
    private String name = null;
    private String creationType = null;
    private List<SunrayWidget> widgets = new ArrayList<>();
    private int width = WIDTH;
    private int height = HEIGHT;
    private final transient Observable.OnPropertyChangedCallback widgetCallback =
            new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable observable, int i) {
                    notifyPropertyChanged(i);
                }
            };

    public SunrayCreation() {
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(0);
    }

    @Bindable
    public String getName() {
        return this.name;
    }

    public void setCreationType(String creationType) {
        // Write-once: a second call logs an error and keeps the first value, but a first call with
        // null leaves the field unset, so a later call still takes effect.
        if (this.creationType == null) {
            this.creationType = creationType;
        } else {
            Timber.e("[setCreationType] Creation Type cannot be set again.");
        }
    }

    public String getCreationType() {
        return this.creationType;
    }

    public SunrayWidget findWidgetById(String id) {
        return depthFirstSearch(widgets, id);
    }

    private SunrayWidget depthFirstSearch(List<SunrayWidget> searchSpace, String id) {
        for (final SunrayWidget node : searchSpace) {
            // id must be non-null. For widgets [A, C] where container C holds B, a search for B's
            // id misses A and C, then recurses into [B] and matches; the first hit in list order
            // wins.
            if (id.equals(node.getId())) {
                return node;
            } else if (node instanceof HasWidgetProperty && ((HasWidgetProperty) node).getWidget() != null) {
                SunrayWidget widget = depthFirstSearch(
                        new ArrayList<SunrayWidget>(Collections.singletonList(((HasWidgetProperty) node).getWidget())), id);
                if (widget != null) {
                    return widget;
                }
            }
        }
        return null;
    }

    public void addWidget(SunrayWidget widget) {
        addWidget(widgets.size(), widget);
    }

    public void addWidget(int index, SunrayWidget widget) {
        bindWidget(widget);
        widgets.add(index, widget);
    }

    public void removeWidget(SunrayWidget widget) {
        if (widgets.remove(widget)) {
            widget.removeOnPropertyChangedCallback(widgetCallback);
        }
    }

    private void listenAllWidgetPropertyChanges() {
        for (SunrayWidget widget : widgets) {
            bindWidget(widget);
        }
    }

    private void bindWidget(SunrayWidget widget) {
        widget.addOnPropertyChangedCallback(widgetCallback);
        if (widget instanceof HasWidgetProperty) {
            HasWidgetProperty container = (HasWidgetProperty) widget;
            // Passing a container its own child back through setWidget re-runs that method's
            // linking; in SunrayWidgetContainer that sets the child's parent and hooks its
            // forwarding callback.
            container.setWidget(container.getWidget());
        }
    }

    public List<SunrayWidget> getWidgets() {
        // Live list: widgets added straight through it skip bindWidget, so their changes are not
        // forwarded.
        return widgets;
    }
}
