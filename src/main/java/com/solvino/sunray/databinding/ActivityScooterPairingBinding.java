/*
 * Binds the activity_scooter_pairing layout to typed fields: three action buttons, a skip button,
 * three LinearLayout groups inside a RelativeLayout container, and the app bar with toolbar and
 * title. inflate builds the tree from the layout and passes it to bind, which resolves every
 * required id in a fixed order and then calls the private constructor. Callers holding an existing
 * tree call bind directly. Every field is final and non-null after construction, since any failed
 * lookup throws before an instance exists.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solvino.sunray.R;

public final class ActivityScooterPairingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to RelativeLayout after its lookups, so a
   * different root class throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Buttons are exposed for the caller to wire; this class sets no listeners on them.
   */
  @NonNull
  public final AppCompatButton actionPair;

  @NonNull
  public final AppCompatButton actionPairAfterRegister;

  @NonNull
  public final AppCompatButton actionUnpair;

  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * Typed RelativeLayout here, while ActivityScooterInfoBinding types its container as
   * FrameLayout. Each binding reads the id with the type its own layout declares, and a mismatch
   * fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout containerPair;

  @NonNull
  public final LinearLayout containerPairAfterRegister;

  @NonNull
  public final LinearLayout containerUnpair;

  @NonNull
  public final AppCompatButton skip;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances only come from bind, which has already checked each view for null.
   */
  private ActivityScooterPairingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton actionPair, @NonNull AppCompatButton actionPairAfterRegister,
      @NonNull AppCompatButton actionUnpair, @NonNull AppBarLayout appbarLayout,
      @NonNull RelativeLayout container, @NonNull LinearLayout containerPair,
      @NonNull LinearLayout containerPairAfterRegister, @NonNull LinearLayout containerUnpair,
      @NonNull AppCompatButton skip, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.actionPair = actionPair;
    this.actionPairAfterRegister = actionPairAfterRegister;
    this.actionUnpair = actionUnpair;
    this.appbarLayout = appbarLayout;
    this.container = container;
    this.containerPair = containerPair;
    this.containerPairAfterRegister = containerPairAfterRegister;
    this.containerUnpair = containerUnpair;
    this.skip = skip;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScooterPairingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScooterPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled separately below, so the inflater only reads parent for layout params.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_scooter_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScooterPairingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first lookup that returns null exits this block with id holding that view's id. The
    // remaining lookups are skipped, so only the first missing view in this order is named.
    missingId: {
      id = R.id.action_pair;
      AppCompatButton actionPair = ViewBindings.findChildViewById(rootView, id);
      if (actionPair == null) {
        break missingId;
      }

      id = R.id.action_pair_after_register;
      AppCompatButton actionPairAfterRegister = ViewBindings.findChildViewById(rootView, id);
      if (actionPairAfterRegister == null) {
        break missingId;
      }

      id = R.id.action_unpair;
      AppCompatButton actionUnpair = ViewBindings.findChildViewById(rootView, id);
      if (actionUnpair == null) {
        break missingId;
      }

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.container;
      // Assigning the lookup result to RelativeLayout checks its class; a view of another type
      // under container throws ClassCastException rather than taking the null branch.
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_pair;
      LinearLayout containerPair = ViewBindings.findChildViewById(rootView, id);
      if (containerPair == null) {
        break missingId;
      }

      id = R.id.container_pair_after_register;
      LinearLayout containerPairAfterRegister = ViewBindings.findChildViewById(rootView, id);
      if (containerPairAfterRegister == null) {
        break missingId;
      }

      id = R.id.container_unpair;
      LinearLayout containerUnpair = ViewBindings.findChildViewById(rootView, id);
      if (containerUnpair == null) {
        break missingId;
      }

      id = R.id.skip;
      AppCompatButton skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed.
      return new ActivityScooterPairingBinding((RelativeLayout) rootView, actionPair,
          actionPairAfterRegister, actionUnpair, appbarLayout, container, containerPair,
          containerPairAfterRegister, containerUnpair, skip, toolbar, toolbarTitle);
    }
    // Reports the first missing id in lookup order, e.g. "Missing required view with ID:
    // com.solvino.sunray:id/skip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
