/*
 * Binds the fragment_controls_display layout, a LinearLayout root holding six CheckBoxes and a
 * title TextView. inflate creates the layout and passes the root to bind. bind resolves the seven
 * ids in a fixed order and throws naming the first one it cannot find. If all are found, it
 * returns the binding, whose public final fields let the caller read and set each checkbox.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentControlsDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxConvStore;

  @NonNull
  public final CheckBox checkboxFavorite;

  @NonNull
  public final CheckBox checkboxGasStation;

  @NonNull
  public final CheckBox checkboxHome;

  @NonNull
  public final CheckBox checkboxKymco;

  @NonNull
  public final CheckBox checkboxWork;

  @NonNull
  public final TextView title;

  private FragmentControlsDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkboxConvStore, @NonNull CheckBox checkboxFavorite,
      @NonNull CheckBox checkboxGasStation, @NonNull CheckBox checkboxHome,
      @NonNull CheckBox checkboxKymco, @NonNull CheckBox checkboxWork, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkboxConvStore = checkboxConvStore;
    this.checkboxFavorite = checkboxFavorite;
    this.checkboxGasStation = checkboxGasStation;
    this.checkboxHome = checkboxHome;
    this.checkboxKymco = checkboxKymco;
    this.checkboxWork = checkboxWork;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlsDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout detached from any container, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlsDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that root is the inflated LinearLayout and not parent; when attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_controls_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlsDisplayBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.checkbox_conv_store;
      // Lookups follow the field order conv store, favorite, gas station, home, kymco, work, then
      // title. If, for example, both checkbox_home and title are missing, the exception names
      // checkbox_home.
      CheckBox checkboxConvStore = ViewBindings.findChildViewById(rootView, id);
      if (checkboxConvStore == null) {
        break missingId;
      }

      id = R.id.checkbox_favorite;
      CheckBox checkboxFavorite = ViewBindings.findChildViewById(rootView, id);
      if (checkboxFavorite == null) {
        break missingId;
      }

      id = R.id.checkbox_gas_station;
      CheckBox checkboxGasStation = ViewBindings.findChildViewById(rootView, id);
      if (checkboxGasStation == null) {
        break missingId;
      }

      id = R.id.checkbox_home;
      CheckBox checkboxHome = ViewBindings.findChildViewById(rootView, id);
      if (checkboxHome == null) {
        break missingId;
      }

      id = R.id.checkbox_kymco;
      CheckBox checkboxKymco = ViewBindings.findChildViewById(rootView, id);
      if (checkboxKymco == null) {
        break missingId;
      }

      id = R.id.checkbox_work;
      CheckBox checkboxWork = ViewBindings.findChildViewById(rootView, id);
      if (checkboxWork == null) {
        break missingId;
      }

      // title is looked up last, so a missing title is reported only after all six checkboxes were
      // found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every child has been found by this point; the LinearLayout cast still throws
      // ClassCastException if bind was given a root of another type.
      return new FragmentControlsDisplayBinding((LinearLayout) rootView, checkboxConvStore,
          checkboxFavorite, checkboxGasStation, checkboxHome, checkboxKymco, checkboxWork, title);
    }
    // id still holds the value set just before the failing lookup, which is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
