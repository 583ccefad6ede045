/*
 * RecyclerView adapter that lists followers, each with a toggle, and tracks which ones are
 * selected by comparing uids. filterResult holds the rows on display. selectedFollowers starts as
 * a copy of the initial selection and changes as toggles are flipped. When the immutable flag is
 * set, preSelectedFollowers holds locked users: their toggles are hidden and deselectAll keeps
 * them selected. After each toggle change the optional listener is told, and callers read the
 * result from getSelectedFollowers.
 */
package com.solvino.sunray.settings.group.create;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.User;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MyFollowersAdapter extends RecyclerView.Adapter<MyFollowersAdapter.ViewHolder> {
  /**
   * Full source list; filterResult points at this same list until filter is first called.
   */
  private List<User> followers;
  private List<User> filterResult;
  private List<User> selectedFollowers;
  private List<User> preSelectedFollowers;
  private OnItemClickListener itemClickListener;
  private boolean selectedUsersImmutable;

  public interface OnItemClickListener {
    void onItemClick();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    View container;
    SimpleDraweeView avatar;
    ToggleButton checkbox;
    TextView name;

    public ViewHolder(final View itemView) {
      super(itemView);
      setupView(itemView);
    }

    private void setupView(View v) {
      container = v.findViewById(R.id.container);
      avatar = (SimpleDraweeView) v.findViewById(R.id.avatar);
      name = (TextView) v.findViewById(R.id.name);
      checkbox = (ToggleButton) v.findViewById(R.id.checkbox);
    }
  }

  public MyFollowersAdapter(
      final List<User> followers,
      final List<User> selectedUsers,
      final boolean selectedUsersImmutable) {
    this.followers = followers;
    this.filterResult = followers;
    this.selectedUsersImmutable = selectedUsersImmutable;
    // Copied so that toggling changes this adapter's list and not the caller's.
    // preSelectedFollowers, by contrast, keeps the caller's reference.
    this.selectedFollowers = new ArrayList<>(selectedUsers);
    // If the flag is false, preSelectedFollowers stays null; the two places that read it are only
    // reached when the flag is true.
    if (selectedUsersImmutable) {
      this.preSelectedFollowers = selectedUsers;
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    View v =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.my_follower_item, parent, false);
    return new ViewHolder(v);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position) {
    final User user = filterResult.get(position);

    holder.avatar.setImageURI(Uri.parse(user.getAvatarImage().getUrl()));

    holder.name.setText(user.getDisplayName());

    // The old listener is cleared before setChecked so that rebinding a recycled row cannot fire
    // the previous user's listener and change the selection.
    holder.checkbox.setOnCheckedChangeListener(null);

    if (selectedUsersImmutable && containInPreSelectedFriends(user)) {
      holder.checkbox.setVisibility(View.GONE);
    } else {
      holder.checkbox.setVisibility(View.VISIBLE);
      // Tapping anywhere on the row flips the toggle, and the change then goes through the
      // checked-change listener set below.
      holder.container.setOnClickListener((view) -> holder.checkbox.setChecked(!holder.checkbox.isChecked()));
      holder.checkbox.setChecked(isUserSelected(user));
      holder.checkbox.setOnCheckedChangeListener(
          (view, isChecked) -> maintainSelectedFollowers(isChecked, user));
    }
  }

  private boolean containInPreSelectedFriends(final User userInfo) {
    for (User f : preSelectedFollowers) {
      if (f.getUid().equals(userInfo.getUid())) {
        return true;
      }
    }
    return false;
  }

  private boolean isUserSelected(final User userInfo) {
    for (User f : selectedFollowers) {
      if (f.getUid().equals(userInfo.getUid())) {
        return true;
      }
    }
    return false;
  }

  private void maintainSelectedFollowers(final boolean isChecked, final User userInfo) {
    if (isChecked && !isUserSelected(userInfo)) {
      selectedFollowers.add(userInfo);
    } else {
      removeUserFromSelectedFriends(userInfo);
    }
    if (itemClickListener != null) {
      itemClickListener.onItemClick();
    }
  }

  /**
   * Removes only the first entry with a matching uid. The break is required: carrying on with the
   * for-each loop after remove would throw ConcurrentModificationException.
   */
  private void removeUserFromSelectedFriends(final User user) {
    for (User f : selectedFollowers) {
      if (f.getUid().equals(user.getUid())) {
        selectedFollowers.remove(f);
        break;
      }
    }
  }

  @Override
  public int getItemCount() {
    return (filterResult == null) ? 0 : filterResult.size();
  }

  /**
   * Case-insensitive substring match on display name, always run against the full followers list
   * rather than the previous result. Users with an empty or null name are left out. For example,
   * "an" keeps "Anna" and "Dan" but not "Bob". Empty text keeps every user who has a name.
   */
  public void filter(String text) {
    text = text.toLowerCase();
    List<User> temp = new ArrayList<>();
    for (User f : followers) {
      // use .toLowerCase() for better matches
      if (!TextUtils.isEmpty(f.getDisplayName()) && f.getDisplayName().toLowerCase().contains(text)) {
        temp.add(f);
      }
    }
    // update recyclerview
    filterResult = temp;
    notifyDataSetChanged();
  }

  /**
   * Returns the live list, so later toggles show up in the caller's reference.
   */
  public List<User> getSelectedFollowers() {
    return selectedFollowers;
  }

  public void setOnItemClickListener(final OnItemClickListener listener) {
    this.itemClickListener = listener;
  }

  /**
   * Selects every follower, including ones hidden by the current filter.
   */
  public void selectAll() {
    selectedFollowers.clear();
    selectedFollowers.addAll(followers);
    notifyDataSetChanged();
  }

  /**
   * When the flag is set, the locked users are added back, so they stay selected.
   */
  public void deselectAll() {
    selectedFollowers.clear();
    if (selectedUsersImmutable) {
      selectedFollowers.addAll(preSelectedFollowers);
    }
    notifyDataSetChanged();
  }
}
