/*
 * Declares the profile screen's callbacks. PersonalInfoPresenter passes each change's updateType,
 * so onProfileUpdated and onUpdateFailed serve every kind of change.
 */
package com.tornenor.wuxian.browser.presenter.contract;

import com.tornenor.wuxian.browser.model.http.response.bean.UserBean;

/**
 * PersonalInfoFragment (the profile) and its presenter.
 */
public interface PersonalInfoContract {

    interface View {
        /**
         * The user after a change: 4 nickname, 6 gender, 7 other fields, 2 avatar.
         */
        void onProfileUpdated(UserBean user, int updateType);

        void onUpdateFailed(String errMsg, int updateType);

        /**
         * Used only for avatar uploads, which carry an error code. A failed profile change reaches
         * onUpdateFailed with just the message.
         */
        void onAvatarUploadError(int errCode, String errMsg);

        void onUpdateInfo(String userJson);

        void logMessage(String msg);
    }
}
