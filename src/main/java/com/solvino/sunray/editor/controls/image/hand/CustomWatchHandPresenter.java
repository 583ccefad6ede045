/*
 * Connects the watch-hand editor to the widget model. It builds one row per hand from the widget's
 * images, remembers which row the user is changing, and writes a cropped image and the hand order
 * back to the widget. The flow is: prepareToOpenImageSelector stores the row, the view opens the
 * picker, prepareToOpenCropImage picks a mask from that row's type, the view starts the crop,
 * handleCroppedImage updates the row and the widget, and the view refreshes the list. bindTarget
 * must run before anything that reads watchHandWidget. The two crop methods need a row stored by
 * an earlier tap.
 */
package com.solvino.sunray.editor.controls.image.hand;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.databinding.Observable;

import com.solvino.sunray.R;
import com.solvino.sunray.crop.SunrayCropActivity;
import com.solvino.sunray.editor.controls.ControlPresenter;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.clock.WatchHandWidget;
import com.solvino.sunray.model.creation.data.Image;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomWatchHandPresenter extends ControlPresenter<CustomWatchHandView> {
  /**
   * Fixes the row order as hour, minute, second, and lists the only types the switch statements
   * below fully handle.
   */
  private static final List<String> watchHands =
      Arrays.asList(
          "hour", "minute",
          "second");

  /**
   * Static, but each constructor puts the same three entries back. Every type in watchHands has an
   * entry, so get never returns null in prepareWatchHandList.
   */
  private static final Map<String, Integer> watchHandStringResMap = new HashMap<>();

  /**
   * Cast from the bound widget in bindTarget. The cast throws if that widget is not a
   * WatchHandWidget.
   */
  private WatchHandWidget watchHandWidget;

  /**
   * The object stored here is the adapter's own row, so setImageUrl in handleCroppedImage changes
   * what the list shows.
   */
  private CustomWatchHandItem currentCustomWatchHandItem;

  public CustomWatchHandPresenter(final Context context) {
    super(context);
    watchHandStringResMap.put("hour", R.string.custom_hour_watch_hand_item);
    watchHandStringResMap.put("minute", R.string.custom_minute_watch_hand_item);
    watchHandStringResMap.put("second", R.string.custom_second_watch_hand_item);
  }

  @Override public void bindTarget(SunrayCreation creation, String widgetId) {
    super.bindTarget(creation, widgetId);

    watchHandWidget = (WatchHandWidget) getWidget();
  }

  @Override public void onPropertyChanged(Observable sender, int propertyId) {
    super.onPropertyChanged(sender, propertyId);
    // A property id of 570 rebuilds the rows from the widget, so changes made to it elsewhere show
    // up in the list.
    if (propertyId == 570) {
      prepareWatchHandList();
    }
  }

  /**
   * Rows always come out in hour, minute, second order, whatever order the widget has stored. A
   * hand without an image gets an empty URL, which the adapter shows as blank and leaves out of
   * the order list.
   */
  public void prepareWatchHandList() {
    List<CustomWatchHandItem> list = new ArrayList<>();
    for (String s : watchHands) {
      switch (s) {
        case "hour":
          if (watchHandWidget.getHourWatchHandImage() != null) {
            list.add(
                new CustomWatchHandItem("hour",
                    getContext().getString(watchHandStringResMap.get(s)),
                    watchHandWidget.getHourWatchHandImage().getUri()));
          } else {
            list.add(new CustomWatchHandItem(s, getContext().getString(watchHandStringResMap.get(s)),
                ""));
          }
          break;
        case "minute":
          if (watchHandWidget.getMinuteWatchHandImage() != null) {
            list.add(
                new CustomWatchHandItem("minute",
                    getContext().getString(watchHandStringResMap.get(s)),
                    watchHandWidget.getMinuteWatchHandImage().getUri()));
          } else {
            list.add(new CustomWatchHandItem(s, getContext().getString(watchHandStringResMap.get(s)),
                ""));
          }
          break;
        case "second":
          if (watchHandWidget.getSecondWatchHandImage() != null) {
            list.add(
                new CustomWatchHandItem("second",
                    getContext().getString(watchHandStringResMap.get(s)),
                    watchHandWidget.getSecondWatchHandImage().getUri()));
          } else {
            list.add(new CustomWatchHandItem(s, getContext().getString(watchHandStringResMap.get(s)),
                ""));
          }
          break;
        default:
          break;
      }
    }

    // Replaces the adapter's whole list, so any earlier drag order on screen is reset to the fixed
    // order.
    this.getView().updateWatchHandListByItems(list);
  }

  /**
   * True when at least one hand has an image with a non-empty URI. For example, only a minute
   * image set gives true, and an Image whose URI is empty counts as unset.
   */
  @Override public boolean isActivated() {
    return (watchHandWidget.getHourWatchHandImage() != null && !TextUtils.isEmpty(
        watchHandWidget.getHourWatchHandImage().getUri())) || (
        watchHandWidget.getMinuteWatchHandImage() != null && !TextUtils.isEmpty(
            watchHandWidget.getMinuteWatchHandImage().getUri())) || (
        watchHandWidget.getSecondWatchHandImage() != null && !TextUtils.isEmpty(
            watchHandWidget.getSecondWatchHandImage().getUri()));
  }

  public void prepareToOpenImageSelector(final CustomWatchHandItem item) {
    this.currentCustomWatchHandItem = item;
    this.getView().openSelectImageView();
  }

  public void prepareToOpenCropImage(final Uri uri) {
    // An implicit intent with a custom crop action, carrying the chosen image URI and an image
    // MIME type.
    Intent intent = new Intent();
    intent.setDataAndType(uri, "image/*");
    intent.setAction("com.solvino.sunray.intent.action.CROP");
    // The crop mask follows the stored row's type. Any type other than the three falls back to the
    // hour mask.
    switch (currentCustomWatchHandItem.getType()) {
      case "hour":
        intent.putExtra("mask_type", SunrayCropActivity.MaskType.CLOCK_HOUR);
        break;
      case "minute":
        intent.putExtra("mask_type", SunrayCropActivity.MaskType.CLOCK_MINUTE);
        break;
      case "second":
        intent.putExtra("mask_type", SunrayCropActivity.MaskType.CLOCK_SECOND);
        break;
      default:
        intent.putExtra("mask_type", SunrayCropActivity.MaskType.CLOCK_HOUR);
        break;
    }

    this.getView().openCropView(intent);
  }

  public void handleCroppedImage(final Intent data) {
    // The fragment only checks that the intent is not null, so this also expects the intent to
    // carry a data URI.
    String resultUri = data.getData().toString();

    // Updating the shared row first lets the later refresh show the image and include this hand in
    // fetchWatchHandsOrder.
    currentCustomWatchHandItem.setImageUrl(resultUri);

    switch (currentCustomWatchHandItem.getType()) {
      case "hour":
        // Turns the hand on and stores a new Image sized with the hand's current width and height,
        // so a replaced image keeps the existing size. The same pattern repeats for the minute and
        // second hands.
        watchHandWidget.setShowHourHand(true);
        watchHandWidget.setHourWatchHandImage(
            new Image(resultUri, null, watchHandWidget.getHourHandWidth(),
                watchHandWidget.getHourHandHeight()));
        break;
      case "minute":
        watchHandWidget.setShowMinuteHand(true);
        watchHandWidget.setMinuteWatchHandImage(
            new Image(resultUri, null, watchHandWidget.getMinuteHandWidth(),
                watchHandWidget.getMinuteHandHeight()));
        break;
      case "second":
        watchHandWidget.setShowSecondHand(true);
        watchHandWidget.setSecondWatchHandImage(
            new Image(resultUri, null, watchHandWidget.getSecondHandWidth(),
                watchHandWidget.getSecondHandHeight()));
        break;
    }

    // Redraws the list and saves the resulting order through updateWatchHandOrders.
    this.getView().refreshWatchList();
  }

  public void updateWatchHandOrders(List<String> orders) {
    // A null or empty list is ignored, so the widget keeps its previous order when no hand has an
    // image. ["hour", "second"] would replace it.
    if ((orders != null) && (orders.size() > 0)) {
      watchHandWidget.setWatchHandOrder(orders);
    }
  }
}
