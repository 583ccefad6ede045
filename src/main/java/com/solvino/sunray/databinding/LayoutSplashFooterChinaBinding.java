/*
 * Binds the alternate splash footer layout: a LinearLayout root that holds four AppCompatButtons,
 * oneclickQq, oneclickWechat, privacyPolicy and termOfUse, and the textView3 label. bind resolves
 * them in that order and records each id before its lookup. It throws on the first one missing,
 * using that id's resource name. A holder is built only after all five are found.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class LayoutSplashFooterChinaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton oneclickQq;

  @NonNull
  public final AppCompatButton oneclickWechat;

  @NonNull
  public final AppCompatButton privacyPolicy;

  @NonNull
  public final AppCompatButton termOfUse;

  @NonNull
  public final TextView textView3;

  /**
   * Called only from bind, after each argument has been checked against null.
   */
  private LayoutSplashFooterChinaBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton oneclickQq, @NonNull AppCompatButton oneclickWechat,
      @NonNull AppCompatButton privacyPolicy, @NonNull AppCompatButton termOfUse,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.oneclickQq = oneclickQq;
    this.oneclickWechat = oneclickWechat;
    this.privacyPolicy = privacyPolicy;
    this.termOfUse = termOfUse;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashFooterChinaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashFooterChinaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root here. When attachToParent is true, addView attaches it
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_splash_footer_china, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashFooterChinaBinding bind(@NonNull View rootView) {
    int id;
    // For example, if oneclick_wechat is absent, the block breaks with id still equal to
    // R.id.oneclick_wechat, and privacy_policy and the later ids are never looked up.
    missingId: {
      id = R.id.oneclick_qq;
      AppCompatButton oneclickQq = ViewBindings.findChildViewById(rootView, id);
      if (oneclickQq == null) {
        break missingId;
      }

      id = R.id.oneclick_wechat;
      AppCompatButton oneclickWechat = ViewBindings.findChildViewById(rootView, id);
      if (oneclickWechat == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      AppCompatButton privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.term_of_use;
      AppCompatButton termOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termOfUse == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root of the wrong type throws
      // ClassCastException rather than the missing-view error.
      return new LayoutSplashFooterChinaBinding((LinearLayout) rootView, oneclickQq, oneclickWechat,
          privacyPolicy, termOfUse, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
