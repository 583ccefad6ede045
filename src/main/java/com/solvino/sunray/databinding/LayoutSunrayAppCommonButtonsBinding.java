/*
 * Gives typed access to the views of the layout_sunray_app_common_buttons layout: a RelativeLayout
 * root holding one LinearLayout and three TextViews. Either inflate overload creates the view tree
 * and hands its root to bind. bind looks up each child by id and builds the holder. bind can also
 * be called directly on a tree inflated elsewhere. All fields are final and set once, so the
 * holder only keeps references.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutSunrayAppCommonButtonsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnMore;

  @NonNull
  public final TextView commentsCount;

  @NonNull
  public final TextView downloadCount;

  @NonNull
  public final TextView likeCount;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private LayoutSunrayAppCommonButtonsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnMore, @NonNull TextView commentsCount,
      @NonNull TextView downloadCount, @NonNull TextView likeCount) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.commentsCount = commentsCount;
    this.downloadCount = downloadCount;
    this.likeCount = likeCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSunrayAppCommonButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent; the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSunrayAppCommonButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it. attachToRoot stays false so
    // inflate returns the new root rather than parent, which is what bind needs. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_sunray_app_common_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSunrayAppCommonButtonsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view. The order is btn_more, comments_count, download_count, like_count.
    missingId: {
      id = R.id.btn_more;
      LinearLayout btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.comments_count;
      TextView commentsCount = ViewBindings.findChildViewById(rootView, id);
      if (commentsCount == null) {
        break missingId;
      }

      id = R.id.download_count;
      TextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new LayoutSunrayAppCommonButtonsBinding((RelativeLayout) rootView, btnMore,
          commentsCount, downloadCount, likeCount);
    }
    // Reached only by a break; the resource name tells the message which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
