/*
 * Finishes a third-party login after the previously signed-in user has been logged out. It uses
 * the user data and platform identity held by the ThirdLoginCallback that created it. onSuccess
 * and onFailure run the same steps, so login completes whether or not logout succeeded, and
 * onStart does nothing.
 */
package com.pelvemex.forum.util;

import com.pelvemex.forum.activity.LoginActivity;
import com.wangjing.dbhelper.model.UserDataEntity;

public class ThirdLoginSyncListener implements LoginSessionManager.LoginSessionCallback {
    public final UserDataEntity userData;
    public final ThirdLoginCallback callback;

    public ThirdLoginSyncListener(ThirdLoginCallback callback, UserDataEntity userData) {
        this.callback = callback;
        this.userData = userData;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess() {
        // Runs in the same order as the direct path in ThirdLoginCallback.onSuc: third-party info,
        // login type, login success, then the IM account.
        LoginSessionManager.saveThirdLoginInfo(userData, callback.shareType, callback.openId, callback.unionId);
        LoginSessionManager.saveLoginType(callback.shareType, userData.getUser_id());
        LoginSessionManager.onLoginSuccess(userData);
        LoginActivity.getImAccount(false, userData.getUser_id());



        if (callback.helper.finishActivityOnLogin) {
            callback.helper.activity.finish();
        }
    }

    @Override
    public void onFailure(String message) {
        LoginSessionManager.saveThirdLoginInfo(userData, callback.shareType, callback.openId, callback.unionId);
        LoginSessionManager.saveLoginType(callback.shareType, userData.getUser_id());
        LoginSessionManager.onLoginSuccess(userData);
        LoginActivity.getImAccount(false, userData.getUser_id());


        if (callback.helper.finishActivityOnLogin) {
            callback.helper.activity.finish();
        }
    }
}
