/*
 * Binds the owner_group_option_dialog layout to typed fields: the close button, three action
 * buttons for the group and a title, all held under a RelativeLayout root. inflate creates the
 * views and hands the root to bind, which resolves each id in turn and builds the binding only
 * once all five are found. The first id that cannot be found stops the lookup and is reported in a
 * NullPointerException. Callers use the public fields to wire up click handling and text.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class OwnerGroupOptionDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final AppCompatButton deleteGroup;

  @NonNull
  public final AppCompatButton editGroup;

  @NonNull
  public final AppCompatButton editMembers;

  @NonNull
  public final TextView title;

  private OwnerGroupOptionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton close, @NonNull AppCompatButton deleteGroup,
      @NonNull AppCompatButton editGroup, @NonNull AppCompatButton editMembers,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.deleteGroup = deleteGroup;
    this.editGroup = editGroup;
    this.editMembers = editMembers;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OwnerGroupOptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OwnerGroupOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because the view is always inflated unattached.
    // When attachToParent is true, the root is added by the explicit addView call, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.owner_group_option_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OwnerGroupOptionDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups run in a fixed order: close, delete_group, edit_group, edit_members, title. A
    // missing view stops the search, so views later in the order are not checked.
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.delete_group;
      AppCompatButton deleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (deleteGroup == null) {
        break missingId;
      }

      id = R.id.edit_group;
      AppCompatButton editGroup = ViewBindings.findChildViewById(rootView, id);
      if (editGroup == null) {
        break missingId;
      }

      id = R.id.edit_members;
      AppCompatButton editMembers = ViewBindings.findChildViewById(rootView, id);
      if (editMembers == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed. A root that is not a
      // RelativeLayout throws ClassCastException instead of the missing-view error.
      return new OwnerGroupOptionDialogBinding((RelativeLayout) rootView, close, deleteGroup,
          editGroup, editMembers, title);
    }
    // For example, if close and delete_group resolve but edit_group does not, id is
    // R.id.edit_group when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
