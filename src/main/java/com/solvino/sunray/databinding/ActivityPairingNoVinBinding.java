/*
 * Binds the no-VIN pairing layout, a ConstraintLayout root, to six required views: a Toolbar, a
 * button, an image view and three text views. Both inflate methods converge on bind, which looks
 * up each view by id and returns a fully populated binding or throws a NullPointerException naming
 * the first one missing.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class ActivityPairingNoVinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar barMainPage;

  @NonNull
  public final AppCompatButton btnReportIssue;

  @NonNull
  public final AppCompatImageView icMsgFail;

  @NonNull
  public final TextView tvBarTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, so every argument has already been checked for null.
   */
  private ActivityPairingNoVinBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar barMainPage, @NonNull AppCompatButton btnReportIssue,
      @NonNull AppCompatImageView icMsgFail, @NonNull TextView tvBarTitle,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barMainPage = barMainPage;
    this.btnReportIssue = btnReportIssue;
    this.icMsgFail = icMsgFail;
    this.tvBarTitle = tvBarTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairingNoVinBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairingNoVinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout params for the root; attaching
    // happens below and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.activity_pairing_no_vin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairingNoVinBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, a break leaves it at the failed one; if the
    // toolbar, button and image are found but tv_bar_title is not, the message names tv_bar_title,
    // and tv_subtitle and tv_title are never looked up.
    missingId: {
      id = R.id.bar_main_page;
      Toolbar barMainPage = ViewBindings.findChildViewById(rootView, id);
      if (barMainPage == null) {
        break missingId;
      }

      id = R.id.btn_report_issue;
      AppCompatButton btnReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (btnReportIssue == null) {
        break missingId;
      }

      id = R.id.ic_msg_fail;
      AppCompatImageView icMsgFail = ViewBindings.findChildViewById(rootView, id);
      if (icMsgFail == null) {
        break missingId;
      }

      id = R.id.tv_bar_title;
      TextView tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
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

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ActivityPairingNoVinBinding((ConstraintLayout) rootView, barMainPage,
          btnReportIssue, icMsgFail, tvBarTitle, tvSubtitle, tvTitle);
    }
    // getResourceName gives the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
