/*
 * Operations an activity-list screen offers its presenter: binding a sorted list, insert, update
 * and remove notices by position, follow changes by user id, scrolling, switching between the
 * empty and data views, opening details, and showing the refresh indicator.
 */
package com.solvino.sunray.profiles.notification;

import androidx.recyclerview.widget.SortedList;

import com.solvino.sunray.model.data.Activity;
import com.solvino.sunray.mvp.BaseView;

public interface ActivityView extends BaseView {

  void load(SortedList<Activity> activityList);

  void itemAddedAt(int position);

  void itemUpdatedAt(int position);

  void itemRemovedAt(int position);

  void onFollowingUserAdded(String uid);

  void onFollowingUserRemoved(String uid);

  void scrollToTop();

  void showEmptyView();

  void openDetailView(String id);

  void showDataView();

  void setRefreshingVisibility(int visibility);
}
