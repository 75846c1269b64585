/*
 * Makes the column fragment for type 14, with only the common arguments that columnArgs sets and
 * nothing else.
 */
package com.pelvemex.forum.fragment.home;

import com.qianfanyun.base.base.fragment.BaseColumnFragment;
import com.qianfanyun.base.entity.channel.ChannelAuthEntity;

public class FollowInfoFlowFragment extends BaseColumnFragment {
    public static FollowInfoFlowFragment newInstance(int id, int status, boolean isFromModule, ChannelAuthEntity channelAuth) {
        return columnArgs(new FollowInfoFlowFragment(), id, status, isFromModule, channelAuth);
    }
}
