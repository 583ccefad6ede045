/*
 * Operations the editor presenter calls on its screen: finishing with a result, rendering the
 * creation and its controls, toggling expert state and the focus ring, and dumping preview images
 * during save.
 */
package com.solvino.sunray.editor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.mvp.BaseView;

import java.util.List;

public interface EditorView extends BaseView {
    Bundle getActivityArguments();
    void putActivityResult(String requestTag, Bundle result);
    Bundle getActivityResult(String requestTag);
    /**
     * The presenter passes null data for every cancelled result and a built intent for RESULT_OK.
     */
    void setResultAndFinish(final int resultCode, final String message, final Intent data);
    void showCreationErrorThenFinish();
    void invalidateCreationView();
    void setExpertState(boolean active);
    void setFocusRingEnabled(final boolean enabled);
    void showCreation(SunrayCreation creation);
    void showControls(List<Control> controls);
    /**
     * Called on the main thread from the save chain; either uri may be null.
     */
    void dumpCreationPreviewAndThumbnail(Uri uriPreview, Uri uriThumbnail);
    void startAnimation(long delay);
}
