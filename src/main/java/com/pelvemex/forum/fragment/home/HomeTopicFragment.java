/*
 * Type 4 column fragment, with arguments limited to the common ones columnArgs sets from its
 * inputs.
 */
package com.pelvemex.forum.fragment.home;

import com.qianfanyun.base.base.fragment.BaseColumnFragment;
import com.qianfanyun.base.entity.channel.ChannelAuthEntity;

public class HomeTopicFragment extends BaseColumnFragment {
    public static HomeTopicFragment newInstance(int id, int status, boolean isFromModule, ChannelAuthEntity channelAuth) {
        return columnArgs(new HomeTopicFragment(), id, status, isFromModule, channelAuth);
    }
}
