/*
 * Lists users with a pending join request to a group and forwards avatar, accept and decline taps
 * to a listener. The constructor keeps a user only when the first action with the same uid has the
 * status "requested". The owner calls removeCandidate to drop a row once its request has been
 * handled, which animates just that row away.
 */
package com.solvino.sunray.settings.group.edit;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solvino.sunray.R;
import com.solvino.sunray.model.data.GroupUserAction;
import com.solvino.sunray.model.data.User;

import java.util.ArrayList;
import java.util.List;

public class CandidateEditorAdapter extends RecyclerView.Adapter<CandidateEditorAdapter.ViewHolder> {
  private List<User> candidates;
  private OnRequestClickListener requestClickListener;
  private Context context;

  public interface OnRequestClickListener {
    void onRequestAvatarClick(User userInfo);

    void onRequestApproved(User userInfo);

    void onRequestDeclined(User userInfo);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    SimpleDraweeView avatar;
    TextView name;
    Button acceptBtn, deleteBtn;
    LinearLayout membershipRequestLayout;

    public ViewHolder(final View itemView) {
      super(itemView);
      setupView(itemView);
    }

    private void setupView(View v) {
      avatar = (SimpleDraweeView) v.findViewById(R.id.avatar);
      name = (TextView) v.findViewById(R.id.name);
      membershipRequestLayout =
          (LinearLayout) v.findViewById(R.id.membership_request_layout);
      acceptBtn = (Button) v.findViewById(R.id.accept_request_btn);
      deleteBtn = (Button) v.findViewById(R.id.delete_request_btn);
    }
  }

  public CandidateEditorAdapter(
      final Context context, final List<User> allCandidates, List<GroupUserAction> actions) {
    this.context = context;
    // The capacity is an upper bound, since only some users pass the filter.
    this.candidates = new ArrayList<>(allCandidates.size());
    for (User info : allCandidates) {
      for (GroupUserAction action : actions) {
        // Null users and null actions are skipped. For each user only the first action with a
        // matching uid counts, because of the break. For example, if user u1 has actions [joined,
        // requested] in that order, u1 is left out.
        if (info != null && action != null && TextUtils.equals(info.getUid(), action.getUid())) {
          if (TextUtils.equals(action.getStatus(), "requested")) {
            candidates.add(info);
          }
          break;
        }
      }
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    View v =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.candidate_editor_item, parent, false);
    return new ViewHolder(v);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position) {
    final User userInfo = candidates.get(position);

    holder.avatar.setImageURI(Uri.parse(userInfo.getAvatarImage().getUrl()));
    // Draws the avatar as a circle with a 1-unit border in the app's transparent-black colour.
    RoundingParams rp = RoundingParams.fromCornersRadius(5f);
    rp.setBorder(ContextCompat.getColor(context, R.color.sunray_transparent_black), 1f);
    rp.setRoundAsCircle(true);

    holder.avatar.getHierarchy().setRoundingParams(rp);
    // setRequestClickListener has to be called before any tap, because every handler calls the
    // listener directly.
    holder.avatar.setOnClickListener(
            (view) -> requestClickListener.onRequestAvatarClick(userInfo));

    holder.name.setText(userInfo.getDisplayName());

    holder.acceptBtn.setOnClickListener((view) -> requestClickListener.onRequestApproved(userInfo));
    holder.deleteBtn.setOnClickListener((view) -> requestClickListener.onRequestDeclined(userInfo));
  }

  @Override
  public int getItemCount() {
    return (candidates == null) ? 0 : candidates.size();
  }

  /**
   * indexOf matches by User.equals. A user that is not found changes nothing; otherwise only the
   * removed position is reported, so the other rows are not rebound.
   */
  public void removeCandidate(final User userInfo) {
    final int index = candidates.indexOf(userInfo);
    if (index != -1) {
      candidates.remove(index);
      notifyItemRemoved(index);
    }
  }

  public void setRequestClickListener(OnRequestClickListener listener) {
    this.requestClickListener = listener;
  }
}
