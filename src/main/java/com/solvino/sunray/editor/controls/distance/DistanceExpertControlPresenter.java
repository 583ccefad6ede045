/*
 * Gives the child tab presenters this control's creation and widget id, and chooses the opening
 * tab from the widget's images.
 */
package com.solvino.sunray.editor.controls.distance;

import android.content.Context;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasImagesProperty;

import java.util.List;

public class DistanceExpertControlPresenter extends ControlPresenter<DistanceExpertControlView> implements
        ControlPresenterBinder {

    public DistanceExpertControlPresenter(Context context) {
        super(context);
    }

    @Override
    public void bind(ControlPresenter presenter, Control control) {
        presenter.bindTarget(getCreation(), getWidget().getId());
    }

    public void loadState() {
        // The cast is unchecked, so this control requires a widget that implements
        // HasImagesProperty. A tab is always chosen: Image when the list is non-empty, and Solid
        // Color when it is empty or null.
        HasImagesProperty widget = (HasImagesProperty) getWidget();
        List<Image> images = widget.getImages();
        if (images != null && !images.isEmpty()) {
            getView().selectTab(R.id.images);
        } else {
            getView().selectTab(R.id.solid_color);
        }
    }
}
