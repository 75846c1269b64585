// Stand-in for the base library's UserManager: the logged-in user, kept in SharedPreferences.
package account;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.utilslibrary.AppUtils;

public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppUtils.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public void setUser(UserDataEntity user) {
        prefs().edit().putString("user", JSON.toJSONString(user)).apply();
    }

    public boolean isLogin() {
        return prefs().contains("user");
    }

    public int getUid() {
        String user = prefs().getString("user", null);
        return user == null ? 0 : JSON.parseObject(user, UserDataEntity.class).getUser_id();
    }

    public void clearUserInfo() {
        prefs().edit().clear().apply();
    }
}
