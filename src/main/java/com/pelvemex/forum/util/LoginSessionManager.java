/*
 * Groups the account steps around login: logging the current user out through LogoutHelper,
 * setting the logged-in user on UserManager, and saving login details in SpUtils under keys built
 * from the uid.
 */
package com.pelvemex.forum.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.base.util.LogoutHelper;
import com.wangjing.dbhelper.model.UserDataEntity;

import account.UserManager;
import preference.SpUtils;

public class LoginSessionManager {
    /**
     * Told of a logout's progress: onStart before the request, then onSuccess or onFailure as
     * LogoutHelper reports.
     */
    public interface LoginSessionCallback {
        void onStart();

        void onSuccess();

        void onFailure(String message);
    }

    /** Ends the current user's session on the server, then locally. */
    public static void logoutCurrentUser(final LoginSessionCallback callback) {
        callback.onStart();
        LogoutHelper.logout(true, new LogoutHelper.LogoutCallback() {
            @Override
            public void onSuccess() {
                // Local user data is cleared only after the server side succeeds, so on an error
                // the user stays logged in here.
                UserManager.getInstance().clearUserInfo();
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFailure(msg);
            }
        });
    }

    /**
     * Stores type, openId and unionId as one JSON string under third_login_info_ plus the uid,
     * e.g. uid 101 gives third_login_info_101.
     */
    public static void saveThirdLoginInfo(UserDataEntity user, String type, String openId, String unionId) {
        JSONObject info = new JSONObject();
        info.put("type", type);
        info.put("openId", openId);
        info.put("unionId", unionId);
        SpUtils.getInstance().putString("third_login_info_" + user.getUser_id(), info.toJSONString());
    }

    public static void saveLoginType(String type, int uid) {
        SpUtils.getInstance().putString("login_type_" + uid, type);
    }

    public static void onLoginSuccess(UserDataEntity user) {
        UserManager.getInstance().setUser(user);
    }

    /** True, with a toast, when the platform gave no account id. */
    public static boolean interceptThirdLogin(Context context, String openId, String unionId, String type) {
        // The literal text "null" counts as missing too, just like null or an empty string.
        if (TextUtils.isEmpty(openId) || "null".equals(openId)) {
            Toast.makeText(context, "未获取到第三方账号信息，请重试", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
