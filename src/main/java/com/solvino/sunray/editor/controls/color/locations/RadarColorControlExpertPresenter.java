/*
 * Chooses which tab the radar color control opens with. loadState reads the widget's shadow and
 * center gradients, and asks the view for the combined tab when they match or the separate tab
 * otherwise. As a binder, it also points another presenter at the same creation and widget.
 */
package com.solvino.sunray.editor.controls.color.locations;

import android.content.Context;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.property.HasRadarColorProperty;

public class RadarColorControlExpertPresenter extends ControlPresenter<RadarColorControlExpertView> implements ControlPresenterBinder {

    public RadarColorControlExpertPresenter(Context context) {
        super(context);
    }

    @Override
    public void bind(ControlPresenter controlPresenter, Control control) {
        controlPresenter.bindTarget(getCreation(), getWidget().getId());
    }

    public void loadState(){
        Gradient shadow  = ((HasRadarColorProperty) getWidget()).getShadowColor();
        Gradient needle = ((HasRadarColorProperty) getWidget()).getCenterColor();
        // Two null gradients give the separate tab, and an equal non-null pair gives the combined
        // tab.
        boolean isCombineMode = shadow != null && shadow.equals(needle);
        if(isCombineMode){
            getView().switchTab(R.id.combined);
        }
        else {
            getView().switchTab(R.id.separate);
        }
    }
}
