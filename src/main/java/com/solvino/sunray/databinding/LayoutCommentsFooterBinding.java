/*
 * Binds the comments footer, a LinearLayout root with a comment ImageButton and an EditText for
 * the user's comment text. Callers either inflate or bind; both paths end in bind, which needs
 * both views present and otherwise throws with the missing id's name.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutCommentsFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton comment;

  @NonNull
  public final EditText usersComment;

  private LayoutCommentsFooterBinding(@NonNull LinearLayout rootView, @NonNull ImageButton comment,
      @NonNull EditText usersComment) {
    this.rootView = rootView;
    this.comment = comment;
    this.usersComment = usersComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view is neither attached nor given parent-specific layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_comments_footer, parent, false);
    // Attachment is done here rather than by the inflater, which keeps root pointing at the
    // footer; a null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentsFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is comment, then users_comment, which decides which id is reported when both
      // are absent.
      id = R.id.comment;
      ImageButton comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.users_comment;
      EditText usersComment = ViewBindings.findChildViewById(rootView, id);
      if (usersComment == null) {
        break missingId;
      }

      return new LayoutCommentsFooterBinding((LinearLayout) rootView, comment, usersComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
