/*
 * Gives typed access to the layout_sunray_toolbar layout, whose root is an AppCompat Toolbar with
 * ten child views: one ConstraintLayout, one LinearLayoutCompat, five image views and three text
 * views. The inflate overloads create the tree and pass its root to bind. bind resolves every
 * child by id and returns a holder, or throws naming the first id that is not found. The holder
 * only keeps references and does no work on the views itself.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutSunrayToolbarBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the Toolbar itself, not one of the ten looked-up children.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ConstraintLayout layoutJourneyButtons;

  @NonNull
  public final AppCompatImageView mainPageRightItem;

  @NonNull
  public final AppCompatImageView mainPageRightItem2;

  @NonNull
  public final AppCompatImageView mainPageToolbarConnectedImageView;

  @NonNull
  public final AppCompatTextView mainPageToolbarSubtitle;

  @NonNull
  public final AppCompatTextView mainPageToolbarTitle;

  @NonNull
  public final LinearLayoutCompat titleContainer;

  @NonNull
  public final AppCompatImageView toolbarMagicJourney;

  @NonNull
  public final AppCompatImageView toolbarNewCreationOrJourney;

  @NonNull
  public final AppCompatTextView tvLeftTitle;

  /**
   * Only bind calls this, after all ten lookups succeed. The argument order must match the order
   * bind passes them in. Several parameters share a type, such as the five AppCompatImageViews, so
   * a swap would still compile but bind views to the wrong fields.
   */
  private LayoutSunrayToolbarBinding(@NonNull Toolbar rootView,
      @NonNull ConstraintLayout layoutJourneyButtons, @NonNull AppCompatImageView mainPageRightItem,
      @NonNull AppCompatImageView mainPageRightItem2,
      @NonNull AppCompatImageView mainPageToolbarConnectedImageView,
      @NonNull AppCompatTextView mainPageToolbarSubtitle,
      @NonNull AppCompatTextView mainPageToolbarTitle,
      @NonNull LinearLayoutCompat titleContainer, @NonNull AppCompatImageView toolbarMagicJourney,
      @NonNull AppCompatImageView toolbarNewCreationOrJourney,
      @NonNull AppCompatTextView tvLeftTitle) {
    this.rootView = rootView;
    this.layoutJourneyButtons = layoutJourneyButtons;
    this.mainPageRightItem = mainPageRightItem;
    this.mainPageRightItem2 = mainPageRightItem2;
    this.mainPageToolbarConnectedImageView = mainPageToolbarConnectedImageView;
    this.mainPageToolbarSubtitle = mainPageToolbarSubtitle;
    this.mainPageToolbarTitle = mainPageToolbarTitle;
    this.titleContainer = titleContainer;
    this.toolbarMagicJourney = toolbarMagicJourney;
    this.toolbarNewCreationOrJourney = toolbarNewCreationOrJourney;
    this.tvLeftTitle = tvLeftTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSunrayToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching; the caller must add the returned root to a view
    // tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSunrayToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new Toolbar instead of parent, which bind needs,
    // while parent still supplies layout params. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.layout_sunray_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSunrayToolbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. id is set
    // before each search, so it always holds the id that failed. Lookups run in the order listed,
    // so when several views are missing, the earliest in that order is the one reported.
    missingId: {
      id = R.id.layoutJourneyButtons;
      ConstraintLayout layoutJourneyButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutJourneyButtons == null) {
        break missingId;
      }

      id = R.id.mainPageRightItem;
      AppCompatImageView mainPageRightItem = ViewBindings.findChildViewById(rootView, id);
      if (mainPageRightItem == null) {
        break missingId;
      }

      id = R.id.mainPageRightItem2;
      AppCompatImageView mainPageRightItem2 = ViewBindings.findChildViewById(rootView, id);
      if (mainPageRightItem2 == null) {
        break missingId;
      }

      // Like every lookup here, this searches below the root, so a view nested deeper under the
      // Toolbar also satisfies it, not only a direct child.
      id = R.id.mainPageToolbarConnectedImageView;
      AppCompatImageView mainPageToolbarConnectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (mainPageToolbarConnectedImageView == null) {
        break missingId;
      }

      id = R.id.mainPageToolbarSubtitle;
      AppCompatTextView mainPageToolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mainPageToolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.mainPageToolbarTitle;
      AppCompatTextView mainPageToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainPageToolbarTitle == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayoutCompat titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.toolbarMagicJourney;
      AppCompatImageView toolbarMagicJourney = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMagicJourney == null) {
        break missingId;
      }

      id = R.id.toolbarNewCreationOrJourney;
      AppCompatImageView toolbarNewCreationOrJourney = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNewCreationOrJourney == null) {
        break missingId;
      }

      id = R.id.tvLeftTitle;
      AppCompatTextView tvLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is handed a root that is not a Toolbar,
      // such as the root of another layout.
      return new LayoutSunrayToolbarBinding((Toolbar) rootView, layoutJourneyButtons,
          mainPageRightItem, mainPageRightItem2, mainPageToolbarConnectedImageView,
          mainPageToolbarSubtitle, mainPageToolbarTitle, titleContainer, toolbarMagicJourney,
          toolbarNewCreationOrJourney, tvLeftTitle);
    }
    // Turns the numeric id into its resource name so the message says which view the layout lacks.
    // For a layout missing only tvLeftTitle, the first nine lookups pass and the name of
    // R.id.tvLeftTitle ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
