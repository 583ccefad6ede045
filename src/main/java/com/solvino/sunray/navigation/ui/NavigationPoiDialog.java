/*
 * A dialog that lets the user assign one place to the home, work or favorite slot, or to
 * bookmarks, and then saves that choice through the injected PoiManager. Each constructor runs
 * init, which injects the manager, builds the views and wires the listeners. The caller then calls
 * setPoi to load the place and show the current slots. The Set button writes each toggle's state
 * back to the manager. Slots 0, 1 and 2 are read as home, work and favorite in both setPoi and
 * onClick. User presses keep at most one toggle checked.
 */
package com.solvino.sunray.navigation.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.solvino.map.model.GenericPOI;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.PoiManager;

import javax.inject.Inject;

import timber.log.Timber;

public class NavigationPoiDialog extends AlertDialog implements View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
  protected ImageButton ibClose;
  protected ToggleButton tbHome;
  protected ToggleButton tbWork;
  protected ToggleButton tbFavorite;
  protected ToggleButton tbBookmark;
  protected Button bSet;

  protected TextView tvTitle;
  protected TextView tvAddress;
  protected LinearLayout llAddressHome;
  protected TextView tvAddressHome;
  protected LinearLayout llAddressWork;
  protected TextView tvAddressWork;
  protected LinearLayout llAddressFavorite;
  protected TextView tvAddressFavorite;

  /**
   * Filled during init through the application component, so it is set before setPoi or onClick
   * can use it.
   */
  @Inject
  PoiManager poiManager;

  /**
   * Stays null until setPoi runs; the Set path skips every write while it is null but still
   * dismisses.
   */
  private GenericPOI poi = null;

  /**
   * Every constructor ends in init, so all view fields and listeners exist once construction
   * returns.
   */
  public NavigationPoiDialog(Context context) {
    super(context);
    init();
  }

  public NavigationPoiDialog(Context context, int themeResId) {
    super(context, themeResId);
    init();
  }

  public NavigationPoiDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    init();
  }

  /**
   * The order matters here. Injection comes first, and the no-title feature must be requested
   * before setView adds content. The view fields must be found before listeners are attached to
   * them.
   */
  protected void init() {
    ((SunrayApplication) SunrayApplication.getAppContext()).getAppComponent().inject(this);

    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // A transparent window background leaves only the inflated layout's own drawing visible.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    LayoutInflater inflater = LayoutInflater.from(getContext());
    View root = inflater.inflate(R.layout.layout_navigation_poi_dialog, null);
    setupView(root);

    ibClose.setOnClickListener(this);
    tbHome.setOnCheckedChangeListener(this);
    tbWork.setOnCheckedChangeListener(this);
    tbFavorite.setOnCheckedChangeListener(this);
    tbBookmark.setOnCheckedChangeListener(this);
    bSet.setOnClickListener(this);

    setView(root);
  }

  private void setupView(View root) {
    ibClose = (ImageButton) root.findViewById(R.id.close);
    tvTitle = (TextView) root.findViewById(R.id.title);
    tvAddress = (TextView) root.findViewById(R.id.address);
    tbHome = (ToggleButton) root.findViewById(R.id.toggle_home);
    tbWork = (ToggleButton) root.findViewById(R.id.toggle_work);
    tbFavorite = (ToggleButton) root.findViewById(R.id.toggle_favorite);
    tbBookmark = (ToggleButton) root.findViewById(R.id.toggle_bookmark);
    bSet = (Button) root.findViewById(R.id.set);

    llAddressHome = (LinearLayout) root.findViewById(R.id.address_home);
    tvAddressHome = (TextView) root.findViewById(R.id.address_home_text);
    llAddressWork = (LinearLayout) root.findViewById(R.id.address_work);
    tvAddressWork = (TextView) root.findViewById(R.id.address_work_text);
    llAddressFavorite = (LinearLayout) root.findViewById(R.id.address_favorite);
    tvAddressFavorite = (TextView) root.findViewById(R.id.address_favorite_text);
  }

  /**
   * Close only dismisses. Set applies the toggles and then dismisses even if the manager throws,
   * because the exception is logged and swallowed.
   */
  @Override
  public void onClick(View view) {
    if (view == ibClose) {
      dismiss();
    } else if (view == bSet) {
      try {
        // A checked slot is overwritten with this place. An unchecked slot is cleared only when it
        // currently holds this same place, so unchecking never wipes a different place. For
        // example, if home holds A and the dialog shows B with home unchecked, home stays A.
        if (poi != null) {
          if (tbHome.isChecked()) {
            poiManager.updateLocation(new PoiManager.PoiLocation(0, poi));
          } else {
            PoiManager.PoiLocation homeLocation = poiManager.getLocation(0);
            if (homeLocation != null && homeLocation.getPoi() != null
                && PoiManager.PoiInfo.samePoiLocation(poi, homeLocation.getPoi())) {
              poiManager.updateLocation(new PoiManager.PoiLocation(0, null));
            }
          }

          if (tbWork.isChecked()) {
            poiManager.updateLocation(new PoiManager.PoiLocation(1, poi));
          } else {
            PoiManager.PoiLocation workLocation = poiManager.getLocation(1);
            if (workLocation != null && workLocation.getPoi() != null
                && PoiManager.PoiInfo.samePoiLocation(poi, workLocation.getPoi())) {
              poiManager.updateLocation(new PoiManager.PoiLocation(1, null));
            }
          }

          if (tbFavorite.isChecked()) {
            poiManager.updateLocation(new PoiManager.PoiLocation(2, poi));
          } else {
            PoiManager.PoiLocation favoriteLocation = poiManager.getLocation(2);
            if (favoriteLocation != null && favoriteLocation.getPoi() != null
                && PoiManager.PoiInfo.samePoiLocation(poi, favoriteLocation.getPoi())) {
              poiManager.updateLocation(new PoiManager.PoiLocation(2, null));
            }
          }

          // The bookmark is added or removed on every Set, whatever its state was before the
          // dialog opened.
          if (tbBookmark.isChecked()) {
            poiManager.addBookmark(new PoiManager.PoiBookmark(poi));
          } else {
            poiManager.removeBookmark(new PoiManager.PoiBookmark(poi));
          }
        }
      } catch (Exception e) {
        Timber.e(e, e.getMessage());
      }
      dismiss();
    }
  }

  /**
   * The isPressed test limits the exclusivity logic to user taps. The setChecked calls made here
   * and in setPoi fire this listener with isPressed false, so they do not cascade. Checking one
   * toggle clears the other three. Unchecking one leaves the others alone, so having none checked
   * is allowed.
   */
  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    if (compoundButton.isPressed() && isChecked) {
      if (compoundButton == tbHome) {
        tbWork.setChecked(false);
        tbFavorite.setChecked(false);
        tbBookmark.setChecked(false);
      } else if (compoundButton == tbWork) {
        tbHome.setChecked(false);
        tbFavorite.setChecked(false);
        tbBookmark.setChecked(false);
      } else if (compoundButton == tbFavorite) {
        tbHome.setChecked(false);
        tbWork.setChecked(false);
        tbBookmark.setChecked(false);
      } else if (compoundButton == tbBookmark) {
        tbHome.setChecked(false);
        tbWork.setChecked(false);
        tbFavorite.setChecked(false);
      }
    }
  }

  /**
   * Writes to the custom title view, because init removed the window's own title. A null title
   * shows as empty.
   */
  public void setTitle(String title) {
    tvTitle.setText((title != null ? title : ""));
  }

  /**
   * The place must be non-null, since its address is read at once. This refreshes the toggles and
   * the three slot rows from the manager's current state.
   */
  public void setPoi(GenericPOI poi) {
    this.poi = poi;

    tvAddress.setText((poi.getAddress() != null ? poi.getAddress(): ""));

    PoiManager.PoiLocation homeLocation = poiManager.getLocation(0);
    PoiManager.PoiLocation workLocation = poiManager.getLocation(1);
    PoiManager.PoiLocation favoriteLocation = poiManager.getLocation(2);
    // A toggle starts on only when its slot holds a place that samePoiLocation treats as the same
    // as this one.
    tbHome.setChecked(poi != null && homeLocation != null && homeLocation.getPoi() != null ? PoiManager.PoiInfo.samePoiLocation(poi, homeLocation.getPoi()) : false);
    tbWork.setChecked(poi != null && workLocation != null && workLocation.getPoi() != null ? PoiManager.PoiInfo.samePoiLocation(poi, workLocation.getPoi()) : false);
    tbFavorite.setChecked(poi != null && favoriteLocation != null && favoriteLocation.getPoi() != null ? PoiManager.PoiInfo.samePoiLocation(poi, favoriteLocation.getPoi()) : false);
    tbBookmark.setChecked(poiManager.isBookmark(poi));
    // If stored state matches more than one toggle, only the first of home, work, favorite and
    // bookmark stays checked. For example, a place that is both the work slot and a bookmark shows
    // only work. Pressing Set without changes would then remove the bookmark.
    if (tbHome.isChecked()) {
      tbWork.setChecked(false);
      tbFavorite.setChecked(false);
      tbBookmark.setChecked(false);
    } else if (tbWork.isChecked()) {
      tbHome.setChecked(false);
      tbFavorite.setChecked(false);
      tbBookmark.setChecked(false);
    } else if (tbFavorite.isChecked()) {
      tbHome.setChecked(false);
      tbWork.setChecked(false);
      tbBookmark.setChecked(false);
    } else  if (tbBookmark.isChecked()) {
      tbHome.setChecked(false);
      tbWork.setChecked(false);
      tbFavorite.setChecked(false);
    }

    // A filled slot shows its address, or an empty string if the address is null, at full opacity.
    // An empty slot shows the not-set text at 0.3 alpha.
    if (homeLocation != null && homeLocation.getPoi() != null) {
      tvAddressHome.setText((homeLocation.getPoi().getAddress() != null ? homeLocation.getPoi().getAddress(): ""));
      llAddressHome.setAlpha(1f);
    } else {
      tvAddressHome.setText(R.string.text_not_set_yet);
      llAddressHome.setAlpha(0.3f);
    }
    if (workLocation != null && workLocation.getPoi() != null) {
      tvAddressWork.setText((workLocation.getPoi().getAddress() != null ? workLocation.getPoi().getAddress(): ""));
      llAddressWork.setAlpha(1f);
    } else {
      tvAddressWork.setText(R.string.text_not_set_yet);
      llAddressWork.setAlpha(0.3f);
    }
    if (favoriteLocation != null && favoriteLocation.getPoi() != null) {
      tvAddressFavorite.setText((favoriteLocation.getPoi().getAddress() != null ? favoriteLocation.getPoi().getAddress(): ""));
      llAddressFavorite.setAlpha(1f);
    } else {
      tvAddressFavorite.setText(R.string.text_not_set_yet);
      llAddressFavorite.setAlpha(0.3f);
    }
  }
}
