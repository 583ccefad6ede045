/*
 * Shows the avatar and thumbnail of each emitted User on the presenter's view, registers its
 * subscription with the presenter's disposables and reports errors in a dialog.
 */
package com.solvino.sunray.settings.accounts;

import android.net.Uri;

import com.solvino.sunray.R;
import com.solvino.sunray.model.data.User;
import com.solvino.sunray.model.journey.Image;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class AvatarDisplayObserver implements Observer<User> {

    final AccountsSettingsPresenter presenter;

    AvatarDisplayObserver(final AccountsSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.compositeDisposable.add(d);
    }

    @Override
    public void onNext(User user) {
        // Avatar and thumbnail must both be non-null, since their URLs are parsed without checks;
        // the empty strings and zeros only fill the other Image fields.
        Image imageRequest = new Image("", "", Uri.parse(user.getAvatarImage().getUrl()), Uri.parse(user.getThumbnailImage().getUrl()), 0, 0, 0);
        presenter.getView().displayProfileImage(imageRequest);
    }

    @Override
    public void onError(Throwable e) {
        presenter.getView().showMessageDialog(presenter.getContext().getString(R.string.title_error), e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
