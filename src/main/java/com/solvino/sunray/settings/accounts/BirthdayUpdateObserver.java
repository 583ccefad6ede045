/*
 * Writes each emitted birthday value into the shared account store, and hides the presenter's
 * waiting dialog when the stream completes or fails, showing the error message on failure.
 */
package com.solvino.sunray.settings.accounts;

import com.solvino.sunray.R;
import com.solvino.sunray.utils.ShareAccountUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

class BirthdayUpdateObserver implements Observer<Long> {

    final AccountsSettingsPresenter presenter;

    BirthdayUpdateObserver(final AccountsSettingsPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.compositeDisposable.add(d);
    }

    @Override
    public void onNext(Long birthdayInMills) {
        // Each emission is written in turn, so if several values arrive, the last one is the one
        // left stored.
        ShareAccountUtil.setBirthday(presenter.shareAccountService, presenter.appSettings, birthdayInMills);
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e);
        presenter.getView().hideWaitingDialog();
        presenter.getView().showMessageDialog(presenter.getContext().getString(R.string.title_error), e.getMessage());

    }

    @Override
    public void onComplete() {
        // The waiting dialog closes only here or in onError, never per item.
        presenter.getView().hideWaitingDialog();
    }
}
