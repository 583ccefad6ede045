/*
 * Binds the register_more_user_info_view layout to typed fields. The layout has a ConstraintLayout
 * root with birthday and phone inputs, male and female check boxes in a gender container, an image
 * picker, a circular profile image and its container, a save button and a plain marker view.
 * inflate builds the views and passes the root to bind. bind resolves the ten children by id in a
 * fixed order and builds the binding only if all are found. Otherwise it throws, naming the first
 * id that was missing.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RegisterMoreUserInfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText birthdayInput;

  /**
   * Typed as a plain View, so any kind of view carrying this id satisfies the binding.
   */
  @NonNull
  public final View centralPoint;

  @NonNull
  public final CheckBox female;

  @NonNull
  public final LinearLayout genderContainer;

  @NonNull
  public final RelativeLayout imagePicker;

  @NonNull
  public final CheckBox male;

  @NonNull
  public final AppCompatButton moreInfoSave;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final RelativeLayout profileImageContainer;

  private RegisterMoreUserInfoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText birthdayInput, @NonNull View centralPoint, @NonNull CheckBox female,
      @NonNull LinearLayout genderContainer, @NonNull RelativeLayout imagePicker,
      @NonNull CheckBox male, @NonNull AppCompatButton moreInfoSave, @NonNull EditText phoneInput,
      @NonNull CircleImageView profileImage, @NonNull RelativeLayout profileImageContainer) {
    this.rootView = rootView;
    this.birthdayInput = birthdayInput;
    this.centralPoint = centralPoint;
    this.female = female;
    this.genderContainer = genderContainer;
    this.imagePicker = imagePicker;
    this.male = male;
    this.moreInfoSave = moreInfoSave;
    this.phoneInput = phoneInput;
    this.profileImage = profileImage;
    this.profileImageContainer = profileImageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterMoreUserInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterMoreUserInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached. When attachToParent is true it is then added by hand,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.register_more_user_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterMoreUserInfoViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookup order is birthday_input, central_point, female, gender_container, image_picker, male,
    // more_info_save, phoneInput, profile_image, profile_image_container. The first miss stops the
    // search.
    missingId: {
      id = R.id.birthday_input;
      EditText birthdayInput = ViewBindings.findChildViewById(rootView, id);
      if (birthdayInput == null) {
        break missingId;
      }

      id = R.id.central_point;
      View centralPoint = ViewBindings.findChildViewById(rootView, id);
      if (centralPoint == null) {
        break missingId;
      }

      // female and male are looked up as two independent check boxes. This class stores both
      // references and adds no link between them.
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

      id = R.id.image_picker;
      RelativeLayout imagePicker = ViewBindings.findChildViewById(rootView, id);
      if (imagePicker == null) {
        break missingId;
      }

      id = R.id.male;
      CheckBox male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.more_info_save;
      AppCompatButton moreInfoSave = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoSave == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.profile_image;
      // The generic lookup result is cast to the declared type at this assignment. A view with
      // this id that is not a CircleImageView throws ClassCastException rather than taking the
      // missing-id path.
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_image_container;
      RelativeLayout profileImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileImageContainer == null) {
        break missingId;
      }

      // All ten children are present here. Only the root cast can still fail, if the top view is
      // not a ConstraintLayout.
      return new RegisterMoreUserInfoViewBinding((ConstraintLayout) rootView, birthdayInput,
          centralPoint, female, genderContainer, imagePicker, male, moreInfoSave, phoneInput,
          profileImage, profileImageContainer);
    }
    // For example, if every view up to more_info_save is found but phoneInput is not, id is
    // R.id.phoneInput and the message reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
