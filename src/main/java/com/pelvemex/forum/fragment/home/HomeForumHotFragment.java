/*
 * Creates the type 6 column fragment with just the shared arguments that columnArgs writes from
 * its four inputs.
 */
package com.pelvemex.forum.fragment.home;

import com.qianfanyun.base.base.fragment.BaseColumnFragment;
import com.qianfanyun.base.entity.channel.ChannelAuthEntity;

public class HomeForumHotFragment extends BaseColumnFragment {
    public static HomeForumHotFragment newInstance(int id, int status, boolean isFromModule, ChannelAuthEntity channelAuth) {
        return columnArgs(new HomeForumHotFragment(), id, status, isFromModule, channelAuth);
    }
}
