package com.solvino.sunray.editor.controls.color.locations;

import android.content.Context;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;
import com.solvino.sunray.model.creation.discovery.LocationsWidget;
import com.solvino.sunray.model.creation.property.HasDisplayProperty;

import java.util.List;

/**
 * Presenter for the expert-mode locations color control view.
 */
public class LocationsColorControlExpertPresenter extends ControlPresenter<LocationsColorControlExpertView> implements ControlPresenterBinder {
  public LocationsColorControlExpertPresenter(Context context) {
    super(context);
  }

  @Override
  public void bind(ControlPresenter presenter, Control control) {
    presenter.bindTarget(getCreation(), getWidget().getId());
  }

  public void loadState() {
    List<LocationsWidget.DisplayItem> displays = ((HasDisplayProperty)getWidget()).getDisplays();
    // Check all display color has the same color. Initial solid picker fragment if same,
    // otherwise, initial locations picker (Sunray color picker fragment)
    boolean combined = true;
    // A null or empty display list counts as combined. Colors are compared as exact strings, so
    // "#FF0000" and "#ff0000" count as different.
    if (displays != null && !displays.isEmpty()) {
      String color = displays.get(0).getColor();
      for (int i = 1; i < displays.size(); i++) {
        if (!color.equals(displays.get(i).getColor())) {
          combined = false;
          break;
        }
      }
    }
    if (combined) {
      getView().switchTab(R.id.combined);
    } else {
      getView().switchTab(R.id.separate);
    }

  }
}
