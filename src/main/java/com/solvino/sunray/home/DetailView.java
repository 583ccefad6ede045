/*
 * Declares what a detail presenter may ask of the screen that shows one creation. Update calls
 * push text, counts, like and collection state, button layouts and previews into the UI. Launch
 * calls open other screens or dialogs by id or Intent, and finish calls close the screen. It also
 * exposes the host Activity and five request-code constants.
 */
package com.solvino.sunray.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solvino.map.SolvinoMapWaypoint;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.mvp.BaseView;

import java.util.List;

public interface DetailView extends BaseView {

    void updateAroundMe(List<String> nearbySpot);

    void updateTitle(String title);

    void updateDescription(String description);

    void updateTime(String time);

    void updateCreatedDate(String createdDate);

    void updateCreatorName(String creatorName);

    void updateCreationView(Creation creation);

    /**
     * Overloads the Creation version. Which of the two runs is chosen at compile time from the
     * static type of the argument.
     */
    void updateCreationView(SunrayCreation creation);

    void updateSpots(List<SolvinoMapWaypoint> spots);

    void updateAvatar(Uri thumbnailUri);

    void dumpCreationPreview(Uri previewUri, int previewResource);

    void updateLike(boolean toLiked);

    void updateCollectionText(String collection);

    void updateCollectionEnabledState(boolean enabled);

    void updateCollectedStatus(boolean collected);

    void updateInstallAndPreviewButton(int installButtonId, boolean enabledInstall, boolean enableReviewButton);

    void updateRemixCount(int remixCount);

    void updateLikedStatus(boolean liked);

    void updateCollectionCount(int collectedCount);

    void updateLikeCount(int likeCount);

    void updateCommentsCount(int commentsCount);

    void isCommonButtonsEnable(boolean enabled);

    /**
     * The button methods take a view id plus boolean flags, and the implementation decides which
     * control each id names.
     */
    void showMyCreationButtons(int viewId, boolean canRemix, boolean published, boolean edit);

    void showUserCreationButtons(int downloadViewId, boolean commentBtnBool, boolean collectBtnBool);

    void showPresetCreationButtons(int editButtonId, boolean publishButton, boolean remixButton);

    void resetMyCreationAsDefault(int installButtonId, boolean canRemix, boolean published);

    void setMyCreationAsPublished(int installButtonId, boolean canRemix, boolean published);

    void launchEditorViewToEdit(Intent intent);

    void launchEditorViewToRemix(Intent intent);

    void playLikeAnimationEffect();

    void launchUserProfileView(String userId);

    void launchLikeUsersView(String id1);

    void launchDownloadUsersView(String id2);

    void launchCommentsView(String id3);

    void launchUserMoreMenuView(String id);

    void disableControls();

    /**
     * Gives the presenter the Android Activity behind the view, for work that needs an Activity or
     * Context.
     */
    Activity getActivity();

    void launchShareDialog(String assetName, String creationId, String imageUrl);

    void launchMyMoreMenuView(String stringUtils);

    void launchSaveViewFromRemix(Creation creation, Intent intent);

    void launchSaveViewFromEdit(Creation creation, Intent intent);

    void finishAndShowDetailActivity(String creationId);

    void finish();

    void showNavigationActivity(int position, String title, String address);

    /**
     * Interface fields are implicitly public static final. The five values all differ, so code
     * that compares a returned request code against them can tell the requests apart.
     */
    int REQUEST_COMMENT = 3000;
    int REQUEST_LIKE = 2000;
    int REQUEST_COLLECT = 4000;

    int REQUEST_REMIX = 9999;
    int REQUEST_EDIT = 9998;
}
