// Stand-in for the base library's LogoutHelper: ends the user's session on the forum API.
package com.qianfanyun.base.util;

import com.qianfanyun.base.entity.BaseEntity;

import account.UserManager;
import api.ForumApi;
import net.BaseCallback;
import network.NetworkClient;
import retrofit2.Call;

public class LogoutHelper {
    public interface LogoutCallback {
        void onSuccess();

        void onError(int code, String msg);
    }

    /** With notifyServer the forum API's logout is posted first; without, it succeeds at once. */
    public static void logout(boolean notifyServer, final LogoutCallback callback) {
        if (!notifyServer) {
            callback.onSuccess();
            return;
        }
        NetworkClient.getInstance().getService(ForumApi.class).logout(UserManager.getInstance().getUid()).enqueue(new BaseCallback<BaseEntity<Object>>() {
            @Override
            public void onSuc(BaseEntity<Object> response) {
                callback.onSuccess();
            }

            @Override
            public void onOtherRet(BaseEntity<Object> response, int ret) {
                callback.onError(ret, response.getText());
            }

            @Override
            public void onFail(Call<BaseEntity<Object>> call, Throwable t, int code) {
                callback.onError(code, t.getMessage());
            }
        });
    }
}
