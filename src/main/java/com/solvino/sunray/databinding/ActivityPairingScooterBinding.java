/*
 * Gives typed access to the scooter-pairing screen's layout: a toolbar, two buttons, four text
 * views and a view pager. The two inflate methods build the view tree from
 * R.layout.activity_pairing_scooter, optionally add it to a parent, and pass the root to bind.
 * bind finds every child view, stores each in a final field and throws if any is absent. A binding
 * therefore exists only with all of its fields set, and it holds no other state.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solvino.sunray.R;

public final class ActivityPairingScooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar barMainPage;

  @NonNull
  public final AppCompatButton btnHelp;

  @NonNull
  public final AppCompatButton btnScanNow;

  @NonNull
  public final TextView tvBarTitle;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpDemoScanCode;

  private ActivityPairingScooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar barMainPage, @NonNull AppCompatButton btnHelp,
      @NonNull AppCompatButton btnScanNow, @NonNull TextView tvBarTitle, @NonNull TextView tvHint,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull ViewPager vpDemoScanCode) {
    this.rootView = rootView;
    this.barMainPage = barMainPage;
    this.btnHelp = btnHelp;
    this.btnScanNow = btnScanNow;
    this.tvBarTitle = tvBarTitle;
    this.tvHint = tvHint;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vpDemoScanCode = vpDemoScanCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairingScooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairingScooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachment
    // is always false here and is done by addView below when asked, so the same root view is bound
    // either way.
    View root = inflater.inflate(R.layout.activity_pairing_scooter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairingScooterBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID it was
    // seeking, which the code after the block turns into the error message.
    missingId: {
      id = R.id.bar_main_page;
      Toolbar barMainPage = ViewBindings.findChildViewById(rootView, id);
      if (barMainPage == null) {
        break missingId;
      }

      id = R.id.btn_help;
      AppCompatButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_scan_now;
      AppCompatButton btnScanNow = ViewBindings.findChildViewById(rootView, id);
      if (btnScanNow == null) {
        break missingId;
      }

      id = R.id.tv_bar_title;
      TextView tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_demo_scan_code;
      ViewPager vpDemoScanCode = ViewBindings.findChildViewById(rootView, id);
      if (vpDemoScanCode == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityPairingScooterBinding((ConstraintLayout) rootView, barMainPage, btnHelp,
          btnScanNow, tvBarTitle, tvHint, tvSubtitle, tvTitle, vpDemoScanCode);
    }
    // For example, if tv_hint is absent, the first four lookups succeed, id is left as
    // R.id.tv_hint and the message names that resource; views after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
