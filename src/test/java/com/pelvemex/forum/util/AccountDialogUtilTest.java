/*
 * Drives AccountDialogUtil's logout and code handling against the running server: each test starts
 * with user 101 logged in everywhere, then checks which traces of the session are gone, which
 * screen starts next and which dialog or event appears.
 */
package com.pelvemex.forum.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.CookieManager;

import com.pelvemex.forum.MyApplication;
import com.pelvemex.forum.R;
import com.pelvemex.forum.TestSupport;
import com.pelvemex.forum.activity.LoginActivity;
import com.qianfanyun.base.entity.event.LoginOutEvent;
import com.qianfanyun.base.util.UserInfoSaver;
import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import account.UserManager;
import dialog.ConfirmDialog;
import provider.ConfigProvider;

@RunWith(RobolectricTestRunner.class)
public class AccountDialogUtilTest extends TestSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    /** User 101 logged in on the server and here, with config, a cookie and parent forums to clear. */
    @Before
    public void logIn() {
        UserDataEntity user = new UserDataEntity();
        user.setUser_id(101);
        UserInfoSaver.saveUserInfo(app, user, "qq");
        UserManager.getInstance().setUser(user);
        server.sessions.add(101);
        CookieManager.getInstance().setCookie("http://localhost:8642/", "sid=1");
        // The list is static, so its entries outlive a test in the same process unless logout
        // empties it.
        MyApplication.getParentForumsList().add("forum");
    }

    private String nextStarted() {
        // getNextStartedActivity removes and returns the next started intent, or null when there
        // is none, which String.valueOf turns into the text "null" that tests compare against.
        return String.valueOf(shadowOf(app).getNextStartedActivity());
    }

    private void assertLoggedOut() {
        // Waits for the local logout, then checks each trace: server session, share-packet config
        // switch back to 0, cookies, parent forums, and a LoginOutEvent as the first event.
        await(() -> !UserManager.getInstance().isLogin());
        assertFalse(server.sessions.contains(101));
        assertEquals(0, ConfigProvider.getInstance().getShareRedPacketSwitch());
        assertFalse(CookieManager.getInstance().hasCookies());
        assertTrue(MyApplication.getParentForumsList().isEmpty());
        assertTrue(events.get(0) instanceof LoginOutEvent);
    }

    @Test
    public void logoutClearsEverythingAndOpensLogin() {
        AccountDialogUtil.logout(true);
        assertLoggedOut();
        assertTrue(nextStarted().contains("LoginActivity"));
    }

    @Test
    public void code2007LogsOutAndStays() {
        // Code 2007 does the same full logout as logout(true) but starts no screen.
        AccountDialogUtil.dealWithCode(2007);
        assertLoggedOut();
        assertEquals("null", nextStarted());
    }

    @Test
    public void logoutWithServerDownChangesNothing() throws Exception {
        // settle gives the failing request 500 ms to come back before the server restarts.
        serverDown(() -> {
            AccountDialogUtil.logout(true);
            settle(500);
        });
        assertEquals(101, UserManager.getInstance().getUid());
        assertTrue(events.isEmpty());
        assertEquals("null", nextStarted());
    }

    @Test
    public void code2005ClearsLocallyAndOpensLoginOthersOnlyLog() {
        // An unknown code such as 1234 leaves the user logged in and starts nothing.
        AccountDialogUtil.dealWithCode(1234);
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("null", nextStarted());

        // 2005 clears only the local user: the server keeps session 101, yet login is opened.
        AccountDialogUtil.dealWithCode(2005);
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(server.sessions.contains(101));
        assertTrue(nextStarted().contains("LoginActivity"));
    }

    @Test
    public void sessionGoneOnServerEndsAtLogin() {
        server.sessions.clear();
        // With the session gone, even a request with showError false ends in the full logout and
        // the login screen.
        LoginActivity.getImAccount(false, 101);
        assertLoggedOut();
        assertTrue(nextStarted().contains("LoginActivity"));
    }

    @Test
    public void bindPhoneDialogOpensBindingOrIsDeclined() {
        AccountDialogUtil.dealWithCode(2006);
        // No dialog appears while no activity is set up.
        assertNull(ShadowDialog.getLatestDialog());

        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        AccountDialogUtil.dealWithCode(2006);
        // Now the latest dialog is a ConfirmDialog with the bind-phone texts from resources, which
        // a touch outside won't dismiss.
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.bind_phone_num), dialog.getTitleView().getText().toString());
        assertEquals(app.getString(R.string.go_bing_phone_msg), dialog.getConfirmButton().getText().toString());
        assertEquals(app.getString(R.string.no_bind), dialog.getCancelButton().getText().toString());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // Confirm closes the dialog and starts ThirdLoginBindPhoneActivity from the activity.
        dialog.getConfirmButton().performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("ThirdLoginBindPhoneActivity"));

        // Called directly, the same dialog's cancel button closes it and posts the string
        // auth_close.
        AccountDialogUtil.showBindPhoneDialog();
        dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.getCancelButton().performClick();
        assertFalse(dialog.isShowing());
        assertEquals("auth_close", events.get(0));
    }
}
