/*
 * Maps the fragment_dialog_savecreation layout onto typed fields; it has the same views as the
 * save-note dialog plus a message text view between the divider and the note input. inflate
 * creates the layout and delegates to bind. bind resolves each required view in field order and
 * throws a NullPointerException that names the first one it cannot find.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentDialogSavecreationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  /**
   * Held as a nested binding built from the included header view, not as a plain View.
   */
  @NonNull
  public final LayoutDialogHeaderBinding dialogHeader;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView message;

  @NonNull
  public final EditText noteInput;

  @NonNull
  public final LinearLayout textInput;

  private FragmentDialogSavecreationBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull LayoutDialogHeaderBinding dialogHeader,
      @NonNull View divider, @NonNull TextView message, @NonNull EditText noteInput,
      @NonNull LinearLayout textInput) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.dialogHeader = dialogHeader;
    this.divider = divider;
    this.message = message;
    this.noteInput = noteInput;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSavecreationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSavecreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_savecreation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSavecreationBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup; the break leaves it at the failing id, which the code after
    // the block turns into a readable name.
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
      // Only reached once the header view is known to be non-null, so the nested bind always gets
      // a real view.
      LayoutDialogHeaderBinding binding_dialogHeader = LayoutDialogHeaderBinding.bind(dialogHeader);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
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

      // The root must be a RelativeLayout; another root type fails here with a ClassCastException
      // after all lookups succeed.
      return new FragmentDialogSavecreationBinding((RelativeLayout) rootView, btnSave,
          binding_dialogHeader, divider, message, noteInput, textInput);
    }
    // Example: with every view present except message, the lookups stop at R.id.message and the
    // thrown text ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
