/*
 * Binds a layout that is inflated into a caller-supplied container and exposes eleven children,
 * among them control buttons, a title, a progress bar, image and story views, and a TripView.
 * inflate adds the layout to the parent and then binds the parent itself, so getRoot returns that
 * container rather than a separately inflated view. bind resolves every child by ID and throws on
 * the first one missing, so each public field is non-null after construction.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;
import com.solvino.sunray.views.ImageStoryViewContainer;
import com.solvino.sunray.views.TripView;

public final class LayoutJourneyViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container was passed to inflate or bind; no cast is
   * made on it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar animationProgressBar;

  @NonNull
  public final ImageButton audioButton;

  @NonNull
  public final ImageButton controlButton;

  @NonNull
  public final View coverView;

  @NonNull
  public final ImageStoryViewContainer imageStoryViewContainer;

  @NonNull
  public final AppCompatImageView imgMask;

  @NonNull
  public final AppCompatTextView journeyTitle;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton prevButton;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final TripView tripView;

  private LayoutJourneyViewBinding(@NonNull View rootView,
      @NonNull ProgressBar animationProgressBar, @NonNull ImageButton audioButton,
      @NonNull ImageButton controlButton, @NonNull View coverView,
      @NonNull ImageStoryViewContainer imageStoryViewContainer,
      @NonNull AppCompatImageView imgMask, @NonNull AppCompatTextView journeyTitle,
      @NonNull ImageButton nextButton, @NonNull ImageButton prevButton,
      @NonNull AppCompatImageView previewImage, @NonNull TripView tripView) {
    this.rootView = rootView;
    this.animationProgressBar = animationProgressBar;
    this.audioButton = audioButton;
    this.controlButton = controlButton;
    this.coverView = coverView;
    this.imageStoryViewContainer = imageStoryViewContainer;
    this.imgMask = imgMask;
    this.journeyTitle = journeyTitle;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.previewImage = previewImage;
    this.tripView = tripView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJourneyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no overload without a parent, because the parent itself becomes the bound root. A
    // null parent is rejected up front with a NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the content is already in the hierarchy. Its
    // return value is ignored and parent itself is bound.
    inflater.inflate(R.layout.layout_journey_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutJourneyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs are resolved in a fixed order, with id set before each search. If both nextButton and
      // tripView are missing, the break happens at nextButton and only that ID is reported.
      id = R.id.animationProgressBar;
      ProgressBar animationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (animationProgressBar == null) {
        break missingId;
      }

      id = R.id.audioButton;
      ImageButton audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.controlButton;
      ImageButton controlButton = ViewBindings.findChildViewById(rootView, id);
      if (controlButton == null) {
        break missingId;
      }

      id = R.id.coverView;
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.imageStoryViewContainer;
      // The lookup only checks presence; a view of another class under this ID would fail with
      // ClassCastException at this typed assignment.
      ImageStoryViewContainer imageStoryViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageStoryViewContainer == null) {
        break missingId;
      }

      id = R.id.imgMask;
      AppCompatImageView imgMask = ViewBindings.findChildViewById(rootView, id);
      if (imgMask == null) {
        break missingId;
      }

      id = R.id.journeyTitle;
      AppCompatTextView journeyTitle = ViewBindings.findChildViewById(rootView, id);
      if (journeyTitle == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.prevButton;
      ImageButton prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.previewImage;
      AppCompatImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.tripView;
      TripView tripView = ViewBindings.findChildViewById(rootView, id);
      if (tripView == null) {
        break missingId;
      }

      // rootView is passed without casting, so bind works with any container type.
      return new LayoutJourneyViewBinding(rootView, animationProgressBar, audioButton, controlButton,
          coverView, imageStoryViewContainer, imgMask, journeyTitle, nextButton, prevButton,
          previewImage, tripView);
    }
    // Maps the failed ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
