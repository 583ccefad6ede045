/*
 * Widget holding at most one child: it sets itself as the child's parent and re-fires each child
 * property change as its own, so changes travel from child to container to any listener above.
 */
package com.solvino.sunray.model.creation;

import androidx.databinding.Observable;

import com.solvino.sunray.model.creation.property.HasWidgetProperty;

public abstract class SunrayWidgetContainer extends SunrayWidget implements HasWidgetProperty {
    private SunrayWidget widget;

    private OnPropertyChangedCallback onPropertyChangedCallback = new OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            notifyPropertyChanged(propertyId);
        }
    };

    @Override
    public void setWidget(SunrayWidget widget) {
        // The new child is hooked and the hierarchy change announced before the old child is
        // unhooked; passing the same child again skips the detach, and passing null only detaches
        // the old child.
        SunrayWidget oldWidget = this.widget;
        this.widget = widget;
        if (this.widget != null) {
            widget.setParent(this);
            this.widget.addOnPropertyChangedCallback(onPropertyChangedCallback);
        }

        notifyPropertyChanged(PROPERTY_CHANGED_HIERARCHY);

        if (oldWidget != null && oldWidget != this.widget) {
            oldWidget.removeOnPropertyChangedCallback(onPropertyChangedCallback);
            oldWidget.setParent(null);
        }
    }

    @Override
    public SunrayWidget getWidget() {
        return widget;
    }
}
