/*
 * Operations a presenter can call on the share screen: fill the dialog, show and redraw a
 * creation, toggle sharing and reach the Activity.
 */
package com.solvino.sunray.socialnetwork;

import android.app.Activity;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.mvp.BaseView;

public interface ShareView extends BaseView {
    void setupDialog(String creationTitle, String path);

    void invalidateCreationView();
    void setShareButtonEnabled(boolean enabled);
    void setupCreationView(SunrayCreation sunrayCreation);

    Activity getActivity();
}
