/*
 * Binds the app intro screen layout: a RelativeLayout holding an AppIntroViewPager, four
 * navigation buttons, an indicator container, and a bottom bar with its container. inflate builds
 * the tree unattached, optionally adds it to a parent, then calls bind. bind checks back, bottom,
 * bottomContainer, done, indicator_container, next, skip and view_pager in that order, and throws
 * at the first one absent. The buttons and pager are exposed as found, and this class sets no
 * listeners or adapters on them.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.paolorotolo.appintro.AppIntroViewPager;
import com.solvino.sunray.R;

/**
 * Binding for layout_solvino_app_intro. All eight children, including the AppIntroViewPager, must
 * be present or bind throws.
 */
public final class LayoutSolvinoAppIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton back;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final AppCompatButton done;

  @NonNull
  public final FrameLayout indicatorContainer;

  @NonNull
  public final AppCompatButton next;

  @NonNull
  public final AppCompatButton skip;

  /**
   * The pager comes from the AppIntro library and is left without an adapter here; whoever uses
   * the binding must supply its pages.
   */
  @NonNull
  public final AppIntroViewPager viewPager;

  /**
   * Private, so all eight child references are guaranteed non-null, having come from a completed
   * bind.
   */
  private LayoutSolvinoAppIntroBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton back,
      @NonNull LinearLayout bottom, @NonNull FrameLayout bottomContainer,
      @NonNull AppCompatButton done, @NonNull FrameLayout indicatorContainer,
      @NonNull AppCompatButton next, @NonNull AppCompatButton skip,
      @NonNull AppIntroViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.bottom = bottom;
    this.bottomContainer = bottomContainer;
    this.done = done;
    this.indicatorContainer = indicatorContainer;
    this.next = next;
    this.skip = skip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSolvinoAppIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment; the caller adds the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSolvinoAppIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here so that root is this layout's RelativeLayout, which bind
    // casts. The parent, if given, only sets its layout params.
    View root = inflater.inflate(R.layout.layout_solvino_app_intro, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSolvinoAppIntroBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so that its id can be reported.
    int id;
    // Ids mix snake case and camel case, such as bottomContainer and indicator_container, so each
    // lookup must use the exact R.id name from the layout.
    missingId: {
      id = R.id.back;
      AppCompatButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.done;
      AppCompatButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      FrameLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.skip;
      AppCompatButton skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // Checked last, so a layout missing both a button and the pager reports the button.
      AppIntroViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a RelativeLayout.
      return new LayoutSolvinoAppIntroBinding((RelativeLayout) rootView, back, bottom, bottomContainer,
          done, indicatorContainer, next, skip, viewPager);
    }
    // The resource name comes from the root's resources for the id that failed. For example, if
    // back and bottom are found but bottomContainer is missing, the message names bottomContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
