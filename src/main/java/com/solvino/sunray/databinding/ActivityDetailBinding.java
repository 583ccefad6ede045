/*
 * Gives the activity_detail screen typed access to forty views: an app bar, a toolbar and its
 * title, six AppCompatButtons, six ToggleButtons, a RecyclerView, and assorted text, image and
 * container views. Callers either inflate the layout, which produces the root and hands it to
 * bind, or call bind on a tree they already hold. bind searches for every required id in a fixed
 * order and constructs the binding only when all are present. If any is absent it throws with the
 * resource name of the first absent id, so no field is ever left null.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.solvino.sunray.R;
import com.solvino.sunray.uicomponents.CommonButtons;
import com.solvino.sunray.widgets.CreationView;

public final class ActivityDetailBinding implements ViewBinding {
  /**
   * The layout's top-level ScrollView, held privately and returned by getRoot; every public field
   * is a view found beneath it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is final and assigned once in the constructor, so a binding keeps pointing
   * at the views of the one tree it was built from. Reaching a freshly inflated tree needs a new
   * binding.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * The six AppCompatButton fields from btnCollect to btnRemix each map to their own id. Each is a
   * separate lookup, so removing any one id from the layout makes bind throw.
   */
  @NonNull
  public final AppCompatButton btnCollect;

  @NonNull
  public final AppCompatButton btnEdit;

  @NonNull
  public final AppCompatButton btnInstall;

  @NonNull
  public final AppCompatButton btnPreview;

  @NonNull
  public final AppCompatButton btnPublish;

  @NonNull
  public final AppCompatButton btnRemix;

  @NonNull
  public final LinearLayout buttonView;

  /**
   * Declared as the project's CommonButtons type, so the view carrying common_btns must be that
   * class or a subclass of it.
   */
  @NonNull
  public final CommonButtons commonBtns;

  @NonNull
  public final LinearLayout controlsContainer;

  @NonNull
  public final View controlsMask;

  @NonNull
  public final TextView createdDate;

  @NonNull
  public final LinearLayout creationInfo;

  @NonNull
  public final TextView creator;

  @NonNull
  public final TextView creatorLabel;

  @NonNull
  public final LinearLayout creatorSolvino;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout descriptionContainer;

  /**
   * likeBackground, profileImage and thumbImage all require their views to be SimpleDraweeView
   * instances, not just any ImageView.
   */
  @NonNull
  public final SimpleDraweeView likeBackground;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final TextView messageRequireMapResource;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LinearLayout poiToggles;

  @NonNull
  public final CreationView previewImage;

  @NonNull
  public final SimpleDraweeView profileImage;

  @NonNull
  public final TextView remixed;

  @NonNull
  public final TextView remixedLabel;

  /**
   * The only RecyclerView in the binding; nothing here assigns it an adapter or a layout manager.
   */
  @NonNull
  public final RecyclerView spots;

  @NonNull
  public final RelativeLayout sunrayAppPreview;

  @NonNull
  public final SimpleDraweeView thumbImage;

  @NonNull
  public final TextView time;

  /**
   * Six ToggleButton fields, one per toggle id, looked up one after another near the end of bind's
   * sequence.
   */
  @NonNull
  public final ToggleButton toggleConvenienceStore;

  @NonNull
  public final ToggleButton toggleFavorite;

  @NonNull
  public final ToggleButton toggleGasStation;

  @NonNull
  public final ToggleButton toggleHome;

  @NonNull
  public final ToggleButton toggleKymcoService;

  @NonNull
  public final ToggleButton toggleWork;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Arguments are
   * stored as given, in the same order as the fields.
   */
  private ActivityDetailBinding(@NonNull ScrollView rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatButton btnCollect, @NonNull AppCompatButton btnEdit,
      @NonNull AppCompatButton btnInstall, @NonNull AppCompatButton btnPreview,
      @NonNull AppCompatButton btnPublish, @NonNull AppCompatButton btnRemix,
      @NonNull LinearLayout buttonView, @NonNull CommonButtons commonBtns,
      @NonNull LinearLayout controlsContainer, @NonNull View controlsMask,
      @NonNull TextView createdDate, @NonNull LinearLayout creationInfo,
      @NonNull TextView creator, @NonNull TextView creatorLabel,
      @NonNull LinearLayout creatorSolvino, @NonNull TextView dateLabel,
      @NonNull TextView description, @NonNull LinearLayout descriptionContainer,
      @NonNull SimpleDraweeView likeBackground, @NonNull ImageView likeImage,
      @NonNull TextView messageRequireMapResource, @NonNull LinearLayout parentLayout,
      @NonNull LinearLayout poiToggles, @NonNull CreationView previewImage,
      @NonNull SimpleDraweeView profileImage, @NonNull TextView remixed,
      @NonNull TextView remixedLabel, @NonNull RecyclerView spots,
      @NonNull RelativeLayout sunrayAppPreview, @NonNull SimpleDraweeView thumbImage,
      @NonNull TextView time, @NonNull ToggleButton toggleConvenienceStore,
      @NonNull ToggleButton toggleFavorite, @NonNull ToggleButton toggleGasStation,
      @NonNull ToggleButton toggleHome, @NonNull ToggleButton toggleKymcoService,
      @NonNull ToggleButton toggleWork, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnCollect = btnCollect;
    this.btnEdit = btnEdit;
    this.btnInstall = btnInstall;
    this.btnPreview = btnPreview;
    this.btnPublish = btnPublish;
    this.btnRemix = btnRemix;
    this.buttonView = buttonView;
    this.commonBtns = commonBtns;
    this.controlsContainer = controlsContainer;
    this.controlsMask = controlsMask;
    this.createdDate = createdDate;
    this.creationInfo = creationInfo;
    this.creator = creator;
    this.creatorLabel = creatorLabel;
    this.creatorSolvino = creatorSolvino;
    this.dateLabel = dateLabel;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.likeBackground = likeBackground;
    this.likeImage = likeImage;
    this.messageRequireMapResource = messageRequireMapResource;
    this.parentLayout = parentLayout;
    this.poiToggles = poiToggles;
    this.previewImage = previewImage;
    this.profileImage = profileImage;
    this.remixed = remixed;
    this.remixedLabel = remixedLabel;
    this.spots = spots;
    this.sunrayAppPreview = sunrayAppPreview;
    this.thumbImage = thumbImage;
    this.time = time;
    this.toggleConvenienceStore = toggleConvenienceStore;
    this.toggleFavorite = toggleFavorite;
    this.toggleGasStation = toggleGasStation;
    this.toggleHome = toggleHome;
    this.toggleKymcoService = toggleKymcoService;
    this.toggleWork = toggleWork;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView cast in bind, meeting the ViewBinding contract with a narrower return
    // type.
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; passing parent still
    // lets it generate layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so a caller asking for attachment must supply a
      // non-null parent or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the exception code with id still
    // set to the view that was not found.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById returns null for an absent id, and the break turns that into the
      // exception below instead of a null field.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_collect;
      AppCompatButton btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      AppCompatButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_install;
      AppCompatButton btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.btn_preview;
      AppCompatButton btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btn_publish;
      AppCompatButton btnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.btn_remix;
      AppCompatButton btnRemix = ViewBindings.findChildViewById(rootView, id);
      if (btnRemix == null) {
        break missingId;
      }

      id = R.id.button_view;
      LinearLayout buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.common_btns;
      CommonButtons commonBtns = ViewBindings.findChildViewById(rootView, id);
      if (commonBtns == null) {
        break missingId;
      }

      id = R.id.controls_container;
      LinearLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.controls_mask;
      // Typed only as View, so any widget class carrying controls_mask satisfies this lookup.
      View controlsMask = ViewBindings.findChildViewById(rootView, id);
      if (controlsMask == null) {
        break missingId;
      }

      id = R.id.created_date;
      TextView createdDate = ViewBindings.findChildViewById(rootView, id);
      if (createdDate == null) {
        break missingId;
      }

      id = R.id.creation_info;
      LinearLayout creationInfo = ViewBindings.findChildViewById(rootView, id);
      if (creationInfo == null) {
        break missingId;
      }

      id = R.id.creator;
      TextView creator = ViewBindings.findChildViewById(rootView, id);
      if (creator == null) {
        break missingId;
      }

      id = R.id.creator_label;
      TextView creatorLabel = ViewBindings.findChildViewById(rootView, id);
      if (creatorLabel == null) {
        break missingId;
      }

      id = R.id.creator_solvino;
      LinearLayout creatorSolvino = ViewBindings.findChildViewById(rootView, id);
      if (creatorSolvino == null) {
        break missingId;
      }

      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_container;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.like_background;
      SimpleDraweeView likeBackground = ViewBindings.findChildViewById(rootView, id);
      if (likeBackground == null) {
        break missingId;
      }

      id = R.id.like_image;
      ImageView likeImage = ViewBindings.findChildViewById(rootView, id);
      if (likeImage == null) {
        break missingId;
      }

      id = R.id.message_require_map_resource;
      TextView messageRequireMapResource = ViewBindings.findChildViewById(rootView, id);
      if (messageRequireMapResource == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.poi_toggles;
      LinearLayout poiToggles = ViewBindings.findChildViewById(rootView, id);
      if (poiToggles == null) {
        break missingId;
      }

      id = R.id.preview_image;
      // The lookup's type comes from this assignment, so a view of another class under
      // preview_image throws ClassCastException instead of being reported as missing.
      CreationView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.profile_image;
      SimpleDraweeView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.remixed;
      TextView remixed = ViewBindings.findChildViewById(rootView, id);
      if (remixed == null) {
        break missingId;
      }

      id = R.id.remixed_label;
      TextView remixedLabel = ViewBindings.findChildViewById(rootView, id);
      if (remixedLabel == null) {
        break missingId;
      }

      id = R.id.spots;
      RecyclerView spots = ViewBindings.findChildViewById(rootView, id);
      if (spots == null) {
        break missingId;
      }

      id = R.id.sunray_app_preview;
      RelativeLayout sunrayAppPreview = ViewBindings.findChildViewById(rootView, id);
      if (sunrayAppPreview == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      SimpleDraweeView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The toggle lookups all follow this pattern. For example, a layout lacking toggle_home
      // passes the first thirty-five checks and then throws naming that id.
      id = R.id.toggle_convenience_store;
      ToggleButton toggleConvenienceStore = ViewBindings.findChildViewById(rootView, id);
      if (toggleConvenienceStore == null) {
        break missingId;
      }

      id = R.id.toggle_favorite;
      ToggleButton toggleFavorite = ViewBindings.findChildViewById(rootView, id);
      if (toggleFavorite == null) {
        break missingId;
      }

      id = R.id.toggle_gas_station;
      ToggleButton toggleGasStation = ViewBindings.findChildViewById(rootView, id);
      if (toggleGasStation == null) {
        break missingId;
      }

      id = R.id.toggle_home;
      ToggleButton toggleHome = ViewBindings.findChildViewById(rootView, id);
      if (toggleHome == null) {
        break missingId;
      }

      id = R.id.toggle_kymco_service;
      ToggleButton toggleKymcoService = ViewBindings.findChildViewById(rootView, id);
      if (toggleKymcoService == null) {
        break missingId;
      }

      id = R.id.toggle_work;
      ToggleButton toggleWork = ViewBindings.findChildViewById(rootView, id);
      if (toggleWork == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last of the forty lookups; reaching the return below means every required id was found.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView. Binding any other root type throws
      // ClassCastException even when all ids are present.
      return new ActivityDetailBinding((ScrollView) rootView, appBar, btnCollect, btnEdit,
          btnInstall, btnPreview, btnPublish, btnRemix, buttonView, commonBtns, controlsContainer,
          controlsMask, createdDate, creationInfo, creator, creatorLabel, creatorSolvino, dateLabel,
          description, descriptionContainer, likeBackground, likeImage, messageRequireMapResource,
          parentLayout, poiToggles, previewImage, profileImage, remixed, remixedLabel, spots,
          sunrayAppPreview, thumbImage, time, toggleConvenienceStore, toggleFavorite,
          toggleGasStation, toggleHome, toggleKymcoService, toggleWork, toolbar, toolbarTitle);
    }
    // Reached only through a break. id still holds the failed lookup's id, which getResourceName
    // turns into a name such as com.solvino.sunray:id/toolbar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
