// Stand-in for the database library's UserDbManager: the users saved on this device, with the platform
// each logged in through.
package db;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.utilslibrary.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class UserDbManager {
    private static final UserDbManager INSTANCE = new UserDbManager();

    public static UserDbManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppUtils.getContext().getSharedPreferences("user_db", Context.MODE_PRIVATE);
    }

    public void saveUser(UserDataEntity user, String platform) {
        prefs().edit().putString("user_" + user.getUser_id(), JSON.toJSONString(user))
                .putString("platform_" + user.getUser_id(), platform).apply();
    }

    public List<UserDataEntity> getAllUsers() {
        List<UserDataEntity> users = new ArrayList<>();
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith("user_")) {
                users.add(JSON.parseObject(prefs().getString(key, null), UserDataEntity.class));
            }
        }
        return users;
    }
}
