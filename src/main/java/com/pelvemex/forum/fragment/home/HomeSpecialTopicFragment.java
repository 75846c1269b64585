/*
 * Builds column type 7: columnArgs writes the common keys, then topic_id is added, so this
 * fragment is given both its column id and a separate topic id.
 */
package com.pelvemex.forum.fragment.home;

import com.qianfanyun.base.base.fragment.BaseColumnFragment;
import com.qianfanyun.base.entity.channel.ChannelAuthEntity;

public class HomeSpecialTopicFragment extends BaseColumnFragment {
    public static HomeSpecialTopicFragment newInstance(int id, int status, int topicId, boolean isFromModule, ChannelAuthEntity channelAuth) {
        HomeSpecialTopicFragment fragment = columnArgs(new HomeSpecialTopicFragment(), id, status, isFromModule, channelAuth);
        fragment.getArguments().putInt("topic_id", topicId);
        return fragment;
    }
}
