// Stand-in for the base library's UserInfoSaver: saves a logged-in user on this device.
package com.qianfanyun.base.util;

import android.content.Context;

import com.wangjing.dbhelper.model.UserDataEntity;

import db.UserDbManager;

public class UserInfoSaver {
    public static void saveUserInfo(Context context, UserDataEntity user, String platform) {
        UserDbManager.getInstance().saveUser(user, platform);
    }
}
