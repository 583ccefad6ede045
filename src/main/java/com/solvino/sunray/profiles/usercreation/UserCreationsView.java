/*
 * Operations the presenter calls to add a fetched creation to the screen or to remove one by its
 * id.
 */
package com.solvino.sunray.profiles.usercreation;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.solvino.sunray.model.data.Creation;

public interface UserCreationsView extends MvpView {
    void addCreation(final Creation creation);

    void removeCreation(final String creationId);
}
