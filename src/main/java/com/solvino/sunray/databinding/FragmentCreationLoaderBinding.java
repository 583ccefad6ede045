/*
 * Holds typed references to the views of the creation loader layout, whose root is a ScrollView.
 * Either inflate overload builds the view tree and passes its root to bind. bind looks up each
 * required child by ID, wraps the included preview container in its own binding, and returns an
 * instance only when every lookup succeeds. All fields are final and set once in the private
 * constructor, so a binding can only be obtained through bind or inflate.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentCreationLoaderBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout buttonView;

  @NonNull
  public final LayoutPreviewImageBinding creationPreviewContainer;

  @NonNull
  public final RecyclerView creationPreviewList;

  /**
   * Not looked up by ID: bind uses the root view itself, so this field and rootView point to one
   * view.
   */
  @NonNull
  public final ScrollView loaderScrollView;

  @NonNull
  public final AppCompatButton remix;

  private FragmentCreationLoaderBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout buttonView, @NonNull LayoutPreviewImageBinding creationPreviewContainer,
      @NonNull RecyclerView creationPreviewList, @NonNull ScrollView loaderScrollView,
      @NonNull AppCompatButton remix) {
    this.rootView = rootView;
    this.buttonView = buttonView;
    this.creationPreviewContainer = creationPreviewContainer;
    this.creationPreviewList = creationPreviewList;
    this.loaderScrollView = loaderScrollView;
    this.remix = remix;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreationLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreationLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false stops the inflater
    // from attaching. Attachment happens below only when asked, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_creation_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreationLoaderBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the ID being searched,
    // and the code after the block reports that ID. Lookups run in order, so if button_view and
    // remix are both absent the message names button_view.
    missingId: {
      id = R.id.button_view;
      LinearLayout buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.creation_preview_container;
      View creationPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (creationPreviewContainer == null) {
        break missingId;
      }
      LayoutPreviewImageBinding binding_creationPreviewContainer = LayoutPreviewImageBinding.bind(creationPreviewContainer);

      id = R.id.creation_preview_list;
      RecyclerView creationPreviewList = ViewBindings.findChildViewById(rootView, id);
      if (creationPreviewList == null) {
        break missingId;
      }

      // This is a cast, not a lookup: a root that is not a ScrollView throws ClassCastException
      // here instead of the missing-ID error.
      ScrollView loaderScrollView = (ScrollView) rootView;

      id = R.id.remix;
      AppCompatButton remix = ViewBindings.findChildViewById(rootView, id);
      if (remix == null) {
        break missingId;
      }

      return new FragmentCreationLoaderBinding((ScrollView) rootView, buttonView,
          binding_creationPreviewContainer, creationPreviewList, loaderScrollView, remix);
    }
    // getResourceName turns the int ID into a "package:type/entry" name, for example one ending in
    // id/remix, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
