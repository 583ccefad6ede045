/*
 * Contract a search result screen implements so a presenter can append found creations, groups and
 * users, show per-category empty states, and update follow status.
 */
package com.solvino.sunray.ui.search.fragment;

import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.mvp.BaseView;

public interface SearchResultView extends BaseView {

    void addCreation(Creation creation);
    void addGroup(Group group);
    void addUser(User user);

    void showNoCreationFound();
    void showNoGroupFound();
    void showNoUserFound();
    void showRecyclerView();

    void scrollToTop();

    void updateUserFollowStatus(String userId, Boolean setFollowToUser);
}
