/*
 * Wraps the activity_debug_logger layout so callers get typed references to its button, scroll
 * view, title, toolbar and log text view. The inflate overloads build the view tree and pass its
 * root to bind. bind looks up each required child by id and constructs the holder only when all
 * five are found. Otherwise it throws, naming the first id it could not find.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityDebugLoggerBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, so the ViewBinding contract returns the layout's
   * top-level ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnTest20;

  @NonNull
  public final ScrollView scrollViewDebugLogger;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLogContent;

  private ActivityDebugLoggerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnTest20, @NonNull ScrollView scrollViewDebugLogger,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull TextView tvLogContent) {
    this.rootView = rootView;
    this.btnTest20 = btnTest20;
    this.scrollViewDebugLogger = scrollViewDebugLogger;
    this.title = title;
    this.toolbar = toolbar;
    this.tvLogContent = tvLogContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugLoggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugLoggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root rather than the
    // parent, while still letting parent supply layout parameters. Because attaching is then done
    // by hand, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_debug_logger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugLoggerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order, and the first null leaves the block with id still holding that
    // view's id. Later views are not searched.
    missingId: {
      id = R.id.btn_test_2_0;
      AppCompatButton btnTest20 = ViewBindings.findChildViewById(rootView, id);
      if (btnTest20 == null) {
        break missingId;
      }

      id = R.id.scroll_view_debug_logger;
      ScrollView scrollViewDebugLogger = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewDebugLogger == null) {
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

      id = R.id.tv_log_content;
      TextView tvLogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLogContent == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDebugLoggerBinding((ConstraintLayout) rootView, btnTest20,
          scrollViewDebugLogger, title, toolbar, tvLogContent);
    }
    // Turns the numeric id into its resource name, so an absent toolbar yields a message ending in
    // id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
