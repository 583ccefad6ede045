/*
 * Wraps the layout for one journey spot, rooted at a LinearLayoutCompat, and holds its text,
 * input, container, timeline and image children. Inflation and binding meet in bind, which
 * resolves all nine children by ID in a fixed order and throws on the first one not found. A
 * returned binding therefore never has a null field. The holder keeps no other state; callers
 * drive the views through its public final fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.solvino.sunray.R;

public final class LayoutJourneySpotBinding implements ViewBinding {
  /**
   * Root returned by getRoot, typed as LinearLayoutCompat because bind casts the view it receives
   * to that class.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextInputEditText editSpotDescription;

  @NonNull
  public final AppCompatImageView imageAddMoreSpots;

  @NonNull
  public final AppCompatImageView imageRedDot;

  @NonNull
  public final ConstraintLayout layoutSpotDescription;

  @NonNull
  public final ConstraintLayout layoutSpotHeader;

  @NonNull
  public final AppCompatImageView more;

  /**
   * Typed as plain View, so bind accepts any view class under this ID.
   */
  @NonNull
  public final View spotTimeline;

  @NonNull
  public final AppCompatTextView textPhotoCount;

  @NonNull
  public final AppCompatTextView textSpotTitle;

  private LayoutJourneySpotBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputEditText editSpotDescription,
      @NonNull AppCompatImageView imageAddMoreSpots, @NonNull AppCompatImageView imageRedDot,
      @NonNull ConstraintLayout layoutSpotDescription,
      @NonNull ConstraintLayout layoutSpotHeader, @NonNull AppCompatImageView more,
      @NonNull View spotTimeline, @NonNull AppCompatTextView textPhotoCount,
      @NonNull AppCompatTextView textSpotTitle) {
    this.rootView = rootView;
    this.editSpotDescription = editSpotDescription;
    this.imageAddMoreSpots = imageAddMoreSpots;
    this.imageRedDot = imageRedDot;
    this.layoutSpotDescription = layoutSpotDescription;
    this.layoutSpotHeader = layoutSpotHeader;
    this.more = more;
    this.spotTimeline = spotTimeline;
    this.textPhotoCount = textPhotoCount;
    this.textSpotTitle = textSpotTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJourneySpotBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJourneySpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false in this call even when the caller asked to attach. Otherwise
    // inflate would return the parent instead of the spot root that bind and getRoot need.
    View root = inflater.inflate(R.layout.layout_journey_spot, parent, false);
    // Attaching needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJourneySpotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores the ID before searching, so a break carries the failing ID out of the
      // block. The first missing view wins: if both textPhotoCount and textSpotTitle are absent,
      // the error names textPhotoCount because it is checked first.
      id = R.id.editSpotDescription;
      TextInputEditText editSpotDescription = ViewBindings.findChildViewById(rootView, id);
      if (editSpotDescription == null) {
        break missingId;
      }

      id = R.id.imageAddMoreSpots;
      AppCompatImageView imageAddMoreSpots = ViewBindings.findChildViewById(rootView, id);
      if (imageAddMoreSpots == null) {
        break missingId;
      }

      id = R.id.imageRedDot;
      AppCompatImageView imageRedDot = ViewBindings.findChildViewById(rootView, id);
      if (imageRedDot == null) {
        break missingId;
      }

      id = R.id.layoutSpotDescription;
      ConstraintLayout layoutSpotDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpotDescription == null) {
        break missingId;
      }

      id = R.id.layoutSpotHeader;
      ConstraintLayout layoutSpotHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpotHeader == null) {
        break missingId;
      }

      id = R.id.more;
      AppCompatImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.spotTimeline;
      View spotTimeline = ViewBindings.findChildViewById(rootView, id);
      if (spotTimeline == null) {
        break missingId;
      }

      id = R.id.textPhotoCount;
      AppCompatTextView textPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (textPhotoCount == null) {
        break missingId;
      }

      id = R.id.textSpotTitle;
      AppCompatTextView textSpotTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSpotTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; a root that is not a LinearLayoutCompat
      // fails the cast with ClassCastException.
      return new LayoutJourneySpotBinding((LinearLayoutCompat) rootView, editSpotDescription,
          imageAddMoreSpots, imageRedDot, layoutSpotDescription, layoutSpotHeader, more,
          spotTimeline, textPhotoCount, textSpotTitle);
    }
    // Converts the failing ID to its resource name, and the NullPointerException carries that name
    // in its text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
