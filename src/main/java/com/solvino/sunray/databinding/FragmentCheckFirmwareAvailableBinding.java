/*
 * Binds the twelve child views of fragment_check_firmware_available under a ScrollView root,
 * mixing AppCompat widgets, a ProgressBar and several LinearLayoutCompat containers. Either
 * inflate overload inflates the layout and hands the root to bind. bind fetches each view by ID in
 * field order and calls the private constructor only once all twelve are found. A missing view
 * ends bind with an exception that names its ID, so a returned binding never has a null field.
 * Four of the IDs are written in camelCase in the resources, unlike the others.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentCheckFirmwareAvailableBinding implements ViewBinding {
  /**
   * The layout's root, handed out by getRoot and otherwise hidden.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as AppCompatButton. The generic lookup in bind is assigned to this type, so a view of
   * another class under btn_download fails with ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnDownload;

  @NonNull
  public final AppCompatTextView firmwareName;

  /**
   * The only plain ProgressBar here; its ID is fw_progress.
   */
  @NonNull
  public final ProgressBar fwProgress;

  @NonNull
  public final AppCompatTextView fwUpdateStep1;

  @NonNull
  public final LinearLayout layoutUpdateFound;

  /**
   * Resolved from R.id.progressContainer, spelled in camelCase as it stands in the resources, not
   * in the snake_case used by most IDs here.
   */
  @NonNull
  public final LinearLayoutCompat progressContainer;

  @NonNull
  public final AppCompatTextView releaseNote;

  /**
   * step2Container, step3Container and stepsContainer share the camelCase ID spelling of
   * progressContainer.
   */
  @NonNull
  public final LinearLayoutCompat step2Container;

  @NonNull
  public final LinearLayoutCompat step3Container;

  @NonNull
  public final LinearLayoutCompat stepsContainer;

  @NonNull
  public final AppCompatTextView textDownloading;

  @NonNull
  public final AppCompatTextView textPercent;

  /**
   * Reached only from bind, once every lookup has succeeded, so all twelve arguments are non-null.
   */
  private FragmentCheckFirmwareAvailableBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnDownload, @NonNull AppCompatTextView firmwareName,
      @NonNull ProgressBar fwProgress, @NonNull AppCompatTextView fwUpdateStep1,
      @NonNull LinearLayout layoutUpdateFound, @NonNull LinearLayoutCompat progressContainer,
      @NonNull AppCompatTextView releaseNote, @NonNull LinearLayoutCompat step2Container,
      @NonNull LinearLayoutCompat step3Container, @NonNull LinearLayoutCompat stepsContainer,
      @NonNull AppCompatTextView textDownloading, @NonNull AppCompatTextView textPercent) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.firmwareName = firmwareName;
    this.fwProgress = fwProgress;
    this.fwUpdateStep1 = fwUpdateStep1;
    this.layoutUpdateFound = layoutUpdateFound;
    this.progressContainer = progressContainer;
    this.releaseNote = releaseNote;
    this.step2Container = step2Container;
    this.step3Container = step3Container;
    this.stepsContainer = stepsContainer;
    this.textDownloading = textDownloading;
    this.textPercent = textPercent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckFirmwareAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container-specific layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckFirmwareAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. false leaves attaching to the
    // explicit addView, so a true flag adds the view exactly once, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_check_firmware_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckFirmwareAvailableBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    missingId: {
      // Lookups stop at the first absent view. If btn_download and text_percent are both missing,
      // only btn_download appears in the message.
      id = R.id.btn_download;
      AppCompatButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.firmware_name;
      AppCompatTextView firmwareName = ViewBindings.findChildViewById(rootView, id);
      if (firmwareName == null) {
        break missingId;
      }

      id = R.id.fw_progress;
      ProgressBar fwProgress = ViewBindings.findChildViewById(rootView, id);
      if (fwProgress == null) {
        break missingId;
      }

      id = R.id.fw_update_step1;
      AppCompatTextView fwUpdateStep1 = ViewBindings.findChildViewById(rootView, id);
      if (fwUpdateStep1 == null) {
        break missingId;
      }

      id = R.id.layout_update_found;
      LinearLayout layoutUpdateFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdateFound == null) {
        break missingId;
      }

      // This and the three step/steps container lookups below use camelCase resource names, so a
      // rename in the layout must keep that exact spelling.
      id = R.id.progressContainer;
      LinearLayoutCompat progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.release_note;
      AppCompatTextView releaseNote = ViewBindings.findChildViewById(rootView, id);
      if (releaseNote == null) {
        break missingId;
      }

      id = R.id.step2Container;
      LinearLayoutCompat step2Container = ViewBindings.findChildViewById(rootView, id);
      if (step2Container == null) {
        break missingId;
      }

      id = R.id.step3Container;
      LinearLayoutCompat step3Container = ViewBindings.findChildViewById(rootView, id);
      if (step3Container == null) {
        break missingId;
      }

      id = R.id.stepsContainer;
      LinearLayoutCompat stepsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepsContainer == null) {
        break missingId;
      }

      id = R.id.text_downloading;
      AppCompatTextView textDownloading = ViewBindings.findChildViewById(rootView, id);
      if (textDownloading == null) {
        break missingId;
      }

      id = R.id.text_percent;
      AppCompatTextView textPercent = ViewBindings.findChildViewById(rootView, id);
      if (textPercent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView, even after all IDs
      // were found.
      return new FragmentCheckFirmwareAvailableBinding((ScrollView) rootView, btnDownload,
          firmwareName, fwProgress, fwUpdateStep1, layoutUpdateFound, progressContainer,
          releaseNote, step2Container, step3Container, stepsContainer, textDownloading,
          textPercent);
    }
    // Reached only by a break; id holds the one lookup that returned null, and getResourceName
    // turns it into readable text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
