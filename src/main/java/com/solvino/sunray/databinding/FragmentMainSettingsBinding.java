/*
 * Binds the fragment_main_settings layout, whose root is a ConstraintLayout, to typed fields for
 * an app bar, a logout button with its title and icon, a profile image, a settings list and user
 * detail views. inflate builds the layout and passes its root to bind, which looks up ten children
 * in a fixed order and throws on the first one absent. The app bar child is handed to
 * LayoutAppBarBinding.bind before the other lookups, so this binding holds a nested binding for it
 * rather than a plain view.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;

/**
 * Instances come only from bind, because the constructor is private, and all fields are final.
 */
public final class FragmentMainSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding for the app bar's own views; its root view is reached through that
   * binding, not stored here directly.
   */
  @NonNull
  public final LayoutAppBarBinding appBar;

  /**
   * A ConstraintLayout container used as the logout button; it is found like any other child, and
   * its title and icon are separate fields.
   */
  @NonNull
  public final ConstraintLayout logoutBtn;

  @NonNull
  public final AppCompatTextView logoutTitle;

  @NonNull
  public final AppCompatImageView logoutTitleIcon;

  /**
   * A SimpleDraweeView from the Fresco library, kept with its concrete type so callers can use its
   * image-loading API.
   */
  @NonNull
  public final SimpleDraweeView profileImage;

  @NonNull
  public final RecyclerView rvSettings;

  @NonNull
  public final TextView userAccountTx;

  @NonNull
  public final LinearLayout userDetail;

  @NonNull
  public final TextView userNameTx;

  @NonNull
  public final RelativeLayout userProfileLayout;

  private FragmentMainSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAppBarBinding appBar, @NonNull ConstraintLayout logoutBtn,
      @NonNull AppCompatTextView logoutTitle, @NonNull AppCompatImageView logoutTitleIcon,
      @NonNull SimpleDraweeView profileImage, @NonNull RecyclerView rvSettings,
      @NonNull TextView userAccountTx, @NonNull LinearLayout userDetail,
      @NonNull TextView userNameTx, @NonNull RelativeLayout userProfileLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.logoutBtn = logoutBtn;
    this.logoutTitle = logoutTitle;
    this.logoutTitleIcon = logoutTitleIcon;
    this.profileImage = profileImage;
    this.rvSettings = rvSettings;
    this.userAccountTx = userAccountTx;
    this.userDetail = userDetail;
    this.userNameTx = userNameTx;
    this.userProfileLayout = userProfileLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's own ConstraintLayout, not the parent.
    View root = inflater.inflate(R.layout.fragment_main_settings, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainSettingsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its ID for the error message.
    int id;
    // Any failed lookup breaks past the return to the shared throw below.
    missingId: {
      id = R.id.appBar;
      // Found as a plain View, since only the nested bind needs its concrete type.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs before the logout and profile lookups, so any failure inside the nested bind comes
      // before those views are checked.
      LayoutAppBarBinding binding_appBar = LayoutAppBarBinding.bind(appBar);

      id = R.id.logout_btn;
      ConstraintLayout logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.logout_title;
      AppCompatTextView logoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (logoutTitle == null) {
        break missingId;
      }

      id = R.id.logout_title_icon;
      AppCompatImageView logoutTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoutTitleIcon == null) {
        break missingId;
      }

      id = R.id.profile_image;
      SimpleDraweeView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.rv_settings;
      RecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvSettings == null) {
        break missingId;
      }

      id = R.id.user_account_tx;
      TextView userAccountTx = ViewBindings.findChildViewById(rootView, id);
      if (userAccountTx == null) {
        break missingId;
      }

      id = R.id.user_detail;
      LinearLayout userDetail = ViewBindings.findChildViewById(rootView, id);
      if (userDetail == null) {
        break missingId;
      }

      id = R.id.user_name_tx;
      TextView userNameTx = ViewBindings.findChildViewById(rootView, id);
      if (userNameTx == null) {
        break missingId;
      }

      // The last lookup; reaching the return means all ten views were found.
      id = R.id.user_profile_layout;
      RelativeLayout userProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfileLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentMainSettingsBinding((ConstraintLayout) rootView, binding_appBar, logoutBtn,
          logoutTitle, logoutTitleIcon, profileImage, rvSettings, userAccountTx, userDetail,
          userNameTx, userProfileLayout);
    }
    // Reports only the first view missing in lookup order; if both logout_title and rv_settings
    // are absent, the message names logout_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
