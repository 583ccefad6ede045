/*
 * Gives typed access to the views of the activity_report_issue layout. The inflate methods build
 * the view tree from that layout and hand its root to bind. bind finds each required view by id
 * and passes them all to the private constructor. The app bar is an included layout, so it is held
 * as its own LayoutAppBarBinding rather than as a plain view. Every field is final and set once in
 * the constructor, so a binding always refers to the tree it was built from, and inflating again
 * yields a new binding over a new tree.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solvino.sunray.R;
import com.solvino.sunray.widgets.PickerImage;

/**
 * Instances can only come from bind, because the constructor is private. Callers reach the views
 * through the public fields and the root through getRoot.
 */
public final class ActivityReportIssueBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to ConstraintLayout in bind. It is private and reached only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding made from the included app bar view, not the view itself, so views inside
   * that layout are reached through this binding.
   */
  @NonNull
  public final LayoutAppBarBinding appBar;

  @NonNull
  public final TextInputEditText etCountry;

  @NonNull
  public final TextInputEditText etDistrict;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etIssueType;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etTellUsMore;

  /**
   * The three photo slots are PickerImage widgets and each is required, so a layout without any
   * one of them fails in bind.
   */
  @NonNull
  public final PickerImage ivPhotoFirst;

  @NonNull
  public final PickerImage ivPhotoSecond;

  @NonNull
  public final PickerImage ivPhotoThird;

  @NonNull
  public final ConstraintLayout layoutPhotos;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilIssueType;

  /**
   * Typed as ConstraintLayout, as is tilPhone, unlike tilEmail, tilIssueType and tilTellUsMore,
   * which are TextInputLayout.
   */
  @NonNull
  public final ConstraintLayout tilLocation;

  @NonNull
  public final ConstraintLayout tilPhone;

  @NonNull
  public final TextInputLayout tilTellUsMore;

  @NonNull
  public final AppCompatTextView tvAddPhotos;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final AppCompatTextView tvIssueType;

  @NonNull
  public final AppCompatTextView tvLocation;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvPhoneExplanation;

  @NonNull
  public final AppCompatTextView tvSlash;

  @NonNull
  public final AppCompatTextView tvTellUsMore;

  /**
   * Only bind calls this, after every lookup has returned non-null, so the arguments are stored
   * without further checks.
   */
  private ActivityReportIssueBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAppBarBinding appBar, @NonNull TextInputEditText etCountry,
      @NonNull TextInputEditText etDistrict, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etIssueType, @NonNull TextInputEditText etPhone,
      @NonNull TextInputEditText etTellUsMore, @NonNull PickerImage ivPhotoFirst,
      @NonNull PickerImage ivPhotoSecond, @NonNull PickerImage ivPhotoThird,
      @NonNull ConstraintLayout layoutPhotos, @NonNull ScrollView scrollView,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilIssueType,
      @NonNull ConstraintLayout tilLocation, @NonNull ConstraintLayout tilPhone,
      @NonNull TextInputLayout tilTellUsMore, @NonNull AppCompatTextView tvAddPhotos,
      @NonNull AppCompatTextView tvEmail, @NonNull AppCompatTextView tvIssueType,
      @NonNull AppCompatTextView tvLocation, @NonNull AppCompatTextView tvPhone,
      @NonNull AppCompatTextView tvPhoneExplanation, @NonNull AppCompatTextView tvSlash,
      @NonNull AppCompatTextView tvTellUsMore) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.etCountry = etCountry;
    this.etDistrict = etDistrict;
    this.etEmail = etEmail;
    this.etIssueType = etIssueType;
    this.etPhone = etPhone;
    this.etTellUsMore = etTellUsMore;
    this.ivPhotoFirst = ivPhotoFirst;
    this.ivPhotoSecond = ivPhotoSecond;
    this.ivPhotoThird = ivPhotoThird;
    this.layoutPhotos = layoutPhotos;
    this.scrollView = scrollView;
    this.tilEmail = tilEmail;
    this.tilIssueType = tilIssueType;
    this.tilLocation = tilLocation;
    this.tilPhone = tilPhone;
    this.tilTellUsMore = tilTellUsMore;
    this.tvAddPhotos = tvAddPhotos;
    this.tvEmail = tvEmail;
    this.tvIssueType = tvIssueType;
    this.tvLocation = tvLocation;
    this.tvPhone = tvPhone;
    this.tvPhoneExplanation = tvPhoneExplanation;
    this.tvSlash = tvSlash;
    this.tvTellUsMore = tvTellUsMore;
  }

  /**
   * Returns the same root view that was passed to bind, already typed as ConstraintLayout so no
   * cast is needed.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout params
    // that suit that parent. Attachment, when asked for, happens next by hand, and in that case
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_report_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing the exception is thrown while
    // the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityReportIssueBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Each break jumps past the return to the exception code below, and at that point id still
    // holds the id that was just searched for. Views are checked in the order listed. For a layout
    // lacking both et_email and tv_slash, the lookups of appBar, et_country and et_district
    // succeed, et_email fails and is named in the message, and tv_slash is never searched.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Wraps the found app bar view with LayoutAppBarBinding.bind, so the field holds that
      // binding rather than a raw View.
      LayoutAppBarBinding binding_appBar = LayoutAppBarBinding.bind(appBar);

      id = R.id.et_country;
      TextInputEditText etCountry = ViewBindings.findChildViewById(rootView, id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.et_district;
      TextInputEditText etDistrict = ViewBindings.findChildViewById(rootView, id);
      if (etDistrict == null) {
        break missingId;
      }

      id = R.id.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_issue_type;
      TextInputEditText etIssueType = ViewBindings.findChildViewById(rootView, id);
      if (etIssueType == null) {
        break missingId;
      }

      id = R.id.et_phone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_tell_us_more;
      TextInputEditText etTellUsMore = ViewBindings.findChildViewById(rootView, id);
      if (etTellUsMore == null) {
        break missingId;
      }

      id = R.id.iv_photo_first;
      PickerImage ivPhotoFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoFirst == null) {
        break missingId;
      }

      id = R.id.iv_photo_second;
      PickerImage ivPhotoSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoSecond == null) {
        break missingId;
      }

      id = R.id.iv_photo_third;
      PickerImage ivPhotoThird = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoThird == null) {
        break missingId;
      }

      id = R.id.layout_photos;
      ConstraintLayout layoutPhotos = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhotos == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.til_email;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.til_issue_type;
      TextInputLayout tilIssueType = ViewBindings.findChildViewById(rootView, id);
      if (tilIssueType == null) {
        break missingId;
      }

      id = R.id.til_location;
      ConstraintLayout tilLocation = ViewBindings.findChildViewById(rootView, id);
      if (tilLocation == null) {
        break missingId;
      }

      id = R.id.til_phone;
      ConstraintLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.til_tell_us_more;
      TextInputLayout tilTellUsMore = ViewBindings.findChildViewById(rootView, id);
      if (tilTellUsMore == null) {
        break missingId;
      }

      id = R.id.tv_add_photos;
      AppCompatTextView tvAddPhotos = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPhotos == null) {
        break missingId;
      }

      id = R.id.tv_email;
      AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_issue_type;
      AppCompatTextView tvIssueType = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueType == null) {
        break missingId;
      }

      id = R.id.tv_location;
      AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_explanation;
      AppCompatTextView tvPhoneExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneExplanation == null) {
        break missingId;
      }

      id = R.id.tv_slash;
      AppCompatTextView tvSlash = ViewBindings.findChildViewById(rootView, id);
      if (tvSlash == null) {
        break missingId;
      }

      id = R.id.tv_tell_us_more;
      AppCompatTextView tvTellUsMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTellUsMore == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast requires the layout's
      // root element to be a ConstraintLayout, otherwise it throws ClassCastException.
      return new ActivityReportIssueBinding((ConstraintLayout) rootView, binding_appBar, etCountry,
          etDistrict, etEmail, etIssueType, etPhone, etTellUsMore, ivPhotoFirst, ivPhotoSecond,
          ivPhotoThird, layoutPhotos, scrollView, tilEmail, tilIssueType, tilLocation, tilPhone,
          tilTellUsMore, tvAddPhotos, tvEmail, tvIssueType, tvLocation, tvPhone, tvPhoneExplanation,
          tvSlash, tvTellUsMore);
    }
    // The numeric id is turned into its resource name, for example com.solvino.sunray:id/et_email,
    // so the message names the view. The exception type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
