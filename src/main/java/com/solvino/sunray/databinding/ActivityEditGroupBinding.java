/*
 * Binds the edit-group screen's layout. inflate builds the activity_edit_group view tree and hands
 * its root to bind. bind looks up seven required views in a fixed order before calling the private
 * constructor. An instance exists only when every lookup succeeded; the first missing id ends bind
 * with a NullPointerException that names it.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

public final class ActivityEditGroupBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final EditText descriptionInput;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final SwitchCompat publicGroupsSwitch;

  @NonNull
  public final AppCompatButton saveGroupButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns without checking; bind is its only caller and passes views it has already tested for
   * null.
   */
  private ActivityEditGroupBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull EditText descriptionInput,
      @NonNull EditText nameInput, @NonNull SwitchCompat publicGroupsSwitch,
      @NonNull AppCompatButton saveGroupButton, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.descriptionInput = descriptionInput;
    this.nameInput = nameInput;
    this.publicGroupsSwitch = publicGroupsSwitch;
    this.saveGroupButton = saveGroupButton;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching is done separately so that
    // bind receives the new root rather than the parent, which is what inflate returns when told
    // to attach.
    View root = inflater.inflate(R.layout.activity_edit_group, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditGroupBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    // Lookups go in this order and stop at the first miss. If name_input and toolbar are both
    // absent, the error names name_input and toolbar is never searched.
    missingId: {
      id = R.id.avatar;
      // Only descendants of rootView are searched, so the root itself can never match one of these
      // ids.
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.description_input;
      EditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.public_groups_switch;
      SwitchCompat publicGroupsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (publicGroupsSwitch == null) {
        break missingId;
      }

      id = R.id.saveGroupButton;
      AppCompatButton saveGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (saveGroupButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise a ClassCastException
      // is thrown.
      return new ActivityEditGroupBinding((LinearLayout) rootView, avatar, descriptionInput,
          nameInput, publicGroupsSwitch, saveGroupButton, title, toolbar);
    }
    // Resolves the int id to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
