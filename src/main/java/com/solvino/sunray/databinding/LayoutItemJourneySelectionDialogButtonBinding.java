/*
 * Binds the journey selection dialog's button item layout, a ConstraintLayout root holding one
 * AppCompatButton. inflate passes the inflated root to bind. bind looks the button up by id and
 * either returns a binding holding it or throws naming the missing id. The button reference is
 * fixed at construction and shared with whoever holds the binding.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutItemJourneySelectionDialogButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnItem;

  private LayoutItemJourneySelectionDialogButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnItem) {
    this.rootView = rootView;
    this.btnItem = btnItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemJourneySelectionDialogButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller attaches the root
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemJourneySelectionDialogButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params. With attach false the inflater returns the item
    // root, which is what bind expects.
    View root = inflater.inflate(R.layout.layout_item_journey_selection_dialog_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemJourneySelectionDialogButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnItem;
      // Lookup is by id under rootView. A null result means the layout lacks the view, and the
      // flow jumps past the return to the exception.
      AppCompatButton btnItem = ViewBindings.findChildViewById(rootView, id);
      if (btnItem == null) {
        break missingId;
      }

      return new LayoutItemJourneySelectionDialogButtonBinding((ConstraintLayout) rootView,
          btnItem);
    }
    // Reached only through the break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
