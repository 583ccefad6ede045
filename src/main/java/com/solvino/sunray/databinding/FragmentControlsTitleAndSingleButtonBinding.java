/*
 * Gives typed access to the title-and-single-button controls layout: a ScrollView root with an
 * AppCompatButton and two TextViews. bind looks up btn_select, selected_result and title in that
 * order and builds the binding only when all three exist. inflate creates the view tree and
 * forwards it to bind.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentControlsTitleAndSingleButtonBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnSelect;

  @NonNull
  public final TextView selectedResult;

  @NonNull
  public final TextView title;

  private FragmentControlsTitleAndSingleButtonBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnSelect, @NonNull TextView selectedResult,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.selectedResult = selectedResult;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the root is inflated without parent layout parameters and left
   * detached.
   */
  @NonNull
  public static FragmentControlsTitleAndSingleButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlsTitleAndSingleButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_controls_title_and_single_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlsTitleAndSingleButtonBinding bind(@NonNull View rootView) {
    // Assigned before each lookup and read only after the labelled block is left by break, so it
    // always names the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_select;
      AppCompatButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.selected_result;
      TextView selectedResult = ViewBindings.findChildViewById(rootView, id);
      if (selectedResult == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after all three children are found; a root of
      // another type throws ClassCastException.
      return new FragmentControlsTitleAndSingleButtonBinding((ScrollView) rootView, btnSelect,
          selectedResult, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
