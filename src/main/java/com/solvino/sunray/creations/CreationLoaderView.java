package com.solvino.sunray.creations;

import android.net.Uri;

import com.solvino.sunray.model.SourceWrapper;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.mvp.BaseView;

import java.util.List;

/**
 * View interface that provide methods that manage all the behavior related to creations included previews display,
 * and opening the editor with the selected creation.
 */
public interface CreationLoaderView extends BaseView {
    /**
     * Display the sample creations.
     *
     * @param creationData the creations to display
     */
    void showSampleCreations(final List<SourceWrapper> creationData);

    /**
     * Display current selected preview image
     *
     * @param uriPreview uri of the preview image
     */
    void updatePreview(final Uri uriPreview);

    /**
     * Open the editor to handle remix action
     *
     * @param uriFileCreation uri of the creation file to remix
     * @param creation The object represent the creation
     */
    void showCreationEditor(final Uri uriFileCreation, final Creation creation);
}
