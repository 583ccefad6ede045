/*
 * Shows each emitted User's avatar and thumbnail on the presenter's view, and closes the waiting
 * dialog when the stream completes or fails, logging and reporting any error.
 */
package com.solvino.sunray.settings.accounts;

import android.net.Uri;

import com.solvino.sunray.R;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.model.journey.Image;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

class AvatarUpdateObserver implements Observer<User> {

    final AccountsSettingsPresenter presenter;

    AvatarUpdateObserver(final AccountsSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.compositeDisposable.add(d);
    }

    @Override
    public void onNext(User user) {
        // Both images must be non-null; only their URLs are used, and the remaining Image fields
        // stay empty or zero.
        Image image = new Image("", "", Uri.parse(user.getAvatarImage().getUrl()), Uri.parse(user.getThumbnailImage().getUrl()), 0, 0, 0);
        presenter.getView().displayProfileImage(image);
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e);
        presenter.getView().hideWaitingDialog();
        presenter.getView().showMessageDialog(presenter.getContext().getString(R.string.title_error), e.getMessage());
    }

    @Override
    public void onComplete() {
        // Hiding the dialog here rather than in onNext keeps it visible until the whole stream has
        // ended.
        presenter.getView().hideWaitingDialog();
    }
}
