/*
 * Drives a third-party login through the Umeng share SDK and then against the forum's own login
 * API. Construction shows a progress dialog at once. authorize checks that the chosen platform is
 * configured, asks UMShareAPI for the platform profile, and forwards the result as a Message to a
 * main-looper Handler whose callback is this object. handleMessage either relays the result to a
 * caller-supplied resultHandler or, without one, continues with loginWithBundle and
 * loginThirdParty, whose reply ThirdLoginCallback handles. The public dialog, context, activity
 * and flags are read back by that callback.
 */
package com.pelvemex.forum.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvemex.forum.MyApplication;
import com.pelvemex.forum.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.ResourceUtils;
import com.wangjing.utilslibrary.StringUtils;
import api.ThirdLoginApi;
import dialog.LoadingDialogFactory;
import network.NetworkClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ThirdPartyLoginHelper implements Handler.Callback {
    public static final String TAG = "ThirdPartyLoginHelper";
    /**
     * These message codes pass between the UMAuthListener callbacks, handleMessage and
     * resultHandler, and a relayed message keeps the same what value.
     */
    public static final int MSG_CANCEL = 2;
    public static final int MSG_ERROR = 3;
    public static final int MSG_SUCCESS = 4;
    public SHARE_MEDIA shareMedia;
    public Context context;
    public Activity activity;
    public ProgressDialog progressDialog;
    public Handler mainHandler;
    public boolean isBindingFlow = false;
    /**
     * When true, the activity is finished after a successful login or after routing to the
     * phone-binding screen.
     */
    public boolean finishActivityOnLogin = true;
    /**
     * When set, authorization results go to this handler instead of toasts or the server login. It
     * is null by default.
     */
    public Handler resultHandler;
    /**
     * Holds the last recognised platform name. If loginWithBundle meets an unknown type, it keeps
     * its previous value, which starts as empty.
     */
    public String thirdPartyType = "";//第三方登录类型  qq wechat sinaweibo

    public UMShareAPI shareApi;

    /**
     * Shows the authorizing dialog right away, and touching outside it cannot dismiss it. It
     * closes later through handleMessage, the unsupported-platform check in authorize, or
     * ThirdLoginCallback.onAfter.
     */
    public ThirdPartyLoginHelper(SHARE_MEDIA shareMedia, Context context, boolean isBindingFlow, Activity activity) {
        this.shareMedia = shareMedia;
        this.context = context;
        this.activity = activity;
        progressDialog = LoadingDialogFactory.create(context);
        progressDialog.setCanceledOnTouchOutside(false);
        this.isBindingFlow = isBindingFlow;
        showProgress("正在授权...");
    }

    public final void revokeOauth() {
        // Removes the stored Umeng authorization for this platform. handleMessage calls it after
        // every message, whatever the outcome.
        UMShareAPI.get(context).deleteOauth(activity, shareMedia, null);
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CANCEL:
                dismissProgress();
                if (resultHandler != null) {//有信息传回login信息
                    // msg is still being dispatched by this handler, so a fresh Message carries
                    // the same what and obj to resultHandler.
                    Message message = Message.obtain();
                    message.what = msg.what;
                    message.obj = msg.obj;
                    resultHandler.sendMessage(message);
                } else {
                    Toast.makeText(context, "授权操作已取消", Toast.LENGTH_SHORT).show();
                }
                revokeOauth();
                break;
            case MSG_ERROR:
                dismissProgress();
                if (resultHandler != null) {//有信息传回login信息
                    Message message = Message.obtain();
                    message.what = msg.what;
                    message.obj = msg.obj;
                    resultHandler.sendMessage(message);
                } else {
                    Toast.makeText(context, "授权操作遇到错误", Toast.LENGTH_SHORT).show();
                }
                revokeOauth();
                break;
            case MSG_SUCCESS:
                if (resultHandler != null) {//有信息传回login信息
                    dismissProgress();
                    Message message = Message.obtain();
                    message.what = msg.what;
                    message.obj = msg.obj;
                    resultHandler.sendMessage(message);
                } else {
                    Bundle bundle = (Bundle) msg.obj;
                    Activity ac = (Activity) context;
                    if (!ac.isFinishing()) {
                        showProgress("授权成功，正在登录...");
                        loginWithBundle(bundle);
                    }
                }
                revokeOauth();
                break;
            default:
                revokeOauth();
                break;
        }
        return false;
    }

    public final Handler getMainHandler() {
        // The handler is created lazily on the main looper, so messages posted from the SDK
        // callbacks are always handled on the UI thread.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper(), this);
        }
        return mainHandler;
    }

    public void setFinishActivityOnLogin(boolean finishActivityOnLogin) {
        this.finishActivityOnLogin = finishActivityOnLogin;
    }

    public void setResultHandler(Handler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public final void showProgress(String msg) {
        // Dismissing first lets a dialog that is already showing switch to the new text, for
        // example from authorizing to logging in.
        dismissProgress();
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Posts the identity to the login API, where the server's nickname parameter receives
     * userName. The nickname, gender and user_icon arguments go only to ThirdLoginCallback, for a
     * possible binding screen.
     */
    public final void loginThirdParty(String thirdType, String openId, String unionId, String userName, String nickname, String gender, String user_icon) {
        Map<String, Object> params = new HashMap<>();
        params.put("thirdPartyType", thirdType);
        params.put("openId", openId);
        params.put("unionId", unionId);
        params.put("nickname", userName);
        NetworkClient.getInstance().getService(ThirdLoginApi.class).thirdLogin(params).enqueue(new ThirdLoginCallback(this, thirdType, openId, unionId, nickname, gender, user_icon));
    }

    public void authorize() {
        // A platform counts as supported when its has_ flag is true or its app credentials are all
        // non-empty. For example, has_qq false with both qq_appId and qq_appSecret set still
        // allows QQ. Sina also needs a callback URI.
        boolean canUseQQ = true;

        if (TextUtils.isEmpty(ResourceUtils.getString(R.string.qq_appId)) || TextUtils.isEmpty(ResourceUtils.getString(R.string.qq_appSecret))) {
            canUseQQ = false;
        }

        boolean hasQQ = (ResourceUtils.getBoolean(R.string.has_qq) || canUseQQ);
        boolean canUseWX = true;
        if (TextUtils.isEmpty(ResourceUtils.getString(R.string.wx_appId)) || TextUtils.isEmpty(ResourceUtils.getString(R.string.wx_appSecret))) {
            canUseWX = false;
        }
        boolean hasWX = (ResourceUtils.getBoolean(R.string.has_weixin) || canUseWX);
        boolean canUseSina = true;
        if (TextUtils.isEmpty(ResourceUtils.getString(R.string.sina_appId)) || TextUtils.isEmpty(ResourceUtils.getString(R.string.sina_appSecret))
                || TextUtils.isEmpty(ResourceUtils.getString(R.string.sina_callbackUri))) {
            canUseSina = false;
        }
        boolean hasWeibo = (ResourceUtils.getBoolean(R.string.has_weibo) || canUseSina);

        // Platforms other than QQ, WeChat and Sina always pass this check.
        if ((shareMedia == SHARE_MEDIA.QQ && !hasQQ) || (shareMedia == SHARE_MEDIA.WEIXIN && !hasWX) || (shareMedia == SHARE_MEDIA.SINA && !hasWeibo)) {//不支持改登录方式
            Toast.makeText(context, "不支持的三方登录类型", Toast.LENGTH_SHORT).show();
            dismissProgress();
            return;
        }


        UMShareAPI.get(context).getPlatformInfo(activity, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.e(TAG, "开始发起分享" + "==>" + share_media.getName());
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                String platName = "";//平台的名字
                String openid = "";//三方账号的唯一id
                String unionId = "";
                String name = "";//用户名
                String gender = "";
                String user_icon = "";//用户头像
                // The platform name from getName is stored as the type, and loginWithBundle later
                // matches it against SHARE_MEDIA names.
                platName += share_media.getName();
                name += Objects.toString(map.get("name"), "");
                gender += Objects.toString(map.get("gender"), "");
                user_icon += Objects.toString(map.get("iconurl"), "");
                // QQ and Sina take the open id from uid. WeChat takes uid as the union id and
                // openid as the open id. A missing key here becomes the text null through string
                // concatenation, unlike the Objects.toString fields above.
                if (share_media.equals(SHARE_MEDIA.QQ)) {//qq
                    openid += map.get("uid");
                } else if (share_media.equals(SHARE_MEDIA.SINA)) {//新浪
                    openid += map.get("uid");
                } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {//微信
                    unionId += map.get("uid");
                    openid += map.get("openid");
                }
                LogUtils.e(TAG, "获取成功==>" + platName + "\ni==>" + i + "\nshare_media==>" + platName);
                LogUtils.e("openid==>", openid + "");
                LogUtils.e("name==>", name + "");
                LogUtils.e("user_icon==>", user_icon);

                Message message = new Message();
                message.what = MSG_SUCCESS;
                Bundle b = new Bundle();
                b.putString("third_login_type", platName);
                b.putString("third_login_open_id", openid);
                b.putString("third_login_username", name);
                b.putString("third_login_usericon", user_icon);
                try {
                    // For QQ and Sina, unionId is still empty at this point, so
                    // third_login_unionId is stored as an empty string.
                    if (StringUtils.isEmpty(unionId)) {
                        unionId = "";
                    }
                    if (StringUtils.isEmpty(name)) {
                        name = "";
                    }
                    if (StringUtils.isEmpty(gender)) {
                        gender = "";
                    }
                    b.putString("third_login_unionId", unionId);
                    // third_login_nickname repeats name, so username and nickname carry the same
                    // value on this path.
                    b.putString("third_login_nickname", name);
                    b.putString("third_login_gender", gender);
                    LogUtils.e("third_login_unionId", "===>" + unionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                message.obj = b;
                getMainHandler().sendMessage(message);

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                throwable.printStackTrace();
                getMainHandler().sendEmptyMessage(MSG_ERROR);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtils.e("onCancel", "授权操作取消" + " i==》" + i + "");
                getMainHandler().sendEmptyMessage(MSG_CANCEL);
            }
        });
    }

    public final void loginWithBundle(Bundle bundle) {
        // Reads the keys written by onComplete; a key missing from the Bundle yields null.
        String type = bundle.getString("third_login_type");
        String openId = bundle.getString("third_login_open_id");
        String unionId = bundle.getString("third_login_unionId");
        String userName = bundle.getString("third_login_username");

        String nickname = bundle.getString("third_login_nickname");
        String gender = bundle.getString("third_login_gender");
        String user_icon = bundle.getString("third_login_usericon");

        LogUtils.e("ThirdPlatLogin", "nickname===>" + nickname);
        if (SHARE_MEDIA.QQ.getName().equals(type)) {
            thirdPartyType = "qq";
        } else if (SHARE_MEDIA.WEIXIN.getName().equals(type)) {
            thirdPartyType = "wechat";
        } else if (SHARE_MEDIA.SINA.getName().equals(type)) {
            thirdPartyType = "sinaweibo";
        }

        // When interceptThirdLogin returns true, the dialog is closed, and neither the bus event
        // nor the server request happens.
        if (LoginSessionManager.interceptThirdLogin(context, openId, unionId, thirdPartyType)) {
            dismissProgress();
            return;
        }

        MyApplication.getBus().post("oneclicklogin_third_success");
        loginThirdParty(thirdPartyType, openId, unionId, userName, nickname, gender, user_icon);
    }
}
