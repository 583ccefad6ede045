/*
 * Binds the views of the activity_list_comments layout to typed fields: a comments footer, a
 * RecyclerView, a toolbar and a title under a LinearLayout root. The inflate overloads inflate the
 * layout and pass its root to bind. bind first wraps the footer found at action_view in its own
 * LayoutCommentsFooterBinding, then looks up the remaining views in order. It returns an instance
 * only when every lookup succeeds and otherwise throws with the missing view's resource name.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityListCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the footer at action_view. Its own fields give access to the footer's
   * children, which this class does not hold directly.
   */
  @NonNull
  public final LayoutCommentsFooterBinding actionView;

  @NonNull
  public final RecyclerView commentsList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityListCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommentsFooterBinding actionView, @NonNull RecyclerView commentsList,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.commentsList = commentsList;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller places getRoot().
   */
  @NonNull
  public static ActivityListCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching is separate, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_list_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListCommentsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.action_view;
      // The footer is found as a plain View because it is handed to the footer binding's bind, not
      // stored as a widget.
      View actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }
      // The footer is bound as soon as it is found, before comments_list, toolbar and
      // toolbar_title are checked.
      LayoutCommentsFooterBinding binding_actionView = LayoutCommentsFooterBinding.bind(actionView);

      id = R.id.comments_list;
      RecyclerView commentsList = ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityListCommentsBinding((LinearLayout) rootView, binding_actionView,
          commentsList, toolbar, toolbarTitle);
    }
    // If comments_list were the first id not found, the message would end in id/comments_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
