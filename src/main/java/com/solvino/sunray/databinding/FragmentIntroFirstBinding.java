/*
 * Binds the views of the fragment_intro_first layout to typed fields: a background image, a
 * content image, a subtitle and a title. Callers either call inflate, which builds the layout and
 * then hands its root to bind, or pass an already built root straight to bind. bind looks up each
 * child in a fixed order and throws on the first one it cannot find, so any binding it returns
 * holds four non-null views.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

/**
 * Instances come only from bind, because the constructor is private, and every field is final and
 * set once.
 */
public final class FragmentIntroFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundIv;

  @NonNull
  public final AppCompatImageView contentIv;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private FragmentIntroFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backgroundIv, @NonNull AppCompatImageView contentIv,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backgroundIv = backgroundIv;
    this.contentIv = contentIv;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroFirstBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below keeps root equal to the layout's own root;
    // with true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_intro_first, parent, false);
    // A true attachToParent needs a non-null parent, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroFirstBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID for the error message.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and reaching the
    // shared error path below.
    missingId: {
      id = R.id.backgroundIv;
      AppCompatImageView backgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.contentIv;
      AppCompatImageView contentIv = ViewBindings.findChildViewById(rootView, id);
      if (contentIv == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentIntroFirstBinding((ConstraintLayout) rootView, backgroundIv, contentIv,
          subtitle, title);
    }
    // getResourceName turns the numeric id into a package:type/name string, so a missing title
    // gives a message ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
