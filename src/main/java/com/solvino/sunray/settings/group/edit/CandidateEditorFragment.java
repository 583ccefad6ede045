/*
 * Screen for handling pending join requests to one group. onViewCreated binds the views, reads the
 * group id from the arguments and starts the presenter, which later calls showCandidates. That
 * method builds a new adapter each time and wires its avatar, accept and decline callbacks back to
 * the presenter. Both showCandidates and removeCandidate then switch between the list and the
 * empty-state view.
 */
package com.solvino.sunray.settings.group.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvino.sunray.R;
import com.solvino.sunray.model.data.GroupUserAction;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.mvp.BaseMvpFragment;

import java.util.List;

public class CandidateEditorFragment extends BaseMvpFragment<CandidateEditorView, CandidateEditorPresenter>
    implements CandidateEditorView {
  private RecyclerView candidateList;
  private CandidateEditorAdapter candidateEditorAdapter;
  private String groupId;
  private View contentView;
  private TextView emptyView;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupView(view);

    // Without arguments, groupId stays null and is passed to the presenter as is.
    if (getArguments() != null) {
      groupId = getArguments().getString(CandidateEditorPresenter.GROUP_ID);
    }
    getPresenter().init(groupId);
  }

  private void setupView(View view) {
    this.candidateList = (RecyclerView) view.findViewById(R.id.candidate);
    this.contentView = view.findViewById(R.id.content_view);
    this.emptyView = (TextView) view.findViewById(R.id.empty_view);
  }

  @Override
  public CandidateEditorPresenter createPresenter() {
    return new CandidateEditorPresenter(requireContext());
  }

  @Override
  public void showCandidates(
      final List<User> candidates,
      List<GroupUserAction> actions) {
    // A fresh adapter is built on every call, so a reload replaces all rows instead of merging
    // into the old ones.
    candidateEditorAdapter = new CandidateEditorAdapter(getActivity(), candidates, actions);
    candidateList.setLayoutManager(new LinearLayoutManager(getActivity()));
    candidateEditorAdapter.setRequestClickListener(new CandidateEditorAdapter.OnRequestClickListener() {
      @Override
      public void onRequestAvatarClick(final User userInfo) {
        getPresenter().showUserProfile(userInfo.getUid());
      }

      @Override
      public void onRequestApproved(final User userInfo) {
        getPresenter().acceptRequestFrom(userInfo);
      }

      @Override
      public void onRequestDeclined(final User userInfo) {
        getPresenter().deleteRequestFrom(userInfo);
      }
    });
    candidateList.setAdapter(candidateEditorAdapter);
    updateVisibility();
  }

  @Override
  public void removeCandidate(final User userInfo) {
    // Relies on showCandidates having run first, because candidateEditorAdapter is only assigned
    // there.
    candidateEditorAdapter.removeCandidate(userInfo);
    updateVisibility();
  }

  @Override
  public void showCandidateEditorError(final String errror) {
    Toast.makeText(getActivity(), errror, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showUserProfile(String userId) {
    // Opens the profile through an implicit intent action string, with the user id passed under
    // the "user_id" key.
    final Intent followerProfileIntent =
        new Intent("com.solvino.sunray.intent.action.ACTION_VIEW_FOLLOWER_PROFILE");
    followerProfileIntent.putExtra("user_id", userId);
    startActivity(followerProfileIntent);
  }

  /**
   * With zero rows the list container is hidden and the empty text is shown instead, and the
   * reverse when there are rows.
   */
  private void updateVisibility() {
    if (candidateEditorAdapter.getItemCount() != 0) {
      emptyView.setVisibility(View.GONE);
      contentView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.VISIBLE);
      contentView.setVisibility(View.GONE);
    }
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_candidate_editor;
  }
}
