/*
 * Connects a user's creation feed to the list screen. startCreationListener registers this
 * presenter with CreationManager for one user and remembers the id, so stopCreationListener can
 * unregister the same pair. CreationManager then reports ids through onAddCreation and
 * onRemoveCreation. An added id is first resolved to full details, and only non-null, non-blocked
 * creations reach the view; removals are passed straight through.
 */
package com.solvino.sunray.profiles.usercreation;

import android.content.Context;

import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.CreationManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.Creation;
import com.solvino.sunray.mvp.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import timber.log.Timber;

public class UserCreationsPresenter extends BasePresenter<UserCreationsView> implements CreationManager.OnMyCreationChangeListener {
    private String userId;
    @Inject
    CreationManager creationManager;
    @Inject
    UserManager userManager;

    public UserCreationsPresenter(Context context) {
        super(context);
        ((SunrayApplication) context.getApplicationContext()).getAppComponent().inject(this);
    }

    void startCreationListener(String userId) {
        this.userId = userId;
        creationManager.addUserCreationsChangeListener(userId, false, this);
    }

    void stopCreationListener() {
        // Relies on the userId stored by startCreationListener; if the listener was never started,
        // null is passed.
        creationManager.removeUserCreationsChangeListener(userId, this);
    }

    @Override
    public void onAddCreation(String creationId) {
        // No scheduler is set here, so the observer's callbacks run on whatever thread
        // getCreationDetailInfo emits on.
        creationManager.getCreationDetailInfo(creationId)
                .subscribe(new Observer<Creation>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        
                    }

                    @Override
                    public void onNext(Creation creation) {
                        if (creation == null) {
                            return;
                        }
                        // Blocked creations are logged at verbose level and never shown.
                        if (creation.isBlocked()) {
                            Timber.v("creation %s, author: %s, reportState: %b", creation.getDisplayName(), creation.getAuthor(), creation.isBlocked());
                            return;
                        }
                        getView().addCreation(creation);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup is only logged, so that creation never appears in the
                        // list.
                        Timber.e(e, "Failed to fetch details for creation %s", creationId);
                        
                    }

                    @Override
                    public void onComplete() {
                        
                    }
                });
    }

    @Override
    public void onRemoveCreation(String creationId) {
        getView().removeCreation(creationId);
    }
}
