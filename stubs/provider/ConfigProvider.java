// Stand-in for the base library's ConfigProvider: the app config that the forum API returns, kept in
// SharedPreferences.
package provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.base.entity.BaseEntity;
import com.wangjing.utilslibrary.AppUtils;

import api.ForumApi;
import net.BaseCallback;
import network.NetworkClient;
import retrofit2.Call;

public class ConfigProvider {
    private static final ConfigProvider INSTANCE = new ConfigProvider();

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppUtils.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** Asks the forum API for the config and keeps it. */
    public void refresh() {
        NetworkClient.getInstance().getService(ForumApi.class).config().enqueue(new BaseCallback<BaseEntity<JSONObject>>() {
            @Override
            public void onSuc(BaseEntity<JSONObject> response) {
                prefs().edit().putInt("share_red_packet_switch", response.getData().getIntValue("share_red_packet_switch"))
                        .putInt("third_login_bind_phone", response.getData().getIntValue("third_login_bind_phone")).apply();
            }

            @Override
            public void onOtherRet(BaseEntity<JSONObject> response, int ret) {
            }

            @Override
            public void onFail(Call<BaseEntity<JSONObject>> call, Throwable t, int code) {
            }
        });
    }

    public int getShareRedPacketSwitch() {
        return prefs().getInt("share_red_packet_switch", 0);
    }

    public int getThirdLoginBindPhone() {
        return prefs().getInt("third_login_bind_phone", 0);
    }

    public void clear() {
        prefs().edit().clear().apply();
    }
}
