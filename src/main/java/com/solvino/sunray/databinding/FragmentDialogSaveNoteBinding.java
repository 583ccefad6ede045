/*
 * Maps the fragment_dialog_save_note layout onto typed, final view fields: a save button, an
 * included header, a divider, a note input and its container. Either inflate overload creates the
 * layout and hands it to bind, or bind is called on an existing root. bind checks each required
 * view in turn and throws on the first one it cannot find.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentDialogSaveNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  /**
   * Wraps the included header in its own binding, so the header's inner views are reached through
   * this field.
   */
  @NonNull
  public final LayoutDialogHeaderBinding dialogHeader;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText noteInput;

  @NonNull
  public final LinearLayout textInput;

  private FragmentDialogSaveNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull LayoutDialogHeaderBinding dialogHeader,
      @NonNull View divider, @NonNull EditText noteInput, @NonNull LinearLayout textInput) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.dialogHeader = dialogHeader;
    this.divider = divider;
    this.noteInput = noteInput;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSaveNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null because addView is called on it. The
   * inflater still gets parent with false, so the root takes layout params from parent without
   * being attached by the inflater.
   */
  @NonNull
  public static FragmentDialogSaveNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_save_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSaveNoteBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.dialogHeader;
      View dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }
      LayoutDialogHeaderBinding binding_dialogHeader = LayoutDialogHeaderBinding.bind(dialogHeader);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.note_input;
      EditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.textInput;
      LinearLayout textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      return new FragmentDialogSaveNoteBinding((RelativeLayout) rootView, btnSave,
          binding_dialogHeader, divider, noteInput, textInput);
    }
    // Example: if btnSave and dialogHeader exist but note_input does not, id is still
    // R.id.note_input, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
