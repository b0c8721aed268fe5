/*
 * Sends profile changes and avatar uploads, and tags every answer with an updateType so one view
 * callback serves every kind of change. updateProfile picks the type from which argument is
 * non-null. uploadAvatar posts the image as a multipart body and then reloads the user.
 */
package com.tornenor.wuxian.browser.presenter;

import com.tornenor.base.presenter.BasePresenter;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.data.remote.api.RxUtils;
import com.tornenor.wuxian.browser.presenter.contract.PersonalInfoContract;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Profile changes and the avatar upload for PersonalInfoFragment.
 */
public class PersonalInfoPresenter extends BasePresenter<PersonalInfoContract.View> {

    /** The updateType of each change, as PersonalInfoFragment tells them apart. */
    private static final int UPDATE_AVATAR = 2;
    private static final int UPDATE_NICKNAME = 4;
    private static final int UPDATE_GENDER = 6;
    private static final int UPDATE_INFO = 7;

    /**
     * Changes the nickname, the gender ("1" or "2") or the userJson fields; the others are null.
     */
    public void updateProfile(String nickname, String gender, String userJson) {
        // The first non-null argument decides: nickname wins over gender, and with both null the
        // change counts as UPDATE_INFO. For example, (null, "2", null) gives 6.
        int updateType = nickname != null ? UPDATE_NICKNAME : gender != null ? UPDATE_GENDER : UPDATE_INFO;
        // All three arguments are sent as given, null ones included. Errors reach the view with
        // the message and the type, but no code.
        addDisposable(ApiClient.getApi().updateProfile(nickname, gender, userJson)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(user -> getView().onProfileUpdated(user, updateType),
                        e -> getView().onUpdateFailed(e.getMessage(), updateType)));
    }

    /**
     * Uploads the (cropped JPEG) avatar, then loads the user with it.
     */
    public void uploadAvatar(File file) {
        // The form field is named avatar and the part is declared image/jpeg whatever the file
        // holds. The file's own name is sent unchanged.
        MultipartBody.Part part = MultipartBody.Part.createFormData("avatar", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        // Errors from either request go to onAvatarUploadError with a code, not to onUpdateFailed.
        addDisposable(ApiClient.getApi().uploadAvatar(part)
                .compose(RxUtils.handleResult())
                .flatMap(avatar -> {
                    // The upload's answer is only logged. The user passed to the view comes from
                    // the getUserInfo that follows.
                    getView().logMessage("avatar: " + avatar.getAvatarUrl());
                    return ApiClient.getApi().getUserInfo();
                })
                .compose(RxUtils.handleResult())
                .compose(RxUtils.ioMain())
                .subscribe(user -> getView().onProfileUpdated(user, UPDATE_AVATAR),
                        e -> getView().onAvatarUploadError(RxUtils.errorCode(e), e.getMessage())));
    }
}
