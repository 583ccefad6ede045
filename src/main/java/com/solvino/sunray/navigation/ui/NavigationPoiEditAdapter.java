/*
 * Backs the edit list. It holds a copy of PoiInfo entries and binds each one to a row whose icon,
 * label and controls depend on the entry's concrete subtype. setPois replaces the whole list on
 * the main thread. Each row keeps its bound entry so that taps on the row or its action area reach
 * the listener together with that entry.
 */
package com.solvino.sunray.navigation.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.PoiManager;

import java.util.ArrayList;
import java.util.List;

public class NavigationPoiEditAdapter extends RecyclerView.Adapter {
  /**
   * Owned by the adapter. setPois copies references into it, so later changes to the caller's list
   * do not show until setPois is called again.
   */
  private List<PoiManager.PoiInfo> pois = new ArrayList<>();

  private NavigationPoiEditViewListener navigationPoiEditViewListener;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_navigation_poi_edit_item, parent, false);
    return new NavigationPoiEditAdapter.NavigationPoiEditViewHolder(navigationPoiEditViewListener, view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((NavigationPoiEditAdapter.NavigationPoiEditViewHolder) holder).setPoi(getItem(position));
  }

  @Override
  public int getItemCount() {
    return pois.size();
  }

  /**
   * An out-of-range position returns null, and the holder then binds a blank row.
   */
  public PoiManager.PoiInfo getItem(int position) {
    return position >= 0 && position < pois.size() ? pois.get(position) : null;
  }

  public NavigationPoiEditAdapter(NavigationPoiEditViewListener navigationPoiEditViewListener) {
    this.navigationPoiEditViewListener = navigationPoiEditViewListener;
  }

  /**
   * RecyclerView data must change on the UI thread. The runnable runs directly on the main looper
   * and is posted there from any other thread. Clearing, filling and notifying happen in one step,
   * so the count and the notification always agree. A null list empties the adapter.
   */
  public void setPois(List<PoiManager.PoiInfo> pois) {
    Runnable runnable = () -> {
      this.pois.clear();
      if (pois != null) {
        this.pois.addAll(pois);
      }
      notifyDataSetChanged();
    };
    if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
    else new Handler(Looper.getMainLooper()).post(runnable);
  }

  public static class NavigationPoiEditViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView ivIcon;
    TextView tvInfo;
    RelativeLayout rlAction;
    ToggleButton tbToggle;
    ImageView ivDelete;
    /**
     * The entry from the last binding, handed to the listener on click; null when the row was
     * bound out of range.
     */
    private PoiManager.PoiInfo poi = null;

    private NavigationPoiEditAdapter.NavigationPoiEditViewListener navigationPoiEditViewListener;

    public NavigationPoiEditViewHolder(NavigationPoiEditAdapter.NavigationPoiEditViewListener navigationPoiEditViewListener, View itemView) {
      super(itemView);
      this.navigationPoiEditViewListener = navigationPoiEditViewListener;

      setupView(itemView);

      // The whole row and the action area are separate click targets, told apart in onClick by
      // view identity.
      itemView.setOnClickListener(this);
      rlAction.setOnClickListener(this);
    }

    private void setupView(View itemView) {
      ivIcon = (ImageView) itemView.findViewById(R.id.icon);
      tvInfo = (TextView) itemView.findViewById(R.id.info);
      rlAction = (RelativeLayout) itemView.findViewById(R.id.action);
      tbToggle = (ToggleButton) itemView.findViewById(R.id.toggle);
      ivDelete = (ImageView) itemView.findViewById(R.id.delete);
    }

    /**
     * Chooses the row by subtype. Every branch sets the icon, the text and the visibility of both
     * the toggle and the delete image, because rows are recycled and any field left unset would
     * keep the previous entry's state.
     */
    public void setPoi(PoiManager.PoiInfo poi) {
      this.poi = poi;

      // Service types 0 to 17 each map to a fixed icon and label, and any other type gets a blank
      // icon and text.
      if (poi instanceof PoiManager.PoiService) {
        PoiManager.PoiService poiService = (PoiManager.PoiService) poi;
        switch (poiService.getType()) {
          case 0:
            ivIcon.setImageResource(R.drawable.img_poi_kymco_service);
            tvInfo.setText(R.string.poi_kymco_service);
            break;
          case 1:
            ivIcon.setImageResource(R.drawable.img_poi_gas_station);
            tvInfo.setText(R.string.poi_gas_station);
            break;
          case 2:
            ivIcon.setImageResource(R.drawable.img_poi_convenience_store);
            tvInfo.setText(R.string.poi_convenience_store);
            break;
          case 3:
            ivIcon.setImageResource(R.drawable.img_poi_parking_rest_area);
            tvInfo.setText(R.string.poi_parking_rest_area);
            break;
          case 4:
            ivIcon.setImageResource(R.drawable.img_poi_restaurant);
            tvInfo.setText(R.string.poi_restaurant);
            break;
          case 5:
            ivIcon.setImageResource(R.drawable.img_poi_coffee_store);
            tvInfo.setText(R.string.poi_coffee_store);
            break;
          case 6:
            ivIcon.setImageResource(R.drawable.img_poi_pharmacy);
            tvInfo.setText(R.string.poi_pharmacy);
            break;
          case 7:
            ivIcon.setImageResource(R.drawable.img_poi_bank_atm);
            tvInfo.setText(R.string.poi_bank_atm);
            break;
          case 8:
            ivIcon.setImageResource(R.drawable.img_poi_hotel_guest_house);
            tvInfo.setText(R.string.poi_hotel_guest_house);
            break;
          case 9:
            ivIcon.setImageResource(R.drawable.img_poi_hospital);
            tvInfo.setText(R.string.poi_hospital);
            break;
          case 10:
            ivIcon.setImageResource(R.drawable.img_poi_emergency);
            tvInfo.setText(R.string.poi_emergency);
            break;
          case 11:
            ivIcon.setImageResource(R.drawable.img_poi_entertainment);
            tvInfo.setText(R.string.poi_entertainment);
            break;
          case 12:
            ivIcon.setImageResource(R.drawable.img_poi_government_community);
            tvInfo.setText(R.string.poi_government_community);
            break;
          case 13:
            ivIcon.setImageResource(R.drawable.img_poi_religion);
            tvInfo.setText(R.string.poi_religion);
            break;
          case 14:
            ivIcon.setImageResource(R.drawable.img_poi_transportation);
            tvInfo.setText(R.string.poi_transportation);
            break;
          case 15:
            ivIcon.setImageResource(R.drawable.img_poi_car_rental_repair);
            tvInfo.setText(R.string.poi_car_rental_repair);
            break;
          case 16:
            ivIcon.setImageResource(R.drawable.img_poi_post_office);
            tvInfo.setText(R.string.poi_post_office);
            break;
          case 17:
            ivIcon.setImageResource(R.drawable.img_poi_border_crossing);
            tvInfo.setText(R.string.poi_border_crossing);
            break;
          default:
            ivIcon.setImageDrawable(null);
            tvInfo.setText("");
            break;

        }
        // Type 0 has no toggle; every other service type shows one reflecting its enabled flag,
        // and services never show delete.
        if (poiService.getType() == 0) {
          tbToggle.setVisibility(View.GONE);
        } else {
          tbToggle.setVisibility(View.VISIBLE);
        }
        tbToggle.setChecked(poiService.isEnabled());
        ivDelete.setVisibility(View.GONE);
      } else if (poi instanceof  PoiManager.PoiLocation) {
        PoiManager.PoiLocation poiLocation = (PoiManager.PoiLocation) poi;
        switch (poiLocation.getType()) {
          case 0:
            ivIcon.setImageResource(R.drawable.img_poi_home);
            // TextUtils.isEmpty treats null and empty alike, so a slot without an address shows
            // its slot label instead. For example, an empty home slot shows the home label.
            if (poiLocation.getPoi() != null && !TextUtils.isEmpty(poiLocation.getPoi().getAddress())) {
              tvInfo.setText(poiLocation.getPoi().getAddress());
            } else {
              tvInfo.setText(R.string.display_type_home);
            }
            break;
          case 1:
            ivIcon.setImageResource(R.drawable.img_poi_work);
            if (poiLocation.getPoi() != null && !TextUtils.isEmpty(poiLocation.getPoi().getAddress())) {
              tvInfo.setText(poiLocation.getPoi().getAddress());
            } else {
              tvInfo.setText(R.string.display_type_work);
            }
            break;
          case 2:
            ivIcon.setImageResource(R.drawable.img_poi_favorite);
            if (poiLocation.getPoi() != null && !TextUtils.isEmpty(poiLocation.getPoi().getAddress())) {
              tvInfo.setText(poiLocation.getPoi().getAddress());
            } else {
              tvInfo.setText(R.string.display_type_favorite);
            }
            break;
          default:
            ivIcon.setImageDrawable(null);
            tvInfo.setText("");
            break;

        }

        tbToggle.setVisibility(View.GONE);
        ivDelete.setVisibility(View.VISIBLE);
      } else if (poi instanceof  PoiManager.PoiBookmark) {
        PoiManager.PoiBookmark poiBookmark = (PoiManager.PoiBookmark) poi;

        ivIcon.setImageResource(R.drawable.img_poi_bookmark);
        // Unlike the location branch, this reads the wrapped place without a null check, so
        // bookmark and history entries are expected to carry one.
        tvInfo.setText(poiBookmark.getPoi().getAddress());

        tbToggle.setVisibility(View.GONE);
        ivDelete.setVisibility(View.VISIBLE);
      } else if (poi instanceof  PoiManager.PoiHistory) {
        PoiManager.PoiHistory poiHistory = (PoiManager.PoiHistory) poi;

        ivIcon.setImageResource(R.drawable.img_poi_history);
        tvInfo.setText(poiHistory.getPoi().getAddress());

        tbToggle.setVisibility(View.GONE);
        ivDelete.setVisibility(View.VISIBLE);
      } else {
        ivIcon.setImageDrawable(null);
        tvInfo.setText("");

        tbToggle.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
      }
    }

    /**
     * A null listener makes taps do nothing.
     */
    @Override
    public void onClick(View view) {
      if (navigationPoiEditViewListener != null) {
        if (view == itemView) {
          navigationPoiEditViewListener.onPoiClick(view, poi);
        } else if (view == rlAction) {
          navigationPoiEditViewListener.onPoiActionClick(view, poi);
        }
      }
    }
  }

  /**
   * Receives row taps and action-area taps together with the bound entry, which may be null.
   */
  public interface NavigationPoiEditViewListener {
    void onPoiClick(View view, PoiManager.PoiInfo poi);
    void onPoiActionClick(View view, PoiManager.PoiInfo poi);

  }
}
