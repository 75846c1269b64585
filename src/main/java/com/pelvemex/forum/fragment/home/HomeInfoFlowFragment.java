/*
 * Serves both column types 2 and 17; the arguments hold only what columnArgs sets from id, status,
 * module flag and auth.
 */
package com.pelvemex.forum.fragment.home;

import com.qianfanyun.base.base.fragment.BaseColumnFragment;
import com.qianfanyun.base.entity.channel.ChannelAuthEntity;

public class HomeInfoFlowFragment extends BaseColumnFragment {
    public static HomeInfoFlowFragment newInstance(int id, int status, boolean isFromModule, ChannelAuthEntity channelAuth) {
        return columnArgs(new HomeInfoFlowFragment(), id, status, isFromModule, channelAuth);
    }
}
