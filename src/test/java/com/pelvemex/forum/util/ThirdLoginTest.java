package com.pelvemex.forum.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.pelvemex.forum.TestSupport;
import com.pelvemex.forum.activity.LoginActivity;
import com.pelvemex.forum.activity.login.*;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import account.UserManager;
import db.UserDbManager;
import preference.SpUtils;
import provider.ConfigProvider;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest extends TestSupport {
    private LoginActivity activity;
    private ThirdPartyLoginHelper helper;

    /**
     * Every test starts with the bound profile. Tests that need another profile sign in again
     * before calling authorize.
     */
    @Before
    public void signIn() {
        signInQq("qq-open-101");
    }

    /**
     * The name "林" travels to the next screen as third_login_username.
     */
    private static void signInQq(String uid) {
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", uid);
        profile.put("name", "林");
        UMShareAPI.signIn(SHARE_MEDIA.QQ, profile);
    }

    /**
     * Each call builds a new activity and helper, so the fields always point at the latest run. A
     * null handler leaves errors to be shown as a toast.
     */
    private void authorize(SHARE_MEDIA media, Handler resultHandler) {
        activity = Robolectric.setupActivity(LoginActivity.class);
        helper = new ThirdPartyLoginHelper(media, activity, false, activity);
        helper.setResultHandler(resultHandler);
        helper.authorize();
    }

    @Test
    public void boundAccountLogsIn() {
        authorize(SHARE_MEDIA.QQ, null);
        // The IM account key for uid 101 is the condition the test waits on before it checks the
        // rest of the login.
        await(() -> SpUtils.getInstance().getString("im_account_101", null) != null);

        assertEquals(101, UserManager.getInstance().getUid());
        assertEquals(101, UserDbManager.getInstance().getAllUsers().get(0).getUser_id());
        // The stored login type is "qq", taken from the platform used.
        assertEquals("qq", SpUtils.getInstance().getString("login_type_101", null));
        assertTrue(SpUtils.getInstance().getString("third_login_info_101", "").contains("qq-open-101"));
        assertTrue(events.contains("oneclicklogin_third_success"));
        // After a login the dialog is closed and the activity finishes.
        assertFalse(helper.progressDialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void boundAccountReplacesTheLoggedInUser() {
        // User 7 is logged in with a live server session. Logging in as 101 must end 7's session
        // and open one for 101.
        UserDataEntity other = new UserDataEntity();
        other.setUser_id(7);
        UserManager.getInstance().setUser(other);
        server.sessions.add(7);

        authorize(SHARE_MEDIA.QQ, null);
        await(() -> UserManager.getInstance().getUid() == 101 && activity.isFinishing());
        assertFalse(server.sessions.contains(7));
        assertTrue(server.sessions.contains(101));
    }

    /**
     * Returns the started screen's short class name plus its comeType, for example
     * ".activity.login.ThirdLoginBindPhoneActivity null". The open id, type and name extras are
     * checked on every call.
     */
    private String unboundLoginOpens() {
        authorize(SHARE_MEDIA.QQ, null);
        await(activity::isFinishing);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("qq-open-999", started.getStringExtra("third_login_open_id"));
        assertEquals("qq", started.getStringExtra("third_login_type"));
        assertEquals("林", started.getStringExtra("third_login_username"));
        return started.getComponent().getShortClassName() + " " + started.getStringExtra("comeType");
    }

    @Test
    public void unboundAccountGoesToBindOrFillIn() {
        signInQq("qq-open-999");
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(".activity.login.ThirdLoginBindPhoneActivity null", unboundLoginOpens());
        assertEquals("该账号未绑定手机号，请先绑定", ShadowToast.getTextOfLatestToast());

        // With the SIM ready, one-click verification opens with comeType third_bindphone.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        assertEquals(".activity.login.OneClickVerifyPhoneActivity third_bindphone", unboundLoginOpens());

        // The SIM is still ready here, so clearing the config alone sends the user to fill in
        // their details. No unbound flow logs anyone in.
        ConfigProvider.getInstance().clear();
        assertEquals(".activity.login.ThirdLoginFillUserInfoActivity phone", unboundLoginOpens());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void unsupportedPlatformOrMissingAccountIdStopsBeforeAnyRequest() {
        // Sina is refused before any dialog stays open.
        authorize(SHARE_MEDIA.SINA, null);
        assertEquals("不支持的三方登录类型", ShadowToast.getTextOfLatestToast());
        assertFalse(helper.progressDialog.isShowing());

        // A profile with no uid shows the retry toast. No event is posted, and nothing sets a
        // condition to wait for, so the test settles for 200 ms.
        UMShareAPI.signIn(SHARE_MEDIA.QQ, new HashMap<>());
        authorize(SHARE_MEDIA.QQ, null);
        settle(200);
        assertEquals("未获取到第三方账号信息，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(helper.progressDialog.isShowing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void signInErrorIsToastedOrHandedToTheResultHandler() {
        // A null profile makes the sign-in fail. With no handler the error becomes a toast.
        UMShareAPI.signIn(SHARE_MEDIA.QQ, null);
        authorize(SHARE_MEDIA.QQ, null);
        await(() -> "授权操作遇到错误".equals(ShadowToast.getTextOfLatestToast()));

        // The toast is reset so that the assertNull below proves the handler path shows none.
        ShadowToast.reset();
        List<Integer> handled = new ArrayList<>();
        // The handler runs on the main looper and records msg.what. The first message must be
        // MSG_ERROR.
        authorize(SHARE_MEDIA.QQ, new Handler(Looper.getMainLooper(), msg -> handled.add(msg.what)));
        await(() -> !handled.isEmpty());
        assertEquals(ThirdPartyLoginHelper.MSG_ERROR, (int) handled.get(0));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
