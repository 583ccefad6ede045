package com.solvino.sunray.creations;

import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.mvp.BaseView;

/**
 * View interface for {@link CreationEntryPresenter}
 */
public interface CreationEntryView extends BaseView {
    /**
     * Show different types of creations
     *
     * @param creationTypes the creation types to show
     */
    void showCreationTypes(final CreationManager.CreationType[] creationTypes);

    /**
     * Start the navigation activity
     * @param position position of viewpage that want to display
     * @param title title to display
     * @param subtitle subtitle to display
     */
    void showNavigationActivity(final int position, final String title, final String subtitle);

    /**
     * Show sample creations that belong to the given type
     * @param type an enumerated constants that represent the various type of {@link CreationManager.CreationType}
     */
    void showSampleCreationsByType(final CreationManager.CreationType type);
}
