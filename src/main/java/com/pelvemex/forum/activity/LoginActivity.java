/*
 * Holds a static helper that fetches a user's IM account from ForumApi and stores it in SpUtils;
 * the request goes through enqueue, so getImAccount returns before any answer arrives.
 */
package com.pelvemex.forum.activity;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.qianfanyun.base.entity.BaseEntity;
import com.wangjing.utilslibrary.AppUtils;

import api.ForumApi;
import net.BaseCallback;
import network.NetworkClient;
import preference.SpUtils;

public class LoginActivity extends Activity {
    /** Asks the forum API for the user's IM account and keeps it; showError toasts a refusal. */
    public static void getImAccount(final boolean showError, final int uid) {
        NetworkClient.getInstance().getService(ForumApi.class).imAccount(uid).enqueue(new BaseCallback<BaseEntity<JSONObject>>() {
            @Override
            public void onSuc(BaseEntity<JSONObject> response) {
                // Saved as JSON text under a key holding the uid, e.g. uid 101 gives
                // "im_account_101", so accounts of several users can sit side by side.
                SpUtils.getInstance().putString("im_account_" + uid, response.getData().toJSONString());
            }

            @Override
            public void onOtherRet(BaseEntity<JSONObject> response, int ret) {
                if (showError) {
                    Toast.makeText(AppUtils.getContext(), response.getText(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
