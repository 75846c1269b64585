/*
 * Creates the type 3 column fragment; columnArgs alone supplies its arguments from id, status,
 * module flag and auth.
 */
package com.pelvemex.forum.fragment.home;

import com.qianfanyun.base.base.fragment.BaseColumnFragment;
import com.qianfanyun.base.entity.channel.ChannelAuthEntity;

public class HomeForumFragment extends BaseColumnFragment {
    public static HomeForumFragment newInstance(int id, int status, boolean isFromModule, ChannelAuthEntity channelAuth) {
        return columnArgs(new HomeForumFragment(), id, status, isFromModule, channelAuth);
    }
}
