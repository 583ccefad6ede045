/*
 * Shows nearby points of interest in a RecyclerView, one row per item with its name, an icon
 * picked by its type, its city name and a formatted distance. setPois replaces the list and
 * addPois extends it. Both make their change on the main thread, either at once or by posting to
 * it, and then redraw every row. Each row holder keeps the item last bound to it and hands that
 * item, with the tapped view, to the listener given to the adapter when it was built.
 */
package com.solvino.sunray.navigation.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.map.SolvinoMapCommonValueUnitData;
import com.solvino.map.SolvinoMapPolnavPoiData;
import com.solvino.sunray.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationNearbyPoiAdapter extends RecyclerView.Adapter<NavigationNearbyPoiAdapter.NavigationNearbyPoiItemViewHolder> {

  /**
   * May be null; holders built from it then ignore clicks, because onClick checks for null.
   */
  private NavigationNearbyPoiViewListener navigationNearbyPoiViewListener = null;
  /**
   * Both mutators change this list only on the main thread, which is also where RecyclerView reads
   * it through getItemCount and getItem.
   */
  private List<SolvinoMapPolnavPoiData> pois = new ArrayList<>();

  public NavigationNearbyPoiAdapter (NavigationNearbyPoiViewListener navigationNearbyPoiViewListener) {
    this.navigationNearbyPoiViewListener = navigationNearbyPoiViewListener;
  }

  @NonNull
  @Override
  public NavigationNearbyPoiItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    final View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.layout_navigation_nearby_poi_item, parent, false);

    // Every holder gets the same listener reference the adapter was built with.
    return new NavigationNearbyPoiItemViewHolder(navigationNearbyPoiViewListener, view);
  }

  @Override
  public void onBindViewHolder(NavigationNearbyPoiItemViewHolder holder, int position) {
    // getItem yields null for an out-of-range position, and setPoi then blanks the row instead of
    // failing.
    holder.setPoi(getItem(position));
  }

  @Override
  public int getItemCount() {
    return pois.size();
  }

  public SolvinoMapPolnavPoiData getItem(int position) {
    // Out-of-range positions return null instead of throwing; with 3 items, positions -1 and 3
    // both give null.
    return (position >= 0 && position < pois.size()) ? pois.get(position) : null;
  }

  /**
   * A null list empties the adapter. When the task is posted, items is read only when it runs, so
   * changes the caller makes to that list before then are picked up.
   */
  public void setPois(List<SolvinoMapPolnavPoiData> items) {
    Runnable task = () -> {
      pois.clear();
      if (items != null) {
        pois.addAll(items);
      }
      notifyDataSetChanged();
    };
    // On the main thread the change happens at once; otherwise it is posted to the main looper.
    // Posts run in the order they were made, so a setPois followed by an addPois from a background
    // thread keeps that order.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      task.run();
    } else {
      new Handler(Looper.getMainLooper()).post(task);
    }
  }

  public void addPois(List<SolvinoMapPolnavPoiData> items) {
    Runnable task = () -> {
      // A null list changes nothing and triggers no refresh.
      if (items != null) {
        pois.addAll(items);
        notifyDataSetChanged();
      }
    };
    if (Looper.myLooper() == Looper.getMainLooper()) {
      task.run();
    } else {
      new Handler(Looper.getMainLooper()).post(task);
    }
  }


  public interface NavigationNearbyPoiViewListener {

    void onNearbyPoiClick(View view, SolvinoMapPolnavPoiData poi);
  }

  public static class NavigationNearbyPoiItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    AppCompatTextView tvName;
    AppCompatImageView ivIcon;
    AppCompatTextView tvAddress;
    AppCompatTextView tvDistance;
    /**
     * Item last bound to this holder. It can be null, and that null is what the listener receives
     * on click.
     */
    private SolvinoMapPolnavPoiData poi = null;

    private NavigationNearbyPoiViewListener navigationNearbyPoiViewListener;

    public NavigationNearbyPoiItemViewHolder (NavigationNearbyPoiViewListener navigationNearbyPoiViewListener, View itemView) {
      super(itemView);
      this.navigationNearbyPoiViewListener = navigationNearbyPoiViewListener;
      setupView(itemView);

      // The whole row is the click target, not any single child view.
      itemView.setOnClickListener(this);
    }

    private void setupView(View view) {
      tvName = view.findViewById(R.id.name);
      tvAddress = view.findViewById(R.id.address);
      ivIcon = view.findViewById(R.id.icon);
      tvDistance = view.findViewById(R.id.distance);
    }

    public void setPoi(SolvinoMapPolnavPoiData poi) {
      this.poi = poi;

      if (poi != null) {
        tvName.setText(poi.getName());

        // Types 0 to 17 each map to their own icon.
        switch (poi.getType()) {
          case 0: {
            ivIcon.setImageResource(R.drawable.img_nav_poi_kymco_service);
            break;
          }
          case 1: {
            ivIcon.setImageResource(R.drawable.img_nav_poi_gas_station);
            break;
          }
          case 2: {
            ivIcon.setImageResource(R.drawable.img_nav_poi_convenience_store);
            break;
          }
          case 3: {
            ivIcon.setImageResource(R.drawable.img_nav_poi_parking_rest_area);
            break;
          }
          case 4: {
            ivIcon.setImageResource(R.drawable.img_nav_poi_restaurant);
            break;
          }
          case 5: {
            ivIcon.setImageResource(R.drawable.img_nav_poi_coffee_store);
            break;
          }
          case 6: {
            ivIcon.setImageResource(R.drawable.img_nav_poi_pharmacy);
            break;
          }
          case 7: {
            ivIcon.setImageResource(R.drawable.img_nav_poi_bank_atm);
            break;
          }
          case 8: {
            ivIcon.setImageResource(R.drawable.img_nav_poi_hotel_guest_house);
            break;
          }
          case 9: {
            ivIcon.setImageResource(R.drawable.img_nav_poi_hospital);
            break;
          }
          case 10: {
            ivIcon.setImageResource(R.drawable.img_nav_poi_emergency);
            break;
          }
          case 11: {
            ivIcon.setImageResource(R.drawable.img_nav_poi_entertainment);
            break;
          }
          case 12: {
            ivIcon.setImageResource(R.drawable.img_nav_poi_government_community);
            break;
          }
          case 13: {
            ivIcon.setImageResource(R.drawable.img_nav_poi_religion);
            break;
          }
          case 14: {
            ivIcon.setImageResource(R.drawable.img_nav_poi_transportation);
            break;
          }
          case 15: {
            ivIcon.setImageResource(R.drawable.img_nav_poi_car_rental_repair);
            break;
          }
          case 16: {
            ivIcon.setImageResource(R.drawable.img_nav_poi_post_office);
            break;
          }
          case 17: {
            ivIcon.setImageResource(R.drawable.img_nav_poi_border_crossing);
            break;
          }
          // Unknown types clear the icon so a recycled row does not keep the previous item's
          // image.
          default: {
            ivIcon.setImageDrawable(null);
          }
        }

        tvAddress.setText(poi.getCityName());

        SolvinoMapCommonValueUnitData distanceData = poi.getFormatDistanceData();

        // Text shows only when the data and both its value and unit are non-null, joined by a
        // space; for example, value 1.2 and unit km give "1.2 km". Otherwise the text is empty.
        tvDistance.setText(distanceData != null && distanceData.getValue() != null && distanceData.getUnit() != null
          ? (distanceData.getValue() + " " + distanceData.getUnit())
          : "");
      } else {
        // A null item blanks every view, so a recycled holder shows nothing from its previous
        // item.
        tvName.setText("");
        ivIcon.setImageDrawable(null);
        tvAddress.setText("");
        tvDistance.setText("");
      }
    }

    @Override
    public void onClick(View view) {
      if (navigationNearbyPoiViewListener != null) {
        // Only clicks on the row itself are forwarded. The item passed on may be null if the row
        // was bound to an out-of-range position.
        if (view == itemView) {
          navigationNearbyPoiViewListener.onNearbyPoiClick(view, poi);
        }
      }
    }
  }
}
