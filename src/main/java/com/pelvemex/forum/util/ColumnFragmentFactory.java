/*
 * Turns a numeric column type from the channel configuration into the matching column fragment,
 * each built through that fragment class's own newInstance factory. createChannelFragment is the
 * single switch that picks the class, and buildColumnArgs assembles the argument Bundle that the
 * channel-page case hands to ChannelFragment. Most branches receive the same id, status,
 * isFromModule and channelAuth values unchanged, so the caller decides everything except which
 * class is built.
 */
package com.pelvemex.forum.util;

import android.os.Bundle;

import com.qianfanyun.base.base.fragment.BaseColumnFragment;
import com.qianfanyun.base.entity.channel.ChannelAuthEntity;
import com.pelvemex.forum.fragment.DefaultFragment;
import com.pelvemex.forum.fragment.TopJiaoYouFragment;
import com.pelvemex.forum.fragment.channel.ChannelFragment;
import com.pelvemex.forum.fragment.home.CommonChannelChildFragment;
import com.pelvemex.forum.fragment.home.FollowInfoFlowFragment;
import com.pelvemex.forum.fragment.home.HomeForumFragment;
import com.pelvemex.forum.fragment.home.HomeForumHotFragment;
import com.pelvemex.forum.fragment.home.HomeInfoFlowFragment;
import com.pelvemex.forum.fragment.home.HomeMainFragment;
import com.pelvemex.forum.fragment.home.HomePaiFragment;
import com.pelvemex.forum.fragment.home.HomeSpecialTopicFragment;
import com.pelvemex.forum.fragment.home.HomeTopicFragment;
import com.pelvemex.forum.fragment.home.MultiHomeActivityFragment;
import com.pelvemex.forum.fragment.pangolin.TopNovelOrVideoFragment;
import com.pelvemex.forum.webviewlibrary.SystemWebViewFragment;

/**
 * 创建各个版块的fragment
 */
public class ColumnFragmentFactory {

    /**
     * Builds the argument Bundle for a column page. Only col_id, isColumn, is_in_channel and
     * channel_auth vary; cid is always the string 0, isFromModule is always false and pagettitle
     * is always empty.
     */
    public static Bundle buildColumnArgs(int forumId, boolean isColumn, boolean isInChannel, ChannelAuthEntity channelAuth) {
        Bundle bundle = new Bundle();
        bundle.putString("cid", "0");
        bundle.putInt("col_id", forumId);
        bundle.putBoolean("isFromModule", false);
        bundle.putString("pagettitle", "");
        bundle.putBoolean("isColumn", isColumn);
        bundle.putBoolean("is_in_channel", isInChannel);
        bundle.putSerializable("channel_auth", channelAuth);
        return bundle;

    }

    /**
     * Always returns a fragment and never null, because every branch assigns one. Any type not
     * listed, such as 10, 11, 12 or 18, falls to DefaultFragment. title and webUrl are read only
     * by type 8, and fragmentTag only by type 21.
     */
    public static BaseColumnFragment createChannelFragment(int type, int id, String title, String webUrl, int status, boolean isFromModule, ChannelAuthEntity channelAuth, String fragmentTag) {
        BaseColumnFragment baseColumnFragment;
        switch (type) {
            case 1://首页
                baseColumnFragment = HomeMainFragment.newInstance(id, status, isFromModule, channelAuth);
                break;
            case 2:
                baseColumnFragment = HomeInfoFlowFragment.newInstance(id, status, isFromModule, channelAuth);
                break;
            case 3:
                baseColumnFragment = HomeForumFragment.newInstance(id, status, isFromModule, channelAuth);
                break;
            case 4:
                baseColumnFragment = HomeTopicFragment.newInstance(id, status, isFromModule, channelAuth);
                break;
            case 5:
                baseColumnFragment = HomePaiFragment.newInstance(id, status, isFromModule, channelAuth);
                break;
            case 6:
                baseColumnFragment = HomeForumHotFragment.newInstance(id, status, isFromModule, channelAuth);
                break;
            case 7:
                // Type 7 passes an extra fixed 0 between status and isFromModule, unlike the
                // sibling factories.
                baseColumnFragment = HomeSpecialTopicFragment.newInstance(id, status, 0, isFromModule, channelAuth);
                break;
            case 8:
                // A web column from a module is built from its id and channel auth. Otherwise the
                // page is opened directly from webUrl, and channelAuth is not passed.
                if (isFromModule) {
                    baseColumnFragment = SystemWebViewFragment.newInstance(id, title, status, isFromModule, false, false, true, channelAuth);
                } else {
                    baseColumnFragment = SystemWebViewFragment.newInstanceForUrl(webUrl, title, id, false, true);
                }
                break;
            case 9://互动专区
                baseColumnFragment = MultiHomeActivityFragment.newInstance(id, status, isFromModule, "", 1, "0", channelAuth);
                break;


            // For example, type 13 with isFromModule true gives isColumn false, is_in_channel true
            // and the given auth. With isFromModule false it gives isColumn true, is_in_channel
            // false and a null channel_auth.
            case 13:
                if (isFromModule) {
                    baseColumnFragment = ChannelFragment.newInstance(buildColumnArgs(id, false, true, channelAuth), true);
                } else {
                    baseColumnFragment = ChannelFragment.newInstance(buildColumnArgs(id, true, false, null), true);
                }
                break;
            case 14:
                baseColumnFragment = FollowInfoFlowFragment.newInstance(id, status, isFromModule, channelAuth);
                break;
            case 15:
                baseColumnFragment = CommonChannelChildFragment.newInstance(id, status, isFromModule, channelAuth);
                break;
            case 16:
                baseColumnFragment = TopNovelOrVideoFragment.newInstance(id, status, isFromModule, channelAuth);
                break;
            case 17:
                // Type 17 builds the same HomeInfoFlowFragment as type 2, with the same arguments.
                baseColumnFragment = HomeInfoFlowFragment.newInstance(id, status, isFromModule, channelAuth);
                break;
            case 21:
                baseColumnFragment = TopJiaoYouFragment.newInstance(id, status, isFromModule, channelAuth, fragmentTag);
                break;
            // DefaultFragment gets two empty strings, so none of the id, status or auth values
            // reach it.
            default:
                baseColumnFragment = DefaultFragment.newInstance("", "");
                break;
        }
        return baseColumnFragment;
    }
}
