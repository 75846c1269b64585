/*
 * Builds column type 21: columnArgs fills the shared column arguments, then fragment_tag goes into
 * that same Bundle, which getArguments hands back.
 */
package com.pelvemex.forum.fragment;

import com.qianfanyun.base.base.fragment.BaseColumnFragment;
import com.qianfanyun.base.entity.channel.ChannelAuthEntity;

public class TopJiaoYouFragment extends BaseColumnFragment {
    public static TopJiaoYouFragment newInstance(int id, int status, boolean isFromModule, ChannelAuthEntity channelAuth, String fragmentTag) {
        TopJiaoYouFragment fragment = columnArgs(new TopJiaoYouFragment(), id, status, isFromModule, channelAuth);
        fragment.getArguments().putString("fragment_tag", fragmentTag);
        return fragment;
    }
}
