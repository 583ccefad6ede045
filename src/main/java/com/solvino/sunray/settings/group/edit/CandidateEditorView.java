/*
 * Callbacks a candidate editor screen offers: dropping one candidate, showing an error, listing
 * candidates with their matching actions, and showing a profile message.
 */
package com.solvino.sunray.settings.group.edit;

import com.solvino.sunray.model.data.GroupUserAction;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.mvp.BaseView;

import java.util.List;

public interface CandidateEditorView extends BaseView {

  void removeCandidate(User user);

  void showCandidateEditorError(String message);

  void showCandidates(List<User> candidates,
                      List<GroupUserAction> actions);

  void showUserProfile(String message);
}
