/*
 * Binds the bike pairing header layout: a RelativeLayout with a key image, an instruction text
 * view and an included header whose own views are exposed through a nested
 * LayoutPairingHeaderBinding. inflate creates the tree unattached, optionally attaches it, then
 * calls bind. bind finds the headerLogo view, binds it with the nested binding, then checks
 * keyImage and pairBikeInstruction, throwing at the first missing id.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutPairingBikeHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the nested binding rather than a View, so callers reach the included layout's
   * children through headerLogo's own fields.
   */
  @NonNull
  public final LayoutPairingHeaderBinding headerLogo;

  @NonNull
  public final ImageView keyImage;

  @NonNull
  public final TextView pairBikeInstruction;

  /**
   * Private; only bind builds an instance, and only after the nested binding and both views are in
   * hand.
   */
  private LayoutPairingBikeHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutPairingHeaderBinding headerLogo, @NonNull ImageView keyImage,
      @NonNull TextView pairBikeInstruction) {
    this.rootView = rootView;
    this.headerLogo = headerLogo;
    this.keyImage = keyImage;
    this.pairBikeInstruction = pairBikeInstruction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPairingBikeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPairingBikeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; attaching is false so that root is this layout's
    // RelativeLayout.
    View root = inflater.inflate(R.layout.layout_pairing_bike_header, parent, false);
    // Needs a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPairingBikeHeaderBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.headerLogo;
      View headerLogo = ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }
      // Runs before keyImage is looked up, and nothing here catches what it throws, so any failure
      // in the nested bind leaves this method before the remaining checks.
      LayoutPairingHeaderBinding binding_headerLogo = LayoutPairingHeaderBinding.bind(headerLogo);

      id = R.id.keyImage;
      ImageView keyImage = ViewBindings.findChildViewById(rootView, id);
      if (keyImage == null) {
        break missingId;
      }

      id = R.id.pairBikeInstruction;
      TextView pairBikeInstruction = ViewBindings.findChildViewById(rootView, id);
      if (pairBikeInstruction == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException.
      return new LayoutPairingBikeHeaderBinding((RelativeLayout) rootView, binding_headerLogo,
          keyImage, pairBikeInstruction);
    }
    // Covers only failures of this method's own lookups: headerLogo, then keyImage, then
    // pairBikeInstruction, reporting the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
