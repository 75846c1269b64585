/*
 * Turns account-related server result codes into actions. 401 and 2007 both log out, and only 401
 * then opens the login screen. 2005 drops the local user and opens login. 2006 asks the user to
 * bind a phone number. The bind dialog is built on whatever activity is on top. Logout goes
 * through LogoutHelper, and its success callback clears the local session state and posts a
 * LoginOutEvent before any navigation.
 */
package com.pelvemex.forum.util;

import account.UserManager;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.qianfanyun.base.entity.event.LoginOutEvent;
import com.qianfanyun.base.util.LogoutHelper;
import com.qianfanyun.base.util.OneClickUtils;
import com.pelvemex.forum.MyApplication;
import com.pelvemex.forum.R;
import com.pelvemex.forum.js.system.SystemCookieUtil;
import com.wangjing.utilslibrary.AppUtils;
import com.wangjing.utilslibrary.LogUtils;

import db.UserDbManager;

import dialog.ConfirmDialog;

import provider.ConfigProvider;

public class AccountDialogUtil {
    public static AlertDialog bindPhoneDialog;

    public static void showBindPhoneDialog() {
        try {
            // With no activity in the foreground this is null, and nothing is shown.
            final Context context = AppUtils.getTopActivity();
            if (context != null) {
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setInfo(context.getString(R.string.bind_phone_num), context.getString(R.string.bing_phone_msg), context.getString(R.string.go_bing_phone_msg), context.getString(R.string.no_bind));
                dialog.show();
                dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OneClickUtils.startBindPhone(context);
                        dialog.dismiss();
                    }
                });
                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Declining to bind posts the plain string "auth_close" on the app bus, so
                        // subscribers can react to the refusal.
                        MyApplication.getBus().post("auth_close");
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while building the dialog is printed and swallowed, so callers never see
            // it.
            e.printStackTrace();
        }

    }

    /**
     * Codes other than 401, 2005, 2006 and 2007 fall through the switch and do nothing beyond the
     * log line.
     */
    public static void dealWithCode(int code) {
        LogUtils.e("dealwith_ret", "收到dealwith_ret==》" + code);
        switch (code) {
            case 401:
                logout(true);
                break;
            case 2005:
                // User info is cleared only when someone is logged in, but the login screen opens
                // in both cases.
                if (UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().clearUserInfo();
                }
                NavigationUtil.goToLogin();
                break;
            case 2006:
                //2006 则需要绑定手机号
                showBindPhoneDialog();
                break;
            case 2007:
                logout(false);
                break;
        }
    }

    public static void logout(final boolean jumpToLogin) {
        LogoutHelper.logout(true, new LogoutHelper.LogoutCallback() {
            @Override
            public void onSuccess() {
                try {
                    // The cleanup runs only when the user database holds at least one user. With
                    // an empty database, only the optional jump to login happens.
                    if (UserDbManager.getInstance().getAllUsers().size() > 0) {
                        UserManager.getInstance().clearUserInfo();
                        ConfigProvider.getInstance().clear();
                        SystemCookieUtil.removeCookie();
                        MyApplication.getParentForumsList().clear();
                        // The event is posted after user info, config, cookies and the parent
                        // forum list are cleared, so subscribers see the logged-out state.
                        MyApplication.getBus().post(new LoginOutEvent());
                    }
                    if (jumpToLogin) {
                        NavigationUtil.goToLogin();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed logout leaves all local state in place and does not navigate.
            @Override
            public void onError(int code, String msg) {

            }
        });
    }
}
