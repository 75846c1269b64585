package com.pelvemex.forum.util;

import static com.pelvemex.forum.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.pelvemex.forum.TestSupport;
import com.pelvemex.forum.activity.LoginActivity;
import com.pelvemex.forum.activity.login.OneClickVerifyPhoneActivity;
import com.pelvemex.forum.activity.login.ThirdLoginBindPhoneActivity;
import com.pelvemex.forum.activity.login.ThirdLoginFillUserInfoActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import account.UserManager;
import db.UserDbManager;
import preference.SpUtils;
import provider.ConfigProvider;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
    private static ForumServer server;
    private TestSupport.Events events;
    private LoginActivity activity;
    private ThirdPartyLoginHelper helper;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        await(() -> ConfigProvider.getInstance().getThirdLoginBindPhone() == 1);
        events = new TestSupport.Events();
        signInQq("qq-open-101");
    }

    @After
    public void tearDown() {
        events.unregister();
        UMShareAPI.signIn(SHARE_MEDIA.QQ, null);
    }

    private static void signInQq(String uid) {
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", uid);
        profile.put("name", "林");
        UMShareAPI.signIn(SHARE_MEDIA.QQ, profile);
    }

    private void authorize(SHARE_MEDIA media) {
        activity = Robolectric.setupActivity(LoginActivity.class);
        helper = new ThirdPartyLoginHelper(media, activity, false, activity);
        helper.authorize();
    }

    @Test
    public void boundAccountLogsIn() {
        authorize(SHARE_MEDIA.QQ);
        await(() -> SpUtils.getInstance().getString("im_account_101", null) != null);

        assertEquals(101, UserManager.getInstance().getUid());
        assertEquals(101, UserDbManager.getInstance().getAllUsers().get(0).getUser_id());
        assertEquals("qq", SpUtils.getInstance().getString("login_type_101", null));
        assertTrue(SpUtils.getInstance().getString("third_login_info_101", "").contains("qq-open-101"));
        assertTrue(events.posted.contains("oneclicklogin_third_success"));
        assertFalse(helper.progressDialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void boundAccountReplacesTheLoggedInUser() {
        UserDataEntity other = new UserDataEntity();
        other.setUser_id(7);
        UserManager.getInstance().setUser(other);
        server.sessions.add(7);

        authorize(SHARE_MEDIA.QQ);
        await(() -> UserManager.getInstance().getUid() == 101 && activity.isFinishing());

        assertFalse(server.sessions.contains(7));
        assertTrue(server.sessions.contains(101));
    }

    private Intent unboundLogin() {
        authorize(SHARE_MEDIA.QQ);
        await(activity::isFinishing);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("qq-open-999", started.getStringExtra("third_login_open_id"));
        assertEquals("qq", started.getStringExtra("third_login_type"));
        assertEquals("林", started.getStringExtra("third_login_username"));
        return started;
    }

    @Test
    public void unboundAccountGoesToBindOrFillIn() {
        signInQq("qq-open-999");
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(ThirdLoginBindPhoneActivity.class.getName(), unboundLogin().getComponent().getClassName());
        assertEquals("该账号未绑定手机号，请先绑定", ShadowToast.getTextOfLatestToast());

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        Intent oneClick = unboundLogin();
        assertEquals(OneClickVerifyPhoneActivity.class.getName(), oneClick.getComponent().getClassName());
        assertEquals("third_bindphone", oneClick.getStringExtra("comeType"));

        ConfigProvider.getInstance().clear();
        Intent fillIn = unboundLogin();
        assertEquals(ThirdLoginFillUserInfoActivity.class.getName(), fillIn.getComponent().getClassName());
        assertEquals("phone", fillIn.getStringExtra("comeType"));
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void unsupportedPlatformIsRefusedBeforeAnyRequest() {
        authorize(SHARE_MEDIA.SINA);
        TestSupport.settle(100);
        assertEquals("不支持的三方登录类型", ShadowToast.getTextOfLatestToast());
        assertFalse(helper.progressDialog.isShowing());
        assertTrue(events.posted.isEmpty());
    }

    @Test
    public void signInErrorIsToastedOrHandedToTheResultHandler() {
        UMShareAPI.signIn(SHARE_MEDIA.QQ, null);
        authorize(SHARE_MEDIA.QQ);
        await(() -> "授权操作遇到错误".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        List<Integer> handled = new ArrayList<>();
        activity = Robolectric.setupActivity(LoginActivity.class);
        helper = new ThirdPartyLoginHelper(SHARE_MEDIA.QQ, activity, false, activity);
        helper.setResultHandler(new Handler(Looper.getMainLooper(), (Message msg) -> handled.add(msg.what)));
        helper.authorize();
        await(() -> !handled.isEmpty());
        assertEquals(ThirdPartyLoginHelper.MSG_ERROR, (int) handled.get(0));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingAccountIdStopsBeforeAnyRequest() {
        UMShareAPI.signIn(SHARE_MEDIA.QQ, new HashMap<>());
        authorize(SHARE_MEDIA.QQ);
        TestSupport.settle(200);
        assertEquals("未获取到第三方账号信息，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(helper.progressDialog.isShowing());
        assertFalse(events.posted.contains("oneclicklogin_third_success"));
        assertFalse(UserManager.getInstance().isLogin());
    }
}
