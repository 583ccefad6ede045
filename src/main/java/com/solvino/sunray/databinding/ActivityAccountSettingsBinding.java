/*
 * Binds the account settings screen: inflate loads the activity_account_settings layout, and bind
 * looks up every required child view by id and keeps each one in a final field for the screen to
 * use. The root must be a ScrollView, and that same object is exposed both as the private root and
 * as settingsLayout. Lookups run in a fixed order and stop at the first view that cannot be found,
 * which becomes a NullPointerException naming that id's resource. Once built, a binding never
 * changes its references, so it stays tied to the one view tree it was bound to.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.solvino.sunray.R;

public final class ActivityAccountSettingsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind fills it by casting the view it was given,
   * so it is the same object as settingsLayout.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final EditText birthday;

  @NonNull
  public final RelativeLayout birthdayHeader;

  @NonNull
  public final RelativeLayout birthdayInfo;

  @NonNull
  public final RelativeLayout deleteAccountHeader;

  @NonNull
  public final ConstraintLayout deleteAccountInfo;

  @NonNull
  public final EditText email;

  @NonNull
  public final RelativeLayout emailHeader;

  @NonNull
  public final RelativeLayout emailInfo;

  @NonNull
  public final CheckBox female;

  @NonNull
  public final LinearLayout genderContainer;

  @NonNull
  public final RelativeLayout genderHeader;

  @NonNull
  public final RelativeLayout genderInfo;

  @NonNull
  public final AppCompatImageView ivIndicator;

  @NonNull
  public final CheckBox male;

  @NonNull
  public final EditText password;

  @NonNull
  public final RelativeLayout passwordHeader;

  @NonNull
  public final RelativeLayout passwordInfo;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final RelativeLayout phoneNumberHeader;

  @NonNull
  public final RelativeLayout phoneNumberInfo;

  /**
   * Typed as a Fresco SimpleDraweeView, so the view with id profile_image must be of that class or
   * a subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView profileImage;

  @NonNull
  public final RelativeLayout profileImageContainer;

  @NonNull
  public final RelativeLayout profileImageHeader;

  @NonNull
  public final EditText profileName;

  /**
   * Not found by id: bind sets it to the root view itself, so this field and getRoot() are the
   * same ScrollView.
   */
  @NonNull
  public final ScrollView settingsLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvDeleteAccount;

  @NonNull
  public final RelativeLayout userNameContainer;

  @NonNull
  public final RelativeLayout userNameInfo;

  /**
   * Only reachable through bind, which passes an argument only after finding it, so no field here
   * is ever null.
   */
  private ActivityAccountSettingsBinding(@NonNull ScrollView rootView,
      @NonNull AppBarLayout appBar, @NonNull EditText birthday,
      @NonNull RelativeLayout birthdayHeader, @NonNull RelativeLayout birthdayInfo,
      @NonNull RelativeLayout deleteAccountHeader, @NonNull ConstraintLayout deleteAccountInfo,
      @NonNull EditText email, @NonNull RelativeLayout emailHeader,
      @NonNull RelativeLayout emailInfo, @NonNull CheckBox female,
      @NonNull LinearLayout genderContainer, @NonNull RelativeLayout genderHeader,
      @NonNull RelativeLayout genderInfo, @NonNull AppCompatImageView ivIndicator,
      @NonNull CheckBox male, @NonNull EditText password, @NonNull RelativeLayout passwordHeader,
      @NonNull RelativeLayout passwordInfo, @NonNull EditText phoneNumber,
      @NonNull RelativeLayout phoneNumberHeader, @NonNull RelativeLayout phoneNumberInfo,
      @NonNull SimpleDraweeView profileImage, @NonNull RelativeLayout profileImageContainer,
      @NonNull RelativeLayout profileImageHeader, @NonNull EditText profileName,
      @NonNull ScrollView settingsLayout, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView tvDeleteAccount, @NonNull RelativeLayout userNameContainer,
      @NonNull RelativeLayout userNameInfo) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.birthday = birthday;
    this.birthdayHeader = birthdayHeader;
    this.birthdayInfo = birthdayInfo;
    this.deleteAccountHeader = deleteAccountHeader;
    this.deleteAccountInfo = deleteAccountInfo;
    this.email = email;
    this.emailHeader = emailHeader;
    this.emailInfo = emailInfo;
    this.female = female;
    this.genderContainer = genderContainer;
    this.genderHeader = genderHeader;
    this.genderInfo = genderInfo;
    this.ivIndicator = ivIndicator;
    this.male = male;
    this.password = password;
    this.passwordHeader = passwordHeader;
    this.passwordInfo = passwordInfo;
    this.phoneNumber = phoneNumber;
    this.phoneNumberHeader = phoneNumberHeader;
    this.phoneNumberInfo = phoneNumberInfo;
    this.profileImage = profileImage;
    this.profileImageContainer = profileImageContainer;
    this.profileImageHeader = profileImageHeader;
    this.profileName = profileName;
    this.settingsLayout = settingsLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvDeleteAccount = tvDeleteAccount;
    this.userNameContainer = userNameContainer;
    this.userNameInfo = userNameInfo;
  }

  /**
   * Returns the ScrollView given to bind, which is the top of the inflated layout.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it directly; with
   * false, parent may be null and only supplies layout params.
   */
  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while still letting parent generate
    // layout params; attachment, when requested, happens on the next lines, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an already inflated tree, either the one made by inflate or a view
   * obtained elsewhere. Each required id is searched for among rootView's descendants, and a view
   * of the wrong class fails its typed assignment with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public static ActivityAccountSettingsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      // id is updated before every lookup, so if this or any later lookup fails, id holds exactly
      // the view that was not found; only the first absent view in this order is reported.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.birthday;
      EditText birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.birthday_header;
      RelativeLayout birthdayHeader = ViewBindings.findChildViewById(rootView, id);
      if (birthdayHeader == null) {
        break missingId;
      }

      id = R.id.birthday_info;
      RelativeLayout birthdayInfo = ViewBindings.findChildViewById(rootView, id);
      if (birthdayInfo == null) {
        break missingId;
      }

      // delete_account_info is a ConstraintLayout, unlike the RelativeLayout info rows around it,
      // so the layout must declare that class for this id.
      id = R.id.delete_account_header;
      RelativeLayout deleteAccountHeader = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountHeader == null) {
        break missingId;
      }

      id = R.id.delete_account_info;
      ConstraintLayout deleteAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountInfo == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_header;
      RelativeLayout emailHeader = ViewBindings.findChildViewById(rootView, id);
      if (emailHeader == null) {
        break missingId;
      }

      id = R.id.email_info;
      RelativeLayout emailInfo = ViewBindings.findChildViewById(rootView, id);
      if (emailInfo == null) {
        break missingId;
      }

      // female and male are two separate CheckBoxes, and nothing in this binding makes them
      // exclusive; whatever links them lives in the screen's code.
      id = R.id.female;
      CheckBox female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.gender_container;
      LinearLayout genderContainer = ViewBindings.findChildViewById(rootView, id);
      if (genderContainer == null) {
        break missingId;
      }

      id = R.id.gender_header;
      RelativeLayout genderHeader = ViewBindings.findChildViewById(rootView, id);
      if (genderHeader == null) {
        break missingId;
      }

      id = R.id.gender_info;
      RelativeLayout genderInfo = ViewBindings.findChildViewById(rootView, id);
      if (genderInfo == null) {
        break missingId;
      }

      id = R.id.iv_indicator;
      AppCompatImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.male;
      CheckBox male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_header;
      RelativeLayout passwordHeader = ViewBindings.findChildViewById(rootView, id);
      if (passwordHeader == null) {
        break missingId;
      }

      id = R.id.password_info;
      RelativeLayout passwordInfo = ViewBindings.findChildViewById(rootView, id);
      if (passwordInfo == null) {
        break missingId;
      }

      id = R.id.phone_number;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_number_header;
      RelativeLayout phoneNumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberHeader == null) {
        break missingId;
      }

      id = R.id.phone_number_info;
      RelativeLayout phoneNumberInfo = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInfo == null) {
        break missingId;
      }

      id = R.id.profile_image;
      SimpleDraweeView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_image_container;
      RelativeLayout profileImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileImageContainer == null) {
        break missingId;
      }

      id = R.id.profile_image_header;
      RelativeLayout profileImageHeader = ViewBindings.findChildViewById(rootView, id);
      if (profileImageHeader == null) {
        break missingId;
      }

      id = R.id.profile_name;
      EditText profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      // settingsLayout needs no lookup and cannot be missing, because it is the root itself; this
      // cast throws a ClassCastException if the root is not a ScrollView.
      ScrollView settingsLayout = (ScrollView) rootView;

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

      id = R.id.tv_delete_account;
      TextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.user_name_container;
      RelativeLayout userNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (userNameContainer == null) {
        break missingId;
      }

      id = R.id.user_name_info;
      RelativeLayout userNameInfo = ViewBindings.findChildViewById(rootView, id);
      if (userNameInfo == null) {
        break missingId;
      }

      // Reached only when all 30 lookups above succeed; the root is passed twice, once as rootView
      // and once as settingsLayout.
      return new ActivityAccountSettingsBinding((ScrollView) rootView, appBar, birthday,
          birthdayHeader, birthdayInfo, deleteAccountHeader, deleteAccountInfo, email, emailHeader,
          emailInfo, female, genderContainer, genderHeader, genderInfo, ivIndicator, male, password,
          passwordHeader, passwordInfo, phoneNumber, phoneNumberHeader, phoneNumberInfo,
          profileImage, profileImageContainer, profileImageHeader, profileName, settingsLayout,
          toolbar, toolbarTitle, tvDeleteAccount, userNameContainer, userNameInfo);
    }
    // Resolves the failing id into its full resource name, of the form package:id/entry; for
    // example, a layout lacking the email view yields a name ending in :id/email.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers never hold a binding with null
    // fields; the message is the fixed prefix followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
