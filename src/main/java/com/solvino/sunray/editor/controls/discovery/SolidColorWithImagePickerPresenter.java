/*
 * Binds the presenters of the child tabs to this control's creation and widget, and chooses which
 * tab opens first from the content the widget already holds.
 */
package com.solvino.sunray.editor.controls.discovery;

import android.content.Context;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.Control;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.editor.controls.ControlPresenterBinder;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.data.Gradient;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.property.HasGradientProperty;
import com.solvino.sunray.model.creation.property.HasImagesProperty;

import java.util.List;

public class SolidColorWithImagePickerPresenter extends ControlPresenter<SolidColorWithImagePickerView>
    implements ControlPresenterBinder {
  public SolidColorWithImagePickerPresenter(Context context) {
    super(context);
  }

  /**
   * Called through the binder that each tab child receives. The control argument is not used.
   */
  @Override public void bind(ControlPresenter presenter, Control control) {
    presenter.bindTarget(getCreation(), getWidget().getId());
  }

  /**
   * Images take priority. A widget with a non-empty image list opens the Image tab even if it also
   * has a solid-color gradient. Otherwise a solid-color gradient opens the Solid Color tab. If the
   * widget has neither, or implements neither property, no tab is selected here. For example, an
   * empty image list with a solid gradient selects solid_color.
   */
  public void loadState() {
    SunrayWidget widget = getWidget();
    if (widget instanceof HasImagesProperty) {
      List<Image> images = ((HasImagesProperty) getWidget()).getImages();
      if (images != null && !images.isEmpty()) {
        getView().selectTab(R.id.images);
        return;
      }
    }

    if (widget instanceof HasGradientProperty) {
      Gradient gradient = ((HasGradientProperty) getWidget()).getGradient();
      if (gradient != null && gradient.isSolidColor()) {
        getView().selectTab(R.id.solid_color);
      }
    }
  }
}
