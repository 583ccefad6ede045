/*
 * Binds the fragment_settings_pair_bikes layout to typed fields. Four of them are plain views
 * found by ID. connect_view and disconnect_view are included layouts: bind finds each container
 * view and hands it to the matching footer binding's own bind, so those two fields hold binding
 * objects rather than views. Any missing ID, here or inside a footer, ends binding with a
 * NullPointerException.
 */
package com.solvino.sunray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvino.sunray.R;

public final class FragmentSettingsPairBikesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonsContainer;

  @NonNull
  public final ImageView completedImage;

  /**
   * A nested binding wrapping the view with R.id.connect_view. Its own fields give access to the
   * views inside that footer.
   */
  @NonNull
  public final LayoutConnectFooterBinding connectView;

  @NonNull
  public final TextView connected;

  @NonNull
  public final RecyclerView deviceList;

  /**
   * The same arrangement as connectView, for the view with R.id.disconnect_view.
   */
  @NonNull
  public final LayoutDisconnectFooterBinding disconnectView;

  private FragmentSettingsPairBikesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonsContainer, @NonNull ImageView completedImage,
      @NonNull LayoutConnectFooterBinding connectView, @NonNull TextView connected,
      @NonNull RecyclerView deviceList,
      @NonNull LayoutDisconnectFooterBinding disconnectView) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.completedImage = completedImage;
    this.connectView = connectView;
    this.connected = connected;
    this.deviceList = deviceList;
    this.disconnectView = disconnectView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPairBikesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsPairBikesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout's own root as the returned view, which bind then casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_settings_pair_bikes, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsPairBikesBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttons_container;
      RelativeLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.completedImage;
      ImageView completedImage = ViewBindings.findChildViewById(rootView, id);
      if (completedImage == null) {
        break missingId;
      }

      id = R.id.connect_view;
      View connectView = ViewBindings.findChildViewById(rootView, id);
      if (connectView == null) {
        break missingId;
      }
      // The nested bind checks the views inside the footer and may throw its own
      // NullPointerException. It is not caught here, so the lookups after it, such as connected,
      // are then skipped.
      LayoutConnectFooterBinding connectViewBinding = LayoutConnectFooterBinding.bind(connectView);

      id = R.id.connected;
      TextView connected = ViewBindings.findChildViewById(rootView, id);
      if (connected == null) {
        break missingId;
      }

      id = R.id.device_list;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.disconnect_view;
      View disconnectView = ViewBindings.findChildViewById(rootView, id);
      if (disconnectView == null) {
        break missingId;
      }
      // As with the connect footer, a failure inside this nested bind escapes uncaught.
      LayoutDisconnectFooterBinding disconnectViewBinding = LayoutDisconnectFooterBinding.bind(disconnectView);

      // The two footer arguments are the nested bindings, not the raw views found by ID.
      return new FragmentSettingsPairBikesBinding((RelativeLayout) rootView, buttonsContainer,
          completedImage, connectViewBinding, connected, deviceList, disconnectViewBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
