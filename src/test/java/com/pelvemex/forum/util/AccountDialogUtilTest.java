package com.pelvemex.forum.util;

import static com.pelvemex.forum.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.CookieManager;

import com.pelvemex.forum.MyApplication;
import com.pelvemex.forum.R;
import com.pelvemex.forum.TestSupport;
import com.pelvemex.forum.activity.LoginActivity;
import com.pelvemex.forum.activity.login.ThirdLoginBindPhoneActivity;
import com.qianfanyun.base.entity.event.LoginOutEvent;
import com.qianfanyun.base.util.UserInfoSaver;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import account.UserManager;
import dialog.ConfirmDialog;
import provider.ConfigProvider;
import server.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class AccountDialogUtilTest {
    private static ForumServer server;
    private TestSupport.Events events;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** User 101 logged in on the server and here, with config, a cookie and parent forums to clear. */
    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        await(() -> ConfigProvider.getInstance().getShareRedPacketSwitch() == 1);
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(101);
        UserInfoSaver.saveUserInfo(app, user, "qq");
        UserManager.getInstance().setUser(user);
        server.sessions.add(101);
        CookieManager.getInstance().setCookie("http://localhost:8642/", "sid=1");
        MyApplication.getParentForumsList().add("forum");
        events = new TestSupport.Events();
    }

    @After
    public void tearDown() {
        events.unregister();
    }

    private void assertLoggedOut() {
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(server.sessions.contains(101));
        assertEquals(0, ConfigProvider.getInstance().getShareRedPacketSwitch());
        assertFalse(CookieManager.getInstance().hasCookies());
        assertTrue(MyApplication.getParentForumsList().isEmpty());
        assertTrue(events.posted.get(0) instanceof LoginOutEvent);
    }

    @Test
    public void logoutClearsEverythingAndOpensLogin() {
        AccountDialogUtil.logout(true);
        await(() -> !UserManager.getInstance().isLogin());
        assertLoggedOut();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void code2007LogsOutAndStays() {
        AccountDialogUtil.dealWithCode(2007);
        await(() -> !UserManager.getInstance().isLogin());
        assertLoggedOut();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void logoutWithServerDownChangesNothing() throws Exception {
        server.stop();
        try {
            AccountDialogUtil.logout(true);
            TestSupport.settle(500);
        } finally {
            server = TestSupport.startServer();
        }
        assertEquals(101, UserManager.getInstance().getUid());
        assertTrue(events.posted.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void code2005ClearsLocallyAndOpensLoginOthersOnlyLog() {
        AccountDialogUtil.dealWithCode(1234);
        assertTrue(UserManager.getInstance().isLogin());
        assertNull(shadowOf(app).getNextStartedActivity());

        AccountDialogUtil.dealWithCode(2005);
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(server.sessions.contains(101));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sessionGoneOnServerEndsAtLogin() {
        server.sessions.clear();
        LoginActivity.getImAccount(false, 101);
        await(() -> !UserManager.getInstance().isLogin());
        assertLoggedOut();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindPhoneDialogOpensBindingOrIsDeclined() {
        AccountDialogUtil.dealWithCode(2006);
        assertNull(ShadowDialog.getLatestDialog());

        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        AccountDialogUtil.dealWithCode(2006);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.bind_phone_num), dialog.getTitleView().getText().toString());
        assertEquals(app.getString(R.string.go_bing_phone_msg), dialog.getConfirmButton().getText().toString());
        assertEquals(app.getString(R.string.no_bind), dialog.getCancelButton().getText().toString());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        dialog.getConfirmButton().performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdLoginBindPhoneActivity.class.getName(), started.getComponent().getClassName());

        AccountDialogUtil.showBindPhoneDialog();
        dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.getCancelButton().performClick();
        assertFalse(dialog.isShowing());
        assertEquals("auth_close", events.posted.get(0));
    }
}
