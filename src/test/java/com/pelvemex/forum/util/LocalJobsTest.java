/*
 * Tests helpers that need no login: the share-packet hint dialog, ad shielding by channel, the
 * column-fragment factory's type table and message previews, all against the config that
 * TestSupport loads from the server.
 */
package com.pelvemex.forum.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.pelvemex.forum.TestSupport;
import com.pelvemex.forum.activity.LoginActivity;
import com.pelvemex.forum.fragment.*;
import com.pelvemex.forum.fragment.channel.ChannelFragment;
import com.pelvemex.forum.fragment.home.*;
import com.pelvemex.forum.fragment.pangolin.TopNovelOrVideoFragment;
import com.pelvemex.forum.webviewlibrary.SystemWebViewFragment;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.entity.channel.ChannelAuthEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import dialog.TipDialog;
import provider.ConfigProvider;

@RunWith(RobolectricTestRunner.class)
public class LocalJobsTest extends TestSupport {
    @Test
    public void sharePacketHintShowsOnceWhenTheSwitchIsOn() {
        SharePacketHintDialog.showSharePacketHint();
        // No activity is on screen yet, so no hint is shown.
        assertNull(ShadowDialog.getLatestDialog());

        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        SharePacketHintDialog.showSharePacketHint();
        TipDialog dialog = (TipDialog) ShadowDialog.getLatestDialog();
        assertEquals("设置分享红包", dialog.getTitleView().getText().toString());
        dialog.getConfirmButton().performClick();
        assertFalse(dialog.isShowing());
        // Confirm opens the explanation page on the test server's host through the top activity.
        assertEquals("http://localhost:8642/html/package_explain.php", shadowOf(activity).getNextStartedActivity().getDataString());

        // After clearing the shadow's record a new call shows nothing, so the hint appears only
        // once.
        ShadowDialog.reset();
        SharePacketHintDialog.showSharePacketHint();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sharePacketHintNeedsTheSwitch() {
        // With the config cleared the switch reads off, so even with an activity nothing shows.
        ConfigProvider.getInstance().clear();
        Robolectric.setupActivity(LoginActivity.class);
        SharePacketHintDialog.showSharePacketHint();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adShieldingFollowsTheChannel() {
        // With the test manifest's channel, Csj ads are shielded and Gdt ads are not.
        assertTrue(AdShieldUtil.isCsjAdShielded());
        assertFalse(AdShieldUtil.isGdtAdShielded());

        Application app = RuntimeEnvironment.getApplication();
        // Changes CHANNEL in the package's meta-data; the next checks see the new value, so the
        // channel is read at each call, not cached.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("CHANNEL", "xiaomi");
        assertFalse(AdShieldUtil.isCsjAdShielded());
        assertFalse(AdShieldUtil.isGdtAdShielded());
    }

    /**
     * The same AUTH instance goes in every time, so assertSame can prove the arguments hold that
     * very object.
     */
    private static final ChannelAuthEntity AUTH = new ChannelAuthEntity();

    private static Bundle args(int type, boolean isFromModule) {
        return ColumnFragmentFactory.createChannelFragment(type, 5, "标题", "http://u", 2, isFromModule, AUTH, "tag").getArguments();
    }

    @Test
    public void columnFragmentsByType() {
        // The index is the column type; null slots are types not checked here, and types 2 and 17
        // both give HomeInfoFlowFragment.
        Class<?>[] byType = {null, HomeMainFragment.class, HomeInfoFlowFragment.class, HomeForumFragment.class,
                HomeTopicFragment.class, HomePaiFragment.class, HomeForumHotFragment.class, HomeSpecialTopicFragment.class,
                SystemWebViewFragment.class, MultiHomeActivityFragment.class, DefaultFragment.class, null, null,
                ChannelFragment.class, FollowInfoFlowFragment.class, CommonChannelChildFragment.class,
                TopNovelOrVideoFragment.class, HomeInfoFlowFragment.class, null, null, null, TopJiaoYouFragment.class};
        for (int type = 1; type < byType.length; type++) {
            if (byType[type] != null) {
                assertEquals(byType[type], ColumnFragmentFactory.createChannelFragment(type, 5, "", "", 2, true, AUTH, "").getClass());
            }
            // Type 10, DefaultFragment, is skipped since it carries none of the common column
            // keys.
            if (byType[type] != null && type != 10) {
                assertEquals(5, args(type, true).getInt("col_id"));
                assertSame(AUTH, args(type, true).getSerializable("channel_auth"));
                // Type 13, ChannelFragment, gets status 0 even though 2 was passed; all others
                // keep 2.
                assertEquals(type == 13 ? 0 : 2, args(type, true).getInt("status"));
            }
        }
        assertEquals("标题", args(8, true).getString("title"));
        assertEquals("http://u", args(8, false).getString("url"));
        assertEquals("tag", args(21, true).getString("fragment_tag"));
        // For type 13, cid is the text "0", is_in_channel is true, isColumn is the opposite of
        // isFromModule, and the auth is dropped when not from a module.
        assertEquals("0", args(13, true).getString("cid"));
        assertTrue(args(13, true).getBoolean("is_in_channel"));
        assertFalse(args(13, true).getBoolean("isColumn"));
        assertTrue(args(13, false).getBoolean("isColumn"));
        assertNull(args(13, false).getSerializable("channel_auth"));
    }

    private static String preview(int type, String content) {
        QfMessage message = new QfMessage();
        message.setType(type);
        message.setContent(content);
        return MessagePreviewUtil.previewText(message);
    }

    @Test
    public void messagePreviewByType() {
        // Type 1 previews as its own text; type 2 as an image label, or a different label when the
        // url path holds bigface; types 3 to 5 as fixed labels.
        assertEquals("你好", preview(1, "你好"));
        assertEquals("[图片]", preview(2, "{\"url\":\"http://img/a.jpg\"}"));
        assertEquals("[表情]", preview(2, "{\"url\":\"http://img/bigface/1.gif\"}"));
        assertEquals("[语音][视频][位置]", preview(3, "") + preview(4, "") + preview(5, ""));
    }
}
