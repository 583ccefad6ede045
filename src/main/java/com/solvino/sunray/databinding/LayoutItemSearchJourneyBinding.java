/*
 * Wraps the card view inflated from layout_item_search_journey and exposes its root and four
 * required children as final fields. Both inflate methods load the layout and pass the root to
 * bind. bind looks up each child in a fixed order and builds the binding only when every child
 * exists; otherwise it throws a NullPointerException that names the first missing ID.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutItemSearchJourneyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView container;

  @NonNull
  public final AppCompatImageView imgAuthorAvatar;

  @NonNull
  public final TextView journeyName;

  @NonNull
  public final AppCompatImageView journeyPreview;

  @NonNull
  public final AppCompatTextView textAuthorName;

  private LayoutItemSearchJourneyBinding(@NonNull CardView rootView, @NonNull CardView container,
      @NonNull AppCompatImageView imgAuthorAvatar, @NonNull TextView journeyName,
      @NonNull AppCompatImageView journeyPreview, @NonNull AppCompatTextView textAuthorName) {
    this.rootView = rootView;
    this.container = container;
    this.imgAuthorAvatar = imgAuthorAvatar;
    this.journeyName = journeyName;
    this.journeyPreview = journeyPreview;
    this.textAuthorName = textAuthorName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSearchJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSearchJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and any attachment is done by addView below. If
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_item_search_journey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("ResourceType")
  public static LayoutItemSearchJourneyBinding bind(@NonNull View rootView) {
    // The cast fails with ClassCastException before any child lookup if the root is not a
    // CardView.
    CardView container = (CardView) rootView;

    int id;
    // Each step stores the ID in id before the lookup, so a break leaves id holding the first
    // absent view. For example, if journeyName and textAuthorName are both absent, the exception
    // names journeyName.
    missingId: {
      id = R.id.imgAuthorAvatar;
      AppCompatImageView imgAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.journeyName;
      TextView journeyName = ViewBindings.findChildViewById(rootView, id);
      if (journeyName == null) {
        break missingId;
      }

      id = R.id.journeyPreview;
      AppCompatImageView journeyPreview = ViewBindings.findChildViewById(rootView, id);
      if (journeyPreview == null) {
        break missingId;
      }

      id = R.id.textAuthorName;
      AppCompatTextView textAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (textAuthorName == null) {
        break missingId;
      }

      return new LayoutItemSearchJourneyBinding((CardView) rootView, container, imgAuthorAvatar,
          journeyName, journeyPreview, textAuthorName);
    }
    // The ID is turned into its resource name so the exception message reads as a name rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
