/*
 * Handles the server reply to the third-party login request sent by
 * ThirdPartyLoginHelper.loginThirdParty. The constructor captures the platform identity (type,
 * open id, union id, nickname, gender and icon) so later steps can reuse it. A ret of 0 saves the
 * user and completes login, first logging out any current user through ThirdLoginSyncListener. A
 * ret of 1008 opens a phone-binding or profile-filling screen that carries the same identity as
 * intent extras. The helper's dialog, context, activity, resultHandler and finishActivityOnLogin
 * flag are shared state read throughout.
 */
package com.pelvemex.forum.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.util.OneClickUtils;
import com.qianfanyun.base.util.UserInfoSaver;
import com.pelvemex.forum.activity.LoginActivity;
import com.pelvemex.forum.activity.login.OneClickVerifyPhoneActivity;
import com.pelvemex.forum.activity.login.ThirdLoginBindPhoneActivity;
import com.pelvemex.forum.activity.login.ThirdLoginFillUserInfoActivity;
import com.wangjing.dbhelper.model.UserDataEntity;
import account.UserManager;
import net.BaseCallback;
import provider.ConfigProvider;
import retrofit2.Call;

public class ThirdLoginCallback extends BaseCallback<BaseEntity<UserDataEntity>> {
    public final String shareType;
    public final String openId;
    public final String unionId;
    public final String nickname;
    public final String gender;
    public final String userIcon;
    public final ThirdPartyLoginHelper helper;

    public ThirdLoginCallback(ThirdPartyLoginHelper helper, String shareType, String openId, String unionId, String nickname, String gender, String userIcon) {
        this.helper = helper;
        this.shareType = shareType;
        this.openId = openId;
        this.unionId = unionId;
        this.nickname = nickname;
        this.gender = gender;
        this.userIcon = userIcon;
    }

    @Override
    public void onAfter() {
        // Closes the progress dialog that the helper opened before the request.
        helper.dismissProgress();
    }

    @Override
    public void onSuc(BaseEntity<UserDataEntity> data) {
        // Only ret 0 is handled here; any other value makes this method do nothing.
        if (data.getRet() == 0) {
            // Maps the login type to the platform name saved with the user info. For example,
            // sinaweibo becomes sina, and an unknown type becomes an empty string.
            String platform_type = "";
            if ("qq".equals(shareType)) {
                platform_type = "qq";
            } else if ("wechat".equals(shareType)) {
                platform_type = "wechat";
            } else if ("sinaweibo".equals(shareType)) {
                platform_type = "sina";
            } else {
                platform_type = "";
            }

            UserDataEntity userdata = data.getData();
            UserInfoSaver.saveUserInfo(helper.context, userdata, platform_type);

            // If a user is already signed in, that session is logged out first, and
            // ThirdLoginSyncListener runs the same completion steps afterwards. Otherwise the
            // steps run at once, in this order: third-party info, login type, login success, then
            // the IM account.
            if (UserManager.getInstance().isLogin()) {
                LoginSessionManager.logoutCurrentUser(new ThirdLoginSyncListener(this, userdata));
            } else {
                LoginSessionManager.saveThirdLoginInfo(userdata, shareType, openId, unionId);
                LoginSessionManager.saveLoginType(shareType, userdata.getUser_id());
                LoginSessionManager.onLoginSuccess(userdata);
                LoginActivity.getImAccount(false, userdata.getUser_id());

                if (helper.finishActivityOnLogin) {
                    helper.activity.finish();
                }
            }
        }
    }


    @Override
    public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int resultCode) {
        Toast.makeText(helper.context, "登录失败，请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOtherRet(BaseEntity<UserDataEntity> data, int ret) {
        if (data.getRet() == 1008) {// 第三方登录，用户未绑定手机号

            // This cast requires helper.context to be an Activity.
            Activity ac = (Activity) helper.context;
            // This is the nickname from the server reply and is sent as third_login_username. The
            // field this.nickname, captured from the platform, is sent separately as
            // third_login_nickname.
            String nickname = data.getData().getNickname();
            Intent intent;
            // When phone binding is required (config value 1), one-click verification is used if
            // available, and the manual bind screen otherwise. When it is not required, the user
            // fills in profile info with comeType phone.
            if (ConfigProvider.getInstance().getThirdLoginBindPhone() == 1) {
                if (OneClickUtils.isAvailable(helper.context)) {
                    intent = new Intent(helper.context, OneClickVerifyPhoneActivity.class);
                    intent.putExtra("comeType", "third_bindphone");
                } else {
                    intent = new Intent(helper.context, ThirdLoginBindPhoneActivity.class);
                }
            } else {
                intent = new Intent(helper.context, ThirdLoginFillUserInfoActivity.class);
                intent.putExtra("comeType", "phone");
            }

            intent.putExtra("third_login_open_id", openId);
            intent.putExtra("third_login_type", shareType);
            intent.putExtra("third_login_username", nickname);
            intent.putExtra("third_login_unionId", unionId);
            intent.putExtra("third_login_nickname", this.nickname);
            intent.putExtra("third_login_gender", gender);
            intent.putExtra("third_login_usericon", userIcon);
            // The server's message is shown as a toast only when no resultHandler is set.
            if (helper.resultHandler == null) {
                Toast.makeText(helper.context, "" + data.getText(), Toast.LENGTH_SHORT).show();
            }


            ac.startActivity(intent);
            if (helper.finishActivityOnLogin) {
                ac.finish();
            }
        }
    }
}
