/*
 * Binds the layout_navigation_poi_dialog layout, whose RelativeLayout root must contain twenty
 * id'd views. These are header, title, close, address, set and four dividers; the address_home,
 * address_work and address_favorite LinearLayouts with address_home_text, address_work_text and
 * address_favorite_text; and four ToggleButtons plus the toggles LinearLayout. Both inflate
 * overloads create the tree and hand the root to bind, which resolves every one of these by id in
 * a fixed order before any instance exists. Rows and their texts are separate fields, so callers
 * can act on a row as a whole or on its text alone.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutNavigationPoiDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout addressFavorite;

  @NonNull
  public final TextView addressFavoriteText;

  /**
   * The home, work and favorite rows are bound as LinearLayouts apart from their text TextViews,
   * so a row and its text are reached through separate fields.
   */
  @NonNull
  public final LinearLayout addressHome;

  @NonNull
  public final TextView addressHomeText;

  @NonNull
  public final LinearLayout addressWork;

  @NonNull
  public final TextView addressWorkText;

  @NonNull
  public final ImageButton close;

  /**
   * divider0 to divider3 are typed plain View, so their lookups fail only when the id is absent,
   * never because of the view's class.
   */
  @NonNull
  public final View divider0;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * title and close are resolved by id among the root's descendants, just as header is. They
   * therefore bind whether or not they sit inside header.
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final AppCompatButton set;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToggleButton toggleBookmark;

  @NonNull
  public final ToggleButton toggleFavorite;

  @NonNull
  public final ToggleButton toggleHome;

  @NonNull
  public final ToggleButton toggleWork;

  @NonNull
  public final LinearLayout toggles;

  /**
   * The constructor is private and bind is its only caller, so all twenty fields are non-null
   * whenever an instance exists.
   */
  private LayoutNavigationPoiDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView address, @NonNull LinearLayout addressFavorite,
      @NonNull TextView addressFavoriteText, @NonNull LinearLayout addressHome,
      @NonNull TextView addressHomeText, @NonNull LinearLayout addressWork,
      @NonNull TextView addressWorkText, @NonNull ImageButton close, @NonNull View divider0,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull RelativeLayout header, @NonNull AppCompatButton set, @NonNull TextView title,
      @NonNull ToggleButton toggleBookmark, @NonNull ToggleButton toggleFavorite,
      @NonNull ToggleButton toggleHome, @NonNull ToggleButton toggleWork,
      @NonNull LinearLayout toggles) {
    this.rootView = rootView;
    this.address = address;
    this.addressFavorite = addressFavorite;
    this.addressFavoriteText = addressFavoriteText;
    this.addressHome = addressHome;
    this.addressHomeText = addressHomeText;
    this.addressWork = addressWork;
    this.addressWorkText = addressWorkText;
    this.close = close;
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.header = header;
    this.set = set;
    this.title = title;
    this.toggleBookmark = toggleBookmark;
    this.toggleFavorite = toggleFavorite;
    this.toggleHome = toggleHome;
    this.toggleWork = toggleWork;
    this.toggles = toggles;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationPoiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationPoiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the root. Attaching is the
    // separate conditional step below, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_navigation_poi_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationPoiDialogBinding bind(@NonNull View rootView) {
    // id is reassigned before each of the twenty lookups, so a failed lookup breaks out with the
    // offending id still recorded.
    int id;
    missingId: {
      // The order of lookups decides which missing view is reported. address is checked first and
      // toggles last, so a layout missing both reports only address.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, R.id.address);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_favorite;
      LinearLayout addressFavorite = ViewBindings.findChildViewById(rootView, R.id.address_favorite);
      if (addressFavorite == null) {
        break missingId;
      }

      id = R.id.address_favorite_text;
      TextView addressFavoriteText = ViewBindings.findChildViewById(rootView, R.id.address_favorite_text);
      if (addressFavoriteText == null) {
        break missingId;
      }

      id = R.id.address_home;
      LinearLayout addressHome = ViewBindings.findChildViewById(rootView, R.id.address_home);
      if (addressHome == null) {
        break missingId;
      }

      id = R.id.address_home_text;
      TextView addressHomeText = ViewBindings.findChildViewById(rootView, R.id.address_home_text);
      if (addressHomeText == null) {
        break missingId;
      }

      id = R.id.address_work;
      LinearLayout addressWork = ViewBindings.findChildViewById(rootView, R.id.address_work);
      if (addressWork == null) {
        break missingId;
      }

      id = R.id.address_work_text;
      TextView addressWorkText = ViewBindings.findChildViewById(rootView, R.id.address_work_text);
      if (addressWorkText == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        break missingId;
      }

      id = R.id.divider_0;
      View divider0 = ViewBindings.findChildViewById(rootView, R.id.divider_0);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider_1);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider_2);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider_3;
      View divider3 = ViewBindings.findChildViewById(rootView, R.id.divider_3);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        break missingId;
      }

      // set is an AppCompatButton, so the view under R.id.set must be that class or a subclass, or
      // the assignment throws ClassCastException.
      id = R.id.set;
      AppCompatButton set = ViewBindings.findChildViewById(rootView, R.id.set);
      if (set == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle_bookmark;
      ToggleButton toggleBookmark = ViewBindings.findChildViewById(rootView, R.id.toggle_bookmark);
      if (toggleBookmark == null) {
        break missingId;
      }

      id = R.id.toggle_favorite;
      ToggleButton toggleFavorite = ViewBindings.findChildViewById(rootView, R.id.toggle_favorite);
      if (toggleFavorite == null) {
        break missingId;
      }

      id = R.id.toggle_home;
      ToggleButton toggleHome = ViewBindings.findChildViewById(rootView, R.id.toggle_home);
      if (toggleHome == null) {
        break missingId;
      }

      id = R.id.toggle_work;
      ToggleButton toggleWork = ViewBindings.findChildViewById(rootView, R.id.toggle_work);
      if (toggleWork == null) {
        break missingId;
      }

      id = R.id.toggles;
      LinearLayout toggles = ViewBindings.findChildViewById(rootView, R.id.toggles);
      if (toggles == null) {
        break missingId;
      }

      // The twenty arguments must follow the constructor's parameter order. Several share a type,
      // such as the four dividers or the four toggles, so swapping two would still compile but
      // bind the wrong views.
      return new LayoutNavigationPoiDialogBinding((RelativeLayout) rootView, address,
          addressFavorite, addressFavoriteText, addressHome, addressHomeText, addressWork,
          addressWorkText, close, divider0, divider1, divider2, divider3, header, set, title,
          toggleBookmark, toggleFavorite, toggleHome, toggleWork, toggles);
    }
    // Example: if toggle_home is missing, the seventeen lookups before it succeed and id stays
    // R.id.toggle_home. The exception then names it in package:id/toggle_home form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
