/*
 * Column type 1: the fragment carries only the arguments columnArgs builds from id, status, module
 * flag and auth.
 */
package com.pelvemex.forum.fragment.home;

import com.qianfanyun.base.base.fragment.BaseColumnFragment;
import com.qianfanyun.base.entity.channel.ChannelAuthEntity;

public class HomeMainFragment extends BaseColumnFragment {
    public static HomeMainFragment newInstance(int id, int status, boolean isFromModule, ChannelAuthEntity channelAuth) {
        return columnArgs(new HomeMainFragment(), id, status, isFromModule, channelAuth);
    }
}
