/*
 * Binds the views of the activity_jgallery layout to typed fields: an app bar, a GridView, a title
 * and a toolbar under a LinearLayout root. The inflate overloads inflate the layout and hand its
 * root to bind. bind finds each of the four children in turn and creates the binding only when
 * none is missing. The first missing child stops bind with an exception that names its resource.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solvino.sunray.R;

public final class ActivityJgalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Grid bound from the camel-case id galleryGridView. The lookup uses that exact id, not a
   * snake-case form.
   */
  @NonNull
  public final GridView galleryGridView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private ActivityJgalleryBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull GridView galleryGridView, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.galleryGridView = galleryGridView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent, so the caller must add getRoot() to a container.
   */
  @NonNull
  public static ActivityJgalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJgalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind searches from the layout's root. If attachToParent is
    // true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_jgallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJgalleryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The grid's id is looked up the same way as the others, and an absent grid breaks out
      // before title and toolbar are checked.
      id = R.id.galleryGridView;
      GridView galleryGridView = ViewBindings.findChildViewById(rootView, id);
      if (galleryGridView == null) {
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

      // The root must be a LinearLayout for this cast.
      return new ActivityJgalleryBinding((LinearLayout) rootView, appBar, galleryGridView, title,
          toolbar);
    }
    // If the title were the first view not found, id would hold R.id.title, and the message would
    // end in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
