/*
 * Gives the more-info fragment typed access to its one included user-info layout, wrapped in that
 * layout's own binding. Inflating always ends in bind, which finds the include by id and hands it
 * to the nested binding's bind, so views missing inside the include fail there.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

/**
 * Binding whose only child is an included more-user-info layout, wrapped in its own binding.
 */
public final class FragmentMoreInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RegisterMoreUserInfoViewBinding registerMoreUserInfoView;

  private FragmentMoreInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RegisterMoreUserInfoViewBinding registerMoreUserInfoView) {
    this.rootView = rootView;
    this.registerMoreUserInfoView = registerMoreUserInfoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. With attachToParent true the parent must be non-null, because the view
    // is added to it directly.
    View root = inflater.inflate(R.layout.fragment_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.register_more_user_info_view;
      // Found as a plain View, since only the nested binding needs its concrete type.
      View registerMoreUserInfoView = ViewBindings.findChildViewById(rootView, id);
      if (registerMoreUserInfoView == null) {
        break missingId;
      }
      RegisterMoreUserInfoViewBinding binding_registerMoreUserInfoView =
          RegisterMoreUserInfoViewBinding.bind(registerMoreUserInfoView);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentMoreInfoBinding((ConstraintLayout) rootView,
          binding_registerMoreUserInfoView);
    }
    // Reached only when the include is absent, and the error carries the resource name of the
    // include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
