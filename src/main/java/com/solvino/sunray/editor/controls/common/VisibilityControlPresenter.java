/*
 * Links the visibility control to the widget's general properties. The widget is cast to
 * HasGeneralProperty, so it must implement it. Reads go to the view on load and on any property
 * change, and the switch writes setVisible.
 */
package com.solvino.sunray.editor.controls.common;

import android.content.Context;

import androidx.databinding.Observable;

import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.model.creation.property.HasGeneralProperty;

public class VisibilityControlPresenter extends ControlPresenter<VisibilityControlView> {

    public VisibilityControlPresenter(Context context) {
        super(context);
    }

    @Override
    public void onPropertyChanged(Observable observable, int i) {
        super.onPropertyChanged(observable, i);
        // Any property change, whatever its id, re-pushes the visibility state.
        getView().updateVisibilityState(((HasGeneralProperty)getWidget()).isVisible());
    }

    public void loadData(){
        getView().updateVisibilityState(((HasGeneralProperty)getWidget()).isVisible());
    }

    public void switchVisibility(boolean newState){
        ((HasGeneralProperty)getWidget()).setVisible(newState);
    }
}
