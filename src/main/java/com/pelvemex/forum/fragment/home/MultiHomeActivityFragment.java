/*
 * Builds column type 9, adding to columnArgs' common keys a page title, an int type and a cid
 * string.
 */
package com.pelvemex.forum.fragment.home;

import com.qianfanyun.base.base.fragment.BaseColumnFragment;
import com.qianfanyun.base.entity.channel.ChannelAuthEntity;

public class MultiHomeActivityFragment extends BaseColumnFragment {
    public static MultiHomeActivityFragment newInstance(int id, int status, boolean isFromModule, String pageTitle, int type, String cid, ChannelAuthEntity channelAuth) {
        MultiHomeActivityFragment fragment = columnArgs(new MultiHomeActivityFragment(), id, status, isFromModule, channelAuth);
        // The key is spelled pagettitle; anything reading the title back must use exactly that
        // spelling.
        fragment.getArguments().putString("pagettitle", pageTitle);
        fragment.getArguments().putInt("type", type);
        fragment.getArguments().putString("cid", cid);
        return fragment;
    }
}
