/*
 * Binds the custom watch hand layout: a LinearLayout root with a title TextView and a RecyclerView
 * for the hand list. inflate loads the layout and hands the root to bind. bind checks title first
 * and then watch_hand_list, and throws on the first one not found.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutCustomWatchHandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Only the reference is held here; setting an adapter or layout manager is left to the caller.
   */
  @NonNull
  public final RecyclerView watchHandList;

  private LayoutCustomWatchHandBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull RecyclerView watchHandList) {
    this.rootView = rootView;
    this.title = title;
    this.watchHandList = watchHandList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomWatchHandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomWatchHandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_custom_watch_hand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomWatchHandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.watch_hand_list;
      RecyclerView watchHandList = ViewBindings.findChildViewById(rootView, id);
      if (watchHandList == null) {
        break missingId;
      }

      return new LayoutCustomWatchHandBinding((LinearLayout) rootView, title, watchHandList);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
