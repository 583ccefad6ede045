/*
 * Loads a group, makes sure it has an invitation code, and passes a JSON payload of the group id
 * and code to the view for QR rendering. prepareQrCode must run first, because it stores
 * currentGroup, which resetQrCode and prepareShareGroupMessage read. Requests run on new threads
 * and deliver their results on the main thread, and each subscription is added to the base
 * presenter's compositeDisposable. Any error shows a dialog, and a failed load also closes the
 * screen.
 */
package com.solvino.sunray.qrcode.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.solvino.sunray.R;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.model.GroupManager;
import com.solvino.sunray.model.UserManager;
import com.solvino.sunray.model.data.Group;
import com.solvino.sunray.mvp.BasePresenter;
import com.solvino.sunray.qrcode.GroupQrCodeKey;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class QrCodeDetailPresenter extends BasePresenter<QrCodeDetailView> {

    /**
     * Both fields are filled by the app component injection in the constructor.
     */
    @Inject GroupManager groupManager;
    @Inject UserManager userManager;

    /**
     * Set inside prepareQrCode's flatMap, which runs on a background thread.
     */
    private Group currentGroup;

    QrCodeDetailPresenter(Context context) {
        super(context);
        ((SunrayApplication)context.getApplicationContext()).getAppComponent().inject(QrCodeDetailPresenter.this);
    }

    public void prepareQrCode(Intent intent) {

        String groupId = intent.getStringExtra(QrCodeDetailActivity.GROUP_ID);
        // A missing or empty group id closes the screen before any dialog or request.
        if (TextUtils.isEmpty(groupId)) {
            getView().finish();
            return;
        }

        getView().showWaitingDialog(getContext());

        groupManager.getGroupById(groupId)
                .subscribeOn(Schedulers.newThread())
                .flatMap(group -> {

                    currentGroup = group;
                    String code = group.getInviteCode();

                    // For a non-owner, the error ends the stream, so onError shows the message and
                    // closes the view.
                    if (!group.getOwner().equals(userManager.getUserId())) {
                        return Observable.error(new Exception("Current User is not owner of group."));
                    } else if (TextUtils.isEmpty(code)) {
                        return groupManager.generateGroupInvitationCode(groupId);
                    }

                    // An existing code is reused as is.
                    return Observable.just(code);
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String invitationCode) {
                        // The waiting dialog stays up until onComplete hides it.
                        getView().showQrCode(generateQrCodeString(groupId, invitationCode));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError must hide the dialog itself, because onComplete is not called
                        // after an error.
                        getView().hideWaitingDialog();
                        getView().showMessageDialog(getContext().getString(R.string.title_error), e.getLocalizedMessage());
                        Timber.e(e);
                        getView().finish();
                    }

                    @Override
                    public void onComplete() {
                        getView().hideWaitingDialog();
                    }
                });
    }

    /**
     * For groupId "g1" and code "abc", this yields {"group":"g1","invitationCode":"abc"}, the
     * shape QrCodeScannerPresenter parses.
     */
    private String generateQrCodeString(String groupId, String invitationCode) {
        JsonObject qrCodeJsonObject = new JsonObject();
        qrCodeJsonObject.addProperty(GroupQrCodeKey.GROUP, groupId);
        qrCodeJsonObject.addProperty(GroupQrCodeKey.INVITATION_CODE, invitationCode);

        return qrCodeJsonObject.toString();
    }


    /**
     * Always requests a new code and redraws the QR. Unlike prepareQrCode, an error here leaves
     * the screen open.
     */
    public void resetQrCode() {

        getView().showWaitingDialog(getContext());
        String groupId = currentGroup.getId();
        groupManager.generateGroupInvitationCode(groupId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String inviteCode) {
                        getView().showQrCode(generateQrCodeString(groupId, inviteCode));
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideWaitingDialog();
                        Timber.e(e);
                        getView().showMessageDialog(getContext().getString(R.string.title_error), e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        getView().hideWaitingDialog();
                    }
                });
    }

    public void prepareShareGroupMessage() {
        // Sends the id, display name and image URL of the group loaded by prepareQrCode.
        getView().showShareGroupMessage(currentGroup.getId(), currentGroup.getDisplayName(), currentGroup.getGroupImageFile().getUrl());
    }
}
