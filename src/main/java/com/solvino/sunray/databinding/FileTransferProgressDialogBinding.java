/*
 * Binds the file_transfer_progress_dialog layout: a ConstraintLayout root with an abort text view,
 * a Lottie progress animation, a separator view, source and destination images and a title.
 * inflate builds the layout and passes its root to bind. bind resolves each of the six children in
 * turn and constructs the binding only when all are present. Otherwise it throws an exception
 * naming the first id it could not find. Fields are final and set once, so a binding keeps the
 * views it was bound to.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvino.sunray.R;

public final class FileTransferProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView abortTransferBtn;

  @NonNull
  public final LottieAnimationView progressAnimation;

  @NonNull
  public final View titleSeparator;

  @NonNull
  public final ImageView transferDestination;

  @NonNull
  public final AppCompatTextView transferDialogTitle;

  @NonNull
  public final ImageView transferSource;

  private FileTransferProgressDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView abortTransferBtn,
      @NonNull LottieAnimationView progressAnimation, @NonNull View titleSeparator,
      @NonNull ImageView transferDestination, @NonNull AppCompatTextView transferDialogTitle,
      @NonNull ImageView transferSource) {
    this.rootView = rootView;
    this.abortTransferBtn = abortTransferBtn;
    this.progressAnimation = progressAnimation;
    this.titleSeparator = titleSeparator;
    this.transferDestination = transferDestination;
    this.transferDialogTitle = transferDialogTitle;
    this.transferSource = transferSource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileTransferProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileTransferProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout parameters. The addView below attaches the root when asked,
    // and it needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.file_transfer_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileTransferProgressDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // The six lookups run in a fixed order, and the first one that returns null ends the block.
    // For example, a missing transferDestination leaves id at R.id.transferDestination, skips the
    // title and source lookups, and is the id reported.
    missingId: {
      id = R.id.abortTransferBtn;
      AppCompatTextView abortTransferBtn = ViewBindings.findChildViewById(rootView, id);
      if (abortTransferBtn == null) {
        break missingId;
      }

      id = R.id.progressAnimation;
      LottieAnimationView progressAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimation == null) {
        break missingId;
      }

      id = R.id.titleSeparator;
      View titleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (titleSeparator == null) {
        break missingId;
      }

      id = R.id.transferDestination;
      ImageView transferDestination = ViewBindings.findChildViewById(rootView, id);
      if (transferDestination == null) {
        break missingId;
      }

      id = R.id.transferDialogTitle;
      AppCompatTextView transferDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (transferDialogTitle == null) {
        break missingId;
      }

      id = R.id.transferSource;
      ImageView transferSource = ViewBindings.findChildViewById(rootView, id);
      if (transferSource == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; bind on a view of another type fails with
      // ClassCastException here.
      return new FileTransferProgressDialogBinding((ConstraintLayout) rootView, abortTransferBtn,
          progressAnimation, titleSeparator, transferDestination, transferDialogTitle,
          transferSource);
    }
    // Only reached after a break, so id is the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
