/*
 * Binds the editor screen's layout. inflate builds activity_editor, and bind looks up nine
 * required views, among them a preview widget, an expert panel and a page indicator. It then calls
 * the private constructor. Views are resolved one by one in a fixed order, and the first missing
 * id ends bind with a NullPointerException naming it. The object only holds references; nothing
 * here connects the pager to its indicator or adds listeners.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solvino.sunray.R;
import com.solvino.sunray.editor.ExpertPanel;
import com.solvino.sunray.widgets.CreationView;
import com.solvino.sunray.widgets.SquareFrameLayout;
import com.viewpagerindicator.CirclePageIndicator;

public final class ActivityEditorBinding implements ViewBinding {
  /**
   * Private; returned by getRoot typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnCancel;

  @NonNull
  public final ImageButton btnSave;

  @NonNull
  public final FrameLayout controlContainer;

  @NonNull
  public final ViewPager controlFragments;

  @NonNull
  public final CirclePageIndicator controlFragmentsIndicator;

  @NonNull
  public final CreationView creationPreview;

  @NonNull
  public final ImageButton expertButton;

  @NonNull
  public final ExpertPanel expertContainer;

  @NonNull
  public final SquareFrameLayout previewContainer;

  /**
   * Plain assignment; null checks are done by bind, its only caller.
   */
  private ActivityEditorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnCancel, @NonNull ImageButton btnSave,
      @NonNull FrameLayout controlContainer, @NonNull ViewPager controlFragments,
      @NonNull CirclePageIndicator controlFragmentsIndicator, @NonNull CreationView creationPreview,
      @NonNull ImageButton expertButton, @NonNull ExpertPanel expertContainer,
      @NonNull SquareFrameLayout previewContainer) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.controlContainer = controlContainer;
    this.controlFragments = controlFragments;
    this.controlFragmentsIndicator = controlFragmentsIndicator;
    this.creationPreview = creationPreview;
    this.expertButton = expertButton;
    this.expertContainer = expertContainer;
    this.previewContainer = previewContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root even when a parent is given, and
    // that root is what bind must receive.
    View root = inflater.inflate(R.layout.activity_editor, parent, false);
    // A null parent combined with attachToParent true throws in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditorBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    // Every lookup either continues or breaks to the error path. For example, if control_fragments
    // and expert_container are both missing, the search stops at control_fragments and the views
    // after it are never looked up.
    missingId: {
      id = R.id.btn_cancel;
      ImageButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.control_container;
      FrameLayout controlContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.control_fragments;
      ViewPager controlFragments = ViewBindings.findChildViewById(rootView, id);
      if (controlFragments == null) {
        break missingId;
      }

      id = R.id.control_fragments_indicator;
      // The lookup is generic, so the result is assigned to the indicator type without an explicit
      // cast. A view of another type under this id fails with a ClassCastException at this line.
      CirclePageIndicator controlFragmentsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (controlFragmentsIndicator == null) {
        break missingId;
      }

      id = R.id.creation_preview;
      // Only descendants of rootView are searched; the root itself is never matched.
      CreationView creationPreview = ViewBindings.findChildViewById(rootView, id);
      if (creationPreview == null) {
        break missingId;
      }

      id = R.id.expert_button;
      ImageButton expertButton = ViewBindings.findChildViewById(rootView, id);
      if (expertButton == null) {
        break missingId;
      }

      id = R.id.expert_container;
      ExpertPanel expertContainer = ViewBindings.findChildViewById(rootView, id);
      if (expertContainer == null) {
        break missingId;
      }

      id = R.id.preview_container;
      SquareFrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout.
      return new ActivityEditorBinding((CoordinatorLayout) rootView, btnCancel, btnSave,
          controlContainer, controlFragments, controlFragmentsIndicator, creationPreview,
          expertButton, expertContainer, previewContainer);
    }
    // Turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
