/*
 * Binds the fragment_basic_info layout, a ConstraintLayout root whose only required child is an
 * included register_account_info_view. bind finds that child by id and wraps it with
 * RegisterAccountInfoViewBinding.bind, so the field exposes a nested binding. If the child is
 * missing, bind throws an exception naming the id.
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

public final class FragmentBasicInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RegisterAccountInfoViewBinding registerAccountInfoView;

  private FragmentBasicInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RegisterAccountInfoViewBinding registerAccountInfoView) {
    this.rootView = rootView;
    this.registerAccountInfoView = registerAccountInfoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, so the root, not the parent, reaches bind; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_basic_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasicInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.register_account_info_view;
      View registerAccountInfoView = ViewBindings.findChildViewById(rootView, id);
      if (registerAccountInfoView == null) {
        break missingId;
      }
      // The found view goes to the nested binding's own bind, so whatever that method checks
      // happens here, before this binding is built.
      RegisterAccountInfoViewBinding binding_registerAccountInfoView = RegisterAccountInfoViewBinding.bind(registerAccountInfoView);

      // The root must be a ConstraintLayout; another root type throws ClassCastException at this
      // cast.
      return new FragmentBasicInfoBinding((ConstraintLayout) rootView,
          binding_registerAccountInfoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
