/*
 * Gives typed access to the group picker dialog: a header with a back button and a title, a group
 * list, an empty view, a progress bar and an update button. inflate builds
 * R.layout.layout_group_picker_dialog and passes its root to bind. bind looks up seven children in
 * a fixed order and passes them with the root to the private constructor. Because bind is the only
 * way to build a binding, every field is non-null once one exists. A layout missing any id fails
 * in bind with a NullPointerException naming it.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutGroupPickerDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final AppCompatButton btnUpdate;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, after all seven lookups have succeeded. It
   * assigns the references without checks.
   */
  private LayoutGroupPickerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnLeft, @NonNull AppCompatButton btnUpdate,
      @NonNull LinearLayout emptyView, @NonNull RecyclerView groupList,
      @NonNull FrameLayout header, @NonNull ProgressBar progress, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnUpdate = btnUpdate;
    this.emptyView = emptyView;
    this.groupList = groupList;
    this.header = header;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root, which bind expects. Attaching
    // happens afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_group_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order the fields are declared, and the first null leaves the labeled
   * block with id set to the id not found.
   */
  @NonNull
  public static LayoutGroupPickerDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_left;
      ImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_update;
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.group_list;
      RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new LayoutGroupPickerDialogBinding((RelativeLayout) rootView, btnLeft, btnUpdate,
          emptyView, groupList, header, progress, title);
    }
    // For example, if btn_left, btn_update and empty_view are found but group_list is not, the
    // message ends in id/group_list and header, progress and title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
